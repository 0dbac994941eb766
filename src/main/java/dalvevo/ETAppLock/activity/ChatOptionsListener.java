/*
 * Opens the license upgrade dialog when the chat options view is clicked, obtaining the
 * LicenseManager instance before calling the static dialog method.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;

import com.ixvivel.LicenseManager;

final class ChatOptionsListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatOptionsListener(ChatActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	LicenseManager.getInstance(activity);
	LicenseManager.showUpgradeDialog(activity, false);
    }

}
