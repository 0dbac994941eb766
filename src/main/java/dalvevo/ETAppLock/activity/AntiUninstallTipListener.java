/*
 * Records in the shared preferences that the anti-uninstall tip has been answered: pressing any
 * dialog button that uses this listener sets params_anit_uninstall_tip to true.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import dalvevo.ETAppLock.MainApplication;

final class AntiUninstallTipListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	AntiUninstallTipListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainApplication.getInstance().sp_data.edit()
				.putBoolean("params_anit_uninstall_tip", true).commit();
	}
}
