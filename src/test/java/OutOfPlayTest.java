import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * PlayField.update from the kick-off: a ball over the touch line is whistled, the throw-in banner
 * shows and the other side takes the throw-in.
 */
public class OutOfPlayTest {

    @Test
    public void throwInTakenByTheOtherSide() throws Exception {
        MatchDriver.holdAtKickOff();
        assertEquals("side 1 played it last", 1, SoccerCanvas.players[Sprite.lastTouchId].side);
        // Lane point 2 is where the away goal line meets the upper touch line (slope -1/3 through it).
        MatchDriver.releaseBall(Sprite.postX[2] - 330, Sprite.postY[2] + 90);
        MatchDriver.update(1);
        assertTrue("called out", Sprite.ballPastEdge && Sprite.boundaryHit && Sprite.ballOut && Sprite.whistlePending);
        Sprite taker = SoccerCanvas.players[Sprite.lastTouchId];
        assertEquals("side 2 takes the throw-in", 2, taker.side);
        assertTrue("the whistle, then the banner", MatchDriver.updateUntil(20, () -> Sprite.playStopped));
        assertFalse("throw in, not a corner or goal kick", Sprite.cornerKickAwarded || Sprite.goalKickAwarded);
        assertTrue("the taker holds the ball", MatchDriver.updateUntil(40,
                () -> taker == PlayField.controlled && taker.hasBall && PlayField.ball.hasBall));
        assertTrue("and throws it in", MatchDriver.updateUntil(150, () -> !taker.hasBall && !Sprite.ballOut));
    }
}
