/*
 * Lists patrol records, each with a coloured status label, the place name and code, the patrolling
 * user, the post and a formatted patrol time. A tap opens PatrolRecordDetailActivity with the
 * record attached under the extra key "PatrolRecord".
 */
package com.ixdador.friend.adapter.patrol;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolRecord;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.ui.patrol.PatrolRecordDetailActivity;

import java.util.List;

public class PatrolRecordAdapter extends BaseQuickAdapter<PatrolRecord,BaseViewHolder> {

    public PatrolRecordAdapter(List<PatrolRecord> data) {
        super(R.layout.i_patrol_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PatrolRecord item) {
        // Status 0 shows the normal label in green; any other value shows the abnormal label in
        // red.
        if (item.status==0){
            helper.setText(R.id.tv_status,"正常");
            ((TextView)helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.green));
        }else{
            helper.setText(R.id.tv_status,"异常");
            ((TextView)helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.red));
        }
        helper.setText(R.id.tv_name,item.placeName);
        helper.setText(R.id.tv_code,"地点编号:"+item.placeCode);
        helper.setText(R.id.tv_patrol_user,"巡查人员:"+item.patrolUserName);
        helper.setText(R.id.tv_post_name,"岗位:"+item.postName);
        // patrolTime goes through TimeUtils.formatToDate before the label prefix is added.
        helper.setText(R.id.tv_time,"巡查时间:"+TimeUtils.formatToDate(item.patrolTime));
        helper.setText(R.id.tv_detail,"查看详情");
        // The listener is set again on each bind so a recycled row opens the record it currently
        // shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PatrolRecordDetailActivity.class);
                intent.putExtra("PatrolRecord",item);
                mContext.startActivity(intent);
            }
        });
    }
}
