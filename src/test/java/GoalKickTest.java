import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** PlayField.update from the kick-off: over the away goal line beside the goal, played last by side 1, is a goal kick. */
public class GoalKickTest {

    @Test
    public void theKeeperTakesTheGoalKick() throws Exception {
        MatchDriver.holdAtKickOff();
        Sprite keeper = PlayField.awayKeeper;
        // beyond the away goal line, a quarter of the way from the upper corner to the goal
        MatchDriver.releaseBall(keeper.formationX[Sprite.formation] - 179, keeper.formationY[Sprite.formation] - 67);
        MatchDriver.update(1);
        assertTrue("a goal kick, not a corner", Sprite.goalKickAwarded && !Sprite.cornerKickAwarded && Sprite.whistlePending);
        assertTrue("the keeper takes it", MatchDriver.updateUntil(60, () -> keeper == PlayField.controlled && keeper.hasBall));
    }
}
