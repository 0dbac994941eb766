/*
 * Creates a separate database file, ETAppLock.db3 at version 1, with pwdentry, pwdcat and mark
 * tables, and seeds five categories when the file is first created.
 */
package dalvevo.ETAppLock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;

/**
 * 密码箱数据库
 */
public final class PasswordDbHelper extends BaseDbHelper {
	public PasswordDbHelper(Context context) {
		super(context, "ETAppLock.db3", 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// catid is NOT NULL, so every entry insert must supply a category id.
		db.execSQL("CREATE TABLE IF NOT EXISTS \"pwdentry\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"name\" VARCHAR,\"catid\" INTEGER NOT NULL,\"site\" VARCHAR,\"eno\" VARCHAR,\"pwd\" VARCHAR,\"date\" VARCHAR DEFAULT 0,\"udate\" INTEGER DEFAULT 0,\"ekey\" VARCHAR,\"etype\" INTEGER DEFAULT 0,\"eorder\" INTEGER DEFAULT 0,\"remark\" VARCHAR,\"other\" INTEGER DEFAULT 0,\"others\" VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS \"pwdcat\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"cname\" VARCHAR,\"ctype\" INTEGER DEFAULT 0,\"date\" INTEGER DEFAULT 0,\"corder\" INTEGER DEFAULT 0,\"other\" INTEGER DEFAULT 0,\"others\" VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS \"mark\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"mid\" INTEGER,\"mtype1\" INTEGER DEFAULT 0,\"mtype2\" INTEGER DEFAULT 0,\"mvalue1\" INTEGER DEFAULT 0,\"mvalue2\" INTEGER DEFAULT 0,\"mvalue3\" VARCHAR,\"mvalue4\" VARCHAR);");

		// One ContentValues is reused: date is set once, so all five rows share a timestamp, and
		// each put of cname replaces the previous label; in a new table the rows get _id 1 to 5.
		ContentValues cv = new ContentValues();
		cv.put("date", System.currentTimeMillis());
		// Labels come from the application singleton, not the constructor's Context, which the
		// base class keeps private.
		MainApplication context = MainApplication.getInstance();
		cv.put("cname", context.getString(R.string.pwd_box_catalogue_1Tag));
		db.insert("pwdcat", null, cv);
		cv.put("cname", context.getString(R.string.pwd_box_catalogue_2Tag));
		db.insert("pwdcat", null, cv);
		cv.put("cname", context.getString(R.string.pwd_box_catalogue_3Tag));
		db.insert("pwdcat", null, cv);
		cv.put("cname", context.getString(R.string.pwd_box_catalogue_4Tag));
		db.insert("pwdcat", null, cv);
		cv.put("cname", context.getString(R.string.pwd_box_catalogue_5Tag));
		db.insert("pwdcat", null, cv);
	}

	/**
	 * Does nothing, so the category rows are only added when onCreate runs on a new file.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
