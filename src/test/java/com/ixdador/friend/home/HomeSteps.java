package com.ixdador.friend.home;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;


import com.ixdador.friend.TestApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.concurrent.Callable;

import dev.view.pullrefreshview.PullToRefreshBase;

import static org.junit.Assert.assertTrue;


/** Steps the home tests share: the next screen a screen starts, the latest toast, list rows. */
final class HomeSteps {

    private HomeSteps() {
    }

    /** Idles first: ButterKnife takes no click until the frame after the last one. */
    static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the list holds at least n rows (headers and footers included). */
    static void rows(final ListView list, final int n) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= n;
            }
        });
    }

    /** A tap on a day of the calendar dialog (MaterialCalendarView's own click path). */
    static void tapDay(MaterialCalendarView calendar, Date day) {
        try {
            Method m = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
            m.setAccessible(true);
            m.invoke(calendar, CalendarDay.from(day), true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A finger pulls the list down from its top and lets go; the list then refreshes. */
    static void pullDown(View pull) {
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1920);
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 1600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 1600, 0));
        assertTrue(((PullToRefreshBase<?>) pull).isRefreshing());
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
