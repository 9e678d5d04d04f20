/*
 * Shows one lesson's header (logo, title, classroom and time) from the starting intent's extras
 * and lists the children in that lesson; tapping a row opens that child's evaluation screen.
 * afterCreate reads the extras, fills the header in initData, starts the request for the lesson's
 * children and builds the adapter in initView. The request's onSuccess appends one entry per child
 * to eleven parallel lists shared by the adapter and the click listener, then refreshes the
 * adapter.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.CurriculumChild;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.adapter.TeacherCurriculumDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherCurriculumDetailsActivity extends SuperFragmentActivity {

    /**
     * Header values and the lesson id, copied from the intent extras in afterCreate.
     */
    String logo;
    String coursename;
    String classroom;
    String time;
    int id;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_classroom)
    TextView tvClassroom;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    /**
     * Parallel per-child lists: each pass of the response loop adds one entry to all eleven, so
     * one position indexes the same child everywhere.
     */
    private List<String> logolist = new ArrayList<String>();
    private List<String> childnamelist = new ArrayList<String>();
    private List<String> boyorgirllist = new ArrayList<String>();
    private List<String> classtitlelist = new ArrayList<String>();
    private List<String> agelist = new ArrayList<String>();
    private List<String> classtimelist = new ArrayList<String>();
    private List<Integer> evaluationlist = new ArrayList<Integer>();
    private List<Integer> childidlist = new ArrayList<Integer>();
    private List<Integer> teacherIdlist = new ArrayList<Integer>();
    private List<String> teacherNamelist = new ArrayList<String>();
    private List<Integer> optIdlist = new ArrayList<Integer>();
    /**
     * Read from the "type" extra, which defaults to 0 when absent. It is only forwarded to the
     * evaluation screen.
     */
    private int mType;

    TeacherCurriculumDetailsAdapter teacherCurriculumDetailsAdapter;

    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_curriculum_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的课程");
        Intent intent = getIntent();
        // The starting intent must carry extras. The logo URL is read under the key "ivLogo", and
        // the lesson id under "id", which reads as 0 when absent.
        Bundle bundle = intent.getExtras();
        logo = bundle.getString("ivLogo");
        coursename = bundle.getString("coursename");
        classroom = bundle.getString("classroom");
        time = bundle.getString("time");
        id = bundle.getInt("id");
        mType = bundle.getInt("type", 0);
        // initData runs before the request so the header appears at once. initView must create the
        // adapter before onSuccess calls notifyDataSetChanged on it.
        initData();
        getTeacherMyCurriculumDetails(id);
        initView();
    }

    public void initData() {
        DownImageFromNet.DownImage downImage = new DownImageFromNet.DownImage(ivLogo);
        downImage.execute(logo);
        tvClasstitle.setText(coursename);
        tvClassroom.setText("教室：" + classroom);
        tvClasstime.setText("时间：" + time);
    }

    public void initView() {
        teacherCurriculumDetailsAdapter = new TeacherCurriculumDetailsAdapter(mContext, logolist, childnamelist, boyorgirllist, classtitlelist, agelist, classtimelist, evaluationlist, childidlist, teacherIdlist, teacherNamelist, optIdlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);//这里用线性显示 类似于listview
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        vCommendRecycler.setAdapter(teacherCurriculumDetailsAdapter);
        teacherCurriculumDetailsAdapter.setOnItemClickListener(new TeacherCurriculumDetailsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //评论列表转跳
                Intent intent = new Intent(mContext, TeacherSudentEvaluationActivity.class);
                Bundle bundle = new Bundle();
                // The display fields, mType and the child's and lesson's ids are forwarded. The
                // teacher ids stay in the lists.
                bundle.putString("logo", logolist.get(position));
                bundle.putString("childname", childnamelist.get(position));
                bundle.putString("boyorgirl", boyorgirllist.get(position));
                bundle.putString("age", agelist.get(position));
                bundle.putString("classtime", classtimelist.get(position));
                bundle.putInt("type", mType);
                bundle.putInt("childId", childidlist.get(position));
                // The optId extra carries the row's lessonId, which the response loop stored in
                // optIdlist.
                bundle.putInt("optId", optIdlist.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


    }


    public void getTeacherMyCurriculumDetails(int id) {
        // Loads the children of the lesson with the given id.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getTeacherMyCurriculumDetails(id).enqueue(new KingsCallBack<List<CurriculumChild>>(mContext, "正在加载", false) {


            @Override
            protected void onSuccess(KingsHttpResponse<List<CurriculumChild>> response) {
                // On a non-zero responseCode only a toast is shown, and the lists keep their
                // contents.
                if (response.responseCode == 0) {//请求成功
                    // Entries are appended without clearing the lists first. Here afterCreate
                    // makes the only call, once per activity creation.
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        logolist.add(response.responseObject.get(i).childImgUrl);
                        childnamelist.add(response.responseObject.get(i).childName);
                        boyorgirllist.add(response.responseObject.get(i).childSex);
                        classtitlelist.add(response.responseObject.get(i).theme);
                        agelist.add(response.responseObject.get(i).childAge);
                        classtimelist.add(response.responseObject.get(i).time);
                        evaluationlist.add(response.responseObject.get(i).evaluation);
                        childidlist.add(response.responseObject.get(i).childId);
                        teacherIdlist.add(response.responseObject.get(i).teacherId);
                        teacherNamelist.add(response.responseObject.get(i).teacherName);
                        optIdlist.add(response.responseObject.get(i).lessonId);
                    }
                    teacherCurriculumDetailsAdapter.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

}
