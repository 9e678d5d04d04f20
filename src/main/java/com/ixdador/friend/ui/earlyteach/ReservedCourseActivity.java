/*
 * Shows the details of one booked lesson, which arrives as a ReservedCourse parcelable plus an int
 * "type" in the intent extras. afterCreate fills the header views and builds the parent-comment
 * fragment from that course. It wires the title-bar buttons to a drop-down menu, checks the first
 * tab so its fragment is shown, and then fetches the child's performance for the first fragment.
 * The three tabs swap fragments in fragment_container. The leave action turns the lesson time into
 * epoch milliseconds and asks the server whether leave is allowed. It then opens LeaveActivity or
 * shows a dialog that can dial a number taken from the response.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChildPerform;
import com.ixdador.friend.bean.course.ChildPerformSend;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.fragment.AfterClassFragment;
import com.ixdador.friend.ui.earlyteach.fragment.BabyEvaluationsFragment;
import com.ixdador.friend.ui.earlyteach.fragment.ParentCommentFragment;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReservedCourseActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.rd_menu_baby)
    RadioButton rd_menu_baby;
    @BindView(R.id.rd_menu_parent)
    RadioButton rd_menu_parent;
    @BindView(R.id.rd_menu_class)
    RadioButton rd_menu_class;
    /**
     * fg1 and fg3 are created here, but fg2 needs the course and is built in afterCreate; every
     * tab switch reuses these instances, so data pushed into fg1 by getChildPerform stays with the
     * fragment that is shown.
     */
    private BabyEvaluationsFragment fg1 = BabyEvaluationsFragment.newInstance();
    private ParentCommentFragment fg2;
    private AfterClassFragment fg3 = AfterClassFragment.newInstance();
    private PopupWindow mPopMenu;
    private View mMenuView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_teachername)
    TextView tvTeachername;
    @BindView(R.id.tv_classroom)
    TextView tvClassroom;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    private SignConfirmDialog msignConfirmDialog;
    /**
     * Only index 0 is read in this class, as the header image of the leave-refused dialog.
     */
    int[] GRID_URL = new int[]{R.drawable.dinosaur, R.drawable.dinosaur, R.drawable.videoimg, R.drawable.videoimg};
    private SuperFragment currentFragment;
    /**
     * Replaced in afterCreate by the "reservedCourse" extra; every text, request and forwarded
     * intent below reads from it.
     */
    ReservedCourse reservedCourse = new ReservedCourse();
    /**
     * Read from the "type" extra (0 when absent), sent as modelType in the performance request and
     * passed on to ParentCommentFragment and LeaveActivity.
     */
    private int mType;
    ChildPerform childPerform;

    @Override
    protected int getResourceId() {
        return R.layout.a_reserved_course_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("type", 0);
        reservedCourse = (ReservedCourse) getIntent().getParcelableExtra("reservedCourse");
        initTitleBar(reservedCourse.courseName + " " + reservedCourse.theme);
        // Must be built before any tab switch, since onCheckedChanged hands fg2 straight to the
        // transaction.
        fg2 = ParentCommentFragment.newInstance(reservedCourse, mType);
        // Both the share container and the icon inside it open the same menu; the icon goes
        // through ReservedMenuOnClick, whose first case matches its id.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.v_common_title_llShare);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                createMenu(view2);
            }
        });

        ImageView ivOprate = (ImageView) findViewById(R.id.v_common_title_ivShare);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setImageResource(R.drawable.ic_oprate_more);
        ivOprate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservedMenuOnClick(v);
            }
        });
        initData();
        // The listener is registered before the baby tab is checked so that this check goes
        // through onCheckedChanged and puts fg1 in the container; swapping the two lines would
        // skip that call.
        rpTab.setOnCheckedChangeListener(this);
        rd_menu_baby.setChecked(true);
        getChildPerform();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each check replaces whatever is in fragment_container; an unknown id leaves
        // currentFragment as it was and re-commits that fragment.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rd_menu_baby:
                currentFragment = fg1;
                break;
            case R.id.rd_menu_parent:
                currentFragment = fg2;
                break;
            case R.id.rd_menu_class:
                currentFragment = fg3;
                break;
            default:
                break;
        }
        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();

    }

    public void initData() {
        // The title joins course name and theme with a space, as the title bar does; the other
        // three fields get fixed label prefixes.
        tvClasstitle.setText(reservedCourse.courseName + " " + reservedCourse.theme);
        tvTeachername.setText("教师：" + reservedCourse.teacherName);
        tvClassroom.setText("教室：" + reservedCourse.classroomName);
        tvClasstime.setText("时间：" + reservedCourse.time);
        // Starts loading iconUrl into ivLogo; a new loader is made per call.
        DownImageFromNet.DownImage downImage = new DownImageFromNet.DownImage(ivLogo);
        downImage.execute(reservedCourse.iconUrl);
    }

    /**
     * Asks for the child's performance in this lesson, keyed by mType, the course's childId and
     * optId.
     */
    public void getChildPerform() {
        ChildPerformSend childPerformSend = new ChildPerformSend();
        childPerformSend.modelType = mType;
        childPerformSend.byEvaluaUserId = reservedCourse.childId;
        childPerformSend.optId = reservedCourse.optId;

        RetrofitKingsFactory.getKingsEvaluateApi().getChildPerformByLesson(childPerformSend).enqueue(new KingsCallBack<ChildPerform>(mContext, "正在加载", false) {
           @Override
            protected void onSuccess(KingsHttpResponse<ChildPerform> response) {
                // Data is kept and passed to fg1 only when the code is 0 and an object is present;
                // a non-zero code shows the server's message, and code 0 with no object changes
                // nothing.
                if (response.responseCode == 0 && response.responseObject != null) {
                    childPerform = response.responseObject;
                    fg1.setBabyPerform(response.responseObject);
                } else if (response.responseCode != 0) {
                    showShortToast(response.responseResult);
                }
            }
        });

    }

    /**
     * The popup and its inflated menu view are built once and reused on later clicks. Focusable, a
     * background drawable and outside touch are set together so a tap outside the popup dismisses
     * it.
     */
    private void createMenu(View parent) {
        if (mPopMenu == null) {
            if (mMenuView == null) {
                mMenuView = View.inflate(ReservedCourseActivity.this, R.layout.p_menu_booked, null);
            }
            mPopMenu = new PopupWindow(mMenuView,
                    getResources().getDimensionPixelOffset(R.dimen.recipe_no_icon_popup_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopMenu.setFocusable(true);
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();
        }
        // Anchored under the clicked view, shifted left by app_no_icom_popup_drop_down_x pixels
        // and down by 1 pixel.
        mPopMenu.showAsDropDown(parent,
                -getResources()
                        .getDimensionPixelOffset(
                                R.dimen.app_no_icom_popup_drop_down_x), 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a showing menu when the activity leaves the foreground, so it is not left open
        // over a paused screen.
        if (mPopMenu != null) {
            if (mPopMenu.isShowing()) {
                mPopMenu.dismiss();
            }
        }
    }

    /**
     * Dispatches on the clicked view's id, so one handler can serve the title icon and the menu
     * entries p_menu_leave and p_menu_cancelbook.
     */
    public void ReservedMenuOnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                createMenu(v);
                break;
            case R.id.p_menu_leave:
                CanLeave();
                break;
            case R.id.p_menu_cancelbook:
                Intent intent = new Intent(mContext, CancelBookedActivity.class);
                intent.putExtra("reservedCourse", reservedCourse);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void CanLeave() {

        // An unparsable time gives 0, and that 0 is still sent to the server.
        long x = dateToTimestamp(reservedCourse.time);
        RetrofitKingsFactory.getKingsEarlyTeachApi().Canleave(x).enqueue(new KingsCallBack<String>(mContext, "正在加载", false) {

            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {
                // Code 0 means leave is allowed and opens LeaveActivity with the course and mType;
                // any other code shows the dialog, with responseObject used as the phone number.
                if (response.responseCode == 0) {
                    Intent intent = new Intent(ReservedCourseActivity.this.mContext, LeaveActivity.class);
                    intent.putExtra("reservedCourse", reservedCourse);
                    intent.putExtra("type", mType);
                    ReservedCourseActivity.this.mContext.startActivity(intent);
                } else {
                    signdialog(response.responseResult, response.responseObject);
                }

            }
        });
    }

    /**
     * The "ok" button is labelled 取消 (cancel) and runs only an empty callback; the "cancel"
     * button, labelled 联系管理员 (contact administrator), dials the given telephone.
     */
    private void signdialog(String message, final String telephone) {
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage(message);
        msignConfirmDialog.setButtonokInfo("取消");
        msignConfirmDialog.setButtoncancelInfo("联系管理员");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelItemClick() {
                diallPhone(telephone);
            }
        });
        msignConfirmDialog.show();
    }

    // Returns 0 when the time cannot be parsed
    public static long dateToTimestamp(String time) {
        // Parsing uses the device's default time zone, so the same string gives different
        // millisecond values on devices set to different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        long l = 0;
        try {
            date = simpleDateFormat.parse(time);
            l = date.getTime();
        } catch (ParseException e) {
        }
        return l;
    }

    public void diallPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mContext.startActivity(intent);
    }
}
