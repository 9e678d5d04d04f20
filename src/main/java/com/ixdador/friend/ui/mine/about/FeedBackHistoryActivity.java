/*
 * Lists the user's past feedback entries and opens FeedBackDetailsActivity with an entry's content
 * when it is tapped. afterCreate wires the RecyclerView to an adapter over feedbackList before
 * starting the request, so the reply only has to add items and notify. The activity and the
 * adapter share one list instance.
 */
package com.ixdador.friend.ui.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.help.Feedback;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryActivity extends SuperFragmentActivity {

    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * The adapter holds this same instance, so it must be changed in place; replacing the list
     * would leave the adapter showing the old one.
     */
    List<Feedback> feedbackList = new ArrayList<>();
    FeedBackHistoryAdapter feedBackHistoryAdapter;

    @Override
    protected int getResourceId() {
        return R.layout.f_leavehistory;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("反馈历史");
        // initView must run before getFeedbacks so the adapter exists when the reply arrives.
        initView();
        getFeedbacks();

    }

    public void initView() {
        feedBackHistoryAdapter = new FeedBackHistoryAdapter(mContext, feedbackList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(feedBackHistoryAdapter);
        feedBackHistoryAdapter.setOnItemClickListener(new FeedBackHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, FeedBackDetailsActivity.class);
                // The position from the adapter indexes the shared feedbackList directly.
                intent.putExtra("info", feedbackList.get(position).content);
                startActivity(intent);
            }
        });
    }

    private void getFeedbacks() {
        RetrofitKingsFactory.getKingsUserApi().getFeedbacks().enqueue(new KingsCallBack<List<Feedback>>(mContext, "正在获取...") {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Feedback>> response) {
                // Entries are appended only when the code is 0 and the list is non-null; otherwise
                // responseResult is toasted.
                if (response.responseCode == 0 && response.responseObject != null) {
                    feedbackList.addAll(response.responseObject);
                    feedBackHistoryAdapter.notifyDataSetChanged();
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }
}
