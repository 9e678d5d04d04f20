/*
 * Shows one image per cell, using each String item as the image path, resolved through
 * CommonTools.getTimeLineFullPath. All images load through a single ImageFetcher created with the
 * adapter. A cell is inflated only when no recycled view is offered.
 */
package com.ixdador.friend.ui.contacts.groups.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.CommonTools;

import dev.adapter.DevBaseAdapter;
import dev.tools.bitmapfun.ImageFetcher;

import java.util.List;

public class GroupMemberAdapter extends dev.adapter.DevBaseAdapter<String> {
	
	private ImageFetcher mImageFetcherPic;//图片加载
	
	
	/**
	 * context must be a FragmentActivity, since it is cast to one for the image fetcher.
	 */
	public GroupMemberAdapter(Context context, List<String> list) {
		super(context, list);
		mImageFetcherPic = WCApplication.getImageFetcher((FragmentActivity) context, R.drawable.content_image_loading);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
		}
		// No holder is used, so the ImageView is looked up again on each bind.
		ImageView ivContent = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
		mImageFetcherPic.loadImage(CommonTools.getTimeLineFullPath( mList.get(position)), ivContent);
		return convertView;
	}
}
