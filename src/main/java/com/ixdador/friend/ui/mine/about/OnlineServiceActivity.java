/*
 * Lists online service contacts by reading the phone list that HelpAndFeedBackAty stored under "
 * voip_list" and showing it through a FeedbackAdapter in TYPE_ONLINE mode in a vertical
 * RecyclerView with dividers. ButterKnife.bind must run after setContentView and before
 * initRecyclerView, because the RecyclerView field is assigned by that binding.
 */
package com.ixdador.friend.ui.mine.about;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.FeedbackAdapter;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.help.Phone;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.DividerItemDecoration;

import java.util.List;

public class OnlineServiceActivity extends SuperFragmentActivity {
    @BindView(R.id.rv_feedback_phone)
    RecyclerView rvFeedbackPhone;
    private List<Phone> voipList;
    private FeedbackAdapter mAdapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_phone);
        ButterKnife.bind(this);
        initTitleBar("在线客服");
        // getSerializableExtra returns null when the extra is missing, so voipList is null if the
        // activity starts without the exact " voip_list" key.
        voipList = (List<Phone>) getIntent().getSerializableExtra(" voip_list");
        // The adapter is built first because initRecyclerView attaches mAdapter and would
        // otherwise pass null.
        initAdapter();
        initRecyclerView();
    }

    private void initAdapter() {
        mAdapter = new FeedbackAdapter(voipList, FeedbackAdapter.TYPE_ONLINE);
    }

    private void initRecyclerView() {
        rvFeedbackPhone.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells RecyclerView that changes in adapter content do not change its own size, so it can
        // skip re-measuring itself.
        rvFeedbackPhone.setHasFixedSize(true);
        rvFeedbackPhone.addItemDecoration(new DividerItemDecoration(mContext,
                0));
        rvFeedbackPhone.setAdapter(mAdapter);
        rvFeedbackPhone.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                User user = new User();
            }
        });
    }
}
