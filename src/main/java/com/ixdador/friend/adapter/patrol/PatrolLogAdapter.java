/*
 * Lists patrol logs by the person's name and the creation date. A tap opens
 * PatrolLogDetailActivity, passing the whole log as an intent extra under the key "PatrolLog",
 * which the receiving screen reads by that same key.
 */
package com.ixdador.friend.adapter.patrol;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolLog;
import com.ixdador.friend.ui.patrol.PatrolLogDetailActivity;

import java.util.List;

public class PatrolLogAdapter extends BaseQuickAdapter<PatrolLog,BaseViewHolder> {

    public PatrolLogAdapter(List<PatrolLog> data) {
        super(R.layout.i_patrol_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PatrolLog item) {
        helper.setText(R.id.tv_name,item.realName);
        helper.setText(R.id.tv_time,"日期:"+item.createTime);
        helper.setText(R.id.tv_detail,"查看详情");
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PatrolLogDetailActivity.class);
                // Putting the object into an intent requires PatrolLog to be Serializable or
                // Parcelable.
                intent.putExtra("PatrolLog",item);
                mContext.startActivity(intent);
            }
        });
    }
}
