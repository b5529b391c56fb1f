/*
 * Draws a 3x3 grid of dots and records, in order, the dots a finger passes over. onTouchEvent
 * turns touch events into pattern changes and listener callbacks, addCell appends dots and fills
 * in skipped middles, and onDraw renders from the same list. The pattern stays after the finger
 * lifts until the next press or clearPattern, so a caller can show it in Wrong mode.
 */
package com.zalsavan.xuexinbao.shoushi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势九宫格：手指划过的点依次连成图案
 */
public class LockPatternView extends View {

	public enum DisplayMode { Correct, Animate, Wrong }

	/** 九宫格中的一个点，每个位置只有一个实例 */
	public static class Cell {
		public final int row;
		public final int column;
		/**
		 * One shared instance per position lets list contains checks work by identity without
		 * overriding equals.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			// Indexes outside 0 to 2 throw ArrayIndexOutOfBoundsException.
			return CELLS[row][column];
		}
	}

	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GesturePatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean tactileFeedback = false;
	private boolean inProgress = false;
	private float touchX, touchY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(GesturePatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		this.tactileFeedback = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		this.displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		inProgress = false;
		// Clearing also resets the mode, so a red Wrong display ends with the next press.
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private float cellSize() {
		// For a 900x1200 view each cell is 300 px.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int column) {
		// Centres the 3x3 block in any leftover space; for 900x1200, column 1 is at 0 + 300 * 1.5
		// = 450, and row 0 in centerY is at 150 + 150 = 300.
		return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
	}

	private float centerY(int row) {
		return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
	}

	/** 手指所在的点，不在任何点的圆内则为null */
	private Cell hitCell(float x, float y) {
		// The hit radius is 0.35 of a cell, larger than the 0.3 used for drawing, so the touch
		// area exceeds the visible dot.
		float radius = cellSize() * 0.35f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (Math.hypot(x - centerX(j), y - centerY(i)) <= radius) {
					return Cell.of(i, j);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		if (!pattern.isEmpty()) {
			// 跨过的中间点一并连上
			Cell last = pattern.get(pattern.size() - 1);
			// Both steps even means the dots are two apart in a row, column or diagonal; for
			// example (0,0) then (2,2) adds (1,1) first, unless it is already in the pattern.
			if ((cell.row - last.row) % 2 == 0 && (cell.column - last.column) % 2 == 0) {
				Cell middle = Cell.of((cell.row + last.row) / 2, (cell.column + last.column) / 2);
				if (!pattern.contains(middle)) {
					pattern.add(middle);
				}
			}
		}
		pattern.add(cell);
		if (tactileFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		if (listener != null) {
			// The listener gets a copy, so later changes to the pattern do not alter lists it
			// holds.
			listener.onPatternProgress(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Stored for the trailing line that onDraw draws to the finger.
		touchX = event.getX();
		touchY = event.getY();
		Cell cell = hitCell(touchX, touchY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new press starts a fresh pattern; if it lands between dots, the pattern begins
			// on the first dot reached while moving.
			clearPattern();
			if (cell != null) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Dots already in the pattern are skipped, so each dot appears at most once.
			if (cell != null && !pattern.contains(cell)) {
				if (!inProgress) {
					inProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a press that reached a dot reports completion; the pattern stays on screen
			// afterwards.
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternComplete(new ArrayList<Cell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				clearPattern();
				if (listener != null) {
					listener.onPatternCancelled();
				}
			}
			break;
		default:
			// Other actions, including pointer actions, are not consumed and cause no redraw.
			return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		if (size == 0) {
			// If one side measures zero, the other is used, so the view still gets a square.
			size = Math.max(getMeasuredWidth(), getMeasuredHeight());
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = cellSize() * 0.3f;
		// Only Wrong changes the colour; Correct and Animate draw the same.
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x1e, 0x90, 0xff);
		// 连线
		paint.setColor(color);
		// The line width is a quarter of the dot radius, e.g. 22.5 px for 300 px cells.
		paint.setStrokeWidth(radius / 4);
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
		}
		// The trailing segment follows the finger only while drawing.
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
		}
		// 九个点：选中的实心，其余空心
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				boolean selected = pattern.contains(Cell.of(i, j));
				paint.setColor(selected ? color : Color.GRAY);
				paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(centerX(j), centerY(i), radius, paint);
			}
		}
	}
}
