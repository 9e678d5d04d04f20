/*
 * Shows one student's health check history. afterCreate takes the student from the "studentInfo"
 * extra, titles the screen with the student's name, fills the header, sets up a vertical list and
 * loads the records. Pull-to-refresh repeats the same request, and each reply replaces the whole
 * list, since morningList takes only the student id and no page. After every reply, success or
 * error, the refresh spinner stops and an empty view is attached if the list is empty.
 */
package com.ixdador.friend.v2.kindergarten.morning;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.List;

public class KgMorningDetailActivity extends SuperFragmentActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.sexFlag)
    ImageView sexFlag;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    /**
     * The adapter starts with no data and is filled only by requestData through setNewData.
     */
    private KgMorningAdapter mAdapter;
    private StudentInfo studentInfo;

    @Override
    protected int getResourceId() {
        return R.layout.a_kg_morning_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        studentInfo = getIntent().getParcelableExtra("studentInfo");
        // The fallback title is used when the screen was opened without the extra.
        if(studentInfo!=null) {
            initTitleBar(studentInfo.getName());
        }else{
            initTitleBar("体检");
        }

        initView();

    }

    private void initView() {
        if(studentInfo!=null) {
            text1.setText(studentInfo.getName());
            text2.setText(studentInfo.getClazzName());
            text3.setText("学号"+studentInfo.getCode());

            Glide.with(mContext)
                    .load(studentInfo.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_launcher)
                    .into(avatar);

            // Same rule as the add screen: null or exactly "Female" gives the female icon, and
            // every other value gives the male icon.
            if(studentInfo.getSex()==null || studentInfo.getSex().equals("Female")){
                sexFlag.setImageResource(R.drawable.ic_female);
            }else{
                sexFlag.setImageResource(R.drawable.ic_male);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Null data lets the adapter start empty, and openLoadAnimation animates rows as they
        // appear.
        mAdapter = new KgMorningAdapter(R.layout.item_kg_moring, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        // The first load runs only here, after mAdapter exists, because the callback writes into
        // it.
        requestData();
    }

    /**
     * Fills one row with the record's create time and the checker's name after a prefix, blank
     * when there is no teacher. The four check texts follow, with null shown as an empty string.
     */
    class KgMorningAdapter extends BaseQuickAdapter<MorningInfo,BaseViewHolder>{

        public KgMorningAdapter(int layoutResId, List<MorningInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MorningInfo item) {
            helper.setText(R.id.text1,item.getCreateTime());
            helper.setText(R.id.text2,item.getTeacher()!=null?"检查者："+item.getTeacher().name:"");
            helper.setText(R.id.text3,item.getProsecution()==null?"":item.getProsecution());
            helper.setText(R.id.text4,item.getCheck()==null?"":item.getCheck());
            helper.setText(R.id.text5,item.getHealthObservation()==null?"":item.getHealthObservation());
            helper.setText(R.id.text6,item.getHandle()==null?"":item.getHandle());
        }
    }

    private void showEmptyView(){
        // An empty view is inflated only when there is no data and none is set yet. Repeated
        // replies therefore reuse the first inflated view instead of creating a new one each time.
        if((mAdapter.getData() == null || mAdapter.getData().size()<=0) &&  mAdapter.getEmptyView() == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void requestData(){

        RetrofitKingsFactory.getKingsUserApi()
                .morningList(studentInfo.getId())
                .enqueue(new KingsCallBack<List<MorningInfo>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<MorningInfo>> response) {
                        // The spinner stops before the code check, so a rejected reply does not
                        // leave it spinning.
                        refreshUi.setRefreshing(false);

                        // On a non-zero code the rows already shown stay as they were.
                        if (response.responseCode == 0) {
                            List<MorningInfo> list = response.responseObject;
                            mAdapter.setNewData(list);
                        }


                        showEmptyView();
                    }

                    @Override
                    protected void onError() {
                        refreshUi.setRefreshing(false);
                        showEmptyView();
                    }
                });
    }

}
