package unnamed;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import testsupport.Emulator;

/**
 * Drives unnamed.MainMidlet with keys from the title to a friendly match, and steps a paused
 * match by hand: the pause menu halts the timer's match logic and the match drawing, so each
 * tick() here is exactly one match tick.
 */
final class MatchPlay {
    static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private MatchPlay() {
    }

    static void menu() throws Exception {
        Play.start();
        Emulator.key(53);
        Play.at(12);
    }

    /** Friendly Match: home and away picked by moving the cursor right, line-ups skipped. */
    static void kickOff(int homeSteps, int awaySteps) throws Exception {
        Emulator.key(FIRE);
        Emulator.await("the team picker", () -> GameCanvas.screenState == 80 && GameCanvas.inputEnabled);
        press(RIGHT, homeSteps);
        Emulator.key(FIRE);
        press(RIGHT, awaySteps);
        Emulator.key(FIRE);
        Emulator.await("the match", () -> GameCanvas.screenState == 90 && GameCanvas.inputEnabled);
        Emulator.key(53);
        Emulator.await("the kick-off", () -> GameCanvas.introDone && GameCanvas.progressFinished && !SoccerField.resetPending);
    }

    static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++)
            Emulator.key(key);
    }

    static void pause() throws Exception {
        Emulator.key(SOFT_LEFT);
        Emulator.await("the pause menu", () -> GameCanvas.pauseActive && GameCanvas.fadeLevel == 3);
    }

    /**
     * Match ticks as the timer runs them (the round set up first where one is pending), each with
     * the players drawn, as drawing sets their hit boxes and animation state.
     */
    static void tick(int n) {
        for (int i = 0; i < n; i++) {
            if (GameCanvas.resetPitchIfPending() && GameCanvas.playField.update(GameCanvas.cameraController))
                Camera.follow(GameCanvas.sprites[Actor.controlledId]);
            if (offscreen == null)
                offscreen = Image.createImage(176, 220).getGraphics();
            GameCanvas.playField.paint(offscreen);
        }
    }

    private static Graphics offscreen;

    /** A fresh home kick-off as the game places it (set-up, the taker at the ball), play started. */
    static void newRound() {
        Actor.startSide = 1;
        SoccerField.resetRound();
        tick(2);
        SoccerField.ballInPlay = true;
    }

    /** Scrolls the world as the match does, so that the actor stands at (x, y) on screen. */
    static void view(Actor actor, int x, int y) throws Exception {
        Method scroll = SoccerField.class.getDeclaredMethod("scrollAll", Camera.class, Actor.class, int.class, int.class);
        scroll.setAccessible(true);
        scroll.invoke(GameCanvas.playField, GameCanvas.cameraController, actor, x - actor.x, y - actor.y);
    }
}
