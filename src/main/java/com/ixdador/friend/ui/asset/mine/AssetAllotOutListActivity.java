/*
 * Screen that lists asset outbound records and lets the user narrow them by apply type, date
 * range, a two-level asset category, a single asset and free text. Each picker dialog only writes
 * its choice into fields and labels. The list is fetched in doOnCreate with the defaults, and
 * after that only when the search button is tapped, which reads the text box and sends every
 * current filter. Category choices cascade: picking a major type clears the minor type and the
 * asset, picking a minor type clears the asset, and each lower picker refuses to open until the
 * level above is chosen. Results are copied into dataList, the list the RecyclerView adapter
 * holds.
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
import com.ixdador.friend.adapter.assetmanage.AssetAllotOutListAdapter;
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

public class AssetAllotOutListActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tv_type)
    TextView tv_type;//申请类型
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;//开始时间
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;//结束时间
    @BindView(R.id.tv_asset_first_type)
    TextView tv_asset_first_type;//资产大类
    @BindView(R.id.tv_asset_second_type)
    TextView tv_asset_second_type;//资产小类
    @BindView(R.id.tv_asset_type)
    TextView tv_asset_type;//资产
    @BindView(R.id.tv_search)
    TextView tv_search;//搜索
    @BindView(R.id.et_search)
    EditText et_search;//搜索框

    /**
     * Backing list handed to the adapter once in initAdapter; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same list object.
     */
    private List<AssetInfo> dataList = new ArrayList<>();

    private AssetAllotOutListAdapter mAdapter;
    private DevDialog mTypeDialog;
    private TimePickDialog mStarTimeDialog;
    private TimePickDialog mEndTimeDialog;
    private DevDialog mFirstTypeDialog;
    private DevDialog mSecondTypeDialog;
    private DevDialog mAssetInfoDialog;

    /**
     * Values sent as request parameters, where null leaves that filter unset. beginDate starts
     * with a fixed default while mStartDate is still null, so the end-date picker does not compare
     * against it until a start is actually chosen.
     */
    private String beginDate = "2017-01-01";
    private String endDate = null;
    private int applyType = Apply.APPLY_ALL_TYPE;
    private String firstTypeId = null;
    private String secondTypeId = null;
    private String assetInfoId = null;
    private String input = null;

    /**
     * Picked objects kept alongside the ids above: the Dates drive the start/end ordering checks,
     * and mFirstAssetType and mSecondAssetType supply the rows for the next picker and decide
     * whether it may open.
     */
    private Date mStartDate;
    private Date mEndDate;
    private AssetType mFirstAssetType;
    private AssetType mSecondAssetType;
    private AssetInfo mAssetInfo;

    /**
     * Order matters: views must be bound before the hint is set and the adapter attached, and the
     * adapter must exist before the first request because the success callback calls mAdapter.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_allot_out_list);
        ButterKnife.bind(this);
        initTitleBar("资产出库查询");
        et_search.setHint("资产名称/申请人/审核人");
        initAdapter();
        getAssetAllotOut(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
    }

    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AssetAllotOutListAdapter(dataList, applyType);
        rv_main.setAdapter(mAdapter);
        // The empty view is attached through the RecyclerView's parent, so it shows whenever
        // dataList has no rows, including before the first response arrives.
        mAdapter.setEmptyView(CommonTools.getDefaultEmptyView(mContext, rv_main.getParent()));
    }

    /**
     * 搜索
     */
    @OnClick(R.id.tv_search)
    void onSearch() {
        // Only this action and the initial load send a request; the pickers just stage values.
        // Because of the trim, an input of only spaces is sent as an empty string, not null.
        input = et_search.getText().toString().trim();
        getAssetAllotOut(applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input);
    }

    /**
     * 选择类型
     */
    @OnClick(R.id.tv_type)
    void chooseType() {
        showChooseTypeDialog();
    }

    /**
     * 选择开始时间
     */
    @OnClick(R.id.tv_start_time)
    void chooseStarTime() {
        showStartTimeDialog();
    }

    /**
     * 选择结束时间
     */
    @OnClick(R.id.tv_end_time)
    void chooseEndTime() {
        showEndTimeDialog();
    }

    /**
     * 选择资产大类
     */
    @OnClick(R.id.tv_asset_first_type)
    void chooseFirstType() {
        showChooseFirstTypeDialog();
    }

    /**
     * 选择资产分类
     */
    @OnClick(R.id.tv_asset_second_type)
    void chooseSecondType() {
        // The minor-type rows are built from mFirstAssetType's children, so without a major type
        // there is nothing to list and a toast asks for one instead.
        if (mFirstAssetType != null) {
            showChooseSecondTypeDialog();
        } else {
            showShortToast("请选择资产大类");
        }
    }

    /**
     * 选择资产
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
     * 选择资产申请类型
     */
    private void showChooseTypeDialog() {
        // Built once and reused, since the four apply types it offers are fixed; later opens just
        // show the same dialog again.
        if (mTypeDialog == null) {
            mTypeDialog = DialogFactory.createBottomDialog(mContext);

            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择类型");
            final List<Apply> typeList = new ArrayList<>();

            Apply apply = new Apply();
            apply.type = Apply.APPLY_ALL_TYPE;
            Apply apply1 = new Apply();
            apply1.type = Apply.APPLY_TYPE_USE;
            Apply apply2 = new Apply();
            apply2.type = Apply.APPLY_TYPE_USE_ASSET;
            Apply apply5 = new Apply();
            apply5.type = Apply.APPLY_TYPE_SCRAP;

            typeList.add(apply);
            typeList.add(apply1);
            typeList.add(apply2);
            typeList.add(apply5);

            lvContent.setAdapter(new AssetApplyTypeListAdapter(mContext, typeList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selection is applied only when the tapped row carries the adapter's
                    // holder tag; the dialog is dismissed either way, so a tap on a row without
                    // one simply closes it.
                    AssetApplyTypeListAdapter.UserListViewHolder holder = (AssetApplyTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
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
     * 选择开始时间
     */
    private void showStartTimeDialog() {
        if (mStarTimeDialog == null) {
            mStarTimeDialog = new TimePickDialog(mContext);
            mStarTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // Date.before is strict, so a start equal to the chosen end is accepted. For
                    // example, with the end on day D, picking day D+2 shows the toast and leaves
                    // beginDate, mStartDate and the label unchanged, while picking day D is taken.
                    if (mEndDate != null && mEndDate.before(date)) {
                        showShortToast("开始时间应早于结束时间");
                    } else {
                        // Only the day part goes into beginDate, in the same yyyy-MM-dd form as
                        // the default; the full Date is kept in mStartDate for the comparisons.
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

    /**
     * 选择结束时间
     */
    private void showEndTimeDialog() {
        if (mEndTimeDialog == null) {
            mEndTimeDialog = new TimePickDialog(mContext);
            mEndTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // Mirror of the start check: after is strict, so an end equal to the start is
                    // allowed, and a rejected pick leaves endDate and mEndDate at their previous
                    // values.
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
     * 选择资产大类
     */
    private void showChooseFirstTypeDialog() {
        // Created once, so its rows are fixed when it is first built and the 全部 row is inserted
        // only on the first open in this activity.
        if (mFirstTypeDialog == null) {
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);

            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产大类");

            // The list object returned by the application is used as is, and the 全部 entry is
            // inserted at index 0 of it, so position 0 maps to 全部 and positions 1..n map to the
            // application's major types in order.
            final List<AssetType> list = WCApplication.getInstance().getAssetTypeList();
            AssetType assetType = new AssetType();
            assetType.name = "全部";
            list.add(0, assetType);

            lvContent.setAdapter(new AssetTypeListAdapter(mContext, list));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        // Choosing 全部 also sets mFirstAssetType, so the minor-type picker then
                        // opens with only its own 全部 row unless that entry has children; the id
                        // sent is whatever a new AssetType carries.
                        mFirstAssetType = list.get(position);
                        firstTypeId = mFirstAssetType.id;
                        tv_asset_first_type.setText(mFirstAssetType.name);
                        // The lower levels and their labels are reset together, so a minor type or
                        // asset from another major type is never sent along with the new major
                        // type id.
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
        // Rebuilt on every open because its rows depend on the current mFirstAssetType, which can
        // change between opens.
        mSecondTypeDialog = null;
        mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产分类");
        final List<AssetType> assetTypeList = new ArrayList<>();
        AssetType assetType = new AssetType();
        assetType.name = "全部";
        assetTypeList.add(assetType);

        // A major type without a child list still gives a dialog holding only the 全部 row.
        if (mFirstAssetType.assetTypeList != null) {
            assetTypeList.addAll(mFirstAssetType.assetTypeList);
        }

        lvContent.setAdapter(new AssetTypeListAdapter(mContext, assetTypeList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mSecondAssetType = assetTypeList.get(position);
                    secondTypeId = mSecondAssetType.id;
                    tv_asset_second_type.setText(mSecondAssetType.name);
                    // Changing the minor type drops the asset choice, because the asset rows come
                    // from mSecondAssetType's list.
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
     * 选择资产名称
     */
    private void showChooseAssetInfoDialog() {
        // Rebuilt each time for the same reason as the minor-type dialog: its rows come from the
        // current mSecondAssetType.
        mAssetInfoDialog = null;
        mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产");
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
     * 出库查询列表
     *
     * @param applyType    申请类型id
     * @param beginDate    开始时间
     * @param endDate      结束时间
     * @param firstTypeId  资产大类id
     * @param secondTypeId 资产小类id
     * @param assetInfoId  资产id
     * @param input        搜索框内容
     */
    private void getAssetAllotOut(final int applyType, String beginDate, String endDate, String firstTypeId, String secondTypeId, String assetInfoId, String input) {
        // The parameters shadow the fields of the same name, and callers pass the current fields.
        // The school id comes from the logged-in user's details. applyType is final so the
        // callback gives the adapter the type this request used, even if the user picks another
        // type before the response arrives.
        RetrofitFactory.getRichOaApi().getAssetAllotOut(WCApplication.getUserDetailInstance().school.schoolId,
                applyType, beginDate, endDate, firstTypeId, secondTypeId, assetInfoId, input)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetInfo>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<AssetInfo>> listRichHttpResponse) {
                        // The list is cleared before the null check, so a success without a
                        // ResponseObject leaves the screen empty instead of showing the previous
                        // results.
                        dataList.clear();
                        mAdapter.setType(applyType);
                        if (listRichHttpResponse.ResponseObject != null) {
                            dataList.addAll(listRichHttpResponse.ResponseObject);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

}
