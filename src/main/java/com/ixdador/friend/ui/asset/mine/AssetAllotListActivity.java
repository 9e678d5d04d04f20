/*
 * Shows a list of asset allocation records and lets the user narrow it by application type, a
 * start and end date, a three-level category chain (major class, minor class, asset) and free
 * text. Each picker dialog only stores its choice in fields and updates a label. The server is
 * queried once in doOnCreate and afterwards only when the search button is tapped, and every call
 * passes all current filters together. The category pickers form a cascade: choosing a higher
 * level clears the levels below it, and a lower picker will not open until the level above has
 * been chosen. Results replace the contents of dataList, which backs the recycler adapter.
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
import com.ixdador.friend.adapter.assetmanage.AssetAllotListAdapter;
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
 * 资产登记查询页面
 */

public class AssetAllotListActivity extends SuperFragmentActivity {

    /**
     * These views are injected by ButterKnife.bind in doOnCreate, so they are null until that call
     * has run.
     */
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
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Backing list handed to the adapter in initAdapter; getAssetAllotListByApplyUserId clears and
     * refills this same instance rather than assigning a new list, so the adapter shows the new
     * rows after notifyDataSetChanged.
     */
    private AssetAllotListAdapter mAdapter;
    private List<AssetInfo> dataList = new ArrayList<>();

    /**
     * The type and major-class dialogs are built once and reused. The minor-class and asset
     * dialogs are rebuilt on every opening because their rows depend on the current parent
     * selection.
     */
    private DevDialog mTypeDialog;
    private DevDialog mFirstTypeDialog;
    private DevDialog mSecondTypeDialog;
    private DevDialog mAssetInfoDialog;

    /**
     * Created lazily on first use and then reused; their listeners read mStartDate and mEndDate at
     * pick time, so they always compare against the latest accepted bound.
     */
    private TimePickDialog mStarTimeDialog;
    private TimePickDialog mEndTimeDialog;

    /**
     * Accepted dates kept as Date objects for the ordering checks between the two pickers; each
     * stays null until its picker accepts a date.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Formatted yyyy-MM-dd strings sent as request filters; each stays null, and is sent as null,
     * until a date is picked.
     */
    private String beginDate = null;
    private String endDate = null;

    /**
     * Current selections in the category cascade; mSecondAssetType and mAssetInfo are cleared
     * whenever a level above them changes.
     */
    private AssetType mFirstAssetType;
    private AssetType mSecondAssetType;
    private AssetInfo mAssetInfo;

    /**
     * Filter values passed to every request: applyType starts at Apply.APPLY_ALL_TYPE and the ids
     * start null. input holds only the trimmed text captured at the last search tap, not live
     * edits to the field.
     */
    private int applyType = Apply.APPLY_ALL_TYPE;
    private String firstTypeId = null;
    private String secondTypeId = null;
    private String assetInfoId = null;
    private String input = null;

