package dalvevo.ETAppLock.receiver;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.os.IBinder;

import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * 播放短信/来电提示音 (extra "sound" 为铃声 Uri), 播放后停止
 ******************************************************/
public class PlaySoundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Ringtone ringtone = NotificationUtils.getRingtone(this, intent.getStringExtra("sound"));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        stopSelf();
        return START_NOT_STICKY;
    }
}
