/*
 * Models the match's drawn objects (players, role 4 sprites and the ball) as one class. Instance
 * fields hold position, velocity, box size and animation state, and a large set of static fields
 * holds match-wide flags that every instance reads and writes. update moves the sprite, advances
 * its frame through updateFrame, runs the shared stop-play countdown and refreshes facingIndex
 * through mapFacing. draw picks an animation from the sprite's flags, calls selectAnimation to set
 * size and timing, and reads one frame from the flat frameImages table. The overlap methods use
 * width and height, so they see the box of the animation most recently selected.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An animated game object with position, velocity, collision box and frame animation state. */

public class Sprite {

    /**
     * One flat table for every animation frame. An animation id is a base slot, and a frame is
     * found at base − frameIndex − block × frameCount, where the block is a facing, throw-in row
     * or keeper pose. Every such index must stay within the 410 slots.
     */
    public static Image[] frameImages = new Image[410];
    public static Image[] pitchCornerImages = new Image[4];
    public static Image[] flagImages = new Image[3];
    public static Image shadowImage;
    /**
     * Kept within 0..frameCount − 1 by updateFrame's clamp. Some draw paths also take it modulo
     * frameCount, because selectAnimation can shrink frameCount while frameIndex is still high.
     */
    public int frameIndex;
    public int frameCount;
    /**
     * Subtracted from frameIndex on each advance, so −1 plays frames upward, 1 plays them downward
     * and 0 freezes the frame.
     */
    public int frameStep;
    /**
     * Ticks each frame is shown; set by selectAnimation. A value of 0 stops updateFrame from
     * advancing at all.
     */
    public int frameDuration;
    /**
     * Counts down to the next advance and is reloaded from frameDuration when it reaches zero or
     * below.
     */
    public int frameTimer;
    public static int spawnCount = 0;
    public boolean loopAnimation;
    /**
     * x and y are the top-left corner: draw passes anchor 20, which is Graphics.TOP |
     * Graphics.LEFT, and the overlap tests treat x..x+width and y..y+height as the box.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    public int depthKey;
    public int velocityX;
    public int velocityY;
    /**
     * Recomputed by update from the position before that tick's velocity is added; draw skips an
     * off-screen sprite entirely.
     */
    public boolean offScreen = false;
    /**
     * Range 0..7 once mapFacing has seen a facing of 1..8. draw multiplies it by frameCount to
     * choose the facing block.
     */
    public int facingIndex = 0;
    public static int animationBase = 0;
    /**
     * The animation ids are base slots into frameImages and also the keys that selectAnimation
     * compares against. If two ids held the same value, the first matching branch in
     * selectAnimation would set the size and timing.
     */
    public static int animBall;
    public static int animRunTeam1;
    public static int animIdleTeam1;
    public static int slideState;
    public static int animKickTeam1;
    public static int tackleState;
    public static int wideState;
    public static int animFallTeam1;
    public static int animThrowInTeam1;
    public static int turnState;
    public static int animCelebrateTeam1;
    public static int animSadTeam1;
    public static int animRunTeam2;
    public static int animIdleTeam2;
    public static int slideStateB;
    public static int animKickTeam2;
    public static int tackleStateB;
    public static int wideStateB;
    public static int animFallTeam2;
    public static int animThrowInTeam2;
    public static int turnStateB;
    public static int animCelebrateTeam2;
    public static int animSadTeam2;
    public static int animKeeperCatch;
    public static int animKeeperIdle;
    public static int animKeeperRun;
    public static int animKeeperKick;
    public static int animKeeperDive;
    public static boolean matchShootout = false;
    public static boolean shootoutPending = false;
    public static boolean rightReboundHigh = false;
    /**
     * Starts at −1, which mapFacing ignores, so facingIndex keeps its initial 0 until a facing of
     * 1..8 is set.
     */
    public int facing = -1;
    /**
     * Compared with 1 and 2 to choose the team's animation set, with leftSide to choose keeper
     * pose blocks, and with concedingTeam for the sad pose.
     */
    public int side;
    /**
     * In draw, role 4 on a type 1 sprite selects the animKeeper animations before side is checked.
     */
    public int role;
    /**
     * Read only by resetState: 1 gives leftSide 1 and rightSide 2, and any other value gives the
     * reverse.
     */
    public static int attackSide;
    public static int startLevel = 0;
    public static int startSpeed = 1;
    public static int baseSpeed = 1;
    public static int jumpForce = 5;
    public boolean walking;
    /**
     * Part of the ball's animation gate in updateFrame: while it is false and ballUncarried holds,
     * the ball keeps spinning. resetState sets it false.
     */
    public static boolean canMove = true;
    public boolean restarting = false;
    public boolean hasBall = false;
    public boolean wantsKick = false;
    public boolean falling = false;
    public boolean recovering = false;
    public boolean takingCorner = false;
    public boolean celebrating = false;
    public boolean sliding = false;
    public boolean fouled = false;
    public boolean knockedDown = false;
    public int reboundTimer;
    /**
     * While set, draw gives sprites whose side equals concedingTeam the sad pose, unless an
     * earlier branch such as walking or celebrating already matched.
     */
    public static boolean goalFreeze = false;
    public static boolean duckArmed = false;
    /**
     * Set, it keeps the ball's frames advancing in updateFrame. It is cleared when the stop-play
     * countdown in update runs out.
     */
    public static boolean attackArmed = false;
    public static boolean hurtArmed = false;
    public static boolean runArmed = false;
    public static boolean dashArmed = false;
    public static boolean downOut = false;
    public static boolean upOut = false;
    public static boolean leftOut = false;
    public static boolean rightOut = false;
    public int knockTimer = 0;
    /**
     * update matches this against each sprite's number, so only one sprite drives the pauseCount
     * countdown.
     */
    public static int lastTouchId;
    public int number;
    /**
     * kind 1 draws as a player or role 4 sprite, kind 0 draws as the ball with a shadow, and any
     * other kind draws nothing. kind also picks the animation gate in updateFrame.
     */
    public int kind;
    // The speed digit (4..9) of the player's packed stats.
    public int skill;
    public static int kickForce = 20;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public static int ballStepX = 0;
    public static int ballStepY = 0;
    public static boolean aimAtTarget = true;
    public static boolean aimReady = true;
    public static int[] bounds = new int[2];
    public static int[] prevBounds = new int[2];
    public int[] formationX = new int[6];
    public int[] formationY = new int[6];
    public int[] attackX = new int[6];
    public int[] attackY = new int[6];
    public static int waveNumber = 0;
    public static boolean leftGoalHit = false;
    public static boolean rightGoalHit = false;
    /**
     * Together with pauseCount, this forms a stop-play pause: while it is set, the sprite matching
     * lastTouchId counts pauseCount up and clears this flag once the count passes 20.
     */
    public static boolean playStopped = false;
    public static int pauseCount = 0;
    public static int kickoffState = 0;
    public static int rightNetY = -2000;
    public static int leftNetY = -2000;
    public static int leftNetX = -2000;
    public static int rightNetX = -2000;
    /**
     * Height of the ball above the ground: draw raises the ball image by this much but leaves the
     * three-row shadow at the ground position.
     */
    public static int groundOffset = 0;
    public static int liftStep = 0;
    public static int liftTicks = 0;
    /**
     * leftSide and rightSide are set only by resetState from attackSide. draw compares side with
     * leftSide to pick keeper pose blocks.
     */
    public static int leftSide;
    public static int rightSide;
    public int maxDeaths = 0;
    public boolean reboundDownRight = false;
    public boolean reboundUpLeft = false;
    public boolean reboundUpRight = false;
    public boolean reboundDownLeft = false;
    public static boolean realigned = false;
    public static boolean freeKickAwarded = false;
    /**
     * Selects the role 4 falling pose in draw: 0 plays the catch, −1 plays one dive block pair and
     * any other value plays the other pair.
     */
    public static int catchSide = 0;
    public static int nearestId = -1;
    public static int lastLane = -1;
    public static int secondNearestId;
    public static int servingTeam;
    public static boolean ballUncarried = false;
    public static boolean restartActive = false;
    public static boolean leftBoxZone = false;
    public static boolean nearAwayGoal = false;
    public static boolean goalPending = false;
    public static boolean specialPending = false;
    public static boolean nearHomeGoal = false;
    public static boolean rightBoxZone = false;
    public static byte stateByte = 0;
    public static byte modeByte = 1;
    public static boolean penaltyMode = false;
    public static boolean pendingFlag = false;
    public static int[] kickoffX = new int[2];
    public static int[] kickoffY = new int[2];
    public static boolean hitStreakFlag = false;
    public static boolean checkpointOn = false;
    public static boolean neighborA = false;
    public static boolean neighborB = false;
    public static boolean neighborC = false;
    public static boolean targetMarkerShown = false;
    public static boolean bouncePending = false;
    public static boolean penaltyAwarded = false;
    public static int nextTargetId = 0;
    public static int concedingTeam;
    public static int recoverTicks = 10;
    public static int penaltyShotCount = 0;
    public static int homeFouls = 0;
    public static int awayFouls = 0;
    public static int gameMode = 0;
    public static boolean recentering = false;
    public static int actorCount = 0;
    public static boolean goalScored = false;
    public static boolean ballOut = false;
    public static int formation = 0;
    /**
     * When set, the next selectAnimation call consumes it and changes nothing, so that one drawing
     * keeps the previous size and timing.
     */
    public static boolean skipNextAnim = false;
    public static int[] postX = new int[4];
    public static int[] postY = new int[4];
    /**
     * Persists per sprite between draws, so a throw-in drawn while neither upOut nor downOut is
     * set reuses the last row chosen.
     */
    public int throwInRow = 0;
    public static boolean firstRun = true;
    // Match state shared with PlayField, KeeperAi and SoccerCanvas.
    public static int inputDirection;
    public static int targetId;
    public static int controlledTeam;
    public static int startSide;
    public static int outPostIndex;
    public static int outX;
    public static int outY;
    public static int leftPossession;
    public static int rightPossession;
    public static int matchDifficulty;
    public static int holdTimer;
    public static byte shotLane;
    // Kicks in a penalty set; no value for it survives in the code, 5 is the usual count.
    public static int penaltyShotLimit = 5;
    public static boolean playerMoving = false;
    public static boolean directionHeld = false;
    public static boolean ballInFlight = false;
    public static boolean ballLoose = false;
    public static boolean boundaryHit = false;
    public static boolean cornerKickAwarded = false;
    public static boolean whistlePending = false;
    public static boolean ballPastEdge = false;
    public static boolean goalKickAwarded = false;
    public static boolean restartRequest = false;
    /**
     * When false, draw shows no ball at all and makes a role 4 sprite holding the ball use the
     * catch pose. A walking role 4 sprite sets it back to true when its run frame reaches 0.
     */
    public static boolean ballVisible = true;
    public static boolean freeKickMode = false;
    public static boolean rightReboundLow = false;
    public static boolean leftReboundHigh = false;
    public static boolean leftReboundLow = false;
    public static boolean halfTimeReached = false;
    public static boolean inShootingZone = false;
    // The match HUD's own state: the "Draw Penalty" frame count, the pitch overlay switch and two
    // restart flags that the banners clear. No code sets overlayState or either flag to true.
    public static int penaltyBannerTicks;
    public static int overlayState;
    public static boolean throwFlag = false;
    public static boolean goalKickFlag = false;

