import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/**
 * A quarter-final drawn at full time goes to a penalty shoot-out, which ends with a winner, its
 * summary, and the knockout screen.
 */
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
        assertEquals("the quarter-final", 50, SoccerCanvas.tournamentStage);
        MatchDriver.toFullTime();
        Sprite.startSide = 2; // the kick-off side a home goal in the match leaves
        // The match ends with 19 on the ball; the shoot-out's set-up hands it to taker 10.
        Emulator.await("the draw", () -> Sprite.shootoutPending);
        PlayField.controlled = SoccerCanvas.players[19];
        PlayField.controlled.hasBall = true;
        Emulator.await("the shoot-out", () -> Sprite.matchShootout && Sprite.penaltyMode && !PlayField.ready);

        // Each kick is taken and counted; the keeper's rolls decide them. Only the taker's side
        // scores, so a lead given after the fourth kick makes the fifth the deciding one.
        Emulator.pressUntil("four kicks counted", MatchDriver.FIRE,
                () -> Sprite.penaltyShotCount == Sprite.penaltyShotLimit - 1);
        if (SoccerCanvas.homeScore == SoccerCanvas.awayScore)
            SoccerCanvas.awayScore++;
        Emulator.pressUntil("the shoot-out is over", MatchDriver.FIRE, () -> !Sprite.penaltyMode);
        assertTrue("with a winner", PlayField.matchResult == 1 || PlayField.matchResult == 2);
        assertTrue("the scores differ", SoccerCanvas.homeScore != SoccerCanvas.awayScore);
        Emulator.await("the summary", () -> SoccerCanvas.summaryTicks == 2);
        Emulator.key(48);
        Menu.screen(82);
    }
}
