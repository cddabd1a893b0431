import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A Vector of Sprite kept in paint order. Only entries 0 to Sprite.actorCount - 1 are updated and
 * drawn, and actorCount must not exceed size(), since elementAt throws past the end. Almost all
 * state is static, so it is shared by every instance.
 */
public final class PlayField extends Vector {
    public static Sprite controlled;
    public static Sprite ball;
    public static Sprite passTarget;
    public static Sprite supportMate;
    public static Sprite homeKeeper;
    public static Sprite awayKeeper;
    public static Sprite nearest;
    public static Sprite secondNearest;

    /**
     * This is the upper bound for carrySpeed. update derives it from the holder's skill, giving
     * a range of 1-2 or 2-3.
     */
    public static int carrySpeedCap = 2;

    /**
     * carrySpeed multiplies the locked-input steps in moveInDirection. It climbs toward carrySpeedCap while
     * the ball is held and restarts at 2 on a take.
     */
    public static int carrySpeed = 0;

    public static int carrySpeedTicks = 0;

    public static boolean ballTaken = false;

    public static int fieldWidth = 176;

    public static int fieldHeight = 208;

    public static int moveDirection = 99;

    /**
     * aimGaugeX is 136 with the default width. The aim offsets in update add (aimGaugeX - 136) * 90 / 35,
     * which is 0 at this value.
     */
    public static int aimGaugeX = fieldWidth - 40;

    public static boolean leftClear = true;
    public static boolean rightClear = true;
    public long distance = 0L;

    /**
     * ballAngle is in degrees. It persists between calls, so the ball walks around its holder over
     * several ticks.
     */
    private static int ballAngle = 270;

    public static boolean ballLofted = false;

    public static int loftTicks = 0;

    public static int pauseTicks = 0;
    // Frames left of the "offside" banner, counted down by SoccerCanvas. Nothing sets it.
    public static int offsideTimer;

    public static int resetCounter = 0;

    public static boolean ballInPlay = false;

    public static boolean paused = false;

    public static boolean ready = false;

    public static boolean introDone = false;
    private static int aiRestartStage = 0;

    private static int aiShotDelay = 0;
    public Sprite currentSprite;
    public static Sprite shooter;

    public static boolean blocked = false;

    public Sprite dribbler;

    public static int keeperHoldTicks = 0;

    public static int matchResult;

    public int stallTicks = 0;

    public static boolean tackleFoul = false;
    public Sprite neighbor;

    public static int offsetX;

    public static int offsetY;

    public static int savedOffsetX;

    public static int savedOffsetY;

    public static boolean cameraMoving = false;
    public static int cameraSpeed = 1;

    public static int restartPlayerId = 5;

    /**
     * Length of the foul countdown in update, restored to 15 each time it expires.
     */
    public int foulCountdown = 15;

    public static int coastTicks = 0;

    /**
     * Integer division gives 176 / 7 = 25 and 208 / 7 = 29. The view-movement code works on this
     * 7x7 grid of cells.
     */
    public static int cellWidth = fieldWidth / 7;
    public static int cellHeight = fieldHeight / 7;

    /**
     * These are grid multipliers for the bands in scrollTowards. resetForPlay restores these
     * defaults.
     */
    public static int posBandMin = 4;
    public static int posBandMax = 5;

    public static int negBandMax = 3;
    public static int negBandMin = 2;
    /**
     * Running minima for isCloser modes 1 to 3. A value of 0 means unset, and update clears all
     * three at the end of every tick.
     */
    public int closestMateDist = 0;
    public int secondOpponentDist = 0;
    public int nearestOpponentDist = 0;
    public static int chosenX = 0;
    public static int chosenY = 0;
    public Sprite swapSpriteA;
    public Sprite swapSpriteB;

    public PlayField() {
        // The vector starts with capacity 22 and grows by 5.
        super(22, 5);
    }

    private static boolean updatePenaltyShootout(Sprite actor) {
        // This only acts while penaltyMode is set and penaltyShotCount has not passed penaltyShotLimit. It
        // always returns true.
        if (Sprite.penaltyMode && Sprite.penaltyShotCount <= Sprite.penaltyShotLimit) {
            if (actor.number == 21) {
                awayKeeper = actor;
                passTarget = awayKeeper;
            }

            if (actor.number == 10)
                shooter = actor;
            Sprite.playerMoving = false;
            Sprite.inputDirection = 6;
            leftClear = false;

            Sprite.kickoffState = 1;
            Sprite.inputDirection = 6;
            Sprite.startSide = -1;
            Sprite.goalKickAwarded = false;
            Sprite.cornerKickAwarded = false;
            awayKeeper.wantsKick = false;
            // Any sprite other than the ball (kind 0) and numbers 10 and 21 is parked on the
            // home keeper's first formation point.
            if (actor.number != 10 && actor.number != 21 && actor.kind != 0)
                actor.setPosition(homeKeeper.formationX[0], homeKeeper.formationY[0]);
            if (pauseTicks == 0) {
                // While no pause runs, the shooter is held 90 pixels left and 30 below the away
                // keeper's first formation point. shooter is whichever sprite last had number 10.
                shooter.setPosition(awayKeeper.formationX[0] - 90, awayKeeper.formationY[0] + 30);
            }
            if (actor.number == 10 && !actor.wantsKick && !awayKeeper.hasBall && Sprite.ballOut && !Sprite.goalPending && !Sprite.playStopped && !cameraMoving && pauseTicks == 0) {

                Sprite.ballVisible = true;
                Sprite.rightOut = false;
                Sprite.lastTouchId = actor.number;
                Sprite.controlledTeam = actor.side;
                controlled = actor;
                controlled.restarting = false;
                Sprite.ballOut = false;
                passTarget = awayKeeper;
                Sprite.targetId = awayKeeper.number;
                actor.setPosition(awayKeeper.formationX[0] - 90, awayKeeper.formationY[0] + 30);
            }
            if (!actor.restarting && actor.hasBall && !actor.falling && controlled.side == 2 && !cameraMoving) {
                // aiShotDelay only counts on ticks where the random draw is 0, again because &&
                // short-circuits. wantsKick is set once more than five such draws have passed.
                if (RandomUtil.randomInRange(0, 2) == 0 && aiShotDelay++ > 5) {
                    actor.wantsKick = true;
                    aiShotDelay = 0;
                    Sprite.restartActive = false;
                }
                Sprite.inputDirection = 6;
                actor.facing = Sprite.inputDirection;
            }
            if (!Sprite.goalScored && pauseTicks == 0 && !Sprite.playStopped && !Sprite.whistlePending && actor.kind != 0 && !Sprite.playStopped && !Sprite.ballInFlight && (actor.restarting && ball.restarting || Sprite.ballLoose)) {
                resetForPlay();
                Sprite.restartActive = true;
                actor.restarting = false;
                ball.restarting = false;
                awayKeeper.hasBall = false;
                controlled.hasBall = true;
                ball.hasBall = true;
                Sprite.ballLoose = false;
                System.out.println("---throw in penalty kick----");
            }
            if (awayKeeper.hasBall && !awayKeeper.falling && !Sprite.goalPending && !Sprite.playStopped) {
                Sprite.restartActive = true;
                Sprite.ballVisible = false;
                awayKeeper.wantsKick = false;
                Sprite.playerMoving = false;
                Sprite.ballInFlight = false;
                controlled.wantsKick = false;
                awayKeeper.hasBall = true;
                ball.hasBall = true;
                KeeperAi.pendingRoll = true;
                if (!cameraMoving && actor.number == 10) {
                    Sprite.penaltyShotCount++;
                    controlled = actor;
                    controlled.hasBall = true;
                    ball.hasBall = true;
                    awayKeeper.hasBall = false;
                    // resetForPlay runs only while penaltyShotCount is still below penaltyShotLimit after the
                    // increment.
                    if (Sprite.penaltyShotCount < Sprite.penaltyShotLimit)
                        resetForPlay();
                }
            } else if (Sprite.playStopped) {
                awayKeeper.hasBall = false;
                ball.hasBall = false;
                controlled.hasBall = false;
            }
        }
        return true;
    }

    public static void resetMatch() {
        ballLofted = false;
        loftTicks = 0;
        pauseTicks = 0;
        resetCounter = 0;
        ballInPlay = false;
        paused = false;
        ready = false;
        introDone = false;
        ballInPlay = false;
        leftClear = true;
        rightClear = true;
    }

    private void resetPlayers() {
        Sprite.recentering = false;
        Sprite.playerMoving = false;
        Sprite.ballInFlight = false;
        Sprite.ballLoose = false;
        Sprite.aimReady = true;
        int idx = 0;
        // Sprites in role 4 keep walking; every other sprite has it cleared.
        while (idx < Sprite.actorCount) {
            currentSprite = (Sprite) elementAt(idx);
            currentSprite.wantsKick = false;
            if (currentSprite.role != 4)
                currentSprite.walking = false;
            idx++;
        }
    }

    /**
     * The zone multipliers return to their defaults. Zeroing ballStepX, ballStepY, scrollX and
     * scrollY stops motion and cancels the pending world shift for the next tick.
     */
    public static void resetForPlay() {
        posBandMin = 4;
        posBandMax = 5;
        negBandMax = 3;
        negBandMin = 2;
        loftTicks = 0;
        pauseTicks = 0;
        resetCounter = 0;
        introDone = false;
        ready = true;
        Sprite.kickoffState = 1;
        ballInPlay = false;
        Sprite.playerMoving = false;
        cameraMoving = false;
        paused = false;
        leftClear = true;
        rightClear = true;
        ballTaken = false;
        ballLofted = false;
        matchResult = 0;

        KeeperAi.pendingRoll = true;
        Sprite.ballStepX = 0;
        Sprite.ballStepY = 0;
        Sprite.scrollX = 0;
        Sprite.scrollY = 0;
    }

    // Steps the angle of the moved sprite around the center sprite for the center's facing.
    private static void stepAroundCenter(Sprite center, Sprite moved) {
        // The pivot sits 10 pixels in from the center sprite's right and bottom edges.
        int cx = center.x + (center.width - 10);
        int cy = center.y + (center.height - 10);
        int ofsY;
        int baseY;

        // Each facing steps ballAngle toward a target angle by a fixed stride and snaps to it once
        // inside the target window. For facing 1 the sequence is 270, 210, 150, 90.
        switch (center.facing) {
            case 1:
                if (ballAngle == 360) ballAngle = 0;
                ballAngle = ballAngle > 110 ? ballAngle - 60 : ballAngle < 70 ? ballAngle + 60 : 90;
                moved.x = cx;
                // Degrees are converted to FixedPointMath angle units through 2*fixedPi/360, and
                // the result is divided by 1000. Sine is negated because screen y grows downward.
                ofsY = -FixedPointMath.sine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000;
                baseY = cy + (moved.y > cy ? 0 : 5);
                break;
            case 2:
                // An angle of 0 is read as 360 so that the downward stride walks toward 270: 360,
                // 320, 280, then 270, since 280 lies inside 250-290 and snaps.
                if (ballAngle == 0) ballAngle = 360;
                ballAngle = ballAngle > 290 ? ballAngle - 40 : ballAngle < 250 ? ballAngle + 40 : 270;
                moved.x = cx;
                ofsY = -FixedPointMath.sine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000;
                baseY = cy - 1;
                break;
            case 3:
                // The strides differ on each side here: down 40 from above 200, up 20 from below
                // 160, snapping to 180 in between. moved.y ends up at cy + 3.
                ballAngle = ballAngle > 200 ? ballAngle - 40 : ballAngle < 160 ? ballAngle + 20 : 180;
                moved.x = FixedPointMath.cosine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000 + cx;
                ofsY = cy;
                baseY = 3;
                break;
            case 4:
                // Between 260 and 360 the angle climbs by 40 and wraps past 360 to 0, for example
                // 300, 340, 0. Below 260 it falls by 40. Exactly 0 or 260 snaps to 360.
                ballAngle = ballAngle < 360 && ballAngle > 260 ? ballAngle + 40 : ballAngle > 0 && ballAngle < 260 ? ballAngle - 40 : 360;
                if (ballAngle > 360) ballAngle = 0;
                moved.x = FixedPointMath.cosine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000 + cx;
                ofsY = cy;
                baseY = 2;
                break;
            case 5:
                ballAngle = ballAngle > 160 ? ballAngle - 40 : ballAngle < 115 ? ballAngle + 40 : 135;
                moved.x = FixedPointMath.cosine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000 + cx;
                ofsY = -FixedPointMath.sine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000;
                baseY = cy + (moved.y > cy ? 0 : 4);
                break;
            case 6:
                if (ballAngle == 360) ballAngle = 0;
                ballAngle = ballAngle > 65 && ballAngle < 180 ? ballAngle - 40
                        : ballAngle >= 25 && (ballAngle <= 270 || ballAngle >= 360) ? 45 : ballAngle + 40;
                moved.x = FixedPointMath.cosine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000 + cx;
                ofsY = -FixedPointMath.sine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000;
                baseY = cy + 4;
                break;
            case 7:
                ballAngle = ballAngle > 245 ? ballAngle - 40 : ballAngle < 205 ? ballAngle + 40 : 225;
                moved.x = FixedPointMath.cosine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000 + cx;
                ofsY = -FixedPointMath.sine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000;
                baseY = cy - 1;
                break;
            case 8:
                if (ballAngle == 0) ballAngle = 360;
                ballAngle = ballAngle <= 335 && (ballAngle <= 0 || ballAngle >= 90) ? (ballAngle < 295 && ballAngle > 90 ? ballAngle + 40 : 315)
                        : ballAngle - 40;
                moved.x = FixedPointMath.cosine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000 + cx;
                ofsY = -FixedPointMath.sine(ballAngle * (2 * FixedPointMath.fixedPi) / 360) / 1000;
                baseY = cy;
                break;
            // Facings outside 1 to 8 leave the ball where it is.
            default:
                return;
        }
        moved.y = ofsY + baseY;
    }

    /**
     * Sets up a restart for the given side. The carrier goes 90 pixels off a keeper's formation point for
     * the current formation, and the ball goes 10 right and 20 below the carrier, the same offset
     * placeForRestart uses. This method always returns true.
     */
    public static boolean setupPenaltyKick(int side) {
        Sprite.playerMoving = false;
        controlled.walking = false;
        controlled.restarting = false;
        Sprite.ballOut = false;
        Sprite.ballInFlight = false;
        controlled.fouled = false;
        cameraSpeed = 2;
        Sprite.restartActive = true;
        ball.hasBall = true;
        controlled.hasBall = true;
        // If penaltyMode is off and the side is shared by both keepers, nobody is repositioned; only
        // the ball is placed beside controlled.
        if (side == awayKeeper.side && !Sprite.penaltyMode) {
            if (side != homeKeeper.side) {
                Sprite.inputDirection = 7;
                controlled.facing = Sprite.inputDirection;
                controlled.setPosition(homeKeeper.formationX[Sprite.formation] + 90, homeKeeper.formationY[Sprite.formation] - 30);
                homeKeeper.setPosition(homeKeeper.formationX[Sprite.formation], homeKeeper.formationY[Sprite.formation]);
            }
        } else {
            Sprite.inputDirection = 6;
            controlled.facing = Sprite.inputDirection;
            controlled.setPosition(awayKeeper.formationX[Sprite.formation] - 90, awayKeeper.formationY[Sprite.formation] + 30);
            awayKeeper.setPosition(awayKeeper.formationX[Sprite.formation], awayKeeper.formationY[Sprite.formation]);
        }
        ball.setPosition(controlled.x + 10, controlled.y + 20);
        return true;
    }

