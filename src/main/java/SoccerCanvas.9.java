import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Canvas for the menus, the team picker and a 16-team tournament played as four groups of four
 * over three rounds. Most state is static and shared by every handler.
 */
public final class SoccerCanvas extends FullCanvas implements Runnable {

    public static SaveGame saveGame;
    public static SoundManager soundManager;
    public static byte menuSelection;
    public static byte optionsCursor;
    public static int currentStage;
    public static int scrollOffset;
    public static int defaultMode;
    public static int halfCount;
    public static int homeTeam;
    public static int awayTeam;
    public static int cursorPos;
    public static int homeScore;
    public static int awayScore;
    public static int optionsOpen;
    public static int friendlyMode;
    public static int trainingMode;
    public static int cardCount;
    public static int menuState;
    public static int slideOffset = -5;
    public static int roundNumber;
    /**
     * Holds 24 fixtures, eight per round, each encoded as firstTeam * 100 + secondTeam. Decoding
     * with / 100 and % 100 only works while team ids stay below 100.
     */
    public static int[] cellFlags = new int[24];
    public static int currentScreen;
    public static int teamCount = 16;
    public static int teamCursor;
    public static int cursorPosition;
    /**
     * Indexed by team id. playMatch divides each value by 10 and uses the result as a modulus, so
     * every rating must stay at 10 or above.
     */
    public static int[] teamRatings = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
    public static int[] keyPressed = new int[8];
    public static int[] chosenA = new int[4];
    public static int[] chosenB = new int[2];
    public static int charTimer;
    public static int caseStep;
    public static int byteStep;
    public static int cellWidth;
    public static int cellHeight;
    public static int cellBorder;
    public static Graphics graphics;
    public static boolean seasonFinished;
    public static boolean editingSlot;
    public String[] textLines;
    public String[] menuItems = {"Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About",
            "Exit"};
    /**
     * One row per team: column 0 is the team id, 1 played, 2 won, 3 drawn, 4 lost, 5 goal
     * difference, 6 points. Sorting swaps rows, so look a team up with findTeamRow rather than by
     * its id.
     */
    public static int[][] grid = new int[16][7];
    public int[] menuItemX = new int[8];
    public int panelOffset;
    public int titleOffset = -40;
    public int tickCount = 0;
    public Random random;

    /**
     * Builds a random permutation of the 16 team ids and pairs them so each block of four meets
     * once in each of the three rounds. Entries 0-7 are round one, 8-15 round two and 16-23 round
     * three.
     */
    private void shuffleFixtures() {
        int[] iArr = new int[16];
        for (int i3 = 0; i3 < 16; i3++) {
            iArr[i3] = i3;
        }
        for (int i4 = 0; i4 < 16; i4++) {
            // The swap indices are read out of the array itself. Every value is in 0-15, so each
            // swap still leaves iArr a permutation.
            int e2 = iArr[Math.abs(this.random.nextInt() % 16)];
            int e3 = iArr[Math.abs(this.random.nextInt() % 16)];
            int i5 = iArr[e2];
            iArr[e2] = iArr[e3];
            iArr[e3] = i5;
        }
        for (int i6 = 0; i6 < 16; i6++) {
            grid[i6][0] = iArr[i6];
        }
        // Each fixture is stored as firstTeam * 100 + secondTeam
        cellFlags[0] = (iArr[0] * 100) + iArr[1];
        cellFlags[1] = (iArr[2] * 100) + iArr[3];
        cellFlags[2] = (iArr[4] * 100) + iArr[5];
        cellFlags[3] = (iArr[6] * 100) + iArr[7];
        cellFlags[4] = (iArr[8] * 100) + iArr[9];
        cellFlags[5] = (iArr[10] * 100) + iArr[11];
        cellFlags[6] = (iArr[12] * 100) + iArr[13];
        cellFlags[7] = (iArr[14] * 100) + iArr[15];
        // Round two pairs the first team of each block with the third and the second with the
        // fourth. Round three pairs first with fourth and second with third. For example, teams 7
        // and 12 give 712, which decodes to 7 and 12.
        cellFlags[8] = (iArr[0] * 100) + iArr[2];
        cellFlags[9] = (iArr[1] * 100) + iArr[3];
        cellFlags[10] = (iArr[4] * 100) + iArr[6];
        cellFlags[11] = (iArr[5] * 100) + iArr[7];
        cellFlags[12] = (iArr[8] * 100) + iArr[10];
        cellFlags[13] = (iArr[9] * 100) + iArr[11];
        cellFlags[14] = (iArr[12] * 100) + iArr[14];
        cellFlags[15] = (iArr[13] * 100) + iArr[15];
        cellFlags[16] = (iArr[0] * 100) + iArr[3];
        cellFlags[17] = (iArr[1] * 100) + iArr[2];
        cellFlags[18] = (iArr[4] * 100) + iArr[7];
        cellFlags[19] = (iArr[5] * 100) + iArr[6];
        cellFlags[20] = (iArr[8] * 100) + iArr[11];
        cellFlags[21] = (iArr[9] * 100) + iArr[10];
        cellFlags[22] = (iArr[12] * 100) + iArr[15];
        cellFlags[23] = (iArr[13] * 100) + iArr[14];
    }

