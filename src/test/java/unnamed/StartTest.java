package unnamed;

import org.junit.Test;

import testsupport.Emulator;

/** unnamed.MainMidlet shows the splash, then the title (screen 11); a key opens the main menu (12). */
public class StartTest {

    @Test
    public void titleThenMainMenu() throws Exception {
        Emulator.start("unnamed.MainMidlet");
        Emulator.await("the title", () -> GameCanvas.screenState == 11 && GameCanvas.inputEnabled);
        Emulator.key(53);
        Emulator.await("the main menu", () -> GameCanvas.screenState == 12 && GameCanvas.inputEnabled);
    }
}
