/*
 * Shows a finished course's details and three tabs, using the ReservedCourse and the "type" value
 * passed in the intent. afterCreate reads both extras and builds the parent-comment fragment from
 * them. It then fills the header and selects the baby tab, which shows the first fragment. Last,
 * it asks the server for the child's performance and passes the result to the baby-evaluation
 * fragment. reservedCourse and mType must be set before initData and getChildPerform run, because
 * both read them.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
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

public class EndCourseActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Created when the field is initialised, while fg2 is built in afterCreate because it needs
     * the course and type from the intent.
     */
    private BabyEvaluationsFragment fg1 = BabyEvaluationsFragment.newInstance();//宝贝评价的
    private ParentCommentFragment fg2;
    private AfterClassFragment fg3 = AfterClassFragment.newInstance();
    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.rd_menu_baby)
    RadioButton rd_menu_baby;
    @BindView(R.id.rd_menu_parent)
    RadioButton rd_menu_parent;
    @BindView(R.id.rd_menu_class)
    RadioButton rd_menu_class;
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
    /**
     * The fragment last put into fragment_container; it is kept across tab changes.
     */
    private SuperFragment currentFragment;
    private View mMenuView;
    private PopupWindow mPopMenu;
    private SignConfirmDialog msignConfirmDialog;

    int[] GRID_URL = {R.drawable.dinosaur, R.drawable.dinosaur, R.drawable.videoimg, R.drawable.videoimg};
    int id;
    String classroom;
    int byEvaluaUserId;
    int teacherid;
    String lessonname;
    String logo;
    String teachername;
    String coursetime;
    int appraiserid;
    String appraiser;
    int optId;
    String optName;
    String teacherurl;
    private int mType;
    /**
     * The intent must carry a "reservedCourse" parcelable: this default is overwritten in
     * afterCreate, and a missing extra would leave null for the title line to dereference.
     */
    ReservedCourse reservedCourse = new ReservedCourse();
    ChildPerform childPerform;

    String coursename;

    @Override
    protected int getResourceId() {
        return R.layout.a_reserved_course_detail;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Defaults to 0 when absent; the value goes both to the parent-comment fragment and to the
        // performance request as modelType.
        mType = getIntent().getIntExtra("type", 0);
        reservedCourse = getIntent().getParcelableExtra("reservedCourse");
        initTitleBar(reservedCourse.courseName + " " + reservedCourse.theme);
        fg2 = ParentCommentFragment.newInstance(reservedCourse, mType);
        LinearLayout v_common_title_llShare = (LinearLayout) findViewById(R.id.v_common_title_llShare);
        v_common_title_llShare.setVisibility(View.GONE);
        initData();
        // The listener must be registered before the baby tab is checked, so that checking it
        // calls onCheckedChanged and commits fg1; in the other order the container would start
        // empty.
        rpTab.setOnCheckedChangeListener(this);
        rd_menu_baby.setChecked(true);
        // Runs after the tab is set up, so fg1 already exists when the response arrives and
        // setBabyPerform is called on it.
        getChildPerform();


    }

    //点击菜单切换
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Each tab maps to one fragment instance held in a field, so returning to a tab reuses the
        // same object rather than a new one.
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
            // An unknown id leaves currentFragment as it was, so the replace below commits the
            // previous fragment again.
            default:
                break;
        }

        // replace removes whatever fragment is in the container before adding the chosen one, so
        // only one tab's fragment is attached at a time.
        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    public void initData() {
        tvClasstitle.setText(reservedCourse.courseName + " " + reservedCourse.theme);
        tvTeachername.setText("教师：" + reservedCourse.teacherName);
        tvClassroom.setText("教室：" + reservedCourse.classroomName);
        tvClasstime.setText("时间：" + reservedCourse.time);
        // The course icon is fetched from iconUrl in the background and set on ivLogo, so the
        // header text appears before the image does.
        new DownImageFromNet.DownImage(ivLogo).execute(reservedCourse.iconUrl);
    }

    //获取儿童表现
    public void getChildPerform() {
        // The request identifies the lesson by the course's childId (sent as byEvaluaUserId) and
        // optId, plus the modelType read from the intent.
        ChildPerformSend childPerformSend = new ChildPerformSend();
        childPerformSend.modelType = mType;
        childPerformSend.byEvaluaUserId = reservedCourse.childId;
        childPerformSend.optId = reservedCourse.optId;
        RetrofitKingsFactory.getKingsEvaluateApi().getChildPerformByLesson(childPerformSend).enqueue(new KingsCallBack<ChildPerform>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<ChildPerform> response) {
                // Only a success code with a non-null body is cached and passed to fg1. A success
                // code with an empty body is ignored without a message, and any non-zero code
                // shows the server's responseResult text.
                if (response.responseCode == 0 && response.responseObject != null) {
                    childPerform = response.responseObject;
                    fg1.setBabyPerform(response.responseObject);
                } else if (response.responseCode != 0) {
                    showShortToast(response.responseResult);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the popup menu if it is showing, so it does not stay up while the activity is
        // paused.
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
    }
}
