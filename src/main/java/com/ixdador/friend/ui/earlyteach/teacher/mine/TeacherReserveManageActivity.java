/*
 * Lists the course-cancellation requests a teacher has to handle and routes each one to the
 * matching screen. The list is fetched in onResume with the "type" value from the intent and
 * refilled into the list the adapter already holds. A click on a row opens the read-only details
 * for requests with status 2, 3 or 4. Any other status opens the approval screen.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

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

//老师取消约课管理
//老师点击以后查看学生取消约课审核详情信息，整个列表是后台直接返回的数据
public class TeacherReserveManageActivity extends SuperFragmentActivity {
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;

    /**
     * This list instance is handed to the adapter, so the fetch callback refills it in place and
     * notifies rather than replacing it.
     */
    List<ReservedCourse> reservedList = new ArrayList<>();
    CancelReserveHistoryAdapter teacherReserveManageAdapter;

    /**
     * Read from the intent extra "type", defaulting to 0, and sent with every fetch under the key
     * "type".
     */
    private int mType;

    @Override
    protected int getResourceId() {
        return R.layout.f_leavehistory;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("type", 0);
        initTitleBar("取消约课管理");
        initView();
    }

    // 再次进入需要刷新界面。
    @Override
    protected void onResume() {
        // Loading here rather than in afterCreate fetches the list on first show and again after
        // returning from the approval or details screen.
        super.onResume();
        getTeacherReserve();
    }

    public void initView() {
        teacherReserveManageAdapter = new CancelReserveHistoryAdapter(mContext, reservedList, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        vCommendRecycler.setAdapter(teacherReserveManageAdapter);
        teacherReserveManageAdapter.setOnItemClickListener(new CancelReserveHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                ReservedCourse info = reservedList.get(postion);
                //老师回复过取消约课的跳转详情，未回复过的跳转审批界面
                if (info.auditStatus == 2 || info.auditStatus == 3 || info.auditStatus == 4) {
                    Intent intent = new Intent(mContext, TeacherReserveDetailsActivity.class);
                    intent.putExtra("isManager", true);
                    intent.putExtra("ReservedCourse", info);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TeacherPassReserveActivity.class);
                    intent.putExtra("ReservedCourse", info);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public void getTeacherReserve() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", mType);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getTeacherReserve(map)
                .enqueue(new KingsCallBack<List<ReservedCourse>>(mContext,
                        "正在加载", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<ReservedCourse>> lr) {
                        if (lr.responseCode == 0) {
                            // Clearing before copying keeps repeated onResume reloads from
                            // stacking duplicate rows.
                            reservedList.clear();
                            for (int i = 0; i < lr.responseObject.size(); i++) {
                                reservedList.add(lr.responseObject.get(i));
                            }
                            teacherReserveManageAdapter.notifyDataSetChanged();
                        } else {
                            showLongToast(lr.responseResult);
                        }
                    }
                });
    }
}
