/*
 * Binds each UserDetail to an item_asset_user row, with the user's real name and a head image
 * loaded from the full path that CommonTools builds from headImg.
 */
package com.ixdador.friend.adapter.asset;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AssetLeaderAdapter extends BaseQuickAdapter<UserDetail, BaseViewHolder> {

    public AssetLeaderAdapter(List<UserDetail> data) {
        super(R.layout.item_asset_user, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserDetail userDetail) {
        // Any exception while binding is logged and dropped, so one bad record stops binding only
        // its own row at the failing step instead of ending the list.
        try {
            baseViewHolder.setText(R.id.tv_user_name, userDetail.getRealName());
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(userDetail.getHeadImg()), (ImageView) baseViewHolder.getView(R.id.iv_user_head));
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }
}
