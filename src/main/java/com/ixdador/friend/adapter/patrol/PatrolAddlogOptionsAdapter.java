/*
 * Binds the options of one patrol place, showing each option's status as a coloured label and a
 * switch tied to the option's repair flag. The switch writes back into the PatrolRecordOption
 * objects of the given list, so the caller's list holds the user's choices. Role 0 makes the rows
 * read-only: repair is forced to 2 and the switch row is hidden.
 */
package com.ixdador.friend.adapter.patrol;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolRecordOption;

import dev.widget.switchbutton.DevSwitchButton;

import java.util.List;

public class PatrolAddlogOptionsAdapter extends BaseQuickAdapter<PatrolRecordOption,BaseViewHolder>{
    private int role;

    public PatrolAddlogOptionsAdapter(List<PatrolRecordOption> data, int role) {
        super(R.layout.i_patrol_add_options, data);
        this.role = role;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PatrolRecordOption item) {
        helper.setText(R.id.tv_option,item.optionName);
            // Status 0 shows the normal label in green; any other value shows the abnormal label
            // in red.
            if (item.status==0){
                helper.setText(R.id.tv_status,"正常");
                ((TextView)helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.green));
            }else{
                helper.setText(R.id.tv_status,"异常");
                ((TextView)helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.red));
            }
            ((DevSwitchButton)helper.getView(R.id.switch_btn)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            // Clearing the old listener first stops this setChecked from firing the listener of
            // the item the recycled row showed before. Repair 1 shows checked; 0, 2 or any other
            // value shows unchecked.
            if (item.repair==1){
                ((DevSwitchButton)helper.getView(R.id.switch_btn)).setChecked(true);
            }else{
                ((DevSwitchButton)helper.getView(R.id.switch_btn)).setChecked(false);
            }
        if (role==0){
            // This runs after the switch state is restored, so in role 0 the stored value always
            // ends as 2, whatever the item held.
            item.repair=2;
            helper.setVisible(R.id.ll_switch,false);
        }
        ((DevSwitchButton)helper.getView(R.id.switch_btn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In role 0 any toggle is pushed back to off, and repair keeps its forced value of
                // 2.
                if (role==0){
                    ((DevSwitchButton)helper.getView(R.id.switch_btn)).setChecked(false);
                    return;
                }
                if (isChecked){
                    item.repair=1;
                }else {
                    item.repair=0;
                }
            }
        });
    }
}
