package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state is static, so there is one game per process and every screen reads and writes these
 * fields directly.
 */
public final class GameCanvas extends Canvas implements Runnable {

    public static MainMidlet midlet;

    /**
     * Selected pause-menu row, 0 to 5.
     */
    public static byte menuIndex;
    /**
     * 1 draws the pause menu, 2 a one-frame pause notice.
     */
    public static byte phase;
    public static byte[] gckData;
    public static byte[] levelData;
    public static byte[] tileData;
    public static byte[] rawData;
    public static int frameCounter;

    public static int cameraCheck;
    public static int fadeLevel;
    public static int scrollOffset;
    public static int homeTeam;
    public static int awayTeam;
    public static int selectedItem;
    public static int pendingCount;
    public static int extraTime;
    public static int fullTimeTicks;
    public static int goalTicks;
    public static int homeScore;
    public static int awayScore;
    public static int matchLength;
    public static int elapsedTime;
    public static int minuteDivisor;
    public static int matchesPlayed;

    public static int[] fixturePairs;

    public static int[] knockoutHomeSlots;
    public static int[] ballOwners;

    public static int[] bottomRowSlots;
    public static int bonusSlot;
    public static int knockoutRound;
    public static int boxY;
    public static int attackSide;

    public static int defaultSpeed;

    public static int focusPlayer;

    public static Graphics screenGraphics;

    public static Image backgroundImage;
    public static Image titleImage;
    public static Image footerImage;
    public static Image blackDiderImage;
    public static Image arrowImage;
    public static Image blueFlagImage;
    public static Image fieldImage;
    public static Image fieldImageAlt;
    public static Image bannerImage;
    public static Image ballImage;
    public static Image goalPostImage;
    public static Image cardImage;
    public static Image[] buttonImages;

    public static Image[] flagImages;

    public static Image[] arrowImages;
    public static Image[] cornerImages;
    public static Image[] arrowImages2;
    public static boolean inputLocked;
    public static boolean running;
    public static boolean introDone;
    public static boolean needsRedraw;
    public static boolean started;
    public static boolean fadeIn;
    public static String[] teamNames;
    public static String[] labels;
    public static String[] rightNames;

    public static int[][] eventTable;

    public static StringBuffer scoreText;

    public static int bgX;

    public static int currentPage;
    public static int cursorX;
    public static int cursorY;
    public static int focusSlot;

    public static Match gameState;

    public static Sprite[] sprites;

    public static Sound controlsPanel;
    public static Sound fullTimeClock;
    public static Sound buttonPanel;

    public static int overlayFlag;
    public static int awayClipY;
    public static int awayClipX;
    public static int homeClipX;
    public static int homeClipY;

    private static int tickCount;
    private static int stepCount;
    private static int delayCount;
    private static int savedX;
    private static int savedY;

    public static int highlightSlot;

    static {
        selectedItem = -1;
        fixturePairs = new int[24];
        knockoutHomeSlots = new int[8];
        ballOwners = new int[4];
        bottomRowSlots = new int[2];
        defaultSpeed = 17;
        buttonImages = new Image[4];
        flagImages = new Image[8];
        arrowImages = new Image[3];
        cornerImages = new Image[4];
        arrowImages2 = new Image[8];
        running = true;
        teamNames = new String[]{
            "Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana", 
            "Holland", "Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", 
            "USA"
        };
        labels = new String[11];
        rightNames = new String[11];
        eventTable = new int[16][7];
        scoreText = new StringBuffer();
        bgX = -40;
        focusSlot = 0;
        gameState = new Match();
        sprites = new Sprite[23];
        tickCount = 0;
        stepCount = 0;
        delayCount = 0;
    }

