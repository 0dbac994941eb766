package dalvevo.ETAppLock.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.bean.App;

/**
 * 程序列表辅助类; 已加锁的程序包名保存在 SP_APPLOCK 中
 ******************************************************/
public final class AppListHelper {

    private AppListHelper() {
    }

    public static int indexOfString(CharSequence[] array, String text) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null && array[i].toString().equals(text)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 读取桌面程序: all 为 null 时只读取加锁列表; excluded 为永不加锁的包名, launch 为桌面程序的包名
     */
    public static void loadApps(Context context, List all, List lock, List excluded, List launch) {
        PackageManager pm = context.getPackageManager();
        SharedPreferences locked = context.getSharedPreferences("SP_APPLOCK", Context.MODE_PRIVATE);

        excluded.clear();
        excluded.add(context.getPackageName());
        launch.clear();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        List homes = pm.queryIntentActivities(home, 0);
        for (Iterator i = homes.iterator(); i.hasNext();) {
            String pkg = ((ResolveInfo) i.next()).activityInfo.packageName;
            if (!launch.contains(pkg)) {
                launch.add(pkg);
            }
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List activities = pm.queryIntentActivities(intent, 0);
        for (Iterator i = activities.iterator(); i.hasNext();) {
            ActivityInfo info = ((ResolveInfo) i.next()).activityInfo;
            if (excluded.contains(info.packageName)) {
                continue;
            }
            if (locked.getBoolean(info.packageName, false)) {
                App app = new App(context, pm, info, App.APP_LOCK);
                if (!lock.contains(app)) {
                    lock.add(app);
                }
            } else if (all != null) {
                App app = new App(context, pm, info, App.APP_NOMAL);
                if (!all.contains(app)) {
                    all.add(app);
                }
            }
        }
        Collections.sort(lock);
        if (all != null) {
            Collections.sort(all);
        }
    }

    public static void lockApps(List apps) {
        moveApps(apps, true);
    }

    public static void unlockApps(List apps) {
        moveApps(apps, false);
    }

    /**
     * 在全部列表和加锁列表之间移动程序, 保存加锁状态并更新计数
     */
    private static void moveApps(List apps, boolean lock) {
        MainApplication app = MainApplication.getInstance();
        SharedPreferences.Editor editor = app.sp_app_lock.edit();
        List from = lock ? app.allAppList : app.lockAppList;
        List to = lock ? app.lockAppList : app.allAppList;
        for (Iterator i = apps.iterator(); i.hasNext();) {
            App item = (App) i.next();
            item.setChecked(false);
            item.setType(lock ? App.APP_LOCK : App.APP_NOMAL);
            from.remove(item);
            if (!to.contains(item)) {
                to.add(item);
            }
            if (lock) {
                editor.putBoolean(item.getPackageName(), true);
            } else {
                editor.remove(item.getPackageName());
            }
        }
        editor.commit();
        Collections.sort(to);
        app.lockServiceStatus.selectedCount = app.lockAppList.size();
    }

    /**
     * 找出本程序安装之后装上的、能接收短信的程序
     */
    public static List findSmsReceiverApps(Context context, long installTime) {
        List result = new ArrayList();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        List receivers = pm.queryBroadcastReceivers(intent, 0);
        for (Iterator i = receivers.iterator(); i.hasNext();) {
            ActivityInfo info = ((ResolveInfo) i.next()).activityInfo;
            String sourceDir = info.applicationInfo.sourceDir;
            if (info.packageName.equals(context.getPackageName()) || sourceDir == null
                    || new File(sourceDir).lastModified() <= installTime) {
                continue;
            }
            App app = new App(context, pm, info.applicationInfo, App.APP_NOMAL);
            app.setSourceDir(sourceDir);
            if (!result.contains(app)) {
                result.add(app);
            }
        }
        return result;
    }
}