    /**
     * Outside both sectors, the sprite drops wantsKick and, unless it is in role 4, is nudged 12
     * and 4 pixels by side, with the aim set to match. Inside a sector, the 50-tick pause starts
     * only once per sprite, guarded by celebrating. This method always returns false.
     */
    private static boolean checkEdgeHit(Sprite sprite) {
        if (!KeeperAi.isPastEdge(sprite, 2, 3, 0, 10, 10) && !KeeperAi.isPastEdge(sprite, 1, 4, 0, 30, 10)) {
            sprite.wantsKick = false;
            Sprite.ballLoose = true;
            Sprite.restartActive = true;

            if (sprite.role != 4) {
                if (sprite.side == 1) {
                    Sprite.inputDirection = 8;
                    sprite.facing = Sprite.inputDirection;
                    sprite.move(12, 4);
                } else if (sprite.side == 2) {
                    Sprite.inputDirection = 5;
                    sprite.facing = Sprite.inputDirection;
                    sprite.move(-12, -4);
                }
            }
            Sprite.penaltyAwarded = false;
            Sprite.ballInFlight = false;
            Sprite.playerMoving = false;
            sprite.hasBall = false;
            awayKeeper.hasBall = false;
            homeKeeper.hasBall = false;
            ball.hasBall = false;
            Sprite.goalFreeze = true;
            sprite.walking = true;
        } else if (!sprite.celebrating) {
            Sprite.goalFreeze = true;
            Sprite.goalScored = false;
            pauseTicks = 50;
            sprite.celebrating = true;
        }
        return false;
    }

    private static boolean playKickoff(Sprite sprite) {
        // This runs only while kickoffState is 0. Returning true makes update skip every other
        // per-sprite step for this sprite on this tick. Any exception is logged and swallowed, so
        // the kickoff cannot stop the loop.
        if (Sprite.kickoffState == 0) {
            Sprite.lastTouchId = 1;
            sprite.facing = 5;
            moveDirection = Sprite.inputDirection = 5;
            Sprite.ballInFlight = true;
            Sprite.aimAtTarget = false;
            Sprite.playerMoving = true;
            sprite.walking = true;
            Sprite.ballPastEdge = false;
            Sprite.ballLoose = false;
            Sprite.targetMarkerShown = false;
            try {
                // ballInFlight is set and aimAtTarget is clear, so chooseVelocity takes its last pair.
                // That gives a velocity of (1, 1) before introDone and (1, 0) after.
                if (!introDone) {
                    sprite.move(-3, -1);
                    moveInDirection(sprite, 0, 1, 1);
                } else {
                    if (sprite.side == 1) sprite.facing = 6;
                    if (sprite.side == 2) sprite.facing = 7;
                    sprite.walking = false;
                    moveInDirection(sprite, Sprite.kickForce, 1, 0);
                }
            } catch (Exception exception) {
                System.out.println("intro level------error" + sprite.number);
            }
            return true;
        }
        return false;
    }

    private static void updateTeamRefs(Sprite sprite) {
        if (controlled.role != 4) {
            if (passTarget.side != Sprite.controlledTeam && passTarget.role != 4 && leftClear && rightClear) {
                passTarget = controlled;
                Sprite.targetId = controlled.number;
                Sprite.aimAtTarget = true;
            }
            if (supportMate.side != Sprite.controlledTeam && supportMate.role != 4 && leftClear && rightClear) {
                supportMate = controlled;
                Sprite.nextTargetId = controlled.number;
                Sprite.aimAtTarget = true;
            }
        }
        if (secondNearest != null && (secondNearest.side == Sprite.controlledTeam && sprite.number != secondNearest.number && sprite.number != nearest.number && sprite.side != Sprite.controlledTeam && sprite.role != 4 && sprite.kind == 1)) secondNearest = sprite;
    }

    private static void updateZone(Sprite sprite) {
        if (KeeperAi.isInRelativeZone(sprite, awayKeeper, 2, -130, 190) && sprite.side == Sprite.leftSide)
            Sprite.nearAwayGoal = true;
        if (KeeperAi.isInRelativeZone(sprite, homeKeeper, 1, 590, -10) && sprite.side == Sprite.rightSide)
            Sprite.nearHomeGoal = true;
        // shotLane is 2 or 0 for the two tested zones and 1 otherwise. When both nearAwayGoal and
        // nearHomeGoal are set, the nearHomeGoal test runs last and its result stands.
        if (Sprite.nearAwayGoal)
            Sprite.shotLane = KeeperAi.isInRelativeZone(sprite, awayKeeper, 4, 50, 130) ? (byte) 2 : KeeperAi.isInRelativeZone(sprite, awayKeeper, 3, -370, -10) ? (byte) 0 : (byte) 1;
        if (Sprite.nearHomeGoal)
            Sprite.shotLane = KeeperAi.isInRelativeZone(sprite, homeKeeper, 4, 410, 50) ? (byte) 2 : KeeperAi.isInRelativeZone(sprite, homeKeeper, 3, -10, -90) ? (byte) 0 : (byte) 1;
    }

    private static boolean isBallInAwayBox() {
        if (KeeperAi.isInRelativeZone(ball, awayKeeper, 2, 50, 130) && KeeperAi.isInRelativeZone(ball, awayKeeper, 3, 50, 130) && KeeperAi.isInRelativeZone(ball, awayKeeper, 4, -370, -10))
            return true;
        return false;
    }

    private static boolean isBallInHomeBox() {
        if (KeeperAi.isInRelativeZone(ball, homeKeeper, 1, 410, 50) && KeeperAi.isInRelativeZone(ball, homeKeeper, 3, 410, 50) && KeeperAi.isInRelativeZone(ball, homeKeeper, 4, -10, -90))
            return true;
        return false;
    }

    private static void checkShotChance(Sprite sprite) {
        // && binds tighter than ||, so penaltyAwarded alone is enough to enable these checks.
        if (!Sprite.restartActive && pauseTicks == 0 && ball.hasBall || Sprite.penaltyAwarded) {
            if (sprite.number == 20) {
                // leftClear becomes false only when all three zone tests hold for the ball. If the
                // carrier is restarting, on the other side or in role 4, leftClear is set true.
                if (!controlled.restarting && controlled.side == Sprite.leftSide && controlled.role != 4)
                    leftClear = KeeperAi.isInRelativeZone(ball, sprite, 2, 0, 0) && KeeperAi.isInRelativeZone(ball, awayKeeper, 4, -300, -100) && KeeperAi.isInRelativeZone(ball, awayKeeper, 3, 240, 80) ? false : true;
                else leftClear = true;
            } else if (sprite.number == 1) {
                if (!controlled.restarting && controlled.side == Sprite.rightSide && controlled.role != 4)
                    rightClear = KeeperAi.isInRelativeZone(ball, sprite, 1, 0, 0) && KeeperAi.isInRelativeZone(ball, homeKeeper, 4, -240, -80) && KeeperAi.isInRelativeZone(ball, homeKeeper, 3, 300, 100) ? false : true;
                else rightClear = true;
            } else if (sprite.number == 6)
                Sprite.leftBoxZone = KeeperAi.isInRelativeZone(ball, sprite, 1, 0, 0);
            else if (sprite.number == 14)
                Sprite.rightBoxZone = KeeperAi.isInRelativeZone(ball, sprite, 2, 0, 0);
        }
    }

    /**
     * Nothing happens while ballInFlight is set or the sprite already has hasBall. snap 0 places
     * the sprite at (x, y), puts the ball 10 right and 20 below it, and makes it the last toucher.
     * Any other snap value runs only the shared reset below, which clears the pending world shift
     * and stops the sprite.
     */
    private static void placeForRestart(Sprite sprite, int x, int y, int snap) {
        if (Sprite.ballInFlight || sprite.hasBall)
            return;
        if (snap == 0) {
            Sprite.restartActive = true;
            sprite.walking = false;
            sprite.hasBall = true;
            sprite.x = x;
            sprite.y = y;
            ball.x = x + 10;
            ball.y = y + 20;
            Sprite.lastTouchId = sprite.number;
            Sprite.controlledTeam = sprite.side;
        }
        Sprite.restartActive = true;
        sprite.knockedDown = false;
        Sprite.ballPastEdge = false;
        Sprite.ballLoose = false;
        ball.hasBall = true;
        Sprite.ballInFlight = false;
        Sprite.ballStepX = 0;
        Sprite.ballStepY = 0;
        Sprite.scrollX = 0;
        Sprite.scrollY = 0;
        sprite.setSpeed(0, 0);
    }

    /**
     * Outfield sprites (kind 1, not in role 4), other than the last toucher, are sent back
     * to their formation point when they sit in any of four sectors. realigned stops
     * updateRestart from calling this again until its reset branch clears the flag.
     */
    private void repositionSprites() {
        int idx = 0;
        while (idx < Sprite.actorCount) {
            currentSprite = (Sprite) elementAt(idx);
            if (currentSprite.number != Sprite.lastTouchId && currentSprite.kind == 1
                    && currentSprite.role != 4
                    && (KeeperAi.isPastEdge(currentSprite, 2, 2, 0, 10, 5)
                    || KeeperAi.isPastEdge(currentSprite, 1, 1, 0, 30, 10)
                    || KeeperAi.isPastEdge(currentSprite, 1, 4, 0, 0, 20)
                    || KeeperAi.isPastEdge(currentSprite, 2, 3, 0, 10, -5)))
                currentSprite.setPosition(
                        currentSprite.formationX[Sprite.formation],
                        currentSprite.formationY[Sprite.formation]);
            idx++;
        }
        Sprite.realigned = true;
    }

