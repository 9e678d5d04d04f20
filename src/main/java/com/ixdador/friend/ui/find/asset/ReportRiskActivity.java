/*
 * Lets a user report a hazard: they pick a hazard type, describe it, attach up to two photos and
 * choose from the people assigned to that type. Hazard types load from the server on create, and
 * the first one becomes current. Each type change fills the lower grid with that type's staff,
 * fetched from the server or reused from a cache. Photos come from the camera callback or the
 * album result and are saved as local files whose paths fill mImageUrlList. Submitting checks the
 * form, fetches an upload token, uploads every photo, posts the report with the remote URLs once
 * the last upload succeeds, then opens the success screen.
 */
package com.ixdador.friend.ui.find.asset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.RiskType;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.pay.wx.Util;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.util.ImageHelper;
import dev.widget.DevToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 上报隐患
 */
public class ReportRiskActivity extends RichCameraAty {

	@BindView(R.id.choose_risk_type)
	TextView choose_risk_type;
	@BindView(R.id.risk_type_layout)
	RelativeLayout risk_type_layout;
	@BindView(R.id.des)
	EditText des;
	@BindView(R.id.commit)
	TextView commit;
	@BindView(R.id.gridview)
	public GridView gridview;
	@BindView(R.id.gv_image_list)
	GridView gvImageList;

	/**
	 * Created on the first tap of the type row and reused after that.
	 */
	private PopupWindow popupwindow;
	private List<RiskType> mRiskTypeList = new ArrayList<>();
	/**
	 * The chosen type. It stays null until the type list arrives, and while it is null submitting
	 * only shows a prompt.
	 */
	private RiskType mRiskType;

