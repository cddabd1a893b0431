package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/**
 * The group's end: a run saved after the third group match continues on the group table (83),
 * which records that result, orders the group by points and puts the user out with two rivals
 * above; -6 then ends the tournament with its score on High Scores.
 */
public class GroupStageTest {

    @Test
    public void twoRivalsAboveEndTheTournament() throws Exception {
        Play.start();
        // Team 0 beat 1 2-0 and lost 0-1 to 2; 1 and 2 won their other two; team 3 lost both.
        // The saved third match, team 0 against 3, ended 0-1.
        Play.saveRunAfterGroups(22, new int[][] {
                { 2, 1, 0, 1, 1, 3 }, { 3, 2, 0, 1, 2, 6 }, { 3, 2, 0, 1, 1, 6 }, { 2, 0, 0, 2, -4, 0 } }, 0, 1);
        Emulator.key(Play.FIRE);
        Play.popup(1, 1);
        Play.at(83);
        assertEquals(40, GameCanvas.tournamentStage);
        int[] order = new int[4];
        for (int i = 0; i < 4; i++)
            order[i] = GameCanvas.standings[i][0];
        assertEquals("group A by points", "[1, 2, 0, 3]", java.util.Arrays.toString(order));
        assertEquals(3, GameCanvas.standings[2][6]);
        assertEquals(3, GameCanvas.standings[3][6]);
        assertTrue("out with two rivals above", GameCanvas.gameOver);

        Emulator.key(Play.NEXT);
        Play.at(50);
        assertEquals(22, GameCanvas.saveGame.highScores[1]);
        assertEquals(22, GameCanvas.saveGame.highScores[0]);
        SaveGame saved = Play.record();
        assertEquals("no run left to continue", -1, saved.homeTeam);
        assertEquals(0, saved.tournamentStage);
        assertFalse(saved.groupTable[0][6] > 0);
    }
}
