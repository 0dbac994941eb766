/*
 * Shows a numeric lock screen that checks typed digits against a stored password and, on success,
 * opens a locked package, the password box, or the main screen. onCreate loads the stored password
 * and computes today's device code, and goType 1 swaps in the box's own password when one is
 * saved. The recovery path checks the saved question and answer. It then shows the plain password,
 * or the device code when the password is hashed, and sets answerVerified so that code is
 * accepted. verifyInputPassword first moves an old integer password into a padded string key, then
 * compares.
 */
package dalvevo.ETAppLock.password;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.Sha1Utils;
import dalvevo.ETAppLock.util.StringUtils;
import dalvevo.open.ninekeylock.NineKeyLockStore;

public class InputPasswordNumActivity extends BaseActivity implements View.OnClickListener {
	private ImageView appIcon;
	EditText passwordInput;
	private ImageView visibilityToggle;
	LinearLayout keypadLayout;
	private Spinner questionSpinner;
	String[] questions;
	private EditText answerInput;
	LinearLayout answerLayout;
	LinearLayout questionLayout;
	/**
	 * Spinner position of the chosen recovery question; onClick treats zero or less as no choice.
	 */
	int questionIndex;
	private String packageName;
	/**
	 * password is either plain text or "sha1_" followed by a hex digest, the two forms
	 * checkPassword understands.
	 */
	String password, deviceCode;
	/**
	 * A goType of 1 means this screen guards the password box; jumpAfterUnlock and the confirm
	 * button both branch on it.
	 */
	private int goType = 0;
	boolean passwordVisible = false;
	/** Set once the recovery question is answered; only then does the day's device code open the lock. */
	boolean answerVerified = false;
	
	static void showHintToast(InputPasswordNumActivity activity) {
		activity.showToast(2131231090);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_input_number);
		password = MainApplication.getInstance().sp_data.getString("params_password_2", "");
		deviceCode = getDeviceCode();
		packageName = getIntent().getStringExtra("pkg");
		goType = getIntent().getIntExtra("goType", 0);
		questions = getResources().getStringArray(R.array.passwordHintQuestions);
		appIcon = (ImageView)findViewById(R.id.app_icon);
		
		passwordInput = (EditText)findViewById(R.id.textinput);
		passwordInput.setOnTouchListener(new PasswordTouchListener(this));
		findViewById(R.id.passwordHintButton).setOnClickListener(this);
		findViewById(R.id.printHintButton).setOnClickListener(this);
		visibilityToggle = (ImageView)findViewById(R.id.togglePasswordVisibilityImage);
		findViewById(R.id.togglePasswordVisibilityButton).setOnClickListener(this);
		answerLayout = (LinearLayout)findViewById(R.id.answerlayout);
		answerInput = (EditText)findViewById(R.id.answertext);
		//设置问题列表Spinner
		questionSpinner = (Spinner)findViewById(R.id.questionspinner);
		int questionId = MainApplication.getInstance().sp_data.getInt("params_password_question_id", 0);
		// Position 0 is never preselected, because every check here treats it as no question
		// chosen.
		if (questionId>0) questionSpinner.setSelection(questionId);
		questionSpinner.setOnItemSelectedListener(new QuestionSelectListener(this));
		findViewById(R.id.doreermemberbutton).setOnClickListener(this);
		questionLayout = (LinearLayout)findViewById(R.id.questionlayout);
		questionLayout.setVisibility(View.GONE);
		findViewById(R.id.confirmButton).setOnClickListener(this);
		
		// The pattern-lock shortcut appears only when a pattern is stored for the same goType.
		if (new NineKeyLockStore(getContentResolver(), goType).hasPassword()) {
			Button b = (Button)findViewById(R.id.nine_lock_button);
			b.setOnClickListener(this);
			b.setVisibility(View.VISIBLE);
		}
		
		//设置键盘面板
		keypadLayout = (LinearLayout)findViewById(R.id.keypadlayout);
		// No reference to the controller is kept; it gets the keypad layout and the handler, which
		// is already built because field initializers run before onCreate.
		new NineKeyPadController(keypadLayout,handler);
		
		if (packageName!=null) {
			try {
				// If the package cannot be found, the exception is swallowed and the icon keeps
				// its layout default.
				ApplicationInfo appInfo=getPackageManager().getApplicationInfo(packageName, 
					PackageManager.GET_UNINSTALLED_PACKAGES);
				appIcon.setImageDrawable(appInfo.loadIcon(getPackageManager()));
			} catch (PackageManager.NameNotFoundException e) {}
		}else appIcon.setImageDrawable(getApplicationInfo()
			.loadIcon(getPackageManager()));
		
