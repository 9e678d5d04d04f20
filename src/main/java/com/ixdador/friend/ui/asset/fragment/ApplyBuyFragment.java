/*
 * Collects a purchase request for an asset and sends it to the server. The user picks four things
 * in strict order, each from a bottom-sheet list: a top-level asset type, a sub-type within it, an
 * asset within that sub-type and a purchase process of that asset. Picking a level clears every
 * level below it, so the labels never mix choices from different branches. onCommit checks the
 * choices and five typed fields, packs them into an Apply with a nested ApplyBuy, and sends it as
 * JSON along with the user's school id.
 */
package com.ixdador.friend.ui.asset.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixdador.friend.ui.SuperFragment;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.util.List;

/**
 * 采购申请
 */
public class ApplyBuyFragment extends SuperFragment {

    /**
     * mFirstTypeDialog is built once and reused. mSecondTypeDialog, mAssetInfoDialog and
     * mProcessDialog are replaced by a new dialog each time they open.
     */
    private DevDialog mAssetInfoDialog;
    private DevDialog mFirstTypeDialog;
    private DevDialog mSecondTypeDialog;
    private DevDialog mChooseProcessDialog;
    private DevDialog mProcessDialog;
    /**
     * The selections form a chain. mBigAssetType comes from the application-wide type list,
     * mAssetType from mBigAssetType.assetTypeList, mAssetInfo from mAssetType.assetInfoList and
     * mAssetProcess from mAssetInfo.buyProcessList. A null marks a level not yet chosen.
     */
    private AssetType mAssetType;
    private AssetType mBigAssetType;
    /**
     * Labels that show the current selections; tapping one opens the matching chooser.
     */
    @BindView(R.id.tv_process)
    TextView tv_process;
    @BindView(R.id.tv_big_clazz)
    TextView tv_big_clazz;
    @BindView(R.id.tv_clazz)
    TextView tv_clazz;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Typed fields, read only when OK is tapped; changing a selection does not clear them.
     */
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_asset_name)
    EditText et_asset_name;

    /**
     * Both are reset to null when a higher level is chosen again. mAssetProcess can also be set
     * without a dialog when the asset has exactly one buy process.
     */
    private AssetInfo mAssetInfo;
    private AssetProcess mAssetProcess;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_apply_buy, null);
        // Fills the @BindView fields and wires the @OnClick methods; every handler below reads
        // those fields, so none of them works before this has run.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Takes no arguments; its data comes from the application singleton and the user's picks.
     */
    public static ApplyBuyFragment newInstance() {
        return new ApplyBuyFragment();
    }

    /**
     * Always opens, because the top-level list does not depend on any earlier choice.
     */
    @OnClick(R.id.tv_big_clazz)
    void chooseBigClazz(){
        showFirstTypeDialog();
    }
    @OnClick(R.id.tv_clazz)
    void chooseClazz(){
        // The sub-type list lives inside the chosen top-level type, so it cannot be shown until
        // one is picked.
        if( mBigAssetType != null){
            showSecondTypeDialog();
        }else{
            showShortToast("请选择资产大类");
        }
    }

    @OnClick(R.id.tv_name)
    void chooseAsset(){
        // The asset list lives inside the chosen sub-type, so a sub-type is required first.
        if( mAssetType != null){
            showAssetInfoDialog();
        }else{
            showShortToast("请选择资产分类");
        }
    }
    @OnClick(R.id.tv_process)
    void onChooseProcess(){
        // Buy processes belong to the chosen asset, so an asset is required first.
        if( mAssetInfo != null){
            showChooseProcessDialog();
        }else{
            showShortToast("请选择资产");
        }
    }

    /**
     * Stops at the first missing choice or empty field and shows a toast naming it. Every text
     * field must be non-empty, remark included; only length is checked, so whitespace-only text
     * passes, except in the quantity field, which must also parse as a whole number.
     */
    @OnClick(R.id.bt_ok)
    void onCommit(){
        if( mBigAssetType == null){
            showShortToast("请选择资产大类");
            return;
        }
        if( mAssetType == null){
            showShortToast("请选择资产分类");
            return;
        }
        if( mAssetInfo == null){
            showShortToast("请选择资产");
            return;
        }
        if( mAssetProcess == null){
            showShortToast("请选择流程");
            return;
        }
        String assetName = et_asset_name.getText().toString();
        if( assetName== null || assetName.length() <= 0){
            showShortToast("请填写资产名称");
            return;
        }
        String money = et_money.getText().toString();
        if( money== null || money.length() <= 0){
            showShortToast("请填写购买预算");
            return;
        }
        String num = et_num.getText().toString();
        if( num== null || num.length() <= 0){
            showShortToast("请填写购买数量");
            return;
        }
        String content = et_content.getText().toString();
        if( content== null || content.length() <= 0){
            showShortToast("请填写配置详情");
            return;
        }
        String remark = et_remark.getText().toString();
        if( remark== null || remark.length() <= 0){
            showShortToast("请填写备注");
            return;
        }
        // Reached only when all four selections and five texts are present. Example: quantity text
        // "3" gives number 3, while unit and assetInfoName are copied from the catalog entry and
        // assetName keeps the name the user typed.
        Apply apply = new Apply();
        apply.processId = mAssetProcess.id;
        apply.assetInfoId = mAssetInfo.id;
        apply.assetInfoName = mAssetInfo.name;
        apply.remarks = remark;
        // Parsing runs after all emptiness checks, so text such as "2.5", "abc" or a value beyond
        // int range fails only here and shows the quantity toast again.
        try {
            apply.number = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            showShortToast("请填写购买数量");
            return;
        }
        apply.unit = mAssetInfo.unit;

        // The budget is passed on as raw text without parsing, so any non-empty entry is accepted.
        ApplyBuy buy = new ApplyBuy();
        buy.budget = money;
        buy.desc = content;

        apply.assetName = assetName;
        apply.applyBuy = buy;
        applyBuy(apply);
    }

    private void showFirstTypeDialog() {
        // The list captured below is the one WCApplication returns on the first show; later shows
        // reuse this dialog and that same list.
        if (mFirstTypeDialog == null) {
            mFirstTypeDialog = DialogFactory.createBottomDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产大类");

            final List<AssetType> assetTypeList = WCApplication.getInstance().getAssetTypeList();
            AssetTypeListAdapter adapter = new AssetTypeListAdapter(mContext, assetTypeList);
            lvContent.setAdapter(adapter);
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only a row whose tag is the adapter's holder counts as a choice; the dialog
                    // closes either way.
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if (holder != null) {
                        mBigAssetType = assetTypeList.get(position);
                        tv_big_clazz.setText(mBigAssetType.name);

                        // A new top-level type invalidates everything under it, so the sub-type,
                        // asset and process are cleared together with their labels.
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
        // Rebuilt on each show because the list depends on the current mBigAssetType; chooseClazz
        // ensures it is non-null here.
        mSecondTypeDialog = null;
        mSecondTypeDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产分类");
        AssetTypeListAdapter adapter = new AssetTypeListAdapter(mContext, mBigAssetType.assetTypeList);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetType = mBigAssetType.assetTypeList.get(position);
                    tv_clazz.setText(mAssetType.name);

                    // Changing the sub-type drops the asset and process chosen under the old one,
                    // while mBigAssetType is kept.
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


    private void showAssetInfoDialog(){
        // Rebuilt each time from mAssetType.assetInfoList; chooseAsset ensures mAssetType is set.
        mAssetInfoDialog = null;
        mAssetInfoDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产");
        AssetListAdapter adapter = new AssetListAdapter(mContext, mAssetType.assetInfoList);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetListAdapter.UserListViewHolder holder = (AssetListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetInfo = mAssetType.assetInfoList.get(position);
                    tv_name.setText(mAssetInfo.name);

                    // Any earlier process is dropped. A buy list of size 1 selects its only
                    // process and fills tv_process at once; null, empty, or two or more entries
                    // leave it blank for the user to choose.
                    mAssetProcess = null;
                    tv_process.setText("");
                    if( mAssetInfo.buyProcessList != null && mAssetInfo.buyProcessList.size() == 1){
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
    private void showChooseProcessDialog() {
        // Lists the buy processes of the current asset; onChooseProcess ensures mAssetInfo is set,
        // and the list goes to the adapter as it is.
        mProcessDialog = null;
        mProcessDialog = DialogFactory.createBottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择流程");
        AssetProcessAdapter adapter = new AssetProcessAdapter(mContext, mAssetInfo.buyProcessList );
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetProcessAdapter.UserListViewHolder holder = (AssetProcessAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mAssetProcess = mAssetInfo.buyProcessList.get(position);
                    tv_process.setText(mAssetProcess.processName );
                }
                mProcessDialog.dismiss();
            }
        });
        mProcessDialog.setContentView(view);
        mProcessDialog.show();
    }

    /**
     * Sends the request with the current user's school id and, as the second argument, the whole
     * Apply serialized to JSON by GsonHelper. The callback is given a progress text. On success
     * the server's ResponseResult text is shown as a long toast, and the form and selections stay
     * as they were.
     */
    private void applyBuy(Apply apply){
        RetrofitFactory.getRichOaApi()
                .applyBuy(WCApplication.getUserDetailInstance().school.schoolId, GsonHelper.toJson(apply))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext,"正在提交...",false) {
                    @Override
                    protected void onSuccess(RichHttpResponse richHttpResponse) {
                        super.onSuccess(richHttpResponse);
                        ApplyBuyFragment.this.showLongToast(richHttpResponse.ResponseResult);
                    }

                });
    }
}
