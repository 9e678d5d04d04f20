/*
 * Shows one person's attendance across five tabbed pages: day, week, month, term and year. The
 * intent supplies the person's name and id, a period type and a time value. The period type picks
 * the starting page, and every page fragment receives all of these values. A menu icon in the
 * title bar asks the server which children and classes the user manages and lists them in a bottom
 * dialog. Picking a child opens this screen again for that child, and picking a class opens the
 * class detail screen; both start on today's date in dayily mode.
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

public class AttendStudentAty extends SuperFragmentActivity {

    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private School mSchool;

    /**
     * Tab labels in page order; their count also sets the number of pages.
     */
    String[] tabTitles = new String[]{"日期", "每周", "每月", "学期", "学年"};
    private String userName;
    private String userId;
    /**
     * Period key from the intent: dayily, weekly, monthly, termly or yearly, matched in
     * initAdapter.
     */
    private String chooseType;
    private String chooseTime;
    private String timeName;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        ButterKnife.bind(this);
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userid");
        chooseType = getIntent().getStringExtra("chooseType");
        chooseTime = getIntent().getStringExtra("chooseTime");
        timeName = getIntent().getStringExtra("timeName");
        initTitleBar(userName);

        // The adapter is set before initTabLayout because setupWithViewPager builds its tabs from
        // the adapter's page titles.
        initAdapter();
        initTabLayout();

        // mSchool is read only when the menu icon is tapped, so assigning it after the pager setup
        // is enough.
        mSchool = WCApplication.getUserDetailInstance().school;

        ImageView ivOprate = (ImageView) findViewById(R.id.v_common_title_ivShare);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setImageResource(R.drawable.ic_more_vert);
        ivOprate.setOnClickListener(v -> OnClick(v));
    }
    /**
     * Only the title bar's share icon is handled; it opens the list of managed children and
     * classes.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                //查看
                getManageByMe();
                break;
        }
    }

    private void getManageByMe(){
        // The school id is sent as a string, and the reply arrives as raw JSON text that is parsed
        // here.
        HttpHelperWisdomCampus.getManageByMe(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // Any parse or handling exception is caught below and only printed, so a
                    // malformed reply shows nothing to the user.
                    RichHttpResponse<List<AttendManage>> response =  GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendManage>>>() {}.getType());
                    if (response != null) {
                        // The dialog opens only for a zero ResponseCode with a list that passes
                        // CommonTools.isListAble; otherwise the server's ResponseResult text is
                        // shown as a toast.
                        if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject)) {
                            showChooseUserDialog(response.ResponseObject);

                        }else{
                            showShortToast(response.ResponseResult);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Failures get no handling beyond the base callback.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    private DevDialog managerDialog;
    private void showChooseUserDialog(List<AttendManage> list) {
        // One dialog is created on first use and reused after that; each call replaces its content
        // with a freshly inflated list.
        if (managerDialog == null) {
            managerDialog = DialogFactory.createBottomDialog(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择查看");
        lvContent.setAdapter(new ManageListAdapter(mContext, list));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row only counts when it carries the holder tag that ManageListAdapter sets;
                // without one no screen opens, but the dialog is still dismissed.
                ManageListAdapter.UserListViewHolder holder = (ManageListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    AttendManage attendManage = list.get(position);
                    // Today's date in yyyy-MM-dd form is passed as both chooseTime and timeName,
                    // with chooseType dayily, so the new screen starts on the day page.
                    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    String mDate = sdf.format(date);
                    // A type other than child or class opens nothing.
                    if (attendManage.type.equals("child")) {
                        Intent intent = new Intent(mContext, AttendStudentAty.class);
                        intent.putExtra("userName",attendManage.name);
                        intent.putExtra("userid",attendManage.tId);
                        intent.putExtra("chooseType","dayily");
                        intent.putExtra("chooseTime",mDate);
                        intent.putExtra("timeName",mDate);
                        startActivity(intent);
                    }
                    if (attendManage.type.equals("class")) {
                        Intent intent = new Intent(mContext,AttendStudentClazzDetailAty.class);
                        intent.putExtra("clazzName",attendManage.name);
                        intent.putExtra("clazzId",attendManage.tId);
                        intent.putExtra("chooseType","dayily");
                        intent.putExtra("chooseTime",mDate);
                        intent.putExtra("timeName",mDate);
                        startActivity(intent);
                    }
                }
                managerDialog.dismiss();
            }
        });

        managerDialog.setContentView(view);
        managerDialog.show();
    }

    private void initTabLayout() {
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setupWithViewPager(mViewPager);
    }

    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // A chooseType outside the five keys matches no case and leaves the pager on its first
        // page.
        switch (chooseType) {
            case "dayily" :
                mViewPager.setCurrentItem(0);
                break;
            case "weekly" :
                mViewPager.setCurrentItem(1);
                break;
            case "monthly" :
                mViewPager.setCurrentItem(2);
                break;
            case "termly" :
                mViewPager.setCurrentItem(3);
                break;
            case "yearly" :
                mViewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Serves the five page fragments. FragmentPagerAdapter keeps the fragments it creates in the
     * FragmentManager and calls getItem only for pages it has not made yet.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        Fragment currentFragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position){
                case 0: fragment = AttendStudentPersonalDayFragment.newInstance(userId,userName,chooseType,chooseTime,timeName);break;
                case 1: fragment = AttendStudentPersonalWeekFragment.newInstance(userId,userName,chooseType,chooseTime,timeName);break;
                case 2: fragment = AttendStudentPersonalMonthFragment.newInstance(userId,userName,chooseType,chooseTime,timeName);break;
                // Term and year pages share one fragment class, told apart by the termly or yearly
                // key passed right after the id.
                case 3: fragment = AttendStudentPersonalSemesterFragment.newInstance(userId,"termly",userName,chooseType,chooseTime,timeName);break;
                case 4: fragment = AttendStudentPersonalSemesterFragment.newInstance(userId,"yearly",userName,chooseType,chooseTime,timeName);break;
                // getCount returns 5, so positions run from 0 to 4, and the default only covers
                // any other value.
                default:fragment = AttendStudentPersonalWeekFragment.newInstance(userId,userName,chooseType,chooseTime,timeName);break;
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
