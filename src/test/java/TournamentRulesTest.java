/*
 * Drives the tournament logic of the real game screen directly, private methods by reflection and
 * openScreen for the group table and knockout screen, with SoccerCanvas's static fields set by
 * hand. The tests share those fields and one canvas, so each test sets what it reads instead of
 * relying on test order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tournament's rules, called directly on the game screen with its tick stopped. */
public class TournamentRulesTest {
    private static SoccerCanvas canvas;

    @BeforeClass
    public static void startAndStopTheTick() throws Exception {
        // Starts the MIDlet to its main menu once for the class; its game screen receives every
        // call.
        canvas = Menu.start().gameScreen;
        // Without the tick no screen change follows the calls below.
        SoccerCanvas.timer.cancel();
    }

    /**
     * Looks up a declared method with one int parameter per argument, so each argument must be an
     * Integer.
     */
    private static void call(String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++)
            types[i] = int.class;
        Method m = SoccerCanvas.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        m.invoke(canvas, args);
    }

    /** A group table where row r holds team r, with these stats in rows 4-7 (group 1). */
    private static void group1(int[]... rows) {
        // Rows are team, played, won, drawn, lost, goal difference, points; the given arrays
        // become rows 4-7 themselves, so rows needs at least four.
        for (int r = 0; r < 16; r++)
            SoccerCanvas.standings[r] = new int[] {r, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < 4; i++)
            SoccerCanvas.standings[4 + i] = rows[i];
    }

    private static int[] teamsOfGroup1() {
        int[] teams = new int[4];
        for (int i = 0; i < 4; i++)
            teams[i] = SoccerCanvas.standings[4 + i][0];
        return teams;
    }

    @Test
    public void theDrawMakesFourGroupsWhoseTeamsMeetOnceEach() throws Exception {
        // fixturePairs holds 24 codes a*100+b in three rounds of eight; four groups of four have
        // six pairs each, so 24 distinct pairs mean every pair meets exactly once.
        call("shuffleFixtures");
        Set<Integer> pairs = new HashSet<Integer>();
        for (int round = 0; round < 3; round++) {
            Set<Integer> teams = new HashSet<Integer>();
            for (int f = round * 8; f < round * 8 + 8; f++) {
                int a = SoccerCanvas.fixturePairs[f] / 100, b = SoccerCanvas.fixturePairs[f] % 100;
                assertEquals("fixture " + f + " within a group", Menu.groupOf(a), Menu.groupOf(b));
                teams.add(a);
                teams.add(b);
                pairs.add(Math.min(a, b) * 100 + Math.max(a, b));
            }
            assertEquals("each team plays once in round " + round, 16, teams.size());
        }
        assertEquals("no pair meets twice", 24, pairs.size());
    }

    @Test
    public void theGroupTableRanksByPointsAndPutsOutTheThirdAndFourth() throws Exception {
        // Before the last round; the user (team 6) then draws 0-0 with team 7.
        group1(new int[] {4, 2, 2, 0, 0, 3, 6}, new int[] {5, 2, 1, 0, 1, 1, 3}, new int[] {6, 2, 0, 1, 1, -1, 1},
                new int[] {7, 2, 0, 1, 1, 0, 1});
        // Stage 40, user 6 at home to 7 at 0-0; on points 4 and 5 stay ahead and 6 ranks third
        // above 7, which puts the user out.
        SoccerCanvas.tournamentStage = 40;
        SoccerCanvas.homeTeam = 6;
        SoccerCanvas.awayTeam = 7;
        SoccerCanvas.homeScore = 0;
        SoccerCanvas.awayScore = 0;
        SoccerCanvas.eliminated = false;
        canvas.openScreen(83);
        assertEquals(1, SoccerCanvas.groupIndex);
        assertArrayEquals("by points; equal points keep their order", new int[] {4, 5, 6, 7}, teamsOfGroup1());
        assertTrue("team 7 is ahead on goal difference: fourth, out", SoccerCanvas.eliminated);

        // Level on points and goal difference, a rival does not count as ahead: second place.
        group1(new int[] {4, 2, 2, 0, 0, 3, 6}, new int[] {5, 2, 0, 0, 2, -3, 0}, new int[] {6, 2, 0, 1, 1, -1, 1},
                new int[] {7, 2, 0, 1, 1, -1, 1});
        // Stage 40 and home team 6 carry over from above; with 5 on 0 points, 6 and 7 move above
        // it and the user is second.
        SoccerCanvas.homeScore = 0;
        SoccerCanvas.awayScore = 0;
        SoccerCanvas.eliminated = false;
        canvas.openScreen(83);
        assertFalse(SoccerCanvas.eliminated);
        assertArrayEquals(new int[] {4, 6, 7, 5}, teamsOfGroup1());
    }

    @Test
    public void theKnockoutTakesTheTopTwoOfEachGroupAndAdvancesTheWinners() throws Exception {
        group1(new int[] {4, 0, 0, 0, 0, 0, 0}, new int[] {5, 0, 0, 0, 0, 0, 0}, new int[] {6, 0, 0, 0, 0, 0, 0},
                new int[] {7, 0, 0, 0, 0, 0, 0});
        SoccerCanvas.tournamentStage = 40;
        SoccerCanvas.homeTeam = 6;
        SoccerCanvas.eliminated = false;
        // With all stats zero, team 6 in row 6 is third of group 1 and goes out.
        canvas.openScreen(82);
        assertTrue("third in its group: out", SoccerCanvas.eliminated);

        SoccerCanvas.homeTeam = 5;
        SoccerCanvas.eliminated = false;
        canvas.openScreen(82);
        assertArrayEquals("rows 0,1 4,5 8,9 12,13", new int[] {0, 1, 4, 5, 8, 9, 12, 13}, SoccerCanvas.quarterFinalists);
        assertFalse(SoccerCanvas.eliminated);

        // Key -6 plays the round: stage 50, user 5 meets 4, and the other quarter-finals fill
        // semi-final slots 0, 2 and 3 from their pairs.
        call("handleKnockoutKey", -6);
        assertEquals("the user's quarter-final", 4, SoccerCanvas.awayTeam);
        assertEquals(50, SoccerCanvas.tournamentStage);
        assertTrue(SoccerCanvas.semiFinalists[0] == 0 || SoccerCanvas.semiFinalists[0] == 1);
        assertTrue(SoccerCanvas.semiFinalists[2] == 8 || SoccerCanvas.semiFinalists[2] == 9);
        assertTrue(SoccerCanvas.semiFinalists[3] == 12 || SoccerCanvas.semiFinalists[3] == 13);
        SoccerCanvas.homeScore = 1;
        SoccerCanvas.awayScore = 0;
        // Opening the screen after a 1-0 win puts the user in semi-final slot 1.
        canvas.openScreen(82);
        assertEquals("won: in the semi-final", 5, SoccerCanvas.semiFinalists[1]);

        // The semi-final pairs slot 0 with the user, and the other semi-final fills final slot 1.
        call("handleKnockoutKey", -6);
        assertEquals(SoccerCanvas.semiFinalists[0], SoccerCanvas.awayTeam);
        assertTrue(SoccerCanvas.finalists[1] == SoccerCanvas.semiFinalists[2] || SoccerCanvas.finalists[1] == SoccerCanvas.semiFinalists[3]);
        SoccerCanvas.homeScore = 0;
        SoccerCanvas.awayScore = 1;
        canvas.openScreen(82);
        assertTrue("lost the semi-final: out", SoccerCanvas.eliminated);
    }

    @Test
    public void wonMatchesScoreMoreInLaterStages() throws Exception {
        SoccerCanvas.tournamentScore = 0;
        // Points add up across rows: a win scores 12 at stage 20, 29 at 50, 58 at 60 and 120 at
        // 70, a loss adds nothing and a draw at 20 adds 1.
        int[][] stages = { // tournamentStage, home goals, away goals, points after
                {20, 2, 1, 12}, {50, 2, 1, 41}, {60, 2, 1, 99}, {70, 2, 1, 219}, {70, 1, 2, 219}, {20, 1, 1, 220}};
        for (int[] s : stages) {
            SoccerCanvas.tournamentStage = s[0];
            Method addScore = SoccerCanvas.class.getDeclaredMethod("addScore", int.class, int.class);
            addScore.setAccessible(true);
            addScore.invoke(null, s[1], s[2]);
            assertEquals("stage " + s[0] + ", " + s[1] + "-" + s[2], s[3], SoccerCanvas.tournamentScore);
        }
    }
}
