/*
 * Per-actor state for players, keepers and the ball, plus a large set of static fields that every
 * Actor reads and writes as one shared match state. Each step, update() marks whether the actor
 * lies outside the drawing window, advances the animation frame, counts down the shared pause for
 * the controlled actor, applies velocity and turns facing into a pose row. paint() then picks an
 * animation from kind, role, side and flags, lets setAnimation set the hit box and frame settings,
 * and draws one image from the shared frames table. The frame settings paint sets are what the
 * next update steps through, and the hit box set there is what the collision tests read. The
 * constructor and resetStatics both overwrite shared fields, so building an actor mid-match also
 * resets state such as canMove, controlledId and the net coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Actor {


    /**
     * Shared sprite table that every animation id indexes into. paint reads downward from an id:
     * first the frame offset, then whole blocks of frameCount per pose row. A posed animation's id
     * must therefore be at least 8 * frameCount - 1 (31 for a four-frame run), or the index falls
     * below 0.
     */
    public static Image[] frames = new Image[500];
    public static Image[] pitchCornerImages = new Image[4];
    public static Image[] flagImages = new Image[3];
    public static Image shadowImage;
    /**
     * Current frame, counted downward toward 0 by frameStep; paint subtracts it from the animation
     * id.
     */
    public int frameIndex;
    public int frameCount;
    /**
     * frameStep is the amount taken off frameIndex at each frame change, and the constructor sets
     * it to 1. frameDuration is how many advanceFrame calls each frame lasts, and tickDelay counts
     * down to the next change.
     */
    public int frameStep;
    public int frameDuration;
    public int tickDelay;
    public static int matchDifficulty = 0;
    public boolean looping;
    /**
     * Top-left corner of the drawn image in screen pixels. update adds dx and dy here when
     * movement is allowed.
     */
    public int x;
    public int y;
    /**
     * Hit box size, set by setAnimation each time paint draws, and read by overlaps for both
     * boxes.
     */
    public int hitWidth;
    public int hitHeight;
    public int dx;
    public int dy;
    /**
     * Recomputed at the start of each update. While true, paint draws nothing and so also skips
     * setAnimation, which leaves the hit box from the last drawn animation.
     */
    public boolean offScreen = false;
    /**
     * Pose row 0 to 7, set by updatePose from facing; paint multiplies it by frameCount to reach
     * that row's frames.
     */
    public int poseIndex = 0;
    public static int idleTimer = 0;
    /**
     * Animation ids, each the highest frames index of its block. setAnimation compares anim
     * against them in a fixed order, so when two ids are equal the earlier test decides the
     * settings.
     */
    public static int animBall;
    public static int animRunTeam1;
    public static int animIdleTeam1;
    public static int animAttackA;
    public static int animKickTeam1;
    public static int animHurtA;
    public static int animSpecialA;
    public static int animFallTeam1;
    public static int animThrowInTeam1;
    public static int animDeathA;
    public static int animCelebrateTeam1;
    public static int animSadTeam1;
    public static int animRunTeam2;
    public static int animIdleTeam2;
    public static int animAttackB;
    public static int animKickTeam2;
    public static int animHurtB;
    public static int animSpecialB;
    public static int animFallTeam2;
    public static int animThrowInTeam2;
    public static int animDeathB;
    public static int animCelebrateTeam2;
    public static int animSadTeam2;
    public static int animKeeperCatch;
    public static int animKeeperIdle;
    public static int animKeeperRun;
    public static int animKeeperKick;
    public static int animKeeperDive;
    public static boolean ballOut = false;
    public static boolean goalKickAwarded = false;
    public static boolean penaltyAwarded = false;
    /**
     * Stays -1 unless side is 1 or 2. updatePose ignores -1, so poseIndex keeps its last value.
     */
    public int facing = -1;
    /**
     * 1 and 2 pick the team 1 or team 2 animation set in paint and the constructor's starting
     * facing. An outfield actor with any other side is not drawn.
     */
    public int side;
    /**
     * When kind is 1, role 4 selects the keeper animations in paint; every other role uses the
     * team sets.
     */
    public int role;
    /**
     * The constructor sets this to 1 each time an actor is built.
     */
    public static int attackSide;
    public static int phase = 0;
    public static int level = 1;
    public static int controlledTeam = 1;
    public static int inputDirection = 5;
    public boolean walking;
    /**
     * Cleared by both the constructor and resetStatics. While it is false and ballUncarried is
     * true, the kind 0 actor still animates in advanceFrame.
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
     * While true, paint shows the sad animation for the side held in concedingTeam. configure
     * clears it for all actors at once.
     */
    public static boolean goalFreeze = false;
    public static boolean cornerKickAwarded = false;
    public static boolean enraged = false;
    public static boolean playerMoving = false;
    public static boolean directionHeld = false;
    public static boolean waiting = false;
    public static boolean sleeping = false;
    /**
     * Select the throw-in row in paint. upOut is checked first when both are set.
     */
    public static boolean downOut = false;
    public static boolean upOut = false;
    public static boolean burning = false;
    public static boolean poisoned = false;
    public int knockTimer = 0;
    /**
     * Number of the one actor that runs the shared delayTimer in update; the constructor sets it
     * back to 1.
     */
    public static int controlledId;
    public int number;
    /**
     * Kind 0 is drawn as the ball with a ground mark and animates only under shared conditions.
     * Kind 1 is drawn as a player or keeper. Any other kind animates but is never drawn.
     */
    public int kind;
    /**
     * Declared as 20, but the constructor and resetStatics both set it to 10.
     */
    public static int maxSpeed = 20;
    public static int comboCount = 0;
    public static int scoreBonus = 0;
    public static int coinCount = 0;
    public static int keyCount = 0;
    public static boolean canAttack = true;
    public static boolean aimAtTarget = true;
    public static int[] spawnCoords = new int[2];
    public static int[] spawnCoordsAlt = new int[2];
    /**
     * Six spots per actor, index 0 to 5. configure writes its given position into the slot named
     * by its layer argument.
     */
    public int[] formationX = new int[6];
    public int[] formationY = new int[6];
    public int[] attackX = new int[6];
    public int[] attackY = new int[6];
    public static int enemyCount = 0;
    public static boolean recentering = false;
    public static boolean goalScored = false;
    /**
     * While true, the controlled actor's update counts delayTimer up and clears this once the
     * count passes 20. paint also skips the throw-in animation while it is set.
     */
    public static boolean playStopped = false;
    public static int delayTimer = 0;
    /**
     * The constructor resets this to 0 whenever an actor is built.
     */
    public static int kickoffState = 0;
    /**
     * -2000 is the value the constructor writes back to each net coordinate when an actor is built.
     */
    public static int leftNetX = -2000;
    public static int leftNetY = -2000;
    public static int rightNetX = -2000;
    public static int rightNetY = -2000;
    /**
     * Pixels by which the kind 0 sprite is drawn above its y, while its ground mark stays at y.
     */
    public static int groundOffset = 0;
    public static int pointsA = 0;
    public static int pointsB = 0;
    public static int clockTick;
    public static int totalTicks;
    public int pauseTicks = 0;
    public boolean reboundDownRight = false;
    public boolean reboundUpLeft = false;
    public boolean reboundUpRight = false;
    public boolean reboundDownLeft = false;
    public static boolean targetMarkerShown = false;
    public static boolean isSwapped = false;
    /**
     * Keeper selector in paint: 0 draws the catch animation, and -1 or any other value chooses
     * between the two dive rows for each side.
     */
    public static int catchSide = 0;
    /**
     * When false, the kind 0 actor is not drawn and a keeper with the ball shows the catch pose. A
     * walking keeper sets it true again when its frame reaches 0.
     */
    public static boolean ballVisible = true;
    public static int lastInput = -1;
    public static int lastButton = -1;
    public static int targetId;
    public static int nextTargetId;
    /**
     * paint compares a keeper's side with this value to choose which of the two keeper row sets to
     * draw.
     */
    public static int leftTeam;
    public static int rightTeam;
    public static int penaltyBannerTicks = 0;
    /**
     * Side drawn with the sad animation while goalFreeze is true.
     */
    public static int concedingTeam;
    public static int penaltyShotLimit = 10;
    /**
     * Raised by one each time update releases playStopped while penaltyMode is on.
     */
    public static int penaltyShotCount = 0;
    public static int homeFouls = 0;
    public static int awayFouls = 0;
    public static int gameMode = 0;
    public static boolean ballUncarried = false;
    public static boolean freeKickAwarded = false;
    public static boolean whistlePending = false;
    public static boolean restartActive = false;
    public static boolean isPulling = false;
    public static boolean isSwinging = false;
    public static boolean nearHomeGoal = false;
    public static boolean nearAwayGoal = false;
    public static boolean isDrowning = false;
    public static boolean isFlying = false;
    public static boolean penaltyMode = false;
    public static boolean freeKickMode = false;
    public static byte stanceId = 0;
    public static byte startSide = 1;
    public static boolean hasKey = false;
    public static int[] kickoffX = new int[2];
    public static int[] kickoffY = new int[2];
    public static boolean restartRequest = false;
    public static boolean halfTimeReached = false;
    public static boolean isExploding = false;
    public static boolean isHoming = false;
    public static boolean isFlashing = false;
    public static boolean isFading = false;
    public static boolean shootoutPending = false;
    public static boolean matchShootout = false;
    public static int pauseCount = 0;
    public static boolean isWaiting = false;
    public static boolean leftGoalHit = false;
    public static boolean rightGoalHit = false;
    /**
     * One-shot flag: the next setAnimation call clears it and returns without changing anything.
     * That draw therefore keeps the previous hit box and frame settings.
     */
    public static boolean skipNextAnim = false;
    public static int damageTaken = 0;
    public static int[] postX = new int[4];
    public static int[] postY = new int[4];
    /**
     * Throw-in row 0 to 3, chosen in paint from facing and upOut or downOut; it keeps its last
     * value between draws.
     */
    public int throwInRow = 0;
    public static boolean enabled = true;
    /**
     * Speed rating digit 0 to 9 of the player in this slot, from GameCanvas's rating table.
     * SoccerField derives the controlled player's top speed from it.
     */
    public int skill;
    /**
     * Shared with GameCanvas: actorCount is the number of actors in the match list,
     * formation the layout slot 0 to 5 (GameCanvas sets it from the Strategy choice at kick-off
     * and in the pause menu), leadIndex the lead 0 to 2, specialPending the key '0' request.
     * Nothing assigns leadIndex or specialActive, so they stay 0 and false.
     */
    public static int actorCount = 0;
    public static int formation = 0;
    public static int leadIndex = 0;
    public static boolean specialPending = false;
    public static boolean specialActive = false;
    /**
     * GameCanvas draws the pitch overlay (Camera.drawOverlay) only while this is non-zero. No
     * counterpart exists in either build and nothing sets it, so it stays 0.
     */
    public static int overlayState = 0;
    /**
     * Match state used by SoccerField alone. scrollX and scrollY are the world shift in px applied
     * to posts, goals and formation spots at the start of the next frame; the kick-off flag is
     * kickoffState.
     */
    public static int scrollX = 0;
    public static int scrollY = 0;
    public static boolean aimReady = true;
    public static boolean ballInFlight = false;
    public static boolean ballLoose = false;
    public static int ballStepX = 0;
    public static int ballStepY = 0;
    public static int kickForce = 10;
    public static int rightPossession = 0;
    public static int leftPossession = 0;
    public static boolean bouncePending = false;
    public static boolean boundaryHit = false;
    public static boolean chargeFlag = false;
    public static boolean ballPastEdge = false;
    public static boolean goalPending = false;
    public static int holdTimer = 0;
    public static boolean inShootingZone = false;
    public static boolean leftBoxZone = false;
    public static boolean rightBoxZone = false;
    public static boolean leftOut = false;
    public static boolean rightOut = false;
    public static boolean leftReboundHigh = false;
    public static boolean leftReboundLow = false;
    public static boolean rightReboundHigh = false;
    public static boolean rightReboundLow = false;
    public static int nearestId = -1;
    public static int secondNearestId = -1;
    public static int outPostIndex = 0;
    public static int outX = 0;
    public static int outY = 0;
    public static boolean realigned = false;
    public static byte shotLane = 0;
    public static int liftTicks = 0;
    public static int liftStep = 0;

    /**
     * Builds an actor and also resets shared level state: net coordinates, scroll, combo, score bonus,
     * attackSide, spawn counters and maxSpeed. canMove ends up false, so movement must be enabled again
     * afterwards.
     */
    public Actor(int x, int y, int number, int kind,
                 int side, int role) {

        Font.getFont(0, 0, 8);
        leftNetX = -2000;
        leftNetY = -2000;
        rightNetX = -2000;
        rightNetY = -2000;
        waiting = false;
        canMove = false;
        recentering = false;
        kickoffState = 0;
        comboCount = 0;
        scoreBonus = 0;
        attackSide = 1;

        this.role = role;
        this.number = number;
        this.kind = kind;
        isDrowning = false;
        playerMoving = false;
        // controlledId goes back to 1, so after any construction only the actor numbered 1 drives
        // delayTimer in update until the value is changed.
        controlledId = 1;
        maxSpeed = 10;
        this.side = side;
        // side 1 starts facing 6 (pose 0) and side 2 facing 7 (pose 5). Any other side keeps
        // facing -1.
        if (this.side == 1) {
            this.facing = 6;
        } else {
            if (side == 2) {
                this.facing = 7;

            }


        }

        // Each frame lasts one advanceFrame call at first. frameCount and looping keep their
        // defaults until paint first calls setAnimation.
        this.x = x;
        this.y = y;
        this.frameStep = 1;
        this.tickDelay = 1;
        this.frameDuration = 1;
    }

    /**
     * Re-initialises a pooled actor without allocating. layer must be 0 to 5, or the formationX and
     * formationY writes throw ArrayIndexOutOfBoundsException before any other field changes.
     */
    public final void configure(int x, int y, int number,
                                int kind, int side, int role,
                                int layer) {

        // Only the four per-actor rebound flags are cleared; the shared left and right rebound
        // flags are not touched.
        this.reboundDownRight = false;
        this.reboundUpLeft = false;
        this.reboundUpRight = false;
        this.reboundDownLeft = false;
        this.formationX[layer] = x;
        this.formationY[layer] = y;
        this.hasBall = false;
        this.wantsKick = false;
        this.falling = false;
        this.recovering = false;
        this.takingCorner = false;
        this.celebrating = false;
        this.sliding = false;
        this.fouled = false;
        // goalFreeze, canAttack and aimAtTarget are static. Writing them through this changes them
        // for every actor, not just this one.
        this.goalFreeze = false;
        this.knockedDown = false;
        this.walking = false;
        this.restarting = false;
        this.canAttack = true;
        this.aimAtTarget = true;

        // Unlike the constructor, configure does not derive facing from side. frameIndex,
        // poseIndex, throwInRow, skill and the frame timing keep their values from the actor's
        // previous use.
        this.role = role;
        this.number = number;
        this.kind = kind;

        this.knockTimer = 0;
        this.side = side;
        this.x = x;
        this.y = y;
        // Velocity is zeroed, so the actor stays where it is on later updates until setVelocity is
        // called.
        this.dx = 0;
        this.dy = 0;
    }

    /**
     * Clears per-round shared flags and counters and sets maxSpeed to 10. canMove is left false.
     * Animation ids, image tables, level, controlledTeam and inputDirection are left as they are.
     */
    public static void resetStatics() {

        // Unlike the constructor, it leaves the net coordinates, kickoffState, attackSide,
        // controlledId, pointsA, pointsB and delayTimer as they are.
        leftGoalHit = false;
        rightGoalHit = false;
        halfTimeReached = false;
        coinCount = 0;
        keyCount = 0;
        comboCount = 0;
        scoreBonus = 0;
        isWaiting = false;
        penaltyBannerTicks = 0;
        enemyCount = 0;
        restartRequest = false;
        hasKey = false;
        ballVisible = true;
        isFlying = false;
        isPulling = false;
        isSwinging = false;
        playStopped = false;
        isSwapped = false;
        goalScored = false;
        nearHomeGoal = false;
        nearAwayGoal = false;
        stanceId = 0;
        enraged = false;
        targetMarkerShown = false;
        canMove = false;
        playerMoving = false;
        directionHeld = false;
        waiting = false;
        sleeping = false;
        penaltyAwarded = false;
        ballOut = false;
        goalKickAwarded = false;
        cornerKickAwarded = false;
        freeKickAwarded = false;
        recentering = false;
        downOut = false;
        upOut = false;
        burning = false;
        poisoned = false;
        isDrowning = false;
        ballUncarried = false;
        whistlePending = false;
        restartActive = false;
        maxSpeed = 10;
        halfTimeReached = false;
        canAttack = true;
        aimAtTarget = true;
        // Ball flight fields return to their declared starting values: no scroll, aim ready, no
        // flight and no step, kickForce 10, and lane 0.
        scrollX = 0;
        scrollY = 0;
        aimReady = true;
        ballInFlight = false;
        ballStepX = 0;
        ballStepY = 0;
        kickForce = 10;
        leftBoxZone = false;
        rightBoxZone = false;
        rightOut = false;
        shotLane = 0;
    }

    // Sets hit box size, frame delay, frame count and looping for the given animation.
    private int setAnimation(int anim) {
        if (skipNextAnim) {
            skipNextAnim = false;
            return 0;
        }
        // Checked first, so when animation ids share a value, the ball settings take priority.
        if (anim == animBall) {
            this.hitWidth = 5;
            this.hitHeight = 5;
            this.frameDuration = 1;
            this.frameCount = 3;
            this.looping = true;
        } else if (anim != animRunTeam1 && anim != animRunTeam2) {
            if (anim == animAttackA || anim == animAttackB) {
                this.hitWidth = 21;
                this.hitHeight = 29;
                this.frameDuration = 2;
                this.frameCount = 2;
                this.looping = false;
            } else if (anim == animIdleTeam1 || anim == animIdleTeam2) {
                this.hitWidth = 16;
                this.hitHeight = 30;
                this.frameDuration = 2;
                this.frameCount = 2;
                this.looping = false;
            } else if (anim == animHurtA || anim == animHurtB) {
                this.hitWidth = 24;
                this.hitHeight = 29;
                this.frameDuration = 10;
                this.frameCount = 4;
                this.looping = false;
            } else if (anim == animThrowInTeam1 || anim == animThrowInTeam2) {
                this.hitWidth = 22;
                this.hitHeight = 29;
                this.frameDuration = 10;
                this.frameCount = 4;
                this.looping = false;
            } else if (anim == animFallTeam1 || anim == animFallTeam2) {
                this.hitWidth = 24;
                this.hitHeight = 27;
                this.frameDuration = 3;
                this.frameCount = 4;
                this.looping = true;
            } else if (anim == animCelebrateTeam1 || anim == animCelebrateTeam2) {
                this.hitWidth = 16;
                this.hitHeight = 33;
                this.frameDuration = 2;
                this.frameCount = 2;
                this.looping = true;
            } else if (anim != animSadTeam1 && anim != animSadTeam2) {
                // Kick ids reach the else below: a 24 by 29 box and four frames of 10 ticks,
                // without looping.
                if (anim != animKickTeam1 && anim != animKickTeam2) {
                    // Death ids reach the else below: a 22 by 27 box and three frames of three
                    // ticks.
                    if (anim != animDeathA && anim != animDeathB) {
                        if (anim == animSpecialA || anim == animSpecialB) {
                            this.hitWidth = 32;
                            this.hitHeight = 27;
                            this.frameDuration = 4;
                            this.frameCount = 4;
                            this.looping = false;
                        } else if (anim == animKeeperCatch) {
                            this.hitWidth = 20;
                            this.hitHeight = 26;
                            this.frameDuration = 2;
                            this.frameCount = 4;
                            this.looping = false;
                        } else if (anim == animKeeperIdle) {
                            this.hitWidth = 16;
                            this.hitHeight = 30;
                            this.frameDuration = 1;
                            this.frameCount = 2;
                            this.looping = false;
                        } else if (anim == animKeeperRun) {
                            this.hitWidth = 16;
                            this.hitHeight = 29;
                            this.frameDuration = 1;
                            this.frameCount = 4;
                            this.looping = true;
                        } else if (anim == animKeeperKick) {
                            this.hitWidth = 24;
                            this.hitHeight = 29;
                            this.frameDuration = 10;
                            this.frameCount = 4;
                            this.looping = false;
                        } else if (anim == animKeeperDive) {
                            this.hitWidth = 33;
                            this.hitHeight = 26;
                            this.frameDuration = 3;
                            this.frameCount = 3;
                            this.looping = false;
                        }
                    } else {
                        this.hitWidth = 22;
                        this.hitHeight = 27;
                        this.frameDuration = 3;
                        this.frameCount = 3;
                        this.looping = false;
                    }
                } else {
                    this.hitWidth = 24;
                    this.hitHeight = 29;
                    this.frameDuration = 10;
                    this.frameCount = 4;
                    this.looping = false;
                }
            } else {
                this.hitWidth = 13;
                this.hitHeight = 25;
                this.frameDuration = 2;
                this.frameCount = 1;
                this.looping = false;
            }
        } else {
            this.hitWidth = 16;
            this.hitHeight = 29;
            this.frameDuration = 1;
            this.frameCount = 4;
            this.looping = true;
        }

        // If anim matches no id, no field changes and the previous animation's settings remain.
        return 0;
    }

    /**
     * Moves at once, whatever hasBall is. update's own movement is skipped while hasBall is set
     * and restarting is not.
     */
    public final void move(int distX, int distY) {
        this.x += distX;
        this.y += distY;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The velocity is only stored here. update adds it once per call while movement is allowed, so
     * dx 2 moves the actor 2 px per update.
     */
    public final void setVelocity(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Steps the animation once every frameDuration calls. tickDelay counts down, and when it
     * reaches 0 it is reloaded and frameIndex moves down by frameStep. With frameDuration 3, the
     * frame changes on every third call.
     */
    private int advanceFrame() {
        // A frameDuration of 0 or less freezes the frame entirely.
        if (this.frameDuration > 0 && --this.tickDelay <= 0) {
            this.tickDelay = this.frameDuration;
            // Actors with a nonzero kind always animate. Owner 0 animates only while one of
            // these shared states holds, and otherwise keeps its current frame.
            if ((playerMoving && this.hasBall || enraged || !canMove && ballUncarried) && this.kind == 0 || this.kind != 0) {
                this.frameIndex -= this.frameStep;
            }

            // Wrap or clamp. Counting down, a looping four-frame animation runs 3, 2, 1, 0, 3,
            // while a non-looping one stops at 0. The upper test catches an index left from a
            // longer animation: 3 after a switch to the two-frame idle steps to 2 and is clamped
            // to 1.
            if (this.frameIndex > this.frameCount - 1) {
                this.frameIndex = this.looping ? 0 : this.frameCount - 1;
            } else if (this.frameIndex < 0) {
                this.frameIndex = this.looping ? this.frameCount - 1 : 0;
            }
        }

        return 0;
    }

    /**
     * Turns facing 1 to 8 into pose rows: 6 gives 0, 8 gives 1, 1 gives 2, 2 gives 3, 4 gives 4, 7
     * gives 5, 5 gives 6 and 3 gives 7.
     */
    private int updatePose() {
        switch (this.facing) {
            case 1:
                this.poseIndex = 2;
                return 0;
            case 2:
                this.poseIndex = 3;
                return 0;
            case 3:
                this.poseIndex = 7;
                return 0;
            case 4:
                this.poseIndex = 4;
                return 0;
            case 5:
                this.poseIndex = 6;
                return 0;
            case 6:
                this.poseIndex = 0;
                return 0;
            case 7:
                this.poseIndex = 5;
                return 0;
            // Case 8 continues into default, which only returns, so it ends the same way as the
            // other cases.
            case 8:
                this.poseIndex = 1;
            default:
                return 0;
        }
    }

    /**
     * Runs one step in a fixed order: offScreen from the position at the start of the step, then
     * the frame step, the shared pause countdown, movement, and the pose. The pose is set last, so
     * a facing change made before this call shows in the paint that follows it.
     */
    public final int update() {

        // The visible window is x from -16 to 176 and y from -30 to 220, inclusive. x = 177 makes
        // offScreen true, and paint then draws nothing.
        this.offScreen = this.x >= -16 && this.x <= 176 && this.y >= -30 && this.y <= 220 ? false : true;
        this.advanceFrame();
        // Only an actor whose number equals controlledId drives the shared delayTimer. It counts 0 to
        // 20 and releases the playStopped state on the next call, about 22 calls after it starts from
        // 0.
        if (this.number == controlledId && playStopped) {
            if (delayTimer > 20) {
                enraged = false;
                playStopped = false;
                delayTimer = 0;
                waiting = false;
                sleeping = false;
                // Each release in penaltyMode counts as one shot.
                if (penaltyMode) {
                    ++penaltyShotCount;
                }
            } else {
                ++delayTimer;
            }
        }

        // Velocity is applied when the actor is not holding the ball (hasBall), or when it is restarting.
        if (!this.hasBall || this.restarting) {
            this.x += this.dx;
            this.y += this.dy;
        }

        this.updatePose();
        return 0;
    }

    /**
     * Draws the first state that matches in a fixed priority and always returns true. A kind 1
     * actor with role 4 uses the keeper animations, other kind 1 actors use the team set chosen by
     * side, kind 0 draws the ball, and other kinds draw nothing. Some branches also write state:
     * falling, ballVisible and restartActive.
     */
    public final boolean paint(Graphics context) {
        if (!this.offScreen) {
            if (this.kind == 1) {
                if (this.role == 4) {
                    if (this.falling) {
                        if (catchSide == 0) {
                            this.setAnimation(animKeeperCatch);
                            // Index is the block base minus the frame, minus one or two blocks of
                            // frameCount, depending on whether side matches leftTeam.
                            context.drawImage(
                                    frames[animKeeperCatch - frameIndex - (side == leftTeam ? 1 : 2) * frameCount], this.x,
                                    this.y, 20);
                            // falling clears on the draw where frameIndex is 0. Starting from 3
                            // with two ticks per frame, that is about six update calls later; it
                            // is at once if the index is already 0.
                            if (frameIndex == 0) {
                                this.falling = false;
                            }
                            return true;
                        }

                        this.setAnimation(animKeeperDive);
                        // A fixed offset is chosen by leftTeam and by whether catchSide is
                        // -1. With frameIndex up to 2, the four cases use offsets 0, 3, 6 and 9,
                        // which appear to be separate three-frame rows.
                        context.drawImage(
                                side == leftTeam ? frames[animKeeperDive - frameIndex - (catchSide == -1 ? 3 : 9)] : frames[animKeeperDive - frameIndex - (catchSide == -1 ? 0 : 6)], this.x,
                                this.y, 20);
                        if (frameIndex == 0) {
                            this.falling = false;
                        }

                    } else {
                        // A keeper that holds the ball while the ball is hidden, and is not
                        // walking, keeps the catch pose ahead of run, kick and idle.
                        if (this.hasBall && !ballVisible && !this.walking) {
                            this.setAnimation(animKeeperCatch);
                            context.drawImage(frames[animKeeperCatch - frameIndex - (this.side == leftTeam ? 1 : 2) * frameCount], this.x,
                                    this.y, 20);
                            return true;
                        }
                        if (this.walking && !this.recovering) {
                            // paint writes shared state here: a walking keeper at frame 0 makes
                            // the ball visible again and ends restartActive.
                            if (frameIndex == 0) {
                                ballVisible = true;
                                restartActive = false;
                            }

                            this.setAnimation(animKeeperRun);
                            // Anchor 20 is Graphics.TOP | LEFT (16 + 4), so x and y are the
                            // image's top-left corner. With frameCount 4, poseIndex 2 and
                            // frameIndex 3, this draws frames[animKeeperRun - 11].
                            context.drawImage(frames[animKeeperRun - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                            return true;

                        }

                        // frameCount in this test still holds the value from the previous draw's
                        // setAnimation, because the kick settings are applied on the next line.
                        // The kick is blocked only when restarting and takingCorner are both set.
                        if (this.wantsKick && frameIndex < frameCount && (!this.restarting || !this.takingCorner)) {
                            this.setAnimation(animKeeperKick);
                            context.drawImage(frames[animKeeperKick - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                            return true;
                        }

                        // The modulo keeps a frameIndex left from a longer animation inside the
                        // two idle frames; for example, 3 % 2 = 1.
                        this.setAnimation(animKeeperIdle);
                        context.drawImage(frames[animKeeperIdle - frameIndex % frameCount - frameCount * poseIndex], this.x,
                                this.y, 20);
                        return true;
                    }
                } else {
                    if (this.side == 1) {
                        // falling outranks every state below. When it is set, the whole list is
                        // skipped and the looping fall animation at the end is drawn.
                        if (!this.falling) {
                            // Team 1's run also requires not sliding, so a sliding player falls
                            // through to the idle frames below.
                            if (this.walking && !this.recovering && !this.sliding) {
                                this.setAnimation(animRunTeam1);
                                context.drawImage(frames[animRunTeam1 - frameIndex - frameCount * poseIndex], this.x, this.y,
                                        20);
                                return true;
                            }

                            // The kick plays while frameIndex is below the frameCount left by the
                            // previous draw. It does not play while celebrating, or when
                            // restarting and takingCorner are both set.
                            if (this.wantsKick && frameIndex < frameCount && !this.celebrating && (!this.restarting || !this.takingCorner)) {
                                this.setAnimation(animKickTeam1);
                                context.drawImage(frames[animKickTeam1 - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                                return true;
                            }

                            // The throw-in takes over when restarting without a corner, while play
                            // is running and no whistle is pending. With four throw-in frames, row
                            // 2 and wantsKick false draw frames[animThrowInTeam1 - 11].
                            if (this.restarting && !this.takingCorner && !playStopped && !whistlePending) {
                                this.setAnimation(animThrowInTeam1);
                                // throwInRow picks one of four throw-in rows from facing and the
                                // throw-in flags upOut and downOut. If neither is set, the previous
                                // row stays.
                                if (upOut) {
                                    this.throwInRow = this.facing == 4 ? 1 : 3;
                                } else if (downOut) {
                                    this.throwInRow = this.facing == 3 ? 0 : 2;
                                }

                                if (!this.wantsKick) {
                                    // When not wantsKick, a fixed frame 3 below the base is shown
                                    // for the chosen row instead of an animated one.
                                    context.drawImage(frames[animThrowInTeam1 - 3 - frameCount * throwInRow], this.x, this.y, 20);
                                    return true;
                                }

                                context.drawImage(frames[animThrowInTeam1 - frameIndex - frameCount * throwInRow], this.x, this.y, 20);
                                return true;
                            }

                            // The corner taker shows idle frames until wantsKick is set, then the
                            // kick frames.
                            if (this.takingCorner) {
                                if (!this.wantsKick) {
                                    this.setAnimation(animIdleTeam1);
                                    context.drawImage(frames[animIdleTeam1 - frameIndex % frameCount - frameCount * poseIndex], this.x,
                                            this.y, 20);
                                    return true;
                                }

                                this.setAnimation(animKickTeam1);
                                context.drawImage(frames[animKickTeam1 - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                                return true;
                            }

                            // Fouled, sliding and recovering players all draw the plain idle
                            // frames, checked in that order.
                            if (this.fouled) {
                                this.setAnimation(animIdleTeam1);
                                context.drawImage(
                                        frames[animIdleTeam1 - frameIndex % frameCount - frameCount * poseIndex] , this.x,
                                        this.y, 20);
                                return true;
                            }

                            if (this.sliding) {
                                this.setAnimation(animIdleTeam1);
                                context.drawImage(frames[animIdleTeam1 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y,
                                        20);
                                return true;
                            }

                            if (this.recovering) {
                                this.setAnimation(animIdleTeam1);
                                context.drawImage(frames[animIdleTeam1 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y,
                                        20);
                                return true;
                            }

                            if (this.celebrating) {
                                this.setAnimation(animCelebrateTeam1);
                                // Celebrate and sad frames have no pose rows; only frameIndex is
                                // subtracted, kept inside the block as for animKeeperIdle.
                                context.drawImage(frames[animCelebrateTeam1 - frameIndex % frameCount], this.x, this.y, 20);
                                return true;
                            }

                            // During goalFreeze only the conceding side looks sad. The sad
                            // animation has a single frame, so the index is the animation id
                            // itself.
                            if (goalFreeze && this.side == concedingTeam) {
                                this.setAnimation(animSadTeam1);
                                context.drawImage(frames[animSadTeam1 - frameIndex % frameCount], this.x, this.y, 20);
                                return true;
                            }

                            this.setAnimation(animIdleTeam1);
                            context.drawImage(frames[animIdleTeam1 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y, 20);
                            return true;
                        }

                        // Fall uses the four-frame looping settings, so the player keeps cycling
                        // on the ground for as long as falling stays set.
                        this.setAnimation(animFallTeam1);
                        context.drawImage(frames[animFallTeam1 - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                        return true;
                    }

                    // Side 2 follows the same order as side 1, with these differences: the run
                    // ignores sliding, and the kick is skipped whenever restarting is set and does
                    // not check celebrating.
                    if (this.side == 2) {
                        if (!this.falling) {
                            if (this.walking && !this.recovering) {
                                this.setAnimation(animRunTeam2);
                                context.drawImage(frames[animRunTeam2 - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                                return true;
                            }

                            if (this.wantsKick && frameIndex < frameCount && !this.restarting) {
                                this.setAnimation(animKickTeam2);
                                context.drawImage(frames[animKickTeam2 - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                                return true;
                            }

                            if (this.restarting && !this.takingCorner && !playStopped && !whistlePending) {
                                this.setAnimation(animThrowInTeam2);
                                if (upOut) {
                                    this.throwInRow = this.facing == 4 ? 1 : 3;
                                } else if (downOut) {
                                    this.throwInRow = this.facing == 3 ? 0 : 2;
                                }

                                if (!this.wantsKick) {
                                    context.drawImage(frames[animThrowInTeam2 - 3 - frameCount * throwInRow], this.x, this.y, 20);
                                    return true;
                                }

                                context.drawImage(frames[animThrowInTeam2 - frameIndex - frameCount * throwInRow], this.x, this.y, 20);
                                return true;
                            }

                            if (this.takingCorner) {
                                if (!this.wantsKick) {
                                    this.setAnimation(animIdleTeam2);
                                    context.drawImage(frames[animIdleTeam2 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y, 20);
                                    return true;
                                }

                                this.setAnimation(animKickTeam2);
                                context.drawImage(frames[animKickTeam2 - frameIndex - frameCount * poseIndex], this.x, this.y,
                                        20);
                                return true;
                            }

                            if (this.fouled) {
                                this.setAnimation(animIdleTeam2);
                                context.drawImage(frames[animIdleTeam2 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y, 20);
                                return true;
                            }

                            if (this.sliding) {
                                this.setAnimation(animIdleTeam2);
                                context.drawImage(frames[animIdleTeam2 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y, 20);
                                return true;
                            }

                            if (this.recovering) {
                                this.setAnimation(animIdleTeam2);
                                context.drawImage(frames[animIdleTeam2 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y,
                                        20);
                                return true;
                            }

                            if (this.celebrating) {
                                this.setAnimation(animCelebrateTeam2);
                                context.drawImage(frames[animCelebrateTeam2 - frameIndex % frameCount], this.x, this.y, 20);
                                return true;
                            }

                            if (goalFreeze && this.side == concedingTeam) {
                                this.setAnimation(animSadTeam2);
                                context.drawImage(frames[animSadTeam2 - frameIndex % frameCount], this.x, this.y, 20);
                                return true;
                            }

                            this.setAnimation(animIdleTeam2);
                            context.drawImage(frames[animIdleTeam2 - frameIndex % frameCount - frameCount * poseIndex], this.x, this.y, 20);
                            return true;
                        }

                        this.setAnimation(animFallTeam2);
                        context.drawImage(frames[animFallTeam2 - frameIndex - frameCount * poseIndex], this.x, this.y, 20);
                        return true;
                    }
                }

                // Reached by a kind 1 non-keeper whose side is neither 1 nor 2; nothing is drawn.
                return true;
            } else {
                // Actors with kind 0 draw a small black mark three to five pixels below their
                // top edge. The sprite is then drawn raised by groundOffset, so the mark stays on the
                // ground while the sprite lifts.
                if (this.kind == 0 && ballVisible) {
                    // The three rectangles form a mark 3, 5 and 3 pixels wide, centred at x + 2
                    // under the 5-pixel-wide ball box.
                    this.setAnimation(animBall);
                    context.setColor(0, 0, 0);
                    context.fillRect(this.x + 1, this.y + 3, 3, 1);
                    context.fillRect(this.x, this.y + 4, 5, 1);
                    context.fillRect(this.x + 1, this.y + 5, 3, 1);
                    // frameIndex 0 to 2 selects animBall, animBall - 1 or animBall - 2.
                    context.drawImage(frames[animBall - frameIndex],
                            this.x, this.y - groundOffset, 20);
                    return true;
                }
                // A hidden ball, or an actor whose kind is neither 0 nor 1, is not drawn.
                return true;
            }


        }
        return true;
    }

    /**
     * True only for another actor of kind 0, tested in mode 1. The other's hit box is whatever its
     * last draw set, so an actor not drawn since it went off screen keeps its old size.
     */
    public final boolean collidesWithBall(Actor other) {
        return other != this && other.kind == 0 ? this.overlaps(other.x, other.y, other.hitWidth, other.hitHeight, 1) : false;
    }

    /**
     * Plain mode 0 box overlap with any actor other than this one.
     */
    public final boolean collidesWithTarget(Actor other) {
        return other != this ? this.overlaps(other.x, other.y, other.hitWidth, other.hitHeight, 0) : false;
    }

    /**
     * Each axis passes when either box's near edge lies inside the other's span, edges included,
     * so boxes that only touch count as a hit. In mode 0, this at x 10 with width 16 and the other
     * at x 26 pass, because 26 <= 26.
     */
    private boolean overlaps(int otherX, int otherY, int otherWidth, int otherHeight, int mode) {
        if (mode == 1) {
            // While restarting, mode 1 uses the same test as mode 0.
            if (this.restarting) {
                if ((otherX >= this.x && otherX <= this.x + this.hitWidth || this.x >= otherX && this.x <= otherX + otherWidth) && (otherY >= this.y && otherY <= this.y + this.hitHeight || this.y >= otherY && this.y <= otherY + otherHeight)) {
                    return true;
                }

                return false;
            } else if ((otherX >= this.x && otherX <= this.x + this.hitWidth || this.x >= otherX && this.x <= otherX + otherWidth) && (otherY >= this.y + otherHeight && otherY <= this.y + this.hitHeight || this.y + otherHeight >= otherY && this.y + otherHeight <= otherY + otherHeight)) {
                return true;
            } else {
                return false;
            }
        } else {
            return (otherX >= this.x && otherX <= this.x + this.hitWidth || this.x >= otherX && this.x <= otherX + otherWidth) && (otherY >= this.y && otherY <= this.y + this.hitHeight || this.y >= otherY && this.y <= otherY + otherHeight);
        }
    }
}
