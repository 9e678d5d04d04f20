/*
 * Shows the user's leave history as a vertical list, with a no-data layout when the server returns
 * no entries. afterCreate sets the title, enqueues the history request and builds the adapter over
 * three parallel lists: course name, status and reason. When the request succeeds, the callback
 * appends one value to each list per returned record, then either swaps in the no-data view or
 * refreshes the adapter. Index i in each list describes the same record, so the three lists must
 * always grow together.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.LeaveHistory;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.adapter.MyLeaveHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLeaveActivity extends SuperFragmentActivity {
    MyLeaveHistoryAdapter myLeaveHistoryAdapter;
    /**
     * Parallel to classstate and reason: entry i of each comes from the same LeaveHistory record.
     */
    List<String> classname = new ArrayList<>();
    List<Integer> classstate = new ArrayList<>();
    List<String> reason = new ArrayList<>();
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @Override
    protected int getResourceId() {
        return R.layout.f_leavehistory;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的请假");
        // The request is only enqueued here, and its result arrives through the callback later, so
        // initview still builds the adapter and layout manager before any rows are appended.
        getLeaveHistory();
        initview();
    }
    public void initview(){
        // The adapter receives the same three list objects that onSuccess later appends to, and no
        // new adapter is created after the response arrives.
        myLeaveHistoryAdapter=new MyLeaveHistoryAdapter(mContext,classname,classstate,reason);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(myLeaveHistoryAdapter);
    }
    public void getLeaveHistory(){
        // The raw map is the request body and holds a single "type" entry of 0.
        Map map = new HashMap();
        map.put("type",0);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getLeaveHistory(map).enqueue(new KingsCallBack<List<LeaveHistory>>(mContext,"正在加载",false) {

            @Override
            protected void onSuccess(KingsHttpResponse<List<LeaveHistory>> response) {
                // The lists are filled only when the code is 0 and the object is non-null; any
                // other response shows responseResult as a long toast and leaves the list empty.
                if (response.responseCode==0&&response.responseObject!=null){
                    // Entries are appended, never replaced; for example, two returned records give
                    // each list two more entries at the same indexes.
                    for (int i =0;i<response.responseObject.size();i++){
                        classname.add(response.responseObject.get(i).categoryName);
                        classstate.add(response.responseObject.get(i).status);
                        reason.add(response.responseObject.get(i).reason);
                    }
                    // An empty but non-null result hides the RecyclerView and shows llNodata; one
                    // or more records show the list and notify the adapter so it redraws with the
                    // appended rows.
                    if (response.responseObject.size()==0){
                        vCommendRecycler.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                    }else {
                        llNodata.setVisibility(View.GONE);
                        vCommendRecycler.setVisibility(View.VISIBLE);
                        myLeaveHistoryAdapter.notifyDataSetChanged();
                    }
                }else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
