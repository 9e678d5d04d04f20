/*
 * Shows a paged list of comments for one news item, identified by the "newsId" intent extra, in a
 * RecyclerView inside a pull-to-refresh layout. Refresh resets pageNo to 1 and reloads, while
 * load-more reuses the same pageNo counter, which getData advances only after a successful page
 * with a body. Results build up in mDataList, the list the adapter was built over, so
 * notifyDataSetChanged redraws in place. Tapping a comment opens an input popup anchored to the
 * list, and the popup is reused across taps.
 */
package com.ixdador.friend.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.CommentAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsComment;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.ViewUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.InputPopupWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentDetailActivity extends SuperFragmentActivity {
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private String newsId;
    /**
     * pageNo is the next page to request, starting at 1; the refresh listener, the load-more
     * listener and getData's callback all share it.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * The adapter is built over this same list instance, so it is changed in place with clear and
     * addAll rather than reassigned.
     */
    private List<NewsComment> mDataList = new ArrayList<>();
    private CommentAdapter mAdapter;
    private InputPopupWindow mInputPopupWindow;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_news_comment);
        ButterKnife.bind(this);
        initTitleBar("评论");
        newsId = getIntent().getStringExtra("newsId");
        // initAdapter runs before the first getData so mAdapter is already set when the success
        // callback calls notifyDataSetChanged.
        initAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting to 1 makes the success callback clear the old rows before it appends
                // the fresh first page.
                pageNo = 1;
                getData(newsId);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                getData(newsId);
            }
        });
        getData(newsId);
    }

    /**
     * Requests page pageNo for the current user's school and the given news id; both finish calls
     * run on success and on error, so whichever indicator is spinning stops.
     */
    private void getData(String id) {
        RetrofitKingsFactory.getRichNewApi().getCommentList(WCApplication.getUserDetailInstance().school.schoolId,
                id, pageNo, pageSize).enqueue(new KingsCallBack<List<NewsComment>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<NewsComment>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // A non-zero responseCode leaves the list and pageNo unchanged, so the next
                // load-more asks for the same page again.
                if (response.responseCode == 0) {
                    // Example: after two loads pageNo is 3; a refresh sets it to 1, this branch
                    // clears the list, page 1 is appended and pageNo becomes 2.
                    if (pageNo == 1)
                        mDataList.clear();
                    if (response.responseObject != null) {
                        // pageNo advances only when a body arrives; with a null body it stays put
                        // and the adapter is still notified.
                        pageNo++;
                        mDataList.addAll(response.responseObject);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new CommentAdapter(mDataList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it while mDataList is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty,
                (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
        mAdapter.setListener(new CommentAdapter.onClickListener() {
            @Override
            public void onItemClick(final NewsComment newsComment) {
                // The input view's OK callback passes the typed text, with the tapped comment, to
                // addComment.
                View inputView = ViewUtils.getInputView(mContext, "我也说说:", new ViewUtils.OnInputOkClickListener() {
                    @Override
                    public void onInputOkClick(String content) {
                        addComment(newsComment, content);
                    }
                });
                showInputPoupWindow(inputView);

            }

            @Override
            public void onItemDelete(NewsComment newsComment) {

            }
        });
    }

    private void addComment(NewsComment comment, String content) {

    }

    /**
     * The popup is created on first use and kept; each call swaps in the new input view before
     * showing it anchored on rv_main.
     */
    public void showInputPoupWindow(View inputView) {
        if (mInputPopupWindow == null) {
            mInputPopupWindow = new InputPopupWindow(inputView);
        }
        mInputPopupWindow.setContentView(inputView);
        mInputPopupWindow.show(mContext, rv_main);
    }
}
