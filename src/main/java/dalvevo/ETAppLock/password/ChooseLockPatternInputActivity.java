/*
 * Guides the user through drawing and then confirming a new unlock pattern as a series of UI
 * stages. Each stage sets the header, footer, button modes and whether the pattern view accepts
 * input. The pattern listener and the two footer buttons move between stages, and setUiStage
 * applies each stage's view state. The confirmed pattern is saved through a store built with
 * goType. If a pattern already exists, the old one must be confirmed first in a child activity.
 * The stage and the chosen pattern survive recreation through the saved instance state.
 */
package dalvevo.ETAppLock.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.open.ninekeylock.DisplayMode;
import dalvevo.open.ninekeylock.LinearLayoutWithDefaultTouchRecepient;
import dalvevo.open.ninekeylock.LockPatternView;
import dalvevo.open.ninekeylock.NineKeyLockStore;
import dalvevo.open.ninekeylock.OnPatternListener;
import dalvevo.open.ninekeylock.PatternCell;
import dalvevo.open.ninekeylock.PatternUtils;

public class ChooseLockPatternInputActivity extends Activity implements View.OnClickListener {
	protected LockPatternView patternView;
	protected NineKeyLockStore lockPatternUtils;
	protected TextView headerText;
	protected TextView detailsText;
	/**
	 * Holds the first drawn pattern between the choice and confirm stages; it is null until one is
	 * accepted and is reset on retry.
	 */
	protected List chosenPattern = null;
	UiStage uiStage = UiStage.Introduction;
	private final List defaultPattern = Collections.unmodifiableList(PatternUtils.toList(new PatternCell[] { PatternCell.of(0, 0), PatternCell.of(0, 1), PatternCell.of(1, 1), PatternCell.of(2, 1) }));//帮助界面演示用的默认图案
	protected OnPatternListener patternListener = new PatternListener(this);
	/**
	 * Lazily built lookup from stage ordinal to the case numbers used in setUiStage's switch; any
	 * stage left unset stays 0 and takes the default case.
	 */
	private static int[] stageIndexMap = null;

	private static int[] getStageIndexMap() {//不变的部分加载一次
		int[] iArr = stageIndexMap;
		if (iArr == null) {
			iArr = new int[UiStage.values().length];
			try {
				// ChoiceConfirmed gets 7 and FirstChoiceValid gets 4, neither of which has a case
				// in setUiStage, so those stages only get the shared display updates.
				iArr[UiStage.ChoiceConfirmed.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}
			try {
				iArr[UiStage.ChoiceTooShort.ordinal()] = 3;
			} catch (NoSuchFieldError e2) {
			}
			try {
				iArr[UiStage.ConfirmWrong.ordinal()] = 6;
			} catch (NoSuchFieldError e3) {
			}
			try {
				iArr[UiStage.FirstChoiceValid.ordinal()] = 4;
			} catch (NoSuchFieldError e4) {
			}
			try {
				iArr[UiStage.HelpScreen.ordinal()] = 2;
			} catch (NoSuchFieldError e5) {
			}
			try {
				iArr[UiStage.Introduction.ordinal()] = 1;
			} catch (NoSuchFieldError e6) {
			}
			try {
				iArr[UiStage.NeedToConfirm.ordinal()] = 5;
			} catch (NoSuchFieldError e7) {
			}
			stageIndexMap = iArr;
		}
		return iArr;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// goType is 0 when absent; the same value goes to the store and is forwarded to the
		// confirmation screen.
		goType = getIntent().getIntExtra("goType", 0);
		lockPatternUtils = new NineKeyLockStore(getContentResolver(), goType);
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ninekeylock_choose_lock_pattern);
		headerText = (TextView) findViewById(R.id.headerText);
		patternView = (LockPatternView) findViewById(R.id.lockPattern);
		patternView.setOnPatternListener(patternListener);
		patternView.setTactileFeedbackEnabled(lockPatternUtils.getBoolean("lock_pattern_tactile_feedback_enabled"));
		detailsText = (TextView) findViewById(R.id.footerText);
		leftButton = (TextView) findViewById(R.id.leftButton);
		rightButton = (TextView) findViewById(R.id.rightButton);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		((LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout)).setDefaultTouchRecepient(patternView);
		// A fresh start begins at Introduction; if a pattern already exists, the old one is
		// confirmed first under request code 55, and onActivityResult decides whether to go on.
		if (savedInstanceState == null) {
			setUiStage(UiStage.Introduction);
			if (lockPatternUtils.hasPattern()) {// 已有手势密码时先确认旧密码
				startActivityForResult(new Intent(this, ConfirmNineLockPasswordActivity.class).putExtra("goType", goType), 55);
			}
		} else {
			String retrievedPattern = savedInstanceState.getString("chosenPattern");
			if (retrievedPattern != null) {
				chosenPattern = NineKeyLockStore.stringToPattern(retrievedPattern);
			}
			// Restored by ordinal, so it depends on the UiStage constant order staying the same
			// between save and restore.
			setUiStage(UiStage.values()[savedInstanceState.getInt("uiStage")]);//恢复当前的界面阶段
		}
	}

	TextView leftButton;
	TextView rightButton;

