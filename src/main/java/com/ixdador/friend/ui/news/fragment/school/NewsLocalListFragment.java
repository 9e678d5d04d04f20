/*
 * Shows one type of news as a paged list with pull-to-refresh and load-more. getData sends the
 * current pageNo with the user's id, school id and type. Its callback appends rows to mDataList,
 * or replaces them after a pull-to-refresh, and then notifies the adapter. pageNo and
 * clearOnResponse are the state shared between the listeners and that callback.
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
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：消息类型页面主内容
 */
public class NewsLocalListFragment extends SuperFragment {

    private List<NewsContent> mDataList = new ArrayList<>();// 消息集合
    private int type;// 消息类型

    private NewsListAdapter adapter;
    /**
     * This is the page sent with the next request. It starts at the int default 0, is set to 1 by
     * pull-to-refresh, and goes up by one only when an accepted response carries a non-null list.
     */
    private int pageNo;
    private int pageSize;
    private boolean clearOnResponse;// set by pull-to-refresh so its response replaces the list

    RecyclerView rv_main;
    RefreshLayout refreshLayout;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_news_list, null);
        rv_main = (RecyclerView) v.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        // Needs the bundle set by newInstance. A fragment made any other way has no arguments, so
        // this call throws.
        type = getArguments().getInt("type");

        // The adapter must exist before getData, because its callback calls notifyDataSetChanged
        // on it.
        initAdapter();
        getData();
        initRefreshLayout();
        return v;
    }

    public static NewsLocalListFragment newInstance(int type) {
        NewsLocalListFragment contentFragment = new NewsLocalListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void getData() {
        // With no school on the user detail, no request is sent, but both indicators are still
        // finished so a refresh or load-more gesture ends.
        if(WCApplication.getUserDetailInstance().school != null){
            RetrofitFactory.getRichElearnNewsApi().getNews(WCApplication.getUserDetailInstance().userId,
                    WCApplication.getUserDetailInstance().school.schoolId,type, pageNo).
                    enqueue(new RetrofitCallBack<RichHttpResponse<List<NewsContent>>>(mContext, "正在加载"){

                        @Override
                        public void onResponse(Call<RichHttpResponse<List<NewsContent>>> call, Response<RichHttpResponse<List<NewsContent>>> response) {
                            super.onResponse(call, response);
                            // Both indicators are finished on every response before the body is
                            // checked, so whichever gesture started the call is closed.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            // A response is applied only when its body is present and its
                            // responseCode is not 8000. Otherwise the list, pageNo and
                            // clearOnResponse are left as they were, so a pending replace carries
                            // over to the next accepted response.
                            if(response != null && response.body() != null && response.body().responseCode != 8000){
                                // A pull-to-refresh response replaces the list instead of appending to it.
                                if(clearOnResponse){
                                    clearOnResponse = false;
                                    mDataList.clear();
                                }
                                if(response.body().responseObject != null) {
                                    // Example: after a pull-to-refresh pageNo is 1. A response
                                    // with ten items clears the list, leaves ten rows and sets
                                    // pageNo to 2, so the next load-more asks for page 2 and
                                    // appends.
                                    pageNo++;
                                    mDataList.addAll((Collection) response.body().responseObject);
                                }
                                // This runs even when responseObject is null, so a refresh that
                                // cleared the list redraws it empty.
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
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void initAdapter() {
        adapter = new NewsListAdapter(mDataList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(adapter);
        // The parent is passed only so layout params resolve; with attachToRoot false, the view is
        // not added to it here.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty,
                (ViewGroup)rv_main.getParent(),false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        adapter.setEmptyView(emptyView);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                clearOnResponse = true;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more reuses pageNo as the last accepted response left it and does not
                // clear.
                getData();
            }
        });
    }
}
