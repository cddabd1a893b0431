import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/**
 * A friendly match from kick-off to the final whistle: a goal, half time with the pause curtain and
 * the second half at swapped ends, full time with the summary, and a key back to the team picker.
 * The clock is moved forward instead of waited for.
 */
public class MatchClockTest {

    @Test
    public void goalHalfTimeFullTime() throws Exception {
        MainMidlet midlet = MatchDriver.toPlay();

        // The home side's ball is put in the away goal mouth, the keeper stood off.
        SoccerCanvas.matchFinished = true;
        Thread.sleep(300);
        Sprite keeper = PlayField.awayKeeper;
        int spotX = keeper.formationX[Sprite.formation];
        int spotY = keeper.formationY[Sprite.formation];
        PlayField.controlled.hasBall = false;
        PlayField.ball.hasBall = false;
        PlayField.ball.setSpeed(0, 0);
        Sprite.scrollX = Sprite.scrollY = Sprite.ballStepX = Sprite.ballStepY = 0;
        keeper.setPosition(spotX - 120, spotY + 40);
        PlayField.ball.setPosition(spotX + 20, spotY - 30);
        SoccerCanvas.matchFinished = false;
        Emulator.await("the goal", () -> SoccerCanvas.homeScore == 1);
        assertEquals(0, SoccerCanvas.awayScore);
        assertEquals("Aus 1 Eng 0", midlet.gameScreen.scoreText.toString());
        assertTrue("the goal banner", PlayField.pauseTicks > 0);
        // The side that conceded kicks off: player 12 takes the ball placed beside him.
        Emulator.await("the kick-off after the goal", () -> PlayField.pauseTicks == 0 && !PlayField.ready
                && PlayField.controlled == SoccerCanvas.players[12] && SoccerCanvas.players[12].hasBall);

        SoccerCanvas.elapsedTime = SoccerCanvas.matchLength / 2 - 2;
        Emulator.await("half time", () -> SoccerCanvas.halfTimeTimer > 0);
        Emulator.await("the pause curtain", () -> SoccerCanvas.pauseMode == 1 && SoccerCanvas.pauseActive
                && SoccerCanvas.curtainSteps == 3);
        assertEquals("the clock shows 45 minutes", 45, SoccerCanvas.matchLength / 2 / SoccerCanvas.minuteDivisor);
        Emulator.key(MatchDriver.FIRE);
        Emulator.await("the second half", () -> !SoccerCanvas.pauseActive && !PlayField.ready && !Sprite.halfTimeReached);
        assertEquals("the ends are swapped", 2, Sprite.leftSide);
        // the kick-off pair 9/10 belongs to the away side at swapped ends
        assertSame(SoccerCanvas.players[10], PlayField.controlled);
        assertEquals("the away side kicks off the second half", 2, PlayField.controlled.side);

        SoccerCanvas.elapsedTime = SoccerCanvas.matchLength - 2;
        Emulator.key(MatchDriver.FIRE);
        Emulator.await("full time", () -> SoccerCanvas.fullTimeTimer > 0);
        Emulator.await("the summary", () -> SoccerCanvas.summaryTicks == 2);
        assertEquals("home wins", 1, PlayField.matchResult);
        Emulator.key(MatchDriver.FIRE);
        Emulator.await("the team picker", () -> MatchDriver.screenOpen(80));
    }
}
