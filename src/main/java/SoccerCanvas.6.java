import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Main game canvas.
public final class SoccerCanvas extends FullCanvas implements Runnable {
    // Screen geometry.
    public static final int W = 176;
    public static final int H = 208;
    public static final int cx = 88;
    public static final int cy = 104;
    public String[] teamNames = {
        "Argentina", "Australia", "Brazil", "England",
        "France", "Germany", "Ghana", "Holland",
        "Italy", "C.Ivory", "Korea", "Paraguay",
        "S.Arabia", "Spain", "Ukraine", "USA"
    };
    public String[] formationNames = {
        "5-4-1", "4-4-1-1", "4-4-2", "3-5-1-1", "3-5-2", "3-4-1-2"
    };
    public static SoundManager backdrop;
    public static final int STATE_MENU = 0;
    public static final int STATE_TEAMS = 1;
    public static final int STATE_FORMATION = 2;
    public static byte menuIndex2;
    public static byte ballOwner2;
    public static int frameCounter;
    public static int elapsedFrames;
    public static int homeTeam;
    public static int awayTeam;
    public static int awayGoals;
    public static int matchMinute;
    public static int endCounter = 0;
    public static int halfTimeTimer;
    public static int fullTimeTimer;
    public static int homeShots;
    public static int homeScore;
    public static int awayScore;
    public int currentPage;
    public int attackLevel;
    public static int cardCount;
    public static int cursor;
    public static int cursorOffset = -5;
    public static int kickoffOffset;
    public static int eventTimer;
    public static int cameraX;
    public static int viewOffset;
    public static int cameraY;
    public static int highlightRow;
    public static int level;
    public static int formationIndex;
    public int ballSpeed;
    public static int[] keyPressed = new int[8];
    public static int[] chosenA = new int[4];
    public static int[] chosenB = new int[2];
    public static int finalSlot;
    public int cursorCol;
    public static int caseStep;
    public static int byteStep;
    public static int cellWidth;
    public static int cellHeight;
    public static int cellBorder;
    public static Graphics graphics;
    public static Image blackDiderImage;
    public static Image ballSprite;
    public static Image ballShadowSprite;
    public static Image bannerImage;
    public static Image arrowImage;
    public static Image[] arrowImages = new Image[4];
    public static Image[] cornerImages = new Image[4];
    public static int[][] grid = new int[16][7];
    public int arrowX;
    public StringBuffer commentary = new StringBuffer();
    public int scrollY = -40;
    public static boolean busy2;
    public static boolean clockRunning = true;
    public static boolean keyHandled;
    public static boolean busy;
    public static boolean kicked;

