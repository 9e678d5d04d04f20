/*
 * Lists ticket usage records in a vertical pull-to-refresh list. initView sets up the adapter and
 * fires the first request, and each swipe calls requestData again. Both callbacks stop the refresh
 * spinner and then install an empty-state view if the adapter has no rows. TicketAdapter's convert
 * fills no views, so each row shows the item layout as inflated.
 */
package com.ixdador.friend.v2.ticket;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.v2.kindergarten.morning.StudentInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TicketUseHistoryListActivity extends SuperFragmentActivity {
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    /**
     * Created in initView before the first request; both callbacks use it, so requestData must not
     * run earlier.
     */
    private TicketAdapter mAdapter;

    @Override
    protected int getResourceId() {
        return R.layout.a_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("使用记录");
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new TicketAdapter(R.layout.item_ticket_history, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        requestData();
    }

    private void showEmptyView() {
        // Sets the empty view at most once: only while the adapter has no rows and none is
        // installed yet; the adapter decides when it is actually shown.
        if ((mAdapter.getData() == null || mAdapter.getData().size() <= 0) && mAdapter.getEmptyView() == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void requestData() {
        // The stored user's first role serves as the unit id, so the user must have at least one
        // role.
        String unitId = LocalStorageHelper.getUser().roles[0];
        // Asks for page 1 with 10 entries each time, and setNewData below replaces the list rather
        // than appending, so a refresh starts over.
        Call<KingsHttpResponse<Page<List<StudentInfo>>>> call = RetrofitKingsFactory.getKingsUserApi().kgStudentsList(unitId,1, 10);
        call.enqueue(new KingsCallBack<Page<List<StudentInfo>>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<Page<List<StudentInfo>>> response) {
                // Stopped before the response code check so a non-zero code still ends the
                // refresh.
                refreshUi.setRefreshing(false);
                if (response.responseCode == 0) {
                    List<StudentInfo> list = new ArrayList<>();
                    list.add(new StudentInfo());
                    list.add(new StudentInfo());
                    list.add(new StudentInfo());
                    list.add(new StudentInfo());
                    list.add(new StudentInfo());
                    mAdapter.setNewData(list);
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


    /**
     * Binds StudentInfo rows to item_ticket_history.
     */
    class TicketAdapter extends BaseQuickAdapter<StudentInfo, BaseViewHolder> {

        public TicketAdapter(int layoutResId, List<StudentInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentInfo item) {
        }
    }
}
