package com.ixdador.friend.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import android.support.v7.widget.RecyclerView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.UserDetail;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Steps the home tests share: the next screen a screen starts, the latest toast, list rows. */
final class HomeSteps {

    private HomeSteps() {
    }

    /** Waits for the screen that the activity starts next and opens it. */
    static <T extends Activity> T next(final Activity from) {
        final Intent[] next = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return TestApp.open(next[0]);
    }

    static Intent nextIntent(final Activity from) {
        final Intent[] next = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits until the latest toast says the text. */
    static void toast(final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void waitFor(Callable<Boolean> condition) {
        TestApp.waitFor(condition);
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

    /** The user's school, as the school choice in the settings keeps it (the Kings login stores none). */
    static void withSchool() {
        School s = new School();
        s.schoolId = 1;
        s.schoolName = "国王的朋友实验幼儿园";
        UserDetail u = WCApplication.getUserDetailInstance();
        u.school = s;
        u.schoolList = new ArrayList<School>();
        u.schoolList.add(s);
        WCApplication.saveUserDetail(u);
    }

    /** Taps the home menu key on the main screen (MainFragment's menu row, routed by WCApplication.menuMap). */
    static <T extends Activity> T openMenu(final MainzActivity main, final String key) {
        final int[] at = {-1};
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < main.mMainBottomAllMenuList.size(); i++) {
                    if (key.equals(main.mMainBottomAllMenuList.get(i).menuId)) at[0] = i;
                }
                return at[0] >= 0;
            }
        });
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.f_main_gvMenu);
        menu.getAdapter().notifyDataSetChanged();
        menu.measure(View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 40000, 400);
        menu.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.i_main_menu_divMenu).performClick();
        return next(main);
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
