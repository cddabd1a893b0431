package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testsupport.Emulator;

/**
 * Continue ("load Game"): the run saved after a match, read back from the record store by a new
 * start, resumes at the stage it reached with its score, and the saved result is recorded once.
 */
public class ContinueTest {

    @Test
    public void aSavedRunResumesAtItsStage() throws Exception {
        Play.start();
        Emulator.key(Play.FIRE);
        Play.popup(1, 0);
        Play.at(79);
        Emulator.key(Play.FIRE);
        Play.at(83);
        int team = GameCanvas.homeTeam;
        Emulator.key(Play.NEXT);
        Play.endMatch(3, 1);
        Play.at(83);

        // A new start reads the record into a new SaveGame, as the title screen's set-up does.
        GameCanvas.saveGame = Play.record();
        Emulator.key(Play.BACK);
        Play.popup(1, 1);
        Play.at(83);
        assertEquals(20, GameCanvas.tournamentStage);
        assertEquals("a group win by 3-1 scores (3 - 1) * 10 + 3", 23, GameCanvas.tournamentScore);
        assertEquals(team, GameCanvas.homeTeam);
        int[] row = GameCanvas.standings[Play.rowOf(team)];
        assertEquals("the result is recorded once", 1, row[1]);
        assertEquals(3, row[6]);
        assertEquals(2, row[5]);
    }
}
