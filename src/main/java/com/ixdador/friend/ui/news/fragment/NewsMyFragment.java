/*
 * Shows a menu of three rows, each opening another news screen through the inherited
 * startActivity(Class) helper. The collect row opens NewsCollectActivity, the comment row opens
 * NewsMyJoinActivity, and the share row opens NewsShareActivity. The fragment itself is the click
 * listener for all three rows and dispatches on the view id.
 */
package com.ixdador.friend.ui.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.news.NewsCollectActivity;
import com.ixdador.friend.ui.news.NewsMyJoinActivity;
import com.ixdador.friend.ui.news.NewsShareActivity;

public class NewsMyFragment extends SuperFragment implements View.OnClickListener {

  LinearLayout ll_collect;
  LinearLayout ll_comment;
  LinearLayout ll_share;

  @Override
  public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_news_mine, null);

    ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);
    ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
    ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
    // One listener serves all three rows; onClick tells them apart by id.
    ll_collect.setOnClickListener(this);
    ll_comment.setOnClickListener(this);
    ll_share.setOnClickListener(this);
    return view;
  }

  public static NewsMyFragment newInstance() {
    return new NewsMyFragment();
  }

  @Override
  public void onClick(View v) {
    // Clicks from ids other than the three rows fall through and are ignored.
    switch (v.getId()) {
        case R.id.ll_collect:
            startActivity(NewsCollectActivity.class);
            break;
        case R.id.ll_comment:
            startActivity(NewsMyJoinActivity.class);
            break;
        case R.id.ll_share:
            startActivity(NewsShareActivity.class);
            break;
    }
  }
}
