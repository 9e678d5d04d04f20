/*
 * Shows one CommonNewsFragment for the news type in the newsType int extra, which defaults to 3,
 * and titles the screen by that type: types 4 and 3 have their own titles, and any other value
 * gets the general one.
 */
package com.ixdador.friend.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;

/**
 * 首页咨询页
 */
public class HomeChildInformationActivity extends SuperFragmentActivity {
    Fragment fragment = null;
    private CommonNewsFragment fg1;

    private int newsType;

    /**
     * 根据type获取对应新闻tab名字
     */
    private String getTypeTitle() {
        return newsType == 4 ? "艺术中心资讯" :
                newsType == 3 ? "幼儿资讯" : "资讯";
    }

    @Override
    protected int getResourceId() {
        return R.layout.a_child_information;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        newsType = getIntent().getIntExtra("newsType", 3);
        initTitleBar(getTypeTitle());
        // On restore the fragment manager has already re-attached fg1, so it is found by tag and
        // shown, and fragment_container never gets a second copy.
        if (savedInstanceState != null) {
            fg1 = (CommonNewsFragment) mFragmentManager.findFragmentByTag("fg1");
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (fg1 == null) {
            fg1 = CommonNewsFragment.newInstance(newsType);
            transaction.add(R.id.fragment_container, fg1, "fg1");
        } else {
            transaction.show(fg1);
        }
        fragment = fg1;
        transaction.commit();
    }
}
