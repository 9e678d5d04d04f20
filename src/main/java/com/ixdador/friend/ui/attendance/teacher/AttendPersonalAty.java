/*
 * Shows one person's attendance details in five tabs (day, week, month, term and year), each a
 * fragment built from the Department and the period passed in the starting Intent. doOnCreate
 * reads the extras, titles the screen with the person's name, attaches the pager adapter, selects
 * the tab matching chooseType, links the tabs to the pager and then loads the role list. Choosing
 * a role in the dialog stores it in mRole.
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
import com.ixdador.friend.pojo.attend.Department;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.leave.adapter.RoleListAdapter;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.gson.GsonHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Describe:老师考勤详情
 */

public class AttendPersonalAty extends SuperFragmentActivity {
    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private ChooseListDialog roleDialog;
    private PopupWindow mPopMenu;
    private View mMenuView;
    private Role mRole;
    /**
     * Its length sets the page count, and each entry is the title of the page at the same index in
     * getItem.
     */
    String[] tabTitles = {"日期", "每周", "每月", "学期", "学年"};
    private Department department;
    private String chooseType;
    private String chooseTime;
    private String timeName;
    private ArrayList<Role> roleList;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        ButterKnife.bind(this);
        // These extras are put there by AttendDepartmentStageFragment. A missing "UserId" fails at
        // department.userName below.
        department = (Department) getIntent().getSerializableExtra("UserId");
        chooseType = getIntent().getStringExtra("chooseType");
        chooseTime = getIntent().getStringExtra("chooseTime");
        timeName = getIntent().getStringExtra("timeName");

        initTitleBar(department.userName);
        // The adapter is attached before setupWithViewPager runs, so the tabs take their titles
        // from it. initData runs last, and roleList is filled before any role dialog can open.
        initAdapter();
        initTabLayout();
        initData();
    }

    /**
     * Both the share icon and the change-role menu item open the role dialog; the menu path closes
     * the popup first.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                showRoleDialog();
                break;
            case R.id.rl_menu_change_role:
                mPopMenu.dismiss();
                showRoleDialog();
                break;
            default:
                break;
        }
    }

    private void showRoleDialog() {
        // The dialog is built once with the roleList it finds then, so later changes to roleList
        // are not picked up.
        if (roleDialog == null) {
            roleDialog = new ChooseListDialog(mContext, "选择角色", new RoleListAdapter(mContext, roleList));
            roleDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<Role>() {

                @Override
                public void onChoose(Role announceType) {
                    mRole = announceType;
                }
            });
            roleDialog.setOnDismissListener(dialog -> {
            });
        }
        roleDialog.show();
    }

    private void initData() {
        try {
            // The role list is stored as JSON in the application object. A JSONException is logged
            // and leaves roleList unset.
            roleList = GsonHelper.fromJson(WCApplication.getInstance().getRoleList(),
                    new TypeToken<ArrayList<Role>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initTabLayout() {
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * viewPager适配器
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        Fragment currentFragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                //日表
                case 0:
                    fragment = AttendPersonalDayFragment.newInstance(department, chooseType, chooseTime, timeName);
                    break;
                //周表
                case 1:
                    fragment = AttendPersonalWeekFragment.newInstance(department, chooseType, chooseTime, timeName);
                    break;
                //月表
                case 2:
                    fragment = AttendPersonalMonthFragment.newInstance(department, chooseType, chooseTime, timeName);
                    break;
                //学期
                case 3:
                    fragment = AttendPersonalSemesterFragment.newInstance(department, "termly", chooseType, chooseTime, timeName);
                    break;
                //学年
                case 4:
                    fragment = AttendPersonalSemesterFragment.newInstance(department, "yearly", chooseType, chooseTime, timeName);
                    break;
                default:
                    // getCount keeps positions within 0 to 4, so this branch is reached only if
                    // the page count grows without a new case.
                    fragment = AttendPersonalWeekFragment.newInstance(department, chooseType, chooseTime, timeName);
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

    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // chooseType must be non-null, since switching on a null String throws. Unrecognised
        // values leave the pager on the first tab.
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
            default:
                break;
        }
    }
}