    /**
     * Binding has to follow setContentView because ButterKnife finds the views in the inflated
     * layout, and initAdapter needs rv_main bound. The first load runs with applyType at its
     * default and every other filter null.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_supplies_list);
        ButterKnife.bind(this);
        initTitleBar("资产登记查询");
        et_search.setHint("资产名称/申请人/审核人");
        initAdapter();

        getAssetAllotListByApplyUserId(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);

    }

    /**
     * Attaches the default empty view, built against rv_main's parent, to the adapter that wraps
     * dataList.
     */
    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AssetAllotListAdapter(dataList);
        rv_main.setAdapter(mAdapter);
        mAdapter.setEmptyView(CommonTools.getDefaultEmptyView(mContext, rv_main.getParent()));
    }

    /**
     * Apart from the first load, only this tap sends a request, so choices made in the dialogs
     * take effect only when search is pressed.
     */
    @OnClick(R.id.tv_search)
    void onSearch() {

        // Trimmed so surrounding spaces are not sent; an empty field yields an empty string here,
        // not null.
        input = et_search.getText().toString().trim();

        getAssetAllotListByApplyUserId(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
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

    /**
     * The minor-class picker reads mFirstAssetType.assetTypeList, so it opens only after a major
     * class has been chosen; otherwise a toast asks for one.
     */
    @OnClick(R.id.tv_asset_second_type)
    void chooseSecondType() {
        if (mFirstAssetType != null) {
            showChooseSecondTypeDialog();
        } else {
            showShortToast("请选择资产大类");
        }
    }


    /**
     * The asset picker reads mSecondAssetType.assetInfoList, so it likewise needs a minor class to
     * have been chosen first.
     */
    @OnClick(R.id.tv_asset_type)
    void chooseAssetType() {
        if (mSecondAssetType != null) {
            showChooseAssetInfoDialog();
        } else {
            showShortToast("请选择资产小类");
        }
    }

    /**
     * 选择类型弹出框
     */
    private void showChooseTypeDialog() {
        // Built only on the first call; later calls reuse the same dialog and list.
        if (mTypeDialog == null) {
            mTypeDialog = DialogFactory.createBottomDialog(mContext);

            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);

            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择类型");

            // Fixed list of nine entries, starting with the all-types entry. It is the list given
            // to the adapter, so the clicked position i indexes straight into it.
            final List<Apply> typeList = new ArrayList<>();
            Apply all = new Apply();
            all.type = Apply.APPLY_ALL_TYPE;
            Apply apply0 = new Apply();
            apply0.type = Apply.APPLY_TYPE_BUY;
            Apply apply1 = new Apply();
            apply1.type = Apply.APPLY_TYPE_USE;
            Apply apply2 = new Apply();
            apply2.type = Apply.APPLY_TYPE_USE_ASSET;
            Apply apply3 = new Apply();
            apply3.type = Apply.APPLY_TYPE_RETURN;
            Apply apply4 = new Apply();
            apply4.type = Apply.APPLY_TYPE_REPAIR;
            Apply apply5 = new Apply();
            apply5.type = Apply.APPLY_TYPE_SCRAP;
            Apply apply6 = new Apply();
            apply6.type = Apply.APPLY_TYPE_START_IMPORT;
            Apply apply7 = new Apply();
            apply7.type = Apply.APPLY_TYPE_FORM_ADD;

            typeList.add(all);
            typeList.add(apply0);
            typeList.add(apply1);
            typeList.add(apply2);
            typeList.add(apply3);
            typeList.add(apply4);
            typeList.add(apply5);
            typeList.add(apply6);
            typeList.add(apply7);

            lvContent.setAdapter(new AssetApplyTypeListAdapter(mContext, typeList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A row without a view holder tag is ignored, but the dialog is dismissed
                    // either way.
                    AssetApplyTypeListAdapter.UserListViewHolder holder = (AssetApplyTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {

                        // Stores the type code for the next search and shows its name; no request
                        // is sent here.
                        applyType = typeList.get(i).type;
                        tv_type.setText(typeList.get(i).getApplyTypeName());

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
     * 开始时间弹出框
     */
    private void showStartTimeDialog() {
        if (mStarTimeDialog == null) {
            mStarTimeDialog = new TimePickDialog(mContext);
            mStarTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // Rejects a start strictly after the accepted end. Date.before is strict, so a
                    // start equal to the end is accepted. On rejection the previous start is kept.
                    if (mEndDate != null && mEndDate.before(date)) {
                        showShortToast("开始时间应早于结束时间");
                    } else {
                        // Gives a zero-padded year-month-day string that serves as both the label
                        // text and the request value.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(("yyyy-MM-dd"));
                        beginDate = simpleDateFormat.format(date);
                        mStartDate = date;
                        tv_start_time.setText(beginDate);
                    }
                }
            });
        }
        mStarTimeDialog.show();
    }

    /**
     * 结束时间弹出框
     */
    private void showEndTimeDialog() {
        if (mEndTimeDialog == null) {
            mEndTimeDialog = new TimePickDialog(mContext);
            mEndTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // Mirror of the start check: rejects an end strictly earlier than the accepted
                    // start, so an equal end passes and a rejected pick leaves the old end in
                    // place.
                    if (mStartDate != null && mStartDate.after(date)) {
                        showShortToast("结束时间应晚于开始时间");
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(("yyyy-MM-dd"));
                        endDate = simpleDateFormat.format(date);
                        mEndDate = date;
                        tv_end_time.setText(endDate);
                    }
                }
            });
        }
        mEndTimeDialog.show();
    }

    private void showChooseFirstTypeDialog() {


        // Built once, so the list prepared below is the one this dialog keeps using on later
        // openings.
        if (mFirstTypeDialog == null) {
            //资产类型下拉框
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);

            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);

            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);

            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);

            tvTitle.setText("选择资产大类");

            // An entry with only a name set is inserted at position 0 of the list object returned
            // by getAssetTypeList. Choosing it sets firstTypeId to that entry's id, which is not
            // assigned here. The insertion runs once because the dialog is cached.
            final List<AssetType> list = WCApplication.getInstance().getAssetTypeList();

            AssetType type = new AssetType();
            type.name = "全部";

            list.add(0, type);

            lvContent.setAdapter(new AssetTypeListAdapter(mContext, list));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {

                        mFirstAssetType = list.get(i);
                        firstTypeId = mFirstAssetType.id;
                        tv_asset_first_type.setText(mFirstAssetType.name);

                        // A new major class invalidates the lower levels, so their objects, ids
                        // and labels are reset to placeholders; otherwise a minor-class or asset
                        // id from the previous branch would still go out with the next search.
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
     * 选择资产分类
     */
    private void showChooseSecondTypeDialog() {


        // Rebuilt every time instead of cached, so the rows always reflect the current
        // mFirstAssetType.
        mSecondTypeDialog = null;

        {
            //类别下拉框
            mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);

            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);

            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产分类");

            // A fresh local list starts with an all entry, then appends the major class's sub-list
            // when it is present; if that sub-list is null, the all entry is the only row.
            final List<AssetType> assetTypeList = new ArrayList<>();
            AssetType assetType = new AssetType();
            assetType.name = "全部";
            assetTypeList.add(assetType);
            if (mFirstAssetType.assetTypeList != null) {
                assetTypeList.addAll(mFirstAssetType.assetTypeList);
            }


            lvContent.setAdapter(new AssetTypeListAdapter(mContext, assetTypeList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        mSecondAssetType = assetTypeList.get(i);
                        secondTypeId = mSecondAssetType.id;
                        tv_asset_second_type.setText(mSecondAssetType.name);

                        // A new minor class invalidates the asset choice, so the asset and its id
                        // are cleared and the label is reset.
                        mAssetInfo = null;
                        assetInfoId = null;
                        tv_asset_type.setText("资产种类");
                    }
                    mSecondTypeDialog.dismiss();
                }
            });

            mSecondTypeDialog.setContentView(view);
        }
        mSecondTypeDialog.setCancelable(true);
        mSecondTypeDialog.show();
    }

    /**
     * 选择资产
     */
    private void showChooseAssetInfoDialog() {


        // Rebuilt on each opening for the same reason as the minor-class dialog, so the rows
        // follow the current mSecondAssetType.
        mAssetInfoDialog = null;

        {
            //资产下拉框
            mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);

            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);

            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产");

            // Same pattern one level down: an all entry first, then the minor class's assets when
            // that list is not null.
            final List<AssetInfo> assetInfoList = new ArrayList<>();
            AssetInfo assetInfo = new AssetInfo();
            assetInfo.name = "全部";
            assetInfoList.add(assetInfo);
            if (mSecondAssetType.assetInfoList != null) {
                assetInfoList.addAll(mSecondAssetType.assetInfoList);
            }


            lvContent.setAdapter(new AssetListAdapter(mContext, assetInfoList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    AssetListAdapter.UserListViewHolder holder = (AssetListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        // Sets the last cascade level. Choosing the all entry gives assetInfoId
                        // the id of a freshly created AssetInfo, which is not assigned here.
                        mAssetInfo = assetInfoList.get(i);
                        assetInfoId = mAssetInfo.id;
                        tv_asset_type.setText(mAssetInfo.name);
                    }
                    mAssetInfoDialog.dismiss();
                }
            });

            mAssetInfoDialog.setContentView(view);
        }
        mAssetInfoDialog.setCancelable(true);
        mAssetInfoDialog.show();
    }

    //获取资产分配记录
    private void getAssetAllotListByApplyUserId(int applyType, String beginDate, String endDate, String firstTypeId,
                                                String secondTypeId, String assetInfoId, String input) {
        // Sends the current user's school id together with all seven filters in one request. On
        // success the old rows are cleared first, so a null ResponseObject leaves the list empty
        // instead of keeping older results. Only onSuccess is overridden here, so a failed call
        // leaves the current rows as they are.
        RetrofitFactory.getRichOaApi().getAssetAllotList(WCApplication.getUserDetailInstance().school.schoolId,
                applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetInfo>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<AssetInfo>> listRichHttpResponse) {
                        dataList.clear();
                        if (listRichHttpResponse.ResponseObject != null) {
                            dataList.addAll(listRichHttpResponse.ResponseObject);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
