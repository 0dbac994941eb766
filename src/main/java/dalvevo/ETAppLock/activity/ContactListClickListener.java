/*
 * Handles the contact picker's buttons. Back closes the screen, confirm proceeds only when at
 * least one group is checked, and the select-all row toggles its checkbox and applies the new
 * state to every group.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import dalvevo.ETAppLock.R;

final class ContactListClickListener implements OnClickListener {
	final ContactListActivity activity;

	ContactListClickListener(final ContactListActivity that) {
		this.activity = that;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.btn_confirm:
			// With no checked groups, a toast is shown and the screen stays open.
			if (activity.adapter.countChecked() > 0) {
				activity.confirmSelection();
			} else {
				activity.showToast(R.string.select_none);
			}
			break;
		case R.id.layout_select_all:
			// The checkbox is looked up inside the clicked row, toggled first, and its new state
			// is then pushed to all groups, so the box and the list stay in step.
			CheckBox allChk = (CheckBox) v.findViewById(R.id.chk_select_all);
			allChk.toggle();
			activity.adapter.setAllChecked(allChk.isChecked());
			break;
		default:
			break;
		}
	}
}
