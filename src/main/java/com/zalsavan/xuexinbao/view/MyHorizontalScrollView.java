/*
 * A horizontal image strip that keeps only a small window of adapter views in its LinearLayout
 * child and slides that window through the adapter while the user drags. When a drag reaches
 * rightEdge, the first child is dropped and the next adapter position is appended. When the drag
 * returns to scroll offset 0, the last child is dropped and an earlier position is prepended.
 * viewPositions maps each child view to its adapter position, so clicks can report the position.
 * shiftCount counts the net forward shifts and is passed to the image-change listener. onMeasure
 * must run before any sliding, because that is where container is captured.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalsavan.xuexinbao.adapter.ImageGalleryAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

	private ImageGalleryAdapter adapter;
	private LinearLayout container;
	private int currentIndex; // adapter position of the last child in the container
	private int windowSize;
	private int screenWidth;
	private int rightEdge;
	private OnPositionClickListener imageChangeListener;
	private OnViewItemClickListener itemClickListener;
	private int shiftCount;
	private Map viewPositions = new HashMap();

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager manager = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	}

	/**
	 * Example: the children show positions 2, 3 and 4, and currentIndex is 4. Position 2 is
	 * removed and 5 is appended, so currentIndex becomes 5. Nothing changes once currentIndex is
	 * the adapter's last position.
	 */
	protected void slideNext() {
		if (currentIndex != adapter.getCount() - 1) {
			// The scroll is reset to 0 before the first child is removed, so the remaining
			// children shift left under a stable viewport.
			scrollTo(0, 0);
			View view = container.getChildAt(0);
			viewPositions.remove(view);
			container.removeViewAt(0);
			view = adapter.getView(++currentIndex, null, container);
			view.setOnClickListener(this);
			container.addView(view);
			viewPositions.put(view, currentIndex);
			shiftCount++;
			if (imageChangeListener != null) {
				notifyImageChanged();
			}
		}
	}

	protected void slidePrevious() {
		if (shiftCount != 0) {
			// Example: windowSize is 3, the children show 3, 4 and 5, and currentIndex is 5.
			// previousIndex is then 2, so 2 is prepended, 5 is dropped, and currentIndex becomes
			// 4.
			int previousIndex = currentIndex - windowSize;
			if (previousIndex >= 0) {
				int index = container.getChildCount() - 1;
				View view = container.getChildAt(index);
				viewPositions.remove(view);
				container.removeViewAt(index);
				view = adapter.getView(previousIndex, null, container);
				viewPositions.put(view, previousIndex);
				container.addView(view, 0);
				view.setOnClickListener(this);
				// After a view is prepended, jumping to rightEdge keeps the content that was on
				// screen in place.
				scrollTo(rightEdge, 0);
				currentIndex--;
				shiftCount--;
				if (imageChangeListener != null)
					notifyImageChanged();
			}
		}
	}

	/**
	 * imageChangeListener must be non-null here. Both slide methods check it before calling. All
	 * children are reset to a white background before the listener gets shiftCount and the first
	 * child.
	 */
	public void notifyImageChanged() {
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setBackgroundColor(android.graphics.Color.WHITE);
		}
		imageChangeListener.onPositionClick(shiftCount, container.getChildAt(0));
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).setBackgroundColor(android.graphics.Color.WHITE);
			}
			// The clicked view must be in viewPositions, or unboxing the null lookup throws.
			itemClickListener.onViewItemClick(v, (Integer)viewPositions.get(v));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The layout's only child is taken as the container, so it must be a LinearLayout.
		container = (LinearLayout) getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Only drag moves check the edges. One move can trigger slideNext, and slidePrevious when
		// the offset is exactly 0.
		case MotionEvent.ACTION_MOVE:
			int scrollX = getScrollX();
			if (scrollX >= rightEdge) {
				slideNext();
			}
			if (scrollX == 0) {
				slidePrevious();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setCurrentImageChangeListener(OnPositionClickListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}

	public void setOnItemClickListener(OnViewItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}
}
