package unnamed;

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
        table[15][6] = 7;
        int[] fixtures = new int[24];
        fixtures[23] = 1508;
        int[] quarter = new int[8];
        quarter[0] = 3;
        board.save(90, 40, 30, 5, 1, 2, 0, table, fixtures, quarter,
                new int[] { 4, 3, 2, 1 }, new int[] { 9, 8 }, 1, "Bob", "Rivals");
        board.save(60, 50, 40, 5, 1, 2, 0, table, fixtures, quarter,
                new int[] { 4, 3, 2, 1 }, new int[] { 9, 8 }, 1, "Bob", "Rivals");

        SaveGame again = new SaveGame("save", "other");
        assertEquals(90, again.stats[0]);
        assertEquals(60, again.stats[1]);
        assertEquals(50, again.matchTime);
        assertEquals(40, again.weather);
        assertEquals(5, again.morale);
        assertEquals(1, again.stamina);
        assertEquals(2, again.halfTime);
        assertEquals(0, again.fatigue);
        assertEquals(7, again.tactics[15][6]);
        assertEquals(1508, again.playerSkills[23]);
        assertEquals(3, again.teamSkills[0]);
        assertEquals(1, again.formation[3]);
        assertEquals(8, again.score[1]);
        assertEquals(1, again.reserve);
        assertEquals("Bob", again.teamName);
        assertEquals("Rivals", again.opponentName);
        assertEquals(board.savedAt, again.savedAt);
    }

    @Test
    public void anUnreadableRecordIsReplacedInPlace() throws Exception {
        Emulator.addShortRecord("shortWorldSoccer");
        SaveGame board = new SaveGame("short", "uid");
        board.save(70, 20, 30, 5, 1, 2, 0, new int[16][7], new int[24], new int[8],
                new int[] { 1, 2, 3, 4 }, new int[] { 5, 6 }, 0, "Bob", "Rivals");
        assertEquals("records", 1, Emulator.recordCount("shortWorldSoccer"));
        assertEquals(70, new SaveGame("short", "x").stats[1]);
    }
}
