/*
 * News list fragment for the channel passed to newInstance, with the same view setup as the common
 * list. It builds the adapter with an empty view, calls getData once and wires pull-to-refresh and
 * load-more to getData. getData checks categoryId without changing mDataList or pageNo.
 */
package com.ixdador.friend.ui.news.fragment.school;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.NewsListAdapter;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends SuperFragment {
    RecyclerView rv_main;
    RefreshLayout refreshLayout;

    private List<NewsContent> mDataList = new ArrayList<>();
    private NewsListAdapter adapter;
    private int pageSize = 10;
    /**
     * Starts at 0 until the first pull-to-refresh sets it to 1.
     */
    private int pageNo;
    private String categoryId;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_news_list, null);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // newInstance stores its title argument under this key, so categoryId holds that title
        // string.
        categoryId = getArguments().getString("news_channel");
        initAdapter();
        getData();
        initRefreshLayout();
        return view;
    }

    public static NewsListFragment newInstance(String title) {
        //实例化对象
        NewsListFragment contentFragment = new NewsListFragment();

        //使用bundle传递数据
        Bundle bundle = new Bundle();
        // This value is what doOnCreateView later reads into categoryId.
        bundle.putString("news_channel",title);
        //保存传递过来的数据
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void getData() {
        if (categoryId != null && categoryId.length() == 0) {
        }
    }

    private void initAdapter() {
        adapter = new NewsListAdapter(mDataList);

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(adapter);
        // Inflated against the parent for its layout params but not attached, then registered as
        // the adapter's empty view.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        adapter.setEmptyView(emptyView);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to 1 before getData, as in the common list's refresh.
                pageNo = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }
}
