/*
 * Starts the app with external storage reported as mounted.
 */
package dalvevo.ETAppLock;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as Robolectric starts it for the start command and the tests: the storage card is
 * mounted before the app loads, as on a device with a card.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate so the app's startup already sees the card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