    /**
     * The Font returned by getFont is not stored, so constructing a Sprite leaves every instance
     * field at its declared default.
     */
    public Sprite() {
        Font.getFont(0, 0, 8);
    }

    /**
     * Resets only static match state: ball steps, scroll, zone and out-of-bounds flags, restart
     * flags and kick aim. It also sets kickForce and the leftSide/rightSide mapping. Instance
     * fields of existing sprites, such as positions, hasBall or the animation counters, are left
     * untouched, so callers must reset those separately.
     */
    public static void resetState() {
        goalScored = false;
        ballOut = false;
        checkpointOn = false;
        ballStepX = 0;
        ballStepY = 0;
        scrollX = 0;
        scrollY = 0;
        recentering = false;
        nextTargetId = 0;
        waveNumber = 0;
        hitStreakFlag = false;
        restartRequest = false;
        ballVisible = true;
        rightBoxZone = false;
        leftBoxZone = false;
        nearAwayGoal = false;
        playStopped = false;
        freeKickAwarded = false;
        // Every writer of goalFreeze is the goal celebration, and handleCollision and
        // updateRestart wait for it to clear, so the next kick-off set-up ends it here.
        goalFreeze = false;
        rightGoalHit = false;
        goalPending = false;
        specialPending = false;
        stateByte = 0;
        attackArmed = false;
        realigned = false;
        canMove = false;
        playerMoving = false;
        hurtArmed = false;
        runArmed = false;
        dashArmed = false;
        rightReboundHigh = false;
        shootoutPending = false;
        duckArmed = false;
        restartActive = false;
        leftGoalHit = false;
        downOut = false;
        upOut = false;
        leftOut = false;
        rightOut = false;
        nearHomeGoal = false;
        ballUncarried = false;
        whistlePending = false;
        // Reset sets kickForce to 10, not the initial 20, and leaves canMove false until
        // SoccerCanvas.resetPitch sets it.
        kickForce = 10;
        checkpointOn = false;
        aimAtTarget = true;
        aimReady = true;
        // attackSide 1 makes team 1 primary; any other value swaps the two teams.
        if (attackSide == 1) {
            leftSide = 1;
            rightSide = 2;
        } else {
            leftSide = 2;
            rightSide = 1;
        }
    }