    /**
     * Draws the text in black at four one-pixel offsets, then once in light blue on top. The fill
     * must come last or the outline covers it. The static graphics must be set before any call.
     */
    private static void drawOutlinedText(String s2, int i2, int i3, int i4) {
        graphics.setColor(0, 0, 0);
        graphics.drawString(s2, i2 - 1, i3, i4);
        graphics.drawString(s2, i2, i3 - 1, i4);
        graphics.drawString(s2, i2 + 1, i3, i4);
        graphics.drawString(s2, i2, i3 + 1, i4);
        graphics.setColor(163, 224, 255);
        graphics.drawString(s2, i2, i3, i4);
    }

    /**
     * Keys are matched both as game actions (1 up, 2 left, 5 right, 6 down, 8 fire) and as keypad
     * digits 50, 52, 53, 54 and 56. -6 and -7 are the FullCanvas left and right soft keys.
     */
    private void handleMenuKey(int i2) {
        int keyCode = getGameAction(i2);
        if (currentScreen == 11) {
            setScreen(12);
        } else if (optionsOpen > 0) {
            if (i2 == -7 || keyCode == 8 || i2 == 53) {
                optionsOpen = 0;
            } else if (keyCode == 2 || i2 == 52 || keyCode == 5 || i2 == 54) {
                if (optionsCursor == 0) {
                    if (SoundManager.enabled) {
                        // Sound is stopped before the flag is cleared. When enabling, the flag is
                        // set first and the confirm sound follows.
                        soundManager.stopSound(0, 0);
                        SoundManager.enabled = false;
                    } else {
                        SoundManager.enabled = true;
                        soundManager.playSound(2, 70, 1, 1);
                    }
                } else if (optionsCursor == 1) {
                    // Cycles 3, 6, 9 and back to 3, since 9 + 3 = 12 > 9 gives 3.
                    halfCount += 3;
                    if (halfCount > 9) {
                        halfCount = 3;
                    }
                } else if (optionsCursor == 2) {
                    defaultMode = 1 - defaultMode;
                }
            } else if (keyCode == 6 || i2 == 56) {
                // The options cursor clamps at 0 and 2 instead of wrapping.
                optionsCursor++;
                if (optionsCursor > 2) {
                    optionsCursor = 2;
                }
            } else if (keyCode == 1 || i2 == 50) {
                optionsCursor--;
                if (optionsCursor < 0) {
                    optionsCursor = 0;
                }
            }
        } else if (friendlyMode <= 0 && trainingMode <= 0) {
            if (keyCode == 8 || i2 == 53 || i2 == -6) {
                if (menuSelection == 0) {
                    enterState(80);
                    menuSelection = 0;
                    Sprite.bonusCount = 80;
                } else if (menuSelection == 1) {
                    // Friendly and Training open a submenu panel with the same geometry; only the
                    // mode flag differs.
                    caseStep = 25;
                    byteStep = 72;
                    cellWidth = 110;
                    cellHeight = 28;
                    cellBorder = 4;
                    friendlyMode = 1;
                    menuState = 2;
                    Sprite.bonusCount = 95;
                } else if (menuSelection == 2) {
                    caseStep = 25;
                    byteStep = 72;
                    cellWidth = 110;
                    cellHeight = 28;
                    cellBorder = 4;
                    trainingMode = 1;
                    menuState = 2;
                } else if (menuSelection == 3) {
                    optionsOpen = 1;
                    panelOffset = 164;
                } else if (menuSelection == 4) {
                    enterState(50);
                    menuState = 31;
                } else if (menuSelection == 5) {
                    enterState(41);
                    loadText(41);
                    scrollOffset = 0;
                    menuState = 31;
                } else if (menuSelection == 6) {
                    enterState(42);
                    loadText(42);
                    scrollOffset = 0;
                    menuState = 31;
                } else {
                    // Any index past 6, the Exit entry, lands here.
                    setScreen(20);
                }
                soundManager.playSound(2, 70, 1, 1);
            } else if (keyCode == 2 || i2 == 52 || keyCode == 1 || i2 == 50) {
                menuSelection--;
                if (menuSelection < 0) {
                    menuSelection = 0;
                }
                // When the selected entry lies off the left edge, the menu is laid out again from
                // it at x = 5. Earlier entries are parked at -100, and later ones follow at their
                // text width plus a 15-pixel gap.
                if (menuItemX[menuSelection] < 0) {
                    for (int i3 = 0; i3 < menuSelection; i3++) {
                        menuItemX[i3] = -100;
                    }
                    menuItemX[menuSelection] = 5;
                    for (int i4 = menuSelection + 1; i4 < 8; i4++) {
                        menuItemX[i4] = menuItemX[i4 - 1] + MiniFont.getStringWidth(menuItems[i4 - 1], 1) + 15;
                    }
                }
            } else if (keyCode == 5 || i2 == 54 || keyCode == 6 || i2 == 56) {
                menuSelection++;
                if (menuSelection > menuItems.length - 1) {
                    menuSelection = (byte) (menuItems.length - 1);
                }
                // When the entry's right edge passes 176, it is placed to end 15 pixels short of
                // 176. The earlier entries are then laid out leftward with the same 15-pixel gaps.
                if (menuItemX[menuSelection] > 176 - MiniFont.getStringWidth(menuItems[menuSelection], 1)) {
                    menuItemX[menuSelection] = (176 - MiniFont.getStringWidth(menuItems[menuSelection], 1)) - 15;
                    for (int i5 = menuSelection - 1; i5 >= 0; i5--) {
                        menuItemX[i5] = (menuItemX[i5 + 1] - 15) - MiniFont.getStringWidth(menuItems[i5], 1);
                    }
                }
            }
        } else if (i2 == -7) {
            friendlyMode = 0;
            trainingMode = 0;
        } else if (i2 == -6 || keyCode == 8) {
            // cursorPos 0 starts a new run and 1 continues one. cursorPos 2 has no branch, so
            // confirming it only closes the submenu.
            if (cursorPos == 0) {
                if (friendlyMode > 0) {
                    Sprite.bonusCount = 79;
                    enterState(79);
                } else if (trainingMode > 0) {
                    Sprite.bonusCount = 99;
                    homeTeam = 0;
                    awayTeam = 1;
                    enterState(90);
                    Sprite.finished = true;
                }
            } else if (cursorPos == 1) {
                if (friendlyMode > 0) {
                    if (homeTeam >= 0) {
                        // roundNumber holds 10, 20 or 30 while rounds remain and passes 30 once
                        // all three are played. At 0 or below nothing opens.
                        if (roundNumber > 30 || roundNumber <= 0) {
                            if (roundNumber > 30) {
                                Sprite.bonusCount = 82;
                                enterState(82);
                            }
                        } else {
                            Sprite.bonusCount = 83;
                            enterState(83);
                        }
                    } else {
                        Sprite.bonusCount = 79;
                        enterState(79);
                    }
                } else if (trainingMode > 0) {
                    setScreen(90);
                    homeTeam = 0;
                    awayTeam = 1;
                    Sprite.bonusCount = 81;
                    Sprite.scoreEnabled = true;
                    System.out.println("set to training");
                }
            }
            // Both mode flags are cleared after any confirm, so the submenu never stays open.
            friendlyMode = 0;
            trainingMode = 0;
            soundManager.playSound(2, 70, 1, 1);
        } else if (keyCode == 6 || i2 == 56) {
            cursorPos++;
            if (cursorPos > 2) {
                cursorPos = 2;
            }
        } else if (keyCode == 1 || i2 == 50) {
            cursorPos--;
            if (cursorPos < 0) {
                cursorPos = 0;
            }
        }
    }

