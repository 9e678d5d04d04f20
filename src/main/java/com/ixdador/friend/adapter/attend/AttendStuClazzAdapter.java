/*
 * Binds per-class attendance summaries into rows with the class name, the leader's name, and
 * abnormal and usual percentages. Taps on the row or on its abnormal cell are passed to an
 * optional listener.
 */
package com.ixdador.friend.adapter.attend;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendClazz;

import java.text.DecimalFormat;
import java.util.List;

public class AttendStuClazzAdapter extends BaseQuickAdapter<AttendClazz, BaseViewHolder> {
    private int type;
    /**
     * Null until setListener is called; both click handlers test it before calling.
     */
    private onClickListener listener;

    public AttendStuClazzAdapter( List<AttendClazz> data) {
        super(R.layout.i_attend, data);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * A tap on the row reaches onItemClick, and a tap on the text3 abnormal cell reaches
     * onAbnormalClick.
     */
    public interface onClickListener {
        void onItemClick(AttendClazz attendStuentPeriodDetail);

        void onAbnormalClick(AttendClazz attendStuentPeriodDetail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendClazz item) {
        DecimalFormat df = new DecimalFormat("#");
        helper.setText(R.id.text1, item.className)
                .setText(R.id.text2, item.leaderName);
        ((TextView) helper.getView(R.id.text1)).setTextColor(mContext.getResources().getColor(R.color.app_color));
        // Both strings are parsed as fractions and shown as whole percents. For example, "0.9"
        // becomes 90 and is shown as "90%". A null or non-numeric value makes parseFloat throw
        // before the row is finished.
        helper.setText(R.id.text3, df.format(Float.parseFloat(item.unusualPercentage) * 100f) + "%")
                .setText(R.id.text4, df.format(Float.parseFloat(item.usualPercent) * 100f) + "%");

        // Handlers are reattached on each bind, so a recycled row reports the item it currently
        // displays.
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
