/*
 * Lists the user's ticket orders from the ticket API, and opens TicketQrCodeDetailActivity for a
 * tapped order. The flow matches the course list: initView builds a vertical list with
 * TicketAdapter, hooks pull-to-refresh to requestData and issues the first request. The request's
 * callbacks stop the spinner, replace the data on code 0 and call showEmptyView. TicketAdapter
 * fills the shared ticket item layout with the ticket type name and the order amount, each taken
 * from an optional nested object.
 */
package com.ixdador.friend.v2.ticket.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.v2.ticket.TicketQrCodeDetailActivity;
import com.ixdador.friend.v2.ticket.bean.TicketDetailInfo;

import java.util.List;

public class MyTicketListFragment extends SuperFragment {

    private TicketAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshUi;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, null);

        recyclerView = view.findViewById(R.id.rv_content);
        refreshUi = view.findViewById(R.id.srl_content);
        // initView runs after both views are found, because it configures them and starts loading.
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Data starts as null and arrives through setNewData on the first successful reply.
        mAdapter = new TicketAdapter(R.layout.item_ticket, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TicketDetailInfo> list = mAdapter.getData();
                TicketDetailInfo item = list.get(position);
                Intent intent = new Intent();
                // The tapped order object travels to the detail screen under the TicketDetailInfo
                // extra key.
                intent.putExtra("TicketDetailInfo", item);
                intent.setClass(mContext, TicketQrCodeDetailActivity.class);
                startActivity(intent);
            }
        });

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        requestData();
    }

    /**
     * Adds the placeholder only when the list is null or empty and none has been set yet, so
     * repeated empty replies do not inflate it again.
     */
    private void showEmptyView() {
        if ((mAdapter.getData() == null || mAdapter.getData().size() <= 0)
                && mAdapter.getEmptyView() == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void requestData() {
        RetrofitKingsFactory.getKingsTicketApi().MyTicketOrders()
                .enqueue(new KingsCallBack<List<TicketDetailInfo>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<TicketDetailInfo>> response) {
                // Stopped in both callbacks, so the refresh gesture ends whatever the outcome.
                refreshUi.setRefreshing(false);
                // Only code 0 replaces the list; any other code keeps what is already shown.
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


    public static MyTicketListFragment newInstance() {
        return new MyTicketListFragment();
    }


    class TicketAdapter extends BaseQuickAdapter<TicketDetailInfo, BaseViewHolder> {

        public TicketAdapter(int layoutResId, List<TicketDetailInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TicketDetailInfo item) {
            // Rows are recycled, so both texts are cleared first. Without this, an item lacking
            // ticket or orders would show the previous row's values.
            helper.setText(R.id.ticketNameText, "");
            helper.setText(R.id.priceText, "");
            if (item.ticket != null) {
                helper.setText(R.id.ticketNameText, item.ticket.ticketTypeName);
            }
            if (item.orders != null) {
                // The amount gets a yuan-sign prefix, matching how the course list shows prices.
                helper.setText(R.id.priceText, "￥" + item.orders.amount);
            }
        }
    }

}
