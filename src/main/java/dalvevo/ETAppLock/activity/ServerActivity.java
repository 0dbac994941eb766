/*
 * Shows the agreement layout and wires its close view to a CloseClickListener bound to this
 * activity.
 */
package dalvevo.ETAppLock.activity;

import android.os.Bundle;

import dalvevo.ETAppLock.R;

/**
 * The service agreement opened from the intro's agreement link.
 */
public class ServerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server);
		findViewById(R.id.server_close).setOnClickListener(new CloseClickListener(this));
	}
}
