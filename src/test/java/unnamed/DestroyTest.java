package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/**
 * The host ending the MIDlet after a friendly match (matchFinished set, no tournament running) leaves
 * the saved tournament as it was.
 */
public class DestroyTest {

    @Test
    public void destroyAfterAFriendlyKeepsTheSavedRun() throws Exception {
        Play.start();
        // A tournament saved in its group stage: stage 30, team 7 against 3, score 44.
        GameCanvas.saveGame.save(0, 44, 30, 7, 3, 2, 0, GameCanvas.standings, GameCanvas.fixturePairs,
                GameCanvas.quarterFinalists, GameCanvas.semiFinalists, GameCanvas.finalists, 0, "", "");
        Emulator.key(Play.FIRE);
        Play.menu(0);
        Play.at(80);
        Emulator.key(Play.FIRE);
        Emulator.key(Play.FIRE);
        Play.endMatch(1, 0);
        Play.at(80);
        MIDletBridge.getMIDletAccess().destroyApp(true);
        SaveGame saved = Play.record();
        assertEquals(30, saved.tournamentStage);
        assertEquals(7, saved.homeTeam);
        assertEquals(44, saved.tournamentScore);
    }
}
