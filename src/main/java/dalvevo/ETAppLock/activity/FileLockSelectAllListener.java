/*
 * Inverts the selection of every item in the file list when the select-all control is clicked,
 * through the adapter's toggleAll.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class FileLockSelectAllListener implements OnClickListener {
	final FileLockActivity activity;
	private final FileLockListAdapter adapter;

	FileLockSelectAllListener(FileLockActivity activity, FileLockListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.toggleAll();
	}
}
