import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** PlayField.update from the kick-off: a ball over the touch line is called out, and the other side throws in. */
public class OutOfPlayTest {

    @Test
    public void touchLineThrowInToTheOtherSide() throws Exception {
        MatchDriver.holdAtKickOff();
        assertEquals("side 1 played it last", 1, SoccerCanvas.players[Sprite.lastTouchId].currentFacing);
        // Lane point 2 is where the away goal line meets the upper touch line (slope -1/3 through it).
        MatchDriver.releaseBall(Sprite.laneTable[2] - 330, Sprite.spriteScale[2] + 90);
        MatchDriver.update(1);
        assertTrue("called out", Sprite.sendOff && Sprite.ballCarried && Sprite.paused);
        Sprite taker = SoccerCanvas.players[Sprite.lastTouchId];
        assertEquals("side 2 takes the throw-in", 2, taker.currentFacing);
        MatchDriver.update(2);
        assertTrue("the taker holds the ball", taker.onLadder && PlayField.ball.onLadder && taker.airborne);
        assertTrue("in the throw-in pose", taker == PlayField.controlled);
    }
}
