public final class KeeperAi {

    public static int ballPhase = 0;
    /**
     * Compared against a squared distance, not pixels.
     */
    public static int catchRange = 300;
    /**
     * 0 means no catch attempt is pending. checkCatch rolls it to 1..5.
     */
    public static int catchChance = 0;
    /**
     * One-shot request, consumed by the next checkCatch while not poisoned.
     */
    public static boolean pendingRoll = false;
    /**
     * One flag per goal edge. Shared state is cleared only when all four are false.
     */
    public static boolean collidingLeft = false;
    public static boolean collidingRight = false;
    public static boolean collidingDown = false;
    public static boolean collidingUp = false;
    /**
     * Written by every isInSector call that has edge 1 to 4.
     */
    public static int rangeX;
    public static int rangeY;

    /**
     * Only sprites that are not guarding get a new facing code. Targets inside the horizontal band
     * (py - 15 < s.y < py + 20) get 4 or 3, then the vertical band gets 2 or 1, then the four
     * diagonals 5 to 8. Whichever branch runs, grounded is always cleared and false is returned.
     */
    public static boolean setFacing(Sprite s, int px, int py) {
        if (!s.guarding) {
            if (s.x < px && s.y < py + 20 && s.y > py - 15) {
                s.previousFacing = 4;
            } else if (s.x > px && s.y < py + 20 && s.y > py - 15) {
                s.previousFacing = 3;
            } else if (s.y < py && s.x < px + 20 && s.x > px - 15) {
                s.previousFacing = 2;
            } else if (s.y > py && s.x < px + 20 && s.x > px - 15) {
                s.previousFacing = 1;
            } else if (s.x > px && s.y > py) {
                s.previousFacing = 5;
            } else if (s.x < px && s.y > py) {
                s.previousFacing = 6;
            } else if (s.x > px && s.y < py) {
                s.previousFacing = 7;
            } else if (s.x < px && s.y < py) {
                s.previousFacing = 8;
            } else {
                s.grounded = false;
                return false;
            }
        }
        s.grounded = false;
        return false;
    }