    private void updateRestart(Sprite sprite) {
        if (Sprite.bouncePending && !Sprite.playStopped && !Sprite.boundaryHit && !Sprite.restartActive && !Sprite.whistlePending && sprite.restarting && !Sprite.goalScored) {
            // A 30-pixel push on each axis, chosen by the held flag. With leftOut or
            // rightOut the ball moves the opposite way. This fires once, because
            // bouncePending is cleared afterwards.
            if (Sprite.upOut) {
                dribbler.x -= 30;
                dribbler.y -= 30;
            } else if (Sprite.downOut) {
                dribbler.x += 30;
                dribbler.y += 30;
            } else if (Sprite.leftOut) {
                dribbler.x += 30;
                dribbler.y -= 30;
                ball.x -= 30;
                ball.y += 30;
            } else if (Sprite.rightOut) {
                dribbler.x -= 30;
                dribbler.y += 30;
                ball.x += 30;
                ball.y -= 30;
            }
            Sprite.bouncePending = false;
        }
        if (Sprite.boundaryHit && !Sprite.goalScored) {
            // "In bounds" means the ball's box still touches the 176x208 field. Its left or top
            // edge may sit up to one ball width or height past 0.
            if (ball.x >= -ball.width && ball.x <= fieldWidth && ball.y >= -ball.height && ball.y <= fieldHeight) {
                if (!blocked && Sprite.boundaryHit && sprite.kind == 0) {
                    // This undoes the shift saved before ballPastEdge was raised, so the ball sprite
                    // (kind 0) stays put while the rest of the field moves.
                    sprite.x -= savedOffsetX;
                    sprite.y -= savedOffsetY;
                    Sprite.ballInFlight = false;
                    Sprite.playerMoving = false;
                    Sprite.ballStepX = 0;
                    Sprite.ballStepY = 0;
                    Sprite.scrollX = 0;
                    Sprite.scrollY = 0;
                    Sprite.boundaryHit = true;
                }
            } else {
                Sprite.ballPastEdge = false;
                Sprite.ballLoose = false;
                Sprite.boundaryHit = false;
                controlled.hasBall = false;
                Sprite.playerMoving = false;
                Sprite.ballInFlight = false;
                sprite.knockedDown = false;
                sprite.knockTimer = 0;
                controlled.knockedDown = false;
                controlled.falling = false;
                ball.restarting = true;
                nearest.restarting = true;
                Sprite.lastTouchId = nearest.number;
                Sprite.controlledTeam = nearest.side;
                ball.setSpeed(0, 0);
            }
        }
        // This needs nearest to be set. The catch is tested only for the last toucher, while
        // neither it nor the ball is restarting and no pause or whistle is pending.
        if (nearest != null && sprite.number == Sprite.lastTouchId && !Sprite.boundaryHit && !sprite.restarting && !ball.restarting && !Sprite.whistlePending && pauseTicks == 0 && !Sprite.ballOut && !Sprite.restartActive) {
            if (!sprite.hasBall) {
                if (KeeperAi.checkOut(ball, nearest, 1, 1, 0)
                        || KeeperAi.checkOut(ball, nearest, 2, 2, 0)
                        || KeeperAi.checkOut(ball, nearest, 2, 3, 0)
                        || KeeperAi.checkOut(ball, nearest, 1, 4, 0)) {
                    dribbler = sprite;
                    if (!Sprite.goalScored)
                        Sprite.ballPastEdge = true;
                    Sprite.ballLoose = false;
                    Sprite.ballInFlight = false;
                    Sprite.playerMoving = false;
                    Sprite.ballStepX = 0;
                    Sprite.ballStepY = 0;
                    Sprite.scrollX = 0;
                    Sprite.scrollY = 0;
                    Sprite.boundaryHit = true;
                    controlled.hasBall = false;
                    ball.hasBall = false;
                    ball.restarting = true;
                    nearest.restarting = true;
                }
            } else if (sprite.hasBall && nearest.number != sprite.number && !Sprite.whistlePending && pauseTicks == 0
                    && (KeeperAi.checkOut(ball, nearest, 1, 1, 1)
                    || KeeperAi.checkOut(ball, nearest, 2, 2, 1)
                    || KeeperAi.checkOut(ball, nearest, 2, 3, 1)
                    || KeeperAi.checkOut(ball, nearest, 1, 4, 1))) {
                sprite.hasBall = false;
                ball.hasBall = false;
                sprite.wantsKick = false;
                controlled.restarting = false;
                sprite.knockedDown = false;
                sprite.knockTimer = 0;
                controlled.knockedDown = false;
                controlled.falling = false;
                controlled.knockedDown = false;
                Sprite.ballPastEdge = false;
                Sprite.ballLoose = false;
                Sprite.ballInFlight = false;
                Sprite.playerMoving = false;
                Sprite.ballStepX = 0;
                Sprite.ballStepY = 0;
                Sprite.scrollX = 0;
                Sprite.scrollY = 0;
                Sprite.boundaryHit = false;

                dribbler = sprite;
                // Nudges the ball 10 pixels in the direction of the held flag.
                byte offset = 10;
                if (Sprite.upOut) {
                    ball.x += offset;
                    ball.y += offset;
                } else if (Sprite.downOut) {
                    ball.x -= offset;
                    ball.y -= offset;
                } else if (Sprite.leftOut) {
                    ball.x -= offset;
                    ball.y += offset;
                } else if (Sprite.rightOut) {
                    ball.x += offset;
                    ball.y -= offset;
                }
            }
        }

        if (!Sprite.penaltyMode && !Sprite.boundaryHit && !Sprite.playStopped && !Sprite.whistlePending
                && sprite.kind != 0 && !Sprite.goalScored && !Sprite.ballInFlight && sprite.restarting && ball.restarting && sprite.number == Sprite.lastTouchId) {

            if (!Sprite.realigned) repositionSprites();
            if (sprite.hasBall && !sprite.wantsKick) Sprite.ballInFlight = false;
            leftClear = true;
            rightClear = true;
            Sprite.freeKickAwarded = false;
            blocked = false;
            sprite.falling = false;
            Sprite.ballVisible = true;
            if (passTarget.role == 4 && leftClear && rightClear) {
                passTarget = controlled;
                Sprite.aimAtTarget = true;
            }
            if (passTarget.number == sprite.number && sprite.role != 4 || passTarget.role == 4)
                passTarget = supportMate;
            // This rebinds only the local parameter, so the rest of the branch acts on the pass
            // target when the current sprite is in role 4.
            if (sprite.role == 4 && passTarget.role != 4) sprite = passTarget;
            if (Sprite.downOut) {
                if (sprite.side == Sprite.leftSide) {
                    if (Sprite.inputDirection != 1 && Sprite.inputDirection != 4 && Sprite.inputDirection != 6 && Sprite.inputDirection != 8) {
                        Sprite.inputDirection = Sprite.leftBoxZone ? 4 : Sprite.rightBoxZone ? 2 : 8;
                    } else {
                        sprite.facing = 3;
                        if (Sprite.aimAtTarget) {
                            Sprite.inputDirection = Sprite.leftBoxZone ? 4 : Sprite.rightBoxZone ? 2 : 8;
                        }
                    }
                }
                if (Sprite.inputDirection != 2 && Sprite.inputDirection != 3 && Sprite.inputDirection != 5 && Sprite.inputDirection != 7) {
                    Sprite.inputDirection = Sprite.leftBoxZone ? 4 : Sprite.rightBoxZone ? 2 : 8;
                } else {
                    sprite.facing = 4;
                    if (Sprite.aimAtTarget) {
                        Sprite.inputDirection = Sprite.leftBoxZone ? 4 : Sprite.rightBoxZone ? 2 : 8;
                    }
                }
                placeForRestart(sprite, Sprite.outX + Sprite.postX[Sprite.outPostIndex] - 10, Sprite.outY + Sprite.postY[Sprite.outPostIndex] - 30, 0);
            } else if (Sprite.upOut) {
                if (sprite.side == Sprite.leftSide) {
                    if (Sprite.inputDirection != 1 && Sprite.inputDirection != 4 && Sprite.inputDirection != 6 && Sprite.inputDirection != 8) {
                        Sprite.inputDirection = Sprite.leftBoxZone ? 1 : Sprite.rightBoxZone ? 3 : 5;
                    } else {
                        sprite.facing = 4;
                        if (Sprite.aimAtTarget) {
                            Sprite.inputDirection = Sprite.leftBoxZone ? 1 : Sprite.rightBoxZone ? 3 : 5;
                        }
                    }
                }
                if (Sprite.inputDirection != 2 && Sprite.inputDirection != 3 && Sprite.inputDirection != 5 && Sprite.inputDirection != 7) {
                    Sprite.inputDirection = Sprite.leftBoxZone ? 1 : Sprite.rightBoxZone ? 3 : 5;
                } else {
                    sprite.facing = 3;
                    if (Sprite.aimAtTarget) {
                        Sprite.inputDirection = Sprite.leftBoxZone ? 1 : Sprite.rightBoxZone ? 3 : 5;
                    }
                }
                placeForRestart(sprite, Sprite.outX + Sprite.postX[Sprite.outPostIndex] - 5, Sprite.outY + Sprite.postY[Sprite.outPostIndex] - 15, 0);
            } else if (Sprite.leftOut) {
                if (sprite.side == Sprite.rightSide) {
                    sprite.takingCorner = true;
                    if (!KeeperAi.isInRelativeZone(ball, homeKeeper, 3, 0, 0)) {
                        Sprite.leftReboundHigh = true;
                        placeForRestart(sprite, Sprite.postX[1], Sprite.postY[1], 0);
                        sprite.facing = Sprite.inputDirection = 6;
                    } else {
                        Sprite.leftReboundLow = true;
                        placeForRestart(sprite, Sprite.postX[0] - 10, Sprite.postY[0] - 20, 0);
                        sprite.facing = Sprite.inputDirection = 4;
                    }
                } else if (!homeKeeper.hasBall) {
                    // With snap 1, this call only resets flags and the ball's speed, and it
                    // returns at once if the ball already has hasBall. The positions are written
                    // directly below.
                    placeForRestart(ball, homeKeeper.formationX[Sprite.formation] + 20, homeKeeper.formationY[Sprite.formation] - 20, 1);
                    Sprite.goalKickAwarded = false;
                    Sprite.leftOut = false;
                    ball.restarting = false;
                    Sprite.ballLoose = false;
                    Sprite.ballOut = false;
                    homeKeeper.hasBall = true;
                    Sprite.inputDirection = 6;
                    Sprite.aimAtTarget = true;
                    homeKeeper.x = homeKeeper.formationX[Sprite.formation] + 20;
                    homeKeeper.y = homeKeeper.formationY[Sprite.formation] - 20;
                    ball.x = homeKeeper.x + 5;
                    ball.y = homeKeeper.y + 20;
                    sprite.restarting = false;
                    homeKeeper.hasBall = true;
                    ball.hasBall = true;
                    Sprite.boundaryHit = false;
                    Sprite.playerMoving = false;
                    Sprite.ballInFlight = false;
                    Sprite.ballStepX = 0;
                    Sprite.ballStepY = 0;
                    Sprite.scrollX = 0;
                    Sprite.scrollY = 0;
                    Sprite.lastTouchId = homeKeeper.number;
                    Sprite.controlledTeam = homeKeeper.side;
                    leftClear = true;
                    rightClear = true;
                    Sprite.restartActive = true;
                }
            } else if (Sprite.rightOut) {
                if (sprite.side == Sprite.leftSide) {
                    sprite.takingCorner = true;
                    if (!KeeperAi.isInRelativeZone(ball, awayKeeper, 3, 0, 0)) {
                        Sprite.rightReboundHigh = true;
                        placeForRestart(sprite, Sprite.postX[3] + 40, Sprite.postY[3] - 20, 0);
                        sprite.facing = Sprite.inputDirection = 3;
                    } else {
                        Sprite.rightReboundLow = true;
                        placeForRestart(sprite, Sprite.postX[2], Sprite.postY[2] - 40, 0);
                        sprite.facing = Sprite.inputDirection = 2;
                    }
                } else if (!awayKeeper.hasBall) {
                    placeForRestart(ball, awayKeeper.formationX[Sprite.formation] - 20, awayKeeper.formationY[Sprite.formation] + 20, 1);
                    Sprite.goalKickAwarded = false;
                    Sprite.rightOut = false;
                    ball.restarting = false;
                    Sprite.ballLoose = false;
                    Sprite.ballOut = false;
                    awayKeeper.hasBall = true;
                    Sprite.inputDirection = 7;
                    ball.hasBall = true;
                    awayKeeper.x = awayKeeper.formationX[Sprite.formation] - 20;
                    awayKeeper.y = awayKeeper.formationY[Sprite.formation] + 20;
                    ball.x = awayKeeper.formationX[Sprite.formation] - 20;
                    ball.y = awayKeeper.formationY[Sprite.formation] + 44;
                    sprite.restarting = false;
                    Sprite.boundaryHit = false;
                    Sprite.playerMoving = false;
                    Sprite.aimAtTarget = true;
                    Sprite.ballInFlight = false;
                    Sprite.ballStepX = 0;
                    Sprite.ballStepY = 0;
                    Sprite.scrollX = 0;
                    Sprite.scrollY = 0;
                    Sprite.lastTouchId = awayKeeper.number;
                    Sprite.controlledTeam = awayKeeper.side;
                    leftClear = true;
                    rightClear = true;
                    Sprite.restartActive = true;
                }
            } else {
                sprite.takingCorner = false;
                Sprite.cornerKickAwarded = false;
                Sprite.goalKickAwarded = false;
                sprite.hasBall = false;
                ball.hasBall = false;
                sprite.walking = true;
                sprite.restarting = false;
                ball.restarting = false;
                Sprite.ballOut = false;
                Sprite.ballPastEdge = false;
                Sprite.ballLoose = false;
                Sprite.boundaryHit = false;
                Sprite.downOut = false;
                Sprite.upOut = false;
                Sprite.leftOut = false;
                Sprite.rightOut = false;
                ball.hasBall = false;
                sprite.wantsKick = false;
            }
        }
        // Once the ball has left all four sectors, every carry, restart and direction flag is
        // cleared, and realigned drops so repositionSprites may run again. restartActive clears only
        // when neither keeper has hasBall.
        if (!Sprite.goalScored && sprite.restarting && !Sprite.restartActive && !KeeperAi.isPastEdge(ball, 1, 1, 1, 10, 10) && !KeeperAi.isPastEdge(ball, 2, 2, 1, 10, -10) && !KeeperAi.isPastEdge(ball, 2, 3, 1, 10, 20) && !KeeperAi.isPastEdge(ball, 1, 4, 1, 30, 10)) {
            sprite.takingCorner = false;
            Sprite.cornerKickAwarded = false;
            Sprite.goalKickAwarded = false;
            if (!homeKeeper.hasBall && !awayKeeper.hasBall) Sprite.restartActive = false;
            sprite.hasBall = false;
            ball.hasBall = false;
            sprite.walking = true;
            sprite.restarting = false;
            ball.restarting = false;
            Sprite.ballOut = false;
            Sprite.ballPastEdge = false;
            Sprite.ballLoose = false;
            Sprite.boundaryHit = false;
            Sprite.downOut = false;
            Sprite.upOut = false;
            Sprite.leftOut = false;
            Sprite.rightOut = false;
            ball.hasBall = false;
            sprite.wantsKick = false;
            Sprite.realigned = false;
        }
    }

    /**
     * Applies only to attackSide 1 with leftBoxZone, or attackSide 2 with rightBoxZone. It picks one of three
     * aims from the ball's zone and returns true; otherwise it returns false so the caller can
     * apply its default aim.
     */
    private static boolean aimAtGoal(Sprite sprite, Sprite first, Sprite second) {
        if (Sprite.leftBoxZone && Sprite.attackSide == 1) {
            if (KeeperAi.isInRelativeZone(ball, first, 4, 70, 45)) {
                sprite.facing = Sprite.inputDirection = 5;
            } else if (KeeperAi.isInRelativeZone(ball, first, 3, -15, 21)) {
                sprite.facing = Sprite.inputDirection = 2;
            } else {
                sprite.facing = Sprite.inputDirection = 7;
            }
            return true;
        } else if (Sprite.rightBoxZone && Sprite.attackSide == 2) {
            if (KeeperAi.isInRelativeZone(ball, second, 4, 51, 5)) {
                sprite.facing = Sprite.inputDirection = 1;
            } else if (KeeperAi.isInRelativeZone(ball, second, 3, -30, -18)) {
                sprite.facing = Sprite.inputDirection = 8;
            } else {
                sprite.facing = Sprite.inputDirection = 6;
            }
            return true;
        }
        return false;
    }

