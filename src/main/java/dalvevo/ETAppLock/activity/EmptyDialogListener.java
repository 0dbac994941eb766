/*
 * A dialog button handler that does nothing itself; the AlertDialog still dismisses after any
 * button press.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

final class EmptyDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	EmptyDialogListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
