/*
 * Shows one row per day: the day label, then a nested vertical list of that day's attendance
 * records, each bound by AttendStateAdapter.
 */
package com.ixdador.friend.adapter.attend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendDay;

import java.util.List;

public class AttendPersonalWeekAdapter extends BaseQuickAdapter<AttendDay, BaseViewHolder> {
    public AttendPersonalWeekAdapter(List<AttendDay> data) {
        super(R.layout.i_attend_person_week, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendDay item) {
        helper.setText(R.id.text1, item.day);
        RecyclerView rvCourse = helper.getView(R.id.rv);
        // Each bind sets a new layout manager and a new adapter on the nested list, so a recycled
        // row never keeps the previous day's records.
        rvCourse.setLayoutManager(new LinearLayoutManager(mContext));
        rvCourse.setHasFixedSize(true);
        rvCourse.setAdapter(new AttendStateAdapter(item.data));
    }
}
