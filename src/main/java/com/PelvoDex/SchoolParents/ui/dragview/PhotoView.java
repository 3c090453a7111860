/*
 * Zoom and pan live in three matrices: mBaseMatrix fits the drawable into the view, mSuppMatrix
 * collects the user's scaling and moves, and mDrawMatrix is their product, which is what the
 * ImageView draws. Every gesture edits mSuppMatrix and then calls applyMatrix, which recomputes
 * the shown rectangle and shifts mSuppMatrix so the image stays centred or covers the view. A new
 * drawable or a size change goes through resetMatrix, which drops any zoom. getScale reads
 * mSuppMatrix alone, so 1 means the fitted size.
 */
package com.PelvoDex.SchoolParents.ui.dragview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放拖动的图片
 * 
 * The image is fitted to the view and centred. Pinch zooms between 1x and 3x, a drag moves the
 * zoomed image, a double tap zooms to 2x at the tap or back to 1x. When the image cannot move
 * further sideways the parent (e.g. a ViewPager) may take the drag.
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;
	private static final long ZOOM_DURATION = 200;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	/**
	 * Scratch buffer for Matrix.getValues, reused by getScale so no array is allocated per scale
	 * event.
	 */
	private final float[] mValues = new float[9];
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Clamping the product keeps total zoom within 1x to 3x; e.g. at 2.8x with factor
				// 1.2 the target is 3.0, so the applied factor is 3.0/2.8, about 1.07, not 1.2.
				float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report scrolls and double taps
				// for the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Panning is skipped during a pinch so both gestures don't move the image at once.
				if (mScaleDetector.isInProgress()) {
					return true;
				}
				// distanceX/Y are old minus new finger position, so they are negated to move the
				// image with the finger.
				mSuppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				// At the left or right edge the drag goes on to the parent.
				RectF rect = mDisplayRect;
				// Checked after applyMatrix has clamped the image: a rightward drag (negative
				// distanceX) with the left edge at or inside 0, or a leftward drag with the right
				// edge at or inside the view width.
				boolean atEdge = (distanceX < 0 && rect.left >= 0) || (distanceX > 0 && rect.right <= getWidth());
				ViewParent parent = getParent();
				if (atEdge && parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below 2x, e.g. 1.5x, a double tap zooms to 2x; at 2x or above, e.g. 3x after a
				// pinch, it returns to 1x.
				float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
				SDK16.postOnAnimation(PhotoView.this, new AnimatedZoom(getScale(), target, e.getX(), e.getY()));
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ViewParent parent = getParent();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
			// Each down asks the parent not to intercept, giving this view the gesture first;
			// onScroll hands it back only at an image edge.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Always consuming keeps the rest of the gesture's events coming to this view.
		return true;
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		// Only x and y scaling with the same factor are ever applied, so MSCALE_X of the user
		// matrix is the zoom relative to the fitted image.
		return mValues[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		mSuppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	/**
	 * Fits the drawable into the view, centred, and drops any zoom.
	 */
	private void resetMatrix() {
		Drawable drawable = getDrawable();
		mSuppMatrix.reset();
		mBaseMatrix.reset();
		// Both matrices are cleared before this return, so a view with no drawable or not yet laid
		// out starts at 1x once it gets one.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, getWidth(), getHeight());
		// A drawable without intrinsic size reports -1, so fitting is skipped and the base matrix
		// stays identity.
		if (src.width() > 0 && src.height() > 0) {
			mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/**
	 * Keeps the image centred along an axis where it is smaller than the view, and its edges
	 * outside the view where it is larger, then shows it.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		updateDisplayRect();
		RectF rect = mDisplayRect;
		float dx = 0, dy = 0;
		if (rect.width() <= getWidth()) {
			// Narrower than the view: centre it, e.g. view 1000, image 600 at left 300 gives dx =
			// 200 - 300 = -100; wider: close whichever side shows a gap.
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		mSuppMatrix.postTranslate(dx, dy);
		// Recomputed after the correction so mDisplayRect, which onScroll's edge test reads,
		// matches what is drawn.
		updateDisplayRect();
		setImageMatrix(mDrawMatrix);
	}

	private void updateDisplayRect() {
		Drawable drawable = getDrawable();
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		// Dereferences the drawable, so callers must have checked it for null first, as
		// applyMatrix does.
		mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mDrawMatrix.mapRect(mDisplayRect);
	}

	/**
	 * Double-tap zoom, one step per animation frame.
	 */
	private class AnimatedZoom implements Runnable {

		private final long mStartTime = System.currentTimeMillis();
		private final float mFrom, mTo, mFocusX, mFocusY;

		AnimatedZoom(float from, float to, float focusX, float focusY) {
			mFrom = from;
			mTo = to;
			mFocusX = focusX;
			mFocusY = focusY;
		}

		@Override
		public void run() {
			// Linear progress from 0 to 1 over 200ms; e.g. 100ms into a 1x-to-2x zoom, t is 0.5
			// and the target is 1.5x.
			float t = Math.min(1f, (System.currentTimeMillis() - mStartTime) / (float) ZOOM_DURATION);
			float scale = mFrom + (mTo - mFrom) * t;
			// Dividing by the current scale turns the absolute target into the relative factor
			// postScale needs, so uneven frame timing does not compound.
			zoomBy(scale / getScale(), mFocusX, mFocusY);
			if (t < 1f) {
				// Reposts itself until t reaches 1, so the last frame lands exactly on the target
				// scale.
				SDK16.postOnAnimation(PhotoView.this, this);
			}
		}
	}

}
