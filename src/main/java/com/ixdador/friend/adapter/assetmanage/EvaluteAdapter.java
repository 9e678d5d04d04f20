/*
 * Binds each audit step to an editable evaluation row showing the step name over the operator
 * name, a star rating and a remark box. Edits go straight back into the item's evaluate record, so
 * the adapter's list holds what the user entered. Rows are recycled, so the remark watcher from an
 * earlier binding is kept as a view tag and detached before new text is set.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.ApplyAudit;

import java.util.List;

/**
 * Description: 评价流程步骤
 */

public class EvaluteAdapter extends BaseQuickAdapter<ApplyAudit, BaseViewHolder> {

    public EvaluteAdapter(List<ApplyAudit> data) {
        super(R.layout.view_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyAudit item) {
        // Copies the step id into its evaluate record on every bind, so the record carries the id
        // when the list is read back.
        item.evaluate.auditId = item.id;
        helper.setText(R.id.tv_name, item.processNodeName + "\n" + item.operatorName);
        helper.setVisible(R.id.v_up, true);
        helper.setVisible(R.id.v_down, true);
        SimpleRatingBar ratingBar = helper.getView(R.id.rb_star);
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The cast truncates, so a rating of 3.5 is stored as 3.
                item.evaluate.star = (int) rating;
            }
        });
        ratingBar.setRating(item.evaluate.star);
        EditText editText = helper.getView(R.id.et_remark);
        // A recycled row still has the watcher bound to the item it showed before; without
        // removing it, the setText below would fire it and copy this item's remark into that
        // earlier item.
        Object oldWatcher = editText.getTag(R.id.et_remark);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Set while no watcher is attached, so binding itself writes nothing back.
        editText.setText(item.evaluate.remarks);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.evaluate.remarks = s.toString();
            }
        };
        editText.addTextChangedListener(watcher);
        // Keyed by the same view id that is read above, so the next bind of this row finds and
        // removes this watcher.
        editText.setTag(R.id.et_remark, watcher);
    }
}
