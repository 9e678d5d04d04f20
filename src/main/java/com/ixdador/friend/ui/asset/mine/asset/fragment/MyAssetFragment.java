/*
 * Shows the current user's assets in a vertical list. The view is built once, with an adapter over
 * a local list, and every resume asks the server for the assets tied to the user's school id and
 * user id. A successful reply clears that list, refills it and notifies the adapter. When the
 * reply carries no list, the previous rows stay on screen.
 */
package com.ixdador.friend.ui.asset.mine.asset.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.MyAssetListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetUse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAssetFragment extends SuperFragment {

    RecyclerView rv_main;
    private MyAssetListAdapter mAdapter;
    /**
     * Rows backing the adapter; each successful fetch clears and refills this list rather than
     * replacing the field.
     */
    private List<AssetUse> list = new ArrayList<>();


    @Override
    public View doOnCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mContentView = layoutInflater.inflate(R.layout.f_assetmanage_status, null);
        rv_main = (RecyclerView) mContentView.findViewById(R.id.rv_main);
        initAdapter();

        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to this screen reloads the
        // assets.
        getAssetListByApplyUserId();
    }

    private void initAdapter() {
        mAdapter = new MyAssetListAdapter(list);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);

        // Inflated against the RecyclerView's parent without attaching it, so its layout params
        // suit that parent while the adapter decides when to show it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);


    }


    public static MyAssetFragment newInstance() {

        return new MyAssetFragment();
    }

    /**
     * 获取我的资产
     */
    private void getAssetListByApplyUserId() {
        RetrofitFactory.getRichOaApi().getAssetListByApplyUserId(WCApplication.getUserDetailInstance().school.schoolId, WCApplication.getUserDetailInstance().userId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetUse>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<AssetUse>> listRichHttpResponse) {
                        // A null payload leaves the old rows untouched, while an empty one clears
                        // them.
                        if (listRichHttpResponse.ResponseObject != null) {
                            list.clear();
                            list.addAll(listRichHttpResponse.ResponseObject);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
