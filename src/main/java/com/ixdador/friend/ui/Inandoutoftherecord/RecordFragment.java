/*
 * Shows a paged list of in/out records for a role and opens RecordDetailActivity for a tapped row.
 * getData requests pages of 10 with an optional time range and search text, and appends results to
 * the list that the adapter shares. cPage is shared state: search, pull-down and a completed time
 * range reset it to 1, and each successful response advances it. A time range is only sent once
 * both a start and an end have been picked.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.inandout.RecordItemAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.inandout.Record;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.dialog.AnyTimeDialog;

import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecordFragment extends SuperFragment {

    PullToRefreshListView mRefreshListView;
    private TextView tv_end_time, tv_start_time;
    /**
     * Dates picked in the dialog. mstar and mend hold their formatted strings, and null means no
     * range is sent.
     */
    private Date mStarTime, mEndTime;
    private AnyTimeDialog timeDialog;
    // 数据
    private List<Record> data = new ArrayList<>();
    /**
     * 集合的当前页
     */
    private int cPage = 1;
    private RecordItemAdapter mAdapter;
    private String roleCode;
    private EditText et_search;
    private LinearLayout ll_search;
    private String mstar;
    private String mend;
    /**
     * Search text, re-read from et_search before every request except the first.
     */
    private String content;
    private View mEmptyView;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = inflater.inflate(R.layout.f_record, null);
        // roleCode must be present in the arguments, as newInstance puts it. The equals call below
        // fails if it is missing.
        roleCode = getArguments().getString("roleCode");
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.rv_main);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        et_search = (EditText) view.findViewById(R.id.et_search);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        // The search bar is made visible for every role except "parent".
        if (!roleCode.equals("parent")) {
            ll_search.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = et_search.getText().toString();
                // A new search drops any chosen time range and restarts at page 1, so it searches
                // across all dates.
                cPage = 1;
                mStarTime = null;
                mEndTime = null;
                mstar = null;
                mend = null;
                getData(null, null, content);
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStarTimeDialog(0);
            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStarTimeDialog(1);
            }
        });
        mEmptyView = view.findViewById(R.id.f_msg_sent_llEmptyView);
        // This lookup replaces the one made from rv_main above, so every later use of
        // mRefreshListView refers to p_list.
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.p_list);
        initAdapter();
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onPullDownRefresh() {
                // Pull-down reloads from page 1 but keeps the current range and text.
                cPage = 1;
                content = et_search.getText().toString();
                getData(mstar, mend, content);


            }

            @Override
            public void onPullUpRefresh() {
                // Pull-up keeps cPage, which already points past the last page loaded.
                content = et_search.getText().toString();
                getData(mstar, mend, content);
            }

        });
        mRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The Record and roleCode are sent under the same keys that RecordDetailActivity
                // reads.
                Record item = data.get(position);
                Intent intent = new Intent(mContext, RecordDetailActivity.class);
                intent.putExtra("Record", item);
                intent.putExtra("roleCode", roleCode);
                mContext.startActivity(intent);
            }
        });
        mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshListView.showTips();
        // First load: no range, and content is still null at this point.
        getData(null, null, content);

        return view;
    }

    public static RecordFragment newInstance(String roleCode) {
        RecordFragment contentFragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roleCode", roleCode);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void initAdapter() {
        // The adapter is given the same list instance, so changing data and notifying is enough to
        // refresh the rows.
        mAdapter = new RecordItemAdapter(mContext, data);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
    }

    private void getData(String starTime, String endTime, String content) {
        RetrofitFactory.getWisCamApi().getParentInoutListForApp(WCApplication.getUserDetailInstance().school.schoolId, roleCode,
                starTime, endTime, content, 10, cPage).enqueue(new RetrofitCallBack<RichHttpResponse<List<Record>>>(mContext, "正在加载...") {
            @Override
            public void onResponse(Call<RichHttpResponse<List<Record>>> call, Response<RichHttpResponse<List<Record>>> response) {
                super.onResponse(call, response);
                // Called before the body checks, so the refresh indicator stops even when there is
                // no usable body.
                mRefreshListView.onRefreshComplete();
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode != 0 && response.body().ResponseCode != 8000
                            && !TextUtils.isEmpty(response.body().ResponseResult)) {
                        showShortToast(response.body().ResponseResult);
                    } else if (response.body().ResponseObject != null) {
                        // The empty view is hidden whenever a list arrives, even an empty one.
                        mEmptyView.setVisibility(View.GONE);
                        // Example: a search sets cPage to 1, so this response clears the list,
                        // adds up to 10 rows and sets cPage to 2. The next pull-up then asks for
                        // page 2 and appends it.
                        if (cPage == 1)
                            data.clear();
                        data.addAll(response.body().ResponseObject);
                        cPage++;
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<RichHttpResponse<List<Record>>> call, Throwable t) {
                super.onFailure(call, t);
                // On failure only the indicator stops. The data and cPage stay as they were, so
                // the next pull-up asks for the same page again.
                mRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 显示开始时间对话框
     *
     * @param type 0:开始时间  1：结束时间
     */
    private void showStarTimeDialog(final int type) {
        // One dialog is created and reused. Its title and listener are replaced on every call, so
        // the most recent type handles the selection.
        if (timeDialog == null) {
            timeDialog = new AnyTimeDialog(mContext, "请选择开始时间");
        }
        timeDialog.setTitle(type == 0 ? "请选择开始时间" : "请选择结束时间");
        timeDialog.setOnTimeSelectedListener(new AnyTimeDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelectedClick(Date date) {
                onTimeSelected(type, date);
            }
        });
        timeDialog.show();
    }

    /**
     * 处理选择时间事件
     *
     * @param type 0:开始时间  1：结束时间
     * @param date 选择的时间
     */
    void onTimeSelected(int type, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.format(date);
        // Picking one end of the range only stores it and prompts for the other end. Example: pick
        // the end first and a prompt asks for the start; pick the start next, and both dates are
        // formatted as yyyy-MM-dd HH:mm and page 1 is requested.
        if (type == 0) {
            mStarTime = date;
            if (mEndTime == null) {
                showShortToast("请选择结束时间");
            } else {
                mstar = sdf.format(mStarTime);
                mend = sdf.format(mEndTime);
                cPage = 1;
                content = et_search.getText().toString();
                getData(mstar, mend, content);
            }

        } else {
            mEndTime = date;
            if (mStarTime == null) {
                showShortToast("请选择开始时间");
            } else {
                cPage = 1;
                mstar = sdf.format(mStarTime);
                mend = sdf.format(mEndTime);
                content = et_search.getText().toString();
                getData(mstar, mend, content);
            }
        }

    }
}
