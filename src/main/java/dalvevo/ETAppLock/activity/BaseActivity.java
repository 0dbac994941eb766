/*
 * Base activity that reports resume and pause to the analytics agent and gives subclasses a long
 * toast helper, by string or resource id, that ignores null text.
 */
package dalvevo.ETAppLock.activity;

import android.app.Activity;
import android.widget.Toast;

import com.analytics.agent.Analytics;

public class BaseActivity extends Activity {

	public final void showToast(String s) {
		if (s != null) {
			Toast.makeText(this, s, Toast.LENGTH_LONG).show();
		}
	}

	public final void showToast(int id) {
		showToast(getString(id));
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResumeActivity(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPauseActivity(this);
	}

}
