/*
 * Shows the current user's leave records as a paged RecyclerView list, 20 records per page,
 * fetched from getLeaveList for the stored user id. refresh() resets mPage to FIRST_INDEX and sets
 * isRefresh, and getDataList() sends the call. showDataList() replaces or appends the rows, then
 * updateLoadingIndex() advances mPage. A scroll listener drives paging: settling at the bottom
 * after a downward scroll loads the next page, and settling at the top otherwise refreshes.
 * mRequestSeq lets only the latest request's response through, and isLoadingMore allows one
 * load-more at a time.
 */
package com.ixdador.friend.ui.home.leave;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LeaveInfo;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.leave.adapter.LeaveNotezMyAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LeaveNoteMyListActivity extends SuperFragmentActivity {

    /**
     * Handed to the adapter in initAdapter; showDataList only clears and appends it in place
     * before notifyDataSetChanged.
     */
    protected List<LeaveInfo> mDataList = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.v_common_title_ivBack)
    ImageView vCommonTitleIvBack;
    @BindView(R.id.v_common_title_tvTitle)
    TextView vCommonTitleTvTitle;
    @BindView(R.id.v_common_title_ivShare)
    ImageView vCommonTitleIvShare;
    @BindView(R.id.v_common_title_llShare)
    LinearLayout vCommonTitleLlShare;
    @BindView(R.id.v_common_title_text_ivLine)
    View vCommonTitleTextIvLine;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.v_common_title_rlTitle)
    RelativeLayout vCommonTitleRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    /**
     * Kept as a field so the scroll listener can read the first and last visible positions.
     */
    protected LinearLayoutManager linearLayoutManager;

    @Override
    protected void doOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_base_list);
        // Fills the @BindView fields; every later init step uses rvContent or srlContent.
        ButterKnife.bind(this);
        initTitleBar("请假列表");
        // initAdapter must run before initRecyclerView, which attaches mAdapter and whose listener
        // reads it; refresh() then loads the first page.
        initAdapter();
        initRecyclerView();
        initSwipRefreshLayout();
        refresh();
    }

    private void initAdapter() {
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it while there are no data rows.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) rvContent.getParent(), false);
        mAdapter = new LeaveNotezMyAdapter(mDataList);
        mAdapter.setEmptyView(emptyView);
    }

    private void initRecyclerView() {
        // Divider in app_color_bg, sized by dp_22, drawn after every row including the last.
        HorizontalDividerItemDecoration build = new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.app_color_bg)).showLastDivider().sizeResId(R.dimen.dp_22).build();
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvContent.addItemDecoration(build);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Records the direction of the latest scroll and the edge position in that
                // direction, for onScrollStateChanged to check once scrolling stops.
                scrollState = dy > 0;
                if (scrollState) {
                    lastVisiablePosition = linearLayoutManager.findLastVisibleItemPosition();
                } else {
                    firstVisiablePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollState) {
                        // Example: after one page of 20 rows, itemCount is 20 and the last visible
                        // position is 19, so 19 + 1 == 20 and page 2 is requested.
                        if (lastVisiablePosition + 1 == mAdapter.getItemCount()) {
                            if (isLoadingMore) {
                                if (srlContent != null) {
                                    srlContent.setRefreshing(true);
                                }
                                // Cleared before the request so more idle events at the bottom
                                // start no second load; showDataList sets it true again only when
                                // a non-empty page arrives.
                                isLoadingMore = false;
                                getDataList(mPage);
                            }
                        }
                    } else {
                        // A dy of zero or below counts as upward, so settling with the first row
                        // fully visible reloads from the first page.
                        if (firstVisiablePosition == 0) {
                            refresh();
                        }
                    }
                }
            }
        });
    }

    protected void initSwipRefreshLayout() {
        srlContent.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlContent.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The pull gesture is off; the layout serves only as a spinner that the code turns on and
        // off.
        srlContent.setEnabled(false);
    }


    /**
     * First page number sent to getLeaveList; refresh() resets mPage to it.
     */
    protected int FIRST_INDEX = 1;
    /**
     * 记录最后一个可见的child的position
     */
    protected int lastVisiablePosition = -1;
    /**
     * 记录第一个完全可见的child的position
     */
    protected int firstVisiablePosition = -1;
    /**
     * 记录最近一次滚动是否为向下滚动
     */
    protected boolean scrollState;
    /**
     * 记录当前操作是否为下拉刷新 如果为true 则说明当前操作为下拉刷新 则清空现有数据mList中的数据
     */
    protected boolean isRefresh;
    /**
     * 当前是否可以加载更多数据
     */
    protected boolean isLoadingMore = false;
    /**
     * Next page to request; it advances only after a non-empty page is shown, so an empty or
     * failed load retries the same page.
     */
    protected int mPage;
    /**
     * Sequence number of the latest request; responses to earlier requests are ignored.
     */
    private int mRequestSeq;


    protected void refresh() {
        srlContent.setRefreshing(true);
        // Stays set until a non-empty page arrives, which then clears the old rows before
        // appending.
        isRefresh = true;
        mPage = FIRST_INDEX;
        getDataList(mPage);
    }

    private void getDataList(int index) {
        // Each call takes a new number; a callback whose seq no longer matches was overtaken by a
        // later refresh or load-more, and it returns without touching the list or the spinner.
        final int seq = ++mRequestSeq;
        RetrofitKingsFactory.getKingsUserApi().getLeaveList(LocalStorageHelper.getUserId(), index, 20).enqueue(new KingsCallBack<Page<List<LeaveInfo>>>(mContext) {

            @Override
            protected void onSuccess(KingsHttpResponse<Page<List<LeaveInfo>>> retrofitHttpResult) {
                if (seq != mRequestSeq) {
                    return;
                }

                // responseCode 0 is success; any other code stops the spinner through
                // showDataList(null) and shows the server's responseResult text.
                if (retrofitHttpResult.responseCode == 0) {
                    showDataList(retrofitHttpResult.responseObject.content);
                } else {
                    showDataList(null);
                    showLongToast(retrofitHttpResult.responseResult);
                }
            }

            @Override
            protected void onError() {
                if (seq != mRequestSeq) {
                    return;
                }
                // On failure the spinner stops and load-more is turned off, but the rows stay.
                showDataList(null);
            }
        });
    }

    /**
     * 页面渲染
     */
    protected void showDataList(List<LeaveInfo> list) {

        srlContent.setRefreshing(false);

        // Null or empty covers failures and the end of the data: it turns load-more off and leaves
        // mDataList, mPage and isRefresh unchanged.
        if (list == null || list.size() == 0) {
            isLoadingMore = false;
            return;
        }

        isLoadingMore = true;
        if (isRefresh) {
            isRefresh = false;
            mDataList.clear();
        }
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();

        // Example: refresh sets mPage to 1; once 20 rows are shown, mPage becomes 2 for the next
        // load-more.
        updateLoadingIndex();
    }

    protected void updateLoadingIndex() {
        mPage++;
    }
}
