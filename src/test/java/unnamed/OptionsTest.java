/*
 * Changes the three option rows with the arrow keys and closes the panel, then starts a friendly
 * match and reads the chosen values from the match state, the match's AI and the five audio
 * players.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import testsupport.Emulator;

/** Options (menu item 3): Sound, Time and Difficulty, in effect in the next match. */
public class OptionsTest {

    @Test
    public void choicesApplyToTheNextMatch() throws Exception {
        Play.start();
        Emulator.key(Play.FIRE);
        Play.menu(3);
        Emulator.await("the options panel", () -> GameCanvas.menuOffset == 54);
        // The keys work through the rows in order. One RIGHT turns Sound Off, DOWN moves to Time,
        // two RIGHTs step it from 6 to 9 to 3, DOWN moves to Difficulty, and one RIGHT sets it to
        // 1.
        Emulator.key(Play.RIGHT);
        Emulator.key(Play.DOWN);
        Emulator.key(Play.RIGHT);
        Emulator.key(Play.RIGHT);
        Emulator.key(Play.DOWN);
        Emulator.key(Play.RIGHT);
        Emulator.key(Play.BACK);
        assertEquals("the panel closes", 0, GameCanvas.optionsPopup);

        // The two FIREs pick the first home and away teams in the picker (screen 80) and open the
        // match (90).
        Play.menu(0);
        Play.at(80);
        Emulator.key(Play.FIRE);
        Emulator.key(Play.FIRE);
        Play.at(90);
        assertEquals("Time 6 -> 9 -> 3: three minutes of 720 ticks", 3 * 720, GameCanvas.matchLength);
        // Three minutes give a divisor of 24.
        assertEquals(3 * 8, GameCanvas.minuteDivisor);
        assertEquals(1, GameCanvas.difficulty);
        Emulator.key(Play.NEXT); // skips the line-ups; the first round is built after them
        Emulator.await("Hard in the match's AI", () -> Actor.matchDifficulty == 1);
        AudioPlayer[] all = { GameCanvas.introMusic, GameCanvas.finishMusic, GameCanvas.goalMusic,
                GameCanvas.enterSound, GameCanvas.winMusic };
        for (AudioPlayer player : all)
            assertFalse("Sound Off", player.enabled);
    }
}
