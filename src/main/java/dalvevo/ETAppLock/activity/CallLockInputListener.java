/*
 * Reads a number and a name from two text fields when the dialog button is pressed, and hands them
 * to CallLockActivity.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dalvevo.ETAppLock.util.StringUtils;

final class CallLockInputListener implements DialogInterface.OnClickListener {
	final CallLockActivity activity;
	private final EditText numberField;
	private final EditText nameField;

	CallLockInputListener(CallLockActivity callLockActivity,
			EditText numberEdit, EditText nameEdit) {
		activity = callLockActivity;
		numberField = numberEdit;
		nameField = nameEdit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both texts are read at click time, not when the listener is built, so the latest
		// contents of the fields are used.
		String number = numberField.getText().toString();
		String name = nameField.getText().toString();

		// An empty number goes to showInputDialog instead. showAddDialog takes the
		// name first and the number second.
		if (StringUtils.isEmpty(number)) {
			activity.showInputDialog();
		} else {
			activity.showAddDialog(name, number);
		}
	}
}
