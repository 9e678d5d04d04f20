/*
 * Shows one Apply item and, depending on roleCode and type, lets the user respond to it.
 * doOnCreate reads the item, type, role and title from the intent and picks one of four views. A
 * parent with type 1 sees the audit result, and a parent with another type can reply while status
 * is 0. Any other role with type 1 can approve or refuse while status is 0, and with another type
 * sees the reply status. The three click handlers send the text of the shared reply box through
 * Retrofit. On response code 0 they show a toast and close the screen.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.inandout.Apply;
import com.ixdador.friend.ui.SuperFragmentActivity;

import retrofit2.Call;
import retrofit2.Response;

public class ApplyDetailActivity extends SuperFragmentActivity {
    /**
     * These views are assigned by ApplyDetailActivity_ViewBinding when ButterKnife.bind runs, and
     * are null before that call.
     */
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.ll_reply)
    LinearLayout ll_Reply;
    @BindView(R.id.et_reply)
    EditText et_reply;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.ll_techer_reply)
    LinearLayout ll_techer_reply;

    /**
     * Its applyId identifies the item in every request this screen sends.
     */
    private Apply mApply;
    /**
     * Defaults to -1 when the extra is absent, which sends the screen to the branches for types
     * other than 1.
     */
    private int type;
    private String roleCode;
    private String titleName;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_apply_detail);
        // Must run after setContentView and before any bound view is touched below.
        ButterKnife.bind(this);


        mApply = (Apply) getIntent().getSerializableExtra("Apply");
        type = getIntent().getIntExtra("type", -1);
        roleCode = getIntent().getStringExtra("roleCode");
        titleName = getIntent().getStringExtra("titleName");
        initTitleBar(titleName);
        // Only the exact string "parent" takes this branch; every other role value uses the else
        // branch.
        if (roleCode.equals("parent")) {
            if (type == 1) {
                ll_Reply.setVisibility(View.GONE);
                // Optional lines are left out when their value is null, and every line, the last
                // included, ends with a newline.
                tv_head.setText("学生: " + mApply.studentName + "\n" + "审核类型: " + mApply.typeName + "\n" +
                        "开始时间: " + mApply.startTime + "\n" + (mApply.endTime != null ? "结束时间: " + mApply.endTime + "\n" : "") +
                        "审核对象: " + mApply.auditName + "\n" + (mApply.reason != null ? "申请原因: " + mApply.reason + "\n" : ""));
                // Status 0, 1 and 2 map to pending in amber, approved in green and refused in red;
                // any other value leaves tv_middle unchanged.
                switch (mApply.status) {
                    case 0:
                        //待审核
                        tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#ffca55\">" + "待审核" + "</font><br></br>" + "审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                        break;
                    case 1:
                        //通过
                        tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#008000\">" + "审核通过" + "</font><br></br>" + "审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                        break;
                    case 2:
                        //拒绝
                        tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#fe5f5f\">" + "拒绝" + "</font><br></br>" + "审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                        break;
                }
            } else {
                // For a pending invitation the reply box is shown, the teacher approve/refuse
                // panel is hidden and the result line is hidden, so send() is the only action
                // left.
                if (mApply.status == 0) {
                    ll_Reply.setVisibility(View.VISIBLE);
                    ll_techer_reply.setVisibility(View.GONE);
                    tv_middle.setVisibility(View.GONE);
                } else {
                    ll_Reply.setVisibility(View.GONE);
                    tv_middle.setVisibility(View.VISIBLE);
                }
                tv_head.setText("教师：" + mApply.applyUserName +
                        "\n拜访时间：" + mApply.startTime +
                        "\n邀请原因：" + (mApply.reason == null ? "" : mApply.reason));
                // tv_middle is visible only when status is not 0, so this replied label is shown
                // only for answered invitations.
                tv_middle.setText(Html.fromHtml("回复状态: <font  color=\"#008000\">" + "已回复" + "</font><br></br>" + "回复备注: " + (mApply.remark == null ? "" : mApply.remark)));
            }
        } else {
            if (type == 1) {
                // Same layout as the parent's type 1 view, but it names the parent doing the
                // pick-up instead of the audit target.
                tv_head.setText("学生: " + mApply.studentName + "\n" + "审核类型: " + mApply.typeName + "\n" +
                        "开始时间: " + mApply.startTime + "\n" + (mApply.endTime != null ? "结束时间: " + mApply.endTime + "\n" : "") +
                        "接送家长: " + mApply.parentName + "\n" + (mApply.reason != null ? "申请原因: " + mApply.reason + "\n" : ""));

                // While pending, bt_ok is hidden, so the typed text can only go out through
                // teacherAgree or techerRefuse.
                if (mApply.status == 0) {
                    ll_Reply.setVisibility(View.VISIBLE);
                    bt_ok.setVisibility(View.GONE);
                    tv_middle.setVisibility(View.GONE);
                } else {
                    ll_Reply.setVisibility(View.GONE);
                    tv_middle.setVisibility(View.VISIBLE);
                    // Uses the same status-to-colour mapping as the parent's type 1 view.
                    switch (mApply.status) {
                        case 0:
                            //待审核
                            tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#ffca55\">" + "待审核" + "</font><br></br>" + "审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                            break;
                        case 1:
                            //通过
                            tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#008000\">" + "审核通过" + "</font><br></br>" + "审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                            break;
                        case 2:
                            //拒绝
                            tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#fe5f5f\">" + "拒绝" + "</font><br></br>" + "审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                            break;
                    }
                }
            } else {
                // Read-only view: the reply box stays hidden whatever the status.
                ll_Reply.setVisibility(View.GONE);
                tv_head.setText(
                        "学生：" + mApply.studentName +
                                "\n家长：" + mApply.parentName +
                                "\n拜访时间: " + mApply.startTime +
                                "\n邀请原因：" + (mApply.reason == null ? "" : mApply.reason));
                // Status 0 shows not replied in amber; any other value shows replied in green.
                if (mApply.status == 0) {
                    tv_middle.setText(Html.fromHtml("回复状态: <font  color=\"#ffca55\">" + "未回复" + "</font><br></br>" + "回复备注: " + (mApply.remark == null ? "" : mApply.remark)));
                } else {
                    tv_middle.setText(Html.fromHtml("回复状态: <font  color=\"#008000\">" + "已回复" + "</font><br></br>" + "回复备注: " + (mApply.remark == null ? "" : mApply.remark)));
                }
            }
        }

    }

    @OnClick(R.id.bt_ok)
    public void send() {
        // The text is sent as typed, and an empty box sends an empty remark.
        String reply = et_reply.getText().toString();
        replyVisitInviteForApp(mApply.applyId, reply);
    }

    @OnClick(R.id.bt_teach_ok)
    public void teacherAgree() {
        String reply = et_reply.getText().toString();
        // Status 1 is sent as approval, matching the mapping in auditTransferApplyForApp's doc
        // comment.
        auditTransferApplyForApp(mApply.applyId, 1, reply);
    }

    @OnClick(R.id.bt_teach_cancle)
    public void techerRefuse() {
        String reply = et_reply.getText().toString();
        // Status 2 is sent as refusal.
        auditTransferApplyForApp(mApply.applyId, 2, reply);
    }

    /**
     * 回复邀请
     */
    private void replyVisitInviteForApp(int applyId, String replyRemark) {
        // The arguments are school id, role, application id and remark, in that order.
        RetrofitFactory.getWisCamApi().replyVisitInviteForApp(WCApplication.getUserDetailInstance().school.schoolId, roleCode, applyId, replyRemark).enqueue(new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext, "正在回复...") {
            @Override
            public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                super.onResponse(call, response);
                // Response code 8000 is ignored: no toast appears and the screen stays open.
                // Otherwise, code 0 counts as success, and any other code is shown as the
                // message.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode == 0) {
                        showShortToast("回复成功");
                        finish();
                    } else {
                        // When ResponseResult is null or empty, the fixed failure text is shown
                        // instead.
                        showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "回复失败" : response.body().ResponseResult);
                    }

                }
            }
        });
    }

    /**
     * 审核申请（1 通过，2 拒绝）
     */
    private void auditTransferApplyForApp(int applyId, int status, String auditRemark) {
        // Unlike the reply call, roleCode comes last here, after the status and remark.
        RetrofitFactory.getWisCamApi().auditTransferApplyForApp(WCApplication.getUserDetailInstance().school.schoolId, applyId, status, auditRemark, roleCode).enqueue(new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext, "正在回复...") {
            @Override
            public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                super.onResponse(call, response);
                // The outcome rules match the reply handler: code 0 shows a toast and closes the
                // screen, and any other code except 8000 shows the server message or a fallback.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode == 0) {
                        showShortToast("回复成功");
                        finish();
                    } else {
                        showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "回复失败" : response.body().ResponseResult);
                    }

                }
            }
        });
    }
}
