/*
 * Shows a written evaluation of a child's performance that is handed in from outside. The fragment
 * loads its layout and does nothing after creation, then waits for setBabyPerform. That call
 * either fills the evaluation text or swaps the performance section for the no-data panel.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.MyGridView;
import com.ixdador.friend.bean.course.ChildPerform;
import com.ixdador.friend.ui.SuperFragment;

/**
 * 宝宝表现
 */
public class BabyEvaluationsFragment extends SuperFragment {

    @BindView(R.id.app_ratingbar)
    RatingBar appRatingbar;
    @BindView(R.id.gv_common_gridview)
    MyGridView gvCommonGridview;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.ll_perform)
    LinearLayout llPerform;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    public ChildPerform mchildPerform = new ChildPerform();

    @Override
    protected int getResourceId() {
        return R.layout.f_baby_evaluation;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View parent) {
    }

    public static BabyEvaluationsFragment newInstance() {
        return new BabyEvaluationsFragment();
    }

    /**
     * Must be called after the views are bound, since both branches write to bound views; a null
     * argument keeps the previous mchildPerform and only changes visibility.
     */
    public void setBabyPerform(ChildPerform childPerform) {
        if (null != childPerform) {
            mchildPerform = childPerform;
            tvEvaluate.setText(mchildPerform.content);
        } else {
            llPerform.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        }
    }
}
