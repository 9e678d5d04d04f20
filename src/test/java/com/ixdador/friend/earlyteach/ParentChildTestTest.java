/*
 * Covers the parent's child-evaluation screens reached from the mine tab: the evaluation list with
 * its chart, a result's details, and applying for an evaluation. The family's children decide the
 * screen that opens. The seeded parent gets ChildTestActivity, two children get
 * AllChildrenActivity and none gets AddChildActivity.
 */
package com.ixdador.friend.earlyteach;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.AddChildActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.AllChildrenActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.ChildTestActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherTestDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Parent: the child's tests with their chart, a test's detail, applying for a test; choosing among several children. */
@RunWith(RobolectricTestRunner.class)
public class ParentChildTestTest {

    static ChildTestActivity childTests() {
        Intent i = ParentBookTest.mine(R.id.ll_baby_evaluation);
        Et.expect(i, ChildTestActivity.class);
        return TestApp.open(i);
    }

    @Test
    public void testedResultOpensItsDetail() {
        final ChildTestActivity tests = childTests();
        // Tested results are listed by date; the row showing this date opens its detail screen.
        Et.row((RecyclerView) tests.findViewById(R.id.v_commend_recycler), "2019-03-10").performClick();
        Intent i = TestApp.started(tests);
        Et.expect(i, TeacherTestDetailsActivity.class);
        final TeacherTestDetailsActivity d = TestApp.open(i);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail loads after opening, so the test polls until some text contains the
                // tested item.
                return Et.contains(d.getWindow().getDecorView(), "单脚站立");
            }
        });
    }

    @Test
    public void applyForTestShowsThePlace() {
        ChildTestActivity tests = childTests();
        tests.findViewById(R.id.bt_gotest).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's message is in place as soon as the button is tapped, so it is read
        // without waiting.
        assertEquals("确定申请宝宝测评吗？", Et.dialogMessage());
        // Tapping btn_cancel here is what leads on to the success dialog the test waits for next.
        confirm.findViewById(R.id.btn_cancel).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && Et.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请测评成功！");
            }
        });
        // acknowledging reloads the list: the tested result and the new application, so the chart shows
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        final View chart = tests.findViewById(R.id.spread_line_chart);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chart.getVisibility() == View.VISIBLE;
            }
        });
        // The chart and ll_onedata are checked together: once the chart shows, ll_onedata is
        // expected to be hidden.
        assertEquals(View.GONE, tests.findViewById(R.id.ll_onedata).getVisibility());
        // a second application while the first waits for its test is refused
        tests.findViewById(R.id.bt_gotest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestApp.toast("宝宝已有待评测的申请");
    }

    @Test
    public void severalChildrenAreListedToChoose() {
        // The twokids family has two children, so the evaluation entry opens a list to choose from
        // instead of one child's tests.
        Et.family("twokids", "ROLE_PARENT", "王大宝", "王二宝");
        Intent i = ParentBookTest.mine("twokids", R.id.ll_baby_evaluation);
        Et.expect(i, AllChildrenActivity.class);
        AllChildrenActivity all = TestApp.open(i);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.v_commend_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        Et.row(list, "王二宝").performClick();
        i = TestApp.started(all);
        Et.expect(i, ChildTestActivity.class);
        // The chosen child is passed on as the int extra childid, equal to the id the store gave
        // that child.
        assertEquals(TestApp.server().store.find("users", "name", "王二宝").get("id").getAsInt(), i.getExtras().getInt("childid"));
    }

    @Test
    public void noChildOpensTheAddChildPage() {
        // With no children the family's children array is empty, and the evaluation entry leads to
        // adding a child, under the evaluation page's title.
        Et.family("nokids", "ROLE_PARENT");
        Intent i = ParentBookTest.mine("nokids", R.id.ll_baby_evaluation);
        Et.expect(i, AddChildActivity.class);
        AddChildActivity add = TestApp.open(i);
        assertEquals("宝宝测评", ((TextView) add.findViewById(R.id.v_common_title_tvTitle)).getText().toString());
    }
}
