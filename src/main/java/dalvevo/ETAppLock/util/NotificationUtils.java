/*
 * Wraps platform services for the app lock. It covers a persistent status-bar notice while the
 * lock is on, new-message and incoming-call notices, vibration, ringtones, and intents for
 * installing, uninstalling, dialing, app settings and the home screen. The SMS and call notices
 * read their icon, text, ringtone and vibration choices from MainApplication's sp_data
 * preferences. Each posts under its own fixed id, so a new notice replaces the previous one of its
 * kind. Each then calls notifyAlert, which picks sound, vibration or both from the phone's ringer
 * mode. Several intent helpers swallow exceptions, so a failed launch simply does nothing.
 */
package dalvevo.ETAppLock.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.File;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.CallActivity;
import dalvevo.ETAppLock.activity.ChatActivity;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.receiver.PlaySoundService;

/**
 * 系统通知辅助类
 * <br/>
 ***************************************************************************************************/
public final class NotificationUtils {

    /**
     * 显示“应用锁已经开启”的通知栏
     * param context 上下文
     ****************************************************************************/
    public static void showLockNotification(Context context) {

        // 管理通用通知的类
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // 通知内容参数由此确定
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = context.getResources().getString(R.string.notification_app_lock_title);
        // Ongoing and no-clear keep the notice from being swiped away or removed by clear-all.
        // Only cancelLockNotification removes it, which works because both use the same string
        // resource id as the notification id.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // 下拉状态栏时，通知展开后的响应
        String title = context.getString(R.string.notification_app_lock_title);
        // The expanded text is the title string followed directly by the text string, with no
        // separator between them.
        String text = context.getString(R.string.notification_app_lock_title)
                + context.getString(R.string.notification_app_lock_text);

        // 点击通知时打开StartActivity
        Intent intent = new Intent(context, StartActivity.class);
        // Request code 0 with no flags returns any matching PendingIntent that already exists,
        // unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.setLatestEventInfo(context, title, text, pendingIntent);

        // 显示到通知栏
        manager.notify(R.string.notification_app_lock_title, notification);

    }

    /**
     * 取消“应用锁已经开启”通知栏的显示
     * param context 上下文
     **************************************************************************/
    public static void cancelLockNotification(Context context) {
        // 管理通用通知的类
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.cancel(R.string.notification_app_lock_title);
    }

    /**
     * 让手机按固定模式震动一次
     * param context 上下文
     **************************************************************************/
    public static void vibratePattern(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // 依次为等待、震动、停止、震动的毫秒数, -1表示不重复
        vibrator.vibrate(new long[]{2, 80, 30, 100}, -1);
    }

    /**
     * 让手机震动指定毫秒数
     * param context 上下文
     * param milliseconds  毫秒数
     **************************************************************************/
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * 程序卸载器
     *
     * @param context
     * @param pkgName
     ********************************************************************************/
    public static void uninstallApp(Context context, String pkgName) {
        // 通过程序的包名创建URI
        Uri packageURI = Uri.parse("package:" + pkgName);
        // 创建Intent意图
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        // 执行卸载程序
        context.startActivity(intent);
    }

    /**
     * 安装apk文件
     *
     * @param context
     * @param pkgPath
     ********************************************************************************/
    public static void installApk(Context context, String pkgPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context such as a service or receiver;
        // goToHome sets it for the same reason.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(pkgPath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 返回Home界面
     *
     * @param context
     ********************************************************************************/
    public static void goToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 在View上播放动画
     *
     * @param context
     * @param view
     ********************************************************************************/
    public static void playAnimation(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.animator.animators);
        view.startAnimation(animation);
    }

