/*
 * Chat settings screen that only sets its layout, with no title bar, listeners or stored state.
 */
package com.ixdador.friend.ui.mine.setting;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 聊天设置
 */
public class SettingChatAty extends SuperFragmentActivity {

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_setting_chat);
	}
}
