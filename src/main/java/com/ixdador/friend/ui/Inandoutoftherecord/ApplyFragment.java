/*
 * Drives a form in which the user picks a student, a pick-up parent, an auditor, an application
 * type and start and end times, writes a reason, and submits it to the server. Each list comes
 * from its own Retrofit request and is shown in a bottom dialog, and each click on a row stores
 * that item in a field and writes its name into a TextView. The parent and auditor requests take
 * the chosen student's id, so a student must be picked first. sendMessage checks the stored fields
 * and sends them in one request; onResume empties the form each time the fragment comes back.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.inandout.DialogAdapter.TransferTypeAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.inandout.TransferType;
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

public class ApplyFragment extends SuperFragment implements View.OnClickListener {

    private TextView tv_student;
    private TextView tv_type;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_parent;
    private TextView tv_object;
    private EditText et_content;
    private Button bt_ok;

    private UserDetail mStudent;
    private UserDetail mParent;
    private UserDetail mAudit;
    private TransferType mTransferType;
    private String mStarTime;
    private String mEndTime;
    private Date mStarDate;
    private Date mEndDate;

    /**
     * Cached pick dialogs, where null means the list has not been fetched yet. The type, auditor
     * and student dialogs are built once and shown again on later taps. The parent dialog is
     * rebuilt on every fetch.
     */
    private DevDialog mChildDialog;
    private DevDialog mParentDialog;
    private DevDialog mTransferTypeDialog;
    private DevDialog mAuditorDialog;
    private TimeDialog timeDialog;

    //结束时间选择提层
    private LinearLayout ll_end_time;

    /**
     * Read from the arguments and sent with the type, auditor and submit requests.
     */
    private String roleCode;


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        // Inflating with a null root means the container's layout params are not applied to the
        // layout's root view.
        View view = inflater.inflate(R.layout.f_apply, null);

        // Expects arguments set by newInstance; if the fragment is created another way,
        // getArguments() returns null and this line throws.
        roleCode = getArguments().getString("roleCode");
        tv_student = (TextView) view.findViewById(R.id.tv_student);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_parent = (TextView) view.findViewById(R.id.tv_parent);
        tv_object = (TextView) view.findViewById(R.id.tv_object);
        et_content = (EditText) view.findViewById(R.id.et_content);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        ll_end_time = (LinearLayout) view.findViewById(R.id.ll_end_time);

        bt_ok.setOnClickListener(this);
        tv_student.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_parent.setOnClickListener(this);
        tv_object.setOnClickListener(this);
        return view;
    }

    /**
     * Stores roleCode in the arguments bundle so that doOnCreateView can read it back when the
     * fragment is recreated.
     */
    public static ApplyFragment newInstance(String roleCode) {
        ApplyFragment contentFragment = new ApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roleCode", roleCode);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * Runs on every return to the fragment, including after SuccessAty, so a submitted form comes
     * back empty. The cached dialogs and the end-time row's visibility are not reset, so cached
     * lists are shown again without a new fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        mStudent = null;
        mParent = null;
        mAudit = null;
        mTransferType = null;
        mStarDate = null;
        mEndDate = null;
        mStarTime = null;
        mEndTime = null;
        tv_student.setText("");
        tv_type.setText("");
        tv_start_time.setText("");
        tv_end_time.setText("");
        tv_parent.setText("");
        tv_object.setText("");
        et_content.setText("");
    }

    //获取申请类型
    private void getTransferType() {
        // The school id comes from the global user object and is sent with every request in this
        // class. The callback shows the loading text given here.
        RetrofitFactory.getWisCamApi()
                .getTransferType(WCApplication.getUserDetailInstance().school.schoolId, roleCode)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<TransferType>>>(mContext, "正在获取申请类型...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<List<TransferType>>> call, Response<RichHttpResponse<List<TransferType>>> response) {
                        super.onResponse(call, response);
                        // Bodies with code 8000 are dropped without any message. Otherwise the
                        // list is shown when the code is 0, and any other code is shown as a
                        // toast. The three request methods below use the same rule.
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseCode == 0) {
                                showTransferTypeDialog(response.body().ResponseObject);
                            } else {
                                showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "获取失败" : response.body().ResponseResult);
                            }
                        }
                    }
                });
    }

    /**
     * The list goes to showChooseAuditoDialog, which builds a dialog only while mAuditorDialog is
     * null.
     */
    private void getAuditor(String studentId) {
        RetrofitFactory.getWisCamApi()
                .getAuditorListByStudentId(WCApplication.getUserDetailInstance().school.schoolId, studentId, roleCode)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext, "正在获取...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<List<UserDetail>>> call, Response<RichHttpResponse<List<UserDetail>>> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseCode == 0) {
                                showChooseAuditoDialog(response.body().ResponseObject);
                            } else {
                                showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "获取失败" : response.body().ResponseResult);
                            }
                        }
                    }
                });
    }

    /**
     * Called on every parent tap, unlike the other list fetches, so the parent list is always
     * loaded fresh for the current student.
     */
    private void getParentListByStudentIdForApp(String studentId) {
        RetrofitFactory.getWisCamApi()
                .getParentListByStudentIdForApp(WCApplication.getUserDetailInstance().school.schoolId, studentId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext, "正在获取申请类型...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<List<UserDetail>>> call, Response<RichHttpResponse<List<UserDetail>>> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseCode == 0) {
                                showChooseParentDialog(response.body().ResponseObject);
                            } else {
                                showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "获取失败" : response.body().ResponseResult);
                            }
                        }
                    }
                });
    }

    /**
     * The logged-in user's id is passed in as the parent id, so the list holds that user's own
     * students.
     */
    private void getStudentListByParentIdForApp(String parentId) {
        RetrofitFactory.getWisCamApi()
                .getStudentListByParentIdForApp(WCApplication.getUserDetailInstance().school.schoolId, parentId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext, "正在获取...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<List<UserDetail>>> call, Response<RichHttpResponse<List<UserDetail>>> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseCode == 0) {
                                showChooseChildDialog(response.body().ResponseObject);
                            } else {
                                showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "获取失败" : response.body().ResponseResult);
                            }
                        }
                    }
                });
    }

    /**
     * endTime is null for any type other than 2, because picking such a type clears mEndTime.
     */
    private void transferApplyForApp(int studentId, int parentId, int auditId, int typeId, String startTime, String endTime, String applyReason) {
        RetrofitFactory.getWisCamApi()
                .transferApplyForApp(WCApplication.getUserDetailInstance().school.schoolId, studentId, parentId, auditId, typeId, startTime, endTime, applyReason, roleCode)
                .enqueue(new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext, "正在申请...") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                            if (response.body().ResponseCode == 0) {
                                // SuccessAty covers this fragment; when it closes, onResume clears
                                // the form for a new application.
                                Intent intent = new Intent(mContext, SuccessAty.class);
                                intent.putExtra("title", "申请提交成功");
                                startActivity(intent);
                            } else {
                                showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "申请失败" : response.body().ResponseResult);
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type://审批类型
                // The first tap fetches the list; later taps reuse the built dialog, so the types
                // are fetched once for each fragment instance.
                if (mTransferTypeDialog == null) {
                    getTransferType();
                } else {
                    mTransferTypeDialog.show();
                }
                break;
            case R.id.bt_ok:
                sendMessage();
                break;
            case R.id.tv_student://选择学生
                if (mChildDialog == null) {
                    // The current user's id is passed as a string by concatenating it with "".
                    getStudentListByParentIdForApp(WCApplication.getUserDetailInstance().userId + "");
                } else {
                    mChildDialog.show();
                }
                break;
            case R.id.tv_start_time:
                // 0 routes the chosen time to the start fields and 1 to the end fields; see
                // showStarTimeDialog.
                showStarTimeDialog(0);
                break;
            case R.id.tv_end_time:
                showStarTimeDialog(1);
                break;
            case R.id.tv_parent:
                // Parent and auditor lists depend on the student, so they are blocked with a toast
                // until one is chosen.
                if (mStudent == null) {
                    showShortToast("请选择学生");
                } else {
                    getParentListByStudentIdForApp(mStudent.userId + "");
                }
                break;
            case R.id.tv_object:
                if (mStudent == null) {
                    showShortToast("请选择学生");
                } else if (mAuditorDialog == null) {
                    getAuditor(mStudent.userId + "");
                } else {
                    mAuditorDialog.show();
                }
                break;
        }

    }

    /**
     * Checks run in order (student, parent, auditor, type, start time, then end time for type 2,
     * then reason), and only the first missing item is reported in a toast.
     */
    private void sendMessage() {
        if (mStudent == null) {
            showShortToast("请选择学生");
            return;
        }
        if (mParent == null) {
            showShortToast("请选择接送家长");
            return;
        }
        if (mAudit == null) {
            showShortToast("请选择审核人员");
            return;
        }
        if (mTransferType == null) {
            showShortToast("请选择申请类型");
            return;
        }
        if (mStarTime == null) {
            showShortToast("请选择开始时间");
            return;
        }

        // Only type 2 needs an end time. mEndDate is set together with mEndTime, so once mEndTime
        // passes the null check mEndDate is set too, as is mStarDate with mStarTime.
        if (mTransferType.typeId == 2) {
            if (mEndTime == null) {
                showShortToast("请选择结束时间");
                return;
            }
            // Date.after compares milliseconds, so an end equal to the start passes; only a start
            // strictly later than the end is rejected.
            if (mStarDate.after(mEndDate)) {
                showShortToast("结束时间不能早于开始时间");
                return;
            }
        }

        String content = et_content.getText().toString();
        // Only an empty box is rejected; a reason made only of spaces has length above zero and is
        // sent.
        if (content == null || content.length() == 0) {
            showShortToast("请填写原因");
            return;
        }

        transferApplyForApp(mStudent.userId, mParent.userId, mAudit.userId, mTransferType.typeId, mStarTime, mEndTime, content);
    }

    // 选择出入记录申请类型
    private void showTransferTypeDialog(final List<TransferType> list) {
        // The item listener keeps the list from the first call. A list passed while the dialog
        // already exists is ignored and the old dialog is shown.
        if (mTransferTypeDialog == null) {
            mTransferTypeDialog = DialogFactory.createBottomDialog(mContext);
            View vType = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave,
                    null);
            ListView lvContent = (ListView) vType
                    .findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) vType.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择申请类型");
            TransferTypeAdapter tAdapter = new TransferTypeAdapter(mContext, list);
            lvContent.setAdapter(tAdapter);
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mTransferType = list.get(position);
                    tv_type.setText(mTransferType.typeName);
                    // Picking type 2 shows the end-time row. Any other type hides it and clears
                    // the end values, so a time chosen earlier is not sent. For example, picking
                    // type 2, setting an end time, then switching to another type sends endTime as
                    // null.
                    if (mTransferType.typeId == 2) {
                        ll_end_time.setVisibility(View.VISIBLE);
                    } else {
                        ll_end_time.setVisibility(View.GONE);
                        mEndDate = null;
                        mEndTime = null;
                        tv_end_time.setText("");
                    }
                    // The dialog closes on any row click, even one that stores nothing.
                    mTransferTypeDialog.dismiss();
                }
            });
            mTransferTypeDialog.setContentView(vType);
        }
        mTransferTypeDialog.show();
    }

    // 选择审核人
    private void showChooseAuditoDialog(final List<UserDetail> userDetailList) {
        if (mAuditorDialog == null) {
            mAuditorDialog = DialogFactory.createBottomDialog(mContext);
            View vType = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave,
                    null);
            ListView lvContent = (ListView) vType
                    .findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) vType.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择审核人");
            UserListAdapter tAdapter = new UserListAdapter(mContext, userDetailList);
            lvContent.setAdapter(tAdapter);
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The row's tag is the adapter's view holder; a row without one stores
                    // nothing.
                    UserListAdapter.UserListViewHolder holder = (UserListAdapter.UserListViewHolder) view
                            .getTag();
                    if (holder != null) {
                        mAudit = userDetailList.get(position);
                        tv_object.setText(mAudit.getRealName());
                    }
                    mAuditorDialog.dismiss();
                }
            });
            mAuditorDialog.setContentView(vType);
        }
        mAuditorDialog.show();
    }

    private void showChooseParentDialog(final List<UserDetail> userDetailList) {
        // A new dialog is built on every call, so each fetch shows the newest parent list for the
        // current student.
        mParentDialog = null;
        mParentDialog = DialogFactory.createBottomDialog(mContext);
        View vType = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave,
                null);
        ListView lvContent = (ListView) vType
                .findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) vType.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择接送人");
        UserListAdapter tAdapter = new UserListAdapter(mContext, userDetailList);
        lvContent.setAdapter(tAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                UserListAdapter.UserListViewHolder holder = (UserListAdapter.UserListViewHolder) view
                        .getTag();
                if (holder != null) {
                    // The chosen parent is kept until a different student is picked or onResume
                    // runs.
                    mParent = userDetailList.get(position);
                    tv_parent.setText(mParent.getRealName());
                }
                mParentDialog.dismiss();
            }
        });
        mParentDialog.setContentView(vType);
        mParentDialog.show();
    }

    // 选择学生
    private void showChooseChildDialog(final List<UserDetail> userDetailList) {
        if (mChildDialog == null) {
            mChildDialog = DialogFactory.createBottomDialog(mContext);
            View vType = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave,
                    null);
            ListView lvContent = (ListView) vType
                    .findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) vType.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择学生");
            UserListAdapter tAdapter = new UserListAdapter(mContext, userDetailList);
            lvContent.setAdapter(tAdapter);
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    UserListAdapter.UserListViewHolder holder = (UserListAdapter.UserListViewHolder) view
                            .getTag();
                    if (holder != null) {
                        UserDetail picked = userDetailList.get(position);
                        // Picking a different student clears the parent and auditor, because those
                        // lists belong to the old student. For example, with student 5 chosen,
                        // picking 7 empties both fields; picking 5 again keeps them.
                        if (mStudent == null || mStudent.userId != picked.userId) {
                            mParent = null;
                            mAudit = null;
                            tv_parent.setText("");
                            tv_object.setText("");
                            // Dropping the cached auditor dialog makes the next auditor tap fetch
                            // the list for the new student.
                            mAuditorDialog = null;
                        }
                        // Stored after the comparison above, so the check still sees the previous
                        // student.
                        mStudent = picked;
                        tv_student.setText(mStudent.getRealName());
                    }
                    mChildDialog.dismiss();
                }
            });
            mChildDialog.setContentView(vType);
        }
        mChildDialog.show();
    }

    /**
     * One TimeDialog is shared by the start and end fields. Its listener is replaced on every
     * call, so the most recent type decides which fields the chosen time goes to.
     */
    private void showStarTimeDialog(final int type) {
        if (timeDialog == null) {
            timeDialog = new TimeDialog(mContext, "请选择时间");
        }
        timeDialog.setOnTimeSelectedListener(date -> {
            // Produces a 16-character string at minute precision. That string is what gets
            // displayed and sent, while the Date is kept for the order check in sendMessage.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String timeText = sdf.format(date);
            if (type == 0) {
                tv_start_time.setText(timeText);
                mStarTime = timeText;
                mStarDate = date;
            } else {
                tv_end_time.setText(timeText);
                mEndTime = timeText;
                mEndDate = date;
            }
        });
        timeDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; this fragment does not handle any result
        // itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
