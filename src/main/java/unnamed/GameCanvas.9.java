package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the menu, loading, team select, bracket and ending screens onto a 176x220 area through the
 * shared screenGraphics. Image anchors are the MIDP Graphics constants: 20 is TOP|LEFT, 17 is
 * TOP|HCENTER and 24 is TOP|RIGHT.
 */
public final class GameCanvas extends Canvas implements Runnable {

    public String gameId = "";
    public String subMessage = "";
    public String message = "";
    public int messageMode = 1;
    public static SaveGame game;
    public static int frameCounter;
    public static int homeTeam;
    public static int awayTeam;
    public static int lastKeyCode = -1;
    public static int extraTimeCountdown = -1;
    public static int cursor;
    public static int barStep;
    public static int homeScore;
    public static int cursorY2;
    public static int matchesPlayed;
    public static int screenState;
    public static int cursorIndex;
    /**
     * Bracket slots shrink per round, 8, 4, 2 and then bonusSlot, and hold teamNames indices. A
     * value of -1 marks an empty slot, which drawKnockout skips.
     */
    public static int[] knockoutHomeSlots = new int[8];
    public static int[] ballOwners = new int[4];
    public static int[] bottomRowSlots = new int[2];
    public static int bonusSlot;
    public static int loadProgress = 0;
    public static Graphics screenGraphics;
    public static Image backgroundImage;
    public static Image titleImage;
    public static Image blackDiderImage;
    public static Image badgeImage;
    public static Image blueFlagImage;
    public static Image cardImage;
    public static Image[] buttonImages = new Image[4];
    public static Image[] flagImages = new Image[8];
    public static Image[] loadBarImages = new Image[2];
    public static boolean gameOver;
    public static boolean activeFlag;
    /**
     * homeTeam, awayTeam and cursorIndex index this array, so they must stay in 0..15. The same
     * index selects the row in the flag and card image strips.
     */
    public static String[] teamNames =
        {"Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana",
         "Holland", "Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", 
         "Ukraine", "USA"};
    public static int loadBarWidth;
    public static int celebrateFrame;
    public static int textColumns;
    public static int lineSpacing;

    /**
     * Ending screen, drawn every frame. Its animation state lives in celebrateFrame and
     * frameCounter.
     */
    private static boolean drawChampion() {
        int n;
        for (n = 0; n < 11; n++) {
            for (int i = 0; i < 3; i++) {
                screenGraphics.drawImage(Camera.tiles[6], i * 60, n * 20, 20);
            }
        }
        // Remainders 2, 3 and 4 show the text, so it is visible 3 frames out of every 5.
        if (frameCounter % 5 > 1) {
            drawText("Champion!", 88, 30, 3, 1);
            drawText("Congratulations", 88, 50, 3, 1);
            drawText("Thanks for playing", 88, 70, 3, 1);
        }
        for (n = 0; n < 9; n++) {
            screenGraphics.drawImage(Actor.frames[celebrateFrame], n * 19,
                                     110 + (n % 2 == 0 ? 10 : 30), 20);
        }
        // Past Actor.animJumpA the frame steps back by 2, so the figures loop on the last two
        // frames. With animJumpA 10 the drawn frames go 9, 10, 9, 10.
        celebrateFrame++;
        if (celebrateFrame > Actor.animJumpA) {
            celebrateFrame -= 2;
        }
        // The bars are drawn last so they cover the top and bottom 20 px of tiles and figures.
        screenGraphics.setColor(0, 0, 0);
        screenGraphics.fillRect(0, 0, 176, 20);
        screenGraphics.fillRect(0, 200, 176, 20);
        return true;
    }

