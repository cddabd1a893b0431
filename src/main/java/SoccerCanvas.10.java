import com.nokia.mid.ui.FullCanvas;

/**
 * Static fields carry the tournament and match state between screens. Instance fields hold only
 * the squad list and the swap and formation scratch values.
 */
public final class SoccerCanvas
extends FullCanvas
implements Runnable {
    public static SaveGame board;
    public static SoundManager backdrop;
    public static byte menuIndex2;
    public static byte ballOwner2;
    public static int splashTimer;
    public static int frameLimit;
    public static int elapsedFrames;
    public static int ballOwner3;
    public static int opponentTeam;
    public static int cursorPos;
    public static int leaderWeight;
    public static int subMenu;
    public static int gamePhase;
    public static int homeScore;
    public static int awayScore;
    public static int cameraX;
    public static int cameraY;
    public static int rowCount;
    public static int multiplier;
    public static int formationIndex2;
    public static int level;
    public static int[] cellFlags = new int[24];
    public static int ballFormation;
    /**
     * The last digit of each entry (0 to 5) picks the squad screen's cameraY and rowCount. Only
     * indices 0 to 15 exist, so ballOwner3 must stay below 16 when the squad screen opens.
     */
    public static int[] codeTable = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
    /**
     * Holds the eight quarter-final teams as four adjacent pairs. chosenA takes the four winners
     * and chosenB the two semi-final winners, each pair feeding slot index/2.
     */
    public static int[] keyPressed = new int[8];
    public static int[] chosenA = new int[4];
    public static int[] chosenB = new int[2];
    public static int finalLevel;
    public static int elseTimer;
    public static int charTimer;
    public static int lastFrame;
    public static int cellTop;
    public static int cellWidth;
    public static int cellHeight;
    public static int cellBorder;
    public static boolean busy2;
    public static boolean started;
    public static boolean tournamentDone;
    public static boolean pauseRequested;
    public static boolean busy;
    public static boolean kicked;
    /**
     * Eleven slots, matching the squad cursor range 0 to 10.
     */
    public String[] homeSquad = new String[11];
    public static int[][] cellState = new int[16][7];
    public int scrollOffset = -40;
    public int attackLevel;
    public int swapValue;
    public String swapName;
    public static FieldPlayer[] players = new FieldPlayer[23];

    private void updateGame(int action) {
        if (action == -7) {
            this.beginTransition(12);
            return;
        }
        if (action == -6) {
            if (!tournamentDone && level <= 80) {
                // quarter-finals: eight teams play down to four
                if (level == 40) {
                    int l = 0;
                    while (l < 8) {
                        if (keyPressed[l] != ballOwner3 && keyPressed[l + 1] != ballOwner3) {
                            int l1;
                            // The tens digit of the result is compared with the units digit. The
                            // first team goes through only when the tens digit is strictly
                            // greater, so 31 sends the first team on and 22 or 13 sends the
                            // second.
                            if ((l1 = this.playMatch(keyPressed[l], keyPressed[l + 1], 2)) / 10 > l1 % 10) {
                                chosenA[l / 2] = keyPressed[l];
                            } else {
                                chosenA[l / 2] = keyPressed[l + 1];
                            }
                        } else {
                            // A pair holding the player's team is not simulated. The other team
                            // becomes opponentTeam, and the chosenA slot for this pair is not
                            // written here.
                            opponentTeam = keyPressed[l] == ballOwner3 ? keyPressed[l + 1] : keyPressed[l];
                        }
                        l += 2;
                    }
                // semi-finals: four teams play down to two
                } else if (level == 50) {
                    int i1 = 0;
                    while (i1 < 4) {
                        if (chosenA[i1] != ballOwner3 && chosenA[i1 + 1] != ballOwner3) {
                            int i2;
                            if ((i2 = this.playMatch(chosenA[i1], chosenA[i1 + 1], 2)) / 10 > i2 % 10) {
                                chosenB[i1 / 2] = chosenA[i1];
                            } else {
                                chosenB[i1 / 2] = chosenA[i1 + 1];
                            }
                        } else {
                            opponentTeam = chosenA[i1] == ballOwner3 ? chosenA[i1 + 1] : chosenA[i1];
                        }
                        i1 += 2;
                    }
                // final
                } else if (level == 60) {
                    if (chosenB[0] != ballOwner3 && chosenB[1] != ballOwner3) {
                        int i3;
                        if ((i3 = this.playMatch(chosenB[0], chosenB[1], 2)) / 10 > i3 % 10) {
                            finalLevel = chosenB[0];
                        } else {
                            finalLevel = chosenB[1];
                        }
                    } else {
                        opponentTeam = chosenB[0] == ballOwner3 ? chosenB[1] : chosenB[0];
                    }
                }
                // Window 90 is shown up to level 60 and window 84 from 70. Level climbs by 10 only
                // while it is 60 or less, so it stops at 70.
                this.showWindow(level < 70 ? 90 : 84);
                if (level <= 60) {
                    level += 10;
                    return;
                }
            } else {
                SoccerCanvas.resetInputState();
                // Ends the run by saving level 0, -1 in the team and score fields and frameLimit
                // as the score.
                SoccerCanvas.board.saveState(SoccerCanvas.frameLimit, SoccerCanvas.frameLimit, 0, -1, -1, -1, -1, cellState, cellFlags, keyPressed, chosenA, chosenB, 0, SoccerCanvas.board.playerName, SoccerCanvas.board.teamName);
                this.showWindow(50);
            }
        }
    }

    /**
     * The parameters shadow the static fields, so they are copied into the statics before use.
     * Later rounds pay more: level 40 or less gives 10 and 1, up to 50 gives 25 and 2, up to 60
     * gives 50 and 4, and above that 100 and 10.
     */
    private static void addScore(int elseTimer, int charTimer) {
        SoccerCanvas.elseTimer = elseTimer;
        SoccerCanvas.charTimer = charTimer;
        if (level <= 40) {
            multiplier = 10;
            SoccerCanvas.formationIndex2 = 1;
        } else if (level <= 50) {
            multiplier = 25;
            SoccerCanvas.formationIndex2 = 2;
        } else if (level <= 60) {
            multiplier = 50;
            SoccerCanvas.formationIndex2 = 4;
        } else {
            multiplier = 100;
            SoccerCanvas.formationIndex2 = 10;
        }
        // Only a win or draw adds points, and a loss leaves frameLimit unchanged. For example, 3-1
        // at level 50 adds 2*25 + 3*2 = 56.
        if (SoccerCanvas.elseTimer - SoccerCanvas.charTimer >= 0) {
            frameLimit += (SoccerCanvas.elseTimer - SoccerCanvas.charTimer) * multiplier + SoccerCanvas.elseTimer * SoccerCanvas.formationIndex2;
        }
    }

    private void handleKeyPressed(int i) {
        int k = this.getGameAction(i);
        // FullCanvas soft-key code -6, FIRE or key '5' during the splash only jumps splashTimer to
        // 266.
        if (!started && (i == -6 || k == 8 || i == 53)) {
            splashTimer = 266;
            return;
        }
        // ballOwner2 selects the input mode: 1 is the pause menu with its subMenu screens, 2 is a
        // dialog closed by either soft key, and 0 is play.
        if (ballOwner2 == 1) {
            if (subMenu == 0) {
                if (i == -7) {
                    kicked = false;
                    ballOwner2 = 0;
                    pauseRequested = true;
                    if (Sprite.flagG) {
                        PlayField.resumeGame();
                        Sprite.flagG = false;
                    }
                    return;
                }
                if (k == 6 || i == 56) {
                    // Menu entries run 0 to 5 and wrap at both ends. DOWN or '8' moves forward, UP
                    // or '2' moves back.
                    SoccerCanvas.menuIndex2 = (byte)(SoccerCanvas.menuIndex2 + 1);
                    if (SoccerCanvas.menuIndex2 > 5) {
                        SoccerCanvas.menuIndex2 = (byte)0;
                    }
                    return;
                }
                if (k == 1 || i == 50) {
                    SoccerCanvas.menuIndex2 = (byte)(SoccerCanvas.menuIndex2 - 1);
                    if (SoccerCanvas.menuIndex2 < 0) {
                        SoccerCanvas.menuIndex2 = 5;
                    }
                    return;
                }
                if (k == 8 || i == 53 || i == -6) {
                    if (SoccerCanvas.menuIndex2 == 0) {
                        kicked = false;
                        ballOwner2 = 0;
                        if (Sprite.flagG) {
                            PlayField.instructionMode = true;
                            Sprite.flagG = false;
                        }
                    } else if (SoccerCanvas.menuIndex2 == 1) {
                        if (SoundManager.enabled) {
                            SoccerCanvas.backdrop.stopSound(0, 0);
                            SoundManager.enabled = false;
                        } else {
                            SoundManager.enabled = true;
                            SoccerCanvas.backdrop.playSound(2, 70, 1, 1);
                        }
                    } else if (SoccerCanvas.menuIndex2 == 2 && !Sprite.scoreEnabled && !Sprite.finished) {
                        pauseRequested = true;
                        lastFrame = 91;
                        cellTop = 35;
                        cellWidth = 76;
                        cellHeight = 124;
                        cellBorder = 4;
                        cameraX = -1;
                        // The default branch is never taken for valid indices, because every
                        // codeTable digit is 0 to 5.
                        switch (codeTable[SoccerCanvas.ballOwner3] % 10) {
                            case 0: {
                                cameraY = 5;
                                rowCount = 4;
                                break;
                            }
                            case 1:
                            case 2: {
                                cameraY = 4;
                                rowCount = 4;
                                break;
                            }
                            case 3:
                            case 4: {
                                cameraY = 3;
                                rowCount = 5;
                                break;
                            }
                            case 5: {
                                cameraY = 3;
                                rowCount = 4;
                                break;
                            }
                            default:
                                break;
                        }
                        subMenu = 1;
                    } else if (SoccerCanvas.menuIndex2 == 3 && !Sprite.scoreEnabled && !Sprite.finished) {
                        pauseRequested = true;
                        lastFrame = 7;
                        cellTop = 40;
                        cellWidth = 145;
                        cellHeight = 36;
                        cellBorder = 4;
                        subMenu = 2;
                    } else if (SoccerCanvas.menuIndex2 == 4) {
                        // Entries 4 and 5 record a 0-2 result. addScore then adds no points, but
                        // the state is still saved before leaving through window 12 or 20.
                        SoccerCanvas.homeScore = 0;
                        SoccerCanvas.awayScore = 2;
                        if (level > 0) {
                            SoccerCanvas.addScore(SoccerCanvas.homeScore, SoccerCanvas.awayScore);
                            SoccerCanvas.board.saveState(SoccerCanvas.board.highScores[1], SoccerCanvas.frameLimit, level, ballOwner3, opponentTeam, SoccerCanvas.homeScore, SoccerCanvas.awayScore, cellState, cellFlags, keyPressed, chosenA, chosenB, SoccerCanvas.board.gameMode, SoccerCanvas.board.playerName, SoccerCanvas.board.teamName);
                        }
                        Sprite.scoreEnabled = false;
                        Sprite.finished = false;
                        this.showWindow(12);
                    } else if (SoccerCanvas.menuIndex2 == 5) {
                        SoccerCanvas.homeScore = 0;
                        SoccerCanvas.awayScore = 2;
                        if (level > 0) {
                            SoccerCanvas.addScore(SoccerCanvas.homeScore, SoccerCanvas.awayScore);
                            SoccerCanvas.board.saveState(SoccerCanvas.board.highScores[1], SoccerCanvas.frameLimit, level, ballOwner3, opponentTeam, SoccerCanvas.homeScore, SoccerCanvas.awayScore, cellState, cellFlags, keyPressed, chosenA, chosenB, SoccerCanvas.board.gameMode, SoccerCanvas.board.playerName, SoccerCanvas.board.teamName);
                        }
                        Sprite.scoreEnabled = false;
                        Sprite.finished = false;
                        this.showWindow(20);
                    }
                    SoccerCanvas.backdrop.playSound(2, 70, 1, 1);
                    return;
                }
                return;
            }
            if (subMenu == 1) {
                if (i == -7) {
                    subMenu = 0;
                    pauseRequested = true;
                    return;
                }
                if (k == 6 || i == 56) {
                    // The squad cursor covers slots 0 to 10 and wraps.
                    cursorPos = cursorPos < 10 ? ++cursorPos : 0;
                    leaderWeight = 0;
                    return;
                }
                if (k == 1 || i == 50) {
                    cursorPos = cursorPos > 0 ? --cursorPos : 10;
                    leaderWeight = 0;
                    return;
                }
                if (k == 8 || i == -6) {
                    // The first select only marks a slot, with -1 meaning none marked. The second
                    // select swaps the marked slot with the cursor slot.
                    if (cameraX == -1) {
                        cameraX = cursorPos;
                        return;
                    }
                    // swap the marked squad slot with the one under the cursor
                    this.swapName = this.homeSquad[cameraX];
                    // Each team owns 11 consecutive squadOrder entries, so team 2, slot 3 is index
                    // 25. The name and the value are swapped together so the two arrays stay
                    // aligned.
                    this.swapValue = squadOrder[SoccerCanvas.ballOwner3 * 11 + cameraX];
                    this.homeSquad[cameraX] = this.homeSquad[cursorPos];
                    squadOrder[SoccerCanvas.ballOwner3 * 11 + cameraX] = squadOrder[SoccerCanvas.ballOwner3 * 11 + cursorPos];
                    this.homeSquad[cursorPos] = this.swapName;
                    squadOrder[SoccerCanvas.ballOwner3 * 11 + cursorPos] = this.swapValue;
                    cameraX = -1;
                    this.swapName = "";
                    this.swapValue = 0;
                    return;
                }
            } else if (subMenu == 2) {
                if (i == -7 || i == -6) {
                    subMenu = 0;
                    pauseRequested = true;
                    return;
                }
                if (k == 2 || i == 52) {
                    // Formations run 0 to 5 and wrap. LEFT or '4' moves back, RIGHT or '6' moves
                    // forward.
                    ballFormation = ballFormation > 0 ? --ballFormation : 5;
                    leaderWeight = 0;
                } else if (k == 5 || i == 54) {
                    ballFormation = ballFormation < 5 ? ++ballFormation : 0;
                    leaderWeight = 0;
                }
                // This runs for any key that reaches this screen, so attackLevel always mirrors
                // ballFormation after it.
                this.attackLevel = ballFormation;
                return;
            }
        } else if (ballOwner2 == 2) {
            if (i == -6) {
                kicked = false;
                ballOwner2 = 0;
                return;
            }
            if (i == -7) {
                kicked = false;
                ballOwner2 = 0;
                return;
            }
        } else if (!busy2 && ballOwner2 == 0) {
            if (gamePhase == 2) {
                if (!Sprite.scoreEnabled) {
                    if (Sprite.whichWindow == 81) {
                        Sprite.flagB = false;
                        Sprite.flagA = false;
                        Sprite.scoreEnabled = false;
                        Sprite.finished = false;
                        // Setting busy2 shuts this whole branch, so repeated keys after the match
                        // cannot save or open a window twice.
                        busy2 = true;
                        this.showWindow(12);
                    } else {
                        Sprite.flagA = false;
                        busy2 = true;
                        if (level > 0) {
                            SoccerCanvas.addScore(SoccerCanvas.homeScore, SoccerCanvas.awayScore);
                            SoccerCanvas.board.saveState(SoccerCanvas.board.highScores[1], SoccerCanvas.frameLimit, level, ballOwner3, opponentTeam, SoccerCanvas.homeScore, SoccerCanvas.awayScore, cellState, cellFlags, keyPressed, chosenA, chosenB, SoccerCanvas.board.gameMode, SoccerCanvas.board.playerName, SoccerCanvas.board.teamName);
                        }
                        // Level 0 goes to window 80, levels 1 to 40 to 83, and the rest to 82.
                        if (level == 0) {
                            this.showWindow(80);
                        } else if (level > 40 || level <= 0) {
                            this.showWindow(82);
                        } else {
                            this.showWindow(83);
                        }
                    }
                } else {
                    Sprite.flagB = false;
                    Sprite.flagA = false;
                    Sprite.scoreEnabled = false;
                    Sprite.finished = false;
                    busy2 = true;
                    this.showWindow(12);
                }
            } else if (i == -6 && gamePhase == 0) {
                elapsedFrames = 0;
                kicked = true;
                SoccerCanvas.menuIndex2 = (byte)0;
                ballOwner2 = 1;
                busy = true;
                backdrop.playSound(2, 70, 1, 1);
            }
            // Player control needs teamSide 1, no hit flash or burning, gamePhase 0, a zero
            // PlayField.delay and a finished progress bar.
            if (Sprite.teamSide != 1 || Sprite.hitFlash || Sprite.burning || gamePhase != 0 || PlayField.delay != 0 || !ProgressBar.finished) return;
            if (k == 2 || i == 52) {
                Sprite.inputPending = true;
                // The key is marked pending even when the player is frozen, though no action is
                // queued then. moveQueued further needs the player to hold the ball, not be
                // committed and not be paused.
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 3;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            if (k == 5 || i == 54) {
                Sprite.inputPending = true;
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 4;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            if (k == 1 || i == 50) {
                Sprite.inputPending = true;
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 1;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            if (k == 6 || i == 56) {
                Sprite.inputPending = true;
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 2;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            // Keypad 1, 3, 7 and 9 queue actions 5 to 8, beside the four directions' actions 1 to
            // 4.
            if (i == 49) {
                Sprite.inputPending = true;
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 5;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            if (i == 51) {
                Sprite.inputPending = true;
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 6;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            if (i == 55) {
                Sprite.inputPending = true;
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 7;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            if (i == 57) {
                Sprite.inputPending = true;
                if (!players[Sprite.lastTouchId].frozen) {
                    Sprite.queuedAction = 8;
                }
                if (!players[Sprite.lastTouchId].committed && players[Sprite.lastTouchId].ownsBall && !Sprite.paused) {
                    Sprite.moveQueued = true;
                    return;
                }
                return;
            }
            if (k == 8 || i == 53) {
                if (Sprite.teamSide != 1) return;
                if (!PlayField.ballInPlay && !Sprite.scoreEnabled && !Sprite.finished) {
                    PlayField.ballInPlay = true;
                }
                // A committing press needs the ball held and no tackle, freeze, burning, pending
                // cheatOn, score or finish. While PlayField is moving, it sets cheatOn instead of
                // committing.
                if (players[Sprite.lastTouchId].ownsBall && !players[Sprite.lastTouchId].tackling && !players[Sprite.lastTouchId].frozen && !Sprite.burning && !Sprite.cheatOn && !Sprite.scoreEnabled && !Sprite.finished) {
                    if (!PlayField.moving) {
                        Sprite.poisoned = false;
                        players[Sprite.lastTouchId].committed = true;
                    } else {
                        Sprite.poisoned = false;
                        Sprite.cheatOn = true;
                    }
                }
                if (players[Sprite.lastTouchId].frozen && !PlayField.moving) {
                    Sprite.poisoned = false;
                    Sprite.cheatOn = true;
                    return;
                }
                if (!Sprite.poisoned || Sprite.burning || players[Sprite.lastTouchId].committed) {
                    return;
                }
                PlayField.moveScale = 1;
                if (!Sprite.scoreEnabled && !Sprite.finished) {
                    Sprite.cheatOn = true;
                }
                if (PlayField.moving) return;
                Sprite.poisoned = false;
                players[Sprite.lastTouchId].committed = true;
                return;
            }
            // Key '0' acts only while the ball is in play and there is no score, finish, pause or
            // stun.
            if (i != 48 || Sprite.scoreEnabled || Sprite.finished || !PlayField.ballInPlay || Sprite.paused || Sprite.stunned) return;
            Sprite.musicOn = true;
            Sprite.hasBoots = true;
            players[Sprite.lastTouchId].committed = true;
        }
    }

    private void noteInput(int i) {
        // Held keys mark input as pending only during play and once splashTimer has passed 60.
        if (!busy2 && ballOwner2 == 0 && splashTimer > 60) {
            int j = 0;
            // Soft-key codes are kept away from getGameAction, which MIDP allows to throw
            // IllegalArgumentException for codes it does not recognise.
            if (i != -6 && i != -7) {
                j = this.getGameAction(i);
            }
            if (j == 2 || i == 52 || j == 5 || i == 54 || j == 1 || i == 50 || j == 6 || i == 56) {
                Sprite.inputPending = true;
                return;
            }
            if (i == 55 || i == 57) {
                Sprite.inputPending = true;
                return;
            }
            if (i == 49 || i == 51) {
                Sprite.inputPending = true;
            }
        }
    }

    /**
     * Releasing a direction or keypad action key clears inputPending, unless the current player is
     * already committed. In that case the flag stays set.
     */
    private void clearInputFlag(int i) {
        int j = this.getGameAction(i);
        if (j == 2 || i == 52 || j == 5 || i == 54 || j == 1 || i == 50 || j == 6 || i == 56) {
            if (players[Sprite.lastTouchId].committed) return;
            Sprite.inputPending = false;
            return;
        }
        if (i == 55 || i == 57) {
            if (players[Sprite.lastTouchId].committed) return;
            Sprite.inputPending = false;
            return;
        }
        if (i != 49) {
            if (i != 51) return;
        }
        if (players[Sprite.lastTouchId].committed) return;
        Sprite.inputPending = false;
    }

    @Override
    public final void run() {
    }

    public static boolean isAvailable() {
        return initLevel();
    }
}
