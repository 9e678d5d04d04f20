/*
 * Pages full-screen PhotoView images in a ViewPager and reuses pages through a queue. destroyItem
 * removes a view and queues it, and instantiateItem takes one from the queue before creating a new
 * black, full-size PhotoView. Each page is tagged with its ImageItem, and the load callback uses
 * that tag to fetch the bitmap from the item itself.
 */
package dev.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dev.photo.helper.BitmapCache;
import dev.photo.pojo.ImageItem;
import dev.photo.zoom.PhotoView;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * viewpager适配器
 */
public class PreviewAdapter extends PagerAdapter {
    Context mContext;
    BitmapCache mBitmapCache;
    List<ImageItem> mList;
    /**
     * Recycle pool; it starts empty, so the first pages are all newly built.
     */
    LinkedList<PhotoView> list = new LinkedList<PhotoView>();
    public PreviewAdapter(Context context, List<ImageItem> list){
        this.mContext =context;
        this.mBitmapCache = new BitmapCache(mContext);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged, so
        // edits to mList, which is held by reference, show on refresh.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View v, int position, Object obj) {
        ((ViewPager) v).removeView((View) obj);
        list.offer((PhotoView) obj);
    }

    @Override
    public Object instantiateItem(View v, final int position) {
        ImageItem item = mList.get(position);
        PhotoView pv = list.poll();

        if (pv == null) {
            pv = new PhotoView(mContext);
            pv.setBackgroundColor(Color.BLACK);
            pv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pv.setTag(item);

        mBitmapCache.displayBmp(pv, item.thumbnailPath, item.imagePath, mImageCallback);
        ((ViewPager) v).addView(pv, 0);
        return pv;
    }

    BitmapCache.ImageCallback mImageCallback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(final ImageView imageView, final Bitmap bitmap, final Object... params) {
            if (imageView != null) {
                // Ignores the bitmap passed in and reloads it via item.getBitmap() from the tag;
                // the new Handler binds to the calling thread's looper, so the callback must
                // arrive on a looper thread, and an IOException only prints a stack trace.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageItem item = (ImageItem) imageView.getTag();
                        if(item != null){
                            try {
                                imageView.setImageBitmap(item.getBitmap());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    };

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the PhotoView objects themselves, so an identity comparison is enough.
        return view == object;
    }
}
