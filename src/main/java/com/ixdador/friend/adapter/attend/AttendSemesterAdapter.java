/*
 * Shows each semester attendance entry as a name plus a percentage label and a progress bar. The
 * label and the bar are both derived from the item's percent fraction.
 */
package com.ixdador.friend.adapter.attend;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendSemesterDetail;

import java.text.DecimalFormat;
import java.util.List;

public class AttendSemesterAdapter  extends BaseQuickAdapter<AttendSemesterDetail, BaseViewHolder>{
    public AttendSemesterAdapter(List<AttendSemesterDetail> data) {
        super(R.layout.i_attend_semester, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendSemesterDetail item) {
        DecimalFormat df = new DecimalFormat("#");
        // The label rounds while the bar truncates. A percent of 0.456 gives 45.6, shown as "46%",
        // but the int cast sets the progress to 45.
        helper.setText(R.id.text, item.name)
                .setText(R.id.tv_progress,df.format(item.percent*100f)+"%");
        ((ProgressBar) helper.getView(R.id.progressbar)).setProgress((int)(item.percent*100f));
    }
}
