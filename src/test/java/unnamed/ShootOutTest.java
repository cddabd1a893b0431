package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import testsupport.Emulator;

/**
 * A quarter-final drawn at full time goes to a penalty shoot-out, which ends with a winner, its
 * summary, and the knockout screen.
 */
public class ShootOutTest {

    @Test
    public void aDrawnKnockoutMatchIsDecidedOnPenalties() throws Exception {
        Play.toKnockout();
        Emulator.key(Play.NEXT);
        Play.at(90);
        assertEquals("the quarter-final", 50, GameCanvas.tournamentStage);
        Emulator.key(53);
        Emulator.await("the kick-off", () -> GameCanvas.introDone && GameCanvas.progressFinished && !SoccerField.resetPending);
        Emulator.key(53);
        GameCanvas.elapsedTime = GameCanvas.matchLength / 2 - 12;
        Emulator.await("the pause menu", () -> GameCanvas.pauseMode == 1 && GameCanvas.pauseActive && GameCanvas.inputEnabled);
        Emulator.key(MatchPlay.SOFT_RIGHT);
        Emulator.await("the second half", () -> !GameCanvas.pauseActive && GameCanvas.progressFinished && !SoccerField.resetPending);
        GameCanvas.homeScore = GameCanvas.awayScore = 0;
        GameCanvas.elapsedTime = GameCanvas.matchLength - 12;
        Emulator.await("the shoot-out", () -> Actor.penaltyMode && Actor.matchShootout);

        // Each kick is taken and counted; the keeper's rolls decide them. A lead of two given
        // before the last kick makes that kick the deciding one.
        Emulator.pressUntil("all but one kick counted", MatchPlay.FIRE,
                () -> Actor.penaltyShotCount == Actor.penaltyShotLimit - 1);
        if (Math.abs(GameCanvas.homeScore - GameCanvas.awayScore) < 2)
            GameCanvas.awayScore = GameCanvas.homeScore + 2;
        Emulator.pressUntil("the shoot-out is over", MatchPlay.FIRE, () -> !Actor.penaltyMode);
        assertFalse("the match is decided", GameCanvas.homeScore == GameCanvas.awayScore);
        Emulator.await("the summary", () -> GameCanvas.summaryTicks == 2);
        Emulator.key(48);
        Play.at(82);
    }
}
