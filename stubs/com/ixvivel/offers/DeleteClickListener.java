// Stand-in for the ad SDK's "delete apk" dialog button: deletes the downloaded apk.
package com.ixvivel.offers;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final InstallDialogRunnable installDialog;

	DeleteClickListener(InstallDialogRunnable installDialog) {
		this.installDialog = installDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		installDialog.apkFile.delete();
	}
}
