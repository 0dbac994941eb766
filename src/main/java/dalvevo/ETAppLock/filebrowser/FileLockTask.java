/*
 * Moves a batch of files into or out of a hidden .filelock_data folder on a background thread,
 * recording each locked file in the file_lock table so it can be restored later. Locking renames
 * each file to a unique millisecond number and, when its parent is one of the given directories,
 * groups it under a folder named after that parent; unlocking looks the number up, recreates the
 * original folder and moves the file back. A horizontal progress dialog tracks the count,
 * cancelling it stops the loop before the next file, and the outcome is posted to the given
 * handler.
 */
package dalvevo.ETAppLock.filebrowser;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.util.FileUtils;
import dalvevo.ETAppLock.util.StringUtils;

public final class FileLockTask extends AsyncTask
    implements android.content.DialogInterface.OnCancelListener
{

    private Context context;
    /**
     * True to lock, false to unlock; picks the loop branch and every dialog and toast string.
     */
    private boolean lockMode;
    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Set by onCancel and checked once per file in the loop.
     */
    private boolean cancelled;
	/**
	 * Initial progress maximum; onProgressUpdate replaces it with the actual array length.
	 */
	private int total;
    /**
     * Maps a source folder path to the lock-side folder chosen for it, so every file from that
     * folder in this run lands in the same place.
     */
    private HashMap parentDirMap;
    /**
     * Destination of the last file unlocked; onPostExecute reports it when exactly one file was
     * unlocked.
     */
    private String lastPath;
	/**
	 * Folders whose files are grouped under a per-folder subfolder when locked.
	 */
	private List directories;
    
    public FileLockTask(Context context, boolean lockMode, int total, List directoryList, Handler handler)
    {
        super();
        this.cancelled = false;
        this.lastPath = null;
        this.parentDirMap = new HashMap();
        this.context = context;
        this.lockMode = lockMode;
        this.directories = directoryList;
        this.handler = handler;
        this.total = total;
        this.cancelled = false;
    }

    protected final Object doInBackground(Object aobj[])
    {
        // The cast needs the caller to pass a File[] to execute; separate File arguments would
        // arrive as an Object[] and fail here.
        return lockFiles((File[])aobj);
    }

    /**
     * Processes files in order and returns how many succeeded. Progress j+1 of n is published
     * before the cancel check, so once cancelled the bar advances for a file that is then not
     * processed.
     */
    private Integer lockFiles(File filelist[])
    {
        long time1 = System.currentTimeMillis();
        int done = 0;
        long lastName = 0;
        for(int j = 0; j < filelist.length; j++)
        {
            publishProgress(new Integer[] {
                Integer.valueOf(j + 1), Integer.valueOf(filelist.length)
            });
            if(cancelled)
            {
                break;
            }
            File file = filelist[j];
            if(lockMode)
            {
                long newName;
                // Each locked file is named after the current millisecond, kept above the previous
                // file's name: if the previous file got 1001 and the clock still reads 1000, this
                // one gets 1002.
                for(newName = System.currentTimeMillis(); newName <= lastName; newName += 1L) { }
                if(lockFile(file, newName))
                {
                    done++;
                }
                // lastName advances even when the lock fails, so no name is reused within this
                // run.
                lastName = newName;
                continue;
            }
            if(unlockFile(file))
            {
                done++;
            }
        }

        // A run shorter than 500 ms sleeps out the rest, e.g. 120 ms of work waits 380 ms more, so
        // the progress dialog stays up about half a second.
        long time2 = System.currentTimeMillis() - time1;
        if(time2 < 500L)
        {
            try
            {
                Thread.sleep(500L - time2);
            }
            catch(InterruptedException e)
            {
            	
            }
        }
        
        return Integer.valueOf(done);
    }

    /**
     * Runs on the UI thread. An unlock of exactly one file with a known destination sends message
     * 1 carrying that path; every other outcome sends message 0 with a toast text: the count for
     * one or more successes, a failure text for none, and a cancelled prefix when the loop was
     * stopped.
     */
    protected final void onPostExecute(Object aobj)
    {
        Integer integer = (Integer)aobj;
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if(!lockMode && integer.intValue() == 1 && lastPath != null)
        {
            handler.obtainMessage(1, lastPath).sendToTarget();
        } else
        {
            String msg;
            if(integer.intValue() > 0)
            {
                msg = context.getString(lockMode ? R.string.toast_file_locked : R.string.toast_file_unlocked, new Object[] {
                    integer
                });
            } else
            {
                msg = context.getString(lockMode ? R.string.toast_file_lock_failed : R.string.toast_file_unlock_failed);
            }
            if(cancelled)
            {
                msg = context.getString(R.string.task_cancelled) + ", " + msg;
            }
            handler.obtainMessage(0, msg).sendToTarget();
        }
    }

    /**
     * Builds the dialog on the UI thread before the work starts; the task is the cancel listener,
     * so both back-press and the cancel button set cancelled.
     */
    protected final void onPreExecute()
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(lockMode ? R.string.lock_files_title : R.string.unlock_files_title);
        progressDialog.setMessage(context.getString(lockMode ? R.string.lock_files_title : R.string.unlock_files_title) + context.getString(R.string.please_wait));
        progressDialog.setMax(total);
        progressDialog.setOnCancelListener(this);
        progressDialog.setButton(context.getString(R.string.cancel), new CancelClickListener(this));
        progressDialog.show();
    }

    /**
     * Values arrive as {current, total}, e.g. {3, 8} shows 3 of 8; the maximum is reset on every
     * update.
     */
    protected final void onProgressUpdate(Object aobj[])
    {
        Integer aint[] = (Integer[])aobj;
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.setMax(aint[1].intValue());
            progressDialog.setProgress(aint[0].intValue());
        }
    }

    /**
     * Moves file to lock_dir/newName, or to lock_dir/<folder>/newName when its parent is one of
     * directories, and inserts a file_lock row with the original name, the number and the parent
     * path. Returns false without moving when the target already exists or the move fails.
     */
    private boolean lockFile(File file, long newName)
    {
    	//原文件名
        String file_name = file.getName();
        //新文件名
        String special_name = String.valueOf(newName);
        //锁目录
        String lock_dir = MainApplication.getInstance().findRoot(file.getAbsolutePath()) + File.separator + 
        		".filelock_data";
        //新文件路经
        String temp_new_path = lock_dir + File.separator + special_name;
        
        // When StringUtils.isEmpty reports directories empty, the file goes straight into
        // lock_dir.
        if(!StringUtils.isEmpty(this.directories))
        {
        	for(Iterator iterator = this.directories.iterator(); iterator.hasNext();)
        	{
            	File pfile = (File)iterator.next();
            	if(pfile.getAbsolutePath().equals(file.getParent()))
            	{
            		// The first file from a folder picks the lock-side folder; later files from
            		// the same folder reuse it from the map.
            		if(!this.parentDirMap.containsKey(file.getParent()))
            		{
            			/*如果该目录对应的加密文件夹名不存在则赋值*/
                		String temp_dir_path = lock_dir + File.separator + pfile.getName();
                		File temp_file = new File(temp_dir_path);
                		// A name already holding files is skipped by appending 1, 2 and so on: if
                		// Photos and Photos1 both hold files, Photos2 is used, while an existing
                		// empty folder is reused. At suffix 100 the search stops and that name is
                		// taken even if it holds files.
                		for(int suffix = 1; temp_file.exists() && !StringUtils.isEmpty(temp_file.list()); suffix++)
                		{
                    		temp_file = new File(String.valueOf(temp_dir_path) + suffix);
                    		if (suffix >= 100) {
								break;
							}
                		}
                		temp_dir_path = temp_file.getAbsolutePath();
                		this.parentDirMap.put(file.getParent(), temp_dir_path);
                		if (!temp_file.exists())
						{
                			// mkdir makes only this one level; lock_dir itself is not created
                			// here.
                			temp_file.mkdir();
						}
                		temp_new_path = temp_dir_path;
                	}
                	else
                	{
                		temp_new_path = (String) this.parentDirMap.get(file.getParent());
                	}
                	
            		temp_new_path = temp_new_path + File.separator + special_name;
            		break;
            	}
			}
        }
        
        File new_file = new File(temp_new_path);
        // An existing target is never overwritten; the method then reports failure.
        if(!new_file.exists())
        {
	        if(FileUtils.moveFile(file, new_file))
	        {
	            // The row holds what unlockFile needs: file_name_special finds it, and
	            // file_real_path with file_name rebuild the destination.
	            ContentValues values = new ContentValues();
	            values.put("file_name", file_name);
	            values.put("file_name_special", special_name);
	            values.put("file_real_path", file.getParent());
	            synchronized(values)
	            {
	                new DBManager(context).insert("file_lock", values);
	            }

	            return true;
	        }
        }
        return false;
    }

    /**
     * Looks up the locked file's name in file_lock, restores it to its recorded folder under its
     * original name and deletes the row. When the recorded folder can be neither found nor
     * created, it retries under FileUtils.storagePath with the same relative path minus a leading
     * /mnt, e.g. /mnt/sdcard/DCIM becomes storagePath/sdcard/DCIM.
     */
    private boolean unlockFile(File file)
    {
        File root_path;
        SQLiteDatabase db = new DBManager(context).getDatabase(true);
        Cursor cursor = db.query("file_lock", new String[] {
            "file_real_path", "file_name"
        }, "file_name_special=?", new String[] {
            file.getName()
        }, null, null, null);
        
        if(cursor != null && cursor.getCount() > 0)
        {
            // Only the first matching row is used if several share the number.
            cursor.moveToFirst();
            String file_path = cursor.getString(cursor.getColumnIndex("file_real_path"));
            String file_name = cursor.getString(cursor.getColumnIndex("file_name"));
            root_path = new File(file_path);
            try
            {
		    	cursor.close();
		    	db.close();
		    }
		    catch(Exception exception)
		    {
		    }
            // A plain file standing where the folder should be stops the restore.
            if(root_path.exists() && root_path.isFile())
            {
                return false;
            }
            if(!root_path.exists() && !root_path.mkdirs())
            {
            	if(file_path.startsWith("/mnt/"))
            		file_path = file_path.substring(4);
                // A path shorter than two characters, such as /, leaves nothing to rebuild and
                // fails.
                if(file_path.length() < 2)
                {
                    return false;
                }
                root_path = new File(FileUtils.storagePath, file_path.substring(1));
                if(root_path.exists() && root_path.isFile())
                {
                    return false;
                }
                if(!root_path.exists() && !root_path.mkdirs())
                {
                    return false;
                }
            }
            File targetFile = new File(root_path, file_name);
            // The row is removed only after a successful move, so a failed move leaves the file
            // locked and still recorded.
            if(FileUtils.moveFile(file, targetFile))
            {
                new DBManager(context).delete("file_lock", "file_name_special=?", new String[] {
                    file.getName()
                });
                lastPath = targetFile.getAbsolutePath();
                return true;
            }
        } else
        {
        	if(cursor != null)
        	{
        		cursor.close();
        	}
        	db.close();
        	// Without a record there is nowhere to restore the file, so it is deleted and not
        	// counted as unlocked.
        	file.delete();
        }
        return false;
    }

    /**
     * Called for both back-press and the dialog's cancel button; the move in progress finishes and
     * the loop stops before the next file.
     */
    public final void onCancel(DialogInterface dialoginterface)
    {
        cancelled = true;
    }
}
