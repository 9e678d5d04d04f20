/*
 * Shows a lesson's logo, title, student count and time passed in by the caller. The teacher can
 * rate the lesson, enter child and parent counts and write a summary. afterCreate stores the
 * extras, attaches the rating listener and then calls initData to fill the header. Tapping submit
 * runs finishSummary with the stored lesson id, which validates input, builds a ClassSummaryDTO
 * and posts it. On a zero response code the screen returns result code 1 to its caller and closes.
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
import com.ixdador.friend.bean.course.ClassSummaryDTO;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.DevImageViewClick;

/**
 * 完成课程总结页面
 */
public class FinishSummaryActivity extends SuperFragmentActivity {
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.app_ratingbar)
    RatingBar appRatingbar;
    @BindView(R.id.et_summary)
    EditText etSummary;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.tv_classhour)
    TextView tvClasshour;
    @BindView(R.id.et_childnum)
    TextView etChildnum;
    @BindView(R.id.et_parentnum)
    EditText etParentnum;
    @BindView(R.id.v_common_title_tvTitle)
    TextView vCommonTitleTvTitle;
    @BindView(R.id.iv_logo)
    DevImageViewClick ivLogo;

    @Override
    protected int getResourceId() {
        return R.layout.a_finish_summary;
    }

    /**
     * These are copied from the intent extras in afterCreate; lessonid becomes 0 if its extra is
     * absent.
     */
    String logo, classtitle, num, classtime;
    int lessonid;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initTitleBar("课程总结");
        vCommonTitleTextTvOK.setText("提交");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        logo = bundle.getString("logo");
        classtitle = bundle.getString("classtitle");
        num = bundle.getString("num");
        classtime = bundle.getString("classtime");
        lessonid = bundle.getInt("lessonid");
        //总结评分
        appRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {


                // Only whole ratings from 1 to 5 change the text. Values such as 0 or 3.5 keep
                // whatever text was shown before.
                float rating = appRatingbar.getRating();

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

        initData();

    }

    public void initData() {

        new DownImageFromNet.DownImage(ivLogo).execute(logo);
        tvClasstitle.setText(classtitle);
        // num is inserted as-is into the label, so "12" is shown as 学生：12人.
        tvClasshour.setText("学生：" + num + "人");
        tvClasstime.setText("时间：" + classtime);
    }

    @OnClick(R.id.v_common_title_text_tvOK)
    public void onViewClicked() {

        finishSummary(lessonid);
    }

    public void finishSummary(int lessonId) {
        // Whitespace-only input counts as empty and stops the submission, but the value sent later
        // is the untrimmed text.
        if (etSummary.getText().toString().trim().length() <= 0) {
            showShortToast("请输入课程评价");
            return;
        }
        ClassSummaryDTO classSummaryDTO = new ClassSummaryDTO();
        // An empty count is left unset; a count that is not a number stops the submission.
        try {
            String childNum = etChildnum.getText().toString();
            String parentNum = etParentnum.getText().toString();
            // For example, "" gives null and "12" gives 12. Input such as "12 ", "abc" or a number
            // beyond int range throws NumberFormatException, which the catch below handles.
            classSummaryDTO.childrenNum = childNum.length() == 0 ? null : Integer.valueOf(childNum);
            classSummaryDTO.parentsNum = parentNum.length() == 0 ? null : Integer.valueOf(parentNum);
        } catch (Exception e) {
            showShortToast("请输入正确的人数");
            return;
        }
        // Truncates to whole stars, so 4.5 is sent as 4.
        classSummaryDTO.score = (int) appRatingbar.getRating();
        classSummaryDTO.summary = etSummary.getText().toString();
        // The teacher id comes from local storage, not from the intent extras.
        classSummaryDTO.teacherId = LocalStorageHelper.getUserId();
        classSummaryDTO.lessonId = lessonId;

        RetrofitKingsFactory.getKingsEarlyTeachApi().finishSummary(classSummaryDTO).enqueue(new KingsCallBack<ClassSummaryDTO>(mContext, "正在请求...", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<ClassSummaryDTO> response) {

                if (response.responseCode == 0) {
                    showShortToast("课程总结提交成功");
                    // The result code has to be set before finish so the caller receives it. On a
                    // nonzero code the screen stays open for another attempt.
                    FinishSummaryActivity.this.setResult(1);
                    FinishSummaryActivity.this.finish();
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }
}
