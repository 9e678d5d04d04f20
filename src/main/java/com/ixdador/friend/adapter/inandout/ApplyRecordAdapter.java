/*
 * Shows Record entries as gate card-swipe notices, reusing the i_apply_list row layout. Every row
 * gets the same green badge and title, and only the content sentence changes, built from the
 * record's realName and createTime. Clicks go to an optional listener registered with setLisener.
 */
package com.ixdador.friend.adapter.inandout;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.Record;

import java.util.List;

/**
 * 描述：进校记录
 */

public class ApplyRecordAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {


    public ApplyRecordAdapter(List<Record> data) {
        super(R.layout.i_apply_list, data);
    }

    //点击监听接口
    public interface OnclickLisener {

        //通知点击监听
        void itemClick(Record item);

    }

    private OnclickLisener lisener;

    public void setLisener(OnclickLisener lisener) {
        this.lisener = lisener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Record item) {

        // mutate isolates this row's badge drawable, so setting it green affects only this row.
        GradientDrawable myGrad = (GradientDrawable) helper.getView(R.id.i_push_notice_list_tvTitle).getBackground().mutate();
        myGrad.setColor(mContext.getResources().getColor(R.color.green));
        helper.setText(R.id.i_push_notice_list_tvTitle, "进出通知");

        helper.setText(R.id.i_push_notice_list_tvContent, "老师您好\n      家长: " + item.realName + "于" + item.createTime + "在校门刷卡");

        // The listener is rebound on each bind so the click reports the current item. It does
        // nothing while no listener is set.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (lisener != null) {
                    lisener.itemClick(item);
                }

            }

        });

    }

}
