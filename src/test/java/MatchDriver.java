import org.microemu.MIDletBridge;

import testsupport.Emulator;

/**
 * Drives MainMidlet by key presses from the title to a friendly match, for the match tests. Keys
 * count only once the curtain of the screen before has opened (inputEnabled).
 */
final class MatchDriver {
    static final int FIRE = 53, LEFT = 52, RIGHT = 54, UP = 50, DOWN = 56, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private MatchDriver() {
    }

    /** Starts the MIDlet and opens the main menu. */
    static MainMidlet toMenu() throws Exception {
        Emulator.start("MainMidlet");
        final MainMidlet midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        Emulator.await("the title", () -> screenOpen(11) && midlet.display.getCurrent() == midlet.gameScreen);
        Emulator.key(FIRE);
        Emulator.await("the main menu", () -> screenOpen(12));
        return midlet;
    }

    /** From the menu: Friendly Match, then home team 1 and away team 3; FIRE starts the match. */
    static void toTeamPicker() throws Exception {
        Emulator.key(FIRE);
        Emulator.await("the team picker", () -> screenOpen(80));
    }

    static void pickTeamsAndStart() throws Exception {
        Emulator.key(RIGHT);
        Emulator.key(FIRE);
        Emulator.key(RIGHT);
        Emulator.key(RIGHT);
        Emulator.key(FIRE);
    }

    /** Waits for the line-up intro of the match and skips it with FIRE. */
    static void skipIntro() throws Exception {
        Emulator.await("the line-up intro", () -> screenOpen(90) && SoccerCanvas.frameCounter > 5);
        Emulator.key(FIRE);
        Emulator.await("the kick-off", () -> SoccerCanvas.introDone);
    }

    /** Menu to kick-off, and the first FIRE that puts the ball in play. */
    static MainMidlet toPlay() throws Exception {
        MainMidlet midlet = toMenu();
        toTeamPicker();
        pickTeamsAndStart();
        skipIntro();
        Emulator.key(FIRE);
        Emulator.await("the ball in play", () -> PlayField.ballInPlay && SoccerCanvas.elapsedTime > 0);
        return midlet;
    }

    /**
     * From the match screen: the kick-off taken, the clock moved on to half time, the second half
     * resumed and the clock moved on to full time, with the score set to 0-0.
     */
    static void toFullTime() throws Exception {
        skipIntro();
        Emulator.key(FIRE);
        Emulator.await("the ball in play", () -> PlayField.ballInPlay && SoccerCanvas.elapsedTime > 0);
        SoccerCanvas.elapsedTime = SoccerCanvas.matchLength / 2 - 2;
        Emulator.await("the pause curtain", () -> SoccerCanvas.pauseMode == 1 && SoccerCanvas.pauseActive
                && SoccerCanvas.curtainSteps == 3);
        Emulator.key(FIRE);
        Emulator.await("the second half", () -> !SoccerCanvas.pauseActive && !PlayField.ready && !Sprite.halfTimeReached);
        SoccerCanvas.homeScore = SoccerCanvas.awayScore = 0;
        SoccerCanvas.elapsedTime = SoccerCanvas.matchLength - 2;
        Emulator.key(FIRE);
        Emulator.await("full time", () -> SoccerCanvas.fullTimeTimer > 0);
    }

    /**
     * For the engine tests: the match just kicked off, with the timer's match step held (matchFinished) so
     * that the test runs PlayField.update itself.
     */
    static void holdAtKickOff() throws Exception {
        toPlay();
        Emulator.await("the kick-off taken", () -> SoccerCanvas.elapsedTime > 5);
        SoccerCanvas.matchFinished = true;
        Thread.sleep(300);
    }

    /**
     * From the held kick-off: the pass is run until 9 holds the ball, then the computer's outfield
     * players stand off, so that nobody tackles him. Tells whether the pass reached 9.
     */
    static boolean passToNineUnchallenged() throws Exception {
        holdAtKickOff();
        Sprite holder = SoccerCanvas.players[9];
        boolean reached = updateUntil(20, () -> holder == PlayField.controlled && holder.hasBall);
        for (int i = 11; i < 21; i++)
            SoccerCanvas.players[i].move(300, -100);
        return reached;
    }

    static void update(int ticks) {
        for (int i = 0; i < ticks; i++)
            SoccerCanvas.playField.update(SoccerCanvas.camera);
    }

    /** Runs PlayField.update until the condition holds, at most ticks times; tells whether it held. */
    static boolean updateUntil(int ticks, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < ticks && !condition.getAsBoolean(); i++)
            update(1);
        return condition.getAsBoolean();
    }

    /** The holder lets the ball go at (x, y), with no motion and no world shift left over. */
    static void releaseBall(int x, int y) {
        PlayField.controlled.hasBall = false;
        PlayField.ball.hasBall = false;
        PlayField.ball.setSpeed(0, 0);
        Sprite.scrollX = Sprite.scrollY = Sprite.ballStepX = Sprite.ballStepY = 0;
        PlayField.ball.setPosition(x, y);
    }

    static boolean screenOpen(int screen) {
        return SoccerCanvas.currentScreen == screen && SoccerCanvas.inputEnabled;
    }

    /** The colour at a point of the emulator's screen, as 0xRRGGBB. */
    static int pixel(int x, int y) throws Exception {
        Emulator.settle();
        java.awt.Image image = ((org.microemu.device.j2se.J2SEMutableImage) Emulator.screen.getDisplayImage())
                .getImage();
        java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(176, 220,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(image, 0, 0, null);
        return copy.getRGB(x, y) & 0xffffff;
    }
}
