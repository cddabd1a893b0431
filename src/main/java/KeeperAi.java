/**
 * Drives a goalkeeper each frame and detects when the ball crosses goal and boundary lines, all
 * through static state held here and on Sprite. updateKeeper turns a pendingRoll into catchChance
 * and moves the keeper with stepTowards. stepTowards picks rebound sectors through isPastEdge and
 * turns the sprite with setFacing. updateKeeper then tries a catch once the squared distance to
 * the ball is under catchRange. checkOut tests the ball against slope-3 lines through post points
 * and sets the out, goal-kick, corner and goal flags; its four colliding flags let the shared out
 * state clear only once no edge is touched.
 */
public final class KeeperAi {

    /**
     * stepTowards sets this to 3 in phase 2 once the target is within squared distance 4000, and
     * moves it from 3 to 5 when randomInRange(0, 5) returns 0. While it is 3, later phase 2 calls
     * take the stopping branch whatever the distance.
     */
    public static int ballPhase = 0;
    /**
     * Compared against a squared distance, so 300 means about 17 pixels and the 2100 used in
     * penalty and free-kick mode about 46 pixels; updateKeeper rewrites it only while
     * restartActive is false.
     */
    public static int catchRange = 300;
    /**
     * 0 means no catch attempt is pending. updateKeeper rolls it to 1..5.
     */
    public static int catchChance = 0;
    /**
     * One-shot request, consumed by the next updateKeeper while not restartActive.
     */
    public static boolean pendingRoll = false;
    /**
     * Set while checkOut edge 1 reports contact and cleared when the ball is clear of it; edge 1's
     * goal branch leaves it unchanged. collidingRight, collidingDown and collidingUp track edges
     * 2, 3 and 4 the same way, and each edge clears the shared out flags only when the other three
     * are false.
     */
    public static boolean collidingLeft = false;
    public static boolean collidingRight = false;
    public static boolean collidingDown = false;
    public static boolean collidingUp = false;
    /**
     * Written by every isPastEdge call that has edge 1 to 4.
     */
    public static int rangeX;
    /**
     * Paired with rangeX: the y offset from the shifted post point in the latest isPastEdge call,
     * left as it was for other edge values.
     */
    public static int rangeY;

    /**
     * Only sprites that are not sliding get a new facing code. Targets inside the horizontal band
     * (py - 15 < s.y < py + 20) get 4 or 3, then the vertical band gets 2 or 1, then the four
     * diagonals 5 to 8. Whichever branch runs, walking is always cleared and false is returned.
     */
    public static boolean setFacing(Sprite s, int px, int py) {
        if (!s.sliding) {
            // The bands are uneven around the point: with py = 100, a sprite at y 86 to 119 counts
            // as level with it, so x alone picks facing 4 or 3.
            if (s.x < px && s.y < py + 20 && s.y > py - 15) {
                s.facing = 4;
            } else if (s.x > px && s.y < py + 20 && s.y > py - 15) {
                s.facing = 3;
            } else if (s.y < py && s.x < px + 20 && s.x > px - 15) {
                s.facing = 2;
            } else if (s.y > py && s.x < px + 20 && s.x > px - 15) {
                s.facing = 1;
            } else if (s.x > px && s.y > py) {
                s.facing = 5;
            } else if (s.x < px && s.y > py) {
                s.facing = 6;
            } else if (s.x > px && s.y < py) {
                s.facing = 7;
            } else if (s.x < px && s.y < py) {
                s.facing = 8;
            } else {
                s.walking = false;
                return false;
            }
        }
        // Sliding sprites keep their facing but still get walking cleared; stepTowards ignores
        // this result, and updateKeeper overwrites walking with stepTowards' own result.
        s.walking = false;
        return false;
    }

