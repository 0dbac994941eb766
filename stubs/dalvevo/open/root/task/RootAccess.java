// Stand-in for the device's root shell (su): it is always there and every request for root is
// granted. RootTask (src/main) asks it before the apps' launcher entries are switched.
package dalvevo.open.root.task;

public class RootAccess {

	private static final RootAccess INSTANCE = new RootAccess();

	private RootAccess() {
	}

	public static RootAccess getInstance() {
		return INSTANCE;
	}

	/** Asks the root shell for root; true when granted. */
	public boolean requestRoot() {
		return true;
	}
}
