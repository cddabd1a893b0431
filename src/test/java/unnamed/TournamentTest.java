package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/**
 * Tournament from the main menu: Reset, the team pick (79), the group table (83), and -6 playing
 * the user's next fixture while the other fixtures of the round are simulated.
 */
public class TournamentTest {

    @Test
    public void resetPickTeamAndPlayTheFirstGroupRound() throws Exception {
        Play.start();
        Emulator.key(Play.FIRE);
        Play.popup(1, 0);
        Play.at(79);
        Emulator.key(Play.RIGHT);
        Emulator.key(Play.RIGHT);
        Emulator.key(Play.FIRE);
        Play.at(83);
        assertEquals(2, GameCanvas.homeTeam);
        assertEquals(10, GameCanvas.tournamentStage);
        assertEquals("the user's group is shown", Play.rowOf(2) / 4, GameCanvas.groupIndex);
        // Screen 83 paints the group table: its green grid, where the knockout draws a white bracket.
        Emulator.await("the group table", () -> Play.pixel(113, 95) == 0x008000);
        assertEquals("the table's frame, left", 0xffffff, Play.pixel(11, 100));
        assertEquals("the table's frame, right", 0xffffff, Play.pixel(166, 100));

        Emulator.key(Play.NEXT);
        Play.at(90);
        int opponent = GameCanvas.awayTeam;
        boolean fixture = false;
        for (int i = 0; i < 8; i++)
            fixture |= GameCanvas.fixturePairs[i] == 2 * 100 + opponent || GameCanvas.fixturePairs[i] == opponent * 100 + 2;
        assertTrue("the opponent is the user's first fixture", fixture);
        Play.endMatch(2, 0);
        Play.at(83);
        assertEquals(20, GameCanvas.tournamentStage);
        for (int t = 0; t < 16; t++)
            assertEquals("every team has played round one", 1, GameCanvas.standings[t][1]);
        int[] mine = GameCanvas.standings[Play.rowOf(2)];
        assertEquals(1, mine[2]);
        assertEquals(3, mine[6]);
        assertEquals(22, GameCanvas.tournamentScore);
        SaveGame saved = Play.record();
        assertEquals("saved after the match at its stage", 20, saved.tournamentStage);
        assertEquals(22, saved.tournamentScore);
        assertEquals(2, saved.homeTeam);
    }
}
