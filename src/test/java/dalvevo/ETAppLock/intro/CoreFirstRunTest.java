/*
 * Follows first start from the launcher through the intro and password setup to the main screen,
 * then checks the main screen's exit, start-up tips and feature buttons. next idles the main
 * looper and takes the next activity intent the application recorded. start asserts that the
 * intent names the expected class before building the activity from it, so each step checks the
 * navigation and then continues with the real intent. State passes between steps through the
 * app.sp_data preferences and MainApplication's status fields.
 */
package dalvevo.ETAppLock.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.AppHideActivity;
import dalvevo.ETAppLock.activity.AppLockActivity;
import dalvevo.ETAppLock.activity.CallLockActivity;
import dalvevo.ETAppLock.activity.FileLockActivity;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.activity.PlugActivity;
import dalvevo.ETAppLock.activity.PreferencesActivity;
import dalvevo.ETAppLock.activity.SmsLockActivity;
import dalvevo.ETAppLock.password.InputPasswordNumActivity;
import dalvevo.ETAppLock.activity.ServerActivity;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.password.PasswordSetActivity;
import dalvevo.ETAppLock.receiver.AppLockBootReceiver;
import dalvevo.ETAppLock.service.AppLockService;

/** Job 1: launcher → intro → set password → main screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreFirstRunTest {

	/**
	 * Idling first lets posted navigation run; the result is null if no activity was started.
	 */
	private static Intent next() {
		ShadowLooper.idleMainLooper();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void firstRunGoesFromLauncherThroughIntroAndPasswordToMainScreen() {
		MainApplication app = MainApplication.getInstance();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, BaseStartActivity.class.getName());
		// Launching the start screen starts AppLockService before it moves on to the intro.
		start(BaseStartActivity.class, launcher);
		assertEquals(AppLockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		IntroActivity intro = start(IntroActivity.class, next());
		// Index 3 is the last intro page, which holds the agreement link.
		View lastPage = (View) intro.pages.get(3);

		lastPage.findViewById(R.id.agreement).performClick();
		// The agreement link opens ServerActivity, which is closed again with its close button.
		start(ServerActivity.class, next()).findViewById(R.id.server_close).performClick();
		// The done button waits for the agreement; a tap accepts it, a second withdraws it.
		assertFalse(intro.nextButton.isEnabled());
		intro.agreeIcon.performClick();
		assertTrue(intro.nextButton.isEnabled());
		intro.agreeIcon.performClick();
		assertFalse(intro.nextButton.isEnabled());
		intro.agreeIcon.performClick();
		// After the third tap the agreement is accepted again, and done records intro version 1.
		intro.nextButton.performClick();
		assertEquals(1, app.sp_data.getInt("params_last_intro_version", 0));

		start(BaseStartActivity.class, next());
		// A mismatched second entry leaves the first-set flag true, and two matching entries
		// afterwards store the password and clear the flag.
		PasswordSetActivity set = start(PasswordSetActivity.class, next());
		EditText input = (EditText) set.findViewById(R.id.password_set_input);
		input.setText("2468");
		set.findViewById(R.id.password_set_ok).performClick();
		input.setText("1357");
		set.findViewById(R.id.password_set_ok).performClick();
		assertTrue(app.sp_data.getBoolean("params_first_set_password", true));
		input.setText("2468");
		set.findViewById(R.id.password_set_ok).performClick();
		input.setText("2468");
		set.findViewById(R.id.password_set_ok).performClick();
		assertEquals("2468", app.sp_data.getString("params_password_2", null));
		assertFalse(app.sp_data.getBoolean("params_first_set_password", true));

		MainActivity main = start(MainActivity.class, next());
		String status = ((TextView) main.findViewById(R.id.main_status_app)).getText().toString();
		// The status text is passed as the failure message, so a failing run shows what the label
		// actually read.
		assertTrue(status, status.contains("数字密码"));
	}

	@Test
	public void exitWithProtectionKeepsTheLockServiceOn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clearing the dialogs shown at start-up makes the latest dialog the one the back key
		// opens.
		ShadowAlertDialog.reset();
		// Confirming exit sets the protection preference, marks the lock service checked and
		// finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(MainApplication.getInstance().sp_data.getBoolean("params_is_protected_lockapps", false));
		assertTrue(MainApplication.getInstance().lockServiceStatus.checked);
		assertTrue(main.isFinishing());
	}

	@Test
	public void startTipsEnableBootStartAndAreAnsweredOnce() {
		MainApplication app = MainApplication.getInstance();
		ComponentName boot = new ComponentName(app, AppLockBootReceiver.class);
		// The boot receiver is disabled first, so enabling it through the tip can be observed.
		app.getPackageManager().setComponentEnabledSetting(boot, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(boot));

		// Declining on the second start records that the tip was answered, and a third start shows
		// no dialog at all.
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(app.sp_data.getBoolean("params_anit_uninstall_tip", false));
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appOnTheMemoryCardIsPointedToItsSettings() {
		// The external-storage flag on the app's own ApplicationInfo triggers the memory-card tip.
		MainApplication.getInstance().getApplicationInfo().flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button leads to the app's details settings, the neutral one to memory card
		// settings.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
		tip.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals("android.settings.MEMORY_CARD_SETTINGS", next().getAction());
	}

	@Test
	public void mainScreenOpensEachFeatureAndOffersTheAntiUninstallTip() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		// The first start-up tip's positive button requests device admin.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, next().getAction());

		// buttons and screens are parallel arrays: the button at index i must open the screen at
		// the same index.
		int[] buttons = {R.id.main_app_lock_btn, R.id.main_app_hide_btn, R.id.main_sms_lock_btn,
				R.id.main_call_lock_btn, R.id.main_file_lock_btn, R.id.main_plug_btn,
				R.id.main_password_box_btn, R.id.main_settings_btn};
		Class[] screens = {AppLockActivity.class, AppHideActivity.class, SmsLockActivity.class,
				CallLockActivity.class, FileLockActivity.class, PlugActivity.class,
				InputPasswordNumActivity.class, PreferencesActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent intent = next();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
	}
}
