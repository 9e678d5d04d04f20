/*
 * Shows a full-screen, swipeable pager of the images named in the launching intent, with a page
 * counter or a dot indicator, and lets the user save or collect the current image. doOnCreate
 * drops empty entries, turns relative paths into server URLs and maps the intent's start position
 * onto the filtered list. A single tap on a page calls showHandleDialog, whose buttons lead to
 * collect or save. save hands the download to the chat SDK's chat manager with this activity as
 * its listener, so the outcome arrives later in onDownloadMessageComplete, which finishes the
 * screen on success.
 */
package com.ixdador.friend.ui.find.timeline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.ixdador.friend.R;
import com.ixdador.friend.config.CommonValue;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.QiniuPhoto;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.chat.core.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.tools.afinal.core.Arrays;
import dev.util.StringHelper;
import dev.widget.indicator.CirclePageIndicator;
import dev.widget.zoom.MatrixImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/** 
 * @ClassName: TimeLineImageListActivity 
 * @Description: 朋友圈浏览大图
 */
public class TimeLineImageListActivity extends SuperFragmentActivity implements ECChatManager.OnDownloadMessageListener {

	/**
	 * Assigned only when there is more than one image and mode is not 1.
	 */
	private CirclePageIndicator mIndicator;
	
	DragImageViewPager mViewPager;
	TextView vCommonTitleTvTitle;
	TextView tvTip;
	/**
	 * mAction is compared with "action_album" to decide whether the collect row is shown.
	 */
	private String mAction,name;
	/**
	 * Holds the dialog from the latest tap, so the close button dismisses that one.
	 */
	private DevDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the superclass's
		// onCreate runs.
		useTransition = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		showShortToast("单击图片进行保存等操作!");
		setContentView(R.layout.a_timeline_image_list);
		mViewPager=(DragImageViewPager)findViewById(R.id.a_timeline_image_list_vpList);
		mAction = getIntent().getStringExtra("action");
		name=getIntent().getStringExtra("name");
		vCommonTitleTvTitle=(TextView)findViewById(R.id.v_common_title_tvTitle);

		initTitleBar(name);
		//设置状态栏颜色
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
		setTitleBarColor(getResources().getColor(R.color.black));
		final ArrayList<String> imgList = getIntent().getStringArrayListExtra("imgList");
		// Without a list the screen keeps its title but the pager gets no adapter.
		if (imgList == null) {
			return;
		}

