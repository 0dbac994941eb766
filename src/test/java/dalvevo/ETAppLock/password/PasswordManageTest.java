/*
 * Robolectric tests of the screens that change the numeric password and save the recovery question
 * and answer, checked through what the unlock screen then accepts. setUp stores "1234" as the app
 * password and clears the first-run flag. modify() opens PasswordModifyActivity for a given
 * goType, fills the old password and the new one twice, and presses save. Results are read from
 * toasts, isFinishing() and the shared preferences. unlockScreen() builds InputPasswordNumActivity
 * with no extras, which is the plain app-unlock case.
 */
package dalvevo.ETAppLock.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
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

/** Jobs 3 and 4: a changed numeric password and a saved recovery answer, used by the unlock screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordManageTest {
	private MainApplication app;

	@Before
	public void setUp() {
		app = MainApplication.getInstance();
		app.sp_data.edit().putBoolean("params_first_set_password", false).putString("params_password_2", "1234").commit();
	}

	/**
	 * As the tests below show, goType 0 edits the app password and 1 edits the box password. The
	 * old field is filled even when it is hidden.
	 */
	private static PasswordModifyActivity modify(int goType, String old, String first, String second) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordModifyActivity.class).putExtra("goType", goType);
		PasswordModifyActivity screen = Robolectric.buildActivity(PasswordModifyActivity.class, intent).setup().get();
		((TextView) screen.findViewById(R.id.oldpassword)).setText(old);
		((TextView) screen.findViewById(R.id.newpassword)).setText(first);
		((TextView) screen.findViewById(R.id.newpassword2)).setText(second);
		screen.findViewById(R.id.savepasswordbutton).performClick();
		return screen;
	}

	private static InputPasswordNumActivity unlockScreen() {
		return Robolectric.buildActivity(InputPasswordNumActivity.class).setup().get();
	}

	@Test
	public void changedPasswordOpensTheUnlockScreen() {
		// A matching old password and a twice-typed new one finish the screen. A fresh unlock
		// screen then accepts 8642.
		assertTrue(modify(0, "1234", "8642", "8642").isFinishing());
		InputPasswordNumActivity screen = unlockScreen();
		View keypad = screen.findViewById(R.id.keypadlayout);
		for (char c : "8642".toCharArray()) {
			keypad.findViewWithTag(String.valueOf(c)).performClick();
		}
		keypad.findViewWithTag("ok").performClick();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongOldOrMismatchedNewPasswordChangesNothing() {
		// Each failing attempt shows its own toast and leaves params_password_2 at 1234.
		PasswordModifyActivity screen = modify(0, "1111", "8642", "8642");
		assertEquals(screen.getString(R.string.password_old_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen = modify(0, "1234", "8642", "8641");
		assertEquals(screen.getString(R.string.password_set_mismatch), ShadowToast.getTextOfLatestToast());
		assertEquals("1234", app.sp_data.getString("params_password_2", null));
	}

	@Test
	public void passwordBoxPasswordIsKeptApart() {
		// goType 1 hides the old-password field and needs no old password. The new value goes only
		// to params_password_pwd, while params_password_2 keeps 1234.
		PasswordModifyActivity screen = modify(1, "", "5678", "5678");
		assertEquals(View.GONE, screen.findViewById(R.id.oldpassword).getVisibility());
		assertEquals("5678", app.sp_data.getString("params_password_pwd", null));
		assertEquals("1234", app.sp_data.getString("params_password_2", null));
	}

	@Test
	public void savedAnswerRevealsThePasswordOnTheUnlockScreen() {
		PasswordAnswerModifyActivity set = Robolectric.buildActivity(PasswordAnswerModifyActivity.class).setup().get();
		((Spinner) set.findViewById(R.id.questionspinner)).setSelection(3);
		ShadowLooper.idleMainLooper();
		TextView answer = (TextView) set.findViewById(R.id.answertext);
		View save = set.findViewById(R.id.saveanswerbutton);
		// Save stays disabled until an answer has been typed.
		assertFalse(save.isEnabled());
		answer.setText("red apple");
		// An answer containing a space is refused with noentryspacehinttoast.
		save.performClick();
		assertEquals(set.getString(R.string.noentryspacehinttoast), ShadowToast.getTextOfLatestToast());
		answer.setText("apple");
		save.performClick();
		// A valid answer opens a confirmation dialog. Its positive button stores the pair and
		// finishes the screen.
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(set.isFinishing());

		InputPasswordNumActivity screen = unlockScreen();
		screen.findViewById(R.id.passwordHintButton).performClick();
		// The unlock screen preselects the stored question 3, and the saved answer then reveals
		// the password 1234.
		assertEquals(3, ((Spinner) screen.findViewById(R.id.questionspinner)).getSelectedItemPosition());
		ShadowLooper.idleMainLooper();
		((TextView) screen.findViewById(R.id.answertext)).setText("apple");
		screen.findViewById(R.id.doreermemberbutton).performClick();
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertEquals(screen.getString(R.string.passwordhinttext, "1234"), shown);
	}
}
