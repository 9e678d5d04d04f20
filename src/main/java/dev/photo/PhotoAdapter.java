/*
 * Binds a grid of ImageItems, loading thumbnails through BitmapCache and showing selection from a
 * list shared with the caller. The item list arrives later through setDataSource, which must run
 * before the adapter is attached because getCount reads it directly. Taps on the check area and on
 * the picture are forwarded, with the row's holder and position, to one OnImageItemClickListener.
 * This adapter never edits the selection list itself, so selection changes show only on the next
 * bind.
 */
package dev.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dev.photo.helper.BitmapCache;
import dev.photo.pojo.ImageItem;
import dev.photo.ui.DevPhotoActivity;

import java.util.List;

/**
 * 图片Gridview适配器
 */
public class PhotoAdapter extends BaseAdapter {
    Context mContext;
    BitmapCache mBitmapCache;
    List<ImageItem> mImageList;
    /**
     * Held by reference, not copied, so the caller's additions are seen on the next getView;
     * membership is tested with contains, which relies on ImageItem.equals.
     */
    List<ImageItem> mSelectedImageList;
    OnImageItemClickListener mItemClickListener;
    public interface OnImageItemClickListener{
        void onItemCheckListener(ImageViewHolder holder, int position);
        void onItemClickListener(ImageViewHolder holder, int position);
    }
    public void setOnItemClickListener(OnImageItemClickListener onItemClickListener){
        mItemClickListener = onItemClickListener;
    }

    public PhotoAdapter(Context context, List<ImageItem> selectList){
        this.mContext =context;
        this.mBitmapCache = new BitmapCache(mContext);
        this.mSelectedImageList = selectList;
    }

    /**
     * Replaces the whole list and triggers a full rebind.
     */
    public void setDataSource(List<ImageItem> list){
        mImageList =list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mImageList.get(position).hashCode();
    }

    /**
     * Applies a loaded bitmap only when the first param matches the imageView tag set in getView,
     * so a cell recycled to another image ignores the stale result.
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

    public class ImageViewHolder {
        public ImageItem imageItem;
        public ImageView imageView;
        public View vRecover;
        public View vChoose;
        public ImageView ivChoose;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_photo_list, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.i_photo_list_imageView);
            holder.vRecover = convertView.findViewById(R.id.i_photo_list_vRecover);
            holder.vChoose = convertView.findViewById(R.id.i_photo_list_llChoose);
            holder.ivChoose = (ImageView) convertView.findViewById(R.id.i_photo_list_ivChoose);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        final ImageViewHolder itemHolder = holder;
        final ImageItem item = getItem(position);
        // Storing the item in the holder lets the listener read which image a tap refers to
        // without looking up the position.
        itemHolder.imageItem = item;
        holder.imageView.setTag(item.imagePath);
        mBitmapCache.displayBmp(holder.imageView, item.thumbnailPath,item.imagePath, mImageCallback);
        // Listeners are recreated on every bind so they capture this call's position and holder
        // rather than those of the view's previous use.
        holder.vChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.onItemCheckListener(itemHolder, position);
                }
            }
        });
        holder.vRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.onItemClickListener(itemHolder, position);
                }
            }
        });
        //更新chooseBox状态
        if(mSelectedImageList.contains(item)){
            // Both views are set in either branch because a recycled cell still carries the
            // selected state of its previous item.
            holder.vRecover.setSelected(true);
            holder.ivChoose.setSelected(true);
        }else{
            holder.vRecover.setSelected(false);
            holder.ivChoose.setSelected(false);
        }
        // Mode 1 hides the check area, so only whole-picture taps reach the listener.
        if(DevPhotoActivity.CHOOSE_MODE == 1){
            holder.vChoose.setVisibility(View.GONE);
        }
        return convertView;
    }

}
