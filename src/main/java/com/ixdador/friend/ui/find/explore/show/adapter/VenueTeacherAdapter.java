/*
 * Binds each teacher to a row with an avatar, the real name and four labeled lines for teaching
 * age, school, introduction and honors.
 */
package com.ixdador.friend.ui.find.explore.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.course.Teacher;

import java.util.List;

/**
 * 老师列表Adapter
 */
public class VenueTeacherAdapter extends BaseQuickAdapter<Teacher, BaseViewHolder> {


    public VenueTeacherAdapter(List<Teacher> data) {
        super(R.layout.item_venue_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Teacher item) {
        Glide.with(mContext).load(item.avatar).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().placeholder(R.drawable.ic_launcher).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.realName);
        // Each value follows a fixed label. Because these are string concatenations, a null field
        // shows as the text "null".
        helper.setText(R.id.tv_age, "年龄: " + item.teachAge);
        helper.setText(R.id.tv_school, "毕业院校: " + item.school);
        helper.setText(R.id.tv_intro, "职业: " + item.introduction);
        helper.setText(R.id.tv_honor, "主要成就: " + item.honor);
    }
}
