/*
 * Shows a bottom-sheet dialog with five wheels for year, month, day, hour and minute, all preset
 * to the current moment, and hands the chosen moment to a listener when the OK view is clicked.
 * The constructor inflates the layout, binds the view fields, fills the wheels and then wraps the
 * view in a dialog; show and close only toggle that dialog. Finishing a scroll on the year or
 * month wheel rebuilds the day wheel to fit that month. On OK the wheel values become a Date,
 * which must not fall before an optional earlier date (or now), before the listener gets it and
 * the dialog closes.
 */
package com.ixdador.friend.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.widget.datetime.NumericWheelAdapter;
import com.ixdador.friend.widget.datetime.OnWheelScrollListener;
import com.ixdador.friend.widget.datetime.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeDialog {

    /**
     * These fields are assigned directly by TimeDialog_ViewBinding during ButterKnife.bind, so
     * they cannot be private and stay null until binding has run.
     */
    @BindView(R.id.v_choose_tvTitle)TextView vChooseTvTitle;
    @BindView(R.id.v_choose_tvOK)TextView vChooseTvOK;
    @BindView(R.id.year)WheelView year;
    @BindView(R.id.month)WheelView month;
    @BindView(R.id.day)WheelView day;
    @BindView(R.id.hour)WheelView hour;
    @BindView(R.id.mins)WheelView mins;

    private Dialog mDialog;
    private Context mContext;
    private OnTimeSelectedListener mOnTimeSelectedListener;
    /**
     * Lower bound for the selection; when null the current time at the moment of clicking OK is
     * used instead, and the error toast text changes too.
     */
    private Date mPreviousDate;

    public TimeDialog(Context context, CharSequence title) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.v_choose_time, null);
        // Must come before setText and initTime, which both dereference the bound fields.
        ButterKnife.bind(this, view);
        vChooseTvTitle.setText(title);
        initTime();
        mDialog = BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(view);
        // Only OK has a handler here; this layout binds no cancel view.
        vChooseTvOK.setOnClickListener(v -> getTimeValue());
    }

    public void show(){
         mDialog.show();
    }

    public void close(){
        mDialog.dismiss();
    }

    public void setTitle(String title) {
        vChooseTvTitle.setText(title);
    }

    public void setPreviousDate(Date previousDate){
        this.mPreviousDate = previousDate;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    private void initTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDate = calendar.get(Calendar.DAY_OF_MONTH);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);

        // Index 0 holds curYear and index 50 holds curYear + 50, so the wheel offers 51 years
        // counting forward from now.
        year.setAdapter(new NumericWheelAdapter(curYear, curYear + 50));
        year.setLabel("年");
        year.setCyclic(true);
        // Only year and month get the scroll listener, since they alone decide how many days the
        // day wheel needs.
        year.addScrollingListener(dateScrollListener);

        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(dateScrollListener);

        // The day adapter is built for the current month before day.setCurrentItem(curDate - 1)
        // runs, so that index is within range.
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setCyclic(true);

        hour.setAdapter(new NumericWheelAdapter(0, 23));
        hour.setLabel("时");
        hour.setCyclic(true);

        mins.setAdapter(new NumericWheelAdapter(0, 59));
        mins.setLabel("分");
        mins.setCyclic(true);

        // first entry of the year wheel is the current year
        year.setCurrentItem(0);
        // Wheel indexes start at zero, so month and day are shifted down by one while hour and
        // minute map straight across because their ranges start at 0.
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        hour.setCurrentItem(curHour);
        mins.setCurrentItem(curMinute);
    }

    private void getTimeValue(){
        // The year is read back through the adapter text because the index is only an offset from
        // curYear; month and day add the one back.
        int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
        int n_month = month.getCurrentItem() + 1;
        int n_day = day.getCurrentItem() + 1;
        int n_hour = hour.getCurrentItem();
        int n_min = mins.getCurrentItem();

        // the selection must not lie before the previous date, or before now if none was set
        Date currentData;
        if (mPreviousDate == null) {
            currentData = new Date();
        } else {
            currentData = mPreviousDate;
        }

        Date mSelectedDate = null;
        try {
            // The format pads each field to match the pattern, e.g. month 3, day 5, 9:07 becomes
            // "-03-05 09:07" after the year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mSelectedDate = sdf.parse(String.format("%d-%02d-%02d %02d:%02d",
                    n_year, n_month, n_day, n_hour, n_min));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // after() is strict, so a selection equal to the bound passes; when the bound is now,
        // choosing the current minute still fails, because the parsed time has zero seconds while
        // now usually does not. A failed parse leaves null and shows the same toast.
        if (mSelectedDate == null || currentData.after(mSelectedDate)) {
            Toast.makeText(mContext, mPreviousDate == null ? "设置时间不能早于当前时间" : "结束时间不能早于开始时间",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // A listener must be set before OK is clicked; otherwise this throws and the dialog stays
        // open.
        if (mOnTimeSelectedListener == null) {
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }
        mOnTimeSelectedListener.onTimeSelectedClick(mSelectedDate);

        // The dialog closes only after the listener has returned normally.
        close();
    }

    /**
     * As a field initializer this runs before the constructor body, so the listener already exists
     * when initTime registers it.
     */
    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            // Both wheels are read whichever one stopped, so the day range always reflects the
            // pair currently shown.
            int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
            int n_month = month.getCurrentItem() + 1;
            initDay(n_year, n_month);
        }
    };

    /**
     * The int parameters shadow the year and month wheel fields, so inside this method they mean
     * the numbers; days are shown with two digits.
     */
    private void initDay(int year, int month) {
        day.setAdapter(new NumericWheelAdapter(1, getDay(year,
                month), "%02d"));
    }

    // number of days in the month; every fourth year counts as a leap year
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        // For example, any year divisible by 4 sets flag, which only matters when month is 2.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        // Every branch overwrites the starting 30: months 1, 3, 5, 7, 8, 10 and 12 give 31, month
        // 2 gives 29 or 28, and 4, 6, 9 and 11 fall to the default 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Receives the validated date; called from getTimeValue just before the dialog closes.
     */
    public interface OnTimeSelectedListener{
        void onTimeSelectedClick(Date date);
    }
}
