/*
 * Starts a friendly match, works through the pause-menu rows, and checks that the match clock did
 * not move while the menu was open. Each row is reached by DOWN from the row used before, so the
 * steps must run in order: Sound, Position, Strategy, then Quit Match. Formation checks count
 * outfield players by depth, measured from the keeper's spot in the current layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/** The pause menu (-6): the match stands still; resume, Sound, Position, Strategy and Quit Match. */
public class PauseMenuTest {
    private static final int LEFT = -3;

    @Test
    public void pauseMenu() throws Exception {
        MatchPlay.menu();
        MatchPlay.kickOff(0, 0);
        assertEquals("the Strategy default, 3-5-1-1, has three at the back", 3, playersAtDepth(1));
        Emulator.key(53);
        GameCanvas canvas = GameCanvas.midlet.gameScreen; // pause and resume within one frame
        // keyPressed is called directly and twice in a row, so pause and resume both land before a
        // frame runs. The await checks that the match still goes on.
        canvas.keyPressed(MatchPlay.SOFT_LEFT);
        canvas.keyPressed(MatchPlay.SOFT_RIGHT);
        Emulator.await("the match going on", () -> !GameCanvas.pauseActive);
        MatchPlay.pause();
        // The clock is read once the menu is fully shown. It must be unchanged after the Sound,
        // Position and Strategy changes below.
        int clock = GameCanvas.elapsedTime;

        // The cursor stays on Sound between the two FIREs, so the second FIRE switches every
        // player back on.
        Emulator.key(MatchPlay.DOWN);
        Emulator.key(MatchPlay.FIRE); // Sound Off
        AudioPlayer[] players = {GameCanvas.introMusic, GameCanvas.finishMusic, GameCanvas.goalMusic,
                GameCanvas.enterSound, GameCanvas.winMusic};
        for (AudioPlayer p : players)
            assertFalse(p.enabled);
        Emulator.key(MatchPlay.FIRE); // Sound On
        for (AudioPlayer p : players)
            assertTrue(p.enabled);

        Emulator.key(MatchPlay.DOWN);
        Emulator.key(MatchPlay.FIRE); // Position: swap the players of two rows
        // Row a is the one below the cursor when Position opens, and b is the next. base is the
        // first of the home team's 11 entries in playerStats. With homeTeam 2 and cursor 0, the
        // ratings read are playerStats[23] and playerStats[24].
        int a = GameCanvas.cursor + 1, b = a + 1, base = GameCanvas.homeTeam * 11;
        String nameA = GameCanvas.homeSquad[a], nameB = GameCanvas.homeSquad[b];
        int ratingA = GameCanvas.playerStats[base + a], ratingB = GameCanvas.playerStats[base + b];
        // The first DOWN and FIRE pick row a, and the second pair picks row b. The asserts then
        // expect names and ratings swapped together.
        Emulator.key(MatchPlay.DOWN);
        Emulator.key(MatchPlay.FIRE);
        Emulator.key(MatchPlay.DOWN);
        Emulator.key(MatchPlay.FIRE);
        assertEquals(nameB, GameCanvas.homeSquad[a]);
        assertEquals(nameA, GameCanvas.homeSquad[b]);
        assertEquals(ratingB, GameCanvas.playerStats[base + a]);
        assertEquals(ratingA, GameCanvas.playerStats[base + b]);
        Emulator.key(MatchPlay.SOFT_RIGHT);

        Emulator.key(MatchPlay.DOWN);
        Emulator.key(MatchPlay.FIRE); // Strategy: 3-5-1-1, 3-5-2, 4-4-2, 5-4-1 ...
        // The layout changes as soon as the formation is chosen, so the depths can be checked
        // before the menu closes.
        MatchPlay.press(LEFT, 3);
        assertEquals("5-4-1", GameCanvas.formationNames[GameCanvas.formationIndex]);
        assertEquals("backs", 5, playersAtDepth(1));
        assertEquals("midfield", 4, playersAtDepth(2));
        Emulator.key(MatchPlay.SOFT_RIGHT);
        assertEquals("the match stood still", clock, GameCanvas.elapsedTime);

        Emulator.key(MatchPlay.DOWN);
        Emulator.key(MatchPlay.FIRE); // Quit Match
        Emulator.await("the main menu", () -> GameCanvas.screenState == 12 && GameCanvas.inputEnabled);
    }

    /** Home outfield players whose spot in the current layout is that many grid rows from the keeper. */
    private static int playersAtDepth(int depth) {
        int f = Actor.formation, n = 0;
        // Sprites 1..10 are the home outfield players, measured against sprite 0.
        Actor keeper = GameCanvas.sprites[0];
        for (int i = 1; i <= 10; i++) {
            Actor p = GameCanvas.sprites[i];
            double x = (p.formationX[f] - keeper.formationX[f]) / (double) Camera.tileWidth;
            double y = (p.formationY[f] - keeper.formationY[f]) / (double) Camera.tileHeight;
            // Offsets are turned into tile steps, and (x - y) / 6, rounded, is the row. For
            // example, a spot 6 tiles right of the keeper and level with him gives (6 - 0) / 6 =
            // 1, a back.
            if (Math.round((x - y) / 6) == depth)
                n++;
        }
        return n;
    }
}
