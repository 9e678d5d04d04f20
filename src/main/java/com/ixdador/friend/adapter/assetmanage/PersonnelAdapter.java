/*
 * Lists users by nickname and head image; tapping a row opens PersonalAssetActivity with that user
 * passed under the "UserDetail" key.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.asset.mine.asset.PersonalAssetActivity;

import java.util.List;

public class PersonnelAdapter extends BaseQuickAdapter<UserDetail, BaseViewHolder> {
    public PersonnelAdapter(List<UserDetail> data) {
        super(R.layout.i_asset_manage_personnel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserDetail item) {
        helper.setText(R.id.tv_name,item.nickName);
        // The stored head image path goes through CommonTools.getFullPath before loading.
        ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(item.headImg), (ImageView) helper.getView(R.id.img));
        // Reset on every bind, so a recycled row always opens the user it currently shows, not the
        // one it held before.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PersonalAssetActivity.class);
                intent.putExtra("UserDetail",item);
                mContext.startActivity(intent);
            }
        });
    }

}
