/*
 * Lists a teacher's lessons with their class summaries and opens one of two screens for a tapped
 * lesson. afterCreate starts the summary request, then initView builds the adapter over ten
 * parallel lists, where index i in every list describes the same lesson. onSuccess refills those
 * lists in place and refreshes the adapter, and the click listener reads them by position to fill
 * the next screen's extras. Returning from FinishSummaryActivity with result code 1 reloads the
 * list.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ClassSummary;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.adapter.TeacherClassSummaryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherClassSummaryActivity extends SuperFragmentActivity {

    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    /**
     * Parallel per-lesson lists: each pass of the loop in onSuccess adds exactly one entry to
     * every one of the ten, so one position indexes the same lesson everywhere. Only the first six
     * are given to the adapter; the rest are read only when an item is clicked.
     */
    private List<String> logolist = new ArrayList<String>();
    private List<String> titlelist = new ArrayList<String>();
    private List<String> timelist = new ArrayList<String>();
    private List<String> numlist = new ArrayList<String>();
    private List<Integer> typelist = new ArrayList<Integer>();
    private List<Integer> lessonidlist = new ArrayList<Integer>();
    private List<Integer> childrenNumlist = new ArrayList<Integer>();
    private List<Integer> parentsNumlist = new ArrayList<Integer>();
    private List<Integer> scorelist = new ArrayList<Integer>();
    private List<String> summarylist = new ArrayList<String>();

    TeacherClassSummaryAdapter teacherClassSummaryAdapter;

    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_mystudent;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("课程总结");
        getTeacherMyCurriculumDetails();
        initView();
    }

    public void initView() {
        // The adapter has to exist before onSuccess runs, since that callback calls
        // notifyDataSetChanged on it.
        teacherClassSummaryAdapter = new TeacherClassSummaryAdapter(mContext, logolist, titlelist, timelist, numlist, typelist, lessonidlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);//这里用线性显示 类似于listview
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        vCommendRecycler.setAdapter(teacherClassSummaryAdapter);
        teacherClassSummaryAdapter.setOnItemClickListener(new TeacherClassSummaryAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Type 1 opens FinishSummaryActivity for a result under request code 1998, which
                // onActivityResult watches for. Any other type opens SummaryDetailsActivity and
                // also passes the stored counts, score and summary.
                if (typelist.get(position) == 1) {
                    Intent intent = new Intent(mContext, FinishSummaryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("lessonid", lessonidlist.get(position));
                    bundle.putString("logo", logolist.get(position));
                    bundle.putString("classtitle", titlelist.get(position));
                    bundle.putString("num", numlist.get(position));
                    bundle.putString("classtime", timelist.get(position));
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1998);
                } else {
                    Intent intent = new Intent(mContext, SummaryDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("lessonid", lessonidlist.get(position));
                    bundle.putString("logo", logolist.get(position));
                    bundle.putString("classtitle", titlelist.get(position));
                    bundle.putString("num", numlist.get(position));
                    bundle.putString("classtime", timelist.get(position));
                    // A null count becomes 0. A lesson without a summary object carries -1 here,
                    // and that is passed on unchanged.
                    bundle.putInt("childrenNum", childrenNumlist.get(position) == null ? 0 : childrenNumlist.get(position));
                    bundle.putInt("parentsNum", parentsNumlist.get(position) == null ? 0 : parentsNumlist.get(position));
                    bundle.putInt("score", scorelist.get(position));
                    bundle.putString("summary", summarylist.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


    }


    public void getTeacherMyCurriculumDetails() {
        Map<String, Object> map = new HashMap<>();
        // Asks the server for the summary list with type 0.
        map.put("type", 0);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getTeacherClassSummary(map).enqueue(new KingsCallBack<List<ClassSummary>>(mContext, "正在加载", false) {


            @Override
            protected void onSuccess(KingsHttpResponse<List<ClassSummary>> response) {
                // A non-zero responseCode is shown as a toast and leaves the lists as they were.
                if (response.responseCode == 0) {//请求成功
                    // The lists are cleared and refilled rather than replaced, so the instances
                    // handed to the adapter in initView stay the ones holding the data. Without
                    // the clearing, a reload after onActivityResult would append duplicates.
                    logolist.clear();
                    titlelist.clear();
                    timelist.clear();
                    numlist.clear();
                    typelist.clear();
                    lessonidlist.clear();
                    childrenNumlist.clear();
                    parentsNumlist.clear();
                    scorelist.clear();
                    summarylist.clear();
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        logolist.add(response.responseObject.get(i).iconUrl);
                        titlelist.add(response.responseObject.get(i).theme);
                        timelist.add(response.responseObject.get(i).time);
                        // The reserve count is kept as text, for example 12 becomes "12", and is
                        // later forwarded as the "num" string extra.
                        numlist.add(Integer.toString(response.responseObject.get(i).reserveCount));
                        typelist.add(response.responseObject.get(i).type);
                        lessonidlist.add(response.responseObject.get(i).id);

                        // With no summary object, -1 goes into the three numeric lists and "-1"
                        // into the summary list, so all lists keep the same length.
                        if (response.responseObject.get(i).classSummaryDTO == null) {
                            childrenNumlist.add(-1);
                            parentsNumlist.add(-1);
                            scorelist.add(-1);
                            summarylist.add("-1");
                        } else {
                            childrenNumlist.add(response.responseObject.get(i).classSummaryDTO.childrenNum);
                            parentsNumlist.add(response.responseObject.get(i).classSummaryDTO.parentsNum);
                            scorelist.add(response.responseObject.get(i).classSummaryDTO.score);
                            summarylist.add(response.responseObject.get(i).classSummaryDTO.summary);
                        }
                    }
                    teacherClassSummaryAdapter.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new load starts only when the screen opened for a type 1 lesson returns result code 1.
        // Other results leave the list alone.
        if(requestCode==1998 && resultCode==1){
            getTeacherMyCurriculumDetails();
        }
    }
}
