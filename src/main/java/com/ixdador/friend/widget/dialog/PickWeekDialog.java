/*
 * Picks a year, a month and a week of that month with three wheels inside a dialog from
 * BaseDialogFactory. The constructor binds the views, fills the wheels from the current date and
 * then wraps the layout in the dialog. When the year or month wheel stops scrolling, initDay
 * rebuilds the shared mWeek labels and gives the week wheel a new adapter over them. On OK,
 * getTimeValue reads all three wheels, looks the week label up in mWeek, sends a title and a date
 * string to the listener and closes, so the listener must be set first.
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
import com.ixdador.friend.widget.datetime.ArrayWheelAdapter;
import com.ixdador.friend.widget.datetime.NumericWheelAdapter;
import com.ixdador.friend.widget.datetime.OnWheelScrollListener;
import com.ixdador.friend.widget.datetime.WheelView;

import java.util.Calendar;
import java.util.Date;

//年、月、周选择时间
public class PickWeekDialog {
    @BindView(R.id.v_choose_tvTitle)
    TextView vChooseTvTitle;
    @BindView(R.id.v_choose_tvOK)
    TextView vChooseTvOK;
    @BindView(R.id.v_choose_tvcancle)
    TextView vChooseTvCancle;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;


    /**
     * Must be set before OK is tapped: getTimeValue throws IllegalStateException when it is null,
     * and close is then never reached, so the dialog stays open.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;/*监听事件*/

    private Dialog mDialog;
    private Context mContext;

    /**
     * Week labels for the selected month, rebuilt by initDay; index i labels week wheel item i, so
     * getTimeValue can read mWeek[day.getCurrentItem()] directly.
     */
    String[] mWeek;

    public PickWeekDialog(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(mContext).inflate(R.layout.v_pick_week, null);
        // Binding must happen before initTime, which configures the year, month and day wheels
        // through these fields.
        ButterKnife.bind(this, mView);

        initTime();
        // 初始化布局
        mDialog = BaseDialogFactory.createBottomDialog(mContext);

        mDialog.setContentView(mView);
        // OK sends the selection to the listener and closes; Cancel only closes, so no callback
        // fires.
        vChooseTvOK.setOnClickListener(v -> getTimeValue());
        vChooseTvCancle.setOnClickListener(v -> close());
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

    private String[] initWeek() {
        return null;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        // Whenever the year or month wheel stops, the week list is rebuilt for the new pair; e.g.
        // month index 1 with a year not divisible by 4 gives 28 days and so a four-entry list.
        public void onScrollingFinished(WheelView wheel) {
            int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
            int n_month = month.getCurrentItem() + 1;//月从0开始
            initDay(n_year, n_month);
        }
    };


    private void initTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

//        初始化时间
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinute = c.get(Calendar.MINUTE);

//        年的Adapter
        year.setAdapter(new NumericWheelAdapter(curYear - 27, curYear));
        year.setLabel("年");
        year.setVisibleItems(5);
        year.setCyclic(true);
        // The wheel starts at curYear - 27, so offset 27 selects the current year; its 28 entries
        // are the current year and the 27 before it.
        year.setCurrentItem(27);
        year.addScrollingListener(dateScrollListener);

//        月的Adapter
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setVisibleItems(5);
        month.addScrollingListener(dateScrollListener);
        month.setCyclic(true);


//        周的Adapter
        initDay(curYear, curMonth);
        // initDay above has already built mWeek and installed the week adapter, so these settings
        // apply to that adapter's wheel.
        day.setLabel("周");
        day.setVisibleItems(5);
        day.setCyclic(true);

        day.setCurrentItem(2);
        // Month items are 1..12, so index curMonth - 1 selects the current month.
        month.setCurrentItem(curMonth - 1);
        // WEEK_OF_MONTH is 1-based and can exceed the list length, so it is clamped to
        // mWeek.length before becoming an index; e.g. week 5 with a four-entry list selects index
        // 3, the last entry.
        day.setCurrentItem(Math.min(c.get(Calendar.WEEK_OF_MONTH), mWeek.length) - 1);
    }

    /**
     * Example: month index 2 gives n_month 3 and "03"; week index 1 gives mWeek[1], here "第二", so
     * the title is Y-03-第二周 and the date is Y-03-01,2, where the day is fixed at 01 and the week
     * number is 1-based.
     */
    private void getTimeValue() {
        int n_year = Integer.parseInt(year.getAdapter().getItem(
                year.getCurrentItem()));
        int n_month = month.getCurrentItem() + 1;//月从0开始
        int n_week = day.getCurrentItem();
        String month;
        // Months below 10 get a leading zero so the month part always has two digits.
        if (n_month < 10) {
            month = "0" + String.valueOf(n_month);
        } else {
            month = String.valueOf(n_month);
        }
        String mSelectTitle = String.valueOf(n_year) + "-" + month + "-" + mWeek[n_week] + "周";
        String mSelectedDate = String.valueOf(n_year) + "-" + month + "-" + "01" +","+(n_week+1);
        //回调函数
        if (mOnTimeSelectedListener != null) {
            mOnTimeSelectedListener.onTimeSelectedClick(mSelectTitle, mSelectedDate);
        } else {
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }

        close();

    }

    /**
     * Gets the month length from getDay and maps it to a week count: 28 days gives 4, any other
     * length gives 5. It marks whether the pair is the current year and month, so that week can be
     * labelled 当前, then installs a new adapter over the rebuilt mWeek.
     */
    private void initDay(int selectedYear, int selectedMonth) {
        int month_day = getDay(selectedYear, selectedMonth);//设置所选月的天数
        Calendar choose = Calendar.getInstance();
        choose.set(selectedYear, selectedMonth, month_day);

        //判断显示几周
        int weeknum;
        if (month_day == 28) {
            weeknum = 4;
        } else {
            weeknum = 5;
        }

        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        boolean isCurItem = false;
        if (selectedYear == nowYear && selectedMonth == nowMonth) {
            isCurItem = true;
        }
        initWeekItem(weeknum, isCurItem);

        // The adapter is built over the array initWeekItem just assigned, so that call must come
        // first.
        day.setAdapter(new ArrayWheelAdapter<String>(mWeek, 4));
    }

    /**
     * Fills mWeek with "第一".."第N", replacing the current week-of-month with "当前" when isCurItem.
     * If weeknum matches no case, mWeek keeps its previous array.
     */
    private void initWeekItem(int weeknum, boolean isCurItem) {
//        默认值
        if (isCurItem) {
            Calendar instance = Calendar.getInstance();
            // WEEK_OF_MONTH depends on the locale's first day of week and can exceed weeknum; such
            // values mark the last week.
            int wnum = Math.min(instance.get(Calendar.WEEK_OF_MONTH), weeknum);

            // The outer switch picks the array length and the inner one the slot for 当前; wnum is
            // 1-based, so wnum 2 replaces the second label.
            switch (weeknum) {
                case 4:
                    switch (wnum) {
                        case 1:
                            mWeek = new String[]{"当前", "第二", "第三", "第四"};
                            break;
                        case 2:
                            mWeek = new String[]{"第一", "当前", "第三", "第四"};
                            break;
                        case 3:
                            mWeek = new String[]{"第一", "第二", "当前", "第四"};
                            break;
                        case 4:
                            mWeek = new String[]{"第一", "第二", "第三", "当前"};
                            break;
                    }
                    break;
                case 5:
                    switch (wnum) {
                        case 1:
                            mWeek = new String[]{"当前", "第二", "第三", "第四", "第五"};
                            break;
                        case 2:
                            mWeek = new String[]{"第一", "当前", "第三", "第四", "第五"};
                            break;
                        case 3:
                            mWeek = new String[]{"第一", "第二", "当前", "第四", "第五"};
                            break;
                        case 4:
                            mWeek = new String[]{"第一", "第二", "第三", "当前", "第五"};
                            break;
                        case 5:
                            mWeek = new String[]{"第一", "第二", "第三", "第四", "当前"};
                            break;
                    }
                    break;
                case 6:
                    switch (wnum) {
                        case 1:
                            mWeek = new String[]{"当前", "第二", "第三", "第四", "第五", "第六"};
                            break;
                        case 2:
                            mWeek = new String[]{"第一", "当前", "第三", "第四", "第五", "第六"};
                            break;
                        case 3:
                            mWeek = new String[]{"第一", "第二", "当前", "第四", "第五", "第六"};
                            break;
                        case 4:
                            mWeek = new String[]{"第一", "第二", "第三", "当前", "第五", "第六"};
                            break;
                        case 5:
                            mWeek = new String[]{"第一", "第二", "第三", "第四", "当前", "第六"};
                            break;
                        case 6:
                            mWeek = new String[]{"第一", "第二", "第三", "第四", "第五", "当前"};
                            break;
                    }
                    break;
            }
        } else {
            switch (weeknum) {
                case 4:
                    mWeek = new String[]{"第一", "第二", "第三", "第四"};
                    break;
                case 5:
                    mWeek = new String[]{"第一", "第二", "第三", "第四", "第五"};
                    break;
                case 6:
                    mWeek = new String[]{"第一", "第二", "第三", "第四", "第五", "第六"};
                    break;
            }
        }
    }

    /**
     * Returns the day count for a 1-based month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 28 or 29
     * for month 2, and 30 for any other value, including values outside 1–12. A year is leap
     * exactly when year % 4 == 0, so month 2 of a year divisible by 4 gives 29.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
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

    /*定义回调事件*/
    public interface OnTimeSelectedListener {
        /**
         * title is the readable label that contains the week name; date is the year-month-01,week
         * string built in getTimeValue.
         */
        void onTimeSelectedClick(String title, String date);
    }

}
