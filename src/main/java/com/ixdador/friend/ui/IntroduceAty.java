/*
 * Shows a swipeable three-page intro with a dot indicator for each page. The start button opens
 * the login screen or the main screen, depending on stored login state, and then closes this one.
 * doOnCreate wires the pager adapter and page listener, then fills imageViews and dots. Both of
 * those read the shared lists: pages come from imageViews by position, and dots are highlighted by
 * page index.
 */
package com.ixdador.friend.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.login.LoginzActivity;

import java.util.ArrayList;

/**
 * 引导页面
 */
public class IntroduceAty extends SuperFragmentActivity {
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		// On API 19 and above, the status bar is made translucent so the intro images can reach
		// the top of the screen.
		if (Build.VERSION.SDK_INT >= 19) getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.a_introduce);
		WCApplication.getInstance().setStarted();

		ibStart = (Button) findViewById(R.id.a_introduce_ibStart);
		ibStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens LoginzActivity when LocalStorageHelper.isLogin() is false and
				// MainzActivity otherwise. It then finishes, so Back does not return to the intro.
				if (!LocalStorageHelper.isLogin()) {
					startActivity(LoginzActivity.class);
				} else {
					startActivity(MainzActivity.class);
				}
				finish();
			}
		});


		imageViews = new ArrayList<>();
		dots = new ArrayList<>();
		dotList = new ArrayList<>();

		// The three fixed dot views must cover every entry of topBg, because addDynamicView and
		// onPageSelected index dots by page number.
		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));

		adViewPager = (ViewPager) findViewById(R.id.a_introduce_vpContent);
		adViewPager.setAdapter(new MyAdapter());
		adViewPager.addOnPageChangeListener(new MyPageChangeListener());

		addDynamicView();
	}

	private void addDynamicView() {
		for (int i = 0; i < topBg.length; i++) {

			// An ImageView is created only when none exists yet at index i, so a repeat call
			// reuses the views; dotList, however, gets each dot appended again.
			if (imageViews.size() <= i) {
				ImageView imageView = new ImageView(mContext);
				imageViews.add(imageView);
			}
			imageViews.get(i).setImageResource(topBg[i]);
			imageViews.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));
        }
    }

	private Button ibStart;
	private ViewPager adViewPager;
	// 引导页轮播图
	private int[] topBg = { R.drawable.bg_1, R.drawable.bg_2,
			R.drawable.bg_3 };
	private ArrayList<ImageView> imageViews;
	private ArrayList<View> dots;
	private ArrayList<View> dotList;

	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return topBg.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page is the prebuilt ImageView itself, so isViewFromObject can compare by
			// identity.
			ImageView iv = imageViews.get(position);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null means the pager keeps no adapter state across restarts.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int currentItem; // 当前页面的编号
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			// oldPosition starts at 0, which matches the first page. Each selection resets the
			// previous dot and highlights the new one.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;

			// With three dots, the button appears when page 2 is reached and stays visible even if
			// the user swipes back.
			if (position == dots.size() - 1) {
				ibStart.setVisibility(View.VISIBLE);
			}

		}
	}

}
