/*
 * Fills one row per schedule entry with its course number, time, class, course and attendance
 * time. It uses the same row layout as AttendStudentPeriodAdapter.
 */
package com.ixdador.friend.adapter.attend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.Schedule;

import java.util.List;

public class AttendScheduleAdapter extends BaseQuickAdapter<Schedule, BaseViewHolder> {
    public AttendScheduleAdapter(List<Schedule> data) {
        super(R.layout.i_attend_department, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Schedule item) {
        helper.setText(R.id.text1, item.courseNO)
                .setText(R.id.text2, item.time)
                .setText(R.id.text3, item.clazz)
                .setText(R.id.text4, item.course)
                .setText(R.id.text5, item.attendTime);
        // The layout's sixth text cell has no schedule field to show, so it is hidden on every
        // bind.
        helper.setVisible(R.id.text6, false);
    }
}
