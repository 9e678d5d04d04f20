/*
 * Shows the user's gold balance at the top and a paged, pull-to-refresh list of gold history below
 * it, plus three tiles that open text screens. doOnCreate binds the views, then initView builds
 * the list and requests the first history page, and getGoldInfo fetches the balance separately.
 * The page field is shared by the load-more listener, the refresh listener and the requestData
 * callbacks. It is raised before each load-more request and set back by one when a later page
 * fails. A response for page 0 replaces the list, and any other page is appended.
 */
package com.ixdador.friend.ui.mine.gold;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.GoldHistoryAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.bean.http.RichPagingBody;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.gold.WalletGoldHistory;
import com.ixdador.friend.pojo.gold.WalletGoldInfo;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.List;

/**
 * 国王金币的详情
 */
public class GoldDetailActivity extends SuperFragmentActivity {

    @BindView(R.id.tvMinCoin)
    TextView tvMinCoin;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    private GoldHistoryAdapter mAdapter;

    /**
     * Sent with every history request, and also the load-more threshold: another page is only
     * requested while the list holds at least this many items.
     */
    private int pageSize = 10; //每页显示条数
    /**
     * Index of the last requested page. initView sets it to 0 before the first request, so page 0
     * is the first page and this starting value of 1 is never sent.
     */
    private int page = 1; //页数

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_gold_detail);
        // Must follow setContentView so the bound views exist; initView relies on recyclerView and
        // refreshUi.
        ButterKnife.bind(this);

        initTitleBar("国王金币");

        initView();

        getGoldInfo();
    }

    /**
     * 初始化View
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; the first history response fills it through setNewData.
        mAdapter = new GoldHistoryAdapter(R.layout.item_gold_history, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageSize 10 and 7 items, load-more ends without a request. With 10 items,
                // page goes from 0 to 1 and page 1 is requested.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() >= pageSize) {
                    page++;
                    requestData(page);
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, recyclerView);

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes the response replace the list instead of appending to
                // it.
                page = 0;
                requestData(page);
            }
        });

        page = 0;
        requestData(page);
    }

    //获取金币详情
    private void getGoldInfo() {
        RetrofitKingsFactory.getKingsUserApi().getGoldInfo().enqueue(new KingsCallBack<WalletGoldInfo>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<WalletGoldInfo> response) {
                // A non-zero code leaves the balance text as it was.
                if (response.responseCode == 0) {
                    WalletGoldInfo goldInfo = response.responseObject;
                    // Concatenating with "" turns the value into text, so TextView's String
                    // overload is used rather than setText(int), which expects a resource id.
                    tvMinCoin.setText("" + goldInfo.gold);
                }
            }
        });
    }

    //获取历史记录
    private void requestData(final int page) {
        RichPagingBody body = new RichPagingBody();
        body.page = page;
        body.pageSize = pageSize;
        RetrofitKingsFactory.getKingsUserApi().goldHistory(body).enqueue(new KingsCallBack<Page<List<WalletGoldHistory>>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<Page<List<WalletGoldHistory>>> response) {
                // The refresh spinner stops on every response, whatever its code.
                refreshUi.setRefreshing(false);
                if (response.responseCode == 0) {
                    List<WalletGoldHistory> dataList = response.responseObject.content;
                    if (page == 0) {
                        mAdapter.setNewData(dataList);
                    } else {
                        mAdapter.addData(dataList);
                        mAdapter.loadMoreComplete();
                    }
                    // Example: totalElements 23, pages 0, 1 and 2 bring 10, 10 and 3 items, so the
                    // list reaches 23 and load-more is ended.
                    if (mAdapter.getData() != null && mAdapter.getData().size() >= response.responseObject.totalElements) {
                        mAdapter.loadMoreEnd(true);
                    }
                } else if (page != 0) {
                    // Rolls the field back so the next load-more asks for the same page. If page 2
                    // fails, the field becomes 1 and the next scroll raises it to 2 again.
                    GoldDetailActivity.this.page = page - 1;
                    mAdapter.loadMoreComplete();
                }
                // Runs after every outcome, so an empty first load still gets the empty view.
                showEmptyView();
            }

            @Override
            protected void onError() {
                refreshUi.setRefreshing(false);
                // A network error gets the same rollback as a non-zero response code.
                if (page != 0) {
                    GoldDetailActivity.this.page = page - 1;
                    mAdapter.loadMoreComplete();
                }
                showEmptyView();
            }
        });
    }

    private void showEmptyView() {
        // Inflates the empty view only once; after that, getEmptyView is non-null and the adapter
        // keeps reusing the same view.
        if ((mAdapter.getData() == null || mAdapter.getData().size() <= 0) && mAdapter.getEmptyView() == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Each tile opens EmptyActivity with a title extra. The rule and exchange tiles also pass
     * fixed content text, and the record tile passes only the title.
     */
    @OnClick({R.id.layout_gold_rule, R.id.layout_gold_shopping, R.id.layout_gold_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_gold_rule: //金币规则
                Intent intentGoldRule = new Intent(mContext, EmptyActivity.class);
                intentGoldRule.putExtra("title", "金币规则");
                intentGoldRule.putExtra("content", "注册、完善资料、每日签到、分享APP、分享新闻、分享探索馆内容以及将您的意见反馈给我们，上述操作都可以获取国王金币。" +
                        "\n积累的国王金币越多，越有机会获得大惊喜哦~");
                startActivity(intentGoldRule);
                break;
            case R.id.layout_gold_shopping: //金币兑换
                Intent intentGoldShopping = new Intent(mContext, EmptyActivity.class);
                intentGoldShopping.putExtra("title", "金币兑换");
                intentGoldShopping.putExtra("content", "请先积累金币哦\n"+
                        "注册、完善资料、每日签到、点赞、分享内容、意见反馈等操作都可以获取国王金币。" +
                        "\n积累的国王金币越多，越有机会获得大惊喜哦~");
                startActivity(intentGoldShopping);
                break;
            case R.id.layout_gold_record: //兑换记录
                Intent intentGoldRecord = new Intent(mContext, EmptyActivity.class);
                intentGoldRecord.putExtra("title", "兑换记录");
                startActivity(intentGoldRecord);
                break;
        }
    }
}
