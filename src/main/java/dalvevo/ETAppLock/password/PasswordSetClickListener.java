package dalvevo.ETAppLock.password;

import android.view.View;

final class PasswordSetClickListener implements View.OnClickListener {
	final PasswordSetActivity activity;

	PasswordSetClickListener(PasswordSetActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.submit();
	}
}
