/*
 * Fills one row per MsgPackage in the i_msg_package_mine_list2 layout through the quick adapter's
 * convert callback. Each bind sets the package name, a fixed deposit label, an optional validity
 * period and a type icon. When the package has an attached user, the bind also sets the receiver,
 * class, parent, the prices, a teacher label and a pay button whose text and background depend on
 * the user's type and card-pay values. Rows are recycled, so the branch with no user blanks the
 * receiver, class, parent, price and pay texts that the user branch fills.
 */
package com.ixdador.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.MsgPackage;

import java.util.List;

public class MsgPackageMineAdapter extends BaseQuickAdapter<MsgPackage,BaseViewHolder> {


    private class MessageViewHolder {
        TextView tvContent;
        MsgPackage msgPackage;
        TextView tv_name ;
        TextView tv_cardprice ;
        TextView tv_secname;
        TextView tv_price;
        TextView tv_package_clazzname;
        TextView tv_package_parentname;
        TextView tv_package_username;
        TextView tv_pay;
        TextView tv_time;
        TextView tv_service_status;
        ImageView iv_package_type;
    }


    public MsgPackageMineAdapter(List<MsgPackage> data) {
        super(R.layout.i_msg_package_mine_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgPackage msgPackage) {
        baseViewHolder.setText(R.id.tv_name, msgPackage.getName());
        baseViewHolder.setText(R.id.tv_secname, "校园卡押金");
        // The period line shows only when both start and end times are non-empty.
        // TextUtils.isEmpty treats null as empty, so a missing end time hides the line.
        if (!TextUtils.isEmpty(msgPackage.getStartTime()) && !TextUtils.isEmpty(msgPackage.getEndTime())){
            baseViewHolder.setVisible(R.id.tv_time, true).setText(R.id.tv_time, "使用期限:" + msgPackage.getStartTime() + "至" + msgPackage.getEndTime());
        }else {
            baseViewHolder.setVisible(R.id.tv_time,false);
        }
        MsgPackage.User user = msgPackage.getUser();
        // Receiver, class, parent name, prices and pay state are filled from the attached user, and
        // cleared when no user is attached.
        if(null != user) {
            baseViewHolder.setText(R.id.tv_package_username, "接收人：" + user.getRealName());
            baseViewHolder.setText(R.id.tv_package_clazzname, "所属班级：" + user.getClazzName());
            baseViewHolder.setText(R.id.tv_package_parentname, "家长姓名：" + user.getParentname());
            baseViewHolder.setText(R.id.tv_price, msgPackage.getServicePrice() + "条/元");
            baseViewHolder.setText(R.id.tv_cardprice, (msgPackage.getCardPrice())  + "元");
            // Only the value 1 marks a teacher and shows the 免订购 label. Any other value hides the
            // label.
            if (msgPackage.getIsTeacher() == 1) {   //1:老师
                baseViewHolder.setVisible(R.id.tv_service_status, true);
                baseViewHolder.setText(R.id.tv_service_status, "免订购");
            } else {
                baseViewHolder.setVisible(R.id.tv_service_status, false);
            }
            // The checks run in order. User type 0 or card pay 1 gives the orange buy state.
            // Otherwise, type 2 with card pay 2 gives the green free state. Every other pair gives
            // the gray bought state. For example, type 2 with card pay 1 matches the first test
            // because it uses or, so it shows 立即购买, not 免购买.
            if(user.getType() == 0 || user.getCardPay() == 1) {
                baseViewHolder.setText(R.id.tv_pay, "立即购买");
                baseViewHolder.setBackgroundRes(R.id.tv_pay, R.drawable.bg_corners_orange);
                baseViewHolder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (user.getType() == 2 &&
                    user.getCardPay() == 2){
                baseViewHolder.setText(R.id.tv_pay, "免购买");
                baseViewHolder.setBackgroundRes(R.id.tv_pay, R.drawable.bg_corners_green);
            } else {
                baseViewHolder.setText(R.id.tv_pay, "已购买");
                baseViewHolder.setBackgroundRes(R.id.tv_pay, R.drawable.bg_corners_gray_selected);
            }
        } else {
            baseViewHolder.setText(R.id.tv_package_username, "");
            baseViewHolder.setText(R.id.tv_package_clazzname, "");
            baseViewHolder.setText(R.id.tv_package_parentname, "");
            baseViewHolder.setText(R.id.tv_price, "");
            baseViewHolder.setText(R.id.tv_cardprice, "");
            baseViewHolder.setText(R.id.tv_pay, "");
        }
        // Type 1 selects the single_deposit icon. Any other type, 0 included, selects
        // time_deposit.
        if (msgPackage.getType() == 1) {
            baseViewHolder.setImageResource(R.id.iv_package_type, R.drawable.single_deposit);    //图标标识
        } else {
            baseViewHolder.setImageResource(R.id.iv_package_type, R.drawable.time_deposit);    //图标标识
        }
    }
}
