/*
 * Hosts the early-teaching screens behind five menu entries, swapping one fragment at a time into
 * the container. The intent's type selects the title and the value passed to the news, video,
 * course and mine fragments, and two intent flags choose which entry is clicked first. Each
 * fragment is created on its first selection and cached in mFragment, so later clicks reuse the
 * same instance. The back key is offered to the video player before the normal key handling.
 */
package com.ixdador.friend.ui.earlyteach.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.ui.earlyteach.fragment.EtNewsFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TeachCenterCourseFragment;
import com.ixdador.friend.ui.earlyteach.teacher.mine.fragment.TeacherEarlyTeachMineFragment;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;
import com.ixdador.friend.v2.videos.CommonVideosTabFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class EarlyTeachMainActivity extends BaseActivity {
    @BindView(R.id.rd_menu_news)
    TextView rdMenuNews;

    @BindView(R.id.rd_menu_mine)
    TextView rdMenuMe;

    @BindView(R.id.rd_menu_class)
    TextView rdMenuClass;
    private int mType;
    /**
     * One slot per menu entry: 0 news, 1 videos, 2 courses, 3 broadcast news, 4 mine; a slot stays
     * null until its entry is first clicked.
     */
    private Fragment[] mFragment = new Fragment[5];
    @Override
    protected int getLayoutId() {
        return R.layout.az_et_main;
    }

    private String getTypeTitle() {
        // Types 0 to 3 map to their own titles; any other value falls back to the same title as
        // type 0.
        return mType == 0 ? "早教中心" : mType == 1 ? "探索馆" : mType == 2 ? "幼儿园" : mType == 3 ? "艺术中心" : "早教中心";
    }

    private int getNewsType() {
        // Maps the type to the category passed to the news and video fragments, e.g. type 0 gives
        // 2, type 1 gives 1 and type 2 gives 3; unknown types give 0.
        return mType == 0 ? 2 : mType == 1 ? 1 : mType == 2 ? 3 : mType == 3 ? 4 : 0;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("type", 0);
        initTitleBar(getTypeTitle());
        // isHomeReport wins over isMore, and with neither set the news entry is chosen.
        // performClick goes through the OnClick binding, so the first fragment is created and
        // shown exactly as a tap would do it.
        if (getIntent().getBooleanExtra("isHomeReport", false)) {
            rdMenuClass.performClick();
        } else if (getIntent().getBooleanExtra("isMore", false)) {
            rdMenuMe.performClick();
        } else {
            rdMenuNews.performClick();
        }
    }

    /**
     * The currently highlighted menu entry; null until the first click.
     */
    View mView;
    @OnClick({R.id.rd_menu_mine, R.id.rd_menu_class, R.id
            .rd_menu_vedio, R.id.rd_menu_news, R.id.rd_menu_broadcast})
    public void onViewClicked(View view) {
        // Clearing the previous entry first keeps only one entry marked as selected.
        if (mView != null) {
            mView.setSelected(false);
        }
        mView = view;
        mView.setSelected(true);
        Fragment fragment = null;
        switch (view.getId()) {
            case R.id.rd_menu_news:
                initTitleBar(getTypeTitle());
                if (mFragment[0] == null) {
                    mFragment[0] = CommonNewsFragment.newInstance(getNewsType());
                }
                fragment = mFragment[0];
                break;
            case R.id.rd_menu_vedio:
                initTitleBar(getTypeTitle());
                if (mFragment[1] == null) {
                    mFragment[1] = CommonVideosTabFragment.newInstance(getNewsType());
                }
                fragment = mFragment[1];
                break;
            case R.id.rd_menu_class:
                initTitleBar(getTypeTitle());
                if (mFragment[2] == null) {
                    mFragment[2] = TeachCenterCourseFragment.newInstance(mType);
                }
                fragment = mFragment[2];
                break;
            case R.id.rd_menu_broadcast:
                initTitleBar(getTypeTitle());
                if (mFragment[3] == null) {
                    mFragment[3] = EtNewsFragment.newInstance();
                }
                fragment = mFragment[3];
                break;
            case R.id.rd_menu_mine:
                initTitleBar(getTypeTitle());
                if (mFragment[4] == null) {
                    mFragment[4] = TeacherEarlyTeachMineFragment.newInstance(mType);
                }
                fragment = mFragment[4];
                break;
            default:
                break;
        }
        // replace removes whatever fragment is in the container, so only the chosen one is
        // attached; the cached instance is kept in mFragment across switches.
        mFragmentManager.beginTransaction().replace(R.id.fragment_container,fragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When backPress returns true the player has used the key, so returning true here
            // stops the activity from also handling it.
            if (JCVideoPlayer.backPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
