/*
 * Robolectric tests of PlugInfoActivity, the screen for one lock plug described by a PlugBean, and
 * of how the chosen plug changes what BaseStartActivity starts. A built-in plug uses a preference
 * value as its package name. An outside plug is an installed package whose own activity is started
 * for result. Tests choose a plug with the lock row or remove one with the unlock row, then read
 * params_password_type, lockServiceStatus and the started intents. passedFirstStart() and
 * installPlug() prepare the preferences and the shadow package manager first.
 */
package dalvevo.ETAppLock.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ixvivel.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.password.ConfirmNineLockPasswordActivity;
import dalvevo.ETAppLock.password.SetNineLockPasswordActivity;
import dalvevo.open.ninekeylock.NineKeyLockStore;

@RunWith(RobolectricTestRunner.class)
public class PlugInfoActivityTest {
	/**
	 * Package and activity of an outside plug. installPlug() registers only the package with the
	 * shadow package manager.
	 */
	private static final String PKG = "dalvevo.ETClockLock";
	private static final String CLS = "dalvevo.ETClockLock.ClockLockActivity";

	private final MainApplication app = MainApplication.getInstance();

	private PlugBean plug(String pkg, String cls, String name) {
		PlugBean plug = new PlugBean();
		plug.setPackageName(pkg);
		plug.setClassName(cls);
		plug.setName(name);
		plug.setMemo(name);
		return plug;
	}

	private PlugInfoActivity openInfo(PlugBean plug) {
		// The bean travels as the "plug" extra, so PlugBean must be Parcelable or Serializable for
		// this putExtra call to compile.
		Intent intent = new Intent(app, PlugInfoActivity.class).putExtra("plug", plug);
		return Robolectric.buildActivity(PlugInfoActivity.class, intent).setup().get();
	}

	/** A user past the first start and the intro. */
	private void passedFirstStart() {
		// The intro version is set to the largest int, which matches the intent that the start
		// counts as past any intro.
		app.sp_data.edit().putBoolean("params_first_set_password", false)
				.putInt("params_last_intro_version", Integer.MAX_VALUE).commit();
	}

	private void installPlug() {
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void choosingThePatternMakesTheNextStartAskForIt() {
		// A pattern already exists, so choosing the pattern plug applies it at once and stores it
		// as the lock type.
		new NineKeyLockStore(app.getContentResolver(), 0).saveLockPattern(NineKeyLockStore.stringToPattern("0124"));
		PlugInfoActivity info = openInfo(plug("params_password_nineLock", null, "图案密码"));
		info.findViewById(R.id.rowlock).performClick();

		assertEquals("params_password_nineLock", app.sp_data.getString("params_password_type", null));
		assertTrue(info.modified);

		passedFirstStart();
		// Built without an intent, BaseStartActivity now starts the pattern check.
		BaseStartActivity start = Robolectric.buildActivity(BaseStartActivity.class).setup().get();
		assertEquals(ConfirmNineLockPasswordActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void patternSetFromTheLockRowIsAppliedWhenItsScreenReturns() {
		// With no pattern stored, the lock row starts SetNineLockPasswordActivity for result with
		// request code 200.
		PlugInfoActivity info = openInfo(plug("params_password_nineLock", null, "图案密码"));
		info.findViewById(R.id.rowlock).performClick();
		ShadowActivity.IntentForResult setup = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(200, setup.requestCode);
		assertEquals(SetNineLockPasswordActivity.class.getName(), setup.intent.getComponent().getClassName());

		// With a pattern now stored, result code 1 for request 200 makes the lock row show
		// already_locked.
		new NineKeyLockStore(app.getContentResolver(), 0).saveLockPattern(NineKeyLockStore.stringToPattern("0124"));
		shadowOf(info).receiveResult(setup.intent, 1, null);
		assertEquals(info.getString(R.string.already_locked),
				((TextView) info.findViewById(R.id.rowlock).findViewById(R.id.text2)).getText().toString());
		// Back then finishes with RESULT_OK.
		info.findViewById(R.id.btnBack).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
	}

	@Test
	public void outsidePlugIsRefusedWithNoPoints() {
		// With a balance of zero, confirming the dialog for a secured outside plug does not change
		// the lock type.
		AdHelper.setBalance(0);
		installPlug();
		app.sp_data.edit().putString("params_password_2", "1234").commit();
		PlugBean plug = plug(PKG, CLS, "时钟锁");
		plug.setSecured(true);
		PlugInfoActivity info = openInfo(plug);
		info.findViewById(R.id.rowlock).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The default passed to getString is the same value, so this holds whether the key is
		// absent or holds params_password_num.
		assertEquals("params_password_num", app.sp_data.getString("params_password_type", "params_password_num"));
		assertEquals("params_password_num", app.lockServiceStatus.subtitle);
	}

	@Test
	public void outsidePlugIsUninstalledFromItsInfo() {
		installPlug();
		PlugBean plug = plug(PKG, CLS, "时钟锁");
		plug.setSecured(true);
		PlugInfoActivity info = openInfo(plug);
		// The unlock row asks to remove an outside plug. Confirming starts ACTION_DELETE for its
		// package URI, sets RESULT_OK and finishes.
		info.findViewById(R.id.rowunlock).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent uninstall = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + PKG, uninstall.getDataString());
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		assertTrue(info.isFinishing());
	}

	@Test
	public void outsidePlugInUseIsStartedForResultAndItsOkLetsTheAppThrough() {
		installPlug();
		// The plug row goes straight into the plug table and the lock type is set to its package.
		// onCreate is run again after both are in place.
		ContentValues row = new ContentValues();
		row.put("id", 2);
		row.put("package_name", PKG);
		row.put("class_name", CLS);
		row.put("name", "时钟锁");
		new DBManager(app).insert("plug", row);
		app.sp_data.edit().putString("params_password_type", PKG).commit();
		app.onCreate();
		passedFirstStart();

		// packageName names the locked app being opened.
		Intent launch = new Intent(app, BaseStartActivity.class).putExtra("packageName", "com.example.notes");
		Activity start = Robolectric.buildActivity(BaseStartActivity.class, launch).setup().get();
		// The start screen launches the plug's activity with request code 1000. The
		// resultPasswordOk extra tells it to return 1002 on success.
		ShadowActivity.IntentForResult plugScreen = shadowOf(start).getNextStartedActivityForResult();
		assertEquals(1000, plugScreen.requestCode);
		assertEquals(CLS, plugScreen.intent.getComponent().getClassName());
		assertEquals(1002, plugScreen.intent.getIntExtra("resultPasswordOk", 0));

		// Returning 1002 lets com.example.notes through as allowedPackage and finishes the start
		// screen.
		shadowOf(start).receiveResult(plugScreen.intent, 1002, null);
		assertEquals("com.example.notes", app.allowedPackage);
		assertTrue(start.isFinishing());
		// Cancel goes home; "enter" opens the main screen.
		shadowOf(start).receiveResult(plugScreen.intent, 1003, null);
		assertTrue(shadowOf(start).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		shadowOf(start).receiveResult(plugScreen.intent, 1001, null);
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
