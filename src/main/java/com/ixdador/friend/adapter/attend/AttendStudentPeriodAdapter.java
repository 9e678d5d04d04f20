/*
 * Lists students' attendance for a period, one row each, showing a row index, the name, late and
 * leave counts, and a usual-attendance percentage. A tap on the row or on its combined-count cell
 * is forwarded to an optional listener.
 */
package com.ixdador.friend.adapter.attend;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendStuentPeriodDetail;

import java.text.DecimalFormat;
import java.util.List;

public class AttendStudentPeriodAdapter extends BaseQuickAdapter<AttendStuentPeriodDetail, BaseViewHolder> {
    /**
     * Null until setListener runs; the click handlers skip the call while it is null.
     */
    private onClickListener listener;

    public AttendStudentPeriodAdapter(List<AttendStuentPeriodDetail> data) {
        super(R.layout.i_attend_department, data);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        void onItemClick(AttendStuentPeriodDetail attendStuentPeriodDetail);

        void onAbnormalClick(AttendStuentPeriodDetail attendStuentPeriodDetail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendStuentPeriodDetail item) {
        DecimalFormat df = new DecimalFormat("#");
        ((TextView) helper.getView(R.id.text2)).setTextColor(mContext.getResources().getColor(R.color.app_color));
        // text1 shows the holder's position rather than a field of the item. text3 is the sum of
        // late and leave: 2 late and 1 leave show 3, 2 and 1 in text3 through text5.
        helper.setText(R.id.text1, String.valueOf(helper.getPosition()))
                .setText(R.id.text2, item.userName)
                .setText(R.id.text3, String.valueOf(item.late + item.leave))
                .setText(R.id.text4, String.valueOf(item.late))
                .setText(R.id.text5, String.valueOf(item.leave))
                .setText(R.id.text6, df.format(Float.parseFloat(item.usualPercentage) * 100f) + "%");

        // Listeners are set again on every bind, so a recycled row always hands the listener its
        // current student.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(item);
            }
        });

        // Only the combined late-plus-leave cell triggers onAbnormalClick; a tap elsewhere on the
        // row goes to onItemClick.
        helper.getView(R.id.text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAbnormalClick(item);
            }
        });
    }
}
