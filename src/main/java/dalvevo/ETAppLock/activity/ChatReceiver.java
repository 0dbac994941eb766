/*
 * Updates an open ChatActivity from broadcasts keyed by the int extra "a". Action 6 brings a new
 * message ("chat") and its contact ("sc"). Action 7 brings a message id ("cid") and a new "status"
 * for the message with that id. Any other action is ignored.
 */
package dalvevo.ETAppLock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvevo.ETAppLock.callback.AppEntry;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;

final class ChatReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    ChatReceiver(ChatActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	switch (intent.getIntExtra("a", 0)) {
	case 6:
	    // The chat is marked changed for every new message, even for another contact.
	    ChatActivity.markChanged(activity);

	    AppEntry entry = (AppEntry) intent.getSerializableExtra("chat");
	    ApkRecord record = (ApkRecord) intent.getSerializableExtra("sc");
	    // The message is shown only when both extras are present and the contact's number equals
	    // the open chat's number.
	    if (record != null && entry != null && record.getPath().equals(activity.record.getPath())) {
		activity.messages.add(entry);
		activity.adapter.notifyDataSetChanged();

		activity.scrollToPosition(activity.listView.getCount());

		// Resets the contact's stored unread count while its chat is open.
		ContactSmsStore.updateUnreadCount(activity, record.getPath(), true, 0);
	    }
	    break;
	case 7:
	    long messageId = intent.getLongExtra("cid", 0);
	    // A missing "cid" extra reads as 0 and is ignored.
	    if (messageId != 0) {
		AppEntry msg = ChatActivity.findMessageById(activity, messageId);
		if (msg != null) {
		    msg.setStatus(intent.getIntExtra("status", 0));
		    activity.adapter.notifyDataSetChanged();
		}
	    }
	    break;
	}
    }

}
