/*
 * Builds a repair-request form where the user picks, in order, an asset category, a subcategory,
 * an asset kind and a repair process from bottom dialogs, then types a name, place, quantity and
 * remark and submits them to the server as JSON. Each pick is stored in one of four fields and
 * clears every pick below it, so a lower choice never belongs to an older parent. Picking a lower
 * level is refused with a toast until the level above is set. Three extra rows open photo repair,
 * a QR scanner whose result is checked against the user's school, and the user's asset list.
 */
package com.ixdador.friend.ui.asset.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetProcessAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetTypeListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetProcess;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.pojo.assetManage.apply.ApplyRepair;
import com.ixdador.friend.ui.HuXinCaptureActivity;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.asset.mine.asset.AssetListActivity;
import com.ixdador.friend.ui.asset.repair.PhotoRepairActivity;
import com.ixdador.friend.ui.asset.repair.QRcodeRepairActivity;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.util.List;

public class RepairFragment extends SuperFragment {

    @BindView(R.id.tv_first_type)
    TextView tv_first_type;//一级标题
    @BindView((R.id.tv_second_type))
    TextView tv_second_type;//二级标题
    @BindView((R.id.tv_asset_info))
    TextView tv_asset_info;
    @BindView((R.id.tv_process))
    TextView tv_process;

