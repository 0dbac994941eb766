/*
 * Leaves selection mode in the file list. It shows the action bar, hides the selection bar, clears
 * the adapter's selectMode flag and redraws, so each row's checkbox is hidden on rebind.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

final class FileLockDeselectModeListener implements OnClickListener {
	final FileLockActivity activity;
	private final FileLockListAdapter adapter;
	private final LinearLayout actionLayout;
	private final LinearLayout selectModeLayout;

	FileLockDeselectModeListener(FileLockActivity activity,
			LinearLayout actionLayout, LinearLayout selectModelayout,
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
		adapter.selectMode = false;
		// The redraw is needed because getView reads selectMode only when a row is bound.
		adapter.notifyDataSetChanged();
	}
}
