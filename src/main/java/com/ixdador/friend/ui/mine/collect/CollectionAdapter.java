/*
 * Builds list rows for Collect items. Each item gets a layout chosen by its collectType, which is
 * filled in once and cached in a SparseArray keyed by collectId. Every getView call adds the
 * cached item view into a generic container row, which is the recycled convertView. Adding only
 * works because CollectAty's recycler listener removes children from rows that are scrapped. Each
 * item view's tag holds a CollectViewHolder, which CollectAty's voice callbacks use to change the
 * icon.
 */
package com.ixdador.friend.ui.mine.collect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;

import dev.adapter.DevBaseAdapter;
import dev.util.StringHelper;
import dev.widget.zoom.imageloader.DisplayImageOptions;
import dev.widget.zoom.imageloader.ImageLoader;
import dev.widget.zoom.imageloader.displayer.MatrixBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 收藏列表适配
 */
public class CollectionAdapter extends DevBaseAdapter<Collect> {

	/**
	 * Item views keyed by collectId; entries are only added, so a deleted item's view stays here,
	 * and two items with the same id share one view.
	 */
	private SparseArray<View> mCollectViewArray = new SparseArray<View>();

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public CollectionAdapter(Context context, List<Collect> list) {
		super(context, list);
		// Remote images show a stub while loading and an error drawable on failure, and they are
		// cached in memory and on disk.
		mImageLoader = ImageLoader.getInstance(context);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		mOptions = builder.setFromNet(true)
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new MatrixBitmapDisplayer())
				.build();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Collect c = getItem(position);
		// On a cache hit, inflating and binding are both skipped, so the view shows the data from
		// the first time this id was seen.
		View childView = mCollectViewArray.get(c.collectId);
		if (childView == null) {
			CollectViewHolder holder = new CollectViewHolder();
			switch (c.collectType) {
			case 0: // plain text
				childView = mInflater.inflate(R.layout.i_collect_plain, null);
				holder.tvContent = (TextView) childView
						.findViewById(R.id.i_collect_plain_tvContent);
				break;
			case 1: // image
				childView = mInflater.inflate(R.layout.i_collect_image, null);
				holder.ivImage = (ImageView) childView
						.findViewById(R.id.i_collect_image_imageView);
				break;
			// Voice items reuse the url layout: its avatar image shows the voice icon, and its
			// title and content hold the voice text.
			case 2: // voice
				childView = mInflater.inflate(R.layout.i_collect_url, null);
				holder.ivImage = (ImageView) childView
						.findViewById(R.id.i_collect_url_ivUrlAvatar);
				holder.tvTitle = (TextView) childView
						.findViewById(R.id.i_collect_url_tvTitle);
				holder.tvContent = (TextView) childView
						.findViewById(R.id.i_collect_url_tvContent);
				break;
			case 3: // video
				childView = mInflater.inflate(R.layout.i_collect_video, null);
				holder.ivImage = (ImageView) childView.findViewById(R.id.iv_video);
				holder.ivPlay = (ImageView) childView.findViewById(R.id.iv_play_video);
				break;
			case 4: // location
				childView = mInflater.inflate(R.layout.i_collect_location,
						null);
				holder.ivImage = (ImageView) childView
						.findViewById(R.id.i_collect_location_imageView);
				holder.tvContent = (TextView) childView
						.findViewById(R.id.i_collect_location_tvLocation);
				break;
			case 5: // url
				childView = mInflater.inflate(R.layout.i_collect_url, null);
				holder.ivImage = (ImageView) childView
						.findViewById(R.id.i_collect_url_ivUrlAvatar);
				holder.tvTitle = (TextView) childView
						.findViewById(R.id.i_collect_url_tvTitle);
				holder.tvContent = (TextView) childView
						.findViewById(R.id.i_collect_url_tvContent);
				break;
			}
			// The avatar, name and time views exist in every type's layout and are filled the same
			// way for all types.
			holder.collection = c;
			holder.ivAvatar = (ImageView) childView
					.findViewById(R.id.i_collect_ivAvatar);
			holder.tvName = (TextView) childView
					.findViewById(R.id.i_collect_tvName);
			holder.tvTime = (TextView) childView
					.findViewById(R.id.i_collect_tvCreateTime);
			childView.setTag(holder);
			ImageLoaderUtils.loadImageHead(mContext, c.publisherAvatar,holder.ivAvatar);
			holder.tvName.setText(c.publisher);
			// The pattern uses a 24-hour clock and shows seconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			holder.tvTime.setText(sdf.format(c.createTime));

			switch (c.collectType) {
			case 0:
				holder.tvContent.setText(c.collectContent);
				break;
			case 1:
				// For images the title holds "label##width##height"; for example,
				// "photo##300##200" sizes the view to 300 by 200 pixels.
				String[] params1 = c.collectTitle.split("##");

				ViewGroup.LayoutParams lp = holder.ivImage.getLayoutParams();
				lp.width = Integer.parseInt(params1[1]);
				lp.height = Integer.parseInt(params1[2]);
				holder.ivImage.setLayoutParams(lp);
				mImageLoader
						.loadImage(c.collectImage, holder.ivImage, mOptions);
				break;
			case 2:
				holder.ivImage.setImageResource(R.drawable.ic_collect_voice);
				// For voice the title holds "title##content", split into the two text views.
				String[] params2 = c.collectTitle.split("##");
				holder.tvTitle.setText(params2[0]);
				holder.tvContent.setText(params2[1]);
				break;
			case 3:
				if(!StringHelper.isNullOrEmpty(c.collectImage))
				mImageLoader.loadImage(c.collectImage, holder.ivImage, mOptions);
				break;
			case 4:
				// For locations the title holds "label##width##height": the label goes to the text
				// view and the numbers size the map image.
				String[] params3 = c.collectTitle.split("##");
				holder.tvContent.setText(params3[0]);
				ViewGroup.LayoutParams lp3 = holder.ivImage.getLayoutParams();
				lp3.width = Integer.parseInt(params3[1]);
				lp3.height = Integer.parseInt(params3[2]);
				holder.ivImage.setLayoutParams(lp3);
				mImageLoader.loadImage(c.collectImage, holder.ivImage, mOptions);
				break;
			case 5:
				ImageLoaderUtils.loadImageHead(mContext, c.collectImage,holder.ivImage);
				holder.tvTitle.setText(c.collectTitle);
				holder.tvContent.setText(c.collectContent);
				break;
			}
			// Cached only after binding, so later calls reuse the filled-in view.
			mCollectViewArray.put(c.collectId, childView);
		}

		ViewGroup vg;
		// A container row is inflated only when the list has none to recycle; a recycled row is
		// reused as the container.
		if (convertView == null) {
			vg = (ViewGroup) mInflater.inflate(R.layout.i_chat_parent, null);
			convertView = vg;
		} else {
			vg = (ViewGroup) convertView;
		}
		// The cached view must have no parent at this point, which the recycler listener in
		// CollectAty ensures for scrapped rows.
		vg.addView(childView);
		return convertView;
	}

	/**
	 * Each item view's tag holds one of these, so other code can reach that item's views and the
	 * item itself from the view.
	 */
	public class CollectViewHolder {
		public Collect collection;
		ImageView ivAvatar;
		ImageView ivImage;
		ImageView ivPlay;
		TextView tvName;
		TextView tvTime;
		TextView tvTitle;
		TextView tvVioceTime;
		TextView tvContent;
	}
}
