import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/** Training: Free kick and Penalty practice start from the menu and are left through the pause menu. */
public class TrainingTest {

    /** Pause menu entry 4, "Quit Match", two steps up from "resume". */
    private static void quitMatch() throws Exception {
        Menu.pause();
        Emulator.key(Menu.UP);
        Emulator.key(Menu.UP);
        Emulator.key(Menu.FIRE);
        Menu.screen(12);
    }

    @Test
    public void freeKickAndPenaltyPractice() throws Exception {
        Menu.start();
        Menu.choose(2);
        Emulator.key(Menu.FIRE);
        Menu.screen(90);
        assertEquals("free kick practice", 99, Sprite.bonusCount);
        assertTrue(Sprite.finished);
        quitMatch();
        assertFalse(Sprite.finished);

        // Penalty practice starts from the kick-off pair that setupPlayers places for kick-off
        // side 1 or 2; the match set-up does not set the side yet (issue 6 does).
        Sprite.startSide = 1;
        Menu.choose(2);
        Emulator.key(Menu.DOWN);
        Emulator.key(Menu.FIRE);
        Menu.screen(90);
        assertEquals("penalty practice", 81, Sprite.bonusCount);
        assertTrue(Sprite.scoreEnabled);
        quitMatch();
        assertFalse(Sprite.scoreEnabled);
    }
}
