/*
 * Shows one teacher's profile. The caller stores a teacher object and star count with
 * setTeacherinfo, and once the view is created afterCreate fills the name, age, teaching years,
 * school, rating, avatar and HTML introduction from them. The values must be set before the view
 * is created; otherwise a freshly constructed TeacherObj and zero stars are shown. showTeacherInfo
 * can be called again later to refresh the bound views from the stored values.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.teacher.TeacherObj;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragment;

import dev.widget.ProgressWebView;

public class TeacherDetailFragment extends SuperFragment{
    @BindView(R.id.wv_content)
    ProgressWebView wvContent;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_graduated)
    TextView tvGraduated;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_teachage)
    TextView tvTeachage;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.rb_ratingbar)
    RatingBar rbRatingbar;

    /**
     * Default used when setTeacherinfo is never called; setTeacherinfo replaces this reference
     * with the caller's object.
     */
    TeacherObj mteacherobj = new TeacherObj();
    int starcount = 0;
    /**
     * Only stores the values; the views are not touched until showTeacherInfo runs.
     */
    public void setTeacherinfo(TeacherObj teacherobj, int staramount){
        mteacherobj = teacherobj;
        starcount = staramount;
    }
    public static TeacherDetailFragment newInstance(){
        return new TeacherDetailFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.f_teacher_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View v) {
        showTeacherInfo();
    }

    public void showTeacherInfo(){
        tvName.setText("姓名：" + mteacherobj.realName);
        tvAge.setText("年龄：" + Integer.toString(mteacherobj.age) + "岁");
        tvTeachage.setText("教龄：" + Integer.toString(mteacherobj.teachAge) + "年");
        // A null school shows a placeholder after the label instead of the text "null" that string
        // concatenation would produce.
        if (mteacherobj.school != null){
            tvGraduated.setText("毕业院校：" + mteacherobj.school);
        }else {
            tvGraduated.setText("毕业院校：" + "暂无");
        }
        rbRatingbar.setRating(starcount);
        DownImageFromNet.DownImage downImage = new DownImageFromNet.DownImage(ivLogo);
        downImage.execute(mteacherobj.avatar);
        // The introduction is loaded as an HTML string with a null base URL, so relative links
        // inside it have no page address to resolve against.
        wvContent.loadDataWithBaseURL(null, mteacherobj.introduction, "text/html", "utf-8", null);
    }
}
