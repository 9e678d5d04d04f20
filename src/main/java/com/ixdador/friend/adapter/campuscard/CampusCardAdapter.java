/*
 * Shows campus cards as rows with the name, the card number, a third line that depends on the
 * role, and a photo. Tapping a row passes that card to the listener's onItemclick.
 */
package com.ixdador.friend.adapter.campuscard;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Campus.CampusCard;
import com.ixdador.friend.tools.CommonTools;

import java.util.List;

public class CampusCardAdapter extends BaseQuickAdapter<CampusCard, BaseViewHolder> {
    private onClickListener listener;

    /**
     * The list is handed to the base class; setListener must be called before any row is tapped.
     */
    public CampusCardAdapter(List<CampusCard> data) {
        super(R.layout.i_campus_card, data);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CampusCard item) {
        helper.setText(R.id.tv_name, "姓名:" + item.nickName).setText(R.id.tv_card, "卡号:" + item.cardCode);
        // Cards whose roleCode is exactly "parent" show the phone number on the third line; any
        // other role shows the class name there.
        if (item.roleCode.equals("parent")) {
            helper.setText(R.id.tv_clazz, "手机:" + item.phone);
        } else {
            helper.setText(R.id.tv_clazz, "班级:" + item.clazzName);
        }

        // Memory and disk caching are both off, so every bind loads the image from its path again.
        // With no headImg, the view is cleared.
        if (item.headImg != null) {
            Glide.with(mContext).load(CommonTools.getCampusCardFullPath(item.headImg))
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into((ImageView) helper.getView(R.id.image));
        } else {
            // Loading null is what empties the image, so a recycled row does not keep the photo of
            // the card it showed before.
            Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.image));
        }
        // The handler calls the listener with no null check, so setListener has to come before the
        // first tap.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemclick(item);
            }
        });
    }

    /**
     * Single callback that receives the tapped card.
     */
    public interface onClickListener {
        void onItemclick(CampusCard card);
    }
}
