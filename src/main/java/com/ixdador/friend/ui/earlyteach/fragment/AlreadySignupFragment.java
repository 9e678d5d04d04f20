/*
 * Lists the user's booked courses of one type and reloads them whenever the screen may be stale.
 * newInstance stores the type in the arguments, and doOnCreateView reads it, queues the request
 * and sets up the list. getBookedCourse posts the user id and type, then on success refills the
 * list the adapter was built with and switches between the list and the no-data panel. The same
 * request repeats on resume, when the fragment is shown again, and when the detail screen returns
 * result code 1.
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
import com.ixdador.friend.adapter.earlyteach.AlreadySignAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.BookClassAll;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.OrderClassActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已报名
 */
public class AlreadySignupFragment extends SuperFragment {
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Sent with every request; read from the "type" argument, so the fragment must be created
     * through newInstance or getArguments() returns null.
     */
    int type;
    /**
     * The same instance is passed to the adapter; it is only cleared and refilled, never
     * reassigned.
     */
    public List<BookClassAll> bookClassAllList = new ArrayList<BookClassAll>();
    private RecyclerView recyclerView;
    private AlreadySignAdapter recycleAdapter;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_alreadysignup, null);
        type = getArguments().getInt("type");
        // The request is only queued here; its callback uses recyclerView and llNodata, which the
        // next two lines assign.
        getBookedCourse();
        ButterKnife.bind(this, view);
        initview(view);
        return view;
    }

    public void initview(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.v_commend_recycler);
        recycleAdapter = new AlreadySignAdapter(mContext, bookClassAllList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(recycleAdapter);
        recycleAdapter.setOnItemClickListener(new AlreadySignAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, OrderClassActivity.class);
                // The position indexes the same list the adapter shows, so tapping the first row
                // sends element 0 to the detail screen.
                intent.putExtra("bookClassAll", bookClassAllList.get(position));
                // Request code 1998 is matched in onActivityResult to trigger a reload.
                startActivityForResult(intent, 1998);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getBookedCourse();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getBookedCourse();
        }
    }

    public static AlreadySignupFragment newInstance(int type) {
        AlreadySignupFragment contentFragment = new AlreadySignupFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     *获取已经预约课程
     */
    public void getBookedCourse() {
        Map params = new HashMap();
        params.put("userId", LocalStorageHelper.getUserId());
        params.put("type", type);
        KingsCallBack<List<BookClassAll>> kingsCallBack = new KingsCallBack<List<BookClassAll>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<BookClassAll>> response) {
                // Only responseCode 0 counts as success; any other code leaves the current list
                // untouched and shows responseResult as a toast.
                if (response.responseCode == 0) {
                    // Refilling in place keeps the adapter's data source the same object; an empty
                    // result leaves size 0 and takes the no-data branch.
                    bookClassAllList.clear();
                    bookClassAllList.addAll(response.responseObject);
                    if (bookClassAllList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    showLongToast(response.responseResult);
                }
            }
        };
        RetrofitKingsFactory.getKingsEarlyTeachApi().getBookedCourse(params).enqueue(kingsCallBack);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the detail screen reloads; a cancelled return (result code 0)
        // keeps the list as it is.
        if (requestCode == 1998 && resultCode == 1) {
            getBookedCourse();
        }
    }
}