    private static void drawEventBanner() {
        if (GameState.goalBannerTimer > 0) {
            graphics.drawImage(arrowImage, cx, cy - 8, 17);
            // The score blinks, showing on two of every four frames.
            if (frameCounter % 4 > 1) {
                BitmapFont.drawString(homeScore + " - " + awayScore, cx, cy + 12, 2, 1);
            }
            GameState.goalBannerTimer--;
            Match.offsideFlag = false;
            Match.throwFlag = false;
            Match.goalKickFlag = false;
            // At 1, play is reset a frame before the banner ends. Setting 0 in the branch below
            // also drops that last banner frame.
            if (GameState.goalBannerTimer == 1) {
                if (Match.scoreEnabled && Match.hitStreak > Match.startHealth) {
                    GameState.goalBannerTimer = 0;
                }
                GameState.resetForPlay();
                GameState.paused = false;
                Match.debugOn = false;
                Match.penaltyKickFlag = false;
            }
        }
        // A value of 30 or more is neither drawn nor counted down here.
        if (GameState.offsideTimer > 0 && GameState.offsideTimer < 30) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, cy - 21, W, 42);
            graphics.drawImage(bannerImage, W, cy - 21, 24);
            BitmapFont.drawString("offside", 15, cy, 2, 0);
            GameState.offsideTimer--;
        }
    }

    private static void drawHalfTime() {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, cy - 21, W, 42);
        graphics.drawImage(bannerImage, W, cy - 21, 24);
        BitmapFont.drawString("Half Time", 15, cy, 2, 0);
        halfTimeTimer--;
        Match.offsideFlag = false;
        Match.throwFlag = false;
        Match.goalKickFlag = false;
        GameState.paused = true;
        clockRunning = false;
        // On the last frame the curtain restarts from closed-out (elapsedFrames 0, kicked, busy)
        // with the menu screens enabled, and period 1 begins.
        if (halfTimeTimer == 0) {
            clockRunning = true;
            elapsedFrames = 0;
            kicked = true;
            menuIndex2 = 0;
            ballOwner2 = 1;
            busy = true;
            Match.state = 2;
            GameState.paused = false;
            Match.period = 1;
        }
    }

    private static void drawFullTime() {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, cy - 30, W, 60);
        graphics.drawImage(bannerImage, W, cy - 21, 24);
        BitmapFont.drawString("Full Time", 15, cy, 2, 0);
        fullTimeTimer--;
        Match.offsideFlag = false;
        Match.throwFlag = false;
        Match.goalKickFlag = false;
        GameState.paused = true;
        clockRunning = false;
        Match.flagA = false;
        if (fullTimeTimer == 0) {
            backdrop.playSound(1, 110, 1, 1);
            clockRunning = true;
            // A draw in a knockout round goes to penalties.
            if (level >= 40 && homeScore == awayScore && !Match.flagA) {
                Match.flagB = true;
                Match.hitFlash = false;
                return;
            }
            if (homeScore != awayScore && !Match.flagA
                    || homeScore == awayScore && !Match.flagA) {
                GameState.paused = true;
                // 60 starts the scoreboard countdown that drawScoreboard runs down.
                homeShots = 60;
                finishMatch();
            }
        }
    }

    private void drawScoreboard() {
        GameState.rightClear = true;
        GameState.leftClear = true;
        GameState.pressing = false;
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, cy - 30, W, 60);
        // The anchor 24 is TOP|RIGHT, so the banner starts flush right at 60 and moves 5 px right
        // per frame. At 50 its right edge is at 226, off the screen.
        graphics.drawImage(bannerImage, W + (60 - homeShots) * 5, cy - 21, 24);
        // Rows appear one after another as the countdown runs.
        if (homeShots < 50) {
            BitmapFont.drawString(teamNames[homeTeam], cx - 48, cy - 28, 1, 1);
            BitmapFont.drawString(teamNames[awayTeam], cx + 48, cy - 28, 1, 1);
        }
        if (homeShots < 40) {
            BitmapFont.drawString(String.valueOf(homeScore), cx - 48, cy - 16, 1, 1);
            BitmapFont.drawString("score", cx, cy - 16, 1, 1);
            BitmapFont.drawString(String.valueOf(awayScore), cx + 48, cy - 16, 1, 1);
        }
        if (homeShots < 30) {
            BitmapFont.drawString(String.valueOf(Match.chainCount), cx - 48, cy - 4, 1, 1);
            BitmapFont.drawString("foul", cx, cy - 4, 1, 1);
            BitmapFont.drawString(String.valueOf(Match.restCount), cx + 48, cy - 4, 1, 1);
        }
        if (homeShots < 20) {
            // The two figures always add up to 100. For example, a 2-1 score shows 53 and 47.
            BitmapFont.drawString(String.valueOf((homeScore - awayScore) * 3 + 50), cx - 48,
                    cy + 8, 1, 1);
            BitmapFont.drawString("possession", cx, cy + 8, 1, 1);
            BitmapFont.drawString(String.valueOf((awayScore - homeScore) * 3 + 50), cx + 48,
                    cy + 8, 1, 1);
        }
        if (homeShots > 2) {
            homeShots--;
        }
        // The countdown stops at 2 and never reaches 0, so the scoreboard stays on screen while
        // the clock runs.
        if (homeShots <= 2) {
            homeShots = 2;
        }
    }

    private static void drawPenaltyCountdown() {
        if (Match.flagB) {
            // "Draw Penalty" shows for 20 frames. After that the shoot-out is set up once and
            // flagB is cleared.
            if (Match.pauseTimer++ < 20) {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, cy - 21, W, 42);
                graphics.drawImage(bannerImage, W, cy - 21, 24);
                BitmapFont.drawString("Draw Penalty", 15, cy, 2, 0);
                return;
            }
            Match.flagA = true;
            GameState.resetForPlay();
            Match.throwFlag = false;
            Match.flagB = false;
            Match.scoreEnabled = true;
            Match.pauseTimer = 0;
            Match.hitStreak = 0;
        }
    }

    private void drawRestartText() {
        if (Match.hitFlash) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, cy - 21, W, 42);
            graphics.drawImage(bannerImage, W, cy - 21, 24);
            String text;
            // Checked in priority order: goal kick (gameOver) beats corner, and corner beats free
            // kick and penalty. With none of the four set, the text is "throw in" or "outside".
            if (!Match.cornerKick && !Match.frozen && !Match.gameOver
                    && !Match.soundOn) {
                text = !Match.scoreEnabled && !Match.finished
                        ? "throw in" : "outside";
                BitmapFont.drawString(text, 15, cy, 2, 0);
            } else if (Match.cornerKick && !Match.gameOver) {
                text = "Corner Kick";
                BitmapFont.drawString(text, 15, cy, 2, 0);
            } else if (Match.gameOver) {
                text = "goal kick";
                BitmapFont.drawString(text, 15, cy, 2, 0);
            } else if (Match.frozen) {
                text = "Free kick";
                BitmapFont.drawString(text, 15, cy, 2, 0);
            } else if (Match.soundOn) {
                text = "Penalty";
                BitmapFont.drawString(text, 15, cy, 2, 0);
            }
        }
        // Commentary is drawn whenever scoreEnabled is set, with or without a banner.
        if (Match.scoreEnabled) {
            BitmapFont.drawString(commentary.toString(), 10, 5, 2, 0);
        }
    }

    private static void resetInputState() {
        finalSlot = -1;
        // One loop clears all three arrays: i/2 walks chosenA over 0..3 and i/4 walks chosenB over
        // 0..1, while the i < 7 guard keeps the column index inside grid's 7 columns.
        for (int i = 0; i < 8; i++) {
            keyPressed[i] = -1;
            chosenA[i / 2] = -1;
            chosenB[i / 4] = -1;
            if (i < 7) {
                for (int j = 0; j < 16; j++) {
                    grid[j][i] = 0;
                }
            }
        }
    }

    private boolean renderFrame() {
        // While the curtain is closed (kicked), the scene is redrawn only once after each handled
        // key. drawSlidePanel below still runs every frame.
        if (!kicked || keyHandled) {
            keyHandled = false;
            graphics.setClip(0, 0, W, H);
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, W, H);
            Pitch.paint(graphics);
            if (Match.overlayMode != 0) {
                Pitch.paintOverlay(graphics);
            }
            // The clip is set again so the HUD can draw over the whole screen, whatever clip the
            // pitch painting left behind.
            graphics.setClip(0, 0, W, H);
            drawPitch();
            if (!busy2) {
                drawCountryFade();
                drawMatchHud();
                drawEventBanner();
                // Half time, full time and the scoreboard are exclusive, checked in that order.
                // The scoreboard also needs the clock running.
                if (halfTimeTimer > 0) {
                    drawHalfTime();
                } else if (fullTimeTimer > 0) {
                    drawFullTime();
                } else if (homeShots > 0 && clockRunning) {
                    drawScoreboard();
                }
                drawRestartText();
                drawPenaltyCountdown();
                if (GameState.ready) {
                    graphics.setColor(4, 38, 68);
                    graphics.fillRect(0, 0, W, H);
                    BitmapFont.drawString("Ready", cx - 18, cy, 2, 0);
                }
            }
        }
        drawSlidePanel();
        return true;
    }

    private static void drawMenu() {
        graphics.setColor(4, 83, 20);
        graphics.fillRect(40, 55, 98, 85);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(42, 59, 94, 81);
        // Six rows are 13 px apart from y = 60, and menuIndex2 (0..5) picks the yellow one.
        for (int i = 0; i < 6; i++) {
            graphics.setColor(176, 211, 217);
            graphics.fillRect(44, 13 * i + 60, 89, 12);
            if (menuIndex2 == i) {
                graphics.setColor(252, 211, 4);
                graphics.fillRect(44, 13 * menuIndex2 + 60, 89, 12);
            }
        }
        for (int i = 0; i < 6; i++) {
            graphics.setColor(4, 38, 68);
            graphics.fillRect(cx - 29, 61 + i * 13, 56, 10);
            BitmapFont.drawString(i == 0 ? "resume"
                    : i == 1 ? SoundManager.enabled ? "Sound On"
                    : "Sound Off" : i == 2 ? "Position"
                    : i == 3 ? "Strategy"
                    : i == 4 ? "Quit Match" : "Quit Game",
                    cx, 63 + i * 13, 1, 1);
        }
        BitmapFont.drawString("pause", cx, 8, 3, 1);
        BitmapFont.drawString("select", 3, H - 11, 1, 0);
        BitmapFont.drawString("cancel", W - 3, H - 11, 1, 2);
    }

    // Slides the dithered curtain in or out and draws the pause screens over it.
    private void drawSlidePanel() {
        if (busy) {
            // Each step widens the curtain by one 36 px tile column per side and stops at 3, the
            // first value where 3 * 36 = 108 reaches past the centre at 88. The 6 rows of 36 px
            // cover the 208 px height.
            if (kicked && (elapsedFrames * 36) < 88) {
                elapsedFrames++;
            } else if (!kicked && elapsedFrames > 0) {
                elapsedFrames--;
                if (elapsedFrames <= 0) {
                    busy = false;
                }
            }
            graphics.setColor(0, 0, 0);
            for (int row = 0; row < 6; row++) {
                for (int col = 0; col < elapsedFrames; col++) {
                    graphics.drawImage(blackDiderImage, col * 36, row * 36, 20);
                    graphics.drawImage(blackDiderImage, W - col * 36, row * 36, 20);
                }
            }
            // At the full 3 steps the top bar is 27 px and the bottom bar 42 px, which is room for
            // the title and the soft-key labels.
            graphics.fillRect(0, 0, W, elapsedFrames * 9);
            graphics.fillRect(0, H - elapsedFrames * 14, W, elapsedFrames * 14);
            // matchMinute selects which screen shows on the closed curtain: menu, team select or
            // formation.
            if (ballOwner2 == 1) {
                if (matchMinute == STATE_MENU) {
                    drawMenu();
                } else if (matchMinute == STATE_TEAMS) {
                    drawTeamSelect();
                } else if (matchMinute == STATE_FORMATION) {
                    drawFormationScreen();
                }
            } else if (ballOwner2 == 2) {
                // The "pause" text is drawn for one frame only, because ballOwner2 is put back to
                // 1 straight away.
                ballOwner2 = 1;
                BitmapFont.drawString("pause", 88, H - 104, 2, 1);
                BitmapFont.drawString("resume", 3, H - 20, 1, 0);
            }
        }
    }

    private void drawFormationScreen() {
        graphics.setColor(0, 132, 0);
        graphics.fillRect(caseStep + 5, byteStep + 5, 155, 45);
        graphics.setColor(252, 211, 4);
        graphics.fillRect(caseStep + 4, byteStep + 5, 155, 15);
        graphics.setColor(0, 132, 0);
        graphics.fillRect(0, 29, W, 1);
        graphics.fillRect(0, 165, W, 1);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(0, 30, W, 1);
        graphics.fillRect(0, 164, W, 1);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, W, 29);
        graphics.fillRect(0, 166, W, 42);
        BitmapFont.drawString("WORLD SOCCER 2006", 7, 18, 3, 0);
        BitmapFont.drawString("select", 3, H - 11, 1, 0);
        BitmapFont.drawString("Back", W - 3, H - 11, 1, 2);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(caseStep + 4, byteStep + 20, 163, 1);
        graphics.fillRect(caseStep + 4, byteStep + 35, 163, 1);
        graphics.drawRect(caseStep + 10, byteStep + 1, cellWidth, cellBorder);
        graphics.drawRect(caseStep + 10, byteStep + 36 + 14, cellWidth, cellBorder);
        graphics.drawRect(caseStep + 1, byteStep + 10, cellBorder, cellHeight);
        graphics.drawRect(caseStep + 163 - 5 - 1, byteStep + 10, cellBorder, cellHeight);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(caseStep + 10, byteStep, cellWidth, 1);
        graphics.fillRect(caseStep + 10, byteStep + 37 + 14 + cellBorder, cellWidth, 1);
        graphics.fillRect(caseStep, byteStep + 10, 1, cellHeight);
        graphics.fillRect(caseStep + 163 - 5 + cellBorder, byteStep + 10, 1, cellHeight);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(caseStep + 10, byteStep + 2, cellWidth, cellBorder - 1);
        graphics.fillRect(caseStep + 10, byteStep + 37 + 14, cellWidth, cellBorder - 1);
        graphics.fillRect(caseStep + 2, byteStep + 10, cellBorder - 1, cellHeight);
        graphics.fillRect(caseStep + 163 - 5, byteStep + 10, cellBorder - 1, cellHeight);
        graphics.drawImage(cornerImages[0], caseStep, byteStep, 20);
        graphics.drawImage(cornerImages[1], caseStep + 163, byteStep, 24);
        graphics.drawImage(cornerImages[3], caseStep, byteStep + 32 + 14, 20);
        graphics.drawImage(cornerImages[2], caseStep + 163, byteStep + 32 + 14, 24);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(55, byteStep + 7, 66, 11);
        graphics.fillRect(caseStep + 10, byteStep + 15 + 7, 40, 11);
        graphics.fillRect(caseStep + 10, byteStep + 30 + 7, 40, 11);
        graphics.fillRect(caseStep + 60, byteStep + 15 + 10, 60, 7);
        graphics.fillRect(caseStep + 60, byteStep + 30 + 10, 60, 7);
        // The side arrows jitter by 1 px on a four-frame cycle.
        graphics.drawImage(arrowImages[2], endCounter % 4 > 1 ? 45 : 46,
                byteStep + 9, 20);
        graphics.drawImage(arrowImages[3], endCounter % 4 > 1 ? 126 : 125,
                byteStep + 9, 20);
        BitmapFont.drawString(formationNames[formationIndex], cx, byteStep + 9, 1, 1);
        BitmapFont.drawString("Defence", caseStep + 12, byteStep + 15 + 10, 1, 0);
        BitmapFont.drawString("Attack", caseStep + 14, byteStep + 30 + 10, 1, 0);
        // Bars grow over 12 frames up to their full length.
        graphics.setColor(255, 128, 64);
        // The two bar lengths always add to 60, the box width. With attackLevel 2, Defence is 35
        // px and Attack 25 px. awayGoals scales both from 0 to full over 12 frames.
        graphics.fillRect(caseStep + 61, byteStep + 15 + 11, ((5 - attackLevel) * 10 + 5) * awayGoals / 12, 5);
        graphics.setColor(255, 128, 64);
        graphics.fillRect(caseStep + 61, byteStep + 30 + 11, (attackLevel * 10 + 5) * awayGoals / 12, 5);
        if (awayGoals < 12) {
            awayGoals++;
        }
        graphics.setColor(255, 255, 255);
        graphics.drawRect(caseStep + 60, byteStep + 15 + 10, 60, 7);
        graphics.drawRect(caseStep + 60, byteStep + 30 + 10, 60, 7);
        drawFormationDiagram(88, 114, formationNames[formationIndex], -1);
    }

    // Draws the players of a formation such as "4-4-1-1"; the player at index blinks.
    private static void drawFormationDiagram(int x, int y, String desc, int index) {
        graphics.drawImage(ballSprite, x - 34, y, 20);
        graphics.drawImage(ballShadowSprite, x, y, 20);
        graphics.setColor(0, 255, 255);
        // Only a four-part name such as "4-4-1-1" has length 7. Its character 6 gives the forwards
        // and character 4 the player behind them. A three-part name has its forwards at character
        // 4.
        if (desc.length() == 7) {
            if (desc.charAt(6) == '2') {
                // A slot blinks when its number equals index: defenders take 1..n, midfielders i +
                // cameraY, and the forward line also adds highlightRow. An index of -1, as the
                // formation screen passes, blinks nothing.
                graphics.fillRect(x + 22, y + 12, 2, index == 2 + cameraY + highlightRow && endCounter % 4 > 1 ? 0 : 2);
                graphics.fillRect(x + 22, y + 24, 2, index == 3 + cameraY + highlightRow && endCounter % 4 > 1 ? 0 : 2);
            } else {
                graphics.fillRect(x + 22, y + 17, 2, index == 2 + cameraY + highlightRow && endCounter % 4 > 1 ? 0 : 2);
            }
            graphics.fillRect(x + 14, y + 17, 2, index == 1 + cameraY + highlightRow && endCounter % 4 > 1 ? 0 : 2);
        } else if (desc.charAt(4) == '2') {
            graphics.fillRect(x + 22, y + 12, 2, index == 1 + cameraY + highlightRow && endCounter % 4 > 1 ? 0 : 2);
            graphics.fillRect(x + 22, y + 24, 2, index == 2 + cameraY + highlightRow && endCounter % 4 > 1 ? 0 : 2);
        } else {
            graphics.fillRect(x + 16, y + 17, 2, index == 1 + cameraY + highlightRow && endCounter % 4 > 1 ? 0 : 2);
        }
        // A midfield of 5 is drawn as 2 deep and 3 forward. A midfield of 4 is one line. Any other
        // digit draws no midfielders.
        if (desc.charAt(2) == '5') {
            for (int i = 1; i < 3; i++) {
                graphics.fillRect(x - 12, y + 12 * i, 2, index == i + cameraY && endCounter % 4 > 1 ? 0 : 2);
            }
            for (int i = 3; i < 6; i++) {
                graphics.fillRect(x + 3, y + 12 * (i - 3) + 5, 2, index == i + cameraY && endCounter % 4 > 1 ? 0 : 2);
            }
        } else if (desc.charAt(2) == '4') {
            for (int i = 1; i < 5; i++) {
                graphics.fillRect(x - 5, y + 7 * i, 2, index == i + cameraY && endCounter % 4 > 1 ? 0 : 2);
            }
        }
        if (desc.charAt(0) == '5') {
            // The spacing shrinks as the line grows (9, 7 or 6 px), so each back line spans about
            // 27-30 px below y.
            for (int i = 1; i < 6; i++) {
                graphics.fillRect(x - 23, y + 6 * i, 2, index == i && endCounter % 4 > 1 ? 0 : 2);
            }
        } else if (desc.charAt(0) == '4') {
            for (int i = 1; i < 5; i++) {
                graphics.fillRect(x - 23, y + 7 * i, 2, index == i && endCounter % 4 > 1 ? 0 : 2);
            }
        } else if (desc.charAt(0) == '3') {
            for (int i = 1; i < 4; i++) {
                graphics.fillRect(x - 23, y + 9 * i, 2, index == i && endCounter % 4 > 1 ? 0 : 2);
            }
        }
        // Goalkeeper.
        graphics.fillRect(x - 32, y + 17, 2, index == 0 && endCounter % 4 > 1 ? 0 : 2);
    }

}
