/*
 * Lists reservations the user has cancelled, reusing the leave-history layout. afterCreate queues
 * a reserved-course query with status 2 and the intent's type, then initview attaches an adapter
 * over reservedList. The callback appends the returned courses and toggles between the recycler
 * and the no-data panel. Tapping a row opens TeacherReserveDetailsActivity with the full
 * ReservedCourse object as an extra.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherReserveDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCancelReserveHistoryActivity extends SuperFragmentActivity
{
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Owned here and read by CancelReserveHistoryAdapter through the same reference, so updates
     * must change this list and then call notify.
     */
    List<ReservedCourse> reservedList = new ArrayList<>();
    CancelReserveHistoryAdapter cancelReserveHistoryAdapter;

    private int mType;

    @Override
    protected int getResourceId()
    {
        return R.layout.f_leavehistory;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        // Defaults to 0 when the extra is missing and is sent as the type query value.
        mType = getIntent().getIntExtra("type", 0);
        initTitleBar("我的取消约课");
        getBookedCourseHistory();
        initview();
    }

    public void initview()
    {
        cancelReserveHistoryAdapter = new CancelReserveHistoryAdapter(mContext, reservedList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(cancelReserveHistoryAdapter);

        cancelReserveHistoryAdapter.setOnItemClickListener(new CancelReserveHistoryAdapter.OnItemClickListener()
        {
            @Override
            public void onClick(int position)
            {
                ReservedCourse info = reservedList.get(position);
                Intent intent = new Intent(mContext, TeacherReserveDetailsActivity.class);//早教
                // The whole course object is passed under the key ReservedCourse, so the row's
                // data travels with the intent rather than just an id.
                intent.putExtra("ReservedCourse", info);
                mContext.startActivity(intent);
            }
        });
    }

    public void getBookedCourseHistory()
    {
        // A raw map of query values; its status and type entries select which reservations come
        // back.
        Map map = new HashMap();
        //取消约课
        map.put("status", 2);
        map.put("type", mType);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getReservedCourse(map).enqueue(new KingsCallBack<List<ReservedCourse>>(mContext, "正在加载", false)
        {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ReservedCourse>> response)
            {
                // Both a zero code and a non-null list are required; otherwise the server's
                // responseResult is shown and the list stays as it was.
                if (response.responseCode == 0 && response.responseObject != null)
                {
                    // Results are appended, so reservedList holds its earlier contents plus each
                    // returned course; on a fresh activity it starts empty.
                    for (int i = 0; i < response.responseObject.size(); i++)
                    {
                        reservedList.add(response.responseObject.get(i));
                    }
                    // Emptiness is judged by this response's size, not by reservedList, and the
                    // adapter is notified only in the non-empty branch.
                    if (response.responseObject.size() == 0)
                    {
                        vCommendRecycler.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                    } else
                    {
                        llNodata.setVisibility(View.GONE);
                        vCommendRecycler.setVisibility(View.VISIBLE);
                        cancelReserveHistoryAdapter.notifyDataSetChanged();
                    }
                } else
                {
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