    /**
     * Sets only width, height, frameDuration, frameCount and loopAnimation. frameIndex, frameTimer
     * and frameStep stay as they were, so changing animation does not restart it. An id that
     * matches no branch changes nothing, and the method always returns 0. Example: animRunTeam1
     * gives a 16×29 box with 4 looping frames, one tick each.
     */
    public final int selectAnimation(int state) {
        if (skipNextAnim) {
            skipNextAnim = false;
            return 0;
        }
        if (state == animBall) {
            width = 5;
            height = 5;
            frameDuration = 1;
            frameCount = 3;
            loopAnimation = true;
        } else if (state == animRunTeam1 || state == animRunTeam2) {
            width = 16;
            height = 29;
            frameDuration = 1;
            frameCount = 4;
            loopAnimation = true;
        } else if (state == slideState || state == slideStateB) {
            width = 21;
            height = 29;
            frameDuration = 2;
            frameCount = 2;
            loopAnimation = false;
        } else if (state == animIdleTeam1 || state == animIdleTeam2) {
            width = 16;
            height = 30;
            frameDuration = 2;
            frameCount = 2;
            loopAnimation = false;
        } else if (state == tackleState || state == tackleStateB) {
            width = 24;
            height = 29;
            frameDuration = 10;
            frameCount = 4;
            loopAnimation = false;
        } else if (state == animThrowInTeam1 || state == animThrowInTeam2) {
            width = 22;
            height = 29;
            frameDuration = 10;
            frameCount = 4;
            loopAnimation = false;
        } else if (state == animFallTeam1 || state == animFallTeam2) {
            width = 24;
            height = 27;
            frameDuration = 3;
            frameCount = 4;
            loopAnimation = true;
        } else if (state == animCelebrateTeam1 || state == animCelebrateTeam2) {
            width = 16;
            height = 33;
            frameDuration = 2;
            frameCount = 2;
            loopAnimation = true;
        } else if (state == animSadTeam1 || state == animSadTeam2) {
            width = 13;
            height = 25;
            frameDuration = 2;
            frameCount = 1;
            loopAnimation = false;
        } else if (state == animKickTeam1 || state == animKickTeam2) {
            width = 24;
            height = 29;
            frameDuration = 10;
            frameCount = 4;
            loopAnimation = false;
        } else if (state == turnState || state == turnStateB) {
            width = 22;
            height = 27;
            frameDuration = 3;
            frameCount = 3;
            loopAnimation = false;
        } else if (state == wideState || state == wideStateB) {
            width = 32;
            height = 27;
            frameDuration = 4;
            frameCount = 4;
            loopAnimation = false;
        } else if (state == animKeeperCatch) {
            width = 20;
            height = 26;
            frameDuration = 2;
            frameCount = 4;
            loopAnimation = false;
        } else if (state == animKeeperIdle) {
            width = 16;
            height = 30;
            frameDuration = 1;
            frameCount = 2;
            loopAnimation = false;
        } else if (state == animKeeperRun) {
            width = 16;
            height = 29;
            frameDuration = 1;
            frameCount = 4;
            loopAnimation = true;
        } else if (state == animKeeperKick) {
            width = 25;
            height = 29;
            frameDuration = 10;
            frameCount = 4;
            loopAnimation = false;
        } else if (state == animKeeperDive) {
            width = 33;
            height = 26;
            frameDuration = 3;
            frameCount = 3;
            loopAnimation = false;
        }
        return 0;
    }

