/*
 * Shows each audit step's evaluation read-only: the step and operator names, the stored star count
 * on a rating bar and the remark text.
 */
package com.ixdador.friend.adapter.assetmanage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;

import java.util.List;

public class EvaluteShowAdapter extends BaseQuickAdapter<ApplyAudit, BaseViewHolder> {

    public EvaluteShowAdapter(List<ApplyAudit> data) {
        super(R.layout.view_evaluate_show, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyAudit item) {
        // Like the editable row, it copies the step id into the evaluate record on every bind.
        item.evaluate.auditId = item.id;
        helper.setText(R.id.tv_name, item.processNodeName + "\n" + item.operatorName);
        helper.setVisible(R.id.v_up, true);
        helper.setVisible(R.id.v_down, true);
        SimpleRatingBar ratingBar = helper.getView(R.id.rb_star);
        ratingBar.setRating(item.evaluate.star);
        // Disabled so touches cannot change the shown stars.
        ratingBar.setEnabled(false);
        helper.setText(R.id.tv_remark, item.evaluate.remarks);
    }
}
