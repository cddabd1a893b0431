import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/** MainMidlet starts, the loading screen gives way to the title, and a key opens the menu. */
public class StartTest {

    @Test
    public void titleThenMainMenu() throws Exception {
        Emulator.start("MainMidlet");
        final MainMidlet midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        // Keys reach the game screen once it is shown and count once the curtain is open.
        Emulator.await("the title", () -> SoccerCanvas.currentScreen == 11 && SoccerCanvas.inputEnabled
                && midlet.display.getCurrent() == midlet.gameScreen);
        Emulator.key(53);
        Emulator.await("the main menu", () -> SoccerCanvas.currentScreen == 12);
        assertEquals("menu items", 8, midlet.gameScreen.menuItems.length);
    }
}
