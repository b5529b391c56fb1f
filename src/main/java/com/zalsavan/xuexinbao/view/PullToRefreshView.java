/*
 * A vertical LinearLayout that wraps an AdapterView with a pull-to-refresh header above it and a
 * load-more footer below it. Both are revealed by changing only the header's top margin, which
 * shifts the whole column. onInterceptTouchEvent takes over a vertical drag once startPull sees
 * the list at its top or bottom. onTouchEvent then tracks the drag and fires the refresh or load
 * listener when the pull passes headerHeight. busy blocks new pulls until the matching ...Complete
 * method is called.
 */
package com.zalsavan.xuexinbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个列表：列表在顶部时下拉过头部松手即刷新，在底部时上拉过尾部松手即加载更多。
 * 刷新、加载完后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {
	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private int touchSlop;
	private AdapterView listView;
	private PullToRefreshListener headerListener;
	private PullToRefreshLoadListener footerListener;
	private int downY;
	// 0 没在拉，1 下拉，-1 上拉
	private int pulling = 0;
	// 正在刷新或加载
	private boolean busy = false;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp is the height of both the header and the footer, and the pull distance needed to
		// trigger either one.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 头部在布局里的子视图之前，用负的上边距藏起来
		headerView = newLabel("下拉刷新");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A top margin of -headerHeight pushes the header exactly off the top.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 尾部在列表之后，平时在可见区下面
		footerView = newLabel("上拉加载更多");
		// The footer is appended after the inflated children, so it sits just below the list and
		// starts outside the visible area.
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		// If several children are AdapterViews, the last one is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				listView = (AdapterView) getChildAt(i);
			}
		}
	}

	private TextView newLabel(String text) {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		label.setText(text);
		return label;
	}

	public void setOnHeaderRefreshListener(PullToRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(PullToRefreshLoadListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		busy = false;
		headerView.setText("下拉刷新");
		setHeaderMargin(-headerHeight);
	}

	public void onFooterRefreshComplete() {
		busy = false;
		footerView.setText("上拉加载更多");
		// The footer is hidden by moving the header margin back to -headerHeight, because the
		// footer was revealed by pushing that margin further negative.
		setHeaderMargin(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// DOWN only records the start. Once startPull claims a MOVE, the rest of the gesture goes
		// to onTouchEvent.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = (int) e.getRawY();
			pulling = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			return startPull((int) e.getRawY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Raw screen coordinates keep dy stable while the layout shifts under the finger.
		int dy = (int) e.getRawY() - downY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) e.getRawY();
			pulling = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling == 0 && !startPull(dy)) {
				return true;
			}
			// 拉动距离减半，头部（上拉时是尾部）露出多少跟着手指
			if (pulling > 0) {
				// With headerHeight 120, dy 100 gives a margin of 50 - 120 = -70, so 50 px of
				// header show. dy 240 reaches 120 and switches the header to its release text.
				setHeaderMargin(Math.max(dy / 2, 0) - headerHeight);
				headerView.setText(dy / 2 >= headerHeight ? "松开刷新" : "下拉刷新");
			} else {
				// An upward dy of -100 gives a margin of -50 - 120 = -170. This lifts the column
				// 50 px and reveals that much footer.
				setHeaderMargin(Math.min(dy / 2, 0) - headerHeight);
				footerView.setText(-dy / 2 >= headerHeight ? "松开加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling > 0 && dy / 2 >= headerHeight) {
				busy = true;
				headerView.setText("正在刷新...");
				// A margin of 0 keeps the whole header visible while refreshing. headerListener is
				// non-null here because startPull only sets pulling to 1 when one is set.
				setHeaderMargin(0);
				headerListener.onRefresh(this);
			} else if (pulling < 0 && -dy / 2 >= headerHeight) {
				busy = true;
				footerView.setText("正在加载...");
				// A margin of -2 × headerHeight lifts the column by a full footer height, keeping
				// the footer visible while loading.
				setHeaderMargin(-2 * headerHeight);
				footerListener.onLoadMore(this);
			} else if (pulling != 0) {
				// A pull that stops short of the threshold snaps back to the hidden position.
				setHeaderMargin(-headerHeight);
			}
			pulling = 0;
			return true;
		}
		return true;
	}

	// 判断这一拉是否由本视图接管
	private boolean startPull(int dy) {
		if (busy) {
			return false;
		}
		// A pull is only taken when the matching listener is set and the list is at that end.
		// Moves within the touch slop never count.
		if (dy > touchSlop && headerListener != null && atTop()) {
			pulling = 1;
		} else if (dy < -touchSlop && footerListener != null && atBottom()) {
			pulling = -1;
		}
		return pulling != 0;
	}

	private boolean atTop() {
		// An empty or missing list counts as being at both the top and the bottom.
		if (listView == null || listView.getChildCount() == 0) {
			return true;
		}
		// The first item must be visible with its top not scrolled above the list's top padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private boolean atBottom() {
		if (listView == null || listView.getChildCount() == 0) {
			return true;
		}
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// The last item must be visible with its bottom inside the list's bottom padding.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = margin;
		headerView.setLayoutParams(params);
	}
}
