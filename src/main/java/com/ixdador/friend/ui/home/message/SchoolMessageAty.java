/*
 * Hosts a three-tab message screen for received, write and sent messages, showing one fragment at
 * a time in a single container. Each tab view calls setPosition, which creates that tab's fragment
 * on first use, caches it, replaces the container's content and keeps the tab views' selected
 * state in step with mCurrentPosition. Opening the screen clears the stored push count and
 * notifications for the value 6. When a request made with REQUEST_WRITE_MSG returns RESULT_OK, the
 * screen switches to the sent tab and refreshes it.
 */
package com.ixdador.friend.ui.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

/**
 * 功能：短信
 */
public class SchoolMessageAty extends SuperFragmentActivity {

    private FragmentManager mFragmentManager;
    /**
     * -1 means no tab is shown yet, so the first setPosition has no earlier tab to deselect.
     */
    private int mCurrentPosition = -1;
    /**
     * Indexed by tab position (0 receive, 1 write, 2 sent); filled on first use and reused, so a
     * tab keeps the same fragment instance across switches.
     */
    private Fragment[] mFragments = new Fragment[3];
    private View[] mTabTitleViews = new View[3];
    private ChooseListDialog mDialog;
    /**
     * Request code whose RESULT_OK reply moves the screen to the sent tab and refreshes it.
     */
    public final static int REQUEST_WRITE_MSG = 1001;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_school_message);
        initTitleBar("信息中心");
        DBHelperNotice.clearPushNoticeCount(this, 6);
        NotificationHelper.clearPushMessageNotification(this, 6);

        TextView tvSetting = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        // The settings action is shown only when CommonTools.isWisdomAount() returns true.
        tvSetting.setVisibility(CommonTools.isWisdomAount() ? View.VISIBLE : View.GONE);
        tvSetting.setText("设置");
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolMessageAty.this, MessageSettingPhonesAty.class);
                startActivity(intent);
            }
        });

        mFragmentManager = getSupportFragmentManager();
        mTabTitleViews[0] = findViewById(R.id.a_school_message_rlReceive);
        mTabTitleViews[1] = findViewById(R.id.a_school_message_rlWrite);
        mTabTitleViews[2] = findViewById(R.id.a_school_message_rlSent);
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.a_school_message_rlReceive:
                        setPosition(0);
                        break;
                    case R.id.a_school_message_rlWrite:
                        setPosition(1);
                        break;
                    case R.id.a_school_message_rlSent:
                        setPosition(2);
                        break;
                    default:
                        break;
                }
            }
        };
        mTabTitleViews[0].setOnClickListener(mOnClickListener);
        mTabTitleViews[1].setOnClickListener(mOnClickListener);
        mTabTitleViews[2].setOnClickListener(mOnClickListener);
        // The receive tab is shown first.
        setPosition(0);
    }

    public void setPosition(int position) {
        // Positions outside 0 to 2 are ignored.
        if (position < 0 || position > 2) return;
        // Re-selecting the current tab only re-marks it selected, with no fragment transaction.
        if (position == mCurrentPosition) {
            mTabTitleViews[position].setSelected(true);
            return;
        }
        if (mCurrentPosition != -1) {
            mTabTitleViews[mCurrentPosition].setSelected(false);
        }
        Fragment fragment = mFragments[position];
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new MessageReceiveFragment();
                    break;
                case 1:
                    fragment = new MessageWriteFragment();
                    break;
                case 2:
                    fragment = new MessageSentFragment();
                    break;
                default:
                    break;
            }
            mFragments[position] = fragment;
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes whatever the container holds and tags the fragment with its position as
        // text, for example "2" for the sent tab.
        fragmentTransaction.replace(R.id.a_school_message_llContainer, fragment, Integer.toString(position));
        fragmentTransaction.commit();
        mTabTitleViews[position].setSelected(true);
        // Updated last so the next call deselects this tab.
        mCurrentPosition = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_WRITE_MSG:
                    // setPosition(2) runs first so that mFragments[2] has been created before it
                    // is cast and refreshed.
                    setPosition(2);
                    ((MessageSentFragment) mFragments[2]).refresh();
                    break;
            }
        }
    }
}
