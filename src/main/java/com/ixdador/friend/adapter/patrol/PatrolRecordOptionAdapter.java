/*
 * Binds each patrol record option into a list row, showing the option name and a status text whose
 * wording and colour depend on status, with a remark block shown only for a non-zero status.
 */
package com.ixdador.friend.adapter.patrol;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolRecordOption;

import java.util.List;

public class PatrolRecordOptionAdapter extends BaseQuickAdapter<PatrolRecordOption, BaseViewHolder> {

    public PatrolRecordOptionAdapter(List<PatrolRecordOption> data) {
        super(R.layout.i_patrol_record_option, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolRecordOption item) {
        helper.setText(R.id.tv_name, item.optionName);
        // Only status 0 takes the green branch; any other value, negatives included, is shown in
        // red with its remark.
        if (item.status == 0) {
            helper.setText(R.id.tv_status, "正常");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.green));
            // Visibility is set in both branches because rows are recycled, so a reused row cannot
            // keep the remark area of an earlier item.
            helper.setVisible(R.id.ll_remark, false);
        } else {
            helper.setText(R.id.tv_status, "异常");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.red));
            helper.setVisible(R.id.ll_remark, true);
            helper.setText(R.id.tv_remark, "备注信息:" + item.remark);
        }
    }
}
