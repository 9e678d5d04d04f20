/*
 * Shows the kindergarten feature entries and opens the matching screen on tap. The stored user's
 * first role decides both the leave entry's label and its target: teachers and class leaders get
 * review, everyone else gets an application form. Each click also checks isEmptyView; users who
 * hold neither staff role and whose kindergarten value is not 1 get EmptyActivity with the entry's
 * title instead of the feature. Web-backed entries open WcWebAty with a relative "url" extra.
 */
package com.ixdador.friend.ui.kindergarten;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.find.camera.CameraListAty;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;
import com.ixdador.friend.ui.home.leave.LeaveApplyActivity;
import com.ixdador.friend.ui.home.leave.LeaveNoteOtherListActivity;
import com.ixdador.friend.ui.home.recipe.RecipezWeekAty;
import com.ixdador.friend.v2.kindergarten.KgInoutActivity;
import com.ixdador.friend.v2.kindergarten.KgSignExceptionActivity;
import com.ixdador.friend.v2.kindergarten.KgSignReportActivity;

/**
 * The fragment itself listens to all nine entries and dispatches by view id in onClick.
 */
public class KinderMineFragment extends SuperFragment implements View.OnClickListener {

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kinder_mine, null);

        view.findViewById(R.id.f_mine_rest).setOnClickListener(this);
        view.findViewById(R.id.f_mine_medicalreport).setOnClickListener(this);
        view.findViewById(R.id.f_mine_baydiet).setOnClickListener(this);
        view.findViewById(R.id.f_mine_album).setOnClickListener(this);
        view.findViewById(R.id.f_mine_inout).setOnClickListener(this);
        view.findViewById(R.id.f_mine_exception).setOnClickListener(this);
        view.findViewById(R.id.f_mine_cloud_cam).setOnClickListener(this);
        view.findViewById(R.id.f_mine_leave).setOnClickListener(this);
        view.findViewById(R.id.f_mine_sign).setOnClickListener(this);
        TextView leaveText = (TextView) view.findViewById(R.id.leaveText);
        // Only the first role is checked, which requires a stored user with a non-empty roles
        // array.
        User user = LocalStorageHelper.getUser();
        //判断身份
        if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER") ) {
            leaveText.setText("请假审核");
        }else{
            leaveText.setText("在线请假");
        }

        return view;
    }


    /**
     * 是否 显示空页面
     */
    private boolean isEmptyView() {
        User user = LocalStorageHelper.getUser();
        // Example: a parent account with getKindergarten() of 0 gives true and sees empty pages;
        // the same account with 1 gives false; a teacher gives false whatever the value.
        return (user.getKindergarten() != 1 && !user.roles[0].equals("ROLE_TEACHER") && !user.roles[0].equals("ROLE_CLASS_LEADER"));
    }

    @Override
    public void onClick(View v) {
        // Read on each click, so it follows the currently stored user rather than the one present
        // when the view was built.
        boolean isEmptyView = isEmptyView();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.f_mine_rest: {
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的作息");
                } else {
                    intent = new Intent(mContext, WcWebAty.class);
                    // The schedule page is requested with the user's first role code as a query
                    // parameter.
                    intent.putExtra("url", "recipe/api/v1_5/curriculum-info?roleCode=" + LocalStorageHelper.getUser().roles[0]);
                }
                break;
            }
            case R.id.f_mine_medicalreport:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "体检报告");
                } else {
                    intent = new Intent(mContext, WcWebAty.class);
                    // This entry sends a fixed ROLE_ADMIN role code whatever the user's role, plus
                    // the isMorning flag for WcWebAty.
                    intent.putExtra("url", "recipe/api/morning_check_controller/toMorningCheckList?roleCode=ROLE_ADMIN");
                    intent.putExtra("isMorning", true);
                }
                break;
            case R.id.f_mine_baydiet:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝膳食");
                } else
                    intent = new Intent(mContext, RecipezWeekAty.class);
                break;
            case R.id.f_mine_album:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝相册");
                } else
                    intent = new Intent(mContext, AlbumPersonMainAty.class);
                break;
            case R.id.f_mine_leave:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    // Staff never reach this branch because isEmptyView is false for them, so this
                    // title is shown only to other users.
                    intent.putExtra("title", "在线请假");
                } else {
                    User user = LocalStorageHelper.getUser();
                    //判断身份
                    if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER") ) {
                        // Teachers and class leaders get the list of others' leave notes; every
                        // other role gets the application form.
                        intent = new Intent(mContext, LeaveNoteOtherListActivity.class);
                    }else{
                        intent = new Intent(mContext, LeaveApplyActivity.class);
                    }
                }
                break;
            case R.id.f_mine_inout:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "进出记录");
                } else {
                    intent = new Intent(mContext, KgInoutActivity.class);
                }
                break;
            case R.id.f_mine_exception:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "异常提醒");
                } else {
                    intent = new Intent(mContext, KgSignExceptionActivity.class);
                }

                break;
            case R.id.f_mine_cloud_cam:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "云摄像头");
                } else {
                    intent = new Intent(mContext, CameraListAty.class);

                }
                break;
            case R.id.f_mine_sign:
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "考勤");
                } else
                    intent = new Intent(mContext, KgSignReportActivity.class);
                break;
            default:
                break;
        }
        // intent stays null only for ids the switch does not handle, so such clicks open nothing.
        if (intent != null)
            startActivity(intent);

    }

    public static KinderMineFragment newInstance() {
        return new KinderMineFragment();
    }


}
