/*
 * Builds the lock settings page from one shared row layout per option and keeps each row's image
 * in step with values in the sp_data preferences. onCreateView reads the stored values into the
 * rows, and onClick toggles a value or opens a dialog for each row. The dialog listeners
 * (ChoiceClickListener, LauncherIconListener, GoTypeClickListener and others) write their results
 * back through helpers such as saveChoice and showNotification. Launcher visibility is not a
 * preference: it is the enabled state of the BaseStartActivity component, read fresh on each
 * check. The dial switch refuses to turn off while the launcher icon is hidden.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * Settings page for the app lock: unlock all functions (points gate), the lock notification,
 * the re-lock delay, the recovery question, hiding the launcher icon and starting by dialing.
 */
public class PreferenceAppFragment extends Fragment implements View.OnClickListener {
	Handler handler = new FragmentHandler(this);
	View hintView;
	View homeView;
	View dialView;
	/**
	 * Labels for the re-lock delays, indexed by the stored params_lock_time value. It is loaded in
	 * onCreateView.
	 */
	TypedArray resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication c = MainApplication.getInstance();
		// Without a recovery question, a tip offers to set one until it is dismissed for good.
		if (!c.sp_data.getBoolean("params_password_answer_tip", false)
				&& c.sp_data.getInt("params_password_question_id", 0) == 0) {
			// The tip runs in onCreate, so it appears every time the fragment is created while
			// both conditions above hold.
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.label_password_answer)
					.setMessage(R.string.password_answer_tip)
					.setPositiveButton(R.string.password_answer_set_now, new OpenAnswerModifyListener(this))
					.setNegativeButton(R.string.password_answer_no_tip, new PasswordTipListener(this))
					.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_preference_app, container, false);
		MainApplication c = MainApplication.getInstance();
		resources = getResources().obtainTypedArray(R.array.lock_time_entries);

		hintView = v.findViewById(R.id.pref_open_all);
		hintView.setOnClickListener(this);
		bindItem(hintView, getString(R.string.label_open_all), getString(R.string.value_open_all), R.drawable.arrow_right);
		// The unlock-all row appears only while functions are still locked.
		hintView.setVisibility(isFunctionLocked() ? View.VISIBLE : View.GONE);

		View item = v.findViewById(R.id.pref_app_show_title);
		item.setOnClickListener(this);
		bindItem(item, getString(R.string.label_title_show), getString(R.string.value_title_show),
				c.sp_data.getBoolean("params_is_title_show", true) ? R.drawable.switch_on : R.drawable.switch_off);

		item = v.findViewById(R.id.pref_app_timeout);
		item.setOnClickListener(this);
		// A value of 0 means no delay and shows no_limit. Any other value indexes
		// lock_time_entries; for example, 2 shows the third entry.
		int choice = c.sp_data.getInt("params_lock_time", 0);
		bindItem(item, getString(R.string.label_lock_time),
				choice == 0 ? getString(R.string.no_limit) : resources.getString(choice), R.drawable.arrow_right);

		item = v.findViewById(R.id.pref_app_password_answer);
		item.setOnClickListener(this);
		bindItem(item, getString(R.string.label_password_answer), getString(R.string.value_password_answer), R.drawable.arrow_right);

		String code = getString(R.string.dial_launcher_code);
		homeView = v.findViewById(R.id.pref_show_launcher);
		homeView.setOnClickListener(this);
		// When the icon is hidden, imageView1 shows R.drawable.icon in place of the arrow, and the
		// advice image follows the same state.
		boolean launcherShown = isLauncherShown();
		bindItem(homeView, getString(R.string.label_launcher_show), getString(R.string.value_launcher_show, code),
				launcherShown ? R.drawable.arrow_right : R.drawable.icon);
		showAdvice(homeView, launcherShown);

		dialView = v.findViewById(R.id.pref_dial_lanucher);
		dialView.setOnClickListener(this);
		boolean dial = c.sp_data.getBoolean("params_is_dial_launcher", false);
		bindItem(dialView, getString(R.string.label_dial_launcher), getString(R.string.value_dial_launcher, code),
				R.drawable.arrow_right);
		// The dial row's trailing arrow never changes; only its advice image reflects whether dial
		// start is on.
		showAdvice(dialView, dial);

		return v;
	}

	/**
	 * Fills the shared row layout with a label, a description and the trailing image resource,
	 * which is a switch state, an arrow or the app icon.
	 */
	private static void bindItem(View v, String label, String value, int valueId) {
		((TextView) v.findViewById(R.id.tview_label)).setText(label);
		((TextView) v.findViewById(R.id.tview_desc)).setText(value);
		((ImageView) v.findViewById(R.id.imageView1)).setImageResource(valueId);
	}

	/**
	 * advice_photo shows the app icon while that way of starting works, else the advice image.
	 */
	private static void showAdvice(View row, boolean works) {
		ImageView advice = (ImageView) row.findViewById(R.id.advice_photo);
		advice.setVisibility(View.VISIBLE);
		advice.setImageResource(works ? R.drawable.icon : R.drawable.adv);
	}

	/**
	 * True only when the q() call returns true and params_isAllFunctionOpen is still false. It
	 * gates both the hint row's visibility and that row's click in onClick.
	 */
	private boolean isFunctionLocked() {
		return com.ixvivel.g.a((Context) getActivity()).q()
				&& !MainApplication.getInstance().sp_data.getBoolean("params_isAllFunctionOpen", false);
	}

	/**
	 * Only COMPONENT_ENABLED_STATE_DISABLED counts as hidden, so both the manifest default and an
	 * explicit enable count as shown.
	 */
	private boolean isLauncherShown() {
		return getActivity().getPackageManager().getComponentEnabledSetting(
				new ComponentName(getActivity(), BaseStartActivity.class)) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}

	/**
	 * Saves the re-lock delay choice (an index into lockTime, in seconds) and applies it.
	 */
	static void saveChoice(int which) {
		// The preference and the in-memory appDelayTime are set together, so the live value
		// matches at once. For example, a lockTime entry of 30 at the chosen index gives 30000 ms.
		// A which outside lockTime's range throws ArrayIndexOutOfBoundsException.
		MainApplication app = MainApplication.getInstance();
		app.sp_data.edit().putInt("params_lock_time", which).commit();
		app.appDelayTime = app.getResources().getIntArray(R.array.lockTime)[which] * 1000L;
	}

	/**
	 * Shows the lock notification while it is switched on and the lock service runs, else
	 * removes it.
	 */
	void showNotification() {
		MainApplication app = MainApplication.getInstance();
		// The preference defaults to true, which matches the switch image the row starts with.
		if (app.sp_data.getBoolean("params_is_title_show", true) && app.serviceStarted) {
			NotificationUtils.showLockNotification(getActivity());
		} else {
			NotificationUtils.cancelLockNotification(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		MainApplication c = MainApplication.getInstance();
		switch (v.getId()) {
		case R.id.pref_open_all:
			// The flag is read again at click time, so a row left visible after functions have
			// opened does nothing.
			if (isFunctionLocked()) {
				com.ixvivel.f.a(getActivity()).a(new AppLimitCallback(this));
			}
			break;
		case R.id.pref_app_show_title: {
			// Flips the stored flag, saves it synchronously with commit, swaps the switch image,
			// then shows or removes the notification to match.
			boolean show = !c.sp_data.getBoolean("params_is_title_show", true);
			c.sp_data.edit().putBoolean("params_is_title_show", show).commit();
			((ImageView) v.findViewById(R.id.imageView1)).setImageResource(show ? R.drawable.switch_on : R.drawable.switch_off);
			showNotification();
			break;
		}
		case R.id.pref_app_timeout:
			// The stored index preselects an entry, and ChoiceClickListener gets the description
			// view so it can update it.
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.label_lock_time)
					.setSingleChoiceItems(R.array.lock_time_entries, c.sp_data.getInt("params_lock_time", 0),
							new ChoiceClickListener(this, (TextView) v.findViewById(R.id.tview_desc)))
					.setNegativeButton(R.string.cancel, null)
					.show();
			break;
		case R.id.pref_app_password_answer:
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.label_password_answer)
					.setItems(R.array.password_answer_actions, new GoTypeClickListener(this))
					.show();
			break;
		case R.id.pref_show_launcher:
			if (isLauncherShown()) {
				View content = LayoutInflater.from(getActivity()).inflate(R.layout.hide_launcher_dialog, null);
				((TextView) content.findViewById(R.id.hide_launcher_warn)).setText(
						getString(R.string.launcher_hide_warn, getString(R.string.dial_launcher_code)));
				// Hiding must be confirmed in a dialog; LauncherIconListener receives the row's
				// imageView1 so it can update the image after OK.
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle(R.string.label_launcher_show)
						.setView(content)
						.setPositiveButton(R.string.ensure,
								new LauncherIconListener(this, (ImageView) v.findViewById(R.id.imageView1)))
						.setNegativeButton(R.string.cancel, null)
						.show();
				// OK stays disabled until the user ticks that the dial code is noted.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				((CheckBox) content.findViewById(R.id.hide_launcher_check))
						.setOnCheckedChangeListener(new ButtonEnableListener(this, dialog));
			} else {
				// Showing needs no confirmation: the component goes back to its default state, and
				// DONT_KILL_APP keeps the app's process alive through the change.
				getActivity().getPackageManager().setComponentEnabledSetting(
						new ComponentName(getActivity(), BaseStartActivity.class),
						PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
				((ImageView) v.findViewById(R.id.imageView1)).setImageResource(R.drawable.arrow_right);
				showAdvice(v, true);
			}
			break;
		case R.id.pref_dial_lanucher: {
			boolean dial = !c.sp_data.getBoolean("params_is_dial_launcher", false);
			// With the launcher icon hidden, dialing is the only way in.
			if (!dial && !isLauncherShown()) {
				Toast.makeText(getActivity(), R.string.dial_launcher_cannot_disabled, Toast.LENGTH_LONG).show();
				break;
			}
			// The value is saved only when the change is allowed, and the advice image then
			// follows the new value.
			c.sp_data.edit().putBoolean("params_is_dial_launcher", dial).commit();
			showAdvice(v, dial);
			break;
		}
		}
	}
}
