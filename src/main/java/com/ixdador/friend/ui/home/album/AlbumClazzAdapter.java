/*
 * Binds each ClassPhotoAlbum to a recycled row showing its description, name, photo count and
 * cover image, using a view holder kept in the row's tag so view lookups happen only when a row is
 * first inflated.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.ClassPhotoAlbum;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 班级相册列表
 */
public class AlbumClazzAdapter extends DevBaseAdapter<ClassPhotoAlbum> {

	public AlbumClazzAdapter(Context context, List<ClassPhotoAlbum> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumClazzViewHolder holder = null;
		// A null convertView means there is no row to recycle, so views are found once and cached
		// in the holder.
		if(convertView == null){
			holder = new AlbumClazzViewHolder();
			convertView = View.inflate(mContext, R.layout.i_album_clazz_list, null);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.i_group_list_tvGroupDesc);
			holder.tvGroupName = (TextView) convertView.findViewById(R.id.i_group_list_tvGroupName);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.i_group_list_ivAvatar);
			holder.tvCount = (TextView) convertView.findViewById(R.id.v_common_count_tvCount); 
			convertView.setTag(holder);
		}else{
			holder = (AlbumClazzViewHolder) convertView.getTag();
		}
		// The holder keeps the album bound to this row, which changes whenever the row is
		// recycled.
		holder.clazzPhotoAlbum = mList.get(position);
		holder.tvDesc.setText(holder.clazzPhotoAlbum.description);
		holder.tvGroupName.setText(holder.clazzPhotoAlbum.albumName);
		// The count is shown with the 张 suffix, so 12 photos reads "12张".
		holder.tvCount.setText(String.valueOf(holder.clazzPhotoAlbum.photoNum)+"张");
		// The stored album path is expanded by getClazzFullPath before loading; ic_group_avatar is
		// passed as the default image.
		ImageLoaderUtils.loadImage(mContext, CommonTools.getClazzFullPath(holder.clazzPhotoAlbum.albumPath), R.drawable.ic_group_avatar, holder.ivAvatar);
		return convertView;
	}
	
	/**
	 * Held in the row's tag; its views are set once at inflation and rebound on every getView.
	 */
	public class AlbumClazzViewHolder {
		/** 相册描述*/
		TextView tvDesc;
		/** 相册名*/
		TextView tvGroupName;
		/** 相册封面*/
		ImageView ivAvatar;
		/** 班级照片数量*/
		public TextView tvCount;
		/** 相册信息*/
		public ClassPhotoAlbum clazzPhotoAlbum;
	}
}
