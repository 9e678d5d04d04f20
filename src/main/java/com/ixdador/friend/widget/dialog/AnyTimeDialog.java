/*
 * Bottom dialog with five wheels (year, month, day, hour, minute) for picking a date and time. The
 * constructor binds the views with ButterKnife, and initTime fills the wheels and points them at
 * the current moment. The day wheel is rebuilt whenever the year or month wheel stops scrolling,
 * so its length follows that month. Tapping OK turns the wheel positions into a Date, hands it to
 * OnTimeSelectedListener and closes the dialog, so the listener must be set before the user can
 * tap OK.
 */
package com.ixdador.friend.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

public class AnyTimeDialog {
    @BindView(R.id.v_choose_tvTitle)
    TextView vChooseTvTitle;
    @BindView(R.id.v_choose_tvOK)
    TextView vChooseTvOK;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.mins)
    WheelView mins;

    private Context mContext;
    private Dialog mDialog;

    private Date mPreviousDate;

    private OnTimeSelectedListener mOnTimeSelectedListener;

    public AnyTimeDialog(Context context, CharSequence title) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.v_choose_time, null);
        // Must come before any use of the annotated fields; until then they are null.
        ButterKnife.bind(this, view);
        vChooseTvTitle.setText(title);

        initTime();

        mDialog = BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(view);
        // OK does not close the dialog directly; getTimeValue closes it only after the listener
        // has run.
        vChooseTvOK.setOnClickListener(v-> getTimeValue());
    }

    public void show() {
        mDialog.show();
    }

    public void close() {
        mDialog.dismiss();
    }

    public void setTitle(String title) {
        vChooseTvTitle.setText(title);
    }

    public void setPreviousDate(Date previousDate) {
        this.mPreviousDate = previousDate;
    }

    public interface OnTimeSelectedListener{
        void onTimeSelectedClick(Date date);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.mOnTimeSelectedListener = onTimeSelectedListener;
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        int curYear = calendar.get(Calendar.YEAR);// 当前年份
        int curMonth = calendar.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = calendar.get(Calendar.DATE);// 当前日数
        int curHour= calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute= calendar.get(Calendar.MINUTE);

        // 51 years, from the current one to 50 ahead; index 0 is the current year, and cyclic
        // scrolling past the last wraps back to it.
        year.setAdapter(new NumericWheelAdapter(curYear, curYear + 50));
        year.setLabel("年");// 添加文字
        year.setCyclic(true);// 可循环滚动
        // Only year and month get scroll listeners, because the number of days depends on just
        // those two.
        year.addScrollingListener(dateScrollListener);

        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(dateScrollListener);

        // Gives the day wheel an adapter sized for the current month before setCurrentItem is
        // called on it below.
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setCyclic(true);

        hour.setAdapter(new NumericWheelAdapter(0, 23));
        hour.setLabel("时");
        hour.setCyclic(true);

        mins.setAdapter(new NumericWheelAdapter(0, 59));
        mins.setLabel("分");
        mins.setCyclic(true);

        // Indices map to values as follows: month index is month minus 1, day index is date minus
        // 1, and hour and minute indices equal their values because those adapters start at 0.
        year.setCurrentItem(0);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        hour.setCurrentItem(curHour);
        mins.setCurrentItem(curMinute);

    }

    private void getTimeValue() {
        // The year is read back from the adapter's text because its index is an offset from the
        // current year, not the year itself.
        int n_year = Integer.parseInt(year.getAdapter().getItem(
                year.getCurrentItem()));
        int n_month = month.getCurrentItem() + 1;
        int n_day = day.getCurrentItem() + 1;
        int n_hour = hour.getCurrentItem();
        int n_min = mins.getCurrentItem();

        Date mSelectedDate = null;
        try {
            final String MASK = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(MASK);
            // Each field is zero-padded to match the MASK pattern; for example month 3 and minute
            // 5 become "03" and "05".
            mSelectedDate = sdf.parse(String.format("%d-%02d-%02d %02d:%02d", n_year, n_month, n_day, n_hour, n_min));
        } catch (ParseException e1) {
            // On a parse failure mSelectedDate stays null and null is passed on to the listener.
            e1.printStackTrace();
        }
        if (mOnTimeSelectedListener == null) {
            // Thrown before close(), so without a listener the dialog stays open.
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }
        mOnTimeSelectedListener.onTimeSelectedClick(mSelectedDate);
        close();
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * initTime registers it.
     */
    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }
        public void onScrollingFinished(WheelView wheel) {
            int n_year = Integer.parseInt(year.getAdapter().getItem(
                    year.getCurrentItem()));
            int n_month = month.getCurrentItem() + 1;// 月
            // Rebuilds the day wheel with a fresh adapter each time the year or month wheel
            // settles.
            initDay(n_year, n_month);
        }
    };

    private void initDay(int year, int month){
        // The day wheel runs from 1 to that month's length, with labels formatted through "%02d".
        day.setAdapter(new NumericWheelAdapter(1, getDay(year, month),"%02d"));
    }

    /**
     * Number of days in the given month; every year divisible by 4 counts as a leap year.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        // year % 4 == 0 sets the leap flag, which only affects February below.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        // Example: month 2 gives 29 when the flag is set and 28 otherwise, while months 4, 6, 9
        // and 11 fall through to 30.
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
}
