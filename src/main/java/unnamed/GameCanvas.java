package unnamed;

import platform.ExitHandler;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    public Thread gameThread;
    public String gameId = "";
    public String subMessage = "";
    public String message = "";
    public int messageMode = 1;
    public static MainMidlet midlet;
    public static SaveGame game;
    public Timer timer;
    public static byte menuIndex;
    public static byte phase;
    public static byte menuIndex2;
    public static byte flagByte;
    public static byte[] palette;
    public static byte[] tileData;
    public static byte[] gckData;
    public static byte[] levelData;
    public static byte[] rawData;
    public static int frameCounter;
    public static int cameraCheck;
    public static int fadeLevel;
    public static int scrollOffset;
    public static int difficulty;
    public static int cursorIndex2;
    public static int homeTeam;
    public static int awayTeam;
    public static int cursorIndex3 = -1;
    public static int awaySlot = -1;
    public static int cursor;
    public static int barStep;
    public static int pendingCount;
    public static int blinkTick = 0;
    public static int extraTime;
    public static int fullTimeTicks;
    public static int goalTicks;
    public static int homeScore;
    public static int awayScore;
    public static int listState;
    public static int friendlyActive;
    public static int penaltyMenuState;
    public static int cursorX2;
    public static int cursorY2;
    public static int groupLabelX = -5;
    public static int matchLength;
    public static int elapsedTime;
    public static int minuteDivisor;
    public static int highlightRow;
    public static int defenderCount;
    public static int gridHeight;
    public static int[] playerRatings = {878, 887, 776, 988, 677, 667, 889, 977, 766, 889, 987, 778, 767, 667, 766, 666, 788,
            657, 778, 657, 879, 987, 989, 887, 988, 898, 989, 888, 877, 898, 999, 889, 989, 878, 879, 988, 898, 878,
            779, 997, 998, 899, 989, 998, 777, 877, 878, 997, 878, 788, 988, 877, 878, 999, 988, 888, 897, 788, 878,
            778, 878, 788, 777, 988, 979, 877, 766, 657, 788, 678, 876, 888, 768, 766, 766, 657, 767, 877, 766, 657,
            766, 677, 875, 878, 676, 889, 768, 889, 989, 879, 878, 988, 778, 898, 878, 778, 687, 988, 889, 778, 776,
            656, 646, 576, 675, 765, 645, 576, 667, 979, 676, 567, 766, 567, 755, 879, 648, 577, 677, 566, 677, 566,
            645, 574, 575, 467, 566, 566, 467, 755, 556, 575, 545, 466, 544, 436, 345, 634, 344, 574, 356, 655, 566,
            888, 788, 878, 877, 888, 879, 987, 778, 988, 988, 989, 677, 675, 766, 676, 857, 687, 567, 766, 586, 767,
            989, 777, 676, 766, 576, 655, 787, 686, 766, 867, 687, 877};
    public static int rowCount;
    public static int colCount;
    public static int matchesPlayed;
    public static int[] tableValues = new int[24];
    public static int screenState;
    public static int teamCount = 16;
    public static int cursorIndex;
    public static int formationIndex;
    public static int groupIndex;
    public static int[] teamStrengths = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
    public static int[] quarterFinalists = new int[8];
    public static int[] semiFinalists = new int[4];
    public static int[] finalists = new int[2];
    public static int bonusSlot;
    public static int fromValue;
    public static int toValue;
    public static int statusCode;
    public static int boxY;
    public static int attackSide;
    public static int boxHeight;
    public static int borderWidth;
    public static int defaultSpeed = 17;
    public static int focusPlayer;
    public static int loadProgress = 0;
    public static Graphics screenGraphics;
    public static Image backgroundImage;
    public static Image titleImage;
    public static Image footerImage;
    public static Image blackDiderImage;
    public static Image badgeImage;
    public static Image arrowImage;
    public static Image blueFlagImage;
    public static Image fieldImage;
    public static Image fieldImageAlt;
    public static Image bannerImage;
    public static Image ballImage;
    public static Image goalPostImage;
    public static Image cardImage;
    public static Image[] buttonImages = new Image[4];
    public static Image[] flagImages = new Image[8];
    public static Image[] arrowImages = new Image[3];
    public static Image[] cornerImages = new Image[4];
    public static Image[] loadBarImages = new Image[2];
    public static Image[] arrowImages2 = new Image[8];
    public static boolean inputLocked;
    public static boolean running = true;
    public static boolean introDone;
    public static boolean gameOver;
    public static boolean needsRedraw;
    public static boolean started;
    public static boolean fadeIn;
    public static boolean activeFlag;
    public static boolean pulseUp = true;
    public static String[] creditLines;
    public static String[] mainMenuItems = {"Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About", "Exit"
    };
    public static String[] teamNames = {"Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana", "Holland", "Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", "USA"
    };
    public static String[] tableHeaders = {"MP", "W", "D", "L", "GD", "Pts"
    };
    public static String[] labels = new String[11];
    public static String[] rightNames = new String[11];
    public static String[] lineupNames;
    public static String[] formationNames = {"5-4-1", "4-4-1-1", "4-4-2", "3-5-1-1", "3-5-2", "3-4-1-2"
    };
    public static int[][] eventTable = new int[16][7];
    public static StringBuffer scoreText = new StringBuffer();
    public static int[] menuX;
    public static int menuOffset;
    public static int bgX = -40;
    public static int currentPage;
    public static int balance;
    public static int tempValue;
    public static int loadBarWidth;
    public static int cursorX;
    public static int cursorY;
    public static int focusSlot = 0;
    public static int celebrateFrame;
    public static String tempName;
    public static Random random;
    public static SoccerField gameState = new SoccerField();
    public static Actor[] sprites = new Actor[23];
    public static Camera cameraController = new Camera();
    public static AudioPlayer introMusic;
    public static AudioPlayer finishMusic;
    public static AudioPlayer goalMusic;
    public static AudioPlayer enterMusic;
    public static AudioPlayer winMusic;
    public static boolean needsPaint = true;
    public static int progressMode;
    public static int overlayFlag;
    public static int awayClipY;
    public static int awayClipX;
    public static int homeClipX;
    public static int homeClipY;
    public static int barX;
    public static int barYStart;
    public static int barWidth;
    public static int barHeight;
    public static boolean keysEnabled = false;
    public static int progressRepeats = 1;
    private static int cursorA = 0;
    private static int cursorB = 0;
    private static int cursorC = 0;
    private static int cursorD = 0;
    private static int frameIndex = 0;
    private static int ticksWithoutGoal = 0;
    private static int[] crcTable;
    private static int homeFouls;
    private static int awayFouls;
    private static int outLength;
    private static InputStream resourceStream;
    private static final byte[] pngHeader = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 0, 0, 0, 0, 0, 8, 3, 0, 0, 0
    };
    private static final byte[] pngTrailer = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126
    };
    private static byte[] pngBuffer;
    public static byte[] resourceBytes;
    public static Font gameFont;
    public static Image fontSmall;
    public static Image fontMedium;
    public static Image fontLarge;
    public static int textColumns = 7;
    public static int lineSpacing = 5;
    public static int fontMediumWidth = 11;
    public static int fontMediumHeight = 9;
    public static int highlightSlot = 13;
    public static int focusIndex = 10;

    static {
        // CRC-32 lookup table
        crcTable = new int[256];
        for (int n = 0; n < 256; n++) {
            int value = n;
            int bit = 8;
            // Runs exactly 8 times (bit goes 7 down to 0), one shift per bit of the table index,
            // so each of the 256 entries is the CRC of a single byte.
            while (--bit >= 0) {
                if ((value & 1) != 0) {
                    // Operator precedence matters here: >>> binds tighter than ^, so this is poly
                    // ^ (value >>> 1), the reflected CRC-32 step for a set low bit.
                    value = 0xedb88320 ^ value >>> 1;
                    continue;
                }
                value >>>= 1;
            }
            crcTable[n] = value;
        }
        // MIDP constants: face 0 is FACE_SYSTEM, style 0 is STYLE_PLAIN and size 8 is SIZE_SMALL.
        gameFont = Font.getFont(0, 0, 8);
        // Any load failure is swallowed, and the font images not yet loaded stay null.
        try {
            fontSmall = Image.createImage("/SmallChars.i");
            fontMedium = Image.createImage("/MediumChars.i");
            fontLarge = Image.createImage("/LargeChars.i");
        } catch (Exception ex) {}
    }

    public GameCanvas(MainMidlet midlet1) {
        super();
        setFullScreenMode(true);
        midlet = midlet1;
        if (timer == null) {
            timer = new Timer();
            // The task starts at once and repeats every 83 ms, about 12 ticks per second. Every
            // tick count in this class is measured in these ticks.
            timer.schedule(new TimerTask() {

                public final void run() {
                    // Nothing but the transition and repaint runs while the canvas is hidden
                    // (started is set in hideNotify) or on screen 30.
                    if (!GameCanvas.started && GameCanvas.screenState != 30) {
                        // Wraps to 49 rather than 0 before reaching 9999; the screen 20 exit check
                        // uses frameCounter > 60.
                        if (++GameCanvas.frameCounter == 9999) {
                            GameCanvas.frameCounter = 49;
                        }
                        if (GameCanvas.screenState == 90) {
                            if (!GameCanvas.inputLocked) {
                                try {
                                    if (!GameCanvas.started) {
                                        if (GameCanvas.isMenuActive()) {
                                            if (GameCanvas.gameState.updateFrame(GameCanvas.cameraController)) {
                                                Camera.follow(GameCanvas.sprites[Actor.spawnCount]);
                                            }
                                            if (Actor.keyUpTimer >= 0 && Actor.scrollX != 0) {
                                                GameCanvas.clampDragTarget(GameCanvas.sprites[Actor.keyUpTimer].x, GameCanvas.sprites[Actor.keyUpTimer].y);
                                            }
                                            GameCanvas.pulseLogo();
                                            if (Actor.isShielded) {
                                                GameCanvas.layoutActors(16);
                                            }
                                            if (Actor.isHealing) {
                                                GameCanvas.layoutActors(0);
                                            }
                                            if (Actor.hasBonus) {
                                                GameCanvas.advanceRound();
                                            }
                                        } else {
                                            Thread.currentThread();
                                            Thread.yield();
                                        }
                                    }
                                    // The match clock stops while any of these Actor states is
                                    // set, so goals, fouls and pauses do not use up playing time.
                                    if (GameCanvas.introDone && SoccerField.chasing && !Actor.victory && !Actor.trapped && !Actor.isFrozen && !Actor.isLocked) {
                                        GameCanvas.elapsedTime++;
                                    }
                                    // pauseTimer equals 550 on a single tick, so each goal is
                                    // counted once. The side credited flips at half time: with
                                    // matchLength 100, an advancing goal before tick 50 goes to
                                    // home and from tick 50 on goes to away.
                                    if (SoccerField.pauseTimer == 550) {
                                        if (Actor.isAdvancing) {
                                            if (GameCanvas.elapsedTime >= GameCanvas.matchLength >> 1) {
                                                GameCanvas.awayScore++;
                                            } else {
                                                GameCanvas.homeScore++;
                                            }
                                        } else if (Actor.isRetreating) {
                                            if (GameCanvas.elapsedTime < GameCanvas.matchLength >> 1) {
                                                GameCanvas.awayScore++;
                                            } else {
                                                GameCanvas.homeScore++;
                                            }
                                        }
                                        if (!Actor.isReversed && Actor.hasBonus) {
                                            // focusPlayer must hold the current length of
                                            // scoreText before this delete, so the whole old score
                                            // line goes; the new length is written back after the
                                            // append below.
                                            GameCanvas.scoreText.delete(0, GameCanvas.focusPlayer);
                                            GameCanvas.scoreText.append((new StringBuffer()).append("User ").append(GameCanvas.homeScore).append(" Com ").append(GameCanvas.awayScore).toString());
                                        } else if (Actor.isReversed && Actor.hasBonus) {
                                            GameCanvas.scoreText.delete(0, GameCanvas.focusPlayer);
                                            // substring(0, 3) needs every team name to have at
                                            // least three characters; all sixteen in teamNames do.
                                            GameCanvas.scoreText.append((new StringBuffer()).append(GameCanvas.teamNames[GameCanvas.homeTeam].substring(0, 3)).append(" ").append(GameCanvas.homeScore).append(" ").append(GameCanvas.teamNames[GameCanvas.awayTeam].substring(0, 3)).append(" ").append(GameCanvas.awayScore).toString());
                                        } else {
                                            GameCanvas.scoreText.delete(0, GameCanvas.focusPlayer);
                                            GameCanvas.scoreText.append((new StringBuffer()).append(GameCanvas.teamNames[GameCanvas.homeTeam].substring(0, 3)).append(" ").append(GameCanvas.homeScore).append(" ").append(GameCanvas.teamNames[GameCanvas.awayTeam].substring(0, 3)).append(" ").append(GameCanvas.awayScore).toString());
                                        }
                                        GameCanvas.focusPlayer = GameCanvas.scoreText.length();
                                        // goalMusic may be null, so it is checked before playing.
                                        if (GameCanvas.goalMusic != null) {
                                            GameCanvas.goalMusic.play();
                                        }
                                    } else if (SoccerField.pauseTimer == 1) {
                                        SoccerField.ball.cycleCount = 0;
                                        SoccerField.ball.cycleCount = 0;
                                    }
                                    // Exact equality works only because elapsedTime grows by at
                                    // most 1 per tick. The half mark is rounded down, so
                                    // matchLength 101 gives half time at 50.
                                    if (GameCanvas.elapsedTime == GameCanvas.matchLength >> 1) {
                                        GameCanvas.extraTime = 20;
                                        Actor.halfTimeReached = true;
                                    } else if (GameCanvas.elapsedTime == GameCanvas.matchLength) {
                                        GameCanvas.fullTimeTicks = 20;
                                    }
                                } catch (Exception ex) {
                                    System.out.println(ex.getMessage());
                                }
                            }
                        } else if (GameCanvas.screenState == 20) {
                            // At 83 ms per tick, more than 60 ticks is roughly 5 seconds on this
                            // screen before the application exits.
                            if (GameCanvas.frameCounter++ > 60) {
                                GameCanvas.midlet.destroyApp(false);
                                MainMidlet owner = GameCanvas.midlet;
                                ExitHandler.exit();
                            }
                        } else if (GameCanvas.screenState == 11 || GameCanvas.screenState == 12 || GameCanvas.screenState == 50 || GameCanvas.screenState == 70 || GameCanvas.screenState == 79 || GameCanvas.screenState == 80 || GameCanvas.screenState == 42) {
                            if (GameCanvas.frameCounter % 1 == 0 && (GameCanvas.screenState == 12 || GameCanvas.screenState == 50 || GameCanvas.screenState == 42)) {
                                // bgX moves one pixel per tick between -40 and 0, and currentPage
                                // holds the direction (+1 or -1).
                                if (GameCanvas.bgX <= -40 && GameCanvas.currentPage < 0) {
                                    GameCanvas.currentPage = 1;
                                } else if (GameCanvas.bgX >= 0 && GameCanvas.currentPage > 0) {
                                    GameCanvas.currentPage = -1;
                                }
                                GameCanvas.bgX += GameCanvas.currentPage;
                            }
                            // The menu slides up 16 px per tick and is clamped at 54 so it does
                            // not overshoot.
                            if (GameCanvas.screenState == 12 && GameCanvas.listState > 0 && GameCanvas.menuOffset > 54) {
                                GameCanvas.menuOffset -= 16;
                                if (GameCanvas.menuOffset < 54) {
                                    GameCanvas.menuOffset = 54;
                                }
                            }
                        } else if (GameCanvas.screenState == 31) {
                        }
                    } else if (GameCanvas.screenState == 90 && ++GameCanvas.blinkTick == 9999) {
                        GameCanvas.blinkTick = 49;
                    }
                    // Completion has two meanings. Mode 0 hands control back to the player and
                    // resets frameCounter. Any other mode value is passed to startGame, except on
                    // screen 31.
                    if (GameCanvas.tickProgress() == 1) {
                        if (GameCanvas.progressMode == 0) {
                            if (GameCanvas.screenState == 90) {
                                GameCanvas.fadeIn = false;
                            }
                            GameCanvas.frameCounter = 0;
                            GameCanvas.running = true;
                        } else if (GameCanvas.screenState != 31) {
                            if (GameCanvas.matchesPlayed < 70) {
                                GameCanvas.releaseImages();
                            }
                            startGame(GameCanvas.progressMode);
                        }
                    }
                    // serviceRepaints blocks until paint has finished, so a frame is never drawn
                    // while the next tick is changing state.
                    repaint();
                    serviceRepaints();
                }
            }, 0L, 83L);
        }
        introMusic = new AudioPlayer("/Introduction.mid", "audio/midi");
        introMusic.setVolume(100);
        finishMusic = new AudioPlayer("/Finish.mid", "audio/midi");
        finishMusic.setVolume(100);
        goalMusic = new AudioPlayer("/Goal.mid", "audio/midi");
        goalMusic.setVolume(100);
        enterMusic = new AudioPlayer("/Enter.mid", "audio/midi");
        enterMusic.setVolume(100);
        winMusic = new AudioPlayer("/WinGame.mid", "audio/midi");
        winMusic.setVolume(100);
    }

    public final void paint(Graphics g) {
        screenGraphics = g;
        try {
            if (needsPaint) {
                if (screenState == 90) {
                    // needsPaint is cleared before each draw call, so that method's return value
                    // alone decides whether the next paint draws again.
                    needsPaint = false;
                    needsPaint = drawFrame();
                } else if (screenState == 11 || screenState == 12) {
                    needsPaint = false;
                    needsPaint = drawMainScreen();
                } else if (screenState == 31 || screenState == 32) {
                    needsPaint = false;
                    needsPaint = drawLoadScreen();
                } else if (screenState == 42 || screenState == 41) {
                    needsPaint = false;
                    needsPaint = drawCredits();
                } else if (screenState == 79 || screenState == 80) {
                    needsPaint = false;
                    needsPaint = drawTeamSelect((byte) screenState);
                } else if (screenState == 82) {
                    needsPaint = false;
                    needsPaint = drawGroupTable();
                } else if (screenState == 83) {
                    needsPaint = false;
                    needsPaint = drawKnockout();
                } else if (screenState == 50) {
                    needsPaint = false;
                    needsPaint = drawHighScores();
                } else if (screenState == 84) {
                    needsPaint = false;
                    needsPaint = drawChampion();
                } else if (screenState == 20) {
                    needsPaint = false;
                    needsPaint = drawPoweredBy();
                }
            }
            // The transition overlay is drawn over whatever screen was just painted, but never on
            // screen 31.
            if (needsPaint && screenState != 31) {
                needsPaint = false;
                needsPaint = drawProgressBar(screenGraphics, 176, 220);
            }
        } catch (Exception ex) {
            drawText("paint error", 10, 10, 1, 0);
        }
        // drawRect outlines width+1 by height+1 pixels, so 175x219 frames exactly the 176x220
        // screen. The clip is reset first because drawProgressBar and the screen painters narrow
        // it.
        screenGraphics.setClip(0, 0, 176, 220);
        screenGraphics.setColor(0, 0, 0);
        screenGraphics.drawRect(0, 0, 175, 219);
    }

    public final void showNotify() {
        started = false;
        needsRedraw = true;
        repaint();
    }

    public final void hideNotify() {
        // Setting started halts game logic in the timer until showNotify clears it.
        started = true;
        fadeIn = true;
        phase = 1;
        fadeLevel = 3;
        repaint();
    }

    public final void keyPressed(int keyCode) {
        // Keys are ignored entirely while running is false.
        if (running) {
            if (screenState == 90) {
                handleKeyPressed(keyCode);
            } else if (screenState == 11 || screenState == 12) {
                handleMenuKey(keyCode);
            } else if (screenState == 50) {
                if (keyCode == -7) {
                    releaseImages();
                    endTitle(12);
                }
            } else if (screenState == 42 || screenState == 41) {
                handleScrollKey(keyCode);
            } else if (screenState == 80 || screenState == 79) {
                handleFixtureKey(keyCode, screenState);
            } else if (screenState == 83) {
                handleFireKey(keyCode);
            } else if (screenState == 82) {
                handleStageKey(keyCode);
            } else if (screenState == 84) {
                restartLevel();
            } else if (screenState == 32 && keyCode == -7) {
                gameThread = null;
                startGame(50);
            }
        }
    }

    public final void keyRepeated(int keyCode) {
        if (screenState == 90) {
            handleKeyHeld(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
        if (screenState == 90) {
            handleKeyReleased(keyCode);
        }
    }

    // Advances the screen-transition animation; returns 1 when it has finished.
    public static int tickProgress() {
        if (!keysEnabled && progressRepeats != 0) {
            if (homeClipX > 0 && --homeClipY <= 0) {
                homeClipY = homeClipX;
                overlayFlag += awayClipX;
                if (overlayFlag >= awayClipY) {
                    overlayFlag = 0;
                } else if (overlayFlag < 0) {
                    overlayFlag = awayClipY - 1;
                }
            }
            if (overlayFlag == awayClipY - 1) {
                if (progressRepeats > 0 && --progressRepeats == 0) {
                    if (progressMode == 0) {
                        keysEnabled = true;
                    }
                    return 1;
                }
                resetProgress();
            }
        }
        return 0;
    }

    private static boolean drawProgressBar(Graphics g, int w, int h) {
        if (keysEnabled) {
            return true;
        }
        g.setColor(4, 38, 68);
        g.setClip(barX, barYStart, barWidth, barHeight);
        if (progressMode == 0) {
            // Mode 0 shrinks two bands by 16 px per step. With barHeight 220 and overlayFlag 0,
            // the top band is 110 px high and the bottom band 96 px starting at y 124. Once a
            // height reaches zero or less, fillRect draws nothing.
            g.fillRect(barX, barYStart, barWidth, (barHeight >> 1) - overlayFlag * 16);
            g.fillRect(barX, (barHeight - (6 - overlayFlag) * 16), barWidth, (6 - overlayFlag) * 16);
        } else {
            // Any other mode grows both bands by 16 px per step instead, closing over the screen.
            g.fillRect(barX, barYStart, barWidth, overlayFlag * 16);
            g.fillRect(barX, (barHeight - overlayFlag * 16), barWidth, overlayFlag * 16);
        }
        g.setClip(0, 0, w, h);
        return true;
    }

    private static void resetProgress() {
        overlayFlag = 0;
        keysEnabled = false;
    }

    /**
     * Sets one step per tick and a single run. With i = 7, overlayFlag climbs 0 to 6 and
     * tickProgress reports completion on the sixth tick.
     */
    private static void startProgress(
            int x, int y, int w, int h,
            int i, int mode) {
        awayClipX = 1;
        homeClipY = 1;
        homeClipX = 1;
        barX = x;
        barYStart = y;
        barWidth = w;
        barHeight = h;
        awayClipY = i;
        progressMode = mode;
        progressRepeats = 1;
        resetProgress();
    }

    public static int pulseLogo() {
        // Moves pulseY 4 px per tick between 136 and 171, reversing at each end. Always returns 0.
        if (SoccerField.pulseY > 136 && pulseUp) {
            SoccerField.pulseY -= 4;
        } else {
            pulseUp = false;
        }
        if (SoccerField.pulseY < 171 && !pulseUp) {
            SoccerField.pulseY += 4;
        } else {
            pulseUp = true;
        }
        return 0;
    }

    /**
     * On screen, the marker sits 2 px right and 10 px above the sprite and 0 is returned. Off
     * screen, it is pinned to an edge or corner and 1 is returned. 166 and 210 are 10 px in from
     * the 176x220 screen, keeping the marker visible. Hit size always comes from sprites[0].
     */
    public static int clampDragTarget(int i, int j) {
        int dif1 = sprites[0].hitWidth;
        int dif2 = sprites[0].hitHeight;
        if (i > -dif1 && i < 176 && j > -dif2 && j < 220) {
            Actor.isSelected = true;
            cursorX = sprites[Actor.keyUpTimer].x + 2;
            cursorY = sprites[Actor.keyUpTimer].y - 10;
            focusSlot = 1;
            return 0;
        }
        Actor.isSelected = true;
        if (i <= 0) {
            cursorX = 0;
            cursorY = j + dif2 / 2;
            focusSlot = 2;
        } else if (i >= 176) {
            cursorX = 166;
            cursorY = j + dif2 / 2;
            focusSlot = 3;
        } else if (j <= 29) {
            cursorX = i;
            cursorY = 0;
            focusSlot = 0;
        } else if (j >= 220) {
            cursorX = i;
            cursorY = 210;
            focusSlot = 1;
        }
        // Corner cases run after the edge cases and overwrite cursorX, cursorY and focusSlot when
        // both coordinates are off screen.
        if (j <= -dif2 / 2 && i <= 0) {
            cursorX = 0;
            cursorY = 0;
            focusSlot = 4;
        } else if (j <= -dif2 / 2 && i >= (176 - dif1) + 10) {
            cursorX = 166;
            cursorY = 0;
            focusSlot = 5;
        } else if (j >= (220 - dif2) + 10 && i <= 0) {
            cursorX = 0;
            cursorY = 210;
            focusSlot = 6;
        } else if (j >= (220 - dif2) + 10 && i >= 166) {
            cursorX = 166;
            cursorY = 210;
            focusSlot = 7;
        } else {
            return 1;
        }
        return 1;
    }

    /**
     * Fills sprite slots 0 to 21; slot 22 of the 23-element sprites array is not touched here.
     */
    private static void initPlayerSlots(int zone) {
        jitterSprite(0, 0, zone);
        jitterSprite(1, 11, zone);
        jitterSprite(2, 6, zone);
        jitterSprite(3, 7, zone);
        jitterSprite(4, 12, zone);
        jitterSprite(5, 13, zone);
        jitterSprite(6, 14, zone);
        jitterSprite(7, 15, zone);
        jitterSprite(8, 16, zone);
        jitterSprite(9, 17, zone);
        jitterSprite(10, 20, zone);
        jitterSprite(11, 1, zone);
        jitterSprite(12, 4, zone);
        jitterSprite(13, 5, zone);
        jitterSprite(14, 6, zone);
        jitterSprite(15, 7, zone);
        jitterSprite(16, 8, zone);
        jitterSprite(17, 9, zone);
        jitterSprite(18, 14, zone);
        jitterSprite(19, 15, zone);
        jitterSprite(20, 12, zone);
        jitterSprite(21, 21, zone);
    }

}
