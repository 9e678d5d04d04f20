package com.ixdador.friend.home;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;


import com.ixdador.friend.TestApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.concurrent.Callable;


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

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
