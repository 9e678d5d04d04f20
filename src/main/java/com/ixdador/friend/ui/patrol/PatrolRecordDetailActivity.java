/*
 * Shows the details of one patrol record that arrives as a parcelable intent extra under the key
 * "PatrolRecord". The place name becomes the title bar text, and four text views show labelled
 * values. The record's option list goes into a RecyclerView, which shows an empty placeholder when
 * that list has no items. doOnCreate reads the extra before init and iniAdapter run, because both
 * of them dereference mPatrolRecord.
 */
package com.ixdador.friend.ui.patrol;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolRecordOptionAdapter;
import com.ixdador.friend.pojo.patrol.PatrolRecord;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class PatrolRecordDetailActivity extends SuperFragmentActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_patrol_user)
    TextView tv_patrol_user;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    private PatrolRecordOptionAdapter mAdapter;
    /**
     * Set once in doOnCreate from the intent extra, and read by every later setup step.
     */
    private PatrolRecord mPatrolRecord;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_patrol_record_detail);
        // Binding must come after setContentView so the @BindView ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        // Requires the caller to put a PatrolRecord under this key; without it, the field access
        // on the next line fails.
        mPatrolRecord = getIntent().getParcelableExtra("PatrolRecord");
        initTitleBar(mPatrolRecord.placeName);
        init();
        iniAdapter();
    }

    private void init() {
        // Each value is shown after a fixed label; the patrol time is a raw value that
        // TimeUtils.formatToTime turns into display text.
        tv_name.setText("地点名称:" + mPatrolRecord.placeName);
        tv_code.setText("地点编号:" + mPatrolRecord.placeCode);
        tv_patrol_user.setText("巡查人员:" + mPatrolRecord.patrolUserName);
        tv_time.setText("巡查时间:" + TimeUtils.formatToTime(mPatrolRecord.patrolTime));
    }

    private void iniAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the record's recordOptionList directly and makes no request of its
        // own.
        mAdapter = new PatrolRecordOptionAdapter(mPatrolRecord.recordOptionList);
        rv_main.setAdapter(mAdapter);
        // Passing the parent gives the empty view the right layout params, while attachToRoot
        // false leaves it detached so the adapter can place it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);
    }
}
