import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** PlayField.update from the kick-off: the away keeper comes out to a loose ball in front of him and catches it. */
public class KeeperCatchTest {

    @Test
    public void keeperHoldsBallThatReachesHim() throws Exception {
        MatchDriver.holdAtKickOff();
        Sprite keeper = PlayField.awayKeeper;
        Sprite ball = PlayField.ball;
        KeeperAi.catchChance = 3;
        KeeperAi.pendingRoll = false;
        // The keeper stands still on his spot, and the ball lies 40 in front of him at the height he runs in.
        keeper.setPosition(keeper.formationX[Sprite.formation], keeper.formationY[Sprite.formation]);
        keeper.setSpeed(0, 0);
        MatchDriver.releaseBall(keeper.x - 40, keeper.y + 16);
        MatchDriver.update(10);
        assertTrue("the keeper has the ball", Sprite.restartActive);
        int dx = ball.x - keeper.x;
        int dy = ball.y - keeper.y;
        int x = keeper.x;
        MatchDriver.update(3);
        assertTrue("the keeper moves", keeper.x != x);
        assertEquals("and carries the ball", dx + "," + dy, (ball.x - keeper.x) + "," + (ball.y - keeper.y));
    }
}
