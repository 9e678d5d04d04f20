/*
 * One screen files three kinds of request for an asset the user holds: return, scrap, or repair
 * for any other title. The kind is chosen by the "type" extra, which is also the screen title.
 * doOnCreate fills the read-only details from the AssetUse extra. Tapping the process field opens
 * a bottom dialog listing the matching kind of process from the AssetInfo the application holds
 * for the asset. onCommit validates the choice and the quantity, builds an Apply with a
 * kind-specific sub-object, and posts it through one of three calls that close the screen when the
 * server answers with code 0.
 */
package com.ixdador.friend.ui.asset.mine.asset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetProcessAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetProcess;
import com.ixdador.friend.pojo.assetManage.AssetUse;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.pojo.assetManage.apply.ApplyRepair;
import com.ixdador.friend.pojo.assetManage.apply.ApplyReturn;
import com.ixdador.friend.pojo.assetManage.apply.ApplyScrap;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ReturnActivity extends SuperFragmentActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_first_type)
    TextView tv_first_type;
    @BindView(R.id.tv_second_type)
    TextView tv_second_type;
    @BindView(R.id.tv_asset_info)
    TextView tv_asset_info;
    @BindView(R.id.tv_asset_name)
    TextView tv_asset_name;
    @BindView(R.id.tv_process)
    TextView tv_process;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_num)
    TextView et_num;

    /**
     * Holds the "type" extra, which is compared by exact string with the return and scrap titles;
     * any other value selects repair.
     */
    private String mTitle;
    private AssetUse mAssetUse;
    /**
     * This is set only when the process dialog is first built, and onCommit reads its id and name.
     */
    private AssetInfo mAssetInfo;
    /**
     * Once the dialog is built, this points at one of the AssetInfo's process lists, and the item
     * click indexes into it with the row position.
     */
    private List<AssetProcess> mAssetProcessList = new ArrayList<>();
    /**
     * Null until a process row is picked; onCommit refuses to submit while it is null.
     */
    private AssetProcess mAssetProcess;
    /**
     * The dialog is created on the first tap and reused afterwards, so the process list is set up
     * once per screen.
     */
    private DevDialog mProcessDialog;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_return);
        ButterKnife.bind(this);
        // getParcelableExtra returns null when the extra is absent, and init dereferences the
        // result, so the AssetUse extra is required.
        mAssetUse = (AssetUse) getIntent().getParcelableExtra("AssetUse");
        mTitle = getIntent().getStringExtra("type");
        initTitleBar(mTitle);
        init(mAssetUse);
    }

    private void init(AssetUse asset) {
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(asset.imgSrc), img);
        tv_name.setText(asset.assetName);
        // A null code shows only the label, not the text "null".
        tv_content.setText("编号:" + (asset.assetCode == null ? "" : asset.assetCode));
        tv_first_type.setText(asset.firstTypeName);
        tv_second_type.setText(asset.secondTypeName);
        tv_asset_info.setText(asset.assetInfoName);
        tv_asset_name.setText(asset.assetName);
        // The quantity starts at the full held amount, and onCommit accepts values from 1 up to
        // that amount.
        et_num.setText(String.valueOf(asset.number));
    }

    @OnClick(R.id.tv_process)
    void chooseProcess() {
        showChooseProcessDialog();
    }

    private void showChooseProcessDialog() {
        // The dialog is built only once. Later taps skip straight to show() with the same content
        // and listener.
        if (mProcessDialog == null) {
            mProcessDialog = DialogFactory.createBottomDialog(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            final ListView lvContent = (ListView) v.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) v.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择流程");
            // The AssetInfo is read from the application by the held asset's assetInfoId, not
            // fetched by a request.
            mAssetInfo = WCApplication.getInstance().getAssetInfo(mAssetUse.assetInfoId);
            if (mAssetInfo != null) {
                // The title picks which of the three process lists to show. These branches must
                // match those in onCommit so the chosen process belongs to the kind of request
                // being submitted.
                if (mTitle.equals("资产归还")) {
                    mAssetProcessList = mAssetInfo.returnProcessList;
                } else if (mTitle.equals("资产报废")) {
                    mAssetProcessList = mAssetInfo.scrapProcessList;
                } else {
                    mAssetProcessList = mAssetInfo.repairProcessList;
                }
                lvContent.setAdapter(new AssetProcessAdapter(mContext, mAssetProcessList));
                lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A row whose view carries no holder leaves the selection unchanged, but
                        // the tap still closes the dialog.
                        AssetProcessAdapter.UserListViewHolder holder = (AssetProcessAdapter.UserListViewHolder) view.getTag();
                        if (holder != null) {
                            mAssetProcess = mAssetProcessList.get(position);
                            tv_process.setText(mAssetProcess.processName);
                        }
                        mProcessDialog.dismiss();
                    }
                });
                mProcessDialog.setContentView(v);
            }
        }
        mProcessDialog.show();
    }

    @OnClick(R.id.bt_ok)
    void onCommit() {
        // A process can only be picked from a list built while mAssetInfo was non-null, so a
        // non-null mAssetProcess also means mAssetInfo is set for the fields read below.
        if (mAssetProcess == null) {
            showShortToast("请选择流程");
            return;
        }
        String assetName = tv_asset_name.getText().toString();
        if (TextUtils.isEmpty(assetName)) {
            showShortToast("请填写资产名称");
            return;
        }
        // The checks run in order: empty, not an integer, above the held amount, below 1. With 3
        // held, entering "5" shows the over-limit message ending in (3), "0" fails the lower
        // bound, and "abc" fails parsing.
        String num = et_num.getText().toString();
        if (TextUtils.isEmpty(num)) {
            showShortToast("请填写数量");
            return;
        }
        int number;
        try {
            number = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            showShortToast("请填写正确的数量");
            return;
        }
        if (number > mAssetUse.number) {
            showShortToast("您输入的数量大于资产数量(" + mAssetUse.number + ")");
            return;
        }
        if (number < 1) {
            showShortToast("您输入的数量小于1");
            return;
        }
        // The remark may be empty and is sent as entered.
        String reson = et_remark.getText().toString();

        // All three kinds fill the shared fields the same way; only the attached sub-object and
        // the endpoint differ.
        Apply apply = new Apply();
        apply.processId = mAssetProcess.id;
        apply.assetInfoId = mAssetInfo.id;
        apply.assetInfoName = mAssetInfo.name;
        apply.assetId = mAssetUse.assetId;
        apply.assetName = assetName;
        apply.remarks = reson;
        apply.number = number;
        apply.unit = mAssetUse.unit;
        // Each branch links its sub-object to the held record through mAssetUse.id, and only the
        // Apply field for the chosen kind is set here.
        if (mTitle.equals("资产归还")) {
            ApplyReturn applyReturn = new ApplyReturn();
            applyReturn.assetUseId = mAssetUse.id;
            apply.applyReturn = applyReturn;
            applyReturn(apply);
        } else if (mTitle.equals("资产报废")) {
            ApplyScrap applyScrap = new ApplyScrap();
            applyScrap.assetUseId = mAssetUse.id;
            apply.applyScrap = applyScrap;
            applyScrap(apply);
        } else {
            ApplyRepair applyRepair = new ApplyRepair();
            // Repair requests are sent with type "1" in every case.
            applyRepair.type = "1";
            applyRepair.assetUseId = mAssetUse.id;
            apply.applyRepair = applyRepair;
            applyRepair(apply);
        }
    }

    private void applyReturn(Apply apply) {
        // Posts the request as JSON together with the current user's school id. On success it
        // shows the server's message and, when the code is 0, closes the screen. The scrap and
        // repair calls below do the same.
        RetrofitFactory.getRichOaApi()
                .applyReturn(WCApplication.getUserDetailInstance().school.schoolId, GsonHelper.toJson(apply))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在归还...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse response) {
                        // The base handling runs first. The toast then shows the server's result
                        // text whatever the code.
                        super.onSuccess(response);
                        showShortToast(response.ResponseResult);
                        // A nonzero code keeps the screen open, so the user can change the input
                        // and submit again.
                        if (response.ResponseCode != 0) {
                            return;
                        }
                        finish();
                    }
                });
    }

    private void applyScrap(Apply apply) {
        // This request has the same shape as applyReturn, but it is sent to the scrap call with
        // its own progress text.
        RetrofitFactory.getRichOaApi()
                .applyScrap(WCApplication.getUserDetailInstance().school.schoolId, GsonHelper.toJson(apply))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在报废...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse response) {
                        super.onSuccess(response);
                        showShortToast(response.ResponseResult);
                        if (response.ResponseCode != 0) {
                            return;
                        }
                        finish();
                    }
                });
    }

    private void applyRepair(Apply apply) {
        // This request has the same shape as applyReturn, but it is sent to the repair call with
        // its own progress text.
        RetrofitFactory.getRichOaApi()
                .applyRepair(WCApplication.getUserDetailInstance().school.schoolId, GsonHelper.toJson(apply))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在报修...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse response) {
                        super.onSuccess(response);
                        showShortToast(response.ResponseResult);
                        if (response.ResponseCode != 0) {
                            return;
                        }
                        finish();
                    }
                });
    }
}
