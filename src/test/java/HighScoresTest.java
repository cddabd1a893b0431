import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import testsupport.Emulator;

/** High Scores from the main menu: the best and the last score of the save record; back to the menu. */
public class HighScoresTest {

    /** The pixels of the "Last score" value's row (y 125-144) of the screen as drawn now. */
    private static int[] lastScoreRow(MainMidlet midlet, int frame) {
        SoccerCanvas.frameCounter = frame;
        SoccerCanvas.needsRedraw = true;
        Image screen = Image.createImage(176, 208);
        midlet.gameScreen.paint(screen.getGraphics());
        int[] row = new int[176 * 20];
        screen.getRGB(row, 0, 176, 0, 125, 176, 20);
        return row;
    }

    @Test
    public void highScoresShowTheSavedScoresAndTheLastOneBlinks() throws Exception {
        MainMidlet midlet = Menu.start();
        SoccerCanvas.saveGame.saveState(120, 0, 0, -1, -1, -1, -1, new int[16][7], new int[24], new int[8],
                new int[4], new int[2], 0, "", "");
        SoccerCanvas.saveGame.saveState(80, 0, 0, -1, -1, -1, -1, new int[16][7], new int[24], new int[8],
                new int[4], new int[2], 0, "", "");
        Menu.choose(4);
        Menu.screen(50);
        Emulator.await("the wipe done", () -> SoccerCanvas.revealStep <= 1);
        // The tick stands still while pauseActive, so the frames drawn here are the ones asked for.
        SoccerCanvas.pauseActive = true;
        assertFalse("a non-zero last score shows on frames 0-4 only",
                Arrays.equals(lastScoreRow(midlet, 2), lastScoreRow(midlet, 7)));
        SoccerCanvas.saveGame.highScores[1] = 0;
        assertTrue("a zero last score shows steadily",
                Arrays.equals(lastScoreRow(midlet, 2), lastScoreRow(midlet, 7)));
        SoccerCanvas.pauseActive = false;
        Emulator.key(Menu.BACK);
        Menu.screen(12);
    }
}
