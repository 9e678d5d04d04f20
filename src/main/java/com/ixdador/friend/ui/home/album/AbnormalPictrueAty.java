/*
 * Shows a pull-to-refresh list of abnormal-picture day entries and fetches them page by page
 * through requestData. The first load passes today's date as yyyyMMdd. Reaching the list end while
 * idle asks for more using the mDate cursor, and pulling down resets page and mDate before
 * reloading. Each batch goes through showData, which appends to the list the adapter shares and
 * adds or drops a loading footer. The search icon opens AbnormalPictrueSearchAty with the same
 * action extra.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.AbnormalPictrueAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.AbnomalPictrueDay;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.rotate.PullToRefreshRotateListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AbnormalPictrueAty extends SuperFragmentActivity implements View.OnClickListener {
    private PullToRefreshRotateListView mRefreshListView;
    private AbnormalPictrueAdapter mAdapter;
    private List<AbnomalPictrueDay> mList;
    private View mFooterView;
    private TextView tvRefreshTip;
    private ProgressBar mProgressBar;
    /**
     * Date cursor sent on scroll-to-end loads; the first load and each pull-down refresh set it to
     * null.
     */
    private String mDate;

    private Long schoolId;

    /**
     * Page counter; pull-down refresh sets it back to 0.
     */
    private int page = 0;
    private String action;
    private TextView tv_pick_time;
    private TextView tv_choose_passageway;
    private ImageView v_common_title_ivShare;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_abnormal_pictrue);
        // Category key from the launching intent, passed on unchanged to the search screen.
        action = getIntent().getStringExtra("action");
        initTitleBar("异常照片");
        schoolId = WCApplication.getUserDetailInstance().school.schoolId;

        tv_choose_passageway = (TextView) findViewById(R.id.tv_choose_passageway);

        v_common_title_ivShare = (ImageView) findViewById(R.id.v_common_title_ivShare);
        v_common_title_ivShare.setVisibility(View.VISIBLE);
        v_common_title_ivShare.setImageResource(R.drawable.ic_search_white);
        v_common_title_ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen reads the same "action" extra, so both screens query the same
                // category.
                Intent intent = new Intent(mContext, AbnormalPictrueSearchAty.class);
                intent.putExtra("action", action);
                startActivity(intent);
            }
        });


        tv_pick_time = (TextView) findViewById(R.id.tv_pick_time);

        tv_choose_passageway.setOnClickListener(this);
        tv_pick_time.setOnClickListener(this);

        mRefreshListView = (PullToRefreshRotateListView) findViewById(R.id.f_album_record_prlContent);

        mRefreshListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // getCount includes the footer view when one is attached, so with 10 rows
                        // plus the footer the count is 11 and a load fires once position 10 is
                        // visible.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            requestData(mDate, false);
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Pull-down starts over from the first page with no date cursor.
                page = 0;
                mDate = null;
                requestData(mDate, false);

            }

            @Override
            public void onPullUpRefresh() {
            }
        });


        // The adapter holds this same list instance, so showData only has to add to it and call
        // notifyDataSetChanged.
        mList = new ArrayList<AbnomalPictrueDay>();
        mAdapter = new AbnormalPictrueAdapter(mContext, mList);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mRefreshListView.showTips();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String str = sdf.format(date);
        // Today's string goes only into this first call; mDate stays null for later scroll loads
        // until something sets it.
        mDate = null;
        //第一次加载，传递今天的时间
        requestData(str, false);

    }


    public void requestData(String date, boolean search) {
    }

    /**
     * 更新列表
     */
    public void showData(List<AbnomalPictrueDay> list) {
        // Rows are appended, never replaced, so a caller starting over must clear mList first.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        //加载底部
        if (mFooterView == null) {
            mFooterView = View.inflate(mContext, R.layout.a_timeline_footer, null);
            tvRefreshTip = (TextView) mFooterView.findViewById(R.id.a_timeline_footer_tvTip);
            mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.a_timeline_footer_progressbar);
            mRefreshListView.getRefreshableView().addFooterView(mFooterView);
        }
        // A batch under 10 rows is taken as the last one: 7 rows removes the footer and nulls it
        // so a later full batch rebuilds it, while exactly 10 keeps it showing the loading text.
        if (list.size() < 10) {
            if (mFooterView != null) {
                mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
                mFooterView = null;
            }
        } else {
            tvRefreshTip.setText("正在加载...");
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pick_time:
                TimePickDialog dialog = new TimePickDialog(mContext);
                dialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {

                    @Override
                    public void onTimeSelectedClick(Date data) {
                        // The chosen date is only echoed as a toast of Date.toString; no reload
                        // follows.
                        showShortToast(data.toString());
                    }
                });
                dialog.show();
                break;
            case R.id.tv_choose_passageway:
                getPassageWay();
                break;
        }

    }

    private void getPassageWay() {
    }

}
