package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/**
 * Another screen taking over the display (an incoming call) opens the pause menu, which is still
 * up, with the match standing, when the game comes back; Quit Game then ends the MIDlet.
 */
public class InterruptTest {

    @Test
    public void interruptionPausesTheMatch() throws Exception {
        MatchPlay.menu();
        MatchPlay.kickOff(0, 0);
        Emulator.key(53);
        Display display = Display.getDisplay(GameCanvas.midlet);
        Displayable game = display.getCurrent();
        display.setCurrent(new Form("call"));
        Emulator.await("the game hidden", () -> GameCanvas.pauseActive);
        display.setCurrent(game);
        Emulator.await("the game shown", () -> display.getCurrent() == game);
        int clock = GameCanvas.elapsedTime;
        Thread.sleep(500);
        assertTrue("the pause menu is up", GameCanvas.pauseActive && GameCanvas.pauseMode == 1);
        assertEquals("the match stands", clock, GameCanvas.elapsedTime);

        MatchPlay.press(MatchPlay.UP, 1); // from resume up to Quit Game
        Emulator.key(MatchPlay.FIRE);
        Emulator.await("the closing screen", () -> GameCanvas.screenState == 20);
        // notifyDestroyed: the emulator drops the MIDlet (and its display) for its launcher.
        for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == GameCanvas.midlet; i++)
            Thread.sleep(20);
        assertNotSame(GameCanvas.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
