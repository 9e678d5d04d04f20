/*
 * Renders Apply records as history rows of i_history_record and opens ApplyDetailActivity when a
 * row is tapped. applyType 1 is a pickup application, shown with student, type, reviewer and visit
 * time. Any other applyType is a visit invitation, shown with inviter, time and reason. Status and
 * applyType together pick the status label and colour, and the constructor's role code is only
 * forwarded to the detail screen.
 */
package com.ixdador.friend.adapter.inandout;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.Apply;
import com.ixdador.friend.ui.Inandoutoftherecord.ApplyDetailActivity;

import java.util.List;

/**
 * 描述：记录
 */

public class HistoryRecodAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {

    /**
     * Not used for display. It is only sent as the "roleCode" extra when a row is opened.
     */
    private String roleCode;

    public HistoryRecodAdapter(List<Apply> data, String roleCode) {
        super(R.layout.i_history_record, data);
        this.roleCode = roleCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Apply item) {

        // For example, applyType 1 with status 1 shows "审核通过" (approved), while applyType 2 with
        // status 1 shows "已回复" (replied).
        if (item.applyType == 1) {//接送申请
            helper.setText(R.id.tv_name, "学生姓名: " + item.studentName);
            helper.setText(R.id.tv_content, "申请类型: " + item.typeName + "\n审核对象: " + item.auditName + "\n拜访时间: " + item.startTime);
        } else {
            helper.setText(R.id.tv_name, "邀请人: " + item.applyUserName);
            // A null reason is shown as empty text, where string concatenation would otherwise
            // print "null".
            helper.setText(R.id.tv_content, "拜访时间: " + item.startTime + "\n邀请原因: " + (item.reason == null ? "" : item.reason));
        }

        // Status 2 has one label whatever the applyType. Any status other than 0, 1 or 2 leaves
        // the text and colour from the recycled view's previous row.
        switch (item.status) {
            case 0:
                helper.setText(R.id.tv_status, item.applyType == 1 ? "待审核" : "未回复");
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.bg_yellow));
                break;
            case 1:
                helper.setText(R.id.tv_status, item.applyType == 1 ? "审核通过" : "已回复");
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            case 2:
                helper.setText(R.id.tv_status, "审核未通过");
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.red));
                break;
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApplyDetailActivity.class);
                // This putExtra overload takes only Serializable or Parcelable values, so Apply
                // must stay one of them. The extra keys must match the ones ApplyDetailActivity
                // reads.
                intent.putExtra("Apply", item);
                intent.putExtra("type", item.applyType);
                intent.putExtra("roleCode", roleCode);
                intent.putExtra("titleName", item.applyType == 1 ? "接送申请" : "拜访邀请");
                mContext.startActivity(intent);
            }
        });
    }

}
