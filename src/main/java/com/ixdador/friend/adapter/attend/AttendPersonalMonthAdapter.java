/*
 * Maps grid positions onto a caller-supplied array of day numbers, rows by 7 columns, where 0
 * marks a blank cell. Each non-blank day is painted from a per-day status list, matched by a
 * formatted date string. setAttendMonthDetailList replaces that list but does not redraw the grid,
 * so the caller must notify the adapter afterwards. Every getView does a linear search of the
 * list, so its cost grows with the list size.
 */
package com.ixdador.friend.adapter.attend;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.attend.AttendMonthDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Month calendar grid (6 weeks by 7 days): each day of the month shows its number, coloured by
 * that day's attendance status; cells outside the month stay blank.
 */
public class AttendPersonalMonthAdapter extends BaseAdapter {
    private Context mContext;
    private int[][] days;
    private int year;
    private int month;
    private List<AttendMonthDetail> attendMonthDetailList = new ArrayList<>();

    public AttendPersonalMonthAdapter(Context context, int[][] days, int year, int month) {
        this.mContext = context;
        this.days = days;
        this.year = year;
        this.month = month;
    }

    public void setAttendMonthDetailList(List<AttendMonthDetail> list) {
        this.attendMonthDetailList = list;
    }

    @Override
    public int getCount() {
        // Each row of days must hold 7 entries, since getItem reads columns 0 to 6; 6 rows give 42
        // cells.
        return days.length * 7;
    }

    @Override
    public Integer getItem(int position) {
        // Row-major lookup: position 15 gives row 15 / 7 = 2 and column 15 % 7 = 1.
        return days[position / 7][position % 7];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * mContext.getResources().getDisplayMetrics().density)));
        }
        int day = getItem(position);
        tv.setText(day == 0 ? "" : String.valueOf(day));
        // Text and background are reset before the status check because a recycled cell may still
        // carry the previous day's status colours.
        tv.setTextColor(mContext.getResources().getColor(R.color.primary_text));
        tv.setBackgroundColor(Color.WHITE);
        String status = day == 0 ? null : statusOf(day);
        if (status != null) {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(colorOf(status));
        }
        return tv;
    }

    /** The status the server sent for that day of this month, or null. Dates are yyyy-MM-dd. */
    private String statusOf(int day) {
        if (attendMonthDetailList == null)
            return null;
        // Builds the key the list is matched against: month + 1 turns a zero-based month into 01
        // to 12, so month 2 and day 5 become "03" and "05".
        String date = String.format("%04d-%02d-%02d", year, month + 1, day);
        for (AttendMonthDetail detail : attendMonthDetailList) {
            if (date.equals(detail.date))
                return detail.status;
        }
        return null;
    }

    private int colorOf(String status) {
        // Called only with a non-null status, since a switch on a null String throws; any status
        // not listed falls to the gray default.
        switch (status) {
            case "normal":
                return mContext.getResources().getColor(R.color.green);
            case "late":
            case "quite":
                return mContext.getResources().getColor(R.color.bg_yellow);
            case "absenteeism":
                return mContext.getResources().getColor(R.color.red);
            case "leave":
                return mContext.getResources().getColor(R.color.bg_blue);
            default:
                return mContext.getResources().getColor(R.color.primary_gray);
        }
    }
}
