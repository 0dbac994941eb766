/*
 * Callback from ActionMenu.select that passes the index of the tapped button.
 */
package dalvevo.ETAppLock.activity.menu;

/**
 * Told which item of an ActionMenu was picked, by its index.
 */
public interface OnMenuItemSelectedListener {
	void onMenuItemSelected(int which);
}
