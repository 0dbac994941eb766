/*
 * Opens PasswordDbHelper for each read, copies all rows into plain objects and closes the cursor
 * and helper before returning, so callers hold no database state. Entries belong to categories
 * through pwdentry.catid, which refers to pwdcat._id.
 */
package dalvevo.ETAppLock.password;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.bean.SimpleItem;
import dalvevo.ETAppLock.db.PasswordDbHelper;

/**
 * Reads the password box (ETAppLock.db3): categories from pwdcat, entries from pwdentry.
 */
final class CategoryRepository {

	/**
	 * The categories in their order; status is the number of entries in each.
	 */
	static List<SimpleItem> getCategories(Context context) {
		List<SimpleItem> list = new ArrayList<SimpleItem>();
		PasswordDbHelper helper = new PasswordDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The correlated subquery counts the entries of each category, so an empty category is
		// still listed, with 0.
		Cursor c = db.rawQuery("SELECT _id, cname, (SELECT COUNT(*) FROM pwdentry WHERE pwdentry.catid = pwdcat._id)"
				+ " FROM pwdcat ORDER BY corder, _id", null);
		while (c.moveToNext()) {
			SimpleItem item = new SimpleItem();
			item.id = c.getLong(0);
			item.name = c.getString(1);
			item.status = c.getInt(2);
			list.add(item);
		}
		c.close();
		helper.close();
		return list;
	}

	/**
	 * The entries of one category, oldest first.
	 */
	static List getPasswords(Context context, long catid) {
		List list = new ArrayList();
		PasswordDbHelper helper = new PasswordDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query("pwdentry", new String[] { "_id", "catid", "name", "site", "eno", "pwd", "remark" },
				"catid = ?", new String[] { String.valueOf(catid) }, null, null, "_id");
		while (c.moveToNext()) {
			PasswordEntry entry = new PasswordEntry();
			entry.id = c.getLong(0);
			entry.catid = c.getLong(1);
			entry.name = c.getString(2);
			entry.site = c.getString(3);
			// eno fills account and pwd fills password; the returned list is raw and holds
			// PasswordEntry objects.
			entry.account = c.getString(4);
			entry.password = c.getString(5);
			entry.remark = c.getString(6);
			list.add(entry);
		}
		c.close();
		helper.close();
		return list;
	}
}
