/*
 * Shows baby-performance entries in a vertical list. Most row data comes from fixed local arrays,
 * and only the content texts come from the server. initBabyperform starts the request first and
 * then builds the adapter, passing contentlist while it is still empty. When the reply arrives,
 * the contents are appended to that shared list and the adapter is notified, or the no-data view
 * replaces the list. The "type" intent extra is sent as the request's modelType.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.BabyPerformAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChildPerform;
import com.ixdador.friend.bean.course.ChildPerformSend;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝表现
 */
public class BabyPerformActivity extends SuperFragmentActivity {

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.commend_recycler)
    RecyclerView commendRecycler;

    List<ChildPerform> childPerformList = new ArrayList<>();
    /**
     * Shared by reference with BabyPerformAdapter; the callback appends to it, and the adapter
     * shows new items only after notifyDataSetChanged.
     */
    List<String> contentlist = new ArrayList<>();
    private String[] mVals1 = {"氛围好", "互动很多", "人多"};
    private String[] mVals2 = {"周围环境不错", "气氛很好", "很开心"};
    private String[] mVals3 = {"互动很多", "人多", "周围环境不错"};
    /**
     * Holds the three tag arrays in row order.
     */
    ArrayList list = new ArrayList<>();
    /**
     * Holds three image arrays of different lengths (2, 4 and 3), one per row.
     */
    ArrayList listbaby = new ArrayList<>();
    private String[] t_name = {"小刘老师", "天下第一", "张正中老师"};
    private String[] t_introduction = {"1本课程旨在普及中国文化领域的基础知识1本课程旨在普及中国文化领域的基础知识1本课程旨在普及中国文化领域的基础知识",
            "2本课程旨在普及中国文化领域的基础知识1本课程旨在普及中国文化领域的基础知识",
            "3本课程旨在普及中国文化领域的基础知识1本课程旨在普及中国文化领域的基础知识"};
    private String[] t_classname = {"瑜伽课 第一课 基础动作（一）", "瑜伽课 第一课 基础动作（二）",
            "瑜伽课 第一课 基础动作（三）"};
    private String[] t_time = {"2018.05.02 12:25", "2018.06.01 12:25", "2018.07.01 12:25"};
    private int[] f_commend_ivAvatar = {R.drawable.parent_head, R.drawable.parent_head, R.drawable.parent_head};
    private int[] im_commend_classhead = {R.drawable.ic_parent_commend, R.drawable.ic_parent_commend, R.drawable.ic_parent_commend};
    /**
     * Star count per row; for example, the first row gets 4.
     */
    private int[] starnum = {4, 1, 3};

    private int[] baby = {R.drawable.banner1, R.drawable.banner1};
    private int[] babyx = {R.drawable.target, R.drawable.videoimg, R.drawable.videoimg, R.drawable.videoimg};
    private int[] babyy = {R.drawable.target, R.drawable.target, R.drawable.videoimg};

    private int[] babyhead = {R.drawable.ic_babyperform, R.drawable.ic_babyperform, R.drawable.ic_babyperform};
    private String[] babyname = {"zzz", "小朋友", "ajgjgg",};
    private int mType;


    @Override
    protected int getResourceId() {
        return R.layout.a_baby_performance;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent. It must be read before initBabyperform, because
        // getChildPerform copies it into the request.
        mType=getIntent().getIntExtra("type",0);
        initTitleBar("宝宝表现");
        initBabyperform();
    }

    private BabyPerformAdapter babyPerformAdapter;

    public void initBabyperform() {
        // The call is only enqueued here. The Retrofit callback is delivered later on the main
        // thread, after babyPerformAdapter has been assigned below.
        getChildPerform();
        list.add(mVals1);
        list.add(mVals2);
        list.add(mVals3);
        listbaby.add(baby);
        listbaby.add(babyx);
        listbaby.add(babyy);
        babyPerformAdapter = new BabyPerformAdapter(this, f_commend_ivAvatar, t_name
                , starnum, t_time, list, contentlist, babyhead, babyname, im_commend_classhead, t_classname, listbaby);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        commendRecycler.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commendRecycler.setAdapter(babyPerformAdapter);
    }

    /**
     * 查询宝宝表现
     */
    public void getChildPerform() {
        ChildPerformSend childPerformSend = new ChildPerformSend();
        childPerformSend.modelType = mType;

        RetrofitKingsFactory.getKingsEvaluateApi().getChildPerform(childPerformSend)
                .enqueue(new KingsCallBack<List<ChildPerform>>(mContext, "正在加载", false) {

                    @Override
                    protected void onSuccess(KingsHttpResponse<List<ChildPerform>> response) {
                        // A nonzero code only shows the server's message, and the list is left
                        // unchanged.
                        if (response.responseCode == 0) {
                            // Contents are appended in server order; for example, three entries
                            // grow contentlist from 0 to 3.
                            for (int i=0;i<response.responseObject.size();i++){
                                contentlist.add(response.responseObject.get(i).content);
                            }
                            // An empty result hides the recycler and shows ll_nodata instead.
                            if (response.responseObject.size() == 0) {
                                //显示无数据界面
                                commendRecycler.setVisibility(View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                            } else {
                                llNodata.setVisibility(View.GONE);
                                commendRecycler.setVisibility(View.VISIBLE);
                                //显示常规视图
                                babyPerformAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }
}
