/*
 * Lists the items of one assessment group, each with its score followed by the 分 suffix, for the
 * inner list of a ChildTestDetailAdapter row. It reads two parallel lists at the same index and
 * keeps them by reference, so changes to them only show once RecyclerView is notified.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.AssessmentDTO;

import java.util.List;

public class ChildTestSmallDetailAdapter extends RecyclerView.Adapter<ChildTestSmallDetailAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<String> itemlist;
    List<AssessmentDTO> assessmentDTOList;
    List<Integer> scorelist;
    RecyclerView recyclerView;
    public ChildTestSmallDetailAdapter(Context context ,List<AssessmentDTO> assessmentDTOList, List<String> itemlist, List<Integer> scorelist){
        mContext=context;
        this.itemlist=itemlist;
        this.scorelist=scorelist;
        this.assessmentDTOList=assessmentDTOList;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // itemlist sets the count, so scorelist must have at least as many entries.
        return itemlist.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.small_title.setText(itemlist.get(position));
        // Each score is unboxed to int, so a null entry throws; a score of 85 shows as "85分".
        holder.small_score.setText(Integer.toString(scorelist.get(position))+"分");

    }

    @Override
    public ChildTestSmallDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_test_small_detail_item, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView small_title;
        TextView small_score;
        public MyViewHolder(View view) {
            super(view);
            small_title = (TextView) view.findViewById(R.id.tv_small_title);
            small_score = (TextView) view.findViewById(R.id.tv_small_score);
        }
    }

}