	/**
	 * People ticked in the staff grid. Cleared whenever the type changes, because each type has
	 * its own staff list.
	 */
	private List<UserDetail> mSelectedUserList = new ArrayList<>();
	private long mSchoolId;
	private UserListAdapter mUserListAdapter;
	private ImageListAdapter mImageListAdapter;
	/**
	 * Local file paths of attached photos, at most two. The image grid's extra trailing cell is
	 * placed by this size.
	 */
	private List<String> mImageUrlList = new ArrayList<>();
	/**
	 * Remote URLs in the same order as mImageUrlList, set only after every upload has finished.
	 */
	private List<String> mUploadedUrlList = new ArrayList<>();

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.report_risk);
		ButterKnife.bind(this);
		initTitleBar("上报隐患");

		mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;

		initView();
		getRiskType();
	}

	private void initView() {
		mImageListAdapter = new ImageListAdapter(mContext, mImageUrlList);
		gvImageList.setAdapter(mImageListAdapter);

		gvImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the trailing add cell reacts, and its index equals the photo count: with
				// one photo attached, the add cell is position 1.
				if (position == mImageUrlList.size()) {
					if (mImageUrlList.size() < 2) {
						showDefaultCameraMenu();
					} else {
						DevToast.showLongToast(mContext, "已经到达上传图片上限");
					}
				}
			}
		});

		mUserListAdapter = new UserListAdapter(mContext, new ArrayList<UserDetail >());
		gridview.setAdapter(mUserListAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection is flipped on the tapped row's holder directly, so the tick updates
				// without a full refresh. getView restores it from mSelectedUserList when the row
				// is bound again.
				UserListAdapter.UserViewHolder holder = (UserListAdapter.UserViewHolder) view.getTag();
				if (holder != null) {
					if (mSelectedUserList.contains(holder.userDetail)) {
						mSelectedUserList.remove(holder.userDetail);
						holder.vRecover.setSelected(false);
						holder.ivChoose.setSelected(false);
					} else {
						mSelectedUserList.add(holder.userDetail);
						holder.vRecover.setSelected(true);
						holder.ivChoose.setSelected(true);
					}
				}
			}
		});
	}

	//　获取所有隐患类型
	private void getRiskType() {
		RetrofitFactory.getWisCamApi().getRiskType()
				.enqueue(new RetrofitCallBack<RichHttpResponse<List<RiskType>>>(mContext) {
					@Override
					public void onResponse(Call<RichHttpResponse<List<RiskType>>> call, Response<RichHttpResponse<List<RiskType>>> response) {
						super.onResponse(call, response);
						// A missing body or code 8000 leaves mRiskType null, so the type row does
						// nothing and submitting asks for a type.
						if (response == null || response.body() == null) return;
						if (response.body().ResponseCode == 8000) return;
						if (response.body().ResponseObject == null
								|| response.body().ResponseObject.size() <= 0) return;

						// Types are appended and the first becomes current, which also loads its
						// staff through updateTitle.
						mRiskTypeList.addAll(response.body().ResponseObject);
						mRiskType = mRiskTypeList.get(0);
						updateTitle(mRiskType);
					}
				});
	}

	@OnClick(R.id.risk_type_layout)
	public void chooseRiskType(View v) {
		// Tapping before the types arrive does nothing.
		if (mRiskTypeList == null || mRiskTypeList.size() == 0) return;
		if (popupwindow == null) {
			popupwindow = createPopupWindow();
		}
		int w = Util.getScreemWidth(ReportRiskActivity.this);
		// The popup drops below the type row, shifted right by a sixth of the screen width and
		// down 20 pixels.
		popupwindow.showAsDropDown(risk_type_layout, w / 6, 20);
	}

	private PopupWindow createPopupWindow() {
		View view = getLayoutInflater().inflate(R.layout.report_risk_popupwindow_layout, null);
		ListView report_risk_listview = (ListView) view.findViewById(R.id.report_risk_listview);
		ListBaseAdapter listAdapter = new ListBaseAdapter();
		report_risk_listview.setAdapter(listAdapter);

		int w = Util.getScreemWidth(ReportRiskActivity.this);
		// Two-thirds of the screen wide; -2 is WRAP_CONTENT, so the height follows the list.
		PopupWindow popupWin = new PopupWindow(view, w / 3 * 2, -2);
		popupWin.setFocusable(true);
		popupWin.setOutsideTouchable(false);
		popupWin.setBackgroundDrawable(new BitmapDrawable());
		return popupWin;
	}

	@Override
	protected void startAlbum() {
		Intent intent = new Intent(this, SuperPhotoAty.class);
		// The album is capped at the free slots: with one photo already attached it may return one
		// more, and with none it may return two.
		intent.putExtra("MAX_COUNT",2 - mImageUrlList.size());
		// Request code 1024 is the value onActivityResult matches to call handlePhoto.
		startActivityForResult(intent, 1024);
	}

	@Override
	protected void onReceiveBitmap(Uri uri, Bitmap photo) {
		//用当前时间给取得的图片命名
		String str = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String filename = "risk_" + str + ".bmtmp";//命名file 还未创建；
		String path = WCApplication.getImageFilePath(this) + filename;
		try {
			// Saves at quality 40. On IOException the photo is not added and the grid stays
			// unchanged.
			ImageHelper.saveImageToSD(path, photo, 40);
			mImageUrlList.add(path);
			mImageListAdapter.notifyDataSetChanged();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so backing out of the album adds nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1024:
					handlePhoto();
					break;
				default:
					break;
			}
		}
	}

	//保存相册中选中的多张图片
	private void handlePhoto(){
		// Reads the picked bitmaps that the album screen leaves in Bimp's shared static list.
		if (Bimp.tempSelectBitmap != null){
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
				String str = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				// The loop index is appended to the timestamp so photos saved within the same
				// second get distinct names, such as risk_<time>0.bmtmp and risk_<time>1.bmtmp.
				String filename = "risk_" + str+ i + ".bmtmp";//命名file 还未创建；
				String path = WCApplication.getImageFilePath(this) + filename;
				try {
					ImageHelper.saveImageToSD(path, imageItem.getBitmap(), 40);
					mImageUrlList.add(path);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Clearing the shared list stops the same picks from being added again by a later
			// album return.
			Bimp.tempSelectBitmap.clear();
			mImageListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Backs the popup list of hazard types and marks the current one with a tick.
	 */
	private class ListBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mRiskTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.report_risk_popupwindow_list_item, null);
			}

			TextView risk_type = (TextView) convertView.findViewById(R.id.risk_type);
			risk_type.setText(mRiskTypeList.get(position).name);

			ImageView risk_type_select = (ImageView) convertView.findViewById(R.id.risk_type_select);
			risk_type.setTextColor(getResources().getColor(R.color.cl_text_gray));
			risk_type_select.setImageResource(R.drawable.selector_arrow_down);

			// Matching by index into mRiskTypeList marks the current type's row. Every row is
			// first reset above to gray text with an arrow icon, so recycled rows lose an old
			// tick.
			if (position == mRiskTypeList.indexOf(mRiskType)) {
				risk_type.setTextColor(getResources().getColor(R.color.app_color));
				risk_type_select.setImageResource(R.drawable.ic_done);
				risk_type_select.setVisibility(View.VISIBLE);
			} else {
				risk_type_select.setVisibility(View.INVISIBLE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RiskType riskType = mRiskTypeList.get(position);
					// Choosing a different type drops earlier staff choices and reloads the staff
					// grid. Choosing the current type again only closes the popup.
					if (riskType != mRiskType) {
						mSelectedUserList.clear();
						mRiskType = riskType;
						updateTitle(mRiskType);
					}
					// Refreshes so the tick sits on the new row the next time the popup shows.
					notifyDataSetChanged();
					popupwindow.dismiss();
				}
			});

			return convertView;
		}
	}

	/**
	 * Shows the type name in the row and fills the staff grid for that type.
	 */
	private void updateTitle(RiskType riskType) {
		choose_risk_type.setText(riskType.name);
		choose_risk_type.setTextColor(getResources().getColor(R.color.app_color));
		// A type's staff list is cached on the RiskType after the first non-empty fetch, so
		// switching back to it skips the request.
		if (riskType.userList != null) {
			mUserListAdapter.setNewDatas(riskType.userList);
			mUserListAdapter.notifyDataSetChanged();
		} else {
			RetrofitFactory.getWisCamApi().getSecurityServiceman("" + mSchoolId, riskType.id)
					.enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext) {
						@Override
						public void onResponse(Call<RichHttpResponse<List<UserDetail>>> call, Response<RichHttpResponse<List<UserDetail>>> response) {
							super.onResponse(call, response);
							if (response == null || response.body() == null) return;
							if (response.body().ResponseCode == 8000) return;
							// An empty result clears the grid but is not cached, so the next
							// selection of this type asks the server again.
							if (response.body().ResponseObject == null || response.body().ResponseObject.size() == 0) {
								mUserListAdapter.setNewDatas(new ArrayList<UserDetail>());
								mUserListAdapter.notifyDataSetChanged();
								return;
							}

							riskType.userList = new ArrayList<>();
							riskType.userList.addAll(response.body().ResponseObject);
							mUserListAdapter.setNewDatas(response.body().ResponseObject);
							mUserListAdapter.notifyDataSetChanged();
						}
					});
		}
	}

	@OnClick(R.id.commit)
	public void commit(View v) {
		// Checks run in this order, and only the first missing item is reported. When everything
		// is present, the upload starts.
		if (mRiskType == null) {
			showToast("请选择隐患类型");
		} else if (TextUtils.isEmpty(des.getText())) {
			showToast("请输入隐患描述");
		} else if (mImageUrlList.size() == 0) {
			showToast("请上传隐患图片");
		} else if (mSelectedUserList.size() == 0) {
			showToast("请选择排查人员");
		} else {
			upFileApply();
		}
	}

	//　上传文件
	private void upFileApply() {
		// The token request must succeed before any photo upload can start, since each put needs
		// the token.
		HttpHelper.getUpToken(mContext, "rich-cloud", new AjaxCallBackString(mContext) {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				if (data != null) {
					String UpToken = "";
					try {
						RichHttpResponse<String> tokenResponse = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
						}.getType());
						// Code 8000 stops without a message; any other non-zero code shows the
						// server's message.
						if (tokenResponse == null || tokenResponse.ResponseCode == 8000) return;
						if (tokenResponse.ResponseCode != 0) {
							showShortToast(tokenResponse.ResponseResult);
							return;
						}
						UpToken = tokenResponse.ResponseObject;

						final UploadManager uploadManager = WCApplication.getUploadManager();
						// The loading dialog is created once and reused across attempts.
						if (mLoadingDialog == null) {
							mLoadingDialog = new LoadingDialog(mContext, false);
						}
						mLoadingDialog.setMessage("正在上传隐患图片");
						mLoadingDialog.show();

						final ArrayList<String> upList = new ArrayList<>();
						// Copy of the local paths, replaced entry by entry with remote URLs as
						// uploads complete.
						final List<String> urlList = new ArrayList<>(mImageUrlList);
						for (int i = 0; i < mImageUrlList.size(); i++) {
							final int index = i;
							// Each object key joins the user id, the current time in milliseconds
							// and the file name, so two photos started in the same millisecond
							// still differ by name.
							String key = "Asset/repairgraph/" + LocalStorageHelper.getUserId() + "_" + System.currentTimeMillis() + "/" + DemoUtils.getFilename(mImageUrlList.get(i));
							uploadManager.put(mImageUrlList.get(i), key, UpToken, new UpCompletionHandler() {
								@Override
								public void complete(String key, ResponseInfo info, JSONObject res) {
									// A failed upload closes the dialog and leaves upList short of
									// the total, so the report is not posted for this attempt.
									// Uploads still pending keep running.
									if (!info.isOK()) {
										if (null != mLoadingDialog) {
											mLoadingDialog.dismiss();
										}
										showToast("隐患图片上传失败");
										return;
									}
									// Each completion stores the URL built from the key at its
									// original index in a copy. The copy therefore keeps the
									// user's image order.
									urlList.set(index, HttpHelperBase.url("http://cdn.example/") + key);
									upList.add(urlList.get(index));
									// upList counts successful completions. The report is
									// submitted once, after the last image reports back.
									if (upList.size() == urlList.size()) {
										if (null != mLoadingDialog) {
											mLoadingDialog.dismiss();
										}
										mUploadedUrlList = urlList;
										AddSecurityDangers();
									}
								}
							}, null);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						if (null != mLoadingDialog) {
							mLoadingDialog.dismiss();
						}
						showToast("隐患图片上传失败");
					}
				}
			}
		});
	}

	/**
	 * Turns the selected people and the uploaded URLs into comma-joined strings and posts the
	 * report.
	 */
	private void AddSecurityDangers() {
		String userIds = "";
		// Builds the ids comma-separated: selected users 12 and 34 give "12,34".
		for (int i = 0; i < mSelectedUserList.size(); i++) {
			if (TextUtils.isEmpty(userIds)) {
				userIds = "" + mSelectedUserList.get(i).userId;
			} else {
				userIds = userIds + "," + mSelectedUserList.get(i).userId;
			}
		}

		String imageUrls = "";
		// Joins URLs in photo order; a single URL is sent with no comma.
		for (int i = 0; i < mUploadedUrlList.size(); i++) {
			if (i == 0) {
				imageUrls = mUploadedUrlList.get(i);
			} else {
				imageUrls = imageUrls + "," + mUploadedUrlList.get(i);
			}
		}

		RetrofitFactory.getWisCamApi().addSecurityDangers("" + mSchoolId, imageUrls, des.getText().toString(), mRiskType.id, userIds)
				.enqueue(new RetrofitCallBack<RichHttpResponse<Integer >>(mContext) {
					@Override
					public void onResponse(Call<RichHttpResponse<Integer >> call, Response<RichHttpResponse<Integer >> response) {
						super.onResponse(call, response);
						if (response == null || response.body() == null) return;
						// Code 8000 or a missing id shows the code and keeps the form open, so the
						// user can submit again.
						if (response.body().ResponseCode == 8000
								|| response.body().ResponseObject == null) {
							showToast("返回码:" + response.body().ResponseCode);
							return;
						}

						// Only code 0 counts as success: this screen closes and the success screen
						// opens with the new record's id. Other codes do nothing.
						if (response.body().ResponseCode == 0) {
							showToast("添加成功");
							finish();
							Intent intent = new Intent(ReportRiskActivity.this, ReportRiskSuccessActivity.class);
							intent.putExtra("risk_detail_id", response.body().ResponseObject);
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Grid of the people assigned to the current type, drawing each tick from mSelectedUserList.
	 */
	private class UserListAdapter extends DevBaseAdapter<UserDetail> {

		public UserListAdapter(Context context, List<UserDetail> list) {
			super(context, list);
		}

		/**
		 * Replaces the contents in place; callers must call notifyDataSetChanged afterwards.
		 */
		public void setNewDatas(List<UserDetail> datas) {
			mList.clear();
			mList.addAll(datas);
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final UserDetail userDetail = getItem(position);
			UserListAdapter.UserViewHolder holder;

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.repair_person_item, null);
				holder = new UserListAdapter.UserViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.repair_head);
				holder.tvName = (TextView) convertView.findViewById(R.id.repair_name);
				holder.vRecover = convertView.findViewById(R.id.view_recover);
				holder.ivChoose = (ImageView) convertView.findViewById(R.id.iv_checked);
				convertView.setTag(holder);
			} else {
				holder = (UserListAdapter.UserViewHolder) convertView.getTag();
			}
			// The holder keeps the bound person so the grid's click handler knows whom the tapped
			// cell shows.
			holder.userDetail = userDetail;
			ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getFullPath(mList.get(position).headImg), holder.imageView);
			holder.tvName.setText(mList.get(position).realName);
			holder.ivChoose.setVisibility(View.VISIBLE);
			if (mSelectedUserList.contains(userDetail)) {
				holder.vRecover.setSelected(true);
				holder.ivChoose.setSelected(true);
			} else {
				holder.vRecover.setSelected(false);
				holder.ivChoose.setSelected(false);
			}
			return convertView;
		}

		public class UserViewHolder {
			public ImageView imageView;
			public TextView tvName;
			public View vRecover;
			public ImageView ivChoose;
			public UserDetail userDetail;
		}
	}

	/**
	 * Grid of the attached photos plus one trailing cell for adding more.
	 */
	class ImageListAdapter extends DevBaseAdapter<String> {

		public ImageListAdapter(Context context, List<String> list) {
			super(context, list);
		}

		// 末尾多出一格用作“添加图片”按钮
		@Override
		public int getCount() {
			return mImageUrlList.size() + 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
				holder = new ImageViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
				holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_content);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}

			holder.image.setVisibility(View.VISIBLE);
			// The trailing cell shows the add icon. Once two photos are attached, it sits at
			// position 2 and is hidden, which keeps the limit at two.
			if (position == mImageUrlList.size()) {
				holder.ivDelete.setVisibility(View.GONE);
				ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, R.drawable.icon_addpic_unfocused, holder.image);
				if (position == 2) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.ivDelete.setVisibility(View.VISIBLE);
				// The position captured at bind time is the index removed. Refreshing binds every
				// cell again, so later photos shift down one place.
				holder.ivDelete.setOnClickListener(view -> {
					mImageUrlList.remove(position);
					notifyDataSetChanged();
				});
				ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, getItem(position), holder.image);
			}
			return convertView;
		}

		public class ImageViewHolder {
			public ImageView image;
			public ImageView ivDelete;
		}
	}

}
