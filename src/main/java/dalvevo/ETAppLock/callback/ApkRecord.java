/*
 * Holds one serializable record of an application package file (id, label, path, version, size,
 * update time, state, count and a selection flag). Its identity for equals and hashCode is its
 * path alone, so two records with the same path match in sets and list lookups whatever their
 * other fields hold.
 */
package dalvevo.ETAppLock.callback;

import java.io.Serializable;

import dalvevo.ETAppLock.util.StringUtils;

public final class ApkRecord implements Serializable {
    
    private long recordId = 0;
    private String path = null;
    private String label = null;
    private String version = null;
    private long size = 0;
    private long updateTime = 0;
    /**
     * Starts at -1 and stays so until setState is called; neither constructor sets it.
     */
    private int state = -1;
    private int count = 0;
    
    // 标识是否选中
    private boolean selected = false;
    
    public ApkRecord(long recordId, String label, String path, long updateTime, long size,
                     String version, int count) {
        this.recordId = recordId;
        this.label = label;
        this.path = path;
        this.updateTime = updateTime;
        this.version = version;
        this.size = size;
        this.count = count;
    }
    
    /**
     * Leaves version null, size, update time and count at 0, and state at -1.
     */
    public ApkRecord(long recordId, String label, String path) {
        this.recordId = recordId;
        this.label = label;
        this.path = path;
    }
    
    public final String getLabel() {
        return label;
    }
    
    /**
     * Falls back to the path without its dial prefix when no label is set.
     */
    public final String getDisplayName() {
        if (label == null) {
            return StringUtils.stripDialPrefix(path);
        } else {
            return label;
        }
    }
    
    public final String getPath() {
        return path;
    }
    
    public final void setPath(String path) {
        this.path = path;
    }
    
    public final String getVersion() {
        return version;
    }
    
    public final long getSize() {
        return size;
    }
    
    public final long getUpdateTime() {
        return updateTime;
    }
    
    @Override
    public final int hashCode() {
        // Hashes the path only, matching equals; path must be non-null for this and for equals.
        return path.hashCode();
    }
    
    @Override
    public final boolean equals(Object object) {
        // Objects that are not ApkRecords, including null, go to Object.equals, which compares
        // identity and so returns false for them.
        if (object == null || !(object instanceof ApkRecord)) {
            return super.equals(object);
        } else {
            return ((ApkRecord) object).path.equals(path);
        }
    }
    
    public final int getState() {
        return state;
    }
    
    public final void setState(int state) {
        this.state = state;
    }
    
    public final int getCount() {
        return count;
    }
    
    public final void setCount(int count) {
        this.count = count;
    }
    
    public final boolean isSelected() {
        return selected;
    }
    
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
