package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import testsupport.Emulator;

/**
 * Half time at the clock's 45th minute opens the pause menu and the second half starts with the
 * ends swapped; full time at 90 shows the summary, and a key then returns to the team picker.
 * The clock is moved on instead of waiting six minutes.
 */
public class HalfAndFullTimeTest {

    @Test
    public void halfTimeThenFullTime() throws Exception {
        MatchPlay.menu();
        MatchPlay.kickOff(0, 0);
        Emulator.key(53);
        GameCanvas.elapsedTime = GameCanvas.matchLength / 2 - 12;
        Emulator.await("the Half Time banner", () -> GameCanvas.halfTimeTimer > 0);
        assertEquals("min", 45, GameCanvas.elapsedTime / GameCanvas.minuteDivisor);
        Emulator.await("the pause menu", () -> GameCanvas.pauseMode == 1 && GameCanvas.pauseActive && GameCanvas.inputEnabled);
        assertEquals(2, Actor.attackSide);
        int clock = GameCanvas.elapsedTime;
        Thread.sleep(300);
        assertEquals("the clock stands at half time", clock, GameCanvas.elapsedTime);
        Emulator.key(MatchPlay.SOFT_RIGHT);
        Emulator.await("the second-half kick-off", () -> !GameCanvas.pauseActive && GameCanvas.progressFinished && !SoccerField.resetPending);
        assertEquals("the away team plays from the left", 2, Actor.leftTeam);
        assertEquals("and kicks off", 2, GameCanvas.sprites[Actor.controlledId].side);

        GameCanvas.elapsedTime = GameCanvas.matchLength - 12;
        Emulator.await("the Full Time banner", () -> GameCanvas.fullTimeTicks > 0);
        assertEquals("min", 90, GameCanvas.elapsedTime / GameCanvas.minuteDivisor);
        Emulator.await("the summary", () -> GameCanvas.summaryTicks == 2);
        assertFalse(SoccerField.ballInPlay);
        Emulator.key(53);
        Emulator.await("the team picker", () -> GameCanvas.screenState == 80 && GameCanvas.inputEnabled);
    }
}
