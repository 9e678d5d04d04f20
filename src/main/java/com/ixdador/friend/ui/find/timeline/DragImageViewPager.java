/*
 * A ViewPager whose inner PagerAdapter creates one zoomable MatrixImageView per picture and loads
 * it with Glide. Pages are built in instantiateItem and torn down in destroyItem, which clears the
 * Glide request before removing the view. ViewPagerAdapter is an inner class, so it is created
 * from a pager instance. Every page routes its single taps to that pager's one stored listener, so
 * a listener set later still applies to pages already shown.
 */
package com.ixdador.friend.ui.find.timeline;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixdador.friend.R;

import dev.widget.zoom.MatrixImageView;

import java.util.List;

/**
 * Pages through pictures, each in a zoomable MatrixImageView. A zoomed picture takes horizontal
 * drags itself until its edge is reached; then the pager turns the page.
 */
public class DragImageViewPager extends ViewPager {
    /**
     * Read by each page's tap handler at tap time; may be null.
     */
    private MatrixImageView.OnSingleTapListener mOnSingleTapListener;

    public DragImageViewPager(Context context) {
        super(context);
    }

    public DragImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tapping any page once calls this listener. */
    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        mOnSingleTapListener = listener;
    }

    /** One page per picture path or URL. */
    public class ViewPagerAdapter extends PagerAdapter {
        private final List<String> mImgList;

        public ViewPagerAdapter(List<String> imgList) {
            mImgList = imgList;
        }

        @Override
        public int getCount() {
            return mImgList == null ? 0 : mImgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(container.getContext());
            imageView.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
                @Override
                public void onSingleTap() {
                    if (mOnSingleTapListener != null) {
                        mOnSingleTapListener.onSingleTap();
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The loading placeholder shows until Glide delivers the picture.
            Glide.with(container.getContext()).load(mImgList.get(position))
                    .placeholder(R.drawable.content_image_loading)
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Clearing first cancels any pending Glide load for this view, so it cannot land on a
            // page that has been removed.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