    private void updateAiCarrier(Sprite sprite) {
        // keeperHoldTicks only advances on ticks where the earlier conditions hold, because && stops
        // evaluating at the first false operand. After more than 150 such ticks, a holder in
        // role 4 gets wantsKick set.
        if (sprite.number == Sprite.lastTouchId && sprite.role == 4 && sprite.hasBall && keeperHoldTicks++ > 150) {
            sprite.wantsKick = true;
            if (Sprite.attackSide == 1) {
                Sprite.inputDirection = 5;
            } else if (Sprite.attackSide == 2) {
                Sprite.inputDirection = 8;
            }
            keeperHoldTicks = 0;
        }
        if (sprite.number != Sprite.lastTouchId || sprite.side != 2 || Sprite.ballInFlight || Sprite.playStopped || sprite.falling)
            return;
        if (Sprite.rightOut || Sprite.downOut || Sprite.upOut || Sprite.leftOut) {
            if (sprite.role != 4)
                sprite.walking = false;
            // This needs aiRestartStage to be 1 already, which the line below sets on an earlier tick.
            if (RandomUtil.randomInRange(0, 20) == 0 && aiRestartStage == 1 && sprite.hasBall && sprite.restarting && !sprite.falling && !cameraMoving) {
                Sprite.recentering = true;
                Sprite.restartActive = false;
                aiRestartStage = 0;
            }
            // With aiRestartStage at 0, the post-increment yields 0, so the comparison is false and the
            // assignment never runs. The increment alone moves aiRestartStage to 1, which arms the
            // random recentering trigger above for later ticks.
            if (sprite.hasBall && sprite.restarting && !sprite.falling && !cameraMoving && aiRestartStage == 0 && aiRestartStage++ > 20)
                aiRestartStage = 1;
            if (Sprite.recentering || aiRestartStage != 1) return;
            if (Sprite.leftOut) {
                if (sprite.y > homeKeeper.y)
                    Sprite.inputDirection = 6;
                else Sprite.inputDirection = 4;
                return;
            }
            if (Sprite.rightOut) {
                if (sprite.y > awayKeeper.y)
                    Sprite.inputDirection = 3;
                else Sprite.inputDirection = 7;
                return;
            }
            if (Sprite.downOut && !sprite.walking && sprite.number == Sprite.targetId)
                switch (RandomUtil.randomInRange(0, 10)) {
                    // Draws 0 to 4 and 5 to 9 split evenly between two aims. The default branch
                    // handles any other value the range call may return.
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Sprite.inputDirection = 2;
                        sprite.facing = 3;
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        Sprite.inputDirection = 8;
                        sprite.facing = 4;
                        break;
                    default:
                        Sprite.inputDirection = 2;
                        sprite.facing = 3;
                        break;
                }
            else if (Sprite.upOut && !sprite.walking && sprite.number == Sprite.targetId)
                switch (RandomUtil.randomInRange(0, 10)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Sprite.inputDirection = 1;
                        sprite.facing = 3;
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        Sprite.inputDirection = 5;
                        sprite.facing = 4;
                        break;
                    default:
                        Sprite.inputDirection = 5;
                        sprite.facing = 4;
                        break;
                }
            return;
        }
        aiRestartStage = 0;
        if (ballInPlay && !Sprite.restartActive) {
            if (Sprite.attackSide == 1) {
                if (sprite.role != 4) {
                    Sprite.playerMoving = true;
                    sprite.walking = true;
                    if (sprite.hasBall && KeeperAi.isInRelativeZone(sprite, homeKeeper, 1, 120, -40))
                        sprite.wantsKick = true;
                } else if (sprite.hasBall && sprite.role == 4 && sprite.side == awayKeeper.side) {
                    if (passTarget.number == sprite.number && supportMate.side == awayKeeper.side) {
                        passTarget = supportMate;
                        Sprite.aimAtTarget = false;
                    }
                    Sprite.inputDirection = 3;
                    sprite.facing = 7;
                    Sprite.playerMoving = false;
                    sprite.walking = false;
                }
                if (sprite.role != 4 && !aimAtGoal(sprite, homeKeeper, awayKeeper)) {
                    Sprite.inputDirection = 7;
                    sprite.facing = Sprite.inputDirection;
                }
            } else {
                if (sprite.role != 4) {
                    Sprite.playerMoving = true;
                    sprite.walking = true;
                    if (sprite.hasBall && KeeperAi.isInRelativeZone(sprite, awayKeeper, 2, -120, 40))
                        sprite.wantsKick = true;
                } else if (sprite.hasBall && sprite.role == 4 && sprite.side == homeKeeper.side) {
                    if (passTarget.number == sprite.number && supportMate.side == homeKeeper.side) {
                        passTarget = supportMate;
                        Sprite.aimAtTarget = false;
                    }
                    Sprite.playerMoving = false;
                    sprite.walking = false;
                    Sprite.inputDirection = 6;
                    sprite.facing = Sprite.inputDirection;
                }
                if (sprite.role != 4 && !aimAtGoal(sprite, awayKeeper, homeKeeper)) {
                    Sprite.inputDirection = 6;
                    sprite.facing = Sprite.inputDirection;
                }
            }
        } else {
            Sprite.playerMoving = false;
            sprite.walking = false;
            if (!Sprite.restartActive) {
                sprite.facing = 5;
                // ballInPlay is set after more than 20 waiting ticks, counted in the shared
                // Sprite.holdTimer.
                if (Sprite.holdTimer++ > 20) {
                    ballInPlay = true;
                    Sprite.restartActive = false;
                    sprite.wantsKick = true;
                    Sprite.holdTimer = 0;
                }
            }
        }
        // Otherwise, a random draw of 0 in the 0-20 range sets ballInPlay again for an idle holder.
        // holdTimer must be 0 for this to happen.
        if (Sprite.holdTimer != 0 || sprite.restarting || !sprite.hasBall || sprite.falling || cameraMoving || RandomUtil.randomInRange(0, 20) != 0)
            return;
        if (!ballInPlay) ballInPlay = true;
        if (Sprite.restartActive) Sprite.restartActive = false;
        if (!sprite.wantsKick) sprite.wantsKick = true;
    }

    /**
     * matchResult 1 applies to side-1 sprites and 2 to side-2 sprites; both also set celebrating and
     * goalFreeze. Result 3 applies to every sprite, and any other result does nothing. Every
     * applied result ends with ballLoose set and ballInPlay cleared.
     */
    private static void applyMatchResult(Sprite sprite) {
        if (matchResult == 1) {
            if (sprite.side != 1) return;
            sprite.celebrating = true;
            Sprite.goalFreeze = true;
            Sprite.playerMoving = false;
        } else if (matchResult == 2) {
            if (sprite.side != 2) return;
            sprite.celebrating = true;
            Sprite.goalFreeze = true;
        } else if (matchResult != 3) return;
        Sprite.ballLoose = true;
        ballInPlay = false;
    }

    private static void updateAiPlayer(Sprite sprite) {
        if (sprite.kind == 0) return;
        // A knocked-down sprite is held for 15 ticks of knockTimer, then drops knockedDown with its
        // falling, walking and wantsKick flags.
        if (sprite.knockedDown) {
            sprite.hasBall = false;
            sprite.knockTimer++;
            if (controlled.hasBall) controlled.knockedDown = false;
            if (sprite.knockTimer > 15) {
                sprite.knockedDown = false;
                sprite.knockTimer = 0;
                Sprite.aimReady = true;
                sprite.falling = false;
                sprite.walking = false;
                sprite.wantsKick = false;
            }
            return;
        }
        if (sprite.recovering || sprite.role == 4)
            return;
        int speedBonus = 0;
        if (Sprite.ballPastEdge || sprite.hasBall || sprite.falling || sprite.restarting || sprite.sliding || Sprite.freeKickMode)
            return;
        boolean moving;
        if ((controlled.role == 4 && controlled.hasBall && Sprite.inShootingZone || !ballInPlay || Sprite.restartActive || Sprite.recentering || Sprite.ballLoose
                || (!Sprite.ballInFlight || Sprite.kickForce >= 10 || sprite.number == Sprite.lastTouchId) && sprite.number != Sprite.nearestId && sprite.number != Sprite.secondNearestId)
                && (!controlled.restarting || sprite.number != Sprite.targetId) && (!controlled.restarting || sprite.number != Sprite.nextTargetId)
                && (!controlled.restarting || sprite.number != Sprite.nearestId) && (!controlled.restarting || sprite.number != Sprite.secondNearestId)) {
            if (controlled.role == 4 && controlled.hasBall && Sprite.inShootingZone || !ballInPlay || Sprite.restartActive || Sprite.recentering || !Sprite.ballLoose
                    || (sprite.number != Sprite.lastTouchId || sprite.hasBall) && sprite.number != Sprite.nearestId && sprite.number != Sprite.secondNearestId
                    && sprite.number != Sprite.nextTargetId && sprite.number != Sprite.targetId
                    && (!controlled.restarting || sprite.number != Sprite.targetId) && (!controlled.restarting || sprite.number != Sprite.nextTargetId)
                    && (!controlled.restarting || sprite.number != Sprite.nearestId) && (!controlled.restarting || sprite.number != Sprite.secondNearestId)) {
                if (sprite.role == 4 || sprite.number == Sprite.lastTouchId || sprite.hasBall || sprite.kind != 1) return;
                if (Sprite.rightPossession == 1 && sprite.side == Sprite.leftSide || Sprite.leftPossession == 1 && sprite.side == Sprite.rightSide) {
                    if (sprite.number != Sprite.nearestId && sprite.number != Sprite.secondNearestId && sprite.number != Sprite.targetId || controlled.role == 4 && Sprite.inShootingZone)
                        sprite.walking = KeeperAi.stepTowards(sprite, sprite, 6, 3);
                    if (sprite.number == Sprite.targetId)
                        sprite.walking = !Sprite.ballInFlight && KeeperAi.stepTowards(sprite, sprite, 5, 3);
                }
                if ((Sprite.rightPossession != 0 || sprite.side != Sprite.leftSide) && (Sprite.leftPossession != 0 || sprite.side != Sprite.rightSide)) return;
                if (sprite.number != Sprite.nearestId && sprite.number != Sprite.secondNearestId && sprite.number != Sprite.targetId || controlled.role == 4 && Sprite.inShootingZone)
                    sprite.walking = KeeperAi.stepTowards(sprite, sprite, 5, 4);
                if (sprite.number != Sprite.targetId) return;
                moving = !Sprite.ballInFlight && KeeperAi.stepTowards(sprite, sprite, 5, 4);
            } else {
                if (!Sprite.canMove) return;
                // The chase step is skill minus 2, or a fixed 3 for a sprite in role 4.
                moving = KeeperAi.stepTowards(sprite, ball, sprite.role != 4 ? sprite.skill - 2 : 3, 1);
            }
        } else {
            // With inShootingZone set, variant is 2 when matchDifficulty is 1 and 1 otherwise. For example,
            // skill 6 with inShootingZone and matchDifficulty 1 gives 6 - 2 + 2 = 6.
            if (Sprite.matchDifficulty == 1) {
                if (Sprite.inShootingZone) speedBonus = 2;
            } else {
                speedBonus = Sprite.inShootingZone ? 1 : 0;
            }
            if (!Sprite.canMove) return;
            moving = KeeperAi.stepTowards(sprite, ball, sprite.role != 4 ? sprite.skill - 2 + speedBonus : 3, 1);
        }
        sprite.walking = moving;
    }

    private void updateSetPiece(Sprite actor, int mode) {
        leftClear = false;
        Sprite.playerMoving = false;
        if (actor.number == Sprite.lastTouchId) Sprite.inputDirection = 6;
        if (actor.number == 21) {
            awayKeeper = actor;

            passTarget = awayKeeper;
            Sprite.aimAtTarget = false;
        }
        // Numbers 0, 10 and 17 to 21 keep their places; every other non-ball sprite is parked on the
        // home keeper's first formation point.
        if (actor.kind != 0 && actor.number != 18 && actor.number != 17 && actor.number != 19 && actor.number != 20 && actor.number != 21 && actor.number != 0 && actor.number != 10)
            actor.setPosition(homeKeeper.formationX[0], homeKeeper.formationY[0]);
        if (actor.role != 4 && actor.number == 10 && !actor.wantsKick && !awayKeeper.hasBall && !controlled.hasBall && controlled.side == awayKeeper.side && !Sprite.goalPending && !Sprite.playStopped && pauseTicks == 0) {
            Sprite.rightOut = false;
            Sprite.lastTouchId = actor.number;
            Sprite.controlledTeam = actor.side;
            controlled = actor;
            Sprite.lastTouchId = controlled.number;
            Sprite.controlledTeam = controlled.side;
            controlled.restarting = false;
            Sprite.ballOut = false;
            Sprite.aimAtTarget = false;
            passTarget = awayKeeper;
            Sprite.targetId = awayKeeper.number;
            controlled.hasBall = true;
            awayKeeper.hasBall = false;
            if (controlled.hasBall)
                ball.setPosition(controlled.x, controlled.y);
        }
        if (actor.role != 4 && Sprite.restartRequest && actor.number == 14) {
            cameraSpeed = 2;
            Sprite.targetId = Sprite.lastTouchId;
            passTarget = controlled;
            Sprite.inputDirection = 6;
            Sprite.recentering = false;
            Sprite.restartActive = true;
            Sprite.playStopped = false;
            Sprite.whistlePending = false;
            Sprite.restartRequest = false;
            actor.knockedDown = false;
            ball.hasBall = true;
            controlled.hasBall = true;
            actor.falling = false;
            Sprite.playerMoving = false;
            Sprite.ballInFlight = false;
            ballInPlay = false;
            Sprite.restartActive = true;
            Sprite.aimReady = true;
            ball.restarting = false;
            controlled.restarting = false;
            nearest.restarting = false;
            Sprite.ballOut = false;
            // Restart positions are written only for mode 1, which is the mode update passes.
            if (mode == 1 && actor.number == 14) {
                ball.setPosition(actor.formationX[Sprite.formation] + 60, actor.formationY[Sprite.formation] - 20);
                controlled.setPosition(actor.formationX[Sprite.formation] + 60, actor.formationY[Sprite.formation] - 20);
                awayKeeper.setPosition(awayKeeper.formationX[Sprite.formation] - 60, awayKeeper.formationY[Sprite.formation] + 20);
            }
            updateZone(controlled);
        }
        if (Sprite.goalScored) Sprite.rightOut = true;
        // stallTicks counts ticks with no pause that are stalled in one of three ways, each with
        // cameraMoving clear. The three cases: the away keeper holds without wantsKick; controlled holds
        // on the away keeper's side while this sprite lacks wantsKick; or ballLoose is set and
        // boundaryHit is clear. The count is never reset by this early return, so stalled ticks add
        // up across the match. Once it exceeds 100, a restart is requested.
        if (pauseTicks != 0 || (awayKeeper.wantsKick || !awayKeeper.hasBall || cameraMoving) && (actor.wantsKick || !controlled.hasBall || controlled.side != awayKeeper.side || cameraMoving) && (!Sprite.ballLoose || Sprite.boundaryHit || cameraMoving))
            return;
        stallTicks++;
        if (stallTicks <= 100) return;

        stallTicks = 0;
        Sprite.restartActive = true;
        Sprite.restartRequest = true;
        awayKeeper.hasBall = false;
        ball.hasBall = true;
        controlled.celebrating = false;
        KeeperAi.pendingRoll = true;
        if (!Sprite.goalScored) resetForPlay();
    }

    private void sortByDepth(Sprite sprite, int index) {
        int overlapIndex;
        if ((overlapIndex = findOverlap(sprite)) >= 0) {
            neighbor = (Sprite) elementAt(overlapIndex);
            // paint draws in vector order, so later elements cover earlier ones. When two outfield
            // sprites overlap and the one higher on screen (smaller y) sits later in the vector,
            // they are swapped so it is drawn behind the other.
            if (sprite.kind == 1 && neighbor.kind == 1 && sprite.y < neighbor.y && index > overlapIndex) swapSprites(index, overlapIndex);
        }
    }

