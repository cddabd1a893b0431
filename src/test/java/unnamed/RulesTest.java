package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Match rules through SoccerField.update, one tick at a time, from kick-offs placed as the game
 * places them. Positions are read against corner post 0, as the view scrolls with the play.
 */
public class RulesTest {

    @BeforeClass
    public static void pausedMatch() throws Exception {
        MatchPlay.menu();
        MatchPlay.kickOff(0, 0);
        MatchPlay.pause();
    }

    @Test
    public void aKickGoesWhereItIsAimed() {
        int[][] way = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}, {-1, -1}, {1, -1}, {-1, 1}, {1, 1}}; // 1..8
        for (int d = 1; d <= 8; d++) {
            MatchPlay.newRound();
            int x = ballX(), y = ballY();
            // key 0 with direction d held: the special, aimed kick
            Actor.inputDirection = d;
            Actor.aimAtTarget = Actor.specialPending = true;
            GameCanvas.sprites[Actor.controlledId].wantsKick = true;
            MatchPlay.tick(6);
            assertEquals("x of direction " + d, way[d - 1][0], step(ballX() - x));
            assertEquals("y of direction " + d, way[d - 1][1], step(ballY() - y));
        }
        // 5/FIRE: a pass, which the chosen team-mate receives
        MatchPlay.newRound();
        Actor mate = SoccerField.passTarget;
        GameCanvas.sprites[Actor.controlledId].wantsKick = true;
        assertTrue("the pass arrives", tickUntil(60, () -> Actor.controlledId == mate.number && mate.hasBall));
    }

    @Test
    public void aBallOverALineIsCalledOut() {
        int[] px = Actor.postX, py = Actor.postY;
        // over the away goal line between the posts: a goal
        MatchPlay.newRound();
        Actor keeper = GameCanvas.sprites[21];
        looseBall(keeper.formationX[Actor.formation] + 40, keeper.formationY[Actor.formation]);
        MatchPlay.tick(1);
        assertTrue(Actor.goalScored && Actor.rightGoalHit);
        assertFalse(Actor.ballOut);

        // over the touch line between posts 0 and 2: a throw-in
        MatchPlay.newRound();
        looseBall((px[0] + px[2]) / 2, (py[0] + py[2]) / 2 - 40);
        MatchPlay.tick(1);
        assertTrue(Actor.ballOut && Actor.whistlePending);
        assertTrue("the whistle", tickUntil(30, () -> Actor.playStopped));
        assertFalse("a throw-in", Actor.cornerKickAwarded || Actor.goalKickAwarded || Actor.freeKickAwarded || Actor.penaltyAwarded);
        playGoesOn();

        // over the away goal line beside the goal: a corner or a goal kick
        MatchPlay.newRound();
        looseBall(px[3] - 70, py[3] - 50);
        MatchPlay.tick(1);
        assertTrue(Actor.ballOut && (Actor.cornerKickAwarded || Actor.goalKickAwarded));
        assertFalse(Actor.goalScored);
        playGoesOn();
    }

    private static void playGoesOn() {
        assertTrue("the restart is taken", tickUntil(300, () -> !Actor.ballOut && !Actor.playStopped));
        assertTrue("someone has the ball again", tickUntil(300, () -> SoccerField.activePlayer.hasBall));
    }

    @Test
    public void theKeeperTakesABallThatReachesHim() throws Exception {
        Actor keeper = GameCanvas.sprites[21];
        MatchPlay.newRound();
        MatchPlay.view(keeper, 120, 100);
        looseBall(keeper.x - 22, keeper.y + 12);
        SoccerField.pendingRoll = false;
        SoccerField.catchChance = 5; // the keeper's catch roll: 3..5 hold the ball, 1..2 parry
        assertTrue("the keeper comes out and catches", tickUntil(20, () -> keeper.hasBall));
        assertTrue("and holds it", SoccerField.ball.hasBall && Actor.restartActive);
        // then he passes or clears it; when is left to chance
        assertTrue("the keeper plays the ball", tickUntil(300, () -> Actor.ballInFlight));
        MatchPlay.tick(8);
        Actor ball = SoccerField.ball;
        assertTrue("away from him", Math.abs(ball.x - keeper.x) + Math.abs(ball.y - keeper.y) > 60);
    }

    @Test
    public void aHolderOutsideTheBoxFreesThePassTargetsAgain() {
        // an away kick-off, which the right side's taker plays
        Actor.startSide = 2;
        SoccerField.resetRound();
        MatchPlay.tick(2);
        SoccerField.ballInPlay = true;
        assertTrue(tickUntil(60, () -> SoccerField.ball.hasBall && SoccerField.activePlayer.side == Actor.rightTeam));
        // as the ball in actor 1's box left it
        SoccerField.rightFree = false;
        MatchPlay.tick(1);
        assertTrue("rightFree again", SoccerField.rightFree);
    }

    /** The sign of a move of more than 30 px; the carried ball sways a few pixels either way. */
    private static int step(int px) {
        return px > 30 ? 1 : px < -30 ? -1 : 0;
    }

    private static void looseBall(int x, int y) {
        for (Actor a : GameCanvas.sprites)
            a.hasBall = false;
        SoccerField.ball.setPosition(x, y);
        Actor.ballLoose = true;
    }

    private static boolean tickUntil(int ticks, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < ticks && !condition.getAsBoolean(); i++)
            MatchPlay.tick(1);
        return condition.getAsBoolean();
    }

    private static int ballX() {
        return SoccerField.ball.x - Actor.postX[0];
    }

    private static int ballY() {
        return SoccerField.ball.y - Actor.postY[0];
    }
}