    /**
     * Steps s toward a target chosen by phase: 3 aims at target's formationX/formationY for the current
     * formation, 4 at attackX/attackY, and any other phase at target.x/target.y. Moves are subtracted from the
     * position, so a positive move brings s closer. Returns whether a nonzero move was computed.
     * Phases other than 1 to 4 compute the move but never apply it.
     */
    public static boolean stepTowards(Sprite s, Sprite target, int speed, int phase) {
        int moveX = 0;
        int moveY = 0;
        if (phase == 3) {
            int w;
            int h;
            // The sprite's reference point is offset by (10, 20) from its position. A move starts
            // only when the gap exceeds speed + 2: with speed 4, w = 7 gives moveX = 4 and x drops
            // by 4, while w = 6 gives no move. Since w - speed stays above 2, a step never carries
            // the point past the target.
            w = s.x + 10 - target.formationX[Sprite.formation];
            h = s.y + 20 - target.formationY[Sprite.formation];
            if (w - 2 > speed) {
                moveX = speed;
            } else if (w + 2 < -speed) {
                moveX = -speed;
            }
            if (h - 2 > speed) {
                moveY = speed;
            } else if (h + 2 < -speed) {
                moveY = -speed;
            }
            // Only the first matching sector starts a rebound state. The cooldown is 2 frames while
            // role is 4 and 20 otherwise. Gate 0 leaves the edge flags untouched.
            if (isPastEdge(s, 2, 3, 0, 10, -5)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundDownRight = true;
            } else if (isPastEdge(s, 1, 4, 0, 0, 20)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundUpLeft = true;
            } else if (isPastEdge(s, 1, 1, 0, 30, 10)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundUpRight = true;
            } else if (isPastEdge(s, 2, 2, 0, 30, 10)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundDownLeft = true;
            }
            // walking holds whatever was stored before this call, in updateKeeper the result of
            // the previous step, so facing is refreshed only for a sprite that was already moving.
            if (s.walking && !s.sliding) {
                setFacing(s, target.formationX[Sprite.formation], target.formationY[Sprite.formation]);
            }
        } else if (phase == 4) {
            int w;
            int h;
            // Same dead band as phase 3, aimed at the attack point of the current formation
            // instead of the formation point.
            w = s.x + 10 - target.attackX[Sprite.formation];
            h = s.y + 20 - target.attackY[Sprite.formation];
            if (w - 2 > speed) {
                moveX = speed;
            } else if (w + 2 < -speed) {
                moveX = -speed;
            }
            if (h - 2 > speed) {
                moveY = speed;
            } else if (h + 2 < -speed) {
                moveY = -speed;
            }
            if (isPastEdge(s, 2, 3, 0, 10, -5)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundDownRight = true;
            } else if (isPastEdge(s, 1, 4, 0, 0, 20)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundUpLeft = true;
            } else if (isPastEdge(s, 1, 1, 0, 30, 10)) {
                // Unlike the other three sectors here, reboundUpRight always gets the full 20 frames.
                s.reboundTimer = 20;
                s.reboundUpRight = true;
            } else if (isPastEdge(s, 2, 2, 0, 30, 10)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundDownLeft = true;
            }
            if (s.walking && !s.sliding) {
                setFacing(s, target.attackX[Sprite.formation], target.attackY[Sprite.formation]);
            }
        } else {
            int w;
            int h;
            // Here the dead band is fixed at 4 pixels whatever the speed, so a step can pass the
            // target: with speed 8 and w = 5, x drops by 8 and w becomes -3.
            w = s.x + 10 - target.x;
            h = s.y + 20 - target.y;
            if (w - 2 > 2) {
                moveX = speed;
            } else if (w + 2 < -2) {
                moveX = -speed;
            }
            if (h - 2 > 2) {
                moveY = speed;
            } else if (h + 2 < -2) {
                moveY = -speed;
            }
            if (isPastEdge(s, 2, 3, 0, 10, -5)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundDownRight = true;
            } else if (isPastEdge(s, 1, 4, 0, 0, 20)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundUpLeft = true;
            } else if (isPastEdge(s, 1, 1, 0, 30, 10)) {
                // As in phase 4, this sector gets 20 frames whatever the role.
                s.reboundTimer = 20;
                s.reboundUpRight = true;
            } else if (isPastEdge(s, 2, 2, 0, 30, 10)) {
                s.reboundTimer = s.role == 4 ? 2 : 20;
                s.reboundDownLeft = true;
            }
            if (s.walking && !s.sliding) {
                setFacing(s, target.x, target.y);
            }
        }
        // While a rebound state's cooldown runs, it replaces the tracking move with a fixed shove.
        // Because moves are subtracted, -6/-2 sends x up by 6 and y up by 2. The blocks run in
        // this order, so when several are active the later one wins both the move and
        // facing. All of them decrement the same reboundTimer.
        if (s.reboundDownRight) {
            s.facing = 8;
                if (s.reboundTimer > 0) {
                    // leftReboundLow and rightReboundLow force a straight 6-pixel shove. If both are set,
                    // rightReboundLow's vertical shove wins because it is assigned last.
                    if (Sprite.leftReboundLow || Sprite.rightReboundLow) {
                        if (Sprite.leftReboundLow) {
                            moveX = -6;
                            moveY = 0;
                        }
                        if (Sprite.rightReboundLow) {
                            moveY = -6;
                            moveX = 0;
                        }
                    } else if (moveY > 0) {
                        moveX = -6;
                        moveY = -2;
                    } else {
                        moveX = -6;
                        moveY = -2;
                    }
                    s.reboundTimer--;
                } else {
                    // The state ends on the first frame the timer is already 0, and both low flags
                    // are cleared with it, so a later entry into this sector starts without the
                    // straight shove.
                    s.reboundDownRight = false;
                    s.reboundTimer = 0;
                    if (Sprite.leftReboundLow) {
                        Sprite.leftReboundLow = false;
                    }
                    if (Sprite.rightReboundLow) {
                        Sprite.rightReboundLow = false;
                    }
                }
            }
        if (s.reboundUpLeft) {
            // Default shove: moveX = 6 and moveY = 2 lower x by 6 and y by 2. leftReboundHigh
            // lowers only y by 6, rightReboundHigh only x by 6, and if both are set
            // rightReboundHigh wins because it is assigned last. Both default branches assign the
            // same values.
            s.facing = 5;
                if (s.reboundTimer > 0) {
                    if (Sprite.leftReboundHigh || Sprite.rightReboundHigh) {
                        if (Sprite.leftReboundHigh) {
                            moveY = 6;
                            moveX = 0;
                        }
                        if (Sprite.rightReboundHigh) {
                            moveY = 0;
                            moveX = 6;
                        }
                    } else {
                        if (moveY > 0) {
                            moveY = 2;
                            moveX = 6;
                        } else {
                            moveY = 2;
                            moveX = 6;
                        }
                    }
                    s.reboundTimer--;
                } else {
                    // Expiry clears both high flags, since this sector reads only those two.
                    s.reboundUpLeft = false;
                    s.reboundTimer = 0;
                    if (Sprite.leftReboundHigh) {
                        Sprite.leftReboundHigh = false;
                    }
                    if (Sprite.rightReboundHigh) {
                        Sprite.rightReboundHigh = false;
                    }
                }
            }
        if (s.reboundUpRight) {
            // Default shove raises x by 6 and lowers y by 2. leftReboundHigh lowers only y by 6,
            // leftReboundLow raises only x by 6 and wins when both are set; on expiry both left
            // flags are cleared.
            s.facing = 6;
                if (s.reboundTimer > 0) {
                    if (Sprite.leftReboundHigh || Sprite.leftReboundLow) {
                        if (Sprite.leftReboundHigh) {
                            moveY = 6;
                            moveX = 0;
                        }
                        if (Sprite.leftReboundLow) {
                            moveY = 0;
                            moveX = -6;
                        }
                    } else {
                        moveY = 2;
                        moveX = -6;
                    }
                    s.reboundTimer--;
                } else {
                    s.reboundUpRight = false;
                    s.reboundTimer = 0;
                    if (Sprite.leftReboundHigh) {
                        Sprite.leftReboundHigh = false;
                    }
                    if (Sprite.leftReboundLow) {
                        Sprite.leftReboundLow = false;
                    }
                }
            }
        if (s.reboundDownLeft) {
            // Default shove lowers x by 6 and raises y by 2. rightReboundHigh lowers only x by 6,
            // rightReboundLow raises only y by 6 and wins when both are set; on expiry both right
            // flags are cleared.
            s.facing = 7;
                if (s.reboundTimer > 0) {
                    if (Sprite.rightReboundLow || Sprite.rightReboundHigh) {
                        if (Sprite.rightReboundHigh) {
                            moveY = 0;
                            moveX = 6;
                        }
                        if (Sprite.rightReboundLow) {
                            moveY = -6;
                            moveX = 0;
                        }
                    } else {
                        moveY = -2;
                        moveX = 6;
                    }
                    s.reboundTimer--;
                } else {
                    s.reboundDownLeft = false;
                    s.reboundTimer = 0;
                    if (Sprite.rightReboundLow) {
                        Sprite.rightReboundLow = false;
                    }
                    if (Sprite.rightReboundHigh) {
                        Sprite.rightReboundHigh = false;
                    }
                }
            }
        // Phase 1 tracks normally while neither ballOut nor goalScored is set, or while a rebound state
        // is active. Otherwise it keeps a distance band on squared distance.
        if (phase == 1) {
            if ((!Sprite.ballOut && !Sprite.goalScored) || s.reboundDownRight || s.reboundUpLeft || s.reboundUpRight || s.reboundDownLeft) {
                s.x -= moveX;
                s.y -= moveY;
            } else {
                // Squared thresholds: beyond 10000 (100 pixels) the sprite closes in, under 5000
                // (about 71 pixels) it backs off by adding the move, and in between, for example
                // at 7000, it returns false at once without moving.
                long dist = RandomUtil.squaredDistance(s.x, s.y, target.x, target.y);
                if (dist > 10000L) {
                    s.x -= moveX;
                    s.y -= moveY;
                } else if (dist < 5000L) {
                    s.x += moveX;
                    s.y += moveY;
                } else {
                    return false;
                }
            }
        } else if (phase == 2) {
            // Within squared distance 4000 (about 63 pixels), or once ballPhase is 3, the sprite
            // stays put and only ballPhase changes, yet the computed move still decides the return
            // value.
            long dist = RandomUtil.squaredDistance(s.x, s.y, target.x, target.y);
            RandomUtil.randomInRange(10, 5000);
            if (dist <= 4000L || KeeperAi.ballPhase == 3) {
                KeeperAi.ballPhase = 3;
                int i = RandomUtil.randomInRange(0, 5);
                if (i == 0) {
                    KeeperAi.ballPhase = 5;
                }
            } else {
                s.x -= moveX;
                s.y -= moveY;
            }
        } else if (phase == 3 || phase == 4) {
            s.x -= moveX;
            s.y -= moveY;
        }
        // The result reports the computed move, not whether it was applied, so phase 2's stopping
        // branch returns true when the move is nonzero.
        if (moveX == 0 && moveY == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 on every path. It refreshes catchRange and consumes pendingRoll unless a restart
     * is active, moves the keeper only in open play, then makes at most one catch attempt. Every
     * attempt sets catchChance back to 0, so another attempt needs a new pendingRoll.
     */
    public static int updateKeeper(Sprite keeper, Sprite ball, Sprite controlled) {
        int dx = keeper.x - ball.x + 15;
        int dy = keeper.y - ball.y + 15;
        dx = Math.abs(dx);
        dy = Math.abs(dy);
        // Squared distance between the two positions, compared with catchRange below.
        long dist = RandomUtil.squaredDistance(keeper.x, keeper.y, ball.x, ball.y);
        if (!Sprite.restartActive) {
            if (Sprite.penaltyMode || Sprite.freeKickMode) {
                catchRange = 2100;
                // A pending roll is consumed once. In this mode it also jumps the keeper to its
                // formationX[0]/formationY[0] point plus a random vertical offset.
                if (pendingRoll) {
                    // The vertical offset is rolled before the jump, and formation index 0 is used
                    // here rather than the current formation.
                    int i = RandomUtil.randomInRange(0, 6);
                    catchChance = RandomUtil.randomInRange(1, 5);
                    keeper.setPosition(keeper.formationX[0], keeper.formationY[0] + i);
                    pendingRoll = false;
                }
            } else {
                catchRange = 300;
                if (pendingRoll) {
                    // Outside penalty and free-kick mode the roll only arms catchChance; the
                    // keeper stays where it is.
                    catchChance = RandomUtil.randomInRange(1, 5);
                    pendingRoll = false;
                }
            }
        }
        // the keeper only moves while none of these game states is active
        if (!(Sprite.goalScored || Sprite.playStopped || keeper.celebrating || Sprite.whistlePending || Sprite.penaltyMode || Sprite.freeKickMode || Sprite.ballOut || Sprite.restartActive || keeper.hasBall)) {
            if (Sprite.ballPastEdge || keeper.wantsKick || keeper.falling
                    || keeper.knockedDown || (Sprite.controlledTeam == keeper.side && !Sprite.ballLoose && (!Sprite.ballInFlight || Sprite.kickForce >= 10 || keeper.number == Sprite.lastTouchId))
                    || Sprite.leftOut || Sprite.rightOut || Sprite.goalKickAwarded || Sprite.cornerKickAwarded) {
                // Any of these states sends the keeper back toward its own formation point for the
                // current formation, at 4 pixels per step.
                keeper.walking = stepTowards(keeper, keeper, 4, 3);
            } else if (keeper.role == 4 && keeper.number == 21) {
                // The keeper chases only while the target lies inside all three diagonal bounds
                // relative to its formation point. Otherwise it returns to its formation point at speed 10.
                if (isInRelativeZone(ball, keeper, 2, 50, 130) && isInRelativeZone(ball, keeper, 3, 50, 130)
                        && isInRelativeZone(ball, keeper, 4, -370, -10)
                        && ((controlled.hasBall && controlled.side != keeper.side) || !controlled.hasBall || Sprite.ballLoose)) {
                    // The outer check already excludes ballOut and goalScored, so phase 1 takes
                    // its plain tracking branch here, chasing the ball at 8 pixels per step.
                    keeper.walking = stepTowards(keeper, ball, 8, 1);
                } else {
                    keeper.walking = stepTowards(keeper, keeper, 10, 3);
                }
            } else if (keeper.role == 4 && keeper.number == 0) {
                // Keeper 0's zone is built from modes 1, 3 and 4 with offsets 410/50, 410/50 and
                // -10/-90, against modes 2, 3 and 4 for keeper 21. The possession test is the
                // same.
                if (isInRelativeZone(ball, keeper, 1, 410, 50) && isInRelativeZone(ball, keeper, 3, 410, 50)
                        && isInRelativeZone(ball, keeper, 4, -10, -90)
                        && ((controlled.hasBall && controlled.side != keeper.side) || !controlled.hasBall || Sprite.ballLoose)) {
                    keeper.walking = stepTowards(keeper, ball, 8, 1);
                } else {
                    keeper.walking = stepTowards(keeper, keeper, 10, 3);
                }
            }
        }
        // A catch needs the ball in play and within catchRange, the keeper neither holding the
        // ball nor falling, and controlledTeam different from the keeper's side. catchChance must
        // be positive, so nothing happens until a roll has armed it.
        if (!Sprite.ballOut && dist < catchRange && !keeper.hasBall
                && Sprite.controlledTeam != keeper.side
                && !keeper.falling && catchChance > 0) {
            // Mode 3 with zero offsets means the ball lies where dx < -3 * dy from the keeper's
            // formation point; catchSide and facing follow the keeper's side, and penalty mode
            // overrides them below.
            if (isInRelativeZone(ball, keeper, 3, 0, 0)) {
                if (keeper.side == Sprite.rightSide) {
                    Sprite.catchSide = 1;
                    keeper.facing = 7;
                } else {
                    Sprite.catchSide = -1;
                    keeper.facing = 6;
                }
                if (Sprite.penaltyMode) {
                    // In penaltyMode, the keeper shifts by the scroll offsets. For example, scrollX
                    // = 10 moves x left by 20.
                    keeper.x -= 30 - Sprite.scrollX;
                    keeper.y -= 10 - Sprite.scrollY;
                    Sprite.catchSide = 1;
                    keeper.facing = 7;
                }
                Sprite.aimReady = true;
                if (!keeper.hasBall) {
                    keeper.frameIndex = 2;
                }
                Sprite.ballLoose = false;
                // A catchChance above 2 takes the branch that sets restartActive. Values 1 and 2 take
                // the other branch.
                if (catchChance > 2) {
                    // On success the ball stops with both steps at 0, and restartActive is set. On
                    // later frames that blocks keeper movement and pendingRoll handling until
                    // restartActive is cleared.
                    Sprite.ballStepY = 0;
                    Sprite.ballStepX = 0;
                    Sprite.restartActive = true;
                    keeper.hasBall = true;
                    ball.hasBall = true;
                    Sprite.ballInFlight = false;
                    Sprite.playerMoving = false;
                } else {
                    // The miss path leaves ballStepX and ballStepY as they were, so the ball keeps
                    // its motion.
                    Sprite.restartActive = false;
                    keeper.hasBall = false;
                    ball.hasBall = false;
                    Sprite.ballVisible = true;
                }
                controlled.hasBall = false;
                controlled.wantsKick = false;
                // falling now excludes the keeper from this catch test and, through the movement
                // check above, sends it toward its formation point on later frames.
                keeper.falling = true;
            } else if (isInRelativeZone(ball, keeper, 4, 15, 5)) {
                if (keeper.side == Sprite.rightSide) {
                    Sprite.catchSide = -1;
                    keeper.facing = 7;
                } else {
                    Sprite.catchSide = 1;
                    keeper.facing = 6;
                }
                keeper.frameIndex = 2;
                if (Sprite.penaltyMode) {
                    // Example: scrollY = 0 moves the keeper down by 30, after which catchSide and
                    // facing are forced to -1 and 7.
                    keeper.y += 30 - Sprite.scrollY;
                    Sprite.catchSide = -1;
                    keeper.facing = 7;
                }
                Sprite.aimReady = true;
                Sprite.ballLoose = false;
                if (catchChance > 2) {
                    Sprite.ballStepY = 0;
                    Sprite.ballStepX = 0;
                    Sprite.restartActive = true;
                    keeper.hasBall = true;
                    ball.hasBall = true;
                    Sprite.ballInFlight = false;
                    Sprite.playerMoving = false;
                } else {
                    Sprite.restartActive = false;
                    keeper.hasBall = false;
                    ball.hasBall = false;
                    Sprite.ballVisible = true;
                    System.out.println("keeper miss ball-------2");
                }
                controlled.hasBall = false;
                controlled.wantsKick = false;
                keeper.falling = true;
                // This branch resets catchChance itself and returns early, so it skips the shared
                // reset below.
                catchChance = 0;
                System.out.println("Run catch ball right");
                return 0;
            } else {
                // Ball in range but in neither zone: possession is settled by catchChance as in
                // the other branches, but catchSide becomes 0 and neither facing nor falling is
                // set.
                Sprite.aimReady = true;
                Sprite.ballLoose = false;
                if (catchChance > 2) {
                    Sprite.restartActive = true;
                    keeper.hasBall = true;
                    ball.hasBall = true;
                    Sprite.ballInFlight = false;
                    Sprite.playerMoving = false;
                    Sprite.ballStepY = 0;
                    Sprite.ballStepX = 0;
                } else {
                    Sprite.restartActive = false;
                    keeper.hasBall = false;
                    ball.hasBall = false;
                }
                controlled.hasBall = false;
                controlled.wantsKick = false;
                Sprite.catchSide = 0;
            }
            catchChance = 0;
        }
        return 0;
    }

    /**
     * Tests which side of a slope-3 line through b's vertical midpoint (b.y minus half its height)
     * a lies on, with side choosing the test. Example: b at y 100 with height 20 and a at y 95
     * give dy = 5; dx = 12 passes the leftSide test (12 < 15) and fails the rightSide one. A side
     * that matches none of the three tests returns false.
     */
    public static boolean isInFront(Sprite a, Sprite b, int side) {
        int dx = a.x - b.x;
        int dy = a.y - (b.y - (b.height / 2));
        if (dx < dy * 3 && side == Sprite.leftSide) {
            return true;
        }
        if (dx > dy * 3 && side == Sprite.rightSide) {
            return true;
        }
        if (side == 3) {
            return dx <= -dy * 3;
        }
        return false;
    }

    // Tests which side of a diagonal line through the sprite's formation point the other sprite lies on.
    public static boolean isInRelativeZone(Sprite a, Sprite b, int mode, int dw, int dh) {
        // dw and dh shift b's formation point for the current formation. Example: formation point
        // (100, 200) with dw 50 and dh 130 gives (150, 330); a at (160, 332) has dx 10 and dy 2,
        // so mode 2 (10 > 6) is true and mode 3 (10 < -6) false.
        int dx = a.x - (b.formationX[Sprite.formation] + dw);
        int dy = a.y - (b.formationY[Sprite.formation] + dh);
        switch (mode) {
            case 1:
                if (dx < dy * 3) return true;
                break;
            case 2:
                if (dx > dy * 3) return true;
                break;
            case 3:
                if (dx < -dy * 3) return true;
                break;
            case 4:
                if (dx > -dy * 3) return true;
                break;
            // Modes outside 1 to 4 return false.
            default:
                break;
        }
        return false;
    }

    /**
     * Checks ball against one edge of goal post postIndex: 1 and 2 use the home and away keeper's
     * formation point, 3 and 4 use only the post point. Returns true while the edge is touched. The static
     * colliding flags remember each edge between calls.
     */
    public static boolean checkOut(Sprite ball, Sprite taker, int postIndex, int edge, int ballHeld) {
        int offsetX;
        int offsetY;
        switch (edge) {
            case 1:
                offsetX = ball.x - Sprite.postX[postIndex];
                offsetY = ball.y - Sprite.postY[postIndex];
                // Edge 1 counts as out when the ball is past the post line and either on the dx <=
                // -3 * dy side of a second line, anchored 25 left of and 31 below the home
                // keeper's formation point, or at or right of formationX + 50. homeFarDx >=
                // -homeFarDx * 3 reduces to that last test.
                int homeMouthDx = ball.x - (PlayField.homeKeeper.formationX[Sprite.formation] - 15 - 10);
                int homeMouthDy = ball.y - (PlayField.homeKeeper.formationY[Sprite.formation] + 21 + 10);
                int homeFarDx = ball.x - (PlayField.homeKeeper.formationX[Sprite.formation] + 70 - 20);

                if (offsetX <= offsetY * 3 && (homeMouthDx <= -homeMouthDy * 3 || homeFarDx >= -homeFarDx * 3)) {
                    System.out.println("action bound------------------------------------");
                    // After a goal on this side, leftGoalHit makes contact return false early, so
                    // neither the out flags nor collidingLeft are set.
                    if (Sprite.leftGoalHit) {
                        return false;
                    }
                    // The touch is recorded only on the first frame of contact, because setting
                    // ballOut blocks this block until contact ends.
                    if (!Sprite.ballOut && !Sprite.goalScored) {
                        Sprite.outX = offsetX;
                        Sprite.outY = offsetY;
                        Sprite.outPostIndex = postIndex;
                        if (ballHeld == 1) {
                            taker.restarting = true;
                            ball.restarting = true;
                        }
                        Sprite.bouncePending = true;
                        // A leftSide taker sets goalKickAwarded and any other side
                        // cornerKickAwarded; edge 2 applies the same split to rightSide.
                        if (taker.side == Sprite.leftSide) {
                            Sprite.goalKickAwarded = true;
                        } else {
                            Sprite.cornerKickAwarded = true;
                        }
                        Sprite.lastTouchId = taker.number;
                        Sprite.controlledTeam = taker.side;
                        ball.hasBall = false;
                        Sprite.ballOut = true;
                        Sprite.whistlePending = true;
                    }
                    collidingLeft = true;
                    Sprite.leftOut = true;
                    return true;
                } else if (offsetX <= offsetY * 3 && homeMouthDx > -homeMouthDy * 3 && homeFarDx < -homeFarDx * 3) {
                    Sprite.concedingTeam = PlayField.homeKeeper.side;
                    System.out.println("left collide goal!!!<<<<------------------------------------");
                    // Both branches set the same flags, so ballInFlight changes nothing here;
                    // collidingLeft keeps its value and false is returned.
                    if (Sprite.ballInFlight) {
                        Sprite.leftOut = true;
                        Sprite.leftGoalHit = true;
                        Sprite.goalScored = true;
                        Sprite.playerMoving = false;
                        Sprite.ballInFlight = false;
                        Sprite.ballLoose = true;
                        Sprite.goalPending = false;
                        Sprite.ballStepX = 0;
                        Sprite.ballStepY = 0;
                        Sprite.scrollX = 0;
                        Sprite.scrollY = 0;
                    } else {
                        Sprite.goalScored = true;
                        Sprite.playerMoving = false;
                        Sprite.ballInFlight = false;
                        Sprite.ballLoose = true;
                        Sprite.goalPending = false;
                        Sprite.leftOut = true;
                        Sprite.ballStepX = 0;
                        Sprite.ballStepY = 0;
                        Sprite.scrollX = 0;
                        Sprite.scrollY = 0;
                        Sprite.leftGoalHit = true;
                    }
                    return false;
                } else {
                    collidingLeft = false;
                    // Shared state is cleared only when no other edge still reports contact. That
                    // way, leaving one edge cannot clear ballOut while another is still touched.
                    if (!collidingRight && !collidingDown && !collidingUp) {
                        Sprite.rightOut = false;
                        Sprite.downOut = false;
                        Sprite.upOut = false;
                        Sprite.leftOut = false;
                        Sprite.ballOut = false;
                        ball.restarting = false;
                    }
                    return false;
                }
            case 2:
                offsetX = ball.x - Sprite.postX[postIndex];
                offsetY = ball.y - Sprite.postY[postIndex];
                // Edge 2's mouth line is anchored 30 left of and 18 above the away keeper's
                // formation point, and awayFarDx >= -awayFarDx * 3 reduces to ball.x at or right
                // of formationX + 51.
                int awayMouthDx = ball.x - (PlayField.awayKeeper.formationX[Sprite.formation] - 30);
                int awayMouthDy = ball.y - (PlayField.awayKeeper.formationY[Sprite.formation] - 18);
                int awayFarDx = ball.x - (PlayField.awayKeeper.formationX[Sprite.formation] + 51);

                if (offsetX >= offsetY * 3 && (awayMouthDx <= -awayMouthDy * 3 || awayFarDx >= -awayFarDx * 3)) {
                    // Like leftGoalHit on edge 1, a set rightGoalHit makes contact return false
                    // without touching any flag.
                    if (Sprite.rightGoalHit) {
                        return false;
                    }
                    if (!Sprite.ballOut && !Sprite.goalScored) {
                        if (ballHeld == 1) {
                            taker.restarting = true;
                            ball.restarting = true;
                        }
                        Sprite.bouncePending = true;
                        if (taker.side == Sprite.rightSide) {
                            Sprite.goalKickAwarded = true;
                        } else {
                            Sprite.cornerKickAwarded = true;
                        }
                        Sprite.outX = offsetX;
                        Sprite.outY = offsetY;
                        Sprite.outPostIndex = postIndex;
                        Sprite.ballOut = true;
                        Sprite.lastTouchId = taker.number;
                        Sprite.controlledTeam = taker.side;
                        ball.hasBall = false;
                        Sprite.whistlePending = true;
                    }
                    collidingRight = true;
                    Sprite.rightOut = true;
                    return true;
                } else if (offsetX >= offsetY * 3 && awayMouthDx > -awayMouthDy * 3 && awayFarDx < -awayFarDx * 3) {
                    System.out.println("right collide goal!!!<<<<------------------------------------");
                    Sprite.concedingTeam = PlayField.awayKeeper.side;
                    // goalPending is set and then cleared within this branch, so both branches end
                    // with the same flags. rightGoalHit is set only outside penaltyMode, so in
                    // penalty mode the early return above does not block later contacts.
                    if (Sprite.ballInFlight) {
                        Sprite.rightOut = true;
                        Sprite.goalPending = true;
                        if (!Sprite.penaltyMode) {
                            Sprite.rightGoalHit = true;
                        }
                        Sprite.goalScored = true;
                        Sprite.playerMoving = false;
                        Sprite.ballInFlight = false;
                        Sprite.ballLoose = true;
                        Sprite.goalPending = false;
                        Sprite.ballStepX = 0;
                        Sprite.ballStepY = 0;
                        Sprite.scrollX = 0;
                        Sprite.scrollY = 0;
                    } else {
                        Sprite.goalScored = true;
                        Sprite.playerMoving = false;
                        Sprite.ballInFlight = false;
                        Sprite.ballLoose = true;
                        Sprite.goalPending = false;
                        Sprite.rightOut = true;
                        Sprite.ballStepX = 0;
                        Sprite.ballStepY = 0;
                        Sprite.scrollX = 0;
                        Sprite.scrollY = 0;
                        if (!Sprite.penaltyMode) {
                            Sprite.rightGoalHit = true;
                        }
                    }
                    return false;
                } else {
                    collidingRight = false;
                    if (!collidingLeft && !collidingDown && !collidingUp) {
                        Sprite.rightOut = false;
                        Sprite.downOut = false;
                        Sprite.upOut = false;
                        Sprite.leftOut = false;
                        Sprite.ballOut = false;
                        ball.restarting = false;
                    }
                    return false;
                }
            case 3:
                offsetX = ball.x - Sprite.postX[postIndex];
                offsetY = ball.y - Sprite.postY[postIndex];
                // Edge 3 has no goal test: contact is just offsetX <= -3 * offsetY from the post
                // point, so with offsetY = 2 the ball touches once offsetX is -6 or less.
                if (offsetX <= -offsetY * 3) {
                    // collidingDown is set on every contact frame, before the ballOut check, so
                    // clearing by the other edges stays blocked for as long as contact lasts.
                    collidingDown = true;
                    // Edges 3 and 4 check only ballOut, not goalScored, before recording the touch.
                    if (!Sprite.ballOut) {
                        if (ballHeld == 1) {
                            taker.restarting = true;
                            ball.restarting = true;
                        }
                        Sprite.bouncePending = true;
                        Sprite.outX = offsetX;
                        Sprite.outY = offsetY;
                        Sprite.outPostIndex = postIndex;
                        Sprite.ballOut = true;
                        Sprite.lastTouchId = taker.number;
                        Sprite.controlledTeam = taker.side;
                        ball.hasBall = false;
                        Sprite.whistlePending = true;
                    }
                    Sprite.downOut = true;
                    return true;
                } else {
                    collidingDown = false;
                    if (!collidingLeft && !collidingRight && !collidingUp) {
                        Sprite.rightOut = false;
                        Sprite.downOut = false;
                        Sprite.upOut = false;
                        Sprite.leftOut = false;
                        Sprite.ballOut = false;
                        ball.restarting = false;
                    }
                    return false;
                }
            case 4:
                offsetX = ball.x - Sprite.postX[postIndex];
                offsetY = ball.y - Sprite.postY[postIndex];
                // Edge 4 contact is offsetX >= -3 * offsetY, the opposite side of the same kind of
                // line used by edge 3.
                if (offsetX >= -offsetY * 3) {
                    collidingUp = true;
                    if (!Sprite.ballOut) {
                        if (ballHeld == 1) {
                            taker.restarting = true;
                            ball.restarting = true;
                        }
                        Sprite.bouncePending = true;
                        Sprite.outX = offsetX;
                        Sprite.outY = offsetY;
                        Sprite.outPostIndex = postIndex;
                        Sprite.ballOut = true;
                        ball.hasBall = false;
                        Sprite.lastTouchId = taker.number;
                        Sprite.controlledTeam = taker.side;
                        Sprite.whistlePending = true;
                    }
                    Sprite.upOut = true;
                    return true;
                } else {
                    collidingUp = false;
                    if (!collidingLeft && !collidingRight && !collidingDown) {
                        Sprite.rightOut = false;
                        Sprite.downOut = false;
                        Sprite.upOut = false;
                        Sprite.leftOut = false;
                        Sprite.ballOut = false;
                        ball.restarting = false;
                    }
                    return false;
                }
            // Unknown edges report no contact and leave every flag as it was.
            default:
                return false;
        }
    }

    // Tests the sprite against a diagonal line through a post point; with gate 1 the matching edge flag is updated.
    public static boolean isPastEdge(Sprite a, int postIndex, int edge, int gate, int dw, int dh) {
        switch (edge) {
            case 1:
                // Edges 1 and 2 shift the post point by +dw in x and -dh in y; edge 3 uses -dw and
                // +dh, and edge 4 uses -dw and -dh. The tests are strict, so a point exactly on
                // the line is not past it, unlike in checkOut.
                rangeX = a.x - (Sprite.postX[postIndex] + dw);
                rangeY = a.y - (Sprite.postY[postIndex] - dh);
                if (rangeX < rangeY * 3) {
                    if (gate == 1) {
                        Sprite.leftOut = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.leftOut = false;
                }
                break;
            case 2:
                rangeX = a.x - (Sprite.postX[postIndex] + dw);
                rangeY = a.y - (Sprite.postY[postIndex] - dh);
                if (rangeX > rangeY * 3) {
                    if (gate == 1) {
                        Sprite.rightOut = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.rightOut = false;
                }
                break;
            case 3:
                // Example from stepTowards' first sector, isPastEdge(s, 2, 3, 0, 10, -5): with
                // post 2 at (200, 100) the line point is (190, 95). A sprite at (180, 97) gives
                // rangeX -10 and rangeY 2, and -10 < -6 is past the edge, while x 185 (rangeX -5)
                // is not.
                rangeX = a.x - (Sprite.postX[postIndex] - dw);
                rangeY = a.y - (Sprite.postY[postIndex] + dh);
                if (rangeX < -rangeY * 3) {
                    if (gate == 1) {
                        Sprite.downOut = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.downOut = false;
                }
                break;
            case 4:
                rangeX = a.x - (Sprite.postX[postIndex] - dw);
                rangeY = a.y - (Sprite.postY[postIndex] - dh);
                if (rangeX > -rangeY * 3) {
                    if (gate == 1) {
                        Sprite.upOut = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.upOut = false;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
