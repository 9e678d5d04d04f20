/*
 * Lists customer-service phone numbers passed in by FeedBackMainActivity under "user_list" and
 * opens the dialer on the tapped number. The list is read before the adapter is built, and the
 * same list backs both the adapter rows and the click lookup.
 */
package com.ixdador.friend.ui.mine.about;

import android.content.Intent;
import android.net.Uri;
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
import com.ixdador.friend.bean.help.Phone;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.DividerItemDecoration;

import java.util.List;

/**
 * 功能:拨打电话列表
 */
public class FeedbackPhoneActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_feedback_phone)
    RecyclerView rvFeedbackPhone;
    private FeedbackAdapter mAdapter;
    private List<Phone> mDataList;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_phone);
        ButterKnife.bind(this);
        initTitleBar("电话咨询");
        // Unchecked cast of the Serializable extra; FeedBackMainActivity puts the feedback info's
        // phone list under this key.
        mDataList = (List<Phone>) getIntent().getSerializableExtra("user_list");
        initAdapter();
        initRecyclerView();
    }

    private void initAdapter() {
        mAdapter = new FeedbackAdapter(mDataList, FeedbackAdapter.TYPE_PHONE);
    }

    private void initRecyclerView() {
        rvFeedbackPhone.setLayoutManager(new LinearLayoutManager(mContext));
        rvFeedbackPhone.setHasFixedSize(true);
        rvFeedbackPhone.addItemDecoration(new DividerItemDecoration(mContext, 0));
        rvFeedbackPhone.setAdapter(mAdapter);

        rvFeedbackPhone.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // ACTION_DIAL only prefills the number in the dialer, so no call permission is
                // needed; position indexes mDataList, the same list the adapter shows.
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + mDataList.get(position).telephone));
                //启动拨号
                mContext.startActivity(phoneIntent);
            }
        });
    }
}
