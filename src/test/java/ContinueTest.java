import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/**
 * A tournament left mid-run comes back on the next start through "load Game": at the group table,
 * also after a third group match drawn at full time, then at the knockout, and a lost knockout match
 * ends it.
 */
public class ContinueTest {

    /** The host ends the program, as when its window is closed. */
    private static void leave() throws Exception {
        MIDletBridge.getMIDletAccess().destroyApp(true);
    }

    private static int[] drawnGroups() {
        int[] teams = new int[16];
        for (int i = 0; i < 16; i++)
            teams[i] = SoccerCanvas.standings[i][0];
        return teams;
    }

    @Test
    public void aRunLeftMidwayComesBackWhereItWas() throws Exception {
        Menu.start();
        Menu.newRun();
        int team = SoccerCanvas.homeTeam;
        int[] groups = drawnGroups();
        leave();

        Menu.restart();
        Menu.tournament(1);
        Menu.screen(83);
        assertEquals("the drawn run before its first match", 10, SoccerCanvas.tournamentStage);
        assertEquals(team, SoccerCanvas.homeTeam);
        assertArrayEquals(groups, drawnGroups());

        Emulator.key(Menu.NEXT);
        Menu.finishMatch(2, 0);
        Menu.screen(83);
        leave();

        Menu.restart();
        Menu.tournament(1);
        Menu.screen(83);
        assertEquals("the first match counted once", "1 1 0 0 2 3", Menu.row(team));
        assertEquals(22, SoccerCanvas.tournamentScore);
        Emulator.key(Menu.NEXT);
        Menu.finishMatch(1, 0);
        Menu.screen(83);
        // The third group match is drawn at full time: no shoot-out, the draw is on the table.
        Emulator.key(Menu.NEXT);
        Menu.screen(90);
        MatchDriver.toFullTime();
        Emulator.await("the summary", () -> SoccerCanvas.summaryTicks == 2);
        assertFalse("no shoot-out in a group match", Sprite.shootoutPending || Sprite.penaltyMode);
        Emulator.key(Menu.FIRE);
        Menu.screen(83);
        assertEquals("3 2 1 0 3 7", Menu.row(team));
        final MainMidlet midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        Emulator.key(Menu.BACK);
        Menu.screen(12);
        Menu.choose(7);
        Emulator.await("the exit screen", () -> SoccerCanvas.currentScreen == 20);
        Emulator.await("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);

        Menu.restart();
        Menu.tournament(1);
        Menu.screen(83);
        assertEquals("the run saved after the third match", 40, SoccerCanvas.tournamentStage);
        assertEquals("the third match counted once", "3 2 1 0 3 7", Menu.row(team));
        Emulator.key(Menu.NEXT);
        Menu.screen(82);
        // two of each group go through, none with fewer points than a team of its group left out
        for (int g = 0; g < 4; g++) {
            int in = 0, least = 99, most = -1;
            for (int r = 4 * g; r < 4 * g + 4; r++) {
                int[] row = SoccerCanvas.standings[r];
                if (Arrays.stream(SoccerCanvas.quarterFinalists).anyMatch(t -> t == row[0])) {
                    in++;
                    least = Math.min(least, row[6]);
                } else {
                    most = Math.max(most, row[6]);
                }
            }
            assertEquals("group " + g, 2, in);
            assertTrue("group " + g + " by points", least >= most);
        }
        assertTrue("quarter-finalist", Arrays.toString(SoccerCanvas.quarterFinalists).contains(String.valueOf(team)));
        Emulator.key(Menu.NEXT);
        Menu.finishMatch(0, 1);
        Menu.screen(82);
        assertTrue("Sorry, you lose", SoccerCanvas.eliminated);
        Emulator.key(Menu.NEXT);
        Menu.screen(50);
        assertEquals("the run's points are the last score", 33, SoccerCanvas.saveGame.highScores[1]);
        assertEquals("no run to continue", -1, SoccerCanvas.saveGame.homeTeam);
    }
}