    private void handleCollision(Sprite sprite, int index) {
        if (sprite.recovering && sprite.frameIndex <= 0) sprite.recovering = false;
        int collIndex = -1;
        if (!sprite.offScreen) collIndex = findCollision(sprite);
        if (collIndex >= 0) {
            if (!Sprite.restartActive && !sprite.knockedDown && !sprite.sliding) ballTaken = tryTakeBall(index, collIndex, ballTaken);
            if (!Sprite.freeKickMode) {
                // The same depth rule applies against the collided sprite, using a 22-pixel offset
                // from the sprite's y compared with the ball's y. A sprite whose y + 22 is below
                // the ball moves after it in the vector; one above moves before it.
                if (sprite.y + 22 > ball.y && index < collIndex) swapSprites(index, collIndex);
                else if (sprite.y + 22 < ball.y && index > collIndex) swapSprites(index, collIndex);
                if (sprite.number != controlled.number && !Sprite.ballOut && !sprite.hasBall && ballInPlay && sprite.kind != 0 && !Sprite.ballInFlight && !sprite.knockedDown && sprite.side != controlled.side && !sprite.knockedDown) {
                    ballTaken = false;
                    Sprite.ballStepX = 0;
                    Sprite.ballStepY = 0;
                    Sprite.scrollX = 0;
                    Sprite.scrollY = 0;
                    sprite.walking = false;
                    controlled.walking = false;
                    sprite.wantsKick = false;
                    Sprite.ballInFlight = false;
                    controlled.wantsKick = false;
                    if (!controlled.fouled) {
                        if (!sprite.sliding) {
                            controlled.knockedDown = true;
                            controlled.frameIndex = 4;
                            controlled.falling = true;
                            controlled.fouled = false;
                            sprite.falling = false;
                            controlled.sliding = false;
                            sprite.hasBall = true;
                            ball.hasBall = true;
                            Sprite.lastTouchId = sprite.number;
                            Sprite.controlledTeam = sprite.side;
                            controlled.hasBall = false;
                            sprite.wantsKick = false;
                            Sprite.ballInFlight = false;
                        } else if (sprite.sliding) {
                            // A random draw of 0 latches tackleFoul instead of completing the steal,
                            // and the foul block below then runs on this same tick and clears it.
                            if (RandomUtil.randomInRange(0, 15) == 0 && !tackleFoul) {
                                tackleFoul = true;
                            } else {
                                controlled.knockedDown = true;
                                controlled.frameIndex = 4;
                                controlled.falling = true;
                                sprite.falling = false;
                                controlled.sliding = false;
                                controlled.knockedDown = false;
                                sprite.hasBall = true;
                                ball.hasBall = true;
                                controlled.hasBall = false;
                                Sprite.lastTouchId = sprite.number;
                                Sprite.controlledTeam = sprite.side;
                                sprite.wantsKick = false;
                                Sprite.ballInFlight = false;
                            }
                            // A foul: the ball goes to the keeper or a free kick is set up
                            if (tackleFoul && !controlled.fouled && !sprite.fouled && controlled.number != sprite.number) {
                                tackleFoul = false;
                                // Fouls are tallied per side: awayFouls for side 1 and homeFouls
                                // for side 2.
                                if (controlled.side == 1)
                                    Sprite.awayFouls++;
                                else if (controlled.side == 2)
                                    Sprite.homeFouls++;
                                Sprite.whistlePending = true;
                                Sprite.ballLoose = true;
                                // Inside a keeper's box, a carrier from the other side
                                // gets a restart through restartPlayerId. Otherwise the keeper takes the
                                // ball, or is only repositioned if it already has hasBall.
                                if (isBallInHomeBox()) {
                                    if (controlled.side != homeKeeper.side && homeKeeper.number != controlled.number) {
                                        controlled.frameIndex = 4;
                                        controlled.fouled = true;
                                        // update matches restartPlayerId and calls setupPenaltyKick for
                                        // that sprite's side once penaltyAwarded is set and ballInFlight
                                        // and whistlePending are clear.
                                        restartPlayerId = controlled.number;
                                        Sprite.goalKickAwarded = false;
                                        Sprite.penaltyAwarded = true;
                                        Sprite.playStopped = false;
                                        Sprite.whistlePending = true;
                                        ballInPlay = false;
                                    } else if (!homeKeeper.hasBall) {
                                        Sprite.goalKickAwarded = true;
                                        Sprite.penaltyAwarded = false;
                                        Sprite.leftOut = false;
                                        ball.restarting = false;
                                        Sprite.ballLoose = false;
                                        Sprite.ballOut = false;
                                        Sprite.boundaryHit = false;
                                        Sprite.playerMoving = false;
                                        Sprite.ballInFlight = false;
                                        Sprite.ballStepX = 0;
                                        Sprite.ballStepY = 0;
                                        Sprite.scrollX = 0;
                                        Sprite.scrollY = 0;
                                        homeKeeper.hasBall = true;
                                        ball.hasBall = true;
                                        sprite.hasBall = false;
                                        homeKeeper.x = homeKeeper.formationX[Sprite.formation] + 20;
                                        homeKeeper.y = homeKeeper.formationY[Sprite.formation] - 20;
                                        ball.x = homeKeeper.x - 20;
                                        ball.y = homeKeeper.y + 20;
                                        Sprite.lastTouchId = homeKeeper.number;
                                        Sprite.controlledTeam = homeKeeper.side;
                                        Sprite.inputDirection = 6;
                                        awayKeeper.facing = 6;
                                        leftClear = true;
                                        rightClear = true;
                                    } else {
                                        ball.hasBall = true;
                                        homeKeeper.x = homeKeeper.formationX[Sprite.formation] + 20;
                                        homeKeeper.y = homeKeeper.formationY[Sprite.formation] - 20;
                                        ball.x = homeKeeper.x - 20;
                                        ball.y = homeKeeper.y + 20;
                                    }
                                } else if (isBallInAwayBox()) {
                                    if (controlled.side != awayKeeper.side && awayKeeper.number != controlled.number) {
                                        controlled.frameIndex = 4;
                                        controlled.fouled = true;
                                        restartPlayerId = controlled.number;
                                        Sprite.penaltyAwarded = true;
                                        Sprite.goalKickAwarded = false;
                                        Sprite.playStopped = false;
                                        Sprite.whistlePending = true;
                                        ballInPlay = false;
                                    } else if (!awayKeeper.hasBall) {
                                        Sprite.goalKickAwarded = true;
                                        Sprite.penaltyAwarded = false;
                                        Sprite.leftOut = false;
                                        ball.restarting = false;
                                        Sprite.ballLoose = false;
                                        Sprite.ballOut = false;
                                        Sprite.boundaryHit = false;
                                        Sprite.playerMoving = false;
                                        Sprite.ballInFlight = false;
                                        Sprite.ballStepX = 0;
                                        Sprite.ballStepY = 0;
                                        Sprite.scrollX = 0;
                                        Sprite.scrollY = 0;
                                        awayKeeper.hasBall = true;
                                        ball.hasBall = true;
                                        sprite.hasBall = false;
                                        awayKeeper.x = awayKeeper.formationX[Sprite.formation] - 20;
                                        awayKeeper.y = awayKeeper.formationY[Sprite.formation] + 20;
                                        ball.x = awayKeeper.x + 10;
                                        ball.y = awayKeeper.y + 20;
                                        Sprite.lastTouchId = awayKeeper.number;
                                        Sprite.controlledTeam = awayKeeper.side;
                                        Sprite.inputDirection = 7;
                                        awayKeeper.facing = 7;
                                        leftClear = true;
                                        rightClear = true;
                                    } else {
                                        ball.hasBall = true;
                                        awayKeeper.x = awayKeeper.formationX[Sprite.formation] - 20;
                                        awayKeeper.y = awayKeeper.formationY[Sprite.formation] + 20;
                                        ball.x = awayKeeper.x + 10;
                                        ball.y = awayKeeper.y + 20;
                                        Sprite.inputDirection = 7;
                                        awayKeeper.facing = 7;
                                    }
                                } else {
                                    // Outside both boxes, the fouled sprite's id is kept and
                                    // freeKickAwarded is set, which stops updateRestart from running.
                                    controlled.frameIndex = 4;
                                    controlled.fouled = true;
                                    Sprite.freeKickAwarded = true;
                                    restartPlayerId = sprite.number;
                                }
                            }
                        }
                    }
                    // The tackler becomes the last toucher, and the return skips the no-collision
                    // branch.
                    Sprite.lastTouchId = sprite.number;
                    Sprite.controlledTeam = sprite.side;
                    return;
                }
            }
        } else {
            // No collision this tick, so ballTaken clears and a new take becomes possible.
            ballTaken = false;
            sprite.wantsKick = false;
            if (sprite.hasBall && !sprite.knockedDown && sprite.kind != 0 && !Sprite.restartActive && ballInPlay && sprite.role != 4) {
                sprite.hasBall = false;
                sprite.wantsKick = false;
            }
            if (sprite.falling && sprite.frameIndex <= 0) {
                sprite.falling = false;
                sprite.walking = false;
                sprite.hasBall = false;
                sprite.wantsKick = false;
            }
            if (Sprite.lastTouchId == sprite.number && !Sprite.ballLoose && !Sprite.restartActive && ballInPlay && sprite.role != 4) {
                ball.hasBall = false;
                controlled.hasBall = false;
                sprite.wantsKick = false;
            }
        }
    }

