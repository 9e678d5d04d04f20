/*
 * Binds each place schedule into a row showing its start–end time and a nested seven-column grid
 * whose cells are drawn by PatrolWeekAdapter from the item's weekList.
 */
package com.ixdador.friend.adapter.patrol;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolPlaceSchedule;

import java.util.List;

public class PatrolScheduleAdapter extends BaseQuickAdapter<PatrolPlaceSchedule, BaseViewHolder> {

    public PatrolScheduleAdapter(List<PatrolPlaceSchedule> data) {
        super(R.layout.i_patrol_schedule, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPlaceSchedule item) {
        // Keeps the first five characters of each time, so 08:30:00 and 17:00:00 give 08:30-17:00;
        // each string needs at least five characters or substring throws.
        helper.setText(R.id.tv_time, item.startTime.substring(0, 5) + "-" + item.endTime.substring(0, 5));

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_week);
        // A new layout manager and adapter are made on every bind, so the nested grid always shows
        // this item's weekList.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));

        PatrolWeekAdapter adapter = new PatrolWeekAdapter(item.weekList);
        recyclerView.setAdapter(adapter);
    }
}
