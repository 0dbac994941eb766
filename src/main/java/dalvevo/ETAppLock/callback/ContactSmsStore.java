/*
 * Keeps private numbers and private messages in the MessageDbHelper database and keeps the
 * application's SMS and call counters in step with them. Every method opens its own helper and
 * closes it in finally, so no connection is shared between calls. An exception ends the work, and
 * the method returns what it had so far: an empty or partial list, 0, false or -1. Methods that
 * change totals refresh MainApplication's status objects after their helper is closed, using
 * separate reads.
 */
package dalvevo.ETAppLock.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.db.MessageDbHelper;

/**
 * Private numbers (contact table, ltype 0 = sms, 1 = call) and private messages (sms table) of
 * MessageDbHelper. A contact row becomes an ApkRecord(_id, name, address, date added, lastAct,
 * last snippet (others), unreadCount); an sms row becomes an AppEntry(_id, type, read, address,
 * body, date, status, _id, 0).
 */
public final class ContactSmsStore {

	/**
	 * Private numbers of one kind, latest activity first.
	 */
	public static List<ApkRecord> listContacts(Context context, int ltype) {
		List<ApkRecord> records = new ArrayList<ApkRecord>();
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// Sorting on lastAct puts numbers with the newest activity on top, and date, the time
			// the number was made private, breaks ties; for example, two rows with lastAct 0 come
			// most-recently-added first.
			Cursor c = db.query("contact", new String[] { "_id", "name", "address", "date", "lastAct", "others", "unreadCount" },
					"ltype=?", new String[] { String.valueOf(ltype) }, null, null, "lastAct DESC, date DESC");
			while (c.moveToNext()) {
				records.add(new ApkRecord(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getLong(4),
						c.getString(5), c.getInt(6)));
			}
			c.close();
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return records;
	}

	/**
	 * The private number of this kind with this address, or null.
	 */
	public static ApkRecord findContact(Context context, String address, int ltype) {
		// Reads the whole list of that kind and compares addresses exactly, so the same number
		// stored under the other ltype is not found, and spelling differences such as spaces count
		// as different numbers.
		List<ApkRecord> records = listContacts(context, ltype);
		for (ApkRecord record : records) {
			if (record.getPath().equals(address)) {
				return record;
			}
		}
		return null;
	}

	/**
	 * Adds a private number of this kind unless it is there already; true when a row was added.
	 */
	public static boolean addContact(Context context, ApkRecord record, int ltype) {
		// The duplicate check is per kind, so a number can be private for both SMS and calls as
		// two separate rows.
		if (findContact(context, record.getPath(), ltype) != null) {
			return false;
		}
		long id = -1;
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			ContentValues values = new ContentValues();
			values.put("name", record.getLabel());
			values.put("address", record.getPath());
			// date records when the number was made private; lastAct, others and unreadCount are
			// not set here.
			values.put("date", System.currentTimeMillis());
			values.put("ltype", ltype);
			id = helper.getWritableDatabase().insert("contact", null, values);
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return id != -1;
	}

