/*
 * Lists the class contacts of one of the signed-in user's schools, with one pager page per class.
 * When the user detail holds more than one school, a chooser dialog picks the school; otherwise
 * the first school is loaded at once. getSchoolContacts fetches the classes and passes a non-empty
 * result to showSchoolContact. showSchoolContact builds a fresh SchoolContactsAdapter whose pages
 * are SchoolClazzContactsFragment instances. Back navigation returns to the main activity.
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

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.SchoolListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.YClazz;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolClazzContactsAty extends SuperFragmentActivity {

    private SchoolContactsAdapter adapter;
    private ChooseListDialog mDialog;
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_school_contacts);
        initTitleBar("班级通讯录");

        List<School> schools = WCApplication.getUserDetailInstance().schoolList;
        // Example: two schools open the dialog, while a single school skips it and goes straight
        // to the request.
        if(schools.size() > 1){
            showChooseDialog();
        }else{
            getSchoolContacts(schools.get(0));
        }
    }
    private void getSchoolContacts(School school){

        HttpHelperWisdomCampus.getClazzContactList(this, school.schoolId, new AjaxCallBackString(this,"正在获取"){
            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    // The response object is parsed as a list of YClazz, and each entry becomes
                    // one pager page.
                    RichHttpResponse<ArrayList<YClazz>> rHttpResponse = GsonHelper.fromJson(strResult, new TypeToken<RichHttpResponse<ArrayList<YClazz>>>(){}.getType());
                    if(rHttpResponse != null){
                        if(rHttpResponse.ResponseCode == 0){

                            // A null or empty list shows nothing and leaves the pager as it was.
                            if(rHttpResponse.ResponseObject != null && rHttpResponse.ResponseObject.size() > 0){
                                showSchoolContact(rHttpResponse.ResponseObject);
                            }

                        }else{
                            showShortToast(rHttpResponse.ResponseResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is logged and shown as a generic failure toast.
                    showShortToast("获取失败");
                }
            }
        });
    }

    /**
     * 显示多个学校
     */
    private void showChooseDialog(){
        // The adapter is built on every call but used only when the dialog is first created; later
        // calls reshow the same dialog with its original list.
        SchoolListAdapter adapter = new SchoolListAdapter(this, WCApplication.getUserDetailInstance().schoolList);
        if (null == mDialog)
        {
            mDialog = new ChooseListDialog(this, "选择学校", adapter);
            //学校选择

            mDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<School>() {
                // Each choice starts a new request, so picking another school replaces the pager's
                // adapter.
                public void onChoose(School selectInfo)
                {
                    //选择了什么学校
                    getSchoolContacts(selectInfo);
                }
            });
        }
        mDialog.show();

    }

    @Override
    public void onBackPressed() {
        // The main activity is brought back before the default back handling finishes this screen.
        WCApplication.backToMainActivity(this);
        super.onBackPressed();
    }

    private void showSchoolContact(List<YClazz> clazzzz){

        if(clazzzz != null && clazzzz.size() > 0){
            ViewPager vp = (ViewPager) findViewById(R.id.a_school_contacts_vpContacts);
            vp.setVisibility(View.VISIBLE);
            adapter = new SchoolContactsAdapter(getSupportFragmentManager(), clazzzz);
            vp.setAdapter(adapter);

            // Tabs appear only with two or more classes, and scrollable mode lets many or long
            // class names overflow sideways.
            if(clazzzz.size() > 1) {
                TabLayout tab = (TabLayout) findViewById(R.id.a_school_contacts_tpiTitle);
                tab.setVisibility(View.VISIBLE);
                tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                tab.setupWithViewPager(vp);
            }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
     * position, so each class's page is built once and then kept.
     */
    private class SchoolContactsAdapter extends FragmentPagerAdapter {

        private List<YClazz> clazzList;
        Fragment currentFragment;

        public SchoolContactsAdapter(FragmentManager fm, List<YClazz> List) {
            super(fm);
            this.clazzList = List;
        }

        @Override
        public Fragment getItem(int position) {
            return SchoolClazzContactsFragment.newInstance(clazzList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the class names, in the order the server returned them.
            return clazzList.get(position).clazzName;
        }

        @Override
        public int getCount() {
            return clazzList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast holds because getItem only returns SchoolClazzContactsFragment pages;
            // currentFragment tracks the page now shown.
            currentFragment = (SchoolClazzContactsFragment)object;
            super.setPrimaryItem(container, position, object);
        }

    }

}
