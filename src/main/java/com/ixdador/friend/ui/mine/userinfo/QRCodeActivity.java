/*
 * Shows the user's card: avatar, name and phone from the stored user, plus a square QR code
 * two-thirds of the screen width with the app logo drawn in its centre. afterCreate sizes the
 * image view and fills the text. The code is built on a window focus change, and flag limits that
 * to the first one. time1 and time2 log the milliseconds from setup to the code being shown. A
 * touch down outside the window closes it, as in the gender chooser.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.tools.zxing.encoding.EncodingHandler;

/**
 * 个人二维码展示
 */
public class QRCodeActivity extends AppActivity {
	private ImageView mIvHead;
	private TextView mTvNickName;
	private TextView mTvAccount;
	private ImageView mIvQRCode;
	/**
	 * Side length in pixels used for both the QR image view and the generated bitmap.
	 */
	private int qrcodeWidthSize;

	@Override
	protected int getResourceId() {
		// useTransition is switched off here, alongside supplying the layout.
		useTransition = false;
		return R.layout.me_qrcode_activity;
	}
	
	long time1;
	long time2;
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		time1=System.currentTimeMillis();
		Log.i("onCreate", time1+"");
		flag = true;
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        qrcodeWidthSize = dm.widthPixels;
        // Integer math truncates: a 1080 px wide screen gives 720, a 1000 px screen gives 666.
        qrcodeWidthSize = qrcodeWidthSize * 2 / 3;
		initUI();
		ViewGroup.LayoutParams params = mIvQRCode.getLayoutParams();
		params.width=qrcodeWidthSize;
		params.height=qrcodeWidthSize;
		// The view is sized to the bitmap's side so the code is shown at one to one.
		mIvQRCode.setLayoutParams(params);
	
		initUserInfo();
	}
	
	/**
	 * True from afterCreate until the first focus change has built the code; later focus changes,
	 * such as returning to the screen, do not rebuild it.
	 */
	private boolean flag;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(flag){
			// The payload is a fixed prefix, the user id and the user name joined by "@@##@@"; the
			// second log line reports the time since afterCreate.
			createQRCode("KingsFriend:@@##@@" + LocalStorageHelper.getUserId() + "@@##@@" + LocalStorageHelper.getUser().name, mIvQRCode, qrcodeWidthSize);
			time2=System.currentTimeMillis();
			Log.i("onCreate", (time2-time1)+"");
			flag=false;
		}
	}
	
	/**
	 * 实例化UI
	 */
	private void initUI() {
		mIvHead = (ImageView) findViewById(R.id.avatar);
		mTvNickName = (TextView) findViewById(R.id.nickName);
		mTvAccount = (TextView) findViewById(R.id.account);
		mIvQRCode = (ImageView) findViewById(R.id.ivQRCode);
	}

	/**
	 * 初始化个人信息
	 */
	private void initUserInfo(){
		mTvNickName.setText(LocalStorageHelper.getUser().name);
		mTvAccount.setText(LocalStorageHelper.getUser().phone);
		ImageLoaderUtils.loadImageHead(this,CommonTools.getFullPath(LocalStorageHelper.getUser().imageUrl),mIvHead);
	}

	/**
	 * 生成二维码
	 * 
	 * @param contentString
	 * @param view
	 * @param widthAndHeight
	 */
	private void createQRCode(String contentString, ImageView view, int widthAndHeight) {
		try {
			// The payload always starts with the fixed prefix, so the empty-text toast cannot be
			// reached from onWindowFocusChanged.
			if (!contentString.equals("")) {
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, widthAndHeight);
				Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_kingsfriend);
				// Called with the logo's own width and height, so both scale factors are 1 and the
				// logo keeps its size.
				logoBmp = zoomImage(logoBmp, logoBmp.getWidth(), logoBmp.getHeight());
				// A fresh bitmap of the code's size and config is drawn into, the code first and
				// the logo on top.
				Bitmap bitmap = Bitmap.createBitmap(qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), qrCodeBitmap.getConfig());
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(qrCodeBitmap, 0, 0, null);
				// Centres the logo by subtracting half its size from half the code's: a 720 px
				// code with a 120 px logo draws it at 300,300.
				canvas.drawBitmap(logoBmp, qrCodeBitmap.getWidth() / 2 - logoBmp.getWidth() / 2, qrCodeBitmap.getHeight() / 2 - logoBmp.getHeight() / 2, null);
				view.setImageBitmap(bitmap);
			} else {
				Toast.makeText(this, "Text can not be empty", Toast.LENGTH_SHORT).show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scales a bitmap to the given size by separate width and height ratios; a 200x100 image
	 * zoomed to 100 by 100 gets factors 0.5 and 1.0. The last argument turns on filtering for
	 * smoother results.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
	        finish();
	        return true;
	    }
	    return super.onTouchEvent(event);
	}

	/**
	 * Same bounds test as the gender chooser: coordinates outside the decor view by more than the
	 * window touch slop count as outside.
	 */
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
	    final int x = (int) event.getX();
	    final int y = (int) event.getY();
	    final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
	    final View decorView = context.getWindow().getDecorView();
	    return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop)) || (y > (decorView.getHeight()+slop));
	}

}
