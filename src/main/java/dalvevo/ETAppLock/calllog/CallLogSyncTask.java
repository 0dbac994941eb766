/*
 * Adds or removes private call numbers in a background task and, when sync is set, moves their
 * call history between the system call log and the private calllog table. Adding runs moveCalls,
 * then addContact, then updateLastCall, so the contact row exists and the moved calls are already
 * in calllog when lastAct is computed. Removing restores the calls before deleting the contact
 * row. After the loop, the call counters and callContactsList are rebuilt from the database and
 * the result text is posted to the handler.
 */
package dalvevo.ETAppLock.calllog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.CallLog;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.db.MessageDbHelper;

/**
 * Makes numbers call-private (contact rows with ltype 1) or removes them (clear). With sync set,
 * adding moves the number's system call-log entries into the private calllog table and removing
 * moves them back. Refills MainApplication.callContactsList and the call counters, then sends
 * handler message 0 carrying the toast text.
 */
public final class CallLogSyncTask extends AsyncTask<ApkRecord, Void, String> {

	private final Context context;
	private final Handler handler;
	private final boolean clear;
	private final boolean sync;

	public CallLogSyncTask(Context context, Handler handler, boolean clear, boolean sync) {
		this.context = context;
		this.handler = handler;
		this.clear = clear;
		this.sync = sync;
	}

	@Override
	protected final String doInBackground(ApkRecord... records) {
		int numbers = 0;
		int calls = 0;
		for (ApkRecord record : records) {
			String address = record.getPath();
			if (clear) {
				if (sync) {
					calls += restoreCalls(address);
				}
				ContactSmsStore.deleteContact(context, address, 1);
				// Every number is counted when removing, whether or not a row existed.
				numbers++;
			} else {
				if (sync) {
					calls += moveCalls(address);
				}
				// The label is trimmed before it is stored; a null label stays null.
				String name = record.getLabel() == null ? null : record.getLabel().trim();
				if (ContactSmsStore.addContact(context, new ApkRecord(0, name, address), 1)) {
					numbers++;
				}
				CallLogDao.updateLastCall(context, address);
			}
		}

		MainApplication app = MainApplication.getInstance();
		app.callServiceStatus.selectedCount = CallLogDao.countCallLogs(context, null);
		app.callServiceStatus.clickCount = ContactSmsStore.getUnreadCount(context, 1);
		// The shared list is emptied and refilled rather than patched, so it matches the stored
		// rows in lastAct order.
		app.callContactsList.clear();
		app.callContactsList.addAll(ContactSmsStore.listContacts(context, 1));

		return context.getString(clear ? R.string.call_lock_removed : R.string.call_lock_added, numbers, calls);
	}

	@Override
	protected final void onPostExecute(String message) {
		handler.obtainMessage(0, message).sendToTarget();
	}

	/**
	 * Copies the number's system call-log rows into calllog and deletes them there; returns how
	 * many were moved. Without a call-log provider (null cursor) nothing is moved.
	 */
	private int moveCalls(String address) {
		ContentResolver resolver = context.getContentResolver();
		Cursor c = null;
		try {
			c = resolver.query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.TYPE, CallLog.Calls.DATE,
					CallLog.Calls.DURATION }, CallLog.Calls.NUMBER + "=?", new String[] { address }, null);
		} catch (Exception e) {
		}
		// A failed query also leaves c null, so nothing is moved or deleted.
		if (c == null) {
			return 0;
		}
		int moved = 0;
		while (c.moveToNext()) {
			// The system TYPE, DATE and DURATION values become ctype, date and seconds; only
			// inserts that return a row id add to moved.
			if (CallLogDao.insertCallLog(context, address, c.getInt(0), c.getLong(1), c.getLong(2)) != -1) {
				moved++;
			}
		}
		c.close();
		try {
			// The number's system rows are removed only after the copy loop has finished and the
			// cursor is closed.
			resolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", new String[] { address });
		} catch (Exception e) {
		}
		return moved;
	}

	/**
	 * Puts the number's private calls back into the system call log and empties them here.
	 */
	private int restoreCalls(String address) {
		int moved = 0;
		ContentResolver resolver = context.getContentResolver();
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor c = db.query("calllog", new String[] { "ctype", "date", "other" }, "address=?",
					new String[] { address }, null, null, null);
			while (c.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put(CallLog.Calls.NUMBER, address);
				values.put(CallLog.Calls.TYPE, c.getInt(0));
				values.put(CallLog.Calls.DATE, c.getLong(1));
				values.put(CallLog.Calls.DURATION, c.getLong(2));
				// NEW 0 marks the restored call as already seen in the system log.
				values.put(CallLog.Calls.NEW, 0);
				try {
					resolver.insert(CallLog.Calls.CONTENT_URI, values);
				} catch (Exception e) {
				}
				moved++;
			}
			c.close();
			// The private rows are deleted only after every row has been read and offered to the
			// provider.
			db.delete("calllog", "address=?", new String[] { address });
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return moved;
	}
}
