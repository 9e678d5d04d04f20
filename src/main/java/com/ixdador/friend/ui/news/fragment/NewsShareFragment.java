/*
 * Shows a paged, pull-to-refresh list of shared news for one news type, taken from the newsType
 * argument: 0 queries the public news API and any other value queries the school news API.
 * doOnCreateView reads the argument, builds the adapter, requests the first page and installs the
 * refresh and load-more handlers. Each request sends the current user's school id and user id with
 * pageNo and pageSize. Results go into mDataList, which the adapter shares, so notifying the
 * adapter is enough to redraw. Tapping an item opens a picture screen or a detail screen,
 * depending on the item's type.
 */
package com.ixdador.friend.ui.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.NewsShareListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.news.NewsDetailActivity;
import com.ixdador.friend.ui.news.NewsPictrueActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewsShareFragment extends SuperFragment {

    RecyclerView rv_main;
    RefreshLayout refreshLayout;
    private NewsShareListAdapter adapter;
    /**
     * Shared by reference with the adapter; it is cleared only when a page-1 response arrives.
     */
    private List<NewsContent> mDataList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only when a response carries a list and is
     * reset to 1 by pull-to-refresh.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int newsType;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_news_share, null);

        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Expects the argument bundle that newInstance sets; without it, getArguments returns null
        // and this line throws.
        newsType = getArguments().getInt("newsType");
        // The adapter is created before the first request so that the response callback has an
        // adapter to notify.
        initAdapter();
        getData();
        initRefreshLayout();
        return view;
    }

    public static NewsShareFragment newInstance(int newsType) {
        NewsShareFragment contentFragment = new NewsShareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", newsType);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void getData() {
        if (newsType == 0) {
            RetrofitFactory.getRichPublicNewApi().getShareList(WCApplication.getUserDetailInstance().school.schoolId, WCApplication.getUserDetailInstance().userId, pageNo, pageSize).enqueue(new RetrofitCallBack<RichHttpResponse<List<NewsContent>>>(mContext) {
                @Override
                public void onResponse(Call<RichHttpResponse<List<NewsContent>>> call, Response<RichHttpResponse<List<NewsContent>>> response) {
                    super.onResponse(call, response);
                    // Both finish calls run on every response, so the active indicator stops
                    // whether a refresh or a load-more started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A body with ResponseCode 8000 leaves the list untouched. Otherwise a page-1
                    // response replaces the list and later pages append to it.
                    if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                        if (pageNo == 1) {
                            mDataList.clear();
                        }
                        if (null != response.body().ResponseObject) {
                            // Example: after a refresh pageNo is 1; a reply with 10 items leaves
                            // 10 rows and pageNo 2, so the next load-more asks for page 2. A null
                            // list keeps pageNo, so the same page is asked for again.
                            pageNo += 1;
                            mDataList.addAll(response.body().ResponseObject);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<RichHttpResponse<List<NewsContent>>> call, Throwable t) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // The indicators stop before the inherited failure handling runs.
                    super.onFailure(call, t);

                }
            });
        } else {
            // Same handling as the type-0 branch, but against the school news API.
            RetrofitFactory.getRichNewApi().getShareList(WCApplication.getUserDetailInstance().school.schoolId, WCApplication.getUserDetailInstance().userId, pageNo, pageSize).enqueue(new RetrofitCallBack<RichHttpResponse<List<NewsContent>>>(mContext) {
                @Override
                public void onResponse(Call<RichHttpResponse<List<NewsContent>>> call, Response<RichHttpResponse<List<NewsContent>>> response) {
                    super.onResponse(call, response);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                        if (pageNo == 1) {
                            mDataList.clear();
                        }
                        if (null != response.body().ResponseObject) {
                            pageNo += 1;
                            mDataList.addAll(response.body().ResponseObject);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<RichHttpResponse<List<NewsContent>>> call, Throwable t) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    super.onFailure(call, t);
                }
            });
        }

    }
    private void initAdapter() {
            adapter = new NewsShareListAdapter(mDataList);
            rv_main.setLayoutManager(new LinearLayoutManager(mContext));
            rv_main.setAdapter(adapter);
            // Inflated against the list's parent for layout parameters but not attached, because
            // the adapter shows it only when the list is empty.
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
            CommonTools.initEmptyView(emptyView,R.drawable.icon_empty,"暂无内容");
            adapter.setEmptyView(emptyView);
            adapter.setListener(new NewsShareListAdapter.onLongClickListener() {
                @Override
                public void onItemLongClick(NewsContent newsContent) {

                }

                @Override
                public void onItemClick(NewsContent newsContent) {
                    // Copies this list's type into the shared newsType before opening the item.
                    WCApplication.getInstance().newsType = newsType;
                    // Items of type 1 open NewsPictrueActivity; every other type opens
                    // NewsDetailActivity with an extra type of -1. Both pass the item as the
                    // "news" extra.
                    if(newsContent.type != 1) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("news", newsContent);
                        intent.putExtra("type", -1);
                        mContext.startActivity(intent);
                    }else{
                        Intent intent = new Intent(mContext, NewsPictrueActivity.class);
                        intent.putExtra("news", newsContent);
                      mContext.startActivity(intent);
                    }

                }
            });
        }

    private void initRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets to page 1, so the callback clears the list before adding.
                // Load-more keeps pageNo, which already points at the next page.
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
