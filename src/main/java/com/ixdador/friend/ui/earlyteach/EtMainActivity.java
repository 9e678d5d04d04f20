/*
 * Hosts a five-tab screen whose title and content depend on the "type" extra. Tab clicks go
 * through onViewClicked: it moves the selected state to the tapped view, creates that tab's
 * fragment on first use, and swaps it into fragment_container. The starting tab is chosen from
 * intent flags by simulating a click, so the initial tab follows the same path as a tap. The back
 * key is offered to the video player first.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.ui.earlyteach.fragment.EtMineFragment;
import com.ixdador.friend.ui.earlyteach.fragment.LiveBroadcastFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TeachCenterCourseFragment;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;
import com.ixdador.friend.v2.videos.CommonVideosTabFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 早教中心
 */

public class EtMainActivity extends BaseActivity {

    /**
     * Read from the intent; it selects the title, the news category and the argument passed to the
     * course and mine fragments.
     */
    private int mType;

    @BindView(R.id.rd_menu_news)
    TextView rdMenuNews;
    @BindView(R.id.rd_menu_mine)
    TextView rdMenuMe;
    @BindView(R.id.rd_menu_class)
    TextView rdMenuClass;

    /**
     * The tab view that was last selected, kept so its selected state can be cleared on the next
     * tap.
     */
    View mView;

    /**
     * One slot per tab, indexed news 0, video 1, class 2, broadcast 3, mine 4; each is created on
     * the first tap and reused afterwards.
     */
    private Fragment[] mFragment = new Fragment[5];

    @Override
    protected int getLayoutId() {
        return R.layout.az_et_main;
    }

    private String getTypeTitle() {
        // For example, mType 2 gives "幼儿园"; any value outside 0 to 3 falls back to the same title
        // as 0.
        return mType == 0 ? "早教中心" : mType == 1 ? "探索馆" : mType == 2 ? "幼儿园" : mType == 3 ? "艺术中心" : "早教中心";
    }

    private int getNewsType() {
        // Maps 0 to 2, 1 to 1, 2 to 3 and 3 to 4, and any other value to 0. For example, mType 3
        // sends news type 4, while an unknown type sends 0 rather than type 0's value of 2.
        return mType == 0 ? 2 : mType == 1 ? 1 : mType == 2 ? 3 : mType == 3 ? 4 : 0;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("type", 0);

        initTitleBar(getTypeTitle());

        // performClick runs onViewClicked, so the first tab is selected and shown just as if it
        // were tapped. If both flags are set, isHomeReport wins over isMore.
        if (getIntent().getBooleanExtra("isHomeReport", false))
            rdMenuClass.performClick();
        else if (getIntent().getBooleanExtra("isMore", false))
            rdMenuMe.performClick();
        else
            rdMenuNews.performClick();
    }



    @OnClick({R.id.rd_menu_news, R.id.rd_menu_vedio, R.id.rd_menu_class, R.id.rd_menu_broadcast, R.id.rd_menu_mine})
    public void onViewClicked(View view) {

        // Null only before the first tab is chosen; afterwards the previous tab is deselected so
        // just one tab shows as selected.
        if (mView != null)
            mView.setSelected(false);

        mView = view;
        mView.setSelected(true);
        Fragment fragment = null;

        // Each case rebuilds the same type title and then fetches or creates the fragment for its
        // slot.
        switch (view.getId()) {
            case R.id.rd_menu_news://资讯

                initTitleBar(getTypeTitle());

                if (mFragment[0] == null) {
                    mFragment[0] = CommonNewsFragment.newInstance(getNewsType());
                }

                fragment = mFragment[0];
                break;
            case R.id.rd_menu_vedio://视频

                initTitleBar(getTypeTitle());

                if (mFragment[1] == null) {
                    mFragment[1] = CommonVideosTabFragment.newInstance(getNewsType());
                }

                fragment = mFragment[1];
                break;

            case R.id.rd_menu_class://课程

                initTitleBar(getTypeTitle());

                if (mFragment[2] == null) {
                    mFragment[2] = TeachCenterCourseFragment.newInstance(mType);
                }

                fragment = mFragment[2];
                break;
            case R.id.rd_menu_broadcast://直播

                initTitleBar(getTypeTitle());

                if (mFragment[3] == null) {
                    mFragment[3] = LiveBroadcastFragment.newInstance();
                }

                fragment = mFragment[3];
                break;
            case R.id.rd_menu_mine://我的

                initTitleBar(getTypeTitle());

                if (mFragment[4] == null) {
                    mFragment[4] = EtMineFragment.newInstance(mType);
                }

                fragment = mFragment[4];
                break;
        }

        // replace detaches the previous tab's fragment before showing the chosen one.
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If the video player consumes the back press, the event stops here and the activity
            // stays open.
            if (JCVideoPlayer.backPress()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
