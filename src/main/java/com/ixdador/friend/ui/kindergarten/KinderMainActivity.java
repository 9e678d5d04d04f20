/*
 * Hosts a three-tab kindergarten screen for news, video and mine inside a single fragment
 * container. Each tab click marks the tapped view as selected, sets the title bar, creates that
 * tab's fragment on first use and caches it in mFragment, then swaps it into the container. At
 * start an "isMore" intent extra chooses the mine tab instead of news. Back key presses go to the
 * video player first.
 */
package com.ixdador.friend.ui.kindergarten;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;
import com.ixdador.friend.v2.videos.CommonVideosTabFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class KinderMainActivity extends BaseActivity {

    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    /**
     * Slots are fixed by tab: 0 news, 1 video, 2 mine; each is filled on the first click of its
     * tab and reused afterwards.
     */
    private Fragment[] mFragment = new Fragment[3];
    /**
     * Last selected tab view, kept so the previous tab can be deselected and only one tab stays
     * highlighted.
     */
    View mView;

    @Override
    protected int getLayoutId() {
        return R.layout.az_kinder_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("新闻");
        // performClick runs the bound onViewClicked, so the initial tab goes through the same path
        // as a user tap and its title replaces the one just set.
        if (getIntent().getBooleanExtra("isMore", false)) {
            tv_mine.performClick();
        } else {
            tvNews.performClick();
        }
    }

    @OnClick({R.id.tv_news, R.id.tv_video, R.id.tv_mine})
    public void onViewClicked(View view) {
        if (mView != null) {
            mView.setSelected(false);
        }
        mView = view;
        mView.setSelected(true);
        Fragment fragment = null;
        switch (view.getId()) {
            case R.id.tv_news:
                initTitleBar("资讯");
                if (mFragment[0] == null) {
                    mFragment[0] = CommonNewsFragment.newInstance(3);
                }
                fragment = mFragment[0];
                break;
            case R.id.tv_video:
                initTitleBar("视频");
                if (mFragment[1] == null) {
                    mFragment[1] = CommonVideosTabFragment.newInstance(3);
                }
                fragment = mFragment[1];
                break;
            case R.id.tv_mine:
                initTitleBar("我的");
                if (mFragment[2] == null) {
                    mFragment[2] = KinderMineFragment.newInstance();
                }
                fragment = mFragment[2];
                break;
            default:
                break;
        }
        // replace removes whatever fragment the container held, so exactly one tab's fragment is
        // shown at a time.
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先交给视频播放器处理
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the player reports it handled the back press, the event is consumed here and
            // the activity's own back handling does not run.
            if (JCVideoPlayer.backPress())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
