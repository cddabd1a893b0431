/*
 * Runs one match frame over a Vector of Actor objects, and the index order of that Vector is also
 * the draw order. update(Camera) first checks the frozen flag, the camera bounds and the whistle
 * countdown. It then calls findTargets to refresh the shared references (ball, both keepers,
 * carrier, opponents and receivers) and scrolls the view with scrollTowards or recenter. Next it
 * updates every actor, and in a second pass runs each one through the penalty, kickoff, target,
 * set-piece, keeper, collision, restart, AI, carry and kick steps, before it handles goal pauses,
 * the ball's lift and the kickForce countdown. Most state is static, on this class or on Actor, so
 * each per-actor step sees the writes of the steps before it in the same frame, and the call order
 * matters.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Each element is an Actor. Index order is the draw order used by paint, and swap, sortByDepth and
 * handleCollision reorder the list so that actors lower on screen are drawn later. Every loop runs
 * up to Actor.actorCount, not up to size().
 */
public final class SoccerField extends Vector {

    /**
     * The player that holds the ball or last received it. findTargets sets it to any kind-1 actor
     * with hasBall, and tryPickUp, updateSetPiece and updatePenaltyShootout also assign it. Many
     * steps dereference it without a null check, so it has to be set before the per-actor loop in
     * update runs.
     */
    public static Actor activePlayer;
    /**
     * The kind 0 actor. findTargets assigns it on every scan while kickoffState is not 0, and
     * tryPickUp sets it to the touched ball actor on a pickup.
     */
    public static Actor ball;
    /**
     * The receiver a kick is aimed at. It can be a teammate, one of the two keepers while a
     * shooting flag is cleared, or activePlayer itself; the kick code in update handles that last
     * case in its own branch.
     */
    public static Actor passTarget;
    /**
     * Fallback receiver: the teammate nearest the ball from the isCloser mode 1 scan.
     * updateRestart switches to it when passTarget is the taker or a role 4 player.
     */
    public static Actor nextTarget;
    /**
     * Actor number 0 as found by findTargets. Its formation spots anchor the zone, out-of-bounds
     * and goal tests on its side of the pitch.
     */
    public static Actor homeKeeper;
    /**
     * Actor number 21 as found by findTargets, and also set by updatePenaltyShootout and
     * updateSetPiece. Its formation spots anchor the tests on the other side of the pitch.
     */
    public static Actor awayKeeper;
    /**
     * Nearest opponent of the controlled team to the ball (isCloser mode 3). updateRestart credits
     * out-of-bounds crossings to it and hands it the restart when the ball leaves the screen.
     */
    public static Actor nearestPlayer;
    /**
     * Opponent chosen by isCloser mode 2, which also requires isInFront. updateTargets replaces it
     * when it turns out to be on the controlled team.
     */
    public static Actor secondNearest;
    /**
     * Ceiling for carrySpeed, recomputed from the controlled player's skill every frame.
     */
    public static int carrySpeedCap = 2;
    /**
     * Walking speed multiplier for the controlled carrier. moveInDirection uses 3·carrySpeed on
     * the main axis and 1·carrySpeed across it, so carrySpeed 2 on direction 5 gives a walking
     * velocity of (6, 2).
     */
    public static int carrySpeed = 0;
    /**
     * Frame counter for the carrySpeed ramp in update. It returns to 0 after each step.
     */
    public static int carrySpeedTicks = 0;
    /**
     * Result of the last tryPickUp. While it is true another pickup is refused. handleCollision
     * clears it when the player touches nothing and when a tackle starts.
     */
    public static boolean ballTaken = false;
    /**
     * Screen size in pixels. zoneStepX and zoneStepY are derived from these at class load, so
     * changing them later does not move the camera bands. updateRestart also uses them as the
     * on-screen test for the ball.
     */
    public static int fieldWidth = 176;
    public static int fieldHeight = 220;
    /**
     * Direction latched by moveInDirection. It follows Actor.inputDirection only while no ball is
     * in flight, so a kick keeps the direction it started with.
     */
    public static int moveDirection = 99;
    /**
     * 136 with the default fieldWidth. The kick aim formulas subtract 136 from it, so any other
     * value shifts the aim point by (aimGaugeX − 136)·90/35 horizontally and ·30/35 vertically.
     */
    public static int aimGaugeX = fieldWidth - 40;
    /**
     * Cleared by checkShotChance (through actor 20) while a leftTeam outfield carrier has the ball
     * in the area near awayKeeper, and by penalties and set pieces. While it is false, findTargets
     * points passTarget at awayKeeper and the kick code uses the formation-spot aim instead of the
     * direct pass.
     */
    public static boolean leftFree = true;
    /**
     * Mirror of leftFree for homeKeeper's side, refreshed by checkShotChance through actor 1.
     * Clearing it makes findTargets target homeKeeper.
     */
    public static boolean rightFree = true;
    /**
     * Current orbit angle in degrees for stepAroundCenter, shared by every carrier.
     */
    private static int ballAngle = 270;
    /**
     * Squared distance from the kicker to passTarget when a kick is aimed, or 20000 for aimed
     * kicks. It selects Actor.liftTicks.
     */
    public long lastDistance = 0L;
    /**
     * True while the lift arc of a kick runs at the end of update. loftTicks counts the rising
     * frames of that arc.
     */
    public static boolean ballLofted = false;
    public static int loftTicks = 0;
    /**
     * Frame timer. Most play, camera and restart steps only run while it is 0. A goal sets it to
     * 550, checkEdgeHit and the goal code set it to 50, and resetRound and resetPlayState zero it.
     */
    public static int pauseTimer = 0;
    public static int kickTimer = 0;
    /**
     * False until play starts, and many AI and collision steps wait for it. updateAiCarrier sets
     * it when the side 2 carrier starts play. Fouls, set pieces, applyMatchResult and the reset
     * methods clear it.
     */
    public static boolean ballInPlay = false;
    /**
     * While true, update returns false at once and nothing moves.
     */
    public static boolean frozen = false;
    /**
     * Raised by resetRound and cleared by resetPlayState.
     */
    public static boolean resetPending = false;
    /**
     * Chooses the kickoff push in playKickoff. When true the push runs along x with kickForce;
     * when false it is a small diagonal step.
     */
    public static boolean speedLock = false;
    /**
     * Two-stage state for side 2 out-of-bounds restarts in updateAiCarrier: 0 while waiting, 1
     * while aiming.
     */
    private static int aiRestartStage = 0;
    /**
     * Counts the qualifying frames before the side 2 penalty taker shoots.
     */
    private static int aiShotDelay = 0;
    /**
     * Scratch reference written by every loop over the actors, findCollision included. It holds
     * whichever actor a loop looked at last, and scrollTowards and recenter pass it on to
     * scrollAll.
     */
    public static Actor currentActor;
    /**
     * Actor 10 during penalties, set by updatePenaltyShootout. The goal code in update reads its
     * side to choose the goal flag.
     */
    public static Actor shooter;
    /**
     * Cleared in updateRestart. While it is false, a ball actor that hits the boundary inside the
     * screen steps back by the saved offset.
     */
    public static boolean halfTimeFlag = false;
    /**
     * The player recorded when the ball crosses a line. On the bounce that follows, updateRestart
     * pushes it 30 px back.
     */
    public Actor collidingPlayer;
    /**
     * Frames that a controlled role 4 player has held the ball. updateAiCarrier resets it when it
     * forces the kick.
     */
    public static int keeperHoldTicks = 0;
    /**
     * Code read by applyMatchResult: 1 or 2 names a side, 3 affects every player, and resetRound
     * sets 0.
     */
    public static int matchResult;
    /**
     * Counts stalled frames during set pieces. updateSetPiece forces a restart once it passes 100.
     */
    public int stallTicks = 0;
    /**
     * Set by a sliding tackle that draws the 1-in-16 foul roll. The foul block in handleCollision
     * consumes it.
     */
    public static boolean tackleFoul = false;
    public Actor neighbour;
    /**
     * Velocity of the actor last moved by moveInDirection; update zeroes it while the ball is
     * loose. At the end of the frame update copies it into Actor.scrollX and Actor.scrollY, so the
     * next frame shifts posts and spots by it.
     */
    public static int offsetX;
    public static int offsetY;
    /**
     * Copy of offsetX and offsetY, taken each frame while the ball is not past an edge.
     */
    public static int savedOffsetX;
    public static int savedOffsetY;
    /**
     * Set by scrollTowards and recenter while the view is still moving. Many hand-overs, AI kicks
     * and penalty steps wait for it to be false.
     */
    public static boolean cameraMoving = false;
    /**
     * Multiplier for camera steps: scrollTowards moves 3·speed per frame and recenter moves
     * 6·speed. Whistles, restarts and goals raise it to 2, and it returns to 1 once recenter
     * finishes a recentering.
     */
    public static int cameraSpeed = 1;
    /**
     * Number of the player who takes an awarded penalty. update calls setupPenaltyKick for the
     * actor with this number.
     */
    public static int restartPlayerId = 5;
    /**
     * Whistle countdown that starts at 15; update restores 15 when it runs out.
     */
    public int foulCountdown = 15;
    /**
     * Frames counted without a held direction. playerMoving is cleared on every 22nd.
     */
    public static int coastTicks = 0;
    /**
     * Width of one of seven camera bands: 176/7 = 25 px. zoneStepY is 220/7 = 31 px.
     */
    public static int zoneStepX = fieldWidth / 7;
    public static int zoneStepY = fieldHeight / 7;
    /**
     * Band multipliers for scrollTowards. With the default steps they give x thresholds of 100 and
     * 125 for the pos pair and 75 and 50 for the neg pair, and y thresholds of 124, 155, 93 and
     * 62. resetRound restores these four values.
     */
    public static int posBandMin = 4;
    public static int posBandMax = 5;
    public static int negBandMax = 3;
    public static int negBandMin = 2;
    /**
     * Running minimum distances for isCloser modes 1, 2 and 3. 0 means unset, and update zeroes
     * all three at the end of each frame.
     */
    public int closestMateDist = 0;
    public int secondOpponentDist = 0;
    public int nearestOpponentDist = 0;
    /**
     * Last velocity chosen by chooseVelocity.
     */
    public static int moveX = 0;
    public static int moveY = 0;
    /**
     * Scratch references filled by swap and tryPickUp.
     */
    public Actor swapPlayerA;
    public Actor swapPlayerB;
    public Actor touchedBall;
    public Actor pickupPlayer;
    /**
     * One shared source for every random choice in this class. It is seeded from the clock, so two
     * runs differ.
     */
    public static Random random = new Random(System.currentTimeMillis());
    /**
     * Threshold on the squared keeper-to-ball distance for a catch. updateKeeper sets it to 300 in
     * open play and to 1100 in penalties and set pieces.
     */
    public static int catchRange = 300;
    /**
     * Catch roll in 1..5, drawn by updateKeeper while pendingRoll is set. 0 means no attempt is
     * available.
     */
    public static int catchChance = 0;
    /**
     * Requests a new catchChance draw. resetRound, releaseBall for role 4 kickers,
     * updatePenaltyShootout and updateSetPiece raise it, and updateKeeper clears it after drawing.
     */
    public static boolean pendingRoll = false;
    /**
     * Records which of the four lines checkOut last found crossed. A miss on one line resets the
     * out state only when none of the others is still set.
     */
    public static boolean leftHit = false;
    public static boolean rightHit = false;
    public static boolean downHit = false;
    public static boolean upHit = false;
    /**
     * Scratch offsets left behind by the last isPastEdge call.
     */
    public static int diffX;
    public static int diffY;
    /**
     * Fixed-point state set by initFixed: the number of fraction bits, the fraction mask, the
     * value of one, piFixed and the two polynomial coefficients.
     */
    public static int fixedShift = 0;
    private static int fixedMask = 0;
    private static int scaleFactor;
    public static int fixedOne;
    public static int piFixed;
    private static int sinCoefA;
    private static int sinCoefB;

    static {
        // Runs at class load. scaleFactor becomes 10·10·10·10 = 10000, and initFixed(13) sets
        // piFixed to 25735, fixedOne to 8192, sinCoefA to 62 and sinCoefB to 1360.
        scaleFactor = 1;
        for (int n = 0; n < 4; n++) {
            scaleFactor *= 10;
        }
        initFixed(13);
    }

    /**
     * An empty Vector with initial capacity 22 and growth step 5. Actors are added through
     * insertActor.
     */
    public SoccerField() {
        super(22, 5);
    }

    /**
     * Acts only in penalty mode while penaltyShotCount is at most penaltyShotLimit. Actor 10 is the taker
     * and actor 21 becomes awayKeeper. Relies on awayKeeper, shooter, activePlayer and ball
     * already being set. Always returns true.
     */
    private static boolean updatePenaltyShootout(Actor actor) {
        // The body runs for every actor on every frame, so the assignments to shared fields below
        // are re-applied continuously for as long as the shootout lasts.
        if (Actor.penaltyMode && Actor.penaltyShotCount <= Actor.penaltyShotLimit) {
            if (actor.number == 21) {
                awayKeeper = actor;
                passTarget = awayKeeper;
            }
            if (actor.number == 10) {
                shooter = actor;
            }
            // Clearing leftFree makes findTargets aim at awayKeeper, and direction 6 keeps the
            // taker facing that goal.
            Actor.playerMoving = false;
            Actor.inputDirection = 6;
            leftFree = false;
            Actor.kickoffState = 1;
            Actor.inputDirection = 6;
            Actor.startSide = -1;
            Actor.goalKickAwarded = false;
            Actor.cornerKickAwarded = false;
            awayKeeper.wantsKick = false;
            // Every outfield actor other than the taker and the keeper is parked on homeKeeper's
            // first formation spot, away from the kick.
            if (actor.number != 10 && actor.number != 21 && actor.kind != 0) {
                actor.setPosition(homeKeeper.formationX[0], homeKeeper.formationY[0]);
            }
            // While no pause runs, the shooter is pinned 90 px left of and 30 px below
            // awayKeeper's first spot, so it cannot drift before the kick.
            if (pauseTimer == 0) {
                shooter.setPosition(awayKeeper.formationX[0] - 90, awayKeeper.formationY[0] + 30);
            }
            // Starts an attempt: the taker gets control only when the ball is out, nothing is
            // pending, the camera has stopped and the keeper is not holding the ball.
            if (actor.number == 10 && !actor.wantsKick && !awayKeeper.hasBall && Actor.ballOut && !Actor.goalPending
                    && !Actor.playStopped && !cameraMoving && pauseTimer == 0) {
                Actor.ballVisible = true;
                Actor.rightOut = false;
                Actor.controlledId = actor.number;
                Actor.controlledTeam = actor.side;
                activePlayer = actor;
                activePlayer.restarting = false;
                Actor.ballOut = false;
                passTarget = awayKeeper;
                Actor.targetId = awayKeeper.number;
                actor.setPosition(awayKeeper.formationX[0] - 90, awayKeeper.formationY[0] + 30);
            }
            // A side 2 taker that holds the ball, is upright and has the camera still shoots after
            // the delay, and it keeps facing 6 while it waits.
            if (!actor.restarting && actor.hasBall && !actor.falling && activePlayer.side == 2 && !cameraMoving) {
                // aiShotDelay only advances on the one-in-three frames, because && short-circuits.
                // The kick fires on the seventh such frame, when the old value is 6.
                if (randomInt(0, 2) == 0 && aiShotDelay++ > 5) {
                    actor.wantsKick = true;
                    aiShotDelay = 0;
                    Actor.restartActive = false;
                }
                Actor.inputDirection = 6;
                actor.facing = 6;
            }
            // Starts the next attempt once taker and ball are both marked restarting, or the ball
            // is loose, with no goal, pause, whistle or flight under way.
            if (!Actor.goalScored && pauseTimer == 0 && !Actor.playStopped && !Actor.whistlePending && actor.kind != 0
                    && !Actor.playStopped && !Actor.ballInFlight
                    && (actor.restarting && ball.restarting || Actor.ballLoose)) {
                resetRound();
                Actor.restartActive = true;
                actor.restarting = false;
                ball.restarting = false;
                awayKeeper.hasBall = false;
                activePlayer.hasBall = true;
                ball.hasBall = true;
                Actor.ballLoose = false;
            }
            // The keeper holding the ball ends the attempt as a save. On the taker's own pass with
            // the camera still, the count rises once and possession returns to the taker.
            // resetRound runs only while attempts remain, so with penaltyShotLimit 5 the count
            // reaching 5 leaves the round unreset.
            if (awayKeeper.hasBall && !awayKeeper.falling && !Actor.goalPending && !Actor.playStopped) {
                Actor.restartActive = true;
                Actor.ballVisible = false;
                awayKeeper.wantsKick = false;
                Actor.playerMoving = false;
                Actor.ballInFlight = false;
                activePlayer.wantsKick = false;
                awayKeeper.hasBall = true;
                ball.hasBall = true;
                pendingRoll = true;
                if (!cameraMoving && actor.number == 10) {
                    Actor.penaltyShotCount++;
                    activePlayer = actor;
                    activePlayer.hasBall = true;
                    ball.hasBall = true;
                    awayKeeper.hasBall = false;
                    if (Actor.penaltyShotCount < Actor.penaltyShotLimit) {
                        resetRound();
                    }
                }
            } else if (Actor.playStopped) {
                // When play is stopped, nobody holds the ball.
                awayKeeper.hasBall = false;
                ball.hasBall = false;
                activePlayer.hasBall = false;
            }
        }
        return true;
    }

    /**
     * Clears the kick, lift and pause state and reopens both shooting flags. Unlike resetRound, it
     * leaves the camera bands, the Actor flags and the scroll as they are.
     */
    public static void resetPlayState() {
        ballLofted = false;
        loftTicks = 0;
        pauseTimer = 0;
        kickTimer = 0;
        ballInPlay = false;
        frozen = false;
        resetPending = false;
        speedLock = false;
        ballInPlay = false;
        leftFree = true;
        rightFree = true;
    }

    /**
     * Called once when a whistle starts. It stops movement and flight, cancels every actor's kick,
     * and halts every walker except role 4 players.
     */
    private void clearPlayers() {
        Actor.recentering = false;
        Actor.playerMoving = false;
        Actor.ballInFlight = false;
        Actor.ballLoose = false;
        Actor.aimReady = true;
        for (int i = 0; i < Actor.actorCount; i++) {
            currentActor = (Actor) elementAt(i);
            currentActor.wantsKick = false;
            if (currentActor.role != 4) {
                currentActor.walking = false;
            }
        }
    }

    /**
     * Unlike resetPlayState, this also restores the camera band multipliers, raises resetPending
     * and pendingRoll, sets kickoffState to 1, and zeroes the ball step and scroll.
     */
    public static void resetRound() {
        posBandMin = 4;
        posBandMax = 5;
        negBandMax = 3;
        negBandMin = 2;
        loftTicks = 0;
        pauseTimer = 0;
        kickTimer = 0;
        speedLock = false;
        resetPending = true;
        Actor.kickoffState = 1;
        ballInPlay = false;
        Actor.playerMoving = false;
        cameraMoving = false;
        frozen = false;
        leftFree = true;
        rightFree = true;
        ballTaken = false;
        ballLofted = false;
        matchResult = 0;
        // pendingRoll gives the keepers a new catch roll. Zeroing the ball step and the scroll
        // stops the last push from carrying into the new round.
        pendingRoll = true;
        Actor.ballStepX = 0;
        Actor.ballStepY = 0;
        Actor.scrollX = 0;
        Actor.scrollY = 0;
    }

