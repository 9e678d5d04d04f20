/*
 * Shows a paged list of patrol logs for the logged-in user's school, filtered by an optional date
 * range and search text. The filter state lives in fields that every load reads: startTime and
 * endTime are formatted strings, mStartDate and mEndDate are the matching Dates used only for
 * ordering checks, content holds the search text, and page is the next page to request.
 * Pull-to-refresh, search, the "all" button and onResume set page to 1 before loading, and each
 * load clears the list first when page is 1. Load-more keeps page unchanged, so its results are
 * appended to the list.
 */
package com.ixdador.friend.ui.patrol.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolLogAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.patrol.PatrolLog;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.patrol.PatrolAddLogActivity;
import com.ixdador.friend.widget.dialog.TimePickDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class PatrolLogFragment extends SuperFragment {
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.et_search)
    EditText et_search;
    RecyclerView rv_main;
    RefreshLayout refreshLayout;
    private TimePickDialog mStarTimeDialog;
    private TimePickDialog mEndTimeDialog;
    /**
     * A date formatted as yyyy-MM-dd, or null while no date has been picked; it is passed as-is to
     * the log request.
     */
    private String startTime;
    private String endTime;
    private String content;
    /**
     * Kept only so each date dialog can reject a date on the wrong side of the other one.
     */
    private Date mStartDate;
    private Date mEndDate;


    private PatrolLogAdapter mAdapter;
    /**
     * Next page to fetch. A first load requests 1 and, if the response has data, moves page to 2,
     * so load-more then asks for 2, then 3.
     */
    private int page = 1;
    /**
     * The same list instance is passed to the adapter, so it is only ever cleared and refilled in
     * place and then announced with notifyDataSetChanged.
     */
    private List<PatrolLog> dataList = new ArrayList<>();


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_patrol_log, null);
        ButterKnife.bind(this, view);
        // Must be assigned before initAdapter, which reads rv_main's parent to inflate the empty
        // view.
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        initAdapter();
        initRefreshLayout();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from PatrolAddLogActivity, drops all filters, resets
        // the labels and reloads from page 1.
        startTime = null;
        endTime = null;
        content = null;
        mStartDate = null;
        mEndDate = null;
        tv_start_time.setText("开始时间");
        tv_end_time.setText("结束时间");
        et_search.setText("");
        page = 1;
        getPatrolRecordByUserId(startTime, endTime, content);
    }

    @OnClick(R.id.tv_start_time)
    void chooseStarTime() {
        showStartTimeDialog();
    }

    @OnClick(R.id.tv_end_time)
    void chooseEndTime() {
        showEndTimeDialog();
    }

    @OnClick(R.id.iv_add)
    void AddLog() {
        startActivity(PatrolAddLogActivity.class);
    }

    @OnClick(R.id.tv_search)
    void onSearch() {
        // An empty box yields an empty string rather than null, and that empty string is what gets
        // sent.
        content = et_search.getText().toString();
        page = 1;
        // A range is valid only if it is fully set or fully unset; with only one side chosen, a
        // toast asks for the time and no request is made.
        if ((startTime == null && endTime == null) || (startTime != null && endTime != null)) {
            getPatrolRecordByUserId(startTime, endTime, content);
        } else {
            showShortToast("请选择时间");
        }

    }

    @OnClick(R.id.tv_type)
    void onAll() {
        // Applies the same reset as onResume: it clears the filters and texts, then reloads page
        // 1.
        startTime = null;
        endTime = null;
        content = null;
        mStartDate = null;
        mEndDate = null;
        tv_start_time.setText("开始时间");
        tv_end_time.setText("结束时间");
        et_search.setText("");
        page = 1;
        getPatrolRecordByUserId(startTime, endTime, content);

    }

    private void showStartTimeDialog() {
        // Each dialog is created once and reused; its listener reads mEndDate or mStartDate at
        // selection time, so it always checks against the current other bound.
        if (mStarTimeDialog == null) {
            mStarTimeDialog = new TimePickDialog(mContext);
            mStarTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // A start equal to the end passes, because only an end strictly before the
                    // chosen date is rejected; a rejected pick leaves the previous start
                    // untouched.
                    if (null == mEndDate || !mEndDate.before(date)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        startTime = sdf.format(date);
                        mStartDate = date;
                        tv_start_time.setText(startTime);
                    } else {
                        showShortToast("开始时间应早于结束时间");
                    }
                }
            });
        }
        mStarTimeDialog.show();
    }

    private void showEndTimeDialog() {
        if (mEndTimeDialog == null) {
            mEndTimeDialog = new TimePickDialog(mContext);
            mEndTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // Mirrors the start check: the end may equal the start, but it may not fall
                    // before it.
                    if (null == mStartDate || !mStartDate.after(date)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        endTime = sdf.format(date);
                        mEndDate = date;
                        tv_end_time.setText(endTime);
                    } else {
                        showShortToast("结束时间应晚于开始时间");
                    }
                }
            });
        }
        mEndTimeDialog.show();

    }

    private void initAdapter() {
        mAdapter = new PatrolLogAdapter(dataList);
        // Inflated against rv_main's parent for layout params, without being attached, so the
        // adapter can show it when dataList is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 1, while load-more below leaves page as the last
                // success set it.
                page = 1;
                getPatrolRecordByUserId(startTime, endTime, content);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPatrolRecordByUserId(startTime, endTime, content);
            }
        });
    }

    public static PatrolLogFragment newInstance() {
        return new PatrolLogFragment();
    }


    private void getPatrolRecordByUserId(String startTime, String endTime, String content) {
        // The school id comes from the user held by WCApplication, and the current page and
        // filters go along with it; RetrofitCallBack is given the context and a loading message.
        RetrofitFactory.getWisCamApi().getPatrolLogList(WCApplication.getUserDetailInstance().school.schoolId, page, startTime, endTime, content).enqueue(new RetrofitCallBack<RichHttpResponse<List<PatrolLog>>>(mContext, "正在加载") {
            @Override
            protected void onSuccess(RichHttpResponse<List<PatrolLog>> listRichHttpResponse) {
                super.onSuccess(listRichHttpResponse);
                // Both indicators are stopped on every result, because the code does not track
                // whether a refresh or a load-more started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // page still holds the requested page at this point, so a first-page result
                // replaces the list instead of being appended.
                if (page == 1) {
                    dataList.clear();
                }
                // A null ResponseObject leaves page unchanged, so the next load-more asks for the
                // same page again, while an empty non-null list still moves page forward.
                if (listRichHttpResponse.ResponseObject != null) {
                    page++;
                    dataList.addAll(listRichHttpResponse.ResponseObject);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RichHttpResponse<List<PatrolLog>>> call, Throwable t) {
                // A failure only stops the indicators; the list and page stay as they were.
                super.onFailure(call, t);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

            }
        });
    }
}