    // Advances the whole field by one tick.
    public final boolean update(Camera camera) {
        int idx;

        if (paused) return false;
        // If the view's tile, Camera.originCol or originRow, falls outside x 0 to 40 or y 0 to
        // mapRows - viewRows - 4, ballPastEdge is raised along with a full resetForPlay.
        if (Camera.originCol < 0 || Camera.originRow < 0 || Camera.originCol > 40 || Camera.originRow > Camera.mapRows - Camera.viewRows - 4) {
            if (!Sprite.goalScored) Sprite.ballPastEdge = true;
            Sprite.ballLoose = false;
            Sprite.ballInFlight = false;
            Sprite.playerMoving = false;
            Sprite.ballStepX = 0;
            Sprite.ballStepY = 0;
            Sprite.scrollX = 0;
            Sprite.scrollY = 0;
            Sprite.boundaryHit = true;
            controlled.hasBall = false;
            ball.hasBall = false;
            resetForPlay();
        }
        // Foul countdown. While foulCountdown runs from 15 down to 1, resetPlayers runs only on the
        // first tick, when the counter is still 15. On the next tick, with the counter at 0,
        // playStopped is set and the counter refills, so 16 ticks pass before the flag flips.
        if (Sprite.whistlePending && !Sprite.playStopped) {
            if (foulCountdown > 0) {
                if (foulCountdown == 15) resetPlayers();
                foulCountdown--;
            } else {
                cameraSpeed = 2;
                foulCountdown = 15;
                Sprite.playStopped = true;
                Sprite.whistlePending = false;
            }
        }
        // A kickoffState of 0 means the kickoff is running and the view holds still. Otherwise the view
        // follows the ball, passTarget or controlled, and scrollTowards is used only on the path
        // where no side effect is pending.
        if (Sprite.kickoffState != 0) {
            findNearestPlayer();
            if (!Sprite.playStopped && !Sprite.whistlePending) {
                if (!Sprite.goalScored && pauseTicks == 0) {
                    if (!Sprite.restartActive) {
                        if (Sprite.nearHomeGoal) {
                            if (!cameraMoving) Sprite.nearHomeGoal = false;
                        } else if (Sprite.nearAwayGoal && !cameraMoving) Sprite.nearAwayGoal = false;
                    }
                    if (!Sprite.restartActive && !Sprite.freeKickMode && !Sprite.penaltyMode) {
                        if (!Sprite.recentering && controlled.role != 4) {
                            if (!controlled.restarting && !Sprite.cornerKickAwarded || controlled.wantsKick) scrollTowards(camera, ball, cameraSpeed);
                            else recenter(camera, passTarget, cameraSpeed);
                        } else {
                            recenter(camera, ball, cameraSpeed);
                        }
                    } else if (!Sprite.penaltyMode && !Sprite.freeKickMode) {
                        if (!controlled.restarting && !Sprite.nearHomeGoal && !Sprite.nearAwayGoal || Sprite.recentering) recenter(camera, ball, cameraSpeed);
                        else recenter(camera, passTarget, cameraSpeed);
                    } else if (!controlled.wantsKick && pauseTicks == 0 && !Sprite.goalScored && controlled.role != 4) recenter(camera, ball, cameraSpeed);
                    else recenter(camera, ball, cameraSpeed);
                } else {
                    recenter(camera, controlled, cameraSpeed);
                }
            }
        }
        // This applies the shift stored at the end of the previous tick. The view moves with the
        // pitch lines, as it does in shiftAll.
        if (Sprite.scrollX != 0 || Sprite.scrollY != 0) {
            shiftPitchLines(Sprite.scrollX, Sprite.scrollY);
            Camera.shift(Sprite.scrollX, Sprite.scrollY);
        }
        // Each sprite updates first, then its six formation and attack points take the pending
        // world shift. This loop does not catch exceptions, so actorCount must stay within size().
        idx = 0;
        while (idx < Sprite.actorCount) {
            Sprite sprite;
            (sprite = (Sprite) elementAt(idx)).update();
            for (int formation = 0; formation < 6; formation++) {
                sprite.formationX[formation] += Sprite.scrollX;
                sprite.formationY[formation] += Sprite.scrollY;
                sprite.attackX[formation] += Sprite.scrollX;
                sprite.attackY[formation] += Sprite.scrollY;
            }
            if (!sprite.offScreen) sortByDepth(sprite, idx);
            idx++;
        }
        idx = 0;
        while (idx < Sprite.actorCount) {
            try {
                Sprite sprite;
                updatePenaltyShootout(sprite = (Sprite) elementAt(idx));
                // The kickoff uses up this sprite's tick. idx is advanced here because continue
                // skips the increment at the bottom of the loop.
                if (playKickoff(sprite)) {
                    idx++;
                    continue;
                }
                if (!ballInPlay && !Sprite.penaltyMode && !Sprite.freeKickMode) {
                    Sprite.playerMoving = false;
                    if (!Sprite.restartActive) Sprite.inputDirection = 5;
                }
                if (!Sprite.ballOut) checkShotChance(sprite);
                else {
                    leftClear = true;
                    rightClear = true;
                }
                updateTeamRefs(sprite);
                if (Sprite.freeKickMode) updateSetPiece(sprite, 1);
                // Restart for the side of the sprite whose id is in restartPlayerId.
                if (sprite.number == restartPlayerId && Sprite.penaltyAwarded && !Sprite.playStopped && !Sprite.whistlePending && !Sprite.ballInFlight) {
                    setupPenaltyKick(sprite.side);
                } else if (Sprite.ballInFlight)
                    Sprite.penaltyAwarded = false;
                if (!Sprite.playStopped) {
                    if (sprite.role == 4 && !sprite.hasBall && (!Sprite.restartActive || Sprite.penaltyMode || Sprite.freeKickMode))
                        KeeperAi.updateKeeper(sprite, ball, controlled);
                    else if (sprite.hasBall && sprite.number == Sprite.lastTouchId && sprite.side == 2 && sprite.role == 4) {
                        leftClear = true;
                        rightClear = true;
                        sprite.facing = sprite.side == Sprite.rightSide ? (Sprite.inputDirection = 7) : (Sprite.inputDirection = 6);
                    }
                }
                if (sprite.number == Sprite.lastTouchId && !controlled.restarting) {
                    // carrySpeedCap follows the holder's skill. With matchDifficulty 0, skill up to
                    // 6 gives 1 and skill of 7 or more gives 2. Otherwise, skill up to 6 gives 2 and
                    // skill of 7 or more gives 3.
                    if (Sprite.matchDifficulty == 0)
                        carrySpeedCap = sprite.skill < 6 ? 1 : sprite.skill > 7 ? 2 : sprite.skill - 5;
                    else
                        carrySpeedCap = sprite.skill < 6 ? 2 : sprite.skill > 7 ? 3 : sprite.skill - 4;
                    sprite.facing = Sprite.inputDirection;
                    sprite.walking = Sprite.playerMoving;
                    Sprite.controlledTeam = sprite.side;
                } else if (!Sprite.ballLoose && !sprite.walking && !sprite.restarting) KeeperAi.setFacing(sprite, ball.x, ball.y);
                if (!Sprite.specialPending && !Sprite.freeKickMode && leftClear && rightClear)
                    Sprite.aimAtTarget = Sprite.lastTouchId == Sprite.targetId;
                Sprite.inShootingZone = isBallInHomeBox() || isBallInAwayBox();
                applyMatchResult(sprite);
                // coastTicks counts last-toucher passes. On the 22nd pass it resets and releases
                // playerMoving, unless directionHeld is set.
                if (!Sprite.directionHeld && sprite.number == Sprite.lastTouchId && coastTicks++ > 20) {
                    coastTicks = 0;
                    Sprite.playerMoving = false;
                }
                if (!Sprite.goalScored && !Sprite.goalFreeze && !Sprite.ballOut && !Sprite.goalPending) handleCollision(sprite, idx);
                if ((ballInPlay || Sprite.penaltyMode || Sprite.freeKickMode) && !Sprite.goalFreeze && !Sprite.freeKickAwarded && !Sprite.goalPending) updateRestart(sprite);
                if (Sprite.ballInFlight && sprite.hasBall) sprite.hasBall = false;
                if (sprite.kind == 1) {
                    if (!Sprite.goalScored && !Sprite.whistlePending && !Sprite.penaltyMode && !Sprite.freeKickMode) updateAiCarrier(sprite);
                    if (ballInPlay && !Sprite.goalScored && !Sprite.playStopped && !sprite.celebrating && !Sprite.whistlePending && !sprite.sliding && pauseTicks == 0 && !Sprite.penaltyMode && !Sprite.freeKickMode) updateAiPlayer(sprite);
                    else sprite.walking = false;
                    if (sprite.side == Sprite.rightSide && sprite.number == Sprite.lastTouchId) {
                        Sprite.rightPossession = 1;
                        Sprite.leftPossession = 0;
                    } else if (sprite.side == Sprite.leftSide && sprite.number == Sprite.lastTouchId) {
                        Sprite.rightPossession = 0;
                        Sprite.leftPossession = 1;
                    }
                    // carryBall runs only when releaseBall did not release the ball.
                    if (!releaseBall(sprite)) carryBall(sprite);
                    if (sprite.hasBall) {
                        // Holding the ball refills kickForce to 22 on every tick.
                        Sprite.kickForce = 22;
                        Sprite.ballUncarried = false;
                        // Because of the post-increment, carrySpeed rises by one every sixth tick of
                        // continuous holding and stops at carrySpeedCap. moveInDirection multiplies its
                        // 3-pixel and 1-pixel steps by carrySpeed.
                        if (carrySpeedTicks++ >= 5) {
                            if (carrySpeed < carrySpeedCap) carrySpeed++;
                            carrySpeedTicks = 0;
                        }
                    } else if (!controlled.hasBall) Sprite.ballUncarried = true;
                    if (!sprite.wantsKick && (Sprite.kickForce < 0 || Sprite.ballLoose)) {
                        if (Sprite.ballLoose) {
                            Sprite.specialPending = false;
                            if (sprite.number == Sprite.lastTouchId && sprite.hasBall) Sprite.ballLoose = false;
                            sprite.setSpeed(0, 0);
                            offsetX = 0;
                            offsetY = 0;
                        } else {
                            Sprite.restartActive = false;
                            sprite.wantsKick = false;
                            Sprite.ballInFlight = false;
                            Sprite.ballLoose = true;
                        }
                    } else {
                        if (sprite.wantsKick && sprite.number == Sprite.lastTouchId && passTarget.number != sprite.number) {
                            if (!Sprite.ballVisible) Sprite.ballVisible = true;
                            if (Sprite.aimReady) {
                                int dy;
                                int shift;
                                if (leftClear && rightClear) {
                                    // >> 3 divides by 8, rounding toward negative infinity. A gap
                                    // of -20 gives -3, while +20 gives 2. The results become the
                                    // per-tick velocity passed to moveInDirection below.
                                    Sprite.ballStepX = ball.x - passTarget.x >> 3;
                                    dy = ball.y - passTarget.y - 15;
                                    shift = 3;
                                } else if (!Sprite.inShootingZone) {
                                    // Additive operators bind tighter than >>, so the whole
                                    // difference is shifted. With the default width, aimGaugeX is 136
                                    // and the (aimGaugeX - 136) terms are 0. The aim point is then the
                                    // pass target's first formation point for number 0, and 45 left
                                    // and 15 up of it otherwise.
                                    Sprite.ballStepX = ball.x - (passTarget.formationX[0] - 60 + (passTarget.number == 0 ? 60 : 15) + (aimGaugeX - 136) * 90 / 35) >> 3;
                                    dy = ball.y - (passTarget.formationY[0] - 20 + (passTarget.number == 0 ? 20 : 5) + (aimGaugeX - 136) * 30 / 35);
                                    shift = 3;
                                } else {
                                    // This divides by 4 normally, and by 16 when controlled is in
                                    // role 4. The shift value used for the y component follows
                                    // the same rule.
                                    Sprite.ballStepX = ball.x - (passTarget.formationX[0] - 60 + (passTarget.number == 0 ? 60 : 15) + (aimGaugeX - 136) * 90 / 35)
                                            >> (controlled.role != 4 ? 2 : 4);
                                    dy = ball.y - (passTarget.formationY[0] - 20 + (passTarget.number == 0 ? 20 : 5) + (aimGaugeX - 136) * 30 / 35);
                                    shift = controlled.role != 4 ? 2 : 4;
                                }
                                Sprite.ballStepY = dy >> shift;
                                int absX = Math.abs(Sprite.ballStepX);
                                int absY = Math.abs(Sprite.ballStepY);
                                if (!leftClear && !rightClear) {
                                    // Rescaling happens only when both clear flags are false.
                                    // Components of 1 to 5 are doubled; components above 25 are
                                    // halved, or x is quartered when y is small. For example, 3
                                    // and 4 become 6 and 8, and 30 and 40 become 15 and 20. Work
                                    // is done on absolute values and the signs are restored
                                    // afterwards.
                                    if (absX > 0 && absX < 6 && absY > 0 && absY < 6) {
                                        absX *= 2;
                                        absY *= 2;
                                        if (Sprite.ballStepX < 0) Sprite.ballStepX = -absX;
                                        else if (Sprite.ballStepX >= 0) Sprite.ballStepX = absX;
                                        if (Sprite.ballStepY < 0) Sprite.ballStepY = -absY;
                                        else if (Sprite.ballStepY >= 0) Sprite.ballStepY = absY;
                                    } else if (absX > 25 && absY > 25) {
                                        absX >>= 1;
                                        absY >>= 1;
                                        if (Sprite.ballStepX < 0) Sprite.ballStepX = -absX;
                                        else if (Sprite.ballStepX >= 0) Sprite.ballStepX = absX;
                                        if (Sprite.ballStepY < 0) Sprite.ballStepY = -absY;
                                        else if (Sprite.ballStepY >= 0) Sprite.ballStepY = absY;
                                    } else if (absX > 0 && absX < 6 && absY > 25) {
                                        absX *= 2;
                                        absY >>= 1;
                                        if (Sprite.ballStepX < 0) Sprite.ballStepX = -absX;
                                        else if (Sprite.ballStepX >= 0) Sprite.ballStepX = absX;
                                        if (Sprite.ballStepY < 0) Sprite.ballStepY = -absY;
                                        else if (Sprite.ballStepY >= 0) Sprite.ballStepY = absY;
                                    } else if (absX > 25 && absY > 0 && absY < 6) {
                                        absX >>= 2;
                                        absY *= 1;
                                        if (Sprite.ballStepX < 0) Sprite.ballStepX = -absX;
                                        else if (Sprite.ballStepX >= 0) Sprite.ballStepX = absX;
                                        if (Sprite.ballStepY < 0) Sprite.ballStepY = -absY;
                                        else if (Sprite.ballStepY >= 0) Sprite.ballStepY = absY;
                                    }
                                }
                                // kickForce is both the step given to moveInDirection and a
                                // countdown. update lowers it by one every tick and it is refilled
                                // while a sprite holds the ball. Once it drops below 0, the
                                // non-wantsKick branch above sets ballLoose.
                                if (!Sprite.penaltyMode && !Sprite.freeKickMode && !Sprite.matchShootout)
                                    Sprite.kickForce = absX <= 25 && absY <= 25 ? 22 : 7;
                                distance = !Sprite.aimAtTarget ? RandomUtil.squaredDistance(sprite.x, sprite.y, passTarget.x, passTarget.y) : 20000L;
                                Sprite.liftStep = 2;
                                // Distance bands map to loft lengths: over 15000 gives 8 ticks,
                                // over 10000 gives 6, over 6000 gives 4, over 3000 gives 2, and
                                // anything else gives 0. When aimAtTarget is set the distance is
                                // forced to 20000, which gives the longest loft.
                                Sprite.liftTicks = distance > 15000L ? 8 : distance > 10000L ? 6 : distance > 6000L ? 4 : distance > 3000L ? 2 : 0;
                                loftTicks = 0;
                                ballLofted = true;
                                Sprite.aimReady = false;
                            }
                        } else if (passTarget.number == sprite.number && sprite.number == Sprite.lastTouchId && !Sprite.freeKickMode) {
                            Sprite.ballStepX = ball.x - passTarget.x - 5 >> 3;
                            Sprite.ballStepY = ball.y - passTarget.y - 10 >> 3;
                        }
                        moveInDirection(sprite, Sprite.kickForce, Sprite.ballStepX, Sprite.ballStepY);
                    }
                }
                if (Sprite.goalScored && sprite.kind == 1 && sprite.number == Sprite.lastTouchId) {
                    cameraSpeed = 2;
                    if (!leftClear && rightClear) {
                        Sprite.concedingTeam = awayKeeper.side;
                        if (sprite.side != awayKeeper.side) {
                            Sprite.rightOut = true;
                            checkEdgeHit(sprite);
                        } else if (sprite.side == awayKeeper.side) {
                            Sprite.rightOut = true;
                            if (nearest.side != awayKeeper.side) nearest.celebrating = true;
                            else if (passTarget.side != awayKeeper.side) passTarget.celebrating = true;
                            Sprite.goalFreeze = true;
                            Sprite.playerMoving = false;
                            // A long pause, such as the 550 ticks set after a goal, is cut to 50
                            // ticks when this runs.
                            if (pauseTicks > 500) pauseTicks = 50;
                        }
                    } else if (leftClear && rightClear) {
                        if (Sprite.rightGoalHit) {
                            Sprite.rightOut = true;
                            Sprite.concedingTeam = awayKeeper.side;
                            if (nearest.side != awayKeeper.side) nearest.celebrating = true;
                            else if (passTarget.side != awayKeeper.side) passTarget.celebrating = true;
                            Sprite.goalFreeze = true;
                            Sprite.playerMoving = false;
                            if (pauseTicks > 500) pauseTicks = 50;
                        }
                        if (Sprite.leftGoalHit) {
                            Sprite.leftOut = true;
                            Sprite.concedingTeam = homeKeeper.side;
                            if (nearest.side != homeKeeper.side) nearest.celebrating = true;
                            else if (passTarget.side != homeKeeper.side) passTarget.celebrating = true;
                            Sprite.goalFreeze = true;
                            if (pauseTicks > 500) pauseTicks = 50;
                            Sprite.playerMoving = false;
                        }
                    }
                    if (!rightClear && leftClear) {
                        if (sprite.side != homeKeeper.side) {
                            Sprite.leftOut = true;
                            Sprite.concedingTeam = homeKeeper.side;
                            checkEdgeHit(sprite);
                        } else if (sprite.side == homeKeeper.side) {
                            Sprite.leftOut = true;
                            Sprite.concedingTeam = homeKeeper.side;
                            if (nearest.side != homeKeeper.side) nearest.celebrating = true;
                            else if (passTarget.side != homeKeeper.side) passTarget.celebrating = true;
                            Sprite.goalFreeze = true;
                            if (pauseTicks > 500) pauseTicks = 50;
                            Sprite.playerMoving = false;
                        }
                    }
                }
                idx++;
            } catch (Exception exception) {
                System.out.println("error--------------------------" + exception.getMessage());
                idx++;
            }
        }
        // In the branch that prints the goal messages, play freezes for 550 ticks, the ball stops,
        // and motion and the pending shift are cleared.
        if (pauseTicks == 0 && Sprite.goalScored && Sprite.rightOut) {
            Sprite.ballStepX = 0;
            Sprite.ballStepY = 0;
            Sprite.scrollX = 0;
            Sprite.scrollY = 0;
            Sprite.playerMoving = true;
            Sprite.ballInFlight = false;
            Sprite.inputDirection = 8;
            Sprite.ballLoose = false;
            pauseTicks = 550;
            if (Sprite.penaltyMode) {
                if (Sprite.matchShootout) {
                    Sprite.penaltyShotCount++;
                    if (shooter.side == 1) {
                        Sprite.leftGoalHit = true;
                        System.out.println("10player.player_side 1 goal");
                    } else if (shooter.side == 2) {
                        Sprite.rightGoalHit = true;
                        System.out.println("10player.player_side 2 goal");
                    }
                } else {
                    // penaltyShotCount wraps around: with penaltyShotLimit 3 it runs 0, 1, 2, 0.
                    Sprite.penaltyShotCount = Sprite.penaltyShotCount < Sprite.penaltyShotLimit - 1 ? Sprite.penaltyShotCount + 1 : 0;
                    if (shooter.side == 1) {
                        Sprite.rightGoalHit = true;
                        System.out.println("10player.player_side 1 goal");
                    } else if (shooter.side == 2) {
                        Sprite.leftGoalHit = true;
                        System.out.println("tenplayer.player_side 2 goal");
                    }
                }
            } else if (!Sprite.freeKickMode) {
                // startSide becomes 2 after this branch and 1 after the leftOut branch below. A
                // penalty goal leaves startSide -1: a keeper's catch in the goal pause zeroes
                // pauseTicks and runs this branch again, and 2 would leave taker 10 without the ball.
                Sprite.startSide = 2;
            }
            ball.velocityX = 0;
            ball.velocityY = 0;
        } else if (pauseTicks == 0 && Sprite.goalScored && Sprite.leftOut) {
            Sprite.ballStepX = 0;
            Sprite.ballStepY = 0;
            Sprite.scrollX = 0;
            Sprite.scrollY = 0;
            Sprite.playerMoving = true;
            Sprite.ballInFlight = false;
            Sprite.inputDirection = 8;
            Sprite.ballLoose = false;
            pauseTicks = 550;
            if (!Sprite.freeKickMode) Sprite.startSide = 1;
            ball.velocityX = 0;
            ball.velocityY = 0;
        }
        // savedOffsetX and savedOffsetY stop following offsetX and offsetY while ballPastEdge is set.
        // This lets updateRestart undo the last shift recorded before ballPastEdge was raised.
        if (!Sprite.ballPastEdge) {
            savedOffsetX = offsetX;
            savedOffsetY = offsetY;
        }
        // The velocity that moveInDirection stored in offsetX and offsetY becomes the pending world
        // shift. At the start of the next update, every post entry, bound, anchor and formation point moves
        // by scrollX and scrollY. Any code that zeroes scrollX and scrollY cancels that pending shift.
        Sprite.scrollX = offsetX;
        Sprite.scrollY = offsetY;
        if (ballLofted) {
            // groundOffset rises by liftStep (2) per tick while loftTicks stays below
            // liftTicks and groundOffset stays below 16. After that it falls by 2 per tick until
            // it goes negative, then resets to 4. Starting at 4 with liftTicks 4, the sequence is
            // 6, 8, 10, 8, 6, 4, 2, 0, -2, then 4 and the loft stops. Once liftStep is -2
            // the first test keeps failing, so the fall always runs to the end.
            if (Sprite.liftStep > 0 && ++loftTicks < Sprite.liftTicks && Sprite.groundOffset < 16) Sprite.groundOffset += Sprite.liftStep;
            else {
                Sprite.liftStep = -2;
                Sprite.groundOffset += Sprite.liftStep;
                if (Sprite.groundOffset < 0) {
                    Sprite.groundOffset = 4;
                    ballLofted = false;
                }
            }
        }
        // Outside a loft, groundOffset drops by one per tick and settles at 1.
        if (!ballLofted && Sprite.groundOffset > 1) Sprite.groundOffset--;
        // Clearing the caches lets isCloser seed a fresh minimum on the next tick.
        closestMateDist = 0;
        secondOpponentDist = 0;
        nearestOpponentDist = 0;
        Sprite.kickForce--;
        return true;
    }

