/*
 * Shows one person's row in an attendance table: index, name, usual count, late and leave counts,
 * and the usual rate as a whole-number percent. Taps on the row and taps on the usual-count cell
 * go to separate callbacks of one optional listener.
 */
package com.ixdador.friend.adapter.attend;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.Department;

import java.text.DecimalFormat;
import java.util.List;

public class DepartmentAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {
    private onClickListener listener;

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    public DepartmentAdapter(List<Department> data) {
        super(R.layout.i_attend_department, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Department item) {
        // The "#" pattern prints no fractional digits, so a usualPercentage of 0.876 becomes 87.6,
        // is rounded to 88 and is shown as "88%".
        DecimalFormat df = new DecimalFormat("#");
        TextView name = helper.getView(R.id.text2);
        name.setTextColor(mContext.getResources().getColor(R.color.app_color));
        // text1 is filled from the holder's position, so the number follows where the row sits in
        // the list rather than any field of the item.
        helper.setText(R.id.text1, String.valueOf(helper.getPosition()))
                .setText(R.id.text2, item.userName)
                .setText(R.id.text3, item.usual)
                .setText(R.id.text4, String.valueOf(item.late))
                .setText(R.id.text5, String.valueOf(item.leave))
                .setText(R.id.text6, df.format(item.usualPercentage * 100) + "%");

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run with no listener; taps then do nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        // Because text3 has its own click handler, that cell takes its own taps, so tapping it
        // reports onAbnormalClick instead of onItemClick.
        helper.getView(R.id.text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAbnormalClick(item);
                }
            }
        });
    }

    /**
     * Both callbacks must be implemented; only the one that matches the tapped view is called.
     */
    public interface onClickListener {
        void onItemClick(Department dep);
        void onAbnormalClick(Department dep);
    }
}