    /** Drops the loaded images and data so the garbage collector can reclaim them. */
    public static final void releaseImages() {
        // An exception stops the remaining clears, but gc still runs after the catch.
        try {
            if (tileData != null) {
                tileData = null;
            }
            if (rawData != null) {
                rawData = null;
            }
            if (Sprite.frames != null) {
                for (int j = Sprite.frames.length, i = j; i-- > 0;) {
                    Sprite.frames[i] = null;
                }

            }
            if (bannerImage != null) {
                bannerImage = null;
            }
            if (Pitch.tiles != null) {
                for (int j = Pitch.tiles.length, i = j; i-- > 0;) {
                    Pitch.tiles[i] = null;
                }

                System.out.println("s5");
            }
            if (backgroundImage != null) {
                backgroundImage = null;
            }
            if (titleImage != null) {
                titleImage = null;
            }
            if (footerImage != null) {
                footerImage = null;
            }
            if (blackDiderImage != null) {
                blackDiderImage = null;
            }
            if (arrowImage != null) {
                arrowImage = null;
            }
            if (blueFlagImage != null) {
                blueFlagImage = null;
            }
            if (fieldImage != null) {
                fieldImage = null;
            }
            if (fieldImageAlt != null) {
                fieldImageAlt = null;
            }
            if (bannerImage != null) {
                bannerImage = null;
            }
            if (ballImage != null) {
                ballImage = null;
            }
            if (goalPostImage != null) {
                goalPostImage = null;
            }
            if (cardImage != null) {
                cardImage = null;
            }
            if (buttonImages[0] != null) {
                buttonImages[0] = null;
            }
            if (buttonImages[1] != null) {
                buttonImages[1] = null;
            }
            if (flagImages != null) {
                for (int j = flagImages.length, i = j; i-- > 0;) {
                    flagImages[i] = null;
                }

            }
            if (arrowImages[0] != null) {
                arrowImages[0] = null;
            }
            if (arrowImages[1] != null) {
                arrowImages[1] = null;
            }
            if (arrowImages[2] != null) {
                arrowImages[2] = null;
            }
            if (cornerImages[0] != null) {
                cornerImages[0] = null;
            }
            if (cornerImages[1] != null) {
                cornerImages[1] = null;
            }
            if (cornerImages[2] != null) {
                cornerImages[2] = null;
            }
            if (cornerImages[3] != null) {
                cornerImages[3] = null;
            }
            if (arrowImages2 != null) {
                for (int j = arrowImages2.length, i = j; i-- > 0;) {
                    arrowImages2[i] = null;
                }

            }
            if (gckData != null) {
                gckData = null;
            }
        } catch (Exception e) {
            System.out.println("setnulll");
        }
        System.gc();
    }

    /**
     * Resets the slot tables to -1 and clears eventTable. As i counts from 7 to 0, ballOwners[i /
     * 2] touches 3 to 0 and bottomRowSlots[i / 4] 1 to 0, so one loop covers arrays of 8, 4 and 2
     * entries. The i < 7 guard matches eventTable's 7 columns.
     */
    private static void resetTables() {
        bonusSlot = -1;
        int i = 8;
        while (i-- > 0) {
            knockoutHomeSlots[i] = -1;
            ballOwners[i / 2] = -1;
            bottomRowSlots[i / 4] = -1;
            if (i < 7) {
                int j = 16;
                while (j-- > 0) {
                    eventTable[j][i] = 0;
                }
            }
        }
    }

