/*
 * Wraps one AppLockDbHelper with synchronized insert, delete and update calls that each fetch the
 * writable database, run the statement and close it, so the helper reopens the file on its next
 * call.
 */
package dalvevo.ETAppLock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DBManager
{

	private AppLockDbHelper dbHelper;

	public DBManager(Context context) 
	{
		this.dbHelper = new AppLockDbHelper(this, context);
	}
	
	/**
	 * readOnly picks getReadableDatabase, which returns the cached handle even when it is
	 * writable.
	 */
	public synchronized SQLiteDatabase getDatabase(boolean readOnly)
	{
		SQLiteDatabase db = null;
		if(readOnly)
		{
			db = this.dbHelper.getReadableDatabase();
		}
		else
		{
			db = this.dbHelper.getWritableDatabase();
		}
		return db;
	}
	
	
	public synchronized void insert(String tableName, List<ContentValues> values) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// Each row is a separate insert outside any transaction and the returned row ids are
		// discarded; an empty list just opens and closes the database.
		for (ContentValues value : values) {
			db.insert(tableName, null, value);
		}

		db.close();
	}
	
	public synchronized void insert(String tableName, ContentValues values) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.insert(tableName, null, values);
		db.close();
	}

	public synchronized void delete(String tableName, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.delete(tableName, whereClause, whereArgs);
		db.close();
	}
	
	public synchronized void update(String tableName, ContentValues values, String whereClause)
	{
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// whereArgs is null, so any values must already be written into whereClause; a null
		// whereClause updates every row.
		db.update(tableName, values, whereClause, null);
		db.close();
	}
	
	public boolean isTableExist(Context context,String tableName){
		boolean bExits = false;
        if(tableName==null)
            return false; 
        
        // A table counts as existing when sqlite_master holds a table row with the trimmed name;
        // any query error is swallowed and leaves the result false.
        SQLiteDatabase db = getDatabase(true);
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";  
            Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });  
            if(cursor.moveToNext())  
            {  
                int count = cursor.getInt(0);  
                if(count>0)  
                {  
                	bExits= true;  
                }  
            }            
            cursor.close();
                         
        } catch (Exception e) { 
        } 
        db.close();
        return bExits;
	}
	
}
