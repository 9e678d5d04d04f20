/*
 * Binds a list of timeline posts to the rows of a ListView and handles the actions on each row:
 * deleting your own posts and comments, toggling a praise, forwarding, and writing comments in a
 * popup. getView inflates or reuses a row, caches its views in a ViewHolder, and then fills in the
 * text, the media (single image, image grid or video), and the praise and comment sections from
 * the Share. Click handlers capture the item and call HttpHelperTimeLine. When a response has
 * ResponseCode 0, they change the in-memory lists and call notifyDataSetChanged so the rows
 * redraw. addComment builds the input popup, and mHandler later scrolls the list and shows that
 * popup.
 */
package com.ixdador.friend.ui.find.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperTimeLine;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.SchoolNewsInfo;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.WcWebShareAty;
import com.ixdador.friend.ui.chat.ChatBaseAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.video.PlayVideoActiviy;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.util.StringHelper;
import dev.view.layout.DevResizeListener;
import dev.view.layout.DevResizeRelativeLayout;
import dev.widget.DevConfirmDialog;
import dev.widget.DevConfirmDialog.OnConfirmItemClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Adapter over Share items. It is also the one click listener for the praise, comment and forward
 * buttons of every row, and it tells them apart by view id.
 */
public class TimeLineAdapter extends DevBaseAdapter<Share> implements OnClickListener {
	private WCApplication mAppContext;

	/**
	 * Caches the child views of one inflated row so that a recycled convertView skips
	 * findViewById. shareItem is set again on every bind, so the comment button, which reads the
	 * holder from its tag, acts on the post the row shows now.
	 */
	public class ViewHolder {

		ImageView avatar;
		TextView nickName;
		TextView createTime;
		TextView tvDelete;
		TextView content;
		ImageView singleImg;
		TextView tvLocation; // 打卡地点
		GridView gvImageList;

		TextView tvFrom;
		TextView tvReads;
		// --- 点赞
		View lllFavour;
		ImageView ivFavour;
		TextView ttvFavour; // 赞
		TextView tvFavour;
		// --- 分享
		View llForward;
		// 评论
		View llFavour;
		public TextView tvCommentCount; // 评论数量
		View llComment;
		LinearLayout llCommentList;
		public LinearLayout llCommentContent;

		Share shareItem;

		public LinearLayout llAddress; // 地址section
		public TextView tvAddress;

		RelativeLayout rlUrl; // 转发url view
		ImageView ivUrl;
		TextView tvUrlTitle;
		TextView tvUrlContent;

		FrameLayout flVideo; // 视频视图
		ImageView ivVideo;
		ImageView ivPlayVideo;
	}

	/**
	 * The list that mHandler scrolls to the commented row and that anchors the comment popup at
	 * its bottom.
	 */
	ListView mListView;
	/**
	 * The comment input view. Each addComment call inflates a new one and puts it into the single
	 * reused popup.
	 */
	private View mMenuView;
	/**
	 * Created by the first addComment call and reused after that. mHandler only gets messages that
	 * addComment sends after this field is set.
	 */
	private PopupWindow mPopMenu;
	/**
	 * Set from layout resize events in the second constructor, where a shrinking height is read as
	 * the soft keyboard opening. With the first constructor it stays false, so closing the popup
	 * never toggles the keyboard.
	 */
	boolean isInputKeyBoardVisible = false;

	/**
	 * Screen width in pixels, read once at construction. It caps the single image at 80% of the
	 * width.
	 */
	int mWidth;

	/**
	 * Constructor without keyboard tracking. The context is cast to Activity to read the display
	 * metrics, so any other Context throws ClassCastException.
	 */
	public TimeLineAdapter(Context context, List<Share> list, ListView listView) {
		super(context, list);

		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		mWidth = metric.widthPixels; // 屏幕宽度

		mListView = listView;
		mAppContext = WCApplication.getInstance();
	}

