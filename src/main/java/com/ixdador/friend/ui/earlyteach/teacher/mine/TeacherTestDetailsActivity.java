/*
 * Shows a child's assessment as a list of items grouped by category, with a total score, in one of
 * two modes. When the "isAdd" extra is true, rows are built from four parallel lists in the
 * intent, and the apply button sends them to the server. Otherwise the apply button is hidden and
 * the rows are loaded from the server using the selected child's id. Both paths fill testList,
 * which TestAdapter shares. initView runs right after either branch, so in server mode the adapter
 * already exists when the callback calls setNewData.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ApplyTest;
import com.ixdador.friend.bean.course.AssessmentResult;
import com.ixdador.friend.bean.course.ChildTest;
import com.ixdador.friend.bean.course.ChildTestDetail;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherTestDetailsActivity extends SuperFragmentActivity {


    @BindView(R.id.tv_childname)
    TextView tv_childname;//宝宝姓名
    @BindView(R.id.tv_time)
    TextView tv_time;//测评时间
    @BindView(R.id.tv_score)
    TextView tv_score;//总分
    @BindView(R.id.list_view)
    RecyclerView recyclerView;//考试结果RecycleView
    @BindView(R.id.tv_teachername)
    TextView tv_teachername;


    /**
     * These four lists run in parallel: index i of each one describes the same test item.
     */
    ArrayList<String> assessmentCategoryNamelist = new ArrayList<>();
    ArrayList<String> tvItemlist = new ArrayList<>();
    ArrayList<Integer> tvItemIdlist = new ArrayList<>();
    ArrayList<String> etScorelist = new ArrayList<>();
    private TestAdapter testAdapter;
    /**
     * The selected child comes from the "child" extra; its ids, names and date fill the header and
     * the submitted records.
     */
    private ChildTest curSelectChild = null;
    List<TestResult> testList= new ArrayList<TestResult>();
    private boolean isApply = false;

    @Override
    protected int getResourceId() {
        return R.layout.a_childtest_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("测评详情");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        curSelectChild = (ChildTest) bundle.getParcelable("child");
        isApply = bundle.getBoolean("isAdd",false);
        if (isApply){
            assessmentCategoryNamelist = bundle.getStringArrayList("namelist");
            tvItemlist=bundle.getStringArrayList("itemlist");
            tvItemIdlist = bundle.getIntegerArrayList("itemIdlist");
            etScorelist=bundle.getStringArrayList("score");
            // Rows are built only if all four lists are non-empty. The loop runs over the size of
            // the name list, so the other lists must be at least that long.
            if (assessmentCategoryNamelist.size()>0 && tvItemlist.size()>0 && tvItemIdlist.size()>0 && etScorelist.size()>0){
                //结果数据测试
                for (int i =0;i<assessmentCategoryNamelist.size();i++){
                    TestResult res =  new TestResult();
                    res.testId = tvItemIdlist.get(i);
                    res.catName = assessmentCategoryNamelist.get(i);
                    res.testName = tvItemlist.get(i);
                    String scoreStr = etScorelist.get(i);
                    int score = 0;
                    // An empty or non-numeric score, such as "" or "abc", stays 0 because the
                    // parse error is ignored.
                    if (scoreStr !=null && scoreStr.length()>0){
                        try {
                            score = Integer.parseInt(scoreStr);
                        }catch (Exception e){

                        }
                    }
                    res.score = score;
                    // A category header is shown on the first row and wherever the category
                    // changes from the previous row; for categories A, A, B the flags are true,
                    // false, true.
                    if (i ==0 ){
                        res.showCatName = true;
                     }else {
                        TestResult existRes = testList.get(i-1);
                        if (!existRes.catName.equals(res.catName)){
                            res.showCatName = true;
                        }
                    }
                    testList.add(res);
                }
            }
        }else {
            // In server mode the results are only viewed, so the submit button is removed.
            findViewById(R.id.bt_apply).setVisibility(View.GONE);
            RetrofitKingsFactory.getKingsEarlyTeachApi().getTestDetail(curSelectChild.id).enqueue(new KingsCallBack<ChildTestDetail>(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse<ChildTestDetail> response) {
                    if (response.responseCode == 0){
                        ChildTestDetail detail = response.responseObject;
                        if (detail.assessmentResult !=null && detail.assessmentResult.size()>0){
                            for (int i =0;i<detail.assessmentResult.size();i++){
                                AssessmentResult cat = detail.assessmentResult.get(i);
                                if (cat.assessmentDTOList!=null && cat.assessmentDTOList.size()>0){
                                    for (int j =0;j<cat.assessmentDTOList.size();j++){
                                        TestResult res = new TestResult();
                                        res.testId = cat.assessmentDTOList.get(j).id;
                                        res.catName = cat.name;
                                        res.testName = cat.assessmentDTOList.get(j).item;
                                        res.score = cat.assessmentDTOList.get(j).score;
                                        // Server data comes already grouped, so the first item of
                                        // each category carries that category's header.
                                        if (j == 0){
                                            res.showCatName = true;
                                        }
                                        testList.add(res);
                                    }
                                 }
                            }
                             // testList is the same list the adapter holds; setNewData here mainly
                             // makes the adapter redraw after the asynchronous load.
                             testAdapter.setNewData(testList);

                            // The total is recomputed because initView summed the list while it
                            // was still empty; scores 3, 4 and 5 show "12分".
                            int totalScore = 0;
                            for (TestResult res:testList){
                                totalScore += res.score;
                            }
                            tv_score.setText(totalScore+"分");
                        }

                    }
                }
            });
        }

        initView();
    }

    public void initView(){
        tv_childname.setText(curSelectChild.childName);
        tv_teachername.setText(curSelectChild.parentName);
        tv_time.setText(curSelectChild.applyDate);

        int totalScore = 0;
        for (TestResult res:testList){
            totalScore += res.score;
        }

        tv_score.setText(totalScore+"分");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // testList is passed in directly, so rows added to it in apply mode before this line are
        // shown at once.
        testAdapter = new TestAdapter(R.layout.child_test_small_detail_item,testList);
        testAdapter.openLoadAnimation();
        recyclerView.setAdapter(testAdapter);

    }

    @OnClick(R.id.bt_apply)
    public void onViewClicked() {
        // With no rows, a click sends nothing.
        if (testList.size()> 0){
            List<ApplyTest> testApplyList = new ArrayList<ApplyTest>();
            for (int i =0;i<testList.size();i++){
                // Each row becomes one record holding the child and parent ids, the current user
                // as creator, the assessment id of the selected child, and the row's item id and
                // score.
                ApplyTest info = new ApplyTest();
                info.childId = curSelectChild.childId;
                info.parentId = curSelectChild.parentId;
                info.score = testList.get(i).score;
                info.createUserId = LocalStorageHelper.getUserId();
                info.assessmentApplyId = curSelectChild.id;
                info.assessmentId = testList.get(i).testId;

                testApplyList.add(info);
            }

            RetrofitKingsFactory.getKingsEarlyTeachApi().teacherApplyTest(testApplyList).enqueue(new KingsCallBack(mContext,"正在请求...",false) {
                @Override
                protected void onSuccess(KingsHttpResponse response) {
                    if (response.responseCode == 0) {
                        showShortToast("提交评测成功");
                        // Result code 1 tells the calling screen that the submission succeeded
                        // before this screen closes.
                        setResult(1);
                        finish();
                     } else {
                        showShortToast(response.responseResult);
                    }
                }
            });


        }

    }

    public class TestAdapter extends BaseQuickAdapter<TestResult, BaseViewHolder> {

        public TestAdapter(int layoutResId, List<TestResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestResult item) {

            // In this adapter library setGone's boolean means visible, so true shows the category
            // title and false removes it.
            if (item.showCatName ){
                helper.setGone(R.id.tv_big_title,true);
                helper.setText(R.id.tv_big_title,item.catName);
            }else {
                helper.setGone(R.id.tv_big_title,false);
            }

            helper.setText(R.id.tv_small_title,item.testName);
            // The score is shown with the 分 suffix, so a score of 7 appears as "7分".
            helper.setText(R.id.tv_small_score,item.score+"分");
        }

    }

    /**
     * One list row: the item id used on submit, its category and item names, its score, and
     * whether it starts a category group.
     */
    public  class TestResult {
        public int testId;
        public String catName;
        public String testName;
        public int score;
        public boolean showCatName;
    }


}