    /**
     * Copies element by element, so in-place updates to these statics never write through to
     * saveGame's arrays.
     */
    private static void loadFromState() {
        currentStage = saveGame.currentStage;
        roundNumber = saveGame.playerCount;
        homeTeam = saveGame.teamId;
        awayTeam = saveGame.volume;
        homeScore = saveGame.gameMode;
        awayScore = saveGame.difficulty;
        for (int i2 = 0; i2 < 16; i2++) {
            for (int i3 = 0; i3 < 7; i3++) {
                grid[i2][i3] = saveGame.playerStats[i2][i3];
            }
        }
        for (int i4 = 0; i4 < 24; i4++) {
            cellFlags[i4] = saveGame.tacticData[i4];
        }
        for (int i5 = 0; i5 < 8; i5++) {
            keyPressed[i5] = saveGame.slotData[i5];
        }
        for (int i6 = 0; i6 < 4; i6++) {
            chosenA[i6] = saveGame.settingValues[i6];
        }
        chosenB[0] = saveGame.cursorPos[0];
        chosenB[1] = saveGame.cursorPos[1];
    }

    /**
     * i3 is the state that opened the picker. For 79, the Friendly new-game state, choosing the
     * away team also starts the tournament.
     */
    private void handleSlotKey(int i2, int i3) {
        int keyCode = getGameAction(i2);
        if (i2 == -7 && !editingSlot) {
            setScreen(12);
        } else if (i2 == -7 && editingSlot) {
            // Backing out of the away choice puts the cursor back on the home team.
            editingSlot = false;
            teamCursor = homeTeam;
        } else if (i2 == 53 || keyCode == 8) {
            if (editingSlot) {
                soundManager.playSound(2, 70, 1, 1);
                setScreen(90);
            } else {
                editingSlot = true;
                // Entering the away choice steps the cursor back one team, wrapping from 0 to
                // teamCount - 1.
                if (teamCursor > 0) {
                    teamCursor--;
                } else {
                    teamCursor = teamCount - 1;
                }
                if (!editingSlot) {
                    homeTeam = teamCursor;
                } else {
                    awayTeam = teamCursor;
                }
                // Fixtures are reshuffled on every entry to the away choice, so each start gets a
                // fresh draw.
                shuffleFixtures();
                if (i3 == 79) {
                    awayTeam = teamCursor;
                    teamCursor++;
                    roundNumber = 10;
                    currentStage = 0;
                    enterState(83);
                }
                soundManager.playSound(2, 70, 1, 1);
            }
        } else if (keyCode == 2 || i2 == 52) {
            teamCursor = teamCursor == 0 ? teamCount - 1 : teamCursor - 1;
            // A second step skips the home team, so the cursor never rests on it.
            if (teamCursor == homeTeam) {
                teamCursor = teamCursor == 0 ? teamCount - 1 : teamCursor - 1;
            }
            if (!editingSlot) {
                homeTeam = teamCursor;
            } else {
                awayTeam = teamCursor;
            }
        } else if (keyCode == 5 || i2 == 54) {
            teamCursor = teamCursor == teamCount - 1 ? 0 : teamCursor + 1;
            if (teamCursor == homeTeam) {
                teamCursor = teamCursor == teamCount - 1 ? 0 : teamCursor + 1;
            }
            if (!editingSlot) {
                homeTeam = teamCursor;
            } else {
                awayTeam = teamCursor;
            }
        }
    }

