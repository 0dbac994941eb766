/*
 * Deletes the given private call-log rows on a background thread, then recounts the call total and
 * posts message 0, carrying the text, to the handler on the main thread.
 */
package dalvevo.ETAppLock.calllog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.db.MessageDbHelper;

/**
 * Deletes private call-log rows by their _id, re-counts the call service total and sends the
 * handler a message whose obj is the toast text.
 */
public final class CallLogDeleteTask extends AsyncTask<Long, Void, String> {

	private final Context context;
	private final Handler handler;

	public CallLogDeleteTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected final String doInBackground(Long... ids) {
		int deleted = 0;
		MessageDbHelper helper = new MessageDbHelper(context);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			for (Long id : ids) {
				// Each id is deleted on its own and delete returns the number of rows removed, so
				// ids 4, 7 and 9 with 7 missing give 2.
				deleted += db.delete("calllog", "_id=?", new String[] { String.valueOf(id) });
			}
		} catch (Exception e) {
		} finally {
			helper.close();
		}
		// Counting the whole table after the helper closes keeps callServiceStatus equal to the
		// stored rows.
		MainApplication.getInstance().callServiceStatus.selectedCount = CallLogDao.countCallLogs(context, null);
		return context.getString(R.string.call_log_deleted, deleted);
	}

	@Override
	protected final void onPostExecute(String message) {
		handler.obtainMessage(0, message).sendToTarget();
	}
}
