/*
 * Sets three options by key on the options panel, then starts a friendly match and checks that
 * sound, match length and difficulty carry the new values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import testsupport.Emulator;

/** Options: Sound off, Time 9 and Difficulty Hard, set on the menu, hold in the next match. */
public class OptionsTest {

    @Test
    public void theValuesHoldInTheNextMatch() throws Exception {
        Menu.start();
        Menu.choose(3);
        // Each RIGHT steps the value of the current row once and each DOWN moves to the next row;
        // BACK closes the panel.
        Emulator.key(Menu.RIGHT);
        Emulator.key(Menu.DOWN);
        Emulator.key(Menu.RIGHT);
        Emulator.key(Menu.DOWN);
        Emulator.key(Menu.RIGHT);
        Emulator.key(Menu.BACK);
        assertEquals("the panel is closed", 0, SoccerCanvas.optionsOpen);

        Menu.choose(0);
        Menu.screen(80);
        Emulator.key(Menu.FIRE);
        Emulator.key(Menu.FIRE);
        Menu.screen(90);
        assertFalse("sound off", SoundManager.enabled);
        assertEquals("9 minutes of 720 ticks", 9 * 720, SoccerCanvas.matchLength);
        assertEquals("hard", 1, Sprite.matchDifficulty);
    }
}