    /**
     * Steps s toward a target chosen by ballPhase: 3 aims at s2's hitboxX/hitboxY for the current
     * level, 4 at hitboxW/hitboxH, and any other phase at s2.x/s2.y. Moves are subtracted from the
     * position, so a positive move brings s closer. Returns whether a nonzero move was computed.
     * Phases other than 1 to 4 compute the move but never apply it.
     */
    public static boolean moveBall(Sprite s, Sprite s2, int speed, int ballPhase) {
        int moveX = 0;
        int moveY = 0;
        if (ballPhase == 3) {
            int w;
            int h;
            // The +10/+20 offsets mean s settles with x + 10 and y + 20 on the target point, not
            // its own x/y.
            w = s.x + 10 - s2.hitboxX[Sprite.levelCount];
            h = s.y + 20 - s2.hitboxY[Sprite.levelCount];
            // There is a dead zone of speed + 2. With speed 4 and w = 30, moveX is 4 and x drops
            // to 4 less. With w anywhere in -6..6, moveX stays 0, so s does not jitter across the
            // target.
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
            // Only the first matching sector starts a push state. The cooldown is 2 frames while
            // currentAction is 4 and 20 otherwise. Gate 0 leaves the edge flags untouched.
            if (isInSector(s, 2, 3, 0, 10, -5)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.turning = true;
            } else if (isInSector(s, 1, 4, 0, 0, 20)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.jumping = true;
            } else if (isInSector(s, 1, 1, 0, 30, 10)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.landing = true;
            } else if (isInSector(s, 2, 2, 0, 30, 10)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.pushing = true;
            }
            if (s.grounded && !s.guarding) {
                setFacing(s, s2.hitboxX[Sprite.levelCount], s2.hitboxY[Sprite.levelCount]);
            }
        } else if (ballPhase == 4) {
            int w;
            int h;
            w = s.x + 10 - s2.hitboxW[Sprite.levelCount];
            h = s.y + 20 - s2.hitboxH[Sprite.levelCount];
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
            if (isInSector(s, 2, 3, 0, 10, -5)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.turning = true;
            } else if (isInSector(s, 1, 4, 0, 0, 20)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.jumping = true;
            } else if (isInSector(s, 1, 1, 0, 30, 10)) {
                // Unlike the other three sectors here, landing always gets the full 20 frames.
                s.hitCooldown = 20;
                s.landing = true;
            } else if (isInSector(s, 2, 2, 0, 30, 10)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.pushing = true;
            }
            if (s.grounded && !s.guarding) {
                setFacing(s, s2.hitboxW[Sprite.levelCount], s2.hitboxH[Sprite.levelCount]);
            }
        } else {
            int w;
            int h;
            w = s.x + 10 - s2.x;
            h = s.y + 20 - s2.y;
            // In these phases the dead zone is a fixed 4 pixels either side, whatever the speed.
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
            if (isInSector(s, 2, 3, 0, 10, -5)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.turning = true;
            } else if (isInSector(s, 1, 4, 0, 0, 20)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.jumping = true;
            } else if (isInSector(s, 1, 1, 0, 30, 10)) {
                s.hitCooldown = 20;
                s.landing = true;
            } else if (isInSector(s, 2, 2, 0, 30, 10)) {
                s.hitCooldown = s.currentAction == 4 ? 2 : 20;
                s.pushing = true;
            }
            if (s.grounded && !s.guarding) {
                setFacing(s, s2.x, s2.y);
            }
        }
        // While a push state's cooldown runs, it replaces the tracking move with a fixed shove.
        // Because moves are subtracted, -6/-2 sends x up by 6 and y up by 2. The blocks run in
        // this order, so when several are active the later one wins both the move and
        // previousFacing. All of them decrement the same hitCooldown.
        if (s.turning) {
            s.previousFacing = 8;
                if (s.hitCooldown > 0) {
                    // flagF and flagD force a straight 6-pixel shove. If both are set, flagD's
                    // vertical shove wins because it is assigned last.
                    if (Sprite.flagF || Sprite.flagD) {
                        if (Sprite.flagF) {
                            moveX = -6;
                            moveY = 0;
                        }
                        if (Sprite.flagD) {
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
                    s.hitCooldown--;
                } else {
                    s.turning = false;
                    s.hitCooldown = 0;
                    if (Sprite.flagF) {
                        Sprite.flagF = false;
                    }
                    if (Sprite.flagD) {
                        Sprite.flagD = false;
                    }
                }
            }
        if (s.jumping) {
            s.previousFacing = 5;
                if (s.hitCooldown > 0) {
                    if (Sprite.flagE || Sprite.flagC) {
                        if (Sprite.flagE) {
                            moveY = 6;
                            moveX = 0;
                        }
                        if (Sprite.flagC) {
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
                    s.hitCooldown--;
                } else {
                    s.jumping = false;
                    s.hitCooldown = 0;
                    if (Sprite.flagE) {
                        Sprite.flagE = false;
                    }
                    if (Sprite.flagC) {
                        Sprite.flagC = false;
                    }
                }
            }
        if (s.landing) {
            s.previousFacing = 6;
                if (s.hitCooldown > 0) {
                    if (Sprite.flagE || Sprite.flagF) {
                        if (Sprite.flagE) {
                            moveY = 6;
                            moveX = 0;
                        }
                        if (Sprite.flagF) {
                            moveY = 0;
                            moveX = -6;
                        }
                    } else {
                        moveY = 2;
                        moveX = -6;
                    }
                    s.hitCooldown--;
                } else {
                    s.landing = false;
                    s.hitCooldown = 0;
                    if (Sprite.flagE) {
                        Sprite.flagE = false;
                    }
                    if (Sprite.flagF) {
                        Sprite.flagF = false;
                    }
                }
            }
        if (s.pushing) {
            s.previousFacing = 7;
                if (s.hitCooldown > 0) {
                    if (Sprite.flagD || Sprite.flagC) {
                        if (Sprite.flagC) {
                            moveY = 0;
                            moveX = 6;
                        }
                        if (Sprite.flagD) {
                            moveY = -6;
                            moveX = 0;
                        }
                    } else {
                        moveY = -2;
                        moveX = 6;
                    }
                    s.hitCooldown--;
                } else {
                    s.pushing = false;
                    s.hitCooldown = 0;
                    if (Sprite.flagD) {
                        Sprite.flagD = false;
                    }
                    if (Sprite.flagC) {
                        Sprite.flagC = false;
                    }
                }
            }
        // Phase 1 tracks normally while play is not paused and not in debug, or while a push state
        // is active. Otherwise it keeps a distance band on squared distance.
        if (ballPhase == 1) {
            if ((!Sprite.paused && !Sprite.debugOn) || s.turning || s.jumping || s.landing || s.pushing) {
                s.x -= moveX;
                s.y -= moveY;
            } else {
                long dist = RandomUtil.squaredDistance(s.x, s.y, s2.x, s2.y);
                // 10000 is 100 pixels squared. Farther than that, s approaches.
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
        } else if (ballPhase == 2) {
            // Within 4000 squared (about 63 pixels), or once the shared phase is already 3, s
            // stops approaching. Only the static phase advances.
            long dist = RandomUtil.squaredDistance(s.x, s.y, s2.x, s2.y);
            RandomUtil.randomInRange(10, 5000);
            // the parameter shadows the static phase field, so it is qualified here
            if (dist <= 4000L || KeeperAi.ballPhase == 3) {
                KeeperAi.ballPhase = 3;
                int i = RandomUtil.randomInRange(0, 5);
                // The shared phase becomes 5 only when this roll returns 0.
                if (i == 0) {
                    KeeperAi.ballPhase = 5;
                }
            } else {
                s.x -= moveX;
                s.y -= moveY;
            }
        } else if (ballPhase == 3 || ballPhase == 4) {
            s.x -= moveX;
            s.y -= moveY;
        }
        // A move that was computed but not applied still returns true.
        if (moveX == 0 && moveY == 0) {
            return false;
        }
        return true;
    }

    /**
     * Runs the keeper for one frame: it rolls a pending catch chance, moves the keeper, then
     * attempts at most one catch. The result is always 0.
     */
    public static int checkCatch(Sprite keeper, Sprite target, Sprite obj) {
        int dx = keeper.x - target.x + 15;
        int dy = keeper.y - target.y + 15;
        dx = Math.abs(dx);
        dy = Math.abs(dy);
        // This is a squared distance. catchRange is compared against it, so 300 is about 17 pixels
        // and 2100 about 46 pixels.
        long dist = RandomUtil.squaredDistance(keeper.x, keeper.y, target.x, target.y);
        if (!Sprite.poisoned) {
            if (Sprite.scoreEnabled || Sprite.finished) {
                catchRange = 2100;
                // A pending roll is consumed once. In this mode it also jumps the keeper to its
                // level-0 hitbox point plus a random vertical offset.
                if (pendingRoll) {
                    int i = RandomUtil.randomInRange(0, 6);
                    catchChance = RandomUtil.randomInRange(1, 5);
                    keeper.setPosition(keeper.hitboxX[0], keeper.hitboxY[0] + i);
                    pendingRoll = false;
                }
            } else {
                catchRange = 300;
                if (pendingRoll) {
                    catchChance = RandomUtil.randomInRange(1, 5);
                    pendingRoll = false;
                }
            }
        }
        // the keeper only moves while none of these game states is active
        if (!(Sprite.debugOn || Sprite.hitFlash || keeper.longDuck || Sprite.foulPending || Sprite.scoreEnabled || Sprite.finished || Sprite.paused || Sprite.poisoned || keeper.onLadder)) {
            if (Sprite.sendOff || keeper.climbing || keeper.attacking
                    || keeper.flying || (Sprite.lastSide == keeper.currentFacing && !Sprite.visible && (!Sprite.kickPending || Sprite.maxHealth >= 10 || keeper.lastAnimKey == Sprite.lastTouchId))
                    || Sprite.pickupReady || Sprite.checkpointReached || Sprite.gameOver || Sprite.ballLocked) {
                // Any of these states sends the keeper back toward its own hitbox point for the
                // current level, at 4 pixels per step.
                keeper.grounded = moveBall(keeper, keeper, 4, 3);
            } else if (keeper.currentAction == 4 && keeper.lastAnimKey == 21) {
                // The keeper chases only while the target lies inside all three diagonal bounds
                // relative to its hitbox. Otherwise it returns to its hitbox point at speed 10.
                if (isInRelativeZone(target, keeper, 2, 50, 130) && isInRelativeZone(target, keeper, 3, 50, 130)
                        && isInRelativeZone(target, keeper, 4, -370, -10)
                        && ((obj.onLadder && obj.currentFacing != keeper.currentFacing) || !obj.onLadder || Sprite.visible)) {
                    keeper.grounded = moveBall(keeper, target, 8, 1);
                } else {
                    keeper.grounded = moveBall(keeper, keeper, 10, 3);
                }
            } else if (keeper.currentAction == 4 && keeper.lastAnimKey == 0) {
                if (isInRelativeZone(target, keeper, 1, 410, 50) && isInRelativeZone(target, keeper, 3, 410, 50)
                        && isInRelativeZone(target, keeper, 4, -10, -90)
                        && ((obj.onLadder && obj.currentFacing != keeper.currentFacing) || !obj.onLadder || Sprite.visible)) {
                    keeper.grounded = moveBall(keeper, target, 8, 1);
                } else {
                    keeper.grounded = moveBall(keeper, keeper, 10, 3);
                }
            }
        }
        // A catch is tried only while catchChance is nonzero. Every branch below clears it, so
        // each roll allows one attempt.
        if (!Sprite.paused && dist < catchRange && !keeper.onLadder
                && Sprite.lastSide != keeper.currentFacing
                && !keeper.attacking && catchChance > 0) {
            if (isInRelativeZone(target, keeper, 3, 0, 0)) {
                if (keeper.currentFacing == Sprite.rightSide) {
                    Sprite.attackPhase = 1;
                    keeper.previousFacing = 7;
                } else {
                    Sprite.attackPhase = -1;
                    keeper.previousFacing = 6;
                }
                if (Sprite.scoreEnabled) {
                    // With scoring on, the keeper shifts by the score offsets. For example, scoreA
                    // = 10 moves x left by 20.
                    keeper.x -= 30 - Sprite.scoreA;
                    keeper.y -= 10 - Sprite.scoreB;
                    Sprite.attackPhase = 1;
                    keeper.previousFacing = 7;
                }
                Sprite.vibrate = true;
                if (!keeper.onLadder) {
                    keeper.frameIndex = 2;
                }
                Sprite.visible = false;
                // A catchChance above 2 takes the poisoned branch. Values 1 and 2 take the other
                // branch.
                if (catchChance > 2) {
                    Sprite.livesCount = 0;
                    Sprite.coinCount = 0;
                    Sprite.poisoned = true;
                    keeper.onLadder = true;
                    target.onLadder = true;
                    Sprite.kickPending = false;
                    Sprite.lockInput = false;
                } else {
                    Sprite.poisoned = false;
                    keeper.onLadder = false;
                    target.onLadder = false;
                    Sprite.facingRight = true;
                }
                obj.onLadder = false;
                obj.climbing = false;
                keeper.attacking = true;
            } else if (isInRelativeZone(target, keeper, 4, 15, 5)) {
                if (keeper.currentFacing == Sprite.rightSide) {
                    Sprite.attackPhase = -1;
                    keeper.previousFacing = 7;
                } else {
                    Sprite.attackPhase = 1;
                    keeper.previousFacing = 6;
                }
                keeper.frameIndex = 2;
                if (Sprite.scoreEnabled) {
                    keeper.y += 30 - Sprite.scoreB;
                    Sprite.attackPhase = -1;
                    keeper.previousFacing = 7;
                }
                Sprite.vibrate = true;
                Sprite.visible = false;
                if (catchChance > 2) {
                    Sprite.livesCount = 0;
                    Sprite.coinCount = 0;
                    Sprite.poisoned = true;
                    keeper.onLadder = true;
                    target.onLadder = true;
                    Sprite.kickPending = false;
                    Sprite.lockInput = false;
                } else {
                    Sprite.poisoned = false;
                    keeper.onLadder = false;
                    target.onLadder = false;
                    Sprite.facingRight = true;
                    System.out.println("keeper miss ball-------2");
                }
                obj.onLadder = false;
                obj.climbing = false;
                keeper.attacking = true;
                catchChance = 0;
                System.out.println("Run catch ball right");
                // This branch clears catchChance itself and returns early, so the shared reset
                // below is skipped.
                return 0;
            } else {
                Sprite.vibrate = true;
                Sprite.visible = false;
                if (catchChance > 2) {
                    Sprite.poisoned = true;
                    keeper.onLadder = true;
                    target.onLadder = true;
                    Sprite.kickPending = false;
                    Sprite.lockInput = false;
                    Sprite.livesCount = 0;
                    Sprite.coinCount = 0;
                } else {
                    Sprite.poisoned = false;
                    keeper.onLadder = false;
                    target.onLadder = false;
                }
                obj.onLadder = false;
                obj.climbing = false;
                Sprite.attackPhase = 0;
            }
            catchChance = 0;
        }
        return 0;
    }

    /**
     * Reports whether a lies past a line of slope 1/3 through b's x and b.y minus half its height.
     * Example: dy = 10, dx = 25 gives 25 < 30, which is true for leftSide. Side 3 uses the
     * mirrored line and includes points on it.
     */
    public static boolean isPastBallLine(Sprite a, Sprite b, int side) {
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

    // Tests which side of a diagonal line through the sprite's hitbox point the other sprite lies on.
    public static boolean isInRelativeZone(Sprite a, Sprite b, int mode, int dw, int dh) {
        int dx = a.x - (b.hitboxX[Sprite.levelCount] + dw);
        int dy = a.y - (b.hitboxY[Sprite.levelCount] + dh);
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
            default:
                break;
        }
        return false;
    }

    /**
     * Checks player against one edge of goal lane id: 1 and 2 use the home and away keeper's
     * hitbox, 3 and 4 use only the lane point. Returns true while the edge is touched. The static
     * colliding flags remember each edge between calls.
     */
    public static boolean checkGoalCollision(Sprite player, Sprite obj, int id, int edge, int side) {
        int offsetX;
        int offsetY;
        switch (edge) {
            case 1:
                offsetX = player.x - Sprite.laneTable[id];
                offsetY = player.y - Sprite.spriteScale[id];
                int bl = player.x - (PlayField.homeKeeper.hitboxX[Sprite.levelCount] - 15 - 10);
                int tl = player.y - (PlayField.homeKeeper.hitboxY[Sprite.levelCount] + 21 + 10);
                int tr = player.x - (PlayField.homeKeeper.hitboxX[Sprite.levelCount] + 70 - 20);

                if (offsetX <= offsetY * 3 && (bl <= -tl * 3 || tr >= -tr * 3)) {
                    System.out.println("action bound------------------------------------");
                    if (Sprite.menuOpen) {
                        return false;
                    }
                    // The touch is recorded only on the first frame of contact, because setting
                    // paused blocks this block until contact ends.
                    if (!Sprite.paused && !Sprite.debugOn) {
                        Sprite.maxLanes = offsetX;
                        Sprite.minLanes = offsetY;
                        Sprite.idleState = id;
                        if (side == 1) {
                            obj.airborne = true;
                            player.airborne = true;
                        }
                        Sprite.exploding = true;
                        if (obj.currentFacing == Sprite.leftSide) {
                            Sprite.gameOver = true;
                        } else {
                            Sprite.ballLocked = true;
                        }
                        Sprite.lastTouchId = obj.lastAnimKey;
                        Sprite.lastSide = obj.currentFacing;
                        player.onLadder = false;
                        Sprite.paused = true;
                        Sprite.foulPending = true;
                    }
                    collidingLeft = true;
                    Sprite.pickupReady = true;
                    return true;
                } else if (offsetX <= offsetY * 3 && bl > -tl * 3 && tr < -tr * 3) {
                    Sprite.enemyType = PlayField.homeKeeper.currentFacing;
                    System.out.println("left collide goal!!!<<<<------------------------------------");
                    if (Sprite.kickPending) {
                        Sprite.pickupReady = true;
                        Sprite.menuOpen = true;
                        Sprite.debugOn = true;
                        Sprite.lockInput = false;
                        Sprite.kickPending = false;
                        Sprite.visible = true;
                        Sprite.hasJetpack = false;
                        Sprite.coinCount = 0;
                        Sprite.livesCount = 0;
                        Sprite.scoreA = 0;
                        Sprite.scoreB = 0;
                    } else {
                        Sprite.debugOn = true;
                        Sprite.lockInput = false;
                        Sprite.kickPending = false;
                        Sprite.visible = true;
                        Sprite.hasJetpack = false;
                        Sprite.pickupReady = true;
                        Sprite.coinCount = 0;
                        Sprite.livesCount = 0;
                        Sprite.scoreA = 0;
                        Sprite.scoreB = 0;
                        Sprite.menuOpen = true;
                    }
                    return false;
                } else {
                    collidingLeft = false;
                    // Shared state is cleared only when no other edge still reports contact. That
                    // way, leaving one edge cannot unpause play while another is still touched.
                    if (!collidingRight && !collidingDown && !collidingUp) {
                        Sprite.checkpointReached = false;
                        Sprite.downHeld = false;
                        Sprite.comboReady = false;
                        Sprite.pickupReady = false;
                        Sprite.paused = false;
                        player.airborne = false;
                    }
                    return false;
                }
            case 2:
                offsetX = player.x - Sprite.laneTable[id];
                offsetY = player.y - Sprite.spriteScale[id];
                int bl2 = player.x - (PlayField.awayKeeper.hitboxX[Sprite.levelCount] - 30);
                int tl2 = player.y - (PlayField.awayKeeper.hitboxY[Sprite.levelCount] - 18);
                int tr2 = player.x - (PlayField.awayKeeper.hitboxX[Sprite.levelCount] + 51);

                if (offsetX >= offsetY * 3 && (bl2 <= -tl2 * 3 || tr2 >= -tr2 * 3)) {
                    if (Sprite.helpOpen) {
                        return false;
                    }
                    if (!Sprite.paused && !Sprite.debugOn) {
                        if (side == 1) {
                            obj.airborne = true;
                            player.airborne = true;
                        }
                        Sprite.exploding = true;
                        if (obj.currentFacing == Sprite.rightSide) {
                            Sprite.gameOver = true;
                        } else {
                            Sprite.ballLocked = true;
                        }
                        Sprite.maxLanes = offsetX;
                        Sprite.minLanes = offsetY;
                        Sprite.idleState = id;
                        Sprite.paused = true;
                        Sprite.lastTouchId = obj.lastAnimKey;
                        Sprite.lastSide = obj.currentFacing;
                        player.onLadder = false;
                        Sprite.foulPending = true;
                    }
                    collidingRight = true;
                    Sprite.checkpointReached = true;
                    return true;
                } else if (offsetX >= offsetY * 3 && bl2 > -tl2 * 3 && tr2 < -tr2 * 3) {
                    System.out.println("right collide goal!!!<<<<------------------------------------");
                    Sprite.enemyType = PlayField.awayKeeper.currentFacing;
                    if (Sprite.kickPending) {
                        Sprite.checkpointReached = true;
                        Sprite.hasJetpack = true;
                        if (!Sprite.scoreEnabled) {
                            Sprite.helpOpen = true;
                        }
                        Sprite.debugOn = true;
                        Sprite.lockInput = false;
                        Sprite.kickPending = false;
                        Sprite.visible = true;
                        Sprite.hasJetpack = false;
                        Sprite.coinCount = 0;
                        Sprite.livesCount = 0;
                        Sprite.scoreA = 0;
                        Sprite.scoreB = 0;
                    } else {
                        Sprite.debugOn = true;
                        Sprite.lockInput = false;
                        Sprite.kickPending = false;
                        Sprite.visible = true;
                        Sprite.hasJetpack = false;
                        Sprite.checkpointReached = true;
                        Sprite.coinCount = 0;
                        Sprite.livesCount = 0;
                        Sprite.scoreA = 0;
                        Sprite.scoreB = 0;
                        if (!Sprite.scoreEnabled) {
                            Sprite.helpOpen = true;
                        }
                    }
                    return false;
                } else {
                    collidingRight = false;
                    if (!collidingLeft && !collidingDown && !collidingUp) {
                        Sprite.checkpointReached = false;
                        Sprite.downHeld = false;
                        Sprite.comboReady = false;
                        Sprite.pickupReady = false;
                        Sprite.paused = false;
                        player.airborne = false;
                    }
                    return false;
                }
            case 3:
                offsetX = player.x - Sprite.laneTable[id];
                offsetY = player.y - Sprite.spriteScale[id];
                if (offsetX <= -offsetY * 3) {
                    collidingDown = true;
                    // Edges 3 and 4 check only paused, not debugOn, before recording the touch.
                    if (!Sprite.paused) {
                        if (side == 1) {
                            obj.airborne = true;
                            player.airborne = true;
                        }
                        Sprite.exploding = true;
                        Sprite.maxLanes = offsetX;
                        Sprite.minLanes = offsetY;
                        Sprite.idleState = id;
                        Sprite.paused = true;
                        Sprite.lastTouchId = obj.lastAnimKey;
                        Sprite.lastSide = obj.currentFacing;
                        player.onLadder = false;
                        Sprite.foulPending = true;
                    }
                    Sprite.downHeld = true;
                    return true;
                } else {
                    collidingDown = false;
                    if (!collidingLeft && !collidingRight && !collidingUp) {
                        Sprite.checkpointReached = false;
                        Sprite.downHeld = false;
                        Sprite.comboReady = false;
                        Sprite.pickupReady = false;
                        Sprite.paused = false;
                        player.airborne = false;
                    }
                    return false;
                }
            case 4:
                offsetX = player.x - Sprite.laneTable[id];
                offsetY = player.y - Sprite.spriteScale[id];
                if (offsetX >= -offsetY * 3) {
                    collidingUp = true;
                    if (!Sprite.paused) {
                        if (side == 1) {
                            obj.airborne = true;
                            player.airborne = true;
                        }
                        Sprite.exploding = true;
                        Sprite.maxLanes = offsetX;
                        Sprite.minLanes = offsetY;
                        Sprite.idleState = id;
                        Sprite.paused = true;
                        player.onLadder = false;
                        Sprite.lastTouchId = obj.lastAnimKey;
                        Sprite.lastSide = obj.currentFacing;
                        Sprite.foulPending = true;
                    }
                    Sprite.comboReady = true;
                    return true;
                } else {
                    collidingUp = false;
                    if (!collidingLeft && !collidingRight && !collidingDown) {
                        Sprite.checkpointReached = false;
                        Sprite.downHeld = false;
                        Sprite.comboReady = false;
                        Sprite.pickupReady = false;
                        Sprite.paused = false;
                        player.airborne = false;
                    }
                    return false;
                }
            default:
                return false;
        }
    }

    // Tests the sprite against a diagonal line through a lane point; with gate 1 the matching edge flag is updated.
    public static boolean isInSector(Sprite a, int mode, int edge, int gate, int dw, int dh) {
        switch (edge) {
            case 1:
                rangeX = a.x - (Sprite.laneTable[mode] + dw);
                rangeY = a.y - (Sprite.spriteScale[mode] - dh);
                if (rangeX < rangeY * 3) {
                    if (gate == 1) {
                        Sprite.pickupReady = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.pickupReady = false;
                }
                break;
            case 2:
                rangeX = a.x - (Sprite.laneTable[mode] + dw);
                rangeY = a.y - (Sprite.spriteScale[mode] - dh);
                if (rangeX > rangeY * 3) {
                    if (gate == 1) {
                        Sprite.checkpointReached = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.checkpointReached = false;
                }
                break;
            case 3:
                // Edges 3 and 4 subtract dw, unlike 1 and 2. Edge 3 adds dh where the other edges
                // subtract it.
                rangeX = a.x - (Sprite.laneTable[mode] - dw);
                rangeY = a.y - (Sprite.spriteScale[mode] + dh);
                if (rangeX < -rangeY * 3) {
                    if (gate == 1) {
                        Sprite.downHeld = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.downHeld = false;
                }
                break;
            case 4:
                rangeX = a.x - (Sprite.laneTable[mode] - dw);
                rangeY = a.y - (Sprite.spriteScale[mode] - dh);
                if (rangeX > -rangeY * 3) {
                    if (gate == 1) {
                        Sprite.comboReady = true;
                    }
                    return true;
                } else if (gate == 1) {
                    Sprite.comboReady = false;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
