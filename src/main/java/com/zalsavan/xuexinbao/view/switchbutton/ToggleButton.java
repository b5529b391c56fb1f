/*
 * A clickable View that draws a rounded on/off switch. performClick flips the state, redraws and
 * notifies the listener, and the setters change the state without notifying anyone. onDraw reads
 * on to choose the track colour and the knob side.
 */
package com.zalsavan.xuexinbao.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关并回调监听器；setToggleOn/Off 只设状态，不回调。
 */
public class ToggleButton extends View {
	private boolean on = false;
	private OnToggleChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// Being clickable makes taps go through performClick.
		setClickable(true);
	}

	public void setOnToggleChanged(OnToggleChangedListener listener) {
		this.listener = listener;
	}

	public void setToggleOn() {
		on = true;
		invalidate();
	}

	public void setToggleOff() {
		on = false;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener runs, so the listener gets the new value.
		on = !on;
		invalidate();
		if (listener != null) {
			listener.onCheckedChanged(on);
		}
		// The super call still runs any OnClickListener set on the view.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is 50×30 dp, which resolveSize lets an exact parent spec override.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// A radius of half the height gives fully rounded ends.
		float r = h / 2;
		// 开为绿色，关为灰色；圆钮在开时靠右
		paint.setColor(on ? 0xFF4CD964 : 0xFFD5D5D5);
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob is inset 2 dp from the track and centred r from the left or right edge.
		canvas.drawCircle(on ? w - r : r, r, r - 2 * density, paint);
	}
}
