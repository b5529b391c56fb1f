/*
 * An ImageView that clips its drawing to the largest circle centred in the view, then lets
 * ImageView draw the image inside that clip.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成内切圆显示
 */
public class CircularImage extends ImageView {
	private Path clipPath = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		// The path is rebuilt on every draw because the size can change. A 100×60 view is clipped
		// to a circle of radius 30 around (50, 30).
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
