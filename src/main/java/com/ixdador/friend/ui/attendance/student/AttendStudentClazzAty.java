/*
 * Shows attendance statistics for one grade or department, passed in through the intent, as five
 * swipeable pages (by date, week, month, term and school year) under a fixed tab bar. doOnCreate
 * reads the AttendanceDepart and the chosen period type, time and display name from the intent,
 * builds the pager, opens the page that matches the period type, then links the tabs to it. Every
 * page fragment receives the same department and period values. The title-bar menu icon fetches
 * the classes and children the current teacher manages and shows them in a bottom dialog; picking
 * one opens that child's or class's attendance view, set to today.
 */
package com.ixdador.friend.ui.attendance.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.attend.ManageListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendManage;
import com.ixdador.friend.pojo.attend.AttendanceDepart;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 考勤统计-班级列表
 */
public class AttendStudentClazzAty extends SuperFragmentActivity {

    @BindView(R.id.tab)
    TabLayout mTabs;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Page titles in pager order. Its length (five) is also the page count, so these indices must
     * match the cases in initAdapter and getItem.
     */
    String[] tabTitles = {"日期", "每周", "每月", "学期", "学年"};
    private School mSchool;
    /**
     * Read from the "GroupId" extra. Its gradeName becomes the screen title, and the object is
     * handed to every page fragment.
     */
    private AttendanceDepart attendanceDepart;//班级信息
    /**
     * Period key such as "weekly". It chooses the starting page and is passed unchanged to each
     * fragment.
     */
    private String chooseType;
    private String chooseTime;

    /**
     * Created on the first menu click and reused afterwards; only its content view is replaced on
     * each later click.
     */
    private DevDialog managerDialog;
    private String timeName;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        ButterKnife.bind(this);
        // The extras must be read before initAdapter, because its switch and the fragments built
        // by getItem use these fields.
        attendanceDepart = (AttendanceDepart) getIntent().getSerializableExtra("GroupId");
        chooseType = getIntent().getStringExtra("chooseType");
        chooseTime = getIntent().getStringExtra("chooseTime");
        timeName = getIntent().getStringExtra("timeName");
        // gradeName is read here, so the "GroupId" extra must be present when this screen is
        // started.
        initTitleBar(attendanceDepart.gradeName);
        // The adapter is set before initTabLayout because setupWithViewPager builds its tabs from
        // the adapter's page titles.
        initAdapter();
        initTabLayout();

        // Only getManageByMe uses this, for the schoolId, and that runs after a user click, so
        // setting it after the pager is built is early enough.
        mSchool = WCApplication.getUserDetailInstance().school;
        // 设置标题栏的图片
        ImageView ivOprate = (ImageView) this.findViewById(R.id.v_common_title_ivShare);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setImageResource(R.drawable.ic_more_vert);
        // Passes the click to OnClick, which switches on the view id; only the title-bar icon id
        // triggers anything.
        ivOprate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(view);
            }
        });
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                getManageByMe();
                break;
        }
    }


    /**
     * 考勤统计--老师--管理的班级【用于查看班级考勤学生详情】
     */
    private void getManageByMe() {
        // Requests the managed list for the current school, sending schoolId as a string. The
        // reply text is parsed with Gson into a RichHttpResponse that wraps a list of
        // AttendManage.
        HttpHelperWisdomCampus.getManageByMe(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<AttendManage>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendManage>>>() {
                    }.getType());
                    if (response != null) {
                        // The dialog opens only when ResponseCode is 0 and CommonTools.isListAble
                        // accepts the list. Otherwise the server's ResponseResult text is shown as
                        // a toast. A null parse result does nothing.
                        if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject)) {
                            List<AttendManage> list = response.ResponseObject;
                            showChooseUserDialog(list);
                        } else {
                            showShortToast(response.ResponseResult);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are printed and swallowed, so a malformed reply leaves the
                    // screen unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // All failure handling is left to AjaxCallBackString.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 选择老师所管理的班级dialog
     */
    private void showChooseUserDialog(final List<AttendManage> list) {
        // The dialog object persists across clicks, but a fresh list view is inflated and set as
        // its content each time, so it always shows the latest server list.
        if (managerDialog == null) {
            managerDialog = DialogFactory.createBottomDialog(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择查看");
        ManageListAdapter adapter = new ManageListAdapter(mContext, list);
        lvContent.setAdapter(adapter);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A row without a UserListViewHolder tag starts nothing, but the dialog still
                // closes below.
                ManageListAdapter.UserListViewHolder holder = (ManageListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    AttendManage attendManage = list.get(position);
                    // Today's date in yyyy-MM-dd form. It serves as both the chosen time and its
                    // display label for the default daily view.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    String mDate = sdf.format(date);
                    // "child" opens the per-student screen with the entry's tId as "userid".
                    // "class" opens the class detail screen with tId as "clazzId". Any other type
                    // opens nothing.
                    if (attendManage.type.equals("child")) {
                        Intent intent = new Intent(mContext, AttendStudentAty.class);
                        intent.putExtra("userName", attendManage.name);
                        intent.putExtra("userid", attendManage.tId);
                        //默认是按天查看
                        intent.putExtra("chooseType", "dayily");
                        intent.putExtra("chooseTime", mDate);
                        intent.putExtra("timeName", mDate);
                        startActivity(intent);
                    }
                    if (attendManage.type.equals("class")) {
                        Intent intent = new Intent(mContext, AttendStudentClazzDetailAty.class);
                        intent.putExtra("clazzName", attendManage.name);
                        intent.putExtra("clazzId", attendManage.tId);
                        //默认是按天查看
                        intent.putExtra("chooseType", "dayily");
                        intent.putExtra("chooseTime", mDate);
                        intent.putExtra("timeName", mDate);
                        startActivity(intent);
                    }

                }
                // Runs on every row click, whether or not a screen was started.
                managerDialog.dismiss();
            }
        });
        managerDialog.setContentView(view);
        managerDialog.show();
    }

    /**
     * 设置模式、关联到ViewPager
     */
    private void initTabLayout() {
        //设置TabLayout的模式
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from getPageTitle. MODE_FIXED spreads all five tabs across the width
        // without scrolling.
        mTabs.setupWithViewPager(mViewPager);
    }


    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Maps the period key to a page index: "dayily" 0, "weekly" 1, "monthly" 2, "termly" 3,
        // "yearly" 4. Any other value leaves the pager on page 0.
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
     * 构造适配器
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        Fragment currentFragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0, and any position outside 1 to 4, gets the day fragment. Positions 1 to 4
            // get the stage fragment with the matching period key; for example, position 2 gives
            // "monthly". Every page also receives the incoming chooseType, chooseTime and
            // timeName.
            switch (position) {
                case 0:
                default:
                    fragment = AttendStudentClazzFragment.newInstance(attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                case 1:
                    fragment = AttendStudentClazzStageFragment.newInstance("weekly", attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                case 2:
                    fragment = AttendStudentClazzStageFragment.newInstance("monthly", attendanceDepart, chooseType, chooseTime, timeName);

                    break;
                case 3:
                    fragment = AttendStudentClazzStageFragment.newInstance("termly", attendanceDepart, chooseType, chooseTime, timeName);
                    break;
                case 4:
                    fragment = AttendStudentClazzStageFragment.newInstance("yearly", attendanceDepart, chooseType, chooseTime, timeName);
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            // Tied to tabTitles so the number of pages and tab labels stays the same.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

}
