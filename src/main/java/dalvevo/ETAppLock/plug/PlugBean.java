/*
 * Holds one plug's catalogue entry: identifiers, display text, download details and two flags that
 * PlugInfoActivity reads to pick rows and icons. Beans are filled by PlugItemStartListener,
 * written to the plug table by PlugUpdateTask, and passed between activities as a Serializable
 * Intent extra.
 */
package dalvevo.ETAppLock.plug;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class PlugBean implements Serializable {
	private int id;
	private String packageName;
	private String className;
	private String name;
	private String memo;
	private String fileSize;
	private String fileUrl;
	/**
	 * When false, tapping PlugInfoActivity's lock row does nothing for a plug that is not one of
	 * the two built-in password types.
	 */
	private boolean secured;
	/**
	 * Set true by PlugInfoActivity.applyLockType; the info screen then shows the lock row as
	 * already done and disabled.
	 */
	private boolean unlocked;
	/**
	 * Transient, so the bitmap is dropped when the bean is serialized; a bean received through an
	 * Intent has a null image until PlugInfoActivity reloads it from the plug table.
	 */
	private transient Bitmap image;

	public final String getFileSize() {
		return fileSize;
	}

	public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public final String getMemo() {
		return memo;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}

	public final boolean isSecured() {
		return secured;
	}

	public final void setSecured(boolean secured) {
		this.secured = secured;
	}

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getFileUrl() {
		return this.fileUrl;
	}

	public final void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public final Bitmap getImage() {
		return this.image;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isUnlocked() {
		return this.unlocked;
	}

	public final void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
}
