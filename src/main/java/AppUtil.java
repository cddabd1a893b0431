// MainMidlet's start, pause and exit hooks and its one setting. Written from MainMidlet's calls:
// no hook takes over, so loading, the pause hook and notifyDestroyed always go on.
public final class AppUtil {

	public static boolean flag;

	public static boolean handleStart(MainMidlet midlet) {
		return false;
	}

	public static boolean handlePause() {
		return false;
	}

	public static boolean handleExit() {
		return false;
	}

	public static void saveSetting(String key, boolean enabled) {
		flag = enabled;
	}
}
