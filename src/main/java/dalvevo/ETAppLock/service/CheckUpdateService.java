package dalvevo.ETAppLock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvivel.LicenseManager;

/**
 * 每日版本检查服务 (BaseStartActivity 启动); 检查完即停止
 ******************************************************/
public class CheckUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LicenseManager.getInstance(this).checkUpdate(new UpdateNotifyCallback(this));
        stopSelf();
        return START_NOT_STICKY;
    }
}
