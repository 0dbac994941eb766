/*
 * The home screen. It connects nine buttons to their screens, shows counters from
 * MainApplication's three status objects on each resume, and starts an update check. The dialogs
 * are built here, but separate listener classes that receive this activity handle the answers.
 * CheckUpdateCallback gets this activity, a flag that is false for the automatic check and true
 * for the button, and the application.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.password.InputPasswordNumActivity;
import dalvevo.ETAppLock.receiver.AppLockBootReceiver;

/**
 * The main screen: the lock, SMS and call counters and the entries to each feature. Back asks
 * whether to keep protecting the locked apps.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Public so that code outside this class can post to the UI thread through it. notifyUpgrade
	 * sends it message 3.
	 */
	public Handler handler = new MainActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_app_lock_btn).setOnClickListener(this);
		findViewById(R.id.main_app_hide_btn).setOnClickListener(this);
		findViewById(R.id.main_sms_lock_btn).setOnClickListener(this);
		findViewById(R.id.main_call_lock_btn).setOnClickListener(this);
		findViewById(R.id.main_file_lock_btn).setOnClickListener(this);
		findViewById(R.id.main_plug_btn).setOnClickListener(this);
		findViewById(R.id.main_password_box_btn).setOnClickListener(this);
		findViewById(R.id.main_settings_btn).setOnClickListener(this);
		findViewById(R.id.main_check_update_btn).setOnClickListener(this);
		MainApplication.getInstance().checkService();
		showStartDialog();
		// The automatic check passes false. The update button in onClick passes true.
		LicenseManager.getInstance(this).checkUpdate(new CheckUpdateCallback(this, false, MainApplication.getInstance()));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counters are re-read on every resume, so coming back from a feature screen shows its
		// changes. The values come straight from the shared status objects.
		MainApplication app = MainApplication.getInstance();
		((TextView) findViewById(R.id.main_status_app)).setText(getString(R.string.main_status_app,
				app.lockServiceStatus.selectedCount, app.lockServiceStatus.title));
		((TextView) findViewById(R.id.main_status_sms)).setText(getString(R.string.main_status_sms,
				app.smsServiceStatus.selectedCount, app.smsServiceStatus.clickCount));
		((TextView) findViewById(R.id.main_status_call)).setText(getString(R.string.main_status_call,
				app.callServiceStatus.selectedCount, app.callServiceStatus.clickCount));
	}

	@Override
	public void onClick(View v) {
		// intent stays null for the update button, so that case starts no activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.main_app_lock_btn:
			intent = new Intent(this, AppLockActivity.class);
			break;
		case R.id.main_app_hide_btn:
			intent = new Intent(this, AppHideActivity.class);
			break;
		case R.id.main_sms_lock_btn:
			intent = new Intent(this, SmsLockActivity.class);
			break;
		case R.id.main_call_lock_btn:
			intent = new Intent(this, CallLockActivity.class);
			break;
		case R.id.main_file_lock_btn:
			intent = new Intent(this, FileLockActivity.class);
			break;
		case R.id.main_plug_btn:
			intent = new Intent(this, PlugActivity.class);
			break;
		case R.id.main_password_box_btn:
			// The password box asks for its own password first.
			intent = new Intent(this, InputPasswordNumActivity.class);
			intent.putExtra("goType", 1);
			break;
		case R.id.main_settings_btn:
			intent = new Intent(this, PreferencesActivity.class);
			break;
		case R.id.main_check_update_btn:
			LicenseManager.getInstance(this).checkUpdate(new CheckUpdateCallback(this, true, MainApplication.getInstance()));
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * At most one tip per start: the app sits on the memory card, the boot receiver has been
	 * disabled, or the anti-uninstall tip has not been answered yet.
	 */
	private void showStartDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Order matters: the memory-card tip hides the other two, and the boot tip hides the
		// uninstall tip.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
			builder.setTitle(R.string.main_memory_title).setMessage(R.string.main_memory_message)
					.setPositiveButton(R.string.main_memory_app, new RateAppListener(this))
					.setNeutralButton(R.string.main_memory_card, new ShowMemorySettingsListener(this))
					.setNegativeButton(R.string.cancel, new EmptyDialogListener(this));
		} else if (getPackageManager().getComponentEnabledSetting(new ComponentName(this, AppLockBootReceiver.class))
				== PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
			builder.setTitle(R.string.main_boot_title).setMessage(R.string.main_boot_message)
					.setPositiveButton(R.string.main_boot_ok, new EnableBootReceiverListener(this))
					.setNegativeButton(R.string.cancel, new EmptyDialogListener(this));
		} else if (!MainApplication.getInstance().sp_data.getBoolean("params_anit_uninstall_tip", false)) {
			builder.setTitle(R.string.main_uninstall_tip_title).setMessage(R.string.main_uninstall_tip_message)
					.setPositiveButton(R.string.main_uninstall_tip_ok, new ConfirmClickListener(this))
					.setNegativeButton(R.string.main_uninstall_tip_no, new AntiUninstallTipListener(this));
		} else {
			return;
		}
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 limits the dialog to the first key-down of a held key. Returning true
		// consumes back, so the activity does not finish here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			CheckBox protect = new CheckBox(this);
			protect.setText(R.string.main_exit_protect);
			// Protection starts ticked. ProtectLockListener gets the box and reads it when the
			// exit button is pressed.
			protect.setChecked(true);
			new AlertDialog.Builder(this).setTitle(R.string.main_exit_title)
					.setMessage(R.string.main_exit_message).setView(protect)
					.setPositiveButton(R.string.main_exit_title, new ProtectLockListener(this, protect))
					.setNegativeButton(R.string.cancel, new EmptyDialogListener(this))
					.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The update offer; message is HTML. */
	public void updateDialog(String title, String message, String url) {
		// Both buttons share one box, so the no-auto choice reaches the listener of either answer.
		CheckBox noAuto = new CheckBox(this);
		noAuto.setText(R.string.update_no_auto);
		new AlertDialog.Builder(this).setTitle(title).setMessage(Html.fromHtml(message)).setView(noAuto)
				.setPositiveButton(R.string.update_download, new UpdateConfirmListener(this, noAuto, url))
				.setNegativeButton(R.string.update_later, new AutoUpdateDialogListener(this, noAuto))
				.create().show();
	}

	/** Called when the update check answers, maybe off the UI thread: the ad guide is refreshed. */
	public void notifyUpgrade() {
		// Posting message 3 moves the work onto the handler's thread, so the caller's thread does
		// not matter.
		handler.sendEmptyMessage(3);
	}
}
