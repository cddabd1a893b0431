import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/** A quarter-final drawn at full time goes to a penalty shoot-out, which the user's kicks take to a winner. */
public class ShootOutTest {

    @Test
    public void aDrawnKnockoutMatchIsDecidedOnPenalties() throws Exception {
        Menu.start();
        Menu.newRun();
        for (int round = 1; round <= 3; round++) {
            Emulator.key(Menu.NEXT);
            Menu.finishMatch(1, 0);
            Menu.screen(83);
        }
        Emulator.key(Menu.NEXT);
        Menu.screen(82);
        Emulator.key(Menu.NEXT);
        Menu.screen(90);
        assertEquals("the quarter-final", 50, SoccerCanvas.level);
        MatchDriver.toFullTime();
        Sprite.startSide = 2; // the kick-off side a home goal in the match leaves
        Emulator.await("the shoot-out", () -> Sprite.flagA && Sprite.scoreEnabled && !PlayField.ready);

        // The user takes every kick with FIRE; the keeper's rolls decide, so the count of kicks varies.
        long end = System.currentTimeMillis() + 240000;
        while (Sprite.scoreEnabled && System.currentTimeMillis() < end) {
            Emulator.key(MatchDriver.FIRE);
            Thread.sleep(1000);
        }
        assertFalse("the shoot-out is over", Sprite.scoreEnabled);
        assertTrue("with a winner", PlayField.phase == 1 || PlayField.phase == 2);
        assertTrue("the scores differ", Sprite.flagA && SoccerCanvas.homeScore != SoccerCanvas.awayScore);
    }
}
