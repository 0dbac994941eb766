/*
 * Drives AppLockActivity against fake launcher apps: user apps Alpha and Beta and system app
 * Gamma. It checks that locking moves apps to the locked page and into the SP_APPLOCK preferences,
 * that unlocking reverses this, and what the row menu does. The static helpers install the fakes,
 * settle loopers and threads, and read or tick list rows by label; AppHideTest reuses them. Pages
 * are indexed 0 user, 1 system, 3 locked.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.password.PasswordModifyActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	/** Fake launcher apps: a user app "Alpha", a user app "Beta" and a system app "Gamma". */
	@Before
	public void installApps() {
		// AsyncTasks run inline on the calling thread, so list loading finishes inside settle.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		installLauncherApp("com.example.alpha", "Alpha", false);
		installLauncherApp("com.example.beta", "Beta", false);
		installLauncherApp("com.example.gamma", "Gamma", true);
	}

	/**
	 * Registers a package, its Main activity with a fixed label and a MAIN/LAUNCHER filter, so
	 * launcher queries return it. Passing system true sets FLAG_SYSTEM, which puts the app on the
	 * system page.
	 */
	static void installLauncherApp(String pkg, String label, boolean system) {
		Context context = MainApplication.getInstance();
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = pkg;
		ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		ai.sourceDir = "/data/app/" + pkg + ".apk";
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = pkg;
		activity.name = pkg + ".Main";
		activity.nonLocalizedLabel = label;
		activity.applicationInfo = ai;
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = ai;
		shadowOf(context.getPackageManager()).installPackage(pi);
		shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
	}

	/** Lets the filter looper and the root task's thread finish and their results reach the UI thread. */
	static void settle() {
		// 30 rounds of idling every looper, each followed by a 10 ms sleep, give about 300 ms for
		// background threads to post their results. The looper list is fetched each round, so
		// loopers made meanwhile are idled too.
		for (int i = 0; i < 30; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				shadowOf(looper).idle();
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}

	static ListView list(BaseFragmentActivity activity, View page) {
		return (ListView) page.findViewById(R.id.listView);
	}

	static List labels(ListView list) {
		List labels = new ArrayList();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every adapter item must be an App; the label comes from getLabelString.
			labels.add(((App) list.getAdapter().getItem(i)).getLabelString());
		}
		return labels;
	}

	/** Ticks the row with this label by clicking its check box area. */
	static void tick(ListView list, String label) {
		// The label must be on the list, since indexOf returns -1 otherwise.
		int i = labels(list).indexOf(label);
		// getView with no convertView builds a row for that position, so the row need not be on
		// screen.
		list.getAdapter().getView(i, null, list).findViewById(R.id.check).performClick();
	}

	static AppLockActivity start() {
		AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
		settle();
		return activity;
	}

	/**
	 * Tab ids map to pages: app_tab1 to 0, app_tab2 to 1, app_tab4 to 3.
	 */
	static View tab(AppLockActivity activity, int tabViewId, int page) {
		activity.findViewById(tabViewId).performClick();
		settle();
		return activity.pagerAdapter.getFragment(page).getView();
	}

	@Test
	public void lockedAppsMoveToTheLockedTabAndSurviveAReload() {
		AppLockActivity activity = start();
		View userPage = activity.pagerAdapter.getFragment(0).getView();
		EditText search = (EditText) activity.findViewById(R.id.edt_input);
		// The search field filters the user page: "al" leaves only Alpha, and clearing it brings
		// both back.
		search.setText("al");
		settle();
		assertEquals("[Alpha]", labels(list(activity, userPage)).toString());
		search.setText("");
		settle();
		assertEquals(2, list(activity, userPage).getAdapter().getCount());
		// Choose-all followed by the batch button locks every user app.
		userPage.findViewById(R.id.lay_chooseall).performClick();
		userPage.findViewById(R.id.btn_lock).performClick();
		settle();

		assertEquals(0, list(activity, userPage).getAdapter().getCount());
		SharedPreferences locked = MainApplication.getInstance().getSharedPreferences("SP_APPLOCK", 0);
		assertTrue(locked.getBoolean("com.example.alpha", false));
		assertTrue(locked.getBoolean("com.example.beta", false));
		// selectedCount follows the number of locked apps: 2 here, and 0 after unlocking in the
		// next test.
		assertEquals(2, MainApplication.getInstance().lockServiceStatus.selectedCount);
		View lockedPage = tab(activity, R.id.app_tab4, 3);
		assertEquals("[Alpha, Beta]", labels(list(activity, lockedPage)).toString());
		// The locked tab's label carries the count, 2.
		assertEquals("已加锁(2)", ((android.widget.TextView) activity.findViewById(R.id.app_tab4)).getText().toString());

		// A new screen reloads the lists; the locked ones come from SP_APPLOCK.
		MainApplication.getInstance().needRefreshApps = true;
		AppLockActivity again = start();
		assertEquals("[Alpha, Beta]", labels(list(again, tab(again, R.id.app_tab4, 3))).toString());
		// After the reload the locked apps stay off the user page, so its list is empty.
		assertEquals(0, list(again, again.pagerAdapter.getFragment(0).getView()).getAdapter().getCount());
	}

	@Test
	public void unlockingFromTheLockedTabPutsTheAppBackOnItsTab() {
		// Alpha and Gamma start locked, one from the user page and one from the system page.
		MainApplication.getInstance().getSharedPreferences("SP_APPLOCK", 0).edit()
				.putBoolean("com.example.alpha", true).putBoolean("com.example.gamma", true).commit();
		AppLockActivity activity = start();
		// The user and system pages are shown once, so they count as loaded.
		tab(activity, R.id.app_tab2, 1);
		tab(activity, R.id.app_tab1, 0);
		View lockedPage = tab(activity, R.id.app_tab4, 3);
		tick(list(activity, lockedPage), "Alpha");
		tick(list(activity, lockedPage), "Gamma");
		lockedPage.findViewById(R.id.btn_lock).performClick();
		settle();

		assertEquals(0, list(activity, lockedPage).getAdapter().getCount());
		SharedPreferences locked = MainApplication.getInstance().getSharedPreferences("SP_APPLOCK", 0);
		// Unlocking removes the keys rather than setting them false.
		assertFalse(locked.contains("com.example.alpha"));
		assertFalse(locked.contains("com.example.gamma"));
		assertEquals(0, MainApplication.getInstance().lockServiceStatus.selectedCount);
		// Each unlocked app returns to its own page: Alpha joins Beta on the user page, and Gamma
		// goes back to the system page.
		assertEquals("[Alpha, Beta]", labels(list(activity, tab(activity, R.id.app_tab1, 0))).toString());
		assertEquals("[Gamma]", labels(list(activity, tab(activity, R.id.app_tab2, 1))).toString());
	}

	@Test
	public void rowTapOnTheLockedTabOpensTheMenuWhoseSecondItemUnlocks() {
		MainApplication.getInstance().getSharedPreferences("SP_APPLOCK", 0).edit()
				.putBoolean("com.example.beta", true).commit();
		AppLockActivity activity = start();
		ListView lockedList = list(activity, tab(activity, R.id.app_tab4, 3));
		// Beta is the only locked app, so row 0 is its row.
		lockedList.performItemClick(lockedList.getChildAt(0), 0, 0);
		PopupWindow menu = shadowOf(MainApplication.getInstance()).getLatestPopupWindow();
		// The row menu has three items; index 1 unlocks.
		assertEquals(3, ((LinearLayout) menu.getContentView()).getChildCount());
		((LinearLayout) menu.getContentView()).getChildAt(1).performClick();
		settle();

		assertFalse(menu.isShowing());
		assertEquals(0, lockedList.getAdapter().getCount());
		// Unlocking drops Beta both from isInLockAppsList and from SP_APPLOCK.
		assertFalse(MainApplication.getInstance().isInLockAppsList("com.example.beta"));
		assertFalse(MainApplication.getInstance().getSharedPreferences("SP_APPLOCK", 0).contains("com.example.beta"));
	}

	@Test
	public void rowMenuThirdItemOpensTheAppLockPasswordChange() {
		AppLockActivity activity = start();
		ListView systemList = list(activity, tab(activity, R.id.app_tab2, 1));
		// Gamma is the only system app, so row 0 is its row; item index 2 of its menu opens the
		// password change.
		systemList.performItemClick(systemList.getChildAt(0), 0, 0);
		PopupWindow menu = shadowOf(MainApplication.getInstance()).getLatestPopupWindow();
		((LinearLayout) menu.getContentView()).getChildAt(2).performClick();

		Intent modify = shadowOf(activity).getNextStartedActivity();
		assertEquals(PasswordModifyActivity.class.getName(), modify.getComponent().getClassName());
		// goType 0 asks for the app-lock password, matching NineKeyLockStore's set 0.
		assertEquals(0, modify.getIntExtra("goType", -1));
	}
}
