package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dalvevo.ETAppLock.util.StringUtils;

final class CallLockInputListener implements DialogInterface.OnClickListener {
	final CallLockActivity activity;
	private final EditText passwordField;
	private final EditText confirmField;

	CallLockInputListener(CallLockActivity callLockActivity,
			EditText passwordEdit, EditText confirmEdit) {
		activity = callLockActivity;
		passwordField = passwordEdit;
		confirmField = confirmEdit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String password = passwordField.getText().toString();
		String confirm = confirmField.getText().toString();

		// An empty password goes to showInputDialog instead. showAddDialog takes the
		// confirmation first and the password second.
		if (StringUtils.isEmpty(password)) {
			activity.showInputDialog();
		} else {
			activity.showAddDialog(confirm, password);
		}
	}
}
