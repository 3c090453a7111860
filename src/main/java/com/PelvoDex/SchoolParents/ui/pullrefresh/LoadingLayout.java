/*
 * One view class serves as both the pull-to-refresh header and the load-more footer; the
 * constructor flag picks the inflated layout and which child views exist. Callers drive it through
 * setState, where each state sets the progress bar, arrow and hint text, and getContentSize gives
 * the measured height the owning layout uses to hide and reveal it. Footers have no arrow or time
 * views, so the methods that touch those check the flag or for null first.
 */
package com.PelvoDex.SchoolParents.ui.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;

/**
 * 下拉刷新的头部和上拉加载的底部
 * 
 * The header inflates R.layout.pull_to_refresh_header (arrow, progress bar, hint, last update
 * time); the footer inflates R.layout.pull_to_load_footer (progress bar, hint).
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private boolean isFooter;
	/**
	 * The constructor sets RESET straight away, so callers never see NONE.
	 */
	private State mState = State.NONE;
	private ImageView iv_arrow;
	private ProgressBar pb_progress;
	private TextView tv_hint;
	private TextView tv_time_label;
	private TextView tv_time;

	public LoadingLayout(Context context, boolean isFooter) {
		super(context);
		this.isFooter = isFooter;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (isFooter) {
			inflater.inflate(R.layout.pull_to_load_footer, this, true);
			pb_progress = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
			tv_hint = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		} else {
			inflater.inflate(R.layout.pull_to_refresh_header, this, true);
			iv_arrow = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
			pb_progress = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
			tv_hint = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
			tv_time_label = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
			tv_time = (TextView) findViewById(R.id.pull_to_refresh_header_time);
			tv_time_label.setText(R.string.pull_to_refresh_header_last_time);
			// Hides the time row until a non-empty label is supplied.
			setLastUpdatedLabel(null);
		}
		// Puts the views into the idle look before first display.
		setState(State.RESET);
	}

	/**
	 * The time line is shown only when there is a label.
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		// A footer has no time views, so returning here keeps null fields from being used.
		if (isFooter) {
			return;
		}
		int visibility = TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE;
		tv_time_label.setVisibility(visibility);
		tv_time.setVisibility(visibility);
		tv_time.setText(label);
	}

	@Override
	public State getState() {
		return mState;
	}

	@Override
	public void setState(State state) {
		mState = state;
		// REFRESHING and LOADING look the same: progress shown, arrow hidden, loading text.
		boolean busy = state == State.REFRESHING || state == State.LOADING;
		pb_progress.setVisibility(busy ? View.VISIBLE : View.GONE);
		if (iv_arrow != null) {
			iv_arrow.setVisibility(busy || state == State.NO_MORE_DATA ? View.GONE : View.VISIBLE);
			// The arrow turns 180 degrees only in RELEASE_TO_REFRESH and is upright in any other
			// state.
			iv_arrow.setRotation(state == State.RELEASE_TO_REFRESH ? 180 : 0);
		}
		if (busy) {
			tv_hint.setText(R.string.pull_to_refresh_header_hint_loading);
		} else if (state == State.NO_MORE_DATA) {
			tv_hint.setText(R.string.pull_to_refresh_no_more_data);
		} else if (state == State.RELEASE_TO_REFRESH) {
			tv_hint.setText(isFooter ? R.string.pull_to_refresh_footer_hint_ready
					: R.string.pull_to_refresh_header_hint_ready);
		} else {
			// Any other state, such as RESET or PULL_TO_REFRESH, gets the normal hint, with
			// separate text for footer and header.
			tv_hint.setText(isFooter ? R.string.pull_to_refresh_header_hint_normal2
					: R.string.pull_to_refresh_header_hint_normal);
		}
	}

	/**
	 * The arrow follows the state (see setState), not the pulled distance.
	 */
	@Override
	public void onPull(float scale) {
	}

	@Override
	public int getContentSize() {
		// Measured height, so it is 0 before the first measure pass.
		return getMeasuredHeight();
	}

}