    private boolean scrollTowards(Camera camera, Sprite sprite, int speed) {
        int stepX = 0;
        int stepY = 0;
        if (controlled.hasBall && Sprite.recentering) {
            controlled.wantsKick = true;
            Sprite.recentering = false;
            Sprite.restartActive = false;
        }
        // The aim decides which band of cells the target sprite is held in. The whole field is
        // shifted by 3*speed per axis until the target is in that band. With the defaults, the
        // posBandMin/posBandMax bands are x 100-125 and y 116-145, and the negBandMin/negBandMax bands are
        // x 50-75 and y 58-87.
        switch (Sprite.inputDirection) {
            case 1:
                if (sprite.y <= cellHeight * posBandMin) {
                    stepX = 0;
                    stepY = 3 * speed;
                    cameraMoving = true;
                } else if (sprite.y > cellHeight * posBandMax) {
                    stepX = 0;
                    stepY = -3 * speed;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    stepY = 0;
                    cameraMoving = false;
                }
                break;
            case 2:
                if (sprite.y >= cellHeight * negBandMax) {
                    stepX = 0;
                    stepY = -3 * speed;
                    cameraMoving = true;
                } else if (sprite.y < cellHeight * negBandMin) {
                    stepX = 0;
                    stepY = 3 * speed;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    stepY = 0;
                    cameraMoving = false;
                }
                break;
            case 3:
                if (sprite.x <= cellWidth * posBandMin) {
                    stepX = 3 * speed;
                    stepY = 0;
                    cameraMoving = true;
                } else if (sprite.x > cellWidth * posBandMax) {
                    stepX = -3 * speed;
                    stepY = 0;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    stepY = 0;
                    cameraMoving = false;
                }
                break;
            case 4:
                if (sprite.x >= cellWidth * negBandMax) {
                    stepX = -3 * speed;
                    stepY = 0;
                    cameraMoving = true;
                } else if (sprite.x < cellWidth * negBandMin) {
                    stepX = 3 * speed;
                    stepY = 0;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    stepY = 0;
                    cameraMoving = false;
                }
                break;
            case 5:
                if (sprite.y <= cellHeight * posBandMin) {
                    stepY = 3 * speed;
                    cameraMoving = true;
                } else if (sprite.y > cellHeight * posBandMax) {
                    stepY = -3 * speed;
                    cameraMoving = true;
                } else {
                    stepY = 0;
                    cameraMoving = false;
                }
                // Both axis tests write cameraMoving. The horizontal test runs last, so its result is
                // the one that remains.
                if (sprite.x <= cellWidth * posBandMin) {
                    stepX = 3 * speed;
                    cameraMoving = true;
                } else if (sprite.x > cellWidth * posBandMax) {
                    stepX = -3 * speed;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    cameraMoving = false;
                }
                break;
            case 6:
                if (sprite.y <= cellHeight * posBandMin) {
                    stepY = 3 * speed;
                    cameraMoving = true;
                } else if (sprite.y > cellHeight * posBandMax) {
                    stepY = -3 * speed;
                    cameraMoving = true;
                } else {
                    stepY = 0;
                    cameraMoving = false;
                }
                if (sprite.x >= cellWidth * negBandMax) {
                    stepX = -3 * speed;
                    cameraMoving = true;
                } else if (sprite.x < cellWidth * negBandMin) {
                    stepX = 3 * speed;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    cameraMoving = false;
                }
                break;
            case 7:
                if (sprite.y >= cellHeight * negBandMax) {
                    stepY = -3 * speed;
                    cameraMoving = true;
                } else if (sprite.y < cellHeight * negBandMin) {
                    stepY = 3 * speed;
                    cameraMoving = true;
                } else {
                    stepY = 0;
                    cameraMoving = false;
                }
                if (sprite.x <= cellWidth * posBandMin) {
                    stepX = 3 * speed;
                    cameraMoving = true;
                } else if (sprite.x > cellWidth * posBandMax) {
                    stepX = -3 * speed;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    cameraMoving = false;
                }
                break;
            case 8:
                if (sprite.y >= cellHeight * negBandMax) {
                    stepY = -3 * speed;
                    cameraMoving = true;
                } else if (sprite.y < cellHeight * negBandMin) {
                    stepY = 3 * speed;
                    cameraMoving = true;
                } else {
                    stepY = 0;
                    cameraMoving = false;
                }
                if (sprite.x >= cellWidth * negBandMax) {
                    stepX = -3 * speed;
                    cameraMoving = true;
                } else if (sprite.x < cellWidth * negBandMin) {
                    stepX = 3 * speed;
                    cameraMoving = true;
                } else {
                    stepX = 0;
                    cameraMoving = false;
                }
                break;
            default:
                break;
        }
        // shiftAll moves every sprite and the camera, not just one sprite.
        shiftAll(camera, currentSprite, stepX, stepY);
        return true;
    }

    /**
     * Moves the pitch lines: the post points, bounds and goal-mouth anchors. postX and
     * postY need at least four entries here, and bounds and prevBounds need at least two.
     */
    private static void shiftPitchLines(int dx, int dy) {
        int idx = 0;
        while (idx < 4) {
            Sprite.postX[idx] += dx;
            Sprite.postY[idx] += dy;
            idx++;
        }
        idx = 0;
        while (idx < 2) {
            Sprite.bounds[idx] += dx;
            Sprite.prevBounds[idx] += dy;
            idx++;
        }
        Sprite.leftNetX += dx;
        Sprite.leftNetY += dy;
        Sprite.rightNetX += dx;
        Sprite.rightNetY += dy;
    }

    /**
     * Every sprite and all six of its formation and attack points move by the same amount, then
     * the camera follows, so relative positions never change. The formation and attack arrays need at
     * least six entries. The pitch lines move with them, as update moves them by scrollX and scrollY.
     */
    private void shiftAll(Camera camera, Sprite sprite, int dx, int dy) {
        for (int idx = 0; idx < Sprite.actorCount; idx++) {
            Sprite moved;
            (moved = (Sprite) elementAt(idx)).move(dx, dy);
            moved.formationX[0] += dx;
            moved.formationY[0] += dy;
            moved.attackX[0] += dx;
            moved.attackY[0] += dy;
            moved.formationX[1] += dx;
            moved.formationY[1] += dy;
            moved.attackX[1] += dx;
            moved.attackY[1] += dy;
            moved.formationX[2] += dx;
            moved.formationY[2] += dy;
            moved.attackX[2] += dx;
            moved.attackY[2] += dy;
            moved.formationX[3] += dx;
            moved.formationY[3] += dy;
            moved.attackX[3] += dx;
            moved.attackY[3] += dy;
            moved.formationX[4] += dx;
            moved.formationY[4] += dy;
            moved.attackX[4] += dx;
            moved.attackY[4] += dy;
            moved.formationX[5] += dx;
            moved.formationY[5] += dy;
            moved.attackX[5] += dx;
            moved.attackY[5] += dy;
        }
        shiftPitchLines(dx, dy);
        Camera.shift(dx, dy);
    }

    private boolean recenter(Camera camera, Sprite sprite, int speed) {
        int dx;
        int dy;
        // Outside the middle column (x at most 75 or at least 100 with the defaults), the field
        // moves 6*speed horizontally and 2*speed vertically toward the centre. Inside the middle
        // column only vertical steps of 6*speed apply, and the centre cell stops movement. At
        // speed 2 the steps are 12 and 4 pixels.
        if (sprite.x <= cellWidth * 3) {
            if (sprite.y < cellHeight * 3) {
                dx = 6 * speed;
                dy = 2 * speed;
                cameraMoving = true;
            } else if (sprite.y >= cellHeight * 4) {
                dx = 6 * speed;
                dy = -2 * speed;
                cameraMoving = true;
            } else {
                dx = 6 * speed;
                dy = 0;
                cameraMoving = true;
            }
        } else if (sprite.x >= cellWidth * 4) {
            if (sprite.y < cellHeight * 3) {
                dx = -6 * speed;
                dy = 2 * speed;
                cameraMoving = true;
            } else if (sprite.y >= cellHeight * 4) {
                dx = -6 * speed;
                dy = -2 * speed;
                cameraMoving = true;
            } else {
                dx = -6 * speed;
                dy = 0;
                cameraMoving = true;
            }
        } else if (sprite.y <= cellHeight * 3) {
            dx = 0;
            dy = 6 * speed;
            cameraMoving = true;
        } else if (sprite.y >= cellHeight * 4) {
            dx = 0;
            dy = -6 * speed;
            cameraMoving = true;
        } else {
            dx = 0;
            dy = 0;
            cameraMoving = false;
            // Reaching the centre cell ends recentering, clears nearHomeGoal and nearAwayGoal, and restores
            // cameraSpeed to 1.
            if (Sprite.recentering) {
                cameraSpeed = 1;
                controlled.wantsKick = true;
                Sprite.recentering = false;
                Sprite.nearHomeGoal = false;
                Sprite.nearAwayGoal = false;
                Sprite.restartActive = false;
            }
        }
        shiftAll(camera, currentSprite, dx, dy);
        return true;
    }

    // Finds the carrier, the ball, the keepers and the nearest mates and opponents.
    private int findNearestPlayer() {
        for (int idx = 0; idx < Sprite.actorCount; idx++) {
            currentSprite = (Sprite) elementAt(idx);
            if (currentSprite.hasBall && currentSprite.kind == 1) {
                Sprite.lastTouchId = currentSprite.number;
                Sprite.controlledTeam = currentSprite.side;
                controlled = currentSprite;
            }
            if (currentSprite.kind == 0) ball = currentSprite;
            if (currentSprite.number == 0) homeKeeper = currentSprite;
            if (currentSprite.number == 21) awayKeeper = currentSprite;
            // nearest, secondNearest, supportMate and passTarget are re-chosen only while ballInFlight,
            // boundaryHit and recentering are all clear.
            if (!Sprite.ballInFlight && !Sprite.boundaryHit && !Sprite.recentering && (!Sprite.ballOut || passTarget.number == controlled.number)) {
                if (currentSprite.number != Sprite.lastTouchId && currentSprite.kind != 0 && currentSprite.role != 4 && currentSprite.side != Sprite.controlledTeam && !currentSprite.restarting && isCloser(ball, currentSprite, 3)) {
                    Sprite.nearestId = currentSprite.number;
                    nearest = currentSprite;
                }
                if (currentSprite.number != Sprite.lastTouchId && currentSprite.kind != 0 && currentSprite.role != 4 && currentSprite.side != Sprite.controlledTeam && currentSprite.number != Sprite.nearestId && !currentSprite.restarting && isCloser(ball, currentSprite, 2)) {
                    Sprite.secondNearestId = currentSprite.number;
                    secondNearest = currentSprite;
                }
                if (currentSprite.number != Sprite.lastTouchId && currentSprite.kind != 0 && !Sprite.ballInFlight && currentSprite.side == Sprite.controlledTeam && currentSprite.number != Sprite.targetId && !currentSprite.restarting && !currentSprite.knockedDown && isCloser(ball, currentSprite, 1) && leftClear) {
                    Sprite.nextTargetId = currentSprite.number;
                    supportMate = currentSprite;
                }
                if (currentSprite.number != Sprite.lastTouchId && !Sprite.ballInFlight && currentSprite.side == Sprite.controlledTeam)
                    switch (controlled.facing) {
                        case 1:
                            if (currentSprite.y > controlled.y) continue;
                            break;
                        case 2:
                            if (currentSprite.y < controlled.y) continue;
                            break;
                        case 3:
                            if (currentSprite.x > controlled.x) continue;
                            break;
                        case 4:
                            if (currentSprite.x < controlled.x) continue;
                            break;
                        case 5:
                            if (currentSprite.x > controlled.x && currentSprite.y > controlled.y) continue;
                            break;
                        case 6:
                            if (currentSprite.x < controlled.x && currentSprite.y > controlled.y) continue;
                            break;
                        case 7:
                            if (currentSprite.x > controlled.x && currentSprite.y < controlled.y) continue;
                            break;
                        case 8:
                            if (currentSprite.x < controlled.x && currentSprite.y < controlled.y) continue;
                            break;
                        default:
                            break;
                    }
                if (currentSprite.number != Sprite.lastTouchId && currentSprite.kind != 0 && !Sprite.ballInFlight && currentSprite.side == Sprite.controlledTeam && !currentSprite.restarting && !currentSprite.knockedDown && isCloser(ball, currentSprite, 1) && leftClear && rightClear) {
                    Sprite.targetId = currentSprite.number;
                    passTarget = currentSprite;
                }
                // A false leftClear makes the away keeper (number 21) the pass target, and a false
                // rightClear makes the home keeper (number 0) the pass target.
                if (!leftClear && !controlled.restarting && !Sprite.restartActive) {
                    Sprite.targetId = 21;
                    passTarget = awayKeeper;
                    Sprite.aimAtTarget = false;
                }
                if (!rightClear && !controlled.restarting && !Sprite.restartActive) {
                    Sprite.targetId = 0;
                    passTarget = homeKeeper;
                    Sprite.aimAtTarget = false;
                }
                // When freeKickMode, restartActive and nearAwayGoal are all set, the aim forces the pass
                // target, and the remaining checks are skipped for this sprite.
                if (Sprite.freeKickMode && Sprite.restartActive && Sprite.nearAwayGoal) {
                    if (Sprite.inputDirection == 4) passTarget = awayKeeper;
                    else if (Sprite.inputDirection == 3) passTarget = controlled;
                    else continue;
                    Sprite.targetId = passTarget.number;
                    continue;
                }
                if (Sprite.restartActive && Sprite.nearAwayGoal && Sprite.inputDirection == 4) {
                    passTarget = awayKeeper;
                    Sprite.targetId = awayKeeper.number;
                }
                if (!Sprite.restartActive || !Sprite.nearHomeGoal || Sprite.inputDirection != 3) continue;
                passTarget = homeKeeper;
                Sprite.targetId = homeKeeper.number;
            }
        }
        // This always returns -1; the results live in the static fields.
        return -1;
    }

