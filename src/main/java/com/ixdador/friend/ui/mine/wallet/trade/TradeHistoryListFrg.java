/*
 * Paged list of wallet history, fetched ten records at a time. Each page is appended to
 * walletHistoryList, which the adapter shares, so a refresh shows the new rows. When the user
 * scrolls to the last row and the list comes to rest, the next page is requested, but only if the
 * previous request left more pages expected. Tapping a row turns the record into JSON inside a URI
 * and hands it to mListener, whose handler opens the detail screen.
 */
package com.ixdador.friend.ui.mine.wallet.trade;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.TradeAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.wallet.WalletHistory;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeHistoryListFrg extends SuperFragment {
    /**
     * The hosting activity routes clicks by this value, which is carried as the URI fragment.
     */
    public static final String CLASS_NAME = "MsgPackageListMineFrg";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private Uri.Builder uriBuilder;
    private List<WalletHistory> walletHistoryList = new ArrayList<>();
    private Role mRole;
    private TradeAdapter tradeAdapter;
    private Unbinder unbinder;
    /**
     * Means "another page may exist and no request is in flight". It is cleared before each fetch
     * and set again only by a full page or an error.
     */
    private boolean isLoadingMore;
    /**
     * Updated only while scrolling downward and read when scrolling stops.
     */
    private int lastVisiablePosition;
    /**
     * The next page to request. It starts at 0 and advances only after a successful response.
     */
    private int mPage = 0; // 页码

    public static TradeHistoryListFrg newInstance() {
        return new TradeHistoryListFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_msg_package_list1, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The builder is reused for every click, with its query reset each time.
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        ((SuperFragmentActivity) mContext).initTitleBar("交易记录");
        initAdapter();
        initRecyclerView();
        // When the view is rebuilt after returning from the detail screen, the records are already
        // held, so refetching would duplicate them.
        if (walletHistoryList.isEmpty()) {
            getDataList(mPage);
        }
    }


    private void initAdapter() {
        // The empty view is inflated against the list's parent for layout params but is not
        // attached to it.
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvList.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "当前没有交易记录");
        // The adapter wraps the same list object, so addAll followed by notifyDataSetChanged is
        // enough to update the rows.
        tradeAdapter = new TradeAdapter(this.walletHistoryList);
        tradeAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initRecyclerView() {
        HorizontalDividerItemDecoration dividerItemDecoration= new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.divider))
                .sizeResId(R.dimen.dev_dip_05)
                .build();
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(tradeAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // clearQuery stops earlier clicks from leaving extra "trade" parameters on the
                // URI.
                uriBuilder
                        .clearQuery()
                        .appendQueryParameter("trade", GsonHelper.toJson(walletHistoryList.get(position)));
                mListener.onFragmentInteraction(uriBuilder.build());
            }
        });

        //上拉监听
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls never move the load trigger.
                if (dy > 0) {
                    lastVisiablePosition = ((LinearLayoutManager) recyclerView
                            .getLayoutManager())
                            .findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: a full page of 10 rows sets isLoadingMore. When the last visible
                // position reaches 9, 9 + 1 equals the count of 10, so page 1 is requested once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        ((lastVisiablePosition + 1) == tradeAdapter.getItemCount()) &&
                        isLoadingMore) {
                    // The flag is cleared first so that repeated idle events do not send duplicate
                    // requests for the same page.
                    isLoadingMore = false;
                    getDataList(mPage);
                }
            }
        });

    }


    private void getDataList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // This page size must match the 10 used below to decide whether more pages exist.
        map.put("pageSize", 10);
        RetrofitKingsFactory.getKingsWalletApi()
                .getWalletHistory(map)
                .enqueue(new KingsCallBack<List<WalletHistory>>(mContext, "正在查询历史记录...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<WalletHistory>> response) {
                        // A response code of 0 with a non-null list is treated as success.
                        if (response.responseCode == 0 && response.responseObject != null) {
                            walletHistoryList.addAll(response.responseObject);
                            tradeAdapter.notifyDataSetChanged();
                            mPage++;
                            // A short page ends paging. For example, 7 records set the flag to
                            // false, while exactly 10 keep it true.
                            isLoadingMore = response.responseObject.size() >= 10;
                        } else {
                            // After an error the flag is set again and mPage is unchanged, so
                            // scrolling to the end retries the same page.
                            isLoadingMore = true;
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }


}