    /**
     * The panel opens over several frames as cursorY2 counts down, and the scores appear once it
     * reaches 1 or less.
     */
    private static boolean drawHighScores() {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, 0, 42, 20);
        }
        drawText("WORLD SOCCER 2006", 88, 28, 3, 1);
        // Opening animation: the panel closes in until the scores are shown
        if (cursorY2 <= 21) {
            // With cursorY2 11 the clip spans y 55..155 and the lines sit at 102 - 30 = 72 and
            // 132. At 21 the clip height is 0. This clip is not reset in this method, so every
            // later draw here is limited to it.
            screenGraphics.setClip(0, cursorY2 * 5,
                                   176, (21 - cursorY2) * 10);
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 52, 176, 100);
            screenGraphics.setColor(80, 255, 80);
            screenGraphics.drawRect(0,
                                    102 - (26 - cursorY2) * 2,
                                    176, 1);
            screenGraphics.drawRect(0,
                                    102 + (26 - cursorY2) * 2,
                                    176, 1);
            screenGraphics.setColor(0, 132, 0);
            screenGraphics.fillRect(0, 41, 176, 1);
            screenGraphics.fillRect(0, 177, 176, 1);
            screenGraphics.setColor(0, 193, 0);
            screenGraphics.fillRect(0, 42, 176, 1);
            screenGraphics.fillRect(0, 176, 176, 1);
        }
        // The countdown steps by 2, so an odd start ends at 1 and an even start ends at 0. Both
        // stop the animation.
        if (cursorY2 > 1) {
            cursorY2 -= 2;
        } else {
            drawText("High Scores", 10, 60, 3, 0);
            drawText("Highest Score:", 12, 80, 1, 0);
            drawText(String.valueOf(game.stats[0]), 17, 95, 2, 0);
            drawText("Last score:", 12, 115, 1, 0);
            // The last score blinks, shown on 5 frames out of 10, only when reserve is 0 and the
            // score is nonzero. Otherwise it is drawn steadily.
            if ((frameCounter % 10 < 5 && game.stats[1] != 0 &&
                 game.reserve == 0) || game.reserve == 1
                || game.stats[1] == 0) {
                drawText(String.valueOf(game.stats[1]), 17, 130, 2, 0);
            }
        }
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

    /**
     * Only states 31 (match intro with load progress) and 32 (message box) draw content. Any other
     * state gets just the background fill.
     */
    private boolean drawLoadScreen() {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (screenState == 31) {
            if (backgroundImage != null) {
                screenGraphics.drawImage(backgroundImage, 0, 42, 20);
            }
            screenGraphics.setColor(0, 102, 50);
            screenGraphics.fillRect(0, 16, loadBarWidth, 22);
            screenGraphics.setColor(80, 255, 80);
            screenGraphics.fillRect(0, 17, loadBarWidth, 20);
            screenGraphics.setColor(0, 163, 0);
            screenGraphics.fillRect(0, 18, loadBarWidth, 18);
            screenGraphics.setColor(0, 255, 0);
            screenGraphics.fillRect(0, 19, loadBarWidth, 16);
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 20, loadBarWidth, 14);
            // The badge sits at the bar's right end, so bar and badge move together as
            // loadBarWidth changes.
            screenGraphics.drawImage(badgeImage, loadBarWidth, 16, 20);
            drawText(new StringBuffer().append(teamNames[homeTeam]).append(" VS ").append(teamNames[awayTeam]).
                     toString(), 10, 23, 2, 0);
            drawText("loading", 15, 188, 1, 0);
            screenGraphics.setColor(128, 255, 255);
            // loadProgress runs 0..373 across 84 px. The multiply comes first so small values
            // don't truncate to 0. For example, 186 gives 84*186/373 = 41 px.
            screenGraphics.fillRect(65, 188, 84 * loadProgress / 373, 9);
            screenGraphics.setColor(52, 154, 252);
            screenGraphics.drawImage(loadBarImages[0], 65, 188, 20);
            screenGraphics.fillRect(65 + loadBarImages[0].getWidth(), 188, 84,
                                    2);
            screenGraphics.fillRect(65 + loadBarImages[0].getWidth(), 195,
                                    84, 2);
            screenGraphics.drawImage(loadBarImages[1], 157, 188, 20);
        } else if (screenState == 32) {
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 0, 176, 220);
            drawText(gameId,
                     87,
                     110 - (screenState == 31 ? 0 : 30),
                     screenState == 31 ? 2 : 1, 1);
            // In messageMode 1 no subMessage is drawn, and the body moves up 12 px to fill the
            // space.
            if (messageMode != 1) {
                drawText(subMessage, 87, 98, 1, 1);
            }
            int spacing;
            int length;
            int offset;
            int lineWidth;
            try {
                length = message.length();
                offset = 0;
                // This is the maximum number of characters per line. textColumns 12 gives 176/11 =
                // 16. textColumns 1 divides by zero, and the catch below then drops the message.
                lineWidth = 176 / (textColumns - 1);
                // Each wrapped line moves down lineSpacing + 3 px.
                spacing = lineSpacing + 3;
                // Word-wrap the message, breaking at spaces or at '@'
                for (int r = 0; r < length;) {
                    if (r + lineWidth < length) {
                        int cut;
                        // The line breaks at the last space within the window, and that space is
                        // dropped. Without such a space it breaks after the last '@', which stays
                        // in the drawn text.
                        if ((cut = message.lastIndexOf(' ', r + lineWidth)) <
                            r) {
                            cut = message.lastIndexOf('@',
                                                      r + lineWidth);
                            drawText(message.substring(r, cut + 1),
                                     87, 116 + offset -
                                     (messageMode == 1 ? 12 : 0), 1, 1);
                        } else {
                            drawText(message.substring(r, cut),
                                     87,
                                     116 + offset -
                                     (messageMode == 1 ? 12 : 0), 1, 1);
                        }
                        // Any exception in this loop abandons the remaining lines, but lines
                        // already drawn stay on screen.
                        r = cut + 1;
                        offset += spacing;
                    } else {
                        drawText(message.substring(r), 87,
                                 116 + offset - (messageMode == 1 ? 12 : 0),
                                 1, 1);
                        r = length;
                    }
                }
            } catch (Exception e) {
                System.out.println("AAA");
            }
            drawText("Cancel", 173, 209, 1, 2);
        }
        return true;
    }

    /**
     * The full-screen clip comes first so a clip left by an earlier screen can't cut this one.
     */
    private static boolean drawPoweredBy() {
        screenGraphics.setClip(0, 0, 176, 220);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, 0, 42, 20);
        }
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(0, 41, 176, 1);
        screenGraphics.fillRect(0, 177, 176, 1);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(0, 42, 176, 1);
        screenGraphics.fillRect(0, 176, 176, 1);
        screenGraphics.drawImage(titleImage, 88, 45, 17);
        drawText("Powered by", 88, 135, 2, 1);
        drawText("Northwind Games", 88, 150, 2, 1);
        drawText("www.northwind.example", 88, 160, 2, 1);
        return true;
    }

    // mode 80 shows two teams (friendly match), otherwise one team
    private static boolean drawTeamSelect(byte mode) {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, 0, 42, 20);
        }
        int i;
        int i2;
        for (i = 0; i < 5; i++) {
            for (i2 = 0; i2 < 4; i2++) {
                screenGraphics.drawImage(blackDiderImage, i * 36,
                                         42 + i2 * 36, 20);
            }
        }
        screenGraphics.setColor(0, 102, 50);
        screenGraphics.fillRect(0, 16, 118, 22);
        screenGraphics.setColor(80, 255, 80);
        screenGraphics.fillRect(0, 17, 118, 20);
        screenGraphics.setColor(0, 163, 0);
        screenGraphics.fillRect(0, 18, 118, 18);
        screenGraphics.setColor(0, 255, 0);
        screenGraphics.fillRect(0, 19, 118, 16);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 20, 118, 14);
        screenGraphics.drawImage(badgeImage, 118, 16, 20);
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(0, 177, 176, 1);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(0, 176, 176, 1);
        drawText("Select Team", 10, 23, 2, 0);
        screenGraphics.drawImage(flagImages[0], 3, 48, 20);
        screenGraphics.drawImage(flagImages[1],
                                 5,
                                 48 + flagImages[0].getHeight(), 20);
        for (i = 0; i < 6; i++) {
            screenGraphics.drawImage(flagImages[2], 7 + i * 1,
                                     78 + i * 7, 20);
        }
        screenGraphics.drawImage(flagImages[3], 13,
                                 120, 20);
        if (mode == 80) {
            screenGraphics.drawImage(flagImages[4], 173, 48,
                                     24);
            screenGraphics.drawImage(flagImages[5], 171,
                                     48 + flagImages[0].getHeight(), 24);
            for (i = 0; i < 6; i++) {
                screenGraphics.drawImage(flagImages[6], 169 - i * 1,
                                         78 + i * 7,
                                         24);
            }
            screenGraphics.drawImage(flagImages[7], 163, 120, 24);
        }
        // blueFlagImage is a vertical strip of 26 px flags. Shifting it up 26 px per team index
        // shows one flag inside the 42x26 clip.
        screenGraphics.setClip(20, 80, 42,
                               26);
        screenGraphics.drawImage(blueFlagImage, 20,
                                 80 - 26 * homeTeam,
                                 20);
        if (mode == 80) {

            // The right-anchored draw at x 156 puts the 42 px flag at 114..156, which matches this
            // clip.
            screenGraphics.setClip(114, 80, 42,
                                   26);
            screenGraphics.drawImage(blueFlagImage,
                                     156,
                                     80 -
                                     26 * awayTeam, 24);
            drawText("Friendly Match", 5, 163, 3, 0);
        } else {
            drawText("World Soccer", 5, 163, 3, 0);
        }
        // The clip must be reset here, or the arrows and names below would be cut to the flag
        // window.
        screenGraphics.setClip(0, 0, 176, 220);
        // Before activeFlag is set, the cursor picks the home team on the left. Afterwards, in
        // mode 80, the home team is fixed and the cursor picks the opponent on the right. In other
        // modes nothing is drawn here once activeFlag is set.
        if (!activeFlag) {
            // The arrows shift 1 px every 2 frames to show they respond to input.
            screenGraphics.drawImage(buttonImages[2],
                                     frameCounter % 4 > 1 ? 7 : 6, 53, 20);
            screenGraphics.drawImage(buttonImages[3],
                                     frameCounter % 4 > 1 ? 59 : 60, 53, 20);
            drawText(teamNames[cursorIndex], 35, 53, 1, 1);
        } else if (mode == 80) {
            drawText(teamNames[homeTeam], 35, 53,
                     1, 1);
            screenGraphics.drawImage(buttonImages[3],
                                     frameCounter % 4 > 1 ? 169 : 170, 53, 24);
            screenGraphics.drawImage(buttonImages[2],
                                     frameCounter % 4 > 1 ? 117 : 116, 53, 24);
            drawText(teamNames[cursorIndex], 141, 53, 1, 1);
        }
        if (mode == 80) {
            drawText(" VS ", 88, 100, 3, 1);
        }
        screenGraphics.setColor(4, 38, 68);
        // This fill covers everything below the separator before "Back" is drawn on top.
        screenGraphics.fillRect(0, 178, 176, 42);
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

    // Draws the knockout stage bracket.
    private static boolean drawKnockout() {
        int i;
        int i2;
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, 0, 42, 20);
        }
        for (i = 0; i < 5; i++) {
            for (i2 = 0; i2 < 4; i2++) {
                screenGraphics.drawImage(blackDiderImage, i * 36,
                                         42 + i2 * 36, 20);
            }
        }
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 42);
        screenGraphics.fillRect(0, 175, 176, 45);
        screenGraphics.setColor(0, 102, 50);
        screenGraphics.fillRect(0, 16, 118, 22);
        screenGraphics.setColor(80, 255, 80);
        screenGraphics.fillRect(0, 17, 118, 20);
        screenGraphics.setColor(0, 163, 0);
        screenGraphics.fillRect(0, 18, 118, 18);
        screenGraphics.setColor(0, 255, 0);
        screenGraphics.fillRect(0, 19, 118, 16);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 20, 118, 14);
        screenGraphics.drawImage(badgeImage, 118, 16, 20);
        drawText("Knockout Stage", 10, 23, 2, 0);
        // matchesPlayed selects the round being shown: 40, 50, 60 or 70. The player's team blinks
        // on 2 frames of every 4, and other teams stay steady.
        for (int i3 = 0; i3 < 8; i3++) {
            if (matchesPlayed == 40 && knockoutHomeSlots[i3] != -1) {
                screenGraphics.setClip(11,
                                       35 + i3 * 16, 15,
                                       11);
                if (homeTeam != knockoutHomeSlots[i3]) {
                    // cardImage is a strip of 11 px rows, so the offset of -11 per index shows
                    // that team inside the 15x11 clip.
                    screenGraphics.drawImage(cardImage,
                                             11,
                                             35 + i3 * 16 -
                                             11 *
                                             knockoutHomeSlots[i3], 20);
                } else if (frameCounter % 4 > 1 &&
                           knockoutHomeSlots[i3] != -1) {
                    screenGraphics.drawImage(cardImage,
                                             11,
                                             35 + i3 * 16 -
                                             11 *
                                             knockoutHomeSlots[i3], 20);
                }
            } else if (matchesPlayed == 50) {
                // Loop pairs share one slot here (i3 / 2), and groups of four share one below (i3
                // / 4), so the same card is drawn more than once at the same spot.
                screenGraphics.setClip(57,
                                       35 + (i3 / 2) * 32,
                                       15, 11);
                if (homeTeam != ballOwners[i3 / 2] &&
                    ballOwners[i3 / 2] != -1) {
                    screenGraphics.drawImage(cardImage, 57,
                                             35 +
                                             (i3 / 2) * 32 -
                                             11 * ballOwners[i3 / 2], 20);
                } else if (frameCounter % 4 > 1 &&
                           ballOwners[i3 / 2] != -1) {
                    screenGraphics.drawImage(cardImage, 57,
                                             35 + (i3 / 2) * 32 -
                                             11 * ballOwners[i3 / 2], 20);
                }
            } else if (matchesPlayed == 60) {
                screenGraphics.setClip(87, 51 + (i3 / 4) * 64,
                                       15, 11);
                if (homeTeam != bottomRowSlots[i3 / 4] &&
                    bottomRowSlots[i3 / 4] != -1) {
                    screenGraphics.drawImage(cardImage, 87,
                                             51 + (i3 / 4) * 64 - 11 *
                                             bottomRowSlots[i3 / 4], 20);
                } else if (frameCounter % 4 > 1 &&
                           bottomRowSlots[i3 / 4] != -1) {
                    screenGraphics.drawImage(cardImage, 87,
                                             51 + (i3 / 4) * 64 -
                                             11 * bottomRowSlots[i3 / 4], 20);
                }
            } else if (matchesPlayed == 70) {
                // The final slot only ever blinks, because no steady branch exists for it.
                screenGraphics.setClip(144, 96, 15, 11);
                if (frameCounter % 4 > 1 && bonusSlot != -1) {
                    screenGraphics.drawImage(cardImage, 144, 96 -
                                             11 * bonusSlot, 20);
                }
            }
            // The clip is reset each pass so the next slot and the bracket lines are not cut to
            // this card's clip.
            screenGraphics.setClip(0, 0, 176, 220);
        }
        screenGraphics.setColor(255, 255, 255);
        // The bracket lines join 8 first-round rows at 16 px spacing into 4, then 2, then 1,
        // matching the card positions above.
        for (i = 0; i < 8; i++) {
            screenGraphics.fillRect(cardImage.getWidth() + 11,
                                    40 + i * 16,
                                    30, 2);
            if (i % 2 == 0) {
                screenGraphics.fillRect(54, 40 + i / 2 * 32,
                                        2, 18);
            }
        }
        for (i = 0; i < 4; i++) {
            screenGraphics.fillRect(55, 48 + i * 32, 30, 2);
            if (i % 2 == 0) {
                screenGraphics.fillRect(83,
                                        48 + i / 2 * 64, 2, 32);
            }
        }
        for (i = 0; i < 2; i++) {
            screenGraphics.fillRect(83, 64 + i * 64,
                                    30, 2);
            if (i == 0) {
                screenGraphics.fillRect(112, 64,
                                        2, 66);
                screenGraphics.fillRect(112, 95,
                                        30, 2);
            }
        }
        // The loss box is drawn over the bracket, so the bracket stays visible around it.
        if (gameOver) {
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 80,
                                    176, 60);
            screenGraphics.setColor(0, 132, 0);
            screenGraphics.fillRect(0, 79,
                                    176, 1);
            screenGraphics.fillRect(0, 140,
                                    176, 1);
            screenGraphics.setColor(0, 193, 0);
            screenGraphics.fillRect(0, 78,
                                    176, 1);
            screenGraphics.fillRect(0, 141,
                                    176, 1);
            drawText("Sorry, you lose", 88,
                     90, 2, 1);
            drawText("please try again!", 88, 115,
                     2, 1);
        }
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(0, 175, 176, 1);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(0, 176, 176, 1);
        drawText("Next", 3, 209, 1, 0);
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

}
