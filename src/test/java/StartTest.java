import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/** Issue 5: MainMidlet starts, the loading screen gives way to the title, and a key opens the menu. */
public class StartTest {

    private static boolean waitForScreen(int screen, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (SoccerCanvas.currentScreen == screen)
                return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void titleThenMainMenu() throws Exception {
        Emulator.start("MainMidlet");
        waitForScreen(11, 20000);
        assertEquals("title screen", 11, SoccerCanvas.currentScreen);
        // Keys reach the game screen once it is shown and count once the curtain is open.
        MainMidlet midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        long end = System.currentTimeMillis() + 20000;
        while ((!SoccerCanvas.clockRunning || midlet.display.getCurrent() != midlet.gameScreen)
                && System.currentTimeMillis() < end)
            Thread.sleep(50);
        Emulator.key(53);
        waitForScreen(12, 20000);
        assertEquals("main menu", 12, SoccerCanvas.currentScreen);
        assertEquals("menu items", 8, midlet.gameScreen.menuItems.length);
    }
}
