/*
 * Form a teacher fills to send a home-visit invite, made of a student, one of that student's
 * parents, a start time and a reason. The student comes back from StudentSelectAty through
 * onActivityResult. The parent list is then fetched for that student and picked in a bottom
 * dialog, and the time is picked in a TimeDialog and kept as formatted text. sendMessage checks
 * the values in order and only then posts the invite with the roleCode from the arguments; a
 * success reply opens SuccessAty. Picking a new student clears the parent, so a parent has to be
 * picked again after every student change.
 */
package com.ixdador.friend.ui.Inandoutoftherecord.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.Inandoutoftherecord.StudentSelectAty;
import com.ixdador.friend.ui.Inandoutoftherecord.SuccessAty;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.home.leave.adapter.UserListAdapter;
import com.ixdador.friend.widget.dialog.TimeDialog;

import dev.app.DevDialog;
import dev.app.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description :老师发送邀请
 */
public class InvitationFragment extends SuperFragment implements View.OnClickListener {

    private TextView tv_student;
    private TextView tv_start_time;
    private TextView tv_parent;
    private EditText et_content;
    private Button bt_ok;
    /**
     * Set only from the selector's result; it gates both the parent lookup and sending.
     */
    private PalmUser mStudent;
    /**
     * Read from the arguments written by newInstance, so the fragment must be created through
     * newInstance or getArguments has nothing to read.
     */
    private String roleCode;
    private UserDetail mParent;
    private TimeDialog timeDialog;
    /**
     * The "yyyy-MM-dd HH:mm" text sent as inviterTime; it stays null until a time is picked.
     */
    private String mStarTime;
    /**
     * Rebuilt each time the chooser opens; the row click listener dismisses whichever dialog this
     * field holds.
     */
    private DevDialog mParentDialog;


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_invitation, null);

        roleCode = getArguments().getString("roleCode");
        tv_student = ((TextView) view.findViewById(R.id.tv_student));
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_parent = (TextView) view.findViewById(R.id.tv_parent);
        et_content = (EditText) view.findViewById(R.id.et_content);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
        tv_student.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_parent.setOnClickListener(this);


        return view;
    }

    /**
     * Putting roleCode in the arguments bundle lets it survive the fragment being recreated by the
     * system.
     */
    public static InvitationFragment newInstance(String roleCode) {
        InvitationFragment contentFragment = new InvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roleCode", roleCode);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * studentId is the selected student's userId as text, and the school id comes from the
     * logged-in user's detail.
     */
    private void getParentListByStudentIdForApp(String studentId) {
        RetrofitFactory.getWisCamApi().getParentListByStudentIdForApp(WCApplication.getUserDetailInstance().school.schoolId,
                studentId).enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext, "正在获取...") {
            @Override
            public void onResponse(Call<RichHttpResponse<List<UserDetail>>> call, Response<RichHttpResponse<List<UserDetail>>> response) {
                super.onResponse(call, response);
                // A body with ResponseCode 8000 is dropped with no toast and no dialog. Any other
                // nonzero code is shown as a toast. Code 0 opens the parent chooser.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode != 0 && response.body().ResponseCode != 8000) {
                        showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "获取失败" : response.body().ResponseResult);
                    } else {
                        showChooseParentDialog(response.body().ResponseObject);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                sendMessage();
                break;
            case R.id.tv_student:
                Intent intent = new Intent(mContext, StudentSelectAty.class);
                // The request code is not read back; onActivityResult treats any returned data as
                // a student pick.
                startActivityForResult(intent, 0x400);
                break;
            case R.id.tv_start_time:
                showStarTimeDialog();
                break;
            case R.id.tv_parent:
                // Parents are fetched per student, so the lookup needs a student first.
                if (mStudent == null) {
                    showShortToast("请选择学生");
                } else {
                    getParentListByStudentIdForApp(String.valueOf(mStudent.userId));
                }
                break;
        }
    }

    /**
     * @description :发送消息
     */
    private void sendMessage() {
        // Checks run in this order and stop at the first missing value, so only one toast shows.
        // For example, with a student and a parent set but no time, only the time toast appears
        // and nothing is sent.
        if (mStudent == null) {
            showShortToast("请选择学生");
        } else if (mParent == null) {
            showShortToast("请选择家长");
        } else if (mStarTime == null) {
            showShortToast("请选择开始时间");
        } else {
            String reason = et_content.getText().toString();
            // Only an empty field is rejected; the text is not trimmed, so spaces alone pass.
            if (reason == null || reason.length() <= 0) {
                showShortToast("请填写原因");
            } else {
                // The student id is PalmUser's String userId, while the parent id is UserDetail's
                // int userId, matching the parameter types of visitInviteForApp.
                visitInviteForApp(mStudent.userId, mParent.userId, mStarTime, reason);
            }
        }
    }

    /**
     * @description :家访邀请
     * @param studentId: 学生id
     * @param parentId:家长id
     * @param inviterTime:时间
     * @param factDesc：描述
     */
    private void visitInviteForApp(String studentId, int parentId, String inviterTime, String factDesc) {
        RetrofitFactory.getWisCamApi().visitInviteForApp(WCApplication.getUserDetailInstance().school.schoolId,
                roleCode, studentId, parentId, inviterTime, factDesc).enqueue(
                new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext, "正在发送...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                        super.onResponse(call, response);
                        // Same response rules as the parent lookup. Code 8000 is ignored, and any
                        // other nonzero code is toasted. Otherwise the success page opens
                        // while this fragment stays on the back stack.
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseCode != 0 && response.body().ResponseCode != 8000) {
                                showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "发送失败" : response.body().ResponseResult);
                            } else {
                                Intent intent = new Intent(mContext, SuccessAty.class);
                                intent.putExtra("title", "邀请发送成功");
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * @description :选择家长
     * @param userDetailList 家长列表
     */
    private void showChooseParentDialog(final List<UserDetail> userDetailList) {
        // Each open builds a fresh dialog around the list that was just fetched, so rows always
        // match the current student's parents.
        mParentDialog = null;
        mParentDialog = DialogFactory.createBottomDialog(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        final ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        final TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择家长");
        lvContent.setAdapter(new UserListAdapter(mContext, userDetailList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mParent is set only when the tapped row carries a view-holder tag, and the
                // dialog closes either way. The position indexes userDetailList directly because
                // that same list backs the adapter.
                UserListAdapter.UserListViewHolder holder = (UserListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    mParent = userDetailList.get(position);
                    tv_parent.setText(mParent.getRealName());
                }
                mParentDialog.dismiss();
            }
        });

        mParentDialog.setContentView(view);
        mParentDialog.show();
    }

    private void showStarTimeDialog() {
        // The dialog is created once and reused, and its listener is replaced on every open.
        if (timeDialog == null) {
            timeDialog = new TimeDialog(mContext, "请选择时间");
        }
        timeDialog.setOnTimeSelectedListener(new TimeDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelectedClick(Date date) {
                // Minute precision on a 24-hour clock with no seconds; the same string is both
                // shown and sent.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                final String str = sdf.format(date);
                tv_start_time.setText(str);
                mStarTime = str;
            }
        });
        timeDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any non-null data is read as the
        // chosen student.
        if (data != null) {
            mStudent = data.getParcelableExtra("selectedUser");
            tv_student.setText(mStudent.userName);
            // The old parent belonged to the previous student, so both the value and its label are
            // cleared.
            mParent = null;
            tv_parent.setText(null);
        }
    }
}
