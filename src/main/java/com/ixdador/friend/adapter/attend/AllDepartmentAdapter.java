/*
 * Binds attendance summaries into rows showing a name, the leader's name, and abnormal and usual
 * percentages. Taps are forwarded to an optional listener: one for the whole row, another for the
 * abnormal cell. The type passed to the constructor fixes which name field every row shows.
 */
package com.ixdador.friend.adapter.attend;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendanceDepart;

import java.text.DecimalFormat;
import java.util.List;

public class AllDepartmentAdapter extends BaseQuickAdapter<AttendanceDepart, BaseViewHolder> {
    /**
     * Set only in the constructor, so one adapter never mixes department rows with grade rows.
     */
    private int type;
    /**
     * May stay null; both click handlers check it at click time, so a listener set after binding
     * still receives clicks.
     */
    private onClickListener listener;

    public AllDepartmentAdapter(List<AttendanceDepart> data, int type) {
        super(R.layout.i_attend, data);
        this.type = type;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick fires for a tap anywhere on the row, and onAbnormalClick only for a tap on the
     * text3 percentage cell.
     */
    public interface onClickListener {
        void onItemClick(AttendanceDepart attendStuentPeriodDetail);

        void onAbnormalClick(AttendanceDepart attendStuentPeriodDetail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceDepart item) {
        DecimalFormat df = new DecimalFormat("#");
        // type 0 lists departments, otherwise grades
        if (type == 0)
            helper.setText(R.id.text1, item.departmentName)
                    .setText(R.id.text2, item.leaderName);
        else
            helper.setText(R.id.text1, item.gradeName)
                    .setText(R.id.text2, item.leaderName);
        ((TextView) helper.getView(R.id.text1)).setTextColor(mContext.getResources().getColor(R.color.app_color));
        // Percentage strings are parsed as fractions and shown as whole percents. For example,
        // "0.256" becomes 25.6 and is shown as "26%". A null or non-numeric string makes
        // parseFloat throw.
        helper.setText(R.id.text3, df.format(Float.parseFloat(item.unusualPercentage) * 100f) + "%")
                .setText(R.id.text4, df.format(Float.parseFloat(item.usualPercentage) * 100f) + "%");

        // Handlers are reattached on every bind, so a recycled row always reports the item it
        // currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(item);
            }
        });

        helper.getView(R.id.text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAbnormalClick(item);
            }
        });
    }
}
