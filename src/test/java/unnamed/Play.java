package unnamed;

import java.awt.image.BufferedImage;

import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEMutableImage;

import testsupport.Emulator;

/** Drives unnamed.MainMidlet for the tests of this package: screens, menu items, match ends, saved runs. */
final class Play {
    /** Key codes of the default device. */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, NEXT = -6, BACK = -7;

    private Play() {
    }

    /** Starts the MIDlet and waits for the title screen; GameCanvas.saveGame has read the save record. */
    static MainMidlet start() throws Exception {
        Emulator.start("unnamed.MainMidlet");
        at(11);
        return (MainMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Starts the game with a run saved after the groups and continues it to the knockout (82), with
     * 44 points. Team 0 beat 1 2-0 and lost 0-1 to 2; the saved third match, against 3, ended 2-0,
     * so team 0 tops group A on goal difference.
     */
    static void toKnockout() throws Exception {
        start();
        saveRunAfterGroups(44, new int[][] {
                { 2, 1, 0, 1, 1, 3 }, { 3, 2, 0, 1, 2, 6 }, { 3, 2, 0, 1, 1, 6 }, { 2, 0, 0, 2, -4, 0 } }, 2, 0);
        Emulator.key(FIRE);
        popup(1, 1);
        at(83);
        Emulator.key(NEXT);
        at(82);
    }

    /** Waits until the screen is shown and takes keys (the opening wipe is over). */
    static void at(final int screen) throws Exception {
        Emulator.await("screen " + screen, () -> GameCanvas.screenState == screen && GameCanvas.inputEnabled);
    }

    /** From the main menu: moves to item 0..7 with the arrow keys and selects it. */
    static void menu(int item) throws Exception {
        at(12);
        for (int i = 0; i < 7; i++)
            Emulator.key(LEFT);
        for (int i = 0; i < item; i++)
            Emulator.key(RIGHT);
        Emulator.key(FIRE);
    }

    /** Opens a pop-up of the main menu (1 Tournament, 2 Training) and selects its row 0..2. */
    static void popup(int item, int row) throws Exception {
        menu(item);
        for (int i = 0; i < row; i++)
            Emulator.key(DOWN);
        Emulator.key(FIRE);
    }

    /**
     * Ends the running match with this score through the match's own end: the result summary
     * (summaryTicks 2) and a key. Repeats until the summary took the key, as a new round may still be
     * built when the match screen opens.
     */
    static void endMatch(int home, int away) throws Exception {
        at(90);
        long end = System.currentTimeMillis() + 30000;
        while (!GameCanvas.matchFinished) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the match did not end");
            GameCanvas.homeScore = home;
            GameCanvas.awayScore = away;
            GameCanvas.summaryTicks = 2;
            Emulator.key(48);
            Thread.sleep(100);
        }
    }

    /** The row of a team in the standings. */
    static int rowOf(int team) {
        for (int row = 0; row < 16; row++)
            if (GameCanvas.standings[row][0] == team)
                return row;
        throw new AssertionError("team " + team + " not in the standings");
    }

    /** The save record as a new start reads it. */
    static SaveGame record() {
        return new SaveGame(GameCanvas.saveGame.storePrefix, "");
    }

    /** RGB of a pixel of the emulator's screen. */
    static int pixel(int x, int y) {
        BufferedImage image = (BufferedImage) ((J2SEMutableImage) Emulator.screen.getDisplayImage()).getImage();
        return image.getRGB(x, y) & 0xffffff;
    }

    /**
     * Saves a run as the game saves it after the third group match (stage 40), with that match's
     * score still to be recorded. Team ids 0..15 sit in groups of four in order (group A is 0..3,
     * the user's team 0) and the fixtures follow that order. groupA holds the rows of teams 0..3:
     * MP, W, D, L, GD, Pts. The other groups rank their teams in id order.
     */
    static void saveRunAfterGroups(int score, int[][] groupA, int pendingHome, int pendingAway) {
        int[][] table = new int[16][7];
        for (int t = 0; t < 16; t++) {
            table[t][0] = t;
            if (t < 4) {
                System.arraycopy(groupA[t], 0, table[t], 1, 6);
            } else {
                table[t][1] = 3;
                table[t][6] = 9 - 3 * (t % 4);
            }
        }
        int[] fixtures = new int[24];
        for (int g = 0; g < 4; g++) {
            int a = 4 * g;
            fixtures[2 * g] = a * 100 + a + 1;
            fixtures[2 * g + 1] = (a + 2) * 100 + a + 3;
            fixtures[8 + 2 * g] = a * 100 + a + 2;
            fixtures[9 + 2 * g] = (a + 1) * 100 + a + 3;
            fixtures[16 + 2 * g] = a * 100 + a + 3;
            fixtures[17 + 2 * g] = (a + 1) * 100 + a + 2;
        }
        int[] none = { -1, -1, -1, -1, -1, -1, -1, -1 };
        GameCanvas.saveGame.save(0, score, 40, 0, 3, pendingHome, pendingAway, table, fixtures, none,
                new int[] { -1, -1, -1, -1 }, new int[] { -1, -1 }, 0, GameCanvas.saveGame.userId,
                GameCanvas.saveGame.userName);
    }
}
