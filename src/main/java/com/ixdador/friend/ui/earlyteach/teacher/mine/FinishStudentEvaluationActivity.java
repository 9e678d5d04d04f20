/*
 * Shows one child's details passed in by the launching screen and lets a teacher pick a star
 * rating and type a summary. It then posts both as a student evaluation. afterCreate copies every
 * extra into fields before initData reads them. submitComment later combines those same fields
 * with the rating bar and text box. The rating listener only updates the satisfaction text, and
 * nothing is sent until the title bar's submit text is tapped.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.evalute.ParentComment;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

public class FinishStudentEvaluationActivity extends SuperFragmentActivity {
    @BindView(R.id.v_common_title_tvTitle)
    TextView vCommonTitleTvTitle;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.iv_logo)
    DevImageViewClick ivLogo;
    @BindView(R.id.tv_childname)
    TextView tvChildname;
    @BindView(R.id.iv_boyorgirl)
    DevImageView ivBoyorgirl;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.app_ratingbar)
    RatingBar appRatingbar;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.et_summary)
    EditText etSummary;

    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_finishevaluation;

    }

    /**
     * These are filled from the intent extras in afterCreate. Missing string extras stay null and
     * missing int extras become 0, because those are the defaults Bundle's getters return.
     */
    String logo, childname, age, classtime, boyorgirl;
    int childid;
    int teacherId;
    String teacherName, classtitle;
    int optId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initTitleBar("宝宝表现评价");
        vCommonTitleTextTvOK.setText("提交");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        logo = bundle.getString("logo");
        childname = bundle.getString("childname");
        boyorgirl = bundle.getString("boyorgirl");
        age = bundle.getString("age");
        classtime = bundle.getString("classtime");
        childid = bundle.getInt("childid");
        teacherId = bundle.getInt("teacherId");
        teacherName = bundle.getString("teacherName");
        classtitle = bundle.getString("classtitle");
        optId = bundle.getInt("optId");
        //评分说明
        appRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {



                float rating = appRatingbar.getRating();

                // Exact float comparison matches only whole ratings from 1 to 5. Any other value,
                // such as 0 or a half star like 2.5, leaves the previous satisfaction text in
                // place.
                if(rating==1.0f){

                    tvSatisfaction.setText("非常不满意，各方面都很差");
                }else if(rating==2.0f){

                    tvSatisfaction.setText("不满意，比较差");
                }else if(rating==3.0f){

                    tvSatisfaction.setText("一般，还需改善");

                }else if(rating==4.0f){

                    tvSatisfaction.setText("比较满意，仍可改善");
                }else if(rating==5.0f){

                    tvSatisfaction.setText("非常满意，无可挑剔");
                }


            }
        });

        // Runs only after the extras are stored, since initData reads logo, childname, boyorgirl,
        // classtime and age.
        initData();

    }

    public void initData() {

        new DownImageFromNet.DownImage(ivLogo).execute(logo);
        tvChildname.setText(childname);
        // Both the literal text "null" and "Female" show the female icon; any other value shows
        // the male icon.
        if (boyorgirl.equals("null") || boyorgirl.equals("Female")) {
            ivBoyorgirl.setImageResource(R.drawable.ic_female);
        } else {
            ivBoyorgirl.setImageResource(R.drawable.ic_male);
        }

        tvClasstime.setText(classtime);
        tvAge.setText(age);
    }

    @OnClick(R.id.v_common_title_text_tvOK)
    public void onViewClicked() {

        submitComment();

    }

    public void submitComment() {

        // The child is recorded as the one evaluated and the teacher as the appraiser, while type
        // and modelType are fixed at 0 for this screen.
        ParentComment parentComment = new ParentComment();
        parentComment.byEvaluaUserId = childid;
        parentComment.byEvaluaUser = childname;
        parentComment.appraiserid = teacherId;
        parentComment.appraiser = teacherName;
        // No length check comes before submission, so whatever the box holds is sent as the
        // content.
        parentComment.content = etSummary.getText().toString();
        parentComment.optId = optId;
        parentComment.type = 0;
        parentComment.optName = classtitle;
        parentComment.modelType = 0;
        // The cast truncates toward zero, so 3.5 stars is sent as 3 and a bar at 0 sends 0.
        parentComment.starCount = (int) appRatingbar.getRating();

        // Retrofit's enqueue sends the request asynchronously, so onSuccess runs later. The
        // activity stays open afterwards whatever the response code.
        RetrofitKingsFactory.getKingsEvaluateApi().submitStudentComment(parentComment).enqueue(new KingsCallBack<ParentComment>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<ParentComment> response) {

                // Both branches show the server's responseResult text, so what the user sees
                // depends only on what the server puts there.
                if (response.responseCode == 0) {
                    showShortToast(response.responseResult);
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }

}