    public final void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * update adds this velocity to the position every tick unless the sprite holds the ball and is
     * not restarting.
     */
    public final void setSpeed(int vx, int vy) {
        velocityX = vx;
        velocityY = vy;
    }

    /**
     * The pre-decrement means a timer left at 0 advances on the very next call. Example with
     * frameDuration 2 and frameTimer 2: the first call drops it to 1 with no advance, and the
     * second drops it to 0, reloads 2 and advances. The clamp runs even when the gate blocks the
     * advance, pulling an index left out of range by a shrunken frameCount back inside.
     */
    public final int updateFrame() {
        if (frameDuration > 0 && --frameTimer <= 0) {
            frameTimer = frameDuration;
            // Type 0 sprites advance only while playerMoving and hasBall, attackArmed, or not
            // canMove and ballUncarried holds. Every other type always advances. frameIndex drops by
            // frameStep, so a negative frameStep plays frames upward.
            if ((playerMoving && hasBall || attackArmed || !canMove && ballUncarried) && kind == 0 || kind != 0) {
                frameIndex -= frameStep;
            }
            // Example with frameCount 4 and frameStep −1: index 3 becomes 4, which wraps to 0 when
            // looping and otherwise sticks at 3. With frameStep 1, index 0 becomes −1, which wraps
            // to 3 or sticks at 0.
            if (frameIndex > frameCount - 1) {
                frameIndex = loopAnimation ? 0 : frameCount - 1;
            } else if (frameIndex < 0) {
                frameIndex = loopAnimation ? frameCount - 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Runs at the end of update, after movement, and always returns 0. Its result feeds draw's
     * facing block offset.
     */
    private int mapFacing() {
        // Maps facing 1..8 one-to-one onto facingIndex 0..7. Any other value, including
        // the initial −1, leaves facingIndex as it was, which keeps draw within eight blocks.
        switch (facing) {
            case 1:
                facingIndex = 2;
                return 0;
            case 2:
                facingIndex = 3;
                return 0;
            case 3:
                facingIndex = 7;
                return 0;
            case 4:
                facingIndex = 4;
                return 0;
            case 5:
                facingIndex = 6;
                return 0;
            case 6:
                facingIndex = 0;
                return 0;
            case 7:
                facingIndex = 5;
                return 0;
            case 8:
                facingIndex = 1;
                return 0;
        }
        return 0;
    }

    public final int update() {
        // The sprite counts as off screen only when its top-left corner leaves the box x −16..176,
        // y −30..208. For example, x = 176 is still drawn and x = 177 is not.
        boolean offscreen = x < -16 || x > 176 || y < -30 || y > 208;
        offScreen = offscreen;
        updateFrame();
        // Only the sprite whose number equals lastTouchId counts. pauseCount climbs from 0 to
        // 21 over 21 ticks, and the 22nd tick clears the flags. penaltyShotCount grows only when
        // penaltyMode is set.
        if (number == lastTouchId && playStopped) {
            if (pauseCount > 20) {
                attackArmed = false;
                playStopped = false;
                pauseCount = 0;
                runArmed = false;
                dashArmed = false;
                if (penaltyMode) {
                    penaltyShotCount++;
                }
            } else {
                pauseCount++;
            }
        }
        // A sprite that has the ball and is not restarting stays put, but its velocity is kept for later.
        if (!hasBall || restarting) {
            x += velocityX;
            y += velocityY;
        }
        // Refreshed last, so facingIndex reflects whatever facing was set before this update call.
        mapFacing();
        return 0;
    }

    // Frames of each animation are stored backwards from its base index.
    public final boolean draw(Graphics g) {
        // Every path returns true. An off-screen sprite also skips selectAnimation, so its width
        // and height stay those of the last animation drawn.
        if (offScreen) return true;
        Image image;
        int dx;
        int dy;
        // Branch order decides the pose: for a type 1 sprite, role 4 is checked first, then side
        // 1, then side 2, and within each group the first matching flag wins.
        if (kind == 1) {
            if (role == 4) {
                if (falling) {
                    if (catchSide == 0) {
                        selectAnimation(animKeeperCatch);
                        // The facing block is 1 or 2 times frameCount. With this animation's 4
                        // frames that is base − frameIndex − 4 or − 8. Returning here skips the
                        // shared drawImage at the end. The frame at index 0 is still drawn before
                        // falling is cleared.
                        g.drawImage(frameImages[animKeeperCatch - frameIndex - (side == leftSide ? 1 : 2) * frameCount], x, y, 20);
                        if (frameIndex == 0) {
                            falling = false;
                        }
                        return true;
                    }
                    selectAnimation(animKeeperDive);
                    // Block offsets are added directly, not multiplied by frameCount, so they rely
                    // on this animation having 3 frames. The leftSide side uses 3 when
                    // catchSide is −1 and 9 otherwise; the other side uses 0 or 6. That gives
                    // four blocks of three slots.
                    g.drawImage(frameImages[animKeeperDive - frameIndex - (
                            side == leftSide ? (catchSide == -1 ? 3 : 9) : (catchSide == -1 ? 0 : 6)
                    )], x, y, 20);
                    if (frameIndex == 0) {
                        falling = false;
                    }
                    return true;
                } else if (hasBall && !ballVisible && !walking) {
                    selectAnimation(animKeeperCatch);
                    image = frameImages[animKeeperCatch - frameIndex - (side == leftSide ? 1 : 2) * frameCount];
                    dx = x;
                    dy = y;
                } else if (walking && !recovering) {
                    // Drawing a walking role 4 sprite has side effects: once its run frame is 0,
                    // the ball becomes visible again and restartActive is cleared.
                    if (frameIndex == 0) {
                        ballVisible = true;
                        restartActive = false;
                    }
                    selectAnimation(animKeeperRun);
                    // Example: with facingIndex 3 and frameIndex 2, the slot is animKeeperRun − 2
                    // − 4 × 3 = animKeeperRun − 14.
                    image = frameImages[animKeeperRun - frameIndex - frameCount * facingIndex];
                    dx = x;
                    dy = y;
                } else if (wantsKick && frameIndex < frameCount && !(restarting && takingCorner)) {
                    selectAnimation(animKeeperKick);
                    image = frameImages[animKeeperKick - frameIndex - frameCount * facingIndex];
                    dx = x;
                    dy = y;
                } else {
                    selectAnimation(animKeeperIdle);
                    // The idle pose takes frameIndex modulo frameCount, because its 2 frames may
                    // follow an animation of 4 before updateFrame clamps the index.
                    image = frameImages[animKeeperIdle - frameIndex % frameCount - frameCount * facingIndex];
                    dx = x;
                    dy = y;
                }
            } else if (side == 1) {
                if (!falling) {
                    // For side 1, walking is ignored while sliding, so a sliding player drops to a
                    // later branch, which is the idle pose.
                    if (walking && !recovering && !sliding) {
                        selectAnimation(animRunTeam1);
                        image = frameImages[animRunTeam1 - frameIndex - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (wantsKick && frameIndex < frameCount && !celebrating && !(restarting && takingCorner)) {
                        selectAnimation(animKickTeam1);
                        image = frameImages[animKickTeam1 - frameIndex - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (restarting && !takingCorner && !playStopped && !whistlePending) {
                        selectAnimation(animThrowInTeam1);
                        if (upOut) {
                            // throwInRow is a field. When neither upOut nor downOut is
                            // set, it keeps the value from an earlier call. upOut takes
                            // precedence over downOut.
                            throwInRow = facing == 4 ? 1 : 3;
                        } else if (downOut) {
                            // With downOut, facing 3 selects row 0 and any other facing row 2.
                            // With upOut, facing 4 selects row 1 and any other facing row 3.
                            throwInRow = facing == 3 ? 0 : 2;
                        }
                        if (!wantsKick) {
                            // Without wantsKick the frame is fixed at base − 3 within the
                            // throwInRow block. That is the fourth of this animation's 4
                            // frames, whatever frameIndex holds.
                            image = frameImages[animThrowInTeam1 - 3 - frameCount * throwInRow];
                            dx = x;
                            dy = y;
                        } else {
                            image = frameImages[animThrowInTeam1 - frameIndex - frameCount * throwInRow];
                            dx = x;
                            dy = y;
                        }
                    } else if (takingCorner) {
                        if (!wantsKick) {
                            selectAnimation(animIdleTeam1);
                            image = frameImages[animIdleTeam1 - frameIndex % frameCount - frameCount * facingIndex];
                            dx = x;
                            dy = y;
                        } else {
                            selectAnimation(animKickTeam1);
                            image = frameImages[animKickTeam1 - frameIndex - frameCount * facingIndex];
                            dx = x;
                            dy = y;
                        }
                    } else if (fouled) {
                        selectAnimation(animIdleTeam1);
                        image = frameImages[animIdleTeam1 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (sliding) {
                        selectAnimation(animIdleTeam1);
                        image = frameImages[animIdleTeam1 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (recovering) {
                        selectAnimation(animIdleTeam1);
                        image = frameImages[animIdleTeam1 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (celebrating) {
                        selectAnimation(animCelebrateTeam1);
                        image = frameImages[animCelebrateTeam1 - frameIndex % frameCount];
                        dx = x;
                        dy = y;
                    } else if (goalFreeze && side == concedingTeam) {
                        selectAnimation(animSadTeam1);
                        image = frameImages[animSadTeam1 - frameIndex % frameCount];
                        dx = x;
                        dy = y;
                    } else {
                        selectAnimation(animIdleTeam1);
                        image = frameImages[animIdleTeam1 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    }
                } else {
                    // A falling player always uses the fall animation, whatever other flags are
                    // set, taking frameIndex modulo frameCount and the facing block.
                    selectAnimation(animFallTeam1);
                    image = frameImages[animFallTeam1 - frameIndex % frameCount - frameCount * facingIndex];
                    dx = x;
                    dy = y;
                }
            } else if (side == 2) {
                if (!falling) {
                    // Side 2 differs from side 1 here: walking is not blocked by sliding.
                    if (walking && !recovering) {
                        selectAnimation(animRunTeam2);
                        image = frameImages[animRunTeam2 - frameIndex - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (wantsKick && frameIndex < frameCount && !restarting) {
                        selectAnimation(animKickTeam2);
                        image = frameImages[animKickTeam2 - frameIndex - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (restarting && !takingCorner && !playStopped && !whistlePending) {
                        selectAnimation(animThrowInTeam2);
                        if (upOut) {
                            throwInRow = facing == 4 ? 1 : 3;
                        } else if (downOut) {
                            throwInRow = facing == 3 ? 0 : 2;
                        }
                        if (!wantsKick) {
                            image = frameImages[animThrowInTeam2 - 3 - frameCount * throwInRow];
                            dx = x;
                            dy = y;
                        } else {
                            image = frameImages[animThrowInTeam2 - frameIndex - frameCount * throwInRow];
                            dx = x;
                            dy = y;
                        }
                    } else if (takingCorner) {
                        if (!wantsKick) {
                            selectAnimation(animIdleTeam2);
                            image = frameImages[animIdleTeam2 - frameIndex % frameCount - frameCount * facingIndex];
                            dx = x;
                            dy = y;
                        } else {
                            selectAnimation(animKickTeam2);
                            image = frameImages[animKickTeam2 - frameIndex - frameCount * facingIndex];
                            dx = x;
                            dy = y;
                        }
                    } else if (fouled) {
                        selectAnimation(animIdleTeam2);
                        image = frameImages[animIdleTeam2 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (sliding) {
                        selectAnimation(animIdleTeam2);
                        image = frameImages[animIdleTeam2 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (recovering) {
                        selectAnimation(animIdleTeam2);
                        image = frameImages[animIdleTeam2 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    } else if (celebrating) {
                        selectAnimation(animCelebrateTeam2);
                        image = frameImages[animCelebrateTeam2 - frameIndex % frameCount];
                        dx = x;
                        dy = y;
                    } else if (goalFreeze && side == concedingTeam) {
                        selectAnimation(animSadTeam2);
                        image = frameImages[animSadTeam2 - frameIndex % frameCount];
                        dx = x;
                        dy = y;
                    } else {
                        selectAnimation(animIdleTeam2);
                        image = frameImages[animIdleTeam2 - frameIndex % frameCount - frameCount * facingIndex];
                        dx = x;
                        dy = y;
                    }
                } else {
                    selectAnimation(animFallTeam2);
                    image = frameImages[animFallTeam2 - frameIndex % frameCount - frameCount * facingIndex];
                    dx = x;
                    dy = y;
                }
            } else {
                // A type 1 sprite whose role is not 4 and whose side is neither 1 nor 2 draws
                // nothing, yet still returns true.
                return true;
            }
        } else if (kind == 0) {
            // A hidden ball draws neither image nor shadow. The three black rows at y+3..y+5 are
            // 3, 5 and 3 pixels wide and form the shadow.
            if (!ballVisible) return true;
            selectAnimation(animBall);
            g.setColor(0, 0, 0);
            g.fillRect(x + 1, y + 3, 3, 1);
            g.fillRect(x, y + 4, 5, 1);
            g.fillRect(x + 1, y + 5, 3, 1);
            // The ball has one column of frames with no facing block, and it is drawn raised by
            // groundOffset above its shadow.
            image = frameImages[animBall - frameIndex];
            dx = x;
            dy = y - groundOffset;
        } else {
            return true;
        }
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so (dx, dy) is the image's top-left corner.
        g.drawImage(image, dx, dy, 20);
        return true;
    }

    /**
     * Only a type 0 sprite can match, and the shifted mode 1 test is used, so contact with the
     * ball is judged differently from contact between players.
     */
    public final boolean collidesWithBall(Sprite other) {
        if (other == this || other.kind != 0) return false;
        return overlapsRect(other.x, other.y, other.width, other.height, 1);
    }

    /**
     * Tests against any other sprite, whatever its kind, with the plain mode 0 box test.
     */
    public final boolean overlaps(Sprite other) {
        return other != this && overlapsRect(other.x, other.y, other.width, other.height, 0);
    }

    /**
     * Mode 0, and any mode other than 1, is an inclusive interval test on both axes, so boxes that
     * only touch at an edge count. Example: this box spans x 10..26, and another box at ox = 26
     * overlaps because 26 ≤ 26.
     */
    public final boolean overlapsRect(int ox, int oy, int ow, int oh, int mode) {
        if (mode != 1) {
            return ((ox >= x && ox <= x + width) || (x >= ox && x <= ox + ow))
                    && ((oy >= y && oy <= y + height) || (y >= oy && y <= oy + oh));
        }
        // The shifted test applies only when this sprite is not restarting. A restarting sprite gets
        // the same test as mode 0.
        if (!restarting) {
            // Vertical test shifted down by the other box's height
            return ((ox >= x && ox <= x + width) || (x >= ox && x <= ox + ow))
                    && ((oy >= y + oh && oy <= y + height) || (y + oh >= oy && y + oh <= oy + oh));
        }
        // Example of the non-restarting shifted test with y = 100, height 29 and oh = 5: the first
        // vertical case accepts oy 105..129 and the second accepts oy 100..105, so oy 100..129
        // passes. The plain test here would also accept oy 95..99.
        return ((ox >= x && ox <= x + width) || (x >= ox && x <= ox + ow))
                && ((oy >= y && oy <= y + height) || (y >= oy && y <= oy + oh));
    }
}
