/*
 * Draws PlugActivity's plugList as rows of icon and name, reading the list live on each call.
 * Positions 0 and 1 use fixed built-in artwork. Later plugs use their own bitmap, with an overlay
 * chosen from their secured and unlocked state.
 */
package dalvevo.ETAppLock.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.plug.PlugBean;

final class PlugListAdapter extends BaseAdapter {
	final PlugActivity activity;

	PlugListAdapter(PlugActivity a) {
		activity = a;
	}

	private PlugBean getPlug(int position) {
		return activity.plugList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return getPlug(position);
	}

	@Override
	public final int getCount() {
		return activity.plugList.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PlugBean plug = getPlug(position);
		// Every branch below sets both the background and the image, so a recycled row keeps no
		// icon from an earlier position.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_plug, null);
		}

		ImageView iconImage = (ImageView) convertView
				.findViewById(R.id.plug_app_icon);
		switch (position) {
		case 0:
			iconImage.setBackgroundResource(R.drawable.plug_default);
			if (plug.isUnlocked())
				iconImage.setImageResource(R.drawable.plug_unlocked);
			else
				iconImage.setImageResource(R.drawable.plug_default);
			break;
		case 1:
			iconImage.setBackgroundResource(R.drawable.plug_cloud);
			if (plug.isUnlocked())
				iconImage.setImageResource(R.drawable.plug_unlocked);
			else
				iconImage.setImageResource(R.drawable.plug_cloud);
			break;
		default:
			if (plug.getImage() != null) {
				iconImage.setBackgroundDrawable(new BitmapDrawable(plug
						.getImage()));
			} else {
				// A plug without an image clears the background, which a recycled row would
				// otherwise keep.
				iconImage.setBackgroundDrawable(null);
			}
			// Unsecured plugs show plug_unlocker; secured plugs show plug_unlocked once unlocked
			// and plug_locker before that.
			if (plug.isSecured()) {
				if (plug.isUnlocked())
					iconImage.setImageResource(R.drawable.plug_unlocked);
				else {
					iconImage.setImageResource(R.drawable.plug_locker);
				}
			} else {
				iconImage.setImageResource(R.drawable.plug_unlocker);
			}

			break;
		}

		TextView appName = (TextView) convertView
				.findViewById(R.id.plug_app_name);
		appName.setText(plug.getName());
		return convertView;
	}
}
