/*
 * Creates the file_lock and plug tables of the main app-lock database, named and versioned by
 * DBParams, on top of BaseDbHelper.
 */
package dalvevo.ETAppLock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

final class AppLockDbHelper extends BaseDbHelper {
	final DBManager manager;

	public AppLockDbHelper(DBManager manager,Context context) {
		super(context, DBParams.DB_NAME, DBParams.DB_VERSION);
		this.manager = manager;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		db.execSQL(DBParams.SQL_CREATE_TABLE_FILE_LOCK);
		db.execSQL(DBParams.SQL_CREATE_TABLE_PLUG);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Also reached on downgrades, which skip this branch; both scripts say "if not exists", so
		// rerunning them is harmless.
		if (newVersion > oldVersion) {
			db.execSQL(DBParams.SQL_CREATE_TABLE_PLUG);
		}
		
		// make sure all tables exist
		onCreate(db);
	}
}
