/*
 * Lists students page by page; tapping a row opens that student's check history, and the row's add
 * button opens the new check screen. requestData asks the server for pageSize students for the
 * user's first role: page 0 replaces the list, and later pages are appended. The page field is
 * shared. The load-more listener increments it, while refresh and the first load reset it to 0,
 * and a failed later page steps it back. Load-more ends once the list holds at least totalElements
 * rows.
 */
package com.ixdador.friend.v2.kindergarten.morning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.List;

public class KgStudentsListActivity extends SuperFragmentActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    private KgStudentsAdapter mAdapter;
    /**
     * This is the number of students sent as the page size, and also the size the load-more check
     * compares the list against.
     */
    private int pageSize = 10;
    /**
     * This is the zero-based index of the last page requested.
     */
    private int page = 0;

    @Override
    protected int getResourceId() {
        return R.layout.a_kg_morning_students_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("学生");
        initView();
    }


    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new KgStudentsAdapter(R.layout.item_kg_student, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // More pages are requested only when the list already holds at least one full
                // page. With 7 rows and pageSize 10, load-more ends at once; with 10 rows the next
                // request is for page 1.
                if(mAdapter.getData()!=null && mAdapter.getData().size()>0 && mAdapter.getData().size()>=pageSize){
                    page += 1;
                    requestData(page);
                }else{
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into the adapter's data to find the tapped
                // student.
                List<StudentInfo> list = mAdapter.getData();
                StudentInfo studentInfo = list.get(position);

                Intent intent = new Intent();
                intent.putExtra("studentInfo",studentInfo);
                intent.setClass(KgStudentsListActivity.this, KgMorningDetailActivity.class);
                startActivity(intent);
            }
        });
        // The add button reports its row's adapter position, which picks the student the same way
        // the item click does.
        mAdapter.setOnItemAddMorningInterface(new OnItemAddMorningInterface() {
            @Override
            public void onItemAddMorning(int position) {
                List<StudentInfo> list = mAdapter.getData();
                StudentInfo studentInfo = list.get(position);

                Intent intent = new Intent();
                intent.putExtra("studentInfo",studentInfo);
                intent.setClass(KgStudentsListActivity.this, KgAddMorningActivity.class);
                startActivity(intent);
            }
        });

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0, so the reply replaces all rows instead of appending
                // to them.
                page = 0;
                requestData(page);
            }
        });

        page = 0;
        requestData(page);
    }

    class KgStudentsAdapter extends BaseQuickAdapter<StudentInfo,BaseViewHolder> {


        /**
         * The activity sets this listener, and taps on the add button do nothing while it is null.
         */
        private OnItemAddMorningInterface onItemAddMorningInterface;

        public KgStudentsAdapter(int layoutResId, List<StudentInfo> data) {
            super(layoutResId, data);
        }

        public void setOnItemAddMorningInterface(OnItemAddMorningInterface onItemAddMorningInterface){
            this.onItemAddMorningInterface = onItemAddMorningInterface;
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentInfo item) {

            helper.setText(R.id.text1,item.getName());
            helper.setText(R.id.text2,item.getClazzName());
            helper.setText(R.id.text3,"学号"+item.getCode());

            ImageView avatar = (ImageView) helper.getView(R.id.avatar);
            Glide.with(mContext)
                    .load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_launcher)
                    .into(avatar);

            ImageView sexFlag = (ImageView) helper.getView(R.id.sexFlag);
            if(item.getSex()==null || item.getSex().equals("Female")){
                sexFlag.setImageResource(R.drawable.ic_female);
            }else{
                sexFlag.setImageResource(R.drawable.ic_male);
            }

            Button addBtn = (Button)helper.getView(R.id.addBtn);
            // The listener is set again on each bind, and getAdapterPosition is read when the
            // button is tapped. A recycled row therefore reports its current position rather than
            // the one it had when it was bound.
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(KgStudentsAdapter.this.onItemAddMorningInterface!=null){
                        KgStudentsAdapter.this.onItemAddMorningInterface.onItemAddMorning(helper.getAdapterPosition());
                    }
                }
            });
        }
    }


    /**
     * Callback from a row's add button to the activity, carrying that row's adapter position.
     */
    public interface OnItemAddMorningInterface{
        void onItemAddMorning(int position);
    }

    private void showEmptyView(){
        if((mAdapter.getData() == null || mAdapter.getData().size()<=0) &&  mAdapter.getEmptyView() == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
            mAdapter.setEmptyView(emptyView);
        }
    }


    /**
     * The parameter shadows the page field. The callback uses this captured value to choose
     * between replace and append, and to roll the field back.
     */
    private void requestData(final int page){

        RetrofitKingsFactory
                .getKingsUserApi()
                .kgStudentsList(LocalStorageHelper.getUser().roles[0],page,pageSize)
                .enqueue(new KingsCallBack<Page<List<StudentInfo>>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Page<List<StudentInfo>>> response) {
                        refreshUi.setRefreshing(false);

                        if (response.responseCode == 0) {
                            List<StudentInfo> list = (List) response.responseObject.content;
                            // Page 0 replaces the rows. Any later page is appended, and the
                            // adapter is told that this load-more round has finished.
                            if(page == 0){
                                mAdapter.setNewData(list);
                            }else {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            }
                            // With totalElements 23 and pageSize 10, load-more ends after pages 0,
                            // 1 and 2 bring the list to 23 rows. With a first reply of 7 rows and
                            // totalElements 7, it ends straight away.
                            if(mAdapter.getData()!=null && mAdapter.getData().size()>=response.responseObject.totalElements){
                                mAdapter.loadMoreEnd(true);//没有页了
                            }
                        } else if (page != 0) {
                            // A rejected later page undoes the listener's increment. A failed page
                            // 2 sets the field back to 1, so the next scroll asks for page 2
                            // again, and page 0 has nothing to undo.
                            KgStudentsListActivity.this.page = page - 1;
                            mAdapter.loadMoreComplete();
                        }

                        showEmptyView();
                    }

                    @Override
                    protected void onError() {
                        refreshUi.setRefreshing(false);
                        // The same rollback applies when the request fails, so a later attempt
                        // asks for the same page.
                        if (page != 0) {
                            KgStudentsListActivity.this.page = page - 1;
                            mAdapter.loadMoreComplete();
                        }
                        showEmptyView();
                    }
                });
    }


}
