/*
 * Shows a bottom dialog with a year wheel and a month wheel, both starting on the current year and
 * month, and reports the choice to a listener as a "year-month" string. The constructor inflates
 * the layout, binds its views, sets up the wheels, and only then wraps the view in the bottom
 * dialog. Tapping OK reads both wheels, calls the listener and dismisses the dialog. Tapping
 * cancel only dismisses it. A listener must be set before OK is tapped.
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

import java.util.Calendar;
import java.util.Date;

public class PickMonthDialog {

    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.v_choose_tvTitle)
    TextView vChooseTvTitle;
    @BindView(R.id.v_choose_tvOK)
    TextView vChooseTvOK;
    @BindView(R.id.v_choose_tvcancle)
    TextView vChooseTvCancle;
    @BindView(R.id.year)
    WheelView year;

    private Dialog mDialog;

    private Context mContext;

    private OnTimeSelectedListener mOnTimeSelectedListener;

    public PickMonthDialog(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.v_pick_month, null);
        // Binding has to come first, because initTime and the click setup below read the bound
        // fields, which are null until this call.
        ButterKnife.bind(this, contentView);
        initTime();
        mDialog=BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(contentView);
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

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initTime attaches it to the year wheel.
     */
    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

            // 获取选中日期
            int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));// 年
            // The month wheel's index is zero-based, so index 0 is month 1.
            int n_month = month.getCurrentItem() + 1;// 月

        };
    };


    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get months 1 to 12.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDate = calendar.get(Calendar.DATE);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinutes = calendar.get(Calendar.MINUTE);

        // 设置年
        year.setAdapter(new NumericWheelAdapter(curYear - 30, curYear));
        year.setLabel("年");
        year.setVisibleItems(5);
        // Because the wheel is cyclic, scrolling past the current year wraps round to curYear -
        // 30.
        year.setCyclic(true);// 可循环滚动
        year.setCurrentItem(30);

        year.addScrollingListener(dateScrollListener);

        // 设置月
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setVisibleItems(5);
        // curMonth is one-based here, so subtracting 1 gives the wheel index; month 3 sits at
        // index 2.
        month.setCurrentItem(curMonth - 1);
        month.setCyclic(true);
    }

    private void getTimeValue() {
        int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
        int n_month = month.getCurrentItem() + 1;// 月
        // The result has no zero padding, so the year wheel's value with month index 2 gives
        // "<year>-3".
        String mSelectedDate = String.valueOf(n_year) + "-" + String.valueOf(n_month);
        // The check comes after the wheels are read but before close(), so if it throws, the
        // dialog stays open.
        if (mOnTimeSelectedListener == null) {
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }
        mOnTimeSelectedListener.onTimeSelectedClick(mSelectedDate);
        close();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelectedClick(String time);
    }
}
