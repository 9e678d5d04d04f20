/*
 * Shows the user's ticket orders in a vertical list with pull-to-refresh, in one of two modes
 * chosen by the "selectedMode" intent extra. requestData fetches the orders, once from initView
 * and again on each swipe refresh; each callback stops the refresh spinner and a code-0 response
 * replaces the adapter's data. Tapping a row either returns that TicketDetailInfo to the caller
 * with result code 1 and closes, or opens TicketSimpleDetailActivity for it. An empty view is
 * attached when the list turns out empty.
 */
package com.ixdador.friend.v2.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.v2.ticket.bean.TicketDetailInfo;

import java.util.List;

//我的门票列表
public class MyTicketListActivity extends SuperFragmentActivity {

    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    private TicketAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    /**
     * False by default; true when the caller wants a ticket picked and handed back instead of
     * browsed.
     */
    boolean selectedMode = false;

    @Override
    protected int getResourceId() {
        return R.layout.a_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的购票");
        selectedMode = getIntent().getBooleanExtra("selectedMode", false);

        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with null data; rows appear only once requestData's callback hands the adapter a
        // list.
        mAdapter = new TicketAdapter(R.layout.item_ticket, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data so the tapped position matches the most
                // recently loaded list.
                List<TicketDetailInfo> list = mAdapter.getData();
                TicketDetailInfo item = list.get(position);
                //选择模式下返回所选门票，否则跳转到详情
                if (selectedMode) {
                    Intent intent = new Intent();
                    intent.putExtra("TicketDetailInfo", item);
                    // Result code 1 with the item under "TicketDetailInfo" is what the calling
                    // screen receives.
                    setResult(1, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TicketDetailInfo", item);
                    intent.setClass(MyTicketListActivity.this, TicketSimpleDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Each pull reloads the whole list; the spinner is turned off in both the success and
        // error callbacks.
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Initial load runs after the adapter is attached, since the callback writes into
        // mAdapter.
        requestData();
    }

    /**
     * Attaches an empty view only when the data is null or empty, and inflates it only the first
     * time; later calls leave the existing empty view as it is.
     */
    private void showEmptyView() {
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            if (mAdapter.getEmptyView() == null) {
                View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
                mAdapter.setEmptyView(emptyView);
            }
        }
    }

    private void requestData() {
        RetrofitKingsFactory.getKingsTicketApi()
                .MyTicketOrders()
                .enqueue(new KingsCallBack<List<TicketDetailInfo>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<TicketDetailInfo>> response) {
                        // Stops the spinner first, whatever the response code.
                        refreshUi.setRefreshing(false);
                        // A non-zero code keeps the previously shown rows; code 0 replaces them
                        // with the response body.
                        if (response.responseCode == 0) {
                            mAdapter.setNewData(response.responseObject);
                        }
                        showEmptyView();
                    }

                    @Override
                    protected void onError() {
                        refreshUi.setRefreshing(false);
                        showEmptyView();
                    }
                });
    }

    class TicketAdapter extends BaseQuickAdapter<TicketDetailInfo, BaseViewHolder> {

        public TicketAdapter(int layoutResId, List<TicketDetailInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TicketDetailInfo item) {
            // Both fields are cleared first because rows are recycled; a row whose ticket or
            // orders is null would otherwise keep another row's text.
            helper.setText(R.id.ticketNameText, "");
            helper.setText(R.id.priceText, "");
            if (item.ticket != null)
                helper.setText(R.id.ticketNameText, item.ticket.ticketTypeName);
            if (item.orders != null)
                helper.setText(R.id.priceText, "￥" + item.orders.amount);
        }
    }
}
