package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Drawing code for the title, main menu, options, team setup, squad and
// scrolling text screens.
public final class GameCanvas extends Canvas implements Runnable {

    public static MainMidlet midlet;
    public static byte menuIndex2;
    public static byte flagByte;
    public static int frameCounter;
    public static int scrollOffset;
    public static int difficulty;
    public static int cursorIndex2;
    public static int homeTeam;
    public static int cursor;
    public static int barStep;
    public static int blinkTick = 0;
    public static int homeScore;
    public static int listState;
    public static int friendlyActive;
    public static int penaltyMenuState;
    public static int cursorX2;
    public static int cursorY2;
    public static int highlightRow;
    public static int defenderCount;
    public static int gridHeight;
    public static int screenState;
    public static int formationIndex;
    /**
     * The last digit of each entry indexes formationNames, so it must stay from 0 to 5. For
     * example, 65 gives 5, which is "3-4-1-2". Entries are read by homeTeam.
     */
    public static int[] formations = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
    public static int[] bottomRowSlots = new int[2];
    public static int boxX;
    public static int boxY;
    public static int attackSide;
    public static int boxHeight;
    public static int borderWidth;
    public static Graphics screenGraphics;
    public static Image backgroundImage;
    public static Image titleImage;
    public static Image footerImage;
    public static Image blackDiderImage;
    public static Image arrowImage;
    public static Image blueFlagImage;
    public static Image fieldImage;
    public static Image fieldImageAlt;
    public static Image[] buttonImages = new Image[4];
    public static Image[] arrowImages = new Image[3];
    /**
     * The indices run 0 top-left, 1 top-right, 2 bottom-right and 3 bottom-left, following the
     * anchors they are drawn with.
     */
    public static Image[] cornerImages = new Image[4];
    public static String[] creditLines;
    public static String[] mainMenuItems = new String[]{"Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About", "Exit"};
    /**
     * This holds one name per player slot, with slot 0 as the keeper. It needs all 11 entries.
     */
    public static String[] labels = new String[11];
    public static String[] formationNames = new String[]{"5-4-1", "4-4-1-1", "4-4-2", "3-5-1-1", "3-5-2", "3-4-1-2"};

    public static int[] menuX;
    public static int menuOffset;
    public static int bgX;
    public static int balance;
    public static AudioPlayer controlsPanel;
    public static int lineSpacing;

    static {
        // The background is drawn at x bgX, y 42, so it starts 40 px left of the screen edge.
        bgX = -40;
    }

