/*
 * Runs the app-lock service under Robolectric against a faked list of running tasks. The setup
 * stores a password, locks one package, registers a launcher package and creates the service.
 * front() then puts a package's task on top and advances the main looper by one check interval, so
 * the service looks once. next() reads started activities back in order, which is how the tests
 * see the lock screen open, the password entry follow and the unlock result return. The tests
 * cover that path, the allowance that follows it, packages that must not be interrupted, cancel,
 * the title setting, the launcher ending an allowance and the boot receiver.
 */
package dalvevo.ETAppLock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.password.InputPasswordNumActivity;
import dalvevo.ETAppLock.util.AppListHelper;

/** Issue 6: the service locks an app that comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class CoreLockServiceTest {
	private static final String LOCKED = "com.example.locked";
	/**
	 * Added to the application's launchPkgList; the launcher test expects this package to end an
	 * allowance.
	 */
	private static final String LAUNCHER = "com.example.launcher";
	private MainApplication app;

	@Before
	public void setUp() {
		app = MainApplication.getInstance();
		// The password stored under params_password_2 is 1234, the code the keypad clicks below
		// enter.
		app.sp_data.edit().putBoolean("params_first_set_password", false)
				.putInt("params_last_intro_version", 1).putString("params_password_2", "1234").commit();
		AppListHelper.lockApps(Arrays.asList(new App(LOCKED)));
		app.launchPkgList.add(LAUNCHER);
		// Only create() runs, with no start command, yet the tests expect polling and the
		// notification to begin from it.
		Robolectric.buildService(AppLockService.class).create();
	}

	/** Puts the package's task in front and lets the service look once. */
	private void front(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only topActivity is filled in; the task's other fields keep their defaults.
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(Collections.singletonList(task));
		// idleFor runs every task due within CHECK_INTERVAL, and the tests count on that being one
		// check of the new front task.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLockService.CHECK_INTERVAL));
	}

	private Intent next() {
		shadowOf(Looper.getMainLooper()).idle();
		// Pops the oldest started activity, or null when none was started; the null case is how
		// the tests assert that nothing was interrupted.
		return shadowOf(app).getNextStartedActivity();
	}

	private void assertLockScreenFor(String pkg) {
		Intent intent = next();
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(pkg, intent.getStringExtra("packageName"));
	}

	@Test
	public void lockedAppAsksForPasswordThenIsLetThrough() {
		// Creating the service in setUp must already have set serviceStarted and posted one
		// notification.
		assertTrue(app.serviceStarted);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());

		front(LOCKED);
		Intent lock = next();
		assertEquals(LOCKED, lock.getStringExtra("packageName"));
		// Building StartActivity with the lock intent must in turn start the numeric password
		// screen.
		Robolectric.buildActivity(StartActivity.class, lock).setup();
		Intent input = next();
		assertEquals(InputPasswordNumActivity.class.getName(), input.getComponent().getClassName());
		InputPasswordNumActivity screen = Robolectric.buildActivity(InputPasswordNumActivity.class, input).setup().get();
		// The app's own package is put in front during the unlock; the next test expects that
		// package never to be interrupted.
		front(app.getPackageName());
		View keypad = screen.findViewById(R.id.keypadlayout);
		// Keys are found by their tags inside the keypad layout: the four digits match the stored
		// password, and ok submits them.
		for (String key : new String[]{"1", "2", "3", "4", "ok"}) {
			keypad.findViewWithTag(key).performClick();
		}
		Intent back = next();
		// A correct code returns an intent flagged unlock and records LOCKED as allowed, so
		// bringing LOCKED back opens nothing.
		assertTrue(back.getBooleanExtra("unlock", false));
		assertEquals(LOCKED, app.allowedPackage);

		front(LOCKED);
		assertNull(next());
	}

	@Test
	public void unlockedAndExcludedAppsAreNotInterrupted() {
		front("com.example.other");
		// An unlocked package is ignored, and the app's own package stays exempt even after it is
		// added to the locked list.
		assertNull(next());
		AppListHelper.lockApps(Arrays.asList(new App(app.getPackageName())));
		front(app.getPackageName());
		assertNull(next());
	}

	@Test
	public void cancelOnTheLockScreenGoesHome() {
		// The screen is built directly, with the package under the pkg extra, so the service plays
		// no part.
		Intent lock = new Intent(app, InputPasswordNumActivity.class).putExtra("pkg", LOCKED);
		InputPasswordNumActivity screen = Robolectric.buildActivity(InputPasswordNumActivity.class, lock).setup().get();
		screen.findViewById(R.id.confirmButton).performClick();
		// Per the test name, confirmButton cancels here, and the next started intent must be in
		// the home category.
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void noLockNotificationWhileTheTitleIsHidden() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification from setUp's service, so the count below sees only the second
		// service, created with the title hidden.
		notifications.cancelAll();
		app.sp_data.edit().putBoolean("params_is_title_show", false).commit();
		Robolectric.buildService(AppLockService.class).create();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void launcherEndsTheAllowanceUnlessWithinTheDelay() {
		app.setPackageAllowed(LOCKED);
		// With no delay set, one poll with the launcher in front clears allowedPackage, and LOCKED
		// locks again.
		front(LAUNCHER);
		assertNull(app.allowedPackage);
		front(LOCKED);
		assertLockScreenFor(LOCKED);

		// A delay of 60000 ms keeps the allowance through the launcher visit, since only two check
		// intervals pass before LOCKED returns.
		app.appDelayTime = 60000L;
		app.setPackageAllowed(LOCKED);
		front(LAUNCHER);
		front(LOCKED);
		assertNull(next());
	}

	@Test
	public void bootStartsTheServiceOnlyWhenProtectionIsOn() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// The boot broadcast goes to the manifest-registered receiver; with
		// params_is_protected_lockapps not set, no service may start.
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		// Once that preference is true, the same broadcast must start AppLockService.
		app.sp_data.edit().putBoolean("params_is_protected_lockapps", true).commit();
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
