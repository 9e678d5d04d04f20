/*
 * Shows a page from the "url" extra in a ProgressWebView, prefixing relative paths with the
 * wisdom-campus base address. It exposes a JavaScriptPay bridge named "richbook", hands downloads
 * to other apps and lets Back walk the page history.
 */
package com.ixdador.friend.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.DownloadListener;

import com.ixdador.friend.R;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.js.JavaScriptPay;

import dev.util.StringHelper;
import dev.widget.ProgressWebView;

@SuppressLint("JavascriptInterface")
public class WcWebBaseAty extends SuperFragmentActivity {

	ProgressWebView wv;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_wisdomcampus);

		wv = (ProgressWebView) findViewById(R.id.webView1);

		String url=getIntent().getStringExtra("url");
		// With no address the activity only shows a toast and returns, leaving an empty web view
		// with no bridge and no download listener.
		if(StringHelper.isNullOrEmpty(url)){
			showShortToast("没有访问地址!");
			return;
		}
		else{
			// Any value starting with "http", including https, is used as given; "a/b.html"
			// becomes the base address followed by "a/b.html".
			if(!url.startsWith("http"))
				url=HttpHelperBase.getHttpUrlWisdomCampus()+url;
		}
		wv.loadUrl(url);
		//自定义添加个全局可访问的对象
		wv.addJavascriptInterface(new JavaScriptPay(this), "richbook");
		wv.setDownloadListener(new DownloadListener() {            @Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
