/*
 * Dialog confirm action that removes one locked number's stored call log rows by writing the
 * calllog table through MessageDbHelper. It then recomputes the shared call service counters and
 * reloads and redraws the list.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.calllog.CallLogDao;
import dalvevo.ETAppLock.db.MessageDbHelper;

final class CallLockRemoveListener implements DialogInterface.OnClickListener {
	final CallLockActivity activity;
	private final ApkRecord lockedNumber;

	CallLockRemoveListener(CallLockActivity callLogActivity,
			ApkRecord record) {
		activity = callLogActivity;
		lockedNumber = record;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CallLockActivity context = activity;
		String address = lockedNumber.getPath();

		SQLiteDatabase db = (new MessageDbHelper(context)).getWritableDatabase();
		// Deletes every row whose address equals the record's path; if no row matches, the delete
		// simply affects nothing.
		db.delete("calllog", "address=?", new String[] {address});
		// Errors while closing the database are ignored, so the counter refresh and reload below
		// still run.
		try {
			db.close();
		} catch (Exception e) {
		}

		// Counters are recomputed after the delete so they include the removal; a null number
		// makes countCallLogs count all remaining call logs.
		MainApplication.getInstance().callServiceStatus.selectedCount = CallLogDao.countCallLogs(context, null);
		MainApplication.getInstance().callServiceStatus.clickCount = ContactSmsStore.getUnreadCount(context, 1);

		// The unread count is adjusted only when the removed record had a positive count.
		if (lockedNumber.getCount() > 0) {
			ContactSmsStore.updateUnreadCount(activity, lockedNumber.getPath(), true, 1);
		}
		activity.loadItems();
		activity.adapter.notifyDataSetChanged();
		activity.refreshView();
	}
}
