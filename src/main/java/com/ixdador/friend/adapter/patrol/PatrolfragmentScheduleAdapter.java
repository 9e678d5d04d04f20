/*
 * Builds a schedule table: each row is a time slot with a nested grid that holds one column per
 * patrol post. Row 0 is the header: it shows a fixed label in the time column and lists its own
 * posts by name. Later rows show the slot's begin–end time. They also map the slot's posts by id
 * onto the full postList, so each column lines up with the header.
 */
package com.ixdador.friend.adapter.patrol;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolPost;
import com.ixdador.friend.pojo.patrol.PatrolScheduleTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatrolfragmentScheduleAdapter extends BaseQuickAdapter<PatrolScheduleTime, BaseViewHolder> {

    /**
     * Column source for every non-header row; its size also sets the nested grid's span count.
     */
    private List<PatrolPost> postList;

    public PatrolfragmentScheduleAdapter(List<PatrolScheduleTime> data,List<PatrolPost> postList) {
        super(R.layout.i_patrol_schedule, data);
        this.postList = postList;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolScheduleTime item) {
        //第一个 内容是时间 和 岗位 多个人员不一致 获取的时候不同的
        if(helper.getPosition() == 0){
            helper.setText(R.id.tv_time, "时间");
        }else {
            // If either time is missing, the time text is cleared.
            if(item.beginTime != null && item.endTime != null){
                // Example: 08:00:00 and 10:30:00 give 08:00-10:30; both strings need at least five
                // characters.
                helper.setText(R.id.tv_time, item.beginTime.substring(0, 5) + "-" + item.endTime.substring(0, 5));
            }else {
                helper.setText(R.id.tv_time, "");
            }
        }

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_week);
        // The span count is the number of posts, so postList must hold at least one post;
        // GridLayoutManager rejects a span count below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, postList.size()));

        PatrolScheduleTextAdapter adapter;
        if(helper.getPosition() == 0){
            // The header row passes its own posts and no map, so PatrolScheduleTextAdapter shows
            // only post names.
            adapter = new PatrolScheduleTextAdapter(item.postList);
        }else {
            adapter = new PatrolScheduleTextAdapter(postList);
            Map<Integer, PatrolPost> postMap = new HashMap<>();
            // item.postList must be non-null; if an id repeats, the later entry overwrites the
            // earlier one in the map.
            for (PatrolPost itempPost : item.postList) {
                postMap.put(itempPost.id,itempPost);
            }
            adapter.setPostMap(postMap);
        }

        recyclerView.setAdapter(adapter);
    }
}
