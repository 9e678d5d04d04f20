/*
 * Runs a five-tab explore screen. Clicking a tab view highlights it, sets the title bar and swaps
 * that tab's fragment into the container. Each fragment is built on first use and kept for later
 * clicks. The screen opens on the venue tab, and the video player gets the first chance to handle
 * Back.
 */
package com.ixdador.friend.ui.find.explore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.earlyteach.fragment.EtMineFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TeachCenterCourseFragment;
import com.ixdador.friend.ui.earlyteach.teacher.mine.fragment.TeacherEarlyTeachMineFragment;
import com.ixdador.friend.ui.find.explore.show.venue.VenueListFragment;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;
import com.ixdador.friend.v2.videos.CommonVideosTabFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class ExploreActivity extends BaseActivity {

    @BindView(R.id.tv_venue)
    TextView tvVenue;

    /**
     * Tab cache by fixed slot: 0 venue, 1 news, 2 video, 3 course, 4 mine; each slot is filled
     * lazily and never cleared.
     */
    private Fragment[] mFragment = new Fragment[5];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explore;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Goes through the bound click handler, so the venue tab starts highlighted with its
        // fragment shown.
        tvVenue.performClick();
    }

    /**
     * The tab view that is currently highlighted; it is null only before the first click.
     */
    View mView;
    @OnClick({R.id.tv_news, R.id.tv_video, R.id.tv_mine, R.id.rd_menu_class, R.id.tv_venue})
    public void onViewClicked(View view) {
        if (mView != null)
            mView.setSelected(false);
        mView = view;
        mView.setSelected(true);

        Fragment selectedFragment = null;
        switch (view.getId()) {
            case R.id.tv_news://场馆资讯
                initTitleBar("资讯");
                if (mFragment[1] == null) {
                    mFragment[1] = CommonNewsFragment.newInstance(1);
                }
                selectedFragment = mFragment[1];
                break;
            case R.id.rd_menu_class://场馆课程
                initTitleBar("课程");
                if (mFragment[3] == null) {
                    mFragment[3] = TeachCenterCourseFragment.newInstance(1);
                }
                selectedFragment = mFragment[3];
                break;
            case R.id.tv_mine://我的
                initTitleBar("我的");
                // The mine page is picked once, from the first role of the stored user: a parent
                // or plain user gets EtMineFragment, and any other role gets the teacher page. The
                // choice is cached, so the stored user and its roles must exist on the first
                // click.
                if (mFragment[4] == null) {
                    User user = LocalStorageHelper.getUser();
                    String role = user.roles[0];
                    if (role.equals("ROLE_PARENT") ||
                            role.equals("ROLE_USER")) {
                        mFragment[4] = EtMineFragment.newInstance(1);
                    }else{
                        mFragment[4] = TeacherEarlyTeachMineFragment.newInstance(1);
                    }
                }
                selectedFragment = mFragment[4];
                break;
            case R.id.tv_video://场馆视频
                initTitleBar("视频");
                if (mFragment[2] == null) {
                    mFragment[2] = CommonVideosTabFragment.newInstance(1);
                }
                selectedFragment = mFragment[2];
                break;
            case R.id.tv_venue://场馆
                initTitleBar("场馆");
                if (mFragment[0] == null)
                    mFragment[0] = new VenueListFragment();
                selectedFragment = mFragment[0];
                break;
        }
        // Replace removes whatever fragment was in the container, but the instance stays in the
        // array and is shown again on the next click of its tab.
        mFragmentManager.beginTransaction().replace(R.id.ll_container, selectedFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the key-down of Back reaches the player. Returning true when the player
                // handles it keeps the activity open.
                if (JCVideoPlayer.backPress()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
