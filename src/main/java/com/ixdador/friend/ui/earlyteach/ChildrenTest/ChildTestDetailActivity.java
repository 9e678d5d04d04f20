/*
 * Shows the detail of one assessment. The score and child name come from the launching intent,
 * while the teacher name, time and per-item results are fetched by assessmentApplyId. initView
 * attaches an adapter over three shared lists before the response arrives. onSuccess appends into
 * those same lists, fills the text views and then notifies the adapter.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.AssessmentDTO;
import com.ixdador.friend.bean.course.AssessmentResult;
import com.ixdador.friend.bean.course.ChildTestDetail;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.adapter.ChildTestDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChildTestDetailActivity extends SuperFragmentActivity {
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_childname)
    TextView tvChildname;
    @BindView(R.id.tv_teachername)
    TextView tvTeachername;
    @BindView(R.id.tv_time)
    TextView tvTime;
    ChildTestDetailAdapter childTestDetailAdapter;
    String score;
    String childname;
    String teachername;
    String time;
    ChildTestDetail childTestDetail=new ChildTestDetail();
    List<AssessmentResult> assessmentResultList =new ArrayList<>();

    List<AssessmentDTO> assessmentDTOList=new ArrayList<>();
    List<String> namelist=new ArrayList<>();

    @Override
    protected int getResourceId() {
        return R.layout.a_childtest_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("测评详情");
        Intent intent = getIntent();
        Bundle bundle=intent.getExtras();
        score=bundle.getString("score");
        childname=bundle.getString("childname");
        // The request is asynchronous, so the adapter built in initView normally exists by the
        // time onSuccess notifies it.
        getTestDetail(bundle.getInt("assessmentApplyId"));
        initView();
    }

    public void initView(){

        // The adapter holds namelist, assessmentResultList and assessmentDTOList by reference, so
        // onSuccess only needs to fill them and call notifyDataSetChanged.
        childTestDetailAdapter=new ChildTestDetailAdapter(mContext,namelist,assessmentResultList,assessmentDTOList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(childTestDetailAdapter);

    }

    public void getTestDetail(int assessmentApplyId){
        RetrofitKingsFactory.getKingsEarlyTeachApi().getTestDetail(assessmentApplyId).enqueue(
                new KingsCallBack<ChildTestDetail>(mContext,"正在加载",false) {

                    @Override
                    protected void onSuccess(KingsHttpResponse<ChildTestDetail> response) {
                        if(response.responseCode==0){
                            childTestDetail =response.responseObject;
                            // addAll appends rather than replaces, so the results accumulate
                            // across calls.
                            assessmentResultList.addAll(response.responseObject.assessmentResult);
                            teachername=response.responseObject.teacherName;
                            time=response.responseObject.time;

                            // Flattens the results: namelist gets one name per result, while
                            // assessmentDTOList gets every result's DTOs concatenated. The two
                            // lists therefore differ in length, so results with 2 and 3 DTOs give
                            // 2 names and 5 DTOs.
                            for(int i=0;i<childTestDetail.assessmentResult.size();i++){
                                namelist.add(childTestDetail.assessmentResult.get(i).name);
                                assessmentDTOList.addAll(childTestDetail.assessmentResult.get(i).assessmentDTOList);
                            }
                           // Score and child name come from the intent extras; teacher name and
                           // time come from this response.
                           tvScore.setText(score);
                           tvChildname.setText(childname);
                           tvTeachername.setText(teachername);
                           tvTime.setText(time);
                            childTestDetailAdapter.notifyDataSetChanged();
                        }else{
                            // A non-zero code shows the server's message, and the lists and text
                            // views are left unchanged.
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }
}
