/*
 * Walks a Friendly Match from the menu. It enters the team picker and backs out, confirms a home
 * pick and then undoes it, and picks home and away with key 53. It then goes through the loading
 * screen (31), the line-ups (90), the kick-off and the clock's first minute. Most waits check
 * inputEnabled as well as the screen, so that the next key reaches a screen that is ready for it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/** Friendly Match from the menu: team picker, loading screen, line-ups, kick-off, the clock. */
public class FriendlyMatchTest {

    @Test
    public void teamPickToKickOff() throws Exception {
        MatchPlay.menu();
        Emulator.key(MatchPlay.FIRE);
        Emulator.await("the team picker", () -> GameCanvas.screenState == 80 && GameCanvas.inputEnabled);
        Emulator.key(MatchPlay.SOFT_RIGHT);
        Emulator.await("the menu again", () -> GameCanvas.screenState == 12 && GameCanvas.inputEnabled);
        Emulator.key(MatchPlay.FIRE);
        Emulator.await("the team picker", () -> GameCanvas.screenState == 80 && GameCanvas.inputEnabled);
        MatchPlay.press(MatchPlay.RIGHT, 2);
        Emulator.key(MatchPlay.FIRE);
        assertTrue("home confirmed", GameCanvas.homeChosen);
        Emulator.key(MatchPlay.SOFT_RIGHT);
        assertFalse("-7 goes back to the home pick", GameCanvas.homeChosen);
        // 53 is the MIDP code of the 5 key, which confirms a pick here.
        Emulator.key(53);
        Emulator.key(MatchPlay.RIGHT); // the cursor skips the home team
        Emulator.key(53);
        Emulator.await("the loading screen", () -> GameCanvas.screenState == 31);
        Emulator.await("the line-ups", () -> GameCanvas.screenState == 90 && GameCanvas.inputEnabled);
        assertEquals("every sprite frame loaded, keepers too", 373, GameCanvas.loadProgress);
        assertEquals("Bra 0 Eng 0", GameCanvas.scoreText.toString());
        assertEquals("England's line-up", "J.Terri", GameCanvas.awaySquad[3]);
        assertFalse(GameCanvas.introDone);

        Emulator.key(MatchPlay.FIRE);
        // It waits for all three flags, so that key 53 below starts play instead of arriving
        // during the reset.
        Emulator.await("the kick-off", () -> GameCanvas.introDone && GameCanvas.progressFinished && !SoccerField.resetPending);
        assertEquals(1, Actor.controlledTeam);
        assertFalse("the clock waits for the kick-off", SoccerField.ballInPlay);
        Emulator.key(53);
        assertTrue(SoccerField.ballInPlay);
        // One game minute has passed once elapsedTime reaches minuteDivisor.
        Emulator.await("the first minute", () -> GameCanvas.elapsedTime / GameCanvas.minuteDivisor >= 1);
    }
}
