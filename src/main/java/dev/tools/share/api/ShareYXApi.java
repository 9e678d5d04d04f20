/*
 * Shares to Yixin. The constructor sets the platform name and creates the SDK API. registerApp and
 * unRegisterApp track registration in a flag, and the checks ask the SDK about installation and
 * OAuth support. sendReq turns a ShareParam into a message, chooses the scene and returns the
 * SDK's send result.
 */
package dev.tools.share.api;

import android.content.Context;

import dev.tools.share.ShareParam;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.util.BitmapUtil;

public class ShareYXApi extends ShareApi {

	/**
	 * False until registerApp runs; it then holds the SDK's return value until unRegisterApp runs.
	 */
	private boolean registered;
	private IYXAPI yxApi;

	public ShareYXApi(Context context, String appKey) {
		super(context, appKey);
		mSharePlatformName = "易信";
		// Assigned after the base constructor checked isInitialized, which was false then, so
		// registerApp did not run and registered stays false until registerApp is called directly.
		yxApi = YXAPIFactory.createYXAPI(mContext, mAppKey);
	}

	/**
	 * 向易信客户端注册应用
	 */
	@Override
	public void registerApp() {
		registered = yxApi.registerApp();
	}

	/**
	 * 从易信注销应用
	 */
	@Override
	public void unRegisterApp() {
		yxApi.unRegisterApp();
		registered = false;
	}

	// 是否初始化完成
	@Override
	protected boolean isInitialized() {
		return yxApi != null;
	}

	// 是否已经完成注册
	@Override
	protected boolean isRegistered() {
		return registered;
	}

	// 是否安装易信客户端
	@Override
	public boolean isInstalled() {
		return yxApi.isYXAppInstalled();
	}

	// 应用是否支持相关API
	@Override
	public boolean isAppSupportApi() {
		// API support is judged by whether the client supports OAuth.
		return yxApi.isSupportOauth();
	}

	@Override
	public void openApp() {

	}

	/**
	 * 发送消息到易信。
	 */
	@Override
	public boolean sendReq(ShareParam param) {
		if (param != null) {
			// Text and image kinds leave the data null; every other kind becomes a web page
			// message carrying the share URL.
			YXMessage.YXMessageData mediaObject = null;
			switch (param.getShareMediaObjeck()) {
			case TextObject:
			case ImageObject:
				break;
			default:
				YXWebPageMessageData yxWebPageMessageData = new YXWebPageMessageData();
				yxWebPageMessageData.webPageUrl = param.getUrl();
				mediaObject = yxWebPageMessageData;
				break;
			}

			YXMessage msg = new YXMessage(mediaObject);
			msg.title = param.getTitle();
			msg.description = param.getDescription();
			msg.thumbData = BitmapUtil.bmpToByteArray(param.getThumb(mContext), true);

			SendMessageToYX.Req req = new SendMessageToYX.Req();
			// Gives a transaction such as "yx_share12345", with the current milliseconds appended.
			req.transaction = buildTransaction("yx_share");
			req.message = msg;
			// Timeline maps to scene 1 and session to scene 0; any other value leaves scene at its
			// default.
			switch (param.getShareSense()) {
			case SceneTimeline: // 易信朋友圈
				req.scene = 1;
				break;
			case SceneSession: // 易信对话
				req.scene = 0;
				break;
			default:
				break;
			}

			// Unlike the other platforms, this returns the SDK's own send result.
			return yxApi.sendRequest(req);
		}

		// A null param sends nothing and reports false.
		return false;
	}

	@Override
	public boolean sendResp(ShareParam param) {
		return false;
	}
}
