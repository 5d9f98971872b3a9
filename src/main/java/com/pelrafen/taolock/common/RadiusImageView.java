/*
 * Image view that clips its drawing to a rounded rectangle filling the whole view, with 8 dp
 * corners converted to pixels once, at construction.
 */
package com.pelrafen.taolock.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片 (聊天头像): 把图片裁成 8dp 圆角的矩形。
 */
public class RadiusImageView extends ImageView {
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RadiusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// At density 3 the radius is 24 px, and it stays fixed for the view's life.
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rectangle is reset on each draw, so the clip follows the current size.
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
