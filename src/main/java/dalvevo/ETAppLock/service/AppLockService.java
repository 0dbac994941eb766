package dalvevo.ETAppLock.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * 程序锁服务: 定时查看前台程序, 加锁的程序到了前台就打开解锁界面
 ******************************************************/
public class AppLockService extends Service {
    /** 两次查看前台程序的间隔 */
    static final long CHECK_INTERVAL = 300L;

    private final AppLockHandler handler = new AppLockHandler(this);
    /** 上次看到的前台程序 */
    private String lastPackage = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication app = MainApplication.getInstance();
        app.serviceStarted = true;
        app.lockServiceStatus.checked = true;
        if (app.sp_data.getBoolean("params_is_title_show", true)) {
            NotificationUtils.showLockNotification(this);
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(0);
        MainApplication app = MainApplication.getInstance();
        app.serviceStarted = false;
        app.lockServiceStatus.checked = false;
        NotificationUtils.cancelLockNotification(this);
        super.onDestroy();
    }

    /**
     * 查看前台程序: 桌面清除放行的程序; 刚到前台、没有放行、不在延时内的加锁程序打开解锁界面
     */
    final void checkForeground() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        ComponentName top = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity;
        if (top == null) {
            return;
        }
        String pkg = top.getPackageName();
        String previous = lastPackage;
        lastPackage = pkg;
        MainApplication app = MainApplication.getInstance();
        if (app.isInLaunchAppsList(pkg)) {
            app.allowedPackage = null;
            return;
        }
        // 解锁界面还没出来时仍是同一个程序, 不再重复打开
        if (pkg.equals(previous) || pkg.equals(app.allowedPackage) || app.isInExcludedAppsList(pkg)) {
            return;
        }
        App locked = app.checkOutFromLockAppsList(pkg);
        if (locked == null) {
            return;
        }
        if (app.appDelayTime > 0L && System.currentTimeMillis() - locked.getLasttime() < app.appDelayTime) {
            return;
        }
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", pkg);
        startActivity(intent);
    }
}
