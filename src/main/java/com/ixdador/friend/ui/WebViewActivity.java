/*
 * Adds a drop-down menu to BaseWebViewActivity. onMenuClick shows a PopupWindow built once from
 * the menu layout, and WebViewOnClick handles its items by reloading the page, copying its address
 * to the clipboard or just closing the menu. The menu is closed whenever the activity pauses.
 */
package com.ixdador.friend.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixdador.friend.R;

public class WebViewActivity extends BaseWebViewActivity {

	/** 下拉菜单控件 */
	private PopupWindow mPopMenu;
	private View mMenuView;

	@Override
	public void onMenuClick(View v) {
		createMenu(v);
	}

	private void createMenu(View parent) {
		// The popup and its view are created on first use and kept, so later taps only show it
		// again.
		if (mPopMenu == null) {
			if (mMenuView == null) {
				mMenuView = View.inflate(this, R.layout.webview_popup_menu, null);
			}
			mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(R.dimen.webview_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopMenu.setFocusable(true);
			mPopMenu.setAnimationStyle(R.style.PopupAnimation);
			// A background drawable lets the focusable popup close on outside touches and the Back
			// key.
			mPopMenu.setBackgroundDrawable(new BitmapDrawable());
			mPopMenu.setOutsideTouchable(true);
			mPopMenu.update();
		}
		// Shown below the anchor, shifted left by the drop-down offset dimension and down by one
		// pixel.
		mPopMenu.showAsDropDown(parent, -getResources().getDimensionPixelOffset(R.dimen.webview_popup_drop_down_x), 1);
	}

	private void dismiss() {
		if (mPopMenu != null && mPopMenu.isShowing()) {
			mPopMenu.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismiss();
	}

	@SuppressLint("NewApi")
	public void WebViewOnClick(View v) {
		switch (v.getId()) {
			case R.id.refresh:
				if (getWeb() != null) {
					getWeb().reload();
					Toast.makeText(mContext, "正在刷新，请稍后。。。", Toast.LENGTH_LONG).show();
				}
				dismiss();
				break;
			case R.id.collection:

				dismiss();
				break;
			case R.id.copy:
				dismiss();
				// Without a web view, the empty string is copied.
				String url = "";
				if (getWeb() != null) {
					url = getWeb().getUrl();
				}
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Honeycomb and later use ClipData; older versions fall back to the plain text
				// setter.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ClipData clip = ClipData.newPlainText("url", url);
					clipboard.setPrimaryClip(clip);
				} else {
					clipboard.setText(url);
				}
				showToast("已将链接复制到粘贴板！");
				break;
		}
	}

}
