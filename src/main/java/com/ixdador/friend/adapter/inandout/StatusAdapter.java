package com.ixdador.friend.adapter.inandout;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.TransferStatus;

import java.util.List;

/**
 * 进出校通知
 */
public class StatusAdapter extends BaseQuickAdapter<TransferStatus, BaseViewHolder> {

    public StatusAdapter(List<TransferStatus> data) {
        super(R.layout.i_inandout_status, data);
    }

    public interface OnclickLisener {

        //通知点击监听
        void itemClick(TransferStatus item);

    }

    private OnclickLisener lisener;

    public void setLisener(OnclickLisener lisener) {
        this.lisener = lisener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TransferStatus item) {

        // The count goes through String.valueOf because BaseViewHolder.setText(int, int) would
        // treat an int as a string resource id. For example, 5 becomes "5".
        helper.setText(R.id.tv_name, item.name)
                //消息数
                .setText(R.id.a_main_tvPrimaryCount, String.valueOf(item.count));
        //隐藏消息视图
        if (item.count == 0) {
            // A count of 0 hides the badge instead of showing "0".
            helper.setVisible(R.id.a_main_tvPrimaryCount, false);
        }

        //消息类型
        switch (item.type) {
            // Types 1 to 3 pick the icon. Other values leave the image view untouched.
            case 1://接送申请
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_wuzhangai_pickup);
                break;
            case 2://拜访邀请
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_wuzhangai_visit);
                break;
            case 3://进出记录
                ((ImageView) helper.getView(R.id.img)).setImageResource(R.drawable.ic_wuzhangai_inout);
                break;
        }

        helper.setText(R.id.tv_time, item.createTime);

        //条目点击事件
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The badge is hidden locally before the listener runs. Without a listener, the
                // click changes nothing.
                if (lisener != null) {
                    //隐藏消息视图
                    helper.setVisible(R.id.a_main_tvPrimaryCount, false);
                    lisener.itemClick(item);
                }

            }
        });

    }

}
