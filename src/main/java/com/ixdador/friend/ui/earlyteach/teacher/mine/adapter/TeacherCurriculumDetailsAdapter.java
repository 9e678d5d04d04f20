/*
 * Binds one row per child to a card that shows the child's logo, name, gender icon, class title,
 * age and class time, plus an evaluate button. The data arrives as parallel lists that are all
 * read at the same index, and the row count comes from the child-name list. onCreateViewHolder
 * inflates the row and wires the button to the holder, and onBindViewHolder fills the row in. A
 * button click packs that row's values into a Bundle and starts FinishStudentEvaluationActivity.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.earlyteach.teacher.mine.FinishStudentEvaluationActivity;

import java.util.List;

public  class TeacherCurriculumDetailsAdapter extends RecyclerView .Adapter<TeacherCurriculumDetailsAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Every list here is read by adapter position, so each must hold at least as many entries as
     * childnamelist. The constructor keeps the caller's own list objects rather than copies, so
     * later changes to them are picked up at the next bind.
     */
    private List<String> logolist,childnamelist,boyorgirllist,classtitlelist,agelist,classtimelist;
    private List<Integer> evaluationlist,childidlist,teacherIdlist,optIdlist;
    private List<String> teacherNamelist;

    public TeacherCurriculumDetailsAdapter(Context context, List<String> logolist, List<String> childnamelist, List<String> boyorgirllist,
                                           List<String> classtitlelist, List<String> agelist, List<String> classtimelist, List<Integer> evaluationlist,
                                           List<Integer> childidlist, List<Integer> teacherIdlist, List<String> teacherNamelist, List<Integer> optIdlist){
        this.mContext=context;
        this.logolist=logolist;
        this.childnamelist=childnamelist;
        this.boyorgirllist=boyorgirllist;
        this.classtitlelist=classtitlelist;
        this.agelist=agelist;
        this.childidlist=childidlist;
        this.teacherIdlist=teacherIdlist;
        this.teacherNamelist=teacherNamelist;
        this.optIdlist=optIdlist;
        this.evaluationlist=evaluationlist;
        this.classtimelist=classtimelist;
        this.inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Only childnamelist sets the count. A shorter sibling list makes get(position) throw
        // IndexOutOfBoundsException when that row binds or when its button is clicked.
        return childnamelist.size();
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder,final int position) {
        // A recycled holder may still hold the download started for its previous row. That task is
        // cancelled and dropped, so the holder tracks only the task for the row now being bound.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        holder.logoTask = new DownImageFromNet.DownImage(holder.logo);
        holder.logoTask.execute(logolist.get(position));
        holder.childname.setText(childnamelist.get(position));
        // A null gender shows the female icon, and so does the exact string "Female". The
        // comparison is case-sensitive, so "female" and "Male" both fall through to the male icon.
        if(boyorgirllist.get(position)==null){
            holder.boyorgirl.setImageResource(R.drawable.ic_female);
        }else {
            if (boyorgirllist.get(position).equals("Female")){
                holder.boyorgirl.setImageResource(R.drawable.ic_female);
            }else{
                holder.boyorgirl.setImageResource(R.drawable.ic_male);
            }
        }
        holder.classtitle.setText(classtitlelist.get(position));
        holder.age.setText(agelist.get(position));
        holder.classtime.setText(classtimelist.get(position));
        // Visibility, text, background and enabled state are all set on every bind because holders
        // are reused. Leaving one of them out would carry the previous row's button state over to
        // this row.
        holder.evaluate.setVisibility(View.VISIBLE);
        // An evaluation flag of 0 or 1 leaves the button enabled with the purple label "待评价". Any
        // other value, for example 2, shows "已评价" on gray and disables the button, so no click
        // reaches onClick. A null entry throws NullPointerException when the Integer is unboxed.
        if (evaluationlist.get(position)==1||evaluationlist.get(position)==0){
            holder.evaluate.setText("待评价");
            holder.evaluate.setBackgroundResource(R.drawable.btn_purple);
            holder.evaluate.setEnabled(true);
        }else{
            holder.evaluate.setText("已评价");
            holder.evaluate.setBackgroundResource(R.drawable.btn_gray);
            holder.evaluate.setEnabled(false);
        }


        // The row click handler is attached only if a listener already exists at bind time, so
        // setOnItemClickListener should be called before rows are bound. The position captured
        // here is the position at bind time.
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.a_teacher_curriculum_details_itme,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Holds the image download last started for this holder, so that a rebind can cancel it.
         */
        DownImageFromNet.DownImage logoTask;

        ImageView logo;
        TextView childname;
        ImageView boyorgirl;
        TextView classtitle;
        TextView age;
        TextView classtime;
        Button evaluate;

        public MyViewHolder( View itemView) {
            super(itemView);
            logo= (ImageView) itemView.findViewById(R.id.iv_logo);
            childname= (TextView) itemView.findViewById(R.id.tv_childname);
            boyorgirl= (ImageView) itemView.findViewById(R.id.iv_boyorgirl);
            classtitle= (TextView) itemView.findViewById(R.id.tv_classtitle);
            age= (TextView) itemView.findViewById(R.id.tv_age);
            classtime= (TextView) itemView.findViewById(R.id.tv_classtime);
            evaluate= (Button) itemView.findViewById(R.id.bt_evaluate);
            // Only the evaluate button uses this holder as its click listener. The row itself gets
            // its handler in onBindViewHolder.
            evaluate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.bt_evaluate){
                // getAdapterPosition is read on each use, so it gives the row's position at click
                // time rather than the position captured at bind time.
                Toast.makeText(mContext,"button"+getAdapterPosition(),Toast.LENGTH_SHORT).show();
                // Every extra comes from the list entry at the clicked position. childid,
                // teacherId and optId are stored as ints by unboxing, so a null in any of those
                // lists throws NullPointerException here.
                Intent intent=new Intent(mContext, FinishStudentEvaluationActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("logo",logolist.get(getAdapterPosition()));
                bundle.putString("childname",childnamelist.get(getAdapterPosition()));
                bundle.putString("boyorgirl",boyorgirllist.get(getAdapterPosition()));
                bundle.putString("age",agelist.get(getAdapterPosition()));
                bundle.putString("classtime",classtimelist.get(getAdapterPosition()));
                bundle.putInt("childid",childidlist.get(getAdapterPosition()));
                bundle.putInt("teacherId",teacherIdlist.get(getAdapterPosition()));
                bundle.putString("teacherName",teacherNamelist.get(getAdapterPosition()));
                bundle.putInt("optId",optIdlist.get(getAdapterPosition()));
                bundle.putString("classtitle",classtitlelist.get(getAdapterPosition()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }else {
                Toast.makeText(mContext,"item"+getAdapterPosition(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
    /**
     * Set by setOnItemClickListener and read in onBindViewHolder. While it is null, rows get no
     * click handler.
     */
    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }


}
