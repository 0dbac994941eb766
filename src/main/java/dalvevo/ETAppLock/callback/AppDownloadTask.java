/*
 * Copies the package file of each given app into a download folder under the storage path, then
 * hands every copy to NotificationUtils.installApk while a progress dialog shows the count.
 * onPreExecute builds and shows the dialog on the UI thread, doInBackground runs the copy pass and
 * then the install pass, and onPostExecute dismisses the dialog and posts message 1 to the
 * handler. Cancelling the dialog, by back key or by its button, sets the shared cancelled flag,
 * which the copy loop checks between buffer writes. A cancel stops further copying, removes the
 * partial file and skips installing entirely.
 */
package dalvevo.ETAppLock.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.FileUtils;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * 复制应用安装包并安装的后台任务
 * 
 */
public final class AppDownloadTask
        extends AsyncTask implements DialogInterface.OnCancelListener {
    
    private Context context = null;
    private Handler handler = null;
    private ProgressDialog progressDialog = null;
    /**
     * Written on the UI thread by onCancel and read by the background loop; volatile so the loop
     * sees the change.
     */
    private volatile boolean cancelled = false;
    
    @Override
    protected final Object doInBackground(Object... params) {
        // The array passed to execute must actually be an App[], or this cast fails.
        return downloadApps((App[]) params);
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The message object is the cancel text when the user cancelled and null otherwise, so the
        // handler can tell the two outcomes apart.
        handler.obtainMessage(1, cancelled ? context.getString(R.string.cancel_install) : null)
                .sendToTarget();
    }
    
    /**
     * 构造函数
     */
    public AppDownloadTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.cancelled = false;
    }
    
    /**
     * 复制并安装应用
     */
    private Void downloadApps(App... apps) {
        // 先复制到下载目录，然后安装
        File downloadDir = new File(FileUtils.storagePath + File.separator + "download");
        if (!downloadDir.exists()) {
            // mkdir creates only the last folder, so the storage path itself must already exist.
            downloadDir.mkdir();
        }
        // The counter is advanced at the top of the body so that the continue for a missing source
        // still moves on to the next app.
        for (int i = 0, n = apps.length; i < n;) {
            App app = apps[i];
            i++;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMax(apps.length);
                // Progress is 1-based and set before the copy: with three apps it reads 1 of 3
                // while the first one is copied.
                progressDialog.setProgress(i);
            }
            BufferedInputStream readerStream = null;
            BufferedOutputStream writerStream = null;
            File fApp = null;
            try {
                File fSourceDir = app.getSourceDir() != null ? new File(app.getSourceDir()) : null;
                if (fSourceDir == null || !fSourceDir.exists()) {
                    continue;
                } else {
                    // Each copy is named by package name alone, and an older copy under that name
                    // is deleted first.
                    fApp = new File(downloadDir, app.getPackageName());
                    if (fApp.exists()) {
                        fApp.delete();
                    }
                    readerStream = new BufferedInputStream(
                            new FileInputStream(fSourceDir));
                    writerStream = new BufferedOutputStream(
                            new FileOutputStream(fApp));
                }
                byte[] buff = new byte[8 * 1024];
                int readNum = readerStream.read(buff);
                while (readNum != -1) {
                    if (cancelled) {
                        break;
                    }
                    writerStream.write(buff, 0, readNum);
                    readNum = readerStream.read(buff);
                }
                readerStream.close();
                writerStream.close();
                // A cancel mid-copy leaves a partial file, which is deleted, and break ends the
                // whole loop so later apps are not copied.
                if (cancelled) {
                    if (fApp != null && fApp.exists()) {
                        fApp.delete();
                    }
                    break;
                }
            } catch (Exception _ex) {
                // A copy broken off by an error is not left to be installed.
                if (fApp != null) {
                    fApp.delete();
                }
            } finally {
                try {
                    if (writerStream != null) {
                        writerStream.close();
                    }
                    if (readerStream != null) {
                        readerStream.close();
                    }
                } catch (Exception _ex) {
                    // do nothing.....
                }
            }
        }
        
        // Copies finished before a cancel stay on disk but are not installed.
        if (!cancelled) {
            // 复制完毕一块安装
            File apk = null;
            for (int i = 0, n = apps.length; i < n; i++) {
                App app = apps[i];
                apk = new File(new File(FileUtils.storagePath
                        + File.separator + "download"), app.getPackageName());
                // Only apps with a copy present are installed; a copy that failed was deleted in
                // the catch above.
                if (apk.exists()) {
                    NotificationUtils.installApk(context, apk.getAbsolutePath());
                }
            }
        }
        return null;
    }
    
    /**
     * 对话框中间进度条实现
     */
    @Override
    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.is_preparing_install);
        progressDialog.setMessage(context.getString(R.string.is_preparing_install)
                + context.getString(R.string.pls_hold_on));
        progressDialog.setOnCancelListener(this);
        progressDialog.setButton(context.getString(R.string.button_cancel),
                new CancelClickListener(this));
        progressDialog.show();
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        cancelled = true;
    }
}
