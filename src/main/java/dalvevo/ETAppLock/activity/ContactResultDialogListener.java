/*
 * Finishes the contact picker with a result when its dialog is confirmed. The result carries the
 * adapter's selection summary and the state of the dialog's checkbox.
 */
package dalvevo.ETAppLock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.widget.CheckBox;

final class ContactResultDialogListener implements OnClickListener {
	final ContactListActivity activity;
	private final CheckBox checkBox;

	ContactResultDialogListener(final ContactListActivity activity,
			final CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// The "scs" extra uses the key<name>, summary format from getSelectedSummary, and the
		// "import" extra is the checkbox state read at the moment of the click.
		intent.putExtra("scs", activity.adapter.getSelectedSummary());
		intent.putExtra("import", checkBox.isChecked());
		// The result is set before finish so that the calling screen receives RESULT_OK with these
		// extras.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
