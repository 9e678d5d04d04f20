/*
 * Lists repair records for the current user's school in a tabbed, paged list. Loads start on
 * resume, on pull-to-refresh, on load-more and after signing an item, and each one requests the
 * current page. A response for page 1 clears the cached lists, then refresh splits the items by
 * status into all, pending and repaired lists and gives the one for the selected tab to the
 * adapter. Switching tabs only re-filters the cached data, with no network call. page and mLoadSeq
 * are shared by every load: page advances after each successful response, and mLoadSeq drops
 * responses to loads that are no longer the latest.
 */
package com.ixdador.friend.ui.asset.mine.repair;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.AuditListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RepairListActivity extends SuperFragmentActivity {


    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * The tab order matches the mPosition values 0, 1 and 2 that refresh switches on.
     */
    String[] tabTitles = new String[]{"全部", "待维修", "已维修"};

    private AuditListAdapter mAdapter;
    /**
     * Points at whichever of the three lists below is being shown; after the first refresh it is
     * the same object as one of them, so clearing it also clears that list.
     */
    private List<ApplyAudit> dataList = new ArrayList<>();
    private List<ApplyAudit> allList = new ArrayList<>();
    /**
     * Holds items with status below 2, shown on the second tab.
     */
    private List<ApplyAudit> repairList = new ArrayList<>();
    /**
     * Holds items with status 2 or higher, shown on the third tab.
     */
    private List<ApplyAudit> repairedList = new ArrayList<>();
    /**
     * Holds the next page to request, starting at 1; it is set back to 1 to reload from the start.
     */
    private int page = 1;
    /**
     * Identifies the most recently started load; responses to earlier loads are ignored.
     */
    private int mLoadSeq;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_apply_list);
        ButterKnife.bind(this);
        initTitleBar("我的维修");
        initAdapter();
        initRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting page makes every return to the screen reload from the first page, which also
        // clears the cached lists.
        page = 1;
        getMyRepair();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getMyRepair();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page unchanged, so it requests the page after the last one
                // received and appends those items.
                getMyRepair();
            }
        });
    }

    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AuditListAdapter(dataList);
        mAdapter.setListener(new AuditListAdapter.onClickListener() {
            @Override
            public void onSignApply(ApplyAudit item) {
                RetrofitFactory.getRichOaApi().signAudit(WCApplication.getUserDetailInstance().school.schoolId, item.id)
                        .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在提交...", false) {
                            @Override
                            protected void onSuccess(RichHttpResponse richHttpResponse) {
                                super.onSuccess(richHttpResponse);
                                showShortToast(richHttpResponse.ResponseResult);
                                // Reloading from page 1 after a successful sign lets the item's
                                // new status move it to the right list.
                                page = 1;
                                getMyRepair();
                            }
                        });
            }
        });
        // The adapter shows this view while the current tab's list is empty; the parent is passed
        // only for layout params, so the view is not attached to it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
        rv_main.setAdapter(mAdapter);

        for (int i = 0; i < tabTitles.length; i++) {
            mTabs.addTab(mTabs.newTab().setText(tabTitles[i]));
        }

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPosition = tab.getPosition();
                // Passing null makes refresh pick the cached list for the new tab without adding
                // items or calling the server.
                refresh(null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Holds the selected tab index, which starts at 0, the tab showing all items.
     */
    private int mPosition;

    public void getMyRepair() {
        // For example, a load-more starts with seq 3 and then a pull-to-refresh starts seq 4; when
        // the response for 3 arrives, 3 != 4, so it returns before touching the lists or page.
        final int seq = ++mLoadSeq;
        RetrofitFactory.getRichOaApi().getMyRepair(WCApplication.getUserDetailInstance().school.schoolId, page)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<ApplyAudit>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<ApplyAudit>> listRichHttpResponse) {
                        super.onSuccess(listRichHttpResponse);
                        if (seq != mLoadSeq) {
                            return;
                        }
                        // A null payload leaves the lists unchanged, but page still advances
                        // below.
                        if (listRichHttpResponse.ResponseObject != null) {
                            if (page == 1) {
                                dataList.clear();
                                allList.clear();
                                repairList.clear();
                                repairedList.clear();
                            }
                            refresh(listRichHttpResponse.ResponseObject);
                        }
                        // For example, after a page 1 response page becomes 2, so the next
                        // load-more fetches page 2.
                        page++;
                        // Both indicators are finished because the same callback serves
                        // pull-to-refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<List<ApplyAudit>>> call, Throwable t) {
                        super.onFailure(call, t);
                        // page is not advanced on failure, so the next load-more asks for the same
                        // page again.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Appends the items to allList and splits them by status, then points dataList at the list for
     * mPosition. For example, statuses 0, 1 and 3 add two items to repairList and one to
     * repairedList. With null, only the selection step runs. An mPosition outside 0 to 2 keeps the
     * previous dataList.
     */
    private void refresh(List<ApplyAudit> list) {
        if (list != null) {
            allList.addAll(list);
            for (ApplyAudit apply : list) {
                if (apply.status < 2) {
                    repairList.add(apply);
                } else {
                    repairedList.add(apply);
                }
            }
        }
        switch (mPosition) {
            case 0:
                dataList = allList;
                break;
            case 1:
                dataList = repairList;
                break;
            case 2:
                dataList = repairedList;
                break;
        }
        mAdapter.setData(dataList);
    }

}
