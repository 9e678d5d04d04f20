/*
 * Lists reserved courses from ReservedCourse objects in the alreadysign_item layout, with each
 * row's button relabelled as a leave button. Tapping that button turns the course time string into
 * epoch milliseconds and asks the early-teach API whether leave is allowed. A responseCode of 0
 * opens LeaveActivity with the course and the adapter's type. Any other code shows a
 * SignConfirmDialog whose second button opens the dialer for the number returned in
 * responseObject. Row taps go separately to an optional OnItemClickListener, and each holder keeps
 * its logo download so a recycled row can cancel it.
 */
package com.ixdador.friend.adapter.earlyteach;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.earlyteach.LeaveActivity;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservedCourseAdapter extends RecyclerView.Adapter<ReservedCourseAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The empty initial list is replaced by the constructor argument, so the caller's list drives
     * the row count and must be notified after changes.
     */
    List<ReservedCourse> reservedCourseList = new ArrayList<>();
    private int type;
    private SignConfirmDialog msignConfirmDialog;
    /**
     * Only index 0 is read, as the dialog's top image.
     */
    int GRID_URL[] = new int[]{R.drawable.dinosaur, R.drawable.dinosaur, R.drawable.videoimg, R.drawable.videoimg};

    OnItemClickListener mOnItemClickListener;

    /**
     * type is not shown in the rows; CanLeave passes it on to LeaveActivity as the "type" extra.
     */
    public ReservedCourseAdapter(Context context, List<ReservedCourse> reservedCourseList,int type) {
        this.mContext = context;
        this.reservedCourseList = reservedCourseList;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return reservedCourseList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Cancels the download the recycled holder started for its previous row before a new one
        // is tied to the same ImageView.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        holder.logoTask = new DownImageFromNet.DownImage(holder.logo);
        holder.logoTask.execute(reservedCourseList.get(position).iconUrl);
        // Course name and theme are joined with a space; a null field is concatenated as the text
        // "null".
        holder.classtitle.setText(reservedCourseList.get(position).courseName+" "+reservedCourseList.get(position).theme);
        holder.classfrom.setText("老师："+reservedCourseList.get(position).teacherName);
        holder.classtime.setText("时间："+reservedCourseList.get(position).time);
        holder.babyname.setText("宝宝：" +reservedCourseList.get(position).childName);
        // The shared layout is left visible here, as a yellow leave button; EndCourseAdapter hides
        // the same button in its own rows.
        holder.order.setText("请假");
        holder.order.setBackgroundResource(R.drawable.btn_yellow);
        //若已设置单击监听
        if (mOnItemClickListener != null) {
            //传递一个单击事件，利用接口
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
        View view = inflater.inflate(R.layout.alreadysign_item, parent, false);
        return new MyViewHolder(view);
    }
    //设置单击事件监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    //单击事件接口方法
    public interface OnItemClickListener{
        void onClick(int position);
    }
    /**
     * The holder handles clicks on its own leave button, while whole-row clicks use the listener
     * attached in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DownImageFromNet.DownImage logoTask;
        ImageView logo;
        TextView classtitle;
        TextView classfrom;
        TextView classtime;
        TextView babyname;
        Button order;

        public MyViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.iv_logo);
            classtitle = (TextView) view.findViewById(R.id.tv_classtitle);
            classfrom = (TextView) view.findViewById(R.id.tv_classfrom);
            classtime = (TextView) view.findViewById(R.id.tv_classtime);
            babyname = (TextView) view.findViewById(R.id.tv_babyname);
            order = (Button) view.findViewById(R.id.bt_order);
            order.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_order:
                    // getAdapterPosition is read at click time rather than captured at bind, so it
                    // follows inserts and removals made since the row was bound.
                    CanLeave(getAdapterPosition());
                    break;
            }
        }
    }

    public void CanLeave(final int position){
        // A time string that fails to parse becomes 0, and that 0 is still sent to Canleave.
        long x = dateToTimestamp(reservedCourseList.get(position).time);
        RetrofitKingsFactory.getKingsEarlyTeachApi().Canleave(x)
                .enqueue(new KingsCallBack<String>(mContext, "正在加载", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<String> response) {
                        // 0 means leave is allowed. The course object is attached as an extra,
                        // which requires ReservedCourse to be Serializable or Parcelable.
                        if (response.responseCode == 0) {
                            Intent intent = new Intent(mContext, LeaveActivity.class);
                            intent.putExtra("reservedCourse", reservedCourseList.get(position));
                            intent.putExtra("type", type);
                            mContext.startActivity(intent);
                        } else {
                            // responseResult becomes the dialog text and responseObject is treated
                            // as the phone number to dial.
                            signdialog(response.responseResult,response.responseObject);
                        }
                    }
                });
    }
    private void signdialog(String message, final String telephone) {
        // A new dialog is built for each refusal; the field keeps only the latest one.
        msignConfirmDialog = new SignConfirmDialog(
                mContext);
        msignConfirmDialog.setMessage(message);
        // The "ok" slot is labelled as cancel and its listener does nothing, while the "cancel"
        // slot is labelled as contacting the administrator and dials the number.
        msignConfirmDialog.setButtonokInfo("取消");
        msignConfirmDialog.setButtoncancelInfo("联系管理员");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {

            @Override
            public void onOkItemClick() {
            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {

            @Override
            public void onCancelItemClick() {
                diallPhone(telephone);
            }
        });

        msignConfirmDialog.show();
    }
    /**
     * 把时间转换成时间戳
     */
    public static long dateToTimestamp(String time) {
        // Parsing uses the device's default time zone, so the same string gives different
        // timestamps in different zones; two strings one hour apart differ by 3,600,000.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // Stays 0 when parsing fails, because the ParseException is caught and ignored.
        long l = 0;
        try {
            date = sdf.parse(time);
            l = date.getTime();
        } catch (ParseException e) {

        }
        return l;
    }

    //打电话事件
    public void diallPhone(String phoneNum){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The tel: scheme is what lets the dialer take the number from the intent data.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mContext.startActivity(intent);
    }


}
