/*
 * A View that draws a horizontal progress track with its percentage label in the middle of it.
 * setProgress clamps the value and triggers a redraw. onDraw lays out the filled bar, the label
 * and the grey remainder from left to right, so the filled part only grows over the width the
 * label does not take.
 */
package com.zalsavan.xuexinbao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，已完成一段的末端写着百分数（0 到 100）
 */
public class NumberProgressBar extends View {
	private int progress = 0;
	private Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		reachedPaint.setColor(0xFF3498DB);
		unreachedPaint.setColor(0xFFCCCCCC);
		textPaint.setColor(0xFF3498DB);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgress(int progress) {
		// Values outside 0..100 are clamped, so -5 shows 0% and 150 shows 100%.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is 1.5 text heights plus vertical padding. resolveSize lets an exact or
		// at-most parent spec override it.
		int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress + "%";
		float gap = 4 * density;
		float bar = 2 * density;
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float cy = getHeight() / 2f;
		// 已完成段、百分数、未完成段依次排开
		float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / 100f;
		canvas.drawRect(left, cy - bar / 2, reachedEnd, cy + bar / 2, reachedPaint);
		// Moving the baseline down by half of (ascent + descent) centres the glyphs vertically on
		// cy.
		canvas.drawText(text, reachedEnd + gap, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		float unreachedStart = reachedEnd + 2 * gap + textWidth;
		// At 100% the grey segment starts exactly at right, so it is skipped.
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, cy - bar / 2, right, cy + bar / 2, unreachedPaint);
		}
	}
}
