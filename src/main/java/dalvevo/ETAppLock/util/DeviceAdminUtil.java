package dalvevo.ETAppLock.util;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.receiver.AppLockAdminReceiver;

/**
 * 设备管理器: 激活后本程序不能被直接卸载
 ******************************************************/
public final class DeviceAdminUtil {

    private DeviceAdminUtil() {
    }

    /**
     * 打开系统的激活设备管理器界面
     */
    public static void requestDeviceAdmin(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, AppLockAdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_admin_explanation));
        activity.startActivity(intent);
    }
}
