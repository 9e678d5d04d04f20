/*
 * Binds DayRecord items into i_day_record rows by writing the item's time into tv_time and giving
 * the nested rv_item list a vertical LinearLayoutManager on every bind.
 */
package com.ixdador.friend.adapter.inandout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.DayRecord;

import java.util.List;

public class DayRecordAdapter extends BaseQuickAdapter<DayRecord, BaseViewHolder> {

    public DayRecordAdapter(List<DayRecord> data) {
        super(R.layout.i_day_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayRecord item) {
        helper.setText(R.id.tv_time, item.time);

        RecyclerView rv_item = helper.getView(R.id.rv_item);
        // A new LinearLayoutManager is created on each bind and replaces the one set when the row
        // was used before.
        rv_item.setLayoutManager(new LinearLayoutManager(mContext));
    }

}
