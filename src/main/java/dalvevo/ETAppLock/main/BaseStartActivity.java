/*
 * Launch router that picks the screen after app start. It shows the intro when the installed
 * version is newer than the last intro seen and password setup on first run. Otherwise it asks for
 * the password before a locked app opens. The unlock type decides between the built-in numeric or
 * pattern screens and a plugin activity given as package/class. A plugin's result returns through
 * onActivityResult, which reuses the targetPackage that onResume read from the launch extras.
 */
package dalvevo.ETAppLock.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixvivel.LicenseManager;
import com.sdk.agent.SdkAgent;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.activity.BaseActivity;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.intro.IntroActivity;
import dalvevo.ETAppLock.password.ConfirmNineLockPasswordActivity;
import dalvevo.ETAppLock.password.InputPasswordNumActivity;
import dalvevo.ETAppLock.password.PasswordSetActivity;
import dalvevo.ETAppLock.service.AppLockService;
import dalvevo.ETAppLock.service.CheckUpdateService;
import dalvevo.ETAppLock.util.AppUtils;
import dalvevo.ETAppLock.util.NotificationUtils;

public class BaseStartActivity extends BaseActivity {
	private String targetPackage = null;
	/**
	 * Never set false in this class, so routing runs on every resume.
	 */
	private boolean active = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkAgent.onCreate(this);
		LicenseManager.getInstance(getApplicationContext()).check();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (active) {
			Bundle extras = this.getIntent().getExtras();
			boolean unlock = false;
			boolean isStartFromPlugActivity = false;
			if (extras != null) {
				// Overwritten with null when the extras exist but lack packageName.
				targetPackage = extras.getString("packageName");
				unlock = extras.getBoolean("unlock", false);
				isStartFromPlugActivity = extras.getBoolean("isStartFromPlugActivity");
			}
			// With no target package, the app itself is being opened: it routes first and then
			// starts the lock service if the application says it is not running; the update check
			// is skipped on this path.
			if (targetPackage == null) {
				routeToNextScreen(unlock, isStartFromPlugActivity);
				if (!MainApplication.getInstance().serviceStarted) {
					startService(new Intent(this, AppLockService.class));//增加服务
				}
				return;
			}
			if (AppUtils.isNetworkAvailable(this)) {
				long lastTime = MainApplication.getInstance().sp_data.getLong("params_last_check_update2", 0L);
				long currentTime = System.currentTimeMillis();
				// 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; with lastTime defaulting to 0,
				// the first check always runs, and the time is saved before the service starts, so
				// the next attempt waits a day whatever the outcome.
				if (currentTime - lastTime >= 24 * 60 * 60 * 1000) {// 当比较后的结果，大于一天后了
					MainApplication.getInstance().sp_data.edit().putLong("params_last_check_update2", System.currentTimeMillis()).commit();
					startService(new Intent(this, CheckUpdateService.class));//升级操作
				}
			}
			routeToNextScreen(unlock, isStartFromPlugActivity);
		}
	}

	private void routeToNextScreen(boolean unlock, boolean isStartFromPlugActivity) {
		MainApplication app = MainApplication.getInstance();
		// Both reads default to first-run values, true and 0, so a fresh install sees the intro,
		// whose finish button records the version.
		boolean isFirst = app.sp_data.getBoolean("params_first_set_password", true);
		int oldVersion = app.sp_data.getInt("params_last_intro_version", 0);
		if (isFirst) {// 第一次启动的时候
			// When the intro is shown, this activity stays open and password setup is not started.
			boolean showIntro = showIntroIfNeeded(oldVersion);//如果本版本不是最新的版本，那么直接跳转到说明
			if (!showIntro) {
				launchAndFinish(PasswordSetActivity.class, null);//没有INTRO的时候，那么直接启动设置密码
			}
			return;
		}
		if (unlock) {//当是解锁的标志的时候，那么直接退出就可以了
			finish();
		} else if (isStartFromPlugActivity) {//当从插件中打开的时候，那么直接直接引起MAIN的界面
			launchAndFinish(MainActivity.class, null);
			finish();
		} else {//走正常步奏流程
			boolean showIntro = showIntroIfNeeded(oldVersion);
			if (!showIntro) {//当不显示说明的时候
				String pkg = targetPackage;
				// Either a key string for a built-in screen or package/class for a plugin.
				String passwordtype = MainApplication.getInstance().lockServiceStatus.subtitle;//获取当前的解锁类型
				// lockServiceStatus.subtitle must be non-null here or equals throws.
				if (passwordtype.equals("params_password_num")) {
					launchAndFinish(InputPasswordNumActivity.class, pkg);//当是数字密码的时候，那么展示数字框
				} else if (passwordtype.equals("params_password_nineLock")) {
					launchAndFinish(ConfirmNineLockPasswordActivity.class, pkg);//现在是进行图形进入了
				} else {
					// Limit 2 splits at the first slash only, so "a.b/a.b.C" gives package "a.b"
					// and class "a.b.C"; a value without a slash gives one element and falls back
					// to the numeric screen.
					String[] plugInfo = passwordtype.split("/", 2);
					if (plugInfo.length != 2) {
						launchAndFinish(InputPasswordNumActivity.class, pkg);//插件信息格式不对，那么也让输入数字入口 
					} else {
						try {
							String plugPackage = plugInfo[0];
							String openPlugActivity = plugInfo[1];
							boolean enableThePlugPassword = NotificationUtils.isPackageInstalled(this, plugPackage);//可用的插件
							if (enableThePlugPassword) {
								Intent plugintent = new Intent();
								Bundle plugBundle = new Bundle();
								// Tells the plugin which result codes to answer with, the same
								// ones onActivityResult handles, along with the package being
								// unlocked.
								plugBundle.putInt("resultEnter", 1001);
								plugBundle.putInt("resultPasswordOk", 1002);
								plugBundle.putInt("resultCancel", 1003);
								plugBundle.putString("packageName", pkg);
								plugintent.putExtras(plugBundle);
								plugintent.setClassName(plugPackage.trim(), openPlugActivity.trim());
								// Unlike the other branches, this activity stays open to receive
								// the plugin's result under request code 1000.
								startActivityForResult(plugintent, 1000);
								return;
							}
						} catch (Exception e) {
							// Any exception while building or starting the plugin intent, such as
							// no activity matching the class name, falls back to the numeric
							// screen.
							launchAndFinish(InputPasswordNumActivity.class, pkg);
							return;
						}
						// Reached when the plugin package is not installed.
						launchAndFinish(InputPasswordNumActivity.class, pkg);// 打开数字密码界面来进行验证密码
					}
				}
			}
		}
	}

	/**
	 * SINGLE_TOP reuses the target if it is already on top of the stack; finishing here keeps the
	 * router out of the back stack.
	 */
	private void launchAndFinish(Class cls, String pkg) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("pkg", pkg);
		// The "pkg" extra is added even when pkg is null.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 opens the main screen, 1002 marks targetPackage as allowed and closes, and 1003
		// goes to the home screen when a locked app was being opened, then closes; any other code
		// leaves this activity open.
		switch (requestCode) {
		case 1000:
			switch (resultCode) {
			case 1001:
				launchAndFinish(MainActivity.class, null);
				break;
			case 1002:
				MainApplication.getInstance().setPackageAllowed(targetPackage);
				finish();
				break;
			case 1003:
				if(targetPackage != null){
					NotificationUtils.goToHome(this);
				}
				finish();
			}
			break;
		}
	}

	/**
	 * Compares the installed versionCode, or 1 if the lookup fails, with the stored one: stored 0
	 * and installed 5 opens the intro and returns true, while stored 5 and installed 5 returns
	 * false; the caller launches its own next screen only on false.
	 */
	private boolean showIntroIfNeeded(int version) {
		boolean showIntro = false;
		int currentVersion = 1;
		try {
			currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (currentVersion > version) {//当前的版本比以前的版本高，那么应该引导的。
			showIntro = true;
			Intent intent = new Intent(this, IntroActivity.class);
			startActivity(intent);
		}
		return showIntro;
	}
}
