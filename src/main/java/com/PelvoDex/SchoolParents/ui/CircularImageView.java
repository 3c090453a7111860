/*
 * Clips the normal ImageView drawing to the largest circle that fits the view, and can stroke a
 * ring just inside that circle. The three attributes are read once in the constructor. Each setter
 * changes the same field and calls invalidate, so onDraw uses the new value on the next pass.
 */
package com.PelvoDex.SchoolParents.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.PelvoDex.SchoolParents.R;

/**
 * 圆形图片控件，可以带一圈边框（属性 border、border_color、border_width）
 */
public class CircularImageView extends ImageView {

	private boolean showBorder;
	private int borderWidth;
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path clipPath = new Path();

	public CircularImageView(Context context) {
		this(context, null);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		// Uses the theme attribute circularImageViewStyle as the default style, so a theme can set
		// the border for every instance.
		this(context, attrs, R.attr.circularImageViewStyle);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderPaint.setStyle(Paint.Style.STROKE);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);
		showBorder = a.getBoolean(R.styleable.CircularImageView_border, false);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircularImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));
		a.recycle();
	}

	public void showBorder(boolean show) {
		showBorder = show;
		invalidate();
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		int border = showBorder ? borderWidth : 0;
		clipPath.reset();
		// The clip circle shrinks by the border width, so the picture stays inside the ring.
		clipPath.addCircle(cx, cy, radius - border, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// restore removes the clip before the ring is drawn.
		canvas.restore();
		if (border > 0) {
			borderPaint.setStrokeWidth(border);
			// A stroke is centred on its path, so a radius of radius minus half the border puts
			// the ring between radius - border and radius. Example: in a 100 px square with border
			// 4, the image is clipped to radius 46 and the stroke at 48 covers 46 to 50.
			canvas.drawCircle(cx, cy, radius - border / 2f, borderPaint);
		}
	}
}
