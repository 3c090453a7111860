/*
 * Shows one of two drawables for an on/off flag that starts on; each changeImageViewStatues call
 * flips the flag and swaps the image, and getImageViewStatues reports the flag.
 */
package com.PelvoDex.SchoolParents.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.PelvoDex.SchoolParents.R;

/**
 * 开关图片：点击切换开/关，图片随之换成 open / close
 */
public class SwitchImageView extends ImageView {

	/**
	 * Starts true to match the open image set in the constructor, so the first toggle shows close.
	 */
	private boolean isOpen = true;

	public SwitchImageView(Context context) {
		this(context, null);
	}

	public SwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.open);
	}

	/** 切换开关状态 */
	public void changeImageViewStatues() {
		isOpen = !isOpen;
		setImageResource(isOpen ? R.drawable.open : R.drawable.close);
	}

	/** 当前状态，true 为开 */
	public boolean getImageViewStatues() {
		return isOpen;
	}
}
