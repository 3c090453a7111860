/*
 * Gives the pull-to-refresh base a plain ListView and answers its two readiness checks from the
 * list's visible children. With scroll loading enabled, the list's scroll listener starts a load
 * when scrolling goes idle or flings while the bottom is visible. A list with no adapter, no items
 * or no child views counts as ready in both directions.
 */
package com.PelvoDex.SchoolParents.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView
 * 
 * No header or footer views are added to the ListView, so item positions are data positions.
 * A scroll listener set on getRefreshableView() replaces the one that does the scroll load.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Idle and fling both qualify; startPullUpLoading itself ignores the call when
				// there is no more data or a refresh or load is running.
				if (isScrollLoadEnabled() && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
					startPullUpLoading();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		// The first adapter item must be showing and its top not scrolled above the list's top
		// padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// The last adapter item must be showing with its bottom inside the bottom padding; e.g.
		// height 800, padding 0, bottom 790 is ready.
		return listView.getLastVisiblePosition() >= adapter.getCount() - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

}
