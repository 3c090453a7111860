package com.PelvoDex.SchoolParents.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.PelvoDex.SchoolParents.ui.pullrefresh.ILoadingLayout.State;

/**
 * 下拉刷新, 上拉加载
 * 
 * A vertical LinearLayout of header, refreshable view and footer. Negative top and bottom padding
 * hide the header and footer; pulling scrolls this layout to show them. Releasing past the
 * header (footer) height calls onPullDownToRefresh (onPullUpToRefresh) and keeps it shown until
 * onPullDownRefreshComplete (onPullUpRefreshComplete).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Finger distance per pixel of pull. */
	private static final float OFFSET_RADIO = 2.5f;
	private static final int MODE_NONE = 0;
	private static final int MODE_DOWN = 1;
	private static final int MODE_UP = 2;

	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	private boolean mHasMoreData = true;
	private int mHeaderHeight;
	private int mFooterHeight;
	private int mTouchSlop;
	private float mLastY;
	private int mMode = MODE_NONE;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, false);
		mFooterLayout = new LoadingLayout(context, true);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// With the negative padding the weight gives the refreshable view this layout's full height.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull down starts a refresh. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its bottom, so a pull up starts a load. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * Loads more when the list comes to rest at its bottom, without a pull.
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/**
	 * Without more data the footer says so and pulling up calls no listener, until this is set
	 * back to true.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		if (mFooterLayout.getState() != State.REFRESHING) {
			mFooterLayout.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
		}
	}

	public void onPullDownRefreshComplete() {
		if (mHeaderLayout.getState() == State.REFRESHING) {
			mHeaderLayout.setState(State.RESET);
			scrollTo(0, 0);
		}
	}

	public void onPullUpRefreshComplete() {
		if (mFooterLayout.getState() == State.REFRESHING) {
			mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
			scrollTo(0, 0);
		}
	}

	private boolean isBusy() {
		return mHeaderLayout.getState() == State.REFRESHING || mFooterLayout.getState() == State.REFRESHING;
	}

	/**
	 * State and scroll are set before the listener runs, since it may complete at once.
	 */
	private void startPullDownRefreshing() {
		mHeaderLayout.setState(State.REFRESHING);
		scrollTo(0, -mHeaderHeight);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	protected void startPullUpLoading() {
		if (!mHasMoreData || isBusy()) {
			return;
		}
		mFooterLayout.setState(State.REFRESHING);
		scrollTo(0, mFooterHeight);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int headerHeight = mHeaderLayout.getContentSize();
		int footerHeight = mFooterLayout.getContentSize();
		if (headerHeight != mHeaderHeight || footerHeight != mFooterHeight) {
			mHeaderHeight = headerHeight;
			mFooterHeight = footerHeight;
			setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void chooseMode(float deltaY) {
		if (isBusy()) {
			return;
		}
		if (deltaY > 0 && mPullRefreshEnabled && isReadyForPullDown()) {
			mMode = MODE_DOWN;
		} else if (deltaY < 0 && mPullLoadEnabled && isReadyForPullUp()) {
			mMode = MODE_UP;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
			mMode = MODE_NONE;
		} else if (action == MotionEvent.ACTION_MOVE && mMode == MODE_NONE) {
			float deltaY = ev.getY() - mLastY;
			if (Math.abs(deltaY) > mTouchSlop) {
				mLastY = ev.getY();
				chooseMode(deltaY);
			}
		}
		return mMode != MODE_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mMode = MODE_NONE;
			return mPullRefreshEnabled || mPullLoadEnabled;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastY;
			mLastY = ev.getY();
			if (mMode == MODE_NONE) {
				chooseMode(deltaY);
			}
			if (mMode == MODE_DOWN) {
				int y = Math.min(0, (int) (getScrollY() - deltaY / OFFSET_RADIO));
				scrollTo(0, y);
				mHeaderLayout.onPull(mHeaderHeight == 0 ? 0 : -y / (float) mHeaderHeight);
				mHeaderLayout.setState(-y > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			} else if (mMode == MODE_UP) {
				int y = Math.max(0, (int) (getScrollY() - deltaY / OFFSET_RADIO));
				scrollTo(0, y);
				mFooterLayout.onPull(mFooterHeight == 0 ? 0 : y / (float) mFooterHeight);
				if (mHasMoreData) {
					mFooterLayout.setState(y > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				}
			}
			return mMode != MODE_NONE;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int mode = mMode;
			mMode = MODE_NONE;
			if (mode == MODE_DOWN && mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
				startPullDownRefreshing();
			} else if (mode == MODE_UP && mFooterLayout.getState() == State.RELEASE_TO_REFRESH) {
				startPullUpLoading();
			} else if (mode != MODE_NONE) {
				scrollTo(0, 0);
				mHeaderLayout.setState(State.RESET);
				mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
			}
			return mode != MODE_NONE;
		default:
			return false;
		}
	}

}
