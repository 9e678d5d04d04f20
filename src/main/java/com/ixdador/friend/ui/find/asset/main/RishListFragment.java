/*
 * Shows a paged list of risk entries for the current user's school, five items per request, and
 * loads more when a downward scroll ends at the bottom. doOnCreateView binds the views, reads the
 * school id, builds the adapter, list and spinner, and then calls refresh for page 1. getDataList
 * sends the request asynchronously, and its callback stops the spinner and passes the entries to
 * showDataList, which replaces or appends them and advances mPage. The scroll listener and the
 * callbacks share mPage, isRefresh and isLoadingMore to pick the next page and to block
 * overlapping loads.
 */
package com.ixdador.friend.ui.find.asset.main;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.RiskListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.RiskModel;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.find.asset.RiskDetailActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RishListFragment extends SuperFragment {

    public static final String CLASS_NAME = "RishListFragment";

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private Unbinder unbinder;

    private Uri.Builder uriBuilder;

    protected RiskListAdapter mAdapter;
    /**
     * Holds every entry shown so far. The adapter is built over this list, and showDataList calls
     * notifyDataSetChanged after each edit.
     */
    protected List<RiskModel.RiskBean> mDataList = new ArrayList<>();

    protected int FIRST_INDEX = 1;
    /**
     * The next page to request. refresh sets it to 1, and each non-empty page adds one.
     */
    protected int mPage;

    protected LinearLayoutManager linearLayoutManager;
    /**
     * Updated only during downward scrolls. It stays -1 until the first one.
     */
    protected int lastVisiablePosition = -1;
    protected int firstVisiablePosition = -1;
    protected boolean scrollState;

    //是否可以加载更多
    protected boolean isLoadingMore = false;
    protected boolean isRefresh;

    private long mSchoolId;

    /**
     * Sent as the page size with every request. With 5, each page adds at most five rows as
     * returned.
     */
    private int pagesize = 5;

    public static RishListFragment newInstance() {
        return new RishListFragment();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_rish_list_fragment, null);

        // Binding must come before the init calls that use the views.
        unbinder = ButterKnife.bind(this, view);

        uriBuilder = new Uri.Builder()
                .fragment(CLASS_NAME);

        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;

        initAdapter();

        initRecyclerView();

        initSwipRefreshLayout();

        refresh();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views back to null, which the callbacks check for.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initAdapter() {
        // No empty view is set, so an empty result shows a blank list.
        mAdapter = new RiskListAdapter(mDataList);
    }

    private void initRecyclerView() {
        // The dividers use the primary_background color and the R.dimen.dp_22 size, with one also
        // drawn under the last row.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.primary_background))
                .showLastDivider()
                .sizeResId(R.dimen.dp_22)
                .build();
        rvContent.addItemDecoration(dividerItemDecoration);

        linearLayoutManager = new LinearLayoutManager(mContext);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);

        // Only the watch_detail child reacts. It opens RiskDetailActivity with the id of the entry
        // at the tapped position.
        rvContent.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.watch_detail:
                        startActivity(RiskDetailActivity.newIntent(mContext, mDataList.get(position).id));
                        break;
                    default:
                        break;
                }
            }
        });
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
                // Acts only when a downward scroll comes to rest. For example, with 10 rows and
                // position 9 visible, 9 + 1 == 10, so mPage is requested if isLoadingMore allows
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState) {
                    if (lastVisiablePosition + 1 == mAdapter.getItemCount() && isLoadingMore) {
                        if (srlContent != null) {
                            srlContent.setRefreshing(true);
                        }
                        // Cleared before sending, so repeated idle events do not request the same
                        // page twice.
                        isLoadingMore = false;
                        getDataList(mPage);
                    }
                }

            }
        });
    }

    protected void initSwipRefreshLayout() {
        srlContent.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner rests 24 dp below the top. At density 2.0 that is 48 px.
        srlContent.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The pull gesture is off, so the spinner only appears through code.
        srlContent.setEnabled(false);
    }

    /**
     * mPage goes back to 1. The existing rows stay until a non-empty page 1 replaces them.
     */
    protected void refresh() {
        srlContent.setRefreshing(true);
        isRefresh = true;
        mPage = FIRST_INDEX;
        getDataList(mPage);
    }


    private void getDataList(int index) {
        // The school id is sent as a string, with index as the page number and pagesize as the
        // count.
        RetrofitFactory.getWisCamApi().getRiskList(mSchoolId + "", index, pagesize
        ).enqueue(new RetrofitCallBack<RichHttpResponse<RiskModel>>(mContext) {

            @Override
            public void onResponse(Call<RichHttpResponse<RiskModel>> call, Response<RichHttpResponse<RiskModel>> response) {
                super.onResponse(call, response);
                // the view may already be unbound when the response arrives
                if (srlContent != null) {
                    srlContent.setRefreshing(false);
                }
                if (null != response && null != response.body()) {

                    // Only a ResponseCode other than 8000 with a ResponseObject present is treated
                    // as usable; its list field holds the entries.
                    if (response.body().ResponseCode != 8000 && response.body().ResponseObject != null) {
                        List<RiskModel.RiskBean> item = response.body().ResponseObject.list;
                        showDataList(item);
                        return;
                    }
                }
                // After an unusable response, load-more stays off if the pending request was a
                // refresh, and comes back on if it was a load-more.
                isLoadingMore = !isRefresh;
            }

            @Override
            public void onFailure(Call<RichHttpResponse<RiskModel>> call, Throwable t) {
                super.onFailure(call, t);
                if (srlContent != null) {
                    srlContent.setRefreshing(false);
                }
                // Same rule as an unusable response. mPage is unchanged, so a retried load-more
                // asks for the same page.
                isLoadingMore = !isRefresh;
            }
        });
    }

    protected void showDataList(List<RiskModel.RiskBean> schoolMainses) {
        if (srlContent != null) {
            // An empty or null page turns load-more off and returns, leaving mDataList and
            // isRefresh as they were.
            if (schoolMainses == null || schoolMainses.size() == 0) {
                isLoadingMore = false;
                return;
            }

            //更新标示变量
            isLoadingMore = true;

            // Old rows are dropped only when a non-empty page arrives during a refresh.
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
            }
            mDataList.addAll(schoolMainses);
            mAdapter.notifyDataSetChanged();
            // The page advances only after rows were appended.
            updateLoadingIndex();
        }

    }

    protected void updateLoadingIndex() {
        mPage++;
    }
}
