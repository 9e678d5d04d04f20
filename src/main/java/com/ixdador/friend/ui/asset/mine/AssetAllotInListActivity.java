/*
 * Runs an asset-record query for the user's school through getAssetAllotIn and shows the results
 * in a RecyclerView. doOnCreate binds the views, builds the adapter and runs one query with the
 * default filters. After that, the filter pickers only store their choice in fields and update
 * their label: apply type, start and end date, and a chain of major class, minor class and asset.
 * A new query runs only when tv_search is tapped. In the chain, a lower level needs the level
 * above it to be chosen, and choosing a higher level clears every level below it.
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
import com.ixdador.friend.adapter.assetmanage.AssetAllotInListAdapter;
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

import dev.app.DevDialog;
import dev.app.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资产入库查询
 */
public class AssetAllotInListActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main)
    RecyclerView rv_main;

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_asset_first_type)
    TextView tv_asset_first_type;
    @BindView(R.id.tv_asset_second_type)
    TextView tv_asset_second_type;
    @BindView(R.id.tv_asset_type)
    TextView tv_asset_type;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Built from dataList in initAdapter; onSuccess refills dataList and then notifies this
     * adapter.
     */
    private AssetAllotInListAdapter mAdapter;
    private List<AssetInfo> dataList = new ArrayList<>();
    /**
     * Created on first use and reused, because the five type options never change.
     */
    private DevDialog mTypeDialog;
    //资产的时间区间
    private TimePickDialog mStarTimeDialog;
    private TimePickDialog mEndTimeDialog;
    /**
     * Kept next to the formatted strings so each picker can compare against the other; both stay
     * null until the user picks, so no ordering check applies before then.
     */
    private Date mStartDate, mEndDate;
    //资产类型
    private AssetType mFirstAssetType;
    /**
     * Built once and reused, since its option list never depends on another choice.
     */
    private DevDialog mFirstTypeDialog;
    private AssetType mSecondAssetType;
    /**
     * Rebuilt on every opening, because its options come from whichever major class is currently
     * chosen.
     */
    private DevDialog mSecondTypeDialog;
    private AssetInfo mAssetInfo;
    private DevDialog mAssetInfoDialog;
    //查询条件
    private String beginDate = "2017-01-01";
    /**
     * Stays null until an end date is picked, and is passed to the query as null until then.
     */
    private String endDate = null;
    private int applyType = Apply.APPLY_ALL_TYPE;
    private String firstTypeId = null;
    private String secondTypeId = null;
    private String assetInfoId = null;
    /**
     * Null until the first search tap; after that it holds the trimmed search text.
     */
    private String input = null;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_allot_in_list);
        ButterKnife.bind(this);
        initTitleBar("资产入库查询");
        et_search.setHint("资产名称/申请人/审核人");

        initAdapter();
        // The first load passes the field defaults: all apply types, the default begin date, and
        // null for every other filter.
        getAssetAllotIn(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
    }

    /**
     * The adapter starts with the default applyType; onSuccess later updates it through setType to
     * match each result set.
     */
    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AssetAllotInListAdapter(dataList, applyType);
        rv_main.setAdapter(mAdapter);
        // The empty view comes from CommonTools and is built against the RecyclerView's parent.
        mAdapter.setEmptyView(CommonTools.getDefaultEmptyView(mContext, rv_main.getParent()));
    }

    @OnClick(R.id.tv_search)
    void onSearch() {
        input = et_search.getText().toString().trim();
        getAssetAllotIn(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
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
        if (mFirstAssetType != null)
            showChooseSecondTypeDialog();
        else showShortToast("请选择资产大类");
    }

    @OnClick(R.id.tv_asset_type)
    void chooseAssetType() {
        if (mSecondAssetType != null)
            showChooseAssetInfoDialog();
        else showShortToast("请选择资产小类");
    }

    /**
     * The five options are added in a fixed order, and the ListView position indexes typeList
     * directly. For example, tapping position 2 sets APPLY_TYPE_RETURN.
     */
    private void showChooseTypeDialog() {
        if (mTypeDialog == null) {
            mTypeDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView mListView = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView mTvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            mTvTitle.setText("选择类型");
            final List<Apply> typeList = new ArrayList<>();
            Apply type = new Apply();
            type.type = Apply.APPLY_ALL_TYPE;
            Apply type1 = new Apply();
            type1.type = Apply.APPLY_TYPE_BUY;
            Apply type2 = new Apply();
            type2.type = Apply.APPLY_TYPE_RETURN;
            Apply type3 = new Apply();
            type3.type = Apply.APPLY_TYPE_START_IMPORT;
            Apply type4 = new Apply();
            type4.type = Apply.APPLY_TYPE_FORM_ADD;
            typeList.add(type);
            typeList.add(type1);
            typeList.add(type2);
            typeList.add(type3);
            typeList.add(type4);
            mListView.setAdapter(new AssetApplyTypeListAdapter(mContext, typeList));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AssetApplyTypeListAdapter.UserListViewHolder holder = (AssetApplyTypeListAdapter.UserListViewHolder) view.getTag();
                    // If the tapped row carries no adapter holder, nothing is chosen, but the
                    // dialog is still dismissed below.
                    if (holder != null) {
                        // Only the field changes here. The list keeps its current rows and adapter
                        // type until the next search returns.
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

    /**
     * Rejects a start date later than the chosen end date. Equal instants pass because before() is
     * false for them. Example: with the end set to day D, picking D+1 makes mEndDate.before(D+1)
     * true, so a toast appears and no field changes.
     */
    private void showStartTimeDialog() {
        if (mStarTimeDialog == null) {
            mStarTimeDialog = new TimePickDialog(mContext);
            mStarTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    if (mEndDate != null && mEndDate.before(date)) {
                        showShortToast("开始时间应早于结束时间");
                    } else {
                        // The yyyy-MM-dd string is what the query sends. It is formatted in the
                        // default locale and time zone.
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
                    // This mirrors the start picker: an end date earlier than the start is
                    // rejected, and an equal date is accepted because after() is false for equal
                    // instants.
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

    /**
     * The options are the list returned by WCApplication.getAssetTypeList(), with a "全部"
     * placeholder inserted at index 0. Because the dialog is built only once, that insertion
     * happens once per dialog.
     */
    private void showChooseFirstTypeDialog() {
        if (mFirstTypeDialog == null) {
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView mListView = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView mTvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            mTvTitle.setText("选择资产大类");
            final List<AssetType> list = WCApplication.getInstance().getAssetTypeList();
            AssetType assetType = new AssetType();
            assetType.name = "全部";
            list.add(0, assetType);
            mListView.setAdapter(new AssetTypeListAdapter(mContext, list));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        // Picking the placeholder sets firstTypeId to the placeholder's id, which
                        // this code never assigns.
                        mFirstAssetType = list.get(position);
                        firstTypeId = mFirstAssetType.id;
                        tv_asset_first_type.setText(mFirstAssetType.name);

                        // Clearing the lower levels keeps a minor class or asset belonging to the
                        // previous major class out of the next query. Both labels go back to their
                        // prompt text.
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

    /**
     * The options are a "全部" placeholder followed by the chosen major class's children. If
     * assetTypeList is null, only the placeholder is offered.
     */
    private void showChooseSecondTypeDialog() {
        mSecondTypeDialog = null;
        mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView mListView = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView mTvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        mTvTitle.setText("选择资产分类");
        final List<AssetType> list = new ArrayList<>();
        AssetType type = new AssetType();
        type.name = "全部";
        list.add(type);
        if (mFirstAssetType.assetTypeList != null)
            list.addAll(mFirstAssetType.assetTypeList);
        mListView.setAdapter(new AssetTypeListAdapter(mContext, list));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mSecondAssetType = list.get(position);
                    secondTypeId = mSecondAssetType.id;
                    tv_asset_second_type.setText(mSecondAssetType.name);

                    // Resets the asset so one from the previous minor class is not sent with the
                    // new minor class.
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

    /**
     * Rebuilt each time from mSecondAssetType.assetInfoList, with a "全部" placeholder first. If
     * that list is null, only the placeholder is shown.
     */
    private void showChooseAssetInfoDialog() {
        mAssetInfoDialog = null;
        mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView mListView = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView mTvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        mTvTitle.setText("选择资产");
        final List<AssetInfo> list = new ArrayList<>();
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.name = "全部";
        list.add(assetInfo);
        if (mSecondAssetType.assetInfoList != null)
            list.addAll(mSecondAssetType.assetInfoList);
        mListView.setAdapter(new AssetListAdapter(mContext, list));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetListAdapter.UserListViewHolder holder = (AssetListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetInfo = list.get(position);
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
     * The parameters shadow the fields of the same names, and callers pass the current field
     * values. applyType is final so the callback sees the value this request was sent with.
     */
    private void getAssetAllotIn(final int applyType, String beginDate, String endDate, String firstTypeId, String secondTypeId,
                                 String assetInfoId, String input) {
        // The school id is read from WCApplication.getUserDetailInstance().school on every call.
        RetrofitFactory.getRichOaApi()
                .getAssetAllotIn(WCApplication.getUserDetailInstance().school.schoolId,
                        applyType,
                        beginDate,
                        endDate,
                        firstTypeId,secondTypeId,
                        assetInfoId,
                        input)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetInfo>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<AssetInfo>> listRichHttpResponse) {
                        // Passes the apply type this request was sent with. That can differ from
                        // the field if the picker changed after the request went out.
                        mAdapter.setType(applyType);
                        // Clears the old rows first. A null ResponseObject therefore leaves the
                        // list empty rather than showing stale results.
                        dataList.clear();
                        if (listRichHttpResponse.ResponseObject != null)
                            dataList.addAll(listRichHttpResponse.ResponseObject);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
