/*
 * Shows the usage history of one asset in a vertical list. doOnCreate builds the adapter over an
 * empty list first. It then reads the Asset parcel from the intent, titles the screen with its
 * name, and requests the history for the user's school and that asset id. On success the records
 * are appended to the same list the adapter holds, and the adapter is told to redraw.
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

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.AssetHistoryAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.pojo.assetManage.AssetHistory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AssetHistoryActivity extends SuperFragmentActivity {


    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    private Asset mAsset;
    AssetHistoryAdapter mAdapter;
    private List<AssetHistory> mAssetHistoryList = new ArrayList<>();



    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_history);
        ButterKnife.bind(this);
        // The adapter must exist before the request is sent, because the success callback writes
        // into mAssetHistoryList and notifies mAdapter.
        initAdapter();
        mAsset = getIntent().getParcelableExtra("Asset");
        initTitleBar(mAsset.name);
        RetrofitFactory.getRichOaApi().getAssetApplyHistory(WCApplication.getUserDetailInstance().school.schoolId,mAsset.id).enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetHistory>>>(mContext, "正在加载...") {
            @Override
            protected void onSuccess(RichHttpResponse<List<AssetHistory>> listRichHttpResponse) {
                super.onSuccess(listRichHttpResponse);
                // A null ResponseObject leaves both the list and the adapter untouched.
                if (listRichHttpResponse.ResponseObject != null){
                    // Records are appended rather than replaced, so they add to whatever the list
                    // already holds.
                    mAssetHistoryList.addAll(listRichHttpResponse.ResponseObject);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    private void initAdapter() {
        rvMain.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AssetHistoryAdapter(mAssetHistoryList);
        rvMain.setAdapter(mAdapter);

        // The parent is passed only so layout params can be resolved; false keeps the view out of
        // that parent until the adapter places it.
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rvMain.getParent(), false);
        CommonTools.initEmptyView(mEmptyView, R.drawable.icon_empty, "暂无内容");

        mAdapter.setEmptyView(mEmptyView);
    }


}
