/*
 * Opens High Scores, Help and About from the menu in turn, leaving each with BACK or FIRE, and
 * checks how DOWN and UP scroll the two text screens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testsupport.Emulator;

/** High Scores (menu item 4), Help (5) with its 17 lines in pages of 7, and About (6). */
public class InfoScreensTest {

    @Test
    public void highScoresHelpAndAbout() throws Exception {
        Play.start();
        Emulator.key(Play.FIRE);
        Play.menu(4);
        Play.at(50);
        Emulator.key(Play.BACK);

        Play.menu(5);
        Play.at(41);
        Emulator.key(Play.DOWN);
        assertEquals(-84, GameCanvas.scrollOffset);
        Emulator.key(Play.DOWN);
        assertEquals(-168, GameCanvas.scrollOffset);
        // A page of seven lines takes 84 pixels, 12 per line, and 17 lines need three pages, so
        // -168 is as far as the screen scrolls.
        Emulator.key(Play.DOWN);
        assertEquals("the last page", -168, GameCanvas.scrollOffset);
        Emulator.key(Play.UP);
        assertEquals(-84, GameCanvas.scrollOffset);
        Emulator.key(Play.BACK);

        Play.menu(6);
        Play.at(42);
        Emulator.key(Play.DOWN);
        assertEquals("four lines fit one page", 0, GameCanvas.scrollOffset);
        Emulator.key(Play.FIRE);
        Play.at(12);
    }
}
