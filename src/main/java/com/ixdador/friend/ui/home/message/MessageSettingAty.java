/*
 * Messaging settings screen with three rows: one opens MessageSettingPhonesAty, one picks the send
 * mode and one opens a receive-mode menu. The send mode is stored as 0 or 1 under
 * KEY_AUTH_SEND_SMS in the application's SharedPreferences. onResume() reads that value back to
 * label the row from AUTH. Each bottom dialog is built on the first tap of its row and reused on
 * later taps.
 */
package com.ixdador.friend.ui.home.message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevDialog;
import dev.app.DialogFactory;

/**
 * 短信设置
 */
public class MessageSettingAty extends SuperFragmentActivity implements View.OnClickListener {
	/**
	 * Preference key whose int value, 0 or 1, indexes AUTH; when the key is missing it reads as 0.
	 */
	public static final String KEY_AUTH_SEND_SMS = "key_auth_send_sms";
	/**
	 * Labels indexed by the stored send mode: 0 means online messages plus offline SMS, 1 means
	 * online messages only.
	 */
	private static final String[] AUTH = {"发送在线消息和离线短信", "只发送在线消息"};
	private DevDialog mSendModeDialog;
	private DevDialog mReceiveModeDialog;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_msg_setting);
		initTitleBar("信息设置"); 
		
		findViewById(R.id.a_msg_setting_llPhones).setOnClickListener(this);
		findViewById(R.id.a_msg_setting_llSendMode).setOnClickListener(this);
		findViewById(R.id.a_msg_setting_llReveiveMode).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to the screen and after each choice in the send-mode menu, so the
		// label matches the stored value, which is used directly as the array index.
		int authSendSms = WCApplication.getSharedPreferences().getInt(KEY_AUTH_SEND_SMS, 0);
		((TextView) findViewById(R.id.a_msg_setting_tvSendMode)).setText(AUTH[authSendSms]);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a_msg_setting_llPhones:
			Intent intent = new Intent(this, MessageSettingPhonesAty.class);
			startActivity(intent);
			break;
		case R.id.a_msg_setting_llSendMode:
			// The dialog and its listener are created once; later taps only show the same dialog
			// again.
			if (mSendModeDialog == null) {
				mSendModeDialog = DialogFactory.createBottomDialog(this);
				
				View view = LayoutInflater.from(this).inflate(R.layout.view_popup_menu, null);
				View.OnClickListener listener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Button 1 stores 0 and button 2 stores 1. commit() writes synchronously,
						// so the onResume() call right after it reads the new value.
						if (v.getId() == R.id.v_popup_btn1) {
							SharedPreferences.Editor editor = WCApplication.getSharedPreferences().edit();
							editor.putInt(KEY_AUTH_SEND_SMS, 0);
							editor.commit();
							onResume();
						}
						else if (v.getId() == R.id.v_popup_btn2) {
							SharedPreferences.Editor editor = WCApplication.getSharedPreferences().edit();
							editor.putInt(KEY_AUTH_SEND_SMS, 1);
							editor.commit();
							onResume();
						}
						// Every button in the menu ends by closing the dialog, including the
						// dismiss button, which matches neither branch.
						mSendModeDialog.dismiss();
					}
				};
				Button btn1 = (Button)view.findViewById(R.id.v_popup_btn1);
				btn1.setText("在线信息和离线短信");
				btn1.setOnClickListener(listener);
				Button btn2 = (Button)view.findViewById(R.id.v_popup_btn2);
				btn2.setText("在线信息");
				btn2.setOnClickListener(listener);
				// The dismiss button shares the listener, so tapping it only closes the menu
				// without storing anything.
				view.findViewById(R.id.v_popup_btnDismiss).setOnClickListener(listener);
				mSendModeDialog.setContentView(view);
			}
			mSendModeDialog.show();
			break;
		case R.id.a_msg_setting_llReveiveMode:
			if (mReceiveModeDialog == null) {
				mReceiveModeDialog = DialogFactory.createBottomDialog(this);
				
				View view = LayoutInflater.from(this).inflate(R.layout.view_popup_menu, null);
				View.OnClickListener listener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.v_popup_btn1) {
							
						}
						else if (v.getId() == R.id.v_popup_btn2) {
							
						}
						mReceiveModeDialog.dismiss();
					}
				};
				Button btn1 = (Button)view.findViewById(R.id.v_popup_btn1);
				btn1.setText("在线信息和离线短信");
				btn1.setOnClickListener(listener);
				Button btn2 = (Button)view.findViewById(R.id.v_popup_btn2);
				btn2.setText("在线信息");
				btn2.setOnClickListener(listener);
				view.findViewById(R.id.v_popup_btnDismiss).setOnClickListener(listener);
				mReceiveModeDialog.setContentView(view);
			}
			mReceiveModeDialog.show();
			break;
		}
	}
}
