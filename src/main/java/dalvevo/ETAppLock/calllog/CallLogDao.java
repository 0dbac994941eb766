/*
 * Reads and writes the private calllog table of MessageDbHelper and ties it to the private call
 * numbers in the contact table. Each method opens and closes its own helper and returns an empty
 * list, 0 or -1 when an exception occurs. CallLogSyncTask writes rows with insertCallLog and then
 * calls updateLastCall, so the number's contact row reflects its newest call.
 */
package dalvevo.ETAppLock.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.bean.FileEntry;
import dalvevo.ETAppLock.db.MessageDbHelper;

/**
 * Private call log kept in the calllog table of MessageDbHelper. A row becomes a FileEntry with the
 * row id in time, the number in name/path, the call date in size, ctype in type and the talk
 * seconds (column other) in count.
 */
public final class CallLogDao {

	/**
	 * Rows of one number (all numbers when address is null), newest first, limit rows from offset.
	 */
	public static List<FileEntry> queryCallLogs(Context context, int offset, int limit, String address) {
		List<FileEntry> entries = new ArrayList<FileEntry>();
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = db.query("calllog", new String[] { "_id", "address", "date", "ctype", "other" },
					address == null ? null : "address=?", address == null ? null : new String[] { address },
					null, null, "date DESC", offset + "," + limit);
			if (c != null) {
				while (c.moveToNext()) {
					// Arguments are passed in the query's column order: _id, address, date, ctype,
					// other.
					entries.add(new FileEntry(c.getLong(0), c.getString(1), c.getLong(2), c.getInt(3), c.getLong(4)));
				}
				c.close();
			}
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return entries;
	}

	/**
	 * Number of rows of one number, or of the whole table when address is null.
	 */
	public static int countCallLogs(Context context, String address) {
		int count = 0;
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = db.query("calllog", new String[] { "count(*)" },
					address == null ? null : "address=?", address == null ? null : new String[] { address },
					null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					count = c.getInt(0);
				}
				c.close();
			}
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return count;
	}

	/**
	 * Adds one call to the private log and returns its row id (-1 on failure).
	 */
	public static long insertCallLog(Context context, String address, int type, long date, long seconds) {
		long id = -1;
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			ContentValues values = new ContentValues();
			values.put("address", address);
			values.put("ctype", type);
			values.put("date", date);
			values.put("other", seconds);
			// type is stored as ctype and seconds as other; insert answers -1 on failure.
			id = helper.getWritableDatabase().insert("calllog", null, values);
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		return id;
	}

	/**
	 * Sets the private call number's last activity (contact.lastAct) to its newest private call.
	 */
	public static void updateLastCall(Context context, String address) {
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			helper.getWritableDatabase().execSQL(
					"UPDATE contact SET lastAct=(SELECT ifnull(max(date),0) FROM calllog WHERE address=?) WHERE address=? AND ltype=1",
					new Object[] { address, address });
		} catch (Exception e) {
		} finally {
			helper.close();
		}
	}
}