    /**
     * Draws the formation and balance screen, with bars that grow through barStep and arrows that
     * jitter on blinkTick. Always returns true.
     */
    private boolean drawTeamSetup() {
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(boxX + 5, boxY + 5, 155, 45);
        screenGraphics.setColor(252, 211, 4);
        screenGraphics.fillRect(boxX + 4, boxY + 5, 155, 15);
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(0, 41, 176, 1);
        screenGraphics.fillRect(0, 177, 176, 1);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(0, 42, 176, 1);
        screenGraphics.fillRect(0, 176, 176, 1);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 41);
        screenGraphics.fillRect(0, 178, 176, 42);
        drawText("WORLD SOCCER 2006", 88, 28, 3, 1);
        drawText("select", 3, 209, 1, 0);
        drawText("Back", 173, 209, 1, 2);
        screenGraphics.setColor(0, 0, 0);
        screenGraphics.fillRect(boxX + 4, boxY + 20, 163, 1);
        screenGraphics.fillRect(boxX + 4, boxY + 35, 163, 1);
        screenGraphics.drawRect(boxX + 10, boxY + 1, attackSide, borderWidth);
        screenGraphics.drawRect(boxX + 10, boxY + 36 + 14, attackSide, borderWidth);
        screenGraphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        screenGraphics.drawRect(boxX + 163 - 5 - 1, boxY + 10, borderWidth, boxHeight);
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.fillRect(boxX + 10, boxY, attackSide, 1);
        screenGraphics.fillRect(boxX + 10, boxY + 37 + 14 + borderWidth, attackSide, 1);
        screenGraphics.fillRect(boxX, boxY + 10, 1, boxHeight);
        screenGraphics.fillRect(boxX + 163 - 5 + borderWidth, boxY + 10, 1, boxHeight);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(boxX + 10, boxY + 2, attackSide, borderWidth - 1);
        screenGraphics.fillRect(boxX + 10, boxY + 37 + 14, attackSide, borderWidth - 1);
        screenGraphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
        screenGraphics.fillRect(boxX + 163 - 5, boxY + 10, borderWidth - 1, boxHeight);
        // Anchor 20 is TOP|LEFT and 24 is TOP|RIGHT, so the right-hand corners are positioned by
        // their right edge.
        screenGraphics.drawImage(cornerImages[0], boxX, boxY, 20);
        screenGraphics.drawImage(cornerImages[1], boxX + 163, boxY, 24);
        screenGraphics.drawImage(cornerImages[3], boxX, boxY + 32 + 14, 20);
        screenGraphics.drawImage(cornerImages[2], boxX + 163, boxY + 32 + 14, 24);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(55, boxY + 7, 66, 11);
        screenGraphics.fillRect(boxX + 10, boxY + 15 + 7, 40, 11);
        screenGraphics.fillRect(boxX + 10, boxY + 30 + 7, 40, 11);
        screenGraphics.fillRect(boxX + 60, boxY + 15 + 10, 60, 7);
        screenGraphics.fillRect(boxX + 60, boxY + 30 + 10, 60, 7);
        // Each arrow moves 1 px outward on two of every four ticks.
        screenGraphics.drawImage(buttonImages[2], blinkTick % 4 > 1 ? 45 : 46, boxY + 9, 20);
        screenGraphics.drawImage(buttonImages[3], blinkTick % 4 > 1 ? 126 : 125, boxY + 9, 20);
        drawText(formationNames[formationIndex], 88, boxY + 9, 1, 1);
        drawText("Defence", boxX + 12, boxY + 15 + 10, 1, 0);
        drawText("Attack", boxX + 14, boxY + 30 + 10, 1, 0);
        screenGraphics.setColor(255, 128, 64);
        // With balance from 0 to 5, the two bars add up to 60 px at full growth. For example,
        // balance 2 gives defence 35 and attack 25. A balance outside that range makes one width
        // negative, and fillRect then draws nothing. Since barStep rises by one per frame up to
        // 12, the bars grow over 12 frames.
        screenGraphics.fillRect(boxX + 61, boxY + 15 + 11, ((5 - balance) * 10 + 5) * barStep / 12, 5);
        screenGraphics.setColor(255, 128, 64);
        screenGraphics.fillRect(boxX + 61, boxY + 30 + 11, (balance * 10 + 5) * barStep / 12, 5);
        if (barStep < 12) {
            barStep++;
        }
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.drawRect(boxX + 60, boxY + 15 + 10, 60, 7);
        screenGraphics.drawRect(boxX + 60, boxY + 30 + 10, 60, 7);
        drawFormationLabel(88, 120, formationNames[formationIndex], -1);
        return true;
    }

    // Draws the formation diagram; the marker of the given player slot blinks.
    private static void drawFormationLabel(int x, int y, String code, int row) {
        screenGraphics.drawImage(fieldImage, x - 34, y, 20);
        screenGraphics.drawImage(fieldImageAlt, x, y, 20);
        screenGraphics.setColor(0, 255, 255);
        // The code is read by character position. A 7-character name has four groups, and its last
        // digit sets one or two forwards. A 5-character name holds the forwards at index 4. Index
        // 2 is the midfield, drawn only for '5' or '4', and index 0 is the defence, drawn for 5, 4
        // or 3. Any other digit draws no markers.
        if (code.length() == 7) {
            if (code.charAt(6) == '2') {
                // Slots are numbered 0 for the keeper, then 1 to defenderCount, then the midfield,
                // then the attack. The offsets use defenderCount and gridHeight rather than the
                // digits in code, so they must match the formation or the wrong marker blinks. A
                // matching marker gets height 0 on two of every four blinkTick values, and a row
                // of -1 matches no slot.
                screenGraphics.fillRect(x + 22, y + 12, 2, row == 2 + defenderCount + gridHeight && blinkTick % 4 > 1 ? 0 : 2);
                screenGraphics.fillRect(x + 22, y + 24, 2, row == 3 + defenderCount + gridHeight && blinkTick % 4 > 1 ? 0 : 2);
            } else {
                screenGraphics.fillRect(x + 22, y + 17, 2, row == 2 + defenderCount + gridHeight && blinkTick % 4 > 1 ? 0 : 2);
            }
            screenGraphics.fillRect(x + 14, y + 17, 2, row == 1 + defenderCount + gridHeight && blinkTick % 4 > 1 ? 0 : 2);
        } else if (code.charAt(4) == '2') {
            screenGraphics.fillRect(x + 22, y + 12, 2, row == 1 + defenderCount + gridHeight && blinkTick % 4 > 1 ? 0 : 2);
            screenGraphics.fillRect(x + 22, y + 24, 2, row == 2 + defenderCount + gridHeight && blinkTick % 4 > 1 ? 0 : 2);
        } else {
            screenGraphics.fillRect(x + 16, y + 17, 2, row == 1 + defenderCount + gridHeight && blinkTick % 4 > 1 ? 0 : 2);
        }
        if (code.charAt(2) == '5') {
            for (int n = 1; n < 3; n++) {
                screenGraphics.fillRect(x - 12, y + 12 * n, 2, row == n + defenderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
            for (int n = 3; n < 6; n++) {
                screenGraphics.fillRect(x + 3, y + 12 * (n - 3) + 5, 2, row == n + defenderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
        } else if (code.charAt(2) == '4') {
            for (int n = 1; n < 5; n++) {
                screenGraphics.fillRect(x - 5, y + 7 * n, 2, row == n + defenderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
        }
        if (code.charAt(0) == '5') {
            for (int n = 1; n < 6; n++) {
                screenGraphics.fillRect(x - 23, y + 6 * n, 2, row == n && blinkTick % 4 > 1 ? 0 : 2);
            }
        } else if (code.charAt(0) == '4') {
            for (int n = 1; n < 5; n++) {
                screenGraphics.fillRect(x - 23, y + 7 * n, 2, row == n && blinkTick % 4 > 1 ? 0 : 2);
            }
        } else if (code.charAt(0) == '3') {
            for (int n = 1; n < 4; n++) {
                screenGraphics.fillRect(x - 23, y + 9 * n, 2, row == n && blinkTick % 4 > 1 ? 0 : 2);
            }
        }
        screenGraphics.fillRect(x - 32, y + 17, 2, row == 0 && blinkTick % 4 > 1 ? 0 : 2);
    }

    /**
     * Draws the 11 squad rows with their roles and names, the team flag, the formation diagram and
     * the stat bars for the row under cursor.
     */
    private void drawSquadScreen() {
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(0, 41, 176, 1);
        screenGraphics.fillRect(0, 177, 176, 1);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(0, 42, 176, 1);
        screenGraphics.fillRect(0, 176, 176, 1);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 41);
        screenGraphics.fillRect(0, 178, 176, 42);
        drawText("WORLD SOCCER 2006", 88, 18, 3, 1);
        drawText("select", 3, 209, 1, 0);
        drawText("Back", 173, 209, 1, 2);
        screenGraphics.setClip(25, 50, 42, 26);
        // blueFlagImage is a vertical strip of 26 px frames, one per team, and the clip shows only
        // frame homeTeam. For example, homeTeam 3 places the strip at y -28, which exposes rows 78
        // to 103.
        screenGraphics.drawImage(blueFlagImage, 25, 50 - 26 * homeTeam, 20);
        // This puts back the full 176x220 clip. Without it, everything drawn later would be cut to
        // the flag box.
        screenGraphics.setClip(0, 0, 176, 220);
        screenGraphics.setColor(0, 132, 0);
        for (int i = 0; i < 11; i++) {
            screenGraphics.fillRect(boxX + 5, boxY + 6 + i * 12, 86, 12);
        }
        screenGraphics.setColor(252, 211, 4);
        screenGraphics.fillRect(boxX + 4, boxY + 6 + cursor * 12, 86, 12);
        // This is drawn after the cursor row, so highlightRow wins where the two coincide. A
        // negative value shows no highlight.
        if (highlightRow >= 0) {
            screenGraphics.setColor(255, 255, 0);
            screenGraphics.fillRect(boxX + 4, boxY + 6 + highlightRow * 12, 86, 12);
        }
        screenGraphics.setColor(0, 0, 0);
        for (int i = 1; i < 11; i++) {
            screenGraphics.fillRect(boxX + 4, boxY + 12 * i + 6, 86, 1);
        }
        screenGraphics.drawRect(boxX + 10, boxY + 1, attackSide, borderWidth);
        screenGraphics.drawRect(boxX + 10, boxY + 124 + 14, attackSide, borderWidth);
        screenGraphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.fillRect(boxX + 10, boxY, attackSide, 1);
        screenGraphics.fillRect(boxX + 10, boxY + 125 + 14 + borderWidth, attackSide, 1);
        screenGraphics.fillRect(boxX, boxY + 10, 1, boxHeight);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(boxX + 10, boxY + 2, attackSide, borderWidth - 1);
        screenGraphics.fillRect(boxX + 10, boxY + 125 + 14, attackSide, borderWidth - 1);
        screenGraphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);

        // Corner decorations.
        screenGraphics.drawImage(cornerImages[0], boxX, boxY, 20);
        screenGraphics.drawImage(cornerImages[3], boxX, boxY + 120 + 14, 20);

        screenGraphics.setColor(4, 38, 68);
        for (int i = 0; i < 11; i++) {
            screenGraphics.fillRect(boxX + 9, boxY + 12 * i + 8, 14, 9);
            screenGraphics.fillRect(boxX + 25, boxY + 12 * i + 8, 60, 9);
            // The role comes from the slot index: 0 is the keeper, up to defenderCount are
            // defenders, up to defenderCount + gridHeight are midfielders, and the rest are
            // forwards.
            drawText(i == 0 ? "GK" : (i <= defenderCount ? "DF" : (i <= defenderCount + gridHeight ? "MF" : "FW")), boxX + 10, boxY + 12 * i + 10, 1, 0);
            drawText(labels[i], boxX + 27, boxY + 12 * i + 10, 1, 0);
        }
        // The formation comes from formations[homeTeam] rather than formationIndex, and cursor
        // chooses the blinking marker.
        drawFormationLabel(45, 85, formationNames[formations[homeTeam] % 10], cursor);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(11, 130, 70, 38);
        drawText("Pow", 14, 133, 1, 0);
        drawText("Sta", 14, 145, 1, 0);
        drawText("Spd", 14, 157, 1, 0);
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.drawRect(35, 133, 40, 7);
        screenGraphics.drawRect(35, 145, 40, 7);
        screenGraphics.drawRect(35, 157, 40, 7);
        screenGraphics.setColor(255, 128, 64);
        // kitColorTable holds 11 entries per team, read at homeTeam*11 + cursor. Each value packs
        // three digits: hundreds for power, tens for stamina and units for speed. A digit of 9
        // fills 36 px of the 40 px frame, so 759 draws 28, 20 and 36 px once barStep reaches 12.
        // Multiplying before dividing by 12 keeps each growth step exact, for example 7*4*6/12 =
        // 14 px at step 6.
        screenGraphics.fillRect(36, 134, kitColorTable[homeTeam * 11 + cursor] / 100 * 4 * barStep / 12, 5);
        screenGraphics.fillRect(36, 146, kitColorTable[homeTeam * 11 + cursor] / 10 % 10 * 4 * barStep / 12, 5);
        screenGraphics.fillRect(36, 158, kitColorTable[homeTeam * 11 + cursor] % 10 * 4 * barStep / 12, 5);
        if (barStep < 12) {
            barStep++;
        }
    }

    /**
     * Plays a wipe driven by cursorY2 and then shows the scrollable creditLines. Always returns
     * true.
     */
    private static boolean drawCredits() {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, bgX, 42, 20);
        }
        drawText("WORLD SOCCER 2006", 88, 28, 3, 1);
        // While cursorY2 is 21 or less, a clip band grows: 21 gives height 0, and 11 gives y 55 to
        // 155. The two green lines spread from 92 and 112 at 21 out to 52 and 152 at 1.
        if (cursorY2 <= 21) {
            screenGraphics.setClip(0, cursorY2 * 5, 176, (21 - cursorY2) * 10);
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 52, 176, 100);
            screenGraphics.setColor(80, 255, 80);
            screenGraphics.drawRect(0, 102 - (26 - cursorY2) * 2, 176, 1);
            screenGraphics.drawRect(0, 102 + (26 - cursorY2) * 2, 176, 1);
            screenGraphics.setColor(0, 132, 0);
            screenGraphics.fillRect(0, 41, 176, 1);
            screenGraphics.fillRect(0, 177, 176, 1);
            screenGraphics.setColor(0, 193, 0);
            screenGraphics.fillRect(0, 42, 176, 1);
            screenGraphics.fillRect(0, 176, 176, 1);
        }
        // Text appears only once cursorY2 is 1 or less. Counting down by 2 ends an odd start at 1
        // and an even start at 0.
        if (cursorY2 > 1) {
            cursorY2 -= 2;
        } else {
            int end;
            if ((end = -scrollOffset / 12 + 8) > creditLines.length) {
                end = creditLines.length;
            }
            for (int index = -scrollOffset / 12; index < end; index++) {
                String line;
                int x;
                int y;
                int font;
                // A line that follows an empty line is drawn as a heading: font 2, 7 px further
                // left and 1 px higher. The index != 0 check keeps creditLines[-1] from being
                // read.
                if (index != 0 && creditLines[index - 1].equals("")) {
                    line = creditLines[index];
                    x = 12;
                    y = 57 + 12 * index + scrollOffset - 1;
                    font = 2;
                } else {
                    line = creditLines[index];
                    x = 19;
                    y = 57 + 12 * index + scrollOffset;
                    font = 1;
                }
                drawText(line, x, y, font, 0);
            }
            if (frameCounter % 4 > 1) {
                if (scrollOffset < 0) {
                    // Anchor 40 is BOTTOM|RIGHT, so both arrows end at x 172.
                    screenGraphics.drawImage(buttonImages[0], 172, 144, 40);
                }
                // The down arrow shows while the last visible index, 7 - scrollOffset/12, lies
                // before the final line. The up arrow above shows while scrollOffset is below 0.
                if (7 - scrollOffset / 12 < creditLines.length - 1) {
                    screenGraphics.drawImage(buttonImages[1], 172, 150, 40);
                }
            }
        }
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

    /**
     * Draws the title, the options panel, the friendly or penalty popup and the bottom menu strip.
     * All of it assumes a 176x220 screen.
     */
    private static boolean drawMainScreen() {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, bgX, 42, 20);
        }
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(0, 41, 176, 1);
        screenGraphics.fillRect(0, 177, 176, 1);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(0, 42, 176, 1);
        screenGraphics.fillRect(0, 176, 176, 1);
        // State 11 is the title screen, where "Press Any Key" shows on 5 of every 10 frames.
        if (screenState == 11) {
            screenGraphics.drawImage(titleImage, 88, 47, 17);
            if (frameCounter % 10 < 5) {
                drawText("Press Any Key", 88, 185, 1, 1);
            }
            screenGraphics.drawImage(footerImage, 88, 208, 17);
        } else {
            drawText("WORLD SOCCER 2006", 88, 28, 3, 1);
            if (listState > 0) {
                // The clip top follows menuOffset, so the panel opens downward. Labels appear only
                // when menuOffset is exactly 54, so whatever advances it must land on 54.
                screenGraphics.setClip(0, menuOffset - 11, 176, 176);
                // Seventeen middle tiles spaced 7 px apart fill y 49 to 161, between the end caps
                // at 42 and 162.
                for (int i = 1; i <= 17; i++) {
                    screenGraphics.drawImage(arrowImages[1], 10, 42 + i * 7, 20);
                }
                screenGraphics.drawImage(arrowImages[0], 10, 42, 20);
                screenGraphics.drawImage(arrowImages[2], 10, 162, 20);
                if (menuOffset == 54) {
                    for (int i = 0; i < 6; i++) {
                        String label;
                        int x;
                        int y;
                        int font;
                        int align;
                        if (i % 2 > 0) {
                            screenGraphics.setColor(4, 38, 68);
                            screenGraphics.fillRect(17, 58 + i * 16, 65, 12);
                            label = i == 1 ? (controlsPanel.enabled ? "On" : "Off") : (i == 3 ? String.valueOf(cursorIndex2) : (difficulty == 0 ? "Easy" : "Hard"));
                            x = 50;
                            y = 60 + i * 16;
                            font = 2;
                            align = 1;
                        } else {
                            label = i == 0 ? "Sound" : (i == 2 ? "Time" : "Difficulty");
                            x = 18;
                            y = 63 + i * 16;
                            font = 2;
                            align = 0;
                        }
                        drawText(label, x, y, font, align);
                    }
                    // The y value 76 + flagByte*32 is the value row of option flagByte: Sound 76,
                    // Time 108 and Difficulty 140, matching 60 + 16*i for i = 1, 3 and 5. The
                    // arrows step 1 px outward on two of every four frames.
                    screenGraphics.drawImage(buttonImages[2], frameCounter % 4 > 1 ? 29 : 30, 76 + flagByte * 32, 20);
                    screenGraphics.drawImage(buttonImages[3], frameCounter % 4 > 1 ? 69 : 68, 76 + flagByte * 32, 20);
                }
                screenGraphics.setClip(0, 0, 176, 220);
            } else if (friendlyActive > 0 || penaltyMenuState > 0) {
                // Five by four tiles of 36 px cover 180 by 144 starting at y 42, which fills the
                // whole area between the green bars.
                for (int col = 0; col < 5; col++) {
                    for (int row = 0; row < 4; row++) {
                        screenGraphics.drawImage(blackDiderImage, col * 36, 42 + row * 36, 20);
                    }
                }
                // This opens a band centred on y 100 and cursorY2*2 tall. cursorY2 grows by 5 per
                // frame until it reaches 30 (y 70 to 130), and only then are labels drawn. The
                // credits wipe counts the same field down.
                screenGraphics.setClip(0, 100 - cursorY2, 176, cursorY2 * 2);
                for (int i = 0; i < 3; i++) {
                    screenGraphics.setColor(176, 211, 217);
                    screenGraphics.fillRect(boxX + 5, boxY + 12 * i + 5, 118, 12);
                    if (cursor == i) {
                        screenGraphics.setColor(0, 220, 0);
                        screenGraphics.fillRect(boxX + 4, boxY + 12 * i + 5, 120, 12);
                    }
                }
                screenGraphics.setColor(0, 0, 0);
                screenGraphics.fillRect(boxX + 4, boxY + 17, 118, 1);
                screenGraphics.fillRect(boxX + 4, boxY + 29, 118, 1);
                screenGraphics.drawRect(boxX + 10, boxY + 1, attackSide, borderWidth);
                screenGraphics.drawRect(boxX + 10, boxY + 41, attackSide, borderWidth);
                screenGraphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
                screenGraphics.drawRect(boxX + 127 - 5 - 1, boxY + 10, borderWidth, boxHeight);
                screenGraphics.setColor(255, 255, 255);
                screenGraphics.fillRect(boxX + 10, boxY, attackSide - 1, 1);
                screenGraphics.fillRect(boxX + 10, boxY + 42 + borderWidth, attackSide - 1, 1);
                screenGraphics.fillRect(boxX, boxY + 10, 1, boxHeight);
                screenGraphics.fillRect(boxX + 127 - 5 + borderWidth, boxY + 10, 1, boxHeight);
                screenGraphics.setColor(0, 193, 0);
                screenGraphics.fillRect(boxX + 10, boxY + 2, attackSide, borderWidth - 1);
                screenGraphics.fillRect(boxX + 10, boxY + 42, attackSide, borderWidth - 1);
                screenGraphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
                screenGraphics.fillRect(boxX + 127 - 5, boxY + 10, borderWidth - 1, boxHeight);

                // Corner decorations.
                screenGraphics.drawImage(cornerImages[0], boxX, boxY, 20);
                screenGraphics.drawImage(cornerImages[1], boxX + 127, boxY, 24);
                screenGraphics.drawImage(cornerImages[3], boxX, boxY + 37, 20);
                screenGraphics.drawImage(cornerImages[2], boxX + 127, boxY + 37, 24);

                if (cursorY2 < 30) {
                    cursorY2 += 5;
                } else {
                    for (int i = 0; i < 3; i++) {
                        screenGraphics.setColor(4, 38, 68);
                        screenGraphics.fillRect(boxX + 39, boxY + 7 + i * 12, 50, 9);
                        String label;
                        int x;
                        if (friendlyActive > 0) {
                            label = i == 0 ? "Reset" : (i == 1 ? "load Game" : "Back");
                            x = boxX;
                        } else {
                            label = i == 0 ? "Free kick" : (i == 1 ? "Penalty" : "Back");
                            x = boxX;
                        }
                        drawText(label, x + 65, boxY + 9 + i * 12, 1, 1);
                    }
                }
            }
            for (int i = 0; i < 8; i++) {
                drawScaledText(mainMenuItems[i], menuX[i], 190, 1, 0, 0, 0, 176, 220);
                screenGraphics.setColor(80, 255, 80);
                // The selected item is underlined above and below, and the line thickness
                // alternates between 1 and 2 px each frame. menuX must hold an entry for each of
                // the 8 items.
                screenGraphics.fillRect(menuX[menuIndex2], 187, measureText(mainMenuItems[menuIndex2], 1), frameCounter % 2 > 0 ? 2 : 1);
                screenGraphics.fillRect(menuX[menuIndex2], 190 + lineSpacing + 1, measureText(mainMenuItems[menuIndex2], 1), frameCounter % 2 > 0 ? 2 : 1);
                String label;
                int x;
                int y;
                int font;
                int align;
                // Any open sub-panel replaces this footer with a single Back label.
                if (listState > 0 || cursorX2 > 0 || friendlyActive > 0 || penaltyMenuState > 0) {
                    screenGraphics.setColor(4, 38, 68);
                    screenGraphics.fillRect(0, 178, 176, 42);
                    label = "Back";
                    x = 173;
                    y = 209;
                    font = 1;
                    align = 2;
                } else {
                    screenGraphics.setColor(4, 38, 68);
                    // The cleared strip and the arrow are placed by the font-2 width of
                    // mainMenuItems[0]. A selected label wider than that is not fully cleared.
                    screenGraphics.fillRect(0, 163, measureText(mainMenuItems[0], 2) + 20, 13);
                    screenGraphics.drawImage(arrowImage, measureText(mainMenuItems[0], 2) + 20, 163, 20);
                    label = mainMenuItems[menuIndex2];
                    x = 10;
                    y = 165;
                    font = 2;
                    align = 0;
                }
                drawText(label, x, y, font, align);
            }
        }
        return true;
    }
}
