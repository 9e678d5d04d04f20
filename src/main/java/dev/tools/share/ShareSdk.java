/*
 * Static registry that builds and caches one ShareApi per SharePlatform and sends share requests
 * and responses through it. init must run before the first instance is created, because
 * createShareApi reads the platform keys from shareAppKey and would throw NullPointerException if
 * it were unset. Each cached instance is stored together with the context it was built with, and
 * it is rebuilt once that context is an Activity that is finishing. Creating a QQ or QZone
 * instance also records its Tencent object for getTencent.
 */
package dev.tools.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.Tencent;

import dev.tools.share.api.ShareApi;
import dev.tools.share.api.ShareQQApi;
import dev.tools.share.api.ShareQZoneApi;
import dev.tools.share.api.ShareRenrenApi;
import dev.tools.share.api.ShareSinaApi;
import dev.tools.share.api.ShareWXApi;
import dev.tools.share.api.ShareYXApi;

import java.util.HashMap;

public class ShareSdk {

	/** 分享需要使用的key */
	public static IShareAppKey shareAppKey;
	/** QQ帐号授权需要 */
	private static Tencent mTencent;
	/** 各分享平台的实现类 */
	private static HashMap<SharePlatform, ShareApi> apiMap;
	/** 各分享平台实现类创建时使用的context */
	private static HashMap<SharePlatform, Context> apiContexts = new HashMap<SharePlatform, Context>();

	/**
	 * 初始化平台的KEY
	 * @param appKey
	 */
	public static void init(IShareAppKey appKey) {
		shareAppKey = appKey;
	}

	/**
	 * 获取分享平台实现类
	 * 
	 * @param platform
	 * @return
	 */
	public static ShareApi getShareApi(SharePlatform platform, Context context) {

		// The map is created on first use. Each platform keeps one instance, and later calls
		// ignore the context they pass unless the Activity it was created with is finishing.
		if (apiMap == null) {
			apiMap = new HashMap<SharePlatform, ShareApi>();
		}

		ShareApi api = apiMap.get(platform);
		Context apiContext = apiContexts.get(platform);
		// A cached instance whose creating Activity is finishing is dropped here so it is rebuilt
		// with the caller's live context.
		if (api != null && apiContext instanceof Activity
				&& ((Activity) apiContext).isFinishing()) {
			api = null;
		}

		if (api == null) {
			api = createShareApi(platform, context);
			// 新浪微博的实现不缓存
			if (platform != SharePlatform.SHARE_SINA) {
				// The context is stored next to the instance so the finishing check above can test
				// it on later calls.
				apiMap.put(platform, api);
				apiContexts.put(platform, context);
			}
		}
		return api;
	}

	/**
	 * 构造ShareApi
	 * 
	 * @param platform
	 * @param context
	 * @return
	 */
	private static ShareApi createShareApi(SharePlatform platform,
			Context context) {

		ShareApi api = null;

		// Both WeChat targets use the same implementation class but are cached under separate
		// keys, so each gets its own instance.
		switch (platform) {
			case SHARE_WX_SESSION :// 微信
			case SHARE_WX_TIMELINE :
				api = new ShareWXApi(context, shareAppKey.getWeiXinKey());
				break;
			case SHARE_YX :// 易信授权
				api = new ShareYXApi(context, shareAppKey.getYiXinKey());
				break;
			case SHARE_SINA :// 新浪微博
				api = new ShareSinaApi(context, shareAppKey.getSinaWeiBoKey());
				break;
			case SHARE_QZONE :// QZONE
				api = new ShareQZoneApi(context, shareAppKey.getQZoneKey());
				// The most recently created QQ or QZone instance decides which Tencent object
				// getTencent returns.
				mTencent = ((ShareQZoneApi) api).getTencent();
				break;
			case SHARE_QQ :
				api = new ShareQQApi(context, shareAppKey.getTWeiboKey());
				mTencent = ((ShareQQApi) api).getTencent();
				break;
			case SHARE_RENREN :// RENREN
				api = new ShareRenrenApi(context, shareAppKey.getRenrenKey());
				break;
			default :
				api = new ShareRenrenApi(context, shareAppKey.getRenrenKey());
				break;
		}

		return api;
	}

	public static Tencent getTencent() {
		// Returns null until a QQ or QZone instance has been created or setTencent has been
		// called.
		return mTencent != null ? mTencent : null;
	}

	/**
	 * Although this is an instance method, it writes the shared static field, so the change is
	 * seen by every caller of getTencent.
	 */
	public void setTencent(Tencent mTencent) {
		ShareSdk.mTencent = mTencent;
	}

	/**
	 * Goes through getShareApi, so it reuses the cached instance when there is one and creates it
	 * on first use.
	 */
	public static void sendReq(Context context, SharePlatform platform,
			ShareParam param) {
		ShareApi shareApi = getShareApi(platform, context);
		shareApi.sendReq(platform, param);
	}

	public static void sendResp(Context context, SharePlatform platform, ShareParam param) {
		ShareApi shareApi = getShareApi(platform, context);
		shareApi.sendResp(platform, param);
	}

}
