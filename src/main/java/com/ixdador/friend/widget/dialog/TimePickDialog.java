/*
 * Shows a bottom-sheet dialog with year, month and day wheels, preset to today, and hands the
 * chosen date to a listener when OK is clicked, while the cancel view just closes it. The
 * constructor inflates the layout, binds the view fields, fills the wheels and wraps the view in a
 * dialog. Finishing a scroll on the year or month wheel rebuilds the day wheel to fit that month.
 * On OK the three values are parsed into a Date with no lower bound, so past dates are accepted.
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

public class TimePickDialog {

    @BindView(R.id.v_choose_tvTitle)TextView vChooseTvTitle;
    @BindView(R.id.v_choose_tvOK)TextView vChooseTvOK;
    /**
     * These fields are assigned directly by TimePickDialog_ViewBinding, so they cannot be private
     * and are null until bind runs.
     */
    @BindView(R.id.v_choose_tvcancle)TextView vChooseTvCancle;
    @BindView(R.id.year)WheelView year;
    @BindView(R.id.month)WheelView month;
    @BindView(R.id.day)WheelView day;

    private Dialog mDialog;
    private Context mContext;
    private TimePickDialog.OnTimeSelectedListener mOnTimeSelectedListener;

    public TimePickDialog(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.v_pick_time, null);
        // Binding has to come before initTime, which uses the wheel fields.
        ButterKnife.bind(this, view);
        initTime();
        mDialog = BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(view);
        vChooseTvOK.setOnClickListener(v -> getTimeValue());
        // Cancel closes the dialog without calling the listener.
        vChooseTvCancle.setOnClickListener(v -> close());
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

    public void setOnTimeSelectedListener(TimePickDialog.OnTimeSelectedListener onTimeSelectedListener) {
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

        // The range runs from curYear - 30 to curYear, 31 entries, so index 30 is the current year
        // and the wheel counts backward into the past.
        year.setAdapter(new NumericWheelAdapter(curYear - 30, curYear));
        year.setLabel("年");
        // Each wheel here is limited to five visible rows.
        year.setVisibleItems(5);
        year.setCyclic(true);
        year.addScrollingListener(dateScrollListener);

        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setVisibleItems(5);
        month.setCyclic(true);
        month.addScrollingListener(dateScrollListener);

        // The day adapter is set for the current month before setCurrentItem(curDate - 1), so that
        // index is in range.
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setVisibleItems(5);
        day.setCyclic(true);


        // last entry of the year wheel is the current year
        year.setCurrentItem(30);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
    }

    private void getTimeValue(){
        // The year comes from the adapter text since its index is only an offset from curYear -
        // 30; month and day add one back to their indexes.
        int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
        int n_month = month.getCurrentItem() + 1;
        int n_day = day.getCurrentItem() + 1;

        Date currentData = new Date();

        Date mSelectedDate = null;
        try {
            // A date-only pattern parses to midnight in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            mSelectedDate = sdf.parse(String.format("%d-%02d-%02d",
                    n_year, n_month, n_day));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only a failed parse reaches this branch; there is no check against the current time.
        if (mSelectedDate == null) {
            Toast.makeText(mContext,"时间未选择", Toast.LENGTH_SHORT).show();
            return;
        }

        // A listener must be set before OK is clicked, or this throws and the dialog stays open.
        if (mOnTimeSelectedListener == null) {
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }
        mOnTimeSelectedListener.onTimeSelectedClick(mSelectedDate);

        close();
    }

    /**
     * Initialized before the constructor body runs, so it exists when initTime adds it to the
     * wheels.
     */
    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
            int n_month = month.getCurrentItem() + 1;
            initDay(n_year, n_month);
        }
    };

    /**
     * The parameters shadow the wheel fields, so here year and month are plain numbers; days show
     * with two digits.
     */
    private void initDay(int year, int month) {
        day.setAdapter(new NumericWheelAdapter(1, getDay(year,
                month), "%02d"));
    }

    // number of days in the month; every fourth year counts as a leap year
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        // A year divisible by 4 sets flag, which only affects month 2.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        // For example month 2 gives 29 when flag is set and 28 otherwise; 4, 6, 9 and 11 fall to
        // the default 30.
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

    public interface OnTimeSelectedListener{
        void onTimeSelectedClick(Date date);
    }
}
