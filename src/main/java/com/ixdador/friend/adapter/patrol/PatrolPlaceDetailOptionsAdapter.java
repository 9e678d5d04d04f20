/*
 * Shows the name of each PatrolPlaceOption as a single line of text, with no click handling.
 */
package com.ixdador.friend.adapter.patrol;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolPlaceOption;

import java.util.List;

public class PatrolPlaceDetailOptionsAdapter extends BaseQuickAdapter<PatrolPlaceOption, BaseViewHolder> {

    public PatrolPlaceDetailOptionsAdapter(List<PatrolPlaceOption> data) {
        super(R.layout.i_single_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPlaceOption item) {
        helper.setText(R.id.tv_name, item.name);
    }
}
