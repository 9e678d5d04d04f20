/*
 * Lists photo albums, reading the bucket list and the selected index from static fields on
 * DevPhotoActivity rather than holding its own data. Each row shows the first image of its bucket
 * as the cover, loaded through a BitmapCache, with the album name, a count and a selection mark.
 * Changes to those static fields show only after notifyDataSetChanged triggers a rebind.
 */
package dev.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.photo.helper.BitmapCache;
import dev.photo.pojo.ImageBucket;
import dev.photo.ui.DevPhotoActivity;

/**
 * 相册(图片分类)适配器
 */
public class DevAlbumAdapter extends BaseAdapter{
    Context mContext;
    BitmapCache mBitmapCache;
    public DevAlbumAdapter(Context context){
        this.mContext =context;
        this.mBitmapCache = new BitmapCache(mContext);
    }

    @Override
    public int getCount() {
        return DevPhotoActivity.mImageBucketList.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return DevPhotoActivity.mImageBucketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return DevPhotoActivity.mImageBucketList.get(position).hashCode();
    }

    /**
     * Guards recycled rows: a bitmap is applied only if the first param equals the view's current
     * tag, so a late load for a bucket the row no longer shows is dropped.
     */
    BitmapCache.ImageCallback mImageCallback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_album_list, parent, false);
            holder.ivCover = (ImageView) convertView.findViewById(R.id.i_album_list_ivCover);
            holder.tvName = (TextView) convertView.findViewById(R.id.i_album_list_tvAlbumName);
            holder.tvCount = (TextView) convertView.findViewById(R.id.i_album_list_tvAlbumCount);
            holder.ivChoose = convertView.findViewById(R.id.i_album_list_ivSelect);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        final ImageBucket iBucket = getItem(position);
        // The cover is always the bucket's first image, so every bucket must hold at least one
        // image or get(0) throws; the tag must be set before displayBmp so the callback check can
        // match it.
        holder.ivCover.setTag(iBucket.imageList.get(0).imagePath);

        mBitmapCache.displayBmp(holder.ivCover, iBucket.imageList.get(0).thumbnailPath,iBucket.imageList.get(0).imagePath, mImageCallback);


        holder.tvName.setText(iBucket.bucketName);
        // Position 0 never shows a count; other rows show the count followed by the pic_unit_p
        // string, e.g. 12 and then that unit.
        if(position == 0){
            holder.tvCount.setVisibility(View.GONE);
        }else{
            holder.tvCount.setText(iBucket.count +mContext.getString(R.string.pic_unit_p));
            holder.tvCount.setVisibility(View.VISIBLE);
        }


        // Marks the row whose index equals DevPhotoActivity.mCurrentBucketPosition; INVISIBLE
        // keeps the mark's space, so the row layout does not shift.
        if(DevPhotoActivity.mCurrentBucketPosition == position){
            holder.ivChoose.setVisibility(View.VISIBLE);
        }else{
            holder.ivChoose.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ImageViewHolder {
        public TextView tvName;
        public TextView tvCount;
        public ImageView ivCover;
        public View ivChoose;
    }
}
