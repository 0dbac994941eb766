package dalvevo.ETAppLock.password;

import android.content.Context;
import android.view.View;

/**
 * The password box's offer entry: opens the offer wall.
 */
final class PasswordBoxPromoListener implements View.OnClickListener {
	final PasswordBoxActivity activity;

	PasswordBoxPromoListener(PasswordBoxActivity passwordBoxActivity) {
		this.activity = passwordBoxActivity;
	}

	@Override
	public final void onClick(View view) {
		com.ixvivel.g.a((Context) activity);
		com.ixvivel.g.a(activity, false);
	}
}
