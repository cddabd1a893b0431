/*
 * Plays one tournament end to end through key presses and the Menu helpers, checking SoccerCanvas
 * state after each step: the group draw, a first win that is scored and saved, two more group
 * wins, three knockout wins, the champion and then High Scores (50). Each Menu.finishMatch is
 * followed by Menu.screen, which waits for the table (83) or the bracket (82) before the next key
 * is sent, so the steps must stay in this order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import testsupport.Emulator;

/** A whole tournament from the menu: team pick, three group rounds, knockout, champion, high score. */
public class TournamentTest {

    @Test
    public void fromTeamPickToChampion() throws Exception {
        Menu.start();
        Menu.newRun();
        int team = SoccerCanvas.homeTeam;
        int[] drawn = new int[16];
        for (int i = 0; i < 16; i++)
            drawn[i] = SoccerCanvas.standings[i][0];
        // Sorting lets the check pass for any draw order, as long as each team id appears exactly
        // once.
        Arrays.sort(drawn);
        assertArrayEquals("four groups of the 16 teams", new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
                14, 15}, drawn);
        int group = SoccerCanvas.groupIndex;
        Emulator.key(Menu.RIGHT);
        assertEquals("right shows the next group", (group + 1) % 4, SoccerCanvas.groupIndex);

        Emulator.key(Menu.NEXT);
        Menu.screen(90);
        int played = 0;
        // Each fixture adds one to column 1 of both its teams, so seven fixtures sum to 14.
        for (int[] r : SoccerCanvas.standings)
            played += r[1];
        assertEquals("the other seven fixtures are played", 14, played);
        assertEquals("the opponent is in the user's group", Menu.groupOf(team), Menu.groupOf(SoccerCanvas.awayTeam));
        Menu.finishMatch(2, 0);
        Menu.screen(83);
        assertEquals("1 1 0 0 2 3", Menu.row(team));
        assertEquals("2*10 + 2*1 points", 22, SoccerCanvas.tournamentScore);
        assertEquals("saved after the match", 20, SoccerCanvas.saveGame.tournamentStage);
        assertEquals(22, SoccerCanvas.saveGame.tournamentScore);

        // Rounds two and three both end 1-0, and each is worth 1*10 + 1*1 = 11 points.
        for (int round = 2; round <= 3; round++) {
            Emulator.key(Menu.NEXT);
            Menu.finishMatch(1, 0);
            Menu.screen(83);
        }
        // After three wins, the goal difference is 2 + 1 + 1 = 4 and the points are 3 * 3 = 9.
        assertEquals("3 3 0 0 4 9", Menu.row(team));
        assertFalse(SoccerCanvas.eliminated);

        Emulator.key(Menu.NEXT);
        Menu.screen(82);
        assertTrue("quarter-finalist", Arrays.toString(SoccerCanvas.quarterFinalists).contains(String.valueOf(team)));
        // Home and away goals, read in pairs, for the quarter-final (2-1), the semi-final (2-0)
        // and the final (1-0).
        int[] stages = {2, 1, 2, 0, 1, 0};
        for (int s = 0; s < 6; s += 2) {
            Emulator.key(Menu.NEXT);
            Menu.finishMatch(stages[s], stages[s + 1]);
            Menu.screen(82);
            assertFalse(SoccerCanvas.eliminated);
        }
        assertEquals("the user won the final", team, SoccerCanvas.champion);
        // 22 + 11 + 11 in the groups, then 1*25 + 2*2, 2*50 + 2*4 and 1*100 + 1*10
        assertEquals(291, SoccerCanvas.tournamentScore);
        Emulator.key(Menu.NEXT);
        Menu.screen(84);
        Emulator.key(Menu.FIRE);
        Menu.screen(50);
        assertEquals("highest score", 291, SoccerCanvas.saveGame.highScores[0]);
        assertEquals("last score", 291, SoccerCanvas.saveGame.highScores[1]);
        assertEquals("the run is over", -1, SoccerCanvas.saveGame.homeTeam);
    }
}
