/*
 * Shows one leave request and lets a manager approve or reject it. On create it reads the note id
 * and two flags from the launching intent, then fetches the note asynchronously. When the fetch
 * succeeds, showDetail stores the note, renders its fields as HTML into one text view, sets a type
 * icon and decides whether the audit controls are shown. Approve and reject both write a status
 * and remark onto that stored note, send it back and close the screen on success. They rely on the
 * note having been loaded first.
 */
package com.ixdador.friend.ui.home.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LeaveInfo;
import com.ixdador.friend.config.Keys;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class LeaveNoteDetailActivity extends SuperFragmentActivity {


    @BindView(R.id.v_common_title_ivBack)
    ImageView mVCommonTitleIvBack;
    @BindView(R.id.v_common_title_tvTitle)
    TextView mVCommonTitleTvTitle;
    @BindView(R.id.v_common_title_ivShare)
    ImageView mVCommonTitleIvShare;
    @BindView(R.id.v_common_title_llShare)
    LinearLayout mVCommonTitleLlShare;
    @BindView(R.id.v_common_title_text_ivLine)
    View mVCommonTitleTextIvLine;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView mVCommonTitleTextTvOK;
    @BindView(R.id.v_common_title_rlTitle)
    RelativeLayout mVCommonTitleRlTitle;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.et_refuse)
    EditText mEtRefuse;
    @BindView(R.id.ll_refuse)
    LinearLayout mLlRefuse;
    @BindView(R.id.bt_apply)
    Button mBtApply;
    @BindView(R.id.bt_cancle)
    Button mBtCancle;
    @BindView(R.id.iv_type)
    ImageView mIvType;

    private int mLeaveNoteId;
    private boolean mIsManager;
    private boolean mIsShow;
    private LeaveInfo mLeaveNote;

    /**
     * Builds the launch intent; the value passed as repairId is stored under "id" and read back as
     * the leave note id in doOnCreate.
     */
    public static Intent newIntent(Context context, int repairId, boolean isManager, boolean isShow) {
        Intent intent = new Intent(context, LeaveNoteDetailActivity.class);
        intent.putExtra("id", repairId);
        intent.putExtra("is_manager", isManager);
        intent.putExtra("is_show", isShow);
        return intent;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_leave_note_detail);
        initTitleBar("请假审核详情");
        // Binding runs after setContentView because the generated binding searches the window's
        // decor view for each id.
        ButterKnife.bind(this);
        // The refusal text is capped at 200 characters and also passes through the filter returned
        // by CommonTools.setEmojiFilter.
        mEtRefuse.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), CommonTools.setEmojiFilter()});
        // A missing id falls back to 0, and that id is still requested from the server.
        mLeaveNoteId = getIntent().getIntExtra("id", 0);
        mIsManager = getIntent().getBooleanExtra("is_manager", false);
        mIsShow = getIntent().getBooleanExtra("is_show", false);
        getDetail(mLeaveNoteId);
    }

    private void getDetail(int leaveNoteId) {
        // The call is asynchronous; only responseCode 0 counts as success, and any other code
        // shows the server's responseResult as a long toast.
        RetrofitKingsFactory.getKingsUserApi().getLeaveDetail(leaveNoteId).enqueue(new KingsCallBack<LeaveInfo>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<LeaveInfo> response) {
                if (response.responseCode == 0) {
                    LeaveNoteDetailActivity.this.showDetail(response.responseObject);
                } else {
                    LeaveNoteDetailActivity.this.showLongToast(response.responseResult);
                }
            }
        });
    }

    /**
     * Each optional line is skipped when its field is empty, while the status line is always
     * present; for example, a note with only a name and a status renders just those two lines.
     */
    private void showDetail(LeaveInfo leaveNote) {
        mLeaveNote = leaveNote;
        String applyer = TextUtils.isEmpty(leaveNote.applyUserName) ? "" : "请假人:　　　　<font  color=\"#333333\">" + leaveNote.applyUserName + "</font>";
        String startTime = TextUtils.isEmpty(leaveNote.startTime) ? "" : "<br></br><br>请假开始时间:　<font  color=\"#333333\">" + leaveNote.startTime + "</font></br>";
        String endTime = TextUtils.isEmpty(leaveNote.endTime) ? "" : "<br></br><br>请假结束时间:　<font  color=\"#333333\">" + leaveNote.endTime + "</font></br>";
        String remarks = TextUtils.isEmpty(leaveNote.remarks) ? "" : "<br></br><br>请假理由:　　　<font  color=\"#333333\">" + leaveNote.remarks + "</font></br>";
        // getLeaveNoteStatus returns a pair whose first part is used as the font color and whose
        // second as the label text.
        String status = "<br></br><br>审核状态:　　　<font  color=\"" + CommonTools.getLeaveNoteStatus(leaveNote.auditStatus).first + "\">" + CommonTools.getLeaveNoteStatus(leaveNote.auditStatus).second + "</font></br>";
        String time = TextUtils.isEmpty(leaveNote.createTime) ? "" : "<br></br><br>提交时间:　　　<font  color=\"#333333\">" + leaveNote.createTime + "</font></br>";
        String refusemarks = TextUtils.isEmpty(leaveNote.auditRemark) ? "" : "<br></br><br>驳回理由:　　　<font  color=\"#333333\">" + leaveNote.auditRemark + "</font></br>";
        CharSequence charSequence = Html.fromHtml(applyer + startTime + endTime + remarks + status + time + refusemarks);
        mTvDetail.setText(charSequence);
        // The modulo keeps the index between 0 and 3 for non-negative types; for example, type 5
        // selects index 1.
        mIvType.setImageResource(Keys.LEAVE_NOTE_TYPES[leaveNote.type % 4]);
        setToNext(leaveNote);

    }

    /**
     * The loaded note object itself is changed and sent, so the status and remark are set on it
     * before the request goes out.
     */
    private void handleLeaveApply(final int status, String reason) {
        mLeaveNote.auditStatus = status;
        mLeaveNote.auditRemark = reason;
        RetrofitKingsFactory.getKingsUserApi().handleLeaveApply(mLeaveNote).enqueue(new KingsCallBack(this, "正在操作") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                if (response.responseCode == 0) {
                    // The toast text depends only on whether the requested status was 1, not on
                    // anything the server returns.
                    LeaveNoteDetailActivity.this.showShortToast(status == 1 ? "已同意该请假申请" : "已拒绝该请假申请");
                    LeaveNoteDetailActivity.this.finish();
                } else {
                    LeaveNoteDetailActivity.this.showLongToast(response.responseResult);
                }
            }
        });
    }

    // Audit controls show only for a manager on a pending note; a status of 3 hides them.
    private void setToNext(LeaveInfo repair) {
        // All three conditions must hold; otherwise the buttons and refusal box keep whatever
        // visibility the layout gives them.
        if (mIsManager && repair.auditStatus == 0 && mIsShow) {
            mBtApply.setVisibility(View.VISIBLE);
            mBtCancle.setVisibility(View.VISIBLE);
            mLlRefuse.setVisibility(View.VISIBLE);
        }
        if (repair.auditStatus == 3) {
            // INVISIBLE hides the controls but keeps their space in the layout, unlike GONE.
            mBtApply.setVisibility(View.INVISIBLE);
            mBtCancle.setVisibility(View.INVISIBLE);
            mLlRefuse.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.bt_cancle)
    public void toRefuse() {
        String reason = mEtRefuse.getText().toString();
        // A reason is required to reject; TextUtils.isEmpty checks only the length, so a reason of
        // spaces is accepted.
        if (TextUtils.isEmpty(reason)) {
            showShortToast("请填写驳回理由!");
            return;
        }
        // Status 2 marks a rejection and carries the typed reason.
        handleLeaveApply(2, reason);
    }

    @OnClick(R.id.bt_apply)
    public void toNext() {
        // Status 1 approves and sends a null remark, which replaces any remark already on the
        // loaded note.
        handleLeaveApply(1, null);
    }
}
