package dalvevo.open.menu;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionMenu: a title with an icon.
 */
public class MenuItem2 {
	public String title;
	public Drawable icon;
}
