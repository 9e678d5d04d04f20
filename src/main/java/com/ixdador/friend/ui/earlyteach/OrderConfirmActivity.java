/*
 * Shows a lesson-booking confirmation screen built from the BookClassAll parcelable passed in the
 * intent under "bookClassAll", and sends the reservation when the button is pressed. afterCreate
 * fills the fixed labels from that parcelable and starts getCourseandTeacher, whose later response
 * fills the class-hour and booked-count views. The click binding calls onViewClicked, which runs
 * ReserveLesson. A responseCode of 0 passes the course details in a Bundle to OrderSuccessActivity
 * and finishes this screen; any other code shows the server's responseResult as a toast. Both
 * network paths read bookClassAll, so it must be set before either runs.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.BookClassAll;
import com.ixdador.friend.bean.course.CourseandTeacher;
import com.ixdador.friend.bean.course.ReserveResult;
import com.ixdador.friend.bean.course.ReserveSend;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class OrderConfirmActivity extends SuperFragmentActivity {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_peoplenum)
    TextView tvPeoplenum;
    @BindView(R.id.tv_needhour)
    TextView tvNeedhour;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.iv_singhead)
    ImageView ivSinghead;
    @BindView(R.id.tv_babyname)
    TextView tvBabyname;
    @BindView(R.id.tv_coursename)
    TextView tvCoursename;
    @BindView(R.id.tv_classhour)
    TextView tvClasshour;
    @BindView(R.id.tv_classposition)
    TextView tvClassposition;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.tv_classroom)
    TextView tvClassroom;
    /**
     * Replaced in afterCreate by the intent extra, and every later read uses that value; if the
     * extra is absent, getParcelableExtra returns null and the first dereference in afterCreate
     * throws.
     */
    BookClassAll bookClassAll = new BookClassAll();
    String coursename;
    String position;
    String teachername;
    String coursetime;
    String classroom;
    String babyhead;
    String babyname;
    int classhour;
    int courseid;
    int booknum;
    int lessonid;
    int childid;
    int parentid;
    int price;
    /**
     * Holds the last successful getCourseandTeacher result and stays null until a response with a
     * non-null responseObject arrives.
     */
    CourseandTeacher courseandTeacher;

    @Override
    protected int getResourceId() {
        // OrderSuccessActivity inflates this same layout and hides or relabels parts of it, so
        // changing a view id here affects both screens.
        return R.layout.a_orderconfirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        bookClassAll = getIntent().getParcelableExtra("bookClassAll");
        initTitleBar("约课");
        // The tip line is only used by the success screen, which fills it with the booked course
        // name.
        tvTip.setVisibility(View.GONE);
        // The required hours come from lesson.price; for example, a price of 2 produces the
        // prefix, then "2", then the unit suffix.
        tvNeedhour.setText("需要课时：" + Integer.toString(bookClassAll.lesson.price)+"课时");
        tvNotes.setText("注：预约成功后将冻结所需课时");
        tvBabyname.setText(bookClassAll.childName);
        tvCoursename.setText("课程名称：" + bookClassAll.courseDTO.name);
        tvTeacher.setText("教师：" + bookClassAll.courseDTO.teacherName);
        tvClasstime.setText("时间：" + bookClassAll.lesson.time);
        tvClassroom.setText("教室：" + bookClassAll.lesson.classroomName);
        // Runs asynchronously, so the class-hour and people-count views keep their layout text
        // until the response is handled.
        getCourseandTeacher(bookClassAll.courseId);
        // Only a null URL falls back to the bundled drawable; any other value, including an empty
        // string, goes to the downloader.
        if (bookClassAll.childImg == null) {
            ivSinghead.setImageResource(R.drawable.dinosaur);
        } else {
            new DownImageFromNet.DownImage(ivSinghead).execute(bookClassAll.childImg);
        }

    }

    /**
     * Reached through the binding class's debouncing click listener on bt_ok.
     */
    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        ReserveLesson();
    }

    /**
     * Builds the request from bookClassAll's lesson, parent and child ids, with type and
     * bookClassId fixed at 1, and enqueues it; nothing is sent until the button is clicked.
     */
    public void ReserveLesson() {
        ReserveSend reserveSend = new ReserveSend();
        reserveSend.type = 1;
        reserveSend.lessonId = bookClassAll.lesson.id;
        reserveSend.parentId = bookClassAll.parentId;
        reserveSend.childId = bookClassAll.childId;
        reserveSend.bookClassId = 1;
        RetrofitKingsFactory.getKingsEarlyTeachApi().reserveLesson(reserveSend)
                .enqueue(new KingsCallBack<ReserveResult>(mContext, "正在加载", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<ReserveResult> response) {
                        // Only code 0 counts as success; every other code is reported through the
                        // server's responseResult text.
                        if (response.responseCode == 0) {
                            Intent intent = new Intent(OrderConfirmActivity.this, OrderSuccessActivity.class);
                            Bundle bundle = new Bundle();
                            // These keys must match the ones OrderSuccessActivity reads.
                            // "position" carries courseDTO.type, and "classhour" carries
                            // courseDTO.num.
                            bundle.putString("coursename", bookClassAll.courseDTO.name);
                            bundle.putString("position", bookClassAll.courseDTO.type);
                            bundle.putString("teachername", bookClassAll.courseDTO.teacherName);
                            bundle.putString("coursetime", bookClassAll.lesson.time);
                            bundle.putString("classroom", bookClassAll.lesson.classroomName);
                            bundle.putString("babyhead", bookClassAll.childImg);
                            bundle.putString("babyname", bookClassAll.childName);
                            bundle.putInt("classhour", bookClassAll.courseDTO.num);
                            intent.putExtras(bundle);

                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so Back from the
                            // success screen does not return to the confirmation.
                            finish();
                        } else {
                            showShortToast(response.responseResult);
                        }

                    }
                });
    }

    /**
     * Fetches count details for the course and shows them in two views; the result is also kept in
     * courseandTeacher.
     */
    public void getCourseandTeacher(final int courseid) {

        RetrofitKingsFactory.getKingsEarlyTeachApi().getCourseandTeacher(courseid)
                .enqueue(new RetrofitCallBack<RichHttpResponse<CourseandTeacher>>(mContext, "正在加载") {
                    @Override
                    protected void onSuccess(RichHttpResponse<CourseandTeacher> courseandTeacherRichHttpResponse) {
                        super.onSuccess(courseandTeacherRichHttpResponse);
                        // A non-zero code is silently ignored here. A code of 0 with a null object
                        // shows the server text instead of filling the views.
                        if (courseandTeacherRichHttpResponse.responseCode==0){
                            if (courseandTeacherRichHttpResponse.responseObject==null){
                                showShortToast(courseandTeacherRichHttpResponse.responseResult);
                            }else {
                            courseandTeacher = courseandTeacherRichHttpResponse.responseObject;
                            // For example, num 12 and bookNum 5 produce the labels with "12" and
                            // "5" between their prefixes and unit suffixes.
                            tvClasshour.setText("课时：" + Integer.toString(courseandTeacher.num)+"节");
                            tvPeoplenum.setText("已预约：" +Integer.toString(courseandTeacher.bookNum)+"人"  );}
                        }
                    }
                });
    }
}
