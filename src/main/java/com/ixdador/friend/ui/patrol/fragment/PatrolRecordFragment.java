/*
 * Lists the school's patrol records page by page, filtered by an optional date range and search
 * text. The filter lives in the fields startTime, endTime and content, which are set by the search
 * button, the reset button and the two date dialogs. getPatrolRecordList sends these fields with
 * the current page on every request. page starts at 1 and is set back to 1 by search, reset and
 * pull-to-refresh; it advances after each response that carries an object. A page-1 response
 * replaces dataList, while later pages are appended.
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
import com.ixdador.friend.adapter.patrol.PatrolRecordAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.patrol.PatrolRecord;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.dialog.TimePickDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class PatrolRecordFragment extends SuperFragment {
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_type)
    TextView tv_type;
    RecyclerView rv_main;
    RefreshLayout refreshLayout;
    private PatrolRecordAdapter mAdapter;
    private List<PatrolRecord> dataList = new ArrayList<>();
    private TimePickDialog mStarTimeDialog, mEndTimeDialog;
    /**
     * Filter values sent with every request, where null means no filter; the dates are yyyy-MM-dd
     * strings.
     */
    private String startTime, endTime, content;
    /**
     * Full Date values of the picks, kept so each dialog can check its choice against the other
     * end.
     */
    private Date mStartDate, mEndDate;
    /**
     * Next page to request; when it is 1, the next response replaces the list instead of
     * appending.
     */
    private int page = 1;

    @OnClick(R.id.tv_start_time)
    void chooseStarTime() {
        showStartTimeDialog();
    }

    @OnClick(R.id.tv_end_time)
    void chooseEndTime() {
        showEndTimeDialog();
    }

    @OnClick(R.id.tv_search)
    void onSearch() {
        // The text is captured only here, so later refreshes and load-mores reuse it until the
        // next search or reset.
        content = et_search.getText().toString();
        page = 1;
        // A date range needs both ends or neither: for example, with only a start date picked, a
        // toast is shown and no request is made.
        if ((startTime == null && endTime == null) || (startTime != null && endTime != null)) {
            getPatrolRecordList(startTime, endTime, content);
        } else
            showShortToast("请选择时间");
    }

    @OnClick(R.id.tv_type)
    void onAll() {
        // Clears every filter value, the picked dates, the labels and the search box, then loads
        // page 1 of all records.
        page = 1;
        startTime = null;
        endTime = null;
        content = null;
        mStartDate = null;
        mEndDate = null;
        tv_start_time.setText("开始时间");
        tv_end_time.setText("结束时间");
        et_search.setText("");
        getPatrolRecordList(startTime, endTime, content);
    }


    private void showStartTimeDialog() {
        // The dialog is created once; its listener reads mEndDate each time a date is picked, so
        // it always checks against the current end date.
        if (mStarTimeDialog == null) {
            mStarTimeDialog = new TimePickDialog(mContext);
            mStarTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // A start later than the chosen end is rejected, and the previous start stays
                    // in place.
                    if (mEndDate != null && mEndDate.before(date)) {
                        showShortToast("开始时间应早于结束时间");
                        return;
                    }
                    // Only the day is sent to the server, while mStartDate keeps the full Date for
                    // comparisons.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    startTime = sdf.format(date);
                    mStartDate = date;
                    tv_start_time.setText(startTime);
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
                    // Same check from the other side: an end earlier than the chosen start is
                    // rejected and the old end is kept.
                    if (mStartDate != null && mStartDate.after(date)) {
                        showShortToast("结束时间应晚于开始时间");
                        return;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    endTime = sdf.format(date);
                    mEndDate = date;
                    tv_end_time.setText(endTime);
                }
            });
        }
        mEndTimeDialog.show();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_patrol_record, null);
        // Binding must come before initAdapter and the first load; rv_main and refreshLayout carry
        // no binding and are looked up by hand.
        ButterKnife.bind(this, view);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        initAdapter();
        initRefreshLayout();
        // The first load has no filter and uses page 1.
        getPatrolRecordList(startTime, endTime, content);
        return view;
    }

    private void initAdapter() {
        mAdapter = new PatrolRecordAdapter(dataList);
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
                // Refresh restarts at page 1 so its response replaces the list, while load-more
                // leaves page alone and appends the next page.
                page = 1;
                getPatrolRecordList(startTime, endTime, content);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPatrolRecordList(startTime, endTime, content);
            }
        });
    }

    public static PatrolRecordFragment newInstance() {
        return new PatrolRecordFragment();
    }

    /**
     * The filter values come in as arguments, but page is read from the field when the request is
     * built.
     */
    private void getPatrolRecordList(String startTime, String endTime, String content) {
        RetrofitFactory.getWisCamApi().getPatrolRecordList(WCApplication.getUserDetailInstance().school.schoolId, page, startTime, endTime, content)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<PatrolRecord>>>(mContext, "正在加载") {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<PatrolRecord>> listRichHttpResponse) {
                        super.onSuccess(listRichHttpResponse);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // page is checked when the response arrives, so a refresh's page-1 result
                        // removes the old rows before adding new ones.
                        if (page == 1)
                            dataList.clear();
                        if (listRichHttpResponse.ResponseObject != null) {
                            // page advances only when an object came back; for example, after page
                            // 1 loads, page is 2, so the next load-more asks for page 2 and
                            // appends it.
                            page++;
                            dataList.addAll(listRichHttpResponse.ResponseObject);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<List<PatrolRecord>>> call, Throwable t) {
                        super.onFailure(call, t);
                        // On failure the rows and page stay as they were, so a later load-more
                        // retries the same page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }
}
