/*
 * Shows a rating screen for one course session and its teacher, fills it from Intent extras, and
 * submits both ratings in one request. afterCreate reads the extras and fills the header views. It
 * then attaches the two label adapters and starts two asynchronous label requests, whose callbacks
 * append to the adapters' backing lists and refresh them. Two star widgets start at 5, and their
 * listeners update the score fields and caption texts. On submit, the scores, comment texts and
 * each adapter's label lists become two ParentComment objects, teacher first, posted together; the
 * screen closes when the server answers with code 0.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.MyGridView;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.evalute.EvaluationCustomLabel;
import com.ixdador.friend.bean.evalute.EvaluationUserLabel;
import com.ixdador.friend.bean.evalute.Label;
import com.ixdador.friend.bean.evalute.ParentComment;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.adapter.LeaveLabelTeacherAdapter;
import com.ixdador.friend.ui.earlyteach.adapter.LeaveLableAdapter;
import com.ixdador.friend.ui.earlyteach.tools.StarLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * EvaluateActivity_ViewBinding fills the BindView fields from the layout returned by
 * getResourceId, and its unbind sets them back to null.
 */
public class EvaluateActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_classroom)
    TextView tvClassroom;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.et_course_comment)
    EditText etCourseComment;
    @BindView(R.id.iv_teacherlogo)
    ImageView ivTeacherlogo;
    @BindView(R.id.tv_teachername)
    TextView tvTeachername;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.et_teacher_comment)
    EditText etTeacherComment;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.Star1)
    StarLinearLayout Star1;
    /**
     * Both are looked up with findViewById in afterCreate; mStar1 uses the same id as the bound
     * Star1 field.
     */
    private StarLinearLayout mStar, mStar1;
    @BindView(R.id.gv_common_gridview)
    MyGridView gvCommonGridview;
    @BindView(R.id.gv_common_gridview1)
    MyGridView gvCommonGridview1;

    /**
     * Filled from Intent extras in afterCreate: a missing int extra reads as 0, and a missing
     * string extra reads as null.
     */
    int appraiserid,optId,teacherid,childid;
    String teachername, optName, appraiser,logo,teacherurl,coursetime,classroom,coursename;
    LeaveLableAdapter leaveLableAdapter;
    LeaveLabelTeacherAdapter leaveLableAdapterteacher;
    @BindView(R.id.tv_teahcertime)
    TextView tvTeahcertime;
    /**
     * Label filter passed as the second argument of both label requests; it is 0 when the Intent
     * has no "type" extra.
     */
    private int mType;

    @Override
    protected int getResourceId() {
        return R.layout.a_evaluate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // getExtras returns null when the Intent carries no extras, so the launching screen must
        // supply them for the reads below.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        appraiser = bundle.getString("appraiser");
        optName = bundle.getString("optName");
        teachername = bundle.getString("teachername");
        appraiserid = bundle.getInt("appraiserid");
        teacherid = bundle.getInt("teacherid");
        optId = bundle.getInt("optId");
        logo = bundle.getString("logo");
        teacherurl = bundle.getString("teacherurl");
        coursetime = bundle.getString("coursetime");
        classroom = bundle.getString("classroom");
        coursename = bundle.getString("coursename");

        childid = bundle.getInt("childid");
        mType = bundle.getInt("type", 0);
        // The title bar's OK text is hidden, so submission goes through the bt_submit button.
        vCommonTitleTextTvOK.setVisibility(View.GONE);
        // initData needs the extras read above. initGridview runs before the label requests, so
        // the adapters already exist when a callback appends to their lists and calls
        // notifyDataSetChanged.
        initData();
        initGridview();
        initTitleBar("评价");
        getEvaluationCustomLabel();
        getEvaluationCustomLabelteacher();


        // Starting at 5 stars matches coursescore's initial value of 5, so an untouched widget
        // submits 5.
        mStar = (StarLinearLayout) findViewById(R.id.Star);
        //默认显示5颗星
        mStar.setScore(5);

        mStar.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int i) {
                // Each value from 1 to 5 sets a fixed caption and stores the score, e.g. Change(3)
                // sets coursescore to 3. Any other value leaves both the caption and coursescore
                // unchanged.
                if(i==1){
                    tvCourse.setText("非常不满意，各方面都很差");
                    coursescore=i;
                }else if (i==2){
                    tvCourse.setText("不满意，比较差");
                    coursescore=i;
                }else if (i==3){
                    tvCourse.setText("一般，还需改善");
                    coursescore=i;

                }else if (i==4){
                    tvCourse.setText("比较满意，仍可改善");
                    coursescore=i;

                }else if (i==5) {
                    tvCourse.setText("非常满意，无可挑剔");
                    coursescore=i;

                }
            }
        });
        // Same scheme for the teacher rating, writing tvTeacher and teacherscore; it starts at 5
        // to match teacherscore's initializer.
        mStar1 = (StarLinearLayout) findViewById(R.id.Star1);
        mStar1.setScore(5);
        mStar1.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int i) {

                if (i == 1) {
                    tvTeacher.setText("非常不满意，各方面都很差");
                    teacherscore=i;
                } else if (i == 2) {
                    tvTeacher.setText("不满意，比较差");
                    teacherscore=i;
                } else if (i == 3) {
                    tvTeacher.setText("一般，还需改善");
                    teacherscore=i;
                } else if (i == 4) {
                    tvTeacher.setText("比较满意，仍可改善");
                    teacherscore=i;
                } else if (i == 5) {
                    tvTeacher.setText("非常满意，无可挑剔");
                    teacherscore=i;
                }
            }
        });


    }
    /**
     * The course title joins coursename and optName with one space, and the course time appears in
     * both time views. The two images load through separate DownImage tasks from the logo and
     * teacherurl addresses.
     */
    public void initData(){
        tvTeachername.setText(teachername);
        tvClasstitle.setText(coursename+" "+optName);
        tvClassroom.setText("教室："+classroom);
        tvClasstime.setText("时间："+coursetime);
        tvTeahcertime.setText("时间："+coursetime);
        new DownImageFromNet.DownImage(ivLogo).execute(logo);
        new DownImageFromNet.DownImage(ivTeacherlogo).execute(teacherurl);

    }
    /**
     * Parallel lists: the name at index i belongs to the id at index i. initGridview hands these
     * list objects to the adapters, and the label callbacks later append to the same objects.
     */
    List<Integer> idlist = new ArrayList<>();
    List<String> list = new ArrayList<>();
    List<Integer> teacherlabelidlist = new ArrayList<>();
    List<String> teacherlabelnamelist = new ArrayList<>();
    public void initGridview(){

        leaveLableAdapter = new LeaveLableAdapter(list,idlist,mContext);
        gvCommonGridview.setAdapter(leaveLableAdapter);

        leaveLableAdapterteacher = new LeaveLabelTeacherAdapter(teacherlabelnamelist,teacherlabelidlist,mContext);
        gvCommonGridview1.setAdapter(leaveLableAdapterteacher);

    }

    /**
     * The binding class routes only bt_submit here.
     */
    @OnClick(R.id.bt_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submitComment();
                break;
        }
    }

    /**
     * Sent as starCount; both start at 5 and change only through the star listeners.
     */
    int coursescore = 5;
    int teacherscore = 5;

    public void getEvaluationCustomLabel() {
        // Category 3 matches the type of the course comment in submitComment. The callback appends
        // each label's name and id, then the "+自定义" entry with id -1; server labels A(7), B(9)
        // give names [A, B, +自定义] and ids [7, 9, -1]. A non-zero code or null body shows the
        // server message and leaves the lists unchanged.
        RetrofitKingsFactory.getKingsEvaluateApi().getEvaluationCustomLabel(3, mType).enqueue(new KingsCallBack<List<Label>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Label>> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    for (int i = 0;i<response.responseObject.size();i++){
                        list.add(response.responseObject.get(i).labelName);
                        idlist.add(response.responseObject.get(i).id);
                    }
                    list.add("+自定义");
                    idlist.add(-1);
                    leaveLableAdapter.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    public void getEvaluationCustomLabelteacher() {
        // Works like getEvaluationCustomLabel but with category 1, the teacher comment's type, and
        // fills the teacher adapter's lists.
        RetrofitKingsFactory.getKingsEvaluateApi().getEvaluationCustomLabel(1, mType).enqueue(new KingsCallBack<List<Label>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Label>> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    for (int i = 0;i<response.responseObject.size();i++){
                       teacherlabelnamelist.add(response.responseObject.get(i).labelName);
                        teacherlabelidlist.add(response.responseObject.get(i).id);
                    }
                    teacherlabelnamelist.add("+自定义");
                    teacherlabelidlist.add(-1);
                    leaveLableAdapterteacher.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    /**
     * Builds both comments from the current screen state: the teacher comment goes at index 0 and
     * the course comment at index 1, and both are posted in one call.
     */
    public void submitComment() {
        List<ParentComment> parentCommentList = new ArrayList<>();

        /**
         * 老师评价
         */
        ParentComment parentComment = new ParentComment();
        // The appraiser name and id on both comments come from the locally stored user.
        User user = LocalStorageHelper.getUser();
        parentComment.appraiser = user.name;
        parentComment.appraiserid= user.id;
        parentComment.byEvaluaUserId = teacherid;
        parentComment.byEvaluaUser = teachername;
        parentComment.optId = optId;
        parentComment.type = 1;
        parentComment.content = etTeacherComment.getText().toString();
        parentComment.starCount = teacherscore;
        parentComment.anonymity =0;
        parentComment.evaluationCategoryId = 1;
        parentComment.modelType = 0;
        List<EvaluationUserLabel> evaluationUserLabelList = new ArrayList<>();
        // Each entry of the adapter's id list becomes one EvaluationUserLabel. parseInt of its
        // string form turns 7 back into 7 and throws NumberFormatException for anything that isn't
        // an integer.
        for (int i = 0; i < leaveLableAdapterteacher.getIdlist().size(); i++) {
            EvaluationUserLabel evaluationUserLabel = new EvaluationUserLabel();
            evaluationUserLabel.labelId = Integer.parseInt(String.valueOf(leaveLableAdapterteacher.getIdlist().get(i)));
            evaluationUserLabelList.add(evaluationUserLabel);
        }
        // A fresh list is assigned before addAll, so the comment holds its own list instance.
        parentComment.evaluationUserLabelList = new ArrayList<>();
        parentComment.evaluationUserLabelList.addAll(evaluationUserLabelList);
        //标签
        List<EvaluationCustomLabel> evaluationCustomLabelList = new ArrayList<>();
        // Each custom label text from the adapter is sent with the current user's name and id.
        for (int i = 0; i < leaveLableAdapterteacher.getcustomlabellist().size(); i++) {
            EvaluationCustomLabel evaluationCustomLabel = new EvaluationCustomLabel();
            evaluationCustomLabel.name = String.valueOf(leaveLableAdapterteacher.getcustomlabellist().get(i));
            evaluationCustomLabel.userName = LocalStorageHelper.getUser().name;
            evaluationCustomLabel.userId = LocalStorageHelper.getUserId();
            evaluationCustomLabelList.add(evaluationCustomLabel);
        }
        parentComment.evaluationCustomLabelList = new ArrayList<>();
        parentComment.evaluationCustomLabelList.addAll(evaluationCustomLabelList);
        parentCommentList.add(parentComment);

        /**
         * 课程评价
         */
        ParentComment parentComment1 = new ParentComment();
        parentComment1.appraiser=user.name;
        parentComment1.appraiserid=user.id;
        // Unlike the teacher comment, the course comment carries childId and optName instead of
        // the evaluated user's id and name.
        parentComment1.childId = childid;
        parentComment1.type = 3;
        parentComment1.content = etCourseComment.getText().toString();
        parentComment1.optId = optId;
        parentComment1.optName = optName;
        parentComment1.starCount = coursescore;
        parentComment1.anonymity = 0;
        parentComment1.evaluationCategoryId = 1;
        parentComment1.modelType = 0;
        List<EvaluationUserLabel> evaluationUserLabelList1 = new ArrayList<>();
        for (int i = 0; i < leaveLableAdapter.getIdlist().size(); i++) {
            EvaluationUserLabel evaluationUserLabel1 = new EvaluationUserLabel();
            evaluationUserLabel1.labelId = Integer.parseInt(String.valueOf(leaveLableAdapter.getIdlist().get(i)));
            evaluationUserLabelList1.add(evaluationUserLabel1);
        }
        parentComment1.evaluationUserLabelList = new ArrayList<>();
        parentComment1.evaluationUserLabelList.addAll(evaluationUserLabelList1);
        List<EvaluationCustomLabel> evaluationCustomLabelList1 = new ArrayList<>();
        for (int i = 0; i < leaveLableAdapter.getcustomlabellist().size(); i++) {
            EvaluationCustomLabel evaluationCustomLabel1 = new EvaluationCustomLabel();
            evaluationCustomLabel1.name = String.valueOf(leaveLableAdapter.getcustomlabellist().get(i));
            evaluationCustomLabel1.userName = LocalStorageHelper.getUser().name;
            evaluationCustomLabel1.userId = LocalStorageHelper.getUserId();
            evaluationCustomLabelList1.add(evaluationCustomLabel1);
        }
        parentComment1.evaluationCustomLabelList = new ArrayList<>();
        parentComment1.evaluationCustomLabelList.addAll(evaluationCustomLabelList1);

        parentCommentList.add(parentComment1);



        // On code 0 the server message is shown and the screen finishes. Any other code shows the
        // message and keeps the screen and its inputs, so the user can submit again.
        RetrofitKingsFactory.getKingsEvaluateApi().submitComment(parentCommentList).enqueue(new KingsCallBack<String>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {

                if (response.responseCode == 0) {
                    showShortToast(response.responseResult);
                    finish();
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }
}
