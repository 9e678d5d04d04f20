/*
 * Lists contact entries, each showing a name and telephone number. The icon is chosen by the type
 * given at construction: the phone icon or the online icon.
 */
package com.ixdador.friend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.help.Phone;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<Phone, BaseViewHolder> {
    /**
     * These act as type codes for the constructor, but they are not final, so reassigning them
     * changes how convert matches.
     */
    public static int TYPE_PHONE = 0;
    public static int TYPE_ONLINE = 1;
    private int type;

    public FeedbackAdapter(List<Phone> data, int type) {
        super(R.layout.item_feedback_phone, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Phone user) {
        baseViewHolder.setText(R.id.tv_feedback_phone_name, user.name).setText(R.id.tv_feedback_phone_num, user.telephone);
        // Any type other than TYPE_PHONE, not only TYPE_ONLINE, gets the online icon.
        if (type == TYPE_PHONE) {
            ((ImageView) baseViewHolder.getView(R.id.img)).setImageResource(R.drawable.ic_feedback_phone);
        } else {
            ((ImageView) baseViewHolder.getView(R.id.img)).setImageResource(R.drawable.ic_feedback_tab_online);
        }
    }
}
