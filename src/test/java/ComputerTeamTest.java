import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * PlayField.update from the kick-off: while the user's player stands on the ball the computer's side
 * takes up its positions, and a loose ball is run for and taken.
 */
public class ComputerTeamTest {

    @Test
    public void opponentsMoveAndChaseALooseBall() throws Exception {
        // The kick-off set up, player 10 on the ball, play started as the first key starts it.
        MatchDriver.toMenu();
        MatchDriver.toTeamPicker();
        MatchDriver.pickTeamsAndStart();
        MatchDriver.skipIntro();
        SoccerCanvas.matchFinished = true;
        Thread.sleep(300);
        PlayField.ballInPlay = true;
        int[] spot = new int[22];
        for (int i = 11; i < 21; i++)
            spot[i] = offSpot(SoccerCanvas.players[i]);
        MatchDriver.update(10);
        int moved = 0;
        for (int i = 11; i < 21; i++)
            if (spot[i] != offSpot(SoccerCanvas.players[i]))
                moved++;
        assertTrue(moved + " of 10 opponents moved", moved >= 5);

        Sprite kicker = PlayField.controlled;
        MatchDriver.releaseBall(kicker.x + 80, kicker.y - 60);
        assertTrue("someone runs to the loose ball and takes it",
                MatchDriver.updateUntil(120, () -> PlayField.controlled.hasBall && PlayField.ball.hasBall));
    }

    /** Where a player stands against his formation spot, which moves with the view. */
    private static int offSpot(Sprite p) {
        return p.x - p.formationX[Sprite.formation] + 1000 * (p.y - p.formationY[Sprite.formation]);
    }
}
