/*
 * Holds the main database's file name, schema version, table and column names, and the create
 * scripts that AppLockDbHelper runs.
 */
package dalvevo.ETAppLock.db;

public class DBParams {

	public static final String DB_NAME = "ETAppLock.db";
	/**
	 * BaseDbHelper compares this with the version stored in the file; raising it makes the next
	 * writable open call onUpgrade with the old and new numbers.
	 */
	public static final int DB_VERSION = 4;
	
	public static final int PARAMS_FALSE = 0;
	public static final int PARAMS_TRUE = 1;
	
	public static final String DB_TABLE_FILE_LOCK = "file_lock";
	public static final String DB_TABLE_PLUG = "plug";
	
	// 文件锁数据库
	/** 文件名 */
	public static final String PARAMS_FILE_NAME  = "file_name";
	/** 该路径已经过特殊处理 */
	public static final String PARAMS_FILE_NAME_SPECIAL  = "file_name_special";
	/** 真实路径 */
	public static final String PARAMS_FILE_REAL_PATH = "file_real_path";
	
	// 插件数据库
	public static final String PARAMS_PLUG_ID = "id";
	public static final String PARAMS_PLUG_NAME = "name";
	public static final String PARAMS_PLUG_MEMO = "memo";
	public static final String PARAMS_PLUG_FILE_URL = "file_url";
	public static final String PARAMS_PLUG_FILE_SIZE = "file_size";
	public static final String PARAMS_PLUG_IMAGE = "image";
	public static final String PARAMS_PLUG_PACKAGENAME = "package_name";
	public static final String PARAMS_PLUG_CLASSNAME = "class_name";
	/** 是否已安装	 */
	public static final String PARAMS_PLUG_ISUSE = "is_use";
	
	
	/**
	 * No primary key is declared, so duplicate rows are allowed; "if not exists" lets the script
	 * rerun on every upgrade.
	 */
	public static final String SQL_CREATE_TABLE_FILE_LOCK = "create table if not exists " + DB_TABLE_FILE_LOCK 
			+ " (" 
			+ PARAMS_FILE_NAME + " VARCHAR, " 
			+ PARAMS_FILE_NAME_SPECIAL + " VARCHAR, " 
			+ PARAMS_FILE_REAL_PATH + " VARCHAR"
			+ ");";
	
	/**
	 * id is an INTEGER PRIMARY KEY, so SQLite assigns it as the rowid when an insert leaves it
	 * out; file_size is stored as text.
	 */
	public static final String SQL_CREATE_TABLE_PLUG = "create table if not exists " + DB_TABLE_PLUG 
			+ " (" 
			+ PARAMS_PLUG_ID + " INTEGER PRIMARY KEY, " 
			+ PARAMS_PLUG_PACKAGENAME + " VARCHAR, " 
			+ PARAMS_PLUG_CLASSNAME + " VARCHAR, " 
			+ PARAMS_PLUG_NAME + " VARCHAR, " 
			+ PARAMS_PLUG_MEMO + " VARCHAR, " 
			+ PARAMS_PLUG_FILE_URL + " VARCHAR, " 
			+ PARAMS_PLUG_FILE_SIZE + " VARCHAR, " 
			+ PARAMS_PLUG_IMAGE + " BLOB, " 
			+ PARAMS_PLUG_ISUSE + " INTEGER" 
			+ ");";
	
}
