/*
 * Lists users by nickname with a head image. Each image is fetched through the application's image
 * fetcher, created with the given activity and the ic_launcher resource.
 */
package com.ixdador.friend.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;

import java.util.List;

public class FindFriendShowAdapter extends BaseQuickAdapter<UserDetail, BaseViewHolder> {
    private FragmentActivity context;

    public FindFriendShowAdapter(FragmentActivity context, List<UserDetail> data) {
        super(R.layout.item_user_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserDetail userDetail) {
        baseViewHolder.setText(R.id.tv_user_name, userDetail.getNickName());
        // headImg is turned into a full path with CommonTools.getFullPath before loading, so the
        // item itself holds only the stored path.
        WCApplication.getImageFetcher( context, R.drawable.ic_launcher).loadImage(CommonTools.getFullPath(userDetail.headImg), (ImageView) baseViewHolder.getView(R.id.iv_user_head));
    }
}
