/*
 * Locates external storage and extra removable mount points, builds the app's hidden data
 * directory, maps file names to MIME types and moves files or directory trees. storagePath is set
 * at class load by detectStoragePath, and again by any later call that finds a writable card.
 * getRemovableStoragePaths reads it to leave the main card out of its result, and isInternalPath
 * reads it too. moveFile first tries a rename-only pass with moveTree, then falls back to copying
 * bytes and deleting each copied source file.
 */
package dalvevo.ETAppLock.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 一些文件相关方法的辅助类
 ******************************************************/
public final class FileUtils {

    /**
     * Null when the card was unmounted or read-only at class load. A later detectStoragePath call
     * with no usable card returns null but leaves this field at its old value, since only the
     * success branch assigns it.
     */
    public static String storagePath = detectStoragePath();

    /**
     * Entries are lowercase and have no dot, because getMimeType compares them with the lowercased
     * text after the last dot of the name.
     */
    public static final String IMAGE_EXTENSIONS[] = {"jpg", "gif", "png", "jpeg", "bmp", "ico"};
    public static final String AUDIO_EXTENSIONS[] = {"m4a", "mp3", "mid", "xmf", "ogg", "wav", "wma"};
    public static final String VIDEO_EXTENSIONS[] = {"wmv", "asf", "asx", "rm", "rmvb", "mpg", "mpeg", "mpe", "mov", "mp4", "m4v", "avi", "3gp", "mkv", "flv", "vob"};

    /**
     * 返回SD卡路径, SD卡未挂载或不可写时返回null
     *
     * @return SD卡路径
     */
    public static String detectStoragePath() {
        String sdcard = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // A card that is mounted but not writable counts as absent, so the result stays null.
        if (sdCardExist && Environment.getExternalStorageDirectory().canWrite()) {
            sdcard = Environment.getExternalStorageDirectory().getPath();
            storagePath = sdcard;
        }
        return sdcard;
    }

