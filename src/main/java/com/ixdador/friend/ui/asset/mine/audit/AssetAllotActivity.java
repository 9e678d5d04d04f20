/*
 * Lets an auditor allot stock against the apply carried by the "audit" extra. It loads the free
 * stock for the applied asset info into a four-column grid. For an asset-use apply, the auditor
 * picks individual items up to the applied number; for other types, the auditor types a quantity
 * that is checked against the applied number and the first stock row. onCommit turns the choice
 * into AssetAllot records in selcetList and sends them as JSON; on success, that same list goes
 * back to the caller with result code 1023 and the screen closes.
 */
package com.ixdador.friend.ui.asset.mine.audit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.ChooseAssetAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyDetailActivity;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AssetAllotActivity extends SuperFragmentActivity {

    /**
     * Apply embedded in the audit record; the header fields and every outgoing record copy from
     * it.
     */
    private Apply mApply;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_apply_user_name)
    TextView tv_apply_user_name;
    @BindView(R.id.tv_apply_number)
    TextView tv_apply_number;
    @BindView(R.id.tv_apply_date)
    TextView tv_apply_date;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    /**
     * Free stock rows from the server. The adapter is built over this list, and the typed-quantity
     * path reads only its first item.
     */
    private List<Asset> mAssetList = new ArrayList<>();
    private List<Asset> mChooseAssetList = new ArrayList<>();

    private ChooseAssetAdapter mAdapter;
    /**
     * The applied number, used as the selection cap given to the adapter and as the upper bound
     * for a typed quantity.
     */
    private int size;
    /**
     * Records built by the latest commit. The success callback returns this same list to the
     * caller, so its contents at reply time are what the caller receives.
     */
    private ArrayList<AssetAllot> selcetList = new ArrayList<>();

    private ApplyAudit mApplyAudit;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_allot);
        ButterKnife.bind(this);
        initTitleBar("划拨资产");
        v_common_title_text_tvOK.setVisibility(View.VISIBLE);
        v_common_title_text_tvOK.setText("详情");
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must supply this extra, since the next line reads its apply without a null
        // check.
        mApplyAudit = getIntent().getParcelableExtra("audit");

        mApply = mApplyAudit.apply;
        size = mApply.number;
        // Asset-use applies pick items in the grid and show a picked/total counter that starts at
        // "0/size", e.g. "0/3". Other types show the quantity box prefilled with the applied
        // number.
        if (mApply.type == Apply.APPLY_TYPE_USE_ASSET) {
            tv_select_num.setVisibility(View.VISIBLE);
            tv_select_num.setText("0/" + size);
            ll_num.setVisibility(View.GONE);
        } else {
            ll_num.setVisibility(View.VISIBLE);
            et_num.setText(String.valueOf(mApply.number));
        }
        // The adapter must exist before the stock request goes out, because its reply notifies the
        // adapter.
        init();
        iniAdapter();
        getAssetFreeInfo(mApply.assetInfoId);
    }

    private void init() {
        tv_type.setText(mApply.firstTypeName + "-" + (mApply.secondTypeName));
        // The asset name is appended in parentheses only when it is non-null; otherwise only the
        // asset info name is shown.
        tv_info.setText(mApply.assetInfoName + (mApply.assetName == null ? "" : "(" + mApply.assetName + ")"));
        tv_apply_user_name.setText(mApply.applyUserName);
        // The applied number is shown only when applyUse is non-null; otherwise the field is left
        // blank.
        tv_apply_number.setText(mApply.applyUse == null ? "" : String.valueOf(mApply.number));
        tv_apply_date.setText(mApply.createDate);
        tv_remark.setText(mApply.remarks);
    }

    @OnClick(R.id.v_common_title_text_tvOK)
    void toDetail() {
        Intent intent = new Intent(mContext, ApplyDetailActivity.class);
        intent.putExtra("Apply", mApply);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.bt_ok)
    void onCommit() {
        String remark = et_remark.getText().toString();

        if (mApply.type == Apply.APPLY_TYPE_USE_ASSET) {
            if (mAdapter.getSelectList().size() == 0) {
                showShortToast("请选择资产");
                return;
            }

            selcetList.clear();
            // Each selected stock item becomes one record that carries the item's own amount as
            // its number, so the quantity allotted is the sum of the picked items' amounts.
            for (Asset item : mAdapter.getSelectList()) {
                AssetAllot mAllot = new AssetAllot();
                mAllot.assetInfoId = item.assetInfoId;
                mAllot.assetInfoName = item.assetInfoName;
                mAllot.imgSrc = item.imgSrc;
                mAllot.assetId = item.id;
                mAllot.assetName = item.name;
                mAllot.number = item.amount;
                mAllot.unit = item.unit;
                mAllot.assetCode = item.code;
                mAllot.applyId = mApply.id;
                mAllot.applyType = mApply.type;
                mAllot.applyUserId = mApply.applyUserId;
                mAllot.applyUserName = mApply.applyUserName;
                mAllot.auditId = mApplyAudit.id;
                mAllot.remarks = remark;
                mAllot.auditDate = mApplyAudit.auditDate;
                mAllot.auditUserId = mApplyAudit.operator;
                mAllot.auditUserName = mApplyAudit.operatorName;
                selcetList.add(mAllot);
            }
            allotAsset(mApply.id, GsonHelper.toJson(selcetList));
        } else {
            // The typed-quantity path needs at least one stock row, because both the stock limit
            // and the record's asset come from the first one.
            if (mAssetList.size() == 0) {
                showShortToast("未查询到库存");
                return;
            }

            String num = et_num.getText().toString();
            if (TextUtils.isEmpty(num)) {
                showShortToast("请填写划拨数量");
                return;
            }
            int number;
            try {
                number = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                showShortToast("请填写正确的数量");
                return;
            }
            // Both limits apply. With 5 applied and 3 in stock, typing 4 passes this check but
            // fails the next one; typing "abc" was already rejected by the parse.
            if (number > size) {
                showShortToast("划拨数量不能大于申请数量");
                return;
            }
            if (number > mAssetList.get(0).amount) {
                showShortToast("划拨数量不能大于库存数量");
                return;
            }
            Asset mAsset = mAssetList.get(0);
            AssetAllot mAllot = new AssetAllot();
            mAllot.assetInfoId = mAsset.assetInfoId;
            mAllot.assetInfoName = mAsset.assetInfoName;
            mAllot.assetId = mAsset.id;
            mAllot.assetName = mAsset.name;
            mAllot.imgSrc = mAsset.imgSrc;
            mAllot.number = number;
            mAllot.unit = mAsset.unit;
            mAllot.assetCode = mAsset.code;
            mAllot.applyId = mApply.id;
            mAllot.applyType = mApply.type;
            mAllot.applyUserId = mApply.applyUserId;
            mAllot.applyUserName = mApply.applyUserName;
            mAllot.auditDate = mApplyAudit.auditDate;
            mAllot.auditId = mApplyAudit.id;
            mAllot.auditUserId = mApplyAudit.operator;
            mAllot.auditUserName = mApplyAudit.operatorName;
            mAllot.remarks = remark;
            // Cleared before adding, so a retry after a failed submit sends one record rather than
            // an accumulation.
            selcetList.clear();
            selcetList.add(mAllot);
            allotAsset(mApply.id, GsonHelper.toJson(selcetList));
        }
    }

    private void iniAdapter() {
        rv_main.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new ChooseAssetAdapter(mAssetList, mApply.type);
        mAdapter.setSize(size);
        rv_main.setAdapter(mAdapter);
        mAdapter.setListener(new ChooseAssetAdapter.onClickListener() {
            @Override
            public void onItemClick(int choose) {
                // Updates the counter with the pick count the adapter reports, e.g. "2/3" after
                // two picks out of three applied.
                tv_select_num.setText(choose + "/" + size);
            }
        });
    }

    /**
     * 获取库存
     */
    private void getAssetFreeInfo(String assetInfoId) {
        RetrofitFactory.getRichOaApi().getAssetFreeInfo(WCApplication.getUserDetailInstance().school.schoolId, assetInfoId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<Asset>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<Asset>> listRichHttpResponse) {
                        // A null payload keeps the previous stock. Otherwise the rows are replaced
                        // and the grid is refreshed before the label is set.
                        if (listRichHttpResponse.ResponseObject != null) {
                            mAssetList.clear();
                            mAssetList.addAll(listRichHttpResponse.ResponseObject);
                            mAdapter.notifyDataSetChanged();
                            // an empty stock list has no first item to show
                            if (listRichHttpResponse.ResponseObject.isEmpty())
                                return;
                            // For APPLY_TYPE_USE, the label shows the first row's amount. For
                            // other types it shows the number of rows, so three rows with unit
                            // "pcs" read as 3pcs.
                            if (mApply.type == Apply.APPLY_TYPE_USE)
                                tv_name.setText(listRichHttpResponse.ResponseObject.get(0).name + " (库存:" + listRichHttpResponse.ResponseObject.get(0).amount + listRichHttpResponse.ResponseObject.get(0).unit + ")");
                            else
                                tv_name.setText(listRichHttpResponse.ResponseObject.get(0).name + " (库存:" + listRichHttpResponse.ResponseObject.size() + listRichHttpResponse.ResponseObject.get(0).unit + ")");
                        }
                    }
                });

    }

    /**
     * 划拨
     */
    private void allotAsset(String applyId, String list) {
        RetrofitFactory.getRichOaApi().allotAsset(WCApplication.getUserDetailInstance().school.schoolId, applyId,
                list).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在加载...", false) {
            @Override
            protected void onSuccess(RichHttpResponse richHttpResponse) {
                super.onSuccess(richHttpResponse);
                // The server's message is shown whether or not the allotment succeeded; only code
                // 0 goes on to return the result and close.
                showShortToast(richHttpResponse.ResponseResult);
                if (richHttpResponse.ResponseCode != 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("AssetList", selcetList);
                setResult(1023, intent);
                finish();
            }

            @Override
            public void onFailure(Call<RichHttpResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }
}
