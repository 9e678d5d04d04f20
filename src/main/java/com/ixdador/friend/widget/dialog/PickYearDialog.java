/*
 * Dialog with one year wheel covering the current year and the 30 years before it. The constructor
 * binds the views, sets up the wheel and wraps the layout in a dialog from BaseDialogFactory. OK
 * parses the selected year, passes it as a string to the listener and closes; Cancel only closes.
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

//年选择时间
public class PickYearDialog {
    @BindView(R.id.v_choose_tvTitle)
    TextView vChooseTvTitle;
    @BindView(R.id.v_choose_tvOK)
    TextView vChooseTvOK;
    @BindView(R.id.v_choose_tvcancle)
    TextView vChooseTvCancle;
    @BindView(R.id.year)
    WheelView year;


    /**
     * Must be set before OK is tapped: getTimeValue throws IllegalStateException when it is null,
     * and the dialog then stays open.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;/*监听事件*/

    private Dialog mDialog;
    private Context mContext;

    public PickYearDialog(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(mContext).inflate(R.layout.v_pick_year, null);
        // Binding must happen before initTime, which configures the year field.
        ButterKnife.bind(this, mView);

        initTime();
        // 初始化布局
        mDialog = BaseDialogFactory.createBottomDialog(mContext);

        mDialog.setContentView(mView);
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

    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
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
        year.setAdapter(new NumericWheelAdapter(curYear - 30, curYear));
        year.setLabel("年");
        year.setVisibleItems(5);
        year.setCyclic(true);
        // The wheel starts at curYear - 30, so offset 30 selects the current year; its 31 entries
        // are the current year and the 30 before it.
        year.setCurrentItem(30);
        year.addScrollingListener(dateScrollListener);
    }

    /**
     * Reads the selected item's text, parses it as an int and passes its decimal form to the
     * listener; close runs only after the callback returns normally.
     */
    private void getTimeValue() {
        int n_year = Integer.parseInt(year.getAdapter().getItem(
                year.getCurrentItem()));
        String mSelectedDate = String.valueOf(n_year);
        //回调函数
        if (mOnTimeSelectedListener != null) {
            mOnTimeSelectedListener.onTimeSelectedClick(mSelectedDate);
        } else {
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }

        close();

    }


    /*定义回调事件*/
    public interface OnTimeSelectedListener {
        /**
         * date is the selected year written as plain decimal digits.
         */
        void onTimeSelectedClick(String date);
    }

}
