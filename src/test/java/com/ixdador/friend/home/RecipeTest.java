/*
 * Checks the week's recipe screen and its copy to a later week. A parent sees the five day rows,
 * with Monday's meals, and is refused when copying. A teacher copies the shown week onto next
 * Monday to Wednesday, and the backend then holds a recipe dated next Monday. copyToNextWeek
 * drives the copy screen's two calendar dialogs with the dates nextMonday works out.
 */
package com.ixdador.friend.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.recipe.RecipeCopyAty;
import com.ixdador.friend.ui.home.recipe.RecipezWeekAty;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The week's recipes (the parent's 宝贝膳食 menu) and copying them onto a later week. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    static void waitRows(final RecyclerView list) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter must already be set when the wait starts; only its item count is
                // polled.
                return list.getAdapter().getItemCount() > 0;
            }
        });
    }

    static Date nextMonday(int plusDays) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 is the number of days
        // since Monday. On a Wednesday (4) that is 2, and 7 − 2 = 5 days on; on a Monday it is 7,
        // never 0. The result is always next week's Monday, plus plusDays.
        c.add(Calendar.DAY_OF_MONTH, 7 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + plusDays);
        return c.getTime();
    }

    /** Copies the shown week onto next week (Monday to Wednesday) and waits for the answer. */
    static void copyToNextWeek(RecipezWeekAty week, String answer) {
        HomeSteps.click(week, R.id.v_common_title_text_tvOK);
        RecipeCopyAty copy = TestApp.next(week);
        HomeSteps.click(copy, R.id.a_recipe_copy_tvStartDay);
        // Each date goes through the calendar of the dialog just opened; the start day is taken
        // before the end day.
        HomeSteps.tapDay((MaterialCalendarView) ShadowDialog.getLatestDialog().findViewById(R.id.calendarView), nextMonday(0));
        HomeSteps.click(copy, R.id.a_recipe_copy_tvEndDay);
        HomeSteps.tapDay((MaterialCalendarView) ShadowDialog.getLatestDialog().findViewById(R.id.calendarView), nextMonday(2));
        HomeSteps.click(copy, R.id.v_common_title_text_tvOK);
        TestApp.toast(answer);
    }

    @Test
    public void parentSeesTheWeekAndMayNotCopyIt() {
        MainzActivity main = TestApp.loginToMain("parent");
        RecipezWeekAty week = TestApp.openMenu(main, "kin_babyFood");
        RecyclerView list = (RecyclerView) week.findViewById(R.id.list_view);
        waitRows(list);
        // One row per weekday, Monday at position 0.
        assertEquals(5, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so findViewHolderForAdapterPosition has bound
        // holders. 4000 pixels of height leaves room for all five rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String monday = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.i_school_tvSchool)).getText().toString();
        assertTrue(monday, monday.contains("早餐：小米粥") && monday.contains("午餐：番茄炒蛋"));
        copyToNextWeek(week, "您没有编辑食谱的权限");
    }

    @Test
    public void teacherCopiesTheWeek() {
        MainzActivity main = TestApp.loginToMain("teacher");
        // The kindergarten mine tab's 宝宝膳食 entry (KinderMineFragment) starts this screen for a teacher.
        RecipezWeekAty week = TestApp.open(new Intent(main, RecipezWeekAty.class));
        waitRows((RecyclerView) week.findViewById(R.id.list_view));
        copyToNextWeek(week, "复制成功");
        // The date is formatted as yyyy-MM-dd in the default time zone; it must match the pushDate
        // the backend stored for the copy.
        String monday = new SimpleDateFormat("yyyy-MM-dd").format(nextMonday(0));
        assertNotNull(TestApp.server().store.find("recipes", "pushDate", monday));
    }
}
