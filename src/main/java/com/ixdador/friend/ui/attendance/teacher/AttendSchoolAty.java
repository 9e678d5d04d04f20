/*
 * Teacher attendance screen with five tabs over a ViewPager. The first page is the daily school
 * view, and the other four show the same stage fragment with the mode weekly, monthly, termly or
 * yearly. doOnCreate binds the views, sets the title, attaches the pager adapter, links the tabs
 * to the pager and then loads the stored role list. A click on the share icon or on the menu's
 * change-role item opens a role dialog built from that list, and the chosen role is kept in mRole.
 */
package com.ixdador.friend.ui.attendance.teacher;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.leave.adapter.RoleListAdapter;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.gson.GsonHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 教师学校考勤数据
 */
public class AttendSchoolAty extends SuperFragmentActivity {

    /**
     * Inflated once by createMenu and then reused for the popup.
     */
    private View mMenuView;

    private PopupWindow mPopMenu;

    private ChooseListDialog roleDialog;

    private Role mRole;

    /**
     * Filled by initData from the stored JSON; it stays null if parsing fails.
     */
    private ArrayList<Role> roleList;

    @BindView(R.id.tab)
    TabLayout mTabs;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.v_common_title_llShare)
    LinearLayout vCommonTitleLlShare;
    /**
     * getCount and getPageTitle both read this array, so its order must match the positions
     * handled in getItem.
     */
    String[] tabTitles = {"日期", "每周", "每月", "学期", "学年"};

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        // Binding must come before initAdapter and initTabLayout, because both use mViewPager and
        // mTabs.
        ButterKnife.bind(this);
        this.initTitleBar("教师考勤");
        initAdapter();
        initTabLayout();
        initData();
    }

    private void initTabLayout() {
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        // Runs after the adapter is set, so the tabs are created from the adapter's page titles.
        mTabs.setupWithViewPager(mViewPager);
    }

    public void OnClick(View v) {
        switch (v.getId()) {

            case R.id.v_common_title_ivShare:
                showRoleDialog();

                break;

            case R.id.rl_menu_change_role:
                // Closes the popup before the dialog opens; this case expects createMenu to have
                // already built mPopMenu.
                mPopMenu.dismiss();
                showRoleDialog();
                break;
        }
    }

    /**
     * The popup is built once, focusable and closed by an outside touch. Each call shows it below
     * parent, shifted left by a dimension and down by 1 pixel.
     */
    private void createMenu(View parent) {
        if (null == mPopMenu) {
            if (null == mMenuView) {
                mMenuView = View.inflate(this, R.layout.p_menu_leave, null);
            }
            mPopMenu = new PopupWindow(mMenuView,
                    getResources().getDimensionPixelOffset(R.dimen.contact_userinfo_popup_width),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mPopMenu.setFocusable(true);
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();
        }
        mPopMenu.showAsDropDown(parent, -getResources().getDimensionPixelOffset(R.dimen.contact_userinfo_popup_drop_down_x), 1);
    }


    private void showRoleDialog() {
        if (null == roleDialog) {
            // Built on the first open with roleList as it is at that moment; later opens reuse the
            // same dialog.
            roleDialog = new ChooseListDialog(mContext, "选择角色", new RoleListAdapter(mContext, roleList));
            roleDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<Role>() {
                @Override
                public void onChoose(Role announceType) {
                    mRole = announceType;
                }
            });
            roleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        roleDialog.show();
    }

    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        Fragment currentFragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Each call creates a new fragment for the position. FragmentPagerAdapter asks for one
            // only when that page has none yet.
            switch (position) {
                case 0:
                    fragment = AttendSchoolFragment.newInstance();
                    break;
                case 1:
                    fragment = AttendSchoolStageFragment.newInstance("weekly");
                    break;
                case 2:
                    fragment = AttendSchoolStageFragment.newInstance("monthly");
                    break;
                case 3:
                    fragment = AttendSchoolStageFragment.newInstance("termly");
                    break;
                case 4:
                    fragment = AttendSchoolStageFragment.newInstance("yearly");
                    break;
                default:
                    fragment = AttendSchoolFragment.newInstance();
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

    private void initData() {
        try {
            // The role list JSON kept by the application is parsed into Role objects. A
            // JSONException is only printed and leaves roleList null.
            roleList = (ArrayList) GsonHelper.fromJson(WCApplication.getInstance().getRoleList(), new TypeToken<ArrayList<Role>>() {
            }.getType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
