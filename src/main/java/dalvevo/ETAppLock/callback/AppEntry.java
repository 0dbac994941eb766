package dalvevo.ETAppLock.callback;

import java.io.Serializable;

import dalvevo.ETAppLock.util.StringUtils;

public final class AppEntry implements Serializable {
    
    private long id = 0;
    private int uid = 0;
    private boolean locked = false;
    private String prefix = null;
    private String label = null;
    private String packageName = null;
    private long installTime = 0;
    private int mode = 0;
    private long time = 0;
    private int flags = 0;
    
    // 标记用户是否选中
    private boolean checked = false;
    
    // 构造函数
    public AppEntry(long id, int uid, boolean locked, String label, String packageName,
            long installTime, int mode, long time, int flags) {
        this.id = id;
        this.uid = uid;
        this.locked = locked;
        // label is kept without its country code or dialling prefix, and the stripped prefix is
        // kept in prefix: "+8613800000000" keeps "13800000000" with prefix "+86".
        String number = StringUtils.stripDialPrefix(label);
        // 转换结果长度不同时，保留被截去的前缀
        if (number == null || number.length() == label.length()) {
            this.prefix = null;
        } else {
            this.prefix = label.substring(0, label.length() - number.length());
        }

        this.label = number;
        this.packageName = packageName;
        this.installTime = installTime;
        this.mode = mode;
        this.time = time;
        this.flags = flags;
    }
    
    public final String getLabel() {
        return label;
    }
    
    public final String getPackageName() {
        // Never null; a missing package name reads as "".
        return packageName == null ? "" : packageName;
    }
    
    public final long getInstallTime() {
        return installTime;
    }
    
    public final int getUid() {
        return uid;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
    
    public final int getMode() {
        return mode;
    }
    
    public final void setTime(long time) {
        this.time = time;
    }
    
    public final long getTime() {
        return time;
    }
    
    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final boolean isLocked() {
        return locked;
    }
    
    public final int getFlags() {
        return flags;
    }
    
    public final String getPrefix() {
        return prefix;
    }
}
