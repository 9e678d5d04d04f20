/*
 * Binds a list of UploadRecords to timeline rows in a ListView. Each row shows the author, the
 * text, and one of three media layouts: a video, a single photo or an image grid. Below that it
 * shows likes and comments. The signed-in user can delete their own records and comments, toggle a
 * like, and post comments or replies. Like and comment clicks go through the adapter's own
 * onClick, which reads records from view tags that getView refreshes on each bind. Every request
 * that succeeds with ResponseCode 0 changes the in-memory record and calls notifyDataSetChanged.
 * Comment input uses one lazily created PopupWindow, which a Handler shows 500 ms after scrolling
 * to the record.
 */
package com.ixdador.friend.ui.home.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.Photo;
import com.ixdador.friend.pojo.RecordsComment;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UploadRecords;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.chat.ChatBaseAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.ui.video.PlayVideoActiviy;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.util.StringHelper;
import dev.view.layout.DevResizeListener;
import dev.view.layout.DevResizeRelativeLayout;
import dev.widget.DevConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 时间轴 消息列表
 */
public class AlbumRecordAdapter extends DevBaseAdapter<UploadRecords> implements View.OnClickListener {

	/**
	 * Input view for the comment popup; addComment inflates a new one on each call and installs it
	 * as the popup's content.
	 */
	private View mMenuView;
	/**
	 * Created on the first addComment call and reused afterwards; the Handler reads it, and only
	 * addComment posts to that Handler, after this field is set.
	 */
	private PopupWindow mPopMenu;
	/**
	 * Written only by the resize listener of the first constructor's root layout; with the second
	 * constructor it stays false, so dismissing the popup never toggles the keyboard.
	 */
	boolean isInputKeyBoardVisible = false;

	/**
	 * School id sent with like, unlike and comment requests; it stays 0 unless the caller assigns
	 * it, while record deletion reads the school id from the user detail instead.
	 */
	public long mSchoolId;
	/**
	 * No-arg Handler, so it runs on the looper of the thread that builds the adapter; each message
	 * carries a record's stored position as a boxed Integer.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos = (int) msg.obj;
			// Adds back the 1 that getView subtracted when storing the position, so the row at the
			// record's adapter position is selected before the popup appears at the bottom.
			mListView.setSelection(pos + 1);
			mPopMenu.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
		}
	};
	/**
	 * Screen width in pixels, read once at construction and used to cap the single-image size.
	 */
	int mWidth;
	ListView mListView;
	
	private WCApplication mAppContext;

