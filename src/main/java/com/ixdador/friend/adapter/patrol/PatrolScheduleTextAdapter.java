/*
 * Renders one cell of a schedule grid per patrol post. With no post map it hides the name and
 * shows only the post name. Once setPostMap has supplied a map, it finds the cell's post by id and
 * shows the assigned person's name and the place name. The name is drawn in the app colour when
 * that person is the logged-in user.
 */
package com.ixdador.friend.adapter.patrol;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.patrol.PatrolPost;

import java.util.List;
import java.util.Map;

public class PatrolScheduleTextAdapter extends BaseQuickAdapter<PatrolPost, BaseViewHolder> {

    /**
     * Maps a post id to the entry for one time slot; when null the adapter works in header mode.
     */
    private Map<Integer, PatrolPost> postMap;

    public PatrolScheduleTextAdapter(List<PatrolPost> data) {
        super(R.layout.i_schedule_name, data);
    }

    /**
     * Does not refresh the list itself, so call it before the adapter is attached or rebind
     * afterwards.
     */
    public void setPostMap(Map<Integer, PatrolPost> postMap){
        this.postMap = postMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPost item) {

        // Visibility and colour are reset first because rows are recycled; the branches below
        // change them only for specific cases.
        helper.setVisible(R.id.tv_name, true);
        ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        if(postMap!=null) {
            // Looks up by the id of the post at this position; the map holds only the posts that
            // have an entry in the current slot.
            PatrolPost post = postMap.get(mData.get(helper.getAdapterPosition()).id);
            if (post != null) {
                helper.setText(R.id.tv_name, post.deatil == null ? "" : post.deatil.userName);
                // Highlights only when a detail exists and its userId equals the current user's,
                // e.g. a detail userId of 12 with app user 12 turns the name app colour.
                if(post.deatil != null && post.deatil.userId == WCApplication.getUserDetailInstance().userId){
                    ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.app_color));
                }
                helper.setText(R.id.tv_place_name, post.place== null ? "" : post.place.name);
            }
        }else {
            //没有巡检人员信息&&岗位信息,默认无需显示,并显示岗位名称
            helper.setVisible(R.id.tv_name, false);
            helper.setText(R.id.tv_place_name, item.name);
        }
    }
}
