/*
 * Splash screen. It starts push registration through BaiduPushBase, then fades its layout in. When
 * the fade ends, it opens the login screen or the main screen based on stored login state and
 * finishes. The translucent status bar is set up in onCreate before the base class's onCreate
 * runs.
 */
package com.ixdador.friend.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ixdador.friend.R;
import com.ixdador.friend.push.BaiduPushBase;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.login.LoginzActivity;

/**
 * 加载中页面
 */
public class LoadingActivity extends SuperActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useTransition = false;
        if (Build.VERSION.SDK_INT >= 19) getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		// 百度云推送
		BaiduPushBase.start(this);

		View view = View.inflate(this, R.layout.a_loading, null);
		setContentView(view);

		// Fades from 30% to full opacity over 2000 ms. Navigation waits for onAnimationEnd, so
		// this splash shows for about two seconds.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		view.findViewById(R.id.a_loading_container).startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
                // Goes to LoginzActivity when LocalStorageHelper.isLogin() is false and to
                // MainzActivity otherwise.
                if (!LocalStorageHelper.isLogin()) {
                    // 切换到登录页面
                    Intent intent = new Intent(LoadingActivity.this, LoginzActivity.class);
                    startActivity(intent);
                } else {
                    // 切换到首页面
                    Intent intent = new Intent(LoadingActivity.this, MainzActivity.class);
                    startActivity(intent);
                }
				// Finishing removes the splash screen from the back stack, so Back from the next
				// screen does not show it again.
				finish();
			}

		});
	}
}
