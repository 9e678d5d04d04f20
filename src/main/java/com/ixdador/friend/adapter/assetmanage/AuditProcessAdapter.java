/*
 * Draws the approval timeline of one request. Each ApplyAudit is a node with connector lines above
 * and below it, an icon, and either a short apply layout or a fuller audit layout. Position 0 is
 * always drawn as the submitted request. Later nodes with status below 1 use the short layout,
 * greyed out as pending. Nodes with status 1 or more show sign time, status, operator, audit time,
 * remark and, for purchase or repair requests set through setApply, a budget. Taps on any node
 * except the first go to the listener.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.tools.TimeUtils;

import java.util.List;

public class AuditProcessAdapter extends BaseQuickAdapter<ApplyAudit, BaseViewHolder> {
    public interface onClickListener{
        void onItemClick(ApplyAudit item);
    }
    private onClickListener listener;
    public AuditProcessAdapter(List<ApplyAudit> data) {
       // Every row uses the v_success timeline node layout.
       super(R.layout.v_success, data);
    }

    private Apply apply;

    public void setApply(Apply apply) {
        this.apply = apply;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyAudit item) {
        // The first node has no connector above it; the view stays INVISIBLE so it keeps its
        // space.
        if(helper.getPosition() == 0) {
            helper.getView(R.id.v_aup).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.v_aup).setVisibility(View.VISIBLE);
        }
        // On the last node, the lower connector is hidden only while that node is pending (status
        // below 1). Every other node shows it.
        if(helper.getPosition() == mData.size() - 1) {
            if(item.status < 1)
                helper.getView(R.id.v_adown).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.v_adown).setVisibility(View.VISIBLE);
        }

        // The first node and any pending node (status below 1) use ll_apply. All remaining nodes
        // use ll_audit.
        if(helper.getPosition() == 0 || item.status < 1) {//申请
            helper.setVisible(R.id.ll_apply, true);
            helper.setVisible(R.id.ll_audit, false);
            // The first node always shows the creation time and a fixed submitted label in yellow,
            // whatever its own status.
            if(helper.getPosition() == 0) {
                helper.getView(R.id.tv_apply_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_apply_time, item.createDate);
                ((ImageView) helper.getView(R.id.aimg)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_success_yellow));
                helper.getView(R.id.v_adown).setBackgroundColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                ((TextView) helper.getView(R.id.tv_apply_name)).setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                helper.setText(R.id.tv_apply_name, "申请已提交");
            }else{
                // Pending nodes show their process node name with a grey wait icon and grey
                // connectors. The time is INVISIBLE rather than GONE, so the row keeps its height.
                helper.getView(R.id.tv_apply_time).setVisibility(View.INVISIBLE);
                ((ImageView) helper.getView(R.id.aimg)).setImageResource(R.drawable.ic_wait_grey);
                helper.getView(R.id.v_adown).setBackgroundColor(mContext.getResources().getColor(R.color.primary_gray));
                helper.getView(R.id.v_aup).setBackgroundColor(mContext.getResources().getColor(R.color.primary_gray));
                ((TextView) helper.getView(R.id.tv_apply_name)).setTextColor(mContext.getResources().getColor(R.color.primary_gray));
                helper.setText(R.id.tv_apply_name, item.processNodeName);
            }
        }else{
            helper.setVisible(R.id.ll_apply, false);
            helper.setVisible(R.id.ll_audit, true);
            // Status 1 and 3 use the success icon, 2 uses a yellow wait icon, and 4 uses the red
            // refuse icon. Statuses 1 to 3 share yellow connectors and name colour and differ only
            // in status text colour: yellow, blue and green. Any other value keeps the colours
            // from the previous bind.
            switch (item.status){
                case 1:
                    ((ImageView) helper.getView(R.id.img)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_success_yellow));
                    helper.getView(R.id.v_down).setBackgroundColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    helper.getView(R.id.v_up).setBackgroundColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    ((TextView) helper.getView(R.id.tv_audit_name)).setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    break;
                case 2:
                    ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_wait_yellow);
                    helper.getView(R.id.v_down).setBackgroundColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    helper.getView(R.id.v_up).setBackgroundColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    ((TextView) helper.getView(R.id.tv_audit_name)).setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.blue_disable));
                    break;
                case 3:
                    ((ImageView) helper.getView(R.id.img)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_success_yellow));
                    helper.getView(R.id.v_down).setBackgroundColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    helper.getView(R.id.v_up).setBackgroundColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    ((TextView) helper.getView(R.id.tv_audit_name)).setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                    ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.green));
                    break;
                case 4:
                    ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_refuse_red);
                    helper.getView(R.id.v_down).setBackgroundColor(mContext.getResources().getColor(R.color.msg_year_selected));
                    helper.getView(R.id.v_up).setBackgroundColor(mContext.getResources().getColor(R.color.msg_year_selected));
                    ((TextView) helper.getView(R.id.tv_audit_name)).setTextColor(mContext.getResources().getColor(R.color.msg_year_selected));
                    ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.msg_year_selected));
                    break;
            }
            // An auditDate of 0 means not yet audited and shows as blank. signDate is formatted
            // without such a check.
            helper.setText(R.id.tv_audit_sign_time, TimeUtils.formatToDate(item.signDate));
            helper.setText(R.id.tv_status, item.getStatusName());
            helper.setText(R.id.tv_audit_name, item.processNodeName);
            helper.setText(R.id.tv_audit_oprator, "审核人：" + item.operatorName + "(" + item.operatorPhone + ")");
            // A null budget or null remarks shows only the label with nothing after it.
            helper.setText(R.id.tv_audit_budget, "预算：" + (item.budget == null? "" : item.budget));
            helper.setText(R.id.tv_audit_time, "审核时间：" + (item.auditDate == 0? "": TimeUtils.formatToDate(item.auditDate)));
            helper.setText(R.id.tv_audit_remark, "备注：" + (item.remarks == null? "":item.remarks));

            // The budget is shown only when setApply has given a purchase or repair request. With
            // no apply set, it stays hidden.
            if(apply != null && (apply.type == Apply.APPLY_TYPE_BUY || apply.type == Apply.APPLY_TYPE_REPAIR))
                helper.setVisible(R.id.tv_audit_budget, true);
            else
                helper.setVisible(R.id.tv_audit_budget, false);
        }
        // The more icon appears only on status-1 nodes whose operator string equals the current
        // user id as text. For example, operator "42" matches userId 42.
        if(item.status == 1 && item.operator.equals(WCApplication.getUserDetailInstance().userId + ""))
            helper.setVisible(R.id.ic_more,true);
        else
            helper.setVisible(R.id.ic_more,false);
        // A fresh listener is set on each bind so it captures the current item. The position is
        // read again at tap time.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getPosition() == 0){//第一个固定点击后不跳转
                }else{
                    if(listener != null){
                        listener.onItemClick(item);
                    }
                }
            }
        });
    }
}
