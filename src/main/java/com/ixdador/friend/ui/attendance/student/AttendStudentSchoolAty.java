/*
 * Student attendance screen for the user's school, with five tabs (day, week, month, term, year)
 * paged by a ViewPager. The title bar's overflow icon requests the entries the current user
 * manages. On success it shows them in a bottom dialog, otherwise it toasts the server message.
 * Choosing an entry opens a student screen for a "child" or a class detail screen for a "class".
 * Either one starts on today's date with the daily type. mSchool from the app-wide user detail
 * supplies the school id for that request.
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
import android.widget.PopupWindow;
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

public class AttendStudentSchoolAty extends SuperFragmentActivity {

    /**
     * Order must match the positions in ViewPagerAdapter.getItem; its length also sets the page
     * count.
     */
    String[] tabTitles = new String[]{"日期", "每周", "每月", "学期", "学年"};
    @BindView(R.id.tab)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private School mSchool;
    private PopupWindow mPopMenu;
    private View mMenuView;
    private DevDialog managerDialog;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_attend);
        // Binding must come before initAdapter and initTabLayout, because both use the views bound
        // here.
        ButterKnife.bind(this);
        initTitleBar("学生考勤");
        initAdapter();
        // setupWithViewPager builds the tabs from the pager's adapter titles, so the adapter is
        // set first.
        initTabLayout();
        mSchool = WCApplication.getUserDetailInstance().school;
        // The shared title bar's share icon is reused here as a more-options button that routes to
        // OnClick.
        ImageView ivOprate = (ImageView) findViewById(R.id.v_common_title_ivShare);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setImageResource(R.drawable.ic_more_vert);
        ivOprate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(v);
            }
        });
    }

    /**
     * Only the title icon's id is handled; clicks from any other view do nothing.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                getManageByMe();
                break;
        }
    }

    /**
     * With code 0 and a non-empty list it opens the chooser; with any other reply it toasts
     * ResponseResult. A null parse result or a thrown exception shows nothing.
     */
    private void getManageByMe() {
        HttpHelperWisdomCampus.getManageByMe(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<AttendManage>> attendManage = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendManage>>>() {
                    }.getType());
                    if (null != attendManage) {
                        if (attendManage.ResponseCode == 0 && CommonTools.isListAble(attendManage.ResponseObject)) {
                            showChooseUserDialog(attendManage.ResponseObject);
                        } else {
                            showShortToast(attendManage.ResponseResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * The bottom dialog is created once and kept, but its content view is rebuilt on every call,
     * so it always lists the latest reply.
     */
    private void showChooseUserDialog(final List<AttendManage> list) {
        if (managerDialog == null) {
            managerDialog = DialogFactory.createBottomDialog(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择查看");
        lvContent.setAdapter(new ManageListAdapter(mContext, list));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a ManageListAdapter holder tag open nothing, but the dialog is
                // still dismissed below.
                ManageListAdapter.UserListViewHolder holder = (ManageListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    // position indexes the same list given to ManageListAdapter, so row and entry
                    // line up.
                    AttendManage attendManage = list.get(position);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    // Today's date is sent as both chooseTime and timeName, so the target screen
                    // starts on today.
                    String mDate = sdf.format(date);
                    // The two type checks are separate ifs. An entry whose type is neither "child"
                    // nor "class" opens nothing, and a null type would throw. The student screen
                    // gets its id under the key "userid", while the class screen uses "clazzId".
                    if (attendManage.type.equals("child")) {
                        Intent intent = new Intent(mContext, AttendStudentAty.class);
                        intent.putExtra("userName", attendManage.name);
                        intent.putExtra("userid", attendManage.tId);
                        intent.putExtra("chooseType", "dayily");
                        intent.putExtra("chooseTime", mDate);
                        intent.putExtra("timeName", mDate);
                        startActivity(intent);
                    }
                    if (attendManage.type.equals("class")) {
                        Intent intent = new Intent(mContext, AttendStudentClazzDetailAty.class);
                        intent.putExtra("clazzName", attendManage.name);
                        intent.putExtra("clazzId", attendManage.tId);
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


    private void initTabLayout() {
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setupWithViewPager(mViewPager);
    }

    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment for a position is not already held
     * by the FragmentManager, so each tab's fragment is normally built once.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        Fragment currentFragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Positions 1 to 4 pass the period key for their tab to the stage fragment. Position 0
            // and any out-of-range position both get the daily fragment.
            switch (position) {
                case 0:
                    fragment = AttendStudentSchoolFragment.newInstance();
                    break;
                case 1:
                    fragment = AttendStudentSchoolStageFragment.newInstance("weekly");
                    break;
                case 2:
                    fragment = AttendStudentSchoolStageFragment.newInstance("monthly");
                    break;
                case 3:
                    fragment = AttendStudentSchoolStageFragment.newInstance("termly");
                    break;
                case 4:
                    fragment = AttendStudentSchoolStageFragment.newInstance("yearly");
                    break;
                default:
                    fragment = AttendStudentSchoolFragment.newInstance();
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
            // Positions run from 0 to getCount() - 1, so this index stays inside tabTitles.
            return tabTitles[position];
        }
    }
}
