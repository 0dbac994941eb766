package dalvevo.ETAppLock.activity.fragment;

import android.app.NotificationManager;
import android.content.Context;

import java.util.TimerTask;

import dalvevo.ETAppLock.MainApplication;

/**
 * Removes the sample SMS notification (NotificationUtils' sms notification id) that the test
 * button showed.
 */
final class TestSmsTask extends TimerTask
{

    final PreferenceSmsFragment fragment;

    TestSmsTask(PreferenceSmsFragment somePart)
    {
        super();
        this.fragment = somePart;
    }

    public final void run()
    {
    	NotificationManager manager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	manager.cancel(2131361836);
    }
}
