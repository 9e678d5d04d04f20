/*
 * Shows two tab fragments in one container and switches between them when the radio group's
 * selection changes; a title-bar action opens EtOrderListActivity. afterCreate recovers any
 * fragments the fragment manager kept across recreation, attaches the group listener and then
 * checks the first tab, which drives onCheckedChanged. Each tab's fragment is created on its first
 * selection and added with its class name as tag. After that it is only hidden or shown, so it
 * keeps its state between switches. The title action is visible only while the first tab is
 * selected.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.fragment.BuyClasshourFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TimerecordFragment;

public class ClassHourActivity extends SuperFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rd_group)
    RadioGroup rpTab;
    @BindView(R.id.rd_menu_classinfo)
    RadioButton rdmenuclassinfo;

    private SuperFragment currentFragment;
    private TimerecordFragment fg1;
    private BuyClasshourFragment fg2;



    @Override
    protected int getResourceId() {
        return R.layout.a_class_hour;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("课时详情");

        // After recreation the manager already holds these fragments under their class-name tags;
        // picking them up here stops onCheckedChanged from adding a second copy on top of the
        // restored one.
        if (savedInstanceState != null) {
            fg1 = (TimerecordFragment) mFragmentManager.findFragmentByTag(TimerecordFragment.class.getName());
            fg2 = (BuyClasshourFragment) mFragmentManager.findFragmentByTag(BuyClasshourFragment.class.getName());
        }



        // The listener is attached before the button is checked so that, when checking changes the
        // selection, the first tab's fragment gets built and shown.
        rpTab.setOnCheckedChangeListener(this);
        rdmenuclassinfo.setChecked(true);
        TextView okText = (TextView)findViewById(R.id.v_common_title_text_tvOK);
        okText.setText("课时退款");
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(ClassHourActivity.this, EtOrderListActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * Passing true hides the title action and false shows it; only onCheckedChanged calls this.
     */
    private void showOrHideMenu(boolean flag) {

        if (flag) {
            findViewById(R.id.v_common_title_text_tvOK).setVisibility(View.GONE);
        } else {
            findViewById(R.id.v_common_title_text_tvOK).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every fragment created so far, so that once the caller adds or shows one tab, only
     * that tab is visible; a null field is a tab never opened.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (fg2 != null) {
            transaction.hide(fg2);
        }

    }



    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        switch (checkedId) {
            case R.id.rd_menu_classinfo:
                // On the first visit the fragment is created and added under the tag that
                // afterCreate looks up; later visits only show the kept instance.
                if (fg1 == null) {
                    fg1 = TimerecordFragment.newInstance();
                    fragmentTransaction.add(R.id.f_container, fg1, TimerecordFragment.class.getName());
                } else {
                    fragmentTransaction.show(fg1);
                }
                currentFragment = fg1;
                // The refund action stays visible on this tab and is hidden on the other one.
                showOrHideMenu(false);
                break;
            case R.id.rd_menu_buyclasshour:
                if (fg2 == null) {
                    fg2 = BuyClasshourFragment.newInstance();
                    fragmentTransaction.add(R.id.f_container, fg2, BuyClasshourFragment.class.getName());
                } else {
                    fragmentTransaction.show(fg2);
                }
                currentFragment = fg2;
                showOrHideMenu(true);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }
}