		// The pager shows this filtered list, and the tap listener reads it, so indices here
		// differ from the intent's list once entries are dropped.
		final ArrayList<String> imgListNew = new ArrayList<String>();
		for (String imgUrl : imgList) {
			if (StringHelper.isNullOrEmpty(imgUrl)) {
				continue;
			}
			// 非网络地址且非本地文件时补全为服务器地址
			if (!imgUrl.startsWith("http")&&!imgUrl.startsWith("/storage")) {
				// For example "img/a.jpg" becomes BASE_FILE_URL followed by "img/a.jpg", while
				// "http..." and "/storage..." entries pass unchanged.
				imgUrl = CommonValue.Friends.BASE_FILE_URL + imgUrl;
			}
			imgListNew.add(imgUrl);
		}
		mViewPager.setAdapter(mViewPager.new ViewPagerAdapter(imgListNew));
		mViewPager.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
			@Override
			public void onSingleTap() {
				// getCurrentItem indexes the same filtered list the adapter was built from.
				showHandleDialog(imgListNew.get(mViewPager.getCurrentItem()));
			}
		});
		
		// The page counts below use the size of the filtered list, the one the pager shows, and the
		// start position is shifted back by the empty entries dropped before it.
		final int pos = filteredPosition(imgList, getIntent().getIntExtra("position", 0));
		// With one image neither a counter nor an indicator is set up.
		if (imgListNew.size() > 1) {
			if(getIntent().getIntExtra("mode", 0)==1){
				tvTip=(TextView)findViewById(R.id.a_timeline_image_list_tvTip);
				// For example pos 0 of three images shows "1/3", and the listener below keeps it
				// in step with the selected page.
				tvTip.setText(pos + 1 + "/" + imgListNew.size());
				mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						tvTip.setText(position + 1 + "/" + imgListNew.size());
					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
			}else{
				mIndicator = (CirclePageIndicator)findViewById(R.id.a_timeline_image_list_circleIndicator);
				mIndicator.setViewPager(mViewPager);
			}
		}
		// Runs after the counter or indicator is wired, so they follow the jump to the start page.
		mViewPager.setCurrentItem(pos);
	}
	

	private void showHandleDialog(final String url){
		// A local file such as a "/storage" path gets no menu; the tap just closes the screen.
		if(!url.startsWith("http")){
			finish();
			return;
		}
		View confirmView = LayoutInflater.from(mContext).inflate(R.layout.v_save_dialog, null);
		
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				case R.id.ll_collect:
					collect(url);
					break;
				case R.id.ll_save:
					save(url);
					break;
				case R.id.ll_close:
					mDialog.dismiss();
					break;
				default:
					break;
				}
				
			}
		};
		
		// The collect row is made visible only for a user with a school who came in with action
		// "action_album"; otherwise it keeps the layout's visibility.
		if(WCApplication.getUserDetailInstance().school!=null&&TextUtils.equals(mAction, "action_album")){
			confirmView.findViewById(R.id.ll_collect).setVisibility(View.VISIBLE);
		}
		confirmView.findViewById(R.id.ll_collect).setOnClickListener(listener);
		confirmView.findViewById(R.id.ll_close).setOnClickListener(listener);
		confirmView.findViewById(R.id.ll_save).setOnClickListener(listener);
		
		// A new dialog is built on each tap and replaces the one held in mDialog.
		mDialog = DialogFactory.createDialog(mContext);
		mDialog.setContentView(confirmView);
		mDialog.show();
	}
	
	private void collect(final String url){
		// With no school for the user nothing is sent.
		if(WCApplication.getUserDetailInstance().school!=null){

			QiniuPhoto photo=new QiniuPhoto();
			photo.photoUrl=url;
			photo.photoName= CommonTools.getPhotoKey("jpg");
			// Posts a one-element photo list as JSON together with the school id.
			RetrofitFactory.getWisCamApi().collectPhoto(WCApplication.getUserDetailInstance().school.schoolId, null,GsonHelper.toJsonWithAnnotation(Arrays.asList(photo)))
			.enqueue(new RetrofitCallBack<RichHttpResponse>(mContext){
				@Override
				public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response) {
					super.onResponse(call, response);
					if(response==null||response.body()==null){
						return;
					}
					// ResponseCode 8000 returns quietly and leaves the screen open; any other code
					// shows ResponseResult and closes it.
					if(response.body().ResponseCode==8000){
						return;
					}
					showShortToast(response.body().ResponseResult);
					finish();
				}
			});
		}
	}
	
	private void save(final String filePath) {
		String SAVE_REAL_PATH = "";
		String SAVE_PIC_PATH  = "";
		// When external storage is not mounted the fixed "/mnt/sdcard" root is used instead.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			SAVE_PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取跟目录
		} else {
			SAVE_PIC_PATH = "/mnt/sdcard";
		}
		SAVE_REAL_PATH = SAVE_PIC_PATH + "/yixin/";
		// The name is the md5 of the URL plus its extension, so the same URL always maps to the
		// same file and a second save finds it already there.
		File file = new File(SAVE_REAL_PATH, DemoUtils.md5(filePath)+"."+DemoUtils.getExtensionName(filePath));
		if (!file.exists()) {
		    // The image is fetched through the chat SDK by wrapping the URL in a video message
		    // body whose local URL is the target file.
		    ECVideoMessageBody bodyVideo = new ECVideoMessageBody();
		    
		    // The folder is created before the download starts so the target path exists.
		    if (!new File(SAVE_REAL_PATH).exists()) 
		    	new File(SAVE_REAL_PATH).mkdirs();
		    
			bodyVideo.setRemoteUrl(filePath);
			bodyVideo.setLocalUrl(file.getAbsolutePath());
			ECMessage msg = ECMessage.createECMessage(ECMessage.Type.VIDEO);
			msg.setBody(bodyVideo);
			ECChatManager mChatManager = SDKCoreHelper.getECChatManager();
			// Passing this activity routes the result to onDownloadMessageComplete and onProgress.
			mChatManager.downloadMediaMessage(msg, this);
		} else {
			// An existing file skips the download: the path is shown and the screen closes.
			showShortToast("文件已保存\n" + file.getAbsolutePath());
			finish();
		}
	}

	@Override
	public void onDownloadMessageComplete(ECError error, ECMessage message) {
		// Only errorCode 200 counts as saved. Any other result leaves the screen open with a failure message.
		if(error.errorCode==200){
		    // The media scanner broadcast makes the new file visible to gallery apps.
		    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		    // The cast holds because save built the message with an ECVideoMessageBody.
		    Uri uri = Uri.fromFile(new File(((ECVideoMessageBody) message.getBody()).getLocalUrl()));
		    intent.setData(uri); 
		    sendBroadcast(intent);
			
			showShortToast("文件已保存\n" + ((ECVideoMessageBody) message.getBody()).getLocalUrl());
			
			finish();
		} else {
			showShortToast("保存失败");
		}
	}

	/**
	 * Progress is ignored; nothing is shown while the download runs.
	 */
	@Override
	public void onProgress(String msgId, int rate, int total) {}

	/** The position in the list without its empty entries of the entry at rawPos in the whole list. */
	public static int filteredPosition(List<String> imgList, int rawPos) {
		// Example: for ["a", "", "b"] and rawPos 2 one empty entry lies before, so the result is
		// 1, the index of "b" in the filtered list.
		int skipped = 0;
		// Bounded by the list size so a rawPos past the end does not throw; if rawPos itself is
		// empty, the result points at the next kept entry.
		for (int i = 0; i < rawPos && i < imgList.size(); i++) {
			if (StringHelper.isNullOrEmpty(imgList.get(i))) {
				skipped++;
			}
		}
		return rawPos - skipped;
	}
}
