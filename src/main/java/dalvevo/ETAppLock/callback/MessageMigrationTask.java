/*
 * Moves a batch of numbers into or out of the private SMS set on a background thread, using
 * ContactSmsStore for the private side and SmsProvider for the system store. Each record is
 * handled in turn: that number's messages are copied before its source rows are deleted. The
 * counters are recounted once at the end, then onPostExecute hands the result text to the handler
 * on the main thread.
 */
package dalvevo.ETAppLock.callback;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * Makes numbers SMS-private (remove false): adds their contact rows (ltype 0) and, with move set,
 * takes their messages out of the system store into the private one. With remove set it does the
 * reverse: with move set the private messages go back to the system store, then the messages and
 * the contact rows are deleted. Afterwards the application's counts are refreshed and the handler
 * gets message 0 with the toast text.
 */
public final class MessageMigrationTask extends AsyncTask<ApkRecord, Object, String> {

	private final Context context;
	private final Handler handler;
	private final boolean remove;
	private final boolean move;

	public MessageMigrationTask(Context context, Handler handler, boolean remove, boolean move) {
		this.context = context;
		this.handler = handler;
		this.remove = remove;
		this.move = move;
	}

	@Override
	protected final String doInBackground(ApkRecord... records) {
		int numbers = 0;
		int messages = 0;
		for (ApkRecord record : records) {
			String address = record.getPath();
			// Records with no number are skipped and are not counted.
			if (StringUtils.isEmpty(address)) {
				continue;
			}
			if (remove) {
				if (move) {
					List<AppEntry> entries = ContactSmsStore.listSms(context, address);
					for (AppEntry entry : entries) {
						SmsProvider.insertMessage(context, address, entry);
					}
					messages += entries.size();
				}
				ContactSmsStore.deleteSmsByAddress(context, address);
				ContactSmsStore.deleteContact(context, address, 0);
				// In remove mode every non-empty number is counted, whether or not it had a row.
				numbers++;
			} else {
				if (ContactSmsStore.addContact(context, record, 0)) {
					numbers++;
				}
				if (move) {
					List<AppEntry> entries = SmsProvider.listMessages(context, address);
					for (AppEntry entry : entries) {
						// Each saveSms call also bumps the counter and sets the contact's lastAct.
						// Because the messages arrive oldest first, the newest one is written last
						// and its date and text remain on the contact.
						ContactSmsStore.saveSms(context, address, entry.getBody(), entry.getDate(),
								entry.getType(), entry.isRead(), entry.getStatus());
					}
					SmsProvider.deleteMessages(context, address);
					messages += entries.size();
				}
			}
		}
		MainApplication app = MainApplication.getInstance();
		// Recounting here replaces any per-message adjustments made during the loop. For example,
		// two numbers holding 3 and 5 messages give the format arguments 2 and 8.
		app.smsServiceStatus.selectedCount = ContactSmsStore.countSms(context, null);
		app.smsServiceStatus.clickCount = ContactSmsStore.getUnreadCount(context, 0);
		return context.getString(remove ? R.string.msg_sms_contacts_removed : R.string.msg_sms_contacts_added,
				numbers, messages);
	}

	@Override
	protected final void onPostExecute(String result) {
		handler.obtainMessage(0, result).sendToTarget();
	}
}
