/*
 * Shows one child's evaluation for one lesson without editing it. afterCreate copies the header
 * values and the model type from the intent extras, then calls getChildPerform. That method sends
 * the child and lesson ids to the server. Its callback passes the star count and summary from
 * childPerform to initData, which fills every view. childPerform starts as an empty object, so
 * initData still has something to read when the server sends no evaluation.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChildPerform;
import com.ixdador.friend.bean.course.ChildPerformSend;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

/**
 * @Description: 幼教宝宝评价model
 */

public class TeacherSudentEvaluationActivity extends SuperFragmentActivity {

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
    @BindView(R.id.tv_other)
    TextView tvOther;
    String childname;
    String age;
    String classtime;
    String logo;
    String boyorgirl;
    private int mType;
    /**
     * Created up front so the callback can read starCount and content even when the response
     * carries no object.
     */
    ChildPerform childPerform = new ChildPerform();

    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_childevaluate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The OK button in the title bar is hidden because nothing on this screen is submitted.
        vCommonTitleTextTvOK.setVisibility(View.GONE);
        initTitleBar("宝宝表现评价");

        Intent intent= getIntent();
        Bundle bundle=intent.getExtras();
        logo=bundle.getString("logo");
        childname=bundle.getString("childname");
        boyorgirl=bundle.getString("boyorgirl");
        age=bundle.getString("age");
        classtime=bundle.getString("classtime");
        // Defaults to 0 when the extra is absent; the value is sent as modelType in the request.
        mType = bundle.getInt("type", 0);

        getChildPerform();
    }

    public void initData(int score, String summary){
        //1、先下载网络图片
        DownImageFromNet.DownImage downImage= new DownImageFromNet.DownImage(ivLogo);
        // The logo URL is loaded in the background into ivLogo, so the image may appear after the
        // text fields.
        downImage.execute(logo);

        tvChildname.setText(childname);
        // Only the literal text "null" or "Female" gives the female icon; any other value, such as
        // "Male" or "", gives the male icon.
        if(boyorgirl.equals("null")||boyorgirl.equals("Female")) {
           ivBoyorgirl.setImageResource(R.drawable.ic_female);
        }

        else {
            ivBoyorgirl.setImageResource(R.drawable.ic_male);
        }

        tvClasstime.setText(classtime);
        tvAge.setText(age);

        // The rating bar takes the raw score, so a score of 4 shows four stars.
        appRatingbar.setRating(score);
        // Each score from 1 to 5 maps to one satisfaction sentence; any other value, such as 0,
        // leaves the text as the layout set it.
        switch (score) {
            case 1:tvSatisfaction.setText("非常不满意，各方面都很差");
                break;
            case 2:tvSatisfaction.setText("不满意，比较差");
                break;
            case 3:tvSatisfaction.setText("一般，还需改善");
                break;
            case 4:tvSatisfaction.setText("比较满意，仍可改善");
                break;
            case 5:tvSatisfaction.setText("非常满意，无可挑剔");
                break;
            default:
                break;

        }
        tvOther.setText(summary);
    }

    public void getChildPerform() {
        ChildPerformSend childPerformSend = new ChildPerformSend();
        // The type read in afterCreate must be set before getChildPerform runs, because it is sent
        // as part of this request.
        childPerformSend.modelType=mType;
        // The child's and the lesson's ids come from the curriculum details row.
        childPerformSend.byEvaluaUserId=getIntent().getIntExtra("childId",0);
        childPerformSend.optId=getIntent().getIntExtra("optId",0);


        RetrofitKingsFactory.getKingsEvaluateApi().getChildPerformByLesson(childPerformSend).enqueue(new KingsCallBack<ChildPerform>(mContext,"正在加载",false) {
            @Override
            protected void onSuccess(KingsHttpResponse<ChildPerform> response) {
                // A responseCode of 0 means success. Otherwise the server message is shown as a
                // toast.
                // With no evaluation yet the answer holds no object, and the empty one stays.
                if (response.responseCode == 0) {
                    if (response.responseObject != null) childPerform = response.responseObject;

                } else {
                    showShortToast(response.responseResult);

                }
                // This runs after both branches, so on an error code the views are filled from the
                // empty object, or from an earlier result if one was stored.
                initData(childPerform.starCount,childPerform.content);
            }
        });
    }

}
