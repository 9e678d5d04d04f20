/*
 * Lists the teacher's courses, filtered by the "type" extra, and opens a course's details on tap.
 * The response is split into six index-aligned lists, so index i in every list describes the same
 * course. Five of those lists feed TeacherMyCurriculumAdapter. The id list is read only by the
 * click handler. afterCreate enqueues the request before initMyCurriculum creates the adapter. The
 * callback then appends to the same list objects and calls notifyDataSetChanged on that adapter
 * field.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.EarlyTeachCourses;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.adapter.TeacherMyCurriculumAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherMyCurriculumActivity extends SuperFragmentActivity {

    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    /**
     * Parallel lists: entries are appended together in the callback and read by the same position
     * in the click handler.
     */
    private List<String> ivLogo = new ArrayList<>();
    private List<String> tvCoursename = new ArrayList<>();
    private List<String> tvClassroom = new ArrayList<>();
    private List<String> tvTime = new ArrayList<>();
    private List<Integer> tvnum = new ArrayList<>();
    private List<Integer> id = new ArrayList<>();
    TeacherMyCurriculumAdapter teacherMyCurriculumAdapter;

    /**
     * Taken from the "type" extra, defaulting to 0. It is sent as the request filter and forwarded
     * to the details screen.
     */
    private int mType;

    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_mycurriculum;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("type", 0);
        initTitleBar("我的课程");
        getTeacherMyCurriculum();
        initMyCurriculum();
    }


    public void initMyCurriculum() {
        teacherMyCurriculumAdapter = new TeacherMyCurriculumAdapter(mContext, ivLogo, tvCoursename, tvClassroom, tvTime, tvnum);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Position indexes all the parallel lists at once. This only holds because the callback
        // appends one entry to each list per course.
        teacherMyCurriculumAdapter.setOnItemClickListener(new TeacherMyCurriculumAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, TeacherCurriculumDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ivLogo", ivLogo.get(position));
                bundle.putString("coursename", tvCoursename.get(position));
                bundle.putString("classroom", tvClassroom.get(position));
                bundle.putString("time", tvTime.get(position));
                bundle.putInt("id", id.get(position));
                bundle.putInt("type", mType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        vCommendRecycler.setAdapter(teacherMyCurriculumAdapter);
    }


    public void getTeacherMyCurriculum() {
        Map<String, Object> map = new HashMap<>();
        // The filter reuses the activity's type, so each list shown matches the type the caller
        // launched with.
        map.put("type", mType);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getTeacherMyCurriculum(map).enqueue(new KingsCallBack<List<EarlyTeachCourses>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<EarlyTeachCourses>> response) {
                if (response.responseCode == 0) {
                    // Results are appended to, not swapped for, the existing lists. A second
                    // successful response would therefore add duplicate rows.
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        ivLogo.add(response.responseObject.get(i).iconUrl);
                        tvCoursename.add(response.responseObject.get(i).theme);
                        tvClassroom.add(response.responseObject.get(i).classroomName);
                        tvTime.add(response.responseObject.get(i).time);
                        tvnum.add(response.responseObject.get(i).auditionNum);
                        id.add(response.responseObject.get(i).id);
                    }
                    // Needed because the adapter was built while the lists were still empty.
                    teacherMyCurriculumAdapter.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

}
