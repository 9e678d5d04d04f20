/*
 * Shows the booking result on the same layout as the confirmation screen, filled only from the
 * extras OrderConfirmActivity puts in its Bundle. afterCreate reads each key, hides the button and
 * the notes line, and repurposes the tip, people-count and required-hours views to describe the
 * booked course. No request is made besides loading the child picture.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.DevImageView;

public class OrderSuccessActivity extends SuperFragmentActivity {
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
    DevImageView ivSinghead;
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
    String coursename;
    String position;
    String teachername;
    String coursetime;
    String classroom;
    String babyhead;
    String babyname;
    int classhour;
    @Override
    protected int getResourceId() {
        // This is the confirmation layout; the screen differs only through the visibility and text
        // changes made in afterCreate.
        return R.layout.a_orderconfirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("约课");
        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, and the next read then throws.
        // Missing keys give null strings and 0 for classhour.
        Bundle bundle = intent.getExtras();
        coursename = bundle.getString("coursename");
        position = bundle.getString("position");
        tvTip.setText("恭喜！您已成功预约" + coursename);
        teachername = bundle.getString("teachername");
        coursetime = bundle.getString("coursetime");
        classroom = bundle.getString("classroom");
        babyhead = bundle.getString("babyhead");
        babyname = bundle.getString("babyname");
        classhour = bundle.getInt("classhour");
        // Hiding the button stops a second reservation from being sent from this screen.
        btOk.setVisibility(View.GONE);
        tvNotes.setVisibility(View.GONE);
        // The required-hours view is reused to show the lesson time.
        tvNeedhour.setText(coursetime);
        tvPeoplenum.setText("预约课程：" + coursename);
        tvNotes.setText("注：预约成功后将冻结所需课时");
        tvBabyname.setText(babyname);
        tvClasshour.setText("课时：" + Integer.toString(classhour)+"节");
        tvTeacher.setText("教师：" + teachername);
        tvClasstime.setText("时间：" + coursetime);
        tvClassroom.setText("教室：" + classroom);
        tvCoursename.setText("课程名称：" + coursename);
        // As on the confirmation screen, only a null URL uses the bundled drawable.
        if (babyhead == null) {
            ivSinghead.setImageResource(R.drawable.dinosaur);
        } else {
            new DownImageFromNet.DownImage(ivSinghead).execute(babyhead);
        }
    }
}
