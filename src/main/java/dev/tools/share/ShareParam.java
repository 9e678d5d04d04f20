/*
 * A mutable holder for one share: plain getters and setters for texts, links, thumbnail, scene and
 * media type, plus the platform listeners that carry the result.
 */
package dev.tools.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renn.sharecomponent.RennShareComponent;
import com.tencent.tauth.IUiListener;

/**
 * What one share sends: texts, link, image and the platform listeners.
 */
public class ShareParam {

	/**
	 * 分享场景: 会话 / 朋友圈
	 */
	public enum ShareSense {
		SceneSession, SceneTimeline
	}

	/**
	 * 分享内容类型
	 */
	public enum ShareMediaObjeck {
		TextObject, ImageObject, WebpageObject
	}

	private String title;
	private String description;
	private String url;
	private String imageUrl;
	private String appName;
	private Bitmap thumb;
	/**
	 * Without a call to setShareSense, the share goes to a session.
	 */
	private ShareSense shareSense = ShareSense.SceneSession;
	/**
	 * The media type starts as a web page.
	 */
	private ShareMediaObjeck shareMediaObjeck = ShareMediaObjeck.WebpageObject;
	private IUiListener tencentListener;
	private RennShareComponent.SendMessageListener sendMessageListener;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 分享的内容(摘要)
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * The content is stored in the field returned by getDescription.
	 */
	public void setContent(String content) {
		this.description = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 缩略图; 未设置时用应用图标
	 */
	public Bitmap getThumb(Context context) {
		// The app icon is decoded anew on every call and never stored; a null context gives the
		// stored thumb, which may be null.
		if (thumb == null && context != null) {
			// decodeResource returns null when the icon is not a decodable bitmap.
			return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
		}
		return thumb;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	public ShareSense getShareSense() {
		return shareSense;
	}

	public void setShareSense(ShareSense shareSense) {
		this.shareSense = shareSense;
	}

	public ShareMediaObjeck getShareMediaObjeck() {
		return shareMediaObjeck;
	}

	public IUiListener getTencentListener() {
		return tencentListener;
	}

	public void setTencentListener(IUiListener tencentListener) {
		this.tencentListener = tencentListener;
	}

	public RennShareComponent.SendMessageListener getSendMessageListener() {
		return sendMessageListener;
	}
}
