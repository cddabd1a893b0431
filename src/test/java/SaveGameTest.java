/*
 * Writes SaveGame records into the emulated record store and reads them back through a new
 * SaveGame on the same name, covering carried fields, the default record and a record too short to
 * read.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Emulator;

public class SaveGameTest {
    @BeforeClass
    public static void device() throws Exception {
        Emulator.device();
    }

    @Test
    public void savedRecordIsReadBackByANewSaveGame() {
        SaveGame board = new SaveGame("save", "uid");
        int[][] table = new int[16][7];
        table[3][6] = 9;
        int[] fixtures = new int[24];
        fixtures[0] = 1203;
        int[] quarter = new int[8];
        quarter[7] = 14;
        // Two saves in a row: the first argument of each is kept, 120 in slot 0 and 80 in slot 1,
        // while tournamentScore and tournamentStage hold the second call's 60 and 50.
        board.saveState(120, 55, 40, 7, 2, 3, 1, table, fixtures, quarter,
                new int[] { 1, 2, 3, 4 }, new int[] { 5, 6 }, 1, "Ann", "Team");
        board.saveState(80, 60, 50, 7, 2, 3, 1, table, fixtures, quarter,
                new int[] { 1, 2, 3, 4 }, new int[] { 5, 6 }, 1, "Ann", "Team");

        // The second constructor argument is not read back when the store already holds a record,
        // so userId stays Ann.
        SaveGame again = new SaveGame("save", "other");
        assertEquals(120, again.highScores[0]);
        assertEquals(80, again.highScores[1]);
        assertEquals(60, again.tournamentScore);
        assertEquals(50, again.tournamentStage);
        assertEquals(7, again.homeTeam);
        assertEquals(2, again.awayTeam);
        assertEquals(3, again.homeScore);
        assertEquals(1, again.awayScore);
        assertEquals(9, again.groupTable[3][6]);
        assertEquals(1203, again.fixtures[0]);
        assertEquals(14, again.quarterFinalists[7]);
        assertEquals(4, again.semiFinalists[3]);
        assertEquals(6, again.finalists[1]);
        assertEquals(1, again.language);
        assertEquals("Ann", again.userId);
        assertEquals("Team", again.userName);
        assertEquals(board.gameDate, again.gameDate);
    }

    @Test
    public void aNewStoreStartsWithTheDefaultRecord() {
        // Constructing on an empty store writes the default record, so the next SaveGame reads
        // homeTeam -1, fixtures[23] -1 and userId uid from it.
        SaveGame fresh = new SaveGame("fresh", "uid");
        assertEquals(-1, fresh.homeTeam);
        SaveGame again = new SaveGame("fresh", "x");
        assertEquals(0, again.highScores[0]);
        assertEquals(-1, again.homeTeam);
        assertEquals(-1, again.fixtures[23]);
        assertEquals(0, again.language);
        assertEquals("uid", again.userId);
    }

    @Test
    public void anUnreadableRecordIsReplacedInPlace() throws Exception {
        // The store's name is the given name with WorldSoccer appended, as the record count below
        // reads it.
        Emulator.addShortRecord("shortWorldSoccer");
        SaveGame board = new SaveGame("short", "uid");
        board.saveState(70, 20, 30, 5, 1, 2, 0, new int[16][7], new int[24], new int[8],
                new int[] { 1, 2, 3, 4 }, new int[] { 5, 6 }, 0, "Ann", "Team");
        // Still one record: the save overwrote the unreadable one instead of adding another.
        assertEquals("records", 1, Emulator.recordCount("shortWorldSoccer"));
        assertEquals(70, new SaveGame("short", "x").highScores[1]);
    }
}
