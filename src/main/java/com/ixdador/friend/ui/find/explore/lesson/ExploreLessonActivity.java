/*
 * Shows one of three lesson lists inside a single container, switched by a radio group.
 * afterCreate finds any fragments that survived a recreation by their tags, registers the
 * listener, then checks the signup button so that onCheckedChanged builds the first screen. Each
 * later check change runs one transaction: it hides every fragment held so far, then adds the
 * chosen one on first use or shows it again. The fields fg1, fg2 and fg3 are the state these
 * methods share.
 */
package com.ixdador.friend.ui.find.explore.lesson;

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

public class ExploreLessonActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.rd_menu_signup)
    RadioButton menusignup;

    /**
     * Each fragment field stays null until its tab is first chosen or the fragment is found again
     * by tag; hideAllFragment and onCheckedChanged skip null ones.
     */
    private AlreadySignupFragment fg1;
    private ReservedCourseFragment fg2;
    private EndClassFragment fg3;
    private SuperFragment currentFragment;
    @Override
    protected int getResourceId() {
        return R.layout.a_curriculum;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("课程查看");
        // After recreation the fragment manager re-adds the old fragments itself, so without this
        // lookup a tab change would add a second copy and leave the old one visible. The tags must
        // match those in onCheckedChanged.
        if (savedInstanceState != null) {
            fg1 = (AlreadySignupFragment) mFragmentManager.findFragmentByTag("signup");
            fg2 = (ReservedCourseFragment) mFragmentManager.findFragmentByTag("order");
            fg3 = (EndClassFragment) mFragmentManager.findFragmentByTag("end");
        }
        rpTab.setOnCheckedChangeListener(this);
        // The listener is registered first so that this check reaches onCheckedChanged and puts
        // the first list on screen.
        menusignup.setChecked(true);
    }

    /**
     * Fragments are hidden rather than removed, so each keeps its views and state while another
     * tab is shown.
     */
    public void hideAllFragment(FragmentTransaction transaction){
        if (null != fg1){
            transaction.hide(fg1);
        }
        if(null != fg2){
            transaction.hide(fg2);
        }
        if(null != fg3){
            transaction.hide(fg3);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragment(transaction);
        switch (i) {
            case R.id.rd_menu_signup:
                // The fragment is added under its tag only the first time and shown afterwards, so
                // at most one instance per tab sits in the container.
                if (null == fg1) {
                    fg1 = AlreadySignupFragment.newInstance(1);
                    transaction.add(R.id.fl_container, fg1, "signup");
                } else {
                    transaction.show(fg1);
                }
                currentFragment = fg1;
                break;
            case R.id.rd_menu_order:
                if (null == fg2) {
                    fg2 = ReservedCourseFragment.newInstance(1);
                    transaction.add(R.id.fl_container, fg2, "order");
                } else {
                    transaction.show(fg2);
                }
                currentFragment = fg2;
                break;
            case R.id.rd_menu_end:
                if (null == fg3) {
                    fg3 = EndClassFragment.newInstance(1);
                    transaction.add(R.id.fl_container, fg3, "end");
                } else {
                    transaction.show(fg3);
                }
                currentFragment = fg3;
                break;
        }
        // An id outside the three cases still commits, leaving every fragment hidden.
        transaction.commit();
    }
}
