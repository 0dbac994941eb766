/*
 * Dialog confirm action that closes CallLogListActivity with RESULT_OK and returns the adapter's
 * selection summary under "scs" and the checkbox state under "import".
 */
package dalvevo.ETAppLock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

final class CallLogExportListener implements DialogInterface.OnClickListener {
	final CallLogListActivity activity;
	private final CheckBox checkBox;

	CallLogExportListener(CallLogListActivity callLogListActivity, CheckBox checkBox) {
		activity = callLogListActivity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("scs", activity.adapter.buildSelectionSummary());
		intent.putExtra("import", checkBox.isChecked());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
