package dalvevo.ETAppLock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.service.AppLockService;

/**
 * 开机后, 用户选择了继续保护 (params_is_protected_lockapps) 时启动程序锁服务
 ******************************************************/
public class AppLockBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && MainApplication.getInstance().sp_data.getBoolean("params_is_protected_lockapps", false)) {
            context.startService(new Intent(context, AppLockService.class));
        }
    }
}
