/*
 * Shows the assets that UseFragment has gathered in its static mSelectAssetList and sends them all
 * in one request as use applications. That static list is shared state: the adapter displays it,
 * send builds one Apply per entry, a successful response empties it, and onDestroy wipes the
 * remark on every entry still in it. Every value sent comes from the AssetInfo entries themselves;
 * this screen adds no input of its own.
 */
package com.ixdador.friend.ui.asset.use;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.AssetApplyAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.pojo.assetManage.apply.ApplyUse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.asset.fragment.UseFragment;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplyUseActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    AssetApplyAdapter mAdapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_apply);
        initTitleBar("确认申请");
        ButterKnife.bind(this);
        initAdapter();
    }

    private void initAdapter() {
        rvMain.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the shared static list itself.
        mAdapter = new AssetApplyAdapter(UseFragment.mSelectAssetList);
        rvMain.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rvMain.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        // When the list is empty, the adapter shows this placeholder instead of rows.
        mAdapter.setEmptyView(emptyView);
    }

    @OnClick(R.id.bt_ok)
    public void send() {
        // With nothing selected the button does nothing, and no request or toast follows.
        if (UseFragment.mSelectAssetList.size() == 0) {
            return;
        }
        List<Apply> applyList = new ArrayList<>();
        // Process id, quantity, unit and remark all come from each AssetInfo as set before this
        // screen. The attached ApplyUse is left empty.
        for (AssetInfo tmp : UseFragment.mSelectAssetList) {
            Apply apply = new Apply();
            apply.processId = tmp.processId;// 流程id
            apply.assetInfoId = tmp.id;
            apply.assetInfoName = tmp.name; // 资产类型
            apply.remarks = tmp.remark;
            ApplyUse applyUse = new ApplyUse();
            apply.number = tmp.number;// 使用数量
            apply.unit = tmp.unit;// 单位
            apply.applyUse = applyUse;
            applyList.add(apply);
        }
        // The TypeToken supplies the generic List<Apply> type, so Gson writes a JSON array of
        // Apply objects.
        String requestContent = GsonHelper.toJson(applyList, new TypeToken<List<Apply>>() {
        }.getType());
        RetrofitFactory.getRichOaApi().applyUse(WCApplication.getUserDetailInstance().school.schoolId, requestContent).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在提交...", false) {

            @Override
            protected void onSuccess(RichHttpResponse t) {
                super.onSuccess(t);
                showShortToast(t.ResponseResult);
                // On a nonzero code the selection and remarks are kept, so the user can send
                // again.
                if (t.ResponseCode != 0) {
                    return;
                }
                //remark设置为null
                if (UseFragment.mSelectAssetList != null) {
                    // Remarks are wiped on the AssetInfo objects themselves, since clearing the
                    // list only removes references to them.
                    for (AssetInfo tmp : UseFragment.mSelectAssetList) {
                        tmp.remark = null;
                    }
                }
                UseFragment.mSelectAssetList.clear();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, including backing out without sending, so remarks are dropped while
        // the selection itself stays. After a successful send the list is already empty and the
        // loop does nothing.
        if (UseFragment.mSelectAssetList != null) {
            for (AssetInfo tmp : UseFragment.mSelectAssetList) {
                tmp.remark = null;
            }
        }
    }
}
