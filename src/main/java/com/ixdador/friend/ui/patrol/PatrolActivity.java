/*
 * Hosts four patrol screens behind a RadioGroup tab bar and swaps them in one fragment container.
 * onCheckedChanged hides every fragment created so far, then shows the chosen one or creates and
 * adds it tagged with its class name, and sets the matching title. Fragments are built on first
 * selection and kept in fg1 to fg4. After recreation those fields are refilled from the
 * FragmentManager by tag. The launching intent picks the first tab and may pass a time for the
 * schedule fragment.
 */
package com.ixdador.friend.ui.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.patrol.fragment.PatrolLogFragment;
import com.ixdador.friend.ui.patrol.fragment.PatrolPlaceFragment;
import com.ixdador.friend.ui.patrol.fragment.PatrolRecordFragment;
import com.ixdador.friend.ui.patrol.fragment.PatrolScheduleFragment;

public class PatrolActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.rd_menu_place)
    RadioButton rd_menu_place;
    @BindView(R.id.rd_menu_record)
    RadioButton rd_menu_record;
    @BindView(R.id.rd_menu_log)
    RadioButton rd_menu_log;
    @BindView(R.id.rd_menu_schedule)
    RadioButton rd_menu_schedule;
    @BindView(R.id.v_common_title_ivShare)
    ImageView ivOprate;

    /**
     * Each stays null until its tab is first chosen or it is found by tag on recreation.
     * hideAllFragment and onCheckedChanged read null as not yet added.
     */
    PatrolPlaceFragment fg1;
    PatrolScheduleFragment fg2;
    PatrolRecordFragment fg3;
    PatrolLogFragment fg4;

    private int position;
    private String time;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_patrol);
        ButterKnife.bind(this);
        initTitleBar("巡更地点");
        // Looking the fragments up by tag keeps onCheckedChanged from adding a second copy of a
        // fragment the FragmentManager has already restored.
        if (savedInstanceState != null) {
            fg1 = (PatrolPlaceFragment) mFragmentManager.findFragmentByTag(PatrolPlaceFragment.class.getName());
            fg2 = (PatrolScheduleFragment) mFragmentManager.findFragmentByTag(PatrolScheduleFragment.class.getName());
            fg3 = (PatrolRecordFragment) mFragmentManager.findFragmentByTag(PatrolRecordFragment.class.getName());
            fg4 = (PatrolLogFragment) mFragmentManager.findFragmentByTag(PatrolLogFragment.class.getName());
        }
        position = getIntent().getIntExtra("position", -1);
        time = getIntent().getStringExtra("time");
        // The listener is set before the setChecked calls below, so the initial check runs
        // onCheckedChanged and shows a fragment. Example: position 1 checks rd_menu_schedule,
        // which adds the schedule fragment with the passed time and titles the bar "巡更日程".
        rpTab.setOnCheckedChangeListener(this);
        // Only 2 and 1 are mapped. Any other value, including the missing-extra default -1, opens
        // the place tab, and the record tab is never chosen from here.
        if(position == 2) {
            rd_menu_log.setChecked(true);
        } else if(position == 1) {
            rd_menu_schedule.setChecked(true);
        } else {
            rd_menu_place.setChecked(true);
        }
        // The click opens PatrolAddLogActivity, but the initial check above has already run a
        // branch of onCheckedChanged, and every branch sets this view to GONE.
        ivOprate.setImageResource(R.drawable.ic_add);
        ivOprate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PatrolAddLogActivity.class));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hiding everything first means only the fragment shown or added in this transaction stays
        // visible.
        hideAllFragment(transaction);
        switch (checkedId) {
            case R.id.rd_menu_place:
                initTitleBar("巡更地点");
                if (fg1 == null) {
                    fg1 = PatrolPlaceFragment.newInstance();
                    transaction.add(R.id.fragment_container, fg1, PatrolPlaceFragment.class.getName());
                } else {
                    transaction.show(fg1);
                }
                ivOprate.setVisibility(View.GONE);
                break;
            case R.id.rd_menu_schedule:
                initTitleBar("巡更日程");
                if (fg2 == null) {
                    // time reaches the schedule fragment only when it is created here; an existing
                    // or restored instance is shown without it.
                    fg2 = PatrolScheduleFragment.newInstance(time);
                    transaction.add(R.id.fragment_container, fg2, PatrolScheduleFragment.class.getName());
                } else {
                    transaction.show(fg2);
                }
                ivOprate.setVisibility(View.GONE);
                break;
            case R.id.rd_menu_record:
                initTitleBar("巡更记录");
                if (fg3 == null) {
                    fg3 = PatrolRecordFragment.newInstance();
                    transaction.add(R.id.fragment_container, fg3, PatrolRecordFragment.class.getName());
                } else {
                    transaction.show(fg3);
                }
                ivOprate.setVisibility(View.GONE);
                break;
            case R.id.rd_menu_log:
                initTitleBar("巡更日志");
                if (fg4 == null) {
                    fg4 = PatrolLogFragment.newInstance();
                    transaction.add(R.id.fragment_container, fg4, PatrolLogFragment.class.getName());
                } else {
                    transaction.show(fg4);
                }
                ivOprate.setVisibility(View.GONE);
                break;
        }
        // A checkedId matched by no case still commits, leaving every fragment hidden.
        transaction.commit();
    }

    /**
     * Adds a hide for each fragment created so far. Null fields are skipped because nothing was
     * added for them.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (fg2 != null) {
            transaction.hide(fg2);
        }
        if (fg3 != null) {
            transaction.hide(fg3);
        }
        if (fg4 != null) {
            transaction.hide(fg4);
        }
    }
}
