/*
 * Checks SaveGame against the emulator's record store. A record written by one SaveGame is read
 * back field by field by a new SaveGame under the same prefix. A record too short to read is
 * overwritten in place rather than joined by a second record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Emulator;

public class SaveGameTest {
    @BeforeClass
    public static void device() throws Exception {
        // Only the device is set up here, since these tests build SaveGame directly.
        Emulator.device();
    }

    @Test
    public void savedRecordIsReadBackByANewSaveGame() {
        SaveGame board = new SaveGame("save", "uid");
        int[][] table = new int[16][7];
        table[15][6] = 7;
        int[] fixtures = new int[24];
        fixtures[23] = 1508;
        int[] quarter = new int[8];
        quarter[0] = 3;
        board.save(90, 40, 30, 5, 1, 2, 0, table, fixtures, quarter,
                new int[] { 4, 3, 2, 1 }, new int[] { 9, 8 }, 1, "Bob", "Rivals");
        // The second save adds a lower high score. The tournament fields it writes replace those
        // of the first save.
        board.save(60, 50, 40, 5, 1, 2, 0, table, fixtures, quarter,
                new int[] { 4, 3, 2, 1 }, new int[] { 9, 8 }, 1, "Bob", "Rivals");

        // A different second argument still finds the same record, and the stored id "Bob" comes
        // back. So the record is chosen by the prefix.
        SaveGame again = new SaveGame("save", "other");
        // Both high scores are kept, the higher one first.
        assertEquals(90, again.highScores[0]);
        assertEquals(60, again.highScores[1]);
        assertEquals(50, again.tournamentScore);
        assertEquals(40, again.tournamentStage);
        assertEquals(5, again.homeTeam);
        assertEquals(1, again.awayTeam);
        assertEquals(2, again.homeScore);
        assertEquals(0, again.awayScore);
        assertEquals(7, again.groupTable[15][6]);
        assertEquals(1508, again.fixtures[23]);
        assertEquals(3, again.quarterFinalists[0]);
        assertEquals(1, again.semiFinalists[3]);
        assertEquals(8, again.finalists[1]);
        assertEquals(1, again.reserve);
        assertEquals("Bob", again.userId);
        assertEquals("Rivals", again.userName);
        assertEquals(board.gameDate, again.gameDate);
    }

    @Test
    public void anUnreadableRecordIsReplacedInPlace() throws Exception {
        // The store's name is the prefix followed by "WorldSoccer".
        Emulator.addShortRecord("shortWorldSoccer");
        SaveGame board = new SaveGame("short", "uid");
        board.save(70, 20, 30, 5, 1, 2, 0, new int[16][7], new int[24], new int[8],
                new int[] { 1, 2, 3, 4 }, new int[] { 5, 6 }, 0, "Bob", "Rivals");
        // The unreadable record is replaced, not added to, and the new score reads back.
        assertEquals("records", 1, Emulator.recordCount("shortWorldSoccer"));
        assertEquals(70, new SaveGame("short", "x").highScores[1]);
    }
}