    /**
     * Required to be non-empty on commit; its text becomes the asset name of the request.
     */
    @BindView((R.id.et_asset_name))
    TextView et_asset_name;
    /**
     * The field named et_area is bound to the view with id tv_area and holds the repair place.
     */
    @BindView((R.id.tv_area))
    EditText et_area;
    @BindView((R.id.et_num))
    EditText et_num;
    @BindView((R.id.et_remark))
    EditText et_remark;
    /**
     * These three rows are found by hand in doOnCreateView rather than bound, so they are set only
     * after that method has run.
     */
    LinearLayout qr_code;
    LinearLayout ll_photo;
    LinearLayout ll_asset;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_repair, null);
        // Binding must happen before any click reaches the @OnClick methods, since they write to
        // the bound TextViews.
        ButterKnife.bind(this, view);

        qr_code = (LinearLayout) view.findViewById(R.id.qr_code);
        ll_photo = (LinearLayout) view.findViewById(R.id.ll_photo);
        ll_asset = (LinearLayout) view.findViewById(R.id.ll_asset);
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoRepairActivity.class);
                startActivity(intent);
            }
        });
        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scan = new Intent(mContext, HuXinCaptureActivity.class);
                // Request code 1000 is what onActivityResult matches to recognise the scanner's
                // reply.
                startActivityForResult(scan, 1000);
            }
        });
        ll_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssetListActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @OnClick(R.id.tv_first_type)
    void chooseFirstType() {
        showChooseFirstTypeDialog();
    }

    @OnClick(R.id.tv_second_type)
    void chooseSecondType() {
        // The subcategory list is read from mFirstAssetType, so it must exist first; the two
        // methods below gate on their own parent pick the same way.
        if (mFirstAssetType != null)
            showChooseSecondTypeDialog();
        else {
            showShortToast("请选择资产大类");
        }
    }

    @OnClick(R.id.tv_asset_info)
    void chooseAssetInfo() {
        if (mSecondAssetType != null)
            showChooseAssetInfoDialog();
        else {
            showShortToast("请选择资产小类");
        }
    }

    @OnClick(R.id.tv_process)
    void chooseProcess() {
        if (mAssetInfo != null)
            showChooseProcessDialog();
        else {
            showShortToast("请选择资产种类");
        }
    }


    private DevDialog mFirstTypeDialog;
    private DevDialog mSecondTypeDialog;
    private DevDialog mAssetInfoDialog;
    private DevDialog mProcessDialog;

    private void showChooseFirstTypeDialog() {
        // Built once and reused, because its list comes from the application-wide asset type list
        // and not from an earlier pick; the later dialogs are rebuilt on each call since their
        // lists depend on the current parent.
        if (mFirstTypeDialog == null) {
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择资产大类");
            // Rows of the adapter follow this list's order, so list.get(position) yields the
            // clicked type.
            final List<AssetType> list = WCApplication.getInstance().getAssetTypeList();
            lvContent.setAdapter(new AssetTypeListAdapter(mContext, list));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 得到各个控件的对象
                    AssetTypeListAdapter.UserListViewHolder userListViewHolder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    // Only a row carrying the adapter's view holder counts as a pick, but the
                    // dialog is dismissed in either case.
                    if (null != userListViewHolder) {
                        mFirstAssetType = list.get(position);
                        tv_first_type.setText(mFirstAssetType.name);
                        // A new category invalidates everything chosen beneath it, so the three
                        // lower picks and their labels are cleared.
                        mSecondAssetType = null;
                        mAssetProcess = null;
                        mAssetInfo = null;
                        tv_second_type.setText("");
                        tv_asset_info.setText("");
                        tv_process.setText("");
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
        // A fresh dialog each call so the rows reflect the current mFirstAssetType.assetTypeList.
        mSecondTypeDialog = null;
        mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择资产分类");
        lvContent.setAdapter(new AssetTypeListAdapter(mContext, mFirstAssetType.assetTypeList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 得到各个控件的对象
                AssetTypeListAdapter.UserListViewHolder userListViewHolder = (AssetTypeListAdapter
                        .UserListViewHolder) view.getTag();
                if (null != userListViewHolder) {
                    mSecondAssetType = mFirstAssetType.assetTypeList.get(position);
                    tv_second_type.setText(mSecondAssetType.name);
                    // Changing the subcategory clears the kind and process, which belong to the
                    // old subcategory, but keeps the category.
                    mAssetProcess = null;
                    mAssetInfo = null;
                    tv_asset_info.setText("");
                    tv_process.setText("");
                }
                mSecondTypeDialog.dismiss();
            }
        });
        mSecondTypeDialog.setContentView(view);
        mSecondTypeDialog.setCancelable(true);
        mSecondTypeDialog.show();
    }

    private void showChooseAssetInfoDialog() {
        mAssetInfoDialog = null;
        mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择资产");
        lvContent.setAdapter(new AssetListAdapter(mContext, mSecondAssetType.assetInfoList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 得到各个控件的对象
                AssetListAdapter.UserListViewHolder userListViewHolder = (AssetListAdapter
                        .UserListViewHolder) view.getTag();
                if (null != userListViewHolder) {
                    mAssetInfo = mSecondAssetType.assetInfoList.get(position);
                    tv_asset_info.setText(mAssetInfo.name);
                    mAssetProcess = null;
                    tv_process.setText("");
                    // A kind with exactly one repair process gets it selected at once: a list of
                    // size 1 fills tv_process, while null, size 0 or size 2 leaves the process
                    // empty for the user to choose.
                    if (mAssetInfo.repairProcessList != null && mAssetInfo.repairProcessList.size() == 1) {
                        mAssetProcess = mAssetInfo.repairProcessList.get(0);
                        tv_process.setText(mAssetProcess.processName);
                    }
                }
                mAssetInfoDialog.dismiss();
            }
        });
        mAssetInfoDialog.setContentView(view);
        mAssetInfoDialog.setCancelable(true);
        mAssetInfoDialog.show();
    }


    private void showChooseProcessDialog() {
        // Rebuilt on each call so the rows come from the currently chosen kind's
        // repairProcessList.
        mProcessDialog = null;
        mProcessDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择流程");
        lvContent.setAdapter(new AssetProcessAdapter(mContext, mAssetInfo.repairProcessList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 得到各个控件的对象
                AssetProcessAdapter.UserListViewHolder userListViewHolder = (AssetProcessAdapter
                        .UserListViewHolder) view.getTag();
                if (null != userListViewHolder) {
                    // Only the process changes here; the three higher picks stay as they are.
                    mAssetProcess = mAssetInfo.repairProcessList.get(position);
                    tv_process.setText(mAssetProcess.processName);
                }
                mProcessDialog.dismiss();
            }
        });
        mProcessDialog.setContentView(view);
        mProcessDialog.setCancelable(true);
        mProcessDialog.show();
    }


    private AssetType mFirstAssetType;// 资产大类
    private AssetType mSecondAssetType;// 资产小类
    private AssetInfo mAssetInfo;// 资产种类
    private AssetProcess mAssetProcess;

    /**
     * The new fragment starts with every pick null until the user chooses.
     */
    public static RepairFragment newInstance() {
        return new RepairFragment();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's reply with data is handled; every other result just goes to super.
        if (1000 == requestCode && data != null) {
            String result = data.getStringExtra("scanner_result");
            ///////////////扫码到资产////////////////////
            if (!result.contains("@@##@@")) {//扫码后返回的字符串有这个标识就是系统资产二维码
                showShortToast(result);
            } else {
                // An asset code splits on the marker into three parts, where part 1 is passed on
                // as idinfo and part 2 must equal the user's school id; for example
                // "x@@##@@42@@##@@7" gives ["x","42","7"] and opens QRcodeRepairActivity with
                // idinfo "42" only when the school id is 7. Any other part count is ignored
                // without a message.
                String[] resultlist = result.split("@@##@@");
                if (resultlist != null && resultlist.length == 3) {
                    if ((resultlist[2]).equals(String.valueOf(WCApplication.getUserDetailInstance().school.schoolId))) {
                        Intent intent = new Intent(mContext, QRcodeRepairActivity.class);
                        intent.putExtra("idinfo", resultlist[1]);
                        intent.putExtra("type", "3");
                        startActivity(intent);
                    } else {
                        showShortToast("这不是本校资产!");
                    }
                }
            }
        }
    }

    @OnClick(R.id.bt_ok)
    void onCommit() {
        // Checks run in pick order, then field order, and stop at the first missing value, so only
        // one toast is shown.
        if (mFirstAssetType == null) {
            showShortToast("请选择资产大类");
            return;
        }
        if (mSecondAssetType == null) {
            showShortToast("请选择资产小类");
            return;
        }
        if (mAssetInfo == null) {
            showShortToast("请选择资产种类");
            return;
        }
        if (mAssetProcess == null) {
            showShortToast("请选择流程");
            return;
        }
        // Text fields are read only once all four picks are present.
        String assetName = et_asset_name.getText().toString();
        if (TextUtils.isEmpty(assetName)) {
            showShortToast("请填写资产名称");
            return;
        }
        String repairArea = et_area.getText().toString();
        if (TextUtils.isEmpty(repairArea)) {
            showShortToast("请填写维修地点");
            return;
        }
        String repairNum = et_num.getText().toString();
        if (TextUtils.isEmpty(repairNum)) {
            showShortToast("请填写数量");
            return;
        }
        int number;
        // A quantity that is not a plain integer, such as "2.5" or a value beyond int range, gets
        // the same toast as an empty one.
        try {
            number = Integer.parseInt(repairNum);
        } catch (NumberFormatException e) {
            showShortToast("请填写数量");
            return;
        }
        // The remark is optional and may be sent empty.
        String remark = et_remark.getText().toString();

        // The record copies the chosen process id and the kind's id, name and unit, and nests an
        // ApplyRepair carrying type "2" and the place.
        Apply mApply = new Apply();
        mApply.processId = mAssetProcess.id;
        mApply.assetInfoId = mAssetInfo.id;
        mApply.assetInfoName = mAssetInfo.name;
        mApply.assetName = assetName;
        mApply.remarks = remark;
        mApply.unit = mAssetInfo.unit;
        mApply.number = number;
        ApplyRepair repair = new ApplyRepair();
        repair.type = "2";
        repair.area = repairArea;
        mApply.applyRepair = repair;

        applyrepair(mApply);
    }

    private void applyrepair(Apply mApply) {

        // Sends the current user's school id together with the record serialized by GsonHelper;
        // the callback receives the context and a status text.
        RetrofitFactory.getRichOaApi()
                .applyRepair(WCApplication.getUserDetailInstance().school.schoolId, GsonHelper.toJson(mApply))
                .enqueue(new RetrofitCallBack<RichHttpResponse>
                        (mContext, "正在报修...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse response) {
                        super.onSuccess(response);
                        // The server's message is shown, then every choice and the text of every
                        // field is emptied for the next request.
                        showShortToast(response.ResponseResult);
                        mFirstAssetType = null;
                        mSecondAssetType = null;
                        mAssetInfo = null;
                        mAssetProcess = null;
                        tv_first_type.setText(null);
                        tv_second_type.setText(null);
                        tv_asset_info.setText(null);
                        tv_process.setText(null);
                        et_asset_name.setText(null);
                        et_num.setText(null);
                        et_area.setText(null);
                        et_remark.setText(null);
                    }
                });
    }
}