	/**
	 * Removes only this number's row of this kind; its messages or calls are deleted separately by
	 * the callers.
	 */
	public static void deleteContact(Context context, String address, int ltype) {
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			helper.getWritableDatabase().delete("contact", "address=? AND ltype=?",
					new String[] { address, String.valueOf(ltype) });
		} catch (Exception e) {
		} finally {
			helper.close();
		}
	}

	/**
	 * Number of private messages of one number, or of all when address is null.
	 */
	public static int countSms(Context context, String address) {
		int count = 0;
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// A null address drops both the selection and its arguments, so the whole sms table is
			// counted; deleteSmsByAddress uses this to recount the application's total.
			Cursor c = db.query("sms", new String[] { "count(*)" },
					address == null ? null : "address=?", address == null ? null : new String[] { address },
					null, null, null);
			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return count;
	}

	/**
	 * Sum of the unread counts of the private numbers of one kind.
	 */
	public static int getUnreadCount(Context context, int ltype) {
		int count = 0;
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// Adds up unreadCount over every row of the kind; for example, rows holding 2, 0 and 3
			// give 5.
			Cursor c = db.query("contact", new String[] { "sum(unreadCount)" }, "ltype=?",
					new String[] { String.valueOf(ltype) }, null, null, null);
			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return count;
	}

	/**
	 * Resets the unread count of a private number to 0 (reset true) or adds one to it (reset
	 * false), then refreshes the application's unread total of that kind.
	 */
	public static void updateUnreadCount(Context context, String address, boolean reset, int ltype) {
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			// The increment happens inside SQL, so no value is read first; a row at 2 becomes 3,
			// and reset sets it to 0. A number with no row of this kind is left unchanged.
			helper.getWritableDatabase().execSQL(reset
					? "UPDATE contact SET unreadCount=0 WHERE address=? AND ltype=?"
					: "UPDATE contact SET unreadCount=unreadCount+1 WHERE address=? AND ltype=?",
					new Object[] { address, Integer.valueOf(ltype) });
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		// The total is recounted after the helper is closed, because getUnreadCount opens its own.
		// ltype 0 updates smsServiceStatus and any other value updates callServiceStatus.
		MainApplication app = MainApplication.getInstance();
		(ltype == 0 ? app.smsServiceStatus : app.callServiceStatus).clickCount = getUnreadCount(context, ltype);
	}

	/**
	 * Notes the time and text of a number's latest message on its private SMS contact row.
	 */
	public static void updateLastAction(Context context, String address, long time, String snippet) {
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			ContentValues values = new ContentValues();
			values.put("lastAct", time);
			values.put("others", snippet);
			// Only the SMS row (ltype 0) is touched; a number without one gets no update and no
			// error.
			helper.getWritableDatabase().update("contact", values, "address=? AND ltype=0", new String[] { address });
		} catch (Exception e) {
		} finally {
			helper.close();
		}
	}

	/**
	 * Private messages of one number, oldest first.
	 */
	public static List<AppEntry> listSms(Context context, String address) {
		List<AppEntry> entries = new ArrayList<AppEntry>();
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = db.query("sms", new String[] { "_id", "type", "read", "address", "body", "date", "status" },
					"address=?", new String[] { address }, null, null, "date ASC, _id ASC");
			while (c.moveToNext()) {
				// read is stored as 1 or 0 and is turned back into a boolean here. The row id is
				// passed twice and the last argument is 0, which matches SmsProvider.listMessages,
				// so both stores give entries of the same shape.
				entries.add(new AppEntry(c.getLong(0), c.getInt(1), c.getInt(2) == 1, c.getString(3), c.getString(4),
						c.getLong(5), c.getInt(6), c.getLong(0), 0));
			}
			c.close();
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return entries;
	}

	/**
	 * Stores one private message (type 1 received, 2 sent; status 0 done, 64 pending, 128
	 * failed), counts it in the application's total and notes it on the contact. Returns the row
	 * id, -1 on failure.
	 */
	public static long saveSms(Context context, String address, String body, long date, int type, boolean read, int status) {
		long id = -1;
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			ContentValues values = new ContentValues();
			values.put("address", address);
			values.put("body", body);
			values.put("date", date);
			values.put("type", type);
			values.put("read", read ? 1 : 0);
			values.put("status", status);
			id = helper.getWritableDatabase().insert("sms", null, values);
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		// The counter and the contact row change only when the insert returned a row id.
		if (id != -1) {
			MainApplication app = MainApplication.getInstance();
			app.smsServiceStatus.adjustSelected(true);
			updateLastAction(context, address, date, body);
		}
		return id;
	}

	/**
	 * Changes only the status column of the row with this id; an unknown id matches no row, so
	 * nothing changes.
	 */
	public static void updateSmsStatus(Context context, long id, int status) {
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			ContentValues values = new ContentValues();
			values.put("status", status);
			helper.getWritableDatabase().update("sms", values, "_id=?", new String[] { String.valueOf(id) });
		} catch (Exception e) {
		} finally {
			helper.close();
		}
	}

	/**
	 * Deletes every private message of one number and recounts the application's total.
	 */
	public static void deleteSmsByAddress(Context context, String address) {
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			helper.getWritableDatabase().delete("sms", "address=?", new String[] { address });
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		MainApplication app = MainApplication.getInstance();
		// Recounting the whole table instead of subtracting keeps the total right even when some
		// rows were already gone.
		app.smsServiceStatus.selectedCount = countSms(context, null);
	}
}
