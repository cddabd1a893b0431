package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/**
 * From the group's end through the knockout (82): seeding, the other ties simulated, the user's
 * wins advancing him round by round with the points of each stage, the champion screen (84) and
 * the final score on High Scores.
 */
public class KnockoutTest {

    @Test
    public void winningEveryTieMakesTheUserChampion() throws Exception {
        Play.toKnockout();
        // Screen 82 paints the knockout: its white bracket, where the group table has a green grid.
        Emulator.await("the knockout bracket", () -> Play.pixel(113, 95) == 0xffffff);
        assertEquals("[0, 1, 4, 5, 8, 9, 12, 13]", java.util.Arrays.toString(GameCanvas.quarterFinalists));

        Emulator.key(Play.NEXT);
        Play.at(90);
        assertEquals(1, GameCanvas.awayTeam);
        for (int i = 1; i < 4; i++) {
            int winner = GameCanvas.semiFinalists[i];
            assertTrue("quarter-final " + i + " has a winner", winner == 4 * i || winner == 4 * i + 1);
        }
        Play.endMatch(2, 1);
        Play.at(82);
        assertEquals(0, GameCanvas.semiFinalists[0]);
        assertEquals("44 + (2 - 1) * 25 + 2 * 2", 73, GameCanvas.tournamentScore);

        Emulator.key(Play.NEXT);
        Play.at(90);
        assertEquals(GameCanvas.semiFinalists[1], GameCanvas.awayTeam);
        int other = GameCanvas.finalists[1];
        assertTrue(other == GameCanvas.semiFinalists[2] || other == GameCanvas.semiFinalists[3]);
        Play.endMatch(1, 0);
        Play.at(82);
        assertEquals(0, GameCanvas.finalists[0]);
        assertEquals("73 + 1 * 50 + 1 * 4", 127, GameCanvas.tournamentScore);

        Emulator.key(Play.NEXT);
        Play.at(90);
        assertEquals(other, GameCanvas.awayTeam);
        Play.endMatch(3, 1);
        Play.at(82);
        assertEquals(0, GameCanvas.champion);
        assertEquals("127 + 2 * 100 + 3 * 10", 357, GameCanvas.tournamentScore);

        Emulator.key(Play.NEXT);
        Play.at(84);
        Emulator.key(Play.FIRE);
        Play.at(50);
        assertEquals(357, GameCanvas.saveGame.highScores[0]);
        assertEquals(357, GameCanvas.saveGame.highScores[1]);
        assertEquals("no run left to continue", -1, Play.record().homeTeam);
    }
}
