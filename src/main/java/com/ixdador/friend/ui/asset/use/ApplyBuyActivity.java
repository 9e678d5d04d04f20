/*
 * Collects a single asset purchase request by walking the user through four dependent bottom-sheet
 * pickers: major asset type, then sub-type, then the asset, then its purchase process. It then
 * checks the free-text fields and posts the request as JSON. The four picked objects form a chain
 * held in fields: each picker needs the level above it to be set, and choosing a new value at one
 * level clears every level below it. The chain keeps the submitted asset, type and process
 * consistent with each other. On a zero response code the screen closes; otherwise it stays open
 * for another try.
 */
package com.ixdador.friend.ui.asset.use;

import android.os.Bundle;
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
import com.ixdador.friend.pojo.assetManage.apply.ApplyBuy;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.util.List;

public class ApplyBuyActivity extends SuperFragmentActivity {


    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_process)
    TextView tv_process;
    @BindView(R.id.tv_big_clazz)
    TextView tv_big_clazz;
    @BindView(R.id.tv_clazz)
    TextView tv_clazz;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_asset_name)
    EditText et_asset_name;

    private DevDialog mChooseProcessDialog;


    //选择流程
    private DevDialog mProcessDialog;

    // 选择资产信息
    private AssetType mBigAssetType; // 资产大类
    private AssetType mAssetType; // 资产分类
    /**
     * The first-type dialog is built once and reused, because its list comes from the
     * application-wide type list; the second-type dialog is rebuilt each time, because its rows
     * depend on the current mBigAssetType.
     */
    private DevDialog mFirstTypeDialog, mSecondTypeDialog;
    private DevDialog mAssetInfoDialog; // 资产列表

    private AssetInfo mAssetInfo; // 资产详情
    private AssetProcess mAssetProcess; // 资产流程

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_apply_buy);
        initTitleBar("申请购买");
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_big_clazz)
    void chooseBigClazz() {
        showFirstTypeDialog();
    }

    @OnClick(R.id.tv_clazz)
    void chooseClazz() {
        // The sub-type list lives inside the major type, so the picker cannot open without one.
        if (mBigAssetType != null) {
            showSecondTypeDialog();
        } else {
            showShortToast("请选择资产大类");
        }
    }

    @OnClick(R.id.tv_name)
    void chooseAsset() {
        // Assets are listed per sub-type, so a sub-type is required first.
        if (mAssetType != null) {
            showAssetInfoDialog();
        } else {
            showShortToast("请选择资产分类");
        }
    }

    @OnClick(R.id.tv_process)
    void onChooseProcess() {
        // The process list belongs to the chosen asset.
        if (mAssetInfo != null) {
            showChooseProcessDialog();
        } else {
            showShortToast("请选择资产");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first gap, so the user sees only one toast, for
     * the earliest missing item: pickers first, then the text fields from top to bottom.
     */
    @OnClick(R.id.bt_ok)
    void onCommit() {
        if (mBigAssetType == null) {
            showShortToast("请选择资产大类");
            return;
        }
        if (mAssetType == null) {
            showShortToast("请选择资产分类");
            return;
        }
        if (mAssetInfo == null) {
            showShortToast("请选择资产");
            return;
        }
        if (mAssetProcess == null) {
            showShortToast("请选择流程");
            return;
        }
        String assetName=et_asset_name.getText().toString();
        // EditText text converts to a non-null string, so the length test is what rejects blank
        // input; a field holding only spaces still passes.
        if (assetName==null||assetName.length()<=0){
            showShortToast("请填写资产名称");
            return;
        }
        // The budget is sent as the raw string the user typed and is never parsed as a number
        // here.
        String money = et_money.getText().toString();
        if (money == null || money.length() <= 0) {
            showShortToast("请填写购买预算");
            return;
        }
        String num = et_num.getText().toString();
        if (num == null || num.length() <= 0) {
            showShortToast("请填写购买数量");
            return;
        }
        String content = et_content.getText().toString();
        if (content == null || content.length() <= 0) {
            showShortToast("请填写配置详情");
            return;
        }
        String remark = et_remark.getText().toString();
        if (remark == null || remark.length() <= 0) {
            showShortToast("请填写备注");
            return;
        }
        Apply apply = new Apply();
        apply.processId = mAssetProcess.id;// 流程id
        apply.assetInfoId = mAssetInfo.id;
        apply.assetInfoName = mAssetInfo.name; // 资产类型
        apply.remarks = remark;//备注
        // For example, "12" becomes 12, but "1.5", "abc" or a value beyond the int range throws,
        // so the same toast shows and nothing is sent. "-3" parses and is accepted.
        try {
            apply.number = Integer.parseInt(num);// 购买数量
        } catch (NumberFormatException e) {
            showShortToast("请填写购买数量");
            return;
        }
        // The unit is taken from the chosen asset record, not typed by the user.
        apply.unit = mAssetInfo.unit;// 单位
        ApplyBuy applyBuy = new ApplyBuy();
        applyBuy.budget = money;
        applyBuy.desc = content;
        apply.assetName=assetName;
        apply.applyBuy = applyBuy;
        applyBuy(apply);
    }

    private void showFirstTypeDialog() {
        // Built lazily on first use; later calls skip straight to show().
        if (mFirstTypeDialog == null) {
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产大类");
            // The list reference is captured once, when this dialog is first built, and used both
            // by the adapter and by the click listener to resolve positions.
            final List<AssetType> assetTypeList = WCApplication.getInstance().getAssetTypeList();
            lvContent.setAdapter(new AssetTypeListAdapter(mContext, assetTypeList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    // The selection applies only when the tapped row carries the adapter's holder
                    // tag; the dialog is dismissed either way.
                    if (holder != null) {
                        mBigAssetType = assetTypeList.get(position);
                        tv_big_clazz.setText(mBigAssetType.name);
                        // Clears the sub-type, asset and process and their labels, so a choice
                        // made under the previous major type can never be submitted with the new
                        // one.
                        mAssetType = null;
                        mAssetProcess = null;
                        mAssetInfo = null;
                        tv_clazz.setText("");
                        tv_name.setText("");
                        tv_process.setText("");
                    }
                    mFirstTypeDialog.dismiss();

                }
            });
            mFirstTypeDialog.setContentView(view);
        }
        mFirstTypeDialog.show();
    }

    private void showSecondTypeDialog() {
        mSecondTypeDialog = null;
        mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产分类");
        // The same list instance is given to the adapter and indexed by position in the listener,
        // so row positions match list entries.
        lvContent.setAdapter(new AssetTypeListAdapter(mContext, mBigAssetType.assetTypeList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetType = mBigAssetType.assetTypeList.get(position);
                    tv_clazz.setText(mAssetType.name);
                    // A new sub-type invalidates the asset and process below it, but the major
                    // type is kept.
                    mAssetProcess = null;
                    mAssetInfo = null;
                    tv_name.setText("");
                    tv_process.setText("");
                }
                mSecondTypeDialog.dismiss();

            }
        });
        mSecondTypeDialog.setContentView(view);
        mSecondTypeDialog.show();
    }

    // 显示资产信息
    private void showAssetInfoDialog() {
        mAssetInfoDialog = null;
        mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产");
        lvContent.setAdapter(new AssetListAdapter(mContext, mAssetType.assetInfoList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetListAdapter.UserListViewHolder holder = (AssetListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetInfo = mAssetType.assetInfoList.get(position);
                    tv_name.setText(mAssetInfo.name);
                    mAssetProcess = null;
                    tv_process.setText("");
                    // A process is picked automatically only when the asset offers exactly one.
                    // With one process it is preselected and shown; with none, a null list, or two
                    // or more, the label stays empty and the user must choose through tv_process.
                    if (mAssetInfo.buyProcessList != null && mAssetInfo.buyProcessList.size() == 1) {
                        mAssetProcess = mAssetInfo.buyProcessList.get(0);
                        tv_process.setText(mAssetProcess.processName);
                    }
                }
                mAssetInfoDialog.dismiss();

            }
        });
        mAssetInfoDialog.setContentView(view);
        mAssetInfoDialog.show();
    }

    // 选择流程
    private void showChooseProcessDialog() {
        mProcessDialog = null;
        mProcessDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择流程");
        // The process picker opens whenever an asset is set, even if its process list is empty;
        // onCommit still refuses to submit without a process.
        lvContent.setAdapter(new AssetProcessAdapter(mContext, mAssetInfo.buyProcessList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetProcessAdapter.UserListViewHolder holder = (AssetProcessAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetProcess = mAssetInfo.buyProcessList.get(position);
                    tv_process.setText(mAssetProcess.processName);
                }
                mProcessDialog.dismiss();

            }
        });
        mProcessDialog.setContentView(view);
        mProcessDialog.show();
    }

    // 申请购买
    private void applyBuy(Apply apply) {
        // The request carries the logged-in user's school id plus the whole Apply object, nested
        // ApplyBuy included, serialized to a JSON string. The callback is given a "submitting"
        // progress message.
        RetrofitFactory.getRichOaApi().applyBuy(WCApplication.getUserDetailInstance().school.schoolId, GsonHelper.toJson(apply)).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在提交...", false) {

            @Override
            protected void onSuccess(RichHttpResponse t) {
                super.onSuccess(t);
                // The server's message is shown whether or not it succeeded.
                showLongToast(t.ResponseResult);
                // Only code 0 closes the screen; any other code keeps every selection and field
                // intact so the user can correct them and resend.
                if (t.ResponseCode != 0) {
                    return;
                }
                finish();
            }
        });
    }
}
