package dalvevo.ETAppLock.activity.fragment;

import android.app.NotificationManager;
import android.content.Context;

import java.util.TimerTask;

import dalvevo.ETAppLock.MainApplication;

/**
 * Removes the sample call notification (NotificationUtils' call notification id) that the test
 * button showed.
 */
final class TestCallTask extends TimerTask
{

    final PreferenceCallFragment fragment;

    TestCallTask(PreferenceCallFragment somePart)
    {
        super();
        this.fragment = somePart;
    }

    public final void run()
    {
    	NotificationManager manager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	manager.cancel(2131362095);
    }
}
