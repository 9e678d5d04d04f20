/*
 * Lets the user copy a recipe date range, received as the dateStart and dateEnd intent extras,
 * into a later period by picking a target start day and end day. One shared calendar popup serves
 * both fields; each tap installs a listener that checks the pick against the source end, the
 * current time and the chosen start. The confirm button requires both days and turns them into a
 * count of calendar weeks. It then sends the source range, the target start text and that count to
 * the recipe API.
 */
package com.ixdador.friend.ui.home.recipe;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.CalendarPopupView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 复制食谱，
 * <p>
 * 此处的复制食谱是 把开始结束时间内的复制到，指定后的时间段中。
 */
public class RecipeCopyAty extends SuperFragmentActivity implements View.OnClickListener {
    private TextView tvOk;
    /**
     * Static and shared; parses the incoming end date and formats picked days as year-month-day.
     */
    private static SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private CalendarPopupView calendarPopupView;
    private TextView tvStartDay;
    private TextView tvEndDay;
    /**
     * Target range picked by the user; mDateEnd is kept after mDateStart by clearing it whenever a
     * start at or past it is chosen.
     */
    protected Date mDateStart;
    protected Date mDateEnd;
    private TextView tvFromDay;
    private String dateStart;
    private String dateEnd;
    /**
     * Parsed source end date; a target start must fall strictly after it.
     */
    private Date mDate;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_recipe_copy);
        initTitleBar("复制食谱");
        tvOk = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        tvOk.setOnClickListener(this);
        // Both extras stay as the received strings and are sent back unchanged in copyRecipe.
        dateStart = getIntent().getStringExtra("dateStart");
        dateEnd = getIntent().getStringExtra("dateEnd");
        try {
            mDate = day.parse(dateEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvFromDay = (TextView) findViewById(R.id.a_recipe_copy_tvFromDay);
        tvFromDay.setText(dateStart+"到"+dateEnd);
        tvStartDay = (TextView) findViewById(R.id.a_recipe_copy_tvStartDay);
        tvStartDay.setOnClickListener(this);
        tvEndDay = (TextView) findViewById(R.id.a_recipe_copy_tvEndDay);
        tvEndDay.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recipe_copy_aty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_recipe_copy_tvStartDay:
                // The popup is created lazily and shared with the end-day field; its listener is
                // replaced on every tap so only the current field's rules apply.
                if (calendarPopupView == null) {
                    calendarPopupView = new CalendarPopupView(mContext);
                }
                calendarPopupView.setOnDateSelectedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        calendarPopupView.dismiss();
                        // The start must come after the source end and after the current moment;
                        // because the checks use <= 0, a pick equal to either is rejected too.
                        if (date.getDate().getTime() - mDate.getTime() <= 0) {
                            showShortToast("请选择复制时间之后的日期");
                        } else if (date.getDate().getTime() - System.currentTimeMillis() <= 0) {
                            showShortToast("请选择当前时间之后的日期");
                        } else {
                            mDateStart = date.getDate();
                            tvStartDay.setText(day.format(mDateStart));
                            // A new start that reaches or passes the chosen end invalidates it, so
                            // the end is cleared and must be picked again.
                            if (mDateEnd != null && mDateEnd.getTime() - mDateStart.getTime() <= 0) {
                                mDateEnd = null;
                                tvEndDay.setText("");
                            }
                        }
                    }
                });
                calendarPopupView.show();
                break;
            case R.id.a_recipe_copy_tvEndDay:
                // The end day can only be picked once a start exists, since it is validated
                // against mDateStart.
                if (mDateStart == null) {
                    showShortToast("请选择开始时间");
                } else {
                    if (calendarPopupView == null) {
                        calendarPopupView = new CalendarPopupView(mContext);
                    }
                    calendarPopupView.setOnDateSelectedListener(new OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                            calendarPopupView.dismiss();
                            if (date.getDate().getTime() - mDateStart.getTime() <= 0) {
                                showShortToast("请选择开始时间之后的日期");
                            } else {
                                mDateEnd = date.getDate();
                                tvEndDay.setText(day.format(mDateEnd));
                            }
                        }
                    });
                    calendarPopupView.show();
                }
                break;
            case R.id.v_common_title_text_tvOK:
                if (mDateStart == null || mDateEnd == null) {
                    showShortToast("请选择时间");
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mDateStart);
                    // Moves the date back to the first day of its week. With Sunday first, a
                    // Wednesday has DAY_OF_WEEK 4, so (4 - 1 + 7) % 7 = 3 days back. The + 7 keeps
                    // the result non-negative, e.g. Sunday with a Monday-first week gives (1 - 2 +
                    // 7) % 7 = 6.
                    calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
                    long weekStart = calendar.getTimeInMillis();
                    calendar.setTime(mDateEnd);
                    calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
                    long weekEnd = calendar.getTimeInMillis();
                    // Counts the calendar weeks the range touches, inclusive. Wednesday to the
                    // next week's Tuesday gives Sunday to Sunday, 7 days, so round(1.0) + 1 = 2.
                    // Rounding absorbs an hour gained or lost across a daylight-saving change.
                    int week = (int) (Math.round((weekEnd - weekStart) / (7 * 24 * 60 * 60 * 1000.0)) + 1);
                    copyRecipe(week);
                }
                break;
        }
    }

    /**
     * @param week 复制的周数
     */
    private void copyRecipe(int week) {
        // Sends the source range strings, the target start as shown in tvStartDay and the week
        // count; the target end reaches the server only through that count.
        RetrofitKingsFactory.getKingsRecipeApi().copyRecipeByApiKey(dateStart, dateEnd, tvStartDay.getText().toString(), week)
                .enqueue(new RetrofitCallBack<RichHttpResponse<String>>(RecipeCopyAty.this, "正在复制...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<String>> call, Response<RichHttpResponse<String>> response) {
                        super.onResponse(call, response);
                        // A toast with the server's responseResult appears only when a body
                        // arrives whose responseCode is not 8000; both inner branches show the
                        // same message.
                        if (response != null && response.body() != null && response.body().responseCode != 8000) {
                            if (response.body().responseCode == 0 || response.body().responseCode == 8000) {
                                showShortToast(response.body().responseResult);
                            } else {
                                showShortToast(response.body().responseResult);
                            }
                        }
                    }
                });
    }
}
