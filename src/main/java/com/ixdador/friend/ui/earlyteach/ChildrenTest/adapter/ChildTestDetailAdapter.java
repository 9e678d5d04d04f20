/*
 * Shows assessment results as a two-level list: each outer row holds a group title and an inner
 * RecyclerView listing that group's items with their scores. For each bound row, onBindViewHolder
 * copies the group's item names and scores into two fresh lists. It then points the shared
 * recyclerView field at that row's inner list and calls initView, which gives the inner list a new
 * ChildTestSmallDetailAdapter and a vertical LinearLayoutManager. The recyclerView field is state
 * shared by these two methods, so it must be set before initView runs.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.AssessmentDTO;
import com.ixdador.friend.bean.course.AssessmentResult;

import java.util.ArrayList;
import java.util.List;

public class ChildTestDetailAdapter extends RecyclerView.Adapter<ChildTestDetailAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<String> namelist;
    List<AssessmentDTO> assessmentDTOList = new ArrayList<>();
    List<AssessmentResult> assessmentResultList = new ArrayList<>();
    List<String> itemlist = new ArrayList<>();
    List<Integer> scorelist = new ArrayList<>();

    ChildTestSmallDetailAdapter childTestSmallDetailAdapter;

    /**
     * Holds the inner list of whichever row was created or bound last; initView reads it, so it
     * only means something right after it is set.
     */
    RecyclerView recyclerView;
    public ChildTestDetailAdapter(Context context, List<String> namelist , List<AssessmentResult> assessmentResultList, List<AssessmentDTO> assessmentDTOList){
        mContext=context;
        this.namelist=namelist;
        this.assessmentDTOList=assessmentDTOList;
        this.assessmentResultList=assessmentResultList;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The row count comes from namelist, while each bind reads assessmentResultList at the
        // same position, so namelist must be no longer than assessmentResultList.
        return namelist.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.big_title.setText(assessmentResultList.get(position).name);
        recyclerView=(RecyclerView) holder.itemView.findViewById(R.id.rv_info);
        // itemlist and scorelist are replaced on each bind and handed to the inner adapter by
        // reference, so each row keeps its own lists.
        itemlist = new ArrayList<>();
        scorelist = new ArrayList<>();
        // For a group of three entries, itemlist and scorelist each end with three values in the
        // same order, index i in both coming from entry i.
        for(int i=0; i<assessmentResultList.get(position).assessmentDTOList.size(); i++){
            itemlist.add(assessmentResultList.get(position).assessmentDTOList.get(i).item);
            scorelist.add(assessmentResultList.get(position).assessmentDTOList.get(i).score);
        }
        // Runs once per bind, so a group with no items also replaces the inner list.
        initView(assessmentDTOList,itemlist,scorelist);

    }

    @Override
    public ChildTestDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_test_detail_item1, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Builds a new inner adapter and layout manager on every call, replacing whatever the inner
     * list showed when its view was bound before; the DTO list passed is the whole list from the
     * constructor, not the bound group's.
     */
    public void initView(List<AssessmentDTO> assessmentDTOList, List<String> itemlist, List<Integer> scorelist) {
        childTestSmallDetailAdapter= new ChildTestSmallDetailAdapter(mContext,assessmentDTOList,itemlist,scorelist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(childTestSmallDetailAdapter);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView big_title;
        public MyViewHolder(View view) {
            super(view);
            big_title = (TextView) view.findViewById(R.id.tv_big_title);
            // This sets the outer field; onBindViewHolder sets it again to the row being bound
            // before initView runs.
            recyclerView=(RecyclerView) view.findViewById(R.id.rv_info);
        }
    }



}