		// In box mode, a saved params_password_pwd replaces the general password loaded above;
		// without one, only the hint changes.
		if (goType==1) {
			Button b=(Button)findViewById(R.id.confirmButton);
			b.setText(R.string.enter);
			if (MainApplication.getInstance().sp_data.contains("params_password_pwd")==false)
				passwordInput.setHint(R.string.inputpasswordfirsthint);
			else password = MainApplication.getInstance().sp_data.getString("params_password_pwd", "");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nine_lock_button:
				Intent i=new Intent(this, ConfirmNineLockPasswordActivity.class);
				if (packageName!=null) i.putExtra("pkg", packageName);
				i.putExtra("goType", goType);
				// The chosen package and goType are passed on, and this screen finishes so that
				// only the pattern screen remains.
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			break;

			case R.id.doreermemberbutton:
				if (questionIndex<=0) {
					showToast(R.string.noselecthinttoast);
					return;
				}
				String answer = answerInput.getText().toString().trim();
				int noticeMessageId = -1;
				if (answer.equals("")) noticeMessageId = R.string.entryanswerhinttoast;
                else if (answer.indexOf(" ")>=0) noticeMessageId = R.string.noentryspacehinttoast;
				else {
					// The default of -1 never equals a selected index above zero, so with no saved
					// question the user gets the wrong-selection toast.
					int questionId = MainApplication.getInstance().sp_data.getInt("params_password_question_id", -1);
					String savedAnswer = MainApplication.getInstance().sp_data.getString("params_password_answer", "");
					if (questionId!=questionIndex) noticeMessageId = R.string.selecterrorhinttoast;
					else {
						if (savedAnswer.equals(answer)) {
							answerVerified = true;
							AlertDialog.Builder b = new AlertDialog.Builder(this);
							b.setTitle(R.string.passwordhinttitle);
							// A hashed password cannot be shown, so the device code is shown
							// instead; verifyInputPassword accepts it only while answerVerified is
							// true.
							if (this.password.startsWith("sha1_")) {
								b.setMessage(getString(R.string.passwordhinttext2,deviceCode));
							} else {
								b.setMessage(getString(R.string.passwordhinttext, this.password));
							}
							b.setPositiveButton(R.string.ok_label,new PasswordHintDialogListener(this));
							b.create().show();
						}else noticeMessageId = R.string.answererrorhinttoast;
					}
				}
				// -1 is the no-message marker; the success path leaves it unchanged and shows only
				// the dialog.
				if (noticeMessageId!=-1) 
					showToast(noticeMessageId);
			break;
			
			case R.id.togglePasswordVisibilityButton:
				passwordVisible = !passwordVisible;
				visibilityToggle.setImageResource(passwordVisible? R.drawable.textinput_show
						:R.drawable.textinput_hide);
				passwordInput.setTransformationMethod(passwordVisible? HideReturnsTransformationMethod.getInstance()
						:PasswordTransformationMethod.getInstance());
				// After the transformation changes, the caret is moved back to the end of the
				// text.
				Spannable etext = passwordInput.getEditableText();
				Selection.setSelection(etext, passwordInput.getText().toString().length());
			break;
			
			case R.id.passwordHintButton:
				// The button toggles between the keypad and a recovery pane: the answer pane if a
				// question is saved, otherwise the question pane.
				if (keypadLayout.getVisibility()==View.GONE) {
					keypadLayout.setVisibility(View.VISIBLE);
					answerLayout.setVisibility(View.GONE);
					questionLayout.setVisibility(View.GONE);
					break;
				}
				keypadLayout.setVisibility(View.GONE);
				int quid = MainApplication.getInstance().sp_data.getInt("params_password_question_id", 0);
				if (quid>0) {
					answerLayout.setVisibility(View.VISIBLE);
					questionLayout.setVisibility(View.GONE);
				} else {
					questionLayout.setVisibility(View.VISIBLE);
					answerLayout.setVisibility(View.GONE);
				}
			break;
			
			case R.id.printHintButton:
				questionLayout.setVisibility(View.VISIBLE);
				answerLayout.setVisibility(View.GONE);
			break;
			
			case R.id.confirmButton:
				// Outside box mode, closing the screen also sends the user to the home screen.
				if (goType!=1) NotificationUtils.goToHome(this);
				finish();
			break;
			
		}
	}

	static void verifyInputPassword(InputPasswordNumActivity activity) {
		String input = activity.passwordInput.getText().toString();
		if (input != null && input.length() > 0) {
			String st = input.toString();
			// convert a stored numeric password into its four-digit string form, unless a newer
			// password is already kept; the box keeps its own password when it has one
			int numericPassword = MainApplication.getInstance().sp_data.getInt("params_password", -1);
			// Runs only once, because the commit removes params_password. Example: 7 becomes
			// "0007", 42 becomes "0042", and 1234 stays "1234".
			if (numericPassword >= 0 && !MainApplication.getInstance().sp_data.contains("params_password_2")) {
				String legacyPassword = numericPassword < 10 ? "000" + numericPassword
						: numericPassword < 100 ? "00" + numericPassword
						: numericPassword < 1000 ? "0" + numericPassword : String.valueOf(numericPassword);
				// In box mode with its own password stored, that password stays the one to match;
				// only the stored key is migrated.
				if (activity.goType != 1 || !MainApplication.getInstance().sp_data.contains("params_password_pwd"))
					activity.password = legacyPassword;
				MainApplication.getInstance().sp_data.edit().putString("params_password_2", legacyPassword).remove("params_password").commit();
			}
			// Input passes on a password match, or on the device code once the recovery answer was
			// verified. A failure vibrates unless params_is_shake_tip is false, then shakes the
			// field.
			if (!checkPassword(activity.password, st) && !(activity.answerVerified && st.equals(activity.deviceCode))) {
				if (MainApplication.getInstance().sp_data.getBoolean("params_is_shake_tip", true))
					NotificationUtils.vibratePattern(activity);
				NotificationUtils.playAnimation(activity, activity.passwordInput);
				activity.showToast(2131231042);
			} else activity.jumpAfterUnlock();
		} else {
			activity.showToast(2131231041);
			NotificationUtils.playAnimation(activity, activity.passwordInput);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, not auto-repeats; when a package is locked, the user
		// also goes to the home screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (packageName!=null) NotificationUtils.goToHome(this);
			finish();
		}
		return false;
	}
	
	/**
	 * Builds a six-digit code that changes each UTC day. Each of the first six ANDROID_ID
	 * characters, or Build.MODEL characters when the ID is null, adds its char code mod 10 as a
	 * digit. Those digits are prefixed to the lowercased model and version with whitespace
	 * stripped. The method also fills the device_info text, so it is meant to run once per screen.
	 */
	private String getDeviceCode() {
		
		String version = "1.0";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null) deviceId = Build.MODEL;
		
		StringBuilder deviceCode = new StringBuilder();
		for(int i=0; i<6; i++)
			if(i < deviceId.length())
				deviceCode.append((int)deviceId.charAt(i)%10);

		int[] code = new int[6];
		Date now = new Date();
		// Whole days since the epoch in UTC; the sign flip covers a clock set before the epoch.
		int x = (int)(now.getTime()/(1000*60*60*24));
		if(x < 0)
			x = -x;
		
		String st = Build.MODEL.toString() + version;
		st = st.replaceAll("\\s", "");
		st = st.toLowerCase(Locale.getDefault());
		st = deviceCode.toString() + st;
		
		// Position i starts from decimal digit i of the day count, then adds the char code of each
		// character at index i, i+6, and so on, keeping mod 10. Example: with day digit 5 and
		// characters '1' (49) and 'a' (97) at indexes 0 and 6, the value is (49+5)%10=4, then
		// (97+4)%10=1.
		for(int i = 0; i<code.length; i++){
			code[i] = x/(int)Math.pow(10,i)%10;
			for(int j=0; j<st.length(); j++){
				if(j % code.length == i)
					code[i] = ((int) st.charAt(j) + code[i])%10;
			}
		}
		TextView tv = (TextView)findViewById(R.id.device_info);
		
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		// The date is formatted in GMT so it matches the UTC day count used for the code.
		dateFormater.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
		String deviceInfo = this.getString(R.string.passwordhinttext3, dateFormater.format(now), Build.MODEL, deviceCode.toString(), version);
		String deviceStr = "<font color='red'>"+deviceInfo.replaceAll("\n", "<br/>")+"</font>";
		tv.append(Html.fromHtml(deviceStr));
		
		st = "";
		for(int a : code)
			st += a;
		
		findViewById(R.id.copydeviceinfo).setOnClickListener(new DeviceCodeShareListener(this, deviceInfo));
		return st;
	}
	
	/**
	 * Empty input never matches. For "sha1_" values, Sha1Utils.sha1Hex of the input is compared
	 * with the text after the five-character prefix, and if hashing throws, the raw strings are
	 * compared.
	 */
	public static boolean checkPassword(String password, String st) {
		boolean isEquals = false;
		if(StringUtils.isEmpty(st))
			return false;
		
		if (password.startsWith("sha1_")) {
			try {
				isEquals = Sha1Utils.sha1Hex(st).equals(
						password.substring(5));
			} catch (Exception e) {
				isEquals = st.equals(password);
			}
		} else {
			isEquals = st.equals(password);
		}
		return isEquals;
	}
	
	/**
	 * A locked package is marked allowed and relaunched through StartActivity with unlock=true;
	 * box mode opens the box; otherwise MainActivity restarts. finish removes the lock screen from
	 * the back stack.
	 */
	final void jumpAfterUnlock() {
		Intent intent;
		if (packageName!=null) {
			MainApplication.getInstance().setPackageAllowed(packageName);
			intent =new Intent(this, StartActivity.class);
			Bundle bundle = new Bundle();  
			bundle.putString("packageName", packageName);
			bundle.putBoolean("unlock", true);
			intent.putExtras(bundle);
		} else if (goType==1) intent = new Intent(this, PasswordBoxActivity.class);
		else{
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("isRestart", true);
		}
		startActivity(intent);
		finish();
	}
	
	public Handler handler = new PasswordHandler(this);
}
