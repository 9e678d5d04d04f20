/*
 * Backs an expandable list where each group is a TaskDate shown as a day heading and each child is
 * one Task from that date's taskList. Group rows show the date's dateTime, a string of epoch
 * milliseconds, through formatDateTime as today, yesterday or month-day plus weekday. Child rows
 * show the task's creation time, subject name, content, sender and an icon picked from SUB_ICON by
 * taskSubjectId. Both view methods reuse recycled rows through holder objects kept in the view
 * tag, so a holder is built only when a row is first inflated.
 */
package com.ixdador.friend.ui.home.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Task;
import com.ixdador.friend.pojo.TaskDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskDateAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Stored as passed, not copied; every count and lookup reads it live, so changes to it show on
     * the next refresh of the list.
     */
    private List<TaskDate> mTaskDateList;
    private LayoutInflater inflater;

    public TaskDateAdapter(Context context, List<TaskDate> taskDateList) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mTaskDateList = taskDateList;
    }

    @Override
    public int getGroupCount() {
        return mTaskDateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each TaskDate needs a non-null taskList, since its size is read directly here and in
        // getChild.
        return mTaskDateList.get(groupPosition).taskList.size();
    }

    @Override
    public TaskDate getGroup(int groupPosition) {
        return mTaskDateList.get(groupPosition);
    }

    @Override
    public Task getChild(int groupPosition, int itemPosition) {
        return mTaskDateList.get(groupPosition).taskList.get(itemPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        final TaskDate taskDate = getGroup(groupPosition);
        GroupViewHolder holder;
        // A new holder is built only for a freshly inflated row; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.i_task_date, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.i_task_date_tvTime);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        try {
            // dateTime must parse as a long; if parsing fails the exception is swallowed and a
            // recycled row keeps the heading text it showed before.
            holder.tvTime.setText(formatDateTime(Long.valueOf(taskDate.dateTime)));
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int itemPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.i_task_detail, null);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.i_task_detail_ivAvatar);
            holder.tvTime = (TextView) convertView.findViewById(R.id.i_task_detail_tvTime);
            holder.tvSubjectName = (TextView) convertView.findViewById(R.id.i_task_detail_tvSubjectName);
            holder.tvTaskContent = (TextView) convertView.findViewById(R.id.i_task_detail_tvTaskContent);
            holder.tvSender = (TextView) convertView.findViewById(R.id.i_task_detail_tvSender);
            holder.view = convertView.findViewById(R.id.view1);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The task is looked up on every bind, so a recycled row always shows the task for its
        // current position even though its views came from another one.
        holder.task = getChild(groupPosition, itemPosition);
        try {
            // Renders createTime, epoch milliseconds as a string, in the default time zone as
            // year, month, day, hour and minute; a value that does not parse leaves the previous
            // time text in place.
            String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(Long.valueOf(holder.task.createTime)));
            holder.tvTime.setText(time);
        } catch (Exception e) {
        }
        holder.tvSubjectName.setText(holder.task.taskSubjectName);
        holder.tvTaskContent.setText(holder.task.taskContent);
        holder.tvSender.setText(holder.task.sendUserName);
        // taskSubjectId indexes SUB_ICON directly, so only 0 to 11 are valid; any other id throws
        // here because this call is outside the try block.
        holder.ivAvatar.setImageResource(SUB_ICON[holder.task.taskSubjectId]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Icon per subject id, where the array position is the id; index 0 is the general task icon,
     * so reordering entries changes which icon every subject shows.
     */
    public static int[] SUB_ICON = {
            R.drawable.ic_main_task,
            R.drawable.ic_sub_yuwen,
            R.drawable.ic_sub_shuxue,
            R.drawable.ic_sub_yingyu,
            R.drawable.ic_sub_zhengzhi,
            R.drawable.ic_sub_lishi,
            R.drawable.ic_sub_wuli,
            R.drawable.ic_sub_huaxue,
            R.drawable.ic_sub_shengwu,
            R.drawable.ic_sub_dili,

            R.drawable.ic_sub_meishu,
            R.drawable.ic_sub_tiyu,
    };

    static class GroupViewHolder {
        TextView tvTime;
    }

    static class ChildViewHolder {
        TextView tvSubjectName;
        TextView tvTaskContent;
        TextView tvSender;
        TextView tvTime;
        ImageView ivAvatar;

        Task task;
        View view;
    }

    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Builds two boundaries in the default time zone, midnight today and midnight yesterday, then
     * compares the input against them. Anything after today's midnight, including future times,
     * gives "今天" plus the weekday; anything strictly between the two midnights gives "昨天" plus the
     * weekday; everything else gives month, day and weekday. Example: at 15:00 on the 5th, a time
     * at 20:00 on the 4th falls between the boundaries and yields "昨天" plus its weekday, while the
     * 2nd yields "…02日" plus its weekday.
     */
    public static String formatDateTime(long dateTime) {
        SimpleDateFormat sdfWeek = new SimpleDateFormat("EEEE");
        SimpleDateFormat sdfDay = new SimpleDateFormat("MM月dd日  EEEE");
        Date date = new Date(dateTime);

        Calendar current = Calendar.getInstance();

        Calendar today = Calendar.getInstance();    //今天

        today.set(Calendar.YEAR, current.get(Calendar.YEAR));
        today.set(Calendar.MONTH, current.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        //  Calendar.HOUR——12小时制的小时数 Calendar.HOUR_OF_DAY——24小时制的小时数
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        // MILLISECOND is not reset, so each boundary keeps the current milliseconds rather than
        // exactly zero.
        today.set(Calendar.SECOND, 0);

        Calendar yesterday = Calendar.getInstance();    //昨天

        yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        yesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        // On the first of a month this sets day 0, which the lenient Calendar rolls back to the
        // last day of the previous month, so the boundary is still yesterday's date.
        yesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);

        // current is reused to hold the input only after both boundaries have read today's fields
        // from it; moving this earlier would build the boundaries around the input date instead.
        current.setTime(date);

        if (current.after(today)) {
            return "今天  " + sdfWeek.format(date);
        } else if (current.before(today) && current.after(yesterday)) {
            return "昨天  " + sdfWeek.format(date);
        } else {
            return sdfDay.format(date);
        }
    }
}
