/*
 * Shows one plug, received as the "plug" Intent extra, and lets the user make it the active lock
 * type, change the password method or uninstall it. onCreate fills three rows and the icon.
 * Tapping the lock row leads to applyLockType, either directly, after pattern setup, or through
 * the UnlockAttemptCallback dialog chain. applyLockType saves the type, updates the shared status
 * object and greys out the row. The modified flag records a change so that finishWithResult and
 * the back key report RESULT_OK to the caller.
 */
package dalvevo.ETAppLock.plug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;
import dalvevo.ETAppLock.bean.SelectionCounter;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.password.SetNineLockPasswordActivity;
import dalvevo.ETAppLock.util.StringUtils;
import dalvevo.open.ninekeylock.NineKeyLockStore;

public class PlugInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read and changed through package access by the listener and callback classes in this
	 * package.
	 */
	PlugBean plug;
	/**
	 * Set by applyLockType and UnlockConfirmListener. It decides whether the caller gets RESULT_OK
	 * and whether the back key is intercepted.
	 */
	boolean modified = false;
	/**
	 * Kept so applyLockType can restyle the lock row long after onCreate has run.
	 */
	private View lockRowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plug_info_layout);

		findViewById(R.id.btnBack).setOnClickListener(this);

		plug = (PlugBean) getIntent().getSerializableExtra("plug");
		// Every row below reads the plug, so without one the screen closes at once; only the back
		// button has been wired by then.
		if (plug == null) {
			finish();
			return;
		}

		((TextView) findViewById(R.id.titleText)).setText(plug.getName());
		((TextView) findViewById(R.id.memoText)).setText(plug.getMemo());

		lockRowView = findViewById(R.id.rowlock);
		lockRowView.setOnClickListener(this);
		String prefix = getString(R.string.lockapp);
		String name = plug.getName();

		// 锁应用
		String status = null;
		// The last argument below disables the row for an unlocked plug, so its subtitle only
		// needs to say it is already locked.
		if (plug.isUnlocked()) {
			status = getString(R.string.already_locked);
		} else {
			status = prefix + plug.getName();
		}
		setRowContent(lockRowView, prefix + name, status,
				plug.isUnlocked() ? R.drawable.img_pl_checkup
						: R.drawable.img_pl_uncheckup, !plug.isUnlocked());

		// 修改密码方式
		boolean isPassword = false;
		// The two built-in password types are identified by these package-name values. Only they
		// can have their method changed, and only other plugs can be uninstalled, as the clickable
		// flags below show.
		if ("params_password_num".equals(plug.getPackageName())
				|| "params_password_nineLock".equals(plug.getPackageName())) {
			isPassword = true;
		}
		View changePwdRow = findViewById(R.id.rowchangepwd);
		changePwdRow.setOnClickListener(this);
		setRowContent(
				changePwdRow,
				isPassword ? getString(R.string.adv_pwd_model) + " "
						+ plug.getName() : getString(R.string.adv_pwd_model),
				getString(R.string.no_change), R.drawable.img_pl_next,
				isPassword);

		View unlockRow = findViewById(R.id.rowunlock);
		unlockRow.setOnClickListener(this);
		setRowContent(unlockRow, getString(R.string.unlock),
				isPassword ? getString(R.string.builtin_cannot_unlock)
						: getString(R.string.unlock) + plug.getName(),
				R.drawable.img_pl_next, !isPassword);

		ImageView img = (ImageView) findViewById(R.id.imgIcon);

		// Built-in types use bundled drawables. Other plugs draw the image stored in the plug
		// table as background, with a state badge as foreground.
		if ("params_password_num".equals(plug.getPackageName())) {
			img.setBackgroundResource(R.drawable.magnifier_plug);

			if (plug.isUnlocked()) {
				img.setImageResource(R.drawable.plug_unlock_icon);
			} else {
				img.setImageResource(R.drawable.magnifier_plug);
			}
		} else if ("params_password_nineLock"
				.equals(plug.getPackageName())) {
			img.setBackgroundResource(R.drawable.alphabet_plug);

			if (plug.isUnlocked()) {
				img.setImageResource(R.drawable.plug_unlock_icon);
			} else {
				img.setImageResource(R.drawable.alphabet_plug);
			}
		} else {
			// The bean arrives without its transient bitmap, so the image is read back from the
			// database first.
			loadPlugImage();
			if (plug.getImage() != null) {
				img.setBackgroundDrawable(new BitmapDrawable(plug.getImage()));
			}
			if (plug.isSecured()) {
				if (plug.isUnlocked()) {
					img.setImageResource(R.drawable.plug_unlock_icon);
				} else {
					img.setImageResource(R.drawable.plug_item_bg);
				}
			} else {
				img.setImageResource(R.drawable.plug_item_publish_bg);
			}
		}

		// The settings row is made visible and wired only when this call returns true.
		if (com.ixvivel.g.a((Context) this).q()) {
			View setting = findViewById(R.id.rowsetting);
			setting.setVisibility(View.VISIBLE);
			setting.setOnClickListener(new SettingsClickListener(this));
		}

	}

	/**
	 * Fills a row's title, subtitle and right-hand image. A row that is not clickable is disabled
	 * and its texts greyed; nothing here re-enables a row.
	 */
	private static void setRowContent(View v, String title, String content,
			int imgId, boolean clickable) {
		TextView tvtitle = (TextView) v.findViewById(R.id.text1);
		TextView tvcontent = (TextView) v.findViewById(R.id.text2);
		ImageView img = (ImageView) v.findViewById(R.id.img);

		tvtitle.setText(title);
		tvcontent.setText(content);
		img.setImageResource(imgId);
		if (!clickable) {
			tvtitle.setEnabled(false);
			tvcontent.setEnabled(false);
			v.setEnabled(false);
			tvtitle.setTextColor(Color.parseColor("#cccccc"));
			tvcontent.setTextColor(Color.parseColor("#cccccc"));
		}
	}

	/**
	 * Makes the given plug the active lock type. It sets the title and subtitle of the shared
	 * lockServiceStatus, stores type under params_password_type and shows a success dialog with
	 * memo. It then marks the plug unlocked, greys the lock row the way setRowContent does and
	 * sets modified. Called from onClick, onActivityResult and UnlockResultCallback.
	 */
	final void applyLockType(String type, String classname, String name,
			String memo) {
		MainApplication app = MainApplication.getInstance();
		SelectionCounter ss = app.lockServiceStatus;
		CharSequence[] lockTypeNames = getResources().getTextArray(
				R.array.lock_type);
		// Index 0 of lock_type labels the number type and index 1 the nine-lock type. The subtitle
		// is the bare type for built-ins and type + "/" + classname otherwise, so package p with
		// class C gives "p/C". A null name falls back to the number type in the status object.
		if (type.equals("params_password_num")) {
			ss.title = lockTypeNames[0].toString();
			ss.subtitle = type;
		} else if (type.equals("params_password_nineLock")) {
			ss.title = lockTypeNames[1].toString();
			ss.subtitle = type;
		} else if (name != null) {
			ss.title = name;
			ss.subtitle = type + "/" + classname;
		} else {
			ss.title = lockTypeNames[0].toString();
			ss.subtitle = "params_password_num";
		}

		// commit writes synchronously, so the stored type is in place before the dialog appears.
		app.sp_data.edit().putString("params_password_type",
				type).commit();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_lock_setting_success);
		builder.setMessage(memo);
		builder.setPositiveButton(R.string.text_ok, null);
		builder.show();

		// Later taps on the lock row then only show the this_unlocked toast instead of applying
		// again.
		plug.setUnlocked(true);

		ImageView img = (ImageView) lockRowView.findViewById(R.id.img);
		img.setImageResource(R.drawable.img_pl_checkup);

		TextView tvtitle = (TextView) lockRowView.findViewById(R.id.text1);
		TextView tvcontent = (TextView) lockRowView.findViewById(R.id.text2);
		tvcontent.setText(R.string.already_locked);
		tvtitle.setEnabled(false);
		tvcontent.setEnabled(false);
		lockRowView.setEnabled(false);
		tvtitle.setTextColor(Color.parseColor("#cccccc"));
		tvcontent.setTextColor(Color.parseColor("#cccccc"));

		modified = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finishWithResult();
			break;

		// Lock row. A plug that is already unlocked only shows a toast. The number type applies at
		// once and nine-lock first needs a stored pattern. Other plugs need secured set and a
		// non-empty params_password_2.
		case R.id.rowlock:
			if ("params_password_num".equals(plug.getPackageName())) {
				if (!plug.isUnlocked()) {
					applyLockType(plug.getPackageName(), plug.getClassName(),
							plug.getName(), plug.getMemo());
				} else {
					showToast(R.string.this_unlocked);
				}
			} else if ("params_password_nineLock".equals(plug
					.getPackageName())) {
				if (!plug.isUnlocked()) {
					// Uses the same constructor arguments as onActivityResult, so both checks
					// consult the same pattern store.
					NineKeyLockStore store = new NineKeyLockStore(
							getContentResolver(), 0);
					if (store.isPasswordSet()) {
						applyLockType(plug.getPackageName(),
								plug.getClassName(), plug.getName(),
								plug.getMemo());
					} else {

						Intent patternIntent = new Intent(this,
								SetNineLockPasswordActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("isFromPlug", true);
						patternIntent.putExtras(bundle);
						// Request code 200 is the one onActivityResult tests for.
						startActivityForResult(patternIntent, 200);
					}
				} else {
					showToast(R.string.this_unlocked);
				}
			} else {
				// A plug that is not secured has no action on this row.
				if (plug.isSecured()) {
					if (!plug.isUnlocked()) {
						MainApplication mApp = MainApplication.getInstance();
						String password2 = mApp.sp_data.getString(
								"params_password_2", "");
						// Without params_password_2 the tap is ignored silently, with no toast.
						if (!StringUtils.isNotEmpty(password2)) {
							return;
						}

						// When this call returns true and params_isAllFunctionOpen is false, the
						// plug is applied directly only in two cases: its package-name preference
						// is true (written by UnlockResultCallback), or it is
						// dalvevo.ETCalculator. Otherwise com.ixvivel.f.a(this) receives an
						// UnlockAttemptCallback that continues the flow.
						if (com.ixvivel.g.a((Context) this).q()
								&& !mApp.sp_data.getBoolean("params_isAllFunctionOpen",
										false)) {
							if (mApp.sp_data.getBoolean(plug.getPackageName(),
									false)) {
								applyLockType(plug.getPackageName(),
										plug.getClassName(), plug.getName(),
										plug.getMemo());
								return;
							}
							if (plug.getPackageName().equals(
									"dalvevo.ETCalculator")) {
								applyLockType(plug.getPackageName(),
										plug.getClassName(), plug.getName(),
										plug.getMemo());
								return;
							}
							com.ixvivel.f
									.a(this)
									.a(new UnlockAttemptCallback(this, plug));
						} else {
							applyLockType(plug.getPackageName(),
									plug.getClassName(), plug.getName(),
									plug.getMemo());
						}
					} else {
						showToast(R.string.this_unlocked);
					}
				}
			}
			break;

		// The index picked here reaches the target screen as goType through PasswordTypeListener;
		// -1 means no item starts checked.
		case R.id.rowchangepwd:
			AlertDialog.Builder builderx = new AlertDialog.Builder(this);
			builderx.setTitle(R.string.choose_unlock_method);
			builderx.setSingleChoiceItems(
					new String[] { getString(R.string.param_password_number),
							getString(R.string.param_password_nine) }, -1,
					new PasswordTypeListener(this));
			builderx.setNegativeButton(R.string.btn_cancel, null);
			builderx.show();
			break;

		// Confirming runs UnlockConfirmListener, which passes the package to
		// NotificationUtils.uninstallApp and closes with RESULT_OK.
		case R.id.rowunlock:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.hint);
			builder.setMessage(getString(R.string.app_unlock_confirm_tip,
					plug.getName()));
			builder.setPositiveButton(R.string.unlock,
					new UnlockConfirmListener(this));
			builder.setNegativeButton(R.string.btn_cancel, null);
			builder.show();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only after a change, so the caller sees RESULT_OK. Key repeats are
		// excluded so one long press does not finish twice.
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& modified) {
			finishWithResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-checks the store rather than resultCode, so a pattern saved before the user left the
		// setup screen still applies the lock type.
		if (requestCode == 200 && new NineKeyLockStore(getContentResolver(), 0).isPasswordSet()) {
			applyLockType(plug.getPackageName(), plug.getClassName(), plug.getName(), plug.getMemo());
		}
	}

	/**
	 * Without a change no result is set, and the caller receives the default RESULT_CANCELED.
	 */
	final void finishWithResult() {
		if (modified) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Reads the image blobs for this plug's package from the plug table, ordered by id. With
	 * several rows the last one that decodes wins. A null blob or a decoding error keeps the
	 * earlier image.
	 */
	private void loadPlugImage() {
		DBManager helper = new DBManager(this);
		SQLiteDatabase db = helper.getDatabase(true);
		Cursor cursor = db.query("plug", new String[] { "image" },
				"package_name=?", new String[] { plug.getPackageName() }, null,
				null, "id");

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					try {
						byte[] image = cursor
								.getBlob(cursor.getColumnIndex("image"));
						if (image != null) {
							plug.setImage(BitmapFactory.decodeByteArray(image,
									0, image.length));
						}

					} catch (Exception e) {

					}

				}
			}
			// The cursor is closed only when the query returned one; the database is closed on
			// every path.
			cursor.close();
		}
		db.close();
	}
}