    /** Paints the match, its overlays and, while paused, the pause menu. */
    private boolean drawFrame() {
        // While a fade is shown, the scene is repainted only when needsRedraw is set. The overlay
        // is then drawn over the last match frame instead of a live one.
        if (!fadeIn || needsRedraw) {
            needsRedraw = false;
            // Drawing here assumes a fixed 176 by 220 screen; the clip is put back to that box
            // after each goal is drawn.
            screenGraphics.setClip(0, 0, 176, 220);
            screenGraphics.setColor(255, 255, 255);
            screenGraphics.fillRect(0, 0, 176, 220);
            Pitch.drawWorld(screenGraphics);
            if (Sprite.overlayState != 0) {
                Pitch.drawOverlay(screenGraphics);
            }
            screenGraphics.setClip(0, 0, 176, 220);
            // goal drawn behind the players
            if (!Pitch.goalHidden[1]) {
                screenGraphics.setClip(Sprite.backGoalX, Sprite.backGoalY, 133, 83);
                screenGraphics.drawImage(bannerImage, Sprite.backGoalX, Sprite.backGoalY, 20);
                screenGraphics.setClip(0, 0, 176, 220);
            }
            if (!Match.firstMarkerHidden && Match.goalTimer == 0) {
                // The marker follows the gauge. gaugeX - 136 is the needle's offset inside the
                // 35-pixel bar drawn further down, scaled to 90 pixels across and 30 down. At
                // gaugeX 136 the shift is 0; at 171 it is 90 and 30.
                screenGraphics.drawImage(arrowImages2[5], Match.firstMarker.xs[0] - 60 + 15 + (Match.gaugeX - 136) * 90 / 35, Match.firstMarker.ys[0] - 20 + 5 + (Match.gaugeX - 136) * 30 / 35, 20);
            }
            if (!Match.secondMarkerHidden && Match.goalTimer == 0) {
                screenGraphics.drawImage(arrowImages2[6], Match.secondMarker.xs[0] - 60 + 60 + (Match.gaugeX - 136) * 90 / 35, Match.secondMarker.ys[0] - 20 + 20 + (Match.gaugeX - 136) * 30 / 35, 20);
            }
            gameState.draw(screenGraphics);
            if (Sprite.ballHolder == Sprite.controlled && Match.activePlayer.action != 4) {
                // markerFrame is 1-based here; with 8 entries in arrowImages2 it must be 1 to 8.
                screenGraphics.drawImage(arrowImages2[Sprite.markerFrame - 1], sprites[Sprite.controlled].x + 5, sprites[Sprite.controlled].y - 10, 20);
            }
            if (Sprite.showCursor && Sprite.ballHolder != Sprite.controlled && Sprite.controlMode != 2) {
                // focusSlot indexes arrowImages2 directly, so it must be 0 to 7.
                screenGraphics.drawImage(arrowImages2[focusSlot], cursorX, cursorY, 20);
            }
            // goal drawn in front of the players
            if (!Pitch.goalHidden[0]) {
                // The clip keeps the same 133 by 83 box as the back goal, but the image is drawn
                // 83 pixels higher. The front goal therefore shows the second 83-row band of
                // bannerImage, while the back goal shows the first.
                screenGraphics.setClip(Sprite.frontGoalX, Sprite.frontGoalY, 133, 83);
                screenGraphics.drawImage(bannerImage, Sprite.frontGoalX, Sprite.frontGoalY - 83, 20);
                screenGraphics.setClip(0, 0, 176, 220);
            }
            if ((!Match.firstMarkerHidden || !Match.secondMarkerHidden) && Match.goalTimer == 0) {
                screenGraphics.setColor(0, 0, 0);
                screenGraphics.fillRect(136, 195, 35, 8);
                screenGraphics.setColor(255, 255, 255);
                screenGraphics.fillRect(Match.gaugeX, 195, 1, 8);
            }
            if (!inputLocked) {
                if (!introDone) {
                    screenGraphics.setColor(0, 0, 0);
                    // Intro timeline by frameCounter: from 0 to 15 black bars close in 2 pixels
                    // per frame. From 16 to 249 the line-ups scroll up one pixel per frame under
                    // 32-pixel bars. From 250 to 265 the bars open again, and 266 starts play.
                    // This code only reads frameCounter, apart from the reset to 0.
                    if (frameCounter < 16 && running) {
                        screenGraphics.fillRect(0, 0, 176, frameCounter * 2);
                        screenGraphics.fillRect(0, 220 - frameCounter * 2, 176, frameCounter * 2);
                    } else if (frameCounter < 250 && running) {
                        screenGraphics.fillRect(0, 0, 176, 32);
                        screenGraphics.fillRect(0, 188, 176, 32);
                        screenGraphics.setClip(0, 40, 176, 130);
                        // Anchors 20 and 24 are TOP|LEFT and TOP|RIGHT, so home names align to x 5
                        // and away names to x 171. The clip keeps the scrolling text between y 40
                        // and 170.
                        drawOutlinedText(teamNames[homeTeam], 5, 140 - frameCounter, 20);
                        drawOutlinedText(teamNames[awayTeam], 171, 140 - frameCounter, 24);
                        for (int i = 1; i <= 11; i++) {
                            drawOutlinedText(labels[i - 1], 5, 140 - frameCounter + i * 14, 20);
                            drawOutlinedText(rightNames[i - 1], 171, 140 - frameCounter + i * 14, 24);
                        }
                    } else if (frameCounter < 266 && running) {
                        screenGraphics.fillRect(0, 0, 176, (266 - frameCounter) * 2);
                        screenGraphics.fillRect(0, 220 - (266 - frameCounter) * 2, 176, (266 - frameCounter) * 2);
                    } else if (running) {
                        frameCounter = 0;
                        introDone = true;
                        Match.resetPlay();
                    }
                }
                if (!started && elapsedTime <= matchLength && introDone) {
                    if (Match.clockVisible) {
                        // Minutes are whole: elapsedTime 450 with minuteDivisor 10 reads "45 min".
                        // minuteDivisor must not be 0.
                        drawText(new StringBuffer().append(elapsedTime / minuteDivisor).append(" min").toString(), 161, 5, 2, 2);
                        drawText(scoreText.toString(), 10, 5, 2, 0);
                        if (Sprite.half == 1) {
                            if (Match.activePlayer.side == 1) {
                                drawText(labels[Match.activePlayer.team], 5, 205, 2, 0);
                            } else if (Match.activePlayer.side == 2) {
                                // labels and rightNames hold 11 names each, so 21 - team is in
                                // range only for team 11 to 21; team 21 maps to entry 0 and team
                                // 11 to entry 10. The halves swap which array takes the direct
                                // index and which the mirrored one.
                                drawText(rightNames[21 - Match.activePlayer.team], 5, 205, 2, 0);
                            }
                        } else if (Sprite.half == 2) {
                            if (Match.activePlayer.side == 2) {
                                drawText(rightNames[Match.activePlayer.team], 5, 205, 2, 0);
                            } else if (Match.activePlayer.side == 1) {
                                drawText(labels[21 - Match.activePlayer.team], 5, 205, 2, 0);
                            }
                        }
                    }
                }
                if (Match.goalTimer > 0) {
                    screenGraphics.drawImage(goalPostImage, 88, 102, 17);
                    // The score blinks, shown on 2 frames out of every 4.
                    if (frameCounter % 4 > 1) {
                        drawText(new StringBuffer().append(homeScore).append(" - ").append(awayScore).toString(), 88, 122, 2, 1);
                    }
                    Match.goalTimer--;
                    Sprite.inCombo = false;
                    Sprite.enraged = false;
                    Sprite.waiting = false;
                    // The play is reset once, on the frame the timer reaches 1. With a bonus
                    // active and bonusCount past maxCombo, the timer is zeroed at once, so the
                    // goal display ends without another frame.
                    if (Match.goalTimer == 1) {
                        if (Sprite.hasBonus && Sprite.bonusCount > Sprite.maxCombo) {
                            Match.goalTimer = 0;
                        }
                        Match.resetPlay();
                        Match.frozen = false;
                        Sprite.victory = false;
                        Sprite.invulnerable = false;
                    }
                }
                // Only timer values 1 to 29 are shown and counted down here; values of 30 or more
                // are left untouched.
                if (Match.offsideTimer > 0 && Match.offsideTimer < 30) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 89, 176, 42);
                    screenGraphics.drawImage(ballImage, 176, 89, 24);
                    drawText("offside", 15, 110, 2, 0);
                    Match.offsideTimer--;
                }
                if (extraTime > 0) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 89, 176, 42);
                    screenGraphics.drawImage(ballImage, 176, 89, 24);
                    drawText("Half Time", 15, 110, 2, 0);
                    extraTime--;
                    Sprite.inCombo = false;
                    Sprite.enraged = false;
                    Sprite.waiting = false;
                    Match.frozen = true;
                    running = false;
                    // On the last Half Time tick the second half is set up with side 1 kicking
                    // off. The overlay below also starts fading in, in phase 1 with menu row 0
                    // selected.
                    if (extraTime == 0) {
                        buttonPanel.play();
                        running = true;
                        fadeLevel = 0;
                        fadeIn = true;
                        menuIndex = 0;
                        phase = 1;
                        started = true;
                        Match.frozen = false;
                        Sprite.half = 2;
                        Sprite.kickoffSide = 1;
                    }
                } else if (fullTimeTicks > 0) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 80, 176, 60);
                    screenGraphics.drawImage(ballImage, 176, 89, 24);
                    drawText("Full Time", 15, 110, 2, 0);
                    fullTimeTicks--;
                    Sprite.inCombo = false;
                    Sprite.enraged = false;
                    Sprite.waiting = false;
                    Match.frozen = true;
                    running = false;
                    Sprite.isReversed = false;
                    if (fullTimeTicks == 0) {
                        fullTimeClock.play();
                        running = true;
                        // isReversed is cleared a few lines above, so these branches depend only
                        // on the score and matchesPlayed. A draw after more than 40 matches raises
                        // the Draw Penalty banner; every other result starts the 60-tick summary.
                        if (matchesPlayed > 40 && homeScore == awayScore && !Sprite.isReversed) {
                            Sprite.isGlowing = true;
                            Sprite.trapped = false;
                        } else if (homeScore != awayScore && !Sprite.isReversed) {
                            Match.frozen = true;
                            goalTicks = 60;
                            setResultState();
                        } else if (homeScore == awayScore && !Sprite.isReversed) {
                            Match.frozen = true;
                            goalTicks = 60;
                            setResultState();
                        }
                    }
                } else if (goalTicks > 0 && running) {
                    Match.firstMarkerHidden = true;
                    Match.secondMarkerHidden = true;
                    Match.clockVisible = false;
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 80, 176, 60);
                    // Anchor 24 is TOP|RIGHT, so the ball starts with its right edge at x 176 and
                    // moves 5 pixels further right each tick; at goalTicks 50 it is at 226. The
                    // table rows then appear at 50, 40, 30 and 20 ticks.
                    screenGraphics.drawImage(ballImage, 176 + (60 - goalTicks) * 5, 89, 24);
                    if (goalTicks < 50) {
                        drawText(teamNames[homeTeam], 40, 82, 1, 1);
                        drawText(teamNames[awayTeam], 136, 82, 1, 1);
                    }
                    if (goalTicks < 40) {
                        drawText(String.valueOf(homeScore), 40, 94, 1, 1);
                        drawText("score", 88, 94, 1, 1);
                        drawText(String.valueOf(awayScore), 136, 94, 1, 1);
                    }
                    if (goalTicks < 30) {
                        drawText(String.valueOf(Sprite.homeFouls), 40, 106, 1, 1);
                        drawText("foul", 88, 106, 1, 1);
                        drawText(String.valueOf(Sprite.awayFouls), 136, 106, 1, 1);
                    }
                    if (goalTicks < 20) {
                        // Shown possession is derived from the goal difference and always sums to
                        // 100: a 2-0 score reads 56 and 44.
                        drawText(String.valueOf(50 + 3 * (homeScore - awayScore)), 40, 118, 1, 1);
                        drawText("possession", 88, 118, 1, 1);
                        drawText(String.valueOf(50 + 3 * (awayScore - homeScore)), 136, 118, 1, 1);
                    }
                    if (goalTicks > 2) {
                        goalTicks--;
                    }
                    // The countdown stops at 2 rather than 0, so the summary stays on screen until
                    // goalTicks is changed elsewhere.
                    if (goalTicks <= 2) {
                        goalTicks = 2;
                    }
                }
                if (Sprite.trapped) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 89, 176, 42);
                    screenGraphics.drawImage(ballImage, 176, 89, 24);
                    if (Sprite.doubleJump || Sprite.isLocked || Sprite.isStunned || Sprite.isCharging) {
                        if (Sprite.doubleJump && !Sprite.isStunned) {
                            drawText("Corner Kick", 15, 110, 2, 0);
                        } else if (Sprite.isStunned) {
                            drawText("goal kick", 15, 110, 2, 0);
                        } else if (Sprite.isLocked) {
                            drawText("Free kick", 15, 110, 2, 0);
                        } else if (Sprite.isCharging) {
                            drawText("Penalty", 15, 110, 2, 0);
                        }
                    } else if (!Sprite.hasBonus && !Sprite.hasShield) {
                        drawText("throw in", 15, 110, 2, 0);
                    } else {
                        drawText("outside", 15, 110, 2, 0);
                    }
                }
                if (Sprite.hasBonus) {
                    drawText(scoreText.toString(), 10, 5, 2, 0);
                }
                if (Sprite.isGlowing) {
                    // The Draw Penalty banner stays for 20 frames. After that, play resets with
                    // isReversed and hasBonus set and the counters back at 0.
                    if (Sprite.pauseCounter++ < 20) {
                        screenGraphics.setColor(0, 0, 0);
                        screenGraphics.fillRect(0, 89, 176, 42);
                        screenGraphics.drawImage(ballImage, 176, 89, 24);
                        drawText("Draw Penalty", 15, 110, 2, 0);
                    } else {
                        Sprite.isReversed = true;
                        Match.resetPlay();
                        Sprite.enraged = false;
                        Sprite.isGlowing = false;
                        Sprite.hasBonus = true;
                        Sprite.pauseCounter = 0;
                        Sprite.bonusCount = 0;
                    }
                }
                if (Match.awaitingReady && !started) {
                    screenGraphics.setColor(4, 38, 68);
                    screenGraphics.fillRect(0, 0, 176, 220);
                    drawText("Ready", 70, 110, 2, 0);
                }
            }
        }
        if (started) {
            // fadeLevel climbs while fadeLevel * 36 < 88, so it stops at 3. At level 3 each row
            // gets three 36-pixel dither tiles from each side, and the solid bars are 27 pixels at
            // the top and 42 at the bottom. Fading out clears started once the level is back to 0.
            if (fadeIn && fadeLevel * 36 < 88) {
                fadeLevel++;
            } else if (!fadeIn && fadeLevel > 0) {
                fadeLevel--;
                if (fadeLevel <= 0) {
                    started = false;
                }
            }
            screenGraphics.setColor(0, 0, 0);
            for (int k = 0; k < 6; k++) {
                for (int l = 0; l < fadeLevel; l++) {
                    screenGraphics.drawImage(blackDiderImage, l * 36, k * 36, 20);
                    screenGraphics.drawImage(blackDiderImage, 176 - l * 36, k * 36, 20);
                }
            }
            screenGraphics.fillRect(0, 0, 176, fadeLevel * 9);
            screenGraphics.fillRect(0, 220 - fadeLevel * 14, 176, fadeLevel * 14);
            if (phase == 1) {
                // Any nonzero pendingCount replaces the pause menu: 1 draws the squad screen, 2
                // the team setup, and other values only the fade.
                if (pendingCount != 0) {
                    if (pendingCount == 1) {
                        drawSquadScreen();
                        return true;
                    }
                    if (pendingCount == 2) {
                        drawTeamSetup();
                    }
                    return true;
                }
                screenGraphics.setColor(4, 83, 20);
                screenGraphics.fillRect(40, 55, 98, 85);
                screenGraphics.setColor(4, 38, 68);
                screenGraphics.fillRect(42, 59, 94, 81);
                int j = 0;
                while (j < 6) {
                    screenGraphics.setColor(176, 211, 217);
                    // Six rows, 13 pixels apart from y 60 and 12 high. menuIndex must be 0 to 5 to
                    // highlight one of them.
                    screenGraphics.fillRect(44, 13 * j + 60, 89, 12);
                    if (menuIndex == j) {
                        screenGraphics.setColor(252, 211, 4);
                        screenGraphics.fillRect(44, 13 * menuIndex + 60, 89, 12);
                    }
                    j++;
                }
                j = 0;
                while (j < 6) {
                    screenGraphics.setColor(4, 38, 68);
                    screenGraphics.fillRect(59, 61 + j * 13, 56, 10);
                    // Row j shows label j, so menuIndex 0 is resume and 5 is Quit Game.
                    drawText(j == 0 ? "resume" : j == 1 ? (controlsPanel.enabled ? "Sound On" : "Sound Off") : j == 2 ? "Position" : j == 3 ? "Strategy" : j == 4 ? "Quit Match" : "Quit Game", 88, 63 + j * 13, 1, 1);
                    j++;
                }
                drawText("pause", 88, 8, 3, 1);
                drawText("select", 3, 209, 1, 0);
                drawText("cancel", 173, 209, 1, 2);
            } else if (phase == 2) {
                // Phase 2 shows a one-frame pause notice and falls back to phase 1, so the next
                // frame draws the full menu.
                phase = 1;
                drawText("pause", 88, 110, 2, 1);
                drawText("resume", 3, 200, 1, 0);
            }
        }
        return true;
    }

}
