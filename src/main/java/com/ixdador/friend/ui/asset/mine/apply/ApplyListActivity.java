/*
 * Lists the current user's applications for their school, fetched page by page from
 * getMyApplyList, with tabs that filter by type and a title-bar dialog that filters by status.
 * getApplyList fetches one page. When page one succeeds it first empties every cache list, and
 * refresh then sorts the new items into allList and the per-type lists. refresh also runs with
 * null whenever the tab or the status changes. It then picks a cached list by positon and filters
 * it by currentStatus without a network call. Each run hands the final filtered list to the
 * adapter and the item-count label.
 */
package com.ixdador.friend.ui.asset.mine.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.ApplyListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.ApplyStatusListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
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

/**
 * 申请列表页面
 */
public class ApplyListActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;

    private ApplyListAdapter mAdapter;
    /**
     * A tab's index is the positon value that refresh switches on, so this order must match its
     * cases.
     */
    String[] tabTitles = new String[]{"全部", "资产购买", "耗材领用", "资产领用", "资产维修", "资产归还", "资产报废"};
    /**
     * Holds every fetched item from the loaded pages; the type lists below hold the same objects,
     * split by Apply.type.
     */
    private List<Apply> allList = new ArrayList<>();
    private List<Apply> buyList = new ArrayList<>();//资产购买
    private List<Apply> assetUseList = new ArrayList<>();//资产领用
    private List<Apply> useList = new ArrayList<>();//耗材领用
    private List<Apply> repairList = new ArrayList<>();//资产维修
    private List<Apply> scrapList = new ArrayList<>();//资产报废
    private List<Apply> returnList = new ArrayList<>();//资产归还
    /**
     * refresh points this at one of the cached lists rather than copying one.
     */
    private List<Apply> dataList = new ArrayList<>();
    /**
     * Next page to request; set to 1 for a reload and advanced only after a successful response
     * with a non-null payload.
     */
    private int page = 1;
    /**
     * Index of the selected tab, where 0 means all types.
     */
    private int positon = 0;
    /**
     * Status code to keep, or -1 to keep every status.
     */
    private int currentStatus = -1;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_apply_list);
        ButterKnife.bind(this);
        initTitleBar("我的申请(全部)");

        v_common_title_text_tvOK.setVisibility(View.VISIBLE);
        // The count reads zero until the first page arrives.
        v_common_title_text_tvOK.setText("条目数:" + 0);
        initAdapter();

        initRefreshLayout();

    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Pull-to-refresh starts again at page one, so the success handler clears the
                // caches.
                page = 1;
                getApplyList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends the current page, which the last successful response advanced.
                getApplyList();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page one every time the screen comes to the foreground, including the first
        // show after creation.
        page = 1;
        getApplyList();
    }

    @OnClick(R.id.v_common_title_tvTitle)
    void chooseStatus() {
        showStatusDialog();
    }


    private void showStatusDialog() {

        // The dialog and its list are built once and reused on later taps.
        if (mStatusDialog == null) {
            mStatusDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);

            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择状态");

            final List<String> statusList = new ArrayList<>();
            String status = "全部";
            String status0 = "申请中";
            String status1 = "申请通过";
            String status2 = "申请拒绝";
            String status3 = "申请取消";
            statusList.add(status);
            statusList.add(status0);
            statusList.add(status1);
            statusList.add(status2);
            statusList.add(status3);

            lvContent.setAdapter(new ApplyStatusListAdapter(mContext, statusList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only a row carrying the adapter's holder tag changes the filter; the dialog
                    // closes in either case.
                    ApplyStatusListAdapter.UserListViewHolder holder = (ApplyStatusListAdapter.UserListViewHolder) view.getTag();

                    if (holder != null) {

                        initTitleBar("我的申请(" + statusList.get(position) + ")");

                        // first entry is "all", so status codes start at position 1
                        currentStatus = position - 1;
                        // Tapping the third entry sets currentStatus to 1, and the first entry
                        // sets it to -1, which refresh treats as no filter; passing null
                        // re-filters the cached lists without fetching.
                        refresh(null);
                    }
                    mStatusDialog.dismiss();
                }
            });

            mStatusDialog.setContentView(view);

        }
        mStatusDialog.setCancelable(true);
        mStatusDialog.show();
    }


    private DevDialog mStatusDialog;


    private void initAdapter() {
        // Seven tabs are added, so scrollable mode lets them run past the screen width.
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabs.addTab(mTabs.newTab().setText(tabTitles[i]));
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A tab switch only re-filters the cached data; it requests no new page.
                positon = tab.getPosition();
                refresh(null);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on dataList; later updates go through setData.
        mAdapter = new ApplyListAdapter(dataList);
        rv_main.setAdapter(mAdapter);
        mAdapter.setEmptyView(CommonTools.getDefaultEmptyView(mContext, rv_main.getParent()));
    }


    public void getApplyList() {
        // Captured so the callback uses the page this request asked for, even if page changes
        // before the response arrives.
        final int requestPage = page;
        // Requests one page of applications for the school in the signed-in user's details.
        RetrofitFactory.getRichOaApi().getMyApplyList(WCApplication.getUserDetailInstance().school.schoolId, requestPage).enqueue(new RetrofitCallBack<RichHttpResponse<List<Apply>>>(mContext, "正在加载...", false) {
            @Override
            protected void onSuccess(RichHttpResponse<List<Apply>> listRichHttpResponse) {
                // Both indicators are stopped on success, whichever gesture started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // A null payload leaves the lists and page unchanged.
                if (listRichHttpResponse.ResponseObject != null) {
                    // A page-one response replaces all data, so every cache is emptied before the
                    // new items are sorted in.
                    if (requestPage == 1) {
                        allList.clear();
                        buyList.clear();
                        assetUseList.clear();
                        useList.clear();
                        scrapList.clear();
                        repairList.clear();
                        returnList.clear();
                        dataList.clear();
                    }

                    refresh(listRichHttpResponse.ResponseObject);
                    // Counts on from requestPage, so a page-one reload sets page to 2 for the next
                    // load-more.
                    page = requestPage + 1;
                }
            }

            @Override
            public void onFailure(Call<RichHttpResponse<List<Apply>>> call, Throwable t) {
                super.onFailure(call, t);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

            }
        });
    }

    /**
     * A non-null list has its items appended to allList and to the list for their type, and items
     * of an unmatched type go only into allList; it then picks the tab's list and filters it by
     * status.
     */
    private void refresh(List<Apply> list) {

        if (list != null) {
            allList.addAll(list);

            for (Apply item : list) {
                switch (item.type) {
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
                    case Apply.APPLY_TYPE_REPAIR:
                        repairList.add(item);
                        break;
                    case Apply.APPLY_TYPE_SCRAP:
                        scrapList.add(item);
                        break;
                    default:
                        break;
                }
            }

        }
        // Tab index to list: 0 all, 1 buy, 2 use, 3 asset use, 4 repair, 5 return, 6 scrap,
        // matching tabTitles; any other value keeps the previous dataList.
        switch (positon) {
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
                dataList = repairList;
                break;
            case 5:
                dataList = returnList;
                break;
            case 6:
                dataList = scrapList;
                break;
            default:
                break;
        }
        List<Apply> applyList = new ArrayList<>();
        // For example, currentStatus 2 on the repair tab keeps only repair items whose status is
        // 2; a negative value hands dataList itself to the adapter.
        if (currentStatus >= 0) {

            for (Apply apply : dataList) {
                if (apply.status == currentStatus) {
                    applyList.add(apply);
                }
            }
        } else {
            applyList = dataList;
        }

        mAdapter.setData(applyList);

        // Shows the count after filtering, not the number of items loaded.
        v_common_title_text_tvOK.setText("条目数:" + applyList.size());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
