/*
 * Shows a bottom dialog with one wheel listing the given AttendTerm array, and when OK is tapped
 * it hands the selected AttendTerm object to a listener and dismisses the dialog. The constructor
 * stores the array before binding views and calling initTime, because the wheel's adapter is built
 * from it. Cancel only dismisses the dialog. A listener must be set before OK is tapped, or an
 * IllegalStateException is thrown.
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
import com.ixdador.friend.pojo.attend.AttendTerm;
import com.ixdador.friend.widget.datetime.ArrayWheelAdapter;
import com.ixdador.friend.widget.datetime.OnWheelScrollListener;
import com.ixdador.friend.widget.datetime.WheelView;

public class PickTermDialog {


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
    private AttendTerm[] mdata;

    private OnTimeSelectedListener mOnTimeSelectedListener;
    public PickTermDialog(Context context,AttendTerm[] data) {
        mContext = context;
        // The array has to be stored here before initTime runs, since initTime passes mdata to the
        // adapter.
        mdata = data;

        View contentView = LayoutInflater.from(context).inflate(R.layout.v_pick_term, null);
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

    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

            // 获取选中日期
            int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));// 年
        };
    };

    private void initTime() {
        // The wheel shows two rows at once, and its adapter wraps the same array that getTimeValue
        // indexes into.
        year.setVisibleItems(2);
        year.setAdapter(new ArrayWheelAdapter<>(mdata));
    }

    private void getTimeValue() {
        // The wheel index is used directly as an array index, which relies on the adapter listing
        // mdata in its original order; index 0 is mdata[0].
        AttendTerm mSelectedDate = mdata[year.getCurrentItem()];
        // Thrown before close(), so the dialog stays open when no listener is set.
        if (mOnTimeSelectedListener == null) {
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }
        mOnTimeSelectedListener.onTimeSelectedClick(mSelectedDate);
        close();
    }

    /**
     * The callback gets the AttendTerm element itself rather than a formatted string.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelectedClick(AttendTerm term);
    }
}
