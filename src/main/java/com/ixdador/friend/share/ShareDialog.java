/*
 * Presents a share menu anchored to the bottom of the screen that sends one web link to WeChat
 * chat, moments or favorites, or to QQ or Qzone. The link has a title, an optional description and
 * a thumbnail. The constructors store the link data and prepare both SDK clients; onCreate lays
 * out the menu and routes every button to onClick. onClick checks that the matching app is
 * installed, builds the request for the tapped target or shows a toast, and then dismisses the
 * dialog whichever branch ran. The QQ client is a static field, so creating another dialog
 * replaces it for all instances.
 */
package com.ixdador.friend.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareDialog extends ProgressDialog implements OnClickListener {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private String title;
    private String content;
    private String url;
    private Bitmap bmp;
    private IWXAPI wx_api;
    /**
     * Static and reassigned by each constructor, so the newest dialog's client is the one every
     * instance uses.
     */
    private static Tencent mTencent;
    /**
     * The QQ SDK calls need the Activity itself, so it is kept apart from the dialog's Context.
     */
    Activity mActivity;

    /**
     * Both SDK clients are set up at construction, before the dialog is shown, so onClick can use
     * them at once; title, url and bitmap are stored as given and may be null.
     */
    public ShareDialog(Activity context, String title, String content, String url, Bitmap bitmap) {
        super(context, R.style.custom_dialog);
        mActivity = context;
        setCancelable(true);
        this.title = title;
        this.content = content;
        this.url = url;
        this.bmp = bitmap;
        // The true flag asks the WeChat SDK to check the app's signature, and registerApp follows
        // before any request is sent.
        wx_api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wx_api.registerApp(WX_APP_ID);
        mTencent = Tencent.createInstance(QQ_APP_ID, context);
    }

    /**
     * Works like the other constructor but has no description: content stays null, so onClick
     * leaves the WeChat description and the QQ summary unset.
     */
    public ShareDialog(Activity context, String title, String url, Bitmap bitmap) {
        super(context, R.style.custom_dialog);
        mActivity = context;
        setCancelable(true);
        this.title = title;
        this.content = null;
        this.url = url;
        this.bmp = bitmap;
        wx_api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wx_api.registerApp(WX_APP_ID);
        mTencent = Tencent.createInstance(QQ_APP_ID, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout setup waits for onCreate because init needs the dialog's window and content view.
        init(getContext());
    }

    private void init(Context context) {
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null and fail on setOnClickListener.
        setContentView(R.layout.view_share_menu);
        // Stretches the window to the screen width, sizes it to the menu's height and pins it to
        // the bottom, so it opens as a bottom sheet.
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lay.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lay);
        findViewById(R.id.view_share_wx).setOnClickListener(this);
        findViewById(R.id.view_share_wx_pyq).setOnClickListener(this);
        findViewById(R.id.view_share_wx_fov).setOnClickListener(this);
        findViewById(R.id.view_share_qq).setOnClickListener(this);
        findViewById(R.id.view_share_qq_kj).setOnClickListener(this);
        findViewById(R.id.share_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WXWebpageObject webpage;
        WXMediaMessage msg;
        SendMessageToWX.Req req;
        Bundle params = null;

        // Each target button dismisses the dialog after its attempt, even when the app is missing;
        // the cancel button and any other id only dismiss.
        switch (v.getId()) {
            case R.id.view_share_wx:
                // The three WeChat cases build the same web-page message and differ only in
                // req.scene: chat session, timeline or favorites.
                if (wx_api.isWXAppInstalled()) {
                    webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    if (content != null) {
                        msg.description = content;
                    }
                    if (bmp != null) {
                        msg.setThumbImage(bmp);
                    } else {
                        msg.setThumbImage(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher));
                    }
                    req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its transaction id.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wx_api.sendReq(req);
                } else {
                    Toast.makeText(getContext(), "未安装微信，请先安装微信。", Toast.LENGTH_LONG).show();
                }
                dismiss();
                break;
            case R.id.view_share_wx_pyq:
                if (wx_api.isWXAppInstalled()) {
                    webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    if (content != null) {
                        msg.description = content;
                    }
                    if (bmp != null) {
                        msg.setThumbImage(bmp);
                    } else {
                        msg.setThumbImage(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher));
                    }
                    req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wx_api.sendReq(req);
                } else {
                    Toast.makeText(getContext(), "未安装微信，请先安装微信。", Toast.LENGTH_LONG).show();
                }
                dismiss();
                break;
            case R.id.view_share_wx_fov:
                if (wx_api.isWXAppInstalled()) {
                    webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    if (content != null) {
                        msg.description = content;
                    }
                    if (bmp != null) {
                        msg.setThumbImage(bmp);
                    } else {
                        msg.setThumbImage(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher));
                    }
                    req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneFavorite;
                    wx_api.sendReq(req);
                } else {
                    Toast.makeText(getContext(), "未安装微信，请先安装微信。", Toast.LENGTH_LONG).show();
                }
                dismiss();
                break;
            case R.id.view_share_qq:
                // The install check uses the Activity; when QQ is absent, the only effect is a
                // long toast.
                if (mTencent.isQQInstalled(mActivity)) {
                    params = new Bundle();
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                    if (content != null) {
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
                    }
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
                    // QQ sharing takes the image as a URL, so a fixed image address is sent
                    // instead of bmp, which only the WeChat messages use.
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://images.example/pub/ios-template-1024.png");
                    // The outcome goes to the static listener in WXEntryActivity rather than to
                    // this dialog, which is dismissed right after the call.
                    mTencent.shareToQQ(mActivity, params, WXEntryActivity.qqShareListener);
                } else {
                    Toast.makeText(getContext(), "未安装QQ，请先安装QQ。", Toast.LENGTH_LONG).show();
                }
                dismiss();
                break;
            case R.id.view_share_qq_kj:
                if (mTencent.isQQInstalled(mActivity)) {
                    params = new Bundle();
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                    if (content != null) {
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
                    }
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
                    // Qzone takes a list of image URLs, so the single fixed address is wrapped in
                    // a one-element list.
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add("http://images.example/pub/ios-template-1024.png");
                    params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
                    mTencent.shareToQzone(mActivity, params, WXEntryActivity.qqShareListener);
                } else {
                    Toast.makeText(getContext(), "未安装QQ，请先安装QQ。", Toast.LENGTH_LONG).show();
                }
                dismiss();
                break;
            case R.id.share_cancel_btn:
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }
}
