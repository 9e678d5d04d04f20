/*
 * Shows a paged list of asset applications for the current user's school. The list can be filtered
 * by apply type, date range, a three-level asset category chain and free text, plus a status
 * filter applied on the device. Every fetch goes through getApplyList, which sends the current
 * filter fields and pageNo to the server; its success handler clears the buckets on page 1,
 * advances pageNo and passes the page to refresh. refresh adds the page to the per-status buckets,
 * then points dataList at the bucket picked in the status dialog and hands it to the adapter.
 * Choosing a type, date or category only updates fields; the server sees them on the next search,
 * pull-to-refresh or load-more.
 */
package com.ixdador.friend.ui.asset.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.ApplyHistoryListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.ApplyStatusListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetApplyTypeListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetTypeListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.TimePickDialog;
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

/**
 * 申请查询列表
 */
public class ApplyHistoryListActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_asset_first_type)
    TextView tv_asset_first_type;
    @BindView(R.id.tv_asset_second_type)
    TextView tv_asset_second_type;
    @BindView(R.id.tv_asset_type)
    TextView tv_asset_type;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * The title bar's right-hand text is reused as an item counter; refresh rewrites it with the
     * size of the bucket on show.
     */
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;

    /**
     * Created once over the initial dataList; later buckets reach it through setData in refresh.
     */
    private ApplyHistoryListAdapter mAdapter;
    /**
     * Built on first open and reused after that, so the status list and its listener are set up
     * only once per activity.
     */
    private DevDialog mStatusDialog;

    /**
     * The status, first-level and type dialogs are cached like mStatusDialog, while the
     * second-level and asset dialogs are rebuilt on every open because their rows depend on the
     * current parent selection.
     */
    private DevDialog mFirstTypeDialog;
    private DevDialog mSecondTypeDialog;
    private DevDialog mTypeDialog;
    private DevDialog mAssetInfoDialog;
    /**
     * Built once; their listeners keep the start no later than the end using mStartDate and
     * mEndDate.
     */
    private TimePickDialog mStarTimeDialog;
    private TimePickDialog mEndTimeDialog;

    /**
     * Selected category objects. They gate the pickers below them: the second-level picker won't
     * open without mFirstAssetType, nor the asset picker without mSecondAssetType. They also
     * supply the child lists those pickers show.
     */
    private AssetType mFirstAssetType;
    private AssetType mSecondAssetType;
    private AssetInfo mAssetInfo;

    /**
     * Kept only for the ordering check between the two pickers; the formatted strings below are
     * what gets sent.
     */
    private Date mStartDate;
    private Date mEndDate;

    /**
     * These seven values are passed unchanged to getApplyList as the server-side filter on every
     * fetch.
     */
    private String beginDate = null; //起始时间
    private String endDate = null; //结束时间
    private int applyType = Apply.APPLY_ALL_TYPE;//申请类型，-1（全部）
    private String firstTypeId = null; //资产大类，可空
    private String secondTypeId = null; //资产小类，可空
    private String assetInfoId = null; //资产，可空
    private String input = null;  //查询内容，可空
    /**
     * Next page to request. It is reset to 1 by search and pull-to-refresh and raised after each
     * success with a non-null body, so load-more asks for the page after the last one received.
     */
    private int pageNo = 1;//页码

    /**
     * Buckets grow across pages: allList holds every fetched item and the next four hold items
     * whose status is 0, 1, 2 and 3.
     */
    private List<Apply> allList = new ArrayList<>();
    private List<Apply> auditList = new ArrayList<>();
    private List<Apply> agreeList = new ArrayList<>();
    private List<Apply> refuseList = new ArrayList<>();
    private List<Apply> cancleList = new ArrayList<>();
    /**
     * Starts as the adapter's own empty list, but from the first refresh onward it is the same
     * object as one of the buckets, not a copy.
     */
    private List<Apply> dataList = new ArrayList<>();

    /**
     * Row picked in the status dialog: 0 shows allList and 1 to 4 pick the status buckets in
     * dialog order. Only refresh reads it; it is never sent to the server.
     */
    private int mPosition = 0;

    /**
     * Sets up the screen with the "all" status title and a count of 0, then loads the first page
     * with every optional filter null and applyType set to all.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_apply_history_list);
        // Must run before any bound view field is touched below, or those fields are still null.
        ButterKnife.bind(this);
        initTitleBar("申请查询(全部)");

        et_search.setHint("资产名称/申请人");
        v_common_title_text_tvOK.setVisibility(View.VISIBLE);
        v_common_title_text_tvOK.setText("条目数:0");
        initAdapter();
        initRefreshLayout();

        // pageNo is still 1 here, so onSuccess treats this as a first page and clears the buckets
        // first.
        getApplyList(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
    }

    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ApplyHistoryListAdapter(dataList);
        rv_main.setAdapter(mAdapter);
        // Shown by the adapter while its data list has no items.
        mAdapter.setEmptyView(CommonTools.getDefaultEmptyView(mContext, rv_main.getParent()));
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes onSuccess empty every bucket before adding the fresh
                // page.
                pageNo = 1;
                getApplyList(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo is left as the last success set it, so this appends the next page to the
                // existing buckets.
                getApplyList(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
            }
        });
    }


    @OnClick(R.id.tv_status)
    void chooseStatus() {
        showStatusDialog();
    }

    @OnClick(R.id.tv_search)
    void onSearch() {
        // The text box is read only here, so editing it has no effect on refresh or load-more
        // until search is tapped again. An empty box sends an empty string rather than null.
        input = et_search.getText().toString().trim();
        pageNo = 1;
        getApplyList(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
    }

    @OnClick(R.id.tv_type)
    void chooseType() {
        showChooseTypeDialog();
    }

    @OnClick(R.id.tv_start_time)
    void chooseStarTime() {
        showStartTimeDialog();
    }

    @OnClick(R.id.tv_end_time)
    void chooseEndTime() {
        showEndTimeDialog();
    }

    @OnClick(R.id.tv_asset_first_type)
    void chooseFirstType() {
        showChooseFirstTypeDialog();
    }

    @OnClick(R.id.tv_asset_second_type)
    void chooseSecondType() {
        // The second-level rows come from mFirstAssetType.assetTypeList, so opening without a
        // first-level choice would have nothing to read.
        if (mFirstAssetType != null) {
            showChooseSecondTypeDialog();
        } else {
            showShortToast("请选择资产大类");
        }
    }

    @OnClick(R.id.tv_asset_type)
    void chooseAssetType() {
        // Same gate one level down: the asset rows come from mSecondAssetType.assetInfoList.
        if (mSecondAssetType != null) {
            showChooseAssetInfoDialog();
        } else {
            showShortToast("请选择资产小类");
        }
    }

    private void showStatusDialog() {
        if (mStatusDialog == null) {
            mStatusDialog = DialogFactory.createBottomDialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView f_users_tvName = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            f_users_tvName.setText("选择状态");

            // The order of these five labels must match the mPosition cases in refresh: row 0 is
            // all and rows 1 to 4 map to statuses 0 to 3.
            final List<String> statusList = new ArrayList<>();
            String status = "全部";
            String status0 = "审核中";
            String status1 = "审核通过";
            String status2 = "审核拒绝";
            String status3 = "申请取消";

            statusList.add(status);
            statusList.add(status0);
            statusList.add(status1);
            statusList.add(status2);
            statusList.add(status3);

            final ApplyStatusListAdapter userListAdapter = new ApplyStatusListAdapter(mContext, statusList);
            lvContent.setAdapter(userListAdapter);

            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows carrying this holder tag change the filter; a tap on any other row
                    // just closes the dialog.
                    ApplyStatusListAdapter.UserListViewHolder holder = (ApplyStatusListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        initTitleBar("申请查询(" + statusList.get(position) + ")");

                        mPosition = position;
                        // Passing null adds nothing and makes no request; refresh only swaps which
                        // fetched bucket is shown. For example, row 3 sets mPosition 3, and
                        // refresh then shows refuseList, which holds items with status 2.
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

    private void showChooseTypeDialog() {
        if (mTypeDialog == null) {
            mTypeDialog = DialogFactory.createBottomDialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView f_users_tvName = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            f_users_tvName.setText("选择类型");

            // Apply objects are used only to carry a type so the adapter can show its name; the
            // first row is the all value that applyType starts with.
            final List<Apply> typeList = new ArrayList<>();
            Apply type = new Apply();
            type.type = Apply.APPLY_ALL_TYPE;
            Apply type0 = new Apply();
            type0.type = Apply.APPLY_TYPE_BUY;
            Apply type1 = new Apply();
            type1.type = Apply.APPLY_TYPE_USE;
            Apply type2 = new Apply();
            type2.type = Apply.APPLY_TYPE_USE_ASSET;
            Apply type3 = new Apply();
            type3.type = Apply.APPLY_TYPE_RETURN;
            Apply type4 = new Apply();
            type4.type = Apply.APPLY_TYPE_REPAIR;
            Apply type5 = new Apply();
            type5.type = Apply.APPLY_TYPE_SCRAP;
            typeList.add(type);
            typeList.add(type0);
            typeList.add(type1);
            typeList.add(type2);
            typeList.add(type3);
            typeList.add(type4);
            typeList.add(type5);

            final AssetApplyTypeListAdapter userListAdapter = new AssetApplyTypeListAdapter(mContext, typeList);
            lvContent.setAdapter(userListAdapter);

            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AssetApplyTypeListAdapter.UserListViewHolder holder = (AssetApplyTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        // Only stored; the list is not reloaded until the next search or refresh.
                        applyType = typeList.get(position).type;
                        tv_type.setText(typeList.get(position).getApplyTypeName());
                    }
                    mTypeDialog.dismiss();
                }
            });

            mTypeDialog.setContentView(view);
        }
        mTypeDialog.setCancelable(true);
        mTypeDialog.show();
    }


    private void showStartTimeDialog() {
        if (mStarTimeDialog == null) {
            mStarTimeDialog = new TimePickDialog(mContext);
            mStarTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // before() is strict, so a start equal to the end is accepted. A start later
                    // than the end leaves beginDate, mStartDate and the label unchanged.
                    if (mEndDate != null && mEndDate.before(date)) {
                        showShortToast("开始时间应早于结束时间");
                    } else {
                        // Only the year-month-day part is sent; mStartDate keeps the full Date for
                        // the ordering check.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        beginDate = sdf.format(date);
                        mStartDate = date;
                        tv_start_time.setText(beginDate);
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
                    // Mirror of the start check, using strict after(), so an end equal to the
                    // start is accepted.
                    if (mStartDate != null && mStartDate.after(date)) {
                        showShortToast("结束时间应晚于开始时间");
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        endDate = sdf.format(date);
                        mEndDate = date;
                        tv_end_time.setText(endDate);
                    }
                }
            });
        }
        mEndTimeDialog.show();

    }

    private void showChooseFirstTypeDialog() {
        if (mFirstTypeDialog == null) {
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView f_users_tvName = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            f_users_tvName.setText("选择资产大类");

            // An "all" placeholder is put at the front of this list. The dialog is cached, so this
            // insertion runs only on the first open in this activity. The placeholder sets only
            // its name, not an id.
            final List<AssetType> list = WCApplication.getInstance().getAssetTypeList();
            AssetType all = new AssetType();
            all.name = "全部";
            list.add(0, all);

            final AssetTypeListAdapter userListAdapter = new AssetTypeListAdapter(mContext, list);
            lvContent.setAdapter(userListAdapter);

            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        // Picking the placeholder still sets mFirstAssetType, so the second-level
                        // picker opens, and firstTypeId takes the placeholder's id.
                        mFirstAssetType = list.get(position);
                        firstTypeId = mFirstAssetType.id;
                        tv_asset_first_type.setText(mFirstAssetType.name);

                        // Lower levels belonged to the previous parent, so they are cleared and
                        // their labels reset before any fetch can send a mismatched pair.
                        mSecondAssetType = null;
                        secondTypeId = null;
                        assetInfoId = null;
                        mAssetInfo = null;
                        tv_asset_second_type.setText("资产小类");
                        tv_asset_type.setText("资产种类");

                    }
                    mFirstTypeDialog.dismiss();
                }
            });

            mFirstTypeDialog.setContentView(view);
        }
        mFirstTypeDialog.setCancelable(true);
        mFirstTypeDialog.show();
    }

    private void showChooseSecondTypeDialog() {
        // Rebuilt each time so the rows reflect whichever first-level type is selected now.
        mSecondTypeDialog = null;
        mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView f_users_tvName = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        f_users_tvName.setText("选择资产分类");
        final List<AssetType> list = new ArrayList<>();
        AssetType all = new AssetType();
        all.name = "全部";
        list.add(all);
        // A null child list leaves only the "all" row.
        if (mFirstAssetType.assetTypeList != null) {
            list.addAll(mFirstAssetType.assetTypeList);
        }

        final AssetTypeListAdapter userListAdapter = new AssetTypeListAdapter(mContext, list);
        lvContent.setAdapter(userListAdapter);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mSecondAssetType = list.get(position);
                    secondTypeId = mSecondAssetType.id;
                    tv_asset_second_type.setText(mSecondAssetType.name);

                    // Picking a new second-level type invalidates the asset choice made under the
                    // old one.
                    mAssetInfo = null;
                    assetInfoId = null;
                    tv_asset_type.setText("资产种类");

                }
                mSecondTypeDialog.dismiss();
            }
        });

        mSecondTypeDialog.setContentView(view);
        mSecondTypeDialog.setCancelable(true);
        mSecondTypeDialog.show();
    }


    private void showChooseAssetInfoDialog() {
        // Rebuilt on every open for the same reason as the second-level dialog.
        mAssetInfoDialog = null;
        mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView f_users_tvName = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        f_users_tvName.setText("选择资产");

        final List<AssetInfo> assetInfoList = new ArrayList<>();
        AssetInfo all = new AssetInfo();
        all.name = "全部";
        assetInfoList.add(all);

        // A null asset list leaves only the "all" row.
        if (mSecondAssetType.assetInfoList != null) {
            assetInfoList.addAll(mSecondAssetType.assetInfoList);
        }

        final AssetListAdapter userListAdapter = new AssetListAdapter(mContext, assetInfoList);
        lvContent.setAdapter(userListAdapter);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetListAdapter.UserListViewHolder holder = (AssetListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetInfo = assetInfoList.get(position);
                    assetInfoId = mAssetInfo.id;
                    tv_asset_type.setText(mAssetInfo.name);
                }
                mAssetInfoDialog.dismiss();
            }
        });

        mAssetInfoDialog.setContentView(view);
        mAssetInfoDialog.setCancelable(true);
        mAssetInfoDialog.show();
    }


    /**
     * 查询申请列表
     */
    private void getApplyList(final int applyType, final String beginDate, final String endDate, final String firstTypeId,
                              final String secondTypeId, final String assetInfoId, final String input) {

        // The school id comes from the logged-in user's details. pageNo is read from the field
        // when the request is built, not from a parameter, while the filters arrive as parameters
        // that shadow the fields of the same name.
        RetrofitFactory.getRichOaApi().getApplyList(WCApplication.getUserDetailInstance().school.schoolId,
                applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input, pageNo)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<Apply>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<Apply>> listRichHttpResponse) {
                        // One callback serves both pull-to-refresh and load-more, so both
                        // indicators are stopped whichever one started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();

                        // A first page replaces the old data; later pages append. Because dataList
                        // may be one of the buckets, its clear() here affects that same bucket.
                        if (pageNo == 1) {
                            allList.clear();
                            auditList.clear();
                            agreeList.clear();
                            refuseList.clear();
                            cancleList.clear();
                            dataList.clear();
                        }

                        // A null body leaves pageNo unchanged, so the next load-more asks for the
                        // same page again.
                        if (listRichHttpResponse.ResponseObject != null) {
                            pageNo++;
                        }
                        // Runs even with a null body, so the shown bucket and the counter are
                        // still refreshed.
                        refresh(listRichHttpResponse.ResponseObject);
                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<List<Apply>>> call, Throwable t) {
                        super.onFailure(call, t);
                        // The indicators are stopped on failure too, so a failed request does not
                        // leave them spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                });
    }

    /**
     * Adds a page, if any, to the buckets and then shows the bucket selected by mPosition. It is
     * called with null to switch buckets without adding data.
     */
    private void refresh(List<Apply> list) {
        if (list != null) {
            allList.addAll(list);

            for (Apply apply : list) {
                // Items whose status is outside 0 to 3 appear only under "all".
                switch (apply.status) {
                    case 0:
                        auditList.add(apply);
                        break;
                    case 1:
                        agreeList.add(apply);
                        break;
                    case 2:
                        refuseList.add(apply);
                        break;
                    case 3:
                        cancleList.add(apply);
                        break;
                }
            }
        }


        // If mPosition is outside 0 to 4, the previous dataList stays on show.
        switch (mPosition) {
            case 0:
                dataList = allList;
                break;
            case 1:
                dataList = auditList;
                break;
            case 2:
                dataList = agreeList;
                break;
            case 3:
                dataList = refuseList;
                break;
            case 4:
                dataList = cancleList;
                break;
        }

        mAdapter.setData(dataList);
        // The count is the number of items fetched so far in the current bucket, not a total from
        // the server.
        v_common_title_text_tvOK.setText("条目数:" + dataList.size());
    }
}