	public void onClick(View v) {//点击按钮时，根据当前阶段切换界面
		if (v == leftButton) {
			// Retry drops the first pattern and starts again, Cancel returns RESULT_FIRST_USER and
			// closes, and any other left mode throws.
			if (uiStage.leftMode == LeftButtonMode.Retry) {
				chosenPattern = null;
				patternView.clearPattern();
				setUiStage(UiStage.Introduction);
			} else if (uiStage.leftMode == LeftButtonMode.Cancel) {
				setResult(RESULT_FIRST_USER);
				finish();
			} else {
				throw new IllegalStateException("left footer button pressed, but stage of " + uiStage + " doesn't make sense");
			}
		} else if (v != rightButton) {
		} else {
			// Each right-button mode is valid in only one stage: Continue in FirstChoiceValid,
			// Confirm in ChoiceConfirmed and Ok in HelpScreen; any mismatch throws.
			if (uiStage.rightMode == RightButtonMode.Continue) {
				if (uiStage == UiStage.FirstChoiceValid) {
					setUiStage(UiStage.NeedToConfirm);
					return;
				}
				throw new IllegalStateException("expected ui stage " + UiStage.FirstChoiceValid + " when button is " + RightButtonMode.Continue);
			} else if (uiStage.rightMode == RightButtonMode.Confirm) {
				if (uiStage == UiStage.ChoiceConfirmed) {
					// Read before saveLockPattern, so it reflects the state before this save; when
					// false, the visible-pattern and tactile-feedback defaults are written.
					boolean patternExists = lockPatternUtils.getBoolean("lockscreen.patterneverchosen");
					lockPatternUtils.saveLockPattern(chosenPattern);
					lockPatternUtils.setBoolean("lock_pattern_autolock", true);
					if (!patternExists) {
						lockPatternUtils.setBoolean("lock_pattern_visible_pattern", true);
						lockPatternUtils.setBoolean("lock_pattern_tactile_feedback_enabled", false);
					}
					setResult(RESULT_FIRST_USER);
					finish();
					return;
				}
				throw new IllegalStateException("expected ui stage " + UiStage.ChoiceConfirmed + " when button is " + RightButtonMode.Confirm);
			} else if (uiStage.rightMode == RightButtonMode.Ok) {
				if (uiStage == UiStage.HelpScreen) {
					patternView.clearPattern();
					patternView.setDisplayMode(DisplayMode.Correct);
					setUiStage(UiStage.Introduction);
					return;
				}
				throw new IllegalStateException("Help screen is only mode with ok button, but stage is " + uiStage);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats are ignored so holding back does not bounce between stages.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && uiStage == UiStage.HelpScreen) {
			setUiStage(UiStage.Introduction);//在帮助页面按返回键时回到初始界面
			return true;
		}
		// Menu opens help only from the introduction stage.
		if (keyCode == KeyEvent.KEYCODE_MENU && uiStage == UiStage.Introduction) {
			setUiStage(UiStage.HelpScreen);
			return true;
		}
		// Other keys, including back outside the help stage, get the default handling, which for
		// back closes the activity.
		return super.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK from confirming the old pattern, back included, closes
		// this screen with RESULT_FIRST_USER; finish only schedules the close, so the stage update
		// below still runs.
		if (requestCode == 55) {
			if (resultCode != RESULT_OK) {
				setResult(RESULT_FIRST_USER);
				finish();
			}
			setUiStage(UiStage.Introduction);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The stage is saved as its ordinal and the pattern as a string, the same forms onCreate
		// reads back.
		outState.putInt("uiStage", uiStage.ordinal());
		if (chosenPattern != null) {
			outState.putString("chosenPattern", NineKeyLockStore.patternToString(chosenPattern));
		}
	}

	protected final void setUiStage(UiStage stage) {
		uiStage = stage;
		if (uiStage == UiStage.ChoiceTooShort) {
			// This stage's header is a format string that receives 4 as its argument.
			headerText.setText(getResources().getString(uiStage.headerMessage, 4));
		} else {
			headerText.setText(uiStage.headerMessage);
		}
		// -1 marks a stage with no footer, so the text is cleared.
		if (uiStage.footerMessage == -1) {
			detailsText.setText("");
		} else {
			detailsText.setText(uiStage.footerMessage);
		}
		if (uiStage.leftMode == LeftButtonMode.Gone) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(uiStage.leftMode.text);
			leftButton.setEnabled(uiStage.leftMode.enabled);
		}
		rightButton.setText(uiStage.rightMode.text);
		rightButton.setEnabled(uiStage.rightMode.enabled);
		if (uiStage.patternEnabled) {
			patternView.enableInput();
		} else {
			patternView.disableInput();
		}
		// Resetting to Correct first means the Wrong mode appears only in the two error stages
		// below.
		patternView.setDisplayMode(DisplayMode.Correct);
		// For example, ConfirmWrong maps to 6, so the drawn pattern turns Wrong and is cleared
		// after two seconds, while stages mapped to 4 or 7 keep the drawn pattern on screen.
		switch (getStageIndexMap()[uiStage.ordinal()]) {
		case 1:
			patternView.clearPattern();
			return;
		case 2:
			patternView.setPattern(DisplayMode.Animate, defaultPattern);
			return;
		case 3:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClearPattern();
			return;
		case 5:
			patternView.clearPattern();
			return;
		case 6:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClearPattern();
			return;
		default:
			return;
		}
	}

	/**
	 * A single shared instance, so removeCallbacks can cancel an earlier posting of it.
	 */
	Runnable clearPatternRunnable = new ClearPatternRunnable(this);
	private int goType = 0;

	private void scheduleClearPattern() {
		// Removing the pending post first restarts the 2000 ms delay, so two quick errors clear
		// the pattern once, two seconds after the later one.
		patternView.removeCallbacks(clearPatternRunnable);
		patternView.postDelayed(clearPatternRunnable, 2000);
	}
}
