/*
 * Shows each WisdomInfo as a name and value row in item_wisdom_info, turning every comma in the
 * value into a line break, so "a,b,c" prints on three lines.
 */
package com.ixdador.friend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.WisdomInfo;

import java.util.List;

public class WisdomInfoAdapter extends BaseQuickAdapter<WisdomInfo, BaseViewHolder> {

    public WisdomInfoAdapter(List<WisdomInfo> data) {
        super(R.layout.item_wisdom_info, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WisdomInfo wisdomInfo) {
        baseViewHolder.setText(R.id.tv_wisdom_info_name, wisdomInfo.getName())
                .setText(R.id.tv_wisdom_info_value, wisdomInfo.getValue().replace(",", "\n"));
    }
}
