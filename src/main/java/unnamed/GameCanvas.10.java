package unnamed;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen drawing and key handling for a 176x220 canvas. Nearly all state is static and shared by
 * the handlers below.
 */
public final class GameCanvas extends Canvas implements Runnable {
    public String text = "";
    public static MainMidlet midlet;
    public static SaveGame game;
    public Timer timer;
    public static byte menuIndex2;
    public static byte flagByte;
    public static byte[] rawData;
    public static int frameCounter, cameraCheck, scrollOffset, difficulty;
    public static int cursorIndex2;
    public static int highlightRow, awayTeam, cursor, pendingCount, homeScore, awayScore;
    public static int listState, friendlyActive, penaltyMenuState, cursorX2, cursorY2, groupLabelX = -5, matchesPlayed;
    /**
     * Fixture list of 24 matches, three rounds of eight, each stored as homeId * 100 + awayId.
     */
    public static int[] home = new int[24];
    public static int screenState;
    public static int teamCount = 16, cursorIndex, groupIndex;
    /**
     * Indexed by team id 0..15. The tens digit caps a team's random goals in playMatch, so 52
     * gives 0..4 goals. Every tens digit must stay at least 1, or the modulo divides by zero.
     */
    public static int[] formations = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};

    public static int[] myScoreWin = new int[8], scoreSpace = new int[4], score = new int[2];
    public static int boxX, boxY, attackSide, boxHeight, borderWidth;
    public static Graphics g;
    public static Image backgroundImage, blackDiderImage;
    public static Image badgeImage, overlayImage;
    public static Image bannerImage, ballImage, cardImage;
    public static Image[] buttonImages = new Image[4];
    public static Image[] cornerImages = new Image[4];
    public static boolean gameOver, activeFlag;
    public static String[] data;
    public static String[] MENU = {"Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About", "Exit"};
    public static String[] gridLabels = {"MP", "W", "D", "L", "GD", "Pts"};
    /**
     * One row per team. Column 0 is the team id and columns 1..6 are MP, W, D, L, GD and Pts in
     * gridLabels order. Rows 4g..4g+3 form group g.
     */
    public static int[][] standings = new int[16][7];
    public static int[] menuX;
    public static int menuOffset;
    public static Random random;
    public static AudioPlayer controlsPanel, fullTimeClock, highScoreMenu, buttonPanel, groupMenu;
    private static int stateValue;


    /**
     * Draws the table for group groupIndex inside the box at boxX, boxY, and always returns true.
     */
    private static boolean drawGroupTable() {
        g.setColor(4, 38, 68);
        g.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            // Anchor 20 is TOP|LEFT and 24 further down is TOP|RIGHT.
            g.drawImage(backgroundImage, 0, 42, 20);
        }
        // 5 x 4 tiles of 36 px cover the area below y = 42.
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 4; row++) {
                g.drawImage(blackDiderImage, col * 36, 42 + (row * 36), 20);
            }
        }
        g.setColor(0, 102, 50);
        g.fillRect(0, 16, 118, 22);
        g.setColor(80, 255, 80);
        g.fillRect(0, 17, 118, 20);
        g.setColor(0, 163, 0);
        g.fillRect(0, 18, 118, 18);
        g.setColor(0, 255, 0);
        g.fillRect(0, 19, 118, 16);
        g.setColor(4, 38, 68);
        g.fillRect(0, 20, 118, 14);
        g.drawImage(badgeImage, 118, 16, 20);
        g.setColor(4, 38, 68);
        g.fillRect(0, 177, 176, 43);
        g.setColor(0, 132, 0);
        g.fillRect(0, 175, 176, 1);
        g.setColor(0, 193, 0);
        g.fillRect(0, 176, 176, 1);
        g.setColor(4, 38, 68);
        g.fillRect(boxX + 3, boxY + 5, 150, 87);
        g.setColor(0, 128, 0);
        g.fillRect(boxX + 6, boxY + 18, 145, 66);
        g.setColor(4, 38, 68);
        for (int i = 0; i < 3; i++) {
            g.fillRect(boxX + 6, boxY + 35 + (i * 17), attackSide + 5, 1);
        }
        for (int i = 0; i < 6; i++) {
            g.fillRect(boxX + 33 + (i * 20), boxY + 22, 1, 60);
        }
        for (int i = 0; i < 6; i++) {
            drawText(gridLabels[i], boxX + 42 + (i * 20), boxY + 8, 1, 1);
        }
        g.drawRect(boxX + 10, boxY + 1, attackSide, borderWidth);
        g.drawRect(boxX + 10, boxY + 90, attackSide, borderWidth);
        g.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        g.drawRect((boxX + 156) - 6, boxY + 10, borderWidth, boxHeight);
        g.setColor(0, 193, 0);
        g.fillRect(boxX + 10, boxY + 2, attackSide, borderWidth - 1);
        g.fillRect(boxX + 10, boxY + 91, attackSide, borderWidth - 1);
        g.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
        g.fillRect((boxX + 156) - 5, boxY + 10, borderWidth - 1, boxHeight);
        g.setColor(255, 255, 255);
        g.fillRect(boxX + 10, boxY, attackSide, 1);
        g.fillRect(boxX + 10, boxY + 91 + borderWidth, attackSide, 1);
        g.fillRect(boxX, boxY + 10, 1, boxHeight);
        g.fillRect((boxX + 156) - 5 + borderWidth, boxY + 10, 1, boxHeight);
        g.drawImage(cornerImages[0], boxX, boxY, 20);
        g.drawImage(cornerImages[1], boxX + 156, boxY, 24);
        g.drawImage(cornerImages[3], boxX, boxY + 86, 20);
        g.drawImage(cornerImages[2], boxX + 156, boxY + 86, 24);
        // 65 is 'A', so group 0 is labelled "Group A".
        char myGroupLetter = (char) (65 + groupIndex);
        for (int row = 0; row < 4; row++) {
            // The clip is one 15x11 frame of cardImage. The image is a vertical strip shifted up
            // 11 px per team id, so only that team's frame shows.
            g.setClip(boxX + 10, boxY + 21 + (row * 17), 15, 11);
            // The row whose team id equals highlightRow is drawn only when frameCounter % 4 is 2
            // or 3, so it blinks.
            if (standings[(groupIndex * 4) + row][0] != highlightRow || (frameCounter % 4 > 1)) {
                g.drawImage(cardImage, boxX + 10, (boxY + 21) + (row * 17) + ((-11) * standings[(groupIndex * 4) + row][0]), 20);
            }
            // Restore the full-screen clip before drawing text, or the numbers would be cut to the
            // badge frame.
            g.setClip(0, 0, 176, 220);
            for (int col = 0; col < 6; col++) {
                drawText(String.valueOf(standings[(groupIndex * 4) + row][col + 1]), boxX + 42 + (col * 20), boxY + 23 + (row * 17), 1, 1);
            }
        }
        drawText("Group " + myGroupLetter, boxX + groupLabelX, 23, 2, 0);
        // Slides the label in: from the initial -5 it reaches 5 after one frame and then stays
        // there.
        if (groupLabelX < 5) {
            groupLabelX += 10;
        }
        // The arrows move 1 px every two frames.
        g.drawImage(buttonImages[2], frameCounter % 4 > 1 ? 2 : 3, 95, 20);
        g.drawImage(buttonImages[3], frameCounter % 4 > 1 ? 174 : 173, 95, 24);
        // Drawn last so it covers the table.
        if (gameOver) {
            g.setColor(4, 38, 68);
            g.fillRect(0, 80, 176, 60);
            g.fillRect(0, 79, 176, 1);
            g.fillRect(0, 140, 176, 1);
            g.setColor(0, 193, 0);
            g.fillRect(0, 78, 176, 1);
            g.fillRect(0, 141, 176, 1);
            drawText("Sorry, you lose", 88, 90, 2, 1);
            drawText("please try again!", 88, 115, 2, 1);
        }
        drawText("Next", 3, 209, 1, 0);
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

    /**
     * Randomly spreads the 16 team ids over the four groups (order positions 4g..4g+3) and builds
     * the three-round fixture list in home.
     */
    private static void shuffleFixtures() {
        int[] order = new int[16];
        int unused = 0;
        int swap = 0;
        for (int i = 0; i < 16; i++) {
            order[i] = i;
        }
        // Each step only swaps two entries, so order stays a permutation of 0..15. Taking % before
        // Math.abs keeps the index in 0..15 for any int.
        for (int i = 0; i < 16; i++) {
            int first = order[Math.abs(random.nextInt() % 16)];
            int second = order[Math.abs(random.nextInt() % 16)];
            swap = order[first];
            order[first] = order[second];
            order[second] = swap;
        }
        for (int i = 0; i < 16; i++) {
            // Overwrites only the id column. Columns 1..6 keep their values.
            standings[i][0] = order[i];
        }
        // Three rounds of group fixtures, each encoded as home * 100 + away.
        home[0] = (order[0] * 100) + order[1];
        home[1] = (order[2] * 100) + order[3];
        home[2] = (order[4] * 100) + order[5];
        home[3] = (order[6] * 100) + order[7];
        home[4] = (order[8] * 100) + order[9];
        home[5] = (order[10] * 100) + order[11];
        home[6] = (order[12] * 100) + order[13];
        home[7] = (order[14] * 100) + order[15];
        // Rounds two and three pair positions (0,2),(1,3) and then (0,3),(1,2). Across the three
        // rounds, each team meets the other three in its group once.
        home[8] = (order[0] * 100) + order[2];
        home[9] = (order[1] * 100) + order[3];
        home[10] = (order[4] * 100) + order[6];
        home[11] = (order[5] * 100) + order[7];
        home[12] = (order[8] * 100) + order[10];
        home[13] = (order[9] * 100) + order[11];
        home[14] = (order[12] * 100) + order[14];
        home[15] = (order[13] * 100) + order[15];
        home[16] = (order[0] * 100) + order[3];
        home[17] = (order[1] * 100) + order[2];
        home[18] = (order[4] * 100) + order[7];
        home[19] = (order[5] * 100) + order[6];
        home[20] = (order[8] * 100) + order[11];
        home[21] = (order[9] * 100) + order[10];
        home[22] = (order[12] * 100) + order[15];
        home[23] = (order[13] * 100) + order[14];
    }

    /**
     * Black copies offset by 1 px in four directions sit behind the coloured text and give it a
     * one-pixel outline.
     */
    private static void drawOutlinedText(String text, int x, int y, int anchor) {
        g.setColor(0, 0, 0);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(163, 224, 255);
        g.drawString(text, x, y, anchor);
    }

    /**
     * -6 confirms and -7 backs out. 50, 52, 53, 54 and 56 are the digits 2, 4, 5, 6 and 8, used as
     * up, left, fire, right and down alongside game actions 1, 2, 8, 5 and 6.
     */
    private void handleMenuKey(int key) {
        int gameAction = 0;
        // getGameAction may throw IllegalArgumentException for a code that is not a valid key, so
        // -6 and -7 skip it.
        if (key != -6 && key != -7) {
            gameAction = getGameAction(key);
        }
        if (screenState == 11) {
            endTitle(12);
        } else if (listState > 0) {
            if (key == -7 || gameAction == 8 || key == 53) {
                listState = 0;
            } else if (gameAction == 2 || key == 52 || gameAction == 5 || key == 54) {
                // Row 0 mutes or unmutes every AudioPlayer together.
                if (flagByte == 0) {
                    buttonPanel.toggleMute();
                    if (controlsPanel.enabled) {
                        controlsPanel.stopPlayback();
                    } else if (buttonPanel != null) {
                        buttonPanel.replay();
                    }
                    controlsPanel.toggleMute();
                    fullTimeClock.toggleMute();
                    groupMenu.toggleMute();
                    highScoreMenu.toggleMute();
                } else if (flagByte == 1) {
                    // Cycles 3, 6, 9, 3 and so on.
                    cursorIndex2 += 3;
                    if (cursorIndex2 > 9) {
                        cursorIndex2 = 3;
                    }
                } else if (flagByte == 2) {
                    // Toggles between 0 and 1 when difficulty is one of those.
                    difficulty = 1 - difficulty;
                }
            } else if (gameAction == 6 || key == 56) {
                flagByte++;
                if (flagByte > 2) {
                    flagByte = 2;
                }
            } else if (gameAction == 1 || key == 50) {
                // flagByte is a byte and briefly reaches -1 before the clamp.
                flagByte--;
                if (flagByte < 0) {
                    flagByte = 0;
                }
            }
        } else if (friendlyActive > 0 || penaltyMenuState > 0) {
            if (key == -7) {
                friendlyActive = 0;
                penaltyMenuState = 0;
            } else if (key == -6 || gameAction == 8) {
                if (cursor == 0) {
                    if (friendlyActive > 0) {
                        // Actor.shakeTimer is given the same value that is passed to startGame.
                        Actor.shakeTimer = 79;
                        startGame(79);
                    } else if (penaltyMenuState > 0) {
                        Actor.shakeTimer = 99;
                        highlightRow = 0;
                        awayTeam = 1;
                        startGame(90);
                        Actor.hasShield = true;
                    }
                } else if (cursor == 1) {
                    if (friendlyActive > 0) {
                        if (highlightRow >= 0) {
                            // With highlightRow at 0 or above, matchesPlayed above 30 starts 82
                            // and 1..30 starts 83. At 0 or below nothing starts, but the dialog
                            // still closes.
                            if (matchesPlayed > 30 || matchesPlayed <= 0) {
                                if (matchesPlayed > 30) {
                                    Actor.shakeTimer = 82;
                                    startGame(82);
                                }
                            } else {
                                Actor.shakeTimer = 83;
                                startGame(83);
                            }
                        } else {
                            Actor.shakeTimer = 79;
                            startGame(79);
                        }
                    } else if (penaltyMenuState > 0) {
                        endTitle(90);
                        highlightRow = 0;
                        awayTeam = 1;
                        Actor.shakeTimer = 81;
                        Actor.hasBonus = true;
                    }
                }
                // Both dialog flags clear after any confirm, whatever was started.
                friendlyActive = 0;
                penaltyMenuState = 0;
                if (buttonPanel != null) {
                    buttonPanel.replay();
                }
            } else if (gameAction == 6 || key == 56) {
                cursor++;
                if (cursor > 2) {
                    cursor = 2;
                }
            } else if (gameAction == 1 || key == 50) {
                cursor--;
                if (cursor < 0) {
                    cursor = 0;
                }
            }
        } else if (gameAction == 8 || key == 53 || key == -6) {
            if (menuIndex2 == 0) {
                startGame(80);
                menuIndex2 = 0;
                Actor.shakeTimer = 80;
            } else if (menuIndex2 == 1) {
                // Indices 1 and 2 set the same box geometry and differ only in which dialog flag
                // they raise.
                boxX = 25;
                boxY = 72;
                attackSide = 110;
                boxHeight = 28;
                borderWidth = 4;
                friendlyActive = 1;
                cursorY2 = 2;
                Actor.shakeTimer = 95;
            } else if (menuIndex2 == 2) {
                boxX = 25;
                boxY = 72;
                attackSide = 110;
                boxHeight = 28;
                borderWidth = 4;
                penaltyMenuState = 1;
                cursorY2 = 2;
            } else if (menuIndex2 == 3) {
                listState = 1;
                menuOffset = 176;
            } else if (menuIndex2 == 4) {
                startGame(50);
                cursorY2 = 31;
            } else if (menuIndex2 == 5) {
                startGame(41);
                loadHelpText(41);
                scrollOffset = 0;
                cursorY2 = 31;
            } else if (menuIndex2 == 6) {
                startGame(42);
                loadHelpText(42);
                scrollOffset = 0;
                cursorY2 = 31;
            } else {
                endTitle(20);
            }
            if (buttonPanel != null) {
                buttonPanel.replay();
            }
        } else if (gameAction == 2 || key == 52 || gameAction == 1 || key == 50) {
            menuIndex2--;
            if (menuIndex2 < 0) {
                menuIndex2 = 0;
            }
            // If the newly selected item starts left of the screen, lay the strip out again from
            // it. Earlier items are parked at -100, this one goes to x = 5, and each later one
            // sits 15 px after the previous label's width.
            if (menuX[menuIndex2] < 0) {
                for (int i = 0; i < menuIndex2; i++) {
                    menuX[i] = -100;
                }
                menuX[menuIndex2] = 5;
                for (int i = menuIndex2 + 1; i < 8; i++) {
                    menuX[i] = menuX[i - 1] + measureText(MENU[i - 1], 1) + 15;
                }
            }
        } else if (gameAction == 5 || key == 54 || gameAction == 6 || key == 56) {
            menuIndex2++;
            if (menuIndex2 > MENU.length - 1) {
                menuIndex2 = (byte) (MENU.length - 1);
            }
            // If the selected label would run past x = 176, right-align it 15 px inside the edge.
            // Earlier labels are then placed leftwards with the same 15 px gaps.
            if (menuX[menuIndex2] > 176 - measureText(MENU[menuIndex2], 1)) {
                menuX[menuIndex2] = (176 - measureText(MENU[menuIndex2], 1)) - 15;
                for (int i = menuIndex2 - 1; i >= 0; i--) {
                    menuX[i] = (menuX[i + 1] - 15) - measureText(MENU[i], 1);
                }
            }
        }
    }

    /**
     * Copies element by element into the existing arrays, so later play never writes into game's
     * arrays. game.tactics needs at least 16x7 entries, playerSkills 24, teamSkills 8 and
     * formation 4.
     */
    private static void loadGameState() {
        cameraCheck = game.weather;
        matchesPlayed = game.matchTime;
        highlightRow = game.morale;
        awayTeam = game.stamina;
        homeScore = game.halfTime;
        awayScore = game.fatigue;
        for (int row = 0; row < 16; row++) {
            for (int col = 0; col < 7; col++) {
                standings[row][col] = game.tactics[row][col];
            }
        }
        for (int i = 0; i < 24; i++) {
            home[i] = game.playerSkills[i];
        }
        for (int i = 0; i < 8; i++) {
            myScoreWin[i] = game.teamSkills[i];
        }
        for (int i = 0; i < 4; i++) {
            scoreSpace[i] = game.formation[i];
        }
        score[0] = game.score[0];
        score[1] = game.score[1];
    }

    /**
     * Team picker: while activeFlag is false the cursor sets highlightRow. Confirming turns
     * activeFlag on, and the cursor then sets awayTeam.
     */
    private void handleFixtureKey(int key, int myScore) {
        int gameAction = 0;
        if (key != -6 && key != -7) {
            gameAction = getGameAction(key);
        }
        if (key == -7 && !activeFlag) {
            endTitle(12);
        } else if (key == -7 && activeFlag) {
            // Cancelling the away pick puts the cursor back on the home team.
            activeFlag = false;
            cursorIndex = highlightRow;
        } else if ((key == 53 || gameAction == 8) && !activeFlag) {
            activeFlag = true;
            // Steps back one with wraparound, so 0 becomes teamCount - 1 = 15.
            cursorIndex = cursorIndex > 0 ? cursorIndex - 1 : teamCount - 1;
            if (!activeFlag) {
                highlightRow = cursorIndex;
            } else {
                awayTeam = cursorIndex;
            }
            shuffleFixtures();
            if (myScore == 79) {
                // Post-increment: awayTeam gets the old cursorIndex, then the cursor moves on by
                // one.
                awayTeam = cursorIndex++;
                matchesPlayed = 10;
                cameraCheck = 0;
                startGame(83);
            }
            if (buttonPanel != null) {
                buttonPanel.replay();
            }
        } else if ((key == 53 || gameAction == 8) && activeFlag) {
            if (buttonPanel != null) {
                buttonPanel.replay();
            }
            endTitle(90);
        } else if (gameAction == 2 || key == 52) {
            // Wraps at both ends and skips highlightRow once, so the cursor never stops on that
            // team.
            cursorIndex = cursorIndex == 0 ? teamCount - 1 : cursorIndex - 1;
            if (cursorIndex == highlightRow) {
                cursorIndex = cursorIndex == 0 ? teamCount - 1 : cursorIndex - 1;
            }
            if (!activeFlag) {
                highlightRow = cursorIndex;
            } else {
                awayTeam = cursorIndex;
            }
        } else if (gameAction == 5 || key == 54) {
            cursorIndex = cursorIndex == teamCount - 1 ? 0 : cursorIndex + 1;
            if (cursorIndex == highlightRow) {
                cursorIndex = cursorIndex == teamCount - 1 ? 0 : cursorIndex + 1;
            }
            if (!activeFlag) {
                highlightRow = cursorIndex;
            } else {
                awayTeam = cursorIndex;
            }
        }
    }

    /**
     * Text pages scroll in steps of 84 px, which is seven 12 px lines. scrollOffset stays at 0 or
     * below.
     */
    private void handleScrollKey(int key) {
        int gameAction = 0;
        if (key != -6 && key != -7) {
            gameAction = getGameAction(key);
        }
        if (key == -7 || gameAction == 8) {
            cursorX2 = 0;
            startGame(12);
        } else if (gameAction == 6 || key == 56) {
            // 8 - scrollOffset / 12 is 8 plus the lines already scrolled. After one page (-84) it
            // is 15, so a further page needs data.length above 15.
            if (8 - (scrollOffset / 12) < data.length) {
                scrollOffset -= 84;
            }
        } else if ((gameAction == 1 || key == 50) && scrollOffset < 0) {
            scrollOffset += 84;
        }
    }

    /**
     * Orders each group of four by points, highest first. Whole rows are swapped, so the id in
     * column 0 moves with its results. Goal difference is not compared, and rows with equal points
     * are never swapped directly.
     */
    private static void sortGroupStandings() {
        int[] row = null;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < i; j++) {
                if (standings[i][6] > standings[j][6]) {
                    row = standings[i];
                    standings[i] = standings[j];
                    standings[j] = row;
                }
            }
        }
        for (int i = 4; i < 8; i++) {
            for (int j = 4; j < i; j++) {
                if (standings[i][6] > standings[j][6]) {
                    row = standings[i];
                    standings[i] = standings[j];
                    standings[j] = row;
                }
            }
        }
        for (int i = 8; i < 12; i++) {
            for (int j = 8; j < i; j++) {
                if (standings[i][6] > standings[j][6]) {
                    row = standings[i];
                    standings[i] = standings[j];
                    standings[j] = row;
                }
            }
        }
        for (int i = 12; i < 16; i++) {
            for (int j = 12; j < i; j++) {
                if (standings[i][6] > standings[j][6]) {
                    row = standings[i];
                    standings[i] = standings[j];
                    standings[j] = row;
                }
            }
        }
    }

    /**
     * Sorting moves rows, so results are found by team id. An id that is not found falls back to
     * row 0.
     */
    private static int findStandingIndex(int teamId) {
        for (int i = 0; i < 16; i++) {
            if (standings[i][0] == teamId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Mode 1 scores randomly and updates the table. Mode 2 scores randomly, forces a winner,
     * leaves the table alone and returns home * 10 + away. Mode 3 takes homeScore and awayScore
     * and clears them. Any other mode records 0-0.
     */
    private static int playMatch(int homeId, int awayId, int mode) {
        int[] goals = new int[2];
        int awayDiff = 0;
        int homeDiff = 0;
        if (mode == 1 || mode == 2) {
            // % before Math.abs gives 0..formations[id] / 10 - 1 goals, so 65 gives 0..5.
            goals[0] = Math.abs(random.nextInt() % (formations[homeId] / 10));
            goals[1] = Math.abs(random.nextInt() % (formations[awayId] / 10));
        } else if (mode == 3) {
            goals[0] = homeScore;
            goals[1] = awayScore;
            awayScore = 0;
            homeScore = 0;
        }
        // Mode 2 needs a winner: a draw is broken at random.
        if (mode == 2) {
            if (goals[0] == goals[1]) {
                goals[Math.abs(random.nextInt() % 2)]++;
            }
            // Scores stay single digits (at most 5, or 6 after the tie-break). A 3-1 result
            // returns 31 and decodes with / 10 and % 10.
            return (goals[0] * 10) + goals[1];
        }
        int homeIndex = findStandingIndex(homeId);
        int awayIndex = findStandingIndex(awayId);
        // The winner gains 3 points and one W, and the margin moves between the two GD columns.
        // The loser gains one L.
        if (goals[0] > goals[1]) {
            int[] homeRow = standings[homeIndex];
            homeRow[6] = homeRow[6] + 3;
            standings[homeIndex][2] = standings[homeIndex][2] + 1;
            standings[homeIndex][5] = standings[homeIndex][5] + (goals[0] - goals[1]);
            standings[awayIndex][4] = standings[awayIndex][4] + 1;
            awayDiff = standings[awayIndex][5] - (goals[0] - goals[1]);
            standings[awayIndex][5] = awayDiff;
        } else if (goals[0] < goals[1]) {
            int[] awayRow = standings[awayIndex];
            awayRow[6] = awayRow[6] + 3;
            standings[awayIndex][2] = standings[awayIndex][2] + 1;
            standings[awayIndex][5] = standings[awayIndex][5] + (goals[1] - goals[0]);
            standings[homeIndex][4] = standings[homeIndex][4] + 1;
            homeDiff = standings[homeIndex][5] - (goals[1] - goals[0]);
            standings[homeIndex][5] = homeDiff;
        } else {
            int[] homeRow = standings[homeIndex];
            homeRow[6] = homeRow[6] + 1;
            standings[homeIndex][3] = standings[homeIndex][3] + 1;
            int[] awayRow = standings[awayIndex];
            awayRow[6] = awayRow[6] + 1;
            awayRow[3] = awayRow[3] + 1;
        }
        // Both teams' MP rises by one whatever the result.
        standings[homeIndex][1] = standings[homeIndex][1] + 1;
        standings[awayIndex][1] = standings[awayIndex][1] + 1;
        // Returns -1 only in mode 3 when the home side lost, and 0 otherwise.
        return (mode != 3 || goals[0] >= goals[1]) ? 0 : -1;
    }
}
