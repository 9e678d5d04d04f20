/*
 * Lists the user's orders for lesson refunds, ten per page, with pull-to-refresh and load-more.
 * The page field is shared by the refresh listener, the load-more listener and the response
 * callbacks. Page 0 replaces the list, later pages append to it, and a failed later page rolls the
 * counter back. A refund tap opens one of two refund screens depending on the order's payment
 * channel. When that screen returns result code 1, the list reloads from page 0.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.OrderInfo;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.bean.http.RichPagingBody;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.adapter.EtOrderListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EtOrderListActivity extends SuperFragmentActivity {

    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    private EtOrderListAdapter mAdapter;

    /**
     * Sent to the server as the page size and also used by the load-more check to decide whether
     * more pages can exist.
     */
    private int pageSize = 10;
    /**
     * Starts at 1, but initView sets it to 0 before the first request, so the first page loaded is
     * 0.
     */
    private int page = 1;

    /**
     * Request code used to pick the refund screens' results out of onActivityResult.
     */
    public static int ORDER_REFUND_REQUEST = 123;

    @Override
    protected int getResourceId() {
        return R.layout.a_etorder_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("课时退款");

        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with no data; the first response fills it through setNewData.
        mAdapter = new EtOrderListAdapter(R.layout.item_et_order, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This checks the whole list, not the last page. For example, 7 loaded items is
                // below 10, so loading ends; with 10 items, page 1 is requested.
                if (mAdapter.getData() == null || mAdapter.getData().size() <= 0 || mAdapter.getData().size() < pageSize) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    // Incremented before the request; the callbacks set it back to page - 1 if
                    // this page fails.
                    page += 1;
                    requestData(page);
                }
            }
        }, recyclerView);

        mAdapter.setOnItemRefundInterface(new EtOrderListAdapter.OnItemRefundInterface() {
            @Override
            public void onItemRefund(int position) {
                List<OrderInfo> mData = mAdapter.getData();

                // The position is an index into the adapter's current data list.
                OrderInfo orderInfo = mData.get(position);

                Intent intent = new Intent();
                intent.putExtra("orderInfo", orderInfo);

                // Channel 3 opens the refund-to-account screen; every other channel opens the
                // other refund screen.
                if (orderInfo.getChannel() == 3) {//钱包
                    intent.setClass(EtOrderListActivity.this, EtOrderRefundToAccountActivity.class);
                } else {
                    intent.setClass(EtOrderListActivity.this, EtOrderRefundToOtherActivity.class);
                }
                startActivityForResult(intent, ORDER_REFUND_REQUEST);
            }
        });

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the response replace the list instead of appending to
                // it.
                page = 0;
                requestData(page);
            }
        });


        page = 0;
        requestData(page);
    }

    private void showEmptyView() {
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            // The empty view is inflated only once and reused on later empty results.
            if (mAdapter.getEmptyView() == null) {
                View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
                mAdapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * The page parameter hides the field of the same name. The callback uses this captured value
     * to choose between replacing and appending, and to roll the field back on failure.
     */
    private void requestData(final int page) {

        RichPagingBody<Map<String, String>> body = new RichPagingBody<>();
        body.page = page;
        body.pageSize = pageSize;
        Map<String, String> mapParams = new HashMap<>();
        // The filters sent are a fixed type of "1" and the user id from local storage.
        mapParams.put("type", "1");
        mapParams.put("userId", "" + LocalStorageHelper.getUserId());
        body.RequestObject = mapParams;

        RetrofitKingsFactory
                .getKingsUserApi()
                .orderList(body)
                .enqueue(new KingsCallBack<Page<List<OrderInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<OrderInfo>>> response) {
                        // The refresh spinner is stopped whatever the outcome.
                        refreshUi.setRefreshing(false);
                        if (response.responseCode == 0 && response.responseObject != null) {
                            List<OrderInfo> mData = response.responseObject.content;
                            if (page == 0) {
                                mAdapter.setNewData(mData);
                            } else {
                                mAdapter.addData(mData);
                                mAdapter.loadMoreComplete();
                            }

                            // For example, with totalElements 23, pages 0, 1 and 2 add 10, 10 and
                            // 3 items; 23 is reached, so load-more is switched off.
                            if (mAdapter.getData() != null && mAdapter.getData().size() >= response.responseObject.totalElements) {
                                mAdapter.loadMoreEnd(true);
                            }
                        } else if (page != 0) {
                            EtOrderListActivity.this.page = page - 1;
                            mAdapter.loadMoreComplete();
                        }
                        showEmptyView();
                    }

                    @Override
                    protected void onError() {
                        refreshUi.setRefreshing(false);
                        // Same rollback as a failed response, so a network error on a later page
                        // does not skip that page.
                        if (page != 0) {
                            EtOrderListActivity.this.page = page - 1;
                            mAdapter.loadMoreComplete();
                        }
                        showEmptyView();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ORDER_REFUND_REQUEST) {
            // Reloads from the first page only when the refund screen returns result code 1; any
            // other result leaves the list unchanged.
            if (resultCode == 1) {//退款成功
                page = 0;
                requestData(page);
            }
        }
    }
}
