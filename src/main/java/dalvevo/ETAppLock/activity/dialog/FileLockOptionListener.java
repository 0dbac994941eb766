/*
 * Callback contract with a single method that receives the index of the chosen option.
 */
package dalvevo.ETAppLock.activity.dialog;

/**
 * Told which option of a menu or dialog was picked, by its index.
 */
public interface FileLockOptionListener {
	void onOptionSelected(int option);
}
