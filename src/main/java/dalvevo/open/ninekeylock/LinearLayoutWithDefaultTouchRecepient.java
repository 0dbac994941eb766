package dalvevo.open.ninekeylock;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that passes the touches none of its children takes to one chosen view (the
 * pattern view), so a stroke may start beside the grid.
 */
public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
	private View defaultTouchRecepient;
	private final Rect tempRect = new Rect();

	public LinearLayoutWithDefaultTouchRecepient(Context context) {
		super(context);
	}

	public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultTouchRecepient(View view) {
		defaultTouchRecepient = view;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (super.dispatchTouchEvent(ev)) {
			return true;
		}
		if (defaultTouchRecepient == null) {
			return false;
		}
		// Move the event into the recipient's own coordinates.
		tempRect.set(0, 0, 0, 0);
		offsetRectIntoDescendantCoords(defaultTouchRecepient, tempRect);
		MotionEvent event = MotionEvent.obtain(ev);
		event.offsetLocation(tempRect.left, tempRect.top);
		boolean handled = defaultTouchRecepient.dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}
}
