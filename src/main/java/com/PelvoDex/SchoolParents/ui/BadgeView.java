/*
 * Styles itself as white text on a red rounded background. When the target already has a parent,
 * the constructor swaps the target for a FrameLayout that holds both the target and this label.
 * show and hide only toggle visibility; the number is set through the inherited setText.
 */
package com.PelvoDex.SchoolParents.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示在目标控件右上角的小数字。构造时把目标控件包进一个 FrameLayout，角标叠在上面。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		// Sizes scale with screen density: 5 dp of side padding and a 10 dp corner radius, for
		// example 15 px and 30 px at density 3.
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (5 * density);
		setPadding(padding, 0, padding, 0);
		setTextColor(Color.WHITE);
		setTextSize(12);
		setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(10 * density);
		setBackgroundDrawable(bg);
		setVisibility(View.GONE);

		// A target without a ViewGroup parent is left alone, and the badge is then placed nowhere.
		if (target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			// The frame takes the target's old index and layout params, so the surrounding layout
			// sees it exactly where the target was.
			parent.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			container.addView(this, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.RIGHT));
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
