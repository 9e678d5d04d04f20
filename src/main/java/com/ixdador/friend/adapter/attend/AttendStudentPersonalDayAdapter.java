/*
 * Binds one student's attendance day as a row with the user code and the name, plus a nested
 * vertical list of that student's attendance entries drawn by AttendStudentStatusAdapter. A tap on
 * the row goes to the listener set through setLisenter.
 */
package com.ixdador.friend.adapter.attend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendStudentDetail;

import java.util.List;

public class AttendStudentPersonalDayAdapter extends BaseQuickAdapter<AttendStudentDetail, BaseViewHolder> {
    /**
     * Receives the tapped row's AttendStudentDetail; it must be set through setLisenter before any
     * row is tapped.
     */
    private onClicklisenter lisenter;

    public void setLisenter(onClicklisenter lisenter) {
        this.lisenter = lisenter;
    }

    public AttendStudentPersonalDayAdapter(List<AttendStudentDetail> data) {
        super(R.layout.i_attend_student_person_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttendStudentDetail item) {
        helper.setText(R.id.text1, item.userCode)
                .setText(R.id.text2, item.userName);
        TextView name = helper.getView(R.id.text2);
        name.setTextColor(mContext.getResources().getColor(R.color.app_color));
        // The click handler is attached again on every bind, so a recycled row reports the item it
        // now shows, not the one it showed before.
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.onItemClick(item);
            }
        });
        // Each bind gives the inner list a new layout manager and a new adapter over item.data, so
        // nothing from a previous item's list carries over.
        RecyclerView recyclerView = helper.getView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        AttendStudentStatusAdapter adapter = new AttendStudentStatusAdapter(item.data);
        recyclerView.setAdapter(adapter);

    }

    public interface onClicklisenter {
        void onItemClick(AttendStudentDetail dep);
    }
}
