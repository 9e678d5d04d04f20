/*
 * Shows one album's photos and videos in a grid, loaded by the album_id from mBundle. A manage
 * mode shows selection boxes and a bottom bar for deleting the selected items, and uploads go
 * through a picker activity and then an upload activity. mList backs the adapter, and
 * mSelectedList is handed to the adapter by reference so highlights follow the selection.
 * imgListNew holds full paths of non-mp4 items only and is what the image viewer receives, so its
 * indices drift from grid positions once videos appear. Tapping a video opens the player,
 * preferring a cached local file.
 */
package com.ixdador.friend.ui.home.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.Photo;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.ui.video.PlayVideoActiviy;
import com.ixdador.friend.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumClazzPhotoListFrg extends SuperFragment implements View.OnClickListener {

	/**
	 * The picker's OK result opens the upload screen, and the upload screen's OK result triggers a
	 * full reload.
	 */
	private static final int REQUEST_CODE_SUPER_PHOTO = 0;
	private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
	/**
	 * Caps how many items onItemCheckListener lets the user select.
	 */
	protected final static int MAX_COUNT = 20;
	private ArrayList<Photo> mList;
	private GridView mRefreshListView;
	private LinearLayout llEmpty, llContent;
	private AlbumClazzPhotoAdapter mAdapter;
	private int mAlbumId;
	private String mAlbumName;
	protected ArrayList<String> imgListNew;
	private View mBottom;
	/**
	 * Holds the mode the next tap on the manage button switches to, not the current mode. It
	 * starts true, so the first tap enters manage mode.
	 */
	private boolean isShowDelete = true;
	private RelativeLayout rlManage;
	private RelativeLayout rlUpload;
	private LoadingDialog mLoadingDialog;

	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.f_album_clazz_photo, null);
		mBottom = root.findViewById(R.id.f_album_clazz_photo_llBottom);
		llEmpty = (LinearLayout) root
				.findViewById(R.id.f_album_clazz_photo_llEmpty);
		llContent = (LinearLayout) root
				.findViewById(R.id.f_album_clazz_photo_llContent);

		rlManage = (RelativeLayout) root.findViewById(R.id.f_album_clazz_rlManage);
		rlManage.setOnClickListener(this);
		rlUpload = (RelativeLayout) root.findViewById(R.id.f_album_clazz_rlUpload);
		rlUpload.setOnClickListener(this);
		mRefreshListView = (GridView) root
				.findViewById(R.id.f_album_clazz_photo_gvImgList);
		root.findViewById(R.id.f_album_clazz_photo_llDelete).setOnClickListener(
				this);
		root.findViewById(R.id.f_album_clazz_photo_llDownload)
				.setOnClickListener(this);
		root.findViewById(R.id.f_album_clazz_photo_tvUpload).setOnClickListener(
				this);
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
				intent.putExtra("action", "action_album");
				intent.putExtra("position", position);
				intent.putStringArrayListExtra("imgList",
						imgListNew);
				mContext.startActivity(intent);
			}
		});
		// Without a bundle the album id stays 0 and the name null, and a bundle lacking album_id
		// also gives 0.
		if (mBundle != null) {
			mAlbumId = mBundle.getInt("album_id", 0);
			mAlbumName = mBundle.getString("album_name");
		}

		// These lists must exist before the adapter and the request callbacks, which hold and fill
		// them by reference.
		mList = new ArrayList<Photo>();
		mSelectedList = new ArrayList<Photo>();
		imgListNew = new ArrayList<String>();
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
						
						Photo photo = mList.get(position);
						if (photo != null && "mp4".equals(DemoUtils.getExtensionName(photo.photoPath))) {
							// The cached copy is named by the md5 of photoPath plus its extension
							// in the message file directory, so "x/clip.mp4" maps to "<md5>.mp4".
							// If that file is absent, the remote full path is used.
							String vedioPath = null;
							File file = new File(WCApplication.getMsgFilePath(WCApplication.getInstance()),
									DemoUtils.md5(photo.photoPath) + "." + DemoUtils.getExtensionName(photo.photoPath));

							if (file.exists()) {
								vedioPath = file.getAbsolutePath();
							} else {
								vedioPath = com.ixdador.friend.tools.CommonTools.getClazzFullPath(photo.photoPath);
							}

							Intent intent = new Intent(mContext, PlayVideoActiviy.class);
							intent.putExtra("file_path", vedioPath);
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
							intent.putExtra("action", "action_album");
							intent.putExtra("position", position);
							intent.putExtra("name", mAlbumName);
							intent.putStringArrayListExtra("imgList",
									imgListNew);
							mContext.startActivity(intent);
						}

					}
				});
		// Passing mSelectedList lets the adapter draw selection state from the same list this
		// fragment edits.
		mAdapter = new AlbumClazzPhotoAdapter(mContext, mList, mRefreshListView,
				mSelectedList);
		mRefreshListView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new AlbumClazzPhotoAdapter.OnImageItemClickListener() {
					@Override
					public void onItemClickListener(AlbumClazzPhotoAdapter.AlbumPhotoViewHolder holder,
                                                    int position) {
						// The adapter is built over mList, so adapter positions index mList
						// directly.
						Photo photo = mList.get(position);
						if (photo != null && "mp4".equals(DemoUtils.getExtensionName(photo.photoPath))) {
							String vedioPath = null;
							File file = new File(WCApplication.getMsgFilePath(WCApplication.getInstance()),
									DemoUtils.md5(photo.photoPath) + "." + DemoUtils.getExtensionName(photo.photoPath));

							if (file.exists()) {
								vedioPath = file.getAbsolutePath();
							} else {
								vedioPath = com.ixdador.friend.tools.CommonTools.getClazzFullPath(photo.photoPath);
							}

							Intent intent = new Intent(mContext, PlayVideoActiviy.class);
							intent.putExtra("file_path", vedioPath);
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
							intent.putExtra("name", mAlbumName);
							intent.putExtra("action", "action_album");
							// imgListNew skips videos, so the grid position is mapped through the
							// image's full path. For example, if mList is [imgA, video, imgB],
							// tapping imgB at position 2 gives imgListNew [A, B] and index 1.
							intent.putExtra("position",
									imgListNew.indexOf(com.ixdador.friend.tools.CommonTools.getClazzFullPath(mList.get(position).photoPath)));
							intent.putStringArrayListExtra("imgList",
									imgListNew);
							mContext.startActivity(intent);
						}
					}

					@Override
					public void onItemCheckListener(AlbumClazzPhotoAdapter.AlbumPhotoViewHolder holder,
                                                    int position) {
						// The holder's views are toggled directly instead of redrawing the grid.
						if (mSelectedList.contains(holder.photoItem)) {
							mSelectedList.remove(holder.photoItem);
							holder.vRecover.setSelected(false);
							holder.ivChoose.setSelected(false);
						} else {
							// Once 20 items are selected, further additions are silently ignored,
							// but deselecting still works.
							if (mSelectedList.size() == MAX_COUNT) {
								return;
							}
							mSelectedList.add(holder.photoItem);
							holder.vRecover.setSelected(true);
							holder.ivChoose.setSelected(true);
						}
					}
				});
		requestData(true);
		return root;
	}

	public static AlbumClazzPhotoListFrg newInstance() {
		return new AlbumClazzPhotoListFrg();
	}

	/**
	 * With isRefresh false, the returned photos are appended to mList rather than replacing it.
	 */
	public void requestData(final boolean isRefresh) {
		RetrofitKingsFactory.getKingsAlbumApi()
				.getpersonphoto(mAlbumId)
				.enqueue(new RetrofitCallBack<RichHttpResponse<ArrayList<Photo>>>(mContext, "正在获取") {
							@Override
							public void onResponse(Call<RichHttpResponse<ArrayList<Photo>>> call,
                                                   Response<RichHttpResponse<ArrayList<Photo>>> response) {
								super.onResponse(call, response);
								if (response != null
										&& response.body() != null) {
									// Only responseCode 0 loads data. A code of 8000 gives neither
									// an update nor a toast, and any other code shows the server's
									// responseResult.
									if (response.body().responseCode != 8000) {
										if (response.body().responseCode == 0 || response.body().responseCode == 8000) {
											// A null or empty responseObject leaves mList and both
											// views as they were.
											if (response.body().responseObject != null && response.body().responseObject.size() > 0) {
												// a refresh returns the whole album, so drop the old entries first
												if (isRefresh) {
													mList.clear();
												}
												mList.addAll(response.body().responseObject);

												if (mList != null
														&& mList.size() > 0) {
													llEmpty.setVisibility(View.GONE);
													llContent
															.setVisibility(View.VISIBLE);
													mAdapter.notifyDataSetChanged();
													// Rebuilt from all of mList rather than only the new
													// photos, skipping mp4 entries, so it stays in mList
													// order.
													imgListNew.clear();
													for (Photo photo : mList) {
														if (!"mp4".equals(DemoUtils.getExtensionName(photo.photoPath))) {
															imgListNew
																	.add(com.ixdador.friend.tools.CommonTools.getClazzFullPath(photo.photoPath));
														}
													}
												} else {
													llEmpty.setVisibility(View.VISIBLE);
													llContent.setVisibility(View.GONE);
												}
											}
										} else {
											showShortToast(response.body().responseResult);
										}
									}
								}
							}
						});
	}

	public ArrayList<Photo> mSelectedList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.f_album_clazz_rlUpload:
			Intent intent = new Intent(mContext, SuperPhotoAty.class);
			// The picker allows 9 photos per upload, separate from the selection cap of 20.
			intent.putExtra("MAX_COUNT", 9);
			startActivityForResult(intent, REQUEST_CODE_SUPER_PHOTO);
			break;
		case R.id.f_album_clazz_rlManage:
			// The adapter receives the flag before it is flipped. showBottom and hideBottom also
			// set the flag, and the flip below then leaves it pointing at the opposite mode.
			mAdapter.setIsShowDelete(isShowDelete);
			if (isShowDelete) {
				showBottom();
			} else {
				hideBottom();
			}
			isShowDelete = !isShowDelete;
			break;
		case R.id.f_album_clazz_photo_llDelete:
			if (mSelectedList != null && mSelectedList.size() > 0) {
				// only the current user's own photos can be deleted
				for (int i = mSelectedList.size() - 1; i >= 0; i--) {
					if (mSelectedList.get(i).createUserId != null
							&& mSelectedList.get(i).createUserId.intValue() != LocalStorageHelper
									.getUserId()) {
						mSelectedList.remove(mSelectedList.get(i));
					}
				}

				// The redraw clears highlights of the items just dropped from the selection. With
				// nothing left, the loop below sends no requests.
				if (mSelectedList.size() == 0) {
					showShortToast("您所选择的照片是他人上传的,无法删除!");
					mAdapter.notifyDataSetChanged();
				} 
				
				// One delete request is sent per item. enqueue returns at once, so the removals
				// inside the callbacks happen after this loop ends.
				for (final Photo item : mSelectedList) {

					RetrofitKingsFactory.getKingsAlbumApi().deletePhoto(item.id)
							.enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext, "正在删除") {
										@Override
										public void onResponse(Call<RichHttpResponse<String>> call,
                                                               Response<RichHttpResponse<String>> response) {
											super.onResponse(call, response);
											if (response != null
													&& response.body() != null
													&& response.body()
													.responseCode != 8000) {
												// As with loading, 8000 is skipped without a message
												// and only 0 counts as success.
												if (response.body().responseCode == 0) {
													showShortToast("删除成功");
													mList.remove(item);
													mSelectedList.remove(item);
													// List.remove(Object) drops only the first matching
													// path.
													imgListNew.remove(com.ixdador.friend.tools.CommonTools.getClazzFullPath(item.photoPath));

													// Each success drops the photo from the selection
													// and redraws the grid.
													mAdapter.notifyDataSetChanged();

													// Switches to the empty view once the last photo is
													// gone.
													if (mList.size() == 0) {
														llEmpty.setVisibility(View.VISIBLE);
														llContent
																.setVisibility(View.GONE);
													}
												} else {
													showShortToast("删除失败");
												}
											}
										}
									});
				}

			} else {
				showShortToast("请选择!");
			}
			break;
		case R.id.f_album_clazz_photo_tvUpload:
			intent = new Intent(mContext, SuperPhotoAty.class);
			intent.putExtra("MAX_COUNT", 9);
			startActivityForResult(intent, REQUEST_CODE_SUPER_PHOTO);
			break;
		}

	}

	/**
	 * Makes the bar visible first so that the slide-up animation is seen.
	 */
	private void showBottom() {
		isShowDelete = true;

		mBottom.setVisibility(View.VISIBLE);
		mBottom.clearAnimation();

		mBottom.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.anim_up_100));

	}

	/**
	 * The bar stays visible during the slide-down and becomes GONE only when the animation ends.
	 */
	private void hideBottom() {
		isShowDelete = false;

		mBottom.clearAnimation();
		Animation loadAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_down_100);
		loadAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mBottom.setVisibility(View.GONE);

			}
		});

		mBottom.startAnimation(loadAnimation);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. The picker's returned data is not passed on to
		// the upload screen.
		if (resultCode == Activity.RESULT_OK) {
			Intent intent;
			switch (requestCode) {
			case REQUEST_CODE_SUPER_PHOTO:
				intent = new Intent(mContext, AlbumClazzPhotoUploadAty.class);
				startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
				break;
			case REQUEST_CODE_UPLOAD_PHOTO:
				requestData(true);
				break;
			}
		}
	}
}
