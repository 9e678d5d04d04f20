/*
 * Shows each PatrolPost by its name in a single text view, with no click handling.
 */
package com.ixdador.friend.adapter.patrol;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolPost;

import java.util.List;

public class PatrolPostAdapter extends BaseQuickAdapter<PatrolPost, BaseViewHolder> {

    public PatrolPostAdapter(List<PatrolPost> data) {
        super(R.layout.i_patrolschedule_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPost item) {
        helper.setText(R.id.tv_name, item.name);
    }
}
