/*
 * Loads pages of the current user's school audits, sorts each item into per-type lists and shows
 * one list filtered by status. onResume, pull-to-refresh and a successful sign-off reset page to 1
 * and call getMyAuditList, while load-more calls it with the current page. On success, a first
 * page clears the cached lists, and setRefresh appends the items, picks the list for the selected
 * tab, filters it by currentStatus, and hands it to the adapter with the count shown in the title
 * bar. Changing the tab or the status calls setRefresh(null), which filters the cached data again
 * without a request. mLoadSeq drops responses that a newer load has superseded.
 */
package com.ixdador.friend.ui.asset.mine.audit;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.AuditListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.ApplyStatusListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dev.app.DevDialog;
import dev.app.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AuditListActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;//条目数
    private AuditListAdapter mAdapter;
    /**
     * Index order is tied to the switch in setRefresh: 1 maps to buyList, 2 to useList, 3 to
     * assetUseList, 4 to returnList and 5 to scrapList. Reordering titles needs a matching change
     * there.
     */
    String[] tabTitles = {"全部", "资产购买", "耗材领用", "资产领用", "资产归还", "资产报废"};
    /**
     * Next page to request. It is reset to 1 for a fresh load and advanced after each successful
     * response.
     */
    private int page = 1;
    /**
     * Identifies the most recently started load; responses to earlier loads are ignored.
     */
    private int mLoadSeq;
    /**
     * allList holds every loaded item; the five lists after it hold the same items split by apply
     * type.
     */
    private List<ApplyAudit> allList = new ArrayList<>();
    private List<ApplyAudit> buyList = new ArrayList<>();
    private List<ApplyAudit> assetUseList = new ArrayList<>();
    private List<ApplyAudit> useList = new ArrayList<>();
    private List<ApplyAudit> scrapList = new ArrayList<>();
    private List<ApplyAudit> returnList = new ArrayList<>();
    /**
     * At first this is the adapter's own empty list; after setRefresh it points at one of the
     * lists above, so the clear at the top of a page-1 response also empties that list.
     */
    private List<ApplyAudit> dataList = new ArrayList<>();
    /**
     * Index of the selected tab.
     */
    private int position = 0;
    private DevDialog mStatusDialog;
    private DevDialog mChooseTypeDialog;
    /**
     * -1 means no status filter; otherwise items are kept only when their status equals this
     * value.
     */
    private int currentStatus = -1;

    @Override
    protected void doOnCreate(Bundle paramBundle) {
        setContentView(R.layout.a_asset_audit_list);
        ButterKnife.bind(this);
        initTitleBar("我的审核(全部)");
        v_common_title_text_tvOK.setVisibility(View.VISIBLE);
        v_common_title_text_tvOK.setText("条目数:"+0);
        initAdapter();
        initRefreshLayout();
    }
    @OnClick(R.id.v_common_title_tvTitle)
    void chooseStatus() {
        showStatusDialog();
    }

    private void showStatusDialog() {
        // The dialog is built on first use and then reused, so the status list and its listener
        // are created once.
        if (mStatusDialog == null) {
            mStatusDialog = DialogFactory.createBottomDialog(mContext);
            View mConvertView = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) mConvertView.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) mConvertView.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择状态");
            final List<String> statusList = new ArrayList<String>();
            String s1 = "全部";
            String s2 = "待签收";
            String s3 = "审核中";
            String s4 = "转审";
            String s5 = "审核通过";
            String s6 = "审核拒绝";
            String s7 = "申请取消";
            statusList.add(s1);
            statusList.add(s2);
            statusList.add(s3);
            statusList.add(s4);
            statusList.add(s5);
            statusList.add(s6);
            statusList.add(s7);
            lvContent.setAdapter(new ApplyStatusListAdapter(mContext, statusList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    ApplyStatusListAdapter.UserListViewHolder holder = (ApplyStatusListAdapter.UserListViewHolder) view.getTag();
                    // Only rows whose view carries an ApplyStatusListAdapter holder change the
                    // filter; the dialog is dismissed in every case.
                    if (holder != null) {
                        initTitleBar("我的审核(" + statusList.get(position) + ")");
                        // Row 0 ("全部") becomes -1, meaning no filter; row 2 becomes status 1, and
                        // so on, shifted by one.
                        currentStatus = position - 1;
                        setRefresh(null);
                    }
                    mStatusDialog.dismiss();
                }
            });
            mStatusDialog.setContentView(mConvertView);
        }
        mStatusDialog.setCancelable(true);
        mStatusDialog.show();
    }

    private void initRefreshLayout() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again from page 1 makes the success handler clear the cached lists
                // before adding the new data.
                page = 1;
                getMyAuditList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Uses the page already advanced by the last success, so the results are appended
                // to what is cached.
                getMyAuditList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the activity comes to the foreground, including the first
        // start after doOnCreate.
        page = 1;
        getMyAuditList();
    }

    private void initAdapter() {
        for (int i = 0; i < tabTitles.length; i++) {
            mTabs.addTab(mTabs.newTab().setText(tabTitles[i]));
        }
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs only filters the cached lists again; no request is made.
                position = tab.getPosition();
                setRefresh(null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AuditListAdapter(dataList);
        mAdapter.setListener(new AuditListAdapter.onClickListener() {
            @Override
            public void onSignApply(ApplyAudit item) {
                // Signs the audit with the user's school id and the item's id. On success it shows
                // the server message and reloads from page 1.
                RetrofitFactory.getRichOaApi().signAudit(WCApplication.getUserDetailInstance().school.schoolId, item.id).
                        enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在提交...", false) {
                            @Override
                            protected void onSuccess(RichHttpResponse richHttpResponse) {
                                super.onSuccess(richHttpResponse);
                                showShortToast(richHttpResponse.ResponseResult);
                                page = 1;
                                getMyAuditList();
                            }
                        });
            }
        });
        rv_main.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
    }

    private void getMyAuditList() {
        // The request's sequence number is taken before enqueueing. If onResume starts load 1 and
        // a pull-to-refresh starts load 2, a late reply to load 1 fails the check below and is
        // dropped.
        final int seq = ++mLoadSeq;
        RetrofitFactory.getRichOaApi().getMyAuditList(WCApplication.getUserDetailInstance().school.schoolId, page).
                enqueue(new RetrofitCallBack<RichHttpResponse<List<ApplyAudit>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<ApplyAudit>> listRichHttpResponse) {
                        if (seq != mLoadSeq) {
                            return;
                        }
                        // Lists are cleared only for a first page with a non-null body; a null
                        // body leaves the old data, which setRefresh(null) shows again.
                        if (listRichHttpResponse.ResponseObject!=null&&page == 1) {
                            allList.clear();
                            buyList.clear();
                            assetUseList.clear();
                            useList.clear();
                            scrapList.clear();
                            returnList.clear();
                            dataList.clear();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        setRefresh(listRichHttpResponse.ResponseObject);
                        // Advanced after every handled success, so the next load-more asks for the
                        // following page.
                        page++;
                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<List<ApplyAudit>>> call, Throwable t) {
                        super.onFailure(call, t);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Appends l when it is not null, picks the list for the selected tab, applies the status
     * filter, and pushes the result and its size to the screen.
     */
    private void setRefresh(List<ApplyAudit> l) {
        if (l != null) {
            allList.addAll(l);
            for (ApplyAudit item : l) {
                // Items whose type matches none of the five constants go into allList only, so
                // they appear just under the first tab.
                switch (item.apply.type) {
                    case Apply.APPLY_TYPE_BUY:
                        buyList.add(item);
                        break;
                    case Apply.APPLY_TYPE_USE:
                        useList.add(item);
                        break;
                    case Apply.APPLY_TYPE_USE_ASSET:
                        assetUseList.add(item);
                        break;
                    case Apply.APPLY_TYPE_RETURN:
                        returnList.add(item);
                        break;
                    case Apply.APPLY_TYPE_SCRAP:
                        scrapList.add(item);
                        break;
                }
            }
        }
        // useList (consumable requisition) sits at index 2 and assetUseList at index 3, matching
        // the tab titles. A position outside 0 to 5 leaves dataList unchanged.
        switch (position) {
            case 0:
                dataList = allList;
                break;
            case 1:
                dataList = buyList;
                break;
            case 2:
                dataList = useList;
                break;
            case 3:
                dataList = assetUseList;
                break;
            case 4:
                dataList = returnList;
                break;
            case 5:
                dataList = scrapList;
                break;
        }
        List<ApplyAudit> filterList = new ArrayList<>();
        // With a status set, a new filtered list is built: with currentStatus 3, only items whose
        // status is 3 are kept. Without one, dataList itself is handed to the adapter.
        if (currentStatus>=0) {
            for (ApplyAudit item : dataList) {
                if (item.status == currentStatus) {
                    filterList.add(item);
                }
            }
        }else{
            filterList=dataList;
        }
        mAdapter.setData(filterList);
        // The title count reflects the filtered list, not everything loaded.
        v_common_title_text_tvOK.setText("条目数:"+filterList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
