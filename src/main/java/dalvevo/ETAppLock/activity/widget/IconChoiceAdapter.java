/*
 * Feeds a list of radio rows for picking a notification icon. The constructor resolves three
 * parallel arrays of ids, names and drawable resources once, and getView binds a row position to
 * all three. getItem returns the id string at a position, which is what a caller stores, and the
 * row whose id equals currentId shows its radio checked.
 */
package dalvevo.ETAppLock.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import dalvevo.ETAppLock.R;

/**
 * Rows of the notification icon choice: image and name, the current icon marked. kind 0 lists
 * the SMS icons, 1 the call icons; both share call_icon_names. getItem gives the icon id to save.
 */
public class IconChoiceAdapter extends BaseAdapter {
	private final Context context;
	private final String currentId;
	private final String[] ids;
	private final String[] names;
	private final int[] icons;

	public IconChoiceAdapter(Context context, String currentId, int kind) {
		this.context = context;
		this.currentId = currentId;
		// Any kind other than 0 selects the call arrays. Names are read by the same position, so
		// call_icon_names needs at least as many entries as the chosen id array.
		ids = context.getResources().getStringArray(kind == 0 ? R.array.sms_notification_icon_ids : R.array.notification_icon_ids);
		names = context.getResources().getStringArray(R.array.call_icon_names);
		TypedArray a = context.getResources().obtainTypedArray(kind == 0 ? R.array.sms_notification_icons : R.array.notification_icons);
		icons = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// A missing drawable entry yields resource id 0.
			icons[i] = a.getResourceId(i, 0);
		}
		a.recycle();
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public String getItem(int position) {
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Recycled rows are passed in as convertView, and every widget is rebound below so nothing
		// from a previous position stays. A null currentId never equals an id, so no radio is
		// checked then.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.icon_choice_item, parent, false);
		}
		((ImageView) v.findViewById(R.id.icon_choice_image)).setImageResource(icons[position]);
		((TextView) v.findViewById(R.id.icon_choice_name)).setText(names[position]);
		((RadioButton) v.findViewById(R.id.icon_choice_radio)).setChecked(ids[position].equals(currentId));
		return v;
	}
}
