/*
 * Lets the user mark each option of a patrol place as normal or abnormal with a switch. The choice
 * is stored in the option's status, and turning the switch on asks for a remark. Changes go
 * straight into the PatrolRecordOption objects of the bound list.
 */
package com.ixdador.friend.adapter.patrol;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolRecordOption;
import com.ixdador.friend.widget.EditTextPopupView;

import dev.widget.switchbutton.DevSwitchButton;

import java.util.List;

public class PatrolPlaceOptionAdapter extends BaseQuickAdapter<PatrolRecordOption, BaseViewHolder> {

    public PatrolPlaceOptionAdapter(List<PatrolRecordOption> data) {
        super(R.layout.i_patrol_place, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PatrolRecordOption item) {
        helper.setText(R.id.tv_name, item.optionName);
        ((DevSwitchButton) helper.getView(R.id.switch_btn)).setOnCheckedChangeListener(null);
        // The old listener was cleared first so this setChecked neither changes status nor opens
        // the remark popup while a recycled row is restored. Status 0 shows off, and any other
        // value shows on.
        if (item.status == 0) {
            ((DevSwitchButton) helper.getView(R.id.switch_btn)).setChecked(false);
        } else {
            ((DevSwitchButton) helper.getView(R.id.switch_btn)).setChecked(true);
        }
        ((DevSwitchButton) helper.getView(R.id.switch_btn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.status = 1;
                    // onInput overwrites remark with whatever the user enters; the popup is
                    // prefilled with the current remark, so reopening it lets the user edit the
                    // earlier text.
                    EditTextPopupView mPopupView = new EditTextPopupView(mContext, new EditTextPopupView.OnInputListener() {
                        @Override
                        public void onInput(String inputContent) {
                            item.remark = inputContent;
                        }
                    });

                    mPopupView.setHint("请输入备注信息");
                    mPopupView.setTitle("异常备注");
                    mPopupView.setText(item.remark);
                    mPopupView.show();


                } else {
                    // Turning the switch off resets status to 0 but leaves any earlier remark in
                    // place.
                    item.status = 0;
                }
            }
        });
    }
}
