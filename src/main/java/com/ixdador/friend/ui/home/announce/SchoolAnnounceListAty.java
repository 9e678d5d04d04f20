/*
 * Shows school announcements in a ViewPager holding one SchoolAnnounceListFragment per school in
 * the current user's schoolList, with tabs only when there is more than one school. The title
 * bar's share icon acts as a filter button that opens a popup of announcement types. The chosen
 * type code is handed to the page the pager is showing, which the adapter records in
 * setPrimaryItem. Activity results are forwarded to that same page. The back icon and the back key
 * both return through WCApplication.backToMainActivity.
 */
package com.ixdador.friend.ui.home.announce;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.pojo.Announcement;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.tools.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：学校公告列表
 */
public class SchoolAnnounceListAty extends AppActivity implements View.OnClickListener {
    private List<Announcement> mAnnouncementList = new ArrayList<>();
    private List<Announcement> mFilteredAnnoucementList;
    private PopupWindow mPopMenu;
    private int mFilterAnnounceType = -1;
    private int lastId;
    ImageView filterView;

    /**
     * Announcement type codes 1 to 4, shared with getAnnounceTypeName and the filter popup, which
     * uses 0 for all types.
     */
    public static final int ANNOUNCEMENT_SCHOOL = 1;
    public static final int ANNOUNCEMENT_GRADE = 2;
    public static final int ANNOUNCEMENT_CLAZZ = 3;
    public static final int ANNOUNCEMENT_SYSTEM = 4;

    private List<School> schoolList;

    /**
     * Returns null for any code outside 1 to 4.
     */
    public static String getAnnounceTypeName(int type) {
        String typeName = null;
        switch (type) {
            case ANNOUNCEMENT_SCHOOL:
                typeName = "学校公告";
                break;
            case ANNOUNCEMENT_GRADE:
                typeName = "部门公告";
                break;
            case ANNOUNCEMENT_CLAZZ:
                typeName = "班级公告";
                break;
            case ANNOUNCEMENT_SYSTEM:
                typeName = "系统公告";
                break;
        }
        return typeName;
    }

    private ScAnnounceListAdapter adapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_school_announce_list);
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon does what onBackPressed does: go to the main activity, then finish
                // this screen.
                WCApplication.backToMainActivity(SchoolAnnounceListAty.this);
                finish();
            }
        });
        initTitleBar("学校公告");
        filterView = findViewById(R.id.v_common_title_ivShare);
        filterView.setVisibility(View.VISIBLE);
        filterView.setOnClickListener(this);
        filterView.setImageResource(R.drawable.ic_announce_type_filter);

        DBHelperNotice.clearPushNoticeCount(this, 1);
        NotificationHelper.clearPushMessageNotification(this, 1);


        TabLayout tlIndicator = findViewById(R.id.indicator);

        schoolList = WCApplication.getUserDetailInstance().schoolList;
        // With no schools the tabs are hidden and no adapter is created, so adapter stays null;
        // the filter and result forwarding check for that.
        if (schoolList == null || schoolList.size() == 0) {
            tlIndicator.setVisibility(View.GONE);
            return;
        }

        adapter = new ScAnnounceListAdapter(getSupportFragmentManager());

        ViewPager vpContent = findViewById(R.id.pager);
        vpContent.setAdapter(adapter);

        // A single school needs no tabs, though the pager still shows its page.
        if (schoolList.size() == 1) {
            tlIndicator.setVisibility(View.GONE);
        } else {
            // setupWithViewPager takes each tab's text from getPageTitle, and scrollable mode lets
            // many school names fit.
            tlIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
            tlIndicator.setupWithViewPager(vpContent);
        }
    }

    @Override
    public void onBackPressed() {
        WCApplication.backToMainActivity(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                showFilterView(filterView);
                break;
        }
    }

    private void showFilterView(View anchor) {
        // The popup and its listener are built on the first tap and reused afterwards.
        if (mPopMenu == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each menu entry maps to its type code; for example the grade entry gives 2
                    // and the "all" entry gives 0.
                    int filterAnnounceType = 0;
                    switch (v.getId()) {
                        case R.id.v_announce_type_filter_tvSchool:
                            filterAnnounceType = 1;
                            break;
                        case R.id.v_announce_type_filter_tvGrade:
                            filterAnnounceType = 2;
                            break;
                        case R.id.v_announce_type_filter_tvClass:
                            filterAnnounceType = 3;
                            break;
                        case R.id.v_announce_type_filter_tvSystem:
                            filterAnnounceType = 4;
                            break;
                        case R.id.v_announce_type_filter_tvAll:
                            filterAnnounceType = 0;
                            break;
                    }
                    mPopMenu.dismiss();
                    // The filter goes only to the page the adapter last recorded as primary; other
                    // pages keep their current filter.
                    if (adapter != null)
                        ((SchoolAnnounceListFragment)adapter.currentFragment).filter(filterAnnounceType);
                }
            };

            View mMenuView = View.inflate(this, R.layout.v_announce_type_filter, null);
            // Width comes from a dimension resource and height wraps the menu; focusable, a
            // background drawable and outside-touchable let an outside touch or the back key close
            // it.
            mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(R.dimen.app_main_popup_drop_down_x), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopMenu.setFocusable(true);
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();

            mMenuView.findViewById(R.id.v_announce_type_filter_tvSchool).setOnClickListener(listener);
            mMenuView.findViewById(R.id.v_announce_type_filter_tvGrade).setOnClickListener(listener);
            mMenuView.findViewById(R.id.v_announce_type_filter_tvClass).setOnClickListener(listener);
            mMenuView.findViewById(R.id.v_announce_type_filter_tvSystem).setOnClickListener(listener);
            mMenuView.findViewById(R.id.v_announce_type_filter_tvAll).setOnClickListener(listener);
        }
        // Drops the menu 1 pixel below the filter icon with no horizontal offset.
        mPopMenu.showAsDropDown(anchor, 0, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the popup on pause keeps it from staying open over a screen that is no longer in
        // the foreground.
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the page currently shown, not the other pages.
        if (adapter != null && adapter.currentFragment != null)
            adapter.currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One page per school in schoolList; it also records the fragment the pager treats as current.
     */
    private class ScAnnounceListAdapter extends FragmentPagerAdapter {
        Fragment currentFragment;
        public ScAnnounceListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager has no fragment for this position; each page
            // receives its School.
            return SchoolAnnounceListFragment.newInstance(schoolList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return schoolList.get(position).schoolName;
        }

        @Override
        public int getCount() {
            return schoolList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this when a page becomes the current one, keeping currentFragment
            // pointed at the page that filters and results go to.
            currentFragment = (SchoolAnnounceListFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
