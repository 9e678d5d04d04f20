/*
 * Binds LeaveInfo records to leave-note rows, using the same item_leave_note layout and Keys
 * tables as the LeaveNote-based adapter but reading public fields instead of getters. The update
 * time fills the audit-time slot. The two optional rows are toggled with explicit visibility calls
 * after the chained setters.
 */
package com.ixdador.friend.ui.home.leave.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.LeaveInfo;
import com.ixdador.friend.config.Keys;

import java.util.List;

public class LeaveNotezMyAdapter extends BaseQuickAdapter<LeaveInfo, BaseViewHolder>{


    public LeaveNotezMyAdapter(List<LeaveInfo> data) {
        super(R.layout.item_leave_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveInfo item) {
        // Status and type are reduced modulo 3 and 4 before indexing the Keys tables, so status 3
        // shows the same text and colour as status 0.
        helper.setText(R.id.tv_note_name, "假条" + (helper.getLayoutPosition()+1))
                .setText(R.id.tv_apply_name, item.applyUserName)
                .setText(R.id.tv_apply_start_time, item.startTime)
                .setText(R.id.tv_apply_end_time, item.endTime)
                .setText(R.id.tv_apply_result, Keys.LEAVE_NOTE_RESULT[(item.auditStatus%3)])
                .setTextColor(R.id.tv_apply_result, mContext.getResources().getColor(Keys.LEAVE_NOTE_RESULT_COLOR[(item.auditStatus%3)]))
                .setText(R.id.tv_audit_time, item.updateTime)
                .setText(R.id.tv_refuse, item.auditRemark)
                .setImageResource(R.id.iv_apply_type, Keys.LEAVE_NOTE_TYPES[item.type%4]);
        // A hidden row is set to GONE, so it takes no space. Any non-empty updateTime shows the
        // row.
        if(!TextUtils.isEmpty(item.updateTime)){
            helper.getView(R.id.ll_audit_time).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_audit_time).setVisibility(View.GONE);
        }
        // Any non-empty remark shows the refusal row, whatever the auditStatus is, unlike the
        // status-2 check in the LeaveNote-based adapter.
        if(!TextUtils.isEmpty(item.auditRemark)){
            helper.getView(R.id.ll_refuse).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_refuse).setVisibility(View.GONE);
        }
    }
}
