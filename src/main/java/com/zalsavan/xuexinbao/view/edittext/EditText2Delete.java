/*
 * EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the text when a tap is released inside that icon. updateClearIcon chooses between the
 * icon and no drawable based on text length. It runs in init and whenever focus is gained, and
 * losing focus always removes the icon. A ClearTextWatcher is also registered on the field in
 * init.
 */
package com.zalsavan.xuexinbao.view.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalsavan.xuexinbao.R;

public class EditText2Delete extends EditText {
	private Drawable clearIcon;
	private Context context;

	public EditText2Delete(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		clearIcon = context.getResources().getDrawable(R.drawable.edittext_delete);
		addTextChangedListener(new ClearTextWatcher(this));
		updateClearIcon();
	}

	final void updateClearIcon() {
		if (this.length() == 0) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
		}
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			updateClearIcon();
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
	            int eventX = (int) event.getX();
	            int eventY = (int) event.getY();
	            int etWidth = getWidth();
	            // The total right padding includes the icon width, so the icon spans x from width
	            // minus totalPaddingRight to width minus paddingRight; for example width 500,
	            // total 60, padding 10 gives 440 to 490.
	            int compoundPaddingRight = getTotalPaddingRight();
	            int paddingRight = getPaddingRight();
	            // The bounds stay empty until the icon has been set once, so taps miss before
	            // then; for example height 100 and icon 40 give a y range from 30 to 70.
	            int iconHeight = clearIcon.getBounds().height();
	            int iconTop = (getHeight() - iconHeight) / 2;
	            int iconLeft = etWidth - compoundPaddingRight;
	            boolean inIconX = eventX > iconLeft && eventX < (etWidth - paddingRight);
	            boolean inIconY = eventY > iconTop && eventY < (iconTop + iconHeight);
	            if (inIconX && inIconY) {
	                this.setText("");
	            }
	        }
	        // The event always goes on to super, so cursor placement and focus still work after a
	        // clear.
	        return super.onTouchEvent(event);
	    }
}
