/*
 * Enters selection mode in the file list. It sets the same bar visibility as the deselect
 * listener, sets the adapter's selectMode flag and redraws so that rows show their checkboxes.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

final class FileLockSelectModeListener implements OnClickListener {
	final FileLockActivity activity;
	private final LinearLayout actionLayout;
	private final LinearLayout selectModeLayout;
	private final FileLockListAdapter adapter;

	FileLockSelectModeListener(final FileLockActivity activity,
			final LinearLayout actionLayout, final LinearLayout selectModelayout,
			final FileLockListAdapter adapter) {
		this.activity = activity;
		this.actionLayout = actionLayout;
		this.selectModeLayout = selectModelayout;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		actionLayout.setVisibility(View.VISIBLE);
		selectModeLayout.setVisibility(View.GONE);
		adapter.selectMode = true;
		// Needed because existing rows pick up the new checkbox visibility only when getView
		// rebinds them.
		adapter.notifyDataSetChanged();
	}
}
