/*
 * Loading dialog that shows a message above five small spots sliding left to right across a frame
 * in a staggered, endlessly repeating animation. onCreate builds the title and the spot views,
 * onStart posts the animation start so the frame has a measured width, and onStop cancels the
 * animators. startAnimation stops any running set first, so repeated starts never stack animators.
 */
package com.PelvoDex.SchoolParents.ui.customdialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;

/**
 * 加载框：一行提示文字，下面几个圆点依次从左向右「犹豫」着滑过
 */
public class SpotsDialog extends AlertDialog {

	private static final int SPOTS_COUNT = 5;
	private static final int DURATION = 1500;
	private static final int DELAY = 150;

	private CharSequence message;
	private FrameLayout progress;
	private View[] spots;
	private Animator[] animators;

	public SpotsDialog(Context context, String message) {
		this(context, message, R.style.SpotsDialogDefault);
	}

	public SpotsDialog(Context context, String message, int theme) {
		super(context, theme);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmax_spots_dialog);
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.dmax_spots_title)).setText(message);
		progress = (FrameLayout) findViewById(R.id.dmax_spots_progress);
		// Spot side is 8dp in pixels, e.g. 16px at density 2.0; the same width later serves as
		// each spot's off-frame start offset.
		int size = (int) (8 * getContext().getResources().getDisplayMetrics().density);
		spots = new View[SPOTS_COUNT];
		for (int i = 0; i < SPOTS_COUNT; i++) {
			View spot = new View(getContext());
			spot.setBackgroundResource(R.drawable.dmax_spots_spot);
			progress.addView(spot, new FrameLayout.LayoutParams(size, size));
			spots[i] = spot;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Posted rather than run at once because the frame's width is 0 until layout; the
		// isShowing check skips the start if the dialog was dismissed before the runnable ran.
		progress.post(new Runnable() {

			@Override
			public void run() {
				if (isShowing()) {
					startAnimation();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopAnimation();
	}

	private void startAnimation() {
		stopAnimation();
		int width = progress.getWidth();
		animators = new Animator[SPOTS_COUNT];
		for (int i = 0; i < SPOTS_COUNT; i++) {
			View spot = spots[i];
			// Each spot travels from just left of the frame to its right edge; e.g. a 300px frame
			// with 16px spots animates translationX from -16 to 300.
			ObjectAnimator move = ObjectAnimator.ofFloat(spot, "translationX", -spot.getLayoutParams().width, width);
			move.setDuration(DURATION);
			// Staggered start: spot i begins i*150ms later, so the fifth spot starts 600ms after
			// the first.
			move.setStartDelay(i * DELAY);
			move.setInterpolator(new HesitateInterpolator());
			move.setRepeatCount(ValueAnimator.INFINITE);
			move.start();
			animators[i] = move;
		}
	}

	private void stopAnimation() {
		if (animators == null) {
			return;
		}
		for (Animator animator : animators) {
			animator.cancel();
		}
		// Nulling the array lets a later stopAnimation return early instead of cancelling the same
		// animators again.
		animators = null;
	}
}
