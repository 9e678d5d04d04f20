package com.ixdador.friend.earlyteach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.earlyteach.teacher.EarlyTeachMainActivity;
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
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherTestDetailsActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.fragment.TeacherEarlyTeachMineFragment;
import com.ixdador.friend.ui.fragment.FindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Teacher jobs 6-10: reservations, curriculum and students, children's leaves, class summaries, children's tests. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    /** The teacher's early-teach "mine" entry of the id, reached from the Find tab's early-teach tile. */
    static Intent mine(int entry) {
        MainzActivity main = TestApp.loginToMain("teacher");
        main.findViewById(R.id.rl_find).performClick();
        Et.idle();
        RecyclerView tiles = (RecyclerView) Et.frag(main, FindFragment.class).getView().findViewById(R.id.rv_navigation);
        Et.item(tiles, 1).performClick();
        Intent i = Et.next(main);
        Et.expect(i, EarlyTeachMainActivity.class);
        EarlyTeachMainActivity et = TestApp.open(i);
        et.findViewById(R.id.rd_menu_mine).performClick();
        Et.idle();
        Et.frag(et, TeacherEarlyTeachMineFragment.class).getView().findViewById(entry).performClick();
        return Et.next(et);
    }

    static RecyclerView list(android.app.Activity a) {
        return (RecyclerView) a.findViewById(R.id.v_commend_recycler);
    }

    @Test
    public void passExperienceReservation() {
        Intent i = mine(R.id.ll_cancel_reserve);
        Et.expect(i, TeacherReserveManageActivity.class);
        TeacherReserveManageActivity manage = TestApp.open(i);
        Et.row(list(manage), "张小红").performClick();
        i = Et.next(manage);
        Et.expect(i, TeacherPassReserveActivity.class);
        final TeacherPassReserveActivity pass = TestApp.open(i);
        pass.findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pass.isFinishing();
            }
        });
        manage = TestApp.open(mine(R.id.ll_cancel_reserve));
        Et.row(list(manage), "张小红").performClick();
        Et.expect(Et.next(manage), TeacherReserveDetailsActivity.class);
    }

    @Test
    public void curriculumDetailsAndStudentsShowReservedChild() {
        Intent i = mine(R.id.ll_mine_curriculum);
        Et.expect(i, TeacherMyCurriculumActivity.class);
        TeacherMyCurriculumActivity cur = TestApp.open(i);
        Et.row(list(cur), "彩色手印").performClick();
        i = Et.next(cur);
        Et.expect(i, TeacherCurriculumDetailsActivity.class);
        Et.row(list((TeacherCurriculumDetailsActivity) TestApp.open(i)), "李小明");

        i = mine(R.id.ll_mine_student);
        Et.expect(i, TeacherMyStudentActivity.class);
        Et.row(list((TeacherMyStudentActivity) TestApp.open(i)), "李小明");
    }

    @Test
    public void childLeaveOpensItsDetails() {
        Intent i = mine(R.id.ll_student_leave);
        Et.expect(i, TeacherChildLeaveActivity.class);
        TeacherChildLeaveActivity leaves = TestApp.open(i);
        Et.row(list(leaves), "张小红").performClick();
        i = Et.next(leaves);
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
        i = Et.next(sums);
        Et.expect(i, FinishSummaryActivity.class);
        FinishSummaryActivity fin = TestApp.open(i);
        fin.findViewById(R.id.v_common_title_text_tvOK).performClick();
        assertEquals("请输入课程评价", ShadowToast.getTextOfLatestToast());
        Et.idle();
        ((EditText) fin.findViewById(R.id.et_summary)).setText("孩子们跟着节拍拍手，兴致很高");
        fin.findViewById(R.id.v_common_title_text_tvOK).performClick();
        Et.toast("课程总结提交成功");
        sums = TestApp.open(mine(R.id.ll_curriculum_summary));
        assertTrue(Et.contains(Et.row(list(sums), "声音的高低"), "已总结"));
    }

    @Test
    public void testedChildOpensTestDetails() {
        Intent i = mine(R.id.ll_babyevaluation);
        Et.expect(i, TeacherChildTestActivity.class);
        TeacherChildTestActivity tests = TestApp.open(i);
        Et.row(list(tests), "已测评").performClick();
        i = Et.next(tests);
        Et.expect(i, TeacherTestDetailsActivity.class);
        final TeacherTestDetailsActivity d = TestApp.open(i);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Et.contains(d.getWindow().getDecorView(), "单脚站立");
            }
        });
    }
}
