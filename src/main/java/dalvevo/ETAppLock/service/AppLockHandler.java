package dalvevo.ETAppLock.service;

import android.os.Handler;
import android.os.Message;

/**
 * 程序锁服务的轮询: 每次查看前台程序后, 隔一段时间再查看
 ******************************************************/
final class AppLockHandler extends Handler {
    final AppLockService service;

    AppLockHandler(AppLockService s) {
        service = s;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            service.checkForeground();
        } catch (Exception e) {
        }
        sendEmptyMessageDelayed(0, AppLockService.CHECK_INTERVAL);
    }
}