	/**
	 * Works like the first constructor but also watches layoutListView resizes to track whether
	 * the keyboard is showing; the popup's dismiss listener uses that flag.
	 */
	public TimeLineAdapter(Context context, DevResizeRelativeLayout layoutListView, List<Share> list,
			ListView listView) {
		super(context, list);

		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		mWidth = metric.widthPixels; // 屏幕宽度

		mListView = listView;
		layoutListView.setResizeListener(new DevResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// A smaller height than before means the layout was squeezed, for example from
				// 1800 to 1000 pixels. Any growth sets the flag back to false.
				isInputKeyBoardVisible = h < oldh;
			}
		});
		mAppContext = WCApplication.getInstance();
	}

	/**
	 * Builds or reuses a row and binds every part of it from the Share at position. Each section
	 * that can be hidden is set to visible or gone on every call, because a recycled row still
	 * carries the state of the post it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Share shareItem = getItem(position);
		// Stores the row index on the item. addComment later sends it in a message so the list can
		// scroll to this row.
		shareItem.position = position;

		ArrayList<String> imgList = shareItem.imgList;

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(this.mContext, R.layout.i_timeline_list, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.i_timeline_list_ivAvatar);
			holder.nickName = (TextView) convertView.findViewById(R.id.i_timeline_list_tvNickName);
			holder.createTime = (TextView) convertView.findViewById(R.id.i_timeline_list_tvCreateTime);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.i_timeline_list_tvDelete);
			holder.content = (TextView) convertView.findViewById(R.id.i_timeline_list_tvContent);
			holder.singleImg = (ImageView) convertView.findViewById(R.id.i_timeline_list_ivSingle);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.i_timeline_list_tvLocation);
			holder.gvImageList = (GridView) convertView.findViewById(R.id.i_timeline_list_gvImgList);

			holder.tvFrom = (TextView) convertView.findViewById(R.id.i_timeline_list_tvFrom);
			holder.tvReads = (TextView) convertView.findViewById(R.id.i_timeline_list_tvReads);
			holder.lllFavour = convertView.findViewById(R.id.i_timeline_list_lllFavour);
			holder.ivFavour = (ImageView) convertView.findViewById(R.id.i_timeline_list_ivFavour);
			holder.ttvFavour = (TextView) convertView.findViewById(R.id.i_timeline_list_ttvFavour);
			holder.tvCommentCount = (TextView) convertView.findViewById(R.id.i_timeline_list_tvCommentCount);
			holder.llComment = convertView.findViewById(R.id.i_timeline_list_llComment);
			holder.llForward = convertView.findViewById(R.id.i_timeline_list_llShare);
			holder.tvFavour = (TextView) convertView.findViewById(R.id.i_timeline_list_tvFavour);
			holder.llFavour = convertView.findViewById(R.id.i_timeline_list_llFavour);
			holder.llCommentList = (LinearLayout) convertView.findViewById(R.id.i_timeline_list_llCommentList);

			holder.llCommentContent = (LinearLayout) convertView.findViewById(R.id.i_timeline_list_llCommentContent);

			holder.llAddress = (LinearLayout) convertView.findViewById(R.id.i_timeline_list_llAddress);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.i_timeline_list_tvAddress);

			holder.rlUrl = (RelativeLayout) convertView.findViewById(R.id.i_timeline_list_rlUrl);
			holder.ivUrl = (ImageView) convertView.findViewById(R.id.i_timeline_list_ivUrlAvatar);
			holder.tvUrlTitle = (TextView) convertView.findViewById(R.id.i_timeline_list_tvUrlTitle);
			holder.tvUrlContent = (TextView) convertView.findViewById(R.id.i_timeline_list_tvUrlContent);

			holder.flVideo = (FrameLayout) convertView.findViewById(R.id.fl_video);
			holder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
			holder.ivPlayVideo = (ImageView) convertView.findViewById(R.id.iv_play_video);

			// On a 1080-pixel-wide screen both caps become 864 pixels; the int cast drops any
			// fraction.
			holder.singleImg.setMaxWidth((int) (mWidth * 0.8));
			holder.singleImg.setMaxHeight((int) (mWidth * 0.8));

			// These listeners are attached once per inflated row. The data they act on comes from
			// the tags that are set again further down on every bind.
			holder.lllFavour.setOnClickListener(this);
			holder.llComment.setOnClickListener(this);
			holder.llForward.setOnClickListener(this);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.shareItem = shareItem;

		User userInfo = null;
		// -- 删除view
		if (LocalStorageHelper.getUserId() == shareItem.shareUserId) {
			userInfo = LocalStorageHelper.getUser();
			holder.tvDelete.setVisibility(View.VISIBLE);
			holder.tvDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否删除此条说说？");
					dcd.setOnConfirmItemClickListener(new OnConfirmItemClickListener() {
						@Override
						public void onConfirmItemClick(boolean confirm) {
							if (confirm) {
								// The server call runs only after the dialog is confirmed. The
								// post leaves mList only when the response has ResponseCode 0; a
								// null or other response leaves the list unchanged.
								HttpHelperTimeLine.deleteShareItem(mContext, shareItem.shareId,
										new AjaxCallBackString(mContext, "正在删除...") {
											@Override
											public void onSuccess(String strJson) {
												super.onSuccess(strJson);
												try {
													RichHttpResponse<Integer> response = GsonHelper.fromJson(strJson,
															new TypeToken<RichHttpResponse<Integer>>() {
															}.getType());
													if (response != null && response.ResponseCode == 0) {
														mList.remove(shareItem);
														notifyDataSetChanged();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										});
							}
						}
					});
					dcd.show();
				}
			});
			// 自己的不能转发
			holder.llForward.setVisibility(View.INVISIBLE);
		} else {
			userInfo = DBHelperUser.getContact(mContext, shareItem.shareUserId);
			holder.tvDelete.setVisibility(View.INVISIBLE);
			holder.llForward.setVisibility(View.VISIBLE);
		}
		// Fallback so userInfo is never null after this point. The displayed name comes from
		// shareItem.nickName, not from userInfo.
		if (userInfo == null) {
			userInfo = new User();
			userInfo.name = "张三";
		}
		holder.nickName.setText(shareItem.nickName);
		// createTime is dereferenced here, so it must not be null. formatTimeInterval turns it
		// into relative text.
		String timeMsg = formatTimeInterval(shareItem.createTime.getTime());
		holder.createTime.setText(timeMsg);
		ImageLoaderUtils.loadImageHead(this.mContext,CommonTools.getFullPath(shareItem.headImg), holder.avatar);

		if (StringHelper.isNullOrEmpty(shareItem.shareContent))
			holder.content.setVisibility(View.GONE);
		else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(shareItem.shareContent);
		}

		// shareAddress holds an address and an optional place name joined by "@@##@@". For "Road
		// 1@@##@@Cafe", address is "Road 1" and poiName is "Cafe", and the place name is shown in
		// preference to the address. Without the separator, the whole string is the address.
		String address = "", poiName = "";
		if (!StringHelper.isNullOrEmpty(shareItem.shareAddress)) {
			String[] s = shareItem.shareAddress.split("@@##@@");
			if (s.length > 0)
				address = s[0];
			if (s.length > 1)
				poiName = s[1];
		}
		// shareType chooses the layout. Type 4 shows the check-in line and always the address row.
		// Type 5 shows a link card in place of the body text. Any other type hides both and shows
		// the address row only when an address exists. Switching on the Integer unboxes it, so it
		// must not be null.
		switch (shareItem.shareType) {
		case 4: // 签到
			holder.tvLocation.setVisibility(View.VISIBLE);
			holder.tvLocation.setText("[签到]" + address + poiName);
			holder.rlUrl.setVisibility(View.GONE);
			holder.llAddress.setVisibility(View.VISIBLE);
			// A check-in post shows the address row even when shareAddress is empty, in which case
			// the row has empty text.
			holder.tvAddress.setText(StringHelper.isNullOrEmpty(poiName) ? address : poiName);
			break;
		case 5: // URL
			holder.content.setVisibility(View.GONE);
			holder.rlUrl.setVisibility(View.VISIBLE);

			holder.tvUrlTitle.setText(shareItem.shareTitle);
			holder.tvUrlContent.setText(shareItem.shareContent);
			// The cover is the first entry of imgList. It stays null when that list is null or
			// empty, and it is passed to the loader together with the link drawable resource.
			String cover = null;
			if (imgList != null && imgList.size() > 0)
				cover = imgList.get(0);
			ImageLoaderUtils.loadImage(mContext, CommonTools.getTimeLineFullPath(cover), R.drawable.ic_collect_url,
					holder.ivUrl);

			holder.tvLocation.setVisibility(View.GONE);
			// Copied into a final local so the click listener can capture it.
			final String coverPath = cover;
			holder.rlUrl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The link opens in WcWebShareAty. The post's title, text, cover and URL are
					// packed into a SchoolNewsInfo passed under the key "news".
					SchoolNewsInfo newsInfo = new SchoolNewsInfo();
					newsInfo.newsTitle = shareItem.shareTitle;
					newsInfo.newsContent = shareItem.shareContent;
					newsInfo.newsCover = coverPath;
					newsInfo.newsSrc = shareItem.shareUrl;

					Intent intent = new Intent(mContext, WcWebShareAty.class);
					intent.putExtra("news", newsInfo);
					mContext.startActivity(intent);
				}
			});

			if (!StringHelper.isNullOrEmpty(shareItem.shareAddress)) {
				holder.llAddress.setVisibility(View.VISIBLE);
				holder.tvAddress.setText(StringHelper.isNullOrEmpty(poiName) ? address : poiName);
			} else
				holder.llAddress.setVisibility(View.GONE);
			break;
		default:
			holder.rlUrl.setVisibility(View.GONE);
			holder.tvLocation.setVisibility(View.GONE);
			if (!StringHelper.isNullOrEmpty(shareItem.shareAddress)) {
				holder.llAddress.setVisibility(View.VISIBLE);
				holder.tvAddress.setText(StringHelper.isNullOrEmpty(poiName) ? address : poiName);
			} else
				holder.llAddress.setVisibility(View.GONE);
			break;
		}

		// 说说图片/视频
		if (shareItem.shareType.intValue() == 3) { // 视频
			holder.singleImg.setVisibility(View.GONE);
			holder.gvImageList.setVisibility(View.GONE);
			holder.flVideo.setVisibility(View.VISIBLE);
			ImageLoaderUtils.loadImagePhoto(mContext,CommonTools.getTimeLineFullPath(shareItem.imageList.get(0).fullPath),
					holder.ivVideo);
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Looks in the message file folder for a local copy named by the md5 of the
					// video's remote path plus its extension. If that file exists it is played;
					// otherwise PlayVideoActiviy gets the full remote path.
					String msgFilePath = WCApplication.getMsgFilePath(WCApplication.getInstance());
					File file = new File(msgFilePath, DemoUtils.md5(shareItem.imageList.get(1).fullPath) + "."
							+ DemoUtils.getExtensionName(shareItem.imageList.get(1).fullPath));
					String vedioPath = "";
					if (file.exists())
						vedioPath = file.getAbsolutePath();
					else
						vedioPath = CommonTools.getTimeLineFullPath(shareItem.imageList.get(1).fullPath);

					Intent intent = new Intent(mContext, PlayVideoActiviy.class);
					intent.putExtra("file_path", vedioPath);
					intent.putExtra("file_thum", CommonTools.getTimeLineFullPath(shareItem.imageList.get(0).fullPath));
					mContext.startActivity(intent);
				}
			};
			// 设置视频play事件
			holder.ivVideo.setOnClickListener(onClickListener);
			holder.flVideo.setOnClickListener(onClickListener);
			holder.ivPlayVideo.setOnClickListener(onClickListener);
		} else {
			holder.flVideo.setVisibility(View.GONE);
			// 图片
			if (imgList != null && imgList.size() > 0) {
				if (imgList.size() == 1) {
					// The layout size is not recomputed in this branch; only the max width and
					// height set at inflation limit it.
					ImageLoaderUtils.loadImagePhoto(mContext,CommonTools.getTimeLineFullPath(imgList.get(0)), holder.singleImg);
					holder.singleImg.setVisibility(View.VISIBLE);
					holder.gvImageList.setVisibility(View.GONE);
					holder.singleImg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// In a check-in post, the image opens the map service's marker page
							// through an ACTION_VIEW intent. The page uses the post's latitude and
							// longitude, the place name (or the address if there is none) as
							// title, and the address as content, all URI-encoded. Other posts open
							// the image viewer with the full paths of imgList.
							if (shareItem.shareType.intValue() == 4) {
								String poiName = null, address = null;
								String[] s = shareItem.shareAddress.split("@@##@@");
								if (s.length > 0)
									address = s[0];
								if (s.length > 1)
									poiName = s[1];
								String name = TextUtils.isEmpty(poiName) ? address : poiName;
								String uri = "http://api.map.baidu.com/marker?location=" + shareItem.shareLatitude + ","
										+ shareItem.shareLongitude + "&title=" + Uri.encode(name) + "&content=" + Uri.encode(address) + "&output=html";
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri geo = Uri.parse(uri);
								intent.setData(geo);
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
								ArrayList<String> fullPathList = new ArrayList<String>();
								for (String imgPath : imgList) {
									fullPathList.add(CommonTools.getTimeLineFullPath(imgPath));
								}
								intent.putStringArrayListExtra("imgList", fullPathList);
								mContext.startActivity(intent);
							}
						}
					});
				} else {
					holder.singleImg.setVisibility(View.GONE);
					holder.gvImageList.setVisibility(View.VISIBLE);
					// A new grid adapter is made on every bind, so a recycled row shows this
					// post's images.
					ImageListAdapter imageListAdapter = new ImageListAdapter(mContext, imgList);
					holder.gvImageList.setAdapter(imageListAdapter);
					holder.gvImageList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
							// The tapped index tells TimeLineImageListActivity which image to open
							// first. Paths are made full only when a cell is tapped.
							intent.putExtra("position", position);
							ArrayList<String> fullPathList = new ArrayList<String>();
							for (String imgPath : imgList) {
								fullPathList.add(CommonTools.getTimeLineFullPath(imgPath));
							}
							intent.putStringArrayListExtra("imgList", fullPathList);
							mContext.startActivity(intent);
						}
					});
				}

			} else if (shareItem.imageList != null && shareItem.imageList.size() > 0) {
				if (shareItem.imageList.size() == 1) {
					holder.singleImg.setVisibility(View.VISIBLE);
					holder.gvImageList.setVisibility(View.GONE);

					final ShareImage si = shareItem.imageList.get(0);

					// -- 修改图片的大小 根据手机大小自适应尺寸
					int[] reqSize = ChatBaseAty.calImageSize((Activity) mContext, si.width, si.height);
					int tartX = reqSize[0];
					int tartY = reqSize[1];
					ViewGroup.LayoutParams para;
					para = holder.singleImg.getLayoutParams();
					para.width = tartX;
					para.height = tartY;
					holder.singleImg.setLayoutParams(para);
					ImageLoaderUtils.loadImagePhoto(mContext,CommonTools.getTimeLineFullPath(si.fullPath), holder.singleImg);
					holder.singleImg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (shareItem.shareType.intValue() == 4) {
								String poiName = null, address = null;
								String[] s = shareItem.shareAddress.split("@@##@@");
								if (s.length > 0)
									address = s[0];
								if (s.length > 1)
									poiName = s[1];
								String name = TextUtils.isEmpty(poiName) ? address : poiName;
								String uri = "http://api.map.baidu.com/marker?location=" + shareItem.shareLatitude + ","
										+ shareItem.shareLongitude + "&title=" + Uri.encode(name) + "&content=" + Uri.encode(address) + "&output=html";
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri geo = Uri.parse(uri);
								intent.setData(geo);
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
								ArrayList<String> imgListNew = new ArrayList<String>();
								imgListNew.add(CommonTools.getTimeLineFullPath(si.fullPath));
								intent.putStringArrayListExtra("imgList", imgListNew);
								mContext.startActivity(intent);
							}
						}
					});
				} else {
					holder.singleImg.setVisibility(View.GONE);
					holder.gvImageList.setVisibility(View.VISIBLE);
					// Only the fullPath strings go to the grid adapter, which makes them full
					// paths itself when each cell is drawn.
					ArrayList<String> imgListNew = new ArrayList<String>();
					for (ShareImage si : shareItem.imageList) {
						imgListNew.add(si.fullPath);
					}
					ImageListAdapter imageListAdapter = new ImageListAdapter(mContext, imgListNew);
					holder.gvImageList.setAdapter(imageListAdapter);
					holder.gvImageList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
							intent.putExtra("position", position);
							ArrayList<String> fullPathList = new ArrayList<String>();
							for (String imgPath : imgListNew) {
								fullPathList.add(CommonTools.getTimeLineFullPath(imgPath));
							}
							intent.putStringArrayListExtra("imgList", fullPathList);
							mContext.startActivity(intent);
						}
					});
				}
			} else {
				holder.singleImg.setVisibility(View.GONE);
				holder.gvImageList.setVisibility(View.GONE);
			}
		}

		holder.tvFrom.setText("来自:" + shareItem.shareDevice);
		holder.tvReads.setText("浏览" + shareItem.browseNumber);
		// The tags carry what onClick needs. The praise and forward buttons get the Share; the
		// comment button gets the holder, whose shareItem is the current post.
		holder.lllFavour.setTag(shareItem);
		holder.llComment.setTag(holder);
		holder.llForward.setTag(shareItem);
		
		// Reset to the not-praised icon and color first, because a recycled row may still show the
		// praised look of another post.
		holder.ivFavour.setImageResource(R.drawable.ic_timeline_favour);
		holder.ttvFavour.setTextColor(mContext.getResources().getColor(R.color.cl_text_gray));
		// --- 点赞
		if (shareItem.praiseList != null && shareItem.praiseList.size() > 0) {
			holder.ttvFavour.setText("" + shareItem.praiseList.size());
			holder.llFavour.setVisibility(View.VISIBLE);
			String zanS = "";
			// Builds a comma list of the people who praised the post, and switches the icon and
			// count color to the praised look if one of the praises belongs to the logged-in user.
			// Names come from local storage for that user, from the contact database for others,
			// and from a fallback name when unknown.
			for (ShareComment comment : shareItem.praiseList) {
				if (LocalStorageHelper.getUserId() == comment.commentUserId){
					userInfo = LocalStorageHelper.getUser();
					holder.ivFavour.setImageResource(R.drawable.ic_timeline_favour_disable);
					holder.ttvFavour.setTextColor(mContext.getResources().getColor(R.color.cl_text_graywhite));
				}
				else
					userInfo = DBHelperUser.getContact(mContext, comment.commentUserId);
				if (userInfo == null) {
					userInfo = new User();
					userInfo.name = "亦信用户";
				}
				zanS += "," + userInfo.name;
			}
			// Each name was added with a leading comma, so ",a,b" becomes "a,b". The praise list
			// is non-empty in this branch, so there is always a comma to drop.
			zanS = zanS.substring(1);
			holder.tvFavour.setText(zanS);
		} else {
			holder.ttvFavour.setText("赞");
			holder.llFavour.setVisibility(View.GONE);
		}
		// 评论
		if (shareItem.commentList != null && shareItem.commentList.size() > 0) {
			holder.llCommentContent.setVisibility(View.VISIBLE);
			holder.tvCommentCount.setText("" + shareItem.commentList.size());
			User userAuthor, userReply;
			// Clears the comment rows left over from the previous bind before adding this post's
			// comments.
			holder.llCommentList.removeAllViews();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 5, 0, 5);

			for (int i = 0; shareItem.commentList != null && i < shareItem.commentList.size(); i++) {
				final ShareComment comment = shareItem.commentList.get(i);
				if (LocalStorageHelper.getUserId() == comment.commentReplyUserId)
					userReply = LocalStorageHelper.getUser();
				else
					userReply = DBHelperUser.getContact(mContext, comment.commentReplyUserId);

				if (LocalStorageHelper.getUserId() == comment.commentUserId)
					userAuthor = LocalStorageHelper.getUser();
				else
					userAuthor = DBHelperUser.getContact(mContext, comment.commentUserId);

				// A comment is skipped when its author is unknown, or when it replies to a user
				// (commentReplyUserId not 0) who is unknown. The count shown above still includes
				// skipped comments.
				if (userAuthor == null || (comment.commentReplyUserId != 0 && userReply == null))
					continue;

				// Builds "author 回复 reply : content", with the names in a fixed parsed color and
				// the rest in t_tab_gray. When userReply is null, only "author : content" is
				// built.
				SpannableStringBuilder builder = new SpannableStringBuilder();
				int startIndex, endIndex;
				startIndex = builder.length();
				builder.append(userAuthor.name == null ? "" : userAuthor.name);
				endIndex = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#168ff2")), startIndex, endIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				if(userReply!=null){
					startIndex = builder.length();
					builder.append(" 回复 ");
					endIndex = builder.length();
					builder.setSpan(
							new ForegroundColorSpan(mContext.getResources().getColor(R.color.t_tab_gray)),
							startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	
					startIndex = builder.length();
					builder.append(userReply.name == null ? "" : userReply.name);
					endIndex = builder.length();
					builder.setSpan(new ForegroundColorSpan(Color.parseColor("#168ff2")), startIndex, endIndex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				startIndex = builder.length();
				builder.append(" : " + comment.commentContent);
				endIndex = builder.length();
				builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.t_tab_gray)),
						startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				TextView tv = new TextView(mContext);
				tv.setText(builder);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dev_text_size_12));
				tv.setBackgroundResource(R.drawable.bg_white);
				// Tapping a comment opens the input as a reply to its author. For the user's own
				// comment uReply stays null, so the input becomes a plain comment.
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						User userInfo = null;
						if (LocalStorageHelper.getUserId() != comment.commentUserId)
							userInfo = DBHelperUser.getContact(mContext, comment.commentUserId);
						addComment(shareItem, userInfo);
					}
				});
				tv.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Only the user's own comments can be deleted; returning true consumes the
						// long press. For other comments it returns false, so the press is not
						// consumed.
						if (LocalStorageHelper.getUserId() == comment.commentUserId) {
							DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否删除此条评论？");
							dcd.setOnConfirmItemClickListener(new OnConfirmItemClickListener() {
								@Override
								public void onConfirmItemClick(boolean confirm) {
									if (confirm) {
										HttpHelperTimeLine.deleteShareComment(mContext, comment.commentId,
												new AjaxCallBackString(mContext, "正在删除...") {
													@Override
													public void onSuccess(String strJson) {
														super.onSuccess(strJson);
														try {
															RichHttpResponse<Integer> response = GsonHelper.fromJson(strJson,
																	new TypeToken<RichHttpResponse<Integer>>() {
																	}.getType());
															if (response != null && response.ResponseCode == 0) {
																// Only on ResponseCode 0 is the comment dropped from
																// the post's list, after which the rows redraw.
																shareItem.commentList.remove(comment);
																notifyDataSetChanged();
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
									}
								}
							});
							dcd.show();
							return true;
						}
						return false;
					}
				});
				holder.llCommentList.addView(tv, lp);
			}
		} else {
			holder.tvCommentCount.setText("评论");
			holder.llCommentContent.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Turns an epoch-millisecond creation time into text. Under an hour it gives whole minutes,
	 * under a day whole hours, and after that a date with time, adding the year once 365 days have
	 * passed. For example, 90 minutes ago gives hour 1 and "1小时前". 30 hours ago gives day 1 and
	 * year 0, so the pattern without a year is used.
	 */
	public String formatTimeInterval(long timeCreate) {
		String time = "";

		long timeNow = System.currentTimeMillis();
		// Integer division truncates, so anything less than a minute old gives "0分钟前".
		long minute = (timeNow - timeCreate) / 1000 / 60;
		if (minute < 60)
			return minute + "分钟前";

		long hour = minute / 60;
		if (hour < 24)
			return hour + "小时前";

		long day = hour / 24;
		// The year is a count of 365-day blocks since creation, not a comparison of calendar
		// years.
		long year = day / 365;

		SimpleDateFormat sdf;
		if (year < 1)
			sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		else
			sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

		// The SimpleDateFormat is given no zone or locale, so it formats in the device defaults.
		time = sdf.format(timeCreate);

		return time;
	}

	/**
	 * Grid adapter for posts with several images. Each cell loads its path, made full by
	 * getTimeLineFullPath, center-cropped into the reused cell view.
	 */
	private class ImageListAdapter extends DevBaseAdapter<String> {
		public ImageListAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);

			ImageView imageView = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
			ImageLoaderUtils.loadImagePhotoCenterCrop(mContext,CommonTools.getTimeLineFullPath(mList.get(position)), imageView);

			return convertView;
		}
	}

	/**
	 * Handles the delayed message from addComment. msg.obj holds the row position; the list moves
	 * its selection to position + 1 and the comment popup appears at the bottom of the list.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			int pos = (Integer) msg.obj;
			mListView.setSelection(pos + 1);
			mPopMenu.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
		}
	};

	/**
	 * Dispatches the three row buttons set up in getView, using their view ids.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i_timeline_list_llShare:
			Share forwardShare = (Share) v.getTag();
			Intent shareShare = new Intent(mContext, TimeLineAddAty.class);
			shareShare.putExtra("share", forwardShare);
			((Activity) mContext).startActivityForResult(shareShare, 11000);
			break;
			
		case R.id.i_timeline_list_lllFavour:
			// The praise control toggles. If the logged-in user already has a praise on the post
			// it is deleted; otherwise a new one is added.
			final Share share = (Share) v.getTag();
			ShareComment comment = null;
			if (share.praiseList != null) {
				for (ShareComment sc : share.praiseList) {
					if (sc.commentUserId == LocalStorageHelper.getUserId()) {
						comment = sc;
						break;
					}
				}
			}
			if (comment == null) {
				HttpHelperTimeLine.addSharePraise(mContext, share.shareId, new AjaxCallBackString(mContext, "正在提交...") {
					@Override
					public void onSuccess(String strJson) {
						super.onSuccess(strJson);
						try {
							RichHttpResponse<Integer> response = GsonHelper.fromJson(strJson,
									new TypeToken<RichHttpResponse<Integer>>() {
									}.getType());
							if (response != null) {
								if (response.ResponseCode == 0) {
									// On success, the praise is also stored locally as a
									// ShareComment of type 1 with the id the server returned, so
									// the row shows it without a reload.
									ShareComment comment = new ShareComment();
									comment.commentId = response.ResponseObject;
									comment.shareId = share.shareId;
									comment.commentUserId = LocalStorageHelper.getUserId();
									comment.commentContent = "赞";
									comment.commentType = 1;

									if (share.praiseList == null)
										share.praiseList = new ArrayList<ShareComment>();
									share.praiseList.add(comment);
									notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				// The praise is taken before the request and removed from the list once the
				// response arrives.
				final ShareComment praise = comment;
				// comment is reassigned in the loop above, so it is not effectively final and the
				// callback cannot capture it directly.
				HttpHelperTimeLine.deleteSharePraise(mContext, comment.commentId,
						new AjaxCallBackString(mContext, "正在取消...") {
							@Override
							public void onSuccess(String strJson) {
								super.onSuccess(strJson);
								try {
									RichHttpResponse<Integer> response = GsonHelper.fromJson(strJson,
											new TypeToken<RichHttpResponse<Integer>>() {
											}.getType());
									if (response != null && response.ResponseCode == 0) {
										share.praiseList.remove(praise);
										notifyDataSetChanged();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
			break;
		case R.id.i_timeline_list_llComment:
			// The tag is the ViewHolder, so the post is read when the button is tapped rather than
			// when its listener was attached.
			ViewHolder holder = (ViewHolder) v.getTag();
			if (holder != null) {
				final Share commentShare = holder.shareItem;
				// A null reply user makes this a top-level comment.
				addComment(commentShare, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a text input popup for commenting on share, or for replying to uReply when one is
	 * given. The send button posts a ShareComment of type 0. On ResponseCode 0 the comment gets
	 * the server id and is appended to the post's comments, and then the input is cleared and the
	 * popup closed. A ResponseCode of 8000 returns with no change and leaves the popup open.
	 */
	private void addComment(final Share share, final User uReply) {
		// 建立编辑评论FORM
		mMenuView = View.inflate(mContext, R.layout.v_text_input, null);
		final EditText editText = (EditText) mMenuView.findViewById(R.id.v_text_input_etInput);
		if (uReply != null) {
			editText.setHint("回复 " + uReply.name);
		}
		mMenuView.findViewById(R.id.v_text_input_btnOK).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input sends nothing and leaves the popup open.
				if (!StringHelper.isNullOrEmpty(editText.getText())) {
					final ShareComment comment = new ShareComment();
					comment.shareId = share.shareId;
					comment.commentContent = editText.getText().toString();
					comment.commentUserId = LocalStorageHelper.getUserId();
					if (uReply != null) {
						comment.commentReplyUserId = uReply.id;
					}
					comment.commentType = 0;

					HttpHelperTimeLine.addShareComment(mContext, comment,
							new AjaxCallBackString(mContext,"正在提交...") {
								@Override
								public void onSuccess(String strJson) {
									super.onSuccess(strJson);
									try {
										RichHttpResponse<Integer> response = GsonHelper.fromJson(strJson,
												new TypeToken<RichHttpResponse<Integer>>() {
												}.getType());
										if (response != null) {
											if (response.ResponseCode == 8000) {
												return;
											}
											if (response.ResponseCode == 0) {
												comment.commentId = response.ResponseObject;
												if (share.commentList == null)
													share.commentList = new ArrayList<ShareComment>();
												share.commentList.add(comment);
												notifyDataSetChanged();

												editText.setText(null);
												mPopMenu.dismiss();
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
				}
			}
		});

		// The popup is built once; later calls only swap in the new content view. Its dismiss
		// listener toggles the keyboard only if the resize tracking saw the keyboard as open.
		if (mPopMenu == null) {
			mPopMenu = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopMenu.setFocusable(true);
			mPopMenu.setAnimationStyle(R.style.PopupAnimation);
			mPopMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mPopMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// A background drawable is set so that touches outside the popup can dismiss it.
			mPopMenu.setBackgroundDrawable(new BitmapDrawable());
			mPopMenu.setOutsideTouchable(true);
			mPopMenu.update();
			mPopMenu.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (isInputKeyBoardVisible)
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});

		} else
			mPopMenu.setContentView(mMenuView);

		// Toggles the soft keyboard so that it is up when the focusable popup appears.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// 定位评论框
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.obj = share.position;
				mHandler.sendMessageDelayed(msg, 500);
			}
		});
	}
}
