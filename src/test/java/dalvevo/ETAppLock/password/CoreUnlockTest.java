/*
 * Robolectric tests of the numeric unlock screen reached from the launcher once first-run setup
 * and the intro are marked done. setUp stores those flags and a plain password "1234" in the app's
 * shared preferences. Each test then starts BaseStartActivity, takes the intent it started through
 * next(), builds the unlock screen from it in launch(), and presses keypad buttons through type().
 * Results are read from toasts, dialogs, the started intents and the stored preferences. Each call
 * to next() removes one started intent from the queue, so the order of checks matters.
 */
package dalvevo.ETAppLock.password;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.util.Sha1Utils;

/** Job 2: a later start asks for the numeric password. */
@RunWith(RobolectricTestRunner.class)
public class CoreUnlockTest {
	private MainApplication app;

	@Before
	public void setUp() {
		// sp_data is the preferences store the screens read. commit() writes synchronously, so the
		// values are in place before any activity is built.
		app = MainApplication.getInstance();
		// launch() relies on these three values, with first setup and the intro both passed, to be
		// routed to InputPasswordNumActivity.
		app.sp_data.edit().putBoolean("params_first_set_password", false)
				.putInt("params_last_intro_version", 1).putString("params_password_2", "1234").commit();
	}

	/**
	 * Idles the main looper first so that queued work, including activity starts, has run. It then
	 * takes the oldest intent started through the application, which is null when nothing was
	 * started.
	 */
	private static Intent next() {
		ShadowLooper.idleMainLooper();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The screen the launcher leads to. */
	private InputPasswordNumActivity launch() {
		// A launcher-style MAIN intent aimed at the entry activity, BaseStartActivity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, BaseStartActivity.class.getName());
		// setup() runs the activity through create, start and resume. Where it routes is seen
		// through the started intent, not the returned activity.
		Robolectric.buildActivity(BaseStartActivity.class, launcher).setup();
		Intent intent = next();
		assertEquals(InputPasswordNumActivity.class.getName(), intent.getComponent().getClassName());
		// The unlock screen is built from the exact intent BaseStartActivity produced, so any
		// extras it added reach the screen.
		return Robolectric.buildActivity(InputPasswordNumActivity.class, intent).setup().get();
	}

	/**
	 * Each key is found by a tag equal to its character, so keys may hold only characters that
	 * have keypad buttons. The "ok" tag submits, and idling lets toasts and starts caused by the
	 * submit happen before the caller asserts.
	 */
	private static void type(InputPasswordNumActivity screen, String keys) {
		View keypad = screen.findViewById(R.id.keypadlayout);
		for (int i = 0; i < keys.length(); i++) {
			keypad.findViewWithTag(String.valueOf(keys.charAt(i))).performClick();
		}
		keypad.findViewWithTag("ok").performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void wrongPasswordIsRefusedAndRightOneOpensMainScreen() {
		InputPasswordNumActivity screen = launch();
		// A wrong code shows the password_wrong toast and vibrates with exactly this pattern. It
		// starts nothing and leaves the screen open.
		type(screen, "9999");
		assertEquals(screen.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
		Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[]{2, 80, 30, 100}, shadowOf(vibrator).getPattern());
		assertNull(next());
		assertFalse(screen.isFinishing());

		// The field is emptied so the second attempt is judged on "1234" alone, not on what the
		// failed attempt left in it.
		screen.passwordInput.setText("");
		type(screen, "1234");
		Intent intent = next();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The right code starts MainActivity with isRestart set and finishes the unlock screen.
		assertTrue(intent.getBooleanExtra("isRestart", false));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void forgotPasswordShowsItAfterTheRightAnswer() {
		// Question 2 with answer "lily" is the stored recovery pair. The spinner below must select
		// the same position 2.
		app.sp_data.edit().putInt("params_password_question_id", 2).putString("params_password_answer", "lily").commit();
		InputPasswordNumActivity screen = launch();
		screen.findViewById(R.id.passwordHintButton).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.answerlayout).getVisibility());
		((Spinner) screen.findViewById(R.id.questionspinner)).setSelection(2);
		// Idling lets the spinner's selection callback run before the answer is typed.
		ShadowLooper.idleMainLooper();
		((TextView) screen.findViewById(R.id.answertext)).setText("rose");
		screen.findViewById(R.id.doreermemberbutton).performClick();
		assertEquals(screen.getString(R.string.answererrorhinttoast), ShadowToast.getTextOfLatestToast());

		((TextView) screen.findViewById(R.id.answertext)).setText("lily");
		screen.findViewById(R.id.doreermemberbutton).performClick();
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The right answer shows the stored plain password inside the passwordhinttext message.
		assertEquals(screen.getString(R.string.passwordhinttext, "1234"), shown);
	}

	@Test
	public void deviceCodeOpensTheLockOnlyAfterTheRecoveryAnswer() throws Exception {
		// The password is stored as "sha1_" followed by its hex digest, so the screen cannot show
		// it back. This test uses the screen's deviceCode instead.
		app.sp_data.edit().putString("params_password_2", "sha1_" + Sha1Utils.sha1Hex("1234"))
				.putInt("params_password_question_id", 2).putString("params_password_answer", "lily").commit();
		InputPasswordNumActivity screen = launch();
		// Before the recovery answer is given, the device code is refused like any wrong password.
		type(screen, screen.deviceCode);
		assertEquals(screen.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
		assertNull(next());

		screen.findViewById(R.id.passwordHintButton).performClick();
		((Spinner) screen.findViewById(R.id.questionspinner)).setSelection(2);
		ShadowLooper.idleMainLooper();
		((TextView) screen.findViewById(R.id.answertext)).setText("lily");
		screen.findViewById(R.id.doreermemberbutton).performClick();
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// After the right answer the dialog carries passwordhinttext2 with the device code instead
		// of the password. From then on typing that code starts MainActivity.
		assertEquals(screen.getString(R.string.passwordhinttext2, screen.deviceCode), shown);
		screen.passwordInput.setText("");
		type(screen, screen.deviceCode);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void legacyNumericPasswordIsMigratedOnlyOnce() {
		// Only the old integer key params_password is present, holding 42. The test expects it to
		// be accepted when typed as the four digits "0042".
		app.sp_data.edit().remove("params_password_2").putInt("params_password", 42).commit();
		type(launch(), "0042");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		// The legacy key is removed after the successful unlock, so the migration cannot run a
		// second time.
		assertFalse(app.sp_data.contains("params_password"));

		// A password changed afterwards is not overwritten by the old one.
		app.sp_data.edit().putString("params_password_2", "5555").commit();
		// launch() builds a fresh screen each time. This one must accept the newer string password
		// "5555", not the migrated 42.
		type(launch(), "5555");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void legacyNumericPasswordLeavesTheBoxAndANewerPasswordAlone() {
		// Both a legacy numeric password and a box password exist. goType 1 makes this screen the
		// gate to the password box.
		app.sp_data.edit().putInt("params_password", 42).putString("params_password_pwd", "5678").commit();
		Intent box = new Intent(app, InputPasswordNumActivity.class).putExtra("goType", 1);
		type(Robolectric.buildActivity(InputPasswordNumActivity.class, box).setup().get(), "5678");
		assertEquals(PasswordBoxActivity.class.getName(), next().getComponent().getClassName());

		// The launcher unlock still takes "1234" from setUp, which shows that checking the box
		// password did not migrate 42 into params_password_2.
		type(launch(), "1234");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void hashedPasswordIsComparedByItsDigest() throws Exception {
		String stored = "sha1_" + Sha1Utils.sha1Hex("1234");
		// checkPassword is static, so the digest comparison is tested without any screen. A stored
		// value with the sha1_ prefix is matched against the hash of the typed text.
		assertTrue(InputPasswordNumActivity.checkPassword(stored, "1234"));
		assertFalse(InputPasswordNumActivity.checkPassword(stored, "4321"));
	}
}
