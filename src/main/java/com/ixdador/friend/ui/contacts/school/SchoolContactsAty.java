/*
 * Shows the signed-in user's schools as swipeable pages, one SchoolContactsFragment per school,
 * each listing that school's contacts. doOnCreate reads schoolList from WCApplication's user
 * detail. It builds the pager only when that list has entries, and adds a scrollable tab strip
 * only when there are two or more schools. Each tab is titled with the school's schoolName through
 * the adapter's getPageTitle. Pressing back goes through WCApplication.backToMainActivity before
 * the default handling finishes the screen.
 */
package com.ixdador.friend.ui.contacts.school;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import java.util.List;

/**
 * 从属一所学校的全部教师关系
 */
public class SchoolContactsAty extends SuperFragmentActivity {
     /**
      * Created only when the user has at least one school, so it stays null otherwise.
      */
     private SchoolContactsAdapter adapter;

     private ChooseListDialog mDialog;

     // 示例通讯录数据
     String data = "{\"ResponseCode\":0,\"ResponseResult\":\"获取成功\",\"ResponseObject\":[{\"clazzId\":17,\"clazzName\":\"二(3)班(小学二年级)\",\"userList\":[{\"userId\":310,\"phone\":\"13800000000\",\"userName\":\"13800000000\",\"nickName\":\"用户甲\",\"headImg\":\"head\\\\1453038967181.\"},{\"userId\":317,\"userName\":\"000000000000000001\",\"nickName\":\"用户乙\",\"headImg\":\"head\\\\avatar_default.png\"},{\"userId\":315,\"userName\":\"000000000000000002\",\"nickName\":\"用户丙\",\"headImg\":\"head\\\\avatar_default.png\"}]},{\"clazzId\":17,\"clazzName\":\"二(3)班(小学二年级)\",\"userList\":[{\"userId\":310,\"phone\":\"13800000000\",\"userName\":\"13800000000\",\"nickName\":\"用户甲\",\"headImg\":\"head\\\\1453038967181.\"},{\"userId\":317,\"userName\":\"000000000000000001\",\"nickName\":\"用户乙\",\"headImg\":\"head\\\\avatar_default.png\"},{\"userId\":315,\"userName\":\"000000000000000002\",\"nickName\":\"用户丙\",\"headImg\":\"head\\\\avatar_default.png\"}]}]}";

     @Override
    protected void doOnCreate(Bundle savedInstanceState) {
          setContentView(R.layout.a_school_employee_contacts);
          initTitleBar("学校通讯录");

          // 加载学校列表
          List<School> schoolList = WCApplication.getUserDetailInstance().schoolList;
          // With a null or empty list, no adapter is attached and this code never changes the
          // pager's visibility.
          if (schoolList != null && schoolList.size() > 0) {
               // 设置通讯录适配器
               ViewPager pager = (ViewPager) findViewById(R.id.a_school_contacts_vpContacts);
               // The pager is made visible only on this path.
               pager.setVisibility(View.VISIBLE);
               adapter = new SchoolContactsAdapter(getSupportFragmentManager(), schoolList);
               pager.setAdapter(adapter);

               // 如果有二所及以上学校，显示所有学校
               if (schoolList.size() > 1) {
                    TabLayout indicator = (TabLayout) findViewById(R.id.a_school_contacts_tpiTitle);
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // Tabs are filled from the pager's adapter, which is already set above, so
                    // this comes after setAdapter.
                    indicator.setupWithViewPager(pager);
               }
          }
     }

     // 学校的适配器
     private class SchoolContactsAdapter extends FragmentPagerAdapter {
          /**
           * The list passed in is held by reference, so positions and getCount follow it directly.
           */
          private List<School> schoolList;
          /**
           * Holds whichever page the pager last made primary.
           */
          Fragment currentFragment;

          public SchoolContactsAdapter(FragmentManager fm, List<School> List) {
               super(fm);
               schoolList = List;
          }

          @Override
          public Fragment getItem(int position) {
               // FragmentPagerAdapter calls this only when no fragment exists yet for the
               // position. Kept pages are reattached instead, which is why the school travels in
               // the fragment's arguments.
               return SchoolContactsFragment.newInstance(schoolList.get(position));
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
               // The cast holds because every page comes from getItem as a SchoolContactsFragment.
               currentFragment = (SchoolContactsFragment) object;
               // The base call must still run so FragmentPagerAdapter updates menu visibility and
               // the user-visible hint of the primary page.
               super.setPrimaryItem(container, position, object);
          }
     }

     @Override
     public void onBackPressed() {
          // Called before super.onBackPressed, which finishes this activity.
          WCApplication.backToMainActivity(this);
          super.onBackPressed();
     }
}
