package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/**
 * Training (menu item 2): Free kick and Penalty practice with teams 0 and 1, each back to the main
 * menu, leaving a saved tournament as it was. The free kick is pressed for once too early, while the
 * view still pans to the taker, and then taken.
 */
public class TrainingTest {

    @Test
    public void practicesReturnToTheMenuAndKeepTheSavedRun() throws Exception {
        Play.start();
        // A tournament saved in its group stage: stage 30, team 7 against 3, score 44.
        GameCanvas.saveGame.save(0, 44, 30, 7, 3, 2, 0, GameCanvas.standings, GameCanvas.fixturePairs,
                GameCanvas.quarterFinalists, GameCanvas.semiFinalists, GameCanvas.finalists, 0, "", "");
        Emulator.key(Play.FIRE);

        Play.popup(2, 0);
        Play.at(90);
        assertTrue("free-kick practice", Actor.freeKickMode);
        assertEquals(0, GameCanvas.homeTeam);
        assertEquals(1, GameCanvas.awayTeam);
        // 5 while the view still pans to the taker is dropped: the free kick is still his to take.
        Emulator.await("the view panning to the taker", () -> SoccerField.cameraMoving && GameCanvas.progressFinished
                && GameCanvas.sprites[Actor.controlledId].hasBall);
        Emulator.key(53);
        Emulator.await("the view at the taker", () -> !SoccerField.cameraMoving);
        Emulator.key(53);
        Emulator.await("the free kick", () -> Actor.ballInFlight);
        Emulator.key(Play.NEXT);
        assertEquals("the pause menu", 1, GameCanvas.pauseMode);
        for (int i = 0; i < 4; i++)
            Emulator.key(Play.DOWN);
        Emulator.key(Play.FIRE); // Quit Match
        Play.at(12);
        assertEquals(30, GameCanvas.tournamentStage);
        assertEquals(7, GameCanvas.homeTeam);
        assertEquals(44, GameCanvas.tournamentScore);

        Play.popup(2, 1);
        Play.at(90);
        assertTrue("penalty practice", Actor.penaltyMode);
        assertEquals(0, GameCanvas.homeTeam);
        Play.endMatch(3, 2);
        Play.at(12);
        SaveGame saved = Play.record();
        assertEquals(30, saved.tournamentStage);
        assertEquals(7, saved.homeTeam);
        assertEquals(44, saved.tournamentScore);
        assertEquals(7, GameCanvas.homeTeam);
    }
}
