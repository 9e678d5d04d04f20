package com.ixdador.friend.ui.earlyteach.teacher.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherChildLeaveActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherChildTestActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherClassSummaryActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyCurriculumActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyStudentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherReserveManageActivity;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;

/**
 * Teacher "mine" menu. mType decides which entries show, and it is passed on to every screen
 * opened from here.
 */
public class TeacherEarlyTeachMineFragment extends SuperFragment {
    private int mType;

    @Override
    protected int getResourceId() {
        return R.layout.f_teacher_earlyteach_mine;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        if (getArguments() != null) {
            mType = getArguments().getInt("type", mType);
        }
        // Only type 1 makes the ticket entry visible. Other types leave it as the layout sets it.
        if (mType == 1) {
            view.findViewById(R.id.ll_ticket).setVisibility(View.VISIBLE);
        }
        // The evaluation entry is shown for type 0 and hidden for every other type.
        if (mType == 0) {
            view.findViewById(R.id.ll_babyevaluation).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_babyevaluation).setVisibility(View.GONE);
        }
    }

    /**
     * mType is also kept in the fragment arguments, so it survives when the system recreates the
     * fragment.
     */
    public static TeacherEarlyTeachMineFragment newInstance(int type) {
        TeacherEarlyTeachMineFragment contentFragment = new TeacherEarlyTeachMineFragment();
        contentFragment.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @OnClick({R.id.ll_ticket, R.id.ll_mine_student, R.id.ll_mine_curriculum, R.id.ll_curriculum_summary,
            R.id.ll_student_leave, R.id.ll_cancel_reserve, R.id.ll_babyevaluation, R.id.ll_my_asset})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_ticket:
                intent = new Intent(mContext, MyTicketListActivity.class);
                break;
            case R.id.ll_mine_curriculum:
                intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                break;
            case R.id.ll_mine_student:
                intent = new Intent(mContext, TeacherMyStudentActivity.class);
                break;
            case R.id.ll_curriculum_summary:
                intent = new Intent(mContext, TeacherClassSummaryActivity.class);
                break;
            case R.id.ll_babyevaluation:
                intent = new Intent(mContext, TeacherChildTestActivity.class);
                break;
            case R.id.ll_student_leave:
                intent = new Intent(mContext, TeacherChildLeaveActivity.class);
                break;
            case R.id.ll_cancel_reserve:
                intent = new Intent(mContext, TeacherReserveManageActivity.class);
                break;
            default:
                break;
        }
        // Ids with no case above leave intent null, so the click starts nothing.
        if (intent != null) {
            // Every target screen gets the same "type" value the fragment was created with.
            intent.putExtra("type", mType);
            startActivity(intent);
        }
    }
}
