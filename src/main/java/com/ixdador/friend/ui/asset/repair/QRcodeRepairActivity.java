/*
 * Drives a repair request started from a scanned code. The intent supplies the code, a request
 * type and an optional use record, and the asset is fetched from the server and shown. The user
 * picks a repair process from a bottom dialog filled from the info WCApplication returns for the
 * asset's assetInfoId. The commit button then validates the form and posts an Apply, with a nested
 * ApplyRepair, as JSON. mAsset, mAssetInfo and mAssetProcess are filled in that order by the
 * fetch, the dialog and a list tap, and each later step relies on the earlier ones.
 */
package com.ixdador.friend.ui.asset.repair;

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
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetProcess;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.pojo.assetManage.apply.ApplyRepair;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 扫码报修
 */
public class QRcodeRepairActivity extends SuperFragmentActivity {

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
    @BindView(R.id.tv_process)
    TextView tv_process;
    @BindView(R.id.tv_asset_name)
    TextView tv_asset_name;
    @BindView(R.id.tv_area)
    EditText et_area;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Set only when the fetch returns an object; until then chooseProcess returns without showing
     * anything.
     */
    private Asset mAsset;
    /**
     * Looked up when the dialog is first built; it is always non-null whenever mAssetProcess is
     * set, which onCommit relies on.
     */
    private AssetInfo mAssetInfo;
    /**
     * Built once and reused on later taps; reset to null when no info was found for the asset.
     */
    private DevDialog mProcessDialog;
    private AssetProcess mAssetProcess;

    /**
     * Intent extras: idinfo is the scanned code passed to getAssert, applyWay becomes
     * ApplyRepair.type, and assetUseId may be absent.
     */
    private String idinfo;
    private String applyWay;
    private String assetUseId;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_qrcode_repair);
        ButterKnife.bind(this);
        initTitleBar("申请报修");

        idinfo = getIntent().getStringExtra("idinfo");
        applyWay = getIntent().getStringExtra("type");
        assetUseId = getIntent().getStringExtra("assetUseId");

        // The form stays unpopulated until this asynchronous call returns a usable body.
        getAssert(idinfo);
    }

    private void init(Asset asset) {
        ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(asset.imgSrc), img);
        tv_name.setText(asset.name);
        tv_content.setText(asset.formatSimple());
        tv_first_type.setText(asset.firstTypeName);
        tv_second_type.setText(asset.secondTypeName);
        tv_asset_info.setText(asset.assetInfoName);
        tv_asset_name.setText(asset.name);
        // The quantity shows 1 for the single scanned asset; onCommit parses this text back into
        // Apply.number.
        tv_num.setText("1");
    }

    //选择流程
    @OnClick(R.id.tv_process)
    void chooseProcess() {
        // Ignores taps made before the fetch finishes, since building the dialog needs
        // mAsset.assetInfoId.
        if (mAsset == null) {
            return;
        }
        showChooseProcessDialog();
    }

    private void showChooseProcessDialog() {
        if (null == mProcessDialog) {
            mProcessDialog = DialogFactory.createBottomDialog(mContext);

            View mRootView = LayoutInflater.from(mContext).inflate(
                    R.layout.v_choose_leave, null);

            ListView lvContent = (ListView) mRootView.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) mRootView.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择流程");

            mAssetInfo = WCApplication.getInstance().getAssetInfo(mAsset.assetInfoId);

            // With no cached info, the dialog is dropped and nothing is shown, so a later tap
            // builds it again.
            if (mAssetInfo != null) {
                lvContent.setAdapter(new AssetProcessAdapter(mContext, mAssetInfo.repairProcessList));
                lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tag only checks that the row has a view holder; the selection itself
                        // is taken from the list by position, and the dialog closes in either
                        // case.
                        AssetProcessAdapter.UserListViewHolder holder = (AssetProcessAdapter.UserListViewHolder) view.getTag();
                        if (null != holder) {
                            mAssetProcess = mAssetInfo.repairProcessList.get(position);
                            tv_process.setText(mAssetProcess.processName);
                        }
                        mProcessDialog.dismiss();
                    }
                });

                mProcessDialog.setContentView(mRootView);
            } else {
                mProcessDialog = null;
                return;
            }
        }
        mProcessDialog.show();
    }

    //获取资产详情
    private void getAssert(String qrCode) {
        RetrofitFactory.getRichOaApi()
                .getAsset(WCApplication.getUserDetailInstance().school.schoolId,
                        qrCode)
                .enqueue(new RetrofitCallBack<RichHttpResponse<Asset>>(mContext, "正在获取...", false) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<Asset>> call, Response<RichHttpResponse<Asset>> response) {
                        super.onResponse(call, response);
                        // Only a body whose ResponseCode is not 8000 and that carries an object
                        // updates the screen; otherwise mAsset stays null, so no process can be
                        // chosen and a commit stops at the first check.
                        if (null != response && null != response.body() && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseObject != null) {
                                mAsset = response.body().ResponseObject;
                                init(response.body().ResponseObject);
                            }
                        }
                    }
                });
    }

    //提交报修
    @OnClick(R.id.bt_ok)
    void onCommit() {
        // Checked first because the process id and the mAssetInfo fields used below exist only
        // after a choice in the dialog.
        if (mAssetProcess == null) {
            showShortToast("请选择流程");
            return;
        }
        // Taken from the screen rather than from mAsset, so the name that is sent is the one the
        // form shows.
        String assetName = tv_asset_name.getText().toString();
        if (TextUtils.isEmpty(assetName)) {
            showShortToast("请填写资产名称");
            return;
        }
        String assetAreaName = et_area.getText().toString();
        if (TextUtils.isEmpty(assetAreaName)) {
            showShortToast("请填写维修地点");
            return;
        }
        String assetNum = tv_num.getText().toString();
        if (TextUtils.isEmpty(assetNum)) {
            showShortToast("请填写数量");
            return;
        }
        String remark = et_remark.getText().toString();

        Apply apply = new Apply();
        apply.processId = mAssetProcess.id;
        apply.assetInfoId = mAssetInfo.id;
        apply.assetInfoName = mAssetInfo.name;
        apply.assetId = mAsset.id;
        apply.assetName = assetName;
        apply.remarks = remark;
        // After init has run, the text is "1", so number becomes 1.
        apply.number = Integer.parseInt(assetNum);
        apply.unit = mAssetInfo.unit;

        ApplyRepair applyRepair = new ApplyRepair();
        applyRepair.type = applyWay;
        applyRepair.area = assetAreaName;
        // Left unset when the intent carried no assetUseId extra.
        if (assetUseId != null) {
            applyRepair.assetUseId = assetUseId;
        }
        apply.applyRepair = applyRepair;

        applyRepair(apply);
    }

    //申请报修
    private void applyRepair(Apply apply) {
        RetrofitFactory.getRichOaApi()
                .applyRepair(WCApplication.getUserDetailInstance().school.schoolId,
                        GsonHelper.toJson(apply))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在报修...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse response) {
                        super.onSuccess(response);
                        // The server message is shown on every success callback, but only
                        // ResponseCode 0 closes the screen; any other code keeps the form open for
                        // another try.
                        showShortToast(response.ResponseResult);
                        if (response.ResponseCode != 0) {
                            return;
                        }
                        finish();
                    }
                });
    }
}
