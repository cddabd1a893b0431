package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/**
 * pauseApp then startApp: the last screen is shown again and goes on. In a match, another screen
 * taking the display hides the game (hideNotify), which opens the pause menu; it stays open and the
 * match halted after the resume until the player resumes.
 */
public class PauseResumeTest {

    @Test
    public void pauseAndResume() throws Exception {
        final MainMidlet midlet = Play.start();
        MIDletAccess host = MIDletBridge.getMIDletAccess();
        Emulator.key(Play.FIRE);
        Play.at(12);
        host.pauseApp();
        host.startApp();
        Emulator.settle();
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
        Play.menu(3);
        Emulator.await("the options panel sliding in", () -> GameCanvas.menuOffset == 54);
        Emulator.key(Play.BACK);

        Play.menu(0);
        Play.at(80);
        Emulator.key(Play.FIRE);
        Emulator.key(Play.FIRE);
        Play.at(90);
        Emulator.key(Play.NEXT); // skips the line-ups
        midlet.display.setCurrent(new Canvas() {
            protected void paint(Graphics g) {
            }
        });
        Emulator.await("the pause menu", () -> GameCanvas.pauseMode == 1 && GameCanvas.pauseActive);
        host.pauseApp();
        host.startApp();
        Emulator.await("the game again", () -> midlet.display.getCurrent() == midlet.gameScreen);
        Emulator.settle();
        int ticks = GameCanvas.frameCounter;
        Thread.sleep(500);
        assertEquals("still the pause menu", 1, GameCanvas.pauseMode);
        assertTrue(GameCanvas.pauseActive);
        assertEquals("the match halted", ticks, GameCanvas.frameCounter);
        Emulator.key(Play.BACK); // resume
        assertEquals(0, GameCanvas.pauseMode);
        Emulator.await("the match going on", () -> !GameCanvas.pauseActive);
        assertFalse(GameCanvas.fadeIn);
    }
}
