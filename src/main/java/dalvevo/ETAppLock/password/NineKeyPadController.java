package dalvevo.ETAppLock.password;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wires the keys of the number keypad (views tagged "0".."9", "del" and "ok") to the handler:
 * a digit sends KEY_DIGIT with the digit in arg1, "del" sends KEY_DELETE, "ok" sends KEY_OK.
 */
final class NineKeyPadController implements View.OnClickListener {
	static final int KEY_DIGIT = 0;
	static final int KEY_DELETE = 1;
	static final int KEY_OK = 2;

	private final Handler handler;

	NineKeyPadController(ViewGroup keypad, Handler h) {
		handler = h;
		bindKeys(keypad);
	}

	private void bindKeys(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getTag() != null) {
				child.setOnClickListener(this);
			} else if (child instanceof ViewGroup) {
				bindKeys((ViewGroup) child);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		String key = v.getTag().toString();
		if (key.equals("del")) {
			handler.sendEmptyMessage(KEY_DELETE);
		} else if (key.equals("ok")) {
			handler.sendEmptyMessage(KEY_OK);
		} else {
			handler.obtainMessage(KEY_DIGIT, Integer.parseInt(key), 0).sendToTarget();
		}
	}
}
