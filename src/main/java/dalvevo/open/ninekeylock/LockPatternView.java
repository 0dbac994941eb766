package dalvevo.open.ninekeylock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern pad. A stroke over the dots becomes a list of PatternCell; passing over a dot
 * between two chosen dots takes it too. The listener hears the start, each added cell and the
 * finished pattern (on finger up). The pattern shows as drawn (Correct), red (Wrong) or replayed
 * one cell after another (Animate).
 */
public class LockPatternView extends View {
	private static final int ANIMATE_CELL_MILLIS = 700;

	private OnPatternListener onPatternListener;
	private final ArrayList pattern = new ArrayList(9);
	private final boolean[][] patternDrawLookup = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inProgress = false;
	private boolean tactileFeedbackEnabled = true;
	private float touchX = -1;
	private float touchY = -1;
	private long animatingStart;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.GRAY);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		onPatternListener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	public void setPattern(DisplayMode mode, List cells) {
		pattern.clear();
		clearPatternDrawLookup();
		for (int i = 0; i < cells.size(); i++) {
			PatternCell cell = (PatternCell) cells.get(i);
			pattern.add(cell);
			patternDrawLookup[cell.getRow()][cell.getColumn()] = true;
		}
		setDisplayMode(mode);
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		if (mode == DisplayMode.Animate) {
			if (pattern.isEmpty()) {
				throw new IllegalStateException("you must have a pattern to animate if you want to set the display mode to animate");
			}
			animatingStart = SystemClock.elapsedRealtime();
		}
		invalidate();
	}

	public void clearPattern() {
		resetPattern();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	private void resetPattern() {
		pattern.clear();
		clearPatternDrawLookup();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private void clearPatternDrawLookup() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				patternDrawLookup[i][j] = false;
			}
		}
	}

	private float squareWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float squareHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * squareWidth() + squareWidth() / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * squareHeight() + squareHeight() / 2f;
	}

	/**
	 * The cell whose dot lies under the point (within 0.35 of a square from its centre), or null.
	 */
	private PatternCell cellAt(float x, float y) {
		float w = squareWidth();
		float h = squareHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		int column = (int) Math.floor((x - getPaddingLeft()) / w);
		int row = (int) Math.floor((y - getPaddingTop()) / h);
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return null;
		}
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		float radius = Math.min(w, h) * 0.35f;
		if (dx * dx + dy * dy > radius * radius) {
			return null;
		}
		return PatternCell.of(row, column);
	}

	/**
	 * Adds the cell under the point if it is new, first adding the cell passed over between it and
	 * the last cell. Returns the added cell or null.
	 */
	private PatternCell detectAndAddHit(float x, float y) {
		PatternCell cell = cellAt(x, y);
		if (cell == null || patternDrawLookup[cell.getRow()][cell.getColumn()]) {
			return null;
		}
		if (!pattern.isEmpty()) {
			PatternCell last = (PatternCell) pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			if (dRow % 2 == 0 && dColumn % 2 == 0) {
				PatternCell middle = PatternCell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
				if (!patternDrawLookup[middle.getRow()][middle.getColumn()]) {
					addCell(middle);
				}
			}
		}
		addCell(cell);
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		return cell;
	}

	private void addCell(PatternCell cell) {
		patternDrawLookup[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			resetPattern();
			inProgress = false;
			addPoint(x, y);
			return true;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getHistorySize(); i++) {
				addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addPoint(x, y);
			return true;
		case MotionEvent.ACTION_UP:
			if (!pattern.isEmpty()) {
				inProgress = false;
				invalidate();
				if (onPatternListener != null) {
					onPatternListener.onPatternDetected(new ArrayList(pattern));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			resetPattern();
			if (onPatternListener != null) {
				onPatternListener.onPatternCleared();
			}
			return true;
		default:
			return false;
		}
	}

	private void addPoint(float x, float y) {
		int before = pattern.size();
		detectAndAddHit(x, y);
		touchX = x;
		touchY = y;
		if (pattern.size() > before) {
			if (before == 0) {
				inProgress = true;
				if (onPatternListener != null) {
					onPatternListener.onPatternStart();
				}
			}
			if (onPatternListener != null) {
				onPatternListener.onPatternCellAdded(new ArrayList(pattern));
			}
		}
		invalidate();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = width;
		}
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = height;
		}
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	protected void onDraw(Canvas canvas) {
		int count = pattern.size();
		float fraction = 0;
		if (displayMode == DisplayMode.Animate) {
			// Replays the cells one by one, then shows the whole pattern for one step and restarts.
			long elapsed = (SystemClock.elapsedRealtime() - animatingStart) % ((pattern.size() + 1) * ANIMATE_CELL_MILLIS);
			count = Math.min((int) (elapsed / ANIMATE_CELL_MILLIS), pattern.size());
			fraction = (elapsed % ANIMATE_CELL_MILLIS) / (float) ANIMATE_CELL_MILLIS;
			postInvalidateDelayed(50);
		}
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x33, 0xb5, 0xe5);
		float size = Math.min(squareWidth(), squareHeight());
		pathPaint.setColor(color);
		pathPaint.setStrokeWidth(size * 0.08f);
		pathPaint.setAlpha(160);
		ringPaint.setStrokeWidth(size * 0.03f);
		dotPaint.setColor(color);

		for (int i = 1; i < count; i++) {
			PatternCell from = (PatternCell) pattern.get(i - 1);
			PatternCell to = (PatternCell) pattern.get(i);
			canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()), centerX(to.getColumn()), centerY(to.getRow()), pathPaint);
		}
		if (count > 0) {
			PatternCell last = (PatternCell) pattern.get(count - 1);
			if (displayMode == DisplayMode.Animate && count < pattern.size()) {
				PatternCell next = (PatternCell) pattern.get(count);
				float x = centerX(last.getColumn()) + (centerX(next.getColumn()) - centerX(last.getColumn())) * fraction;
				float y = centerY(last.getRow()) + (centerY(next.getRow()) - centerY(last.getRow())) * fraction;
				canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), x, y, pathPaint);
			} else if (inProgress) {
				canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
			}
		}

		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float x = centerX(column);
				float y = centerY(row);
				canvas.drawCircle(x, y, size * 0.3f, ringPaint);
				boolean shown = patternDrawLookup[row][column];
				if (displayMode == DisplayMode.Animate) {
					int index = pattern.indexOf(PatternCell.of(row, column));
					shown = index >= 0 && index < count;
				}
				if (shown) {
					canvas.drawCircle(x, y, size * 0.12f, dotPaint);
				} else {
					canvas.drawCircle(x, y, size * 0.05f, ringPaint);
				}
			}
		}
	}
}
