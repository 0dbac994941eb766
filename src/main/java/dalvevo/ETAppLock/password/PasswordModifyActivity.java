package dalvevo.ETAppLock.password;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;

/**
 * Changes the numeric password of goType (extra): 0 the app lock (params_password_2), 1 the
 * password box (params_password_pwd). A password already set must be given first.
 */
public class PasswordModifyActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private String passwordKey;
	private int goType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_modify);
		goType = getIntent().getIntExtra("goType", 0);
		passwordKey = goType == 1 ? "params_password_pwd" : "params_password_2";
		findViewById(R.id.backbtn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlestring)).setText(R.string.modifypassword);
		oldPasswordInput = (EditText) findViewById(R.id.oldpassword);
		newPasswordInput = (EditText) findViewById(R.id.newpassword);
		confirmPasswordInput = (EditText) findViewById(R.id.newpassword2);
		if (MainApplication.getInstance().sp_data.getString(passwordKey, "").length() == 0) {
			oldPasswordInput.setVisibility(View.GONE);
		}
		findViewById(R.id.savepasswordbutton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.savepasswordbutton:
			SharedPreferences sp = MainApplication.getInstance().sp_data;
			String oldPassword = sp.getString(passwordKey, "");
			if (oldPassword.length() > 0 && !InputPasswordNumActivity.checkPassword(oldPassword, oldPasswordInput.getText().toString())) {
				showToast(R.string.password_old_wrong);
				return;
			}
			String newPassword = newPasswordInput.getText().toString();
			if (newPassword.length() == 0) {
				showToast(R.string.password_set_empty);
				return;
			}
			if (!newPassword.equals(confirmPasswordInput.getText().toString())) {
				showToast(R.string.password_set_mismatch);
				return;
			}
			sp.edit().putString(passwordKey, newPassword).commit();
			showToast(R.string.password_modify_success);
			finish();
			break;
		}
	}
}
