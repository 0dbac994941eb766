/*
 * Opens a SQLite database under FileUtils.getAppLockDataDir() when external storage is mounted,
 * otherwise in private app storage, and caches one open handle. The writable path runs the
 * subclass's onCreate or onUpgrade when the stored version differs from the constructor's. The
 * readable path returns the cache, or tries the writable path and then a read-only open. Public
 * methods synchronize on the helper, and an initializing flag blocks re-entrant opens from
 * onCreate or onUpgrade.
 */
package dalvevo.ETAppLock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import dalvevo.ETAppLock.util.FileUtils;

/**
 * 拷贝Android源码的SQLiteOpenHelper，处理存放于SD卡
 */
public abstract class BaseDbHelper {

	private static final String TAG = BaseDbHelper.class.getSimpleName();
	private final String name;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;
	private final Context context;
	/**
	 * Cached handle, replaced after each successful writable open and cleared by close.
	 */
	private SQLiteDatabase database = null;
	/**
	 * True only while an open is in progress, so calls from inside onCreate or onUpgrade and close
	 * during that window throw instead of reopening.
	 */
	private boolean initializing = false;

	/**
	 * 创建数据库操作帮助类
	 * 
	 * @param context
	 *            应用上下文
	 * @param name
	 *            名字
	 * @param version
	 *            版本，不能小于1
	 */
	public BaseDbHelper(Context context, String name, int version) {

		if (version <= 0) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}

		this.context = context;
		this.name = name;
		this.factory = null;
		this.version = version;
	}

	/**
	 * 创建、打开和管理数据库
	 * 
	 * @return 可读写数据库
	 */
	public final synchronized SQLiteDatabase getWritableDatabase() {
		
		// A cached read-only handle falls through, so a database opened by the read-only fallback
		// is reopened writable here.
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			// The database is already open for business
			return database;
		}

		if (initializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		// 第一次打开或，打开方式为可读写
		boolean success = false;
		SQLiteDatabase db = null;
		try {
			initializing = true;
			if (name == null) {
				db = SQLiteDatabase.create(null);
			} else {
				String path = getDbPath(name);
				// When external storage is not mounted, or below Froyo, the file goes in private
				// app storage under the bare name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && path != null) {
					db = SQLiteDatabase.openOrCreateDatabase(path, factory);
				} else {
					db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, factory);
				}
			}

			int version = db.getVersion();
			if (version != this.version) {
				db.beginTransaction();
				try {
					// SQLite reports 0 for a file whose version was never set, so a new file gets
					// onCreate; a file stored at 3 with version 4 gets onUpgrade(db, 3, 4).
					if (version == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, version, this.version);
					}
					
					// 更新版本号
					db.setVersion(this.version);
					// The version is written inside the transaction, so if onCreate or onUpgrade
					// throws, schema and version roll back together and the next open retries.
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			success = true;
			return db;
		} finally {
			initializing = false;
			// Only a fully initialized handle replaces the cache, and the previous one, such as a
			// read-only handle, is closed quietly; a failed new handle is closed and the old cache
			// kept.
			if (success) {
				if (this.database != null) {
					try {
						this.database.close();
					} catch (Exception e) {
					}
				}
				this.database = db;
			} else {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * 创建、打开和管理数据库
	 * 
	 * @return 可读数据库
	 */
	public final synchronized SQLiteDatabase getReadableDatabase() {

		if (database != null && database.isOpen()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			// An in-memory database has no file to reopen read-only, so the error is rethrown.
			if (name == null)
				throw e;
			Log.e(TAG, "Couldn't open " + name + " for writing (will try read-only):", e);
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;
			String path = getDbPath(name);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && path != null) {
				db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
			} else {
				db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, factory);
			}

			// A read-only handle cannot run onCreate or onUpgrade, so any version mismatch is an
			// error.
			if (db.getVersion() != version) {
				throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + version + ": " + path);
			}
			Log.w(TAG, "Opened " + name + " in read-only mode");
			
			database = db;
			return database;

		} finally {
			initializing = false;
			// Closes the new handle when the version check threw, so only the cached one stays
			// open.
			if (db != null && db != database)
				db.close();
		}

	}

	/**
	 * 关闭数据库
	 */
	public final synchronized void close() {
		if (initializing) {
			throw new IllegalStateException("Closed during initialization");
		}

		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}	

	/**
	 * 创建表
	 * 
	 * @param db
	 *            数据库
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * 升级表
	 * 
	 * @param db
	 *            数据库
	 * @param oldVersion
	 *            旧版本
	 * @param newVersion
	 *            新版本
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * 获取存储路径<br>
	 * <li>有存储卡的情况下，数据库存储在外部存储</li> 
	 * <li>没有就存储在内部存储中</li>
	 */
	private static String getDbPath(String name) 
	{
		boolean canSaved = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// 有sd卡
		if (canSaved) {
			return FileUtils.getAppLockDataDir() + File.separator + name;
		}
		// 没sd卡
		else {
			return null;
		}
	}
}
