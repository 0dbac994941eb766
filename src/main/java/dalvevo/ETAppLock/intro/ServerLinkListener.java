/*
 * Opens the agreement screen when the underlined agreement text on the last intro page is tapped,
 * leaving the intro activity underneath.
 */
package dalvevo.ETAppLock.intro;

import android.content.Intent;
import android.view.View;

import dalvevo.ETAppLock.activity.ServerActivity;

final class ServerLinkListener implements View.OnClickListener {
	
    final IntroActivity activity;
    
    ServerLinkListener(IntroActivity activity2) {
        activity = activity2;
    }

    public final void onClick(View view) {
        Intent serviceIntent = new Intent(activity, ServerActivity.class);
        activity.startActivity(serviceIntent);
    }
}
