import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Main game canvas: draws the menus, team selection, credits, high score and champion screens.
 */
public final class SoccerCanvas extends FullCanvas implements Runnable {
    public static int currentScreen;
    public static int scrollOffset;
    public static int markedRow;
    public static int frameCounter;
    public static int cursorPos;
    public static int cursor;
    private static int gameMode = 0;
    public static int defaultMode = 0;
    public static Graphics graphics;
    public static int[] codeTable = { 52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22 };
    public static byte menuIndex;
    public static byte optionIndex;
    public String[] menuItems = { "Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help",
            "About", "Exit" };
    public String[] homeSquad = new String[11];
    public String[] formationNames = { "5-4-1", "4-4-1-1", "4-4-2", "3-5-1-1", "3-5-2", "3-4-1-2" };
    public int[] menuItemX = new int[8];
    public String[] creditLines;
    public static Image bFlagImage;
    public static Image logoImage;
    public static Image titleImage;
    public static Image ballImage;
    public static Image[] arrowImages = new Image[4];
    public static Image blackDiderImage;
    public static Image arrowImage2;
    public static Image[] backdropImages = new Image[5];
    public static Image[] cornerImages = new Image[4];
    public int introDelay;
    /**
     * Used as the logo's x position; it starts 40 px left of the screen edge.
     */
    public int scrollY = -40;
    public int arrowX;
    public int backdropFrame;
    public static int homeTeam;
    public static int awayGoals;
    public static int caseStep;
    public static int byteStep;
    public static int cellWidth;
    public static int cellHeight;
    public static int cellBorder;
    public static int goalsHome;
    public static int friendlyMode;
    public static int ballOwner;
    public static int cardCount;
    public static int halfCount;
    public static int defenderCount;
    public static int highlightRow;
    public static ScoreBoard board;
    /**
     * Draws the squad list for homeTeam with positions, the formation diagram and animated stat
     * bars for the player under cursorPos.
     */
    private void drawTeamSelect() {
        graphics.setColor(0, 132, 0);
        graphics.fillRect(0, 29, 176, 1);
        graphics.fillRect(0, 165, 176, 1);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(0, 30, 176, 1);
        graphics.fillRect(0, 164, 176, 1);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, 176, 29);
        graphics.fillRect(0, 166, 176, 42);
        BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
        BitmapFont.drawText("select", 3, 197, 1, 0);
        BitmapFont.drawText("Back", 173, 197, 1, 2);
        graphics.setClip(20, 36, 42, 26);
        // Flags are stacked 26 px apart in one strip and the clip shows just one 42x26 cell; for
        // example, homeTeam 3 draws the strip at y = 36 - 78 = -42.
        graphics.drawImage(bFlagImage, 20, 36 - 26 * homeTeam, 20);
        // Restore the full-screen clip before drawing the squad list, or it would be cut to the
        // flag cell.
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(0, 132, 0);
        for (int i = 0; i < 11; ++i) {
            graphics.fillRect(caseStep + 5, byteStep + 6 + i * 12, 86, 12);
        }
        graphics.setColor(252, 211, 4);
        // The cursor row and marked row start 1 px left of the plain rows. The marked row is
        // painted after the cursor, so it covers the cursor if both are on the same row.
        graphics.fillRect(caseStep + 4, byteStep + 6 + cursorPos * 12, 86, 12);
        if (markedRow >= 0) {
            graphics.setColor(255, 255, 0);
            graphics.fillRect(caseStep + 4, byteStep + 6 + markedRow * 12, 86, 12);
        }
        graphics.setColor(0, 0, 0);
        for (int i = 1; i < 11; ++i) {
            graphics.fillRect(caseStep + 4, byteStep + 12 * i + 6, 86, 1);
        }
        graphics.drawRect(caseStep + 10, byteStep + 1, cellWidth, cellBorder);
        graphics.drawRect(caseStep + 10, byteStep + 124 + 14, cellWidth, cellBorder);
        graphics.drawRect(caseStep + 1, byteStep + 10, cellBorder, cellHeight);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(caseStep + 10, byteStep, cellWidth, 1);
        graphics.fillRect(caseStep + 10, byteStep + 125 + 14 + cellBorder, cellWidth, 1);
        graphics.fillRect(caseStep, byteStep + 10, 1, cellHeight);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(caseStep + 10, byteStep + 2, cellWidth, cellBorder - 1);
        graphics.fillRect(caseStep + 10, byteStep + 125 + 14, cellWidth, cellBorder - 1);
        graphics.fillRect(caseStep + 2, byteStep + 10, cellBorder - 1, cellHeight);
        graphics.drawImage(cornerImages[0], caseStep, byteStep, 20);
        graphics.drawImage(cornerImages[3], caseStep, byteStep + 120 + 14, 20);
        graphics.setColor(4, 38, 68);
        for (int i = 0; i < 11; ++i) {
            graphics.fillRect(caseStep + 9, byteStep + 12 * i + 8, 14, 9);
            graphics.fillRect(caseStep + 25, byteStep + 12 * i + 8, 60, 9);
            // Row 0 is always the keeper, then defenderCount defenders, then highlightRow
            // midfielders, then forwards. With 4 and 4, rows 1-4 are DF, 5-8 MF and 9-10 FW.
            BitmapFont.drawText((i == 0) ? "GK" : (i - 1 < defenderCount) ? "DF" : (i - 1 < defenderCount + highlightRow) ? "MF" : "FW", caseStep + 10, byteStep + 12 * i + 10, 1,
                    0);
            BitmapFont.drawText(homeSquad[i], caseStep + 27, byteStep + 12 * i + 10, 1, 0);
        }
        // The last digit of the team's code entry selects the formation; for example, 52 gives
        // index 2, "4-4-2". Every entry must end in 0 to 5 to stay inside formationNames.
        drawFormationDiagram(45, 75, formationNames[codeTable[homeTeam] % 10], cursorPos);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(11, 120, 70, 35);
        BitmapFont.drawText("Pow", 14, 123, 1, 0);
        BitmapFont.drawText("Sta", 14, 135, 1, 0);
        BitmapFont.drawText("Spd", 14, 147, 1, 0);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(35, 123, 40, 7);
        graphics.drawRect(35, 135, 40, 7);
        graphics.drawRect(35, 147, 40, 7);
        graphics.setColor(255, 128, 64);
        // Each stat is packed as three decimal digits: hundreds for power, tens for stamina, units
        // for speed. Bars grow as awayGoals climbs to 12; a digit of 8 at awayGoals 6 gives
        // 8*4*6/12 = 16 px, and 32 px when full.
        graphics.fillRect(36, 124, playerStats[homeTeam * 11 + cursorPos] / 100 * 4 * awayGoals / 12, 5);
        graphics.fillRect(36, 136, playerStats[homeTeam * 11 + cursorPos] / 10 % 10 * 4 * awayGoals / 12, 5);
        graphics.fillRect(36, 148, playerStats[homeTeam * 11 + cursorPos] % 10 * 4 * awayGoals / 12, 5);
        // awayGoals stops at 12, so the bars end at 4 px per stat point, and a 9 fits the 40 px
        // box.
        if (awayGoals < 12) {
            ++awayGoals;
        }
    }
    /**
     * Draws the scrolling credits. The text only appears once the opening wipe, driven by cursor,
     * has finished.
     */
    private boolean drawCredits() {
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, 176, 208);
        if (logoImage != null) {
            graphics.drawImage(logoImage, scrollY, 30, 20);
        }
        BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
        if (cursor <= 21) {
            // Opening wipe: cursor falls by 2 each frame; at 21 the clip height is 0, and at 1 the
            // clip spans y 5 to 205.
            graphics.setClip(0, cursor * 5, 176, (21 - cursor) * 10);
            graphics.setColor(4, 38, 68);
            graphics.fillRect(0, 47, 176, 100);
            graphics.setColor(80, 255, 80);
            graphics.drawRect(0, 96 - (26 - cursor) * 2, 176, 1);
            graphics.drawRect(0, 96 + (26 - cursor) * 2, 176, 1);
            graphics.setColor(0, 132, 0);
            graphics.fillRect(0, 29, 176, 1);
            graphics.fillRect(0, 165, 176, 1);
            graphics.setColor(0, 193, 0);
            graphics.fillRect(0, 30, 176, 1);
            graphics.fillRect(0, 164, 176, 1);
        }
        if (cursor > 1) {
            cursor -= 2;
        } else {
            // Shows at most 8 lines starting at line -scrollOffset/12, capped at the array length;
            // for example, scrollOffset -24 shows lines 2 to 9.
            for (int len = (-scrollOffset / 12 + 8 > creditLines.length) ? creditLines.length : (-scrollOffset / 12 + 8), i = -scrollOffset / 12;
                 i < len; ++i) {
                // A line that follows an empty line is drawn as a heading: larger, further left
                // and 1 px higher. The i == 0 test keeps index -1 from being read, and every entry
                // must be non-null for equals.
                BitmapFont.drawText((i == 0 || !creditLines[i - 1].equals("")) ? creditLines[i] : creditLines[i], (i == 0 || !creditLines[i - 1].equals("")) ? 19 : 12,
                        (i == 0 || !creditLines[i - 1].equals("")) ? (52 + 12 * i + scrollOffset) : (52 + 12 * i + scrollOffset - 1),
                        (i == 0 || !creditLines[i - 1].equals("")) ? 1 : 2, 0);
            }
            // The scroll arrows show on 2 of every 4 frames, so they blink.
            if (frameCounter % 4 > 1) {
                if (scrollOffset < 0) {
                    graphics.drawImage(arrowImages[0], 172, 135, 40);
                }
                // The down arrow appears while lines remain past the last visible one, at index 7
                // - scrollOffset/12.
                if (7 - scrollOffset / 12 < creditLines.length - 1) {
                    graphics.drawImage(arrowImages[1], 172, 141, 40);
                }
            }
        }
        BitmapFont.drawText("Back", 173, 197, 1, 2);
        return true;
    }
    private boolean drawMainMenu() {
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, 176, 208);
        if (logoImage != null) {
            graphics.drawImage(logoImage, scrollY, 30, 20);
        }
        graphics.setColor(0, 132, 0);
        graphics.fillRect(0, 29, 176, 1);
        graphics.fillRect(0, 165, 176, 1);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(0, 30, 176, 1);
        graphics.fillRect(0, 164, 176, 1);
        // Screen 11 is the title screen, with "Press Any Key" shown on 5 of every 10 frames.
        if (currentScreen == 11) {
            graphics.drawImage(titleImage, 88, 35, 17);
            if (frameCounter % 10 < 5) {
                BitmapFont.drawText("Press Any Key", 88, 173, 1, 1);
            }
            graphics.drawImage(ballImage, 88, 196, 17);
        } else {
            BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
            if (goalsHome > 0) {
                // The options panel is revealed by a clip that grows with introDelay. Its contents
                // are drawn only once introDelay reaches exactly 42.
                graphics.setClip(0, introDelay - 11, 176, 164);
                for (int i = 1; i <= 17; ++i) {
                    graphics.drawImage(backdropImages[1], 10, 30 + i * 7, 20);
                }
                graphics.drawImage(backdropImages[0], 10, 30, 20);
                graphics.drawImage(backdropImages[2], 10, 150, 20);
                if (introDelay == 42) {
                    for (int i = 0; i < 6; ++i) {
                        if (i % 2 > 0) {
                            graphics.setColor(4, 38, 68);
                            graphics.fillRect(17, 38 + i * 16, 65, 12);
                        }
                        // Rows alternate: even rows hold labels, and odd rows hold values (sound,
                        // halfCount, difficulty).
                        BitmapFont.drawText((i % 2 > 0) ? ((i == 1) ? (SoundManager.enabled ? "On" : "Off") : ((i == 3) ? String.valueOf(halfCount) : ((defaultMode == 0) ? "Easy"
                                        : "Hard"))) : ((i == 0) ? "Sound" : ((i == 2) ? "Time" : "Difficulty")),
                                (i % 2 > 0) ? 50 : 18, (i % 2 > 0) ? (40 + i * 16) : (43 + i * 16), 2, (i % 2 > 0) ? 1 : 0);
                    }
                    // Each option spans two 16 px rows, so its arrows sit 32 px apart. They shift
                    // by 1 px to animate.
                    graphics.drawImage(arrowImages[2], frameCounter % 4 > 1 ? 30 : 29, 56 + optionIndex * 32, 20);
                    graphics.drawImage(arrowImages[3], frameCounter % 4 > 1 ? 65 : 66, 56 + optionIndex * 32, 20);
                }
                graphics.setClip(0, 0, 176, 208);
            } else if (friendlyMode > 0 || ballOwner > 0) {
                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < 4; ++j) {
                        graphics.drawImage(blackDiderImage, i * 36, 30 + j * 36, 20);
                    }
                }
                // The popup opens outward from y 100. cursor grows by 5 per frame, and the entries
                // appear once it reaches 30.
                graphics.setClip(0, 100 - cursor, 176, cursor * 2);
                for (int i = 0; i < 3; ++i) {
                    graphics.setColor(176, 211, 217);
                    graphics.fillRect(caseStep + 5, byteStep + 12 * i + 5, 118, 12);
                    if (cursorPos == i) {
                        graphics.setColor(0, 220, 0);
                        graphics.fillRect(caseStep + 4, byteStep + 12 * i + 5, 120, 12);
                    }
                }
                graphics.setColor(0, 0, 0);
                graphics.fillRect(caseStep + 4, byteStep + 17, 118, 1);
                graphics.fillRect(caseStep + 4, byteStep + 29, 118, 1);
                graphics.drawRect(caseStep + 10, byteStep + 1, cellWidth, cellBorder);
                graphics.drawRect(caseStep + 10, byteStep + 41, cellWidth, cellBorder);
                graphics.drawRect(caseStep + 1, byteStep + 10, cellBorder, cellHeight);
                graphics.drawRect(caseStep + 127 - 5 - 1, byteStep + 10, cellBorder, cellHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(caseStep + 10, byteStep, cellWidth - 1, 1);
                graphics.fillRect(caseStep + 10, byteStep + 42 + cellBorder, cellWidth - 1, 1);
                graphics.fillRect(caseStep, byteStep + 10, 1, cellHeight);
                graphics.fillRect(caseStep + 127 - 5 + cellBorder, byteStep + 10, 1, cellHeight);
                graphics.setColor(0, 193, 0);
                graphics.fillRect(caseStep + 10, byteStep + 2, cellWidth, cellBorder - 1);
                graphics.fillRect(caseStep + 10, byteStep + 42, cellWidth, cellBorder - 1);
                graphics.fillRect(caseStep + 2, byteStep + 10, cellBorder - 1, cellHeight);
                graphics.fillRect(caseStep + 127 - 5, byteStep + 10, cellBorder - 1, cellHeight);
                graphics.drawImage(cornerImages[0], caseStep, byteStep, 20);
                graphics.drawImage(cornerImages[1], caseStep + 127, byteStep, 24);
                graphics.drawImage(cornerImages[3], caseStep, byteStep + 37, 20);
                graphics.drawImage(cornerImages[2], caseStep + 127, byteStep + 37, 24);
                if (cursor >= 30) {
                    for (int i = 0; i < 3; ++i) {
                        graphics.setColor(4, 38, 68);
                        graphics.fillRect(caseStep + 39, byteStep + 7 + i * 12, 50, 9);
                        String s;
                        int x;
                        // friendlyMode selects the reset/load labels; otherwise ballOwner's free
                        // kick and penalty labels are shown.
                        if (friendlyMode > 0) {
                            s = (i == 0) ? "Reset" : ((i == 1) ? "load Game" : "Back");
                            x = caseStep;
                        } else {
                            s = (i == 0) ? "Free kick" : ((i == 1) ? "Penalty" : "Back");
                            x = caseStep;
                        }
                        BitmapFont.drawText(s, x + 65, byteStep + 9 + i * 12, 1, 1);
                    }
                } else {
                    cursor += 5;
                }
            }
            for (int i = 0; i < 8; ++i) {
                // Items are placed by menuItemX and clipped to the screen, so partly off-screen
                // items are still drawn safely.
                BitmapFont.drawTextClipped(menuItems[i], menuItemX[i], 178, 1, 0, 0, 0, 176, 208);
                graphics.setColor(80, 255, 80);
                // The selected item's underline and overline switch between 1 and 2 px thickness
                // on alternate frames.
                graphics.fillRect(menuItemX[menuIndex], 175, BitmapFont.stringWidth(menuItems[menuIndex], 1), (frameCounter % 2 > 0) ? 2 : 1);
                graphics.fillRect(menuItemX[menuIndex], 178 + BitmapFont.smallCharHeight + 1, BitmapFont.stringWidth(menuItems[menuIndex], 1), (frameCounter % 2 > 0) ? 2 : 1);
                String s;
                int x;
                int y;
                int size;
                int anchor;
                // With no sub-panel open, the selected item is shown large with an arrow;
                // otherwise the footer shows "Back".
                if (goalsHome <= 0 && cardCount <= 0 && friendlyMode <= 0 && ballOwner <= 0) {
                    graphics.setColor(4, 38, 68);
                    graphics.fillRect(0, 151, BitmapFont.stringWidth(menuItems[0], 2) + 20, 13);
                    graphics.drawImage(arrowImage2, BitmapFont.stringWidth(menuItems[0], 2) + 20, 151, 20);
                    s = menuItems[menuIndex];
                    x = 10;
                    y = 153;
                    size = 2;
                    anchor = 0;
                } else {
                    graphics.setColor(4, 38, 68);
                    graphics.fillRect(0, 166, 176, 42);
                    s = "Back";
                    x = 173;
                    y = 197;
                    size = 1;
                    anchor = 2;
                }
                BitmapFont.drawText(s, x, y, size, anchor);
            }
        }
        return true;
    }
    /**
     * Draws the tournament win screen over a tiled background, with blinking text and an animated
     * row of sprites.
     */
    private boolean drawChampionScreen() {
        for (int i = 0; i < 11; ++i) {
            for (int j = 0; j < 3; ++j) {
                graphics.drawImage(Camera.backgroundTiles[6], j * 60, i * 20, 20);
            }
        }
        if (frameCounter % 5 > 1) {
            BitmapFont.drawText("Champion!", 88, 30, 3, 1);
            BitmapFont.drawText("Congratulations", 88, 50, 3, 1);
            BitmapFont.drawText("Thanks for playing", 88, 70, 3, 1);
        }
        for (int i = 0; i < 9; ++i) {
            // Sprites alternate between y 114 and 134 to form a zigzag row.
            graphics.drawImage(Sprite.frameImages[backdropFrame], i * 19, 104 + ((i % 2 == 0) ? 10 : 30), 20);
        }
        ++backdropFrame;
        // Once backdropFrame passes Sprite.specialState it steps back 2, so the animation loops
        // over the last two frames.
        if (backdropFrame > Sprite.specialState) {
            backdropFrame -= 2;
        }
        graphics.setColor(0, 0, 0);
        // Black bars mask the top and bottom 20 px.
        graphics.fillRect(0, 0, 176, 20);
        graphics.fillRect(0, 188, 176, 20);
        return true;
    }
    /**
     * Draws the best and last scores from board after the same opening wipe as the credits.
     */
    private static boolean drawHighScores() {
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, 176, 208);
        if (logoImage != null) {
            graphics.drawImage(logoImage, 0, 30, 20);
        }
        BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
        if (cursor <= 21) {
            graphics.setClip(0, cursor * 5, 176, (21 - cursor) * 10);
            graphics.setColor(4, 38, 68);
            graphics.fillRect(0, 47, 176, 100);
            graphics.setColor(80, 255, 80);
            graphics.drawRect(0, 96 - (26 - cursor) * 2, 176, 1);
            graphics.drawRect(0, 96 + (26 - cursor) * 2, 176, 1);
            graphics.setColor(0, 132, 0);
            graphics.fillRect(0, 29, 176, 1);
            graphics.fillRect(0, 165, 176, 1);
            graphics.setColor(0, 193, 0);
            graphics.fillRect(0, 30, 176, 1);
            graphics.fillRect(0, 164, 176, 1);
        }
        if (cursor > 1) {
            cursor -= 2;
        } else {
            BitmapFont.drawText("High Scores", 10, 60, 3, 0);
            BitmapFont.drawText("Highest Score:", 12, 80, 1, 0);
            if (frameCounter % 10 > 5) {
                // The highest score shows only on frames 6 to 9 of every 10, so it blinks.
                BitmapFont.drawText(String.valueOf(board.highScores[0]), 17, 95, 2, 0);
            }
            BitmapFont.drawText("Last score:", 12, 115, 1, 0);
            if ((frameCounter % 10 < 5 && board.highScores[1] != 0 && board.languageId == 0) || board.languageId == 1 || board.highScores[1] == 0) {
                if (frameCounter % 10 > 5) {
                    BitmapFont.drawText(String.valueOf(board.highScores[1]), 17, 130, 2, 0);
                }
            }
        }
        BitmapFont.drawText("Back", 173, 197, 1, 2);
        return true;
    }
}
