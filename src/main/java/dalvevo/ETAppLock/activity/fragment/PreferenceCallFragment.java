/*
 * Builds and drives the call-notification preferences screen. onCreateView reads each setting from
 * the application's sp_data preferences, fills every row through bindItem and registers click
 * handling, either on this fragment or on helper listener classes. onClick does one of two things:
 * it flips a boolean setting, committing it and swapping the switch image in place, or it opens a
 * dialog whose helper listener receives this fragment and the row views. The icon helpers find the
 * stored icon id's position in notification_icon_ids and use that position in parallel resource
 * arrays, so those arrays must share order and length. refreshRingtone does nothing until
 * onCreateView has stored ringtoneItem.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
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

public class PreferenceCallFragment extends Fragment implements View.OnClickListener {
	/**
	 * Row holding the process-type label, reply text box, save checkbox and ring section; set in
	 * onCreateView.
	 */
	private View replySmsItem;
	/**
	 * Group of new-call rows shown only while params_call_new_enabled is true; it is null until
	 * onCreateView runs, which is why onClick checks it before animating.
	 */
	View newCallContainer;
	/**
	 * Kept so refreshRingtone can rebind the ringtone row after the view exists; while it is null,
	 * refreshRingtone returns without doing anything.
	 */
	private View ringtoneItem;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// keep the saved bundle from being empty
		if (outState.isEmpty())
			outState.putBoolean("bug:fix", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_preference_call, container,
				false);

		MainApplication c;
		int id;
		boolean enable;
		View item;

		c = MainApplication.getInstance();
		item = v.findViewById(R.id.menu_protected);
		item.setOnClickListener(this);
		// Boolean settings read here default to true when never saved, so a fresh install shows
		// this switch on.
		if (c.sp_data.getBoolean("params_is_protected_call", true)) {
			id = R.drawable.switch_on;
		} else {
			id = R.drawable.switch_off;
		}
		bindItem(item, getString(R.string.label_call_protected),
				getString(R.string.value_call_protected), id);

		item = v.findViewById(R.id.menu_new_icon);
		item.setOnClickListener(this);
		// The name and the image both come from the same index lookup on params_call_new_icon, so
		// an unknown stored id shows the first icon together with its name.
		bindItem(item, getString(R.string.label_notification_icon),
				getIconName(), getIconResId());

		item = v.findViewById(R.id.menu_new_text);
		item.setOnClickListener(this);
		bindItem(item, getString(R.string.label_notification_text),
				c.sp_data.getString("params_call_new_text",
						getString(R.string.value_notification_text)),
				R.drawable.arrow_right);

		item = v.findViewById(R.id.menu_new_ringtone);
		ringtoneItem = item;
		item.setOnClickListener(this);
		// Must come after the ringtoneItem assignment, because refreshRingtone returns early while
		// that field is null.
		refreshRingtone();

		item = v.findViewById(R.id.menu_new_vibrate);
		item.setOnClickListener(this);
		if (c.sp_data.getBoolean("params_call_new_vibrate", true)) {
			id = R.drawable.switch_on;
		} else {
			id = R.drawable.switch_off;
		}
		bindItem(item, getString(R.string.label_notification_vibrate),
				getString(R.string.value_notification_vibrate), id);

		item = v.findViewById(R.id.menu_new_enabled);
		item.setOnClickListener(this);
		// Kept in a local because the same value also sets the container visibility below.
		enable = c.sp_data.getBoolean("params_call_new_enabled", true);
		if (!enable) {
			id = R.drawable.switch_off;
		} else {
			id = R.drawable.switch_on;
		}
		bindItem(item, getString(R.string.label_notification_enabled),
				getString(R.string.value_notification_enabled), id);

		newCallContainer = v.findViewById(R.id.new_call_item_container);
		newCallContainer.setVisibility(enable ? View.VISIBLE : View.GONE);

		replySmsItem = v.findViewById(R.id.menu_reply_sms);

		TextView processTypeTv;

		processTypeTv = (TextView) replySmsItem.findViewById(R.id.tview_desc);
		TextView labelTv = (TextView) replySmsItem
				.findViewById(R.id.tview_label);
		ImageView img = (ImageView) replySmsItem.findViewById(R.id.imageView1);

		labelTv.setText(R.string.label_ring_and_reply_sms);
		img.setImageResource(R.drawable.arrow_right);

		final TextView replyTextTv = (TextView) replySmsItem
				.findViewById(R.id.edit_reply_text);

		c = MainApplication.getInstance();
		// The stored process type is used directly as an index into call_process_type_entries, so
		// it must stay within that array's bounds; with nothing saved it is 0, the first entry.
		int type = c.sp_data.getInt("params_call_process_type", 0);
		TypedArray processTypes = getResources().obtainTypedArray(
				R.array.call_process_type_entries);
		processTypeTv.setText(processTypes.getString(type));
		// recycle hands the TypedArray back to the resources pool, so it has to come after the
		// last read from it.
		processTypes.recycle();

		String replyText = c.sp_data.getString("params_call_reply_sms_text",
				getString(R.string.default_call_reply_sms_text));

		replyTextTv.setText(replyText);

		// Text edits and checkbox changes go to helper listeners that receive this fragment and
		// the application instance; no preference is written directly here.
		replyTextTv.addTextChangedListener(new ReplyTextWatcher(this, c));

		final CheckBox checkbox = (CheckBox) replySmsItem
				.findViewById(R.id.checkbox);
		checkbox.setChecked(c.sp_data.getBoolean("params_call_reply_sms_save",
				true));
		checkbox.setOnCheckedChangeListener(new ReplySaveListener(this, c));

		final View ringSection = replySmsItem
				.findViewById(R.id.call_process_type_ring);
		// The ring section is visible only when the stored type is 3; for any other value it is
		// GONE and takes no space.
		ringSection.setVisibility(type == 3 ? View.VISIBLE : View.GONE);

		item = replySmsItem.findViewById(R.id.container);
		// Tapping the row container goes to a helper listener that receives both the type label
		// and the ring section.
		item.setOnClickListener(new ProcessTypeClickListener(this, processTypeTv,
				ringSection));

		v.findViewById(R.id.menu_new_test).setOnClickListener(this);
		return v;
	}

	/**
	 * Shows the title of the saved ringtone URI, defaulting to the system notification-sound
	 * settings URI when the key is absent. An empty stored string, a URI that NotificationUtils
	 * cannot resolve (null Ringtone) or a null title all fall back to the ringtone_default label.
	 * It returns early when the view is not built yet or the fragment is detached, since
	 * getActivity is null then.
	 */
	public final void refreshRingtone() {
		FragmentActivity a = getActivity();
		if (ringtoneItem == null || a == null)
			return;
		String uriString = MainApplication
				.getInstance()
				.sp_data
				.getString("params_call_new_ringtone",
						"content://settings/system/notification_sound");
		String title = null;
		if (!StringUtils.isEmpty(uriString)) {
			Ringtone rt = NotificationUtils.getRingtone(a, uriString);
			if (rt != null)
				title = rt.getTitle(a);
		}
		if ("".equals(uriString) || title == null)
			title = getString(R.string.ringtone_default);
		bindItem(ringtoneItem, getString(R.string.label_ringtone), title,
				R.drawable.arrow_right);
	}

	/**
	 * Fills a row laid out with tview_label, tview_desc and imageView1; every row passed in must
	 * contain all three ids, or findViewById returns null and the setter calls fail.
	 */
	private static void bindItem(View v, String label, String value, int valueId) {
		TextView name = (TextView) v.findViewById(R.id.tview_label);
		TextView desc = (TextView) v.findViewById(R.id.tview_desc);
		ImageView valueView = (ImageView) v.findViewById(R.id.imageView1);

		name.setText(label);
		desc.setText(value);
		valueView.setImageResource(valueId);
	}

	/**
	 * Finds the stored icon id in notification_icon_ids by linear search and returns the drawable
	 * at the same position in notification_icons. For example, with three ids and a stored value
	 * matching the second, the loop breaks at i = 1; with no match i ends at 3 and is reset to 0.
	 * getResourceId returns 0 if that slot holds no resource.
	 */
	final int getIconResId() {
		String[] ids = getActivity().getResources().getStringArray(
				R.array.notification_icon_ids);
		int i = 0;
		String current = MainApplication.getInstance().sp_data.getString(
				"params_call_new_icon", "call_icon_red");
		for (String s : ids) {
			if (current.equals(s))
				break;
			i++;
		}
		// fall back to the first icon when the saved one is unknown
		if (i >= ids.length)
			i = 0;
		TypedArray a = getActivity().getResources()
				.obtainTypedArray(R.array.notification_icons);
		int resId = a.getResourceId(i, 0);
		a.recycle();
		return resId;
	}
	
	/**
	 * Uses the same index lookup as getIconResId but returns the display name at that position in
	 * call_icon_names, which therefore needs at least as many entries as the id list.
	 */
	final String getIconName() {
		String[] ids = getActivity().getResources().getStringArray(
				R.array.notification_icon_ids);
		int i = 0;
		String current = MainApplication.getInstance().sp_data.getString(
				"params_call_new_icon", "call_icon_red");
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
	 * Static, so it takes the fragment as an explicit argument. It opens a single-choice list of
	 * the process-type entries with the stored type preselected. The pick goes to
	 * ProcessTypeChoiceListener, along with the label and ring section passed in.
	 */
	static void showProcessTypeDialog(PreferenceCallFragment fragment,
			TextView processTypeTv, View ringSection) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				fragment.getActivity());
		builder.setTitle(R.string.label_ring_and_reply_sms);
		int type = MainApplication.getInstance().sp_data.getInt(
				"params_call_process_type", 0);
		builder.setSingleChoiceItems(
				fragment.getResources().getTextArray(
						R.array.call_process_type_entries), type,
				new ProcessTypeChoiceListener(fragment, processTypeTv,
						ringSection));
		builder.create().show();
	}

	/**
	 * Dispatches on the id of the clicked row. Switch rows read the current value and write its
	 * opposite with commit, which writes synchronously so the next read sees the new value; only
	 * the tapped row's switch image changes. Dialog rows hand the edited value to a helper
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		MainApplication c = MainApplication.getInstance();
		switch (v.getId()) {
		case R.id.menu_protected: {
			ImageView iconImgView;

			if (c.sp_data.getBoolean("params_is_protected_call", true)) {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_off);
				c.sp_data.edit().putBoolean("params_is_protected_call", false)
						.commit();
				// The protection toggle also copies the new value into callServiceStatus.checked
				// on the application object, so the two stay equal.
				c.callServiceStatus.checked = false;
			} else {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_on);
				c.sp_data.edit().putBoolean("params_is_protected_call", true)
						.commit();
				c.callServiceStatus.checked = true;
			}
			break;
		}
		case R.id.menu_new_icon: {
			String iconId = c.sp_data.getString("params_call_new_icon",
					"call_icon_red");
			final ImageView imgViewIcon = (ImageView) v
					.findViewById(R.id.imageView1);
			final TextView desc = (TextView) v.findViewById(R.id.tview_desc);

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.label_notification_icon);

			// The dialog's checked position is -1, so the list opens with nothing selected; the
			// current id is given to the adapter instead.
			final IconChoiceAdapter adapter = new IconChoiceAdapter(getActivity(),
					iconId, 1);
			DialogInterface.OnClickListener listener = new IconChoiceListener(this, adapter, imgViewIcon,  desc);
			AlertDialog dialog;
			builder.setSingleChoiceItems(adapter, -1, listener);
			builder.setNegativeButton(R.string.cancel, null);
			dialog = builder.create();
			dialog.show();
			break;
		}
		case R.id.menu_new_text: {
			final TextView desc = (TextView) v.findViewById(R.id.tview_desc);
			final Context c1 = this.getActivity();
			String txt = c.sp_data.getString("params_call_new_text",
					getString(R.string.value_notification_text));

			AlertDialog.Builder builder = new AlertDialog.Builder(c1);
			builder.setTitle(R.string.label_notification_text);
			EditText editText = new EditText(c1);
			editText.setText(txt);
			builder.setView(editText);
			// Puts the cursor at the end of the existing text; this must follow setText, because
			// the length comes from the same txt.
			editText.setSelection(txt.length());
			builder.setPositiveButton(R.string.ensure,
					new NewTextSaveListener(this, editText, desc));
			builder.setNegativeButton(R.string.cancel, null);
			builder.create().show();
			break;
		}
		case R.id.menu_new_ringtone: {
			((PreferencesActivity) getActivity()).pickRingtone(2);
			break;
		}
		case R.id.menu_new_vibrate: {
			ImageView iconImgView;

			if (c.sp_data.getBoolean("params_call_new_vibrate", true)) {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_off);
				c.sp_data.edit().putBoolean("params_call_new_vibrate", false)
						.commit();
			} else {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_on);
				c.sp_data.edit().putBoolean("params_call_new_vibrate", true)
						.commit();
			}
			break;
		}
		case R.id.menu_new_enabled: {
			ImageView iconImgView;

			if (c.sp_data.getBoolean("params_call_new_enabled", true)) {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_off);
				c.sp_data.edit().putBoolean("params_call_new_enabled", false)
						.commit();
				// This method starts only the fade and does not set the container's visibility;
				// the fade's listener receives this fragment.
				if (newCallContainer != null) {
					Animation anim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.fade_out);
					anim.setAnimationListener(new HideAnimationListener(this));
					newCallContainer.startAnimation(anim);
				}
			} else {
				iconImgView = (ImageView) v.findViewById(R.id.imageView1);
				iconImgView.setImageResource(R.drawable.switch_on);
				c.sp_data.edit().putBoolean("params_call_new_enabled", true)
						.commit();
				if (newCallContainer != null) {
					Animation anim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.fade_in);
					anim.setAnimationListener(new ShowAnimationListener(this));
					newCallContainer.startAnimation(anim);
				}
			}
			break;
		}
		case R.id.menu_new_test :
			// Shows a sample notification now and schedules TestCallTask 5000 ms (5 s) later. The
			// task runs on the Timer's own thread, not the UI thread, and ends that thread.
			NotificationUtils.showCallNotification(getActivity(), null);
			// Each tap creates a new Timer, and with it a new thread, and passes that timer to the
			// task.
			Timer timer = new Timer();
			timer.schedule(new TestCallTask(this, timer), 5000);
			break;
		}
	}
}
