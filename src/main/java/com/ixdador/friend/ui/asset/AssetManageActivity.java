/*
 * Shows a four-tab asset management screen and, on creation, fetches lookup data for the user's
 * school, storing it on the application object as JSON strings. doOnCreate binds the views,
 * recovers fragments the system restored, registers itself as the tab listener and then checks the
 * repair tab. That check fires onCheckedChanged, which hides every fragment it holds and then adds
 * or shows the one for the chosen tab in a single transaction. The four fragment fields are state
 * shared by both methods, and the class-name tags link them to fragments restored after
 * recreation.
 */
package com.ixdador.friend.ui.asset;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetManageData;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.asset.fragment.ApplyBuyFragment;
import com.ixdador.friend.ui.asset.fragment.MineFragment;
import com.ixdador.friend.ui.asset.fragment.RepairFragment;
import com.ixdador.friend.ui.asset.fragment.UseFragment;

import dev.gson.GsonHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：资产管理主页
 */
public class AssetManageActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.rd_menu_repair)
    RadioButton rd_menu_repair;
    @BindView(R.id.rd_menu_use)
    RadioButton rd_menu_use;
    @BindView(R.id.rd_menu_status)
    RadioButton rd_menu_status;
    @BindView(R.id.rd_menu_mine)
    RadioButton rd_menu_mine;

    /**
     * Fragment cache for the four tabs; each stays null until its tab is first chosen or it is
     * found again by tag after recreation.
     */
    private RepairFragment fg1;
    private UseFragment fg2;
    private ApplyBuyFragment fg3;
    private MineFragment fg4;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_manage);
        ButterKnife.bind(this);
        // After recreation the FragmentManager restores the fragments itself, so looking them up
        // by the class-name tags used in onCheckedChanged re-links the fields and avoids adding a
        // second copy.
        if (savedInstanceState != null) {
            fg1 = (RepairFragment) mFragmentManager.findFragmentByTag(RepairFragment.class.getName());
            fg2 = (UseFragment) mFragmentManager.findFragmentByTag(UseFragment.class.getName());
            fg3 = (ApplyBuyFragment) mFragmentManager.findFragmentByTag(ApplyBuyFragment.class.getName());
            fg4 = (MineFragment) mFragmentManager.findFragmentByTag(MineFragment.class.getName());
        }
        // The listener is registered before the repair button is checked so that the check below
        // runs onCheckedChanged and shows the first tab.
        rpTab.setOnCheckedChangeListener(this);

        rd_menu_repair.setChecked(true);
        //一次性获取资产管理三个界面的数据
        RetrofitFactory.getRichOaApi().getAssetManageData(WCApplication.getUserDetailInstance().school.schoolId).enqueue(new RetrofitCallBack<RichHttpResponse<AssetManageData>>(this) {
            @Override
            public void onResponse(Call<RichHttpResponse<AssetManageData>> call, Response<RichHttpResponse<AssetManageData>> response) {
                // Lets the RetrofitCallBack base class handle the response before any data is
                // stored.
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    int responseCode = response.body().ResponseCode;
                    // The lists are stored only when the code is anything other than 8000 and a
                    // ResponseObject is present; otherwise the values stored earlier are left
                    // untouched.
                    if (responseCode != 8000 && response.body().ResponseObject != null) {
                        WCApplication.getInstance().setAssetTypeList(GsonHelper.toJson(response.body().ResponseObject.assetTypeList));
                        WCApplication.getInstance().setAssetZoneList(GsonHelper.toJson(response.body().ResponseObject.zoneList));
                        // departmentList is stored through setAssetRepairList, so the repair list
                        // holds the departments.
                        WCApplication.getInstance().setAssetRepairList(GsonHelper.toJson(response.body().ResponseObject.departmentList));
                    }
                }
            }
        });
    }


    /**
     * 描述：隐藏所有的fragment
     */
    public void hideAllFragment(FragmentTransaction mTransaction) {
        // Fragments not yet created are skipped, so this can run before any tab has been opened.
        if (fg1 != null) mTransaction.hide(fg1);

        if (fg2 != null) mTransaction.hide(fg2);

        if (fg3 != null) mTransaction.hide(fg3);

        if (fg4 != null) mTransaction.hide(fg4);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each tab change builds one transaction that hides all fragments, adds or shows one, and
        // is committed at the end.
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        hideAllFragment(mTransaction);//先隐藏所有界面，避免出现重叠的问题
        switch (checkedId) {
            case R.id.rd_menu_repair:
                // A tab's fragment is created and added with its class-name tag only the first
                // time it is chosen; later it is just shown again, keeping its state.
                if (fg1 == null) {
                    fg1 = RepairFragment.newInstance();
                    mTransaction.add(R.id.fragment_container, fg1, RepairFragment.class.getName());
                } else {
                    mTransaction.show(fg1);
                }
                // The title bar text follows the selected tab.
                initTitleBar("报修");
                break;
            case R.id.rd_menu_use:
                if (fg2 == null) {
                    fg2 = UseFragment.newInstance();
                    mTransaction.add(R.id.fragment_container, fg2, UseFragment.class.getName());
                } else {
                    mTransaction.show(fg2);
                }
                initTitleBar("领用");
                break;
            case R.id.rd_menu_status:
                if (fg3 == null) {
                    fg3 = ApplyBuyFragment.newInstance();
                    mTransaction.add(R.id.fragment_container, fg3, ApplyBuyFragment.class.getName());
                } else {
                    mTransaction.show(fg3);
                }
                initTitleBar("申请购买");
                break;
            case R.id.rd_menu_mine:
                if (fg4 == null) {
                    fg4 = MineFragment.newInstance();
                    mTransaction.add(R.id.fragment_container, fg4, MineFragment.class.getName());
                } else {
                    mTransaction.show(fg4);
                }
                initTitleBar("我的");
                break;
            // An unknown id adds nothing, so the committed transaction only hides, leaving no
            // fragment visible.
            default:
                break;
        }
        mTransaction.commit();
    }
}
