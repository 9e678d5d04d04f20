/*
 * Renders each Photo as a grid cell and reports taps on a cell to a registered
 * OnImageItemClickListener, passing the cell's holder and position. For mp4 entries it loads the
 * image at mediaSecordUrl and shows a play icon; for other entries it loads photoPath
 * centre-cropped. When a selection list is supplied, cells whose Photo is in it are drawn
 * selected. The adapter keeps the caller's list reference and only reads it, while the caller adds
 * and removes entries. setIsShowDelete shows or hides every cell's selection area and redraws the
 * grid.
 */
package com.ixdador.friend.ui.home.album;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.Photo;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.chat.core.DemoUtils;

import dev.adapter.DevBaseAdapter;
import dev.view.layout.DevResizeListener;
import dev.view.layout.DevResizeRelativeLayout;

import java.util.List;

public class AlbumClazzPhotoAdapter extends DevBaseAdapter<Photo> implements
		View.OnClickListener {

	private WCApplication mAppContext;
	boolean isInputKeyBoardVisible = false;
	private View mMenuView;
	private PopupWindow mPopMenu;
	/**
	 * Expects msg.obj to be a boxed Integer position, because the unboxing cast throws otherwise.
	 * It selects the following item, position + 1, before anchoring the popup to the grid's bottom
	 * edge.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int position = (Integer) msg.obj;
			mListView.setSelection(position + 1);
			mPopMenu.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
		}
	};

	/**
	 * Screen width in pixels, read once when the adapter is built.
	 */
	int mWidth;
	GridView mListView;

	/**
	 * The context must be an Activity, because each constructor casts it to read the display
	 * metrics.
	 */
	public AlbumClazzPhotoAdapter(Context context, List<Photo> mImageList,
                                  GridView mRefreshListView) {
		super(context, mImageList);
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		mWidth = metric.widthPixels;

		this.mListView = mRefreshListView;
		mAppContext = WCApplication.getInstance();
	}

	public AlbumClazzPhotoAdapter(Context context, List<Photo> mImageList,
                                  GridView mRefreshListView, List<Photo> mSelectedImageList) {
		super(context, mImageList);
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		mWidth = metric.widthPixels;

		this.mListView = mRefreshListView;
		mAppContext = WCApplication.getInstance();
		// Only the reference is stored, so selection changes made by the caller show up on the
		// next getView.
		this.mSelectedImageList = mSelectedImageList;
	}

	public AlbumClazzPhotoAdapter(Context context,
                                  DevResizeRelativeLayout devResizeRelativeLayout,
                                  List<Photo> devLists, GridView mRefreshListView) {
		super(context, devLists);
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		mWidth = metric.widthPixels;
		this.mListView = mRefreshListView;
		// A height drop counts as the keyboard opening, and growth or no change counts as closing.
		// For example, h = 800 and oldh = 1200 give change = -400, which marks it visible. This
		// constructor leaves mSelectedImageList null, so getView skips selection state.
		devResizeRelativeLayout.setResizeListener(new DevResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				int change = h - oldh;
				if (change < 0) { // 键盘弹出
					isInputKeyBoardVisible = true;
				} else {
					// 键盘隐藏
					isInputKeyBoardVisible = false;
				}

			}
		});

		mAppContext = WCApplication.getInstance();
	}

	private boolean isShowDelete;
	OnImageItemClickListener mItemClickListener;
	List<Photo> mSelectedImageList;

	public void setOnItemClickListener(OnImageItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * Cached in the recycled view's tag so the child views are looked up once per inflated cell.
	 */
	public class AlbumPhotoViewHolder {

		public ImageView ivChoose;
		public ImageView photo;
		public ImageView play;
		public View vRecover;
		public View vChoose;
		Photo photoItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AlbumPhotoViewHolder itemHolder;
		if (convertView == null) {
			itemHolder = new AlbumPhotoViewHolder();

			convertView = View.inflate(mContext,
					R.layout.i_album_clazz_photo_list, null);
			itemHolder.photo = ((ImageView) convertView
					.findViewById(R.id.i_timeline_imagelist_imageView));
			itemHolder.play = ((ImageView) convertView
					.findViewById(R.id.playImageView));
			itemHolder.vChoose = convertView
					.findViewById(R.id.i_timeline_imagelist_llChoose);
			itemHolder.vRecover = convertView
					.findViewById(R.id.i_timeline_imagelist_vRecover);
			itemHolder.ivChoose = ((ImageView) convertView
					.findViewById(R.id.i_timeline_imagelist_ivChoose));
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (AlbumPhotoViewHolder) convertView.getTag();
		}
		Photo shareItem = getItem(position);
		// Reset on every bind because a recycled view still holds the Photo it showed before, and
		// the listeners read this field.
		itemHolder.photoItem = shareItem;
		String photoPath = shareItem.photoPath;
		
		if ("mp4".equals(DemoUtils.getExtensionName(photoPath))) {
			ImageLoaderUtils.loadImagePhoto(mContext, com.ixdador.friend.tools.CommonTools.getClazzFullPath(shareItem.mediaSecordUrl),
					itemHolder.photo);

			itemHolder.play.setVisibility(View.VISIBLE);
		} else {

			itemHolder.play.setVisibility(View.GONE);
			ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, com.ixdador.friend.tools.CommonTools.getClazzFullPath(photoPath),
					itemHolder.photo);
		}
		
		// The listeners are recreated on each bind so that the captured holder and position match
		// the item now shown.
		itemHolder.vChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemCheckListener(itemHolder, position);
				}
			}
		});
		itemHolder.vRecover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClickListener(itemHolder, position);
				}
			}
		});
		
		itemHolder.play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClickListener(itemHolder, position);
				}
			}
		});

		if (mSelectedImageList != null) {

			// Both states are set explicitly because a recycled cell keeps the selected state of
			// its previous item.
			if (mSelectedImageList.contains(shareItem)) {
				itemHolder.vRecover.setSelected(true);
				itemHolder.ivChoose.setSelected(true);
			} else {
				itemHolder.vRecover.setSelected(false);
				itemHolder.ivChoose.setSelected(false);
			}
		}
		// The selection area is visible only in manage mode, and this applies to every cell.
		itemHolder.vChoose.setVisibility(isShowDelete ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		}
	}

	/**
	 * 图片点击与勾选事件回调
	 * 
	 */
	public interface OnImageItemClickListener {

		/**
		 * Called from taps on vRecover and on the play icon.
		 */
		void onItemClickListener(AlbumPhotoViewHolder itemHolder, int position);

		/**
		 * Called from taps on the vChoose selection area.
		 */
		void onItemCheckListener(AlbumPhotoViewHolder itemHolder, int position);
	}

	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		// Rebinds all visible cells so the new visibility shows at once.
		notifyDataSetChanged();
	}
}
