package dev.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import dev.DevApplication;
import dev.sdk.R;
import dev.util.StringHelper;

/**
 * Shows text as a toast view added directly to the window manager, then removes it after a delay.
 * All state is static, so one toast view is shared by every call.
 */
public class DevToast {
	
	@SuppressLint("ShowToast")
	private static void init(Context context,CharSequence text, int duration){
		Context appContext = context.getApplicationContext();
		if(appContext==null){
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}else{
			mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			mToast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
			
			mDuration = duration;
			mParams = new WindowManager.LayoutParams();
			mParams.height = LayoutParams.WRAP_CONTENT;
			mParams.width = LayoutParams.WRAP_CONTENT;
			mParams.format = PixelFormat.TRANSLUCENT;
			mParams.windowAnimations = R.style.dev_toast_anim;
			mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			mParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_KEEP_SCREEN_ON;
			mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

			// The context passed in must be an Activity for this cast to succeed.
			DisplayMetrics dm = DevApplication.getDisplayMetrics((Activity) context);
			// Raises the toast above the bottom edge by a sixth of the screen height. A 1920 px
			// screen gives y = 320. Without metrics, 500 px is used.
			mParams.y =dm!=null ? dm.heightPixels / 6 : 500;
		}
	}
	
	private static void showToast(Context context,CharSequence text, int duration){
		// Null or blank text is ignored.
		if(!StringHelper.isNullOrWhiteSpace(text)){
			if(mToast==null){
				init(context, text, duration);
			}else{
				mToast.setDuration(duration);
				mToast.setText(text);
			}

			// If the view is already on screen, only its text changes. No second add happens and
			// no second removal is posted.
			if (!mToast.getView().isShown()) {
				show();
			}
		}
	}

	private static void show() {
		mWindowManager.addView(mToast.getView(), mParams);
		// Removes the view after 2000 ms for the short duration and 3500 ms otherwise. The parent
		// check skips a view that has already been removed.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mToast.getView().getParent() != null) {
					mWindowManager.removeView(mToast.getView());
				}
			}
		},mDuration==Toast.LENGTH_SHORT ? 2000 : 3500);
	}
	
	public static void showShortToast(Context context,CharSequence text){
		showToast(context,text, Toast.LENGTH_SHORT);
	}
	
	public static void showShortToast(Context context,int resourceId){
		showShortToast(context,context.getText(resourceId));
	}

	public static void showLongToast(Context context,CharSequence text){
		showToast(context, text, Toast.LENGTH_LONG);
	}
	
	public static void showLongToast(Context context,int resourceId){
		showLongToast(context, context.getText(resourceId));
	}
	
	/**
	 * Created when the class loads, so removals run on that thread's looper.
	 */
	static Handler mHandler = new Handler();
	static int mDuration;
	static WindowManager mWindowManager;
	static WindowManager.LayoutParams mParams;
	static Toast mToast;
}
