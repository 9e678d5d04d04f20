/*
 * Binds LeaveNote records to rows of a quick-adapter list, one row per record. Each row shows a
 * numbered title, the applicant, start and end times, the audit result with its colour, the audit
 * time, a refusal remark and a type icon, using lookup tables in Keys.
 */
package com.ixdador.friend.ui.home.leave.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.config.Keys;
import com.ixdador.friend.pojo.leave.LeaveNote;

import java.util.List;

public class LeaveNoteMyAdapter extends BaseQuickAdapter<LeaveNote, BaseViewHolder>{


    /**
     * Every row uses the item_leave_note layout, and the given list becomes the adapter's data.
     */
    public LeaveNoteMyAdapter(List<LeaveNote> data) {
        super(R.layout.item_leave_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveNote item) {
        // The title is the fixed prefix plus the 1-based layout position, so the first row ends in
        // 1. Result text and colour share the index auditStatus%3, so status 5 picks entry 2, and
        // the type icon uses type%4. The audit-time row shows only when an audit time exists. The
        // refusal row shows only when the status is 2 and a remark is present.
        helper.setText(R.id.tv_note_name, "假条" + (helper.getLayoutPosition()+1))
                .setText(R.id.tv_apply_name, item.getUserName())
                .setText(R.id.tv_apply_start_time, item.getStartTime())
                .setText(R.id.tv_apply_end_time, item.getEndTime())
                .setText(R.id.tv_apply_result, Keys.LEAVE_NOTE_RESULT[(item.getAuditStatus()%3)])
                .setTextColor(R.id.tv_apply_result, mContext.getResources().getColor(Keys.LEAVE_NOTE_RESULT_COLOR[(item.getAuditStatus()%3)]))
                .setText(R.id.tv_audit_time, item.getAuditTime())
                .setVisible(R.id.ll_audit_time, !TextUtils.isEmpty(item.getAuditTime()))
                .setText(R.id.tv_refuse, item.getAuditRemark())
                .setVisible(R.id.ll_refuse, (item.getAuditStatus()==2 && !TextUtils.isEmpty(item.getAuditRemark())))
                .setImageResource(R.id.iv_apply_type, Keys.LEAVE_NOTE_TYPES[item.getType()%4]);
    }
}
