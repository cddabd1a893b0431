/*
 * Opens each text screen from the menu through the Menu helpers and checks
 * SoccerCanvas.scrollOffset after each key press.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testsupport.Emulator;

/** Help and About from the main menu: the text scrolls by pages with down and up; back to the menu. */
public class HelpAboutTest {

    @Test
    public void helpAndAboutScrollAndGoBack() throws Exception {
        MainMidlet midlet = Menu.start();
        Menu.choose(5);
        Menu.screen(41);
        assertEquals(17, midlet.gameScreen.creditLines.length);
        // A page of 7 lines scrolls by 84 px, or 12 per line; 17 lines take three pages, so the
        // offset stops at two pages down, -168.
        Emulator.key(Menu.DOWN);
        Emulator.key(Menu.DOWN);
        assertEquals("two pages of 7 lines down", -168, SoccerCanvas.scrollOffset);
        Emulator.key(Menu.DOWN);
        assertEquals("the end of the text", -168, SoccerCanvas.scrollOffset);
        Emulator.key(Menu.UP);
        assertEquals(-84, SoccerCanvas.scrollOffset);
        Emulator.key(Menu.BACK);
        Menu.screen(12);

        // Entry 6 opens About, screen 42; its 4 lines fit on one page, so DOWN leaves the offset
        // at 0.
        Menu.choose(6);
        Menu.screen(42);
        assertEquals("the about text", 4, midlet.gameScreen.creditLines.length);
        Emulator.key(Menu.DOWN);
        assertEquals("one page holds it all", 0, SoccerCanvas.scrollOffset);
        Emulator.key(Menu.BACK);
        Menu.screen(12);
    }
}