    private boolean isCloser(Sprite from, Sprite to, int mode) {
        int dx = to.x - from.x;
        int dy = to.y - from.y;
        // The shift divides the squared distance by 16. For example, dx 40 and dy 30 give 2500 >>
        // 4 = 156.
        int dist = ((dx * dx) + (dy * dy)) >> 4;
        switch (mode) {
            case 1:
                // Each mode keeps a running minimum across one findNearestPlayer pass. A cache of
                // 0 means unset and is seeded with the first distance seen. The caches are cleared
                // at the end of update, so the minimum starts again every tick.
                if (closestMateDist == 0) {
                    closestMateDist = dist;
                }
                // Mode 1 accepts a sprite only when its distance is under 3000 after the shift.
                // That means a raw squared distance under 48000, about 219 pixels. A tie with the
                // current minimum also passes, so a later sprite at the same distance wins.
                if (dist <= closestMateDist && dist < 3000) {
                    closestMateDist = dist;
                    return true;
                } else if (closestMateDist >= 3000 && from.side == Sprite.controlledTeam && !Sprite.restartActive && leftClear && rightClear) {
                    Sprite.targetId = Sprite.lastTouchId;
                    passTarget = controlled;
                    Sprite.aimAtTarget = true;
                }
                break;
            case 2:
                if (secondOpponentDist == 0) {
                    secondOpponentDist = dist;
                }
                // Mode 2 also needs KeeperAi.isInFront. A nearer sprite that fails that test
                // neither wins nor lowers the cached minimum.
                if (dist <= secondOpponentDist && KeeperAi.isInFront(to, from, to.side)) {
                    secondOpponentDist = dist;
                    return true;
                } else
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

    private static void carryBall(Sprite sprite) {
        // This runs for the last toucher, which must be kind 1, when both it and the ball
        // have hasBall and ballInFlight is clear.
        if (sprite.hasBall && !Sprite.ballInFlight && sprite.kind == 1 && sprite.number == Sprite.lastTouchId && ball.hasBall) {
            Sprite.controlledTeam = sprite.side;
            if (sprite.role == 4) {
                leftClear = true;
                rightClear = true;
                if (!sprite.falling) {
                    if (controlled.role == 4 && !Sprite.playerMoving) {
                        if (Sprite.attackSide == 1)
                            Sprite.inputDirection = controlled.side == 1 ? 6 : 7;
                        else if (Sprite.attackSide == 2) {
                            Sprite.inputDirection = controlled.side == 2 ? 6 : 7;
                        }
                    }
                    ball.setSpeed(0, 0);
                    sprite.setSpeed(ball.velocityX, ball.velocityY);
                    stepAroundCenter(sprite, ball);
                    return;
                }
                // catchSide -1, 1 and 0 place the ball at the carrier's right edge minus 5, at
                // its x, or at x + 5. Any other catchSide value leaves the ball where it is.
                if (Sprite.catchSide == -1) {
                    ball.setPosition(sprite.x + (sprite.width - 5), sprite.y + 15);
                    return;
                } else if (Sprite.catchSide == 1) {
                    ball.setPosition(sprite.x, sprite.y + 15);
                    return;
                } else if (Sprite.catchSide == 0) {
                    ball.setPosition(sprite.x + 5, sprite.y + 20);
                    return;
                }
            } else {
                if (!sprite.restarting || Sprite.cornerKickAwarded) {
                    if (passTarget.role == 4 && leftClear && rightClear) {
                        passTarget = sprite;
                        Sprite.aimAtTarget = true;
                    }
                    ball.setSpeed(0, 0);
                    sprite.setSpeed(ball.velocityX, ball.velocityY);
                    stepAroundCenter(sprite, ball);
                    return;
                }
                if (!Sprite.cornerKickAwarded) {
                    if (passTarget.role == 4 && leftClear && rightClear) {
                        passTarget = sprite;
                        Sprite.aimAtTarget = true;
                    }
                    ball.setSpeed(0, 0);
                    sprite.setSpeed(ball.velocityX, ball.velocityY);
                    if (Sprite.upOut) {
                        // With upOut, facing 3 puts the ball 15 pixels right of the carrier
                        // and facing 4 puts it at the carrier's origin. Any other facing is first
                        // turned to 4, so the ball is placed on a later tick.
                        if (sprite.facing == 3)
                            ball.setPosition(sprite.x + 15, sprite.y);
                        else if (sprite.facing == 4)
                            ball.setPosition(sprite.x, sprite.y);
                        else sprite.facing = 4;
                    } else if (Sprite.downOut) {
                        if (sprite.facing == 4)
                            ball.setPosition(sprite.x + 15, sprite.y);
                        else if (sprite.facing == 3)
                            ball.setPosition(sprite.x, sprite.y);
                        else sprite.facing = 3;
                    }
                }
            }
        }
    }

    /**
     * A holder with wantsKick set releases the ball. Both drop hasBall and ballInFlight starts, which locks
     * moveInDirection's direction. Returning true makes update skip carryBall.
     */
    private static boolean releaseBall(Sprite sprite) {
        if (sprite.wantsKick && sprite.hasBall && sprite.number == Sprite.lastTouchId) {
            Sprite.controlledTeam = sprite.side;
            if (controlled.role == 4) {
                if (controlled.role == 4) {
                    if (Sprite.attackSide == 1)
                        Sprite.inputDirection = controlled.side == 1 ? 6 : 7;
                    else if (Sprite.attackSide == 2)
                        Sprite.inputDirection = controlled.side == 2 ? 6 : 7;
                }
                KeeperAi.pendingRoll = true;
            }
            Sprite.controlledTeam = sprite.side;
            Sprite.ballVisible = true;
            sprite.hasBall = false;
            ball.hasBall = false;
            Sprite.ballInFlight = true;
            Sprite.playerMoving = false;
            return true;
        }
        return false;
    }

    private static void chooseVelocity(Sprite sprite, int xA, int yA, int xB, int yB, int xC, int yC) {
        // The velocity depends on the kick state. playerMoving without ballInFlight uses (xA, yA).
        // ballInFlight with aimAtTarget uses (xB, yB). ballInFlight without aimAtTarget uses (xC, yC). With
        // neither flag set, the sprite stops.
        if (Sprite.playerMoving || Sprite.ballInFlight) {
            if (!Sprite.ballInFlight) {
                chosenX = xA;
                chosenY = yA;
            } else if (Sprite.aimAtTarget) {
                chosenX = xB;
                chosenY = yB;
            } else {
                chosenX = xC;
                chosenY = yC;
            }
            sprite.setSpeed(chosenX, chosenY);
        } else {
            sprite.setSpeed(0, 0);
        }
    }

    private static boolean moveInDirection(Sprite sprite, int step, int baseX, int baseY) {
        // moveDirection only follows inputDirection while ballInFlight is clear, so a kick in progress keeps
        // the direction it started with.
        if (!Sprite.ballInFlight)
            moveDirection = Sprite.inputDirection;
        // Directions by state: 1 down, 2 up, 3 right, 4 left, 5 right-down, 6 left-down, 7
        // right-up, 8 left-up, with screen y growing downward. Locked-input speed is 3*carrySpeed on
        // the main axis and 1*carrySpeed on the minor axis of diagonals, so at carrySpeed 2 case 5
        // gives (6, 2). Any other state leaves the velocity untouched.
        switch (moveDirection) {
            case 1:
                chooseVelocity(sprite, 0, 3 * carrySpeed, 0, step, baseX, baseY);
                break;
            case 2:
                chooseVelocity(sprite, 0, -3 * carrySpeed, 0, -step, baseX, baseY);
                break;
            case 3:
                chooseVelocity(sprite, 3 * carrySpeed, 0, step, 0, baseX, baseY);
                break;
            case 4:
                chooseVelocity(sprite, -3 * carrySpeed, 0, -step, 0, baseX, baseY);
                break;
            case 5:
                chooseVelocity(sprite, 3 * carrySpeed, 1 * carrySpeed, step, step, baseX, baseY);
                break;
            case 6:
                chooseVelocity(sprite, -3 * carrySpeed, 1 * carrySpeed, -step, step, baseX, baseY);
                break;
            case 7:
                chooseVelocity(sprite, 3 * carrySpeed, -1 * carrySpeed, step, -step, baseX, baseY);
                break;
            case 8:
                chooseVelocity(sprite, -3 * carrySpeed, -1 * carrySpeed, -step, -step, baseX, baseY);
                break;
            default:
                break;
        }
        if (sprite.number != Sprite.lastTouchId && Sprite.penaltyMode) {
        }
        // The sprite's velocity becomes the world shift that update copies into scrollX and scrollY
        // at the end of the tick. This method always returns false.
        offsetX = sprite.velocityX;
        offsetY = sprite.velocityY;
        return false;
    }

    public final void paint(Graphics graphics) {
        int idx = 0;
        // Drawing stops at Sprite.actorCount. A failing draw is swallowed so the remaining sprites
        // still paint.
        while (idx < Sprite.actorCount) {
            try {
                ((Sprite) elementAt(idx)).draw(graphics);
            } catch (Exception e) {
            }
            idx++;
        }
    }

    /**
     * Swaps two elements in place; both indexes must be valid. This method always returns 0.
     */
    private int swapSprites(int first, int second) {
        swapSpriteA = (Sprite) elementAt(first);
        swapSpriteB = (Sprite) elementAt(second);
        setElementAt(swapSpriteB, first);
        setElementAt(swapSpriteA, second);
        return 0;
    }

    public final int insertSorted(Sprite sprite) {
        int lo = 0;
        int size = size();
        int mid = 0;
        int key = sprite.depthKey;
        int midVal = key + 1;
        // Binary search on depthKey over the whole vector. An equal key stops the search early, and
        // the new sprite lands just after that element. With keys 10, 20, 30: a key of 20 goes to
        // index 2, 25 also to index 2, and 35 to index 3. On an empty vector, midVal starts above
        // the key, so the sprite goes to index 0.
        while (size > lo) {
            mid = (lo + size) / 2;
            midVal = ((Sprite) elementAt(mid)).depthKey;
            if (key < midVal) size = mid;
            else lo = mid + 1;
            if (key == midVal) break;
        }
        // midVal holds the last element compared. If the key is not smaller than it, the slot
        // after that element is used.
        if (key >= midVal) mid++;
        insertElementAt(sprite, mid);
        return mid;
    }

    /**
     * Returns the index of the first on-screen sprite, other than the given one, that
     * collidesWithBall reports, or -1 if there is none. It overwrites currentSprite as it scans.
     */
    private int findCollision(Sprite sprite) {
        int idx = 0;
        while (idx < Sprite.actorCount) {
            try {
                currentSprite = (Sprite) elementAt(idx);
                if (!currentSprite.offScreen && currentSprite != sprite && sprite.collidesWithBall(currentSprite))
                    return idx;
            } catch (Exception e) {
                System.out.println("collision error--------------------------" + e.getMessage());
            }
            idx++;
        }
        return -1;
    }

    private int findOverlap(Sprite sprite) {
        int idx = 0;
        while (idx < Sprite.actorCount) {
            try {
                currentSprite = (Sprite) elementAt(idx);
                if (currentSprite != sprite && !currentSprite.offScreen && sprite.overlaps(currentSprite))
                    return idx;
            } catch (Exception e) {
            }
            idx++;
        }
        return -1;
    }

    /**
     * The take succeeds only if the other sprite is the ball (kind 0) and neither sprite has
     * hasBall set. The taker must also have neither falling nor wantsKick set, and no take may have
     * happened already this pass. On success the taker becomes controlled and the last toucher,
     * and carrySpeed restarts at 2.
     */
    private boolean tryTakeBall(int takerIndex, int otherIndex, boolean taken) {
        Sprite sprite = (Sprite) elementAt(takerIndex);
        Sprite other = (Sprite) elementAt(otherIndex);
        // taken is ballTaken from handleCollision, so a second take in the same pass is refused
        // until a tick without collision clears the flag.
        if (other.kind != 0 || sprite.falling || sprite.wantsKick || taken || sprite.hasBall || other.hasBall) return false;
        carrySpeed = 2;
        Sprite.ballStepX = 0;
        Sprite.ballStepY = 0;
        Sprite.groundOffset = 4;
        sprite.reboundTimer = 0;
        sprite.reboundDownRight = false;
        sprite.reboundUpLeft = false;
        sprite.reboundUpRight = false;
        sprite.reboundDownLeft = false;
        Sprite.lastTouchId = sprite.number;
        Sprite.controlledTeam = sprite.side;
        ball.hasBall = true;
        sprite.hasBall = true;
        Sprite.ballLoose = false;
        Sprite.playerMoving = true;
        sprite.wantsKick = false;
        Sprite.ballInFlight = false;
        sprite.facing = Sprite.inputDirection;
        Sprite.aimReady = true;
        Sprite.restartActive = false;
        System.out.println("collision=" + sprite.number);
        // ballVisible is set unless the taker is in role 4 and on the opposite side to
        // controlled. At this point controlled is still the previous holder; it is reassigned at
        // the end.
        Sprite.ballVisible = sprite.role != 4 || sprite.side == controlled.side;
        if (sprite.role == 4) {
            Sprite.playerMoving = false;
            if (sprite.side == 1) {
                if (Sprite.attackSide == 1) {
                    Sprite.inputDirection = 5;
                    sprite.facing = Sprite.inputDirection;
                } else if (Sprite.attackSide == 2) {
                    Sprite.inputDirection = 8;
                    sprite.facing = Sprite.inputDirection;
                }
            }
        }
        controlled = sprite;
        ball = other;
        return true;
    }
}
