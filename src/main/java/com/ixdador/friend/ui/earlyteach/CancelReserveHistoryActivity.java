/*
 * Lists the user's cancelled course bookings. afterCreate reads the "type" extra and enqueues a
 * request with status 2 and that type. It then builds the vertical RecyclerView and its adapter
 * over reservedList. When the response arrives, its items are appended to that list and the
 * adapter is notified. An empty result shows the no-data layout instead of the list.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.adapter.CancelReserveHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消预约历史记录
 */
public class CancelReserveHistoryActivity extends SuperFragmentActivity {
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    CancelReserveHistoryAdapter cancelReserveHistoryAdapter;
    /**
     * Shared with the adapter: onSuccess appends to this same instance, so replacing it would
     * leave the adapter showing the old list.
     */
    List<ReservedCourse> reservedList = new ArrayList<>();
    /**
     * Taken from the "type" extra, default 0, and sent unchanged as the request's type parameter.
     */
    private int mType;
    @Override
    protected int getResourceId() {
        return R.layout.f_leavehistory;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent=getIntent();
        mType=intent.getIntExtra("type",0);
        initTitleBar("取消约课历史");
        // The request is only enqueued here; initview runs right after and creates the adapter
        // that onSuccess later notifies.
        getBookedCourseHistory();
        initview();
    }
    public void initview() {
        cancelReserveHistoryAdapter = new CancelReserveHistoryAdapter(mContext, reservedList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        vCommendRecycler.setAdapter(cancelReserveHistoryAdapter);
    }

    /**
     * 预约历史
     */
    public void getBookedCourseHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", 2);//取消
        map.put("type", mType);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getReservedCourse(map).enqueue(new KingsCallBack<List<ReservedCourse>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ReservedCourse>> response) {
                // A null list is handled like a failed response: only the server message is shown
                // and neither view's visibility changes.
                if (response.responseCode == 0 && response.responseObject != null) {
                    if (response.responseObject.size() == 0) {
                        llNodata.setVisibility(View.VISIBLE);
                        vCommendRecycler.setVisibility(View.GONE);
                    } else {
                        // Items are appended to what reservedList already holds, so each further
                        // call of getBookedCourseHistory adds rows rather than replacing them.
                        for (int i = 0; i < response.responseObject.size(); i++) {
                            reservedList.add(response.responseObject.get(i));
                        }
                        llNodata.setVisibility(View.GONE);
                        vCommendRecycler.setVisibility(View.VISIBLE);
                        cancelReserveHistoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
