import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Emulator;

/**
 * Training: Free kick and Penalty practice start from the menu and are left through the pause menu;
 * a penalty is kicked off the spot and counted.
 */
public class TrainingTest {

    /** Pause menu entry 4, "Quit Match", two steps up from "resume". */
    private static void quitMatch() throws Exception {
        Menu.pause();
        Emulator.key(Menu.UP);
        Emulator.key(Menu.UP);
        Emulator.key(Menu.FIRE);
        Menu.screen(12);
    }

    @Test
    public void freeKickAndPenaltyPractice() throws Exception {
        Menu.start();
        Menu.choose(2);
        Emulator.key(Menu.FIRE);
        Menu.screen(90);
        assertEquals("free kick practice", 99, Sprite.gameMode);
        assertTrue(Sprite.freeKickMode);
        quitMatch();
        assertFalse(Sprite.freeKickMode);

        Menu.choose(2);
        Emulator.key(Menu.DOWN);
        Emulator.key(Menu.FIRE);
        Menu.screen(90);
        assertEquals("penalty practice", 81, Sprite.gameMode);
        assertTrue(Sprite.penaltyMode);
        // The shooter on the spot kicks (FIRE), with the timer's match step held: the ball leaves
        // the spot. Then the kick is counted.
        MatchDriver.skipIntro();
        Emulator.await("the shooter on the spot", () -> PlayField.controlled.hasBall && !PlayField.cameraMoving);
        SoccerCanvas.matchFinished = true;
        Thread.sleep(300);
        Sprite ball = PlayField.ball, goal = PlayField.awayKeeper;
        int x = ball.x - goal.formationX[0], y = ball.y - goal.formationY[0];
        PlayField.controlled.wantsKick = true;
        assertTrue("the ball leaves the spot", MatchDriver.updateUntil(40,
                () -> Math.abs(ball.x - goal.formationX[0] - x) + Math.abs(ball.y - goal.formationY[0] - y) > 40));
        // The count waits on the keeper's catch animation, which the drawing runs: the timer
        // takes over again.
        SoccerCanvas.matchFinished = false;
        Emulator.await("the kick is counted", () -> Sprite.penaltyShotCount == 1);
        quitMatch();
        assertFalse(Sprite.penaltyMode);
    }
}
