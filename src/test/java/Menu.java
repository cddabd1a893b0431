import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import testsupport.Emulator;

/** Key steps through the default build's menus, for the tests of its menu jobs. */
final class Menu {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, NEXT = -6, BACK = -7;
    private static Common emulator;

    private Menu() {
    }

    /** Starts MainMidlet and goes from the title to the main menu. */
    static MainMidlet start() throws Exception {
        emulator = Emulator.start("MainMidlet");
        return toMenu();
    }

    /**
     * Starts MainMidlet again in the same emulator, whose record stores stay, as the next start
     * after the program was left. The static timer is cleared as a new VM would have it.
     */
    static MainMidlet restart() throws Exception {
        SoccerCanvas.timer = null;
        emulator.initMIDlet(true);
        return toMenu();
    }

    private static MainMidlet toMenu() throws Exception {
        final MainMidlet midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        Emulator.await("the title", () -> midlet.display.getCurrent() == midlet.gameScreen
                && SoccerCanvas.currentScreen == 11 && SoccerCanvas.inputEnabled);
        Emulator.key(FIRE);
        screen(12);
        return midlet;
    }

    /** Waits until screen n is shown and takes keys. */
    static void screen(int n) throws Exception {
        Emulator.await("screen " + n, () -> SoccerCanvas.currentScreen == n && SoccerCanvas.inputEnabled);
    }

    /** Moves to main menu item (0 Friendly Match .. 7 Exit) and selects it. */
    static void choose(int item) throws Exception {
        while (SoccerCanvas.menuSelection > item)
            Emulator.key(LEFT);
        while (SoccerCanvas.menuSelection < item)
            Emulator.key(RIGHT);
        Emulator.key(FIRE);
    }

    /** Tournament submenu: row 0 "Reset" starts a run, row 1 "load Game" continues one. */
    static void tournament(int row) throws Exception {
        choose(1);
        for (int i = 0; i < row; i++)
            Emulator.key(DOWN);
        Emulator.key(FIRE);
    }

    /** Tournament "Reset": a new run with the offered team, at its group table. */
    static void newRun() throws Exception {
        tournament(0);
        screen(79);
        Emulator.key(FIRE);
        screen(83);
    }

    /**
     * Ends the match that is shown with this score: the final scoreboard's last frame, where any
     * key ends a match.
     */
    static void finishMatch(int home, int away) throws Exception {
        screen(90);
        SoccerCanvas.homeScore = home;
        SoccerCanvas.awayScore = away;
        SoccerCanvas.summaryTicks = 2;
        Emulator.key(48);
    }

    /** Skips the line-up intro of the match that is shown, then opens its pause menu. */
    static void pause() throws Exception {
        screen(90);
        SoccerCanvas.introDone = true;
        Emulator.key(NEXT);
        Emulator.await("the pause menu", () -> SoccerCanvas.pauseMode == 1);
    }

    /** The group (0-3) of a team: the group table keeps each group in four rows. */
    static int groupOf(int team) {
        for (int i = 0; i < 16; i++)
            if (SoccerCanvas.standings[i][0] == team)
                return i / 4;
        return -1;
    }

    /** The user's row of the group table: played, won, drawn, lost, goal difference, points. */
    static String row(int team) {
        for (int[] r : SoccerCanvas.standings)
            if (r[0] == team)
                return r[1] + " " + r[2] + " " + r[3] + " " + r[4] + " " + r[5] + " " + r[6];
        return "none";
    }
}
