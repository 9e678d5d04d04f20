/*
 * Lists the individual assets that belong to one asset type. The AssetInfo parcel from the intent
 * supplies the title, a header image loaded with Glide, and the id used to fetch the assets for
 * the current user's school. The adapter is set up over an empty list before the request goes out.
 * The success callback fills that shared list and refreshes the adapter.
 */
package com.ixdador.friend.ui.asset.use;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.EquipmentAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AssetListActivity extends SuperFragmentActivity {


    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.iv_img)
    ImageView iv_img;

    private EquipmentAdapter mAdapter;
    private AssetInfo mAssetInfo;
    /**
     * Shared with EquipmentAdapter, so filling this list and notifying the adapter is all a
     * refresh needs.
     */
    private List<Asset> list = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.a_asset_manage_equipment);
        ButterKnife.bind(this);
        mAssetInfo = getIntent().getParcelableExtra("AssetInfo");
        initTitleBar(mAssetInfo.name);
        // Glide's disk and memory caches are both bypassed, so the image is fetched again on every
        // visit, and the launcher icon shows until it arrives.
        Glide.with(mContext).load(mAssetInfo.imgSrc).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_launcher)
                .into(iv_img);
        // initAdapter runs before enqueue so mAdapter is not null when the callback notifies it.
        initAdapter();
        RetrofitFactory.getRichOaApi().getAssetListByAssetInfoId(WCApplication.getUserDetailInstance().school.schoolId,mAssetInfo.id).enqueue(new RetrofitCallBack<RichHttpResponse<List<Asset>>>(mContext, "正在加载...",false) {
            @Override
            protected void onSuccess(RichHttpResponse<List<Asset>> listRichHttpResponse) {
                super.onSuccess(listRichHttpResponse);
                // When ResponseObject is null nothing is added and the adapter is not notified.
                if (listRichHttpResponse.ResponseObject != null){
                    list.addAll(listRichHttpResponse.ResponseObject);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EquipmentAdapter(list);
        rv_main.setAdapter(mAdapter);

        // Inflating against rv_main's parent without attaching gives the empty view proper layout
        // params; CommonTools then fills it with an icon and a text.
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(mEmptyView, R.drawable.icon_empty, "暂无内容");

        mAdapter.setEmptyView(mEmptyView);
    }


}
