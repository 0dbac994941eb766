/*
 * Creates a separate database file, ETAppLock.db2 at version 1, holding sms, contact, calllog and
 * mark tables, with BaseDbHelper handling location and versioning.
 */
package dalvevo.ETAppLock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 短信箱数据库
 */
public final class MessageDbHelper extends BaseDbHelper {
	public MessageDbHelper(Context context) {
		super(context, "ETAppLock.db2", 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Each table has an AUTOINCREMENT _id, so deleted ids are never reused, plus other and
		// others columns; "if not exists" lets the scripts rerun.
		db.execSQL("CREATE TABLE IF NOT EXISTS \"sms\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"date\" INTEGER,\"address\" VARCHAR,\"addprefix\" VARCHAR,\"read\" INTEGER,\"seen\" INTEGER DEFAULT 0,\"status\" INTEGER,\"type\" INTEGER,\"cat\" INTEGER DEFAULT 0,\"body\" VARCHAR,\"protocol\" INTEGER DEFAULT 0,\"other\" INTEGER DEFAULT 0,\"others\" VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS \"contact\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"name\" VARCHAR,\"cenabled\" INTEGER DEFAULT 0,\"address\" VARCHAR,\"addprefix\" VARCHAR,\"icon\" VARCHAR,\"date\" INTEGER,\"ckey\" VARCHAR,\"ltype\" INTEGER DEFAULT 0,\"unreadCount\" INTEGER DEFAULT 0,\"lastAct\" INTEGER DEFAULT 0,\"other\" INTEGER DEFAULT 0,\"others\" VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS \"calllog\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"address\" VARCHAR,\"addprefix\" VARCHAR,\"ctype\" INTEGER DEFAULT 0,\"date\" INTEGER DEFAULT 0,\"other\" INTEGER DEFAULT 0,\"others\" VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS \"mark\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"mid\" INTEGER,\"mtype1\" INTEGER DEFAULT 0,\"mtype2\" INTEGER DEFAULT 0,\"mvalue1\" INTEGER DEFAULT 0,\"mvalue2\" INTEGER DEFAULT 0,\"mvalue3\" VARCHAR,\"mvalue4\" VARCHAR);");
	}

	/**
	 * Does nothing, so a file whose stored version is neither 0 nor 1 is just stamped with version
	 * 1 without any schema change.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