    /**
     * 从vold.fstab中, 提取"/mnt/..."的挂载点路径
     */
    private static List getFstabMountPoints() {
        List list = new ArrayList();
        try {
            // A missing or unreadable file throws here; the exception is swallowed below and an
            // empty list is returned.
            Scanner s = new Scanner(new File("/system/etc/vold.fstab"));
            while (s.hasNext()) {
                String line = s.nextLine().trim();
                if (line.startsWith("dev_mount")) {
                    // Only the first token under /mnt/ on each dev_mount line is kept. Anything
                    // from a colon on is cut, so a token "/mnt/ext:5" is stored as "/mnt/ext".
                    for (String str : line.split("\\s")) {
                        if (str.startsWith("/mnt/")) {
                            if (str.indexOf(":") >= 0) {
                                str = str.substring(0, str.indexOf(":"));
                            }
                            list.add(str);
                            break;
                        }
                    }
                }
            }
            s.close();
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 从/proc/mounts中提取vfat格式、位于"/mnt/"下、同时出现在vold.fstab中,
     * 又不是SD卡路径的挂载点路径
     *
     * @return 其余存储卡的挂载点路径
     *****************************************************/
    public static String[] getRemovableStoragePaths() {
        List list_fstab = getFstabMountPoints();
        List list_mount = new ArrayList();
        try {
            Scanner s = new Scanner(new File("/proc/mounts"));
            while (s.hasNext()) {
                String line = s.nextLine();
                // Both tests are substring matches on the whole line. The mount point is then
                // taken as the line's first token that starts with /mnt/, and later tokens are
                // ignored.
                if (line.indexOf("vfat") >= 0 && line.indexOf("/mnt/") >= 0) {
                    for (String str : line.split("\\s")) {
                        if (str.startsWith("/mnt/")) {
                            // Exact string match. With storagePath "/mnt/sdcard", that path is
                            // skipped, while "/mnt/ext" is returned if it appears in both files.
                            if (list_fstab.contains(str) && (!str.equals(storagePath))) {
                                list_mount.add(str);
                            }
                            break;
                        }
                    }
                }
            }
            s.close();
        } catch (Exception e) {
        }
        // Returns an empty array, not null, when nothing matches or /proc/mounts can't be read.
        return (String[]) list_mount.toArray(new String[]{});
    }

    /**
     * 返回SD卡上的.filelock_data目录路径, 不存在则创建
     *
     * @return 路径
     */
    public static String getAppLockDataDir() {
        // The directory is placed under the external storage root without checking the mount
        // state, and its path is returned even if mkdir fails.
        File file = new File(Environment.getExternalStorageDirectory(), ".filelock_data");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 判断是否为ETAppLock.db数据库文件, file为null时也返回true
     */
    public static boolean isAppDbFile(File file) {
        if (file == null) {
            return true;
        }
        // Prefix match, so a companion file such as "ETAppLock.db-journal" also counts, while a
        // directory of that name does not.
        if (file.isFile() && file.getName().startsWith("ETAppLock.db")) {
            return true;
        }
        return false;
    }

    /**
     * set mime type by file name
     */
    public static String getMimeType(String strFile) {
        // get file extension
        String extPart = strFile.substring(strFile.lastIndexOf(".") + 1, strFile.length());
        extPart = extPart.toLowerCase();
        String type = "";
        for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
            if (extPart.equals(IMAGE_EXTENSIONS[i])) {
                type = "image";
                break;
            }
        }
        for (int i = 0; i < AUDIO_EXTENSIONS.length; i++) {
            if (extPart.equals(AUDIO_EXTENSIONS[i])) {
                type = "audio";
                break;
            }
        }
        for (int i = 0; i < VIDEO_EXTENSIONS.length; i++) {
            if (extPart.equals(VIDEO_EXTENSIONS[i])) {
                type = "video";
                break;
            }
        }
        if (type.equals("") && extPart.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        if (type.equals("")) {
            type = "*";
        }
        if (!extPart.equals("apk")) {
            type += "/*";
        }
        return type;
    }

    /**
     * 用renameTo移动文件或目录树; 目录中任一项移动失败时返回false
     */
    private static boolean moveTree(File source, File dest) {
        // A file gives its renameTo result and a directory fails when any item in it fails. A
        // missing source returns true unless something throws. Emptied source directories are not
        // removed.
        boolean ret;
        try {
            ret = true;
            if (source.isFile()) {
                ret = source.renameTo(dest);
            } else if (source.isDirectory()) {
                File[] files = source.listFiles();
                // The destination directory is created before its children are moved into it. Its
                // mkdir result is not checked, so a failure shows up as failed child renames. The
                // loop goes on after a failure, so every child is tried.
                dest.mkdir();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (!moveTree(files[i].getAbsoluteFile(),
                                new File(dest.getAbsoluteFile() + File.separator + files[i].getName()))) {
                            ret = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 判断路径既不在"/mnt/"下, 也不在SD卡路径下
     */
    public static boolean isInternalPath(String oldPath) {
        // With storagePath "/mnt/sdcard", "/sdcard/a" is tested as "/mnt/sdcard/a" and so is not
        // internal, while "/data/a" is internal. Without a card only "/mnt/" paths are external.
        return !(oldPath.startsWith("/mnt/") || storagePath != null && (storagePath.startsWith("/mnt/") ? "/mnt" + oldPath : oldPath)
                .startsWith(storagePath));
    }

    /**
     * 先尝试用renameTo移动; 失败时改为复制, 复制成功后删除源文件
     */
    public static boolean moveFile(File src, File dst) {
        // A missing src counts as moved here, so the copy below is reached for files whose rename
        // failed and for directories with such a file.
        boolean treeRet = moveTree(src, dst);
        // If the whole rename succeeds, no copy is needed. Otherwise, whatever moveTree already
        // renamed is gone from src, so the pass below only handles what is left.
        if (treeRet) {
            return true;
        }
        boolean ret = true;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            if (src.isFile()) {
                in = new BufferedInputStream(new FileInputStream(src));
                out = new BufferedOutputStream(new FileOutputStream(dst));
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            } else if (src.isDirectory()) {
                File[] files = src.listFiles();
                dst.mkdir();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // Recursing through moveFile gives each child a fresh rename attempt
                        // before it is copied.
                        if (!moveFile(files[i].getAbsoluteFile(),
                                new File(dst.getAbsoluteFile() + File.separator + files[i].getName()))) {
                            ret = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ret = false;
        } finally {
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (Exception ex) {
            }
        }
        // Only a file whose copy finished without an exception is deleted. Source directories stay
        // in place, even when they are emptied.
        if (src.isFile() && ret) {
            src.delete();
        }
        return ret;
    }

}
