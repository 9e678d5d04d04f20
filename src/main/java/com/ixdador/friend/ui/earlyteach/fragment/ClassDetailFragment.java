/*
 * Shows a course introduction as HTML in a web view. afterCreate does nothing, so the view stays
 * empty until setClassIntroduction supplies content.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.CourseandTeacher;
import com.ixdador.friend.ui.SuperFragment;

import dev.widget.ProgressWebView;

/**
 * 课程详情
 *
 */
public class ClassDetailFragment extends SuperFragment {
    @BindView(R.id.wv_content) ProgressWebView wvContent;
    private CourseandTeacher mcourseandTeacher = new CourseandTeacher();

    @Override
    protected int getResourceId() {
        return R.layout.f_class_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {

    }

    public static ClassDetailFragment newInstance() {
        return new ClassDetailFragment();
    }


    /**
     * Needs the bound view, because it calls wvContent directly. It copies the introduction into
     * its own CourseandTeacher and loads it as UTF-8 HTML with no base URL.
     */
    public void setClassIntroduction(CourseandTeacher courseandTeacher) {
        mcourseandTeacher.introduction = courseandTeacher.introduction;
        wvContent.loadDataWithBaseURL(null, mcourseandTeacher.introduction, "text/html", "utf-8", null);
    }
}