    private void handleScrollKey(int i2) {
        int keyCode = getGameAction(i2);
        if (i2 == -7 || keyCode == 8) {
            cardCount = 0;
            enterState(12);
        } else if (keyCode == 6 || i2 == 56) {
            // 8 - scrollOffset / 12 is the line count reached so far, and 84 is seven 12-unit
            // lines. With 20 lines, offsets 0 and -84 give 8 and 15 and still scroll, while -168
            // gives 22 and stops.
            if ((8 - (scrollOffset / 12)) >= this.textLines.length) {
                return;
            }
            scrollOffset -= 84;
        } else if (!(keyCode == 1 || i2 == 50) || scrollOffset >= 0) {
        } else {
            // Up only scrolls while scrollOffset is below 0, so it never passes the top.
            scrollOffset += 84;
        }
    }

    /**
     * Ranks each group of four by points, highest first, by swapping whole rows. Teams never move
     * between groups, and equal points never swap.
     */
    private static void sortTeamsByPoints() {
        int[] obj = null;
        for (int i2 = 0; i2 < 4; i2++) {
            for (int i3 = 0; i3 < i2; i3++) {
                if (grid[i2][6] > grid[i3][6]) {
                    obj = grid[i2];
                    grid[i2] = grid[i3];
                    grid[i3] = obj;
                }
            }
        }
        for (int i4 = 4; i4 < 8; i4++) {
            for (int i5 = 4; i5 < i4; i5++) {
                if (grid[i4][6] > grid[i5][6]) {
                    obj = grid[i4];
                    grid[i4] = grid[i5];
                    grid[i5] = obj;
                }
            }
        }
        for (int i6 = 8; i6 < 12; i6++) {
            for (int i7 = 8; i7 < i6; i7++) {
                if (grid[i6][6] > grid[i7][6]) {
                    obj = grid[i6];
                    grid[i6] = grid[i7];
                    grid[i7] = obj;
                }
            }
        }
        for (int i8 = 12; i8 < 16; i8++) {
            for (int i9 = 12; i9 < i8; i9++) {
                if (grid[i8][6] > grid[i9][6]) {
                    obj = grid[i8];
                    grid[i8] = grid[i9];
                    grid[i9] = obj;
                }
            }
        }
    }

