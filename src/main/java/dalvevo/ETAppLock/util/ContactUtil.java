package dalvevo.ETAppLock.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.bean.FileEntry;
import dalvevo.ETAppLock.bean.ItemGroup;

/**
 * Lookups in the system contacts and call log. Every query answers empty when the system gives no
 * cursor.
 */
public final class ContactUtil {

	/**
	 * The contact with this number as ItemGroup(contact id, display name), or null.
	 */
	public static ItemGroup findContactByNumber(Context context, String number) {
		if (StringUtils.isEmpty(number)) {
			return null;
		}
		ItemGroup contact = null;
		Cursor c = null;
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			c = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (c != null && c.moveToFirst()) {
				contact = new ItemGroup(c.getLong(0), c.getString(1), 0, number);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return contact;
	}

	/**
	 * The photo of a contact, or null when it has none.
	 */
	public static Bitmap loadContactPhoto(Context context, long contactId) {
		InputStream in = null;
		try {
			in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The system call log, newest first, one FileEntry(name, number, date, type, seconds) per
	 * number; a non-empty keyword keeps the calls whose number or name contains it.
	 */
	public static List<FileEntry> searchCallLogs(Context context, String keyword) {
		List<FileEntry> entries = new ArrayList<FileEntry>();
		Cursor c = null;
		try {
			String selection = null;
			String[] args = null;
			if (!StringUtils.isEmpty(keyword)) {
				selection = CallLog.Calls.NUMBER + " LIKE ? OR " + CallLog.Calls.CACHED_NAME + " LIKE ?";
				args = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
			}
			c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE,
							CallLog.Calls.DURATION }, selection, args, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (c != null) {
				while (c.moveToNext()) {
					FileEntry entry = new FileEntry(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), c.getLong(4));
					if (!StringUtils.isEmpty(entry.path) && !entries.contains(entry)) {
						entries.add(entry);
					}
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
}
