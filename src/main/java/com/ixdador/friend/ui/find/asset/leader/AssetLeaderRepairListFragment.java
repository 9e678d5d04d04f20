/*
 * Shows a paged list of asset repair orders for one school and one status, requested with the
 * fixed role string "leader", and opens a detail screen when a row is tapped. doOnCreateView sets
 * up the adapter, the list and the spinner, then calls refresh, which asks for page FIRST_INDEX.
 * getDataList sends the request, and showDataList merges the returned page into mDataList, which
 * the adapter displays. When a downward scroll comes to rest on the last row, page mPage is
 * requested; when an upward scroll comes to rest with the first row fully shown, the list reloads
 * from page one. The scroll listener and the network callbacks share mRequestSeq, isRefresh,
 * isLoadingMore and mPage, and only the reply to the latest request is applied.
 */
package com.ixdador.friend.ui.find.asset.leader;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.asset.AssetMyRepairAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.asset.AssetMyRepair;
import com.ixdador.friend.pojo.asset.Page;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.find.asset.AssetRepairDetailActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AssetLeaderRepairListFragment extends SuperFragment {
    public static final String CLASS_NAME = "AssetMyListFragment";
    private Unbinder unbinder;
    private Uri.Builder uriBuilder;
    protected boolean isRefresh;
    private long mSchoolId;
    protected List<AssetMyRepair> mDataList = new ArrayList<>();
    /**
     * Page number the next request asks for. refresh resets it to FIRST_INDEX, and each non-empty
     * page raises it by one, so after the first page of a refresh it is 2.
     */
    protected int mPage;
    protected BaseQuickAdapter mAdapter;
    protected int FIRST_INDEX = 1;
    /**
     * Last visible row, recorded on each downward scroll step and read when scrolling stops to
     * decide on load-more; -1 until the first downward scroll.
     */
    protected int lastVisiablePosition = -1;
    /**
     * First fully visible row, recorded on each upward or zero scroll step; a value of 0 when
     * scrolling stops triggers a refresh.
     */
    protected int firstVisiablePosition = -1;
    /**
     * True when the latest onScrolled step had dy > 0, meaning the list last moved toward its end.
     */
    protected boolean scrollState;
    /**
     * Set to true after a non-empty page arrives or a load-more request fails. It is cleared before a load-more request,
     * so one bottom scroll starts only one request until the response comes back.
     */
    protected boolean isLoadingMore = false;
    protected LinearLayoutManager linearLayoutManager;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    private int mStatus;
    /**
     * Raised once per request. Each callback captures its own value and compares it with this
     * field to detect stale replies.
     */
    private int mRequestSeq;

    /**
     * Stores the status filter in the arguments for doOnCreateView to read. A fragment built
     * without arguments has a null getArguments() and fails there.
     */
    public static AssetLeaderRepairListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        AssetLeaderRepairListFragment fragment = new AssetLeaderRepairListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, null);
        mStatus = getArguments().getInt("status");
        // The order below matters: views are bound before initAdapter reads rvContent's parent,
        // the adapter exists before initRecyclerView attaches it, and the spinner is configured
        // before refresh shows it.
        unbinder = ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        // The school id is read once per view creation and sent with every page request.
        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;
        initAdapter();
        initRecyclerView();
        initSwipRefreshLayout();
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why the network callbacks check srlContent
        // for null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initAdapter() {
        // Inflating against the list's parent, without attaching, gives the empty view fitting
        // layout params; the adapter shows it while mDataList is empty.
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvContent.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "您当前没有需要审核的保修单");
        mAdapter = new AssetMyRepairAdapter(mDataList);
        mAdapter.setEmptyView(emptyView);
    }

    private void initRecyclerView() {
        // A thin divider is drawn under every row, including the last one.
        final HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.divider)).showLastDivider().sizeResId(R.dimen.dp_05).build();
        rvContent.addItemDecoration(dividerItemDecoration);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);
        rvContent.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startActivity(AssetRepairDetailActivity.newIntent(mContext, mDataList.get(position).getRepairId()));
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 counts as upward. Only the list edge that matters for the current
                // direction is recorded.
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
                        // Example: with 10 items, stopping with row 9 visible gives 9 + 1 == 10,
                        // so page mPage is requested if isLoadingMore allows it.
                        if (lastVisiablePosition + 1 == mAdapter.getItemCount() && isLoadingMore) {
                            if (srlContent != null) srlContent.setRefreshing(true);
                            isLoadingMore = false;
                            getDataList(mPage);
                        }
                    } else if (firstVisiablePosition == 0) {
                        refresh();
                    }
                }
            }
        });
    }

    protected void initSwipRefreshLayout() {
        srlContent.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner travels from offset 0 to 24dp, converted to pixels for the screen density.
        srlContent.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // With the gesture disabled, the layout serves only to show the spinner through
        // setRefreshing.
        srlContent.setEnabled(false);
    }

    /**
     * Sets isRefresh so that the next reply replaces mDataList instead of appending to it, then
     * asks for the first page.
     */
    protected void refresh() {
        srlContent.setRefreshing(true);
        isRefresh = true;
        mPage = FIRST_INDEX;
        getDataList(mPage);
    }

    private void getDataList(int mPage) {
        // The parameter hides the field of the same name, so the page sent is the one passed in,
        // not whatever mPage holds when the reply arrives.
        final int seq = ++mRequestSeq;
        RetrofitFactory.getWisCamApi().getAssetOtherRepairList(mSchoolId, mStatus, mPage, "leader").enqueue(new RetrofitCallBack<RichHttpResponse<Page<AssetMyRepair>>>(mContext) {

            @Override
            public void onResponse(Call<RichHttpResponse<Page<AssetMyRepair>>> call, Response<RichHttpResponse<Page<AssetMyRepair>>> response) {
                super.onResponse(call, response);
                // A response to a request that a later one replaced is dropped.
                if (seq != mRequestSeq) return;
                // Returns without calling showDataList. The spinner stops, and a failed load-more
                // may be tried again.
                if (response == null || response.body() == null || response.body().ResponseCode == 8000 || response.body().ResponseObject == null) {
                    // A ResponseCode of 8000 takes the same path as a missing body or a missing
                    // page object.
                    if (srlContent != null) srlContent.setRefreshing(false);
                    if (!isRefresh) isLoadingMore = true;
                    return;
                }
                // Only the page's item list is used here.
                showDataList(response.body().ResponseObject.getList());
            }

            @Override
            public void onFailure(Call<RichHttpResponse<Page<AssetMyRepair>>> call, Throwable t) {
                super.onFailure(call, t);
                if (seq != mRequestSeq) return;
                // A network error is handled the same way as an unusable response.
                if (srlContent != null) srlContent.setRefreshing(false);
                if (!isRefresh) isLoadingMore = true;
            }
        });
    }

    protected void showDataList(List<AssetMyRepair> list) {
        if (srlContent != null) srlContent.setRefreshing(false);
        // On an empty refresh page the old entries are cleared, so the empty view shows.
        if (list == null || list.size() == 0) {
            // An empty page turns load-more off, so reaching the bottom sends nothing more until a
            // non-empty page arrives.
            isLoadingMore = false;
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // On a refresh the old rows are cleared only now, so they stay on screen until new data
        // replaces them.
        isLoadingMore = true;
        if (isRefresh) {
            isRefresh = false;
            mDataList.clear();
        }
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The counter advances only after a non-empty page, so a failed load-more asks for the
        // same page again.
        updateLoadingIndex();
    }

    protected void updateLoadingIndex() {
        // Moves to the page number that the next load-more will request.
        mPage++;
    }
}
