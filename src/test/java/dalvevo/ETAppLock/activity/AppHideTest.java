/*
 * Drives AppHideActivity with fake launcher apps from AppLockTest's helpers; hiding is gated by
 * points. With none, the gate dialog shows a different positive button and nothing is hidden. With
 * 10, the first positive click spends 8 to open the function, and hiding then disables the apps'
 * launcher components. A fresh screen reads these back as hidden, and unhiding restores them.
 * Pages are indexed 0 user, 1 system, 2 hidden.
 */
package dalvevo.ETAppLock.activity;

import static dalvevo.ETAppLock.activity.AppLockTest.installLauncherApp;
import static dalvevo.ETAppLock.activity.AppLockTest.labels;
import static dalvevo.ETAppLock.activity.AppLockTest.settle;
import static dalvevo.ETAppLock.activity.AppLockTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.ixvivel.AdHelper;

import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;

@RunWith(RobolectricTestRunner.class)
public class AppHideTest {

	static final ComponentName ALPHA = new ComponentName("com.example.alpha", "com.example.alpha.Main");
	static final ComponentName BETA = new ComponentName("com.example.beta", "com.example.beta.Main");

	@Before
	public void installApps() {
		// AsyncTasks run inline on the posting thread, so their results are ready once settle
		// idles the loopers.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		// Each test starts from a zero balance unless it sets one.
		AdHelper.setBalance(0);
		installLauncherApp("com.example.alpha", "Alpha", false);
		installLauncherApp("com.example.beta", "Beta", false);
		installLauncherApp("com.example.gamma", "Gamma", true);
	}

	static AppHideActivity start() {
		AppHideActivity activity = Robolectric.buildActivity(AppHideActivity.class).setup().get();
		settle();
		return activity;
	}

	static ListView list(AppHideActivity activity, int page) {
		return (ListView) activity.pagerAdapter.getFragment(page).getView().findViewById(R.id.listView);
	}

	static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * DEFAULT means never changed; hiding sets DISABLED and unhiding returns to DEFAULT.
	 */
	static int state(ComponentName component) {
		return MainApplication.getInstance().getPackageManager().getComponentEnabledSetting(component);
	}

	/** Ticks Alpha and Beta on the user tab and presses its batch button (hide). */
	static void hideAlphaAndBeta(AppHideActivity activity) {
		tick(list(activity, 0), "Alpha");
		tick(list(activity, 0), "Beta");
		activity.pagerAdapter.getFragment(0).getView().findViewById(R.id.btn_lock).performClick();
		settle();
	}

	@Test
	public void withoutPointsTheGateHidesNothing() {
		AppHideActivity activity = start();
		hideAlphaAndBeta(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With a zero balance the gate dialog shows this positive button text, and clicking it
		// leaves the function closed and nothing hidden.
		assertEquals("免费获取积分", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		clickPositive();

		assertFalse(MainApplication.getInstance().sp_data.getBoolean("params_isAppHideFunctionOpen", false));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(ALPHA));
		assertEquals(0, MainApplication.getInstance().hideAppList.size());
		// Alpha and Beta stay on the user page.
		assertEquals("[Alpha, Beta]", labels(list(activity, 0)).toString());
	}

	@Test
	public void pointsOpenTheGateThenHiddenAppsLeaveTheLauncherAndUnhideRestoresThem() {
		AdHelper.setBalance(10);
		AppHideActivity activity = start();
		hideAlphaAndBeta(activity);
		clickPositive(); // spend 8 points to open the function
		// 10 minus the 8-point price leaves 2.
		assertEquals(2, AdHelper.getBalance());
		assertTrue(MainApplication.getInstance().sp_data.getBoolean("params_isAppHideFunctionOpen", false));
		// The second dialog is the root tip; the asserts after it find both apps disabled.
		clickPositive(); // the root tip

		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ALPHA));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(BETA));
		assertEquals("[]", labels(list(activity, 0)).toString());
		activity.findViewById(R.id.app_tab3).performClick();
		settle();
		assertEquals("[Alpha, Beta]", labels(list(activity, 2)).toString());

		// A new screen reads the disabled launcher entries back as hidden.
		MainApplication.getInstance().needRefreshApps = true;
		activity = start();
		assertEquals("[]", labels(list(activity, 0)).toString());
		activity.findViewById(R.id.app_tab3).performClick();
		settle();
		ListView hidden = list(activity, 2);
		assertEquals("[Alpha, Beta]", labels(hidden).toString());

		tick(hidden, "Alpha");
		activity.pagerAdapter.getFragment(2).getView().findViewById(R.id.btn_lock).performClick();
		settle();
		// Unhiding Alpha returns its component to DEFAULT and moves it from the hidden page back
		// to the user page.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(ALPHA));
		assertEquals("[Beta]", labels(hidden).toString());
		activity.findViewById(R.id.app_tab1).performClick();
		settle();
		assertEquals("[Alpha]", labels(list(activity, 0)).toString());

		// The system tab hides too, and the root tip is not shown a second time.
		AlertDialog rootTip = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.app_tab2).performClick();
		settle();
		tick(list(activity, 1), "Gamma");
		activity.pagerAdapter.getFragment(1).getView().findViewById(R.id.btn_lock).performClick();
		settle();
		// assertSame against the dialog kept before the system-tab hide proves that no dialog has
		// opened since.
		assertSame(rootTip, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				state(new ComponentName("com.example.gamma", "com.example.gamma.Main")));
		// Gamma leaves the system page once hidden.
		assertEquals("[]", labels(list(activity, 1)).toString());
	}
}
