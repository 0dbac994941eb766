package dalvevo.ETAppLock.password;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;
import dalvevo.ETAppLock.activity.MainActivity;

/**
 * First-run numeric password: entered twice, then kept in params_password_2 (the form
 * InputPasswordNumActivity.checkPassword compares) and the main screen opens.
 */
public class PasswordSetActivity extends BaseActivity {
	EditText passwordInput;
	TextView promptText;
	/** The first entry, null while it is being entered. */
	String firstPassword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_set);
		promptText = (TextView) findViewById(R.id.password_set_prompt);
		passwordInput = (EditText) findViewById(R.id.password_set_input);
		findViewById(R.id.password_set_ok).setOnClickListener(new PasswordSetClickListener(this));
	}

	final void submit() {
		String input = passwordInput.getText().toString().trim();
		passwordInput.setText("");
		if (input.length() == 0) {
			showToast(R.string.password_set_empty);
		} else if (firstPassword == null) {
			firstPassword = input;
			promptText.setText(R.string.password_set_again);
		} else if (!firstPassword.equals(input)) {
			firstPassword = null;
			promptText.setText(R.string.password_set_first);
			showToast(R.string.password_set_mismatch);
		} else {
			MainApplication.getInstance().sp_data.edit()
					.putString("params_password_2", input)
					.putBoolean("params_first_set_password", false)
					.commit();
			showToast(R.string.password_set_success);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
