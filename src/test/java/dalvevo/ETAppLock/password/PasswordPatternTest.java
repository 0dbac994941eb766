/*
 * Robolectric tests of the nine-dot pattern: it is recorded twice in SetNineLockPasswordActivity,
 * stored in NineKeyLockStore, and checked by ConfirmNineLockPasswordActivity. draw() imitates a
 * finger stroke over the LockPatternView by turning dot numbers into cell centres. drawTwice()
 * records a pattern and confirms it with the right button. Tests then read the header text, the
 * next started intent and the store. setPattern() sets isFromPlug, which the first test shows also
 * makes the pattern the stored lock type.
 */
package dalvevo.ETAppLock.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.open.ninekeylock.LockPatternView;
import dalvevo.open.ninekeylock.NineKeyLockStore;

/** Jobs 1 and 2: a pattern drawn twice is saved, and the unlock screen takes only that pattern. */
@RunWith(RobolectricTestRunner.class)
public class PasswordPatternTest {

	/** Strokes over the dots (numbered row*3+column) with finger-down, moves and finger-up. */
	static void draw(Activity screen, int... dots) {
		LockPatternView view = (LockPatternView) screen.findViewById(R.id.lockPattern);
		// Each cell is one third of the view's width and height, which assumes the three-by-three
		// grid fills the view.
		float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < dots.length; i++) {
			// The centre of dot d is at column d%3 and row d/3, half a cell in. For dot 7 that is
			// column 1 and row 2, so x = 1.5w and y = 2.5h.
			x = (dots[i] % 3) * w + w / 2;
			y = (dots[i] / 3) * h + h / 2;
			// The first dot starts the stroke with ACTION_DOWN and every later dot is a move. All
			// events share one timestamp.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifting the finger at the last dot ends the stroke.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static Intent next() {
		ShadowLooper.idleMainLooper();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String header(Activity screen) {
		return ((TextView) screen.findViewById(R.id.headerText)).getText().toString();
	}

	/** Sets a pattern from the plug screen (isFromPlug), so it also becomes the lock type. */
	private static void setPattern(int... dots) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNineLockPasswordActivity.class).putExtra("isFromPlug", true);
		drawTwice(Robolectric.buildActivity(SetNineLockPasswordActivity.class, intent).setup().get(), dots);
	}

	private static void drawTwice(SetNineLockPasswordActivity screen, int... dots) {
		draw(screen, dots);
		// The first right-button click moves from recording to confirmation. The second saves the
		// pattern, after which the screen must be finishing.
		screen.findViewById(R.id.rightButton).performClick();
		draw(screen, dots);
		screen.findViewById(R.id.rightButton).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void patternSetFromPlugUnlocksAndWrongOneIsRefused() {
		// No lock type is stored before the pattern is set.
		assertNull(MainApplication.getInstance().sp_data.getString("params_password_type", null));
		setPattern(0, 3, 6, 7);
		MainApplication app = MainApplication.getInstance();
		assertEquals("params_password_nineLock", app.sp_data.getString("params_password_type", null));
		assertEquals("params_password_nineLock", app.lockServiceStatus.subtitle);
		assertTrue(new NineKeyLockStore(null, 0).hasPassword());

		// With the first start and the intro passed and the pattern now the lock type, the
		// launcher routes to the pattern check.
		app.sp_data.edit().putBoolean("params_first_set_password", false).putInt("params_last_intro_version", 1).commit();
		Robolectric.buildActivity(BaseStartActivity.class, new Intent(Intent.ACTION_MAIN).setClassName(app, BaseStartActivity.class.getName())).setup();
		Intent route = next();
		assertEquals(ConfirmNineLockPasswordActivity.class.getName(), route.getComponent().getClassName());
		ConfirmNineLockPasswordActivity unlock = Robolectric.buildActivity(ConfirmNineLockPasswordActivity.class, route).setup().get();
		// Ending on dot 8 instead of 7 shows the wrong-pattern header, starts nothing and keeps
		// the screen open.
		draw(unlock, 0, 3, 6, 8);
		assertEquals(unlock.getString(R.string.lockpattern_need_to_unlock_wrong), header(unlock));
		assertNull(next());
		assertFalse(unlock.isFinishing());

		draw(unlock, 0, 3, 6, 7);
		Intent intent = next();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isRestart", false));
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void patternButtonOfNumericScreenUnlocksLockedAppAndAnswersCallerWithOk() {
		setPattern(2, 4, 6, 7);
		// The numeric unlock screen offers the pattern once one is set.
		Intent forApp = new Intent(RuntimeEnvironment.getApplication(), InputPasswordNumActivity.class).putExtra("pkg", "com.example.chat");
		Robolectric.buildActivity(InputPasswordNumActivity.class, forApp).setup().get().findViewById(R.id.nine_lock_button).performClick();
		Intent pattern = next();
		assertEquals(ConfirmNineLockPasswordActivity.class.getName(), pattern.getComponent().getClassName());
		draw(Robolectric.buildActivity(ConfirmNineLockPasswordActivity.class, pattern).setup().get(), 2, 4, 6, 7);
		Intent start = next();
		// The right pattern starts StartActivity with packageName and unlock set, and records the
		// package as allowedPackage.
		assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("com.example.chat", start.getStringExtra("packageName"));
		assertTrue(start.getBooleanExtra("unlock", false));
		assertEquals("com.example.chat", MainApplication.getInstance().allowedPackage);

		// With SetNineLockPasswordActivity as the caller, a correct pattern only sets RESULT_OK
		// and starts nothing.
		ConfirmNineLockPasswordActivity check = Robolectric.buildActivity(ConfirmNineLockPasswordActivity.class).setup().get();
		shadowOf(check).setCallingActivity(new ComponentName(check, SetNineLockPasswordActivity.class));
		draw(check, 2, 4, 6, 7);
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
		assertNull(next());
	}

	@Test
	public void tooShortOrUnconfirmedPatternIsNotSaved() {
		SetNineLockPasswordActivity screen = Robolectric.buildActivity(SetNineLockPasswordActivity.class).setup().get();
		// Three dots are too short: the header names the minimum of 4 and the right button stays
		// disabled.
		draw(screen, 0, 1, 2);
		assertEquals(screen.getString(R.string.lockpattern_recording_incorrect_too_short, 4), header(screen));
		assertFalse(screen.findViewById(R.id.rightButton).isEnabled());

		// A valid four-dot pattern is recorded, but the confirmation differs, so it is refused and
		// cannot be saved.
		draw(screen, 0, 1, 2, 5);
		screen.findViewById(R.id.rightButton).performClick();
		draw(screen, 0, 1, 2, 4);
		assertEquals(screen.getString(R.string.lockpattern_need_to_unlock_wrong), header(screen));
		assertFalse(screen.findViewById(R.id.rightButton).isEnabled());
		// The left button cancels, so the screen finishes and no pattern is stored.
		screen.findViewById(R.id.leftButton).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(new NineKeyLockStore(null, 0).hasPattern());
	}

	@Test
	public void changingAPatternFirstAsksForTheOldOne() {
		setPattern(0, 3, 6, 7);
		SetNineLockPasswordActivity screen = Robolectric.buildActivity(SetNineLockPasswordActivity.class).setup().get();
		// When a pattern already exists, the set screen first starts the confirm screen for
		// result.
		Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ConfirmNineLockPasswordActivity.class.getName(), confirm.getComponent().getClassName());
		// A cancelled confirmation closes the set screen.
		shadowOf(screen).receiveResult(confirm, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());

		screen = Robolectric.buildActivity(SetNineLockPasswordActivity.class).setup().get();
		// RESULT_OK from the confirmation lets recording go on. The new pattern 1,4,7,8 then
		// replaces the old one.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertFalse(screen.isFinishing());
		drawTwice(screen, 1, 4, 7, 8);
		assertTrue(new NineKeyLockStore(null, 0).checkPattern(NineKeyLockStore.stringToPattern("1478")));
	}
}
