/*
 * Shows one asset's picture, name and full description, all read from the Asset parcel that the
 * caller passes under the "Asset" key. A title-bar button forwards the same Asset to
 * AssetHistoryActivity.
 */
package com.ixdador.friend.ui.asset.use;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class AssetDetailActivity extends SuperFragmentActivity {


    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_asset_name)
    TextView tvAssetName;
    @BindView(R.id.tv_asset_info)
    TextView tvAssetInfo;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;
    private Asset mAsset;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_manage_equitpment_detail);
        ButterKnife.bind(this);
        // Every later line reads from this object, so callers must put an Asset under the "Asset"
        // key.
        mAsset = getIntent().getParcelableExtra("Asset");
        initTitleBar(mAsset.name);
        // With disk and memory caching both turned off, the image is fetched again each time the
        // screen opens; the launcher icon is shown while it loads.
        Glide.with(mContext).load(mAsset.imgSrc).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().skipMemoryCache(true).placeholder(R.drawable.ic_launcher).into(ivImg);
        tvAssetName.setText(mAsset.name);
        tvAssetInfo.setText(mAsset.formatFull());
        //查看资产历史
        v_common_title_text_tvOK.setVisibility(View.VISIBLE);
        v_common_title_text_tvOK.setText("历史");
        v_common_title_text_tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AssetHistoryActivity.class);
                // The history screen gets the same Asset under the same "Asset" key.
                intent.putExtra("Asset", mAsset);
                mContext.startActivity(intent);
            }
        });

    }
}
