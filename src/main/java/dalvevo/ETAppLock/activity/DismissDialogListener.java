/*
 * Closes the dialog that PlugPromptCallback shows when its ignore button is pressed, with no other
 * effect.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final PlugPromptCallback parent;

	DismissDialogListener(PlugPromptCallback cb) {
		parent = cb;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
