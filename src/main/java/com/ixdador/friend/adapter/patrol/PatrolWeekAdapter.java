/*
 * Shows the userName of each week schedule entry as a single text cell, forming the inner grid of
 * PatrolScheduleAdapter.
 */
package com.ixdador.friend.adapter.patrol;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolPlaceScheduleWeek;

import java.util.List;

public class PatrolWeekAdapter extends BaseQuickAdapter<PatrolPlaceScheduleWeek, BaseViewHolder> {

    public PatrolWeekAdapter(List<PatrolPlaceScheduleWeek> data) {
        super(R.layout.i_single_name, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPlaceScheduleWeek item) {
        helper.setText(R.id.tv_name, item.userName);

    }

}
