/*
 * Lists the user's reserved courses fetched from the early-teach API, and opens
 * ReservedCourseActivity for a tapped course. initView sets up a vertical list with CourseAdapter,
 * wires pull-to-refresh to requestData and starts the first request. Each response stops the
 * refresh spinner and, on code 0, replaces the adapter data; showEmptyView then decides whether to
 * add the placeholder. CourseAdapter binds name, price and theme onto the shared ticket item
 * layout, cycling four backgrounds by position.
 */
package com.ixdador.friend.v2.ticket.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.ReservedCourseActivity;

import java.util.List;

public class MyCourseListFragment extends SuperFragment {

    private CourseAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshUi;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, null);

        recyclerView = view.findViewById(R.id.rv_content);
        refreshUi = view.findViewById(R.id.srl_content);
        // initView needs recyclerView and refreshUi found first, since it configures both and
        // starts the first request.
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with null data; the first successful response supplies the list
        // through setNewData.
        mAdapter = new CourseAdapter(R.layout.item_ticket, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ReservedCourse> list = mAdapter.getData();
                ReservedCourse item = list.get(position);
                Intent intent = new Intent(mContext, ReservedCourseActivity.class);
                // The whole course object goes under the reservedCourse extra, and its
                // categoryType goes separately under type.
                intent.putExtra("reservedCourse", item);
                intent.putExtra("type", item.categoryType);
                startActivity(intent);
            }
        });

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        requestData();
    }

    /**
     * The empty placeholder is inflated at most once: only while the list is null or empty and no
     * empty view has been set yet.
     */
    private void showEmptyView() {
        if ((mAdapter.getData() == null || mAdapter.getData().size() <= 0)
                && mAdapter.getEmptyView() == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void requestData() {
        RetrofitKingsFactory.getKingsEarlyTeachApi()
                .getMyReservedLessons()
                .enqueue(new KingsCallBack<List<ReservedCourse>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ReservedCourse>> response) {
                // The spinner is stopped in whichever callback runs, so a pull-to-refresh ends on
                // both success and error.
                refreshUi.setRefreshing(false);
                // A non-zero code leaves the previously shown list in place instead of clearing
                // it.
                if (response.responseCode == 0) {
                    mAdapter.setNewData(response.responseObject);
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


    public static MyCourseListFragment newInstance() {
        return new MyCourseListFragment();
    }


    class CourseAdapter extends BaseQuickAdapter<ReservedCourse, BaseViewHolder> {

        public CourseAdapter(int layoutResId, List<ReservedCourse> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReservedCourse item) {
            View contentLayout = helper.getView(R.id.contentLayout);
            // Backgrounds cycle every four rows by adapter position. For example, position 5 gives
            // 5 % 4 = 1 and bg_ticket_2, while position 8 gives 0 and bg_ticket_1.
            if (helper.getAdapterPosition() % 4 == 0) {
                contentLayout.setBackgroundResource(R.drawable.bg_ticket_1);
            } else if (helper.getAdapterPosition() % 4 == 1) {
                contentLayout.setBackgroundResource(R.drawable.bg_ticket_2);
            } else if (helper.getAdapterPosition() % 4 == 2) {
                contentLayout.setBackgroundResource(R.drawable.bg_ticket_3);
            } else {
                contentLayout.setBackgroundResource(R.drawable.bg_ticket_4);
            }

            // The course name, yuan-prefixed price and theme reuse the ticket layout's name, price
            // and description fields.
            helper.setText(R.id.ticketNameText, item.courseName);
            helper.setText(R.id.priceText, "￥" + item.price);
            helper.setText(R.id.desText, item.theme);
        }
    }

}
