/*
 * Checks that PreferencesActivity's settings pages write their keys into app.sp_data and that
 * those values change behaviour. The keys cover relock delay, unlocking all functions with
 * AdHelper points, the recovery question, hiding the launcher icon, ringtones, the SMS
 * notification, and call handling. row() switches to a tab and finds a view in that page's
 * fragment; choose() and ok() answer the latest AlertDialog. All tests share the application
 * singleton.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvivel.AdHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.password.PasswordAnswerModifyActivity;

/** Issue 8: the settings pages write their keys, and the keys take effect. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private MainApplication app;
	private PreferencesActivity activity;

	@Before
	public void setUp() {
		app = MainApplication.getInstance();
		// The activity is built fresh per test, but it writes into the shared app.sp_data that the
		// assertions read.
		activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
	}

	@After
	public void noPoints() {
		// Zeroing the point balance after each test keeps points granted by one test out of the
		// next.
		AdHelper.setBalance(0);
	}

	/** The row of settings page i with the given id. */
	private View row(int page, int id) {
		activity.selectTab(page);
		// Idling after selectTab lets the page's fragment create its view before
		// getItem(page).getView() is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.pagerAdapter.getItem(page).getView().findViewById(id);
	}

	private static String desc(View row) {
		return ((TextView) row.findViewById(R.id.tview_desc)).getText().toString();
	}

	private static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void relockDelayChoiceSetsTheDelay() {
		View row = row(0, R.id.pref_app_timeout);
		row.performClick();
		choose(2);
		// Choice 2 gives a 60000 ms delay; the stored value is the index 2, and the row shows it
		// as one minute.
		assertEquals(60000L, app.appDelayTime);
		assertEquals(2, app.sp_data.getInt("params_lock_time", 0));
		assertEquals("1分钟", desc(row));
	}

	@Test
	public void unlockAllFunctionsNeedsTenPoints() {
		View hint = row(0, R.id.pref_open_all);
		hint.performClick();
		// With zero points, OK leaves the flag false and the hint visible; with 10 points the same
		// steps set the flag, hide the hint and spend all 10.
		ok();
		assertFalse(app.sp_data.getBoolean("params_isAllFunctionOpen", false));
		assertEquals(View.VISIBLE, hint.getVisibility());

		AdHelper.setBalance(10);
		hint.performClick();
		ok();
		assertTrue(app.sp_data.getBoolean("params_isAllFunctionOpen", false));
		assertEquals(View.GONE, hint.getVisibility());
		assertEquals(0, AdHelper.getBalance());
	}

	@Test
	public void recoveryQuestionTipAndChoice() {
		// The recovery tip dialog appears when the activity opens; declining it still records that
		// the tip was shown.
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		tip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.sp_data.getBoolean("params_password_answer_tip", false));

		row(0, R.id.pref_app_password_answer).performClick();
		// Choice 1 starts PasswordAnswerModifyActivity with a goType of 1.
		choose(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PasswordAnswerModifyActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("goType", 0));
	}

	@Test
	public void hiddenLauncherIconLeavesStartByDialing() {
		row(0, R.id.pref_show_launcher).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button stays disabled until the hide box is ticked, so the box must be
		// checked before ok().
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		((CheckBox) dialog.findViewById(R.id.hide_launcher_check)).setChecked(true);
		ok();
		// Hiding disables the BaseStartActivity component and stores params_is_title_show as
		// false.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, BaseStartActivity.class)));
		assertFalse(app.sp_data.getBoolean("params_is_title_show", true));

		// With the icon hidden, an ordinary number starts nothing, but dialing #8888 starts
		// StartActivity.
		dial("10086");
		assertNull(shadowOf(app).getNextStartedActivity());
		dial("#8888");
		assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private void dial(String number) {
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		// The outgoing-call intent is sent as an ordered broadcast, and idling delivers it to the
		// app's receiver.
		app.sendOrderedBroadcast(call, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedRingtoneIsStoredAndSilentIsEmpty() {
		View sms = row(1, R.id.menu_new_ringtone);
		sms.performClick();
		// The SMS ringtone row starts the system ringtone picker for a result; the picked Uri is
		// stored as its string form.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), app.sp_data.getString("params_sms_new_ringtone", null));

		View call = row(2, R.id.menu_new_ringtone);
		call.performClick();
		picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A result without a picked Uri stores an empty string, which the row shows as the default
		// ringtone.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
		assertEquals("", app.sp_data.getString("params_call_new_ringtone", null));
		assertEquals(activity.getString(R.string.ringtone_default), desc(call));
	}

	@Test
	public void testButtonPostsSmsNotificationWithChosenIconAndText() {
		View icon = row(1, R.id.menu_new_icon);
		icon.performClick();
		// Choice 2 stores the drawable name sms_icon_blue and shows the colour's name as the
		// description.
		choose(2);
		assertEquals("sms_icon_blue", app.sp_data.getString("params_sms_new_icon", null));
		assertEquals("蓝色", desc(icon));

		row(1, R.id.menu_new_text).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("天气预报");
		ok();
		assertEquals("天气预报", app.sp_data.getString("params_sms_new_text", null));

		row(1, R.id.menu_new_test).performClick();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The test notification uses the saved icon and text, so its icon and ticker must match
		// the choices made above.
		Notification n = shadowOf(nm).getNotification(2131361836);
		assertEquals(R.drawable.sms_icon_blue, n.icon);
		assertEquals("天气预报", n.tickerText.toString());
	}

	@Test
	public void processTypeThreeShowsTheReplySection() {
		View ring = row(2, R.id.call_process_type_ring);
		// The reply section starts hidden; choosing process type 3 stores 3 and shows it.
		assertEquals(View.GONE, ring.getVisibility());
		row(2, R.id.container).performClick();
		choose(3);
		assertEquals(3, app.sp_data.getInt("params_call_process_type", 0));
		assertEquals(View.VISIBLE, ring.getVisibility());
	}

	@Test
	public void callProtectionSwitchKeepsTheStatusInStep() {
		// The in-memory status starts checked, so one click must turn off both the stored flag and
		// callServiceStatus.checked.
		app.callServiceStatus.checked = true;
		row(2, R.id.menu_protected).performClick();
		assertFalse(app.sp_data.getBoolean("params_is_protected_call", true));
		assertFalse(app.callServiceStatus.checked);
	}
}