    /**
     * 通过startActivity方式启动一个Activity
     *
     * @param context
     * @param packageName   包名
     * @param activityName  activity名字
     ********************************************************************************/
    public static void startActivityByComponent(Context context, String packageName, String activityName) {
        // If either name is null, nothing happens. A missing activity or any other launch error is
        // swallowed.
        if (activityName != null && packageName != null) {
            try {
                ComponentName componentName = new ComponentName(packageName, activityName);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 根据包名检查一个包是否安装
     *
     * @param context
     * @param packname
     * return 存在返回true, 否则返回false
     ********************************************************************************/
    public static boolean isPackageInstalled(Context context, String packname) {
        try {
            PackageManager pm = context.getPackageManager();
            // The lookup throws NameNotFoundException for an absent package. Any other exception
            // also yields false rather than propagating.
            pm.getPackageInfo(packname, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 对搜索字段中的关键字添加高亮
     *
     * @param text
     * @param keyword
     ********************************************************************************/
    public static SpannableString highlightKeyword(String text, String keyword) {
        SpannableString span = new SpannableString(text);
        // Matching is case-insensitive and only the first occurrence is colored. For example, text
        // "Hello World" with keyword "WOR" gets a red span over positions 6 to 9. A null keyword,
        // or one StringUtils.isBlank rejects, leaves the text unstyled.
        int pos = (keyword == null ? -1 : text.toLowerCase().indexOf(keyword.toLowerCase()));
        if (!StringUtils.isBlank(keyword) && pos >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), //文字的前景色
                    pos,
                    pos + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return span;
    }

    /**
     * 打开系统的程序设置窗口
     *
     * @param context
     * @param packageName
     ********************************************************************************/
    public static void openAppSettings(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            final int apiVersion = Build.VERSION.SDK_INT;
            //apiVersion >= 9
            if (apiVersion >= Build.VERSION_CODES.GINGERBREAD) {
                // API 9 and later open the details screen through the public action, with a
                // package: URI naming the app.
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
            }
            //apiVersion < 9
            else {
                // Older releases start the settings app's InstalledAppDetails activity directly.
                // The extra key it reads is "pkg" on API 8 and the long key below that.
                final String appPkgName = (apiVersion == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, packageName);
            }
            // A launch failure, such as the settings activity being absent, is swallowed.
            context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * 显示短信到来的通知
     *
     * @param context
     ********************************************************************************/
    public static void showSmsNotification(Context context, final ApkRecord sc) {
        MainApplication app = MainApplication.getInstance();
        // Stays 0 when the saved name is not in sms_new_icon, so the first icon of
        // sms_new_icon_array is the fallback.
        int xpIconIndex = 0;
        // Any failure while building or posting the notice is swallowed. The sound or vibration
        // after the try block still runs.
        try {
            //XML里的所有图标列表
            String[] arrXmlSmsIcon = context.getResources().getStringArray(R.array.sms_new_icon);
            //保存的是哪个图标
            String savedIcon = app.sp_data.getString("params_sms_new_icon", "sms_icon_red");
            for (int i = 0; i < arrXmlSmsIcon.length; i++) {
                if (savedIcon.equals(arrXmlSmsIcon[i])) {
                    xpIconIndex = i;
                    break;
                }
            }
            // The index found in the name array is used in this drawable array, so both arrays
            // must list icons in the same order.
            TypedArray arrTypedArray = context.getResources().obtainTypedArray(R.array.sms_new_icon_array);
            String notificationText = app.sp_data.getString("params_sms_new_text",
                    context.getString(R.string.settings_sms_new_notification_text_default));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(arrTypedArray.getResourceId(xpIconIndex, 0),
                    notificationText, System.currentTimeMillis());
            // Plain assignment, so the notice carries only auto-cancel and tapping it dismisses
            // it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            Intent intent = new Intent(context, ChatActivity.class);
            // ChatActivity receives the record under "sc", with "mr" set to true.
            intent.putExtra("sc", sc);
            intent.putExtra("mr", true);
            // CLEAR_TOP with SINGLE_TOP brings an existing ChatActivity to the front and hands it
            // this intent, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT writes this call's extras into any existing matching
            // PendingIntent, so tapping opens the latest record.
            notification.setLatestEventInfo(context, notificationText, notificationText,
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            //using the same id will override the previous notification with the same id
            manager.notify(2131361836, notification);
        } catch (Exception ex) {
        }
        //按设置播放提示音或震动
        notifyAlert(context,
                app.sp_data.getString("params_sms_new_ringtone", "content://settings/system/notification_sound"),
                app.sp_data.getBoolean("params_sms_new_vibrate", true)
        );
    }

    /**
     * 显示来电的通知
     *
     * @param context
     ********************************************************************************/
    public static void showCallNotification(Context context, final ApkRecord sc) {
        // Mirrors the SMS path with call_ preference keys, the call icon arrays and CallActivity.
        // Its different fixed id lets a call notice and an SMS notice show side by side.
        MainApplication app = MainApplication.getInstance();
        int xpIconIndex = 0;
        try {
            //XML里的所有图标列表
            String[] arrXmlCallIcon = context.getResources().getStringArray(R.array.call_new_icon);
            //保存的是哪个图标
            String savedIcon = app.sp_data.getString("params_call_new_icon", "call_icon_red");
            for (int i = 0; i < arrXmlCallIcon.length; i++) {
                if (savedIcon.equals(arrXmlCallIcon[i])) {
                    xpIconIndex = i;
                    break;
                }
            }
            TypedArray arrTypedArray = context.getResources().obtainTypedArray(R.array.call_new_icon_array);
            String notificationText = app.sp_data.getString("params_call_new_text",
                    context.getString(R.string.settings_call_new_notification_text_default));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(arrTypedArray.getResourceId(xpIconIndex, 0),
                    notificationText, System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            Intent intent = new Intent(context, CallActivity.class);
            intent.putExtra("sc", sc);
            intent.putExtra("mr", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notification.setLatestEventInfo(context, notificationText, notificationText,
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            //using the same id will override the previous notification with the same id
            manager.notify(2131362095, notification);
        } catch (Exception ex) {
        }
        //按设置播放提示音或震动
        notifyAlert(context,
                app.sp_data.getString("params_call_new_ringtone", "content://settings/system/notification_sound"),
                app.sp_data.getBoolean("params_call_new_vibrate", true)
        );
    }

    /**
     * 按偏好设置用铃声或震动通知
     *
     * @param context
     * @param ringtoneUri
     * @param vibrate
     ********************************************************************************/
    private static void notifyAlert(Context context, String ringtoneUri, boolean vibrate) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //当前手机模式
        int phoneRingMode = audioManager.getRingerMode();
        boolean ok = false;
        // NORMAL is the highest of the standard modes (silent 0, vibrate 1, normal 2), so this
        // test also admits the value 3 checked below. In these modes PlaySoundService plays the
        // sound and ok stays false, so the vibrate preference can add an 800 ms buzz on top.
        if (phoneRingMode >= AudioManager.RINGER_MODE_NORMAL) {
            // An empty URI plays nothing. When the preference is unset, the callers pass the
            // system notification sound.
            if (!"".equals(ringtoneUri)) {
                //使用service播放提示音
                Intent serviceIntent = new Intent(context, PlaySoundService.class);
                serviceIntent.putExtra("sound", ringtoneUri);
                context.startService(serviceIntent);
            }
        } else if (phoneRingMode == AudioManager.RINGER_MODE_VIBRATE) {
            // In vibrate mode, the 300 ms buzz sets ok, so the vibrate preference is ignored and
            // no second buzz follows.
            vibrate(context, 300);
            ok = true;
        }
        //铃声模式为3时也震动
        if (phoneRingMode == 3) {
            // Mode 3 has already passed the NORMAL test above, so it gets the sound as well as
            // this 800 ms vibration.
            vibrate(context, 800);
            ok = true;
        }
        //是否震动
        if ((!ok) && vibrate) {
            // Reached only in normal and silent modes. For example, silent mode with the
            // preference on gives an 800 ms vibration and no sound, and with it off gives nothing.
            vibrate(context, 800);
        }
    }

    /**
     * 从Uri中返回铃声实例, Uri为空时使用系统通知音
     *
     * @param context
     * @param ringtoneUri
     ********************************************************************************/
    public static Ringtone getRingtone(Context context, String ringtoneUri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(
                StringUtils.isBlank(ringtoneUri) ? "content://settings/system/notification_sound" : ringtoneUri));
        return ringtone;
    }

    /**
     * 调用原生程序打开电话拨号盘
     *
     * @param context
     * @param phoneNum
     ********************************************************************************/
    public static void dialPhone(Context context, String phoneNum) {
        try {
            Uri uri = Uri.parse("tel:" + phoneNum);
            // ACTION_DIAL only fills in the dialer, and the user still places the call. A launch
            // failure is swallowed.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

}
