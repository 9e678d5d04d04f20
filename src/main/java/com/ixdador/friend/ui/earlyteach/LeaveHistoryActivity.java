/*
 * Lists the user's leave records for one type value taken from the intent. afterCreate queues the
 * history request, then initview attaches an adapter over leaveHistoryList. The callback replaces
 * the list contents and then either refreshes the adapter or swaps the recycler for the no-data
 * panel. Tapping a row opens LeaveDetailsActivity with that record's id.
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
import com.ixdador.friend.bean.course.LeaveHistory;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.adapter.LeaveHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveHistoryActivity extends SuperFragmentActivity
{

    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    /**
     * Shared with LeaveHistoryAdapter by reference, so it is changed in place and not reassigned.
     */
    List<LeaveHistory> leaveHistoryList = new ArrayList<>();
    LeaveHistoryAdapter leaveHistoryAdapter;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private int mType;

    @Override
    protected int getResourceId()
    {
        return R.layout.f_leavehistory;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        // Defaults to 0 when absent and is sent unchanged as the type query value.
        mType = getIntent().getIntExtra("type", 0);
        initTitleBar("我的请假");
        getLeaveHistory();
        initview();
    }

    public void initview()
    {
        leaveHistoryAdapter = new LeaveHistoryAdapter(mContext, leaveHistoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(leaveHistoryAdapter);

        leaveHistoryAdapter.setOnItemClickListener(new LeaveHistoryAdapter.OnItemClickListener()
        {
            @Override
            public void onClick(int position)
            {
                Intent intent = new Intent(mContext, LeaveDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes leaveHistoryList directly, so it matches the row only while
                // the adapter shows this same list.
                bundle.putInt("id", leaveHistoryList.get(position).id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }


    public void getLeaveHistory()
    {
        // A raw map of query values for the request; only type is set here.
        Map map = new HashMap();
        //请假记录
        map.put("type", mType);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getLeaveHistory(map).enqueue(new KingsCallBack<List<LeaveHistory>>(mContext, "正在加载", false)
        {
            @Override
            protected void onSuccess(KingsHttpResponse<List<LeaveHistory>> response)
            {
                if (response.responseCode == 0)
                {
                    // Clearing before addAll makes each successful load replace the earlier
                    // results instead of appending to them.
                    leaveHistoryList.clear();
                    leaveHistoryList.addAll(response.responseObject);
                    // An empty result hides the recycler and shows the no-data panel. Otherwise
                    // the panel is hidden and the adapter is redrawn from the refilled list.
                    if(response.responseObject.size()==0)
                    {
                        vCommendRecycler.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llNodata.setVisibility(View.GONE);
                        vCommendRecycler.setVisibility(View.VISIBLE);
                        leaveHistoryAdapter.notifyDataSetChanged();
                    }
                } else
                {
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
