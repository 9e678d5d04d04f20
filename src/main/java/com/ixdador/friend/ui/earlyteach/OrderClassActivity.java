/*
 * Shows one course's details from a BookClassAll passed in the intent, then loads
 * course-and-teacher data by courseId to fill the header texts, the image banner and two detail
 * fragments. A radio group switches a fragment container among class info, teacher info and parent
 * comments. The sign button opens order confirmation when a lesson exists, and the title-bar text
 * opens cancellation for result code 1998. A result of 1 from there is passed back to this
 * activity's caller, which then finishes. An int "flag" extra of 0 or 1 makes afterCreate show one
 * of two sign-up dialogs.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.frament.GlideImageLoader;
import com.ixdador.friend.bean.course.BookClassAll;
import com.ixdador.friend.bean.course.CourseandTeacher;
import com.ixdador.friend.bean.home.HomeBanner;
import com.ixdador.friend.bean.teacher.TeacherObj;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.fragment.ClassCommendFragment;
import com.ixdador.friend.ui.earlyteach.fragment.ClassDetailFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TeacherDetailFragment;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;
import com.ixdador.friend.widget.dialog.SignPopupOkDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class OrderClassActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    @BindView(R.id.rd_group) RadioGroup rpTab;
    @BindView(R.id.rd_menu_classinfo)RadioButton rd_menu_classinfo;
    @BindView(R.id.rd_menu_teacherinfo)RadioButton rd_menu_teacherinfo;
    @BindView(R.id.rd_menu_parentcommend)RadioButton rd_menu_parentcommend;

    @BindView(R.id.bt_sign)Button bt_sign;

    @BindView(R.id.tv_coursename)TextView tvCoursename;
    @BindView(R.id.tv_ageinfo)TextView tvAgeinfo;
    @BindView(R.id.tv_classhourinfo)TextView tvClasshourinfo;
    @BindView(R.id.tv_place)TextView tvPlace;
    @BindView(R.id.tv_time)TextView tvTime;
    @BindView(R.id.tv_timeinfo)TextView tvTimeinfo;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.tv_peoplenum)TextView tvPeoplenum;

    private SuperFragment currentFragment;
    /**
     * fg1 and fg2 exist from construction; fg3 needs the lesson id, so it is only created in
     * afterCreate.
     */
    private ClassDetailFragment fg1= ClassDetailFragment.newInstance();
    private TeacherDetailFragment fg2 = TeacherDetailFragment.newInstance() ;

    private ClassCommendFragment fg3 ;
    @BindView(R.id.banner)
    Banner banner;
    public TeacherObj teacherobj ;
    public CourseandTeacher courseandTeacher ;

    /**
     * Appended from the course response; imageslist holds one bannerUrl per entry here, in the
     * same order.
     */
    public List<HomeBanner> courseBannerList =new ArrayList<>();

    private SignConfirmDialog msignConfirmDialog;
    private SignPopupOkDialog msignpopupDialog;
    /**
     * Drawable ids; only index 0 is read, as the head image of both sign dialogs.
     */
    int[] GRID_URL = new int[] { R.drawable.dinosaur, R.drawable.dinosaur,
            R.drawable.videoimg, R.drawable.videoimg,};
    public List<String> imageslist=new ArrayList<>();
    int parentid,lessonid,childid,courseid,price;
    String coursename;
    String coursetime;
    String babyhead;
    String babyname;
    String logo;
    String teachername;
    String classroom;
    String position;
    int starCount;
    /**
     * Replaced in afterCreate by the "bookClassAll" parcelable extra before any field of it is
     * read.
     */
    BookClassAll bookClassAll=new BookClassAll();
    @Override
    protected int getResourceId() {
        return R.layout.a_course_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        bookClassAll= getIntent().getParcelableExtra("bookClassAll");
        // Binding must come before the first use of rpTab, vCommonTitleTextTvOK and the other
        // bound views below.
        ButterKnife.bind(this);
        //初始化fg3
        if (bookClassAll.lesson!=null){
            // With no lesson, the comment fragment is created with id -1 instead of a lesson id.
            fg3 = ClassCommendFragment.newInstance(bookClassAll.lesson.id);}
        else { fg3 = ClassCommendFragment.newInstance(-1); }
        initTitleBar(bookClassAll.courseDTO.name);
        // The request is asynchronous, so the header texts, banner and fragment data stay empty
        // until getCourseandTeacher's callback runs.
        getCourseandTeacher(bookClassAll.courseId);
        rpTab.setOnCheckedChangeListener(this);
        // bt_sign and the title text both route through onClick, which switches on the clicked
        // view's id.
        findViewById(R.id.bt_sign).setOnClickListener(this);
        ((Button)findViewById(R.id.bt_sign)).setText("约课");
        findViewById(R.id.v_common_title_text_tvOK).setOnClickListener(this);
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("取消报名");
        // A missing extra gives -1, which shows neither dialog; 0 shows the confirm dialog and 1
        // the success popup.
        flag = getIntent().getIntExtra("flag",-1);
        if (flag==0){
            signdialog();
        }
        else if (flag==1){
            signdialogok();
        }
        // Checked after the listener is attached, so if it was not already checked,
        // onCheckedChanged places fg1 in the container as the first page.
        rd_menu_classinfo.setChecked(true);

    }
    private void signdialog(){
        msignConfirmDialog=new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage("该课程适合6-8个月的宝宝，您的宝宝只有4个月，确定报名吗？");
        msignConfirmDialog.setButtonokInfo("确定报名");
        msignConfirmDialog.setButtoncancelInfo("再考虑下");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            // Accepting marks the button as signed and disables it; the cancel listener below
            // leaves the button unchanged.
            @Override public void onOkItemClick() {
               bt_sign.setText("已报名");
               bt_sign.setEnabled(false);
            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
            @Override public void onCancelItemClick() {

            }
        });
        msignConfirmDialog.show();
    }
    private void signdialogok(){
        msignpopupDialog=new SignPopupOkDialog(mContext);
        msignpopupDialog.setMessage("恭喜！报名成功！报名成功后三天可预约上课,"
                                     + "不要忘记哦。");
        msignpopupDialog.setButtonokInfo("我知道了");
        msignpopupDialog.setTopHead(GRID_URL[0]);
        msignpopupDialog.setOnOkClickListener(new SignPopupOkDialog.OnOkClickListener() {
            // Dismissing the success popup puts the sign button in the same signed, disabled state
            // as accepting the confirm dialog.
            @Override public void onOkItemClick() {
                bt_sign.setText("已报名");
                bt_sign.setEnabled(false);
            }
        });
        msignpopupDialog.show();
    }
    public void BannnerInit(){
         // Must run after imageslist is filled, which is why the response callback calls it only
         // after copying the banner URLs.
         banner.updateBannerStyle(2);
        //---图片加载----------
        banner.setImages( imageslist).setImageLoader(new GlideImageLoader())
                .start();
    }
    private int flag = -1;

    /**
     * Hides each fragment that is not null within the caller's transaction; the caller must still
     * commit it.
     */
    public void hideAllFragment(FragmentTransaction transaction){
        if(fg1!=null){
            transaction.hide(fg1);
        }
        if (fg2!=null){
            transaction.hide(fg2);
        }
        if (fg3!=null){
            transaction.hide(fg3);
        }
    }
    @Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction transaction=mFragmentManager.beginTransaction();
        // An unmatched id leaves currentFragment as it was, and that fragment is replaced into the
        // container again.
        switch (checkedId){
            case R.id.rd_menu_classinfo:
                currentFragment = fg1 ;
                break;
            case R.id.rd_menu_teacherinfo:
                currentFragment = fg2;
                break;
            case R.id.rd_menu_parentcommend:{
                currentFragment= fg3;
                break;
            }
        }
        // Each tab change replaces the container's fragment and commits at once, rather than
        // showing and hiding fragments.
        transaction.replace(R.id.fragment_container,currentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_sign:
                // Without a lesson, a toast is shown instead of opening the order page.
                if (bookClassAll.lesson!=null){
                Intent intent = new Intent(mContext,OrderConfirmActivity.class);
                intent.putExtra("bookClassAll",bookClassAll);
                startActivity(intent);}
                else {
                    Toast.makeText(mContext,"尚未开课，敬请期待。",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.v_common_title_text_tvOK:{
                //取消约课
                Intent intent = new Intent(mContext,CancelClassActivity.class);
                Bundle bundle= new Bundle();
                bundle.putString("coursename",bookClassAll.courseDTO.name);
                // With no lesson, the coursetime extra is the string "-1"; the courseId key
                // carries bookClassAll.id, not bookClassAll.courseId.
                if (bookClassAll.lesson!=null){
                    bundle.putString("coursetime",bookClassAll.lesson.time);}
                else {
                    bundle.putString("coursetime","-1");
                }
                bundle.putString("logo",bookClassAll.courseDTO.iconUrl);
                bundle.putInt("courseId",bookClassAll.id);
                intent.putExtras(bundle);
                // Request code 1998 is what onActivityResult matches to close this screen after a
                // cancellation.
                startActivityForResult(intent,1998);
                break;
            }
        }
    }

    /**
     * Needs courseandTeacher to be set, so it is only called from the response callback after that
     * assignment.
     */
    public void initData(){
        tvCoursename.setText(courseandTeacher.name);
        tvAgeinfo.setText(courseandTeacher.ageGroup);
        // The lesson count gets the 节 suffix; for example, num 12 displays as "12节".
        tvClasshourinfo.setText(Integer.toString(courseandTeacher.num)+"节");
        tvPlace.setText(courseandTeacher.classroomName);
        tvTimeinfo.setText(courseandTeacher.courseTime);
        // A null courseTime hides both the time label and its value, not just the value.
        if (courseandTeacher.courseTime==null){
            tvTime.setVisibility(View.GONE);
            tvTimeinfo.setVisibility(View.GONE);
        }
        tvPeoplenum.setText(Integer.toString(courseandTeacher.bookNum));
    }
    public void getCourseandTeacher(int courseid){
        RetrofitKingsFactory.getKingsEarlyTeachApi().getCourseandTeacher(courseid)
                .enqueue(new RetrofitCallBack<RichHttpResponse<CourseandTeacher>>(mContext,"正在加载"){
                    @Override protected void onSuccess(RichHttpResponse<CourseandTeacher> courseandTeacherRichHttpResponse) {
                        // The base callback runs first; this override then handles only code 0,
                        // and any other code adds nothing here.
                        super.onSuccess(courseandTeacherRichHttpResponse);
                        if (courseandTeacherRichHttpResponse.responseCode==0){
                            if (courseandTeacherRichHttpResponse.responseObject==null){
                                showShortToast(courseandTeacherRichHttpResponse.responseResult);
                            }else {
                                courseandTeacher = courseandTeacherRichHttpResponse.responseObject;
                                teacherobj = courseandTeacherRichHttpResponse.responseObject.teacherObj;
                                starCount = courseandTeacherRichHttpResponse.responseObject.starCount;
                                // Banners are appended, and the loop then copies a URL for each
                                // entry, so three banners give three images.
                                courseBannerList.addAll(courseandTeacherRichHttpResponse.responseObject.courseBannerList);
                                for (int i = 0 ;i<courseBannerList.size();i++){
                                    imageslist.add(courseBannerList.get(i).bannerUrl) ;
                                }
                                initData();
                                BannnerInit();
                                // The fragments receive their data only after initData and the
                                // banner have been filled from the same response.
                                fg1.setClassIntroduction(courseandTeacher);
                                fg2.setTeacherinfo(teacherobj,starCount);
                            }
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1998){
            // Only result 1 for request 1998 is forwarded to this activity's caller before
            // closing; every other result is ignored.
            if (resultCode==1){
                setResult(1);
                finish();
            }
        }
    }
    }
