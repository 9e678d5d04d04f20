/*
 * Exposes static short and long toast helpers that all lead into showToast, which reuses one
 * static Toast; resource ids are turned into text through the caller's context first.
 */
package dev.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import dev.util.StringHelper;

/**
 * Shows text through one toast shared by every call: a call while it is shown only changes its
 * text and duration.
 */
public class DevToast {
	
	@SuppressLint("ShowToast")
	private static void init(Context context,CharSequence text, int duration){
		// The toast outlives the caller, so it is built on the application context when one
		// exists, falling back to the given context.
		Context appContext = context.getApplicationContext();
		mToast = Toast.makeText(appContext==null ? context : appContext, text, duration);
	}
	
	private static void showToast(Context context,CharSequence text, int duration){
		// Null, empty or whitespace-only text shows nothing and leaves any current toast alone.
		if(!StringHelper.isNullOrWhiteSpace(text)){
			if(mToast==null){
				init(context, text, duration);
			}else{
				mToast.setDuration(duration);
				mToast.setText(text);
			}
			mToast.show();
		}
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
	
	static Toast mToast;
}
