/*
 * Calls the host's pauseApp and startApp twice, first on the main menu and then in a match hidden
 * behind a Form, and checks that the same screen and its state come back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/** pauseApp, then startApp again: the game comes back where it was, in the menu and in a match. */
public class PauseResumeTest {

    @Test
    public void theGameComesBackWhereItWas() throws Exception {
        final MainMidlet midlet = Menu.start();
        MIDletAccess host = MIDletBridge.getMIDletAccess();
        // Paused and started on the main menu, with no other screen shown in between.
        host.pauseApp();
        host.startApp();
        Emulator.settle();
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
        assertEquals(12, SoccerCanvas.currentScreen);
        final int frame = SoccerCanvas.frameCounter;
        // The frame counter moving on shows the timer ticks again after startApp.
        Emulator.await("the menu ticking", () -> SoccerCanvas.frameCounter > frame + 3);

        Menu.choose(0);
        Menu.screen(80);
        // Two FIRE presses on the team picker lead to the match screen.
        Emulator.key(Menu.FIRE);
        Emulator.key(Menu.FIRE);
        Menu.screen(90);
        // The host pauses the MIDlet and shows another screen, which hides the game screen.
        host.pauseApp();
        midlet.display.setCurrent(new Form("call"));
        Emulator.await("hidden", () -> SoccerCanvas.pauseActive);
        host.startApp();
        Emulator.await("shown again", () -> midlet.display.getCurrent() == midlet.gameScreen);
        Emulator.settle();
        // After startApp the match stays on its pause menu and waits for a key.
        assertEquals("still the match", 90, SoccerCanvas.currentScreen);
        assertEquals("its pause menu", 1, SoccerCanvas.pauseMode);
        assertTrue("the match waits", SoccerCanvas.pauseActive);
        // BACK on the pause menu resumes play.
        Emulator.key(Menu.BACK);
        assertEquals("resumed", 0, SoccerCanvas.pauseMode);
    }
}
