/*
 * Draws each attendance entry of one student's day as a row: a period label, then marks for
 * normal, leave and late.
 */
package com.ixdador.friend.adapter.attend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.Attend;

import java.util.List;

public class AttendStudentStatusAdapter extends BaseQuickAdapter<Attend, BaseViewHolder> {

    /**
     * The same list that is handed to the base class; its size decides between the one-period
     * label and the per-position labels.
     */
    private List<Attend> data;

    public AttendStudentStatusAdapter(List<Attend> data) {
        super(R.layout.i_attend_student_status, data);
        this.data = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, Attend item) {
        // The three mark cells are cleared first, so a recycled row does not keep marks from an
        // earlier entry.
        helper.setText(R.id.text1, item.time)
                .setText(R.id.text2, "")
                .setText(R.id.text3, "")
                .setText(R.id.text4, "");
        // A one-entry list gets the all-day label. Otherwise position 0 is morning, 1 is noon and
        // any later position is evening, so with four entries positions 2 and 3 both read evening.
        if (data.size() == 1) {
            helper.setText(R.id.text1, "全天");
        } else {
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.text1, "上午");
            } else if (helper.getAdapterPosition() == 1) {
                helper.setText(R.id.text1, "中午");
            } else {
                helper.setText(R.id.text1,  "晚上");
            }
        }

        // Each flag is checked on its own, so an entry with normal and late both non-zero shows a
        // check and a hash together.
        if (item.normal != 0) {
            helper.setText(R.id.text2, "√");
        }
        if (item.leave != 0) {
            helper.setText(R.id.text3, "o");
        }
        if (item.late != 0) {
            helper.setText(R.id.text4, "#");
        }
    }
}
