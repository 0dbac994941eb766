/*
 * Runs once on a Timer's background thread after its scheduled delay and takes down the sample
 * call notification.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import dalvevo.ETAppLock.MainApplication;

/**
 * Removes the sample call notification (NotificationUtils' call notification id) that the test
 * button showed, then cancels its one-shot Timer so that Timer's thread ends.
 */
final class TestCallTask extends TimerTask
{

    final PreferenceCallFragment fragment;
    private final Timer timer;

    TestCallTask(PreferenceCallFragment fragment, Timer timer)
    {
        super();
        this.fragment = fragment;
        this.timer = timer;
    }

    public final void run()
    {
    	NotificationManager manager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	// The id must match the one the notification was posted with, or nothing is removed.
    	manager.cancel(2131362095);
    	// Cancelling from inside run is allowed: the current run finishes and no further run is
    	// scheduled.
    	timer.cancel();
    }
}
