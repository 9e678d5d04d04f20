/*
 * Lists one day's attendance records, labelling each row by its time slot. A symbol is placed in
 * the matching cell for each attendance category whose count is non-zero.
 */
package com.ixdador.friend.adapter.attend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.Attend;

import java.util.List;

public class AttendStateAdapter  extends BaseQuickAdapter<Attend, BaseViewHolder>{
    /**
     * The list is kept so its size can choose between the single whole-day label and the
     * per-position labels.
     */
    private List<Attend> data;
    public AttendStateAdapter(List<Attend> data) {
        super(R.layout.i_attend_status, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Attend item) {
        // The five mark cells are cleared first because rows are recycled, so no symbol from an
        // earlier record survives a zero count. The time written to text1 is always overwritten by
        // the branch below.
        helper.setText(R.id.text1,item.time)
                .setText(R.id.text2,"")
                .setText(R.id.text3,"")
                .setText(R.id.text4,"")
                .setText(R.id.text5,"")
                .setText(R.id.text6,"");
        // A single record covers the whole day; otherwise label by position
        if(data.size()==1)
            helper.setText(R.id.text1,"全天");
        else{
            // Position 0 reads morning and 1 reads noon; any later position, including a fourth
            // record, reads evening.
            if(helper.getAdapterPosition()==0)
                helper.setText(R.id.text1,"上午");
            else if(helper.getAdapterPosition()==1)
                helper.setText(R.id.text1,"中午");
            else
                helper.setText(R.id.text1,"晚上");
        }
        // Each category is checked on its own, so a record with several non-zero counts shows
        // several symbols at once.
        if(item.normal!=0)
            helper.setText(R.id.text2,"√");
        if(item.late!=0)
            helper.setText(R.id.text3,"o");
        if(item.quite!=0)
            helper.setText(R.id.text4,"*");
        if(item.absenteeism!=0)
            helper.setText(R.id.text5,"!");
        if(item.leave!=0)
            helper.setText(R.id.text6,"#");
    }
}
