// Stand-in for banner 1.4.x (com.youth.banner): a looping ViewPager of images drawn by the given
// ImageLoader, with dot or "n/total" indicator, autoplay, a page animation, and OnBannerListener told the
// position of the image tapped.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final TextView mNumber;
    private final float mDensity;

    private List<?> mImageUrls = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mGravity = BannerConfig.CENTER;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private int mCount;
    private boolean mStarted;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1 && mAutoPlay) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPager = new ViewPager(context);
        mPager.addOnPageChangeListener(this);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int margin = (int) (10 * mDensity);
        mDots = new LinearLayout(context);
        LayoutParams dotsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.setMargins(margin, margin, margin, margin);
        addView(mDots, dotsLp);
        mNumber = new TextView(context);
        mNumber.setTextColor(Color.WHITE);
        mNumber.setBackgroundColor(0x66000000);
        mNumber.setPadding(margin, margin / 3, margin, margin / 3);
        LayoutParams numLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        numLp.setMargins(margin, margin, margin, margin);
        addView(mNumber, numLp);
    }

    public Banner setImages(List<?> imageUrls) {
        // A null list is kept here as an empty one, unlike banner's setImages, which calls size()
        // on the list it is given and so throws on null.
        mImageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        return this;
    }

    /** Changes the indicator style of a banner that may already be showing. */
    public void updateBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        showIndicator();
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make " + transformer, e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mGravity = type;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages from the images set; call after the setters. */
    public Banner start() {
        removeCallbacks(mPlayTask);
        mCount = mImageUrls.size();
        mPages.clear();
        // with more than one image a copy of the last comes first and of the first comes last, so it loops
        int pages = mCount > 1 ? mCount + 2 : mCount;
        for (int i = 0; i < pages; i++) {
            final int real = toRealPosition(i);
            // Without an ImageLoader this throws a NullPointerException in this stub, whereas
            // banner falls back to a plain ImageView and logs that no loader was set.
            ImageView page = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImageUrls.get(real), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(real);
                    }
                }
            });
            mPages.add(page);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(mCount > 1 ? 1 : 0, false);
        showIndicator();
        mStarted = true;
        startAutoPlay();
        return this;
    }

    private int toRealPosition(int position) {
        if (mCount <= 1) {
            return position;
        }
        return (position - 1 + mCount) % mCount;
    }

    private void startAutoPlay() {
        removeCallbacks(mPlayTask);
        if (mStarted && mAutoPlay && mCount > 1) {
            postDelayed(mPlayTask, mDelayTime);
        }
    }

    private void showIndicator() {
        mDots.setVisibility(mStyle == BannerConfig.CIRCLE_INDICATOR && mCount > 1 ? VISIBLE : GONE);
        mNumber.setVisibility(mStyle == BannerConfig.NUM_INDICATOR && mCount > 1 ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) mDots.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (mGravity == BannerConfig.LEFT ? Gravity.LEFT
                : mGravity == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        mDots.setLayoutParams(lp);
        mDots.removeAllViews();
        int size = (int) (8 * mDensity);
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
            dotLp.setMargins(size / 2, 0, size / 2, 0);
            mDots.addView(dot, dotLp);
        }
        markCurrent(toRealPosition(mPager.getCurrentItem()));
    }

    private void markCurrent(int real) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Each dot is drawn here as a white oval, brighter for the current page, unlike
            // banner, which takes its selected and unselected dot drawables from attributes.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackgroundDrawable(circle);
        }
        mNumber.setText((real + 1) + "/" + mCount);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        markCurrent(toRealPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mCount > 1) {
            int current = mPager.getCurrentItem();
            if (current == 0) {
                mPager.setCurrentItem(mCount, false);
            } else if (current == mCount + 1) {
                mPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }
}
