/*
 * Performs ContactListActivity updates on the handler's thread. Message 0 redraws the adapter and
 * its title, message 2 reloads the contacts, and other codes are ignored.
 */
package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;

final class ContactHandler extends Handler {

    final ContactListActivity activity;

    ContactHandler(ContactListActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 0:
	    activity.adapter.notifyDataSetChanged();
	    activity.adapter.updateTitle();
	    break;
	case 2:
	    ContactListActivity.reloadContacts(activity);
	    break;
	}
    }
}
