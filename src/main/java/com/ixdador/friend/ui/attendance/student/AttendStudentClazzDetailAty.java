/*
 * Shows attendance statistics for one class, identified by the "clazzName" and "clazzId" extras,
 * as five swipeable pages by date, week, month, term and school year under a fixed tab bar.
 * doOnCreate reads the class and period extras, builds the pager, jumps to the page for the period
 * type and links the tabs to it, so every page fragment gets the same class and period values. The
 * title-bar menu icon loads the classes and children the current teacher manages into a bottom
 * dialog. Choosing a class opens a new instance of this same screen and choosing a child opens the
 * per-student screen, both set to today.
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
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 考勤统计-班级详情
 */

public class AttendStudentClazzDetailAty extends SuperFragmentActivity {

    @BindView(R.id.tab)
    TabLayout mTabs;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Page titles in pager order. Five entries, which also sets the page count, so the order must
     * match initAdapter and getItem.
     */
    String[] tabTitles = {"日期", "每周", "每月", "学期", "学年"};
    private School mSchool;
    /**
     * Used as the screen title and, with clazzId, passed to every page fragment.
     */
    private String clazzName;
    private String clazzId;
    /**
     * Period key that chooses the starting page; each fragment also receives it unchanged.
     */
    private String chooseType;
    private String chooseTime;

    /**
     * Built lazily on the first menu click and then reused; only its content view is swapped on
     * each later click.
     */
    private DevDialog managerDialog;
    private String timeName;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        ButterKnife.bind(this);
        // All extras are read before initAdapter, because the page switch and getItem depend on
        // these fields.
        clazzName = getIntent().getStringExtra("clazzName");
        clazzId = getIntent().getStringExtra("clazzId");
        chooseType = getIntent().getStringExtra("chooseType");
        chooseTime = getIntent().getStringExtra("chooseTime");
        timeName = getIntent().getStringExtra("timeName");
        initTitleBar(clazzName);
        // setupWithViewPager in initTabLayout reads page titles from the adapter, so the adapter
        // has to be attached first.
        initAdapter();
        initTabLayout();


        // Read after the pager is built; this is still early enough because only the click-driven
        // getManageByMe uses its schoolId.
        mSchool = WCApplication.getUserDetailInstance().school;
        // 设置标题栏的图片
        ImageView ivOprate = (ImageView) this.findViewById(R.id.v_common_title_ivShare);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setImageResource(R.drawable.ic_more_vert);
        // Forwards to OnClick, which acts only on the title-bar icon id.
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
        // Fetches the teacher's managed classes and children for this school. Gson turns the reply
        // into a RichHttpResponse holding a list of AttendManage.
        HttpHelperWisdomCampus.getManageByMe(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<AttendManage>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendManage>>>() {
                    }.getType());
                    if (response != null) {
                        // The dialog is shown only for ResponseCode 0 with a list that
                        // CommonTools.isListAble accepts. Other replies show ResponseResult as a
                        // toast, and a null parse result is ignored.
                        if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject)) {
                            List<AttendManage> list = response.ResponseObject;
                            showChooseUserDialog(list);
                        } else {
                            showShortToast(response.ResponseResult);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while parsing are printed and otherwise ignored, leaving the
                    // screen as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // No extra handling; AjaxCallBackString decides what a failure does.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 选择老师所管理的班级dialog
     */
    private void showChooseUserDialog(final List<AttendManage> list) {
        // The same dialog is reused, but its list is rebuilt from the newest response every time
        // it opens.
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
                // Clicks on rows without a UserListViewHolder tag launch nothing; the dialog is
                // still dismissed.
                ManageListAdapter.UserListViewHolder holder = (ManageListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    AttendManage attendManage = list.get(position);
                    // The current date formatted as yyyy-MM-dd, used as both chooseTime and
                    // timeName so the opened screen starts on today's daily view.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    String mDate = sdf.format(date);
                    // "child" goes to AttendStudentAty with tId as "userid". "class" starts
                    // another AttendStudentClazzDetailAty with tId as "clazzId". Other types do
                    // nothing.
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
                // Closes the dialog after every row click, including ones that open nothing.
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
        // MODE_FIXED keeps all five tabs visible at once; their labels come from getPageTitle.
        mTabs.setupWithViewPager(mViewPager);
    }


    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Period key to page index: "dayily" 0, "weekly" 1, "monthly" 2, "termly" 3, "yearly" 4.
        // An unmatched key stays on page 0.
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
            // Position 0, and anything outside 1 to 4, gets the daily detail fragment. Positions 1
            // to 4 get the stage fragment for their period; for example, position 4 passes
            // "yearly". The original chooseType, chooseTime and timeName go to every page.
            switch (position) {
                case 0:
                default:
                    fragment = AttendStudentClazzDetailFragment.newInstance(clazzName, clazzId, chooseType, chooseTime, timeName);
                    break;
                case 1:
                    fragment = AttendStudentClazzDetailStageFragment.newInstance("weekly", clazzName, clazzId, chooseType, chooseTime, timeName);
                    break;
                case 2:
                    fragment = AttendStudentClazzDetailStageFragment.newInstance("monthly", clazzName, clazzId, chooseType, chooseTime, timeName);

                    break;
                case 3:
                    fragment = AttendStudentClazzDetailStageFragment.newInstance("termly", clazzName, clazzId, chooseType, chooseTime, timeName);
                    break;
                case 4:
                    fragment = AttendStudentClazzDetailStageFragment.newInstance("yearly", clazzName, clazzId, chooseType, chooseTime, timeName);
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            // Derived from tabTitles, so adding a title adds a page, and that page falls to the
            // default daily case in getItem.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

}
