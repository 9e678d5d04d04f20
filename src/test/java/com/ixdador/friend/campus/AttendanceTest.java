package com.ixdador.friend.campus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.attendance.student.AttendStudentAty;
import com.ixdador.friend.ui.attendance.student.AttendStudentClazzAty;
import com.ixdador.friend.ui.attendance.student.AttendStudentClazzDetailAty;
import com.ixdador.friend.ui.attendance.student.AttendStudentSchoolAty;
import com.ixdador.friend.ui.attendance.teacher.AttendDepartmentAty;
import com.ixdador.friend.ui.attendance.teacher.AttendPersonalAty;
import com.ixdador.friend.ui.attendance.teacher.AttendSchoolAty;
import com.ixdador.friend.ui.find.pschool.MenuSettingAty;
import com.ixdador.friend.widget.datetime.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Teacher and student attendance: the school, a department or class, a person, by day and by stage. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /** The head's own attendance: school, the first department, its first teacher. */
    private static AttendPersonalAty openPerson() {
        MainzActivity main = Ui.login("head");
        // The app has no menu key for the teachers' attendance screen: it is opened as its own activity.
        AttendSchoolAty school = Robolectric.buildActivity(AttendSchoolAty.class, new Intent(main, AttendSchoolAty.class)).setup().get();
        RecyclerView departs = pageList(school, 3);
        assertTrue(Ui.shows(Ui.item(departs, 0), "校长室"));
        Ui.item(departs, 0).performClick();
        AttendDepartmentAty dep = TestApp.open(TestApp.started(school));
        RecyclerView teachers = pageList(dep, 1);
        assertTrue(Ui.shows(Ui.item(teachers, 0), "赵校长"));
        // 考勤's value (正常) keeps clear of the 迟到 caption after it
        View usual = Ui.item(teachers, 0).findViewById(R.id.text3);
        ViewGroup row = (ViewGroup) usual.getParent();
        assertTrue(usual.getRight() < row.getChildAt(row.indexOfChild(usual) + 1).getLeft());
        Ui.item(teachers, 0).performClick();
        return TestApp.open(TestApp.started(dep));
    }

    /**
     * Waits until the list of the pager's current page (the day page these screens open on) holds n items. The
     * neighbouring page (the week) is laid out beside it and loads at the same time; its list must not be taken,
     * or the next screen opens on that stage instead of the day.
     */
    private static RecyclerView pageList(final FragmentActivity a, final int n) {
        final RecyclerView[] rv = new RecyclerView[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (!f.getUserVisibleHint() || f.getView() == null) continue;
                    for (RecyclerView r : Ui.all(f.getView(), RecyclerView.class)) {
                        if (r.getAdapter() != null && r.getAdapter().getItemCount() >= n) {
                            rv[0] = r;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return rv[0];
    }

    /** The date label of the pager's current page. */
    private static TextView dateLabel(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return (TextView) f.getView().findViewById(R.id.tv_date);
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void teacherAttendanceFromSchoolToPerson() {
        AttendPersonalAty person = openPerson();
        Ui.waitShows(Ui.root(person), "赵校长");
        RecyclerView periods = Ui.list(person.getWindow().getDecorView(), R.id.rv_attend, 1);
        assertTrue(periods.getAdapter().getItemCount() >= 1);
    }

    /** The month tab: its label is this month and today's cell of the calendar grid takes the colour of today's status. */
    @Test
    public void monthTabColoursTodayByStatus() {
        final AttendPersonalAty person = openPerson();
        ((TabLayout) person.findViewById(R.id.tab)).getTabAt(2).select();
        final String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        Ui.waitShows(Ui.root(person), month);
        final GridView grid = Ui.all(Ui.root(person), GridView.class).get(0);
        final String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        final int green = person.getResources().getColor(R.color.green);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
                    if (today.equals(cell.getText().toString())) return ((ColorDrawable) cell.getBackground()).getColor() == green;
                }
                return false;
            }
        });
    }

    /** The term tab covers the whole term of the date sent, not only the days from it on (today is all normal). */
    @Test
    public void termTabCoversTheTerm() {
        AttendPersonalAty person = openPerson();
        ((TabLayout) person.findViewById(R.id.tab)).getTabAt(3).select();
        final RecyclerView months = pageList(person, 1);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < months.getAdapter().getItemCount(); i++) {
                    if (!Ui.shows(Ui.item(months, i), "100%")) return true;
                }
                return false;
            }
        });
    }

    @Test
    public void studentAttendanceFromMenuToStudent() {
        MainzActivity main = Ui.login("head");
        AttendStudentSchoolAty school = TestApp.openMenu(main, "studentAttend");
        RecyclerView grades = Ui.list(school, 2);
        assertTrue(Ui.shows(Ui.item(grades, 0), "大班"));
        Ui.item(grades, 0).performClick();
        AttendStudentClazzAty grade = TestApp.open(TestApp.started(school));
        RecyclerView classes = Ui.list(grade, 1);
        assertTrue(Ui.shows(Ui.item(classes, 0), "大一班"));
        Ui.item(classes, 0).performClick();
        AttendStudentClazzDetailAty clazz = TestApp.open(TestApp.started(grade));
        RecyclerView students = Ui.list(clazz, 1);
        assertTrue(Ui.shows(Ui.item(students, 0), "李小明"));
        Ui.item(students, 0).performClick();
        AttendStudentAty student = TestApp.open(TestApp.started(clazz));
        Ui.waitShows(Ui.root(student), "李小明");
        assertEquals(AttendStudentAty.class, student.getClass());
    }

    /** The year tab of the students' attendance: its date label opens the year picker, and the picked year is shown. */
    @Test
    public void studentYearTabPicksAnotherYear() {
        AttendStudentSchoolAty school = TestApp.openMenu(Ui.login("head"), "studentAttend");
        ((TabLayout) school.findViewById(R.id.tab)).getTabAt(4).select();
        pageList(school, 1);
        TextView label = dateLabel(school);
        label.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.findViewById(R.id.year) != null);
        WheelView year = (WheelView) d.findViewById(R.id.year);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year.getAdapter().getItem(year.getCurrentItem()));
        year.setCurrentItem(29);
        d.findViewById(R.id.v_choose_tvOK).performClick();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), label.getText().toString());
    }

    /** A student's month tab: the month picked in its date label's picker is the month the label shows. */
    @Test
    public void studentMonthTabShowsPickedMonth() {
        AttendStudentSchoolAty school = TestApp.openMenu(Ui.login("head"), "studentAttend");
        Ui.item(Ui.list(school, 2), 0).performClick();
        AttendStudentClazzAty grade = TestApp.open(TestApp.started(school));
        Ui.item(Ui.list(grade, 1), 0).performClick();
        AttendStudentClazzDetailAty clazz = TestApp.open(TestApp.started(grade));
        Ui.item(Ui.list(clazz, 1), 0).performClick();
        AttendStudentAty student = TestApp.open(TestApp.started(clazz));
        ((TabLayout) student.findViewById(R.id.tab)).getTabAt(2).select();
        TextView label = dateLabel(student);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), label.getText().toString());
        label.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int month = Calendar.getInstance().get(Calendar.MONTH) == 10 ? 9 : 10;
        ((WheelView) d.findViewById(R.id.month)).setCurrentItem(month);
        d.findViewById(R.id.v_choose_tvOK).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-" + (month + 1), label.getText().toString());
    }

    /**
     * A parent's 选择查看 lists the child, which opens the child's attendance. 学生考勤 is a parent's menu past the home
     * row's first seven: the parent adds it in 更多 and taps it on the home menu.
     */
    @Test
    public void parentChoosesChild() {
        MenuSettingAty setting = TestApp.openMenu(Ui.login("parent"), "add");
        RecyclerView campus = Ui.list(Ui.item(Ui.list(Ui.root(setting), R.id.rv_right, 3), 2), R.id.rv_sub_menu, 1);
        Ui.item(campus, 0).findViewById(R.id.div_avatar).performClick();
        TestApp.shownToast("学生考勤添加成功");
        AttendStudentSchoolAty school = TestApp.openMenu(Ui.login("parent"), "studentAttend");
        school.findViewById(R.id.v_common_title_ivShare).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent) != null);
        Ui.clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent), 0);
        AttendStudentAty student = TestApp.open(TestApp.started(school));
        Ui.waitShows(Ui.root(student), "李小明");
        Ui.list(Ui.root(student), R.id.rv_attend, 1);
    }
}
