/*
 * Binds Userbase items into item_user rows through BaseQuickAdapter, setting each row's nickname
 * and loading its head image from the user detail.
 */
package com.ixdador.friend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Userbase;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class LinkedListAdapter  extends BaseQuickAdapter<Userbase,BaseViewHolder> {


    public LinkedListAdapter(List<Userbase> data) {
        super(R.layout.item_user,data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Userbase userbase) {
        baseViewHolder.setText(R.id.tv_user_name,userbase.getUserDetail().getNickName());
        // Exceptions from building the image path or loading the image are logged, and the row
        // keeps the name already set.
        try{
            ImageLoaderUtils.loadImageHead(mContext,
                    CommonTools.getFullPath(userbase.getUserDetail().getHeadImg()), (ImageView) baseViewHolder.getView(R.id.iv_user_head));
        }catch (Exception e){
            Logger.e(e.toString());
        }

    }
}
