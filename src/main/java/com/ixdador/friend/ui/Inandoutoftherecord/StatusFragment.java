/*
 * Shows the list of student in/out statuses for a role and opens ApplyActivity for a tapped item.
 * The list is fetched again on every onResume and fully replaces the contents of the list that the
 * adapter shares. The role code comes from the arguments set by newInstance and is sent with the
 * current user's school id.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.inandout.StatusAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.inandout.TransferStatus;
import com.ixdador.friend.ui.SuperFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 学生进出状态
 */

public class StatusFragment extends SuperFragment {

    RecyclerView mRvMain;

    private StatusAdapter mAdapter;
    /**
     * The same list instance is handed to StatusAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<TransferStatus> data = new ArrayList<>();
    private String roleCode;


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = inflater.inflate(R.layout.f_inandout_status, null);
        mRvMain = (RecyclerView) view.findViewById(R.id.rv_main);
        // Read from the arguments written by newInstance; it is used for the request and passed on
        // to ApplyActivity.
        roleCode = getArguments().getString("roleCode");
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load also happens here, not in doOnCreateView, so returning from ApplyActivity
        // fetches the list again.
        getData(roleCode);
    }

    public static StatusFragment newInstance(String roleCode) {
        StatusFragment contentFragment = new StatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roleCode", roleCode);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void initAdapter() {
        // The layout manager is set before the adapter so the RecyclerView can lay out rows once
        // the data arrives.
        mRvMain.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StatusAdapter(data);
        mRvMain.setAdapter(mAdapter);
        mAdapter.setLisener(new StatusAdapter.OnclickLisener() {
            @Override
            public void itemClick(TransferStatus item) {
                // The tapped item and the role code are passed as extras to ApplyActivity.
                Intent intent = new Intent(mContext, ApplyActivity.class);
                intent.putExtra("TransferStatus", item);
                intent.putExtra("roleCode", roleCode);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取根据角色查询学生进出状态数据列表
     *
     * @param roleCode 角色code
     */
    private void getData(String roleCode) {
        // A single unpaged request returns the whole status list for the role.
        RetrofitFactory.getWisCamApi().getStatusListByRoleCodeForApp(WCApplication.getUserDetailInstance().school.schoolId, roleCode).enqueue(new RetrofitCallBack<RichHttpResponse<List<TransferStatus>>>(mContext, "正在加载...") {
            @Override
            public void onResponse(Call<RichHttpResponse<List<TransferStatus>>> call, Response<RichHttpResponse<List<TransferStatus>>> response) {
                super.onResponse(call, response);
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode != 0 && response.body().ResponseCode != 8000
                            && !TextUtils.isEmpty(response.body().ResponseResult)) {
                        // An error message is shown as a toast, and the previous list stays on
                        // screen.
                        showShortToast(response.body().ResponseResult);
                    } else if (response.body().ResponseObject != null) {
                        // Clearing before adding makes each response replace the whole list
                        // instead of adding to it.
                        data.clear();
                        data.addAll(response.body().ResponseObject);
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

}
