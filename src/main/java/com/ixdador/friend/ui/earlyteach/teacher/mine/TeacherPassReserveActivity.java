/*
 * Shows one pending request to cancel a reserved course and lets the teacher approve or reject it.
 * The course arrives as a Parcelable in the intent, and initData copies the child and course
 * details into the bound views. The ok button opens a confirm dialog that approves with status 2.
 * The cancel button opens a bottom popup where a reason is typed and rejected with status 3. Both
 * paths end in teacherAgree, which posts a LeaveReason and closes the screen on success.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.LeaveReason;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

//老师审批取消约课申请
public class TeacherPassReserveActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_boyorgirl)
    DevImageView ivBoyorgirl;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_logo)
    DevImageViewClick ivLogo;
    @BindView(R.id.tv_childname)
    TextView tvChildname;
    @BindView(R.id.tv_applytime)
    TextView tvApplytime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_classname)
    TextView tvClassname;


    /**
     * Read from the intent extra "ReservedCourse" in afterCreate; initData and teacherAgree
     * dereference it without a null check, so the starting screen must always supply it.
     */
    ReservedCourse reservedCourse;

    private SignConfirmDialog msignConfirmDialog;

    /**
     * Holds the reject-reason popup. Its buttons and the outside-touch check set it back to null
     * after dismissing, so the next reject click inflates a new popup with an empty reason box.
     */
    private PopupWindow popupWindow;
    private View popupWindow_view;

    /**
     * Only the first entry is used, as the image at the top of the approval dialog.
     */
    int[] GRID_URL = new int[]{R.drawable.dinosaur, R.drawable.dinosaur};

    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_pass_cancelreserve;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("取消约课审批");
        reservedCourse = getIntent().getParcelableExtra("ReservedCourse");
        initData();
    }

    public void initData() {
        // A null image URL falls back to the bundled baby picture; otherwise the image is
        // downloaded asynchronously into ivLogo.
        if (reservedCourse.childImgUrl == null) {
            ivLogo.setImageResource(R.drawable.baby_3x);
        } else {
            new DownImageFromNet.DownImage(ivLogo)
                    .execute(reservedCourse.childImgUrl);
        }
        tvChildname.setText(reservedCourse.childName);
        // A null sex also shows the female icon; only a non-null value other than "Femail" shows
        // the male one.
        if(reservedCourse.childSex==null|| reservedCourse.childSex .equals("Femail")){
            ivBoyorgirl.setImageResource(R.drawable.ic_female);
        }
        else{
            ivBoyorgirl.setImageResource(R.drawable.ic_male);
        }
        tvAge.setText(reservedCourse.childAge);
        tvApplytime.setText(reservedCourse.createdDate);
        tvReason.setText(reservedCourse.reason);
        tvClassname.setText(reservedCourse.theme);
        tvTime.setText(reservedCourse.time);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // 审核不通过，弹出填写原因的PopupWindow
                getPopupWindow();
                // popupWindow is non-null here whichever branch getPopupWindow took, because an
                // existing popup is only dismissed there, not cleared, and is then shown again at
                // the bottom of the window.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_ok:
                signdialog();
                break;
        }
    }

    private void signdialog() {
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage("取消约课申请通过审核");
        // The button texts are crossed: the ok button carries "取消" and the cancel button carries
        // "确定". Only the cancel listener below sends the approval with status 2.
        msignConfirmDialog.setButtonokInfo("取消");
        msignConfirmDialog.setButtoncancelInfo("确定");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(
                new SignConfirmDialog.OnOkClickListener() {
                    @Override
                    public void onOkItemClick() {
                    }
                });

        msignConfirmDialog.setOnCancelClickListener(
                new SignConfirmDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelItemClick() {
                        teacherAgree(2, "好的");
                    }
                });

        msignConfirmDialog.show();
    }

    private void getPopupWindow() {
        // If a popup already exists it is dismissed but kept, and the caller shows that same
        // instance again; otherwise a new one is built.
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        popupWindow_view = View.inflate(this, R.layout.a_nopass_cancelreserve_popupwindow, null);
        // The last argument makes the popup focusable so the EditText can take keyboard input; it
        // spans the screen width and wraps its content height.
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.sign_anim);
        Button btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.btn_cancel);
        EditText etreason = (EditText) popupWindow_view.findViewById(R.id.et_reason);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确定按钮提交不通过原因并关闭PopupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    teacherAgree(3, etreason.getText().toString());
                    popupWindow.dismiss();
                    popupWindow = null;
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消按钮关闭PopupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Touches on the popup's root view go to inRangeOfView, which both decides whether the
        // touch is consumed and closes the popup for touches outside its bounds.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return inRangeOfView(popupWindow_view, event);
            }
        });
    }

    // 点击其他地方收回popuwindow
    private boolean inRangeOfView(View view, MotionEvent ev) {
        // Compares raw screen coordinates with the view's on-screen rectangle. For example, a view
        // at y=1500 with height 420 covers 1500 to 1920. A touch at rawY 1400 is outside, so the
        // popup is dismissed and cleared, and false leaves the event unconsumed.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x
                || ev.getRawX() > (x + view.getWidth())
                || ev.getRawY() < y
                || ev.getRawY() > (y + view.getHeight())) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }


    ////审核不通过3,审核通过2
    ////审核id，通过状态，id
    public void teacherAgree(int _audit, String remark) {
        // auditStatus is 2 for approve or 3 for reject, id is the reserved course's id, remarks
        // carries the reason text, and auditId is the stored id of the logged-in user.
        LeaveReason res = new LeaveReason();
        res.auditStatus = _audit;
        res.id = reservedCourse.id;
        res.remarks = remark;
        res.auditId = LocalStorageHelper.getUserId();
        RetrofitKingsFactory.getKingsEarlyTeachApi().teacherAgree(res)
                .enqueue(new KingsCallBack<String>(mContext, "正在取消预约...", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<String> cr) {
                        // responseCode 0 means success and finishes this screen, returning to the
                        // one that opened it. Any other code shows responseResult as a short toast
                        // and keeps the screen open.
                        if (cr.responseCode == 0) {
                            finish();
                        } else {
                            showShortToast(cr.responseResult);
                        }
                    }
                });
    }
}
