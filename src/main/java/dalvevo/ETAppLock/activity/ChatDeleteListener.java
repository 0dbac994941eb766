/*
 * Handles the confirm button of a delete dialog in ChatActivity. Index -1 removes every message
 * for the chat's address through ContactSmsStore and empties the in-memory list. Any other index
 * deletes one row from the "sms" table of MessageDbHelper, using that message's getTime value as
 * the row id. In both cases the list is redrawn and the chat is marked as changed.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.callback.AppEntry;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.db.MessageDbHelper;

final class ChatDeleteListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;
    private final int index;

    ChatDeleteListener(ChatActivity activity, int index) {
	this.activity = activity;
	this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	if (index == -1) {
	    ContactSmsStore.deleteSmsByAddress(activity, activity.record.getPath());
	    activity.messages.clear();
	} else {
	    // A failure anywhere in this block skips the later steps, so the message stays in the
	    // list, but the list is still redrawn below.
	    try {
		AppEntry target = activity.adapter.getMessage(index);
		long messageId = target.getTime();
		SQLiteDatabase database = new MessageDbHelper(activity).getWritableDatabase();
		// The id is concatenated into the where clause, so a message whose getTime is 42 deletes
		// the row with _id 42.
		database.delete("sms", "_id=" + messageId, null);
		try {
		    database.close();
		} catch (Exception e) {
		}
		MainApplication.getInstance().smsServiceStatus.adjustSelected(false);
		// The message is removed from memory only after the database delete and the counter call
		// have returned without an exception.
		activity.messages.remove(target);
	    } catch (Exception e) {
	    }
	}
	activity.adapter.notifyDataSetChanged();
	ChatActivity.markChanged(activity);
    }

}
