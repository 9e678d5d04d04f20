/*
 * Shows one news category as a paged list with pull-to-refresh and load-more. doOnCreateView reads
 * the category id that newInstance stored, hands mDataList to the adapter, sends the first request
 * and then attaches the refresh listeners. Every request sends the current pageNo and pageSize. A
 * successful reply clears the list when pageNo is 1, appends the returned items and advances
 * pageNo, so refresh and load-more share one counter and one list.
 */
package com.ixdador.friend.ui.news.fragment.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.NewsListAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommonNewsListFragment extends SuperFragment {
    RecyclerView rv_main;
    RefreshLayout refreshLayout;

    /**
     * The adapter holds this list by reference, and getData changes it in place before notifying,
     * so the field must not be replaced with a new list.
     */
    private List<NewsContent> mDataList = new ArrayList<>();
    private NewsListAdapter adapter;
    private int pageSize = 10;
    /**
     * Starts at 1, so the first request sends page 1. Pull-to-refresh sets it to 1.
     */
    private int pageNo = 1;
    private String categoryId;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_news_list, null);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // The key must match the one newInstance writes; a fragment created without those
        // arguments gets null from getArguments() here.
        categoryId = getArguments().getString("news_channel");
        // The adapter must exist before getData, because the response callback calls
        // adapter.notifyDataSetChanged().
        initAdapter();
        getData();
        initRefreshLayout();
        return view;
    }

    public static CommonNewsListFragment newInstance(String categoryId) {
        //实例化对象
        CommonNewsListFragment contentFragment = new CommonNewsListFragment();

        //使用bundle传递数据
        Bundle bundle = new Bundle();
        bundle.putString("news_channel",categoryId);
        //保存传递过来的数据
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void getData() {
        // The request is asynchronous. Example: a refresh with pageNo 1 and a 10-item reply leaves
        // 10 items and pageNo 2, so the next load-more asks for page 2.
        RetrofitKingsFactory.getRichNewApi().getNewsList(LocalStorageHelper.getBaseId(), LocalStorageHelper.getUserId(), pageNo, pageSize, categoryId).enqueue(new KingsCallBack<List<NewsContent>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<NewsContent>> response) {
                // Both indicators are stopped whatever the response code, since the same call
                // serves refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (response.responseCode == 0) {
                    // Clearing only on page 1 keeps earlier pages during load-more but replaces
                    // them after a refresh.
                    if (pageNo == 1) {
                        mDataList.clear();
                    }
                    // A null body leaves pageNo unchanged, so the next load-more asks for the same
                    // page again.
                    if (response.responseObject != null) {
                        pageNo++;
                        mDataList.addAll(response.responseObject);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A nonzero responseCode keeps the list and the page counter as they were and
                    // only shows the server's message.
                    showShortToast(response.responseResult);
                }
            }

            @Override
            protected void onError() {
                // On failure pageNo is not advanced, so a retry asks for the same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initAdapter() {
        adapter = new NewsListAdapter(mDataList);

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(adapter);
        // Inflated against the RecyclerView's parent for its layout params but not attached
        // (false), then registered as the adapter's empty view.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        adapter.setEmptyView(emptyView);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before getData makes the success branch clear the old items before
                // adding the new first page.
                pageNo = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Sends pageNo as the last successful load left it.
                getData();
            }
        });
    }
}
