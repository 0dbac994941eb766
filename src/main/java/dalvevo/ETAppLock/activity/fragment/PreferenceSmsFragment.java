/*
 * Builds and drives the SMS-notification preferences screen. onCreateView reads every setting from
 * the application's sp_data and binds each row through bindItem. onClick either flips a boolean
 * setting in place or opens a dialog for the icon, the text or the service-center number. Dialog
 * results go to helper listeners that receive this fragment and the row views. The icon lookups
 * find a position in sms_notification_icon_ids and reuse it in parallel arrays, and
 * refreshRingtone depends on onCreateView having set ringtoneItem.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.media.Ringtone;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.PreferencesActivity;
import dalvevo.ETAppLock.activity.widget.IconChoiceAdapter;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

public class PreferenceSmsFragment extends Fragment implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The user-visible hint is set to true here, before super.onCreate, and again before state
		// is saved.
		setUserVisibleHint(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		setUserVisibleHint(true);
		// keep the saved bundle from being empty
		if (outState.isEmpty())
			outState.putBoolean("bug:fix", true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Ringtone row kept for refreshRingtone; it stays null until onCreateView runs.
	 */
	private View ringtoneItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View v = inflater.inflate(
				R.layout.fragment_preference_sms, container, false);

		MainApplication c;
		int id;
		View item;
		c = MainApplication.getInstance();
		item = v.findViewById(R.id.menu_protected);
		item.setOnClickListener(this);
		// Protection defaults to on when the key has never been saved.
		if (c.sp_data.getBoolean("params_is_protected_sms", true))
			id = R.drawable.switch_on;
		else
			id = R.drawable.switch_off;
		bindItem(item, getString(R.string.label_sms_protected),
				getString(R.string.value_sms_protected), id);

		item = v.findViewById(R.id.menu_new_icon);
		item.setOnClickListener(this);
		bindItem(item, getString(R.string.label_sms_notification_icon),
				getIconName(), getIconResId());

		item = v.findViewById(R.id.menu_new_text);
		item.setOnClickListener(this);
		bindItem(item, getString(R.string.label_sms_notification_text),
				c.sp_data.getString("params_sms_new_text",
						getString(R.string.value_sms_notification_text)),
				R.drawable.arrow_right);

		item = v.findViewById(R.id.menu_new_ringtone);
		ringtoneItem = item;
		item.setOnClickListener(this);
		// Called only after ringtoneItem is assigned; before that, refreshRingtone would return
		// early without binding the row.
		refreshRingtone();

		item = v.findViewById(R.id.menu_new_vibrate);
		item.setOnClickListener(this);
		if (c.sp_data.getBoolean("params_sms_new_vibrate", true))
			id = R.drawable.switch_on;
		else
			id = R.drawable.switch_off;
		bindItem(item, getString(R.string.label_sms_notification_vibrate),
				getString(R.string.value_notification_vibrate), id);

		item = v.findViewById(R.id.menu_new_service_center);
		item.setOnClickListener(this);
		// Unlike the other switches on this screen, the custom service-center setting defaults to
		// off.
		if (c.sp_data.getBoolean("params_cust_sms_service_center", false))
			id = R.drawable.switch_on;
		else
			id = R.drawable.switch_off;
		bindItem(item, getString(R.string.label_sms_service_status),
				getString(R.string.sms_service_status_info), id);

		item = v.findViewById(R.id.menu_new_service_center_number);
		item.setOnClickListener(this);
		// With no saved number, the row shows the pref_ss_number_default string, while the edit
		// dialog in onClick opens with an empty field.
		bindItem(item, getString(R.string.label_sms_service_numb),
				c.sp_data.getString("params_cust_sms_service_center_numb",
						getString(R.string.pref_ss_number_default)),
				R.drawable.arrow_right);

		v.findViewById(R.id.menu_new_test).setOnClickListener(this);
		return v;
	}

	/**
	 * Resolves params_sms_new_ringtone the same way as the call screen. A missing key uses the
	 * notification_sound settings URI, and an empty value, an unresolved URI or a null title all
	 * show ringtone_default. It exits early when the row is not built or getActivity is null.
	 */
	public final void refreshRingtone() {
		FragmentActivity a = getActivity();
		if (ringtoneItem == null || a == null)
			return;
		String uriString = MainApplication
				.getInstance()
				.sp_data
				.getString("params_sms_new_ringtone",
						"content://settings/system/notification_sound");
		String title = null;
		if (!StringUtils.isEmpty(uriString)) {
			Ringtone rt = NotificationUtils.getRingtone(a, uriString);
			if (rt != null)
				title = rt.getTitle(a);
		}
		if ("".equals(uriString) || title == null)
			title = getString(R.string.ringtone_default);
		bindItem(ringtoneItem, getString(R.string.label_sms_ringtone), title,
				R.drawable.arrow_right);
	}

	/**
	 * Writes label, value text and image into a row's tview_label, tview_desc and imageView1; each
	 * row passed in must have all three ids.
	 */
	final private static void bindItem(View v, String label, String value,
			int valueId) {
		TextView name = (TextView) v.findViewById(R.id.tview_label);
		TextView desc = (TextView) v.findViewById(R.id.tview_desc);
		ImageView valueView = (ImageView) v.findViewById(R.id.imageView1);

		name.setText(label);
		desc.setText(value);
		valueView.setImageResource(valueId);
	}

	/**
	 * Searches sms_notification_icon_ids linearly for the stored params_sms_new_icon value and
	 * returns the drawable at that position in sms_notification_icons. If the stored id equals the
	 * first entry, i stays 0; if it matches none of, say, four entries, i reaches 4 and is reset
	 * to 0.
	 */
	final int getIconResId() {
		String[] ids = getActivity().getResources().getStringArray(
				R.array.sms_notification_icon_ids);
		int i = 0;
		String current = MainApplication.getInstance().sp_data.getString(
				"params_sms_new_icon", "sms_icon_red");
		for (String s : ids) {
			if (current.equals(s))
				break;
			i++;
		}
		// fall back to the first icon when the saved one is unknown
		if (i >= ids.length)
			i = 0;
		TypedArray a = getActivity().getResources()
				.obtainTypedArray(R.array.sms_notification_icons);
		int resId = a.getResourceId(i, 0);
		a.recycle();
		return resId;
	}
	
	/**
	 * Uses the same index as getIconResId but reads the name from call_icon_names. That array
	 * therefore needs at least as many entries as sms_notification_icon_ids, or a[i] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final String getIconName() {
		String[] ids = getActivity().getResources().getStringArray(
				R.array.sms_notification_icon_ids);
		int i = 0;
		String current = MainApplication.getInstance().sp_data.getString(
				"params_sms_new_icon", "sms_icon_red");
		for (String s : ids) {
			if (current.equals(s))
				break;
			i++;
		}
		// fall back to the first icon when the saved one is unknown
		if (i >= ids.length)
			i = 0;
		String[] a = getResources().getStringArray(R.array.call_icon_names);
		return a[i];
	}

	/**
	 * Each switch row reads its current value, commits the opposite synchronously and swaps only
	 * that row's image. Each dialog row passes an EditText or adapter, plus the row views, to its
	 * helper listener.
	 */
	@Override
	public void onClick(View v) {
		MainApplication c = MainApplication.getInstance();
		switch (v.getId()) {
		case R.id.menu_protected: {
			ImageView iconImgView;

			if (c.sp_data.getBoolean("params_is_protected_sms", true)) {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_off);
				c.sp_data.edit().putBoolean("params_is_protected_sms", false)
						.commit();
				// Keeps smsServiceStatus.checked on the application object equal to the committed
				// protection value.
				c.smsServiceStatus.checked = false;
			} else {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_on);
				c.sp_data.edit().putBoolean("params_is_protected_sms", true)
						.commit();
				c.smsServiceStatus.checked = true;
			}
			break;
		}
		case R.id.menu_new_icon: {
			String iconName = c.sp_data.getString("params_sms_new_icon",
					"sms_icon_red");
			final ImageView imgViewIcon = (ImageView) v
					.findViewById(R.id.imageView1);
			final TextView desc = (TextView) v.findViewById(R.id.tview_desc);

			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(R.string.label_sms_notification_icon);

			IconChoiceAdapter adapter = new IconChoiceAdapter(getActivity(),
					iconName, 0);
			DialogInterface.OnClickListener listener = new SmsIconChoiceListener(this, adapter, imgViewIcon,  desc);
			AlertDialog dialog;
			// A checked position of -1 opens the list with nothing selected; the stored id is
			// passed to the adapter instead.
			builder.setSingleChoiceItems(adapter, -1, listener);
			builder.setNegativeButton(R.string.cancel, null);
			dialog = builder.create();
			dialog.show();
			break;
		}
		case R.id.menu_new_text: {
			final TextView desc = (TextView) v.findViewById(R.id.tview_desc);
			final Context c1 = getActivity();
			String txt = c.sp_data.getString("params_sms_new_text",
					getString(R.string.value_sms_notification_text));
			AlertDialog.Builder builder = new AlertDialog.Builder(c1);
			builder.setTitle(R.string.label_sms_notification_text);
			EditText editText = new EditText(c1);
			editText.setText(txt);
			builder.setView(editText);
			// Moves the cursor to the end of the loaded text; it must follow setText, since txt
			// supplies the length.
			editText.setSelection(txt.length());

			DialogInterface.OnClickListener listener = new SmsTextSaveListener(this, editText, desc);
			builder.setPositiveButton(R.string.ensure, listener);
			builder.setNegativeButton(R.string.cancel, null);
			builder.create().show();
			break;
		}
		case R.id.menu_new_ringtone: {
			((PreferencesActivity) getActivity()).pickRingtone(1);
			break;
		}
		case R.id.menu_new_vibrate: {
			ImageView iconImgView;

			if (c.sp_data.getBoolean("params_sms_new_vibrate", true)) {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_off);
				c.sp_data.edit().putBoolean("params_sms_new_vibrate", false)
						.commit();
			} else {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_on);
				c.sp_data.edit().putBoolean("params_sms_new_vibrate", true)
						.commit();
			}
			break;
		}
		case R.id.menu_new_service_center: {
			ImageView iconImgView;

			// The false default here must match the default used in onCreateView; otherwise the
			// first tap on a never-saved setting would write the value the row already shows.
			if (c.sp_data.getBoolean("params_cust_sms_service_center", false)) {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_off);
				c.sp_data.edit()
						.putBoolean("params_cust_sms_service_center", false)
						.commit();
			} else {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_on);
				c.sp_data.edit()
						.putBoolean("params_cust_sms_service_center", true)
						.commit();
			}
			break;
		}
		case R.id.menu_new_service_center_number: {
			final TextView desc = (TextView) v.findViewById(R.id.tview_desc);
			final Context c1 = this.getActivity();
			// Opens with an empty field when nothing is saved, not with the default number shown
			// on the row.
			String txt = c.sp_data.getString(
					"params_cust_sms_service_center_numb", "");
			AlertDialog.Builder builder = new AlertDialog.Builder(c1);
			builder.setTitle(R.string.label_sms_service_numb);
			EditText editText = new EditText(c1);
			editText.setText(txt);
			builder.setView(editText);
			editText.setSelection(txt.length());
			DialogInterface.OnClickListener listener = new ServiceCenterSaveListener(this, editText, desc);
			builder.setPositiveButton(R.string.ensure, listener);
			builder.setNegativeButton(R.string.cancel, null);
			builder.create().show();
			break;
		}
		case R.id.menu_new_test :
			// Shows a sample notification and schedules TestSmsTask 5000 ms later on the Timer's
			// background thread, which the task then ends.
			NotificationUtils.showSmsNotification(getActivity(), null);
			// A fresh Timer, and with it a fresh thread, is created per tap and handed to the
			// task.
			Timer timer = new Timer();
			timer.schedule(new TestSmsTask(this, timer), 5000);
			break;
		}
	}
}
