/*
 * Loads one status of the user's asset repair list, page by page, into a RecyclerView. refresh
 * resets the page to FIRST_INDEX and fetches it. Each reply goes to showDataList, which replaces
 * the items on a refresh and appends them otherwise, then advances mPage. The scroll listener
 * starts the next page when a downward scroll stops on the last item and isLoadingMore allows it.
 * It calls refresh when an upward scroll stops with the first item fully visible. mRequestSeq
 * numbers the requests, so only the latest reply is applied.
 */
package com.ixdador.friend.ui.find.asset.my;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class AssetMyRepairListFragment extends SuperFragment{
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    private Uri.Builder uriBuilder;
    private long mSchoolId;
    /**
     * Raised for each request. Each callback compares its captured value with this one and drops a
     * reply that a newer request has overtaken.
     */
    private int mRequestSeq;

    private Unbinder unbinder;
    /**
     * Shared with the adapter, so every change is followed by notifyDataSetChanged.
     */
    protected List<AssetMyRepair> mDataList = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;

    protected int FIRST_INDEX = 1;

    /**
     * The page the next load-more asks for. After page 1 returns items it becomes 2.
     */
    protected int mPage;
    /**
     * 这个fragment类名
     */
    public static final String CLASS_NAME = "AssetMyRepairListFragment";

    protected LinearLayoutManager linearLayoutManager;
    private int mStatus;
    /**
     * True from refresh until its reply is shown. It tells showDataList to clear the old items and
     * keeps the error paths from reopening paging.
     */
    protected boolean isRefresh;
    protected int lastVisiablePosition = -1;
    /**
     * Records whether the last scroll moved down (dy > 0). The idle handler uses it to choose
     * between load-more and refresh.
     */
    protected boolean scrollState;
    protected int firstVisiablePosition = -1;
    /**
     * Gate for load-more. It is true after a non-empty page or a failed load-more, and false while
     * a load-more runs and after an empty page. It starts false, so no load-more happens before
     * the first reply.
     */
    protected boolean isLoadingMore = false;

    public static AssetMyRepairListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        AssetMyRepairListFragment assetRepairListFragment = new AssetMyRepairListFragment();
        assetRepairListFragment.setArguments(bundle);
        return assetRepairListFragment;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, null);
        // The fragment must be created through newInstance, or there are no arguments to read
        // here.
        mStatus = getArguments().getInt("status");
        // Binding must happen before the init calls, which all use rvContent or srlContent.
        unbinder = ButterKnife.bind(this, view);

        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;

        initAdapter();
        initRecyclerView();
        initSwipRefreshLayout();
        // Each time the view is recreated, the list reloads from page 1.
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // After unbinding, srlContent is null. The request callbacks check for that and ignore
            // replies that arrive once the view is gone.
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initAdapter() {
        // The parent is passed only for layout parameters; the empty view is not attached to it.
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvContent.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "您当前没有提交资产报修");
        mAdapter = new AssetMyRepairAdapter(mDataList);
        mAdapter.setEmptyView(emptyView);
    }

    private void initRecyclerView() {
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.divider))
                .showLastDivider()
                .sizeResId(R.dimen.dp_05)
                .build();

        rvContent.addItemDecoration(dividerItemDecoration);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);

        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes mDataList directly to get the repair id.
                startActivity(AssetRepairDetailActivity.newIntent(mContext, mDataList.get(position).getRepairId()));
            }
        });

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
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
                        // Example: with 20 items and no extra adapter rows, lastVisiablePosition
                        // 19 gives 19 + 1 == 20, so page mPage is requested.
                        if ((lastVisiablePosition + 1 == mAdapter.getItemCount()) && isLoadingMore) {
                            if (srlContent != null) {
                                srlContent.setRefreshing(true);
                            }
                            // The gate is closed before the request so a later idle event cannot
                            // fetch the same page twice.
                            isLoadingMore = false;
                            getDataList(mPage);
                        }
                    } else {
                        // An upward scroll that ends with item 0 fully visible reloads page 1.
                        if (firstVisiablePosition == 0) {

                            refresh();
                        }
                    }
                }
            }
        });
    }

    protected void initSwipRefreshLayout() {
        srlContent.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlContent.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The swipe gesture is disabled, so the spinner only shows while the code loads data.
        srlContent.setEnabled(false);
    }

    protected void refresh() {
        srlContent.setRefreshing(true);
        isRefresh = true;
        mPage = FIRST_INDEX;
        getDataList(mPage);
    }

    private void getDataList(int page) {
        // seq is captured by both callbacks to compare against mRequestSeq when the reply arrives.
        final int seq = ++mRequestSeq;
        RetrofitFactory.getWisCamApi().getMyAssetRepairList(mSchoolId,mStatus, page).enqueue(new RetrofitCallBack<RichHttpResponse<Page<AssetMyRepair>>>(mContext) {
            @Override
            public void onResponse(Call<RichHttpResponse<Page<AssetMyRepair>>> call, Response<RichHttpResponse<Page<AssetMyRepair>>> response) {
                super.onResponse(call, response);
                if (seq != mRequestSeq || srlContent == null) {
                    return;
                }
                // A missing response, body or page, or code 8000, skips showDataList. The spinner
                // stops, and after a load-more, paging is allowed again.
                if (null == response || null == response.body() || 8000 == response.body().ResponseCode
                        || null == response.body().ResponseObject) {
                    srlContent.setRefreshing(false);
                    if (!isRefresh) {
                        isLoadingMore = true;
                    }
                } else {
                    // The page number advances only inside showDataList, and only for a non-empty
                    // list.
                    showDataList(response.body().ResponseObject.getList());
                }
            }

            @Override
            public void onFailure(Call<RichHttpResponse<Page<AssetMyRepair>>> call, Throwable t) {
                super.onFailure(call, t);
                if (seq != mRequestSeq || srlContent == null) {
                    return;
                }
                // After a failed load-more the gate reopens, so scrolling to the end again retries
                // the same page.
                srlContent.setRefreshing(false);
                if (!isRefresh) {
                    isLoadingMore = true;
                }
            }
        });
    }

    protected void showDataList(List<AssetMyRepair> list) {
        srlContent.setRefreshing(false);
        // An empty page stops further load-more. On a refresh, the old items are cleared so the
        // empty view shows.
        if (list == null || list.size() == 0) {
            // Paging stays closed until a later reply brings items.
            isLoadingMore = false;
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-empty page reopens the gate for the next load-more.
            isLoadingMore = true;
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
            }
            mDataList.addAll(list);
            mAdapter.notifyDataSetChanged();
            // For example, page 2 with items moves mPage to 3 for the next load.
            updateLoadingIndex();
        }
    }

    protected void updateLoadingIndex() {
        mPage++;
    }
}
