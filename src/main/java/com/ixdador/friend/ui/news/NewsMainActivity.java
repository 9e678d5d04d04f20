/*
 * Hosts four tabs (news, video, live and mine) that swap fragments into fragment_container. Each
 * tab's fragment is created the first time its tab is chosen and kept in mFragment by index. mView
 * tracks the selected tab so only one shows as selected. afterCreate clicks the news tab so it
 * shows at startup, and back presses go to JCVideoPlayer first, which can consume them.
 */
package com.ixdador.friend.ui.news;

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
import com.ixdador.friend.ui.news.fragment.NewsMyFragment;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;
import com.ixdador.friend.v2.videos.CommonVideosTabFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class NewsMainActivity extends BaseActivity {
    @BindView(R.id.tv_news)
    TextView tvNews;
    /**
     * Slots 0 to 3 hold the news, video, live and mine fragments, in that order.
     */
    private Fragment[] mFragment = new Fragment[4];
    /**
     * The currently selected tab view; null until the first click.
     */
    View mView;

    @Override
    protected int getLayoutId() {
        return R.layout.a_news_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("新闻");
        // performClick goes through onViewClicked, which selects the news tab, loads its fragment
        // and replaces the title set just before.
        tvNews.performClick();
    }

    @OnClick({R.id.tv_news, R.id.tv_video, R.id.tv_live, R.id.tv_mine})
    public void onViewClicked(View view) {
        if(mView != null)
            mView.setSelected(false);
        mView = view;
        mView.setSelected(true);
        Fragment fm = null;
        switch (view.getId()) {
            case R.id.tv_news:
                initTitleBar("资讯");
                if(mFragment[0] == null)
                    mFragment[0] = CommonNewsFragment.newInstance(0);
                fm = mFragment[0];
                break;
            case R.id.tv_video:
                initTitleBar("视频");
                if(mFragment[1] == null){
                    mFragment[1] = CommonVideosTabFragment.newInstance(0);
                }
                fm = mFragment[1];
                break;
            case R.id.tv_live:
                initTitleBar("直播");
                if(mFragment[2] == null){
                    mFragment[2] = EtNewsFragment.newInstance();
                }
                fm = mFragment[2];
                break;
            case R.id.tv_mine:
                initTitleBar("我的");
                if(mFragment[3] == null){
                    mFragment[3] = NewsMyFragment.newInstance();
                }
                fm = mFragment[3];
                break;
        }
        // replace removes the previous tab's fragment from the container; the instance stays
        // cached in mFragment and is reused on the next visit.
        mFragmentManager.beginTransaction().replace(R.id.fragment_container,
                fm).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            // When backPress returns true the key is consumed here and does not reach the default
            // handling.
            if(JCVideoPlayer.backPress()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
