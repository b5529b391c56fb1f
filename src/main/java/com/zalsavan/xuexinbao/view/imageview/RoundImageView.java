/*
 * ImageView that clips everything it draws to a rounded rectangle of the given radius by
 * compositing through an offscreen mask layer.
 */
package com.zalsavan.xuexinbao.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角Imageview
 * 
 */
public class RoundImageView extends ImageView {
	/**
	 * Set to the view's size in onLayout; before the first layout it is empty, so nothing is
	 * drawn.
	 */
	private final RectF bounds = new RectF();
	private final Paint xfermodePaint = new Paint();
	private final Paint maskPaint = new Paint();
	private float radius = 10.0f;

	public RoundImageView(Context context) {
		super(context);
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		xfermodePaint.setAntiAlias(true);
		xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		maskPaint.setAntiAlias(true);
		maskPaint.setColor(Color.WHITE);

		float density = getResources().getDisplayMetrics().density;
		// The default 10 is in dp; at density 3 it becomes 30 px. setRectRadius takes pixels and
		// does not scale them.
		radius *= density;
	}

	/**
	 * 重写父类Draw方法
	 */
	@Override
	public void draw(Canvas canvas) {
		// The outer layer receives a white rounded rectangle as the mask. The inner layer's paint
		// uses SRC_IN, so when the image drawn into it is restored, only the pixels over the mask
		// survive. The two restores must match the two saveLayer calls.
		canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(bounds, radius, radius, maskPaint);
		canvas.saveLayer(bounds, xfermodePaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
		canvas.restore();
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int w = getWidth();
		int h = getHeight();
		bounds.set(0, 0, w, h);
	}

	public void setRectRadius(float radius){
		this.radius = radius;
		// invalidate makes the next draw use the new radius.
		invalidate();
	}
}
