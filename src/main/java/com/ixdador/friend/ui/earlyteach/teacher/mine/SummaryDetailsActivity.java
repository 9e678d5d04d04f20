/*
 * Shows a submitted lesson summary in read-only form: every value comes from the intent extras,
 * and nothing is edited or sent. afterCreate stores the extras and hides the title bar's submit
 * text. initData then copies the values into the views, including the star rating and its matching
 * satisfaction text.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.DevImageViewClick;

public class SummaryDetailsActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_logo)
    DevImageViewClick ivLogo;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_studentnum)
    TextView tvStudentnum;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.tv_childnum)
    TextView tvChildnum;
    @BindView(R.id.tv_parentnum)
    TextView tvParentnum;
    @BindView(R.id.app_ratingbar)
    RatingBar appRatingbar;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.tv_other)
    TextView tvOther;

    @Override
    protected int getResourceId() {
        return R.layout.a_summary_details;

    }

    String logo, classtitle, classtime, num;
    /**
     * Missing int extras read as 0, so an absent count shows "0" and an absent score sets the bar
     * to zero stars.
     */
    int score, childrenNum, parentsNum;
    String summary;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initTitleBar("课程总结");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        logo = bundle.getString("logo");
        classtitle = bundle.getString("classtitle");
        num = bundle.getString("num");
        classtime = bundle.getString("classtime");
        childrenNum = bundle.getInt("childrenNum");
        parentsNum = bundle.getInt("parentsNum");
        score = bundle.getInt("score");
        summary = bundle.getString("summary");
        // The submit text is hidden because this screen only displays data. It is looked up
        // directly, since no field is bound to it here.
        findViewById(R.id.v_common_title_text_tvOK).setVisibility(View.GONE);
        
        initData();

    }

    public void initData() {

        new DownImageFromNet.DownImage(ivLogo).execute(logo);
        tvClasstitle.setText(classtitle);
        tvStudentnum.setText("学生：" + num + "人");
        tvClasstime.setText("时间：" + classtime);
        // Integer.toString is needed because setText(int) would treat the number as a string
        // resource id rather than text.
        tvChildnum.setText(Integer.toString(childrenNum));
        tvParentnum.setText(Integer.toString(parentsNum));

        appRatingbar.setRating(score);
        // Scores 1 to 5 select the same texts the rating screens use. A score of 0 or any other
        // value falls to default and leaves the layout's own text.
        switch (score) {
            case 1:
                tvSatisfaction.setText("非常不满意，各方面都很差");
                break;
            case 2:
                tvSatisfaction.setText("不满意，比较差");
                break;
            case 3:
                tvSatisfaction.setText("一般，还需改善");
                break;
            case 4:
                tvSatisfaction.setText("比较满意，仍可改善");
                break;
            case 5:
                tvSatisfaction.setText("非常满意，无可挑剔");
                break;
            default:
                break;
        }
        tvOther.setText(summary);
    }
}
