/*
 * Draws a vertical picker itself: onDraw asks the adapter for the rows around currentItem and
 * paints them shifted by scrollingOffset, then the shadows and the centre drawable. Touches go
 * through a GestureDetector: a drag calls doScroll directly, while a fling starts the Scroller,
 * whose positions scrollStep feeds to doScroll one frame at a time. When the movement ends,
 * justify animates the leftover offset to a whole row, and finishScrolling then tells the
 * listeners. currentItem and scrollingOffset are the shared state; doScroll keeps the offset
 * within one row by moving currentItem, and it holds the wheel at the first and the last item.
 */
package com.cytalia.clander.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cytalia.clander.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. Shows visibleItems rows of the adapter with the current item in the middle;
 * dragging or flinging moves it, and it always comes to rest on a whole item. Not cyclic: it
 * stops at the first and the last item.
 */
public class WheelView extends View {
	/**
	 * Length in milliseconds of the snap animation that justify hands to the Scroller.
	 */
	private static final int JUSTIFY_DURATION = 200;
	private int[] shadowColors = { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * Height of the view in rows; setVisibleItems keeps it at least 1, which getItemHeight relies
	 * on when it divides by it.
	 */
	private int visibleItems = 5;
	/**
	 * Pixels the rows are moved down (positive) or up (negative) from the rest position; always
	 * less than one row high.
	 */
	private int scrollingOffset = 0;
	/**
	 * Set by the first drag or fling and cleared in finishScrolling, so each gesture fires
	 * onScrollingStarted and onScrollingFinished once; justify does nothing while it is false.
	 */
	private boolean scrollingPerformed;
	/**
	 * True while the Scroller runs a snap rather than a fling: scrollStep then finishes instead of
	 * justifying again, and doScroll does not stop the snap at an edge.
	 */
	private boolean justifying;
	/**
	 * Scroller position already applied; each new Scroller run starts at 0, so this is reset to 0
	 * first, and scrollStep passes on only the difference.
	 */
	private int lastScrollY;
	private Drawable centerDrawable;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/** Parent handed to the adapter when it inflates rows; the rows are drawn by this view. */
	private LinearLayout itemsParent;
	/**
	 * Rows from the last draw, reused slot by slot as convertView so the adapter can refill them
	 * instead of inflating on every frame.
	 */
	private List<View> cachedViews = new ArrayList<View>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * After the adapter's items change, pulls currentItem back inside them and redraws.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			clampCurrentItem();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			clampCurrentItem();
			invalidate();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at 0 with nearly unbounded limits; doScroll stops the Scroller
				// at the first or last item, and scrollStep turns its positions into deltas.
				startScrolling();
				justifying = false;
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				postOnAnimation(scrollStep);
				return true;
			}
		});
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(count, 1);
		requestLayout();
		invalidate();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/**
	 * Drawable drawn over the middle row, marking the selection.
	 */
	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	/**
	 * Colours of the shadows above and below the middle row, from the edge inwards: start,
	 * middle, end (ARGB; 0 is transparent).
	 */
	public void setShadowColor(int start, int middle, int end) {
		shadowColors = new int[] { start, middle, end };
		invalidate();
	}

	/**
	 * The observer moves from the old adapter to the new one, and cached rows are dropped because
	 * the old adapter made them.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		cachedViews.clear();
		clampCurrentItem();
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Shows the given item in the middle. An index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (getItemsCount() == 0 || index < 0 || index >= getItemsCount()) {
			return;
		}
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Only lowers currentItem after the item count shrank, e.g. from 9 with 5 items to 4; with no
	 * items it stays put, and onDraw draws nothing.
	 */
	private void clampCurrentItem() {
		int count = getItemsCount();
		if (count > 0 && currentItem >= count) {
			currentItem = count - 1;
			scrollingOffset = 0;
		}
	}

	/**
	 * Once the view is laid out, the height is shared evenly, e.g. 250 px over 5 rows gives 50;
	 * before that, the first row's natural height is used. The result is at least 1 because
	 * doScroll divides by it.
	 */
	private int getItemHeight() {
		if (getHeight() > 0) {
			return Math.max(getHeight() / visibleItems, 1);
		}
		if (getItemsCount() > 0) {
			View row = viewAdapter.getItem(0, null, itemsParent);
			if (row != null) {
				row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				return Math.max(row.getMeasuredHeight(), 1);
			}
		}
		return 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Asks for visibleItems rows of the row height, within what the parent allows.
		int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int width = getWidth();
		int h = getItemHeight();
		int centerTop = (getHeight() - h) / 2;
		// One row more than half the window on each side, so a row sliding in at the edge is drawn
		// too; with 5 visible rows, items current-3 to current+3 are tried.
		int half = visibleItems / 2 + 1;
		int k = 0;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			// k counts only the rows actually drawn, so cache slots follow positions in the window
			// rather than item indices.
			View cached = k < cachedViews.size() ? cachedViews.get(k) : null;
			View row = viewAdapter.getItem(i, cached, itemsParent);
			if (row == null) {
				continue;
			}
			if (k < cachedViews.size()) {
				cachedViews.set(k, row);
			} else {
				cachedViews.add(row);
			}
			k++;
			row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			row.layout(0, 0, width, h);
			canvas.save();
			// The current item's top sits at centerTop, and its neighbours are shifted by whole
			// rows plus the offset; e.g. with height 250 and h 50, centerTop is 100 and item
			// current+1 is drawn at 150+offset.
			canvas.translate(0, centerTop + (i - currentItem) * h + scrollingOffset);
			row.draw(canvas);
			canvas.restore();
		}
		GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		topShadow.setBounds(0, 0, width, centerTop);
		topShadow.draw(canvas);
		GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
		bottomShadow.setBounds(0, centerTop + h, width, getHeight());
		bottomShadow.draw(canvas);
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerTop, width, centerTop + h);
			centerDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed even when nothing can scroll, so they do not reach views below.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		int action = event.getActionMasked();
		// A new touch stops any fling or snap, so the finger takes over from where the rows are
		// now.
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(scrollStep);
			scroller.forceFinished(true);
			justifying = false;
		} else if (action == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		// A lift that started no fling, or a cancel, snaps to a row; after a fling, scrollStep
		// snaps once the Scroller stops.
		if ((action == MotionEvent.ACTION_UP && !handled) || action == MotionEvent.ACTION_CANCEL) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the rows by delta pixels, changing the current item each time a whole row has passed.
	 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero, so both directions behave alike: with h 50,
		// currentItem 3 and offset 30, a delta of 40 gives 70, so passed is 1, pos 2 and rest 20;
		// an offset of -70 gives pos 4 and rest -20.
		int passed = scrollingOffset / h;
		int pos = currentItem - passed;
		int rest = scrollingOffset - passed * h;
		boolean atEdge = false;
		// A positive rest at item 0 would pull rows in from above the first item, so it is cut to
		// 0; the last item is handled the same way with a negative rest.
		if (pos < 0 || (pos == 0 && rest > 0)) {
			pos = 0;
			rest = 0;
			atEdge = true;
		} else if (pos > count - 1 || (pos == count - 1 && rest < 0)) {
			pos = count - 1;
			rest = 0;
			atEdge = true;
		}
		currentItem = pos;
		scrollingOffset = rest;
		// A fling is stopped at an edge, but a snap is let run to its end so that finishScrolling
		// is still reached.
		if (atEdge && !justifying) {
			scroller.forceFinished(true);
		}
		invalidate();
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Scrolls to the nearest whole row, then reports the end of scrolling.
	 */
	private void justify() {
		if (!scrollingPerformed) {
			return;
		}
		int h = getItemHeight();
		int target;
		// Rounds to the nearest row: with h 50, an offset of 30 gives target 20, and doScroll then
		// reaches 50, moves to the item above and leaves offset 0; an offset of -10 gives target
		// 10, back to the same item.
		if (scrollingOffset > h / 2) {
			target = h - scrollingOffset;
		} else if (scrollingOffset < -h / 2) {
			target = -h - scrollingOffset;
		} else {
			target = -scrollingOffset;
		}
		// Already on a whole row, so no animation is started and the finish is reported at once.
		if (target == 0) {
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, target, JUSTIFY_DURATION);
		postOnAnimation(scrollStep);
	}

	/**
	 * Reports the finish only if a gesture began, so a plain tap tells no listener.
	 */
	private void finishScrolling() {
		justifying = false;
		invalidate();
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			// Each frame applies only the Scroller's movement since the last frame;
			// computeScrollOffset advances it to the current time.
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// Once the Scroller ends (or doScroll stopped it at an edge), a snap reports the
			// finish, while a fling snaps first, which leads back here with justifying set.
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (justifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};
}
