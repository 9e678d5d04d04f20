/*
 * Wraps a dialog that shows a titled month calendar: the constructor inflates the layout and
 * creates the dialog, then callers set a title and a date listener and call show and dismiss.
 */
package com.ixdador.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import dev.app.DialogFactory;

public class CalendarPopupView {

    private Dialog mDialog;
    private TextView tvTitle;
    private MaterialCalendarView widget;
    private OnDateSelectedListener listener;

    public CalendarPopupView(Context context){
        // Inflated with no parent; the dialog becomes its parent through setContentView.
        View confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_basic, null);
        tvTitle = (TextView) confirmView.findViewById(R.id.tvTitle);
        widget = (MaterialCalendarView) confirmView.findViewById(R.id.calendarView);
        mDialog = DialogFactory.createDialog(context);
        mDialog.setContentView(confirmView);
    }

    /**
     * The listener goes straight to the calendar view without being stored, and picking a date
     * does not close the dialog.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener){
        widget.setOnDateChangedListener(listener);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
