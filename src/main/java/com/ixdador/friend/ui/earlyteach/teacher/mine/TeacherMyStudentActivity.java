/*
 * Lists the students of the logged-in teacher. The request sends the stored user id and type 0.
 * Each returned CurriculumChild is split across eleven index-aligned lists. All eleven are handed
 * to TeacherCurriculumDetailsAdapter when initView runs, right after the request is enqueued. The
 * callback appends to those same list objects and then calls notifyDataSetChanged. Unlike the
 * course list, this screen registers no click handler.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.CurriculumChild;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.adapter.TeacherCurriculumDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherMyStudentActivity extends SuperFragmentActivity {

    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;


    /**
     * Parallel lists: index i in every list describes the same student entry. The callback adds to
     * all of them together, once per item.
     */
    private List<String> logolist = new ArrayList<>();
    private List<String> childnamelist = new ArrayList<>();
    private List<String> boyorgirllist = new ArrayList<>();
    private List<String> classtitlelist = new ArrayList<>();
    private List<String> agelist= new ArrayList<>();
    private List<String> classtimelist = new ArrayList<>();
    private List<Integer> evaluationlist = new ArrayList<>();
    private List<Integer> childidlist = new ArrayList<>();
    private List<Integer> teacherIdlist = new ArrayList<>();
    private List<String> teacherNamelist = new ArrayList<>();
    private List<Integer> optIdlist = new ArrayList<>();
    TeacherCurriculumDetailsAdapter teacherCurriculumDetailsAdapter;


    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_mystudent;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的学生");
        getTeacherMyCurriculumDetails();
        initView();
    }

    public void initView() {
        teacherCurriculumDetailsAdapter = new TeacherCurriculumDetailsAdapter(mContext, logolist, childnamelist, boyorgirllist, classtitlelist, agelist, classtimelist,
                evaluationlist, childidlist,teacherIdlist,teacherNamelist,optIdlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(teacherCurriculumDetailsAdapter);
    }


    public void getTeacherMyCurriculumDetails() {
        Map<String, Object> map = new HashMap<>();
        // The teacher is taken from local storage rather than from the Intent, and type is always
        // 0.
        map.put("teacherId", LocalStorageHelper.getUserId());
        map.put("type", 0);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getTeacherMyStudent(map).enqueue(new KingsCallBack<List<CurriculumChild>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<CurriculumChild>> response) {
                if (response.responseCode == 0) {
                    // Appends rather than replaces, so rows accumulate if this callback runs more
                    // than once.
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
                        // The lesson id is stored in the list passed to the adapter as optIdlist.
                        optIdlist.add(response.responseObject.get(i).lessonId);
                    }
                    // The adapter was created over empty lists, so this refresh is what makes the
                    // rows appear.
                    teacherCurriculumDetailsAdapter.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }


}
