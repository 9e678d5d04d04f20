/*
 * Shows a bottom-sheet dialog with a calendar, and reports the price entry of the day the user
 * confirms. Only days in the product's price list carry a price label on that calendar. The
 * constructor inflates and binds the layout, marks priced days through initDate, then sets up the
 * dialog window. The OK button runs getTimeValue, which looks up the selected day in mapPrice, the
 * table filled alongside the calendar marks. A listener must be set through
 * setOnTimeSelectedListener before OK is tapped on a priced day.
 */
package com.ixdador.friend.v2.ticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixdador.friend.R;
import com.ixdador.friend.v2.ticket.bean.TicketProductInfo;
import com.ixdador.friend.v2.ticket.bean.TicketProductPriceInfo;
import com.ixdador.friend.widget.dialog.BaseDialogFactory;

import java.util.HashMap;
import java.util.Map;

public class PickTicketProductDateDialog {
    private TicketProductInfo ptInfo;
    private Dialog mDialog;
    private Context mContext;
    @BindView(R.id.v_choose_tvcancle)
    TextView vChooseTvCancle;
    @BindView(R.id.v_choose_tvOK)
    TextView vChooseTvOK;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    private OnDateSelectedListener mOnDateSelectedListener;

    /**
     * Maps each marked day's Calendar string to its price entry. Only initDate fills it, and
     * getTimeValue reads it with the selected day's string, so both sides depend on the same
     * Calendar toString form.
     */
    private Map<String, TicketProductPriceInfo> mapPrice = new HashMap<>();

    public PickTicketProductDateDialog(Context context, TicketProductInfo info) {
        this.mContext = context;
        this.ptInfo = info;

        View view = LayoutInflater.from(context).inflate(
                R.layout.v_pick_ticket_product_date, null);
        // Binding must come before initDate, since initDate writes scheme dates into the bound
        // calendarView.
        ButterKnife.bind(this, view);
        initDate();
        mDialog = BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(view);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the bottom dialog span the full
        // window width, while its height follows the content.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        vChooseTvCancle.setOnClickListener(v -> {
            close();
        });

        vChooseTvOK.setOnClickListener(v -> {
            getTimeValue();
        });
    }

    private void initDate() {
        if (ptInfo != null && ptInfo.gdsTicketPriceList != null && ptInfo.gdsTicketPriceList.size() > 0) {
            java.util.Map<String, Calendar> map = new HashMap<>();
            for (TicketProductPriceInfo pi : ptInfo.gdsTicketPriceList) {
                // Each date must be hyphen-separated with numeric year, month and day parts. Parts
                // past the third are ignored, and entries with fewer than three parts are skipped.
                // Two entries that give the same key string overwrite the earlier mark and price.
                if (pi.date != null && pi.date.length() > 0) {
                    String[] list = pi.date.split("-");
                    if (list.length >= 3) {
                        Calendar cld = getSchemeCalendar(Integer.parseInt(list[0]), Integer.parseInt(list[1]), Integer.parseInt(list[2]),
                                0xFF40db25, "￥" + pi.suggestPrice);
                        map.put(cld.toString(), cld);
                        mapPrice.put(cld.toString(), pi);
                    }
                }
            }
            if (map.size() > 0) {
                calendarView.setSchemeDate(map);
            }
        }
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    public void show() {
        mDialog.show();
    }

    public void close() {
        mDialog.dismiss();
    }

    public void setOnTimeSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.mOnDateSelectedListener = onDateSelectedListener;
    }

    private void getTimeValue() {
        Calendar sel = calendarView.getSelectedCalendar();
        // Only days marked by initDate carry a scheme, so any other day shows a short toast and
        // leaves the dialog open for another pick.
        if (!sel.hasScheme()) {
            Toast.makeText(mContext, "选择的日期暂时无票，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes only after the listener has received the price entry; with no listener
        // set, the OK tap throws instead.
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelectedClick(mapPrice.get(sel.toString()));
            close();
        } else {
            throw new IllegalStateException("mOnTimeSelectedListener is null");
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelectedClick(TicketProductPriceInfo timeInfo);
    }
}
