/*
 * Shows the original article in a ProgressWebView by loading the base web URL plus
 * "show.jsp?newsid=" and the id of the News passed in the arguments under "news", with the shared
 * layout's title bar hidden.
 */
package com.ixdador.friend.ui.home.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.pojo.News;
import com.ixdador.friend.ui.SuperFragment;

import dev.widget.ProgressWebView;

/**
 * 新闻详情（webView显示新闻原文）
 *
 */
public class NewsFragment extends SuperFragment {

    News mNews;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // If "news" is missing, mNews stays null, and the URL line below needs it.
        if (getArguments().containsKey("news")) {
            mNews = (News) getArguments().getSerializable("news");
        }

        View view = inflater.inflate(R.layout.v_common_webview, null);
        view.findViewById(R.id.v_common_title_rlTitle).setVisibility(View.GONE);
        ProgressWebView pwv = (ProgressWebView)view.findViewById(R.id.v_common_webview_progressWebView);
        pwv.setBackgroundResource(R.color.white);
        // The same address NewsAty stores as the collect content. For id 42 it ends in
        // "show.jsp?newsid=42".
        pwv.loadUrl(HttpHelperBase.getHttpUrlBaseWeb() + "show.jsp?newsid=" + mNews.getNewsid());
        return view;
    }
}
