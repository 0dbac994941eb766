/*
 * Handles the positive button of the dialog built by HideAppDialogCallback. Its branch is fixed
 * when that callback creates it: when confirmed is true it dismisses the dialog and calls
 * AdHelper.request with a HideAppResultCallback that carries the app list. Otherwise it calls
 * LicenseManager.prepare and then LicenseManager.show, and dismisses the dialog.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;

import java.util.List;

import com.ixvivel.AdHelper;
import com.ixvivel.LicenseManager;

/**
 * 隐藏应用提示弹窗中确认按钮的监听器。
 */
final class HideAppConfirmListener implements DialogInterface.OnClickListener {

	final HideAppDialogCallback parent;

	/**
	 * True only when the count reported to HideAppDialogCallback was at least 8.
	 */
	private final boolean confirmed;

	private final List apps;

	HideAppConfirmListener(HideAppDialogCallback parent,
			boolean confirmed, List apps) {
		this.parent = parent;
		this.confirmed = confirmed;
		this.apps = apps;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (confirmed) {
			dialog.dismiss();
			AdHelper.getInstance(
					this.parent.fragment.getActivity()).request(8,
							new HideAppResultCallback(this, apps));
		} else {
			LicenseManager.prepare(this.parent.fragment
					.getActivity());
			LicenseManager.show(
					this.parent.fragment.getActivity(),
					true);
			dialog.dismiss();
		}
	}
}
