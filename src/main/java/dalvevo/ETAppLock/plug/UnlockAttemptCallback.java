/*
 * Callback passed to com.ixvivel.f.a from PlugInfoActivity's lock row. When a(int) is called, it
 * shows a dialog whose tips_play_ad message uses 5 and the passed value. The positive button reads
 * text_lock at 5 or more and text_is_unlock_aplication below, and goes to
 * UnlockAttemptClickListener; Cancel only dismisses.
 */
package dalvevo.ETAppLock.plug;

import android.app.AlertDialog;

import dalvevo.ETAppLock.R;

final class UnlockAttemptCallback implements com.ixvivel.j {
	final PlugInfoActivity activity;
	private final PlugBean plug;

	UnlockAttemptCallback(PlugInfoActivity plugInfoActivity, PlugBean plugBean) {
		this.activity = plugInfoActivity;
		this.plug = plugBean;
	}

	@Override
	public final void a(int activityId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage(activity.getString(R.string.tips_play_ad,
				Integer.valueOf(5), Integer.valueOf(activityId)));
		builder.setTitle(R.string.hint);
		builder.setPositiveButton(
				activityId >= 5 ? R.string.text_lock
						: R.string.text_is_unlock_aplication,
				new UnlockAttemptClickListener(this, activityId, this.plug));
		builder.setNegativeButton(R.string.btn_cancel, new DismissClickListener(
				this));
		builder.create().show();
	}

	@Override
	public final void a() {
	}
}
