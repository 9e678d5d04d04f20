/*
 * Lists leave records for review in a PullToRefreshListView, 20 per page, and opens the detail
 * screen for a tapped row. pager is a 0-based page counter: pull-down and every onResume reset it
 * to 0, and pull-up requests its current value. getDataList() builds a nested request map. On a
 * success code it clears the list when pager is 0, appends any rows and advances pager. Both
 * callbacks end the refresh animation.
 */
package com.ixdador.friend.ui.home.leave;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LeaveInfo;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.leave.adapter.LeaveOtherListAdapter;

import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveNoteOtherListActivity extends SuperFragmentActivity {
    private PullToRefreshListView mRefreshListView;
    private BaseAdapter mAdapter;
    private List<LeaveInfo> mDataList = new ArrayList<>();
    /**
     * Next page to request; it advances only when a non-empty page arrives, so after an empty page
     * pull-up asks for the same page again.
     */
    private int pager = 0;

    @Override
    protected void doOnCreate(Bundle bundle) {
        setContentView(R.layout.a_leave_note_other_list);
        initTitleBar("请假审核");
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.a_push_content_list_lvNotice);
        mRefreshListView.getRefreshableView().setBackgroundResource(R.color.app_color_bg);
        mRefreshListView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // Opens LeaveNoteDetailActivity for the tapped record's id, with both flags true.
            startActivity(LeaveNoteDetailActivity.newIntent(mContext, mDataList.get(position).id, true, true));
        });
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onPullDownRefresh() {
                pager = 0;
                getDataList();
            }

            @Override
            public void onPullUpRefresh() {
                getDataList();
            }
        });
        // Shows the refreshing tip at startup; the first load itself comes from onResume.
        mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshListView.showTips();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display after doOnCreate and on each return to this screen, reloading from
        // page 0 and replacing the list.
        pager = 0;
        getDataList();
    }

    protected void init() {
        // The adapter gets mDataList itself; later loads change that list and call
        // notifyDataSetChanged.
        mAdapter = new LeaveOtherListAdapter(this, mDataList);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
    }

    private void getDataList() {
        // page and pageSize go as strings at top level, with the applicant filter nested as
        // RequestObject.Leave.applyUserId. Example: after a non-empty first page, the next pull-up
        // sends page "1".
        Map<String, Object> MapParam = new HashMap<>();

        MapParam.put("page", pager + "");
        MapParam.put("pageSize", "20");

        Map<String, Object> Leave = new HashMap<>();
        Leave.put("applyUserId", "" + LocalStorageHelper.getUser().id);

        Map<String, Object> RequestObject = new HashMap<>();
        RequestObject.put("Leave", Leave);

        MapParam.put("RequestObject", RequestObject);

        RetrofitKingsFactory.getKingsUserApi().
                getTeacherLeaveList(MapParam).
                enqueue(new KingsCallBack<Page<List<LeaveInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<LeaveInfo>>> retrofitHttpResult) {

                        // Stops the pull animation before any check, so it also ends on a failure
                        // code.
                        mRefreshListView.onRefreshComplete();
                        if (retrofitHttpResult.responseCode == 0) {
                            // pager 0 means this answers a pull-down or onResume reload, so the
                            // old rows are replaced.
                            if (pager == 0) {
                                mDataList.clear();
                            }
                            // 只有返回非空列表时才追加数据并翻页
                            if (CommonTools.isListAble(retrofitHttpResult.responseObject.content)) {
                                mDataList.addAll(retrofitHttpResult.responseObject.content);
                                pager++;
                            }
                            // Notifies even when nothing was appended, because the clear above may
                            // have emptied the list.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showLongToast(retrofitHttpResult.responseResult);
                        }
                    }

                    @Override
                    protected void onError() {
                        mRefreshListView.onRefreshComplete();
                    }
                });
    }
}
