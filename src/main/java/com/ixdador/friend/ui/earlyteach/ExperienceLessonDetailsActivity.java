/*
 * Shows one course's details and lets the user sign a child up for it. On creation it reads the
 * course id, lesson id and title from the intent. It then fetches course and teacher data to fill
 * the summary views, the banner and the class and teacher tab fragments, and the radio tabs swap
 * among three fragments. Tapping the sign button fetches the children into four parallel lists,
 * then either prompts to add a child or opens a bottom popup with a child grid and a seat-type
 * grid. Confirming books a trial directly for role ROLE_USER and otherwise hands the choices to
 * SignConfirmActivity.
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
import com.ixdador.friend.bean.course.BookChildren;
import com.ixdador.friend.bean.course.CourseandTeacher;
import com.ixdador.friend.bean.course.SignSuccess;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own tab listener and sign-button click listener, both registered in afterCreate.
 */
public class ExperienceLessonDetailsActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rd_menu_classinfo)
    RadioButton rd_menu_classinfo;
    @BindView(R.id.rd_menu_teacherinfo)
    RadioButton rd_menu_teacherinfo;
    @BindView(R.id.rd_menu_parentcommend)
    RadioButton rd_menu_parentcommend;
    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.tv_coursename)
    TextView tvCoursename;
    @BindView(R.id.tv_ageinfo)
    TextView tvAgeinfo;
    @BindView(R.id.tv_timeinfo)
    TextView tvTimeinfo;
    @BindView(R.id.tv_classhourinfo)
    TextView tvClasshourinfo;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_peoplenum)
    TextView tvPeoplenum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.bt_sign)
    Button bt_sign;


    /**
     * Course id from the intent; used to load course details, build the comment fragment, query
     * children and fill courseid for the confirm screen.
     */
    int id;
    /**
     * Lesson id from the intent; it is used only as lessonId in the trial booking request.
     */
    int lessonid;
    int starCount;
    /**
     * First role of the stored user; initData and the popup confirm handler both call equals on
     * it, so it must be set first.
     */
    String role;
    public List<String> imageslist = new ArrayList<>();
    public List<String> coursename=new ArrayList<>();
    public List<String> teachername=new ArrayList<>();
    public List<String> classroom=new ArrayList<>();
    /**
     * Filled in step with classifyList in getBookChildren, so index i here, in childidlist and in
     * booklist all refer to the same child.
     */
    public List<String> babyhead=new ArrayList<>();
    /**
     * Per-child booking state from the server; the value 2 is treated as already signed up for
     * this course.
     */
    public List<Integer> booklist=new ArrayList<Integer>();
    List<Integer> childidlist=new ArrayList<>();
    List<BookChildren> childrenList=new ArrayList<BookChildren>();     //孩子数据
    private SuperFragment currentFragment;
    public CourseandTeacher courseandTeacher;
    public TeacherObj teacherobj;
    private SignConfirmDialog msignConfirmDialog;
    private SignConfirmDialog msignConfirmDialog1;
    public List<HomeBanner> courseBannerList = new ArrayList<>();

    /**
     * The class and teacher fragments exist up front and are filled when course details arrive;
     * the comment fragment needs the course id, so afterCreate creates it.
     */
    private ClassDetailFragment fg1 = ClassDetailFragment.newInstance();
    private TeacherDetailFragment fg2 = TeacherDetailFragment.newInstance();

    private ClassCommendFragment fg3;



    /**
     * Drawables for dialog header images; the dialogs below use index 0.
     */
    int[] GRID_URL = new int[]{
            R.drawable.dinosaur, R.drawable.dinosaur, R.drawable.videoimg, R.drawable.videoimg
    };



    @Override
    protected int getResourceId() {
        return R.layout.a_course_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        role = LocalStorageHelper.getUser().roles[0];
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Expects extras under the keys name, id and lessonid; Bundle.getInt yields 0 for an
        // absent key.
        String name=bundle.getString("name");
        id=bundle.getInt("id");
        lessonid=bundle.getInt("lessonid");
        initTitleBar(name);
        getCourseandTeacher(id);
        // Created here rather than at field init because it needs id from the intent.
        fg3 = ClassCommendFragment.newInstance(id);
        initGridview();


        // The tab listener is registered before the first tab is checked, so setChecked fires
        // onCheckedChanged and puts the class info fragment into the container.
        rpTab.setOnCheckedChangeListener(this);
        findViewById(R.id.bt_sign).setOnClickListener(this);
        rd_menu_classinfo.setChecked(true);
    }

    /**
     * Fills the summary views from courseandTeacher; it is called only from the course-detail
     * callback, after that field is set.
     */
    public void initData(){
        tvCoursename.setText(courseandTeacher.name);
        tvAgeinfo.setText(courseandTeacher.ageGroup);
        // Lesson count gets a unit suffix, e.g. num 12 is shown as "12节".
        tvClasshourinfo.setText(Integer.toString(courseandTeacher.num)+"节");
        tvPlace.setText(courseandTeacher.classroomName);
        tvTimeinfo.setText(courseandTeacher.courseTime);
        tvPeoplenum.setText(Integer.toString(courseandTeacher.bookNum));

        // Without a course time, both the time label and its value are hidden.
        if (courseandTeacher.courseTime==null){
            tvTime.setVisibility(View.GONE);
            tvTimeinfo.setVisibility(View.GONE);
        }

        // ROLE_USER gets the trial-lesson label; any other role gets the plain sign-up label.
        if (role.equals("ROLE_USER")) {
            bt_sign.setText("报名试听课");
        } else {
            bt_sign.setText("报名");
        }

    }

    private GridView gridView1, gridView2;
    private GridviewAdapter mydapter, mydapter2;

    /**
     * Child choices for the first popup grid, cleared and rebuilt on each children query.
     */
    private List<Classify> classifyList = new ArrayList<Classify>();
    private List<Classify> producingList;
    private PopupWindow popupWindow;
    private View popupWindow_view;

    private void initGridview() {




        // The two seat options are built once, with the first preselected, so a seat type is set
        // even if the user never taps that grid.
        producingList = new ArrayList<Classify>();

        producingList.add(new Classify("固定班位"));
        producingList.get(0).setChecked(true);
        producingList.add(new Classify("临时班位"));



    }

    /**
     * Uses style 2 and the URLs gathered from the course banner list; it must run after imageslist
     * is filled.
     */
    public void bannnerInit(){
        //Banner的style
        banner.updateBannerStyle(2);

        //Banner的图片
        banner.setImages(imageslist)
                .setImageLoader(new GlideImageLoader())
                .start();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Swaps the container to the checked tab's fragment; an unmatched id leaves
        // currentFragment unchanged, and that fragment is used again.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        switch (checkedId) {
            case R.id.rd_menu_classinfo:
                currentFragment = fg1;
                break;
            case R.id.rd_menu_teacherinfo:
                currentFragment = fg2;
                break;
            case R.id.rd_menu_parentcommend:
                currentFragment = fg3;
                break;
            default:
                break;
        }

        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sign:
                getBookChildren(id, v);
                break;
        }
    }


    /**
     * 获取弹窗
     */
    private void getPopupWindow() {
        // An existing popup is dismissed and reused; otherwise a new one is built. The caller
        // shows it afterwards in both cases.
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * 创建poppupWindow
     */
    public void initPopuptWindow() {

        // 获取自定义布局文件e_sign_popupwindow.xml的视图
        popupWindow_view = View.inflate(this, R.layout.e_sign_popupwindow, null);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.FILL_PARENT, 700, true);
        //弹出\消失动画
        popupWindow.setAnimationStyle(R.style.sign_anim);

        // Both grids are inside the popup layout, so they and their adapters exist only after this
        // method has run once.
        gridView1 = (GridView) popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = (GridView) popupWindow_view.findViewById(R.id.gridview2);
        // 添加按键事件监听
        Button btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no child is checked, the tap does nothing and the popup stays open.
                int childIndex = -1;
                String childname = "";
                String position = "";
                // The last checked child wins; the grid handler keeps at most one checked, so this
                // finds it or leaves childIndex at -1.
                for (int i = 0; i < classifyList.size(); i++) {
                    if (classifyList.get(i).isChecked()) {
                        childname = classifyList.get(i).getStr();
                        childIndex = i;
                    }

                }
                if (childIndex < 0) {
                    return;
                }
                // Position stays empty only if the user has unchecked both seat options.
                for (int i = 0; i < producingList.size(); i++) {
                    if (producingList.get(i).isChecked()) {
                        position = producingList.get(i).getStr();
                    }
                }
                // The popup is dismissed and dropped before branching, so the next sign tap builds
                // a fresh one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // A booking state of 2 stops at a toast; the popup is already closed by then.
                if (booklist.get(childIndex)==2){
                    Toast.makeText(ExperienceLessonDetailsActivity.this,"该宝宝已经报名了本课程，请选择其他宝宝",Toast.LENGTH_SHORT).show();
                }else {
                    // ROLE_USER books right away with the stored user id as parent; other roles go
                    // to the confirm screen only once course details have loaded.
                    if (role.equals("ROLE_USER")) {
                        SignUp(lessonid,LocalStorageHelper.getUserId(),childidlist.get(childIndex));

                    }else if (courseandTeacher != null) {
                    // Carries child, seat type, course names and counts; babyhead and childidlist
                    // are read at the same childIndex as classifyList.
                    Intent intent=new Intent(mContext,SignConfirmActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("childname",childname);
                    bundle.putString("position",position);
                    bundle.putString("coursename",courseandTeacher.name);
                    bundle.putString("teachername",courseandTeacher.teacherName);
                    bundle.putString("classroom",courseandTeacher.classroomName);
                    bundle.putString("babyhead",babyhead.get(childIndex));
                    bundle.putInt("courseid",id);
                    bundle.putInt("childid",childidlist.get(childIndex));
                    bundle.putInt("num",courseandTeacher.num);
                    bundle.putInt("booknum",courseandTeacher.bookNum);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                }
            }
        });


        // The adapter gets classifyList, the list that getBookChildren clears and refills before
        // it notifies this adapter.
        mydapter = new GridviewAdapter(classifyList,this);
        gridView1.setAdapter(mydapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Toggles the tapped child and unchecks all others, so at most one stays checked;
                // tapping index 1 twice ends with nothing selected.
                classifyList.get(position).setChecked(!classifyList
                        .get(position).isChecked());
                for (int i = 0; i < classifyList.size(); i++) {

                    if (i != position) {
                        classifyList.get(i).setChecked(false);
                    }

                }

                mydapter.notifyDataSetChanged();
            }
        });


        mydapter2 = new GridviewAdapter(producingList,this);
        gridView2.setAdapter(mydapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same single-choice toggle for the seat-type grid.
                producingList.get(position).setChecked(!producingList
                        .get(position).isChecked());
                for (int i = 0; i < producingList.size(); i++) {

                    if (i != position) {
                        producingList.get(i).setChecked(false);
                    }

                }
                mydapter2.notifyDataSetChanged();
            }
        });



        //添加触摸监听
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The touch is consumed only inside the popup view; a touch outside closes the
                // popup.
                return inRangeOfView(popupWindow_view,event);

            }
        });

    }
    /**
     * Compares raw screen coordinates with the view's on-screen box; e.g. a view at (0, 1220) with
     * height 700 treats rawY 1000 as outside, so it dismisses and drops the popup and returns
     * false.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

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
        // Dismisses a popup that is still showing before the activity goes away, then drops the
        // reference.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        super.onDestroy();
    }

    //获取课程详情
    public void getCourseandTeacher(int id) {
        // Loads course details. A zero code with no object shows the server message; other codes
        // get no handling here beyond the base onSuccess.
        RetrofitKingsFactory.getKingsEarlyTeachApi()
                .getCourseandTeacher(id)
                .enqueue(new RetrofitCallBack<RichHttpResponse<CourseandTeacher>>(mContext, "正在加载", false) {
                    @Override
                    protected void onSuccess(final RichHttpResponse<CourseandTeacher> courseandTeacherRichHttpResponse) {
                        super.onSuccess(courseandTeacherRichHttpResponse);
                        if (courseandTeacherRichHttpResponse.responseCode == 0) {
                            if (courseandTeacherRichHttpResponse.responseObject == null) {
                                showShortToast(courseandTeacherRichHttpResponse.responseResult);
                            } else {
                                courseandTeacher=courseandTeacherRichHttpResponse.responseObject;
                                teacherobj=courseandTeacherRichHttpResponse.responseObject.teacherObj;
                                // Banner entries are appended, not replaced, to courseBannerList
                                // and then as URLs to imageslist.
                                courseBannerList.addAll(courseandTeacherRichHttpResponse.responseObject.courseBannerList);
                                starCount=courseandTeacherRichHttpResponse.responseObject.starCount;
                                for (int i=0;i<courseBannerList.size();i++){

                                    imageslist.add(courseBannerList.get(i).bannerUrl);

                                }

                                // Summary views, the banner and the two prefilled fragments are
                                // set only after the fields above hold the response.
                                initData();
                                bannnerInit();
                                fg1.setClassIntroduction(courseandTeacher);
                                fg2.setTeacherinfo(teacherobj,starCount);
                            }
                        }
                    }
                });
    }

    //查询孩子
    public void getBookChildren(int id, final View view) {

        // Queries this course's children; on success it clears the four per-child lists and
        // refills them in the same order.
        RetrofitKingsFactory.getKingsEarlyTeachApi()
                .getBookChildren(id)
                .enqueue(new KingsCallBack<List<BookChildren>>(mContext, "正在加载", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<BookChildren>> response) {
                        if (response.responseCode == 0) {
                            childrenList=response.responseObject;
                            classifyList.clear();
                            babyhead.clear();
                            childidlist.clear();
                            booklist.clear();

                            for (int i=0;i<response.responseObject.size();i++){
                             classifyList.add(new Classify(response.responseObject.get(i).childName));
                             babyhead.add(response.responseObject.get(i).childImg);
                             childidlist.add(response.responseObject.get(i).childId);
                             booklist.add(response.responseObject.get(i).book);
                                // Runs on each pass but marks only index 0, so the first child
                                // starts out selected.
                                classifyList.get(0).setChecked(true);
                            }
                              // With no children, the add-child prompt opens instead of the popup.
                              if (childrenList.size()==0){
                                 signDialogAddchild("您还没有添加宝宝，请先添加宝宝");
                                }else {
                                // The first call to getPopupWindow creates mydapter, so the
                                // adapter can only be notified after it.
                                getPopupWindow();
                                mydapter.notifyDataSetChanged();
                            //显示窗口
                            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                            }
                        } else {
                            // A non-zero code shows the server message and opens nothing.
                            showLongToast(response.responseResult);
                        }
                    }
                });

        }
    private SignPopupOkDialog msignpopupDialog;

    /**
     * The button set through the cancel setter carries the action and opens AddChildActivity; the
     * ok listener does nothing.
     */
    private void signDialogAddchild(String message) {
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage(message);
        msignConfirmDialog.setButtonokInfo("取消");
        msignConfirmDialog.setButtoncancelInfo("去添加宝宝");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelItemClick() {
                startActivity(AddChildActivity.class);
            }
        });
        msignConfirmDialog.show();
    }

    /**
     * As with the add-child prompt, the cancel-side button opens ClassHourActivity and the ok
     * listener does nothing.
     */
    private void signDialogBuyHour(String message) {
        msignConfirmDialog1 = new SignConfirmDialog(mContext);
        msignConfirmDialog1.setMessage(message);
        msignConfirmDialog1.setButtonokInfo("我再想想");
        msignConfirmDialog1.setButtoncancelInfo("充值课时");
        msignConfirmDialog1.setTopHead(GRID_URL[0]);
        msignConfirmDialog1.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
            }
        });
        msignConfirmDialog1.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelItemClick() {
                startActivity(ClassHourActivity.class);
            }
        });
        msignConfirmDialog1.show();
    }
    /**
     * Books a trial with type 1 and the given lesson, parent and child ids; success opens the
     * confirmation dialog, and any other code toasts the server message.
     */
    public void SignUp( int lessonId , int parentId ,int childId){
        Map<String,Object> map=new HashMap<>();
        map.put("type",1);
        map.put("lessonId",lessonId);
        map.put("parentId",parentId);
        map.put("childId",childId);
        RetrofitKingsFactory.getKingsEarlyTeachApi()
                .bookLessonExperience(map)
                .enqueue(new KingsCallBack<SignSuccess>(mContext, "正在报名", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<SignSuccess> response) {
                        if (response.responseCode==0){
                            signdialogok();
                        }else {
                            showShortToast(response.responseResult);
                        }

                    }
                });
    }
    /**
     * The message includes the stored user's phone number; pressing ok closes this activity.
     */
    private void signdialogok() {
        msignpopupDialog = new SignPopupOkDialog(mContext);
        msignpopupDialog.setMessage("恭喜！您已经申请成功，系统已安排早教顾问联系您，为您安排体验课程，请保持手机（"+LocalStorageHelper.getUser().phone+"）畅通。");
        msignpopupDialog.setButtonokInfo("我知道了");
        msignpopupDialog.setTopHead(GRID_URL[0]);
        msignpopupDialog.setOnOkClickListener(new SignPopupOkDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                finish();
            }
        });
        msignpopupDialog.show();
    }
}
