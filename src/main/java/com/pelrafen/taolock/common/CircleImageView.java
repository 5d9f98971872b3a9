/*
 * Image view that clips its drawing to the largest circle centred in the view; a 100x60 view, for
 * example, shows a circle of radius 30 centred at (50, 30).
 */
package com.pelrafen.taolock.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 把图片裁成控件内最大的居中圆形。
 */
public class CircleImageView extends ImageView {
	private final Path mPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw, so it follows any size change.
		mPath.reset();
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
