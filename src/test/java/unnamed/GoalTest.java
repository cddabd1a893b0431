package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

import testsupport.Emulator;

/**
 * A shot into the goal: the score, the score line, the banner, the jingle, then a new kick-off by
 * the side that conceded.
 */
public class GoalTest {

    @Test
    public void aGoalChangesTheScore() throws Exception {
        MatchPlay.menu();
        MatchPlay.kickOff(0, 0);
        Emulator.key(53);
        MatchPlay.pause();
        // The striker takes the ball to the right of the away keeper's spot, in front of the goal.
        Actor keeper = GameCanvas.sprites[21], striker = GameCanvas.sprites[10];
        MatchPlay.view(keeper, 120, 100);
        for (Actor a : GameCanvas.sprites)
            a.hasBall = false;
        striker.setPosition(keeper.formationX[Actor.formation] + 25, keeper.formationY[Actor.formation] + 10);
        SoccerField.ball.setPosition(striker.x + 1, striker.y + 19);
        striker.hasBall = SoccerField.ball.hasBall = true;
        Actor.controlledId = 10;
        Actor.controlledTeam = 1;
        Emulator.key(MatchPlay.SOFT_RIGHT); // resume
        Emulator.key(51); // aim up and right
        Emulator.key(48); // special shot

        Emulator.await("the goal", () -> GameCanvas.homeScore == 1);
        assertEquals("Arg 1 USA 0", GameCanvas.scoreText.toString());
        assertTrue("the GOAL banner", SoccerField.pauseTimer > 0);
        Field player = AudioPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        assertEquals("the goal jingle", Player.STARTED, ((Player) player.get(GameCanvas.goalMusic)).getState());
        Emulator.await("the next kick-off", () -> SoccerField.pauseTimer == 0 && !SoccerField.ballInPlay
                && GameCanvas.progressFinished && !SoccerField.resetPending);
        assertEquals(0, GameCanvas.awayScore);
        assertEquals("the away side kicks off", 2, GameCanvas.sprites[Actor.controlledId].side);
    }
}
