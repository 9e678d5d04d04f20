/*
 * Shows one of three course-list fragments in a shared container, chosen by a radio group, and
 * builds each of them from the integer "type" extra of the launching intent. afterCreate reads
 * that extra, recovers fragments the fragment manager kept across recreation, attaches the group
 * listener and checks the first tab so that onCheckedChanged builds its fragment. Each fragment is
 * created on its first selection and added with its class name as tag. From then on it is only
 * hidden or shown, so it keeps its state while other tabs are in view.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.fragment.AlreadySignupFragment;
import com.ixdador.friend.ui.earlyteach.fragment.EndClassFragment;
import com.ixdador.friend.ui.earlyteach.fragment.ReservedCourseFragment;

public class CurriculumActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.rd_menu_signup)
    RadioButton menusignup;

    private SuperFragment currentFragment;
    private AlreadySignupFragment fg1;
    private ReservedCourseFragment fg2;
    private EndClassFragment fg3;
    private int mType;



    @Override
    protected int getResourceId() {
        return R.layout.a_curriculum;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Defaults to 0 when the intent carries no "type" extra; it is read once and handed to
        // each fragment when that fragment is created.
        mType = getIntent().getIntExtra("type", 0);

        initTitleBar("课程查看");

        // Restored fragments are found by the same tags that onCheckedChanged uses, so they are
        // shown again rather than duplicated; they keep the type they were first created with.
        if (savedInstanceState != null) {
            fg1 = (AlreadySignupFragment) mFragmentManager.findFragmentByTag(AlreadySignupFragment.class.getName());
            fg2 = (ReservedCourseFragment) mFragmentManager.findFragmentByTag(ReservedCourseFragment.class.getName());
            fg3 = (EndClassFragment) mFragmentManager.findFragmentByTag(EndClassFragment.class.getName());
        }


        // The listener comes first and the check second, so that the change of selection builds
        // the first tab's fragment.
        rpTab.setOnCheckedChangeListener(this);
        menusignup.setChecked(true);
    }
    /**
     * Hides all fragments created so far; a null field is a tab never opened.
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
    }



    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);

        // Example: choosing the third tab for the first time hides fg1, creates fg3 from mType and
        // adds it; choosing the first tab again hides fg3 and shows the existing fg1. An unknown
        // id commits only the hides.
        switch (checkedId) {
            case R.id.rd_menu_signup: {
                if (fg1 == null) {
                    fg1 = AlreadySignupFragment.newInstance(mType);
                    fragmentTransaction.add(R.id.fl_container, fg1, AlreadySignupFragment.class.getName());
                } else {
                    fragmentTransaction.show(fg1);
                }
                currentFragment = fg1;
                break;
            }
            case R.id.rd_menu_order: {
                if (fg2 == null) {
                    fg2 = ReservedCourseFragment.newInstance(mType);
                    fragmentTransaction.add(R.id.fl_container, fg2, ReservedCourseFragment.class.getName());
                } else {
                    fragmentTransaction.show(fg2);
                }
                currentFragment = fg2;
                break;
            }
            case R.id.rd_menu_end: {
                if (fg3 == null) {
                    fg3 = EndClassFragment.newInstance(mType);
                    fragmentTransaction.add(R.id.fl_container, fg3, EndClassFragment.class.getName());
                } else {
                    fragmentTransaction.show(fg3);
                }
                currentFragment = fg3;
                break;
            }

            default: {
                break;
            }
        }
        fragmentTransaction.commit();
    }
}
