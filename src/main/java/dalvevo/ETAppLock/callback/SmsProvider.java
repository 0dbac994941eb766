/*
 * Reads, deletes and writes messages in the system SMS content provider through the
 * ContentResolver, serving the private-message code. Each call queries on its own and closes its
 * cursor in finally. A caught exception leaves the result as it was built so far.
 */
package dalvevo.ETAppLock.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalvevo.ETAppLock.bean.ItemGroup;
import dalvevo.ETAppLock.bean.RecordItem;
import dalvevo.ETAppLock.util.ContactUtil;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * The system SMS store (content://sms). Every query answers empty when the store gives no cursor.
 */
public final class SmsProvider {

	private static final Uri SMS_URI = Uri.parse("content://sms");

	/**
	 * One RecordItem per number of the system messages, newest first: id = thread id, name = the
	 * number, size = date of the latest message, label = its text, count = messages of the number.
	 * A non-empty keyword keeps the numbers, or contact names, that contain it.
	 */
	public static List<RecordItem> listThreads(Context context, String keyword) {
		// Entries are keyed by number and kept in insertion order. Because rows arrive newest
		// first, the first row of a number fixes that number's entry and its place in the list,
		// and later rows only raise count.
		Map<String, RecordItem> threads = new LinkedHashMap<String, RecordItem>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(SMS_URI, new String[] { "thread_id", "address", "date", "body" },
					null, null, "date DESC");
			if (c != null) {
				while (c.moveToNext()) {
					String address = c.getString(1);
					if (StringUtils.isEmpty(address)) {
						continue;
					}
					RecordItem item = threads.get(address);
					if (item == null) {
						// The thread id, number, date and body of this first, newest row go into
						// the item.
						item = new RecordItem(c.getLong(0), address, false, 0, c.getLong(2), c.getString(3), 0);
						threads.put(address, item);
					}
					item.count++;
				}
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		List<RecordItem> items = new ArrayList<RecordItem>();
		for (RecordItem item : threads.values()) {
			// A number that contains the keyword is kept as it is. Otherwise the contact name for
			// the number is compared case-insensitively: keyword "ann" keeps a number whose
			// contact is "Anna", and a number with no contact is dropped.
			if (!StringUtils.isEmpty(keyword) && !item.name.contains(keyword)) {
				ItemGroup contact = ContactUtil.findContactByNumber(context, item.name);
				if (contact == null || contact.getKey() == null
						|| !contact.getKey().toLowerCase().contains(keyword.toLowerCase())) {
					continue;
				}
				// Only entries matched through a contact get the contact's id in time and its name
				// in key.
				item.time = contact.getId();
				item.key = contact.getKey();
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * The system messages of one number, oldest first, as AppEntry(_id, type, read, address, body,
	 * date, status, _id, 0).
	 */
	public static List<AppEntry> listMessages(Context context, String address) {
		List<AppEntry> entries = new ArrayList<AppEntry>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(SMS_URI,
					new String[] { "_id", "type", "read", "address", "body", "date", "status" }, "address=?",
					new String[] { address }, "date ASC");
			if (c != null) {
				while (c.moveToNext()) {
					entries.add(new AppEntry(c.getLong(0), c.getInt(1), c.getInt(2) == 1, c.getString(3), c.getString(4),
							c.getLong(5), c.getInt(6), c.getLong(0), 0));
				}
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return entries;
	}

	public static void deleteMessages(Context context, String address) {
		try {
			// Removes every system message of the number; callers run it only after copying those
			// messages.
			context.getContentResolver().delete(SMS_URI, "address=?", new String[] { address });
		} catch (Exception e) {
		}
	}

	/**
	 * Puts one message back into the system store.
	 */
	public static void insertMessage(Context context, String address, AppEntry entry) {
		try {
			ContentValues values = new ContentValues();
			values.put("address", address);
			values.put("type", entry.getType());
			values.put("read", entry.isRead() ? 1 : 0);
			values.put("body", entry.getBody());
			values.put("date", entry.getDate());
			values.put("status", entry.getStatus());
			// No _id is put, so the provider gives the message a new row id.
			context.getContentResolver().insert(SMS_URI, values);
		} catch (Exception e) {
		}
	}
}