    /**
     * Returns 0 when no row holds team i2.
     */
    private static int findTeamRow(int i2) {
        for (int i3 = 0; i3 < 16; i3++) {
            if (grid[i3][0] == i2) {
                return i3;
            }
        }
        return 0;
    }

    // Mode 1: simulated and recorded, 2: simulated only (returns score as tens/units), 3: uses the played score
    private int playMatch(int i2, int i3, int i4) {
        int[] iArr = new int[2];
        int i5 = 0;
        int i6 = 0;
        if (i4 == 1 || i4 == 2) {
            // Goals fall in 0 to rating / 10 - 1. A rating of 52 gives 0-4, and 12 always gives 0.
            iArr[0] = Math.abs(this.random.nextInt() % (teamRatings[i2] / 10));
            iArr[1] = Math.abs(this.random.nextInt() % (teamRatings[i3] / 10));
        } else if (i4 == 3) {
            // The played score is consumed and reset to 0 so it is never recorded twice.
            iArr[0] = homeScore;
            iArr[1] = awayScore;
            homeScore = 0;
            awayScore = 0;
        }
        if (i4 != 2) {
            int a2 = findTeamRow(i2);
            int a3 = findTeamRow(i3);
            if (iArr[0] > iArr[1]) {
                grid[a2][6] = grid[a2][6] + 3;
                grid[a2][2] = grid[a2][2] + 1;
                grid[a2][5] = grid[a2][5] + (iArr[0] - iArr[1]);
                grid[a3][4] = grid[a3][4] + 1;
                grid[a3][5] = grid[a3][5] - (iArr[0] - iArr[1]);
            } else if (iArr[0] < iArr[1]) {
                grid[a3][6] = grid[a3][6] + 3;
                grid[a3][2] = grid[a3][2] + 1;
                grid[a3][5] = grid[a3][5] + (iArr[1] - iArr[0]);
                grid[a2][4] = grid[a2][4] + 1;
                grid[a2][5] = grid[a2][5] - (iArr[1] - iArr[0]);
            } else {
                grid[a2][6] = grid[a2][6] + 1;
                grid[a2][3] = grid[a2][3] + 1;
                grid[a3][6] = grid[a3][6] + 1;
                grid[a3][3] = grid[a3][3] + 1;
            }
            grid[a2][1] = grid[a2][1] + 1;
            grid[a3][1] = grid[a3][1] + 1;
            // Mode 3 returns -1 when the first team lost and 0 otherwise. Mode 1 always returns 0.
            if (i4 != 3 || iArr[0] >= iArr[1]) {
                i5 = 0;
            } else {
                i5 = -1;
            }
        } else {
            int[] iArr2 = iArr;
            // A draw gets one extra goal on a random side, so mode 2 never returns a tie.
            if (iArr2[0] == iArr2[1]) {
                iArr[Math.abs(this.random.nextInt() % 2)]++;
            }
            // For example, 3-1 gives 31. The digits stay separate while both scores are below 10,
            // which holds for ratings under 100.
            i6 = (iArr[0] * 10) + iArr[1];
        }
        switch (i4) {
            case 1:
            case 2:
                i5 = i6;
                break;
        }
        return i5;
    }

