/*
 * Shows the school's asset list in pages. It loads the next page when a downward scroll ends at
 * the bottom, and reloads from page 1 when an upward scroll ends at the top. doOnCreateView binds
 * the views, reads the school id, builds the adapter, list and spinner, and calls refresh.
 * getDataList sends the request asynchronously, and its callback passes the page to showDataList
 * and sets up the repair entry on the host AssetMainActivity. The scroll listener and the
 * callbacks share mPage, isRefresh and isLoadingMore to choose the next page and to block
 * overlapping loads.
 */
package com.ixdador.friend.ui.find.asset.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.asset.AssetSchoolAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.asset.AssetItem;
import com.ixdador.friend.pojo.asset.AssetList;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AssetSchoolListFragment extends SuperFragment {

    public static final String CLASS_NAME = "AssetSchoolListFragment";

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private Unbinder unbinder;

    private Uri.Builder uriBuilder;

    /**
     * Built over mDataList. Changes to the list show up after notifyDataSetChanged.
     */
    protected BaseQuickAdapter mAdapter;
    protected List<AssetItem> mDataList = new ArrayList<>();

    protected int FIRST_INDEX = 1;
    /**
     * The next page to request. It is reset to 1 by refresh and raised by one after each non-empty
     * page.
     */
    protected int mPage;

    protected LinearLayoutManager linearLayoutManager;
    /**
     * Set only during downward scrolls and used for the bottom check.
     */
    protected int lastVisiablePosition = -1;
    /**
     * Set during scrolls with dy <= 0 from the first completely visible row. It drives the
     * pull-to-top reload.
     */
    protected int firstVisiablePosition = -1;
    protected boolean scrollState;

    //是否可以加载更多
    protected boolean isLoadingMore = false;
    protected boolean isRefresh;

    /**
     * Read once and sent with every page request.
     */
    private long mSchoolId;

    public static AssetSchoolListFragment newInstance() {
        return new AssetSchoolListFragment();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_list, null);

        // Binding has to come before the init calls, because they use rvContent and srlContent.
        unbinder = ButterKnife.bind(this, view);

        uriBuilder = new Uri.Builder()
                .fragment(CLASS_NAME);

        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;

        initAdapter();

        initRecyclerView();

        initSwipRefreshLayout();

        // Runs last, after the adapter and spinner exist, and starts the page-1 request.
        refresh();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views back to null. The callbacks therefore check srlContent for
        // null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initAdapter() {
        // Inflated against the RecyclerView's parent for layout params but not attached. The
        // adapter shows it while mDataList is empty.
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.v_empty,
                (ViewGroup) rvContent.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "当前没有资产");

        mAdapter = new AssetSchoolAdapter(mDataList);
        mAdapter.setEmptyView(emptyView);
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(linearLayoutManager);
        // The RecyclerView's own size does not depend on its items.
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0 向下滑动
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
                // On scroll end, a downward scroll may load the next page, and any other scroll
                // may reload the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollState) {
                        // For example, with 20 rows, resting with position 19 visible gives 19 + 1
                        // == 20, so mPage is requested if isLoadingMore allows it.
                        if (lastVisiablePosition + 1 == mAdapter.getItemCount() && isLoadingMore) {
                            if (srlContent != null) {
                                srlContent.setRefreshing(true);
                            }
                            // Cleared first so that repeated idle events do not send the same page
                            // twice.
                            isLoadingMore = false;
                            getDataList(mPage);
                        }
                    } else {
                        // Fires whenever a non-downward scroll ends with row 0 fully visible. This
                        // replaces the pull gesture, which is disabled.
                        if (firstVisiablePosition == 0) {
                            refresh();
                        }

                    }
                }
            }
        });
    }

    protected void initSwipRefreshLayout() {
        srlContent.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner rests 24 dp below the top. At density 3.0 that is 72 px.
        srlContent.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The built-in pull gesture is off, so reloads come only from refresh.
        srlContent.setEnabled(false);
    }

    /**
     * The old items stay until page 1 arrives. mPage goes back to 1 at once.
     */
    protected void refresh() {
        srlContent.setRefreshing(true);
        isRefresh = true;
        mPage = FIRST_INDEX;
        getDataList(mPage);
    }


    /**
     * type	是	number	是否个人资产 0否 1是
     * schoolId	是	number	学校ID
     * personnelType	否	string	repair 维修人员 leader 管理人员
     */
    private void getDataList(int index) {
        // Passes 0 as type, which the doc above marks as non-personal assets, and index as the
        // page number.
        RetrofitFactory.getWisCamApi().getAssetList(mSchoolId, 0,index
        ).enqueue(new RetrofitCallBack<RichHttpResponse<AssetList>>(mContext) {

            @Override
            public void onResponse(Call<RichHttpResponse<AssetList>> call, Response<RichHttpResponse<AssetList>> response) {
                super.onResponse(call, response);
                if (null != response && null != response.body()) {

                    // Shown only when ResponseCode is not 8000 and ResponseObject is present.
                    // Any other response keeps the list, stops the spinner and allows the same
                    // page to be requested again.
                    if (response.body().ResponseCode != 8000 && response.body().ResponseObject != null) {
                        AssetList list = response.body().ResponseObject;
                        showDataList(list.getPages().getList());
                        // Null-safe compare: a missing personnelType shows the row with the second
                        // label.
                        boolean isRepair=TextUtils.equals("repair",list.getPersonnelType());
                        ((AssetMainActivity)mContext).rlAssetOtherRepair.setVisibility(isRepair?View.GONE:View.VISIBLE);
                        if(!isRepair){
                            boolean isLeader=TextUtils.equals("leader",list.getPersonnelType());
                            ((AssetMainActivity)mContext).tvAssetOtherRepair.setText(isLeader?"报修审核":"维修列表");
                        }
                        // Skips the reset below, because showDataList has already handled the
                        // spinner and the flag.
                        return;
                    }
                }
                if (srlContent != null) {
                    srlContent.setRefreshing(false);
                }
                isLoadingMore = true;
            }

            @Override
            public void onFailure(Call<RichHttpResponse<AssetList>> call, Throwable t) {
                // mPage is left unchanged, so the next load-more asks for the same page.
                super.onFailure(call, t);
                if (srlContent != null) {
                    srlContent.setRefreshing(false);
                }
                isLoadingMore = true;
            }
        });
    }

    /**
     * Skipped entirely once the view has been unbound.
     */
    protected void showDataList(List<AssetItem> schoolMainses) {
        if (srlContent != null) {
            srlContent.setRefreshing(false);
            // An empty page ends load-more until the next refresh. During a refresh it clears the
            // old items and isRefresh, so the empty view shows.
            if (schoolMainses == null || schoolMainses.size() == 0) {
                isLoadingMore = false;
                if (isRefresh) {
                    isRefresh = false;
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }

            //更新标示变量
            isLoadingMore = true;

            // Old items are dropped only when a non-empty page 1 arrives.
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
            }
            mDataList.addAll(schoolMainses);
            mAdapter.notifyDataSetChanged();
            // Advances the page only after items were appended.
            updateLoadingIndex();
        }

    }

    protected void updateLoadingIndex() {
        mPage ++;
    }
}
