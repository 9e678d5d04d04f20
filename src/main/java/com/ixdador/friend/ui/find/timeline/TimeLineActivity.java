/*
 * Shows a paged feed of shares in a pull-to-refresh list and lets the user post new ones or change
 * the feed's cover picture. The first page loads on create and on pull-down, and the next page
 * loads when scrolling stops on the last row; each request starts from the shareId of the last
 * loaded item. Each non-empty page is stored in a SnappyDB database under "share" plus its start
 * id, and a failed request reads that same key back. The toolbar and header buttons open camera,
 * album, video and location screens, whose results come back through onActivityResult and
 * onReceiveBitmap. isUpdateCover, set before the camera menu opens, decides whether a received
 * picture becomes the cover or a new post.
 */
package com.ixdador.friend.ui.find.timeline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperTimeLine;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Sharecover;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.FileUtils;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.BaseSendLocationActivity;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.mine.album.AlbumAty;
import com.ixdador.friend.ui.video.VideoRecordActivity;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import dev.app.DevDialog;
import dev.gson.GsonHelper;
import dev.tools.camera.CropOption;
import dev.util.ImageHelper;
import dev.util.StringHelper;
import dev.view.layout.DevResizeRelativeLayout;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.rotate.PullToRefreshRotateListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLineActivity extends RichCameraAty implements View.OnClickListener {
	/** 最后一项的id */
	protected int mStartItemID = 0;
	public PullToRefreshRotateListView mRefreshListView;
	TextView tvRefreshTip;
	ProgressBar mProgressBar;
	/**
	 * Backing list shared with mAdapter, so every change to it is followed by
	 * notifyDataSetChanged.
	 */
	public List<Share> mList;
	private TextView tvEmpty;
	private ImageView ivCover;
	private TimeLineAdapter mAdapter;
	private LoadingDialog mLoadingDialog;
	/**
	 * Null whenever no footer is attached; showData inflates and adds it, and a short or empty
	 * page removes it and sets it back to null.
	 */
	View mFooterView;
	/** 底部工具栏 */
	private View mBottom;
	/**
	 * Tracks the toolbar state so dispatchTouchEvent starts each show or hide animation only once
	 * per change of direction.
	 */
	private boolean isShowBottom = true;
	/**
	 * Y of the previous touch event, not of the first touch, because each move event overwrites
	 * it.
	 */
	private float downY;
	private DevDialog mCoverDevDialog;
	/** 修改封面 */
	private boolean isUpdateCover = false;
	/** 是否可以继续加载 */
	private boolean addAble = true;
	/** 是否正在加载 */
	private boolean isLoading = false;

	@Override protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_timeline);
		initTitleBar("朋友圈");
		DevResizeRelativeLayout root = (DevResizeRelativeLayout) findViewById(R.id.a_timeline_rlRoot);
		mRefreshListView = (PullToRefreshRotateListView) this.findViewById(R.id.a_timeline_listview);
		tvEmpty = (TextView) this.findViewById(R.id.a_timeline_tvEmpty);
		// When scrolling comes to rest on the last row, the next page is requested unless a load
		// is running or paging has stopped.
		mRefreshListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_FLING:// 惯性滑动
					break;
				case SCROLL_STATE_IDLE:// 空闲
					// getCount includes the header and any footer, so with a header, 10 shares and
					// a footer the count is 12 and the last position must be 11, the footer row.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (addAble && !isLoading) {
							requestData(false);
						}
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:// 正在滚动
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// Pull-down restarts from the first page; pull-up does nothing here because paging is
		// driven by the scroll listener.
		mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override public void onPullDownRefresh() {
				requestData(true);
			}

			@Override public void onPullUpRefresh() {
			}
		});
		View head = View.inflate(mContext, R.layout.a_timeline_header, null);
		ImageView ivHead = (ImageView) head.findViewById(R.id.a_timeline_header_ivAvatar);
		ivCover = (ImageView) head.findViewById(R.id.a_timeline_header_ivCover);
		ivHead.setOnClickListener(this);
		ivCover.setOnClickListener(this);
		// The header is added as a non-selectable row ahead of all shares.
		mRefreshListView.getRefreshableView().addHeaderView(head, null, false);
		ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getFullPath(LocalStorageHelper.getUserId()), ivHead);

		mBottom = findViewById(R.id.bottom);

		mList = new ArrayList<Share>();
		mAdapter = new TimeLineAdapter(mContext, root, mList, mRefreshListView.getRefreshableView());
		mRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mRefreshListView.showTips();
		requestData(true);
		try {
			snappydb = DBFactory.open(this);
		} catch (SnappydbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prepares the crop for a new cover: an 83 by 45 output and a file name built from the user
	 * id. It must run before each cover pick because onReceiveBitmap clears mCropOption.
	 */
	@SuppressWarnings("deprecation") private void setCrop() {
		if (mCropOption == null) {
			mCropOption = new CropOption();
		}
		mCropOption.outputX = 83;
		mCropOption.outputY = 45;
		mCropOption.cropName = "cover_" + LocalStorageHelper.getUserId() + ".jpg";
	}

	/**
	 * The cover comes from the application-level cache first, and only an empty cache triggers a
	 * server fetch. Values starting with "f", "u" or "http" go through the image loader; anything
	 * else is read as a local file, such as the path onReceiveBitmap stores, which starts with
	 * "/".
	 */
	@SuppressWarnings("deprecation") @Override protected void onResume() {
		super.onResume();
		String coverUrl = WCApplication.getShareCover();
		if (StringHelper.isNullOrEmpty(coverUrl)) {
			getShareCover();
		} else {
			if (coverUrl.startsWith("f") || coverUrl.startsWith("u") || coverUrl.startsWith("http")) {
				ImageLoaderUtils.loadImage(mContext, CommonTools.getTimeLineFullPath(coverUrl), R.drawable.friend_head, ivCover);
			} else {
				ivCover.setImageBitmap(decodeUriAsBitmap(Uri.fromFile(new File(coverUrl))));
			}
		}
	}

	/**
	 * Opened in doOnCreate and closed in onDestroy; holds cached feed pages keyed "share" plus
	 * start id.
	 */
	private DB snappydb;

	@Override protected void onDestroy() {
		super.onDestroy();
		try {
			snappydb.close();
		} catch (SnappydbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取朋友圈封面信息
	 */
	public void getShareCover() {
		// A code of 8000 skips all handling. Any other nonzero code shows ResponseResult as a
		// toast and then still stores fullPath in the application cache and loads it into the
		// cover. Every exception is caught and only printed.
		HttpHelperTimeLine.getShareCover(this, new AjaxCallBackString(this) {
			@Override public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					RichHttpResponse<Sharecover> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Sharecover>>() {
					}.getType());
					if (response != null && response.ResponseCode != 8000) {
						if (response.ResponseCode != 0) {
							showShortToast(response.ResponseResult);
						}
						WCApplication.setShareCover(response.ResponseObject.fullPath);
						String fullPath = response.ResponseObject.fullPath;
						WCApplication.getImageFetcher((FragmentActivity) mContext, R.drawable.friend_head).loadImage(CommonTools.getTimeLineFullPath(response.ResponseObject.fullPath),
								ivCover);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		// The crop setup and the flag must come before the menu opens so that onReceiveBitmap
		// treats the result as a cover.
		case R.id.a_timeline_header_ivCover:
			setCrop();
			isUpdateCover = true;
			showDefaultCameraMenu();
			break;
		case R.id.a_timeline_header_ivAvatar:// 启动相册
			// The instanceof check skips opening the album when this instance is itself an
			// AlbumAty.
			if (!(this instanceof AlbumAty)) {
				Intent intent = new Intent(mContext, AlbumAty.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求朋友圈数据
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	public void requestData(final boolean isRefresh) {
		// Cleared in both the success and the failure callbacks.
		isLoading = true;
		if (isRefresh) {
			// A refresh restarts at 0; otherwise the request continues after the last loaded
			// share.
			mStartItemID = 0;
		}
		HttpHelperTimeLine.getShareList(this, mStartItemID, new AjaxCallBackString(this) {
			@Override public void onSuccess(String data) {
				super.onSuccess(data);
				mRefreshListView.onRefreshComplete();
				isLoading = false;
				addAble = true;
				// The list is cleared here on success. A failed refresh only replaces the rows
				// with a cached first page.
				if (isRefresh) {
					mList.clear();
					mAdapter.notifyDataSetChanged();
				}
				try {
					RichHttpResponse<List<Share>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<Share>>>() {
					}.getType());
					if (response != null && response.ResponseCode != 8000) {
						if (response.ResponseCode != 0) {
							showLongToast(response.ResponseResult);
						} else {
							List<Share> list = response.ResponseObject;
							if (list != null && list.size() > 0) {
								tvEmpty.setVisibility(View.GONE);
								try {
									// The key uses mStartItemID before showData advances it, so it
									// matches the request's start point: the first page goes under
									// "share0", and the page after shareId 57 goes under
									// "share57".
									snappydb.put("share" + mStartItemID,list.toArray());
								} catch (SnappydbException e) {
									e.printStackTrace();
								}
								showData(list);
							} else {
								// An empty page means there is nothing more to load, so the footer
								// goes. The empty tip appears only when the first page itself is
								// empty.
								if (mFooterView != null) {
									mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
									mFooterView = null;
								}
								if (mStartItemID == 0) {
									tvEmpty.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				} catch (JSONException e) {
					// Both parse failures show the same message.
					showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
				} catch (JsonSyntaxException e) {
					showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
				}
			}

			@Override public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mRefreshListView.onRefreshComplete();
				isLoading = false;
				try {
					// 网络失败时读取本地缓存
					Share[] share = snappydb.getObjectArray("share"+mStartItemID, Share.class);
					if (isRefresh) {
						mList.clear();
					}
					// On a refresh the list was cleared just above, so the cached first page
					// replaces the rows instead of being appended.
					showData(Arrays.asList(share));
					// A cached page of exactly 10 items still allows loading more on scroll, and a
					// shorter one stops it until the next successful response.
					addAble = share.length == 10;
				} catch (SnappydbException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Appends the page, advances mStartItemID to the last item's shareId and creates the footer
	 * once. The list must be non-empty because its last element is read. A page of 10 with a last
	 * shareId of 120 keeps the footer showing "loading" and makes the next request start at 120; a
	 * page of 7 removes the footer.
	 */
	public void showData(List<Share> list) {
		mList.addAll(list);
		mStartItemID = list.get(list.size() - 1).shareId;
		mAdapter.notifyDataSetChanged();
		if (mFooterView == null) {
			mFooterView = View.inflate(mContext, R.layout.a_timeline_footer, null);
			tvRefreshTip = (TextView) mFooterView.findViewById(R.id.a_timeline_footer_tvTip);
			mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.a_timeline_footer_progressbar);
			mRefreshListView.getRefreshableView().addFooterView(mFooterView);
		}
		if (list.size() < 10) {
			if (mFooterView != null) {
				mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
				mFooterView = null;
			}
		} else {
			tvRefreshTip.setText("正在加载...");
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toolbar actions: text opens the edit screen as request 11000, photo opens the camera menu as
	 * a post (not a cover), and video and location start their screens as 1009 and 1008.
	 */
	public void FriendsOnClick(View view) {
		switch (view.getId()) {
		case R.id.a_timeline_write_text:
			Intent contentP = new Intent(mContext, TimeLineAddAty.class);
			startActivityForResult(contentP, 11000);
			break;
		case R.id.a_timeline_write_photo:
			isUpdateCover = false;
			showDefaultCameraMenu();
			break;
		case R.id.a_timeline_write_video: {
			Intent sendVideo = new Intent(mContext, VideoRecordActivity.class);
			startActivityForResult(sendVideo, 1009);
		}
			break;
		case R.id.a_timeline_write_location: {
			Intent sendLocation = new Intent(mContext, BaseSendLocationActivity.class);
			startActivityForResult(sendLocation, 1008);
		}
			break;
		}
	}

	/**
	 * A cover pick sends CHOOSE_MODE 1 and request 1104, and a post uses 1024. onActivityResult
	 * below has no branch for 1104, so that result only reaches the superclass call.
	 */
	@Override protected void startAlbum() {
		Intent chat = new Intent(this, SuperPhotoAty.class);
		if (isUpdateCover) {
			chat.putExtra("CHOOSE_MODE", 1);
			startActivityForResult(chat, 1104);
		} else {
			startActivityForResult(chat, 1024);
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked before RESULT_OK because the edit screen reports success with 12000, which makes
		// the list reload from the first page.
		if (requestCode == 11000 && resultCode == 12000) {
			requestData(true);
		} else if (resultCode != RESULT_OK) {
			return;
		} else {
			if (requestCode == 1024) {
				// 调转到编辑界面
				Intent content = new Intent(mContext, TimeLineAddAty.class);
				startActivityForResult(content, 11000);
			} else if (requestCode == 1009) {
				handleVideo(data);
			} else if (requestCode == 1008) {
				// A location share must upload its picture first: fetch an upload token, put the
				// file, then post the share with the uploaded address.
				final Share share = initLocationShare(data);
				HttpHelper.getUpToken(mContext, "timeline", new AjaxCallBackString(mContext) {
					@Override public void onSuccess(String data) {
						super.onSuccess(data);
						if (data != null) {
							try {
								RichHttpResponse<String> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
								}.getType());
								if (response != null && response.ResponseCode != 8000) {
									if (response.ResponseCode != 0) {
										showShortToast(response.ResponseResult);
									} else {
										String token = response.ResponseObject;
										UploadManager uploadManager = WCApplication.getUploadManager();
										if (mLoadingDialog == null) {
											mLoadingDialog = new LoadingDialog(mContext, false);
										}
										mLoadingDialog.setMessage("正在上传");
										mLoadingDialog.show();
										final List<String> imgUrlList = new ArrayList<String>();
										// The upload key is the user id, a slash, and a photo key
										// built from the picture's file extension.
										uploadManager.put(share.imageList.get(0).shortPath, LocalStorageHelper.getUserId()
												+ "/"
												+ CommonTools.getPhotoKey(DemoUtils.getExtensionName(share.imageList.get(0).shortPath)), token, new UpCompletionHandler() {
											@Override public void complete(String key, ResponseInfo info, JSONObject res) {
												// The dialog closes on every completion, and the
												// share is posted only when the upload reports
												// success.
												if (mLoadingDialog != null) {
													mLoadingDialog.dismiss();
												}
												if (info == null || !info.isOK()) {
													showShortToast("上传失败");
													return;
												}
												share.imageList.get(0).fullPath = com.ixdador.friend.http.HttpHelperBase.url("http://img-tl.example/") + key;
												addShare(share);
											}
										}, null);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}

		}
	}

	/**
	 * Expects the video path in the "file_url" extra. A thumbnail is saved at quality 100 as tl_
	 * plus a second-resolution timestamp with the .bmtmp extension. Its size, its path and the
	 * video path go to the edit screen as request 11000.
	 */
	private void handleVideo(Intent data) {
		String filePath = null;
		if (data.hasExtra("file_url")) {
			Bundle extras = data.getExtras();
			if (extras != null)
				filePath = extras.getString("file_url");
		}
		File f = new File(filePath);
		if (f.exists()) {
			Bitmap v_bitmap = FileUtils.createVideoThumbnail(filePath);
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String fileName = "tl_" + timeStamp + ".bmtmp";
			String filepath = WCApplication.getImageFilePath(this) + fileName;
			try {
				ImageHelper.saveImageToSD(filepath, v_bitmap, 100);
				// 调转到编辑界面
				Intent content = new Intent(mContext, TimeLineAddAty.class);
				content.putExtra("size", new int[] { v_bitmap.getWidth(), v_bitmap.getHeight() });
				content.putExtra("filepath", filepath);
				content.putExtra("fileVideoPath", filePath);
				startActivityForResult(content, 11000);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the share. Code 0 reloads the list from the first page so the new share appears, and
	 * any other code shows the server message.
	 */
	private void addShare(Share share) {
		HttpHelperTimeLine.addShare(this, share, new AjaxCallBackString(this, "正在提交...", false) {
			@Override public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					RichHttpResponse<Integer> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Integer>>() {
					}.getType());
					if (response != null) {
						if (response.ResponseCode == 0) {
							requestData(true);
						} else {
							showShortToast(response.ResponseResult);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Builds a type 4 share with one image from the location screen's extras. The address and POI
	 * name are joined with "@@##@@". The "size" extra must hold width then height. Coordinates
	 * default to 0 when missing.
	 */
	@NonNull private Share initLocationShare(Intent data) {
		double latitude = data.getExtras().getDouble("latitude", 0);
		double longitude = data.getExtras().getDouble("longitude", 0);
		String picPath = data.getExtras().getString("picPath");
		String address = data.getExtras().getString("address");
		String poiName = data.getExtras().getString("poiName");
		int[] size = data.getExtras().getIntArray("size");
		final Share share = new Share();
		share.shareUserId = LocalStorageHelper.getUserId();
		share.shareLatitude = latitude;
		share.shareLongitude = longitude;
		share.shareAddress = address + "@@##@@" + poiName;
		share.imageList = new ArrayList<ShareImage>();
		ShareImage si = new ShareImage();
		si.shortPath = picPath;
		si.width = size[0];
		si.height = size[1];
		share.imageList.add(si);
		share.shareDevice = Build.MODEL;
		share.shareType = 4;// 位置分享
		return share;
	}

	/**
	 * In cover mode the local file path goes into the application cache before uploading, so
	 * onResume decodes it from disk until the server URL replaces it. Otherwise the bitmap is
	 * saved at quality 40 and handed to the edit screen.
	 */
	@SuppressWarnings("deprecation") @Override protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
		mCropOption = null;// 将它设为空，以便下次使用！
		if (isUpdateCover) {
			WCApplication.setShareCover(uri.getPath());
			ivCover.setImageBitmap(bitmap);
			uploadTimeLineCoverService(uri.getPath());
		} else {
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String fileName = "tl_" + timeStamp + ".bmtmp";
			String filepath = WCApplication.getImageFilePath(this) + fileName;
			try {
				ImageHelper.saveImageToSD(filepath, bitmap, 40);
				// 调转到编辑界面
				Intent content = new Intent(mContext, TimeLineAddAty.class);
				content.putExtra("size", new int[] { bitmap.getWidth(), bitmap.getHeight() });
				content.putExtra("filepath", filepath);
				startActivityForResult(content, 11000);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void showBottom() {
		// The flag changes before the animation starts, so further downward moves during it do not
		// restart it.
		isShowBottom = true;
		mBottom.clearAnimation();
		mBottom.setVisibility(View.VISIBLE);
		mBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_up_100));
	}

	/**
	 * The toolbar is set to GONE only when the slide-out animation ends, so it stays visible while
	 * it moves out.
	 */
	private void hideBottom() {
		isShowBottom = false;
		mBottom.clearAnimation();
		Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_down_100);
		outAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
			}

			@Override public void onAnimationRepeat(Animation animation) {
			}

			@Override public void onAnimationEnd(Animation animation) {
				mBottom.setVisibility(View.GONE);
			}
		});
		mBottom.startAnimation(outAnim);
	}

	/**
	 * Each move is compared with the previous event. Moving from y 300 to 312 (+12) shows the
	 * toolbar, 300 to 288 (-12) hides it, and a change of 10 or less does nothing. The event
	 * always goes on to super, so list scrolling is unaffected.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			downY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > 10) {// 手指向下滑动
				if (!isShowBottom) {
					showBottom();
				}
			} else if (ev.getY() - downY < (-10)) {// 手指向上滑动
				if (isShowBottom) {
					hideBottom();
				}
			}
			downY = ev.getY();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Uploads the cover under the user id plus "/cover/", then sends the resulting full URL to the
	 * server. Only nonzero codes other than 8000 are reported. The application cache keeps the
	 * local path set in onReceiveBitmap.
	 */
	private void uploadTimeLineCoverService(final String file) {
		HttpHelper.getUpToken(mContext, "timeline", new AjaxCallBackString(mContext) {
			@Override public void onSuccess(String data) {
				super.onSuccess(data);
				if (data != null) {
					try {
						RichHttpResponse<String> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
						}.getType());
						if (response != null && response.ResponseCode != 8000) {
							if (response.ResponseCode != 0) {
								showShortToast(response.ResponseResult);
							} else {
								String token = response.ResponseObject;
								UploadManager uploadManager = WCApplication.getUploadManager();
								if (mLoadingDialog == null) {
									mLoadingDialog = new LoadingDialog(mContext, false);
								}
								mLoadingDialog.setMessage("正在上传");
								mLoadingDialog.show();
								final List<String> imgUrlList = new ArrayList<String>();
								uploadManager.put(file, LocalStorageHelper.getUserId() + "/cover/" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(file)), token,
										new UpCompletionHandler() {
									@Override public void complete(String key, ResponseInfo info, JSONObject res) {
										if (mLoadingDialog != null) {
											mLoadingDialog.dismiss();
										}
										if (info == null || !info.isOK()) {
											showShortToast("上传失败");
											return;
										}
										String fullPath = com.ixdador.friend.http.HttpHelperBase.url("http://img-tl.example/") + key;
										HttpHelperTimeLine.updateShareCover(mContext, fullPath, new AjaxCallBackString(mContext, "正在上传") {
											@Override public void onSuccess(String data) {
												super.onSuccess(data);
												try {
													RichHttpResponse response = GsonHelper.fromJson(data, RichHttpResponse.class);
													if (response != null && response.ResponseCode != 8000) {
														if (response.ResponseCode != 0) {
															showShortToast(response.ResponseResult);
														}
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}, null);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

}
