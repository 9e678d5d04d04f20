/*
 * Renders each risk report into a risk_list_item row. The row shows the type name, the reporter,
 * the description, a fixed detail-link text and a status line whose text and color depend on the
 * status value.
 */
package com.ixdador.friend.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.RiskModel;

import java.util.List;

public class RiskListAdapter extends BaseQuickAdapter<RiskModel.RiskBean, BaseViewHolder> {

    public RiskListAdapter(List<RiskModel.RiskBean> data) {
        super(R.layout.risk_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RiskModel.RiskBean riskBean) {
        baseViewHolder
                .setText(R.id.risk_type, riskBean.typeName)
                .setText(R.id.report_person, riskBean.userName)
                .setText(R.id.risk_des, riskBean.desc)
                .setText(R.id.watch_detail, "查看详情");
        // Only status 1 counts as unresolved and is shown in bg_push_blue. Any other value, 0
        // included, reads as resolved and is shown in primary_text.
        if (riskBean.status == 1){
            ((TextView) baseViewHolder.getView(R.id.risk_status_content)).setTextColor(mContext.getResources().getColor(R.color.bg_push_blue));
            baseViewHolder.setText(R.id.risk_status_content, "问题未解决");
        }else {
            ((TextView) baseViewHolder.getView(R.id.risk_status_content)).setTextColor(mContext.getResources().getColor(R.color.primary_text));
            baseViewHolder.setText(R.id.risk_status_content, "问题已解决");
        }

        // Registers the detail link for the adapter's child-click handling. Taps on it go to the
        // item-child click listener the owner sets on the adapter.
        baseViewHolder.addOnClickListener(R.id.watch_detail);
    }
}
