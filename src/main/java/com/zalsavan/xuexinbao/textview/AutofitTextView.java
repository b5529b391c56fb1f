/*
 * Text changes and width changes both call refit, which always restarts from the size read at
 * construction, so the text can grow back when it gets shorter.
 */
package com.zalsavan.xuexinbao.textview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字，放不下时缩小字号（最小 8sp），最大为布局里给的字号。
 */
public class AutofitTextView extends TextView {
	private float maxSize;
	private float minSize;

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		// Read once; refit's own setTextSize calls never change it.
		maxSize = getTextSize();
		// 8 sp in pixels, e.g. 24 px at a scaled density of 3.
		minSize = 8 * getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Before layout the width is 0 and refit returns; onSizeChanged then fits the text once a
		// width arrives.
		refit(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refit(w);
		}
	}

	private void refit(int width) {
		int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// 构造完成前（maxSize 为 0）或还没有宽度时不算
		if (maxSize == 0 || available <= 0) {
			return;
		}
		TextPaint paint = new TextPaint(getPaint());
		float size = maxSize;
		paint.setTextSize(size);
		while (size > minSize && paint.measureText(getText().toString()) > available) {
			// Steps of one pixel can end up to one pixel below minSize.
			size -= 1;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
