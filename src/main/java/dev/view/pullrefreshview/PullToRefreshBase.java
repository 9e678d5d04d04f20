/*
 * onInterceptTouchEvent starts a drag only when the list is scrolled to its top (pull down) or its
 * end (pull up). onTouchEvent then moves everything by half the finger's travel. Releasing past
 * the header height enters REFRESHING, animates to a held offset and calls the listener;
 * onRefreshComplete animates back to 0. mOffset is the one shared position: positive values reveal
 * the header, negative values the footer. mMode chooses which of the two shows the state text.
 */
package dev.view.pullrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a list: pulling down at its top shows a header and calls
 * {@link OnRefreshListener#onPullDownRefresh()}, pulling up at its end shows a footer and calls
 * {@link OnRefreshListener#onPullUpRefresh()}. The header or footer stays until
 * {@link #onRefreshComplete()}. The list is made here, so the layout's attributes apply to this
 * wrapper only.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends FrameLayout {
	/**
	 * RESET is idle, PULL is dragging short of mHeaderHeight, RELEASE is past it, and REFRESHING
	 * waits for onRefreshComplete.
	 */
	protected static final int STATE_RESET = 0;
	protected static final int STATE_PULL = 1;
	protected static final int STATE_RELEASE = 2;
	protected static final int STATE_REFRESHING = 3;

	/**
	 * The modes are signs, so mMode * mHeaderHeight is the held offset: +h for the header and -h
	 * for the footer.
	 */
	private static final int MODE_DOWN = 1;
	private static final int MODE_UP = -1;

	protected final T mRefreshableView;
	protected final int mHeaderHeight;
	private final View mHeader;
	private final TextLoadingLayout mFooter;
	private final int mTouchSlop;

	private OnRefreshListener mOnRefreshListener;
	private boolean mPullToRefreshEnabled = true;
	private int mState = STATE_RESET;
	private int mMode = MODE_DOWN;
	private float mOffset;
	private float mInitialX, mInitialY;
	private boolean mIsBeingDragged;
	private ValueAnimator mAnimator;
	private CharSequence mTips = "正在刷新...";
	private boolean mTipsProgress = true;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 50 dp; at density 3 it is 150 px. It is both the release distance and the held
		// offset.
		mHeaderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

		// This runs inside the constructor, so an override must not depend on fields of its own
		// subclass.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mHeader = createHeader(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
		mFooter = new TextLoadingLayout(context);
		mFooter.set("上拉加载更多", false);
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM));
		// Offset 0 moves the header one height above the top and the footer one height below the
		// bottom, both out of view.
		setOffset(0);
	}

	protected abstract T createRefreshableView(Context context);

	/**
	 * Pull-up loading; on unless a subclass turns it off.
	 */
	protected boolean isPullUpEnabled() {
		return true;
	}

	/**
	 * An override must also override updateHeader, whose default casts the header to
	 * TextLoadingLayout.
	 */
	protected View createHeader(Context context) {
		return new TextLoadingLayout(context);
	}

	/**
	 * Shows the header's state; offset is how far the list is pulled down, in pixels.
	 */
	protected void updateHeader(View header, int state, float offset) {
		TextLoadingLayout layout = (TextLoadingLayout) header;
		switch (state) {
			case STATE_RELEASE:
				layout.set("松开刷新", false);
				break;
			case STATE_REFRESHING:
				layout.set(mTips, mTipsProgress);
				break;
			default:
				layout.set("下拉刷新", false);
				break;
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullToRefreshEnabled(boolean enabled) {
		mPullToRefreshEnabled = enabled;
	}

	/**
	 * 刷新时头部显示的文字
	 *
	 * @param showProgress 文字旁是否显示进度圈
	 */
	public void setTips(CharSequence tips, boolean showProgress) {
		mTips = tips;
		mTipsProgress = showProgress;
		// The header is redrawn now only if it is showing the refresh state; otherwise the new
		// text is used on the next refresh.
		if (mState == STATE_REFRESHING && mMode == MODE_DOWN) {
			updateHeader(mHeader, mState, mOffset);
		}
	}

	/**
	 * 显示刷新中的头部(不调用监听器，由调用方自己加载数据)，直到 onRefreshComplete
	 */
	public void showTips() {
		mIsBeingDragged = false;
		mMode = MODE_DOWN;
		setState(STATE_REFRESHING);
		animateTo(mHeaderHeight);
	}

	/**
	 * 结束刷新/加载，收起头部或底部
	 */
	public void onRefreshComplete() {
		// The guard keeps repeated calls from restarting the collapse animation.
		if (mState != STATE_RESET) {
			setState(STATE_RESET);
			animateTo(0);
		}
	}

	public boolean isRefreshing() {
		return mState == STATE_REFRESHING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The touch start is recorded even while refreshing, so a later drag measures from the
		// right point.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mIsBeingDragged = false;
		}
		// 刷新中列表照常滚动
		if (!isEnabled() || mState == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mInitialY;
				float dx = ev.getX() - mInitialX;
				// A drag starts only after the touch slop and only when the move is more vertical
				// than horizontal.
				if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
					if (dy > 0 && mPullToRefreshEnabled && isReadyForPullDown()) {
						mMode = MODE_DOWN;
						mIsBeingDragged = true;
					} else if (dy < 0 && isPullUpEnabled() && isReadyForPullUp()) {
						mMode = MODE_UP;
						mIsBeingDragged = true;
					}
					if (mIsBeingDragged) {
						// Measuring again from here makes the offset start at 0 instead of jumping
						// by the slop.
						mInitialY = ev.getY();
						// A running collapse animation would otherwise fight the finger.
						cancelAnimation();
					}
				}
				break;
			default:
				// Up or cancel ends the drag decision for this gesture.
				mIsBeingDragged = false;
				break;
		}
		// Returning true takes the gesture from the list, and the following events go to
		// onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsBeingDragged) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// 阻尼: 手指移动距离的一半
				float offset = (ev.getY() - mInitialY) / 2;
				// Clamping keeps a pull-down from showing the footer and a pull-up from showing
				// the header. For example, a finger 300 px down gives offset 150, which reaches
				// RELEASE with a 150 px header.
				offset = mMode == MODE_DOWN ? Math.max(0, offset) : Math.min(0, offset);
				setOffset(offset);
				setState(Math.abs(offset) >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				if (mState == STATE_RELEASE) {
					setState(STATE_REFRESHING);
					// The state changes before the listener is called, so isRefreshing is already
					// true inside it.
					animateTo(mMode * mHeaderHeight);
					if (mOnRefreshListener != null) {
						if (mMode == MODE_DOWN) {
							mOnRefreshListener.onPullDownRefresh();
						} else {
							mOnRefreshListener.onPullUpRefresh();
						}
					}
				} else {
					// A release short of the height collapses without calling the listener.
					setState(STATE_RESET);
					animateTo(0);
				}
				break;
		}
		return true;
	}

	private boolean isReadyForPullDown() {
		// An empty list is ready for pull-down, but isReadyForPullUp rejects it.
		if (mRefreshableView.getCount() == 0 || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		// The first item must be fully shown below the top padding.
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
	}

	private boolean isReadyForPullUp() {
		int count = mRefreshableView.getCount();
		int childCount = mRefreshableView.getChildCount();
		if (count == 0 || childCount == 0 || mRefreshableView.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = mRefreshableView.getChildAt(childCount - 1);
		// The last child must end within the bottom padding, so the list cannot scroll further.
		return last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}

	private void setState(int state) {
		// Skipping an unchanged state stops each move event from resetting the text.
		if (mState == state) {
			return;
		}
		mState = state;
		if (mMode == MODE_DOWN) {
			updateHeader(mHeader, state, mOffset);
		} else {
			switch (state) {
				case STATE_RELEASE:
					mFooter.set("松开加载更多", false);
					break;
				case STATE_REFRESHING:
					mFooter.set("正在加载...", true);
					break;
				default:
					mFooter.set("上拉加载更多", false);
					break;
			}
		}
	}

	private void setOffset(float offset) {
		mOffset = offset;
		mRefreshableView.setTranslationY(offset);
		// The header rests one height above the top and slides down with positive offsets; for
		// example, offset 75 with h 150 puts it at -75, half visible.
		mHeader.setTranslationY(Math.max(0, offset) - mHeaderHeight);
		mFooter.setTranslationY(Math.min(0, offset) + mHeaderHeight);
		if (mMode == MODE_DOWN) {
			// The header is updated on every offset for overrides of updateHeader that follow the
			// pull distance; the default only uses the state.
			updateHeader(mHeader, mState, offset);
		}
	}

	private void cancelAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	private void animateTo(float target) {
		cancelAnimation();
		// A view that is not attached jumps straight to the target instead of animating.
		if (getWindowToken() == null) {
			setOffset(target);
			return;
		}
		// The animation starts from the current offset, so an interrupted pull continues smoothly.
		mAnimator = ValueAnimator.ofFloat(mOffset, target);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	/**
	 * 文字 + 进度圈，居中
	 */
	static class TextLoadingLayout extends LinearLayout {
		private final ProgressBar mProgressBar;
		private final TextView mTextView;

		TextLoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			// The progress circle is 20 dp, with half that as the gap before the text.
			int size = (int) (20 * context.getResources().getDisplayMetrics().density);
			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = size / 2;
			addView(mProgressBar, lp);
			mTextView = new TextView(context);
			mTextView.setTextColor(0xFF999999);
			mTextView.setTextSize(14);
			addView(mTextView);
		}

		void set(CharSequence text, boolean progress) {
			mTextView.setText(text);
			mProgressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
		}
	}
}
