// Stand-in for the ad SDK's install dialog cancel button: closes the dialog.
package com.ixvivel.offers;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final InstallDialogRunnable installDialog;

	CancelClickListener(InstallDialogRunnable installDialog) {
		this.installDialog = installDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
