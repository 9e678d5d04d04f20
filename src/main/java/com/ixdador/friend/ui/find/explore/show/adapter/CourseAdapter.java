/*
 * Binds each course to a row showing its category icon, name and age group, the teacher's real
 * name and the course time.
 */
package com.ixdador.friend.ui.find.explore.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.course.Course;

import java.util.List;

/**
 * 体验课程列表Adapter
 */
public class CourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {


    public CourseAdapter(List<Course> data) {
        super(R.layout.item_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        // category, category.ageGroup and teacher are all dereferenced, so each must be non-null
        // for every item. The icon is center-cropped, skips the disk cache and shows the launcher
        // icon while loading.
        Glide.with(mContext).load(item.category.iconUrl).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                .placeholder(R.drawable.ic_launcher).into((ImageView) helper.getView(R.id.iv_course));
        helper.setText(R.id.tv_name, item.category.name);
        helper.setText(R.id.tv_suitable, item.category.ageGroup.name);
        helper.setText(R.id.tv_teacher, item.teacher.realName);
        helper.setText(R.id.tv_time, item.courseTime);
    }
}
