/*
 * Notification settings: two switches for sound and vibration are stored in the app's
 * SharedPreferences, and a third master switch is set to on whenever either of them is on.
 * onResume loads the stored values. onCheckedChanged writes each change back and then derives the
 * master switch again.
 */
package com.ixdador.friend.ui.mine.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.switchbutton.DevSwitchButton;

/**
 * 设置消息提醒
 * 
 */
public class SettingNoticeAty extends SuperFragmentActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Toggling the notice switch directly turns sound and vibration both on or both off.
	 */
	private DevSwitchButton dsbNotice, dsbVoice, dsbVibrate;
	/**
	 * Both keys default to true when unset, so sound and vibration start enabled.
	 */
	public static final String KEY_NOTICE_VOICE = "key_notice_voice";// 声音提醒
	public static final String KEY_NOTICE_VIBTATE = "key_notice_vibtate";// 震动提醒

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_setting_notice);
		initTitleBar("通知设置");
		dsbNotice = (DevSwitchButton) findViewById(R.id.a_setting_notice_dsbNotice);
		dsbVoice = (DevSwitchButton) findViewById(R.id.a_setting_notice_dsbVoice);
		dsbVibrate = (DevSwitchButton) findViewById(R.id.a_setting_notice_dsbVibrate);
		dsbNotice.setOnCheckedChangeListener(this);
		dsbVoice.setOnCheckedChangeListener(this);
		dsbVibrate.setOnCheckedChangeListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		dsbVoice.setChecked(WCApplication.getSharedPreferences().getBoolean(KEY_NOTICE_VOICE, true));
		dsbVibrate.setChecked(WCApplication.getSharedPreferences().getBoolean(KEY_NOTICE_VIBTATE, true));
		// 接收新消息开关由声音和震动设置推出，本身不保存
		dsbNotice.setChecked(WCApplication.getSharedPreferences().getBoolean(KEY_NOTICE_VOICE, true) || WCApplication.getSharedPreferences().getBoolean(KEY_NOTICE_VIBTATE, true));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.a_setting_notice_dsbNotice:
			// Acting only when the new state differs from voice-or-vibrate stops this class's own
			// setChecked calls from overwriting both settings. Example: with voice on and vibrate
			// off, the user turns the master off; false differs from true, so both keys are saved
			// as false and both switches go off.
			if (isChecked != (dsbVoice.isChecked() || dsbVibrate.isChecked())) {
				// commit updates the stored values before the line below reads them.
				WCApplication.getSharedPreferences().edit().putBoolean(KEY_NOTICE_VOICE, isChecked).putBoolean(KEY_NOTICE_VIBTATE, isChecked).commit();
				dsbVoice.setChecked(isChecked);
				dsbVibrate.setChecked(isChecked);
			}
			break;
		case R.id.a_setting_notice_dsbVoice:
			SharedPreferences.Editor editor = WCApplication.getSharedPreferences().edit();
			editor.putBoolean(KEY_NOTICE_VOICE, isChecked);
			editor.commit();
			break;
		case R.id.a_setting_notice_dsbVibrate:
			SharedPreferences.Editor editor1 = WCApplication.getSharedPreferences().edit();
			editor1.putBoolean(KEY_NOTICE_VIBTATE, isChecked);
			editor1.commit();
			break;
		}
		// The master switch is derived from storage again after every change. Turning off the last
		// enabled sub-switch, such as vibrate while voice is already off, turns the master off.
		dsbNotice.setChecked(WCApplication.getSharedPreferences().getBoolean(KEY_NOTICE_VOICE, true) || WCApplication.getSharedPreferences().getBoolean(KEY_NOTICE_VIBTATE, true));
	}
}
