package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    public String inputText = "";
    public String titleText = "";
    public static GameData gameData;
    public static byte subPhase;
    public static int posX;
    public static int posY;
    public static int scrollStep = -5;
    public static int menuState;
    public static int[] slotValues = new int[24];
    public static int[] cornerValues = new int[4];
    public static int selection;
    public static int menuPage;
    public static int itemCount;
    public static int lineHeight = 17;
    public static Image backgroundImage;
    private static int pendingKey;

    public static int loadProgress = 0; //Indeks slot frame berikutnya yang diisi saat memuat sprite.
    public static boolean introDone;
    public static boolean fadeIn;
    public static boolean activeFlag;
    public static boolean pulseUp = true;
    public static int bgX = -40;
    
    
    /**
     * Slots 0–21 are filled by the placeGroup sweep in startLevel, and slot 22 is set up there as
     * SoccerField.ball, so the array needs exactly 23 entries.
     */
    public static Actor[] sprites = new Actor[23];
    public static boolean needsPaint = true;
    public static int overlayFlag;
    public static int awayClipY;
    public static int awayClipX;
    public static int homeClipX;
    public static int homeClipY;
    public static int frameIndex;
    public static int ticksWithoutGoal;
    public static int highlightSlot;
    public static int focusIndex;

    /**
     * Places one team layout on a 12x8 grid sweep. frameIndex is the next free slot, and each
     * branch fires only when both the cell and the current slot match. Slots are therefore taken
     * strictly in order: 0 at (0,5); 1–3 at row 1, cols 3/6/9; 4–7 at row 2, cols 1/4/7/10; 8–10
     * in row 3; 11–13 in row 4; 14–17 at row 5, cols 2/5/8/11; 18–20 at row 6, cols 4/7/10; 21 at
     * (7,6). If the counter is not zeroed first, every branch is skipped.
     */
    private static void placeGroupE(int row, int col, int kind, int team) {
        if (frameIndex == 0 && col == 5 && row == 0) {
            // The Camera.offset terms cancel, so x = scaleX*(3*row+col) and y =
            // scaleY*(col-3*row). For example, row 2, col 4 gives x = 10*scaleX and y = -2*scaleY.
            sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team, 4, kind);
            ++frameIndex;
        } else if (col % 3 == 0 && frameIndex < 4 && col > 1 && row == 1) {
            sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team, 3, kind);
            ++frameIndex;
        } else if (col % 3 == 1 && frameIndex >= 4 && frameIndex < 8 && row == 2) {
            sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team, 3, kind);
            ++frameIndex;
        } else if (row == 3) {
            if (frameIndex == 8 && col == 4) {
                // Row 3, col 4 fills two slots in one call: slot 8 is nudged 100 right and 30 up,
                // and slot 9 sits on the cell with the other team.
                sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX + 100, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY - 30, frameIndex, 1, team, 1, kind);
                ++frameIndex;
                // team==2 ? 1 : 2 flips between 1 and 2. Any value other than 1 or 2 becomes 2.
                sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team == 2 ? 1 : 2, 1, kind);
                ++frameIndex;
            }

            if (frameIndex == 10 && col == 5) {
                sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team == 2 ? 1 : 2, 1, kind);
                ++frameIndex;
            }
        } else if (row == 4) {
            if (col == 4 && frameIndex == 11) {
                // Slot 11 is moved 50 left of its cell, and slot 12 shares the unshifted position.
                sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX - 50, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team == 2 ? 1 : 2, 1, kind);
                ++frameIndex;
                sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team, 1, kind);
                ++frameIndex;
            } else if (col == 6 && frameIndex == 13) {
                sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team, 1, kind);
                ++frameIndex;
            }
        } else if (col % 3 == 2 && frameIndex >= 13 && frameIndex < 18 && row == 5) {
            sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team == 2 ? 1 : 2, 2, kind);
            ++frameIndex;
        } else if (col % 3 == 1 && frameIndex >= 18 && frameIndex < 21 && col > 1 && row == 6) {
            sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team == 2 ? 1 : 2, 3, kind);
            ++frameIndex;
        } else if (col == 6 && row == 7 && frameIndex == 21) {
            sprites[frameIndex].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, frameIndex, 1, team == 2 ? 1 : 2, 4, kind);
            ++frameIndex;
        }

    }

    /**
     * Same sweep as placeGroupE with a different layout, and ticksWithoutGoal serves as its slot
     * counter. Slots: 0 at (0,5); 1–5 at row 1, even cols 2–10; 6–9 at row 2, cols 1/4/7/10; 10 at
     * (3,4); 11 at (4,6); 12–15 at row 5, cols 1/4/7/10; 16–20 at row 6, even cols 2–10; 21 at
     * (7,6). That makes 22 slots in all.
     */
    private static void placeGroupF(int row, int col, int kind, int team) {
        if (ticksWithoutGoal == 0 && col == 5 && row == 0) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team, 4, kind);
            ++ticksWithoutGoal;
        } else if (col % 2 == 0 && ticksWithoutGoal < 6 && col > 1 && row == 1) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team, 3, kind);
            ++ticksWithoutGoal;
        } else if (col % 3 == 1 && ticksWithoutGoal >= 6 && ticksWithoutGoal < 10 && row == 2) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team, 3, kind);
            ++ticksWithoutGoal;
        } else if (row == 3 && ticksWithoutGoal == 10 && col == 4) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team, 1, kind);
            ++ticksWithoutGoal;
        } else if (col == 6 && ticksWithoutGoal == 11 && row == 4) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team == 2 ? 1 : 2, 1, kind);
            ++ticksWithoutGoal;
        } else if (col % 3 == 1 && ticksWithoutGoal >= 12 && ticksWithoutGoal < 16 && row == 5) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team == 2 ? 1 : 2, 2, kind);
            ++ticksWithoutGoal;
        } else if (col % 2 == 0 && ticksWithoutGoal >= 16 && ticksWithoutGoal < 21 && col > 1 && row == 6) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team == 2 ? 1 : 2, 3, kind);
            ++ticksWithoutGoal;
        } else if (col == 6 && row == 7 && ticksWithoutGoal == 21) {
            sprites[ticksWithoutGoal].configure(Camera.scaleX * (row * 3 + Camera.offsetX + col) - Camera.offsetX * Camera.scaleX, Camera.scaleY * (col * 1 + Camera.offsetY - row * 3) - Camera.offsetY * Camera.scaleY, ticksWithoutGoal, 1, team == 2 ? 1 : 2, 4, kind);
            ++ticksWithoutGoal;
        }

    }

    public static int difficulty;
    public static int cursorIndex2;
    public static int homeTeam;
    public static int awayTeam;
    public static int cursorIndex3 = -1;
    public static int goalTicks;

    /**
     * Builds the level once per SoccerField.resetPending. It returns false on the call that does
     * the setup and true only when no reset is pending, so callers see "ready" from the next call
     * on.
     */
    private static boolean startLevel() {
        if (SoccerField.resetPending) {
            Camera.reset();
            Actor.resetStatics();
            if (Actor.turnCount == 1) {
                Actor.headFacingKind = 1;
                Actor.fireTimer = 2;
            } else {
                Actor.headFacingKind = 2;
                Actor.fireTimer = 1;
            }

            // When Actor.shakeTimer is exactly 95, stepCounter is forced to 1 instead of the
            // selected difficulty.
            Actor.stepCounter = Actor.shakeTimer == 95 ? 1 : difficulty;
            // Every placer counter is zeroed before the sweep. placeGroupE and placeGroupF only
            // advance when their counter equals the expected slot, so values left from an earlier
            // level would skip placements.
            cursorA = 0;
            cursorB = 0;
            cursorC = 0;
            cursorD = 0;
            frameIndex = 0;
            ticksWithoutGoal = 0;
            // The placement formula cancels these offsets. They matter only as the base that
            // shiftView adds to afterwards.
            Camera.offsetX = 7;
            Camera.offsetY = 29;

            int col;
            int row;
            // All six placers run for every cell and write into the same sprites slots 0–21. For
            // any slot written by more than one placer, the later write in this row/col order
            // wins.
            for (row = 0; row < 8; ++row) {
                for (col = 0; col < 12; ++col) {
                    placeGroupB(row, col, 1, Actor.turnCount);
                    placeGroupA(row, col, 0, Actor.turnCount);
                    placeGroupF(row, col, 5, Actor.turnCount);
                    placeGroupE(row, col, 4, Actor.turnCount);
                    placeGroupD(row, col, 3, Actor.turnCount);
                    placeGroupC(row, col, 2, Actor.turnCount);
                }
            }

            // Moves the formation after placement. offsetX goes 7→22 and offsetY goes 29→20, and
            // all players move by (-15*scaleX, +9*scaleY).
            shiftView(15, -9);

            for (row = 0; row < 6; ++row) {
                initPlayerSlots(row);
            }

            // The kickoff pair is 9/10 for stance 1 and 11/12 for stance 2. For any other stance
            // no pair is positioned and slot 22 is not configured here.
            if (Actor.defaultStance == 1) {
                sprites[9].x = Actor.stepsX[0];
                sprites[9].y = Actor.stepsY[0];
                sprites[10].x = Actor.stepsX[1];
                sprites[10].y = Actor.stepsY[1];
                // The ball is configured after shiftView from the carrier's final position, 5
                // right and 20 below it. shiftView never moves slot 22, so configuring it earlier
                // would leave it behind.
                sprites[22].configure(sprites[10].x + 5, sprites[10].y + 20, 22, 0, 0, 5, 0);
                SoccerField.activePlayer = sprites[9];
                SoccerField.selectedPlayer = sprites[9];
                Actor.keyUpTimer = 9;
                Actor.keyDownTimer = 9;
                Actor.canDefend = false;
                Actor.spawnCount = 10;
                Actor.speedLevel = sprites[10].playerId;
                SoccerField.ball = sprites[22];
                SoccerField.ballCarrier = sprites[10];
                SoccerField.firstPlayer = sprites[0];
                SoccerField.lastPlayer = sprites[21];
                SoccerField.nearestPlayer = sprites[11];
                sprites[9].mode = 8;
                sprites[10].mode = 5;
            } else if (Actor.defaultStance == 2) {
                sprites[11].x = Actor.stepsX[0];
                sprites[11].y = Actor.stepsY[0];
                sprites[12].x = Actor.stepsX[1];
                sprites[12].y = Actor.stepsY[1];
                sprites[22].configure(sprites[12].x + 5, sprites[12].y + 20, 22, 0, 0, 5, 0);
                SoccerField.activePlayer = sprites[11];
                SoccerField.selectedPlayer = sprites[11];
                Actor.keyUpTimer = 11;
                Actor.keyDownTimer = 11;
                Actor.canDefend = false;
                Actor.spawnCount = 12;
                Actor.speedLevel = sprites[12].playerId;
                SoccerField.ball = sprites[22];
                SoccerField.ballCarrier = sprites[12];
                SoccerField.firstPlayer = sprites[0];
                SoccerField.lastPlayer = sprites[21];
                SoccerField.nearestPlayer = sprites[9];
                sprites[11].mode = 8;
                sprites[12].mode = 5;
            }

            SoccerField.chasing = false;
            // hasBonus is checked first; the hasShield branch runs only when hasBonus is false.
            if (Actor.hasBonus) {
                Actor.scrollX = 1;
                Actor.isVisible = true;
                // This is a second shift on top of the first: offsets move by another (10,-9), and
                // slots 0–21 move with them.
                shiftView(10, -9);
                SoccerField.switchPlayer(SoccerField.ballCarrier.playerId);
                SoccerField.trackedPlayer = sprites[10];
                cameraCheck = 0;
                introDone = true;
                SoccerField.chasing = true;
                SoccerField.resetRound();
                SoccerField.leftFree = false;
                // Swaps turnCount between 1 and 2. Any other value is left as it is.
                if (Actor.turnCount == 2) {
                    Actor.turnCount = 1;
                } else if (Actor.turnCount == 1) {
                    Actor.turnCount = 2;
                }

                SoccerField.zoneLow = 5;
                SoccerField.zoneMid = 6;
                SoccerField.zoneHigh = 2;
                SoccerField.zoneEdge = 1;
            } else if (Actor.hasShield) {
                Actor.scrollX = 1;
                shiftView(8, -7);
                cameraCheck = 0;
                introDone = true;
                SoccerField.chasing = true;
                SoccerField.resetRound();
                Actor.isTriggered = true;
                SoccerField.leftFree = false;
                Actor.turnCount = 1;
                SoccerField.zoneLow = 5;
                SoccerField.zoneMid = 6;
                SoccerField.zoneHigh = 2;
                SoccerField.zoneEdge = 1;
                SoccerField.lastPlayer = sprites[21];
                SoccerField.activePlayer = sprites[21];
                Actor.canDefend = false;
            }

            // These limits are read from the attack points of slots 0 and 21 after all shiftView
            // calls, so they follow the final camera position. Moving this block above the shifts
            // would offset every bound.
            Actor.hitCounts[0] = sprites[0].attackXs[0] - 370;
            Actor.missCounts[0] = sprites[0].attackYs[0] - 95;
            Actor.spawnCoords[0] = Actor.hitCounts[0];
            Actor.spawnCoordsAlt[0] = Actor.missCounts[0] - 50;
            Actor.hitCounts[1] = sprites[0].attackXs[0] + 398;
            Actor.missCounts[1] = sprites[0].attackYs[0] + 160;
            Actor.spawnCoords[1] = Actor.hitCounts[1];
            Actor.spawnCoordsAlt[1] = Actor.missCounts[1] + 20;
            Actor.hitCounts[2] = sprites[21].attackXs[0] - 381;
            Actor.missCounts[2] = sprites[21].attackYs[0] - 131;
            Actor.hitCounts[3] = sprites[21].attackXs[0] + 387;
            Actor.missCounts[3] = sprites[21].attackYs[0] + 124;
            Actor.leftBound = sprites[0].attackXs[0] - 68;
            Actor.rightBound = sprites[0].attackYs[0] - 15;
            Actor.topBound = sprites[21].attackXs[0] - 36;
            Actor.bottomBound = sprites[21].attackYs[0] - 70;
            startProgress(0, 0, 176, 220, 8, 0);
            SoccerField.resetPending = false;
            goalTicks = 0;
            return false;
        }

        return !SoccerField.resetPending;
    }

    private static int cursorA = 0;
    private static int cursorB = 0;
    private static int cursorC = 0;
    private static int cursorD = 0;

    /**
     * Appends frames to Actor.frames starting at loadProgress, which is not reset here, so
     * successive sheets follow one another. It returns the index of the last filled slot. That is
     * still the case after an exception, so a sheet that fails halfway keeps the frames it already
     * loaded, and the result is -1 if nothing was ever loaded.
     */
    private static int loadSpriteSheet(byte[] data, byte[] extraData, int width, int height, int type, int columns, int rows, int layout) {
        try {
            int frame = 0;
            int i;
            int j;
                // Layout 0 takes three strips in the order source 0..columns-1, then columns*4..,
                // then columns*3... With columns=5 that is source frames 0–4, 20–24, 15–19.
                if (layout == 0) {
                    for (i = 0; i < 3; ++i) {
                        for (j = 0; j < columns; ++j) {
                            if (i == 2) {
                                Actor.frames[loadProgress] = createPngImage(width, height, type, extraData, data, 0, 4, columns * 3 + j, 0);
                            } else if (i == 1) {
                                Actor.frames[loadProgress] = createPngImage(width, height, type, extraData, data, 0, 4, columns * 4 + j, 0);
                            } else if (i == 0) {
                                Actor.frames[loadProgress] = createPngImage(width, height, type, extraData, data, 0, 4, 0 + j, 0);
                            }

                            ++loadProgress;
                        }
                    }
                } else if (layout == 1) {
                    for (i = 0; i < 2; ++i) {
                        for (j = 0; j < columns; ++j) {
                            Actor.frames[loadProgress] = createPngImage(width, height, type, extraData, data, 0, 4, j + columns * i, 0);
                            ++loadProgress;
                        }
                    }
                }
                // layout is reused as a loop variable. The branch on it has already been taken, so
                // reusing it does not affect the choice above.
                for (layout = 0; layout < rows; ++layout) {
                    for (i = 0; i < columns; ++i) {
                        // This pass passes 0 instead of 4 as the seventh argument and numbers
                        // source frames from 0 again. It adds rows*columns frames.
                        Actor.frames[loadProgress] = createPngImage(width, height, type, extraData, data, 0, 0, frame, 0);
                        ++loadProgress;
                        ++frame;
                    }
                }
        } catch (Exception ex) {
            return loadProgress - 1;
        }

        return loadProgress - 1;
    }

    public static byte phase;
    public static byte[] tileData;
    public static byte[] levelData;
    public static byte[] rawData;
    public static int frameCounter;
    public static int cameraCheck;
    public static int fadeLevel;

    /**
     * The camera offset moves by (dx,dy) while the world moves the opposite way in pixels. Only
     * the two step points and slots 0–21 with their six attack points are shifted, never slot 22.
     */
    private static void shiftView(int dx, int dy) {
        Camera.offsetX += dx;
        Camera.offsetY += dy;
        dx = -dx * Camera.scaleX;
        dy = -dy * Camera.scaleY;

        int i;
        for (i = 0; i < 2; ++i) {
            Actor.stepsX[i] += dx;
            Actor.stepsY[i] += dy;
        }

        for (i = 0; i < 22; ++i) {
            sprites[i].shift(dx, dy);

            for (int j = 0; j < 6; ++j) {
                sprites[i].attackXs[j] += dx;
                sprites[i].attackYs[j] += dy;
            }
        }

    }

    /**
     * homeTeam n loads "/AF" + (n+1) as three digits + ".p" into levelData; for example, 9 →
     * "/AF010.p". A homeTeam outside 0–15 leaves levelData unchanged.
     */
    private static void loadLevelData() {
        String path;
        switch(homeTeam) {
        case 0:
            path = "/AF001.p";
            levelData = loadResource(path, 51);
            break;
        case 1:
            path = "/AF002.p";
            levelData = loadResource(path, 51);
            break;
        case 2:
            path = "/AF003.p";
            levelData = loadResource(path, 51);
            break;
        case 3:
            path = "/AF004.p";
            levelData = loadResource(path, 51);
            break;
        case 4:
            path = "/AF005.p";
            levelData = loadResource(path, 51);
            break;
        case 5:
            path = "/AF006.p";
            levelData = loadResource(path, 51);
            break;
        case 6:
            path = "/AF007.p";
            levelData = loadResource(path, 51);
            break;
        case 7:
            path = "/AF008.p";
            levelData = loadResource(path, 51);
            break;
        case 8:
            path = "/AF009.p";
            levelData = loadResource(path, 51);
            break;
        case 9:
            path = "/AF010.p";
            levelData = loadResource(path, 51);
            break;
        case 10:
            path = "/AF011.p";
            levelData = loadResource(path, 51);
            break;
        case 11:
            path = "/AF012.p";
            levelData = loadResource(path, 51);
            break;
        case 12:
            path = "/AF013.p";
            levelData = loadResource(path, 51);
            break;
        case 13:
            path = "/AF014.p";
            levelData = loadResource(path, 51);
            break;
        case 14:
            path = "/AF015.p";
            levelData = loadResource(path, 51);
            break;
        case 15:
            path = "/AF016.p";
            levelData = loadResource(path, 51);
        }

        String awayPath;
        // awayTeam uses the same mapping into rawData. Out of range, it returns without touching
        // rawData, after levelData may already have been replaced.
        switch(awayTeam) {
         case 0:
            awayPath = "/AF001.p";
            break;
         case 1:
            awayPath = "/AF002.p";
            break;
         case 2:
            awayPath = "/AF003.p";
            break;
         case 3:
            awayPath = "/AF004.p";
            break;
         case 4:
            awayPath = "/AF005.p";
            break;
         case 5:
            awayPath = "/AF006.p";
            break;
         case 6:
            awayPath = "/AF007.p";
            break;
         case 7:
            awayPath = "/AF008.p";
            break;
         case 8:
            awayPath = "/AF009.p";
            break;
         case 9:
            awayPath = "/AF010.p";
            break;
         case 10:
            awayPath = "/AF011.p";
            break;
         case 11:
            awayPath = "/AF012.p";
            break;
         case 12:
            awayPath = "/AF013.p";
            break;
         case 13:
            awayPath = "/AF014.p";
            break;
         case 14:
            awayPath = "/AF015.p";
            break;
         case 15:
            awayPath = "/AF016.p";
            break;
         default:
            return;
        }

        rawData = loadResource(awayPath, 51);
    }
}
