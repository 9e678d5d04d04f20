/*
 * Binds Histroy items into the same i_day_record rows as DayRecordAdapter: the time goes into
 * tv_time and the nested rv_item list receives a vertical LinearLayoutManager.
 */
package com.ixdador.friend.adapter.inandout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.Histroy;

import java.util.List;

/**
 * 描述：记录
 */

public class HistoryAdapter extends BaseQuickAdapter<Histroy, BaseViewHolder> {
    public HistoryAdapter(List<Histroy> data) {
        super(R.layout.i_day_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Histroy item) {

        helper.setText(R.id.tv_time, item.time);

        RecyclerView rv_item = helper.getView(R.id.rv_item);
        // The layout manager is replaced on every bind, including binds of recycled rows.
        rv_item.setLayoutManager(new LinearLayoutManager(mContext));
    }

}
