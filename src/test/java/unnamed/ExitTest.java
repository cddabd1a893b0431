package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/**
 * Exit (menu item 7): the exit screen (20), then destroyApp saves the unfinished tournament (after a
 * match, matchFinished is set) and ExitHandler ends the MIDlet.
 */
public class ExitTest {

    @Test
    public void exitSavesTheRunAndEndsTheMidlet() throws Exception {
        final MainMidlet midlet = Play.start();
        Emulator.key(Play.FIRE);
        Play.at(12);
        // A tournament in its group stage, as after a match.
        GameCanvas.matchFinished = true;
        GameCanvas.tournamentStage = 30;
        GameCanvas.homeTeam = 5;
        GameCanvas.awayTeam = 9;
        Play.menu(7);
        Play.at(20);
        Emulator.await("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        SaveGame saved = Play.record();
        assertEquals(30, saved.tournamentStage);
        assertEquals(5, saved.homeTeam);
        assertEquals(9, saved.awayTeam);
    }
}
