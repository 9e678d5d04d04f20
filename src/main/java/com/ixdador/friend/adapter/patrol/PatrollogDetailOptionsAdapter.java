/*
 * Lists the options of a patrol log detail. Each row shows the option name and a status text,
 * coloured green for status 0 and red otherwise. The role given at construction decides the repair
 * switch: role 0 hides it. Any other role shows it read-only, checked when repair is non-zero.
 */
package com.ixdador.friend.adapter.patrol;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolRecordOption;

import dev.widget.switchbutton.DevSwitchButton;

import java.util.List;

public class PatrollogDetailOptionsAdapter extends BaseQuickAdapter<PatrolRecordOption, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime, so every row takes the same switch branch.
     */
    private int role;

    public PatrollogDetailOptionsAdapter(List<PatrolRecordOption> data, int role) {
        super(R.layout.i_patrol_add_options, data);
        this.role = role;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolRecordOption item) {
        //点检项名称
        helper.setText(R.id.tv_option, item.optionName);
        //点检记录
        if (item.status == 0) {
            helper.setText(R.id.tv_status, "正常");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            helper.setText(R.id.tv_status, "异常");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.red));
        }
        if (role == 0) {
            helper.setVisible(R.id.ll_switch, false);
        } else {
            //是否维修
           if(item.repair == 0){
               ((DevSwitchButton) helper.getView(R.id.switch_btn)).setChecked(false);
           }else {
               ((DevSwitchButton) helper.getView(R.id.switch_btn)).setChecked(true);
           }
            ((DevSwitchButton) helper.getView(R.id.switch_btn)).setEnabled(false);
        }
    }

}
