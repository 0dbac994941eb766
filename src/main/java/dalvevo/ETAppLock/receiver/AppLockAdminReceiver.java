package dalvevo.ETAppLock.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that DeviceAdminUtil asks to activate (anti-uninstall); it uses no policy.
 */
public class AppLockAdminReceiver extends DeviceAdminReceiver {
}
