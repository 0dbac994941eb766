/*
 * Collects MenuItem2 entries through addItem. show then builds a horizontal bar of text buttons,
 * each tied to its index through ActionMenuClickListener, and opens it as a focusable drop-down
 * under the anchor. select closes the popup and forwards the index to each listener that is set.
 */
package dalvevo.ETAppLock.activity.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.activity.dialog.FileLockOptionListener;
import dalvevo.ETAppLock.activity.menu.OnMenuItemSelectedListener;
import dalvevo.open.menu.MenuItem2;

/**
 * A row of icon buttons shown in a popup under the view it was opened for. The picked item's
 * index goes to whichever listener is set.
 */
public class ActionMenu {

	public OnMenuItemSelectedListener actionListener;
	/**
	 * Both listeners may be set at once; select calls listener first and then actionListener.
	 */
	public FileLockOptionListener listener;

	private final Context context;
	private final List items = new ArrayList();
	/**
	 * Set only by show. select dereferences it, so select must come after show.
	 */
	PopupWindow popup;

	public ActionMenu(Context context) {
		this.context = context;
	}

	public void addItem(MenuItem2 item) {
		items.add(item);
	}

	public void show(View anchor) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		// Buttons are added in addItem order, so an item's index is its position in that order.
		for (int i = 0; i < items.size(); i++) {
			MenuItem2 item = (MenuItem2) items.get(i);
			TextView button = new TextView(context);
			button.setText(item.title);
			button.setGravity(Gravity.CENTER);
			button.setPadding(16, 8, 16, 8);
			button.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
			button.setOnClickListener(new ActionMenuClickListener(this, i));
			bar.addView(button);
		}
		// The popup is focusable and is given a background drawable, which together let a touch
		// outside the popup dismiss it.
		popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xff333333));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor);
	}

	void select(int which) {
		popup.dismiss();
		if (listener != null) {
			listener.onOptionSelected(which);
		}
		if (actionListener != null) {
			actionListener.onMenuItemSelected(which);
		}
	}
}
