import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * PlayField.update from the kick-off: the pass reaches 9, the held ball goes the aimed way, and FIRE passes it to
 * the pass target.
 */
public class KickTest {

    @Test
    public void dribbleTheAimedWayThenPass() throws Exception {
        // The computer's outfield players stand off, so that the dribble and the pass are not tackled.
        assertTrue("the kick-off pass reaches 9", MatchDriver.passToNineUnchallenged());
        Sprite holder = SoccerCanvas.players[9];
        // Aim right (4) while holding: the field scrolls so the view moves right across the pitch.
        Sprite.inputDirection = 4;
        Sprite.playerMoving = true;
        int column = Camera.originCol;
        MatchDriver.update(10);
        assertTrue("moved right", Camera.originCol > column);
        assertSame("still his ball", holder, PlayField.controlled);

        // The timer's repaint gives the players that came into view their size, which is their collision box.
        Thread.sleep(300);
        Sprite target = PlayField.passTarget;
        holder.wantsKick = true;
        MatchDriver.update(12);
        assertFalse("the kicker let the ball go", holder.hasBall);
        assertSame("the pass target has it", target, PlayField.controlled);
        assertTrue(target.hasBall);
    }
}
