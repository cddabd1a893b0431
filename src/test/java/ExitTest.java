import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testsupport.Emulator;

/**
 * Quit Game in a tournament match: the match counts as lost 0-2, the exit screen shows, the MIDlet
 * is destroyed, and the next start continues the run with that result.
 */
public class ExitTest {

    @Test
    public void quitGameSavesTheRunAndEndsTheProgram() throws Exception {
        final MainMidlet midlet = Menu.start();
        Menu.newRun();
        int team = SoccerCanvas.homeTeam;
        Emulator.key(Menu.NEXT);
        Menu.pause();
        Emulator.key(Menu.UP);
        Emulator.key(Menu.FIRE);
        Emulator.await("the exit screen", () -> SoccerCanvas.currentScreen == 20);
        Emulator.await("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);

        Menu.restart();
        Menu.tournament(1);
        Menu.screen(83);
        assertEquals("lost 0-2", "1 0 0 1 -2 0", Menu.row(team));
    }
}
