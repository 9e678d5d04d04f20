/*
 * Shows one child's assessment history for the signed-in parent and lets the parent apply for a
 * new assessment. The child id arrives as the childid extra. getAllParentTest fetches the records
 * and refills the shared index-aligned lists that the adapter and line chart read. It also
 * switches the layout between an empty state, a single-result panel and a chart with history.
 * Applying goes through a confirm dialog, then applyTest, then a success popup whose button
 * fetches the records again; fetching also runs from initView and on every onResume.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChildTest;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.adapter.ChildtestAdapter;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.tools.LineChartManager;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherTestDetailsActivity;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;
import com.ixdador.friend.widget.dialog.TestOkPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class ChildTestActivity extends SuperFragmentActivity {
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.spread_line_chart)
    LineChart spreadLineChart;
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_historytest)
    TextView tvHistorytest;
    @BindView(R.id.ll_onedata)
    LinearLayout llOnedata;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * Child whose records are fetched and for whom an assessment is requested; set once from the
     * launching extras.
     */
    int childid;
    private SignConfirmDialog msignConfirmDialog;
    private TestOkPopupDialog mtestOkPopupDialog;
    private LineData lineData;
    ChildtestAdapter childtestAdapter;
    /**
     * testname, time, scorelist, datalist and staus stay index-aligned with childlist, so entry i
     * of each describes record i. The adapter holds testname, time and scorelist by reference, so
     * they are cleared and refilled in place rather than reassigned.
     */
    List<String> testname=new ArrayList<>();
    List<String> time=new ArrayList<>();
    /**
     * Status of each record; a value of 1 stops the row from opening details.
     */
    List<Integer> staus=new ArrayList<>();
    List<String> childname=new ArrayList<>();
    List<Integer> scorelist=new ArrayList<>();
    /**
     * X-axis labels: the characters at indexes 5 through 9 of applyDate, which for a yyyy-MM-dd
     * value is the MM-dd part; an applyDate shorter than 10 characters throws.
     */
    List<String> datalist=new ArrayList<>();
    /**
     * Place returned by the latest successful application.
     */
    String place;
    /**
     * Only index 0 is used, as the header image of the confirm dialog.
     */
    int[] GRID_URL= new int[]{
            R.drawable.dinosaur,
            R.drawable.dinosaur,
            R.drawable.videoimg,
            R.drawable.videoimg
    };
    /**
     * Replaced by the server list whenever that list is non-empty, and indexed by the tapped row
     * position.
     */
    private List<ChildTest> childlist = new ArrayList<ChildTest>();
    @Override
    protected int getResourceId() {
        return R.layout.a_childtest;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("宝宝测评");
        vCommonTitleTextTvOK .setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("测评");
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Requires the launching intent to carry extras; if childid is absent, getInt yields 0.
        childid=bundle.getInt("childid");
        initView();

    }



    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so an application made
        // elsewhere shows up. On first start this request runs in addition to the one in initView.
        getAllParentTest();

    }

    public void initView(){
        // The request is asynchronous, so the adapter created below normally exists before
        // onSuccess notifies it.
        getAllParentTest();
        // The adapter shares the field lists, which is why getAllParentTest mutates them instead
        // of replacing them.
        childtestAdapter=new ChildtestAdapter(mContext,testname,time,scorelist);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(childtestAdapter);

        childtestAdapter.setOnItemClickListener(new ChildtestAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Rows with status 1 count as not yet assessed and only show a toast; any other
                // status opens the record's details.
                if(staus.get(position)==1){
                    Toast.makeText(ChildTestActivity.this,"还未进行测评",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(mContext, TeacherTestDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Depends on childlist being aligned with staus, so the same position picks
                    // the same record; isAdd false is passed along with it.
                    bundle.putParcelable("child",(Parcelable) childlist.get(position));
                    bundle.putBoolean("isAdd",false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Queries every record for childid with the stored user id as parent. On responseCode 0 it
     * first empties the lists so a refetch replaces rows instead of appending them, then the
     * response size picks the layout.
     */
    public void getAllParentTest(){
        ChildTest childTest=new ChildTest();
        childTest.childId=childid;
        childTest.parentId= LocalStorageHelper.getUserId();
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllParentTest(childTest).enqueue(
                new KingsCallBack<List<ChildTest>>(mContext,"正在获取...",false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<ChildTest>> response) {
                        if(response.responseCode==0){
                            testname.clear();
                            time.clear();
                            scorelist.clear();
                            datalist.clear();
                            staus.clear();

                            // No records: only the no-data panel is visible, and childlist keeps
                            // whatever it held before.
                            if(response.responseObject.size()==0){
                                ll_nodata.setVisibility(View.VISIBLE);
                                llOnedata.setVisibility(View.GONE);
                                spreadLineChart.setVisibility(View.GONE);
                                vCommendRecycler.setVisibility(View.GONE);
                                tvHistorytest.setVisibility(View.GONE);
                                vLine.setVisibility(View.GONE);
                            }else{
                                childlist = response.responseObject;
                                // Exactly one record: the single-result panel and the one-row list
                                // are shown, while the chart and the history label stay hidden.
                                if(response.responseObject.size()==1){
                                    ll_nodata.setVisibility(View.GONE);
                                    llOnedata.setVisibility(View.VISIBLE);
                                    spreadLineChart.setVisibility(View.GONE);
                                    vCommendRecycler.setVisibility(View.VISIBLE);
                                    tvHistorytest.setVisibility(View.GONE);
                                    vLine.setVisibility(View.VISIBLE);
                                    testname.add(response.responseObject.get(0).place);
                                    time.add(response.responseObject.get(0).applyDate);
                                    datalist.add(response.responseObject.get(0).applyDate.substring(5,10));
                                    staus.add(response.responseObject.get(0).status);
                                    // A null score shows empty text; otherwise the unit suffix is
                                    // appended, so a score of 85 shows as 85分.
                                    tv_score.setText(response.responseObject.get(0).score==null?"":response.responseObject.get(0).score+"分");
                                    // A null score is stored as 0 so scorelist keeps one entry per
                                    // record.
                                    if(response.responseObject.get(0).score==null){
                                        scorelist.add(0);
                                    }else{
                                        scorelist.add(response.responseObject.get(0).score);
                                    }

                                    childtestAdapter.notifyDataSetChanged();
                                }else{
                                    // Two or more records: the chart, the history label and the
                                    // full list are shown.
                                    ll_nodata.setVisibility(View.GONE);
                                    llOnedata.setVisibility(View.GONE);
                                    spreadLineChart.setVisibility(View.VISIBLE);
                                    vCommendRecycler.setVisibility(View.VISIBLE);
                                    tvHistorytest.setVisibility(View.VISIBLE);
                                    vLine.setVisibility(View.VISIBLE);
                                    for(int i=0;i<response.responseObject.size();i++){
                                        testname.add(response.responseObject.get(i).place);
                                        time.add(response.responseObject.get(i).applyDate);
                                        // Both branches add the same label and status; they differ
                                        // only in whether 0 or the real score is plotted.
                                        if(response.responseObject.get(i).score==null){
                                            scorelist.add(0);
                                            datalist.add(response.responseObject.get(i).applyDate.substring(5,10));
                                            staus.add(response.responseObject.get(i).status);
                                        }else{
                                            scorelist.add(response.responseObject.get(i).score);
                                            datalist.add(response.responseObject.get(i).applyDate.substring(5,10));
                                            staus.add(response.responseObject.get(i).status);
                                        }
                                        childname.add(response.responseObject.get(i).childName);
                                    }
                                    // A record with a null score plots at 0 on the chart.
                                    initChart1(scorelist,datalist);
                                    childtestAdapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // Any non-zero code shows the server's message, and the lists and
                            // layout are left as they were.
                            showShortToast(response.responseResult);
                        }

                    }
                });
    }


    /**
     * The title action and bt_gotest both open the same confirm dialog.
     */
    @OnClick({R.id.v_common_title_text_tvOK, R.id.bt_gotest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_common_title_text_tvOK:
                signdialog();
                break;
            case R.id.bt_gotest:
                signdialog();
                break;
        }
    }

    /**
     * A new dialog is built on each call. The ok button is given the cancel label and an empty
     * listener, while the cancel button carries the confirm label and its listener calls
     * applyTest, so the confirm action is wired to the cancel callback.
     */
    private void signdialog() {
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage("确定申请宝宝测评吗？");
        msignConfirmDialog.setButtonokInfo("取消");
        msignConfirmDialog.setButtoncancelInfo("确定");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {


            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelItemClick() {
                applyTest();

            }
        });
        msignConfirmDialog.show();
    }



    /**
     * Shows the success popup with the returned place; its button refetches the records so the new
     * application appears in the list.
     */
    private void signdialogok(String place) {
        mtestOkPopupDialog=new TestOkPopupDialog(mContext);
        mtestOkPopupDialog.setPlace(place);
        mtestOkPopupDialog.setMessage("申请测评成功！");
        mtestOkPopupDialog.setButtonokInfo("我知道了");
        mtestOkPopupDialog.setOnOkClickListener(new TestOkPopupDialog.OnOkClickListener(){
            @Override
            public void onOkItemClick() {

                getAllParentTest();
            }
        });
        mtestOkPopupDialog.show();
    }

    /**
     * Submits an application for childid under the stored user id. On responseCode 0 it stores the
     * returned place and shows the success popup; otherwise it shows the server's message.
     */
    public void applyTest(){
        ChildTest childTest=new ChildTest();
        childTest.childId=childid;
        childTest.parentId=LocalStorageHelper.getUserId();
        RetrofitKingsFactory.getKingsEarlyTeachApi().applyTest(childTest).enqueue(
                new KingsCallBack<ChildTest>(mContext,"正在提交申请...",false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<ChildTest> response) {
                        if(response.responseCode==0){
                            place=response.responseObject.place;
                            signdialogok(place);

                        }else{
                            showShortToast(response.responseResult);
                        }

                    }
                });
    }

    /**
     * Builds the chart through LineChartManager with one point per entry of list. The parameter
     * testname shadows the field of the same name; it receives datalist, and its entries become
     * the x-axis labels.
     */
    private void initChart1(List<Integer> list,List<String> testname) {

        Description des=new Description();
        // Setting empty text replaces the chart library's default description label.
        des.setText("");
        spreadLineChart.setDescription(des);
        //设置图表数据
        int numX = list.size();
        LineChartManager.setLineName("");
        lineData = LineChartManager.initSingleLineChart(this, spreadLineChart,numX, list,testname);
        LineChartManager.initDataStyle(spreadLineChart, lineData, this);
        XAxis xAxis = spreadLineChart.getXAxis();//获取X坐标轴
        //自定义X轴
        final List<String> mthlist=testname;
        // Each tick value is truncated to an int index into the labels, and values outside 0 to
        // size-1 get an empty label. For example, with three labels 2.7 shows label 2, while -1
        // and 3 show nothing.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (mthlist != null && index >= 0 && index < mthlist.size()) {
                    return mthlist.get(index);
                }
                return "";
            }
        });
    }


}