	/**
	 * The context is cast to Activity to read display metrics, so any other Context type throws
	 * here.
	 */
	public AlbumRecordAdapter(Context context, DevResizeRelativeLayout root, List<UploadRecords> list, ListView listView) {
		super(context, list);
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mWidth = outMetrics.widthPixels;
		mListView = listView;
		root.setResizeListener(new DevResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// A shrinking layout height is taken as the keyboard opening; an equal or taller
				// height counts as closed.
				if (h < oldh) {
					isInputKeyBoardVisible = true;
				} else {
					isInputKeyBoardVisible = false;
				}
			}
		});
		mAppContext = WCApplication.getInstance();
	}

	/**
	 * Same setup as the other constructor but without keyboard tracking.
	 */
	public AlbumRecordAdapter(Context context, List<UploadRecords> list, ListView listView) {
		super(context, list);
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mWidth = outMetrics.widthPixels;
		mListView = listView;
		mAppContext = WCApplication.getInstance();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UploadRecords shareItem = getItem(position);
		// Stores the position minus one in the item; the Handler adds 1 when scrolling, so a
		// record bound at position 4 stores 3 and selects row 4.
		shareItem.position = position - 1;
		ViewHolder holder;
		// New row: find all child views once and attach the adapter as listener for like, comment
		// and forward. Those listeners read their target from tags that every bind refreshes, so
		// recycled rows stay correct.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.i_timeline_list, null);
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

			// 赞
			holder.lllFavour = convertView.findViewById(R.id.i_timeline_list_lllFavour);
			holder.ivFavour = (ImageView) convertView.findViewById(R.id.i_timeline_list_ivFavour);
			holder.ttvFavour = (TextView) convertView.findViewById(R.id.i_timeline_list_ttvFavour);
			holder.tvCommentCount = (TextView) convertView.findViewById(R.id.i_timeline_list_tvCommentCount);
			holder.llComment = convertView.findViewById(R.id.i_timeline_list_llComment);

			holder.llForward = convertView.findViewById(R.id.i_timeline_list_llShare);

			holder.tvFavour = (TextView) convertView.findViewById(R.id.i_timeline_list_tvFavour);
			holder.llFavour = convertView.findViewById(R.id.i_timeline_list_llFavour);

			// 评论
			holder.llCommentList = (LinearLayout) convertView.findViewById(R.id.i_timeline_list_llCommentList);
			holder.llCommentContent = (LinearLayout) convertView.findViewById(R.id.i_timeline_list_llCommentContent);

			// Address
			holder.llAddress = (LinearLayout) convertView.findViewById(R.id.i_timeline_list_llAddress);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.i_timeline_list_tvAddress);

			holder.rlUrl = (RelativeLayout) convertView.findViewById(R.id.i_timeline_list_rlUrl);
			holder.ivUrl = (ImageView) convertView.findViewById(R.id.i_timeline_list_ivUrlAvatar);
			holder.tvUrlTitle = (TextView) convertView.findViewById(R.id.i_timeline_list_tvUrlTitle);
			holder.tvUrlContent = (TextView) convertView.findViewById(R.id.i_timeline_list_tvUrlContent);

			holder.flVideo = (FrameLayout) convertView.findViewById(R.id.fl_video);
			holder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
			holder.ivPlayVideo = (ImageView) convertView.findViewById(R.id.iv_play_video);

			// Caps the single image at 80% of the screen width in both directions, e.g. 864 px on
			// a 1080 px wide screen.
			holder.singleImg.setMaxWidth((int) (mWidth * 0.8));
			holder.singleImg.setMaxHeight((int) (mWidth * 0.8));

			holder.lllFavour.setOnClickListener(this);
			holder.llComment.setOnClickListener(this);
			holder.llForward.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows keep the visibility from their previous record, so these parts are reset
		// to hidden on every bind.
		holder.llAddress.setVisibility(View.GONE);
		holder.tvLocation.setVisibility(View.GONE);
		holder.llForward.setVisibility(View.GONE);

		// Read back by onClick when the comment button is tapped.
		holder.shareItem = shareItem; // 存储实体信息

		// The delete button is shown only when the signed-in user uploaded the record; for anyone
		// else it is INVISIBLE, which keeps its layout space.
		if (LocalStorageHelper.getUserId() == shareItem.uploadUserId) {// 设置删除按钮显示
			LocalStorageHelper.getUser();
			holder.tvDelete.setVisibility(View.VISIBLE);
			holder.tvDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否删除此条记录？");
					dcd.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
						@Override
						public void onConfirmItemClick(boolean isOK) {
							if (isOK) {
								// Deletion goes out only after the dialog is confirmed; the record
								// is removed from mList only when ResponseCode is 0, and a null
								// response or a parse exception leaves the list unchanged.
								HttpHelperWisdomCampus.deleteAlbumRecord(mContext,
										shareItem.recordsId,
										WCApplication.getUserDetailInstance().school.schoolId,
										new AjaxCallBackString(mContext, "正在删除...") {
											@Override
											public void onSuccess(String data) {
												super.onSuccess(data);
												try {
													RichHttpResponse<Integer> response = (RichHttpResponse<Integer>) GsonHelper.fromJson(data,
															new TypeToken<RichHttpResponse<Integer>>() {
															}.getType());
													if (response == null) {
														return;
													}
													if (response.ResponseCode == 0) {
														mList.remove(shareItem);
														notifyDataSetChanged();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												} catch (Exception e) {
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
		} else {
			DBHelperUser.getContact(mContext, shareItem.uploadUserId);
			holder.tvDelete.setVisibility(View.INVISIBLE);
		}
		// The name comes from the local contact database, falling back to the record's
		// uploadUserName when the uploader is not a stored contact.
		User userInfo = DBHelperUser.getContact(mContext, shareItem.uploadUserId);
		if (userInfo == null) {
			userInfo = new User();
			userInfo.name = shareItem.uploadUserName;
		}
		holder.nickName.setText(userInfo.name);

		String time = shareItem.createTime;
		holder.createTime.setText(time);

		ImageLoaderUtils.loadImage(mContext, CommonTools.getFullPath(shareItem.headImg), R.drawable.avatar_default,
				holder.avatar);

		// An empty or null description hides the text view entirely rather than showing a blank
		// line.
		if (StringHelper.isNullOrEmpty(shareItem.recordsDesc)) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(shareItem.recordsDesc);
		}
		holder.tvLocation.setVisibility(View.GONE);

		// 单个 mp4 文件按视频显示
		if (shareItem.recordsType == 0 && shareItem.photoList != null
				&& shareItem.photoList.size() == 1
				&& TextUtils.equals("mp4", DemoUtils.getExtensionName(shareItem.photoList.get(0).photoPath))) {
			shareItem.recordsType = 3;
		}

		if (shareItem.recordsType == 3) {
			holder.singleImg.setVisibility(View.GONE);
			holder.gvImageList.setVisibility(View.GONE);
			holder.flVideo.setVisibility(View.VISIBLE);
			// The thumbnail comes from mediaSecordUrl of the first entry and is loaded only when
			// the list has entries.
			if (shareItem.photoList.size() != 0) {
				ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getClazzFullPath(shareItem.photoList.get(0).mediaSecordUrl), holder.ivVideo);
			}
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Looks for a cached copy in the message file directory, named by the md5 of
					// photoPath plus its extension. It plays that file if present, otherwise the
					// full remote path.
					File cacheFile = new File(WCApplication.getMsgFilePath(
							WCApplication.getInstance()),
							DemoUtils.md5(shareItem.photoList.get(0).photoPath) + "."
									+ DemoUtils.getExtensionName(shareItem.photoList.get(0).photoPath));
					String vedioPath;
					if (cacheFile.exists()) {
						vedioPath = cacheFile.getAbsolutePath();
					} else {
						vedioPath = CommonTools.getClazzFullPath(shareItem.photoList.get(0).photoPath);
					}
					Intent intent = new Intent(mContext, PlayVideoActiviy.class);
					intent.putExtra("file_path", vedioPath);
					intent.putExtra("uploadUserName", shareItem.uploadUserName);
					intent.putExtra("headImg", CommonTools.getClazzFullPath(shareItem.headImg));
					intent.putExtra("file_thum", CommonTools.getTimeLineFullPath(shareItem.photoList.get(0).mediaSecordUrl));
					mContext.startActivity(intent);
				}
			};
			// The same listener goes on the thumbnail, its frame and the play icon, so a tap
			// anywhere on the video area opens the player.
			holder.ivVideo.setOnClickListener(onClickListener);
			holder.flVideo.setOnClickListener(onClickListener);
			holder.ivPlayVideo.setOnClickListener(onClickListener);
		} else {
			holder.flVideo.setVisibility(View.GONE);
			// No files: both image views are hidden and nothing is loaded.
			if (shareItem.photoList == null || shareItem.photoList.size() <= 0) {//没文件
				holder.singleImg.setVisibility(View.GONE);
				holder.gvImageList.setVisibility(View.GONE);
			} else if (shareItem.photoList.size() == 1) {//一个文件
				holder.singleImg.setVisibility(View.VISIBLE);
				holder.gvImageList.setVisibility(View.GONE);

				final Photo singlePhoto = shareItem.photoList.get(0);
				// The size returned by ChatBaseAty.calImageSize for 400 by 400 is applied as the
				// view's width and height before loading the photo center-cropped.
				int[] reqSize = ChatBaseAty.calImageSize((Activity) mContext, 400, 400);
				ViewGroup.LayoutParams lp = holder.singleImg.getLayoutParams();
				lp.width = reqSize[0];
				lp.height = reqSize[1];
				holder.singleImg.setLayoutParams(lp);
				ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, CommonTools.getClazzFullPath(singlePhoto.photoPath), holder.singleImg);

				holder.singleImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the image viewer in album mode with a one-entry list, so no
						// position extra is needed.
						Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
						intent.putExtra("action", "action_album");
						ArrayList<String> imgListNew = new ArrayList<>();
						imgListNew.add(CommonTools.getClazzFullPath(singlePhoto.photoPath));
						intent.putStringArrayListExtra("imgList", imgListNew);
						mContext.startActivity(intent);
					}
				});
			} else {//很多文件
				holder.singleImg.setVisibility(View.GONE);
				holder.gvImageList.setVisibility(View.VISIBLE);

				// Several files: builds the full-path list and a new grid adapter on each bind. A
				// tap passes the tapped index, and the viewer gets the same list.
				final ArrayList<String> imgListNew = new ArrayList<>();

				for (Photo photo : shareItem.photoList) {
					imgListNew.add(CommonTools.getClazzFullPath(photo.photoPath));
				}

				ImageListAdapter imageListAdapter = new ImageListAdapter(mContext, imgListNew);
				// A color of 0 is fully transparent, so grid taps show no selection highlight.
				holder.gvImageList.setSelector(new ColorDrawable(0));
				holder.gvImageList.setAdapter(imageListAdapter);
				holder.gvImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
						intent.putExtra("action", "action_album");
						intent.putExtra("position", position);
						intent.putStringArrayListExtra("imgList", imgListNew);
						mContext.startActivity(intent);
					}
				});
			}
		}

		// The like and forward buttons carry the record, while the comment button carries the
		// holder; onClick casts each tag to the matching type.
		holder.lllFavour.setTag(shareItem);
		holder.llComment.setTag(holder);
		holder.llForward.setTag(shareItem);
		// 赞列表

		holder.ivFavour.setImageResource(R.drawable.ic_timeline_favour);
		holder.ttvFavour.setTextColor(mContext.getResources().getColor(R.color.cl_text_gray));
		// 列表显示赞
		if (shareItem.praiseList != null && shareItem.praiseList.size() > 0) {
			holder.ttvFavour.setText("" + shareItem.praiseList.size());
			holder.llFavour.setVisibility(View.VISIBLE);
			String zanS = "";
			for (RecordsComment comment : shareItem.praiseList) {
				User u;
				// The current user's own like takes the name from local storage and marks the
				// button as already liked; others are looked up as contacts, falling back to the
				// name in the like record.
				if (LocalStorageHelper.getUserId() == comment.commentUserId) {
					u = LocalStorageHelper.getUser();
					holder.ivFavour.setImageResource(R.drawable.ic_timeline_favour_disable);
					holder.ttvFavour.setTextColor(mContext.getResources().getColor(R.color.cl_text_graywhite));
				} else {
					u = DBHelperUser.getContact(mContext, comment.commentUserId);
				}
				if (u == null) {
					u = new User();
					u.name = comment.commentUserName;
				}
				zanS += "," + u.name;
			}
			zanS = zanS.substring(1);
			holder.tvFavour.setText(zanS);
		} else {
			holder.ttvFavour.setText("赞");
			holder.llFavour.setVisibility(View.GONE);
		}

		// 评论列表

		if (shareItem.commentList != null && shareItem.commentList.size() > 0) {
			holder.llCommentContent.setVisibility(View.VISIBLE);
			holder.tvCommentCount.setText("" + shareItem.commentList.size());
			// Clears comment views left from the previous record on a recycled row before adding
			// one TextView per comment.
			holder.llCommentList.removeAllViews();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 5, 0, 5);
			for (int i = 0; shareItem.commentList != null && i < shareItem.commentList.size(); i++) {
				final RecordsComment comment = shareItem.commentList.get(i);

				// When commentReplyUserId is nonzero, a user object always exists with that id and
				// the comment's reply name, so the reply segment is shown. When it is 0, uReply is
				// whatever the lookup returned.
				User uReply = null;
				if (LocalStorageHelper.getUserId() == comment.commentReplyUserId) {
					uReply = LocalStorageHelper.getUser();
				} else {
					uReply = DBHelperUser.getContact(mContext, comment.commentReplyUserId);
				}
				if (comment.commentReplyUserId != 0) {// 回复给别人
					if (uReply == null) {
						uReply = new User();
					}
					uReply.id = comment.commentReplyUserId;
					uReply.name = comment.commentReplyUserName;
				}

				// The commenter resolves the same way, falling back to a User built from the
				// comment's own id and name.
				User u = null;
				if (LocalStorageHelper.getUserId() == comment.commentUserId) {
					u = LocalStorageHelper.getUser();
				} else {
					u = DBHelperUser.getContact(mContext, comment.commentUserId);
				}
				if (u == null) {
					u = new User();
					u.id = comment.commentUserId;
					u.name = comment.commentUserName;
				}

				// 根据内容显示labelSpan
				SpannableStringBuilder builder = new SpannableStringBuilder();
				int startIndex = builder.length();
				builder.append(StringHelper.isNullOrEmpty(u.name) ? "" : u.name);
				int endIndex = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#168ff2")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (uReply != null) {
					startIndex = builder.length();
					builder.append(" 回复 ");
					endIndex = builder.length();
					builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.t_tab_gray)),
							startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					startIndex = builder.length();
					builder.append(uReply.name == null ? "" : uReply.name);
					endIndex = builder.length();
					builder.setSpan(new ForegroundColorSpan(Color.parseColor("#168ff2")), startIndex, endIndex,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				startIndex = builder.length();
				builder.append(" : " + comment.content);
				endIndex = builder.length();
				builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.t_tab_gray)),
						startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				TextView tv = new TextView(mContext);
				tv.setText(builder);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dev_text_size_12));
				tv.setBackgroundResource(R.drawable.bg_white);
				// Tapping a comment opens the reply popup. For one's own comment userInfo stays
				// null, so there is no reply hint and no reply user id, but the reply and parent
				// ids still come from this comment.
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						User userInfo = null;
						if (LocalStorageHelper.getUserId() != comment.commentUserId) {
							userInfo = DBHelperUser.getContact(mContext, comment.commentUserId);
							if (userInfo == null) {
								userInfo = new User();
							}
							userInfo.id = comment.commentUserId;
							userInfo.name = comment.commentUserName;
						}
						addComment(shareItem, comment, userInfo);
					}
				});
				// Only the author's long press opens the delete dialog and returns true, consuming
				// the event so the tap listener does not also fire; other users' long presses
				// return false.
				tv.setOnLongClickListener(new View.OnLongClickListener() {//长按删除评论
					@Override
					public boolean onLongClick(View v) {
						boolean result = false;
						if (LocalStorageHelper.getUserId() == comment.commentUserId) {
							DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否删除此条评论？");
							dcd.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
								@Override
								public void onConfirmItemClick(boolean isOK) {
									if (isOK){
										// Sends the comment id with its parent id; the comment is
										// removed from the record's list only when ResponseCode is
										// 0.
										HttpHelperWisdomCampus.deleteAlbumRecordComment(mContext,
												mSchoolId,
												comment.commentId,
												comment.parentId,
												new AjaxCallBackString(mContext, "正在删除...") {
													@Override
													public void onSuccess(String data) {
														super.onSuccess(data);
														try {
															RichHttpResponse<Integer> response = (RichHttpResponse<Integer>) GsonHelper.fromJson(data,
																	new TypeToken<RichHttpResponse<Integer>>() {
																	}.getType());
															if (response == null) {
																return;
															}
															if (response.ResponseCode == 0) {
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
							result = true;
						}
						return result;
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

	// 格式化时间戳
	public String formatTimeInterval(long timeCreate) {
		long timeNow = System.currentTimeMillis();
		long timeInterval = (timeNow - timeCreate) / 1000 / 60;// 当前时间与创建时间相差间隔的分钟数
		if (timeInterval < 60) {
			return timeInterval + "分钟前";
		}

		timeInterval = timeInterval / 60;// 换算为小时
		if (timeInterval < 24) {
			return timeInterval + "小时前";
		}
		timeInterval = timeInterval / 24;// 换算为天
		// 一年之内显示 04月06日
		if (timeInterval / 365 < 1) {
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
			return formatter.format(timeCreate);
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			return formatter.format(timeCreate);
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view, which matches the like or comment button that
		// getView registered.
		switch (v.getId()) {
		case R.id.i_timeline_list_lllFavour: {
			// Toggles the like: it searches the record's like list for the current user's entry
			// and cancels it if found, otherwise adds a new like.
			final UploadRecords record = (UploadRecords) v.getTag();
			RecordsComment commentOld = null;
			if (record.praiseList != null) {
				for (RecordsComment praise : record.praiseList) {
					if (praise.commentUserId == LocalStorageHelper.getUserId()) {
						commentOld = praise;
						break;
					}
				}
			}
			if (commentOld != null) {
				// The praise is taken at click time and removed from the list once the response
				// arrives.
				final RecordsComment praiseOld = commentOld;
				HttpHelperWisdomCampus.deleteAlbumRecordPraise(mContext, mSchoolId, commentOld.commentId,
						new AjaxCallBackString(mContext, "正在取消...")
						{
							@Override
							public void onSuccess(String data) {
								super.onSuccess(data);
								try {
									RichHttpResponse<Integer> response = (RichHttpResponse<Integer>) GsonHelper.fromJson(data,
											new TypeToken<RichHttpResponse<Integer>>() {
											}.getType());
									if (response == null) {
										return;
									}
									if (response.ResponseCode == 0) {
										record.praiseList.remove(praiseOld);
										notifyDataSetChanged();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
				});
			} else {
				// Adds a like; the record id comes from the tag set in the latest bind.
				HttpHelperWisdomCampus.addAlbumRecordPraise(mContext, mSchoolId, record.recordsId, new AjaxCallBackString(mContext,
						"正在提交...") {
							@Override
							public void onSuccess(String data) {
								super.onSuccess(data);
								try {
									RichHttpResponse<Integer> response = (RichHttpResponse<Integer>) GsonHelper.fromJson(data,
											new TypeToken<RichHttpResponse<Integer>>() {
											}.getType());
									if (response == null) {
										return;
									}
									if (response.ResponseCode == 0) {
										// After a successful add, a local like entry is built from
										// the returned id. No user name is stored, so rendering
										// finds the name through LocalStorageHelper.getUser
										// because the id matches the current user.
										final RecordsComment comment = new RecordsComment();
										comment.commentId = response.ResponseObject;
										comment.recordsId = record.recordsId;
										comment.commentUserId = LocalStorageHelper.getUserId();
										comment.content = "赞";
										comment.commentType = 1;// 是否是赞
										// Creates the like list when the record had none, so the
										// first like on a record can be stored.
										if (record.praiseList == null) {
											record.praiseList = new ArrayList<>();
										}
										record.praiseList.add(comment);
										notifyDataSetChanged();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		}
		break;

		case R.id.i_timeline_list_llComment: {
			// The tag is the holder rather than the record, so holder.shareItem is read at click
			// time and reflects the latest bind.
			ViewHolder holder = (ViewHolder) v.getTag();
			if (holder != null) {
				final UploadRecords share = holder.shareItem;
				addComment(share, null, null);
			}
		}
		break;

		default:
			break;
		}
	}

	// 回复
	private void addComment(final UploadRecords share, final RecordsComment commentRelpy, final User uReply) {
		mMenuView = View.inflate(mContext, R.layout.v_text_input, null);
		final EditText editText = (EditText) mMenuView.findViewById(R.id.v_text_input_etInput);
		if (uReply != null) {
			editText.setHint("回复 " + uReply.name);
		}
		mMenuView.findViewById(R.id.v_text_input_btnOK).setOnClickListener(new View.OnClickListener() {
			// 提交评论
			@Override
			public void onClick(View v) {
				// Empty input does nothing, and the popup stays open.
				if (!StringHelper.isNullOrEmpty(editText.getText())) {
					RecordsComment comment = new RecordsComment();
					comment.recordsId = share.recordsId;
					comment.content = editText.getText().toString();
					comment.commentUserId = LocalStorageHelper.getUserId();

					if (uReply != null) {
						comment.commentReplyUserId = uReply.id;
					}

					if (commentRelpy != null) {
						comment.commentReplyId = commentRelpy.commentId;
						// Keeps replies in one thread under a top-level comment. Replying to
						// comment 7 with parentId 0 gives parent 7; replying to comment 9 whose
						// parent is 7 also gives parent 7.
						comment.parentId = commentRelpy.parentId == 0 ? commentRelpy.commentId : commentRelpy.parentId;
					} else {
						comment.commentReplyId = 0;
						comment.parentId = 0;
					}
					comment.commentType = 0;

					HttpHelperWisdomCampus.addAlbumRecordComment(mContext,
							mSchoolId, comment, new AjaxCallBackString(mContext, "正在提交...") {
						@Override
						public void onSuccess(String data) {
							super.onSuccess(data);
							try {
								RichHttpResponse<RecordsComment> response = (RichHttpResponse<RecordsComment>) GsonHelper.fromJson(data,
										new TypeToken<RichHttpResponse<RecordsComment>>() {
										}.getType());
								if (response == null) {
									return;
								}
								// Success appends the comment returned by the server, clears the
								// input and dismisses the popup. Parse exceptions are swallowed,
								// which leaves the popup open with the text intact.
								if (response.ResponseCode != 8000 && response.ResponseCode == 0) {
									if (share.commentList == null) {
										share.commentList = new ArrayList<>();
									}
									share.commentList.add(response.ResponseObject);
									notifyDataSetChanged();
									editText.setText(null);
									mPopMenu.dismiss();
								}
							} catch (JSONException | JsonSyntaxException e) {
							}
						}
					});

				}
			}
		});
		// The popup and its dismiss listener are set up only once; later calls just swap in the
		// newly inflated input view.
		if (mPopMenu == null) {
			mPopMenu = new PopupWindow(mMenuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mPopMenu.setFocusable(true);
			mPopMenu.setAnimationStyle(R.style.PopupAnimation);
			mPopMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mPopMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// A background drawable is set, which PopupWindow needs for an outside touch to
			// dismiss it.
			mPopMenu.setBackgroundDrawable(new BitmapDrawable());
			mPopMenu.setOutsideTouchable(true);
			mPopMenu.update();
			mPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// 关闭pop后,关闭软键盘
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggles the keyboard only when the resize listener last saw the layout
					// shrink, so dismissal hides it rather than opening it.
					if (isInputKeyBoardVisible) {
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});
		} else {
			mPopMenu.setContentView(mMenuView);
		}

		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard along with the popup that is about to appear.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// Posts first, then schedules the message 500 ms later; the Handler then scrolls to the
		// record and shows the popup.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.obj = share.position;
				mHandler.sendMessageDelayed(msg, 500);
			}
		});
	}

	/**
	 * Cached child views of one row plus the record last bound to it; getView overwrites shareItem
	 * on every bind.
	 */
	public class ViewHolder {
		ImageView avatar;
		TextView nickName, createTime, tvDelete;
		TextView content;
		ImageView singleImg;
		TextView tvLocation;

		GridView gvImageList;
		TextView tvFavour;
		LinearLayout llCommentList;
		public LinearLayout llCommentContent;
		public LinearLayout llAddress;
		public TextView tvAddress;
		View llForward, llFavour;
		TextView tvFrom;
		TextView tvReads;
		UploadRecords shareItem;
		View lllFavour, llComment;
		public TextView tvCommentCount;
		ImageView ivFavour;
		TextView ttvFavour;

		RelativeLayout rlUrl;
		ImageView ivUrl;
		TextView tvUrlTitle;
		TextView tvUrlContent;

		FrameLayout flVideo;
		ImageView ivVideo;
		ImageView ivPlayVideo;
	}

	/**
	 * 每一个item的图片列表adapter
	 */
	private class ImageListAdapter extends DevBaseAdapter<String> {

		public ImageListAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);

			ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, CommonTools.getClazzFullPath(mList.get(position)), imageView);
			return convertView;
		}
	}

}
