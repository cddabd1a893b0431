/*
 * Each page is entered with FIRE from the row the cursor stands on and left with SOFT_RIGHT, so
 * the DOWN presses walk rows 1 to 4 in turn and the steps must stay in this order. The squad array
 * and the formation are read before and after the keys to see what changed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import testsupport.Emulator;

/**
 * The pause menu of a match: opened by hiding the canvas and by -6, resume, Sound, Position (two
 * selects swap two players), Strategy (the formation the sprites play in) and Quit Match.
 */
public class PauseMenuTest {
    /**
     * Picks a player on the Position page; the same code as Menu.FIRE, not MatchDriver's 53.
     */
    private static final int SELECT = -5;

    @Test
    public void pauseMenuPages() throws Exception {
        MainMidlet midlet = MatchDriver.toPlay();
        // Replacing the canvas with a Form hides it, and that alone opens the pause menu here,
        // with no key pressed.
        midlet.display.setCurrent(new Form("call"));
        Emulator.await("the menu on hiding", () -> SoccerCanvas.pauseMode == 1 && SoccerCanvas.pauseActive);
        midlet.display.setCurrent(midlet.gameScreen);
        Emulator.await("the canvas again", () -> midlet.display.getCurrent() == midlet.gameScreen);
        Emulator.key(MatchDriver.FIRE);
        assertEquals("resume", 0, SoccerCanvas.pauseMode);
        int clock = SoccerCanvas.elapsedTime;
        // A clock more than five ticks on shows the match runs again after the resume.
        Emulator.await("play again", () -> SoccerCanvas.elapsedTime > clock + 5);

        Emulator.key(MatchDriver.SOFT_LEFT);
        Emulator.await("the pause curtain", () -> SoccerCanvas.curtainSteps == 3 && SoccerCanvas.pauseMode == 1);
        // Row 1; the value is read after the move, so the check holds whichever way Sound started.
        Emulator.key(MatchDriver.DOWN);
        boolean sound = SoundManager.enabled;
        Emulator.key(MatchDriver.FIRE);
        assertEquals("Sound toggles", !sound, SoundManager.enabled);

        Emulator.key(MatchDriver.DOWN);
        Emulator.key(MatchDriver.FIRE);
        assertEquals("Position", 1, SoccerCanvas.subMenu);
        int first = SoccerCanvas.cursorPos;
        // The next row down, wrapping from row 10 to 0, so a single DOWN reaches it from any
        // start.
        int second = first < 10 ? first + 1 : 0;
        String[] squad = midlet.gameScreen.homeSquad;
        String firstName = squad[first];
        String secondName = squad[second];
        // The stats of squad entry first sit at index 11 + first; after the swap they must sit at
        // 11 + second.
        int firstStats = SoccerCanvas.playerStats[11 + first];
        Emulator.key(SELECT);
        Emulator.key(MatchDriver.DOWN);
        Emulator.key(SELECT);
        assertEquals(secondName, squad[first]);
        assertEquals(firstName, squad[second]);
        assertEquals("the stats move with the name", firstStats, SoccerCanvas.playerStats[11 + second]);
        Emulator.key(MatchDriver.SOFT_RIGHT);

        Emulator.key(MatchDriver.DOWN);
        Emulator.key(MatchDriver.FIRE);
        assertEquals("Strategy", 2, SoccerCanvas.subMenu);
        assertEquals("the menu's default formation", 3, Sprite.formation);
        Emulator.key(MatchDriver.RIGHT);
        assertEquals("3-5-2", midlet.gameScreen.formationNames[Sprite.formation]);
        assertEquals("the Attack bar follows", 4, midlet.gameScreen.attackLevel);
        // The engine reads each player's spot from slot formation: the front line's spots moved.
        int moved = 0;
        // Players 1 to 10 are compared between slots 3 and 4; one differing x spot is enough.
        for (int i = 1; i <= 10; i++)
            if (SoccerCanvas.players[i].formationX[3] != SoccerCanvas.players[i].formationX[4])
                moved++;
        assertTrue("spots of 3-5-2 differ from 3-5-1-1", moved > 0);
        Emulator.key(MatchDriver.SOFT_RIGHT);
        assertEquals(0, SoccerCanvas.subMenu);

        Emulator.key(MatchDriver.DOWN);
        // After the Strategy page closes the cursor is still on row 3, so one DOWN reaches row 4.
        assertEquals("Quit Match", 4, SoccerCanvas.pauseMenuRow);
        Emulator.key(MatchDriver.FIRE);
        Emulator.await("the main menu", () -> MatchDriver.screenOpen(12));
        assertFalse(Sprite.penaltyMode);
        assertTrue(SoccerCanvas.inputEnabled);
    }
}
