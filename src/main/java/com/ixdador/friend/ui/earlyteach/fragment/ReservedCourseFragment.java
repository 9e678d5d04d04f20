/*
 * Shows the reserved courses of one type and opens a detail screen for the tapped course. The type
 * comes from the arguments and goes into both the list request and the adapter. The list is
 * fetched when the view is created, again on every onResume, and whenever the fragment is shown
 * after being hidden. Each successful response refills reservedCourseList in place and switches
 * between the recycler and the no-data view.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.ReservedCourseAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.ReservedCourseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已经预约的
 */
public class ReservedCourseFragment extends SuperFragment {

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private RecyclerView recyclerView;
    private ReservedCourseAdapter recycleAdapter;
    int type;
    List<ReservedCourse> reservedCourseList = new ArrayList<>();

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_alreadysignup, null);
        Bundle bundle = getArguments();
        // Read first because getReservedCourse sends it in the request map.
        type = bundle.getInt("type");
        // The request is enqueued before ButterKnife.bind and initview. Its callback uses
        // llNodata, recyclerView and recycleAdapter, which those two calls set.
        getReservedCourse();
        ButterKnife.bind(this, view);
        initview(view);
        return view;
    }

    public void initview(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.v_commend_recycler);
        // This is the list the response callback clears and refills; the field is never pointed at
        // a new list.
        recycleAdapter = new ReservedCourseAdapter(mContext, reservedCourseList, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(recycleAdapter);

        recycleAdapter.setOnItemClickListener(new ReservedCourseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, ReservedCourseActivity.class);
                intent.putExtra("reservedCourse", reservedCourseList.get(position));
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        getReservedCourse();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads when a hide/show transaction makes the fragment visible again, since onResume
        // does not run for that.
        if (!hidden) {
            getReservedCourse();
        }
    }


    public static ReservedCourseFragment newInstance(int type) {
        ReservedCourseFragment contentFragment = new ReservedCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void getReservedCourse() {
        Map map = new HashMap<>();
        // Status is always 1; type is the fragment's type read from the arguments.
        map.put("status", 1);
        map.put("type", type);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getReservedCourse(map)
                .enqueue(new KingsCallBack<List<ReservedCourse>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ReservedCourse>> response) {
                if (response.responseCode == 0) {
                    // Cleared and refilled in place, so the adapter and the click listener keep
                    // working on the same list. For example, 3 courses arriving after 5 leave
                    // exactly 3 entries.
                    reservedCourseList.clear();
                    reservedCourseList.addAll(response.responseObject);
                    // An empty result hides the recycler and shows the no-data view; otherwise the
                    // reverse happens and the adapter is notified.
                    if (response.responseObject.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any non-zero code keeps the previous list and shows responseResult.
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
