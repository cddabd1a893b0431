import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * PlayField.update from the kick-off: while the holder runs, the field's world shift moves the pitch lines, and
 * the view's place on the pitch map, which the out-of-map guard reads, moves with them.
 */
public class PitchViewTest {

    @Test
    public void theViewMovesWithThePitchLines() throws Exception {
        assertTrue("the kick-off pass reaches 9", MatchDriver.passToNineUnchallenged());
        int row = Camera.originRow;
        int lane = Sprite.postY[2];
        // Aim down (1) while holding: the field's world shift moves the pitch lines down.
        Sprite.inputDirection = 1;
        Sprite.playerMoving = true;
        MatchDriver.update(10);
        assertEquals("the view moved up as far as the pitch lines moved down", (lane - Sprite.postY[2]) / (double) Camera.tileHeight,
                Camera.originRow - row, 1.0);
    }
}
