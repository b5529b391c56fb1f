/*
 * Sends touch events for a list of bank cards to the slide view of the row the user last pressed.
 * On each ACTION_DOWN the row under the finger is found and its BankCard3's slideView is
 * remembered. Every later event then goes to that view before normal list scrolling. The
 * remembered view stays set across gestures until a press lands on another row.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalsavan.xuexinbao.bean.BankCard3;
import com.zalsavan.xuexinbao.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BankListView extends ListView {

	private List items = new ArrayList();
	private BankSlideView selectedSlideView;

	public BankListView(Context context) {
		super(context);
	}

	public BankListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = this.pointToPosition(x, y);
			Logger.error("BankListView", "position=" + position);
			if (position != AdapterView.INVALID_POSITION) {
				// The adapter must supply BankCard3 items, or this cast fails. A press outside any
				// row keeps the earlier selectedSlideView.
				BankCard3 data = (BankCard3) super.getItemAtPosition(position);
				selectedSlideView = data.slideView;
				Logger.error("BankListView", "FocusedItemView=" + selectedSlideView);
			}
			break;
		default:
			break;
		}

		// The event reaches the slide view first, then goes on to ListView's own handling, so the
		// row and the list both see it.
		if (selectedSlideView != null) {
			selectedSlideView.handleTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

}
