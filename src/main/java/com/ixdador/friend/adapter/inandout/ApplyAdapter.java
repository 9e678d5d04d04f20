/*
 * Binds Apply records into rows of the i_apply_list layout, each row having a coloured title badge
 * and a content text. The type and role code fixed by the constructor are read by convert for
 * every row: type 1 selects review wording (pending, approved, rejected), and any other type
 * selects visit-invitation wording (unread, replied), phrased for a parent or for a teacher
 * according to the role code. Row clicks are passed to an optional OnclickLisener registered
 * through setLisener.
 */
package com.ixdador.friend.adapter.inandout;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.Apply;

import java.util.List;

/**
 * 接送，预约，审核
 */
public class ApplyAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {


    /**
     * Chooses the labelling scheme in convert: 1 gives the three review statuses, and every other
     * value gives the two invitation statuses plus invitation text.
     */
    private int type;
    /**
     * Compared with "parent" only for non-review rows, and it must be non-null there or equals
     * throws a NullPointerException.
     */
    private String roleCode;

    public ApplyAdapter(List<Apply> data, int type, String roleCode) {
        super(R.layout.i_apply_list, data);
        this.type = type;
        this.roleCode = roleCode;
    }

    //点击监听接口
    public interface OnclickLisener {

        //通知点击监听
        void itemClick(Apply item);

    }

    /**
     * Stays null until setLisener is called, and clicks made while it is null are ignored.
     */
    private OnclickLisener lisener;

    public void setLisener(OnclickLisener lisener) {
        this.lisener = lisener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Apply item) {

        // mutate gives this row's background drawable its own state, so recolouring the badge does
        // not recolour the other rows that share the same background resource.
        GradientDrawable myGrad = (GradientDrawable) helper.getView(R.id.i_push_notice_list_tvTitle)
                .getBackground().mutate();

        if (type == 1) {
            // A status outside 0 to 2 matches no case, so the badge keeps the text and colour left
            // by the row that last used this recycled view.
            switch (item.status) {
                case 0:
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_yellow));
                    helper.setText(R.id.i_push_notice_list_tvTitle, "待审核");
                    break;
                case 1:
                    myGrad.setColor(mContext.getResources().getColor(R.color.green));
                    helper.setText(R.id.i_push_notice_list_tvTitle, "已通过审核");
                    break;
                case 2:
                    myGrad.setColor(mContext.getResources().getColor(R.color.red));
                    helper.setText(R.id.i_push_notice_list_tvTitle, "未通过审核");
                    break;
            }
            helper.setText(R.id.i_push_notice_list_tvContent, "学生姓名:" + item.studentName + "\n家长姓名:" + item.parentName +
                    "\n预约时间:" + item.startTime);
        } else {
            // Only statuses 0 and 1 are labelled here. Any other value keeps the recycled view's
            // previous badge.
            switch (item.status) {
                case 0:
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_yellow));
                    helper.setText(R.id.i_push_notice_list_tvTitle, "待查看");
                    break;
                case 1:
                    myGrad.setColor(mContext.getResources().getColor(R.color.green));
                    helper.setText(R.id.i_push_notice_list_tvTitle, "已回复");
                    break;
            }
            // A parent sees an invitation addressed to them by name from the applying teacher. Any
            // other role sees the same visit described as an invitation they sent.
            if (roleCode.equals("parent")) {
                helper.setText(R.id.i_push_notice_list_tvContent,
                        item.parentName + "您好\n      " + item.applyUserName + "老师邀请您于" + item.startTime + "到校拜访");
            } else {
                helper.setText(R.id.i_push_notice_list_tvContent,
                        "老师您好\n      您邀请" + item.parentName + "于" + item.startTime + "到校拜访");
            }

        }

        // The listener is reattached on every bind, so a click reports the item currently bound to
        // this recycled row and not an earlier one.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read when the click happens, so one set after the rows were
                // bound still receives their clicks.
                if (lisener != null) {
                    lisener.itemClick(item);
                }

            }

        });

    }

}
