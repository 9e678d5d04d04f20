/*
 * Exercises the teacher's early-teach screens under Robolectric. Each test gets an intent from
 * mine, which logs in as the teacher, walks from the Find tab's second tile to
 * EarlyTeachMainActivity and clicks one entry of its mine fragment. The test then opens that
 * intent, clicks list rows and checks that each click started the expected activity. Several tests
 * change data through the screens (a reservation pass, a summary, an evaluation, a test result).
 * To see the change they reopen a list through mine or read TestApp.server().store directly.
 * testProcessScoresEachItem first makes a test application from the parent side so the teacher's
 * list has that child.
 */
package com.ixdador.friend.earlyteach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.earlyteach.teacher.EarlyTeachMainActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.ChildTestActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.ChildTestDetailActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.FinishStudentEvaluationActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.FinishSummaryActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherChildLeaveActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherChildTestActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherClassSummaryActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherCurriculumDetailsActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherLeaveDetailsActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyCurriculumActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyStudentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherPassReserveActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherReserveDetailsActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherReserveManageActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherSudentEvaluationActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherTestDetailsActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TestProcessActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.fragment.TeacherEarlyTeachMineFragment;
import com.ixdador.friend.ui.fragment.FindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Teacher: reservations, curriculum and students, children's leaves, class summaries, evaluating a
 * student, children's tests and the test process.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    /** The teacher's early-teach "mine" entry of the id, reached from the Find tab's early-teach tile. */
    static Intent mine(int entry) {
        // Each call starts from a new login to the main screen, so a test can call mine again to
        // see a list reloaded after a change.
        MainzActivity main = TestApp.loginToMain("teacher");
        main.findViewById(R.id.rl_find).performClick();
        Et.idle();
        RecyclerView tiles = (RecyclerView) Et.frag(main, FindFragment.class).getView().findViewById(R.id.rv_navigation);
        // Tile index 1 is the early-teach tile. Its click only starts EarlyTeachMainActivity,
        // which is checked before it is opened.
        Et.item(tiles, 1).performClick();
        Intent i = TestApp.started(main);
        Et.expect(i, EarlyTeachMainActivity.class);
        EarlyTeachMainActivity et = TestApp.open(i);
        // The mine tab is selected and the looper idled so the fragment's view exists before the
        // entry inside it is clicked.
        et.findViewById(R.id.rd_menu_mine).performClick();
        Et.idle();
        Et.frag(et, TeacherEarlyTeachMineFragment.class).getView().findViewById(entry).performClick();
        // The entry's click only starts an activity. The intent is returned unopened so the caller
        // can check its target first.
        return TestApp.started(et);
    }

    /**
     * The teacher's list screens share the v_commend_recycler id, so one lookup serves all of
     * them. findViewById gives null for an activity without that view.
     */
    static RecyclerView list(android.app.Activity a) {
        return (RecyclerView) a.findViewById(R.id.v_commend_recycler);
    }

    @Test
    public void passExperienceReservation() {
        Intent i = mine(R.id.ll_cancel_reserve);
        Et.expect(i, TeacherReserveManageActivity.class);
        TeacherReserveManageActivity manage = TestApp.open(i);
        // Clicking the child's reservation row starts the pass screen, whose intent is read after
        // the loop below.
        Et.row(list(manage), "张小红").performClick();
        // The early-teach list only: the explore course's reservation (体验课：英文儿歌) is not among them.
        for (int n = 0; n < list(manage).getAdapter().getItemCount(); n++) assertFalse(Et.contains(Et.item(list(manage), n), "英文儿歌"));
        i = TestApp.started(manage);
        Et.expect(i, TeacherPassReserveActivity.class);
        final TeacherPassReserveActivity pass = TestApp.open(i);
        // The OK button raises a dialog, and clicking that dialog's btn_cancel view leads the pass
        // screen to finish. Finishing happens later, so isFinishing is polled.
        pass.findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pass.isFinishing();
            }
        });
        // The management list is rebuilt through a new mine call. The same child's row now starts
        // the details screen instead of the pass screen, which shows the pass took effect.
        manage = TestApp.open(mine(R.id.ll_cancel_reserve));
        Et.row(list(manage), "张小红").performClick();
        i = TestApp.started(manage);
        Et.expect(i, TeacherReserveDetailsActivity.class);
        // The reservation has no cancel reason; the details read the reason as a string all the same.
        TeacherReserveDetailsActivity details = TestApp.open(i);
        assertEquals("", ((TextView) details.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void curriculumDetailsAndStudentsShowReservedChild() {
        // The lesson row of the curriculum list starts its details screen, whose student list must
        // include the reserved child.
        Intent i = mine(R.id.ll_mine_curriculum);
        Et.expect(i, TeacherMyCurriculumActivity.class);
        TeacherMyCurriculumActivity cur = TestApp.open(i);
        Et.row(list(cur), "彩色手印").performClick();
        i = TestApp.started(cur);
        Et.expect(i, TeacherCurriculumDetailsActivity.class);
        Et.row(list((TeacherCurriculumDetailsActivity) TestApp.open(i)), "李小明");

        // The students entry is checked separately: the same child must be listed there too.
        i = mine(R.id.ll_mine_student);
        Et.expect(i, TeacherMyStudentActivity.class);
        TeacherMyStudentActivity students = TestApp.open(i);
        Et.row(list(students), "李小明");
        // the lesson the teacher has evaluated shows its button as done
        TextView done = (TextView) Et.row(list(students), "声音的高低").findViewById(R.id.bt_evaluate);
        assertEquals(android.view.View.VISIBLE, done.getVisibility());
        assertEquals("已评价", done.getText().toString());
        assertFalse(done.isEnabled());
    }

    @Test
    public void childLeaveOpensItsDetails() {
        Intent i = mine(R.id.ll_student_leave);
        Et.expect(i, TeacherChildLeaveActivity.class);
        TeacherChildLeaveActivity leaves = TestApp.open(i);
        Et.row(list(leaves), "张小红").performClick();
        i = TestApp.started(leaves);
        Et.expect(i, TeacherLeaveDetailsActivity.class);
        final TeacherLeaveDetailsActivity d = TestApp.open(i);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Et.contains(d.getWindow().getDecorView(), "感冒发烧");
            }
        });
    }

    @Test
    public void finishClassSummary() {
        Intent i = mine(R.id.ll_curriculum_summary);
        Et.expect(i, TeacherClassSummaryActivity.class);
        TeacherClassSummaryActivity sums = TestApp.open(i);
        Et.row(list(sums), "声音的高低").performClick();
        i = TestApp.started(sums);
        Et.expect(i, FinishSummaryActivity.class);
        FinishSummaryActivity fin = TestApp.open(i);
        // Submitting before any summary is typed must give the prompt toast. The looper is idled
        // before typing so work pending from that first tap runs first.
        fin.findViewById(R.id.v_common_title_text_tvOK).performClick();
        assertEquals("请输入课程评价", ShadowToast.getTextOfLatestToast());
        Et.idle();
        ((EditText) fin.findViewById(R.id.et_summary)).setText("孩子们跟着节拍拍手，兴致很高");
        fin.findViewById(R.id.v_common_title_text_tvOK).performClick();
        TestApp.toast("课程总结提交成功");
        // A list rebuilt through mine must mark the summarized lesson as done.
        sums = TestApp.open(mine(R.id.ll_curriculum_summary));
        assertTrue(Et.contains(Et.row(list(sums), "声音的高低"), "已总结"));
    }

    @Test
    public void testedChildOpensTestDetails() {
        Intent i = mine(R.id.ll_babyevaluation);
        Et.expect(i, TeacherChildTestActivity.class);
        TeacherChildTestActivity tests = TestApp.open(i);
        // The row is picked by its tested-status text, not by a child's name. The details load
        // asynchronously and are polled for one of the test's items.
        Et.row(list(tests), "已测评").performClick();
        i = TestApp.started(tests);
        Et.expect(i, TeacherTestDetailsActivity.class);
        final TeacherTestDetailsActivity d = TestApp.open(i);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Et.contains(d.getWindow().getDecorView(), "单脚站立");
            }
        });
    }

    @Test
    public void evaluateStudentOfALesson() {
        // Same lesson as in curriculumDetailsAndStudentsShowReservedChild, but here the student's
        // evaluate button must be visible, unlike the done button on the students screen.
        TeacherMyCurriculumActivity cur = TestApp.open(mine(R.id.ll_mine_curriculum));
        Et.row(list(cur), "彩色手印").performClick();
        TeacherCurriculumDetailsActivity details = TestApp.open(TestApp.started(cur));
        assertEquals(android.view.View.VISIBLE, Et.row(list(details), "李小明").findViewById(R.id.bt_evaluate).getVisibility());
        Et.row(list(details), "李小明").findViewById(R.id.bt_evaluate).performClick();
        Intent i = TestApp.started(details);
        Et.expect(i, FinishStudentEvaluationActivity.class);
        FinishStudentEvaluationActivity fin = TestApp.open(i);
        assertEquals("李小明", ((TextView) fin.findViewById(R.id.tv_childname)).getText().toString());
        ((RatingBar) fin.findViewById(R.id.app_ratingbar)).setRating(4);
        assertEquals("比较满意，仍可改善", ((TextView) fin.findViewById(R.id.tv_satisfaction)).getText().toString());
        ((EditText) fin.findViewById(R.id.et_summary)).setText("手印画得很认真");
        fin.findViewById(R.id.v_common_title_text_tvOK).performClick();
        TestApp.toast("成功");
        // The stored evaluation is found by its content text. It must carry the ids asserted below
        // and the 4 stars set on the bar.
        com.google.gson.JsonObject e = TestApp.server().store.find("evaluations", "content", "手印画得很认真");
        assertEquals(1004, e.get("byEvaluaUserId").getAsInt());
        assertEquals(4, e.get("starCount").getAsInt());
        assertEquals(1002, e.get("appraiserid").getAsInt());

        // the row itself opens the evaluation view of the child, with the stars and text stored for this lesson
        Et.row(list(details), "李小明").performClick();
        i = TestApp.started(details);
        Et.expect(i, TeacherSudentEvaluationActivity.class);
        final TeacherSudentEvaluationActivity view = TestApp.open(i);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李小明".equals(((TextView) view.findViewById(R.id.tv_childname)).getText().toString());
            }
        });
        assertEquals("手印画得很认真", ((TextView) view.findViewById(R.id.tv_other)).getText().toString());
        assertEquals(4, ((RatingBar) view.findViewById(R.id.app_ratingbar)).getRating(), 0);
    }

    @Test
    public void testProcessScoresEachItem() {
        Et.family("testkid", "ROLE_PARENT", "陈小乐");
        // The test application is made from the parent side, as the user named here, before the
        // teacher's list is read.
        ChildTestActivity apply = TestApp.open(ParentBookTest.mine("testkid", R.id.ll_baby_evaluation));
        apply.findViewById(R.id.bt_gotest).performClick();
        // The apply dialog is confirmed through its btn_cancel view. The success text appears in a
        // later dialog, which is polled for.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Et.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请测评成功！");
            }
        });

        final TeacherChildTestActivity tests = TestApp.open(mine(R.id.ll_babyevaluation));
        Et.row(list(tests), "陈小乐").performClick();
        // Clicking the child's row shows an age-range popup whose grid is polled until it holds
        // its three ranges.
        final PopupWindow w = Et.popup();
        final GridView ages = (GridView) w.getContentView().findViewById(R.id.gridview);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return w.isShowing() && ages.getAdapter().getCount() == 3;
            }
        });
        // Confirming before any range is chosen must be refused with a toast.
        w.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择测试年龄段", ShadowToast.getTextOfLatestToast());
        // A GridView creates its child views only during layout, so the grid is measured and laid
        // out at a fixed 1080 by 1920 size. Without this, getChildAt(2) would have no view to
        // click.
        ages.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        ages.layout(0, 0, 1080, 1920);
        // Picks the third range, with position 2 and id 2.
        ages.performItemClick(ages.getChildAt(2), 2, 2);
        w.getContentView().findViewById(R.id.btn_ok).performClick();
        Intent i = TestApp.started(tests);
        Et.expect(i, TestProcessActivity.class);
        final TestProcessActivity p = TestApp.open(i);
        final TextView page = (TextView) p.findViewById(R.id.tv_page);
        EditText score = (EditText) p.findViewById(R.id.et_score);
        // The items load after the screen opens. Page 1/3 means three items are to be scored.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1/3".equals(page.getText().toString());
            }
        });
        assertEquals("单脚站立", ((TextView) p.findViewById(R.id.tv_item)).getText().toString());
        // Scoring page one, then going forward and back, checks that page one keeps its typed
        // score of 3.
        score.setText("3");
        p.findViewById(R.id.bt_next).performClick();
        assertEquals("2/3", page.getText().toString());
        Et.idle();
        p.findViewById(R.id.bt_last).performClick();
        assertEquals("3", score.getText().toString());
        // From page one the loop scores 3, 2 and 4 on pages one, two and three. The last next
        // press, on page three, starts the details screen instead of a fourth page.
        for (String s : new String[]{"3", "2", "4"}) {
            Et.idle();
            score.setText(s);
            p.findViewById(R.id.bt_next).performClick();
        }
        i = TestApp.started(p);
        Et.expect(i, TeacherTestDetailsActivity.class);
        // back from the details to the last page, then to the one before: each page keeps its own score
        TestApp.open(i).finish();
        Et.idle();
        // Going back from page three shows page two's score of 2, kept from the loop.
        p.findViewById(R.id.bt_last).performClick();
        assertEquals("2", score.getText().toString());
        Et.idle();
        // Forward to page three again, its score is set to 4 once more, and the next press starts
        // the details again.
        p.findViewById(R.id.bt_next).performClick();
        Et.idle();
        score.setText("4");
        p.findViewById(R.id.bt_next).performClick();
        i = TestApp.started(p);
        Et.expect(i, TeacherTestDetailsActivity.class);
        TeacherTestDetailsActivity d = TestApp.open(i);
        // Submitting stores the result, whose score must be 3 + 2 + 4 = 9, the sum of the three
        // pages.
        d.findViewById(R.id.bt_apply).performClick();
        TestApp.toast("提交评测成功");
        // The child's id is looked up by name in users and used to find the child's stored test
        // application.
        int child = TestApp.server().store.find("users", "name", "陈小乐").get("id").getAsInt();
        com.google.gson.JsonObject test = TestApp.server().store.find("etTestApplies", "childId", child);
        assertEquals(9, test.get("score").getAsInt());

        // the detail screen of this result shows its own test time, not that of another result
        final ChildTestDetailActivity r = TestApp.open(new Intent(d, ChildTestDetailActivity.class).putExtra("score", "9")
                .putExtra("childname", "陈小乐").putExtra("assessmentApplyId", test.get("id").getAsInt()));
        // The expected time is the stored testTime of this application. The screen gets the
        // application id as an extra, and the check polls until the time text matches.
        final String time = test.get("testTime").getAsString();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return time.equals(((TextView) r.findViewById(R.id.tv_time)).getText().toString());
            }
        });
    }
}
