/*
 * Forwards a click on one item of an ActionMenu to the menu's select method, passing the fixed
 * item index given at construction.
 */
package dalvevo.ETAppLock.activity.widget;

import android.view.View;

/**
 * Click on one item of an ActionMenu.
 */
final class ActionMenuClickListener implements View.OnClickListener {

	final ActionMenu menu;
	private final int which;

	ActionMenuClickListener(ActionMenu menu, int which) {
		this.menu = menu;
		this.which = which;
	}

	public final void onClick(View v) {
		menu.select(which);
	}
}