    private void handleActionKey(int i2) {
        int keyCode = getGameAction(i2);
        if (i2 == -6) {
            if (!seasonFinished) {
                // In each round, the fixture containing homeTeam only sets awayTeam; the other
                // seven are simulated and recorded. With homeTeam 12, fixture 712 sets awayTeam to
                // 7.
                if (roundNumber <= 30) {
                    if (roundNumber == 10) {
                        for (int i3 = 0; i3 < 8; i3++) {
                            if (cellFlags[i3] / 100 == homeTeam || cellFlags[i3] % 100 == homeTeam) {
                                awayTeam = cellFlags[i3] / 100 == homeTeam ? cellFlags[i3] % 100 : cellFlags[i3] / 100;
                            } else {
                                int i4 = cellFlags[i3] / 100;
                                int i5 = cellFlags[i3] % 100;
                                playMatch(i4, i5, 1);
                            }
                        }
                    } else if (roundNumber == 20) {
                        for (int i6 = 8; i6 < 16; i6++) {
                            if (cellFlags[i6] / 100 == homeTeam || cellFlags[i6] % 100 == homeTeam) {
                                awayTeam = cellFlags[i6] / 100 == homeTeam ? cellFlags[i6] % 100 : cellFlags[i6] / 100;
                            } else {
                                int i7 = cellFlags[i6] / 100;
                                int i8 = cellFlags[i6] % 100;
                                playMatch(i7, i8, 1);
                            }
                        }
                    } else if (roundNumber == 30) {
                        for (int i9 = 16; i9 < 24; i9++) {
                            if (cellFlags[i9] / 100 == homeTeam || cellFlags[i9] % 100 == homeTeam) {
                                awayTeam = cellFlags[i9] / 100 == homeTeam ? cellFlags[i9] % 100 : cellFlags[i9] / 100;
                            } else {
                                int i10 = cellFlags[i9] / 100;
                                int i11 = cellFlags[i9] % 100;
                                playMatch(i10, i11, 1);
                            }
                        }
                    }
                    setScreen(90);
                    // Above 30, the next press goes to state 82.
                    roundNumber += 10;
                } else {
                    enterState(82);
                }
            } else {
                startSimulation();
            }
            repaint();
        } else if (i2 == -7) {
            enterState(12);
        } else if (keyCode == 2 || i2 == 52) {
            // cursorPosition wraps within 0-3, and each move resets slideOffset to its starting
            // value of -5.
            cursorPosition--;
            if (cursorPosition < 0) {
                cursorPosition = 3;
            }
            slideOffset = -5;
        } else if (keyCode == 5 || i2 == 54) {
            cursorPosition++;
            if (cursorPosition > 3) {
                cursorPosition = 0;
            }
            slideOffset = -5;
        }
    }

    /**
     * Writes the current standings and fixtures to saveGame, then opens state 50, the same state
     * the HighScore menu entry opens.
     */
    private void startSimulation() {
        prepareSave();
        saveGame.saveState(
            currentStage,
            currentStage,
            0,
            -1,
            -1,
            -1,
            -1,
            grid,
            cellFlags,
            keyPressed,
            chosenA,
            chosenB,
            0,
            saveGame.playerName,
            saveGame.teamName
        );
        enterState(50);
    }
}
