/*
 * Shows a paged list of apply records for one role at the user's school, fetched ten per page and
 * filtered by an optional time range and type. View setup wires pull-to-refresh, load-more, two
 * time pickers and a type picker, and every one of them ends in getData, which shares cPage, data
 * and the adapter. Refresh and each filter change reset cPage to 1 so the next reply replaces the
 * list, while load-more keeps the page count that the last successful reply advanced. The filter
 * strings mstar, mend and applyType persist in fields so later refreshes and page loads reuse
 * them.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.inandout.HistoryRecodAdapter;
import com.ixdador.friend.adapter.inandout.HistoryTypeAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.inandout.Apply;
import com.ixdador.friend.pojo.inandout.TransferStatus;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.dialog.AnyTimeDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dev.app.DevDialog;
import dev.app.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HistoryFragment extends SuperFragment {

    /**
     * Read from the arguments set by newInstance and passed both to the request and to the
     * adapter.
     */
    private String roleCode;
    private RecyclerView rv_main;
    /**
     * Backing list owned by this fragment; the adapter is built on this same list, so it is
     * mutated in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<Apply> data = new ArrayList<>();
    private HistoryRecodAdapter mAdapter;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Raw picks are kept apart from the strings so a range is sent only once both ends exist.
     */
    private Date mStarTime, mEndTime;
    /**
     * Formatted range last sent; both stay null until start and end have been picked, so until
     * then no time range is passed.
     */
    private String mstar, mend;
    private TextView tv_type;
    private DevDialog mTypeDialog;
    /**
     * Null means no type filter; otherwise "1" or "2" from the type list.
     */
    private String applyType;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; it only advances after a reply that is handled as data.
     */
    private int cPage = 1;
    private AnyTimeDialog timeDialog;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_history, null);
        // The arguments exist only when the fragment was made through newInstance, which is the
        // required way to create it.
        roleCode = getArguments().getString("roleCode");

        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseType();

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
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to the first page so the reply clears the list before adding.
                cPage = 1;
                getData(mstar, mend, applyType);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No reset here: cPage already points past the last loaded page, e.g. after two
                // loaded pages it is 3.
                getData(mstar, mend, applyType);
            }
        });
        initAdapter();
        // First load runs with no filters, before any picker has been used.
        getData(null, null, null);
        return view;
    }

    public static HistoryFragment newInstance(String roleCode) {
        HistoryFragment contentFragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roleCode", roleCode);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void initAdapter() {
        mAdapter = new HistoryRecodAdapter(data, roleCode);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }

    /**
     * Sends the school id, role, the given filters as they are (nulls included), a page size of 10
     * and the current cPage; the reply either fills the list or shows the server's message.
     */
    private void getData(String starTime, String endTime, String applyType) {
        RetrofitFactory.getWisCamApi().getApplyHistoryForApp(WCApplication.getUserDetailInstance().school.schoolId, roleCode,
                starTime, endTime, applyType, 10, cPage)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<Apply>>>(mContext, "正在加载...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<List<Apply>>> call, Response<RichHttpResponse<List<Apply>>> response) {
                        super.onResponse(call, response);
                        // Both indicators are stopped on every reply, since the same callback
                        // serves refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // A code of 8000 skips all handling, showing neither a toast nor data.
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            // An error code only shows a toast when the server sent a message
                            if (response.body().ResponseCode != 0 && response.body().ResponseCode != 8000) {
                                if (!TextUtils.isEmpty(response.body().ResponseResult)) {
                                    showShortToast(response.body().ResponseResult);
                                }
                            } else {
                                // Worked case: refresh sets cPage to 1, a reply of 10 items clears
                                // the list and adds them, cPage becomes 2, so the next load-more
                                // asks for page 2 and appends.
                                if (cPage == 1) {
                                    data.clear();
                                }
                                data.addAll(response.body().ResponseObject);
                                mAdapter.notifyDataSetChanged();
                                cPage++;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<List<Apply>>> call, Throwable t) {
                        super.onFailure(call, t);
                        // On failure the list and cPage stay as they were, so a retry asks for the
                        // same page again.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * type 0 sets the start, any other value the end. One dialog instance is reused, and its
     * listener is replaced on each open so it captures the current type.
     */
    private void showStarTimeDialog(final int type) {
        if (timeDialog == null) {
            timeDialog = new AnyTimeDialog(mContext, "请选择时间");
        }
        timeDialog.setOnTimeSelectedListener(new AnyTimeDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelectedClick(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                sdf.format(date);
                // The first end picked only prompts for the other; a request goes out only once
                // both dates are known.
                if (type == 0) {
                    mStarTime = date;
                    if (mEndTime == null) {
                        showShortToast("请选择结束时间");
                    } else {
                        // Both strings are rebuilt on every pick, so changing either end sends the
                        // full range again.
                        mstar = sdf.format(mStarTime);
                        mend = sdf.format(mEndTime);
                        // A new range starts over at page 1 and keeps the current type filter.
                        cPage = 1;
                        getData(mstar, mend, applyType);
                    }
                } else {
                    mEndTime = date;
                    if (mStarTime == null) {
                        showShortToast("请选择开始时间");
                    } else {
                        mstar = sdf.format(mStarTime);
                        mend = sdf.format(mEndTime);
                        cPage = 1;
                        getData(mstar, mend, applyType);
                    }
                }
            }
        });
        timeDialog.show();
    }

    /**
     * The dialog and its three-entry list are built once, on first open, and reused afterwards.
     */
    private void showChooseType() {
        if (mTypeDialog == null) {
            mTypeDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);

            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择类型");

            List<TransferStatus> list = new ArrayList<>();

            // The first entry leaves type unset, matching the null applyType chosen at position 0.
            TransferStatus all = new TransferStatus();
            all.name = "全部类型";
            TransferStatus apply = new TransferStatus();
            apply.name = "接送申请";
            apply.type = 1;
            TransferStatus visit = new TransferStatus();
            visit.name = "拜访邀请";
            visit.type = 2;
            list.add(all);
            list.add(apply);
            list.add(visit);
            lvContent.setAdapter(new HistoryTypeAdapter(mContext, list));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HistoryTypeAdapter.UserListViewHolder holder = (HistoryTypeAdapter.UserListViewHolder) view.getTag();

                    // Without a view holder tag the choice is ignored, though the dialog still
                    // closes.
                    if (holder != null) {
                        // Positions follow the list order above: 0 clears the filter, 1 and 2 send
                        // that type as a string.
                        switch (position) {
                            case 0:
                                applyType = null;
                                break;
                            case 1:
                                applyType = "1";
                                break;
                            case 2:
                                applyType = "2";
                                break;
                        }
                        // A type change restarts paging and keeps any chosen time range.
                        cPage = 1;
                        getData(mstar, mend, applyType);
                    }
                    mTypeDialog.dismiss();
                }
            });
            mTypeDialog.setContentView(view);
        }
        mTypeDialog.show();
    }
}