    // Places the target (the ball) in front of the source player along its facing.
    private static void stepAroundCenter(Actor source, Actor target) {
        // The orbit centre lies hitWidth − 10 and hitHeight − 10 from the carrier's origin, so a
        // 20 by 30 hit box puts it at (+10, +20).
        int centerX = source.x + (source.hitWidth - 10);
        int centerY = source.y + (source.hitHeight - 10);
        // ballAngle is static and shared by every carrier. Each call moves it at most one step towards
        // the rest angle of the current facing. A change of facing therefore swings the ball round
        // the player over several frames instead of jumping.
        switch (source.facing) {
        // Facing 1 rests at 90°, stepping 60° at a time. For example 270 goes to 210, then 150,
        // then 90, and any value from 70 to 110 snaps straight to 90.
        case 1:
            if (ballAngle == 360) ballAngle = 0;

            ballAngle = ballAngle > 110 ? ballAngle - 60 : (ballAngle < 70 ? ballAngle + 60 : 90);

            target.x = centerX;
            // Degrees become fixed radians as ballAngle * 2π / 360; for example 90 * 51470 / 360 =
            // 12867. The sine is negated because y grows downwards on the screen. Dividing by 1000
            // turns the result into whole pixels, 0..8 in size.
            target.y = -fixedSin(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerY + (target.y > centerY ? 0 : 5);
            return;

        // Facing 2 rests at 270°, stepping 40° at a time. 0 is first read as 360, so 0 goes to
        // 320, then 280, then 270. From 90 it runs 130, 170, 210, 250 and then 270.
        case 2:
            if (ballAngle == 0) ballAngle = 360;

            ballAngle = ballAngle > 290 ? ballAngle - 40 : (ballAngle < 250 ? ballAngle + 40 : 270);

            target.x = centerX;
            target.y = -fixedSin(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerY - 1;
            return;

        // Facing 3 rests at 180°, stepping down 40° and up 20°. Only x follows the angle, and y
        // stays 3 px below the centre. At 180° the fixed angle is 25735, fixedCos returns about
        // −8186 and the ball sits 8 px left of the centre.
        case 3:
            ballAngle = ballAngle > 200 ? ballAngle - 40 : (ballAngle < 160 ? ballAngle + 20 : 180);

            target.x = fixedCos(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerX;
            target.y = centerY + 3;
            return;

        // Facing 4 rests at 0 or 360, with y fixed 2 px below the centre. From 180 the angle runs
        // 140, 100, 60, 20 and −20, then snaps to 360. From 300 it runs 340, then 380, which wraps
        // to 0, and 0 becomes 360 on the next call.
        case 4:
            ballAngle = (ballAngle < 360 && ballAngle > 260) ? ballAngle + 40
                    : ((ballAngle > 0 && ballAngle < 260) ? ballAngle - 40 : 360);
            if (ballAngle > 360)
                ballAngle = 0;

            target.x = fixedCos(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerX;
            target.y = centerY + 2;
            return;

        // Facing 5 rests at 135°, stepping 40° at a time with both axes following the angle. y
        // gains 4 px while the ball is not yet below the centre.
        case 5:
            ballAngle = ballAngle > 160 ? ballAngle - 40 : (ballAngle < 115 ? ballAngle + 40 : 135);

            target.x = fixedCos(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerX;
            target.y = -fixedSin(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerY + (target.y > centerY ? 0 : 4);
            return;

        // Facing 6 rests at 45°. Angles from 66 to 179 step down 40. Angles from 25 to 65 or from
        // 180 to 270, and anything above 360, snap to 45. The rest step up 40, so 300 goes to 340,
        // then 380, then 45.
        case 6:
            if (ballAngle == 360) ballAngle = 0;

            ballAngle = ballAngle > 65 && ballAngle < 180 ? ballAngle - 40
                    : (ballAngle >= 25 && (ballAngle <= 270 || ballAngle >= 360) ? 45 : ballAngle + 40);

            target.x = fixedCos(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerX;
            target.y = -fixedSin(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerY + 4;
            return;

        // Facing 7 rests at 225°, stepping 40° at a time with both axes following the angle and y
        // 1 px above the centre.
        case 7:
            ballAngle = ballAngle > 245 ? ballAngle - 40 : (ballAngle < 205 ? ballAngle + 40 : 225);

            target.x = fixedCos(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerX;
            target.y = -fixedSin(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerY - 1;
            return;

        // Facing 8 rests at 315°. Angles above 335 or from 1 to 89 step down 40, angles from 91 to
        // 294 step up 40, and the rest snap to 315. 0 is read as 360, so 0 goes to 320 and then
        // 315.
        case 8:
            if (ballAngle == 0) ballAngle = 360;
            ballAngle = (ballAngle > 335 || (ballAngle > 0 && ballAngle < 90)) ? ballAngle - 40
                    : ((ballAngle < 295 && ballAngle > 90) ? ballAngle + 40 : 315);

            target.x = fixedCos(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerX;
            target.y = -fixedSin(ballAngle * (2 * piFixed) / 360) / 1000 * 1
                    + centerY;
            return;

        default:
            return;
        }
    }

    /**
     * Sets up a restart. The taker stands 90 px and 30 px off the other keeper's formation spot,
     * with the ball 10 px right and 20 px below. Penalty mode always uses the awayKeeper layout.
     * Always returns true.
     */
    public static boolean setupPenaltyKick(int side) {

        // Stops any movement or flight and gives both taker and ball hasBall, so carryBall keeps
        // them together after they are placed.
        Actor.playerMoving = false;
        activePlayer.walking = false;
        activePlayer.restarting = false;
        Actor.ballOut = false;
        Actor.ballInFlight = false;
        activePlayer.fouled = false;
        cameraSpeed = 2;
        Actor.restartActive = true;
        ball.hasBall = true;
        activePlayer.hasBall = true;
        // The homeKeeper layout (taker 90 px right of and 30 px above homeKeeper's spot, facing 7)
        // applies only outside penalty mode, when side matches awayKeeper's side but not
        // homeKeeper's. Every other side takes the awayKeeper layout.
        if (side == awayKeeper.side && !Actor.penaltyMode) {
            if (side != homeKeeper.side) {
                Actor.inputDirection = 7;
                activePlayer.facing = 7;
                activePlayer.setPosition(homeKeeper.formationX[Actor.formation] + 90,
                    homeKeeper.formationY[Actor.formation] - 30);
                homeKeeper.setPosition(homeKeeper.formationX[Actor.formation], homeKeeper.formationY[Actor.formation]);
            }
        } else {
            Actor.inputDirection = 6;
            activePlayer.facing = 6;
            activePlayer.setPosition(awayKeeper.formationX[Actor.formation] - 90,
                awayKeeper.formationY[Actor.formation] + 30);
            awayKeeper.setPosition(awayKeeper.formationX[Actor.formation], awayKeeper.formationY[Actor.formation]);
        }

        // The ball is placed relative to wherever the taker ended up, including when neither
        // layout moved the taker.
        ball.setPosition(activePlayer.x + 10,
            activePlayer.y + 20);
        return true;
    }

    /**
     * If the player is behind neither post line, the ball is made loose and the player steps 12 px
     * and 4 px away from the goal. Otherwise celebrating is set once, with a 50-frame pause.
     * Always returns false.
     */
    private static boolean checkEdgeHit(Actor player) {
        // The two tests measure the player against the line through post 2 for edge 3 and through
        // post 1 for edge 4, and the offsets shift each line.
        if (!isPastEdge(player, 2, 3, 0, 10, 10)
            && !isPastEdge(player, 1, 4, 0, 30, 10)) {
            player.wantsKick = false;
            Actor.ballLoose = true;
            Actor.restartActive = true;
            // An outfield player steps back 12 px and 4 px: right and down for side 1, left and up
            // for side 2, turning to match.
            if (player.role != 4) {
                if (player.side == 1) {
                    Actor.inputDirection = 8;
                    player.facing = 8;
                    player.move(12, 4);
                } else if (player.side == 2) {
                    Actor.inputDirection = 5;
                    player.facing = 5;
                    player.move(-12, -4);
                }
            }
            Actor.penaltyAwarded = false;
            Actor.ballInFlight = false;
            Actor.playerMoving = false;
            player.hasBall = false;
            awayKeeper.hasBall = false;
            homeKeeper.hasBall = false;
            ball.hasBall = false;
            Actor.goalFreeze = true;
            player.walking = true;
        } else if (!player.celebrating) {
            // celebrating works as a once-only guard, so the 50-frame pause is set only on the
            // first call for this player.
            Actor.goalFreeze = true;
            Actor.goalScored = false;
            pauseTimer = 50;
            player.celebrating = true;
        }
        return false;
    }

    /**
     * While kickoffState is 0 it hands control to number 1 and pushes the given player off. Any
     * exception from the move is swallowed and true is still returned. In every other state it
     * returns false.
     */
    private static boolean playKickoff(Actor player) {
        if (Actor.kickoffState == 0) {
            Actor.controlledId = 1;
            player.facing = 5;
            moveDirection = 5;
            Actor.inputDirection = 5;
            // ballInFlight is set first, so moveInDirection keeps the moveDirection 5 set just
            // above instead of latching the input. With aimAtTarget false, chooseVelocity takes
            // the free step, so the velocity is (1, 0) with speedLock and (1, 1) without it.
            Actor.ballInFlight = true;
            Actor.aimAtTarget = false;
            Actor.playerMoving = true;
            player.walking = true;
            Actor.ballPastEdge = false;
            Actor.ballLoose = false;
            Actor.chargeFlag = false;
            try {
                if (speedLock) {
                    if (player.side == 1) {
                        player.facing = 6;
                    }
                    if (player.side == 2) {
                        player.facing = 7;
                    }
                    player.walking = false;
                    moveInDirection(player, Actor.kickForce,
                        1, 0);
                } else {
                    player.move(-3, -1);
                    moveInDirection(player, 0, 1, 1);
                }
            } catch (Exception e) {}
            return true;
        }
        return false;
    }

    /**
     * Runs for every actor each frame. In open play the carrier becomes its own target when
     * passTarget or nextTarget is an opposing outfielder. An opposing kind-1 outfielder also
     * replaces secondNearest when secondNearest belongs to the controlled team.
     */
    private static void updateTargets(Actor player) {
        if (activePlayer.role != 4) {
            if (passTarget.side != Actor.controlledTeam && passTarget.role != 4 && leftFree && rightFree) {
                passTarget = activePlayer;
                Actor.targetId = activePlayer.number;
                Actor.aimAtTarget = true;
            }
            if (nextTarget.side != Actor.controlledTeam && nextTarget.role != 4 && leftFree && rightFree) {
                nextTarget = activePlayer;
                Actor.nextTargetId = activePlayer.number;
                Actor.aimAtTarget = true;
            }
        }
        // nearestPlayer is dereferenced here whenever secondNearest is set, so findTargets must
        // already have found it.
        if (secondNearest != null && secondNearest.side == Actor.controlledTeam && player.number != secondNearest.number
                && player.number != nearestPlayer.number && player.side != Actor.controlledTeam && player.role != 4
                && player.kind == 1) {
            secondNearest = player;
        }
    }

    /**
     * Raises nearAwayGoal for a leftTeam player past the line through the point 130 px left of and
     * 190 px below awayKeeper's spot, and nearHomeGoal for a rightTeam player past the line near
     * homeKeeper's spot. While a flag is up, two more line tests set shotLane to 2, 0 or 1. Here
     * only updateSetPiece calls it.
     */
    private static void updateZone(Actor player) {
        if (inZone(player, awayKeeper, 2, -130, 190) && player.side == Actor.leftTeam) {
            Actor.nearAwayGoal = true;
        }
        if (inZone(player, homeKeeper, 1, 590, -10) && player.side == Actor.rightTeam) {
            Actor.nearHomeGoal = true;
        }
        if (Actor.nearAwayGoal) {
            Actor.shotLane = inZone(player, awayKeeper, 4, 50, 130) ? (byte) 2 : (inZone(player, awayKeeper, 3, -370, -10) ? (byte) 0 : (byte) 1);
        }
        if (Actor.nearHomeGoal) {
            Actor.shotLane = inZone(player, homeKeeper, 4, 410, 50) ? (byte) 2 : (inZone(player, homeKeeper, 3, -10, -90) ? (byte) 0 : (byte) 1);
        }
    }

    /**
     * True when the ball lies inside the region bounded by three inZone lines from awayKeeper's
     * spot.
     */
    private static boolean isBallInAwayBox() {
        // All three tests must pass. With the ball exactly on the first reference point, dx = dy =
        // 0, side 2 needs 0 > 0 and fails, so the boundary line counts as outside.
        if (inZone(ball, awayKeeper, 2, 50, 130) && inZone(ball, awayKeeper, 3, 50, 130) && inZone(ball, awayKeeper, 4, -370, -10)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isBallInAwayBox, measured from homeKeeper's spot.
     */
    private static boolean isBallInHomeBox() {
        if (inZone(ball, homeKeeper, 1, 410, 50) && inZone(ball, homeKeeper, 3, 410, 50)
            && inZone(ball, homeKeeper, 4, -10, -90)) {
            return true;
        }
        return false;
    }

    /**
     * Four fixed actor numbers refresh shared flags here: 20 sets leftFree, 1 sets rightFree, 6
     * sets leftBoxZone and 14 sets rightBoxZone. Because && binds tighter than ||, penaltyAwarded
     * alone is enough to run the body; otherwise it needs open play with the ball held and no
     * pause.
     */
    private static void checkShotChance(Actor player) {

        if (!Actor.restartActive && pauseTimer == 0 && ball.hasBall || Actor.penaltyAwarded) {
            if (player.number == 20) {
                // leftFree drops only for a leftTeam outfield carrier that is not restarting, with
                // the ball past three lines: one from actor 20's own spot and two around
                // awayKeeper's. Every other case reopens it.
                if (!activePlayer.restarting && activePlayer.side == Actor.leftTeam && activePlayer.role != 4) {
                    if (inZone(ball, player, 2, 0, 0) && inZone(ball, awayKeeper, 4, -300, -100) && inZone(ball, awayKeeper, 3, 240, 80)) {
                        leftFree = false;
                        return;
                    }
                    leftFree = true;
                    return;
                }
                leftFree = true;
                return;
            }
            if (player.number == 1) {
                if (!activePlayer.restarting && activePlayer.side == Actor.rightTeam && activePlayer.role != 4) {
                    if (inZone(ball, player, 1, 0, 0) && inZone(ball, homeKeeper, 4, -240, -80) && inZone(ball, homeKeeper, 3, 300, 100)) {
                        rightFree = false;
                        return;
                    }
                    rightFree = true;
                    return;
                }
                rightFree = true;
                return;
            }
            if (player.number == 6) {
                if (inZone(ball, player, 1, 0, 0)) {
                    Actor.leftBoxZone = true;
                    return;
                }
                Actor.leftBoxZone = false;
                return;
            }
            if (player.number == 14) {
                Actor.rightBoxZone = inZone(ball, player, 2, 0, 0);
            }
        }
    }

    /**
     * Mode 0 places the player at (x, y), puts the ball 10 px right and 20 px below, and hands
     * over control. Other modes only clear motion state. Nothing happens while the ball flies or
     * the player already has it.
     */
    private static void placeForRestart(Actor player, int x, int y, int mode) {
        if (!Actor.ballInFlight && !player.hasBall) {
            if (mode == 0) {
                Actor.restartActive = true;
                player.walking = false;
                player.hasBall = true;
                player.x = x;
                player.y = y;
                ball.x = x + 10;
                ball.y = y + 20;
                Actor.controlledId = player.number;
                Actor.controlledTeam = player.side;
            }
            // These lines also run for other modes. A mode 1 call, which updateRestart makes with
            // the ball itself, therefore only clears knock-down, flight, step and scroll state and
            // stops the actor.
            Actor.restartActive = true;
            player.knockedDown = false;
            Actor.ballPastEdge = false;
            Actor.ballLoose = false;
            ball.hasBall = true;
            Actor.ballInFlight = false;
            Actor.ballStepX = 0;
            Actor.ballStepY = 0;
            Actor.scrollX = 0;
            Actor.scrollY = 0;
            player.setVelocity(0, 0);
        }
    }

    /**
     * Sends each non-controlled kind-1 outfielder standing past any of four post lines back to its
     * formation spot. Actor.realigned stops this from running again until updateRestart clears the
     * flag at the end of the restart.
     */
    private void realignPlayers() {
        for (int i = 0; i < Actor.actorCount; i++) {
            currentActor = (Actor) elementAt(i);
            if (currentActor.number != Actor.controlledId && currentActor.kind == 1
                && currentActor.role != 4) {
                if (isPastEdge(currentActor, 2, 2, 0, 10, 5) || isPastEdge(currentActor, 1, 1, 0, 30, 10)
                    || isPastEdge(currentActor, 1, 4, 0, 0, 20) || isPastEdge(currentActor, 2, 3, 0, 10, -5)) {
                    currentActor.setPosition(currentActor.formationX[Actor.formation], currentActor.formationY[Actor.formation]);
                }
            }
        }
        Actor.realigned = true;
    }

    /**
     * Detects the ball leaving through one of four lines, sets up the matching restart and ends it
     * once the ball is back inside. Each frame it runs, in order, the one-off push after a bounce,
     * the screen-edge check, the out test for the controlled player, the taker placement and the
     * end-of-restart test.
     */
    private void updateRestart(Actor player) {
        if (Actor.bouncePending && !Actor.playStopped && !Actor.boundaryHit && !Actor.restartActive
                && !Actor.whistlePending && player.restarting && !Actor.goalScored) {
            // After checkOut raises bouncePending, the colliding player is pushed 30 px on both
            // axes, and for left and right outs the ball moves 30 px the other way. This happens
            // once per crossing.
            if (Actor.upOut) {
                collidingPlayer.x -= 30;
                collidingPlayer.y -= 30;
            } else if (Actor.downOut) {
                collidingPlayer.x += 30;
                collidingPlayer.y += 30;
            } else if (Actor.leftOut) {
                collidingPlayer.x += 30;
                collidingPlayer.y -= 30;
                ball.x -= 30;
                ball.y += 30;
            } else if (Actor.rightOut) {
                collidingPlayer.x -= 30;
                collidingPlayer.y += 30;
                ball.x += 30;
                ball.y -= 30;
            }
            Actor.bouncePending = false;
        }
        // While the ball is still within the 176 by 220 screen (its own size allowed), a ball
        // actor steps back by the saved offset and stays in boundaryHit. Once the ball has left
        // the screen the restart passes to nearestPlayer, which becomes the controlled player.
        if (Actor.boundaryHit && !Actor.goalScored) {
            if (ball.x >= -ball.hitWidth && ball.x <= fieldWidth
                && ball.y >= -ball.hitHeight && ball.y <= fieldHeight) {
                if (!halfTimeFlag && Actor.boundaryHit && player.kind == 0) {
                    player.x -= savedOffsetX;
                    player.y -= savedOffsetY;
                    Actor.ballInFlight = false;
                    Actor.playerMoving = false;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                    Actor.boundaryHit = true;
                }
            } else {
                Actor.ballPastEdge = false;
                Actor.ballLoose = false;
                Actor.boundaryHit = false;
                activePlayer.hasBall = false;
                Actor.playerMoving = false;
                Actor.ballInFlight = false;
                player.knockedDown = false;
                player.knockTimer = 0;
                activePlayer.knockedDown = false;
                activePlayer.falling = false;
                ball.restarting = true;
                nearestPlayer.restarting = true;
                Actor.controlledId = nearestPlayer.number;
                Actor.controlledTeam = nearestPlayer.side;
                ball.setVelocity(0, 0);
            }
        }
        // Out test for the controlled player in open play. checkOut credits the crossing to
        // nearestPlayer, and that player's side decides between goal kick and corner.
        if (nearestPlayer != null && player.number == Actor.controlledId && !Actor.boundaryHit && !player.restarting
                && !ball.restarting && !Actor.whistlePending && pauseTimer == 0 && !Actor.ballOut
                && !Actor.restartActive) {
            // Without the ball, a crossing stops all motion and marks both ball and nearestPlayer
            // as restarting. With the ball and a different nearest opponent, checkOut's mode 1
            // marks them itself, the carrier loses the ball and the ball is nudged 10 px on each
            // axis, by out flag.
            if (!player.hasBall) {
                if (checkOut(ball, nearestPlayer, 1, 1, 0) || checkOut(ball, nearestPlayer, 2, 2, 0)
                        || checkOut(ball, nearestPlayer, 2, 3, 0) || checkOut(ball, nearestPlayer, 1, 4, 0)) {
                    collidingPlayer = player;
                    if (!Actor.goalScored) {
                        Actor.ballPastEdge = true;
                    }
                    Actor.ballLoose = false;
                    Actor.ballInFlight = false;
                    Actor.playerMoving = false;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                    Actor.boundaryHit = true;
                    activePlayer.hasBall = false;
                    ball.hasBall = false;
                    ball.restarting = true;
                    nearestPlayer.restarting = true;
                }
            } else if (player.hasBall && nearestPlayer.number != player.number && !Actor.whistlePending && pauseTimer == 0
                    && (checkOut(ball, nearestPlayer, 1, 1, 1) || checkOut(ball, nearestPlayer, 2, 2, 1)
                            || checkOut(ball, nearestPlayer, 2, 3, 1) || checkOut(ball, nearestPlayer, 1, 4, 1))) {
                player.hasBall = false;
                ball.hasBall = false;
                player.wantsKick = false;
                activePlayer.restarting = false;
                player.knockedDown = false;
                player.knockTimer = 0;
                activePlayer.knockedDown = false;
                activePlayer.falling = false;
                activePlayer.knockedDown = false;
                Actor.ballPastEdge = false;
                Actor.ballLoose = false;
                Actor.ballInFlight = false;
                Actor.playerMoving = false;
                Actor.ballStepX = 0;
                Actor.ballStepY = 0;
                Actor.scrollX = 0;
                Actor.scrollY = 0;
                Actor.boundaryHit = false;
                collidingPlayer = player;
                if (Actor.upOut) {
                    ball.x += 10;
                    ball.y += 10;
                } else if (Actor.downOut) {
                    ball.x -= 10;
                    ball.y -= 10;
                } else if (Actor.leftOut) {
                    ball.x -= 10;
                    ball.y += 10;
                } else if (Actor.rightOut) {
                    ball.x += 10;
                    ball.y -= 10;
                }
            }
        }
        // Places the taker once player and ball are both restarting and the player is the
        // controlled one. Penalties and pending whistles, flights or goals make it wait.
        if (!Actor.penaltyMode && !Actor.boundaryHit && !Actor.playStopped && !Actor.whistlePending && player.kind != 0
            && !Actor.goalScored && !Actor.ballInFlight && player.restarting && ball.restarting
            && player.number == Actor.controlledId) {
            if (!Actor.realigned) {
                realignPlayers();
            }
            if (player.hasBall && !player.wantsKick) {
                Actor.ballInFlight = false;
            }
            leftFree = true;
            rightFree = true;
            Actor.freeKickAwarded = false;
            halfTimeFlag = false;
            player.falling = false;
            Actor.ballVisible = true;
            if (passTarget.role == 4 && leftFree && rightFree) {
                passTarget = activePlayer;
                Actor.aimAtTarget = true;
            }
            // When the taker is its own target as an outfielder, or the target is role 4,
            // nextTarget takes over. A role 4 taker then hands the local variable to that target,
            // so the placement below moves the target instead.
            if (passTarget.number == player.number && player.role != 4 || passTarget.role == 4) {
                passTarget = nextTarget;
            }
            if (player.role == 4 && passTarget.role != 4) {
                player = passTarget;
            }
            // The new direction is 4 with leftBoxZone, 2 with rightBoxZone and 8 otherwise. If the
            // held direction is already in the accepted set, only the facing changes, unless
            // aimAtTarget forces the new direction anyway.
            if (Actor.downOut) {
                if (player.side == Actor.leftTeam) {
                    if (Actor.inputDirection != 1 && Actor.inputDirection != 4 && Actor.inputDirection != 6
                            && Actor.inputDirection != 8) {
                        Actor.inputDirection = Actor.leftBoxZone ? 4 : Actor.rightBoxZone ? 2 : 8;
                    } else {
                        player.facing = 3;
                        if (Actor.aimAtTarget) {
                            Actor.inputDirection = Actor.leftBoxZone ? 4 : Actor.rightBoxZone ? 2 : 8;
                        }
                    }
                }
                if (Actor.inputDirection != 2 && Actor.inputDirection != 3 && Actor.inputDirection != 5
                        && Actor.inputDirection != 7) {
                    Actor.inputDirection = Actor.leftBoxZone ? 4 : Actor.rightBoxZone ? 2 : 8;
                } else {
                    player.facing = 4;
                    if (Actor.aimAtTarget) {
                        Actor.inputDirection = Actor.leftBoxZone ? 4 : Actor.rightBoxZone ? 2 : 8;
                    }
                }
                // The taker is placed from the crossing point and its post. placeForRestart then puts
                // the ball 10 px right of and 20 px below the taker.
                placeForRestart(player,
                    Actor.outX + Actor.postX[Actor.outPostIndex] - 10,
                    Actor.outY + Actor.postY[Actor.outPostIndex] - 30,
                    0);
            } else if (Actor.upOut) {
                // The same rule for the other side line picks 1, 3 or 5 and places the taker 5 px
                // and 15 px off the crossing point and post.
                if (player.side == Actor.leftTeam) {
                    if (Actor.inputDirection != 1 && Actor.inputDirection != 4 && Actor.inputDirection != 6
                            && Actor.inputDirection != 8) {
                        Actor.inputDirection = Actor.leftBoxZone ? 1 : Actor.rightBoxZone ? 3 : 5;
                    } else {
                        player.facing = 4;
                        if (Actor.aimAtTarget) {
                            Actor.inputDirection = Actor.leftBoxZone ? 1 : Actor.rightBoxZone ? 3 : 5;
                        }
                    }
                }
                if (Actor.inputDirection != 2 && Actor.inputDirection != 3 && Actor.inputDirection != 5
                        && Actor.inputDirection != 7) {
                    Actor.inputDirection = Actor.leftBoxZone ? 1 : Actor.rightBoxZone ? 3 : 5;
                } else {
                    player.facing = 3;
                    if (Actor.aimAtTarget) {
                        Actor.inputDirection = Actor.leftBoxZone ? 1 : Actor.rightBoxZone ? 3 : 5;
                    }
                }
                placeForRestart(player,
                    Actor.outX + Actor.postX[Actor.outPostIndex] - 5,
                    Actor.outY + Actor.postY[Actor.outPostIndex] - 15,
                    0);
            } else if (Actor.leftOut) {
                // Left line: a rightTeam taker takes a corner from post 1, or from 10 px left of
                // and 20 px above post 0, depending on which side of the line through homeKeeper's
                // spot the ball lies. Otherwise homeKeeper restarts 20 px right of and 20 px above
                // its spot, with the ball 5 px right and 20 px below.
                if (player.side == Actor.rightTeam) {
                    player.takingCorner = true;
                    if (!inZone(ball, homeKeeper, 3, 0, 0)) {
                        Actor.leftReboundHigh = true;
                        placeForRestart(player, Actor.postX[1], Actor.postY[1], 0);
                        player.facing = 6;
                        Actor.inputDirection = 6;
                    } else {
                        Actor.leftReboundLow = true;
                        placeForRestart(player, Actor.postX[0] - 10, Actor.postY[0] - 20, 0);
                        player.facing = 4;
                        Actor.inputDirection = 4;
                    }
                } else if (!homeKeeper.hasBall) {
                    placeForRestart(ball, homeKeeper.formationX[Actor.formation] + 20, homeKeeper.formationY[Actor.formation] - 20, 1);
                    Actor.goalKickAwarded = false;
                    Actor.leftOut = false;
                    ball.restarting = false;
                    Actor.ballLoose = false;
                    Actor.ballOut = false;
                    homeKeeper.hasBall = true;
                    Actor.inputDirection = 6;
                    Actor.aimAtTarget = true;
                    homeKeeper.x = homeKeeper.formationX[Actor.formation] + 20;
                    homeKeeper.y = homeKeeper.formationY[Actor.formation] - 20;
                    ball.x = homeKeeper.x + 5;
                    ball.y = homeKeeper.y + 20;
                    player.restarting = false;
                    homeKeeper.hasBall = true;
                    ball.hasBall = true;
                    Actor.boundaryHit = false;
                    Actor.playerMoving = false;
                    Actor.ballInFlight = false;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                    Actor.controlledId = homeKeeper.number;
                    Actor.controlledTeam = homeKeeper.side;
                    leftFree = true;
                    rightFree = true;
                    Actor.restartActive = true;
                }
            } else if (Actor.rightOut) {
                // Mirror for the right line. A leftTeam taker starts 40 px right of and 20 px
                // above post 3, or 40 px above post 2. Otherwise awayKeeper restarts 20 px left of
                // and 20 px below its spot, with the ball 24 px below it.
                if (player.side == Actor.leftTeam) {
                    player.takingCorner = true;
                    if (!inZone(ball, awayKeeper, 3, 0, 0)) {
                        Actor.rightReboundHigh = true;
                        placeForRestart(player, Actor.postX[3] + 40, Actor.postY[3] - 20, 0);
                        player.facing = 3;
                        Actor.inputDirection = 3;
                    } else {
                        Actor.rightReboundLow = true;
                        placeForRestart(player, Actor.postX[2], Actor.postY[2] - 40, 0);
                        player.facing = 2;
                        Actor.inputDirection = 2;
                    }
                } else if (!awayKeeper.hasBall) {
                    placeForRestart(ball, awayKeeper.formationX[Actor.formation] - 20, awayKeeper.formationY[Actor.formation] + 20, 1);
                    Actor.goalKickAwarded = false;
                    Actor.rightOut = false;
                    ball.restarting = false;
                    Actor.ballLoose = false;
                    Actor.ballOut = false;
                    awayKeeper.hasBall = true;
                    Actor.inputDirection = 7;
                    ball.hasBall = true;
                    awayKeeper.x = awayKeeper.formationX[Actor.formation] - 20;
                    awayKeeper.y = awayKeeper.formationY[Actor.formation] + 20;
                    ball.x = awayKeeper.formationX[Actor.formation] - 20;
                    ball.y = awayKeeper.formationY[Actor.formation] + 44;
                    player.restarting = false;
                    Actor.boundaryHit = false;
                    Actor.playerMoving = false;
                    Actor.aimAtTarget = true;
                    Actor.ballInFlight = false;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                    Actor.controlledId = awayKeeper.number;
                    Actor.controlledTeam = awayKeeper.side;
                    leftFree = true;
                    rightFree = true;
                    Actor.restartActive = true;
                }
            } else {
                // No out flag is set, so the restart is abandoned and every restart flag is
                // cleared.
                player.takingCorner = false;
                Actor.cornerKickAwarded = false;
                Actor.goalKickAwarded = false;
                player.hasBall = false;
                ball.hasBall = false;
                player.walking = true;
                player.restarting = false;
                ball.restarting = false;
                Actor.ballOut = false;
                Actor.ballPastEdge = false;
                Actor.ballLoose = false;
                Actor.boundaryHit = false;
                Actor.downOut = false;
                Actor.upOut = false;
                Actor.leftOut = false;
                Actor.rightOut = false;
                ball.hasBall = false;
                player.wantsKick = false;
            }
        }
        // The restart ends once the ball is past none of the four lines. Mode 1 rewrites each out
        // flag as it is tested, and the tests stop at the first line still crossed. restartActive
        // stays set while a keeper holds the ball.
        if (!Actor.goalScored && player.restarting && !Actor.restartActive && !isPastEdge(ball, 1, 1, 1, 10, 10)
                && !isPastEdge(ball, 2, 2, 1, 10, -10) && !isPastEdge(ball, 2, 3, 1, 10, 20)
                && !isPastEdge(ball, 1, 4, 1, 30, 10)) {
            player.takingCorner = false;
            Actor.cornerKickAwarded = false;
            Actor.goalKickAwarded = false;
            if (!homeKeeper.hasBall && !awayKeeper.hasBall) {
                Actor.restartActive = false;
            }
            player.hasBall = false;
            ball.hasBall = false;
            player.walking = true;
            player.restarting = false;
            ball.restarting = false;
            Actor.ballOut = false;
            Actor.ballPastEdge = false;
            Actor.ballLoose = false;
            Actor.boundaryHit = false;
            Actor.downOut = false;
            Actor.upOut = false;
            Actor.leftOut = false;
            Actor.rightOut = false;
            ball.hasBall = false;
            player.wantsKick = false;
            Actor.realigned = false;
        }
    }

    /**
     * For a carrier in a box zone that matches attackSide, picks a shot direction from two line
     * tests around the given keeper and returns true. Otherwise it leaves the direction alone and
     * returns false.
     */
    private static boolean aimAtGoal(Actor player, Actor leftBoxKeeper, Actor rightBoxKeeper) {
        if (Actor.leftBoxZone && Actor.attackSide == 1) {
            int direction;
            if (inZone(ball, leftBoxKeeper, 4, 70, 45)) {
                player.facing = 5;
                direction = 5;
            } else if (inZone(ball, leftBoxKeeper, 3, -15, 21)) {
                player.facing = 2;
                direction = 2;
            } else {
                player.facing = 7;
                direction = 7;
            }
            Actor.inputDirection = direction;
            return true;
        }
        if (Actor.rightBoxZone && Actor.attackSide == 2) {
            int direction;
            if (inZone(ball, rightBoxKeeper, 4, 51, 5)) {
                player.facing = 1;
                direction = 1;
            } else if (inZone(ball, rightBoxKeeper, 3, -30, -18)) {
                player.facing = 8;
                direction = 8;
            } else {
                player.facing = 6;
                direction = 6;
            }
            Actor.inputDirection = direction;
            return true;
        }
        return false;
    }

    /**
     * AI for the controlled side 2 player. In open play it walks, shoots inside a zone or lets a
     * role 4 carrier pass. Before play starts it waits and then kicks off. On out-of-bounds
     * restarts it waits one stage and then picks a direction.
     */
    private void updateAiCarrier(Actor player) {
        // A role 4 player holding the ball kicks it away on the 152nd frame counted by keeperHoldTicks.
        if (player.number == Actor.controlledId && player.role == 4 && player.hasBall && keeperHoldTicks++ > 150) {
            player.wantsKick = true;
            if (Actor.attackSide == 1) {
                Actor.inputDirection = 5;
            } else if (Actor.attackSide == 2) {
                Actor.inputDirection = 8;
            }
            keeperHoldTicks = 0;
        }
        // Only the controlled side 2 player is driven, and only while it is upright, play is not
        // stopped and nothing flies.
        if (player.number == Actor.controlledId && player.side == 2 && !Actor.ballInFlight && !Actor.playStopped
                && !player.falling) {
            if (!Actor.rightOut && !Actor.downOut && !Actor.upOut && !Actor.leftOut) {
                aiRestartStage = 0;
                if (ballInPlay && !Actor.restartActive) {
                    if (Actor.attackSide == 1) {
                        if (player.role != 4) {
                            Actor.playerMoving = true;
                            player.walking = true;
                            // An outfield carrier shoots once it is past the line through the
                            // point 120 px right of and 40 px above homeKeeper's spot.
                            if (player.hasBall && inZone(player, homeKeeper, 1, 120, -40)) {
                                player.wantsKick = true;
                            }
                        } else if (player.hasBall && player.role == 4 && player.side == awayKeeper.side) {
                            if (passTarget.number == player.number && nextTarget.side == awayKeeper.side) {
                                passTarget = nextTarget;
                                Actor.aimAtTarget = false;
                            }
                            Actor.inputDirection = 3;
                            player.facing = 7;
                            Actor.playerMoving = false;
                            player.walking = false;
                        }
                        // Outside a box zone the carrier heads in direction 7, or 6 in the other
                        // half, unless aimAtGoal has chosen a shot.
                        if (player.role != 4 && !aimAtGoal(player, homeKeeper, awayKeeper)) {
                            Actor.inputDirection = 7;
                            player.facing = 7;
                        }
                    } else {
                        if (player.role != 4) {
                            Actor.playerMoving = true;
                            player.walking = true;
                            if (player.hasBall && inZone(player, awayKeeper, 2, -120, 40)) {
                                player.wantsKick = true;
                            }
                        } else if (player.hasBall && player.role == 4 && player.side == homeKeeper.side) {
                            if (passTarget.number == player.number && nextTarget.side == homeKeeper.side) {
                                passTarget = nextTarget;
                                Actor.aimAtTarget = false;
                            }
                            Actor.playerMoving = false;
                            player.walking = false;
                            Actor.inputDirection = 6;
                            player.facing = 6;
                        }
                        if (player.role != 4 && !aimAtGoal(player, awayKeeper, homeKeeper)) {
                            Actor.inputDirection = 6;
                            player.facing = 6;
                        }
                    }
                } else {
                    // Before play starts the carrier stands facing 5. holdTimer++ > 20 starts play
                    // on the 22nd frame, when the old value is 21.
                    Actor.playerMoving = false;
                    player.walking = false;
                    if (!Actor.restartActive) {
                        player.facing = 5;
                        if (Actor.holdTimer++ > 20) {
                            ballInPlay = true;
                            Actor.restartActive = false;
                            player.wantsKick = true;
                            Actor.holdTimer = 0;
                        }
                    }
                }
                // randomInt(0, 20) has 21 outcomes, so a holder with holdTimer at 0 kicks early
                // with a chance of 1 in 21 per frame.
                if (Actor.holdTimer == 0 && !player.restarting && player.hasBall && !player.falling && !cameraMoving
                        && randomInt(0, 20) == 0) {
                    if (!ballInPlay) {
                        ballInPlay = true;
                    }
                    if (Actor.restartActive) {
                        Actor.restartActive = false;
                    }
                    if (!player.wantsKick) {
                        player.wantsKick = true;
                        return;
                    }
                }
            } else {
                if (player.role != 4) {
                    player.walking = false;
                }
                // In stage 1 a 1-in-21 roll per frame ends the wait. It starts a recentering,
                // which recenter turns into a kick once the focus is centred, and sets the stage
                // back to 0.
                if (randomInt(0, 20) == 0 && aiRestartStage == 1 && player.hasBall && player.restarting && !player.falling
                        && !cameraMoving) {
                    Actor.recentering = true;
                    Actor.restartActive = false;
                    aiRestartStage = 0;
                }
                // aiRestartStage++ is only reached at 0, where 0 > 20 is false, so the increment
                // itself moves the stage to 1 on the first qualifying frame.
                if (player.hasBall && player.restarting && !player.falling && !cameraMoving && aiRestartStage == 0
                        && aiRestartStage++ > 20) {
                    aiRestartStage = 1;
                }
                if (!Actor.recentering && aiRestartStage == 1) {
                    // Corner and goal-kick restarts aim by the taker's height against the keeper.
                    // For leftOut: 6 when below homeKeeper, 4 otherwise. For rightOut: 3 when
                    // below awayKeeper, 7 otherwise.
                    if (Actor.leftOut) {
                        if (player.y > homeKeeper.y) {
                            Actor.inputDirection = 6;
                            return;
                        }
                        Actor.inputDirection = 4;
                        return;
                    }
                    if (Actor.rightOut) {
                        if (player.y > awayKeeper.y) {
                            Actor.inputDirection = 3;
                            return;
                        }
                        Actor.inputDirection = 7;
                        return;
                    }
                    // randomInt(0, 10) has 11 outcomes. For downOut, 0 to 4 and the default 10
                    // give 2 (6 in 11), and 5 to 9 give 8 (5 in 11).
                    if (Actor.downOut && !player.walking && player.number == Actor.targetId) {
                        switch (randomInt(0, 10)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            Actor.inputDirection = 2;
                            player.facing = 3;
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            Actor.inputDirection = 8;
                            player.facing = 4;
                            break;
                        default:
                            Actor.inputDirection = 2;
                            player.facing = 3;
                            break;
                        }
                    } else {
                        if (!Actor.upOut || player.walking || player.number != Actor.targetId) {
                            return;
                        }
                        // For upOut, 0 to 4 give 1 (5 in 11), and 5 to 10 give 5 (6 in 11).
                        switch (randomInt(0, 10)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            Actor.inputDirection = 1;
                            player.facing = 3;
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            Actor.inputDirection = 5;
                            player.facing = 4;
                            break;
                        default:
                            Actor.inputDirection = 5;
                            player.facing = 4;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * matchResult 1 sets celebrating for side 1 players and freezes goal play, and 2 does the same
     * for side 2. For 1 and 2 the players of that side, and for 3 every player, also make the ball
     * loose and clear ballInPlay. Any other value does nothing.
     */
    private static void applyMatchResult(Actor player) {
        if (matchResult == 1) {
            if (player.side != 1) {
                return;
            }
            player.celebrating = true;
            Actor.goalFreeze = true;
            Actor.playerMoving = false;
        } else if (matchResult == 2) {
            if (player.side != 2) {
                return;
            }
            player.celebrating = true;
            Actor.goalFreeze = true;
        } else if (matchResult != 3) {
            return;
        }
        Actor.ballLoose = true;
        ballInPlay = false;
    }

    /**
     * Movement for non-ball actors that are not role 4. Knocked-down players count frames until
     * they recover. The others chase the ball, run to formation spots, or move up to attack spots,
     * depending on possession and targets.
     */
    private static void updateAiPlayer(Actor player) {
        if (player.kind != 0) {
            // knockTimer rises once per frame. The player recovers when it passes 15, on the 16th
            // counted frame, with walking, falling and the kick cleared.
            if (player.knockedDown) {
                player.hasBall = false;
                player.knockTimer++;
                if (activePlayer.hasBall) {
                    activePlayer.knockedDown = false;
                }
                if (player.knockTimer > 15) {
                    player.knockedDown = false;
                    player.knockTimer = 0;
                    Actor.aimReady = true;
                    player.falling = false;
                    player.walking = false;
                    player.wantsKick = false;
                    return;
                }
            } else if (!player.knockedDown && !player.recovering && player.role != 4) {
                int skillBonus = 0;
                // Only players free to run move here: not holding, falling, restarting or sliding,
                // and with no free kick and no ball past an edge.
                if (!Actor.ballPastEdge && !player.hasBall && !player.falling && !player.restarting && !player.sliding
                        && !Actor.freeKickMode) {
                    boolean walk;
                    // Picks who stays out of the chase: everyone when a role 4 carrier holds the
                    // ball in the shooting zone, before play starts, during restarts, recentering
                    // or a loose ball, and otherwise anyone who is not one of the two nearest
                    // opponents. While a kick weaker than 10 is in the air, that last case covers
                    // only the controlled player. During a restart, the targets and nearest
                    // opponents go to the chase.
                    if ((activePlayer.role == 4 && activePlayer.hasBall && Actor.inShootingZone || !ballInPlay
                            || Actor.restartActive || Actor.recentering || Actor.ballLoose
                            || (!Actor.ballInFlight || Actor.kickForce >= 10 || player.number == Actor.controlledId)
                                    && player.number != Actor.nearestId && player.number != Actor.secondNearestId)
                            && (!activePlayer.restarting || player.number != Actor.targetId)
                            && (!activePlayer.restarting || player.number != Actor.nextTargetId)
                            && (!activePlayer.restarting || player.number != Actor.nearestId)
                            && (!activePlayer.restarting || player.number != Actor.secondNearestId)) {
                        // With a loose ball and none of the general stop conditions, the
                        // controlled player without the ball, the two nearest opponents and both
                        // targets chase at skill − 2. Everyone else goes on to position play.
                        if (activePlayer.role == 4 && activePlayer.hasBall && Actor.inShootingZone || !ballInPlay
                                || Actor.restartActive || Actor.recentering || !Actor.ballLoose
                                || (player.number != Actor.controlledId || player.hasBall)
                                        && player.number != Actor.nearestId && player.number != Actor.secondNearestId
                                        && player.number != Actor.nextTargetId && player.number != Actor.targetId
                                        && (!activePlayer.restarting || player.number != Actor.targetId)
                                        && (!activePlayer.restarting || player.number != Actor.nextTargetId)
                                        && (!activePlayer.restarting || player.number != Actor.nearestId)
                                        && (!activePlayer.restarting || player.number != Actor.secondNearestId)) {
                            // Role 4 players, the controlled player, any holder and non-kind-1
                            // actors stop here.
                            if (player.role == 4 || player.number == Actor.controlledId || player.hasBall
                                    || player.kind != 1) {
                                return;
                            }
                            // While the other side's possession flag is 1 the player runs to its
                            // formation spot at speed 6. While it is 0 (below) it runs to its
                            // attack spot at speed 5.
                            if (Actor.rightPossession == 1 && player.side == Actor.leftTeam
                                    || Actor.leftPossession == 1 && player.side == Actor.rightTeam) {
                                if (player.number != Actor.nearestId && player.number != Actor.secondNearestId
                                        && player.number != Actor.targetId
                                        || activePlayer.role == 4 && Actor.inShootingZone) {
                                    player.walking = stepTowards(player, player, 6, 3);
                                }
                                if (player.number == Actor.targetId) {
                                    if (!Actor.ballInFlight) {
                                        player.walking = stepTowards(player, player, 5, 3);
                                    } else {
                                        player.walking = false;
                                    }
                                }
                            }
                            if ((Actor.rightPossession != 0 || player.side != Actor.leftTeam)
                                    && (Actor.leftPossession != 0 || player.side != Actor.rightTeam)) {
                                return;
                            }
                            if (player.number != Actor.nearestId && player.number != Actor.secondNearestId
                                    && player.number != Actor.targetId
                                    || activePlayer.role == 4 && Actor.inShootingZone) {
                                player.walking = stepTowards(player, player, 5, 4);
                            }
                            if (player.number != Actor.targetId) {
                                return;
                            }
                            if (!Actor.ballInFlight) {
                                walk = stepTowards(player, player, 5, 4);
                            } else {
                                walk = false;
                            }
                        } else {
                            if (!Actor.canMove) {
                                return;
                            }
                            walk = stepTowards(player, ball, player.role != 4 ? player.skill - 2 : 3, 1);
                        }
                    } else {
                        // Chase speed is skill − 2 plus a bonus in the shooting zone: +2 at
                        // matchDifficulty 1 and +1 otherwise. A skill 7 player at difficulty 1
                        // chases at 7 in the zone and at 5 outside it.
                        if (Actor.matchDifficulty == 1) {
                            if (Actor.inShootingZone) {
                                skillBonus = 2;
                            }
                        } else {
                            skillBonus = Actor.inShootingZone ? 1 : 0;
                        }
                        if (!Actor.canMove) {
                            return;
                        }
                        walk = stepTowards(player, ball, player.role != 4 ? player.skill - 2 + skillBonus : 3, 1);
                    }
                    player.walking = walk;
                }
            }
        }
    }

    /**
     * Drives set pieces. Actors other than 0, 10 and 17..21 are parked on homeKeeper's first spot.
     * Actor 10 takes the ball. Actor 14 triggers the free kick when Actor.restartRequest is set.
     */
    private void updateSetPiece(Actor actor, int mode) {
        // Runs for every actor each frame in free-kick mode, so leftFree stays false and
        // findTargets keeps aiming at awayKeeper.
        leftFree = false;
        Actor.playerMoving = false;
        if (actor.number == Actor.controlledId) {
            Actor.inputDirection = 6;
        }
        if (actor.number == 21) {
            awayKeeper = actor;
            passTarget = awayKeeper;
            Actor.aimAtTarget = false;
        }
        if (actor.kind != 0 && actor.number != 18 && actor.number != 17 && actor.number != 19 && actor.number != 20
                && actor.number != 21 && actor.number != 0 && actor.number != 10) {
            actor.setPosition(homeKeeper.formationX[0], homeKeeper.formationY[0]);
        }
        // Actor 10 becomes the controlled carrier, with the ball moved to its origin, when
        // awayKeeper's side last had control, nobody holds the ball and nothing is pending.
        if (actor.role != 4 && actor.number == 10 && !actor.wantsKick && !awayKeeper.hasBall && !activePlayer.hasBall
                && activePlayer.side == awayKeeper.side && !Actor.goalPending && !Actor.playStopped && pauseTimer == 0) {
            Actor.rightOut = false;
            Actor.controlledId = actor.number;
            Actor.controlledTeam = actor.side;
            activePlayer = actor;
            Actor.controlledId = activePlayer.number;
            Actor.controlledTeam = activePlayer.side;
            activePlayer.restarting = false;
            Actor.ballOut = false;
            Actor.aimAtTarget = false;
            passTarget = awayKeeper;
            Actor.targetId = awayKeeper.number;
            activePlayer.hasBall = true;
            awayKeeper.hasBall = false;
            if (activePlayer.hasBall) {
                ball.setPosition(activePlayer.x, activePlayer.y);
            }
        }
        // A restart request, picked up by actor 14, resets the kick. Control stays with the
        // carrier, every pending stop is cleared and the ball is held again.
        if (actor.role != 4 && Actor.restartRequest && actor.number == 14) {
            cameraSpeed = 2;
            Actor.targetId = Actor.controlledId;
            passTarget = activePlayer;
            Actor.inputDirection = 6;
            Actor.recentering = false;
            Actor.restartActive = true;
            Actor.playStopped = false;
            Actor.whistlePending = false;
            Actor.restartRequest = false;
            actor.knockedDown = false;
            ball.hasBall = true;
            activePlayer.hasBall = true;
            actor.falling = false;
            Actor.playerMoving = false;
            Actor.ballInFlight = false;
            ballInPlay = false;
            Actor.restartActive = true;
            Actor.aimReady = true;
            ball.restarting = false;
            activePlayer.restarting = false;
            nearestPlayer.restarting = false;
            Actor.ballOut = false;
            // Mode 1 puts ball and taker 60 px right of and 20 px above actor 14's spot, and
            // awayKeeper 60 px left of and 20 px below its own. updateZone then refreshes the
            // goal-area flags for the taker.
            if (mode == 1 && actor.number == 14) {
                ball.setPosition(actor.formationX[Actor.formation] + 60, actor.formationY[Actor.formation] - 20);
                activePlayer.setPosition(actor.formationX[Actor.formation] + 60, actor.formationY[Actor.formation] - 20);
                awayKeeper.setPosition(awayKeeper.formationX[Actor.formation] - 60, awayKeeper.formationY[Actor.formation] + 20);
            }
            updateZone(activePlayer);
        }
        // A goal marks the right line as out, which the goal handling in update reads.
        if (Actor.goalScored) {
            Actor.rightOut = true;
        }
        // stallTicks rises once for each actor that meets this test, so a single frame can add
        // several. Past 100 the kick is reset with a restart request, and resetRound runs unless a
        // goal is showing.
        if (pauseTimer == 0 && (!awayKeeper.wantsKick && awayKeeper.hasBall && !cameraMoving
                || !actor.wantsKick && activePlayer.hasBall && activePlayer.side == awayKeeper.side && !cameraMoving
                || Actor.ballLoose && !Actor.boundaryHit && !cameraMoving)) {
            stallTicks++;
            if (stallTicks > 100) {
                stallTicks = 0;
                Actor.restartActive = true;
                Actor.restartRequest = true;
                awayKeeper.hasBall = false;
                ball.hasBall = true;
                activePlayer.celebrating = false;
                pendingRoll = true;
                if (!Actor.goalScored) {
                    resetRound();
                }
            }
        }
    }

    // Keeps draw order by depth: the lower actor on screen is drawn later.
    private void sortByDepth(Actor actor, int index) {
        int hit;
        if ((hit = findCollision(actor, 2)) >= 0) {
            neighbour = (Actor) elementAt(hit);
            // Only kind-1 pairs swap. An actor higher on screen (smaller y) that sits later in the
            // list moves ahead of the neighbour it touches.
            if (actor.kind == 1 && neighbour.kind == 1 && actor.y < neighbour.y && index > hit) {
                swap(index, hit);
            }
        }
    }

    /**
     * Handles one actor's contact: pickup of a touched ball, draw order against it, tackles and
     * fouls. Without contact it ends the actor's possession and finishes falls.
     */
    private void handleCollision(Actor player, int index) {
        if (player.recovering && player.frameIndex <= 0) {
            player.recovering = false;
        }
        int hit = -1;
        if (!player.offScreen) {
            hit = findCollision(player, 1);
        }
        if (hit >= 0) {
            if (!Actor.restartActive && !player.knockedDown && !player.sliding) {
                // tryPickUp only succeeds when the touched actor is the ball. It is skipped during
                // restarts and for knocked-down or sliding players.
                ballTaken = tryPickUp(index, hit, ballTaken);
            }
            if (!Actor.freeKickMode) {
                // Draw order against the touched actor: with the player's feet (y + 22) below it,
                // the player is moved after it in the list; with them above, before it.
                if (player.y + 22 > ball.y && index < hit) {
                    swap(index, hit);
                } else if (player.y + 22 < ball.y && index > hit) {
                    swap(index, hit);
                }
                // A tackle needs an opposing player without the ball touching during open play.
                // The carrier is knocked down with frameIndex 4 unless it was already fouled.
                if (player.number != activePlayer.number && !Actor.ballOut && !player.hasBall && ballInPlay
                        && player.kind != 0 && !Actor.ballInFlight && !player.knockedDown
                        && player.side != activePlayer.side && !player.knockedDown) {
                    ballTaken = false;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                    player.walking = false;
                    activePlayer.walking = false;
                    player.wantsKick = false;
                    Actor.ballInFlight = false;
                    activePlayer.wantsKick = false;
                    if (!activePlayer.fouled) {
                        if (!player.sliding) {
                            activePlayer.knockedDown = true;
                            activePlayer.frameIndex = 4;
                            activePlayer.falling = true;
                            activePlayer.fouled = false;
                            player.falling = false;
                            activePlayer.sliding = false;
                            player.hasBall = true;
                            ball.hasBall = true;
                            Actor.controlledId = player.number;
                            Actor.controlledTeam = player.side;
                            activePlayer.hasBall = false;
                            player.wantsKick = false;
                            Actor.ballInFlight = false;
                        } else if (player.sliding) {
                            // randomInt(0, 15) has 16 outcomes. A 0 with no foul already pending
                            // makes the slide a foul (1 in 16); any other result wins the ball
                            // cleanly.
                            if (randomInt(0, 15) == 0 && !tackleFoul) {
                                tackleFoul = true;
                            } else {
                                activePlayer.knockedDown = true;
                                activePlayer.frameIndex = 4;
                                activePlayer.falling = true;
                                player.falling = false;
                                activePlayer.sliding = false;
                                activePlayer.knockedDown = false;
                                player.hasBall = true;
                                ball.hasBall = true;
                                activePlayer.hasBall = false;
                                Actor.controlledId = player.number;
                                Actor.controlledTeam = player.side;
                                player.wantsKick = false;
                                Actor.ballInFlight = false;
                            }
                            // The foul is counted under the carrier's side. Inside the area in
                            // front of homeKeeper or awayKeeper it turns into a restart there;
                            // anywhere else only whistlePending is set.
                            if (tackleFoul && !activePlayer.fouled && !player.fouled && activePlayer.number != player.number) {
                                tackleFoul = false;
                                if (activePlayer.side == 1) {
                                    Actor.awayFouls++;
                                } else if (activePlayer.side == 2) {
                                    Actor.homeFouls++;
                                }
                                Actor.whistlePending = true;
                                Actor.ballLoose = true;
                                if (isBallInHomeBox()) {
                                    if (activePlayer.side != homeKeeper.side && homeKeeper.number != activePlayer.number) {
                                        activePlayer.frameIndex = 4;
                                        activePlayer.fouled = true;
                                        restartPlayerId = activePlayer.number;
                                        Actor.goalKickAwarded = false;
                                        Actor.penaltyAwarded = true;
                                        Actor.playStopped = false;
                                        Actor.whistlePending = true;
                                        ballInPlay = false;
                                    } else if (!homeKeeper.hasBall) {
                                        Actor.goalKickAwarded = true;
                                        Actor.penaltyAwarded = false;
                                        Actor.leftOut = false;
                                        ball.restarting = false;
                                        Actor.ballLoose = false;
                                        Actor.ballOut = false;
                                        Actor.boundaryHit = false;
                                        Actor.playerMoving = false;
                                        Actor.ballInFlight = false;
                                        Actor.ballStepX = 0;
                                        Actor.ballStepY = 0;
                                        Actor.scrollX = 0;
                                        Actor.scrollY = 0;
                                        homeKeeper.hasBall = true;
                                        ball.hasBall = true;
                                        player.hasBall = false;
                                        homeKeeper.x = homeKeeper.formationX[Actor.formation] + 20;
                                        homeKeeper.y = homeKeeper.formationY[Actor.formation] - 20;
                                        ball.x = homeKeeper.x - 20;
                                        ball.y = homeKeeper.y + 20;
                                        Actor.controlledId = homeKeeper.number;
                                        Actor.controlledTeam = homeKeeper.side;
                                        Actor.inputDirection = 6;
                                        awayKeeper.facing = 6;
                                        leftFree = true;
                                        rightFree = true;
                                    } else {
                                        ball.hasBall = true;
                                        homeKeeper.x = homeKeeper.formationX[Actor.formation] + 20;
                                        homeKeeper.y = homeKeeper.formationY[Actor.formation] - 20;
                                        ball.x = homeKeeper.x - 20;
                                        ball.y = homeKeeper.y + 20;
                                    }
                                } else if (isBallInAwayBox()) {
                                    if (activePlayer.side != awayKeeper.side && awayKeeper.number != activePlayer.number) {
                                        activePlayer.frameIndex = 4;
                                        activePlayer.fouled = true;
                                        restartPlayerId = activePlayer.number;
                                        Actor.penaltyAwarded = true;
                                        Actor.goalKickAwarded = false;
                                        Actor.playStopped = false;
                                        Actor.whistlePending = true;
                                        ballInPlay = false;
                                    } else if (!awayKeeper.hasBall) {
                                        Actor.goalKickAwarded = true;
                                        Actor.penaltyAwarded = false;
                                        Actor.leftOut = false;
                                        ball.restarting = false;
                                        Actor.ballLoose = false;
                                        Actor.ballOut = false;
                                        Actor.boundaryHit = false;
                                        Actor.playerMoving = false;
                                        Actor.ballInFlight = false;
                                        Actor.ballStepX = 0;
                                        Actor.ballStepY = 0;
                                        Actor.scrollX = 0;
                                        Actor.scrollY = 0;
                                        awayKeeper.hasBall = true;
                                        ball.hasBall = true;
                                        player.hasBall = false;
                                        awayKeeper.x = awayKeeper.formationX[Actor.formation] - 20;
                                        awayKeeper.y = awayKeeper.formationY[Actor.formation] + 20;
                                        ball.x = awayKeeper.x + 10;
                                        ball.y = awayKeeper.y + 20;
                                        Actor.controlledId = awayKeeper.number;
                                        Actor.controlledTeam = awayKeeper.side;
                                        Actor.inputDirection = 7;
                                        awayKeeper.facing = 7;
                                        leftFree = true;
                                        rightFree = true;
                                    } else {
                                        ball.hasBall = true;
                                        awayKeeper.x = awayKeeper.formationX[Actor.formation] - 20;
                                        awayKeeper.y = awayKeeper.formationY[Actor.formation] + 20;
                                        ball.x = awayKeeper.x + 10;
                                        ball.y = awayKeeper.y + 20;
                                        Actor.inputDirection = 7;
                                        awayKeeper.facing = 7;
                                    }
                                } else {
                                    activePlayer.frameIndex = 4;
                                    activePlayer.fouled = true;
                                    Actor.freeKickAwarded = true;
                                    restartPlayerId = player.number;
                                }
                            }
                        }
                    }
                    // Whatever the outcome of the tackle, control moves to the tackler's number
                    // and side.
                    Actor.controlledId = player.number;
                    Actor.controlledTeam = player.side;
                    return;
                }
            }
        } else {
            ballTaken = false;
            player.wantsKick = false;
            // An outfield carrier touching nothing in open play loses the ball, so possession
            // needs contact on every frame. Role 4 players and restarts are exempt.
            if (player.hasBall && !player.knockedDown && player.kind != 0 && !Actor.restartActive && ballInPlay
                    && player.role != 4) {
                player.hasBall = false;
                player.wantsKick = false;
            }
            // A fall ends once frameIndex is back at 0, and walking and possession are cleared with
            // it.
            if (player.falling && player.frameIndex <= 0) {
                player.falling = false;
                player.walking = false;
                player.hasBall = false;
                player.wantsKick = false;
            }
            // Out of contact in open play, the controlled player also clears the ball's and the
            // carrier's hasBall.
            if (Actor.controlledId == player.number && !Actor.ballLoose && !Actor.restartActive && ballInPlay
                    && player.role != 4) {
                ball.hasBall = false;
                activePlayer.hasBall = false;
                player.wantsKick = false;
            }
        }
    }

    public final boolean update(Camera camera) {
        // A frozen field skips the whole frame and update returns false. Every other path returns
        // true.
        if (frozen) {
            return false;
        }
        // A camera origin outside columns 0..40, or below row mapRows − viewRows − 4, counts as
        // leaving the pitch. The ball stops, is marked past the edge unless a goal is showing, and
        // the round is reset.
        if (Camera.originCol < 0 || Camera.originRow < 0 || Camera.originCol > 40
                || Camera.originRow > Camera.mapRows - Camera.viewRows - 4) {
            if (!Actor.goalScored) {
                Actor.ballPastEdge = true;
            }
            Actor.ballLoose = false;
            Actor.ballInFlight = false;
            Actor.playerMoving = false;
            Actor.ballStepX = 0;
            Actor.ballStepY = 0;
            Actor.scrollX = 0;
            Actor.scrollY = 0;
            Actor.boundaryHit = true;
            activePlayer.hasBall = false;
            ball.hasBall = false;
            resetRound();
        }
        if (Actor.whistlePending && !Actor.playStopped) {
            // foulCountdown doubles as a whistle countdown. clearPlayers runs on the first frame at
            // 15. The value then counts down to 0, and on the frame after that play stops and 15
            // is restored.
            if (foulCountdown > 0) {
                if (foulCountdown == 15) {
                    clearPlayers();
                }
                foulCountdown--;
            } else {
                cameraSpeed = 2;
                foulCountdown = 15;
                Actor.playStopped = true;
                Actor.whistlePending = false;
            }
        }
        // Targeting and camera work only run once kickoffState is not 0. While it is 0,
        // playKickoff handles each actor instead.
        if (Actor.kickoffState != 0) {
            findTargets();
            if (!Actor.playStopped && !Actor.whistlePending) {
                if (!Actor.goalScored && pauseTimer == 0) {
                    if (!Actor.restartActive) {
                        if (Actor.nearHomeGoal) {
                            if (!cameraMoving) {
                                Actor.nearHomeGoal = false;
                            }
                        } else if (Actor.nearAwayGoal && !cameraMoving) {
                            Actor.nearAwayGoal = false;
                        }
                    }
                    // In open play the camera follows the ball by band with scrollTowards while
                    // the carrier dribbles or kicks, and otherwise recenters on the pass target.
                    // Restarts recenter on the ball, or on the target near a goal. Set pieces and
                    // pauses recenter on the ball or on the carrier.
                    if (!Actor.restartActive && !Actor.freeKickMode && !Actor.penaltyMode) {
                        if (!Actor.recentering && activePlayer.role != 4) {
                            if (!activePlayer.restarting && !Actor.cornerKickAwarded || activePlayer.wantsKick) {
                                scrollTowards(camera, ball, cameraSpeed);
                            } else {
                                recenter(camera, passTarget, cameraSpeed);
                            }
                        } else {
                            recenter(camera, ball, cameraSpeed);
                        }
                    } else if (!Actor.penaltyMode && !Actor.freeKickMode) {
                        if (!activePlayer.restarting && !Actor.nearHomeGoal && !Actor.nearAwayGoal || Actor.recentering) {
                            recenter(camera, ball, cameraSpeed);
                        } else {
                            recenter(camera, passTarget, cameraSpeed);
                        }
                    } else if (!activePlayer.wantsKick && pauseTimer == 0 && !Actor.goalScored && activePlayer.role != 4) {
                        recenter(camera, ball, cameraSpeed);
                    } else {
                        recenter(camera, ball, cameraSpeed);
                    }
                } else {
                    recenter(camera, activePlayer, cameraSpeed);
                }
            }
        }
        // The previous frame's scroll moves the posts, spawn points and nets here, and every
        // formation and attack spot just below, so markers and spots stay aligned with the
        // scrolled view.
        if (Actor.scrollX != 0 || Actor.scrollY != 0) {
            for (int n = 0; n < 4; n++) {
                Actor.postX[n] += Actor.scrollX;
                Actor.postY[n] += Actor.scrollY;
            }
            for (int n = 0; n < 2; n++) {
                Actor.spawnCoords[n] += Actor.scrollX;
                Actor.spawnCoordsAlt[n] += Actor.scrollY;
            }
            Actor.leftNetX += Actor.scrollX;
            Actor.leftNetY += Actor.scrollY;
            Actor.rightNetX += Actor.scrollX;
            Actor.rightNetY += Actor.scrollY;
        }
        // First pass: each actor updates itself, its spots shift with the scroll, and actors on
        // screen are depth-sorted.
        for (int n = 0; n < Actor.actorCount; n++) {
            Actor actor = (Actor) elementAt(n);
            actor.update();
            // Each actor has 6 formation and 6 attack spots. Actor.formation must stay within
            // 0..5 wherever these arrays are indexed.
            for (int j = 0; j < 6; j++) {
                actor.formationX[j] += Actor.scrollX;
                actor.formationY[j] += Actor.scrollY;
                actor.attackX[j] += Actor.scrollX;
                actor.attackY[j] += Actor.scrollY;
            }
            if (!actor.offScreen) {
                sortByDepth(actor, n);
            }
        }
        int index = 0;
        while (index < Actor.actorCount) {
            try {
                Actor player = (Actor) elementAt(index);
                // Runs for every actor but does nothing outside penalty mode.
                updatePenaltyShootout(player);
                // A true result from playKickoff, which only happens while kickoffState is 0, skips
                // the rest of this actor's frame.
                if (playKickoff(player)) {
                    index++;
                    continue;
                }
                // Before play starts nobody moves, and outside a restart the input is forced to
                // direction 5.
                if (!ballInPlay && !Actor.penaltyMode && !Actor.freeKickMode) {
                    Actor.playerMoving = false;
                    if (!Actor.restartActive) {
                        Actor.inputDirection = 5;
                    }
                }
                // While the ball is out, both shooting flags reopen.
                if (!Actor.ballOut) {
                    checkShotChance(player);
                } else {
                    leftFree = true;
                    rightFree = true;
                }
                updateTargets(player);
                if (Actor.freeKickMode) {
                    updateSetPiece(player, 1);
                }
                // The awarded taker is set up again on every frame until the kick flies, and the
                // flight then clears penaltyAwarded.
                if (player.number == restartPlayerId && Actor.penaltyAwarded && !Actor.playStopped && !Actor.whistlePending
                        && !Actor.ballInFlight) {
                    setupPenaltyKick(player.side);
                } else if (Actor.ballInFlight) {
                    Actor.penaltyAwarded = false;
                }
                if (!Actor.playStopped) {
                    // Role 4 players without the ball move and try to catch. A controlled side 2
                    // role 4 holder faces 7 on the rightTeam and 6 otherwise.
                    if (player.role == 4 && !player.hasBall
                            && (!Actor.restartActive || Actor.penaltyMode || Actor.freeKickMode)) {
                        updateKeeper(player, ball, activePlayer);
                    } else if (player.hasBall && player.number == Actor.controlledId && player.side == 2
                            && player.role == 4) {
                        leftFree = true;
                        rightFree = true;
                        if (player.side == Actor.rightTeam) {
                            Actor.inputDirection = 7;
                            player.facing = 7;
                        } else {
                            Actor.inputDirection = 6;
                            player.facing = 6;
                        }
                    }
                }
                // At matchDifficulty 0, skill up to 6 gives carrySpeedCap 1 and skill 7 or more
                // gives 2. At other difficulties the values are 2 and 3. The controlled player
                // also takes the input direction as its facing and the shared moving flag as its
                // walking state.
                if (player.number == Actor.controlledId && !activePlayer.restarting) {
                    int level;
                    if (Actor.matchDifficulty == 0) {
                        if (player.skill < 6) {
                            level = 1;
                        } else if (player.skill > 7) {
                            level = 2;
                        } else {
                            level = player.skill - 5;
                        }
                    } else if (player.skill < 6) {
                        level = 2;
                    } else if (player.skill > 7) {
                        level = 3;
                    } else {
                        level = player.skill - 4;
                    }
                    carrySpeedCap = level;
                    player.facing = Actor.inputDirection;
                    player.walking = Actor.playerMoving;
                    Actor.controlledTeam = player.side;
                } else if (!Actor.ballLoose && !player.walking && !player.restarting) {
                    // Other players face the ball unless it is loose or they are walking or
                    // restarting.
                    faceTowards(player, ball.x, ball.y);
                }
                // Outside special kicks and free kicks, with both shooting flags open, aimAtTarget
                // is true exactly when the controlled player is its own target.
                if (!Actor.specialPending && !Actor.freeKickMode && leftFree && rightFree) {
                    Actor.aimAtTarget = Actor.controlledId == Actor.targetId;
                }
                Actor.inShootingZone = isBallInHomeBox() || isBallInAwayBox();
                applyMatchResult(player);
                // coastTicks is not reset while a direction is held, so it counts frames without a
                // held direction whether or not they are consecutive, and playerMoving drops on
                // every 22nd.
                if (!Actor.directionHeld && player.number == Actor.controlledId && coastTicks++ > 20) {
                    coastTicks = 0;
                    Actor.playerMoving = false;
                }
                // Collisions pause during goals, goal freezes, outs and pending goals.
                if (!Actor.goalScored && !Actor.goalFreeze && !Actor.ballOut && !Actor.goalPending) {
                    handleCollision(player, index);
                }
                // updateRestart only runs while ballInPlay is set or a penalty or set piece is on,
                // and never during a goal freeze, a pending foul or a pending goal.
                if ((ballInPlay || Actor.penaltyMode || Actor.freeKickMode) && !Actor.goalFreeze && !Actor.freeKickAwarded
                        && !Actor.goalPending) {
                    updateRestart(player);
                }
                // A ball in flight cannot also be held.
                if (Actor.ballInFlight && player.hasBall) {
                    player.hasBall = false;
                }
                // Only kind-1 actors run the AI, possession, carry and kick steps below.
                if (player.kind == 1) {
                    if (!Actor.goalScored && !Actor.whistlePending && !Actor.penaltyMode && !Actor.freeKickMode) {
                        updateAiCarrier(player);
                    }
                    if (ballInPlay && !Actor.goalScored && !Actor.playStopped && !player.celebrating && !Actor.whistlePending
                            && !player.sliding && pauseTimer == 0 && !Actor.penaltyMode && !Actor.freeKickMode) {
                        updateAiPlayer(player);
                    } else {
                        player.walking = false;
                    }
                    // The possession flags follow the team of the controlled player, and
                    // updateAiPlayer reads them.
                    if (player.side == Actor.rightTeam && player.number == Actor.controlledId) {
                        Actor.rightPossession = 1;
                        Actor.leftPossession = 0;
                    } else if (player.side == Actor.leftTeam && player.number == Actor.controlledId) {
                        Actor.rightPossession = 0;
                        Actor.leftPossession = 1;
                    }
                    // releaseBall hands off a requested kick and returns true, and only otherwise
                    // does carryBall keep the ball at the player's feet. One player therefore
                    // never kicks and carries in the same frame.
                    if (!releaseBall(player)) {
                        carryBall(player);
                    }
                    if (player.hasBall) {
                        // kickForce is held at 22 while a player carries, so a kick starts near 22
                        // unless the aim code lowers it to 7. The decrement at the end of update
                        // then counts it down.
                        Actor.kickForce = 22;
                        Actor.ballUncarried = false;
                        // carrySpeed climbs by one every 6 frames of carrying until it reaches
                        // carrySpeedCap. tryPickUp drops it back to 2 on every pickup.
                        if (carrySpeedTicks++ >= 5) {
                            if (carrySpeed < carrySpeedCap) {
                                carrySpeed++;
                            }
                            carrySpeedTicks = 0;
                        }
                    } else if (!activePlayer.hasBall) {
                        Actor.ballUncarried = true;
                    }
                    // kickForce falls by 1 per frame, so a kick set to 22 lasts about 22 frames
                    // and one set to 7 about 7 before the force turns negative and the ball
                    // becomes loose. A loose ball stops the player and the scroll, and the
                    // controlled holder ends the loose state.
                    if (!player.wantsKick && (Actor.kickForce < 0 || Actor.ballLoose)) {
                        if (Actor.ballLoose) {
                            Actor.specialPending = false;
                            if (player.number == Actor.controlledId && player.hasBall) {
                                Actor.ballLoose = false;
                            }
                            player.setVelocity(0, 0);
                            offsetX = 0;
                            offsetY = 0;
                        } else {
                            Actor.restartActive = false;
                            player.wantsKick = false;
                            Actor.ballInFlight = false;
                            Actor.ballLoose = true;
                        }
                    } else {
                        // A requested kick by the controlled player is aimed at passTarget once,
                        // while aimReady is set, and then moves in the latched direction.
                        if (player.wantsKick && player.number == Actor.controlledId
                                && passTarget.number != player.number) {
                            if (!Actor.ballVisible) {
                                Actor.ballVisible = true;
                            }
                            if (Actor.aimReady) {
                                int stepY;
                                int shift;
                                if (leftFree && rightFree) {
                                    // Direct pass: the step is an eighth of the offset, because −
                                    // binds before >>. Ball at (100, 120) and target at (180, 60)
                                    // give ballStepX = −80 >> 3 = −10 and ballStepY = (120 − 60 −
                                    // 15) >> 3 = 5.
                                    Actor.ballStepX = ball.x - passTarget.x >> 3;
                                    stepY = ball.y - passTarget.y - 15;
                                    shift = 3;
                                } else if (!Actor.inShootingZone) {
                                    // aimGaugeX is 136 (fieldWidth 176 − 40), so the margin terms
                                    // here are 0. The aim point is then the target's first
                                    // formation spot, shifted by (0, 0) for actor 0 and by (−45,
                                    // −15) for any other actor.
                                    Actor.ballStepX = ball.x - (passTarget.formationX[0] - 60
                                            + (passTarget.number == 0 ? 60 : 15) + (aimGaugeX - 136) * 90 / 35) >> 3;
                                    stepY = ball.y - (passTarget.formationY[0] - 20
                                            + (passTarget.number == 0 ? 20 : 5) + (aimGaugeX - 136) * 30 / 35);
                                    shift = 3;
                                } else {
                                    // Inside the shooting zone the offset is divided by 4 for
                                    // outfielders (shift 2) and by 16 for role 4 players (shift
                                    // 4). That gives a larger step than the /8 pass for
                                    // outfielders and a smaller one for role 4 players.
                                    Actor.ballStepX = ball.x - (passTarget.formationX[0] - 60
                                            + (passTarget.number == 0 ? 60 : 15) + (aimGaugeX - 136) * 90 / 35)
                                            >> (activePlayer.role != 4 ? 2 : 4);
                                    stepY = ball.y - (passTarget.formationY[0] - 20
                                            + (passTarget.number == 0 ? 20 : 5) + (aimGaugeX - 136) * 30 / 35);
                                    shift = activePlayer.role != 4 ? 2 : 4;
                                }
                                Actor.ballStepY = stepY >> shift;
                                int absX = Math.abs(Actor.ballStepX);
                                int absY = Math.abs(Actor.ballStepY);
                                // With both shooting flags cleared, the step is rescaled. Both
                                // axes between 1 and 5 are doubled, both above 25 are halved, a
                                // small x with a large y doubles x and halves y, and a large x
                                // with a small y quarters x. For example (−3, 4) becomes (−6, 8)
                                // and (40, 3) becomes (10, 3).
                                if (!leftFree && !rightFree) {
                                    if (absX > 0 && absX < 6 && absY > 0 && absY < 6) {
                                        absX *= 2;
                                        absY *= 2;
                                        Actor.ballStepX = Actor.ballStepX < 0 ? -absX : absX;
                                        Actor.ballStepY = Actor.ballStepY < 0 ? -absY : absY;
                                    } else if (absX > 25 && absY > 25) {
                                        absX >>= 1;
                                        absY >>= 1;
                                        Actor.ballStepX = Actor.ballStepX < 0 ? -absX : absX;
                                        Actor.ballStepY = Actor.ballStepY < 0 ? -absY : absY;
                                    } else if (absX > 0 && absX < 6 && absY > 25) {
                                        absX *= 2;
                                        absY >>= 1;
                                        Actor.ballStepX = Actor.ballStepX < 0 ? -absX : absX;
                                        Actor.ballStepY = Actor.ballStepY < 0 ? -absY : absY;
                                    } else if (absX > 25 && absY > 0 && absY < 6) {
                                        absX >>= 2;
                                        absY *= 1;
                                        Actor.ballStepX = Actor.ballStepX < 0 ? -absX : absX;
                                        Actor.ballStepY = Actor.ballStepY < 0 ? -absY : absY;
                                    }
                                }
                                if (!Actor.penaltyMode && !Actor.freeKickMode && !Actor.matchShootout) {
                                    // absX and absY hold the rescaled sizes, so a shot of 25 or
                                    // less on both axes keeps force 22 and anything larger gets 7.
                                    // Penalties, free kicks and shootouts keep the force they
                                    // already have.
                                    Actor.kickForce = absX <= 25 && absY <= 25 ? 22 : 7;
                                }
                                if (!Actor.aimAtTarget) {
                                    // For example dx 80 and dy 60 give 6400 + 3600 = 10000. That
                                    // is not above 10000 but is above 6000, so liftTicks becomes
                                    // 4.
                                    lastDistance = distanceSquared(player.x, player.y, passTarget.x, passTarget.y);
                                } else {
                                    // Aimed kicks use 20000 here, which selects the largest
                                    // liftTicks of 8.
                                    lastDistance = 20000L;
                                }
                                Actor.liftStep = 2;
                                // Longer passes lift for longer. Above 15000 gives 8, above 10000
                                // gives 6, above 6000 gives 4, above 3000 gives 2, and anything
                                // shorter gives 0.
                                Actor.liftTicks = lastDistance > 15000L ? 8
                                        : lastDistance > 10000L ? 6 : lastDistance > 6000L ? 4 : lastDistance > 3000L ? 2 : 0;
                                loftTicks = 0;
                                ballLofted = true;
                                Actor.aimReady = false;
                            }
                        } else if (passTarget.number == player.number && player.number == Actor.controlledId
                                && !Actor.freeKickMode) {
                            // When the controlled player is its own target, the ball steps an
                            // eighth of the way towards a point 5 px and 10 px from the player.
                            Actor.ballStepX = ball.x - passTarget.x - 5 >> 3;
                            Actor.ballStepY = ball.y - passTarget.y - 10 >> 3;
                        }
                        // Force drives aimed flights, the step pair drives free flights and
                        // carrySpeed drives walking (see chooseVelocity).
                        moveInDirection(player, Actor.kickForce, Actor.ballStepX, Actor.ballStepY);
                    }
                }
                // Goal handling for the controlled player. The shooting flags and goal-hit flags
                // decide which goal counts, checkEdgeHit runs for a scorer from the attacking
                // side, and the scoring side's nearest player or target starts celebrating.
                if (Actor.goalScored && player.kind == 1 && player.number == Actor.controlledId) {
                    cameraSpeed = 2;
                    if (!leftFree && rightFree) {
                        Actor.concedingTeam = awayKeeper.side;
                        if (player.side != awayKeeper.side) {
                            Actor.rightOut = true;
                            checkEdgeHit(player);
                        } else if (player.side == awayKeeper.side) {
                            Actor.rightOut = true;
                            if (nearestPlayer.side != awayKeeper.side) {
                                nearestPlayer.celebrating = true;
                            } else if (passTarget.side != awayKeeper.side) {
                                passTarget.celebrating = true;
                            }
                            Actor.goalFreeze = true;
                            Actor.playerMoving = false;
                            // pauseTimer above 500 means the 550-frame goal pause set after the
                            // loop is running, so on later frames this branch cuts it to 50.
                            if (pauseTimer > 500) {
                                pauseTimer = 50;
                            }
                        }
                    } else if (leftFree && rightFree) {
                        if (Actor.rightGoalHit) {
                            Actor.rightOut = true;
                            Actor.concedingTeam = awayKeeper.side;
                            if (nearestPlayer.side != awayKeeper.side) {
                                nearestPlayer.celebrating = true;
                            } else if (passTarget.side != awayKeeper.side) {
                                passTarget.celebrating = true;
                            }
                            Actor.goalFreeze = true;
                            Actor.playerMoving = false;
                            if (pauseTimer > 500) {
                                pauseTimer = 50;
                            }
                        }
                        if (Actor.leftGoalHit) {
                            Actor.leftOut = true;
                            Actor.concedingTeam = homeKeeper.side;
                            if (nearestPlayer.side != homeKeeper.side) {
                                nearestPlayer.celebrating = true;
                            } else if (passTarget.side != homeKeeper.side) {
                                passTarget.celebrating = true;
                            }
                            Actor.goalFreeze = true;
                            if (pauseTimer > 500) {
                                pauseTimer = 50;
                            }
                            Actor.playerMoving = false;
                        }
                    }
                    if (!rightFree && leftFree) {
                        if (player.side != homeKeeper.side) {
                            Actor.leftOut = true;
                            Actor.concedingTeam = homeKeeper.side;
                            checkEdgeHit(player);
                        } else if (player.side == homeKeeper.side) {
                            Actor.leftOut = true;
                            Actor.concedingTeam = homeKeeper.side;
                            if (nearestPlayer.side != homeKeeper.side) {
                                nearestPlayer.celebrating = true;
                            } else if (passTarget.side != homeKeeper.side) {
                                passTarget.celebrating = true;
                            }
                            Actor.goalFreeze = true;
                            if (pauseTimer > 500) {
                                pauseTimer = 50;
                            }
                            Actor.playerMoving = false;
                        }
                    }
                }
                // index++ sits on both the normal and the exception path, so an exception from one
                // actor only skips the rest of that actor's frame.
                index++;
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("error--------------------------").append(e.getMessage())
                        .toString());
                index++;
            }
        }
        // When a goal through the right line is flagged and no pause runs, the ball stops,
        // direction 8 is forced and pauseTimer becomes 550.
        if (pauseTimer == 0 && Actor.goalScored && Actor.rightOut) {
            Actor.ballStepX = 0;
            Actor.ballStepY = 0;
            Actor.scrollX = 0;
            Actor.scrollY = 0;
            Actor.playerMoving = true;
            Actor.ballInFlight = false;
            Actor.inputDirection = 8;
            Actor.ballLoose = false;
            pauseTimer = 550;
            if (Actor.penaltyMode) {
                // In a match shootout the count always rises and the shooter's own side gets the
                // goal flag: leftGoalHit for side 1, rightGoalHit for side 2. Outside a match
                // shootout the two flags are swapped.
                if (Actor.matchShootout) {
                    Actor.penaltyShotCount++;
                    if (shooter.side == 1) {
                        Actor.leftGoalHit = true;
                        System.out.println("10player.player_side 1 goal");
                    } else if (shooter.side == 2) {
                        Actor.rightGoalHit = true;
                        System.out.println("10player.player_side 2 goal");
                    }
                } else {
                    // Without matchShootout the index wraps. With penaltyShotLimit 5 it runs 0, 1,
                    // 2, 3, 4, 0.
                    Actor.penaltyShotCount = Actor.penaltyShotCount < Actor.penaltyShotLimit - 1 ? Actor.penaltyShotCount + 1 : 0;
                    if (shooter.side == 1) {
                        Actor.rightGoalHit = true;
                        System.out.println("10player.player_side 1 goal");
                    } else if (shooter.side == 2) {
                        Actor.leftGoalHit = true;
                        System.out.println("tenplayer.player_side 2 goal");
                    }
                }
            } else if (!Actor.freeKickMode) {
                // A penalty goal leaves startSide -1 (updatePenaltyShootout). A keeper's catch in the goal
                // pause calls resetRound, which zeroes pauseTimer and runs this branch again; startSide 2
                // would then place the pair 11/12 and leave taker 10 without the ball.
                Actor.startSide = 2;
            }
            ball.dx = 0;
            ball.dy = 0;
        } else if (pauseTimer == 0 && Actor.goalScored && Actor.leftOut) {
            // A goal through the left line starts the same 550-frame pause, and outside free kicks
            // the next kickoff side becomes 1.
            Actor.ballStepX = 0;
            Actor.ballStepY = 0;
            Actor.scrollX = 0;
            Actor.scrollY = 0;
            Actor.playerMoving = true;
            Actor.ballInFlight = false;
            Actor.inputDirection = 8;
            Actor.ballLoose = false;
            pauseTimer = 550;
            if (!Actor.freeKickMode) {
                Actor.startSide = 1;
            }
            ball.dx = 0;
            ball.dy = 0;
        }
        // savedOffsetX and savedOffsetY keep the last movement from before edge scrolling. updateRestart
        // subtracts them to step the ball back inside.
        if (!Actor.ballPastEdge) {
            savedOffsetX = offsetX;
            savedOffsetY = offsetY;
        }
        // The velocity from the last moveInDirection call this frame becomes next frame's scroll
        // for posts and spots.
        Actor.scrollX = offsetX;
        Actor.scrollY = offsetY;
        if (ballLofted) {
            // groundOffset rises by liftStep each frame until loftTicks reaches liftTicks or it reaches 16,
            // then falls by 2 per frame. Once it drops below 0 it is set to 4 and the loft
            // ends. After that the line below eases it down to 1.
            if (Actor.liftStep > 0 && ++loftTicks < Actor.liftTicks && Actor.groundOffset < 16) {
                // Starting from the groundOffset of 4 that tryPickUp sets, with liftStep 2 and
                // liftTicks 4, loftTicks 1, 2 and 3 raise it to 6, 8 and 10. At loftTicks 4 it
                // turns and falls to 8, 6, 4, 2, 0 and −2. −2 is below 0, so the offset resets to
                // 4 and the lift ends, and the line below then eases it to 3, 2 and 1.
                Actor.groundOffset += Actor.liftStep;
            } else {
                Actor.liftStep = -2;
                Actor.groundOffset += Actor.liftStep;
                if (Actor.groundOffset < 0) {
                    Actor.groundOffset = 4;
                    ballLofted = false;
                }
            }
        }
        if (!ballLofted && Actor.groundOffset > 1) {
            Actor.groundOffset--;
        }
        closestMateDist = 0;
        secondOpponentDist = 0;
        nearestOpponentDist = 0;
        // kickForce falls by 1 on every frame whoever holds the ball. The carry step lifts it back
        // to 22 while a player holds it.
        Actor.kickForce--;
        return true;
    }

    /**
     * Scrolls the whole field so that focus stays inside a band chosen by the input direction,
     * moving 3·speed per frame on each axis that direction uses. Always returns true.
     */
    private boolean scrollTowards(Camera camera, Actor focus, int speed) {
        int dx = 0;
        int dy = 0;
        // A carrier holding the ball during a recentering kicks at once and ends the recentering.
        if (activePlayer.hasBall && Actor.recentering) {
            activePlayer.wantsKick = true;
            Actor.recentering = false;
            Actor.restartActive = false;
        }
        switch (Actor.inputDirection) {
        case 1:
            // Direction 1 keeps focus.y between 124 and 155 with the default steps. At y 100 the
            // scroll is +3·speed, at y 170 it is −3·speed, and in between the camera stops.
            if (focus.y <= zoneStepY * posBandMin) {
                dx = 0;
                dy = 3 * speed;
                cameraMoving = true;
            } else if (focus.y > zoneStepY * posBandMax) {
                dx = 0;
                dy = -3 * speed;
                cameraMoving = true;
            } else {
                dx = 0;
                dy = 0;
                cameraMoving = false;
            }
            break;
        case 2:
            // Direction 2 uses the neg bands: y of 93 or more scrolls −3·speed, and y below 62
            // scrolls +3·speed.
            if (focus.y >= zoneStepY * negBandMax) {
                dx = 0;
                dy = -3 * speed;
                cameraMoving = true;
            } else if (focus.y < zoneStepY * negBandMin) {
                dx = 0;
                dy = 3 * speed;
                cameraMoving = true;
            } else {
                dx = 0;
                dy = 0;
                cameraMoving = false;
            }
            break;
        case 3:
            // Directions 3 and 4 apply the same rule on x, with thresholds 100 and 125 for
            // direction 3 and 75 and 50 for direction 4.
            if (focus.x <= zoneStepX * posBandMin) {
                dx = 3 * speed;
                dy = 0;
                cameraMoving = true;
            } else if (focus.x > zoneStepX * posBandMax) {
                dx = -3 * speed;
                dy = 0;
                cameraMoving = true;
            } else {
                dx = 0;
                dy = 0;
                cameraMoving = false;
            }
            break;
        case 4:
            if (focus.x >= zoneStepX * negBandMax) {
                dx = -3 * speed;
                dy = 0;
                cameraMoving = true;
            } else if (focus.x < zoneStepX * negBandMin) {
                dx = 3 * speed;
                dy = 0;
                cameraMoving = true;
            } else {
                dx = 0;
                dy = 0;
                cameraMoving = false;
            }
            break;
        case 5: {
            boolean vertical;
            // Diagonal directions test both axes. cameraMoving ends up with the x result, while dy
            // keeps the y result.
            if (focus.y <= zoneStepY * posBandMin) {
                dy = 3 * speed;
                vertical = true;
            } else if (focus.y > zoneStepY * posBandMax) {
                dy = -3 * speed;
                vertical = true;
            } else {
                dy = 0;
                vertical = false;
            }
            cameraMoving = vertical;
            if (focus.x <= zoneStepX * posBandMin) {
                dx = 3 * speed;
                cameraMoving = true;
            } else if (focus.x > zoneStepX * posBandMax) {
                dx = -3 * speed;
                cameraMoving = true;
            } else {
                dx = 0;
                cameraMoving = false;
            }
            break;
        }
        case 6: {
            boolean vertical;
            if (focus.y <= zoneStepY * posBandMin) {
                dy = 3 * speed;
                vertical = true;
            } else if (focus.y > zoneStepY * posBandMax) {
                dy = -3 * speed;
                vertical = true;
            } else {
                dy = 0;
                vertical = false;
            }
            cameraMoving = vertical;
            if (focus.x >= zoneStepX * negBandMax) {
                dx = -3 * speed;
                cameraMoving = true;
            } else if (focus.x < zoneStepX * negBandMin) {
                dx = 3 * speed;
                cameraMoving = true;
            } else {
                dx = 0;
                cameraMoving = false;
            }
            break;
        }
        case 7: {
            boolean vertical;
            if (focus.y >= zoneStepY * negBandMax) {
                dy = -3 * speed;
                vertical = true;
            } else if (focus.y < zoneStepY * negBandMin) {
                dy = 3 * speed;
                vertical = true;
            } else {
                dy = 0;
                vertical = false;
            }
            cameraMoving = vertical;
            if (focus.x <= zoneStepX * posBandMin) {
                dx = 3 * speed;
                cameraMoving = true;
            } else if (focus.x > zoneStepX * posBandMax) {
                dx = -3 * speed;
                cameraMoving = true;
            } else {
                dx = 0;
                cameraMoving = false;
            }
            break;
        }
        case 8: {
            boolean vertical;
            if (focus.y >= zoneStepY * negBandMax) {
                dy = -3 * speed;
                vertical = true;
            } else if (focus.y < zoneStepY * negBandMin) {
                dy = 3 * speed;
                vertical = true;
            } else {
                dy = 0;
                vertical = false;
            }
            cameraMoving = vertical;
            if (focus.x >= zoneStepX * negBandMax) {
                dx = -3 * speed;
                cameraMoving = true;
            } else if (focus.x < zoneStepX * negBandMin) {
                dx = 3 * speed;
                cameraMoving = true;
            } else {
                dx = 0;
                cameraMoving = false;
            }
            break;
        }
        default:
            break;
        }
        // scrollAll receives currentActor, which holds the last actor any loop touched.
        scrollAll(camera, currentActor, dx, dy);
        return true;
    }

    /**
     * Moves every actor, with all its formation and attack spots, by the same amount and
     * scrolls the background. The posts, goal mouths and goal nets move with them, as they do
     * with Actor.scrollX and scrollY in update(), so the pitch lines stay under the players.
     */
    private void scrollAll(Camera camera, Actor focus, int dx, int dy) {
        for (int n = 0; n < Actor.actorCount; n++) {
            Actor actor = (Actor) elementAt(n);
            actor.move(dx, dy);
            for (int j = 0; j < 6; j++) {
                actor.formationX[j] += dx;
                actor.formationY[j] += dy;
                actor.attackX[j] += dx;
                actor.attackY[j] += dy;
            }
        }
        for (int n = 0; n < 4; n++) {
            Actor.postX[n] += dx;
            Actor.postY[n] += dy;
        }
        for (int n = 0; n < 2; n++) {
            Actor.spawnCoords[n] += dx;
            Actor.spawnCoordsAlt[n] += dy;
        }
        Actor.leftNetX += dx;
        Actor.leftNetY += dy;
        Actor.rightNetX += dx;
        Actor.rightNetY += dy;
        Camera.scroll(dx, dy);
    }

    /**
     * Pulls the focus into the centre cell, x 76..99 and y 94..123 with the default steps. It
     * moves 6·speed px per frame on the main axis and 2·speed across it. Once the focus is centred
     * while recentering, play resumes: cameraSpeed returns to 1 and the carrier kicks.
     */
    private boolean recenter(Camera camera, Actor focus, int speed) {
        int dx;
        int dy;
        // Thresholds at zoneStep·3 and zoneStep·4 form a 3 by 3 grid. With focus at (40, 150), x ≤
        // 75 and y ≥ 124, so dx = 6·speed and dy = −2·speed.
        if (focus.x <= zoneStepX * 3) {
            if (focus.y < zoneStepY * 3) {
                dx = 6 * speed;
                dy = 2 * speed;
                cameraMoving = true;
            } else if (focus.y >= zoneStepY * 4) {
                dx = 6 * speed;
                dy = -2 * speed;
                cameraMoving = true;
            } else {
                dx = 6 * speed;
                dy = 0;
                cameraMoving = true;
            }
        } else if (focus.x >= zoneStepX * 4) {
            if (focus.y < zoneStepY * 3) {
                dx = -6 * speed;
                dy = 2 * speed;
                cameraMoving = true;
            } else if (focus.y >= zoneStepY * 4) {
                dx = -6 * speed;
                dy = -2 * speed;
                cameraMoving = true;
            } else {
                dx = -6 * speed;
                dy = 0;
                cameraMoving = true;
            }
        } else if (focus.y <= zoneStepY * 3) {
            dx = 0;
            dy = 6 * speed;
            cameraMoving = true;
        } else if (focus.y >= zoneStepY * 4) {
            dx = 0;
            dy = -6 * speed;
            cameraMoving = true;
        } else {
            dx = 0;
            dy = 0;
            cameraMoving = false;
            if (Actor.recentering) {
                cameraSpeed = 1;
                activePlayer.wantsKick = true;
                Actor.recentering = false;
                Actor.nearHomeGoal = false;
                Actor.nearAwayGoal = false;
                Actor.restartActive = false;
            }
        }
        scrollAll(camera, currentActor, dx, dy);
        return true;
    }

    /**
     * Rebuilds the frame's references. It finds the carrier, the ball (kind 0), the actors
     * numbered 0 and 21 as homeKeeper and awayKeeper, the nearest and second-nearest opponents, and
     * the best pass receivers. Always returns −1.
     */
    private int findTargets() {
        for (int n = 0; n < Actor.actorCount; n++) {
            currentActor = (Actor) elementAt(n);
            // Every kind-1 holder becomes the carrier, so with two holders the later one in the
            // list wins.
            if (currentActor.hasBall && currentActor.kind == 1) {
                Actor.controlledId = currentActor.number;
                Actor.controlledTeam = currentActor.side;
                activePlayer = currentActor;
            }
            if (currentActor.kind == 0) {
                ball = currentActor;
            }
            if (currentActor.number == 0) {
                homeKeeper = currentActor;
            }
            if (currentActor.number == 21) {
                awayKeeper = currentActor;
            }
            // Receivers and opponents are chosen only while nothing flies, no boundary hit or
            // recentering is active, and the ball is not out unless the carrier is its own target.
            if (!Actor.ballInFlight && !Actor.boundaryHit && !Actor.recentering
                    && (!Actor.ballOut || passTarget.number == activePlayer.number)) {
                // isCloser mode 3 keeps a running minimum, so the last opponent it accepts in list
                // order is the nearest seen so far.
                if (currentActor.number != Actor.controlledId && currentActor.kind != 0 && currentActor.role != 4
                        && currentActor.side != Actor.controlledTeam && !currentActor.restarting
                        && isCloser(ball, currentActor, 3)) {
                    Actor.nearestId = currentActor.number;
                    nearestPlayer = currentActor;
                }
                // The second-nearest opponent must also stand in front per isInFront. It is kept
                // as secondNearest as well.
                if (currentActor.number != Actor.controlledId && currentActor.kind != 0 && currentActor.role != 4
                        && currentActor.side != Actor.controlledTeam && currentActor.number != Actor.nearestId
                        && !currentActor.restarting && isCloser(ball, currentActor, 2)) {
                    Actor.secondNearestId = currentActor.number;
                    secondNearest = currentActor;
                }
                // A teammate inside the mode 1 limit of 3000 becomes nextTarget, but only while
                // leftFree is open.
                if (currentActor.number != Actor.controlledId && currentActor.kind != 0 && !Actor.ballInFlight
                        && currentActor.side == Actor.controlledTeam && currentActor.number != Actor.targetId
                        && !currentActor.restarting && !currentActor.knockedDown && isCloser(ball, currentActor, 1)
                        && leftFree) {
                    Actor.nextTargetId = currentActor.number;
                    nextTarget = currentActor;
                }
                if (currentActor.number != Actor.controlledId && !Actor.ballInFlight
                        && currentActor.side == Actor.controlledTeam) {
                    // skip teammates behind the carrier
                    switch (activePlayer.facing) {
                    case 1:
                        if (currentActor.y > activePlayer.y) {
                            continue;
                        }
                        break;
                    case 2:
                        if (currentActor.y < activePlayer.y) {
                            continue;
                        }
                        break;
                    case 3:
                        if (currentActor.x > activePlayer.x) {
                            continue;
                        }
                        break;
                    case 4:
                        if (currentActor.x < activePlayer.x) {
                            continue;
                        }
                        break;
                    case 5:
                        if (currentActor.x > activePlayer.x && currentActor.y > activePlayer.y) {
                            continue;
                        }
                        break;
                    case 6:
                        if (currentActor.x < activePlayer.x && currentActor.y > activePlayer.y) {
                            continue;
                        }
                        break;
                    case 7:
                        if (currentActor.x > activePlayer.x && currentActor.y < activePlayer.y) {
                            continue;
                        }
                        break;
                    case 8:
                        if (currentActor.x < activePlayer.x && currentActor.y < activePlayer.y) {
                            continue;
                        }
                        break;
                    default:
                        break;
                    }
                }
                // passTarget shares the mode 1 minimum with nextTarget in the same scan. isCloser
                // can also reset the target to the carrier when that minimum is 3000 or more.
                if (currentActor.number != Actor.controlledId && currentActor.kind != 0 && !Actor.ballInFlight
                        && currentActor.side == Actor.controlledTeam && !currentActor.restarting
                        && !currentActor.knockedDown && isCloser(ball, currentActor, 1) && leftFree && rightFree) {
                    Actor.targetId = currentActor.number;
                    passTarget = currentActor;
                }
                // checkShotChance clears leftFree when the ball is in a zone measured from
                // awayKeeper, and the target then becomes actor 21. Clearing rightFree does the same
                // with homeKeeper and actor 0.
                if (!leftFree && !activePlayer.restarting && !Actor.restartActive) {
                    Actor.targetId = 21;
                    passTarget = awayKeeper;
                    Actor.aimAtTarget = false;
                }
                if (!rightFree && !activePlayer.restarting && !Actor.restartActive) {
                    Actor.targetId = 0;
                    passTarget = homeKeeper;
                    Actor.aimAtTarget = false;
                }
                Actor focus;
                // In set-piece restarts near awayKeeper, input direction 4 aims at the goal and 3
                // keeps the ball with the carrier. Any other direction leaves the target as it
                // was.
                if (Actor.freeKickMode && Actor.restartActive && Actor.nearAwayGoal) {
                    if (Actor.inputDirection == 4) {
                        passTarget = awayKeeper;
                        focus = awayKeeper;
                    } else {
                        if (Actor.inputDirection != 3) {
                            continue;
                        }
                        passTarget = activePlayer;
                        focus = activePlayer;
                    }
                } else {
                    // Outside free kicks, direction 4 near awayKeeper during a restart targets
                    // awayKeeper, and direction 3 near homeKeeper targets homeKeeper.
                    if (Actor.restartActive && Actor.nearAwayGoal && Actor.inputDirection == 4) {
                        passTarget = awayKeeper;
                        Actor.targetId = awayKeeper.number;
                    }
                    if (!Actor.restartActive || !Actor.nearHomeGoal || Actor.inputDirection != 3) {
                        continue;
                    }
                    passTarget = homeKeeper;
                    focus = homeKeeper;
                }
                Actor.targetId = focus.number;
            }
        }
        return -1;
    }

    /**
     * Running-minimum test used by findTargets. Each mode keeps its own best distance in closestMateDist,
     * secondOpponentDist or nearestOpponentDist, where 0 means nothing has been seen yet. The first candidate therefore seeds
     * the minimum and is accepted. update() clears all three at the end of every frame. Every
     * accepted candidate lowers the minimum, so the last one accepted in a scan is the nearest;
     * ties go to the later actor.
     */
    private boolean isCloser(Actor from, Actor other, int mode) {
        int dx = other.x - from.x;
        int dy = other.y - from.y;
        // The squared distance is divided by 16: dx 100 and dy 100 give 20000 >> 4 = 1250, well
        // under mode 1's limit of 3000. That limit matches a squared distance of 48000, about 219
        // px.
        int dist = dx * dx + dy * dy >> 4;
        switch (mode) {
        case 1:
            if (closestMateDist == 0) {
                closestMateDist = dist;
            }
            if (dist <= closestMateDist && dist < 3000) {
                closestMateDist = dist;
                return true;
            }
            // When the nearest teammate so far is still 3000 or more away in open play, the
            // carrier becomes its own target.
            if (closestMateDist >= 3000 && from.side == Actor.controlledTeam && !Actor.restartActive && leftFree && rightFree) {
                Actor.targetId = Actor.controlledId;
                passTarget = activePlayer;
                Actor.aimAtTarget = true;
            }
            break;
        case 2:
            if (secondOpponentDist == 0) {
                secondOpponentDist = dist;
            }
            if (dist <= secondOpponentDist && isInFront(other, from, other.side)) {
                secondOpponentDist = dist;
                return true;
            }
            break;
        case 3:
            if (nearestOpponentDist == 0) {
                nearestOpponentDist = dist;
            }
            if (dist <= nearestOpponentDist) {
                nearestOpponentDist = dist;
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Keeps a held ball attached to the controlled kind-1 carrier while nothing is in flight. Role
     * 4 carriers hold it by catchSide while falling. Restarting players hold it by facing on up and
     * down outs.
     */
    private static void carryBall(Actor player) {
        if (player.hasBall && !Actor.ballInFlight && player.kind == 1 && player.number == Actor.controlledId
                && ball.hasBall) {
            Actor.controlledTeam = player.side;
            if (player.role == 4) {
                leftFree = true;
                rightFree = true;
                if (!player.falling) {
                    // A standing role 4 carrier faces the attack: direction 6 when its side
                    // matches attackSide, 7 otherwise.
                    if (activePlayer.role == 4 && !Actor.playerMoving) {
                        if (Actor.attackSide == 1) {
                            Actor.inputDirection = activePlayer.side == 1 ? 6 : 7;
                        } else if (Actor.attackSide == 2) {
                            Actor.inputDirection = activePlayer.side == 2 ? 6 : 7;
                        }
                    }
                    // Zeroes the ball's velocity and then copies it to the carrier, so both stand
                    // still. stepAroundCenter then places the ball according to the facing.
                    ball.setVelocity(0, 0);
                    player.setVelocity(ball.dx, ball.dy);
                    stepAroundCenter(player, ball);
                    return;
                }
                // A falling role 4 carrier holds the ball by catchSide: −1 puts it hitWidth − 5 px
                // right and 15 px down, 1 at the carrier's x and 15 px down, and 0 at 5 px right
                // and 20 px down.
                if (Actor.catchSide == -1) {
                    ball.setPosition(player.x + (player.hitWidth - 5), player.y + 15);
                    return;
                }
                if (Actor.catchSide == 1) {
                    ball.setPosition(player.x, player.y + 15);
                    return;
                }
                if (Actor.catchSide == 0) {
                    ball.setPosition(player.x + 5, player.y + 20);
                    return;
                }
            } else {
                // An outfield carrier dribbles with the orbiting ball unless it is restarting
                // without a corner.
                if (!player.restarting || Actor.cornerKickAwarded) {
                    if (passTarget.role == 4 && leftFree && rightFree) {
                        passTarget = player;
                        Actor.aimAtTarget = true;
                    }
                    ball.setVelocity(0, 0);
                    player.setVelocity(ball.dx, ball.dy);
                    stepAroundCenter(player, ball);
                    return;
                }
                // A side-line taker holds the ball still. For upOut the ball sits at x + 15 when
                // facing 3 and at the origin when facing 4; downOut swaps the two. Any other
                // facing is turned to 4 or 3, and the ball is placed on the next frame.
                if (!Actor.cornerKickAwarded) {
                    if (passTarget.role == 4 && leftFree && rightFree) {
                        passTarget = player;
                        Actor.aimAtTarget = true;
                    }
                    ball.setVelocity(0, 0);
                    player.setVelocity(ball.dx, ball.dy);
                    if (Actor.upOut) {
                        if (player.facing == 3) {
                            ball.setPosition(player.x + 15, player.y);
                            return;
                        }
                        if (player.facing == 4) {
                            ball.setPosition(player.x, player.y);
                            return;
                        }
                        player.facing = 4;
                    } else {
                        if (!Actor.downOut) {
                            return;
                        }
                        if (player.facing == 4) {
                            ball.setPosition(player.x + 15, player.y);
                            return;
                        }
                        if (player.facing == 3) {
                            ball.setPosition(player.x, player.y);
                            return;
                        }
                        player.facing = 3;
                    }
                }
            }
        }
    }

    /**
     * Hands the ball off for a kick. Carrier and ball both lose hasBall, and ballInFlight is set,
     * which also locks moveDirection in moveInDirection. Returns true so update() skips carryBall
     * for this player in the same frame.
     */
    private static boolean releaseBall(Actor player) {
        if (player.wantsKick && player.hasBall && player.number == Actor.controlledId) {
            Actor.controlledTeam = player.side;
            // A role 4 kicker turns to the attack direction first and raises pendingRoll, so the
            // keepers draw a new catch chance.
            if (activePlayer.role == 4) {
                if (activePlayer.role == 4) {
                    if (Actor.attackSide == 1) {
                        Actor.inputDirection = activePlayer.side == 1 ? 6 : 7;
                    } else if (Actor.attackSide == 2) {
                        Actor.inputDirection = activePlayer.side == 2 ? 6 : 7;
                    }
                }
                pendingRoll = true;
            }
            Actor.controlledTeam = player.side;
            Actor.ballVisible = true;
            player.hasBall = false;
            ball.hasBall = false;
            Actor.ballInFlight = true;
            Actor.playerMoving = false;
            return true;
        }
        return false;
    }

    /**
     * Chooses the velocity: zero when nothing moves or flies, the walk pair while moving without a
     * flight, the force pair for an aimed kick and the step pair for an unaimed one. The choice is
     * kept in moveX and moveY.
     */
    private static void chooseVelocity(Actor actor, int walkX, int walkY, int aimX, int aimY, int freeX, int freeY) {
        if (!Actor.playerMoving && !Actor.ballInFlight) {
            actor.setVelocity(0, 0);
        } else {
            if (!Actor.ballInFlight) {
                moveX = walkX;
                moveY = walkY;
            } else if (Actor.aimAtTarget) {
                moveX = aimX;
                moveY = aimY;
            } else {
                moveX = freeX;
                moveY = freeY;
            }
            actor.setVelocity(moveX, moveY);
        }
    }

    /**
     * Turns the latched direction into a velocity through chooseVelocity and records that velocity
     * in offsetX and offsetY. The force and step arguments matter only while a ball is in flight.
     * Always returns false.
     */
    private static boolean moveInDirection(Actor actor, int force, int stepX, int stepY) {
        if (!Actor.ballInFlight) {
            moveDirection = Actor.inputDirection;
        }
        // moveDirection starts at 99. That matches no case, so nothing moves until a direction has
        // been latched.
        switch (moveDirection) {
        case 1:
            // Walking uses 3·carrySpeed on the main axis and 1·carrySpeed across it for diagonals. An
            // aimed kick uses force on the active axes, so force 22 on direction 5 gives (22, 22).
            // Because kickForce drops every frame, that velocity shrinks as the kick ages.
            chooseVelocity(actor, 0, 3 * carrySpeed, 0, force, stepX, stepY);
            break;
        case 2:
            chooseVelocity(actor, 0, -3 * carrySpeed, 0, -force, stepX, stepY);
            break;
        case 3:
            chooseVelocity(actor, 3 * carrySpeed, 0, force, 0, stepX, stepY);
            break;
        case 4:
            chooseVelocity(actor, -3 * carrySpeed, 0, -force, 0, stepX, stepY);
            break;
        case 5:
            chooseVelocity(actor, 3 * carrySpeed, 1 * carrySpeed, force, force, stepX, stepY);
            break;
        case 6:
            chooseVelocity(actor, -3 * carrySpeed, 1 * carrySpeed, -force, force, stepX, stepY);
            break;
        case 7:
            chooseVelocity(actor, 3 * carrySpeed, -1 * carrySpeed, force, -force, stepX, stepY);
            break;
        case 8:
            chooseVelocity(actor, -3 * carrySpeed, -1 * carrySpeed, -force, -force, stepX, stepY);
            break;
        default:
            break;
        }
        if (actor.number != Actor.controlledId && Actor.penaltyMode) {}
        // offsetX and offsetY become next frame's scroll, so the last actor moved in a frame
        // decides it.
        offsetX = actor.dx;
        offsetY = actor.dy;
        return false;
    }

    /**
     * Draws the actors in list order, later ones over earlier ones. An exception from one actor
     * only skips that actor.
     */
    public final void paint(Graphics graphics) {
        for (int n = 0; n < Actor.actorCount; n++) {
            try {
                ((Actor) elementAt(n)).paint(graphics);
            } catch (Exception e) {}
        }
    }

    /**
     * Exchanges two list entries, with the scratch fields holding the references. Always returns
     * 0.
     */
    private int swap(int first, int second) {
        swapPlayerA = (Actor) elementAt(first);
        swapPlayerB = (Actor) elementAt(second);
        setElementAt(swapPlayerB, first);
        setElementAt(swapPlayerA, second);
        return 0;
    }

    /**
     * Inserts the actor at index, shifting later actors back by one, and returns index.
     */
    public final int insertActor(Actor actor, int index) {
        insertElementAt(actor, index);
        return index;
    }

    /**
     * Returns the index of the first other actor touching actor, or −1. Mode 1 uses collidesWithBall
     * and mode 2 uses collidesWithTarget. offScreen actors are never reported. Overwrites currentActor.
     */
    private int findCollision(Actor actor, int mode) {
        for (int n = 0; n < Actor.actorCount; n++) {
            try {
                currentActor = (Actor) elementAt(n);
                if (currentActor.offScreen || currentActor == actor) {
                    continue;
                }
                if (mode == 1) {
                    if (actor.collidesWithBall(currentActor)) {
                        return n;
                    }
                    continue;
                }
                if (mode != 2 || !actor.collidesWithTarget(currentActor)) {
                    continue;
                }
                return n;
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("collision error--------------------------")
                        .append(e.getMessage()).toString());
            }
        }
        return -1;
    }

    /**
     * Gives the ball to the actor at playerIndex when the one at ballIndex is the ball (kind 0), neither
     * holds it and no kick is pending. Resets pass state, groundOffset to 4 and carrySpeed to 2, and makes
     * the actor activePlayer. Returns the new ballTaken value.
     */
    private boolean tryPickUp(int playerIndex, int ballIndex, boolean alreadyTaken) {
        pickupPlayer = (Actor) elementAt(playerIndex);
        touchedBall = (Actor) elementAt(ballIndex);
        if (touchedBall.kind == 0 && !pickupPlayer.falling && !pickupPlayer.wantsKick && !alreadyTaken
                && !pickupPlayer.hasBall && !touchedBall.hasBall) {
            // A new carrier starts at carrySpeed 2 with no ball step, and any rebound in progress
            // is dropped.
            carrySpeed = 2;
            Actor.ballStepX = 0;
            Actor.ballStepY = 0;
            Actor.groundOffset = 4;
            pickupPlayer.reboundTimer = 0;
            pickupPlayer.reboundDownRight = false;
            pickupPlayer.reboundUpLeft = false;
            pickupPlayer.reboundUpRight = false;
            pickupPlayer.reboundDownLeft = false;
            Actor.controlledId = pickupPlayer.number;
            Actor.controlledTeam = pickupPlayer.side;
            ball.hasBall = true;
            pickupPlayer.hasBall = true;
            Actor.ballLoose = false;
            Actor.playerMoving = true;
            pickupPlayer.wantsKick = false;
            Actor.ballInFlight = false;
            pickupPlayer.facing = Actor.inputDirection;
            Actor.aimReady = true;
            Actor.restartActive = false;
            // ballVisible stays false only when a role 4 player from the other side picks up.
            Actor.ballVisible = pickupPlayer.role != 4 || pickupPlayer.side == activePlayer.side;
            if (pickupPlayer.role == 4) {
                Actor.playerMoving = false;
                // A side 1 role 4 pickup faces 5 or 8 according to attackSide, while any other
                // pickup keeps the input facing.
                if (pickupPlayer.side == 1) {
                    if (Actor.attackSide == 1) {
                        Actor.inputDirection = 5;
                        pickupPlayer.facing = 5;
                    } else if (Actor.attackSide == 2) {
                        Actor.inputDirection = 8;
                        pickupPlayer.facing = 8;
                    }
                }
            }
            activePlayer = pickupPlayer;
            ball = touchedBall;
            return true;
        }
        return false;
    }

    /**
     * Squared Euclidean distance, for example (0, 0) to (30, 40) gives 900 + 1600 = 2500.
     */
    private static long distanceSquared(int x1, int y1, int x2, int y2) {
        return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
    }

    /**
     * Returns a value from min to max inclusive. For example randomInt(1, 5) is 1 plus a remainder
     * modulo 5.
     */
    public static int randomInt(int min, int max) {
        return min + Math.abs(random.nextInt()) % (1 + max - min);
    }

    /**
     * Sets facing towards the target point. It uses 4 when the target is to the right and 3 when
     * it is to the left, while the actor's y is within 15 px above to 20 px below the target's. It
     * uses 2 below and 1 above within a matching x band, and otherwise 5, 6, 7 and 8 for up-left,
     * up-right, down-left and down-right. Sliding actors keep their facing. It always clears
     * walking and returns false.
     */
    private static boolean faceTowards(Actor actor, int targetX, int targetY) {
        if (!actor.sliding) {
            if (actor.x < targetX && actor.y < targetY + 20 && actor.y > targetY - 15) {
                actor.facing = 4;
            } else if (actor.x > targetX && actor.y < targetY + 20 && actor.y > targetY - 15) {
                actor.facing = 3;
            } else if (actor.y < targetY && actor.x < targetX + 20 && actor.x > targetX - 15) {
                actor.facing = 2;
            } else if (actor.y > targetY && actor.x < targetX + 20 && actor.x > targetX - 15) {
                actor.facing = 1;
            } else if (actor.x > targetX && actor.y > targetY) {
                actor.facing = 5;
            } else if (actor.x < targetX && actor.y > targetY) {
                actor.facing = 6;
            } else if (actor.x > targetX && actor.y < targetY) {
                actor.facing = 7;
            } else {
                if (actor.x >= targetX || actor.y >= targetY) {
                    actor.walking = false;
                    return false;
                }
                actor.facing = 8;
            }
        }
        actor.walking = false;
        return false;
    }

    /**
     * Starts a rebound when the actor is past one of four post lines, lasting 20 frames for
     * outfielders and 2 for role 4 players, with a flag naming the push. Only the first crossed
     * line counts.
     */
    private static void checkRebound(Actor actor) {
        if (isPastEdge(actor, 2, 3, 0, 10, -5)) {
            actor.reboundTimer = actor.role != 4 ? 20 : 2;
            actor.reboundDownRight = true;
            return;
        }
        if (isPastEdge(actor, 1, 4, 0, 0, 20)) {
            actor.reboundTimer = actor.role != 4 ? 20 : 2;
            actor.reboundUpLeft = true;
            return;
        }
        if (isPastEdge(actor, 1, 1, 0, 30, 10)) {
            actor.reboundTimer = actor.role != 4 ? 20 : 2;
            actor.reboundUpRight = true;
            return;
        }
        if (isPastEdge(actor, 2, 2, 0, 10, 5)) {
            actor.reboundTimer = actor.role != 4 ? 20 : 2;
            actor.reboundDownLeft = true;
        }
    }

    // Steps the actor towards a target: 3 = formation spot, 4 = attack spot, otherwise the target itself.
    private static boolean stepTowards(Actor actor, Actor target, int speed, int mode) {
        int stepX = 0;
        int stepY = 0;
        if (mode == 3) {
            // Mode 3 compares the actor's point (x + 5, y + 13) with its formation spot and steps
            // only when more than speed + 2 away. With speed 6, dx 9 gives a step of 6 and dx 8
            // gives none. Subtracting the step below moves the actor towards the spot.
            int dx = actor.x + 5 - target.formationX[Actor.formation];
            int dy = actor.y + 13 - target.formationY[Actor.formation];
            if (dx - 2 > speed) {
                stepX = speed;
            } else if (dx + 2 < -speed) {
                stepX = -speed;
            }
            if (dy - 2 > speed) {
                stepY = speed;
            } else if (dy + 2 < -speed) {
                stepY = -speed;
            }
            checkRebound(actor);
            if (actor.walking && !actor.sliding) {
                faceTowards(actor, target.formationX[Actor.formation], target.formationY[Actor.formation]);
            }
        } else if (mode == 4) {
            int dx = actor.x + 5 - target.attackX[Actor.formation];
            int dy = actor.y + 13 - target.attackY[Actor.formation];
            if (dx - 2 > speed) {
                stepX = speed;
            } else if (dx + 2 < -speed) {
                stepX = -speed;
            }
            if (dy - 2 > speed) {
                stepY = speed;
            } else if (dy + 2 < -speed) {
                stepY = -speed;
            }
            checkRebound(actor);
            if (actor.walking && !actor.sliding) {
                faceTowards(actor, target.attackX[Actor.formation], target.attackY[Actor.formation]);
            }
        } else {
            // Other modes step the full speed once the gap on that axis is more than 4 px.
            int dx = actor.x + 5 - target.x;
            int dy = actor.y + 13 - target.y;
            if (dx - 2 > 2) {
                stepX = speed;
            } else if (dx + 2 < -2) {
                stepX = -speed;
            }
            if (dy - 2 > 2) {
                stepY = speed;
            } else if (dy + 2 < -2) {
                stepY = -speed;
            }
            checkRebound(actor);
            if (actor.walking && !actor.sliding) {
                faceTowards(actor, target.x, target.y);
            }
        }
        // A rebound overrides the steps while reboundTimer counts down. Steps are subtracted, so
        // (−6, −2) moves 6 px right and 2 px down, matching facing 8. The low and high flags
        // raised for corners turn the push into one along a single axis.
        if (actor.reboundDownRight) {
            actor.facing = 8;
            if (actor.reboundTimer > 0) {
                if (!Actor.leftReboundLow && !Actor.rightReboundLow) {
                    if (stepY > 0) {
                        stepY = -2;
                        stepX = -6;
                    } else {
                        stepY = -2;
                        stepX = -6;
                    }
                } else {
                    if (Actor.leftReboundLow) {
                        stepY = 0;
                        stepX = -6;
                    }
                    if (Actor.rightReboundLow) {
                        stepY = -6;
                        stepX = 0;
                    }
                }
                actor.reboundTimer--;
            } else {
                actor.reboundDownRight = false;
                actor.reboundTimer = 0;
                if (Actor.leftReboundLow) {
                    Actor.leftReboundLow = false;
                }
                if (Actor.rightReboundLow) {
                    Actor.rightReboundLow = false;
                }
            }
        }
        if (actor.reboundUpLeft) {
            actor.facing = 5;
            if (actor.reboundTimer > 0) {
                if (!Actor.leftReboundHigh && !Actor.rightReboundHigh) {
                    stepY = stepY > 0 ? 2 : 2;
                    stepX = 6;
                } else {
                    if (Actor.leftReboundHigh) {
                        stepY = 6;
                        stepX = 0;
                    }
                    if (Actor.rightReboundHigh) {
                        stepY = 0;
                        stepX = 6;
                    }
                }
                actor.reboundTimer--;
            } else {
                actor.reboundUpLeft = false;
                actor.reboundTimer = 0;
                if (Actor.leftReboundHigh) {
                    Actor.leftReboundHigh = false;
                }
                if (Actor.rightReboundHigh) {
                    Actor.rightReboundHigh = false;
                }
            }
        }
        if (actor.reboundUpRight) {
            actor.facing = 6;
            if (actor.reboundTimer > 0) {
                if (!Actor.leftReboundHigh && !Actor.leftReboundLow) {
                    stepY = 2;
                    stepX = -6;
                } else {
                    if (Actor.leftReboundHigh) {
                        stepY = 6;
                        stepX = 0;
                    }
                    if (Actor.leftReboundLow) {
                        stepY = 0;
                        stepX = -6;
                    }
                }
                actor.reboundTimer--;
            } else {
                actor.reboundUpRight = false;
                actor.reboundTimer = 0;
                if (Actor.leftReboundHigh) {
                    Actor.leftReboundHigh = false;
                }
                if (Actor.leftReboundLow) {
                    Actor.leftReboundLow = false;
                }
            }
        }
        if (actor.reboundDownLeft) {
            actor.facing = 7;
            if (actor.reboundTimer > 0) {
                if (!Actor.rightReboundLow && !Actor.rightReboundHigh) {
                    stepY = -2;
                    stepX = 6;
                } else {
                    if (Actor.rightReboundHigh) {
                        stepY = 0;
                        stepX = 6;
                    }
                    if (Actor.rightReboundLow) {
                        stepY = -6;
                        stepX = 0;
                    }
                }
                actor.reboundTimer--;
            } else {
                actor.reboundDownLeft = false;
                actor.reboundTimer = 0;
                if (Actor.rightReboundLow) {
                    Actor.rightReboundLow = false;
                }
                if (Actor.rightReboundHigh) {
                    Actor.rightReboundHigh = false;
                }
            }
        }
        // Mode 1 normally closes in. While the ball is out or a goal shows, with no rebound
        // running, an actor within about 71 px (squared 5000) steps away, one at 71 to 100 px
        // stands still and returns false, and a farther one closes in. Only modes 1, 3 and 4 apply
        // the step.
        if (mode == 1) {
            if (!Actor.ballOut && !Actor.goalScored || actor.reboundDownRight || actor.reboundUpLeft || actor.reboundUpRight
                    || actor.reboundDownLeft) {
                actor.x -= stepX;
                actor.y -= stepY;
            } else {
                long dist;
                if ((dist = distanceSquared(actor.x, actor.y, target.x, target.y)) <= 10000L) {
                    if (dist >= 5000L) {
                        return false;
                    }
                    actor.x += stepX;
                    actor.y += stepY;
                } else {
                    actor.x -= stepX;
                    actor.y -= stepY;
                }
            }
        } else if (mode == 3 || mode == 4) {
            actor.x -= stepX;
            actor.y -= stepY;
        }
        // Returns true when a step was computed, and callers store that result in walking.
        if (stepX == 0 && stepY == 0) {
            return false;
        }
        return true;
    }

    /**
     * Ends a catch attempt, either holding the ball or leaving it loose, and resets catchChance.
     */
    private static void keeperCatch(Actor keeper) {
        Actor.aimReady = true;
        Actor.ballLoose = false;
        // catchChance comes from 1..5. Values 3..5, three chances in five, hold the ball. Values 1
        // and 2 leave it loose. In both cases the carrier loses it.
        if (catchChance > 2) {
            Actor.ballStepX = 0;
            Actor.ballStepY = 0;
            Actor.restartActive = true;
            keeper.hasBall = true;
            ball.hasBall = true;
            Actor.ballInFlight = false;
            Actor.playerMoving = false;
            keeper.walking = false;
        } else {
            Actor.restartActive = false;
            keeper.hasBall = false;
            ball.hasBall = false;
            Actor.ballVisible = true;
        }
        activePlayer.hasBall = false;
        activePlayer.wantsKick = false;
        // falling is set in both outcomes, so the same keeper cannot try again straight away.
        keeper.falling = true;
        catchChance = 0;
    }

    /**
     * Moves and catches for one role 4 player. It reads the catch reach, seeds the catch chance,
     * chases or holds position, and attempts a catch when the ball comes within reach. Always
     * returns 0.
     */
    private static int updateKeeper(Actor keeper, Actor ballActor, Actor carrier) {
        int dx = keeper.x - ballActor.x + 15;
        int dy = keeper.y - ballActor.y + 15;
        Math.abs(dx);
        Math.abs(dy);
        // Squared distance between the keeper's and the ball's origins, tested against catchRange
        // below.
        long dist = distanceSquared(keeper.x, keeper.y, ballActor.x, ballActor.y);
        if (!Actor.restartActive) {
            if (!Actor.penaltyMode && !Actor.freeKickMode) {
                // catchRange is compared with the squared keeper-to-ball distance. 300 gives a
                // catch reach of about 17 px in open play. 1100 gives about 33 px in penalties and
                // set pieces.
                catchRange = 300;
                if (pendingRoll) {
                    // catchChance is drawn once per pendingRoll. keeperCatch resets it to 0, and
                    // the catch test below needs it above 0. A keeper therefore gets one attempt
                    // until pendingRoll is raised again.
                    catchChance = randomInt(1, 5);
                    pendingRoll = false;
                }
            } else {
                catchRange = 1100;
                // In penalties and set pieces, each new roll also resets the keeper to its first
                // spot, lowered by 0 to 6 px.
                if (pendingRoll) {
                    int jitter = randomInt(0, 6);
                    catchChance = randomInt(1, 5);
                    keeper.setPosition(keeper.formationX[0], keeper.formationY[0] + jitter);
                    pendingRoll = false;
                }
            }
        }
        if (!Actor.goalScored && !Actor.playStopped && !keeper.celebrating && !Actor.whistlePending && !Actor.penaltyMode
                && !Actor.freeKickMode && !Actor.ballOut && !Actor.restartActive && !keeper.hasBall) {
            // The keeper moves only when it is free and the ball is the other side's, loose, or a
            // weak kick (force under 10) that is not its own. Otherwise it walks back to its spot
            // at speed 4.
            if (!Actor.ballPastEdge && !keeper.wantsKick && !keeper.falling && !keeper.knockedDown
                    && (Actor.controlledTeam != keeper.side || Actor.ballLoose
                            || Actor.ballInFlight && Actor.kickForce < 10 && keeper.number != Actor.controlledId)
                    && !Actor.leftOut && !Actor.rightOut && !Actor.goalKickAwarded && !Actor.cornerKickAwarded) {
                // Actor 21 chases at speed 8 while the ball is inside three lines near its spot
                // and no teammate holds it. Otherwise it returns to its spot at speed 10. Actor 0
                // below does the same with its own lines.
                if (keeper.role == 4 && keeper.number == 21) {
                    if (inZone(ballActor, keeper, 2, 33, 80) && inZone(ballActor, keeper, 3, 23, 70)
                            && inZone(ballActor, keeper, 4, -260, -20)
                            && (carrier.hasBall && carrier.side != keeper.side || !carrier.hasBall || Actor.ballLoose)) {
                        keeper.walking = stepTowards(keeper, ballActor, 8, 1);
                    } else {
                        keeper.walking = stepTowards(keeper, keeper, 10, 3);
                    }
                } else if (keeper.role == 4 && keeper.number == 0) {
                    if (inZone(ballActor, keeper, 1, 245, 20) && inZone(ballActor, keeper, 3, 245, 20)
                            && inZone(ballActor, keeper, 4, -50, -75)
                            && (carrier.hasBall && carrier.side != keeper.side || !carrier.hasBall || Actor.ballLoose)) {
                        keeper.walking = stepTowards(keeper, ballActor, 8, 1);
                    } else {
                        keeper.walking = stepTowards(keeper, keeper, 10, 3);
                    }
                }
            } else {
                keeper.walking = stepTowards(keeper, keeper, 4, 3);
            }
        }
        // A catch needs the ball within catchRange, the other side in control, the keeper upright
        // and a roll still unused.
        if (!Actor.ballOut && dist < catchRange && !keeper.hasBall && Actor.controlledTeam != keeper.side
                && !keeper.falling && catchChance > 0) {
            // The line tests pick the catch side and facing. In penalties the keeper is also
            // shifted by a fixed amount less the current scroll, and catchSide is forced. Any ball
            // in range leads to keeperCatch, with catchSide 0 when neither side test holds.
            if (inZone(ballActor, keeper, 3, 0, 0)) {
                if (keeper.side == Actor.rightTeam) {
                    Actor.catchSide = 1;
                    keeper.facing = 7;
                } else {
                    Actor.catchSide = -1;
                    keeper.facing = 6;
                }
                if (Actor.penaltyMode) {
                    keeper.x -= 15 - Actor.scrollX;
                    keeper.y -= 5 - Actor.scrollY;
                    Actor.catchSide = 1;
                    keeper.facing = 7;
                }
                if (!keeper.hasBall) {
                    keeper.frameIndex = 1;
                }
                keeperCatch(keeper);
            } else if (inZone(ballActor, keeper, 4, 15, 5)) {
                if (keeper.side == Actor.rightTeam) {
                    Actor.catchSide = -1;
                    keeper.facing = 7;
                } else {
                    Actor.catchSide = 1;
                    keeper.facing = 6;
                }
                keeper.frameIndex = 1;
                if (Actor.penaltyMode) {
                    keeper.y += 15 - Actor.scrollY;
                    Actor.catchSide = -1;
                    keeper.facing = 7;
                }
                keeperCatch(keeper);
            } else {
                keeperCatch(keeper);
                Actor.catchSide = 0;
            }
        }
        return 0;
    }

    // Tests which side of a diagonal line through the reference actor's formation spot the actor lies on.
    private static boolean inZone(Actor actor, Actor reference, int side, int offsetX, int offsetY) {
        // The offsets move the line's anchor away from the formation spot. Each side is a
        // half-plane bounded by a line through that anchor: side 1 holds when dx < 3·dy, so with
        // dy 5 a point at dx 10 is inside and one at dx 16 is not. Sides 3 and 4 use the mirrored
        // line dx = −3·dy.
        int dx = actor.x - (reference.formationX[Actor.formation] + offsetX);
        int dy = actor.y - (reference.formationY[Actor.formation] + offsetY);
        switch (side) {
        case 1:
            if (dx < dy * 3) {
                return true;
            }
            break;
        case 2:
            if (dx > dy * 3) {
                return true;
            }
            break;
        case 3:
            if (dx < -dy * 3) {
                return true;
            }
            break;
        case 4:
            if (dx > -dy * 3) {
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Clears every out flag and the actor's restarting mark. checkOut calls it when no line is
     * crossed and no other hit flag is set.
     */
    private static void clearOut(Actor actor) {
        Actor.rightOut = false;
        Actor.downOut = false;
        Actor.upOut = false;
        Actor.leftOut = false;
        Actor.ballOut = false;
        actor.restarting = false;
    }

    /**
     * Tests whether the ball has crossed the line through one post: edge 1 sets leftOut, 2
     * rightOut, 3 downOut and 4 upOut. On edges 1 and 2 a crossing between the goal-mouth lines is
     * a goal, and any other crossing gives the credited player's side a goal kick or corner.
     * Returns true only for outs. Mode 1 also marks player and ball as restarting.
     */
    private static boolean checkOut(Actor ballActor, Actor player, int post, int edge, int mode) {
        switch (edge) {
        case 1: {
            int dx = ballActor.x - Actor.postX[post];
            int dy = ballActor.y - Actor.postY[post];
            // farDx >= −farDx·3 holds exactly when farDx >= 0, so the ball is out rather than in
            // goal when it is past the goalDx line or at least 50 px right of homeKeeper's spot.
            int goalDx = ballActor.x - (homeKeeper.formationX[Actor.formation] - 15 - 10);
            int goalDy = ballActor.y - (homeKeeper.formationY[Actor.formation] + 21 + 10);
            int farDx = ballActor.x - (homeKeeper.formationX[Actor.formation] + 70 - 20);
            if (dx <= dy * 3 && (goalDx <= -goalDy * 3 || farDx >= -farDx * 3)) {
                System.out.println("action bound------------------------------------");
                // Once a goal is flagged on this side, further crossings are ignored.
                if (Actor.leftGoalHit) {
                    return false;
                }
                // The first crossing records the point relative to the post, whistles and gives a
                // goal kick to a leftTeam player's side and a corner otherwise. Later calls only
                // refresh the hit flags.
                if (!Actor.ballOut && !Actor.goalScored) {
                    Actor.outX = dx;
                    Actor.outY = dy;
                    Actor.outPostIndex = post;
                    if (mode == 1) {
                        player.restarting = true;
                        ballActor.restarting = true;
                    }
                    Actor.bouncePending = true;
                    if (player.side == Actor.leftTeam) {
                        Actor.goalKickAwarded = true;
                    } else {
                        Actor.cornerKickAwarded = true;
                    }
                    Actor.controlledId = player.number;
                    Actor.controlledTeam = player.side;
                    ballActor.hasBall = false;
                    Actor.ballOut = true;
                    Actor.whistlePending = true;
                }
                leftHit = true;
                Actor.leftOut = true;
                return true;
            }
            // Between the goal-mouth lines the crossing is a goal conceded by homeKeeper's side,
            // whether or not the ball was in flight. The method returns false, so callers do not
            // treat a goal as an out.
            if (dx <= dy * 3 && goalDx > -goalDy * 3 && farDx < -farDx * 3) {
                Actor.concedingTeam = homeKeeper.side;
                System.out.println("left collide goal!!!<<<<------------------------------------");
                if (!Actor.ballInFlight) {
                    Actor.goalScored = true;
                    Actor.playerMoving = false;
                    Actor.ballInFlight = false;
                    Actor.ballLoose = true;
                    Actor.goalPending = false;
                    Actor.leftOut = true;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                    Actor.leftGoalHit = true;
                } else {
                    Actor.leftOut = true;
                    Actor.leftGoalHit = true;
                    Actor.goalScored = true;
                    Actor.playerMoving = false;
                    Actor.ballInFlight = false;
                    Actor.ballLoose = true;
                    Actor.goalPending = false;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                }
                return false;
            }
            // No crossing: the hit flag clears, and the shared out state resets only when no other
            // line is still flagged.
            leftHit = false;
            if (!rightHit && !downHit && !upHit) {
                break;
            }
            return false;
        }
        case 2: {
            int dx = ballActor.x - Actor.postX[post];
            int dy = ballActor.y - Actor.postY[post];
            // Edge 2 mirrors edge 1 around awayKeeper's spot. The ball is out rather than in goal
            // when it is at least 51 px right of that spot or on the far side of the goalDx line.
            int goalDx = ballActor.x - (awayKeeper.formationX[Actor.formation] - 30);
            int goalDy = ballActor.y - (awayKeeper.formationY[Actor.formation] - 18);
            int farDx = ballActor.x - (awayKeeper.formationX[Actor.formation] + 51);
            if (dx >= dy * 3 && (goalDx <= -goalDy * 3 || farDx >= -farDx * 3)) {
                if (Actor.rightGoalHit) {
                    return false;
                }
                if (!Actor.ballOut && !Actor.goalScored) {
                    if (mode == 1) {
                        player.restarting = true;
                        ballActor.restarting = true;
                    }
                    Actor.bouncePending = true;
                    if (player.side == Actor.rightTeam) {
                        Actor.goalKickAwarded = true;
                    } else {
                        Actor.cornerKickAwarded = true;
                    }
                    Actor.outX = dx;
                    Actor.outY = dy;
                    Actor.outPostIndex = post;
                    Actor.ballOut = true;
                    Actor.controlledId = player.number;
                    Actor.controlledTeam = player.side;
                    ballActor.hasBall = false;
                    Actor.whistlePending = true;
                }
                rightHit = true;
                Actor.rightOut = true;
                return true;
            }
            if (dx >= dy * 3 && goalDx > -goalDy * 3 && farDx < -farDx * 3) {
                System.out.println("right collide goal!!!<<<<------------------------------------");
                Actor.concedingTeam = awayKeeper.side;
                if (!Actor.ballInFlight) {
                    Actor.goalScored = true;
                    Actor.playerMoving = false;
                    Actor.ballInFlight = false;
                    Actor.ballLoose = true;
                    Actor.goalPending = false;
                    Actor.rightOut = true;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                    // In penalty mode rightGoalHit is not set here; the shootout code in update
                    // sets the goal flags instead.
                    if (!Actor.penaltyMode) {
                        Actor.rightGoalHit = true;
                    }
                } else {
                    Actor.rightOut = true;
                    Actor.goalPending = true;
                    if (!Actor.penaltyMode) {
                        Actor.rightGoalHit = true;
                    }
                    Actor.goalScored = true;
                    Actor.playerMoving = false;
                    Actor.ballInFlight = false;
                    Actor.ballLoose = true;
                    Actor.goalPending = false;
                    Actor.ballStepX = 0;
                    Actor.ballStepY = 0;
                    Actor.scrollX = 0;
                    Actor.scrollY = 0;
                }
                return false;
            }
            rightHit = false;
            if (!leftHit && !downHit && !upHit) {
                break;
            }
            return false;
        }
        // Edges 3 and 4 have no goal. A crossing is dx ≤ −3·dy for downOut and dx ≥ −3·dy for
        // upOut, and neither awards a goal kick or corner.
        case 3: {
            int dx = ballActor.x - Actor.postX[post];
            int dy = ballActor.y - Actor.postY[post];
            if (dx <= -dy * 3) {
                if (!Actor.ballOut) {
                    if (mode == 1) {
                        player.restarting = true;
                        ballActor.restarting = true;
                    }
                    Actor.bouncePending = true;
                    Actor.outX = dx;
                    Actor.outY = dy;
                    Actor.outPostIndex = post;
                    Actor.ballOut = true;
                    Actor.controlledId = player.number;
                    Actor.controlledTeam = player.side;
                    ballActor.hasBall = false;
                    Actor.whistlePending = true;
                }
                downHit = true;
                Actor.downOut = true;
                return true;
            }
            downHit = false;
            if (!leftHit && !rightHit && !upHit) {
                break;
            }
            return false;
        }
        case 4: {
            int dx = ballActor.x - Actor.postX[post];
            int dy = ballActor.y - Actor.postY[post];
            if (dx >= -dy * 3) {
                if (!Actor.ballOut) {
                    if (mode == 1) {
                        player.restarting = true;
                        ballActor.restarting = true;
                    }
                    Actor.bouncePending = true;
                    Actor.outX = dx;
                    Actor.outY = dy;
                    Actor.outPostIndex = post;
                    Actor.ballOut = true;
                    ballActor.hasBall = false;
                    Actor.controlledId = player.number;
                    Actor.controlledTeam = player.side;
                    Actor.whistlePending = true;
                }
                upHit = true;
                Actor.upOut = true;
                return true;
            }
            upHit = false;
            if (!leftHit && !rightHit && !downHit) {
                break;
            }
            return false;
        }
        default:
            return false;
        }
        clearOut(ballActor);
        return false;
    }

    /**
     * The same four line tests as checkOut against one post, with offsetX and offsetY moving the
     * anchor; the sign of each offset depends on the edge. It leaves diffX and diffY behind, and
     * mode 1 also sets or clears the matching out flag. For example, on edge 1 an actor 10 px
     * right of and 5 px below the anchor gives 10 < 15 and counts as past.
     */
    private static boolean isPastEdge(Actor actor, int post, int edge, int mode, int offsetX, int offsetY) {
        switch (edge) {
        case 1:
            diffX = actor.x - (Actor.postX[post] + offsetX);
            diffY = actor.y - (Actor.postY[post] - offsetY);
            if (diffX < diffY * 3) {
                if (mode == 1) {
                    Actor.leftOut = true;
                }
                return true;
            }
            if (mode == 1) {
                Actor.leftOut = false;
            }
            break;
        case 2:
            diffX = actor.x - (Actor.postX[post] + offsetX);
            diffY = actor.y - (Actor.postY[post] - offsetY);
            if (diffX > diffY * 3) {
                if (mode == 1) {
                    Actor.rightOut = true;
                }
                return true;
            }
            if (mode == 1) {
                Actor.rightOut = false;
            }
            break;
        case 3:
            diffX = actor.x - (Actor.postX[post] - offsetX);
            diffY = actor.y - (Actor.postY[post] + offsetY);
            if (diffX < -diffY * 3) {
                if (mode == 1) {
                    Actor.downOut = true;
                }
                return true;
            }
            if (mode == 1) {
                Actor.downOut = false;
            }
            break;
        case 4:
            diffX = actor.x - (Actor.postX[post] - offsetX);
            diffY = actor.y - (Actor.postY[post] - offsetY);
            if (diffX > -diffY * 3) {
                if (mode == 1) {
                    Actor.upOut = true;
                }
                return true;
            }
            if (mode == 1) {
                Actor.upOut = false;
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Compares from with the point half of to's hit height above to's origin. dx < 3·dy counts for
     * leftTeam, dx > 3·dy for rightTeam, and side 3 uses dx ≤ −3·dy. Any other side gives false.
     */
    private static boolean isInFront(Actor from, Actor to, int side) {
        int dx = from.x - to.x;
        int dy = from.y - (to.y - to.hitHeight / 2);
        if (dx < dy * 3 && side == Actor.leftTeam) {
            return true;
        }
        if (dx > dy * 3 && side == Actor.rightTeam) {
            return true;
        }
        if (side == 3) {
            if (dx <= -dy * 3) {
                return true;
            }
            return false;
        }
        return false;
    }

    // Sets up the fixed-point constants for the given number of fraction bits.
    private static void initFixed(int bits) {
        // Accepts 0 to 13 fraction bits, and any other count leaves every constant unchanged. For
        // 13 bits the shift is 16 − 13 = 3, giving piFixed 205887 >> 3 = 25735, fixedOne 8192,
        // sinCoefA 62, sinCoefB 1360 and fixedMask 8191.
        if (bits <= 13 && bits >= 0) {
            fixedShift = bits;
            piFixed = 205887 >> 16 - bits;
            fixedOne = 1 << bits;
            sinCoefA = 498 >> 16 - bits;
            sinCoefB = 10882 >> 16 - bits;
            fixedMask = fixedOne - 1;
            return;
        }
    }

    /**
     * Multiplies two fixed-point values by splitting each magnitude into integer and fraction
     * parts, so no partial product needs the full doubled precision. The sign is applied at the
     * end, and a zero operand returns 0 at once. With 13 bits, 1.5 (12288) times 2.0 (16384) gives
     * 16384 + 8192 + 0 + 0 = 24576, which is 3.0.
     */
    private static int fixedMul(int first, int second) {
        if (first != 0 && second != 0) {
            int firstNegative = 0;
            int secondNegative = 0;
            if (first < 0) {
                firstNegative = 1;
                first = -first;
            }
            if (second < 0) {
                secondNegative = 1;
                second = -second;
            }
            int product = ((first >> fixedShift) * (second >> fixedShift) << fixedShift)
                    + (first & fixedMask) * (second >> fixedShift) + (first >> fixedShift) * (second & fixedMask)
                    + ((first & fixedMask) * (second & fixedMask) >> fixedShift);
            if ((firstNegative ^ secondNegative) == 1) {
                product = -product;
            }
            return product;
        }
        return 0;
    }

    // Fixed-point sine: folds the angle into the first quadrant and evaluates a polynomial.
    private static int fixedSin(int value) {
        int sign = 1;
        int halfPi = piFixed / 2;
        int folded;
        if ((folded = value % (piFixed * 2)) < 0) {
            folded = piFixed * 2 + folded;
        }
        // Folding maps the second quadrant to π − x, the third to x − π and the fourth to 2π − x,
        // with a negative sign for the last two.
        if (folded > halfPi && folded <= piFixed) {
            folded = piFixed - folded;
        } else if (folded > piFixed && folded <= piFixed + halfPi) {
            folded = folded - piFixed;
            sign = -1;
        } else if (folded > piFixed + halfPi) {
            folded = (piFixed << 1) - folded;
            sign = -1;
        }
        // Evaluates x·(1 − sinCoefB·x² + sinCoefA·x⁴) in fixed point. At 12867 the square is 20209
        // and the result is 8186, just under fixedOne at 8192.
        int square = fixedMul(folded, folded);
        return sign * fixedMul(fixedMul(fixedMul(sinCoefA, square) - sinCoefB, square) + fixedOne, folded);
    }

    /**
     * Cosine as sin(piFixed/2 − value), where piFixed/2 is 12867 after integer division.
     */
    private static int fixedCos(int value) {
        return fixedSin(piFixed / 2 - value);
    }
}
