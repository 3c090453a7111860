package com.cytalia.clander.ui;

/**
 * Told when a wheel starts moving under the user's finger and when it has settled on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	/**
	 * Called once the wheel has come to rest on an item; getCurrentItem() is the new one.
	 */
	void onScrollingFinished(WheelView wheel);
}
