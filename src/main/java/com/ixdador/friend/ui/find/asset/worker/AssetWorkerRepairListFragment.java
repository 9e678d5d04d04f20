/*
 * Shows one paged list of repair records for the user's school, filtered by the status given to
 * newInstance, and opens a detail screen when a row is tapped. Pages are fetched through a
 * Retrofit call, and each request takes a sequence number so that only the latest response changes
 * state. A downward scroll that stops on the last row asks for the next page. An upward scroll
 * that stops with the first row fully visible reloads from page 1. refresh, the scroll listener,
 * the request callbacks and showDataList share isRefresh, isLoadingMore and mPage: refresh resets
 * the page, and showDataList replaces or appends rows and advances the page.
 */
package com.ixdador.friend.ui.find.asset.worker;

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

public class AssetWorkerRepairListFragment extends SuperFragment {

    private int mStatus;
    /**
     * Raised by each getDataList; each callback compares its own captured value with it.
     */
    private int mRequestSeq;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    public static final String CLASS_NAME = "AssetMyListFragment";
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    private Unbinder unbinder;
    private long mSchoolId;
    private Uri.Builder uriBuilder;
    protected List<AssetMyRepair> mDataList = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    protected LinearLayoutManager linearLayoutManager;
    /**
     * True while another page may be requested. It is cleared when a page request starts or an
     * empty page arrives, and set again by a non-empty page or a request that returns no page.
     */
    protected boolean isLoadingMore;
    /**
     * Set by refresh, so the next page that arrives replaces the rows instead of being appended.
     */
    protected boolean isRefresh;
    /**
     * Next page to request: reset to FIRST_INDEX by refresh and raised after each non-empty page.
     */
    protected int mPage;
    protected int FIRST_INDEX = 1;
    /**
     * Both positions are set by onScrolled and stay -1 until the list first scrolls.
     */
    protected int lastVisiablePosition = -1;
    protected int firstVisiablePosition = -1;
    /**
     * True when the latest scroll step moved down (dy > 0). It decides which edge is checked when
     * scrolling stops.
     */
    protected boolean scrollState;

    /**
     * The status goes into the arguments Bundle, which is kept when the system re-creates the
     * fragment.
     */
    public static AssetWorkerRepairListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        AssetWorkerRepairListFragment assetMyRepairListFragment = new AssetWorkerRepairListFragment();
        assetMyRepairListFragment.setArguments(bundle);
        return assetMyRepairListFragment;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, null);
        // getArguments is non-null only when the fragment was made through newInstance.
        mStatus = getArguments().getInt("status");
        unbinder = ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;
        // The order matters: the adapter must exist before the recycler view is set up, and the
        // swipe layout must be set up before refresh calls setRefreshing on it.
        initAdapter();
        initRecyclerView();
        initSwipRefreshLayout();
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    private void initAdapter() {
        // The empty view is inflated with the recycler's parent for its layout params but is not
        // attached there.
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvContent.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "维修列表为空");
        mAdapter = new AssetMyRepairAdapter(mDataList);
        mAdapter.setEmptyView(emptyView);
    }

    private void initRecyclerView() {
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.divider)).sizeResId(R.dimen.dp_05).build();
        rvContent.addItemDecoration(itemDecoration);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The tapped position is used directly as an index into mDataList, the list the
                // adapter was built on.
                startActivity(AssetRepairDetailActivity.newIntent(mContext, mDataList.get(position).getRepairId()));
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollState = dy > 0 ? true : false;
                if (scrollState) {
                    lastVisiablePosition = linearLayoutManager.findLastVisibleItemPosition();
                } else {
                    firstVisiablePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (scrollState) {
                            // Example: with 20 items, a last visible position of 19 gives 19 + 1
                            // == 20, so page mPage is requested if paging is still allowed.
                            if (lastVisiablePosition + 1 == mAdapter.getItemCount() && isLoadingMore) {
                                if (srlContent != null) {
                                    srlContent.setRefreshing(true);
                                }
                                //禁止重复加载
                                isLoadingMore = false;
                                getDataList(mPage);
                            }
                        } else {
                            // The swipe gesture is turned off below, so this is how the list
                            // reloads from the top.
                            if (firstVisiablePosition == 0) {
                                refresh();
                            }
                        }
                        break;
                }
            }
        });
    }

    protected void initSwipRefreshLayout() {
        // 设置下拉刷新的按钮的颜色
        srlContent.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlContent.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Only the pull gesture is turned off; the spinner is still shown through setRefreshing.
        srlContent.setEnabled(false);
    }

    protected void refresh() {
        srlContent.setRefreshing(true);
        isRefresh = true;
        mPage = FIRST_INDEX;
        getDataList(mPage);
    }

    private void getDataList(int page) {
        // Example: if a refresh starts while page 3 is loading, it takes a higher number, and page
        // 3's late response is ignored.
        final int seq = ++mRequestSeq;
        RetrofitFactory.getWisCamApi().getAssetOtherRepairList(mSchoolId, mStatus, page, "serviceman").enqueue(new RetrofitCallBack<RichHttpResponse<Page<AssetMyRepair>>>(mContext) {
            @Override
            public void onResponse(Call<RichHttpResponse<Page<AssetMyRepair>>> call, Response<RichHttpResponse<Page<AssetMyRepair>>> response) {
                super.onResponse(call, response);
                // A response to a request that a later one replaced is dropped.
                if (seq != mRequestSeq) {
                    return;
                }
                // Only a body whose ResponseCode is not 8000 and whose ResponseObject is non-null
                // reaches showDataList. Every other response just stops the spinner and allows
                // paging again.
                if (response != null && response.body() != null) {
                    if (response.body().ResponseCode != 8000) {
                        if (response.body().ResponseObject != null) {
                            showDataList(response.body().ResponseObject.getList());
                            return;
                        }
                    }
                }
                // srlContent is null once the view has been unbound, so it is checked before use.
                if (srlContent != null) {
                    srlContent.setRefreshing(false);
                }
                isLoadingMore = true;
            }

            @Override
            public void onFailure(Call<RichHttpResponse<Page<AssetMyRepair>>> call, Throwable t) {
                super.onFailure(call, t);
                // A stale failure is dropped so it cannot stop the spinner or reset the paging
                // flag of a newer request.
                if (seq != mRequestSeq) {
                    return;
                }
                if (srlContent != null) {
                    srlContent.setRefreshing(false);
                }
                // Paging is allowed again so a later scroll retries the same page, because mPage
                // was not advanced.
                isLoadingMore = true;
            }
        });
    }

    /**
     * Stops the spinner, then replaces or appends rows depending on isRefresh and whether the page
     * has items.
     */
    protected void showDataList(List<AssetMyRepair> itemList) {
        if (srlContent != null) {
            srlContent.setRefreshing(false);
        }
        // A null or empty page stops further paging. After a refresh the list is cleared so the
        // empty view shows; otherwise the current rows stay on screen.
        if (itemList == null || itemList.size() == 0) {
            isLoadingMore = false;
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // A non-empty page allows the next page to be requested.
        isLoadingMore = true;
        if (isRefresh) {
            isRefresh = false;
            mDataList.clear();
        }
        // Example: a refresh brings 10 rows and mPage goes from 1 to 2. Scrolling to the end then
        // fetches page 2, whose rows are appended, and mPage becomes 3.
        mDataList.addAll(itemList);
        mAdapter.notifyDataSetChanged();
        updateLoadingIndex();
    }

    protected void updateLoadingIndex() {
        // Raised only after a non-empty page, so an empty or failed page leaves the same page
        // number to request again.
        mPage++;
    }

}
