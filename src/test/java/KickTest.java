import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** PlayField.update from the kick-off: the held ball goes the aimed way, and FIRE passes it to the pass target. */
public class KickTest {

    @Test
    public void dribbleTheAimedWayThenPass() throws Exception {
        MatchDriver.holdAtKickOff();
        // The computer's outfield players stand off, so that the kick-off pass is not taken.
        for (int i = 11; i < 21; i++)
            SoccerCanvas.players[i].move(300, -100);
        MatchDriver.update(2);
        Sprite holder = PlayField.controlled;
        assertTrue("player " + holder.lastAnimKey + " holds the ball", holder.onLadder);
        // Aim right (4) while holding: the field scrolls so the view moves right across the pitch.
        Sprite.aimMode = 4;
        Sprite.lockInput = true;
        int column = Camera.originCol;
        MatchDriver.update(10);
        assertTrue("moved right", Camera.originCol > column);
        assertSame("still his ball", holder, PlayField.controlled);

        Sprite target = PlayField.passTarget;
        holder.climbing = true;
        MatchDriver.update(12);
        assertFalse("the kicker let the ball go", holder.onLadder);
        assertSame("the pass target has it", target, PlayField.controlled);
        assertTrue(target.onLadder);
    }
}
