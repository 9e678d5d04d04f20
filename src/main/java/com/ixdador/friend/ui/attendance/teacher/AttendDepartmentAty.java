/*
 * Shows one department's attendance as five tabs: a day view, then week, month, term and
 * school-year views. The launching intent supplies the department, the period type, the period
 * value and its display label, and each tab's fragment receives all four unchanged. The tab
 * matching the period type is selected at start. The user's roles are parsed from JSON held by the
 * application and offered in a choice dialog, opened from the title-bar share icon or the
 * change-role menu entry.
 */
package com.ixdador.friend.ui.attendance.teacher;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.pojo.attend.AttendanceDepart;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.leave.adapter.RoleListAdapter;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.gson.GsonHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class AttendDepartmentAty extends SuperFragmentActivity {

    /**
     * The order here fixes the tab indexes: getItem builds a fragment per position and initAdapter
     * selects by position, so both depend on day=0 through school-year=4, and the array length is
     * the page count.
     */
    String[] tabTitles = {"日期","每周","每月","学期","学年"};

    private PopupWindow mPopMenu;
    private Role mRole;
    private View mMenuView;
    private ChooseListDialog roleDialog;
    private ArrayList<Role> roleList;
    private AttendanceDepart attendanceDepart;
    private String chooseType;
    private String chooseTime;
    private String timeName;
    
    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        ButterKnife.bind(this);
        // The "GroupId" extra must hold an AttendanceDepart, because its departmentName is read
        // immediately for the title.
        attendanceDepart = (AttendanceDepart) getIntent().getSerializableExtra("GroupId");
        // chooseType must be non-null, since initAdapter switches on it and a switch on a null
        // String throws.
        chooseType=getIntent().getStringExtra("chooseType");
        chooseTime=getIntent().getStringExtra("chooseTime");
        timeName=getIntent().getStringExtra("timeName");
        initTitleBar(attendanceDepart.departmentName);
        // The adapter is attached before initTabLayout so that setupWithViewPager can build the
        // tabs from the adapter's page titles; roles are parsed last because they are only needed
        // once the user opens the dialog.
        initAdapter();
        initTabLayout();
        initData();
    }
    
    public void OnClick(View view) {
        switch (view.getId()){
            // Both ids open the same role dialog; the menu entry first dismisses the popup that
            // holds it.
            case R.id.v_common_title_ivShare:
                showRoleDialog();
                break;
            case R.id.rl_menu_change_role:
                mPopMenu.dismiss();
                showRoleDialog();
                break;
        }
    }
    
    /**
     * Built lazily on first open and then reused, so the adapter is bound to whatever roleList
     * held at that moment.
     */
    private void showRoleDialog(){
        if (roleDialog == null){
            roleDialog = new ChooseListDialog(mContext,"选择角色",new RoleListAdapter(mContext,roleList));
            roleDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<Role>() {

                @Override
                public void onChoose(Role role) {
                    // Only records the chosen role; nothing in this callback reloads the tabs.
                    mRole = role;
                }
            });
            roleDialog.setOnDismissListener(dialog -> {
            });
        }
        roleDialog.show();
    }
    
    private void initData() {
        try {
            // If parsing throws, the stack trace is printed and roleList keeps its previous value,
            // which is null during onCreate.
            roleList = (ArrayList<Role>) GsonHelper
                    .fromJson(WCApplication.getInstance().getRoleList(), new TypeToken<ArrayList<Role>>() {}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initTabLayout(){
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setupWithViewPager(mViewPager);
    }
    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Maps the period type to a tab index, e.g. "monthly" selects index 2, the month tab. Keys
        // must match the exact spellings, including "dayily", and any other value leaves the pager
        // on tab 0.
        switch (chooseType) {
            case "dayily":
                mViewPager.setCurrentItem(0);
                break;
            case "weekly":
                mViewPager.setCurrentItem(1);
                break;
            case "monthly":
                mViewPager.setCurrentItem(2);
                break;
            case "termly":
                mViewPager.setCurrentItem(3);
                break;
            case "yearly":
                mViewPager.setCurrentItem(4);
                break;
            }
        
    }
    
    /**
     * FragmentPagerAdapter asks getItem only for positions whose fragment the manager has not
     * created yet, so each tab is built once and then kept.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        Fragment currentFragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 gets the single-day fragment, and positions 1 to 4 get the stage fragment
            // keyed by the same period strings used in initAdapter. Each tab receives the original
            // chooseType, chooseTime and timeName, so each fragment itself decides whether the
            // initial selection applies to it.
            switch (position){
                case 0:
                    fragment = AttendDepartmentFragment.newInstance(attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                case 1:
                    fragment = AttendDepartmentStageFragment.newInstance("weekly", attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                case 2:
                    fragment = AttendDepartmentStageFragment.newInstance("monthly", attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                case 3:
                    fragment = AttendDepartmentStageFragment.newInstance("termly", attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                case 4:
                    fragment = AttendDepartmentStageFragment.newInstance("yearly", attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                default:
                    fragment = AttendDepartmentFragment.newInstance(attendanceDepart, chooseType, chooseTime, timeName);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
