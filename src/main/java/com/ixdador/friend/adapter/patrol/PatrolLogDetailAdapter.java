/*
 * Lists the places of a saved patrol log. Each PatrolLogPlace row shows its name and a nested
 * option list bound by PatrollogDetailOptionsAdapter, which receives the role. The role defaults
 * to 0 and must be set through setRole before rows bind.
 */
package com.ixdador.friend.adapter.patrol;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolLogPlace;

import java.util.List;

public class PatrolLogDetailAdapter extends BaseQuickAdapter<PatrolLogPlace,BaseViewHolder> {
    private int role;

    public PatrolLogDetailAdapter(List<PatrolLogPlace> data) {
        super(R.layout.i_patrol_add_log, data);
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolLogPlace item) {
        helper.setText(R.id.tv_name,item.placeName);
        RecyclerView recyclerView=helper.getView(R.id.rv_option);
        if (role==0){
            // Role 0 gives the nested list zero width and weight 2, so it takes its share of the
            // row by weight alongside its siblings.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,2);
            recyclerView.setLayoutParams(lp);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is built on each bind, so a recycled row never shows another
        // place's options.
        PatrollogDetailOptionsAdapter adapter=new PatrollogDetailOptionsAdapter(item.optionList,role);
        recyclerView.setAdapter(adapter);
    }
}
