// MainMidlet's start, pause and exit hooks and its one setting. Written from MainMidlet's calls:
// only handleStart takes over, on a resume; the pause hook and notifyDestroyed always go on.
public final class AppUtil {

	public static boolean settingValue;

	/**
	 * Takes over a startApp that follows a pause: once the game screen is loaded (screen 11 has
	 * dropped the loading screen), the game screen is shown again as it was, and no loading starts.
	 */
	public static boolean handleStart(MainMidlet midlet) {
		if (midlet.loadingScreen != null)
			return false;
		// MicroEmulator queues a hideNotify for the screen being replaced, even when it is the
		// same screen, so the game screen is set only when another one is current.
		if (midlet.display.getCurrent() != midlet.gameScreen)
			midlet.display.setCurrent(midlet.gameScreen);
		return true;
	}

	public static boolean handlePause() {
		return false;
	}

	public static boolean handleExit() {
		return false;
	}

	public static void saveSetting(String key, boolean enabled) {
		settingValue = enabled;
	}
}
