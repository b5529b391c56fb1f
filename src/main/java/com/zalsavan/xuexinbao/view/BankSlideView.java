/*
 * A FrameLayout row that hides a delete area beyond its right edge and reveals it by horizontal
 * scrolling. onMeasure makes the content view as wide as the row plus the R.id.holder view, and
 * onLayout pins it at 0. handleTouchEvent is fed every touch by the list. It decides when a move
 * becomes a slide, scrolls the row with the finger, and on release snaps the row open or closed
 * with the Scroller. computeScroll then advances that animation frame by frame.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zalsavan.xuexinbao.R;

/**
 * 银行卡列表的一行：向左滑出行尾的删除区（行布局里的 R.id.holder，排在行的最右边）。
 * 行内容比本视图宽出删除区的宽度，滑动就是横向滚动这段宽度。
 * 滑动回调 onViewClick(本视图, 状态)：0 已收起，1 正在滑，2 已完全打开。
 */
public class BankSlideView extends FrameLayout {
	private View contentView;
	private int holderWidth = 0;
	private Scroller scroller;
	private OnViewClickListener slideListener;
	private int touchSlop;
	/**
	 * lastX is the previous event's x and drives the incremental scroll. downX and downY stay at
	 * the press point and are used for the slide test.
	 */
	private int lastX;
	private int downX;
	private int downY;
	private boolean sliding = false;

	public BankSlideView(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContentView(View view) {
		contentView = view;
		addView(view);
	}

	public void setOnSlideListener(OnViewClickListener listener) {
		slideListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		View holder = contentView == null ? null : contentView.findViewById(R.id.holder);
		holderWidth = 0;
		// 删除区就是整行时没有可滑出的部分
		if (holder != null && holder != contentView) {
			// With an UNSPECIFIED width the holder reports its natural width, so a wrap_content
			// holder sizes to its contents.
			holder.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, holder.getLayoutParams().width), heightMeasureSpec);
			holderWidth = holder.getMeasuredWidth();
		}
		// 内容宽 = 本视图宽 + 删除区宽，删除区平时在右边界外
		if (contentView != null) {
			// A 360 px row with an 80 px holder gets content exactly 440 px wide.
			contentView.measure(MeasureSpec.makeMeasureSpec(width + holderWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
		setMeasuredDimension(width, contentView == null ? 0 : contentView.getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (contentView != null) {
			// The content starts at 0, so the holder sits at 360..440, just past the right edge. A
			// scrollX from 0 to holderWidth slides it into view.
			contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
		}
	}

	/**
	 * 列表把每个触摸事件转给按下的那一行
	 */
	public void handleTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new press stops a running snap animation where it is, so the finger takes over
			// from that position.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = x;
			downY = y;
			lastX = x;
			sliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动明显大于纵向时才算滑动
			if (!sliding && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > 2 * Math.abs(y - downY)) {
				sliding = true;
				notifySlide(1);
			}
			if (sliding) {
				// A leftward move makes x - lastX negative, which raises scrollX. The clamp keeps
				// scrollX in 0..holderWidth.
				int scrollX = Math.max(0, Math.min(holderWidth, getScrollX() - (x - lastX)));
				scrollTo(scrollX, 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (sliding) {
				// 过一半就打开，否则收起
				boolean open = getScrollX() > holderWidth / 2;
				smoothScrollTo(open ? holderWidth : 0);
				// The final status is reported when the finger lifts, before the snap animation
				// has finished.
				notifySlide(open ? 2 : 0);
			}
			sliding = false;
			break;
		}
	}

	/**
	 * 立即收起，不带动画
	 */
	public void reset() {
		scroller.abortAnimation();
		scrollTo(0, 0);
	}

	/**
	 * 动画收起
	 */
	public void close() {
		smoothScrollTo(0);
	}

	private void notifySlide(int status) {
		if (slideListener != null) {
			slideListener.onViewClick(this, status);
		}
	}

	private void smoothScrollTo(int x) {
		// The duration is 2 ms per pixel plus 100 ms, so closing from 80 px takes 260 ms.
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, Math.abs(x - getScrollX()) * 2 + 100);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// computeScroll is called while drawing. postInvalidate requests another frame until the
		// Scroller reports it is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
