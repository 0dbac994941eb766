/*
 * Stores and checks one lock pattern per goType in the app's shared preferences, kept as a digit
 * string of the drawn cells. Every key carries the goType as a prefix, so the sets for 0 and 1
 * never mix. saveLockPattern writes the string and the ever-chosen flag in one commit.
 * checkPattern encodes the drawing the same way and compares the two strings, and stringToPattern
 * turns a saved string back into cells.
 */
package dalvevo.open.ninekeylock;

import android.content.ContentResolver;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;

/**
 * Keeps the lock pattern and its flags, one set per goType (0 app lock, 1 password box), in the
 * app's preferences (an app cannot write the system Settings keys). A pattern is kept as the
 * digits row*3+column of its cells, in drawing order.
 */
public class NineKeyLockStore {
	private final int goType;

	public NineKeyLockStore(ContentResolver contentResolver, int goType) {
		this.goType = goType;
	}

	private SharedPreferences prefs() {
		return MainApplication.getInstance().sp_data;
	}

	/**
	 * Example: goType 1 and name lock_pattern give the key ninekey1_lock_pattern.
	 */
	private String key(String name) {
		return "ninekey" + goType + "_" + name;
	}

	public boolean getBoolean(String name) {
		return prefs().getBoolean(key(name), false);
	}

	public void setBoolean(String name, boolean value) {
		prefs().edit().putBoolean(key(name), value).commit();
	}

	public boolean hasPattern() {
		return prefs().getString(key("lock_pattern"), "").length() > 0;
	}

	public boolean hasPassword() {
		return hasPattern();
	}

	public boolean isPasswordSet() {
		return hasPattern();
	}

	public void saveLockPattern(List pattern) {
		prefs().edit().putString(key("lock_pattern"), patternToString(pattern))
				.putBoolean(key("lockscreen.patterneverchosen"), true).commit();
	}

	public boolean checkPattern(List pattern) {
		String saved = prefs().getString(key("lock_pattern"), "");
		// When nothing is saved, no drawing matches, not even an empty one.
		return saved.length() > 0 && saved.equals(patternToString(pattern));
	}

	public static List stringToPattern(String string) {
		List result = new ArrayList();
		for (int i = 0; i < string.length(); i++) {
			// Any character outside '0'..'8' gives a row or column outside 0..2, so PatternCell.of
			// throws.
			int b = string.charAt(i) - '0';
			result.add(PatternCell.of(b / 3, b % 3));
		}
		return result;
	}

	public static String patternToString(List pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.size(); i++) {
			PatternCell cell = (PatternCell) pattern.get(i);
			// Example: cells (0,0), (1,1), (2,2) give "048"; a null or empty list gives "".
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}
}
