/*
 * Lists the places of a patrol record. Each row holds the place name and a nested vertical list of
 * that place's options, bound by PatrolAddlogOptionsAdapter. The role from setRole is handed to
 * every nested adapter; it defaults to 0 and must be set before rows bind.
 */
package com.ixdador.friend.adapter.patrol;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolRecord;

import java.util.List;

public class PatrolAddLogAdapter extends BaseQuickAdapter<PatrolRecord,BaseViewHolder> {
    private int role;

    public PatrolAddLogAdapter(List<PatrolRecord> data) {
        super(R.layout.i_patrol_add_log, data);
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolRecord item) {
        helper.setText(R.id.tv_name,item.placeName);
        RecyclerView recyclerView=helper.getView(R.id.rv_option);
        if (role==0){
            // For role 0 the nested list gets zero width and weight 2, so it takes its share of
            // the row's width by weight; other roles leave the parameters untouched.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,2);
            recyclerView.setLayoutParams(lp);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh nested adapter is built on every bind, so a recycled row always shows the
        // options of the record it now holds.
        PatrolAddlogOptionsAdapter adapter=new PatrolAddlogOptionsAdapter(item.recordOptionList,role);
        recyclerView.setAdapter(adapter);
    }
}
