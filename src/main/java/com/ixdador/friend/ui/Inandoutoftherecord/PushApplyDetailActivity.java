/*
 * Shows the detail of a pushed in/out-record message and lets the user answer it. doOnCreate reads
 * the PushItem from the "push" extra and parses its JSON pushData into a RecordDetail when
 * pushContentType is 7, or into an Apply otherwise. It then sets which panels are visible, and
 * init fills the text and images from whichever object was parsed. The reply buttons send the
 * typed text with the apply id to one of two server calls. On success the new status is written
 * back into pushItem.pushData, the stored push is updated through DBHelperPushMessage, and the
 * screen closes.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.inandout.Apply;
import com.ixdador.friend.pojo.inandout.RecordDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 进出记录 查看信息通知 回复  和查看详情
 */

public class PushApplyDetailActivity extends SuperFragmentActivity {

    /**
     * Multi-line summary that init builds from the parsed apply or record: student, times, parent
     * or teacher, and reason.
     */
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    /**
     * Reply panel; doOnCreate shows it only for content types 1 and 4 while the apply status is 0.
     */
    @BindView(R.id.ll_reply)
    LinearLayout ll_Reply;
    @BindView(R.id.et_reply)
    EditText et_reply;
    /**
     * Sends a visit-invite reply through send; hidden for content type 1.
     */
    @BindView(R.id.bt_ok)
    Button bt_ok;
    /**
     * Hidden for content type 4, where bt_ok is the reply control.
     */
    @BindView(R.id.ll_techer_reply)
    LinearLayout ll_techer_reply;
    /**
     * Picture area, made visible for content type 7.
     */
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_student)
    LinearLayout ll_student;
    @BindView(R.id.iv_parent1)
    ImageView iv_parent1;
    @BindView(R.id.iv_parent2)
    ImageView iv_parent2;

    /**
     * Parsed from pushData only when pushContentType is 7; stays null for other types or if
     * parsing fails.
     */
    private RecordDetail mRecordDetail;
    /**
     * Parsed from pushData for every other content type; its status drives the panels and is
     * rewritten after a successful reply.
     */
    private Apply mApply;
    private String titleName;
    /**
     * First role of the logged-in user, sent with both reply requests.
     */
    private String roleCode;
    private PushItem pushItem;
    private int type;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_push_passway_detail);
        ButterKnife.bind(this);
        initTitleBar(titleName);
        pushItem = (PushItem) getIntent().getSerializableExtra("push");
        // Assumes the user has at least one role; roles[0] is taken as the role code.
        roleCode = LocalStorageHelper.getUser().roles[0];

        // The bar ends up with the push's own title, because this call comes after the one above.
        initTitleBar(pushItem.title);

        if (pushItem.pushContentType == 7) {
            ll_pic.setVisibility(View.VISIBLE);
            // A JSONException is only logged, which leaves mRecordDetail null.
            try {
                mRecordDetail = GsonHelper.fromJson(pushItem.pushData, RecordDetail.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mApply = GsonHelper.fromJson(pushItem.pushData, Apply.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: type 1 with status 0 shows the reply panel and hides tv_middle and bt_ok. Type
        // 4 with status 0 shows the panel but hides ll_techer_reply. Any other status or type
        // hides the panel.
        if ((pushItem.pushContentType == 1 || pushItem.pushContentType == 4)) {
            if (mApply != null && mApply.status == 0) {
                ll_Reply.setVisibility(View.VISIBLE);
                tv_middle.setVisibility(View.GONE);
                if (pushItem.pushContentType == 1) {
                    bt_ok.setVisibility(View.GONE);
                } else {
                    ll_techer_reply.setVisibility(View.GONE);
                }
            } else {
                ll_Reply.setVisibility(View.GONE);
            }
        } else {
            ll_Reply.setVisibility(View.GONE);
        }
        // Runs after the visibility setup, so init fills content and only hides extra views in the
        // record-detail branches.
        init();

    }

    /**
     * Picks one text layout by content type and status; branch order matters because types 1 and 4
     * each appear in two branches. Example: type 1 with status 0 fails the first test, which needs
     * a non-zero status, and reaches the type-1 branch that lists the pickup parent. Type 1 with
     * status 2 takes the first branch and shows the refused result.
     */
    private void init() {
        if (pushItem.pushContentType == 2 || pushItem.pushContentType == 3 || (pushItem.pushContentType == 1 && mApply.status != 0)) {
            tv_head.setText("学生: " + mApply.studentName
                    + "\n审核类型: " + mApply.typeName
                    + "\n开始时间: " + mApply.startTime + "\n" + (mApply.endTime != null ? "结束时间: " + mApply.endTime + "\n" : "")
                    + "审核对象: " + mApply.auditName + "\n" + (mApply.reason != null ? "申请原因: " + mApply.reason + "\n" : ""));
            // Statuses 0, 1 and 2 map to pending, approved and refused, each in its own colour. A
            // null remark prints as empty, and any other status leaves tv_middle unchanged.
            switch (mApply.status) {
                case 0:
                    tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#ffca55\">待审核</font><br></br>审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                    break;
                case 1:
                    tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#008000\">审核通过</font><br></br>审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                    break;
                case 2:
                    tv_middle.setText(Html.fromHtml("审核结果: <font  color=\"#fe5f5f\">拒绝</font><br></br>审核备注: " + (mApply.remark == null ? "" : mApply.remark)));
                    break;
            }
        } else if (pushItem.pushContentType == 5 || pushItem.pushContentType == 6 || (pushItem.pushContentType == 4 && mApply.status != 0)) {
            // Visit-invitation view: student, parent, visit time and reason. Status 0 reads as not
            // yet replied; any other value reads as replied.
            tv_head.setText("学生：" + mApply.studentName + "\n家长：" + mApply.parentName + "\n拜访时间: " + mApply.startTime + "\n邀请原因：" + mApply.reason);
            if (mApply.status == 0) {
                tv_middle.setText(Html.fromHtml("回复状态: <font  color=\"#ffca55\">未回复</font><br></br>回复备注: " + (mApply.remark == null ? "" : mApply.remark)));
            } else {
                tv_middle.setText(Html.fromHtml("回复状态: <font  color=\"#008000\">已回复</font><br></br>回复备注: " + (mApply.remark == null ? "" : mApply.remark)));
            }
        } else if (pushItem.pushContentType == 4) {
            // Reached only for type 4 with status 0, alongside the reply panel; tv_middle was
            // already hidden in doOnCreate.
            tv_head.setText("教师：" + mApply.applyUserName + "\n拜访时间：" + mApply.startTime + "\n邀请原因：" + (mApply.reason == null ? "" : mApply.reason));
        } else if (pushItem.pushContentType == 1) {
            // Reached only for type 1 with status 0; names the pickup parent and leaves tv_middle
            // hidden from doOnCreate.
            tv_head.setText("学生: " + mApply.studentName
                    + "\n审核类型: " + mApply.typeName
                    + "\n开始时间: " + mApply.startTime + "\n" + (mApply.endTime != null ? "结束时间: " + mApply.endTime + "\n" : "")
                    + "接送家长: " + mApply.parentName + "\n" + (mApply.reason != null ? "申请原因: " + mApply.reason + "\n" : ""));
        } else {
            // This branch reads mRecordDetail, which doOnCreate parses for type 7. Record type 0
            // is a plain card swipe: it shows only the parent and the swipe time, and hides the
            // result text and the student area.
            if (mRecordDetail.type == 0) {
                tv_head.setText("接送家长: " + mRecordDetail.realName + "\n刷卡时间: " + mRecordDetail.createTime);
                tv_middle.setVisibility(View.GONE);
                ll_student.setVisibility(View.GONE);
                // headImg goes to iv_parent1 and imgPath to iv_parent2, each expanded to a full
                // path by getCampusCardFullPath.
                ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.headImg), iv_parent1);
                ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.imgPath), iv_parent2);

            } else {
                // Otherwise the record carries an apply; its result shows the auditor, and a null
                // remark prints as none.
                ll_student.setVisibility(View.GONE);
                tv_head.setText("学生：" + mRecordDetail.apply.studentName + "\n开始时间："
                        + mRecordDetail.apply.startTime + "\n"
                        + (mRecordDetail.apply.endTime == null ? "" : "结束时间：" + mRecordDetail.apply.endTime + "\n") + "接送家长："
                        + mRecordDetail.apply.parentName + "\n刷卡时间："
                        + mRecordDetail.createTime + "\n申请原因：" + mRecordDetail.apply.reason);
                // Same three statuses as above, worded as agreed and refused here; an unmatched
                // status leaves tv_middle unchanged.
                switch (mRecordDetail.apply.status) {
                    case 0:
                        tv_middle.setText(Html
                                .fromHtml("审核结果：<font  color=\"#ffca55\">待审核</font>"
                                        + "<br></br>审核人: " + mRecordDetail.apply.auditName
                                        + "<br></br>" + (mRecordDetail.apply.remark == null ? "审核备注：无" : "审核备注：" + mRecordDetail.apply.remark)
                                ));
                        break;
                    case 1:
                        tv_middle.setText(Html.fromHtml("审核结果：<font  color=\"#008000\">已同意</font>"
                                + "<br></br>审核人: " + mRecordDetail.apply.auditName
                                + "<br></br>" + (mRecordDetail.apply.remark == null ? "审核备注：无" : "审核备注：" + mRecordDetail.apply.remark)));
                        break;
                    case 2:
                        tv_middle.setText(Html.fromHtml("审核结果：<font  color=\"#fe5f5f\">已拒绝</font>"
                                + "<br></br>审核人: " + mRecordDetail.apply.auditName
                                + "<br></br>" + (mRecordDetail.apply.remark == null ? "审核备注：无" : "审核备注：" + mRecordDetail.apply.remark)));
                        break;

                }
                ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.headImg), iv_parent1);
                ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.imgPath), iv_parent2);
            }
        }

    }


    @OnClick(R.id.bt_ok)
    public void send() {
        // The text is sent as typed, including when it is empty.
        String reply = et_reply.getText().toString();

        replyVisitInviteForApp(mApply.applyId, reply);
    }

    //老师同意
    @OnClick(R.id.bt_teach_ok)
    public void teacherAgree() {
        String reply = et_reply.getText().toString();
        // Passes audit status 1 for approval; techerRefuse passes 2.
        auditTransferApplyForApp(mApply.applyId, 1, reply);
    }

    //老师拒绝
    @OnClick(R.id.bt_teach_cancle)
    public void techerRefuse() {
        String reply = et_reply.getText().toString();
        auditTransferApplyForApp(mApply.applyId, 2, reply);
    }

    /**
     * Posts the reply with the school id and role code. On success the apply is marked status 1,
     * re-serialised into pushData and saved, so a later load of this push shows the replied view
     * instead of the reply panel.
     */
    private void replyVisitInviteForApp(int applyId, String replyRemark) {
        RetrofitFactory.getWisCamApi().replyVisitInviteForApp(WCApplication.getUserDetailInstance().school.schoolId,
                roleCode, applyId, replyRemark).enqueue(new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext, "正在回复...") {
            @Override
            public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                super.onResponse(call, response);
                // A null response, a null body or code 8000 ends here, with no toast and no state
                // change.
                if (response == null || response.body() == null || response.body().ResponseCode == 8000)
                    return;
                // Code 0 is success. Any other code toasts the server's ResponseResult, or a
                // generic failure text when that is empty.
                if (response.body().ResponseCode == 0) {
                    mApply.status = 1;
                    // Status is changed before re-serialising, so the saved JSON carries the new
                    // value.
                    pushItem.pushData = GsonHelper.toJson(mApply);

                    DBHelperPushMessage.updatePush(mContext, pushItem);
                    showShortToast("回复成功");
                    finish();
                } else {
                    showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "回复失败" : response.body().ResponseResult);
                }
            }
        });
    }

    /**
     * Same flow as replyVisitInviteForApp, except the chosen status, 1 or 2, is sent and stored,
     * so the saved push then reads as approved or refused.
     */
    private void auditTransferApplyForApp(int applyId, final int status, String auditRemark) {
        RetrofitFactory.getWisCamApi().auditTransferApplyForApp(WCApplication.getUserDetailInstance().school.schoolId,
                applyId, status, auditRemark, roleCode).enqueue(new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext, "正在回复...") {
            @Override
            public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                super.onResponse(call, response);
                if (response == null || response.body() == null || response.body().ResponseCode == 8000)
                    return;
                if (response.body().ResponseCode == 0) {
                    mApply.status = status;
                    pushItem.pushData = GsonHelper.toJson(mApply);

                    DBHelperPushMessage.updatePush(mContext, pushItem);
                    showShortToast("回复成功");
                    finish();
                } else {
                    showShortToast(TextUtils.isEmpty(response.body().ResponseResult) ? "回复失败" : response.body().ResponseResult);
                }
            }
        });
    }
}
