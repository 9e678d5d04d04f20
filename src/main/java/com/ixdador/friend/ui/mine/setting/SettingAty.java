/*
 * Main settings screen that shows the app version, cache size and current school, and sends taps
 * on its rows to sub-screens, the cache clearing flow or the logout dialog. Both the title back
 * button and the system back key return to the main activity through WCApplication before this
 * screen closes. Cache clearing runs through a confirm dialog, then a loading dialog held for
 * three seconds by a Timer, then a Handler message that refreshes the size label.
 */
package com.ixdador.friend.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CacheHelper;
import com.ixdador.friend.ui.mine.about.AboutAty;
import com.ixdador.friend.widget.dialog.ExitConfirmDialog;
import com.ixdador.friend.widget.dialog.LinkDialog;
import com.ixdador.friend.widget.dialog.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class SettingAty extends AppActivity implements View.OnClickListener {
	/**
	 * Created on the first logout tap and reused after that.
	 */
	ExitConfirmDialog mDialog;
	TextView tvVersionCode, textView;
	private TextView tv_school_name;

	@Override
	protected int getResourceId() {
		return R.layout.a_setting;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initTitleBar("设置");
		findViewById(R.id.a_setting_about).setOnClickListener(this);
		findViewById(R.id.a_setting_logout).setOnClickListener(this);
		findViewById(R.id.a_setting_notice).setOnClickListener(this);
		findViewById(R.id.a_setting_account).setOnClickListener(this);
		findViewById(R.id.a_setting_llChangeSchool).setOnClickListener(this);
		findViewById(R.id.a_setting_cleancache).setOnClickListener(this);
		findViewById(R.id.a_setting_bindthird).setOnClickListener(this);
		tvVersionCode = (TextView) findViewById(R.id.tv_versionCode);
		tvVersionCode.setText(getVerName(SettingAty.this));

		textView = (TextView) findViewById(R.id.tv_cache_size);
		// The size is shown once here and is read again only after a cleanup finishes.
		textView.setText(CacheHelper.getApplicationCacheSize(mContext));

		UserDetail userDetail = WCApplication.getUserDetailInstance();
		tv_school_name = (TextView) findViewById(R.id.tv_school_name);
		tv_school_name.setSelected(true);
		// When no school or no school name is stored, the school label keeps its layout text.
		if (userDetail.school != null) {
			if (userDetail.school.schoolName != null) {
				tv_school_name.setText(userDetail.school.schoolName);
			}
		}
		findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WCApplication.backToMainActivity(SettingAty.this);
				SettingAty.this.finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		WCApplication.backToMainActivity(SettingAty.this);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判空
		if (WCApplication.getUserDetailInstance().schoolList != null && WCApplication.getUserDetailInstance().schoolList.size() > 1) {
			findViewById(R.id.a_setting_llChangeSchool).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.a_setting_llChangeSchool).setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.a_setting_llChangeSchool:// 切换学校
			startActivity(SelectSchoolAty.class);
			break;

		case R.id.a_setting_notice://通知设置

			intent = new Intent(this, SettingNoticeAty.class);
			startActivity(intent);
			break;
		case R.id.a_setting_account://帐号与安全

			intent = new Intent(this, SettingAccountAty.class);
			startActivity(intent);
			break;

		case R.id.a_setting_bindthird://绑定第三方账号：暂只支持微信
			// 微信绑定界面
			startActivity(WxBindActivity.class);
			break;


		case R.id.a_setting_cleancache:// 清除缓存
			cleanCache(mContext);
			break;

		case R.id.a_setting_about:// 关于
			intent = new Intent(this, AboutAty.class);
			startActivity(intent);
			break;

		case R.id.a_setting_logout://退出登录
			if (mDialog == null) {
				mDialog = new ExitConfirmDialog(mContext);
			}
			mDialog.show();
			break;
		}
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the code sent by the cleanup timer triggers a refresh. The label is updated
			// here, on the Handler's thread, rather than on the Timer's thread.
			if (msg.what == 0x111) {
				textView.setText(CacheHelper.getApplicationCacheSize(mContext));
			}
		}
	};

	private void cleanCache(Context context) {
		final LinkDialog dialog = new LinkDialog(context);
		dialog.setMessage("是否清除所有缓存?");
		dialog.setBtMainDialogOkText("确认");
		dialog.setBtMainDialogNextText("取消");
		dialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
			@Override
			public void onOkItemClick() {
				/* 清除Cache */
				CacheHelper.cleanApplicationCache(mContext);
				/* 开始做清除的Dialog并停留一小段时间 */
				final LoadingDialog mLoadingDialog = new LoadingDialog(mContext, false);
				mLoadingDialog.setMessage("正在清理");
				mLoadingDialog.show();
				// The timer fires once after 3000 ms and cancels itself, so its thread does not
				// linger.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						// The null and isShowing checks skip dismissing a dialog that is already
						// closed.
						if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						Message msg = Message.obtain();
						msg.what = 0x111;
						mhandler.sendMessage(msg);
					}
				}, 3000);
			}
		});
		dialog.setOnNextClickListener(new LinkDialog.OnNextClickListener() {
			@Override
			public void onNextItemClick() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Returns the versionName reported by the package manager, or an empty string if the package
	 * lookup fails.
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}
}
