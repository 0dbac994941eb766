/*
 * Opens the license manager's screen from the file-lock settings control, initialising it with the
 * activity before each show.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixvivel.LicenseManager;

final class FileLockSettingsClickListener implements OnClickListener {
	final FileLockActivity activity;

	FileLockSettingsClickListener(final FileLockActivity that) {
		this.activity = that;
	}

	@Override
	public final void onClick(View v) {
		// init runs on every click, before show.
		LicenseManager.init((Context) activity);
		LicenseManager.show(activity, false);
	}
}
