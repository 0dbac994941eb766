/*
 * Selects a fixed position in ChatActivity's list when run, and ignores any exception the list
 * throws.
 */
package dalvevo.ETAppLock.activity;

final class ChatScrollRunnable implements Runnable {

    final ChatActivity activity;
    private final int position;

    ChatScrollRunnable(ChatActivity activity, int index) {
	this.activity = activity;
	position = index;
    }

    @Override
    public final void run() {
	try {
	    activity.listView.setSelection(position);
	} catch (Exception e) {
	}
    }
}
