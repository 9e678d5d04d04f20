/*
 * Binds a list of school classes, each row showing the class name above a nested vertical list of
 * its people built by PersonnelAdapter. setData replaces the whole backing list and redraws every
 * row.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.SchoolClazz;

import java.util.List;

public class SchoolPersonnelAdapter extends BaseQuickAdapter<SchoolClazz, BaseViewHolder> {

    public SchoolPersonnelAdapter(List<SchoolClazz> data) {
        super(R.layout.i_day_record, data);
    }

    public void setData(List<SchoolClazz> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolClazz item) {
        // The no-personnel suffix is added when userList is null or empty, so a class with no
        // members still appears as a row.
        helper.setText(R.id.tv_time, item.userList != null && item.userList.size() != 0 ? item.clazzName: item.clazzName + "(无人员)");
        RecyclerView rvItem = helper.getView(R.id.rv_item);
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        rvItem.setAdapter(new PersonnelAdapter(item.getUserList()));
    }
}
