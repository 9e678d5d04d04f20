/*
 * Shows one course's details. On creation it reads the title and course id from the launching
 * intent and requests the course and teacher data. When that data arrives, it fills the header
 * fields, the banner and the first two tab fragments. Three radio tabs swap the fragment shown in
 * the container. The sign button fetches the user's children for this course. Depending on the
 * result, it opens an add-child dialog or a buy-hours dialog, or it shows a bottom popup where a
 * child and a seat type are picked before SignConfirmActivity is started with those choices.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.GridviewAdapter;
import com.ixdador.friend.adapter.frament.GlideImageLoader;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.course.BookChildren;
import com.ixdador.friend.bean.course.CourseandTeacher;
import com.ixdador.friend.bean.home.HomeBanner;
import com.ixdador.friend.bean.teacher.TeacherObj;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.fragment.ClassCommendFragment;
import com.ixdador.friend.ui.earlyteach.fragment.ClassDetailFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TeacherDetailFragment;
import com.ixdador.friend.ui.login.AddChildActivity;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;
import com.ixdador.friend.widget.dialog.SignPopupOkDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailsActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * Fragment last placed in the container; it keeps its previous value if a checked id matches
     * no tab case.
     */
    private SuperFragment currentFragment;

    @BindView(R.id.rd_group)
    RadioGroup rpTab;

    @BindView(R.id.rd_menu_classinfo)
    RadioButton rd_menu_classinfo;

    @BindView(R.id.rd_menu_teacherinfo)
    RadioButton rd_menu_teacherinfo;

    @BindView(R.id.rd_menu_parentcommend)
    RadioButton rd_menu_parentcommend;

    @BindView(R.id.bt_sign)
    Button bt_sign;

    @BindView(R.id.tv_coursename)
    TextView tvCoursename;

    @BindView(R.id.tv_ageinfo)
    TextView tvAgeinfo;

    @BindView(R.id.tv_classhourinfo)
    TextView tvClasshourinfo;

    @BindView(R.id.tv_place)
    TextView tvPlace;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_timeinfo)
    TextView tvTimeinfo;

    @BindView(R.id.tv_peoplenum)
    TextView tvPeoplenum;

    @BindView(R.id.banner)
    Banner banner;

    /**
     * The first two fragments exist from construction, so the course callback can hand them data
     * whether or not their tab is showing yet.
     */
    private ClassDetailFragment fg1 = ClassDetailFragment.newInstance();
    private TeacherDetailFragment fg2 = TeacherDetailFragment.newInstance();
    /**
     * Built in afterCreate because it needs the course id taken from the intent.
     */
    private ClassCommendFragment fg3;
    /**
     * Null until getCourseandTeacher succeeds; initData and the popup's OK handler both read it.
     */
    public CourseandTeacher courseandTeacher;
    public TeacherObj teacherobj;
    /**
     * Filled by the course response; each entry's bannerUrl is then copied into imageslist for the
     * banner.
     */
    public List<HomeBanner> courseBannerList = new ArrayList<>();
    /**
     * Star count from the course response, passed on to the teacher fragment together with
     * teacherobj.
     */
    int starCount;

    private SignPopupOkDialog msignpopupDialog;
    private SignConfirmDialog msignConfirmDialog;
    private SignConfirmDialog msignConfirmDialog1;
    private PopupWindow popupWindow;
    private View popupWindow_view;
    private GridView gridView1, gridView2;
    private GridviewAdapter mydapter,mydapter2;
    /**
     * Course id from the intent, reused for the child request and sent to the confirm screen as
     * "courseid".
     */
    int id;
    /**
     * Only index 0 is read, as the top image of both sign dialogs.
     */
    int[] GRID_URL = new int[]{R.drawable.dinosaur, R.drawable.dinosaur,
            R.drawable.videoimg, R.drawable.videoimg};

    /**
     * One entry per child from the last getBookChildren response. Index i here matches index i in
     * babyhead, childidlist and booklist, because all four are cleared and refilled in the same
     * loop.
     */
    private List<Classify> classifyList = new ArrayList<>();
    /**
     * The two seat-type options for the popup's second grid. initGridview builds it, and it must
     * run before the popup is first created, because the adapter wraps this list.
     */
    private List<Classify> producingList;
    public List<String> imageslist = new ArrayList<>();
    public List<String> coursename = new ArrayList<>();
    public List<String> teachername = new ArrayList<>();
    public List<String> classroom = new ArrayList<>();
    public List<String> babyhead = new ArrayList<>();
    /**
     * Per-child book value from the server; a value of 2 makes the OK handler refuse that child
     * with a toast.
     */
    public List<Integer> booklist=new ArrayList<>();
    List<Integer> childidlist=new ArrayList<>();

    String role;

    List<BookChildren> childrenList = new ArrayList<>();

    @Override
    protected int getResourceId() {
        return R.layout.a_course_detail;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        role = LocalStorageHelper.getUser().roles[0];

        Intent intent = getIntent();
        // The extras must carry "name" for the title bar and "id" for the course; a launch without
        // extras throws here.
        Bundle bundle = intent.getExtras();
        String name = bundle.getString("name");
        id = bundle.getInt("id");
        initTitleBar(name);


        // The request is asynchronous, so the header views stay unfilled until its callback runs
        // initData.
        getCourseandTeacher(id);
        fg3 = ClassCommendFragment.newInstance(id);

        initGridview();

        // The listener is attached before the first tab is checked, so that checking it fires
        // onCheckedChanged and puts the course fragment in the container.
        rpTab.setOnCheckedChangeListener(this);
        findViewById(R.id.bt_sign).setOnClickListener(this);

        rd_menu_classinfo.setChecked(true);
    }

    public void initData() {
        tvCoursename.setText(courseandTeacher.name);
        tvAgeinfo.setText(courseandTeacher.ageGroup);
        // The lesson count gets a unit suffix; for example, num 12 is shown as "12节".
        tvClasshourinfo.setText(Integer.toString(courseandTeacher.num) + "节");
        tvPlace.setText(courseandTeacher.classroomName);
        tvTimeinfo.setText(courseandTeacher.courseTime);
        tvPeoplenum.setText(Integer.toString(courseandTeacher.bookNum));
        // With no course time, both the label and its value are hidden rather than left blank.
        if (courseandTeacher.courseTime == null) {
            tvTime.setVisibility(View.GONE);
            tvTimeinfo.setVisibility(View.GONE);
        }

    }

    private void initGridview() {

        // The first option starts checked. The OK handler takes the last checked entry, so if the
        // user unchecks both, an empty position string is sent.
        producingList = new ArrayList<>();
        producingList.add(new Classify("固定班位"));
        producingList.get(0).setChecked(true);
        producingList.add(new Classify("临时班位"));
    }

    public void bannnerInit() {
        banner.updateBannerStyle(2);
        banner.setImages(imageslist).setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // A new transaction is used for each change, and replace removes whatever fragment was in
        // the container before adding the chosen one.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rd_menu_classinfo://课程简介
                currentFragment = fg1;
                break;
            case R.id.rd_menu_teacherinfo://教师简介
                currentFragment = fg2;
                break;
            case R.id.rd_menu_parentcommend://家长评价
                currentFragment = fg3;
                break;
        }
        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sign:
                // The tapped view is passed along so the popup can be anchored to it once the
                // asynchronous child list arrives.
                getBookChildren(id, v);
                break;
        }
    }

    /**
     * If a popup instance exists, this only dismisses it and keeps the instance, and the caller
     * then shows that same instance again. If none exists, a new one is built.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        // Inflated without a parent; the window is full width, 700 pixels high and focusable.
        popupWindow_view = View.inflate(this, R.layout.e_sign_popupwindow, null);
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, 700, true);
        popupWindow.setAnimationStyle(R.style.sign_anim);
        gridView1 = (GridView) popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = (GridView) popupWindow_view.findViewById(R.id.gridview2);
        Button btnOk = (Button) popupWindow_view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks that no child has been found checked.
                int numofChild = -1;
                String str = "";
                String str1 = "";
                // The last checked child wins. If none is checked, the tap does nothing and the
                // popup stays open.
                for (int i = 0; i < classifyList.size(); i++) {
                    if (classifyList.get(i).isChecked()) {
                        str = classifyList.get(i).getStr();
                        numofChild = i;//第几个宝宝
                    }
                }
                if (numofChild < 0) {
                    return;
                }
                // Seat type follows the same rule: the last checked entry wins, and it stays an
                // empty string if none is checked.
                for (int i = 0; i < producingList.size(); i++) {
                    if (producingList.get(i).isChecked()) {
                        str1 = producingList.get(i).getStr();
                    }
                }
                // After a child is chosen the reference is dropped, so the next sign tap builds a
                // fresh popup and adapters.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Example: with children A and B, B checked and booklist [0, 2], numofChild is 1
                // and the toast shows. With booklist [0, 1], SignConfirmActivity starts with B's
                // name, head image and child id, all taken from index 1.
                if(booklist.get(numofChild) ==2)
                    Toast.makeText(ClassDetailsActivity.this, "该宝宝已经报名了本课程，请选择其他宝宝", Toast.LENGTH_SHORT).show();
                else if (courseandTeacher != null) {
                    Intent intent = new Intent(mContext, SignConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("childname", str);
                    bundle.putString("position", str1);
                    bundle.putString("coursename", courseandTeacher.name);
                    bundle.putString("teachername", courseandTeacher.teacherName);
                    bundle.putString("classroom", courseandTeacher.classroomName);
                    bundle.putString("babyhead", babyhead.get(numofChild));
                    bundle.putInt("courseid",id);
                    bundle.putInt("childid",childidlist.get(numofChild));
                    bundle.putInt("num",courseandTeacher.num);
                    bundle.putInt("booknum",courseandTeacher.bookNum);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // The adapter wraps classifyList itself, so refilling the list and calling
        // notifyDataSetChanged updates the grid.
        mydapter = new GridviewAdapter(classifyList, this);
        gridView1.setAdapter(mydapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This makes the grid single choice with toggling: tapping the checked child
                // unchecks it and leaves none checked, and tapping another child checks it and
                // clears all the rest.
                classifyList.get(position).setChecked(!classifyList.get(position).isChecked());
                for (int i = 0; i < classifyList.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    classifyList.get(i).setChecked(false);
                }
                mydapter.notifyDataSetChanged();
            }
        });

        mydapter2 = new GridviewAdapter(producingList, this);
        gridView2.setAdapter(mydapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice toggle for seat types; if none is left checked, the confirm
                // screen gets an empty position.
                producingList.get(position).setChecked(!producingList.get(position).isChecked());
                for (int i = 0; i < producingList.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    producingList.get(i).setChecked(false);
                }
                mydapter2.notifyDataSetChanged();
            }
        });

        // Touches inside the popup view return true and are consumed. Touches outside dismiss the
        // popup through inRangeOfView and return false.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return inRangeOfView(popupWindow_view, event);
            }
        });
    }

    /**
     * Compares getRawX/getRawY with the view's screen position plus its width and height. Edges count as
     * inside. A touch outside also dismisses the popup and sets the field to null.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Example: a view at screen (0, 1000) that is 1080 by 700 pixels counts rawY 1700 as
        // inside and 1701 as outside.
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // A showing popup is dismissed and the reference cleared before the activity is torn down.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        super.onDestroy();
    }

    /**
     * Loads the course with its teacher, banners and star count. When responseCode is 0 and the
     * object is null, only the result message is toasted. When the object is present, the data is
     * stored, the banner URLs are copied, the header and banner are filled, and the first two
     * fragments receive their data. Other codes get nothing here beyond what the base callback
     * does.
     */
    public void getCourseandTeacher(int id) {
        RetrofitKingsFactory
                .getKingsEarlyTeachApi()
                .getCourseandTeacher(id)
                .enqueue(
                        new RetrofitCallBack<RichHttpResponse<CourseandTeacher>>(
                                mContext, "正在加载", false) {
                            @Override
                            protected void onSuccess(
                                    RichHttpResponse<CourseandTeacher> courseandTeacherRichHttpResponse) {
                                super.onSuccess(courseandTeacherRichHttpResponse);
                                if (courseandTeacherRichHttpResponse.responseCode == 0) {
                                    if (courseandTeacherRichHttpResponse.responseObject == null) {
                                        showShortToast(courseandTeacherRichHttpResponse.responseResult);
                                    } else {
                                        courseandTeacher = courseandTeacherRichHttpResponse.responseObject;
                                        teacherobj = courseandTeacherRichHttpResponse.responseObject.teacherObj;
                                        // addAll appends to the existing list, and the loop below
                                        // copies the URL of every entry in it.
                                        courseBannerList.addAll(courseandTeacherRichHttpResponse.responseObject.courseBannerList);
                                        starCount = courseandTeacherRichHttpResponse.responseObject.starCount;
                                        for (int i = 0; i < courseBannerList.size(); i++) {
                                            imageslist.add(courseBannerList.get(i).bannerUrl);
                                        }
                                        // The fields above must be set first, because initData and
                                        // the fragment setters read them.
                                        initData();
                                        bannnerInit();
                                        fg1.setClassIntroduction(courseandTeacher);
                                        fg2.setTeacherinfo(teacherobj, starCount);
                                    }

                                }
                            }
                        });
    }

    /**
     * Fetches the children for this course and rebuilds the four index-matched lists. An empty
     * list leads to the add-child dialog. A stored user whose first role is "ROLE_USER" gets the
     * buy-hours dialog. Otherwise the choice popup is shown at the bottom of the window, anchored
     * to v. A nonzero code or a null object only shows the result message.
     */
    public void getBookChildren(int id, View v) {
        RetrofitKingsFactory
                .getKingsEarlyTeachApi()
                .getBookChildren(id)
                .enqueue(
                        new KingsCallBack<List<BookChildren>>(mContext,
                                "正在加载", false) {
                            @Override
                            protected void onSuccess(
                                    KingsHttpResponse<List<BookChildren>> response) {

                                if (response.responseCode == 0 && response.responseObject != null) {
                                    childrenList = response.responseObject;
                                    // Cleared first so repeated sign taps do not append the same
                                    // children again.
                                    classifyList.clear();
                                    babyhead.clear();
                                    booklist.clear();
                                    childidlist.clear();
                                    for (int i = 0; i < response.responseObject
                                            .size(); i++) {
                                        classifyList.add(new Classify(
                                                response.responseObject
                                                        .get(i).childName));
                                        babyhead.add(response.responseObject
                                                .get(i).childImg);
                                        childidlist.add(response.responseObject.get(i).childId);
                                        booklist.add(response.responseObject.get(i).book);
                                        // This runs on every pass but always marks entry 0, so
                                        // each refill preselects the first child.
                                        classifyList.get(0).setChecked(true);

                                    }
                                    if (childrenList.size() == 0) {
                                        signDialogAddchild("您还没有添加宝宝，请先添加宝宝");
                                    } else {

                                        User user = LocalStorageHelper.getUser();
                                        // The branch depends only on the first role, not on any
                                        // hours count, and the message is fixed text.
                                        if (user.roles[0].equals("ROLE_USER")) {
                                            signDialogBuyHour("您的课时数为0，请您充值课时后报名");
                                        } else {
                                            getPopupWindow();
                                            // The adapter exists only once the popup has been
                                            // built, so this refresh has to follow getPopupWindow.
                                            mydapter.notifyDataSetChanged();
                                            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                        }
                                    }

                                } else {
                                    showLongToast(response.responseResult);
                                }
                            }
                        });

    }

    /**
     * The OK button gets the decline text and an empty handler, while the cancel button gets the
     * action text and opens AddChildActivity.
     */
    private void signDialogAddchild(String str) {
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage(str);
        msignConfirmDialog.setButtonokInfo("取消");
        msignConfirmDialog.setButtoncancelInfo("去添加宝宝");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {

            @Override
            public void onOkItemClick() {

            }
        });
        msignConfirmDialog
                .setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {

                    @Override
                    public void onCancelItemClick() {
                        startActivity(AddChildActivity.class);
                    }
                });
        msignConfirmDialog.show();
    }

    /**
     * Same layout as the add-child dialog: the OK button does nothing, and the cancel button opens
     * ClassHourActivity to add lesson hours.
     */
    private void signDialogBuyHour(String str) {
        msignConfirmDialog1 = new SignConfirmDialog(mContext);
        msignConfirmDialog1.setMessage(str);
        msignConfirmDialog1.setButtonokInfo("我再想想");
        msignConfirmDialog1.setButtoncancelInfo("充值课时");
        msignConfirmDialog1.setTopHead(GRID_URL[0]);
        msignConfirmDialog1.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {

            @Override
            public void onOkItemClick() {

            }
        });
        msignConfirmDialog1
                .setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {

                    @Override
                    public void onCancelItemClick() {
                        startActivity(ClassHourActivity.class);
                    }
                });
        msignConfirmDialog1.show();
    }
}
