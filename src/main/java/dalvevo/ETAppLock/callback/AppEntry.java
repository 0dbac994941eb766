/*
 * Holds one serializable entry with an id, type, read flag, address, body, date, status, time and
 * flags. The constructor splits the given address into the number left by
 * StringUtils.stripDialPrefix and the leading part that call removed.
 */
package dalvevo.ETAppLock.callback;

import java.io.Serializable;

import dalvevo.ETAppLock.util.StringUtils;

public final class AppEntry implements Serializable {
    
    private long id = 0;
    private int type = 0;
    private boolean read = false;
    private String prefix = null;
    private String address = null;
    private String body = null;
    private long date = 0;
    private int status = 0;
    private long time = 0;
    private int flags = 0;
    
    // 标记用户是否选中
    private boolean checked = false;
    
    // 构造函数
    public AppEntry(long id, int type, boolean read, String address, String body,
            long date, int status, long time, int flags) {
        this.id = id;
        this.type = type;
        this.read = read;
        // address is kept without its country code or dialling prefix, and the stripped prefix is
        // kept in prefix: "+8613800000000" keeps "13800000000" with prefix "+86".
        String number = StringUtils.stripDialPrefix(address);
        // 转换结果长度不同时，保留被截去的前缀
        if (number == null || number.length() == address.length()) {
            this.prefix = null;
        } else {
            // The prefix is the leading characters whose count is the length difference, which
            // relies on the stripped number being a tail of the original address.
            this.prefix = address.substring(0, address.length() - number.length());
        }

        // The stored address is the stripped number, not the raw input; getPrefix gives back the
        // removed part.
        this.address = number;
        this.body = body;
        this.date = date;
        this.status = status;
        this.time = time;
        this.flags = flags;
    }
    
    public final String getAddress() {
        return address;
    }
    
    public final String getBody() {
        // Never null; a missing body reads as "".
        return body == null ? "" : body;
    }
    
    public final long getDate() {
        return date;
    }
    
    public final int getType() {
        return type;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
    
    public final int getStatus() {
        return status;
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

    public final boolean isRead() {
        return read;
    }
    
    public final int getFlags() {
        return flags;
    }
    
    public final String getPrefix() {
        return prefix;
    }
}
