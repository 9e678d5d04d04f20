/*
 * Shows a teacher the children's leave requests in a vertical list and opens a detail screen for
 * the tapped one. afterCreate starts the request before initView builds the adapter. The adapter
 * is given the same list objects that the callback later fills, and the callback calls
 * notifyDataSetChanged, so rows appear once the data arrives. Six parallel lists each hold one
 * field per request and stay aligned by index. idlist is not passed to the adapter; it is read
 * only to forward the tapped entry's id.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.LeaveHistory;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.adapter.TeacherLeaveManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherChildLeaveActivity extends SuperFragmentActivity {
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    TeacherLeaveManageAdapter teacherLeaveManageAdapter;
    /**
     * Parallel lists: index i in every list describes the same leave entry, appended in the order
     * the server returns them.
     */
    List<String> classnamelist = new ArrayList<>();
    List<Integer> classstatelist = new ArrayList<>();
    List<String> timelist = new ArrayList<>();
    List<String> reasonlist = new ArrayList<>();
    List<String> childnamelist = new ArrayList<>();
    /**
     * Used only by the click handler; an adapter position maps directly to an index here.
     */
    List<Integer> idlist = new ArrayList<>();

    @Override
    protected int getResourceId() {
        return R.layout.f_leavehistory;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("宝宝请假管理");
        // The call is asynchronous, and its callback uses teacherLeaveManageAdapter, which
        // initView creates right after this line.
        getTeacherLeave();
        initView();
    }

    public void initView() {
        teacherLeaveManageAdapter = new TeacherLeaveManageAdapter(mContext, classnamelist, classstatelist, timelist, reasonlist, childnamelist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(teacherLeaveManageAdapter);
        /**
         * 点击事件
         */
        teacherLeaveManageAdapter.setOnItemClickListener(new TeacherLeaveManageAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, TeacherLeaveDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the entry's id as an int under the key "id".
                bundle.putInt("id", idlist.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }


    /**
     * 老师端查询请假
     */
    public void getTeacherLeave() {
        Map map = new HashMap();
        // The request map carries the single entry type = 0.
        map.put("type", 0);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getTeacherLeave(map)
                .enqueue(new KingsCallBack<List<LeaveHistory>>(mContext, "正在加载", false) {

                    @Override
                    protected void onSuccess(KingsHttpResponse<List<LeaveHistory>> response) {
                        // Code 0 counts as success; any other code shows the server's
                        // responseResult as a long toast and leaves the lists unchanged.
                        if (response.responseCode == 0) {
                            // Entries are appended to whatever the lists already hold; nothing
                            // clears them first.
                            for (int i = 0; i < response.responseObject.size(); i++) {
                                classnamelist.add(response.responseObject.get(i).theme);
                                classstatelist.add(response.responseObject.get(i).status);
                                timelist.add(response.responseObject.get(i).applyTime);
                                reasonlist.add(response.responseObject.get(i).reason);
                                childnamelist.add(response.responseObject.get(i).childName);
                                idlist.add(response.responseObject.get(i).id);
                            }
                            teacherLeaveManageAdapter.notifyDataSetChanged();
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }


}
