/*
 * Runs a whole soccer game on one full-screen 176x220 canvas. A timer task steps the match
 * simulation, scoring and clock on the match screen, animates the menu screens, and on every
 * screen ticks the wipe transition and repaints; paint and keyPressed both switch on the shared
 * static screenState to one draw method and one key handler per screen. Screen changes go through
 * startTransition, whose finished closing wipe calls enterState; enterState parks screenState at
 * 30 or 31 and starts a short-lived thread that runs openScreen, which loads that screen's images
 * and state before storing the new screenState. For a match, initMatchState and prepareMatch
 * decode raw pixel resources with kit palettes into images through the in-memory encoder
 * createPngImage, and resetPitch places the players on a grid before each kickoff. Tournament
 * progress lives in static standings, fixture and bracket arrays that playMatch fills and saveGame
 * stores between runs.
 */
package unnamed;

import platform.ExitHandler;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game screen: drawing and key handling for a 176x220 canvas. Key codes: -6 and -7 are the
 * soft keys, 48 to 57 the number keys; game actions: 1 up, 2 left, 5 right, 6 down, 8 fire.
 *
 * Almost all state is static, so there is one game per process and every screen and handler
 * reads and writes these fields directly; the instance holds only its thread, ids, message and
 * timer.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Replaced by a new thread, started with this canvas as its Runnable, each time screen 32
     * opens; run is empty, so that thread ends at once, and keyPressed drops the reference when
     * screen 32 is left with -7.
     */
    public Thread gameThread;
    /**
     * gameId, subMessage and message are drawn only by drawLoadScreen on screen 32: gameId as a
     * title, subMessage under it unless messageMode is 1, and message word-wrapped below them.
     */
    public String gameId = "";
    public String subMessage = "";
    public String message = "";
    /**
     * With 1, drawLoadScreen hides subMessage and lifts every wrapped message line by 12 px; any
     * other value shows subMessage at y 98.
     */
    public int messageMode = 1;
    /**
     * Set by the constructor; the timer uses it to end the application, and openScreen reads its
     * splash, display and application properties through it.
     */
    public static MainMidlet midlet;
    /**
     * Created in openScreen(11) from the application's gid and uid properties; loadGameState
     * copies its tournament state in, and match ends, Quit Match and finished runs write it back
     * through save.
     */
    public static SaveGame saveGame;
    /**
     * An instance field, so it is null when the constructor tests it, and each new canvas
     * schedules its own timer task.
     */
    public Timer timer;
    /**
     * Highlighted row of the six-row pause menu, kept in 0..5 by handleKeyPressed and reset to 0
     * whenever the menu opens.
     */
    public static byte pauseMenuRow;
    /**
     * 0 while playing, 1 while the pause menu or one of its sub-screens is up, 2 for the one-frame
     * pause notice that drawFrame turns back into 1.
     */
    public static byte pauseMode;
    /**
     * Index of the highlighted main-menu item; handleMenuKey keeps it in 0..7 so it can index both
     * mainMenuItems and menuX.
     */
    public static byte menuSelection;
    /**
     * Options row: 0 Sound, 1 Time, 2 Difficulty. It is clamped, not wrapped, at both ends.
     */
    public static byte optionsCursor;
    /**
     * Shared 256-entry palette, 768 bytes from /Unipal.p, read by every createPngImage call that
     * does not build a kit sprite. It must be loaded before the first image is built, which
     * openScreen(11) and enterState both do.
     */
    public static byte[] palette;
    /**
     * Scratch buffer for the raw pixels of one resource at a time; it is overwritten before each
     * group of images is built and cleared by releaseImages.
     */
    public static byte[] imageData;
    /**
     * Kit palettes of 51 bytes each, 17 RGB entries, matching kitColorCount; the three give home,
     * away and keeper sprites their colours from one set of pixel data.
     */
    public static byte[] keeperPalette;
    public static byte[] homePalette;
    public static byte[] awayPalette;
    /**
     * Ticks once per timer run outside pauses and outside the loading state 30, and wraps from
     * 9999 to 49. Many screens set it to 0 on entry, and frameCounter % 4 > 1 is the two-on,
     * two-off blink used by arrows, flags and score text.
     */
    public static int frameCounter;
    /**
     * Points of the current tournament run, raised only by addScore and stored through
     * saveGame.save.
     */
    public static int tournamentScore;
    /**
     * Depth of the pause overlay, 0 to 3 columns of 36 px dither tiles from each side; drawFrame
     * moves it one step per frame in the direction fadeIn gives.
     */
    public static int fadeLevel;
    /**
     * Pixel offset of the text list, 0 or a negative multiple of 84, which is seven 12 px lines;
     * -scrollOffset / 12 is the index of the first line shown.
     */
    public static int scrollOffset;
    /**
     * 0 shows Easy and 1 Hard; the options screen flips it with 1 - difficulty, and resetPitch
     * copies it into Actor.matchDifficulty.
     */
    public static int difficulty;
    /**
     * Match length in menu units, cycling 3, 6, 9 on the options screen; openScreen(12) sets 6
     * before loading the save. initMatchState turns it into matchLength and minuteDivisor.
     */
    public static int matchMinutes;
    /**
     * Index into teamNames, formations and the 11-entry team blocks of playerStats and
     * lineupNames. openScreen(12) sets -1 before loading the saved state, and handleMenuKey reads
     * a negative homeTeam as no saved run.
     */
    public static int homeTeam;
    public static int awayTeam;
    public static int lastHomeTeam = -1;
    public static int lastAwayTeam = -1;
    /**
     * Shared row cursor: 0..2 in the tournament and training popups, 0..10 in the squad list,
     * where it also picks the stat entry and the blinking diagram marker.
     */
    public static int cursor;
    /**
     * Growth step of the stat and balance bars, 0 to 12; bars are drawn at barStep / 12 of their
     * full length, and the key handlers set it to 0 whenever the selection changes, so the bars
     * regrow.
     */
    public static int barStep;
    /**
     * Pause sub-screen: 0 the pause menu, 1 the squad and position swap, 2 the formation picker;
     * drawFrame and handleKeyPressed both branch on it.
     */
    public static int subMenu;
    /**
     * Counts only on the branch the timer takes while the match is halted, when frameCounter
     * stands still, so the pause sub-screens blink on blinkTick instead. It wraps from 9999 to 49.
     */
    public static int blinkTick = 0;
    /**
     * Frames of the Half Time banner, set to 20 by the timer and counted down by drawFrame; its
     * last frame opens the pause menu for the break.
     */
    public static int halfTimeTimer;
    /**
     * Frames of the Full Time banner; when it reaches 0 drawFrame chooses between a shootout and
     * the result summary.
     */
    public static int fullTimeTicks;
    /**
     * Result summary countdown: 60 starts it, drawFrame lowers it one per frame and holds it at 2,
     * and handleKeyPressed takes 2 as the sign that any key may leave the match. resetPitch sets
     * it to 0.
     */
    public static int summaryTicks;
    public static int homeScore;
    public static int awayScore;
    /**
     * Nonzero while the options popup is open; handleMenuKey routes keys to that popup first.
     */
    public static int optionsPopup;
    /**
     * tournamentPopup and trainingPopup are nonzero while the three-row World Soccer or Training
     * popup is open; both share cursor and the revealStep opening animation.
     */
    public static int tournamentPopup;
    public static int trainingPopup;
    public static int cursorX2;
    /**
     * Shared wipe counter: the popups raise it by 5 up to 30, while the credits and high-score
     * screens lower it by 2 from 31 down to 1. Whoever opens the screen sets the start value.
     */
    public static int revealStep;
    /**
     * x offset of the Group label; set to -5 on every group change and raised by 10 per frame
     * until it reaches 5, so the label slides in over one frame.
     */
    public static int groupLabelX = -5;
    /**
     * Match length in timer ticks, matchMinutes * 720; for 6 minutes that is 4320 ticks, with half
     * time at 4320 >> 1 = 2160.
     */
    public static int matchLength;
    /**
     * Ticks of running play; the timer adds one only while the ball is in play and no goal,
     * stoppage, ball out or free kick is pending.
     */
    public static int elapsedTime;
    public static int minuteDivisor;
    /**
     * Squad row marked for a swap, or -1 while none is marked.
     */
    public static int highlightRow;
    /**
     * defenderCount and midfielderCount are set from the team's formation when the Position screen
     * opens; the squad list and the diagram both derive each row's role and marker from them.
     */
    public static int defenderCount;
    public static int midfielderCount;
    /**
     * Read at team * 11 + player row. Swaps on the Position screen rewrite these entries, so the
     * changes last for the rest of the process, and placeFormation442 takes the units digit as a
     * player's skill.
     */
    public static int[] playerStats = {878, 887, 776, 988, 677, 667, 889, 977, 766, 889, 987, 778, 767, 667, 766, 666, 788,
            657, 778, 657, 879, 987, 989, 887, 988, 898, 989, 888, 877, 898, 999, 889, 989, 878, 879, 988, 898, 878,
            779, 997, 998, 899, 989, 998, 777, 877, 878, 997, 878, 788, 988, 877, 878, 999, 988, 888, 897, 788, 878,
            778, 878, 788, 777, 988, 979, 877, 766, 657, 788, 678, 876, 888, 768, 766, 766, 657, 767, 877, 766, 657,
            766, 677, 875, 878, 676, 889, 768, 889, 989, 879, 878, 988, 778, 898, 878, 778, 687, 988, 889, 778, 776,
            656, 646, 576, 675, 765, 645, 576, 667, 979, 676, 567, 766, 567, 755, 879, 648, 577, 677, 566, 677, 566,
            645, 574, 575, 467, 566, 566, 467, 755, 556, 575, 545, 466, 544, 436, 345, 634, 344, 574, 356, 655, 566,
            888, 788, 878, 877, 888, 879, 987, 778, 988, 988, 989, 677, 675, 766, 676, 857, 687, 567, 766, 586, 767,
            989, 777, 676, 766, 576, 655, 787, 686, 766, 867, 687, 877};
    /**
     * marginMultiplier and goalMultiplier are the score weights for the current stage, set by
     * addScore just before it adds points.
     */
    public static int marginMultiplier;
    public static int goalMultiplier;
    /**
     * Tournament progress: 0 outside a tournament, 10, 20 and 30 before each group round, 40 once
     * the groups are done, then 50, 60 and 70 as the knockout rounds are played. It is raised as a
     * match starts, so the screen opened after that match already sees the next stage.
     */
    public static int tournamentStage;
    /**
     * Fixture list of 24 matches, three rounds of eight, each stored as homeId * 100 + awayId.
     *
     * Each entry packs two teams as first * 100 + second. Indices 0-7, 8-15 and 16-23 hold the
     * three group rounds.
     */
    public static int[] fixturePairs = new int[24];
    /**
     * Screen code read by the timer, paint and keyPressed: 11 title, 12 main menu, 20 exit
     * countdown, 30 and 31 loading, 32 message, 41 and 42 text pages, 50 high scores, 79 and 80
     * team select, 82 knockout, 83 group table, 84 champion, 90 match.
     */
    public static int screenState;
    /**
     * Number of selectable teams; it must equal the length of teamNames, because the team cursor
     * wraps at teamCount - 1.
     */
    public static int teamCount = 16;
    /**
     * Team under the selection arrows; every move also writes it into homeTeam or awayTeam.
     */
    public static int teamCursor;
    /**
     * Index into formationNames and formationLayers, 0..5, wrapping on the strategy screen;
     * openScreen(12) starts it at 3.
     */
    public static int formationIndex;
    /**
     * Group shown by the group table, 0..3; drawGroupTable reads rows 4 * groupIndex to 4 *
     * groupIndex + 3 and labels them with the letter 'A' + groupIndex.
     */
    public static int groupIndex;
    /**
     * The last digit of each entry indexes formationNames, so it must stay from 0 to 5. For
     * example, 65 gives 5, which is "3-4-1-2". Entries are read by homeTeam.
     *
     * Indexed by team id 0..15. The tens digit caps a team's random goals in playMatch, so 52
     * gives 0..4 goals. Every tens digit must stay at least 1, or the modulo divides by zero.
     */
    public static int[] formations = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
    /**
     * The bracket narrows by halves: 8 slots feed 4 semiFinalists, then 2 finalists, then
     * champion.
     *
     * Bracket slots shrink per round, 8, 4, 2 and then champion, and hold teamNames indices. A
     * value of -1 marks an empty slot, which drawKnockout skips.
     *
     * Knockout bracket: 8 teams here feed 4 winners into semiFinalists, then 2 into finalists,
     * then one into champion.
     */
    public static int[] quarterFinalists = new int[8];
    public static int[] semiFinalists = new int[4];
    public static int[] finalists = new int[2];
    /**
     * Team id of the tournament winner, or -1 while unknown; resetTables sets -1.
     */
    public static int champion;
    /**
     * goalsFor and goalsAgainst keep the last result passed to addScore.
     */
    public static int goalsFor;
    public static int goalsAgainst;
    /**
     * boxX to borderWidth describe the framed panel of the current screen; each screen or popup
     * sets them before it draws, so they hold whatever the last opener wrote.
     */
    public static int boxX;
    public static int boxY;
    public static int boxWidth;
    public static int boxHeight;
    public static int borderWidth;
    /**
     * Palette entries used by kit sprites; 17 * 3 = 51 bytes, the length each kit palette is
     * loaded with.
     */
    public static int kitColorCount = 17;
    public static int scoreTextLength;
    public static int loadProgress = 0; //Indeks slot frame berikutnya yang diisi saat memuat sprite.
    /**
     * Graphics captured at the start of each paint. The static drawing helpers draw through it, so
     * they only draw correctly inside paint, and openScreen(12) sets its font, which needs an
     * earlier paint to have run.
     */
    public static Graphics screenGraphics;
    public static Image backgroundImage;
    public static Image titleImage;
    public static Image footerImage;
    public static Image blackDiderImage;
    public static Image badgeImage;
    public static Image titleBlockImage;
    public static Image bigFlagImage;
    public static Image fieldImage;
    public static Image fieldImageAlt;
    public static Image goalFrameImage;
    public static Image refereeImage;
    public static Image goalBannerImage;
    public static Image smallFlagImage;
    /**
     * Four 4x7 arrows built from /LRUD.d in four orientations; [0] and [1] show that a list can
     * scroll up or down, [2] and [3] are the left and right selector arrows.
     */
    public static Image[] arrowIcons = new Image[4];
    /**
     * Panels of the team-select screen: 0..3 are the parts of the left panel and 4..7 the same
     * parts built with orientation 4, mirrored, for the right panel.
     */
    public static Image[] flagBoxImages = new Image[8];
    public static Image[] selectBoxImages = new Image[3];
    /**
     * Four 10x10 frame corners built from one image in orientations 0 to 3.
     */
    public static Image[] cornerImages = new Image[4];
    /**
     * The two end caps of the loading bar; [1] is [0] built with orientation 2.
     */
    public static Image[] loadBarImages = new Image[2];
    /**
     * Eight player-direction arrows: 0..3 from /arrow1.d and 4..7 from /arrow2.d in different
     * orientations; prepareMatch creates a new array for each match.
     */
    public static Image[] directionArrows = new Image[8];
    /**
     * Set when the player leaves the result summary; the timer then stops running match logic.
     */
    public static boolean matchFinished;
    /**
     * Cleared while a transition wipe runs and during the Half Time and Full Time banners;
     * keyPressed ignores every key while it is false.
     */
    public static boolean inputEnabled = true;
    /**
     * False during the team-name intro that drawFrame plays after a match loads; penalty and
     * free-kick practice set it true at once.
     */
    public static boolean introDone;
    /**
     * Set when the player is out of the tournament; the table and bracket screens then show the
     * losing panel, and -6 clears and saves the run.
     */
    public static boolean gameOver;
    /**
     * Makes drawFrame repaint the pitch even while the pause overlay is fading in, so the pause
     * sub-screens redraw cleanly when they open or close.
     */
    public static boolean needsRedraw;
    public static boolean pauseActive;
    /**
     * Direction of the pause fade: true raises fadeLevel, false lowers it until the overlay
     * closes.
     */
    public static boolean fadeIn;
    /**
     * False while the home team is being chosen, true while the opponent is.
     */
    public static boolean homeChosen;
    /**
     * Direction of the shot gauge needle moved by sweepShotAim.
     */
    public static boolean aimMovingLeft = true;
    /**
     * Lines of the current text page; an empty entry makes the line after it a heading.
     */
    public static String[] creditLines;
    /**
     * handleMenuKey acts on menuSelection by position in this array, so the item order and the
     * branches there must stay in step.
     */
    public static String[] mainMenuItems = {"Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About", "Exit"
    };
    /**
     * homeTeam, awayTeam and teamCursor index this array, so they must stay in 0..15. The same
     * index selects the row in the flag and card image strips.
     */
    public static String[] teamNames = {"Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana", "Holland", "Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", "USA"
    };
    /**
     * Column headers of the group table, in the order of standings columns 1..6.
     */
    public static String[] gridLabels = {"MP", "W", "D", "L", "GD", "Pts"
    };
    /**
     * homeSquad and awaySquad hold the 11 names of each side in the current match, copied by
     * initMatchState.
     */
    public static String[] homeSquad = new String[11];
    public static String[] awaySquad = new String[11];
    /**
     * Built when a match starts and set to null after the squads are copied, so it is rebuilt for
     * each match; team t owns entries 11t to 11t + 10.
     */
    public static String[] lineupNames;
    /**
     * drawFormationDiagram reads these strings by character position: a length of 7 means two
     * forward lines, and characters 0, 2 and 4 or 6 give the size of each line.
     */
    public static String[] formationNames = {"5-4-1", "4-4-1-1", "4-4-2", "3-5-1-1", "3-5-2", "3-4-1-2"
    };
    /**
     * The layout slot (Actor.formation, filled by the placeFormation methods as layers 0..5) for each of
     * formationNames: layer 5 stands 5-4-1, 1 4-4-1-1, 0 4-4-2, 3 3-5-1-1, 2 3-5-2 and 4 3-4-1-2,
     * the back lines that lineUpDefenders also groups them by (4, 4, 3, 3, 3, 5 defenders).
     */
    public static final int[] formationLayers = {5, 1, 0, 3, 2, 4};
    /**
     * 16 rows in four groups of four; column 0 holds the team id compared with homeTeam and
     * awayTeam.
     *
     * One row per team. Column 0 is the team id and columns 1..6 are MP, W, D, L, GD and Pts in
     * gridLabels order. Rows 4g..4g+3 form group g.
     */
    public static int[][] standings = new int[16][7];
    /**
     * Score line drawn at the top during play; one buffer that is cleared and refilled on every
     * goal.
     */
    public static StringBuffer scoreText = new StringBuffer();
    /**
     * x position of each item of the horizontal menu bar; handleMenuKey shifts the whole row when
     * the selection would leave the screen.
     */
    public static int[] menuX;
    /**
     * Top edge of the sliding options popup; it starts at 176 and the timer moves it up 16 px per
     * tick to 54, where the labels appear.
     */
    public static int menuOffset;
    /**
     * bgX slides the menu background between -40 and 0 one pixel per tick, bgDirection being +1 or
     * -1.
     */
    public static int bgX = -40;
    public static int bgDirection;
    /**
     * Defence/attack balance shown as two bars on the strategy screen; set equal to formationIndex
     * whenever the formation changes.
     */
    public static int balance;
    /**
     * swapValue and swapLabel hold one row while two squad rows are swapped and are reset
     * afterwards.
     */
    public static int swapValue;
    /**
     * Width of the title bar on the loading screen: the measured match title plus 15 px, set when
     * a match is entered.
     */
    public static int bannerWidth;
    /**
     * markerX, markerY and markerDirection place the arrow that points at the pass target;
     * markerDirection picks one of directionArrows.
     */
    public static int markerX;
    public static int markerY;
    public static int markerDirection = 0;
    /**
     * Actor.frames index drawn by the champion screen.
     */
    public static int celebrateFrame;
    public static String swapLabel;
    /**
     * Seeded from the clock in openScreen(11); shuffleFixtures and the random results of playMatch
     * use it, so they can only run after the title screen has opened.
     */
    public static Random random;
    /**
     * Holds every actor, the ball included, and paints and updates them; prepareMatch fills it
     * once and reconfigures the same actors for later matches.
     */
    public static SoccerField playField = new SoccerField();
    /**
     * Entries start null. Each one must be set before a placeFormation call reaches its slot, or that
     * call throws a NullPointerException. Placement uses indices 0 to 21 only.
     *
     * Slots 0–21 are filled by the placeFormation sweep in resetPitch, and slot 22 is set up there as
     * SoccerField.ball, so the array needs exactly 23 entries.
     */
    public static Actor[] sprites = new Actor[23];
    public static Camera cameraController = new Camera();
    public static AudioPlayer introMusic;
    public static AudioPlayer finishMusic;
    public static AudioPlayer goalMusic;
    public static AudioPlayer enterSound;
    public static AudioPlayer winMusic;
    /**
     * Every draw method returns true, so this stays true after each paint and every screen is
     * drawn in full on every frame.
     */
    public static boolean needsPaint = true;
    /**
     * progressMode 0 runs the opening wipe that hands control back to the player; any other value
     * is the screen code that enterState receives when the closing wipe ends.
     */
    public static int progressMode;
    /**
     * progressStep to progressTicksLeft drive tickProgress: the step grows by progressStepSize
     * every progressDelay ticks until it reaches progressStepCount - 1.
     */
    public static int progressStep;
    public static int progressStepCount;
    public static int progressStepSize;
    public static int progressDelay;
    public static int progressTicksLeft;
    /**
     * barX to barHeight give the rectangle the wipe is drawn in, the whole 176x220 screen for
     * every wipe started here.
     */
    public static int barX;
    public static int barYStart;
    public static int barWidth;
    public static int barHeight;
    /**
     * Set when an opening wipe ends; drawProgressBar then draws nothing, and handleKeyPressed
     * accepts match controls only while it is true.
     */
    public static boolean progressFinished = false;
    /**
     * Wipe runs still to play; every wipe started here sets 1.
     */
    public static int progressRepeats = 1;
    /**
     * Slot counters of the six placeFormation methods, one per formation; resetPitch sets all of
     * them to 0 before each sweep.
     */
    private static int index442 = 0;
    private static int index4411 = 0;
    private static int index352 = 0;
    private static int index3511 = 0;
    private static int index3412 = 0;
    private static int index541 = 0;
    /**
     * Filled once by the static block and read by computeCrc32.
     */
    private static int[] crcTable;
    /**
     * outputPos, chunkStart and outLength are the write cursor, the start of the chunk being
     * checksummed and the size of pngBuffer during one createPngImage call.
     */
    private static int outputPos;
    private static int chunkStart;
    private static int outLength;
    /**
     * Stream of the resource being read; loadResource opens and closes it within one call.
     */
    private static InputStream resourceStream;
    /**
     * Fixed 29-byte start of every built image; createPngImage patches only the bytes at 19 and 23
     * and checksums bytes 12 to 28.
     */
    private static final byte[] pngHeader = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 0, 0, 0, 0, 0, 8, 3, 0, 0, 0
    };
    /**
     * Fixed 12-byte end of every built image, appended unchanged.
     */
    private static final byte[] pngTrailer = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126
    };
    /**
     * Output buffer of the image being built; a new array is made for each image.
     */
    private static byte[] pngBuffer;
    /**
     * Array returned by the last loadResource call; callers keep the reference, and the next call
     * starts a new array.
     */
    public static byte[] resourceBytes;
    /**
     * Font.getFont(0, 0, 8) asks for the system face, plain style and small size; openScreen(12)
     * sets it on the screen Graphics for drawOutlinedText.
     */
    public static Font gameFont;
    /**
     * Glyph sheets for drawText with 10 glyphs per row; glyph n sits at column n % 10 and row n /
     * 10 of its sheet.
     */
    public static Image fontSmall;
    public static Image fontMedium;
    public static Image fontLarge;
    /**
     * Cell sizes of the glyph sheets; drawText clips each glyph to one cell of this size, while
     * charWidth sets how far the pen moves after it.
     */
    public static int smallCharWidth = 7;
    public static int smallCharHeight = 5;
    public static int fontMediumWidth = 11;
    public static int fontMediumHeight = 9;
    public static int largeCharWidth = 13;
    public static int largeCharHeight = 10;

    static {
        // CRC-32 lookup table
        crcTable = new int[256];
        // Each entry is the CRC of one byte value: eight shift steps, XORing in the reversed
        // polynomial whenever the bit shifted out is 1.
        for (int n = 0; n < 256; n++) {
            int value = n;
            int bit = 8;
            while (--bit >= 0) {
                if ((value & 1) != 0) {
                    value = 0xedb88320 ^ value >>> 1;
                    continue;
                }
                value >>>= 1;
            }
            crcTable[n] = value;
        }
        gameFont = Font.getFont(0, 0, 8);
        // A missing glyph sheet is swallowed here and leaves that font image null.
        try {
            fontSmall = Image.createImage("/SmallChars.i");
            fontMedium = Image.createImage("/MediumChars.i");
            fontLarge = Image.createImage("/LargeChars.i");
        } catch (Exception ex) {}
    }

    public GameCanvas(MainMidlet app) {
        super();
        // Full-screen mode hides the title and soft-key bars; all drawing here uses fixed 176x220
        // coordinates.
        setFullScreenMode(true);
        midlet = app;
        if (timer == null) {
            timer = new Timer();
            // The task runs at once and then about twelve times a second; match logic, animation
            // counters and repaint requests all run on this timer thread.
            timer.schedule(new TimerTask() {

                public final void run() {
                    // Nothing but the transition and repaint runs while the canvas is hidden
                    // (pauseActive is set in hideNotify) or on screen 30.
                    if (!GameCanvas.pauseActive && GameCanvas.screenState != 30) {
                        if (++GameCanvas.frameCounter == 9999) {
                            GameCanvas.frameCounter = 49;
                        }
                        // In a match, logic runs only until matchFinished is set at the end of the
                        // result summary.
                        if (GameCanvas.screenState == 90) {
                            if (!GameCanvas.matchFinished) {
                                try {
                                    if (!GameCanvas.pauseActive) {
                                        // resetPitchIfPending returns false on the tick that
                                        // rebuilds the pitch, and that tick only yields, so the
                                        // first update runs on the freshly placed actors one tick
                                        // later.
                                        if (GameCanvas.resetPitchIfPending()) {
                                            // update returns true when the camera should follow
                                            // the controlled player.
                                            if (GameCanvas.playField.update(GameCanvas.cameraController)) {
                                                Camera.follow(GameCanvas.sprites[Actor.controlledId]);
                                            }
                                            // The marker is placed only once a kickoff has started
                                            // and a pass target exists.
                                            if (Actor.targetId >= 0 && Actor.kickoffState != 0) {
                                                GameCanvas.placeTargetMarker(GameCanvas.sprites[Actor.targetId].x, GameCanvas.sprites[Actor.targetId].y);
                                            }
                                            GameCanvas.sweepShotAim();
                                            // The home-goal case lines up sprites 16 lower in the
                                            // array than the away-goal case; lineUpDefenders
                                            // subtracts the offset from its sprite numbers.
                                            if (Actor.nearHomeGoal) {
                                                GameCanvas.lineUpDefenders(16);
                                            }
                                            if (Actor.nearAwayGoal) {
                                                GameCanvas.lineUpDefenders(0);
                                            }
                                            if (Actor.penaltyMode) {
                                                GameCanvas.checkPenaltyEnd();
                                            }
                                        } else {
                                            Thread.currentThread();
                                            Thread.yield();
                                        }
                                    }
                                    // The clock therefore stops for goals, stoppages, balls out of
                                    // play and free kicks, and does not run before the intro ends.
                                    if (GameCanvas.introDone && SoccerField.ballInPlay && !Actor.goalScored && !Actor.playStopped && !Actor.ballOut && !Actor.freeKickAwarded) {
                                        GameCanvas.elapsedTime++;
                                    }
                                    // A goal is credited on the one tick pauseTimer equals 550.
                                    // The teams change ends at half time, so a right-goal hit
                                    // scores for home before half time and for away after it, and
                                    // a left-goal hit the other way round.
                                    if (SoccerField.pauseTimer == 550) {
                                        if (Actor.rightGoalHit) {
                                            if (GameCanvas.elapsedTime >= GameCanvas.matchLength >> 1) {
                                                GameCanvas.awayScore++;
                                            } else {
                                                GameCanvas.homeScore++;
                                            }
                                        } else if (Actor.leftGoalHit) {
                                            if (GameCanvas.elapsedTime < GameCanvas.matchLength >> 1) {
                                                GameCanvas.awayScore++;
                                            } else {
                                                GameCanvas.homeScore++;
                                            }
                                        }
                                        if (!Actor.matchShootout && Actor.penaltyMode) {
                                            // scoreTextLength must hold the current length of
                                            // scoreText before this delete, so the whole old score
                                            // line goes; the new length is written back after the
                                            // append below.
                                            GameCanvas.scoreText.delete(0, GameCanvas.scoreTextLength);
                                            GameCanvas.scoreText.append((new StringBuffer()).append("User ").append(GameCanvas.homeScore).append(" Com ").append(GameCanvas.awayScore).toString());
                                        } else if (Actor.matchShootout && Actor.penaltyMode) {
                                            GameCanvas.scoreText.delete(0, GameCanvas.scoreTextLength);
                                            GameCanvas.scoreText.append((new StringBuffer()).append(GameCanvas.teamNames[GameCanvas.homeTeam].substring(0, 3)).append(" ").append(GameCanvas.homeScore).append(" ").append(GameCanvas.teamNames[GameCanvas.awayTeam].substring(0, 3)).append(" ").append(GameCanvas.awayScore).toString());
                                        } else {
                                            GameCanvas.scoreText.delete(0, GameCanvas.scoreTextLength);
                                            GameCanvas.scoreText.append((new StringBuffer()).append(GameCanvas.teamNames[GameCanvas.homeTeam].substring(0, 3)).append(" ").append(GameCanvas.homeScore).append(" ").append(GameCanvas.teamNames[GameCanvas.awayTeam].substring(0, 3)).append(" ").append(GameCanvas.awayScore).toString());
                                        }
                                        GameCanvas.scoreTextLength = GameCanvas.scoreText.length();
                                        if (GameCanvas.goalMusic != null) {
                                            GameCanvas.goalMusic.replay();
                                        }
                                    } else if (SoccerField.pauseTimer == 1) {
                                        SoccerField.ball.dx = 0;
                                        SoccerField.ball.dy = 0;
                                    }
                                    // Both checks test equality, so while elapsedTime stays on
                                    // that value across ticks the banner timer is set back to 20
                                    // on each of them.
                                    if (GameCanvas.elapsedTime == GameCanvas.matchLength >> 1) {
                                        GameCanvas.halfTimeTimer = 20;
                                        Actor.halfTimeReached = true;
                                    } else if (GameCanvas.elapsedTime == GameCanvas.matchLength) {
                                        GameCanvas.fullTimeTicks = 20;
                                    }
                                } catch (Exception ex) {
                                    System.out.println(ex.getMessage());
                                }
                            }
                        } else if (GameCanvas.screenState == 20) {
                            if (GameCanvas.frameCounter++ > 60) {
                                GameCanvas.midlet.destroyApp(false);
                                MainMidlet owner = GameCanvas.midlet;
                                ExitHandler.exit();
                            }
                        } else if (GameCanvas.screenState == 11 || GameCanvas.screenState == 12 || GameCanvas.screenState == 50 || GameCanvas.screenState == 70 || GameCanvas.screenState == 79 || GameCanvas.screenState == 80 || GameCanvas.screenState == 42) {
                            // Only screens 12, 50 and 42 slide the background.
                            if (GameCanvas.frameCounter % 1 == 0 && (GameCanvas.screenState == 12 || GameCanvas.screenState == 50 || GameCanvas.screenState == 42)) {
                                // bgX moves one pixel per tick between -40 and 0, and bgDirection
                                // holds the direction (+1 or -1).
                                if (GameCanvas.bgX <= -40 && GameCanvas.bgDirection < 0) {
                                    GameCanvas.bgDirection = 1;
                                } else if (GameCanvas.bgX >= 0 && GameCanvas.bgDirection > 0) {
                                    GameCanvas.bgDirection = -1;
                                }
                                GameCanvas.bgX += GameCanvas.bgDirection;
                            }
                            // The options popup slides up from 176 in 16 px steps: 160, 144, ...
                            // 64, then 48 is raised to 54, eight ticks in all.
                            if (GameCanvas.screenState == 12 && GameCanvas.optionsPopup > 0 && GameCanvas.menuOffset > 54) {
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
                    // resets frameCounter. Any other mode value is passed to enterState, except on
                    // screen 31.
                    if (GameCanvas.tickProgress() == 1) {
                        if (GameCanvas.progressMode == 0) {
                            if (GameCanvas.screenState == 90) {
                                GameCanvas.fadeIn = false;
                            }
                            GameCanvas.frameCounter = 0;
                            GameCanvas.inputEnabled = true;
                        } else if (GameCanvas.screenState != 31) {
                            // Images are released before each screen change until tournamentStage
                            // reaches 70; from 70 on they are kept, and the champion screen draws
                            // Actor.frames and Camera.tiles, which releaseImages would clear.
                            if (GameCanvas.tournamentStage < 70) {
                                GameCanvas.releaseImages();
                            }
                            enterState(GameCanvas.progressMode);
                        }
                    }
                    // A repaint is requested on every tick on every screen, and serviceRepaints
                    // waits for it, so paint runs in step with the timer.
                    repaint();
                    serviceRepaints();
                }
            }, 0L, 83L);
        }
        // Each sound player starts at volume 100; the options screen and the pause menu later mute
        // or replay them.
        introMusic = new AudioPlayer("/Introduction.mid", "audio/midi");
        introMusic.setVolume(100);
        finishMusic = new AudioPlayer("/Finish.mid", "audio/midi");
        finishMusic.setVolume(100);
        goalMusic = new AudioPlayer("/Goal.mid", "audio/midi");
        goalMusic.setVolume(100);
        enterSound = new AudioPlayer("/Enter.mid", "audio/midi");
        enterSound.setVolume(100);
        winMusic = new AudioPlayer("/WinGame.mid", "audio/midi");
        winMusic.setVolume(100);
    }

    /**
     * Stores g for the static drawing helpers, then dispatches on screenState; screen 30, and any
     * code without a branch here, draws only the wipe.
     */
    public final void paint(Graphics g) {
        screenGraphics = g;
        try {
            if (needsPaint) {
                if (screenState == 90) {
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
                } else if (screenState == 83) {
                    needsPaint = false;
                    needsPaint = drawGroupTable();
                } else if (screenState == 82) {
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
            // The wipe is drawn over every screen except 31; drawProgressBar draws nothing once an
            // opening wipe has finished.
            if (needsPaint && screenState != 31) {
                needsPaint = false;
                needsPaint = drawProgressBar(screenGraphics, 176, 220);
            }
        } catch (Exception ex) {
            // A failing screen draw shows a small error text in place of the screen.
            drawText("paint error", 10, 10, 1, 0);
        }
        // The clip is reset and a black border drawn on every frame, over whatever the screen
        // drew.
        screenGraphics.setClip(0, 0, 176, 220);
        screenGraphics.setColor(0, 0, 0);
        screenGraphics.drawRect(0, 0, 175, 219);
    }

    public final void showNotify() {
        pauseActive = false;
        // Shown again in a match with the pause menu open (as hideNotify leaves it), the menu
        // stays on screen and the match stays halted until the player resumes, as after -6.
        if (screenState == 90 && pauseMode == 1) {
            pauseActive = true;
        }
        // needsRedraw makes drawFrame repaint the pitch under the overlay when the canvas comes
        // back.
        needsRedraw = true;
        repaint();
    }

    public final void hideNotify() {
        // pauseActive halts game logic in the timer; in a match it stays set until the pause menu closes.
        pauseActive = true;
        // fadeLevel 3 with fadeIn set shows the pause overlay fully dithered at once on return,
        // with the pause menu in pauseMode 1.
        fadeIn = true;
        pauseMode = 1;
        fadeLevel = 3;
        repaint();
    }

    public final void keyPressed(int keyCode) {
        // Keys are ignored entirely while inputEnabled is false.
        if (inputEnabled) {
            // Each screen has its own handler; screens without a branch, such as the loading
            // states, drop the key.
            if (screenState == 90) {
                handleKeyPressed(keyCode);
            } else if (screenState == 11 || screenState == 12) {
                handleMenuKey(keyCode);
            } else if (screenState == 50) {
                // The high-score screen reacts only to the right soft key.
                if (keyCode == -7) {
                    releaseImages();
                    startTransition(12);
                }
            } else if (screenState == 42 || screenState == 41) {
                handleScrollKey(keyCode);
            } else if (screenState == 80 || screenState == 79) {
                handleTeamSelectKey(keyCode, screenState);
            } else if (screenState == 83) {
                handleGroupTableKey(keyCode);
            } else if (screenState == 82) {
                handleKnockoutKey(keyCode);
            } else if (screenState == 84) {
                endTournament();
            } else if (screenState == 32 && keyCode == -7) {
                gameThread = null;
                enterState(50);
            }
        }
    }

    public final void keyRepeated(int keyCode) {
        // Held keys are forwarded only in a match, where they keep the controlled player running.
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
        // Does nothing once an opening wipe has finished or no runs remain. With progressDelay 1
        // the step grows by one each tick, so with stepCount 8 it reaches 7 on the seventh tick
        // and a wipe lasts about 580 ms.
        if (!progressFinished && progressRepeats != 0) {
            if (progressDelay > 0 && --progressTicksLeft <= 0) {
                progressTicksLeft = progressDelay;
                progressStep += progressStepSize;
                // A step past either end wraps round, which lets a negative step size run the wipe
                // backwards.
                if (progressStep >= progressStepCount) {
                    progressStep = 0;
                } else if (progressStep < 0) {
                    progressStep = progressStepCount - 1;
                }
            }
            if (progressStep == progressStepCount - 1) {
                // Only the last run returns 1; a negative progressRepeats never counts down to 0,
                // so such a wipe would restart through resetProgress on every pass.
                if (progressRepeats > 0 && --progressRepeats == 0) {
                    // Only an opening wipe marks itself finished; a closing wipe stays drawn at
                    // full height until the next screen starts a new opening wipe.
                    if (progressMode == 0) {
                        progressFinished = true;
                    }
                    return 1;
                }
                resetProgress();
            }
        }
        return 0;
    }

    private static boolean drawProgressBar(Graphics g, int w, int h) {
        if (progressFinished) {
            return true;
        }
        g.setColor(4, 38, 68);
        g.setClip(barX, barYStart, barWidth, barHeight);
        if (progressMode == 0) {
            // Mode 0 shrinks two bands by 16 px per step. With barHeight 220 and progressStep 0,
            // the top band is 110 px high and the bottom band 96 px starting at y 124. Once a
            // height reaches zero or less, fillRect draws nothing.
            g.fillRect(barX, barYStart, barWidth, (barHeight >> 1) - progressStep * 16);
            g.fillRect(barX, (barHeight - (6 - progressStep) * 16), barWidth, (6 - progressStep) * 16);
        } else {
            g.fillRect(barX, barYStart, barWidth, progressStep * 16);
            g.fillRect(barX, (barHeight - progressStep * 16), barWidth, progressStep * 16);
        }
        g.setClip(0, 0, w, h);
        // Returns true so paint keeps needsPaint set.
        return true;
    }

    /**
     * Rewinds the step only; callers set the other progress fields first.
     */
    private static void resetProgress() {
        progressStep = 0;
        progressFinished = false;
    }

    /**
     * Sets one step per tick and a single run. With stepCount 7, progressStep climbs 0 to 6 and
     * tickProgress reports completion on the sixth tick.
     */
    private static void startProgress(
            int x, int y, int w, int h,
            int stepCount, int mode) {
        progressStepSize = 1;
        progressTicksLeft = 1;
        progressDelay = 1;
        barX = x;
        barYStart = y;
        barWidth = w;
        barHeight = h;
        progressStepCount = stepCount;
        progressMode = mode;
        progressRepeats = 1;
        resetProgress();
    }

    public static int sweepShotAim() {
        // Moves aimGaugeX 4 px per tick between 136 and 171, reversing at each end. Always returns 0.
        if (SoccerField.aimGaugeX > 136 && aimMovingLeft) {
            SoccerField.aimGaugeX -= 4;
        } else {
            // The flag flips here and the second test below already uses it, so the needle turns
            // round without a pause: at 136 moving left, the first test fails and the second moves
            // it to 140.
            aimMovingLeft = false;
        }
        if (SoccerField.aimGaugeX < 171 && !aimMovingLeft) {
            SoccerField.aimGaugeX += 4;
        } else {
            aimMovingLeft = true;
        }
        return 0;
    }

    public static int placeTargetMarker(int x, int y) {
        // Sprite 0's hit box size is used for every target in the edge tests below.
        int spriteWidth = sprites[0].hitWidth;
        int spriteHeight = sprites[0].hitHeight;
        // A target at least partly inside the screen gets the marker 2 px right of and 10 px above
        // its sprite, pointing down with direction 1, and the method returns 0.
        if (x > -spriteWidth && x < 176 && y > -spriteHeight && y < 220) {
            Actor.targetMarkerShown = true;
            markerX = sprites[Actor.targetId].x + 2;
            markerY = sprites[Actor.targetId].y - 10;
            markerDirection = 1;
            return 0;
        }
        // Off screen, the marker is pinned to the nearest edge at the target's x or y and points
        // toward it: direction 2 at the left edge, 3 at the right, 0 at the top and 1 at the
        // bottom.
        Actor.targetMarkerShown = true;
        if (x <= 0) {
            markerX = 0;
            markerY = y + spriteHeight / 2;
            markerDirection = 2;
        } else if (x >= 176) {
            markerX = 166;
            markerY = y + spriteHeight / 2;
            markerDirection = 3;
        } else if (y <= 29) {
            markerX = x;
            markerY = 0;
            markerDirection = 0;
        } else if (y >= 220) {
            markerX = x;
            markerY = 210;
            markerDirection = 1;
        }
        // Corner cases run after the edge cases and overwrite markerX, markerY and markerDirection when
        // both coordinates are off screen.
        if (y <= -spriteHeight / 2 && x <= 0) {
            markerX = 0;
            markerY = 0;
            markerDirection = 4;
        } else if (y <= -spriteHeight / 2 && x >= (176 - spriteWidth) + 10) {
            markerX = 166;
            markerY = 0;
            markerDirection = 5;
        } else if (y >= (220 - spriteHeight) + 10 && x <= 0) {
            markerX = 0;
            markerY = 210;
            markerDirection = 6;
        } else if (y >= (220 - spriteHeight) + 10 && x >= 166) {
            markerX = 166;
            markerY = 210;
            markerDirection = 7;
        } else {
            return 1;
        }
        return 1;
    }

    /**
     * Gives each of sprites 0..21 an attack spot for one layer, copied from another sprite's
     * formation spot plus a random offset; for example sprite 1 takes sprite 11's spot and sprite
     * 10 takes sprite 20's. It reads formationX and formationY, so resetPitch calls it only after
     * the placement sweep and shiftView.
     */
    private static void assignAttackSpots(int layer) {
        setAttackSpot(0, 0, layer);
        setAttackSpot(1, 11, layer);
        setAttackSpot(2, 6, layer);
        setAttackSpot(3, 7, layer);
        setAttackSpot(4, 12, layer);
        setAttackSpot(5, 13, layer);
        setAttackSpot(6, 14, layer);
        setAttackSpot(7, 15, layer);
        setAttackSpot(8, 16, layer);
        setAttackSpot(9, 17, layer);
        setAttackSpot(10, 20, layer);
        setAttackSpot(11, 1, layer);
        setAttackSpot(12, 4, layer);
        setAttackSpot(13, 5, layer);
        setAttackSpot(14, 6, layer);
        setAttackSpot(15, 7, layer);
        setAttackSpot(16, 8, layer);
        setAttackSpot(17, 9, layer);
        setAttackSpot(18, 14, layer);
        setAttackSpot(19, 15, layer);
        setAttackSpot(20, 12, layer);
        setAttackSpot(21, 21, layer);
    }
    
    
    // Each placeFormation method positions the next actor of its formation on grid cell (row, column)
    // when that cell belongs to the formation, then advances the formation's cursor.
    private static void placeFormation442(int row, int col, int layer, int team) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int kind;
        int side;
        int role;
        // Cells arrive in row-major order over an 8x12 grid. Slot 0 is the near keeper at (0, 5)
        // with role 4; the branches below then take slots strictly in order, each only on its own
        // cells, so index442 advances exactly when the cell of its next slot is reached.
        if (index442 == 0 && col == 5 && row == 0) {
            // Slots 0 to 10 read the entry at their own slot number in an 11-entry block per team.
            // The block belongs to homeTeam when Actor.attackSide is 1 and to awayTeam otherwise.
            // The % 10 keeps a non-negative entry within 0 to 9; a negative entry stays negative.
            sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? homeTeam : awayTeam) * 11 + index442] % 10;
            actor = sprites[index442];
            // Camera.originCol is added here and subtracted again after scaling, so screenX ends up
            // as (3 * row + column) * Camera.tileWidth whatever the offset, as long as the
            // intermediate product fits in an int. For row 1, column 4 that is 7 * tileWidth.
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            // In the same way screenY ends up as (column - 3 * row) * Camera.tileHeight. Row 1, column
            // 4 gives 1 * tileHeight and row 3, column 5 gives -4 * tileHeight, so each step to the next
            // row lowers screenY by 3 * tileHeight.
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index442;
            kind = 1;
            side = team;
            role = 4;
        } else if (col % 3 == 1 && index442 < 9) {
            if (row == 1) {
                sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? homeTeam : awayTeam) * 11 + index442] % 10;
                actor = sprites[index442];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index442;
                kind = 1;
                side = team;
                role = 3;
            } else if (row == 2) {
                sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? homeTeam : awayTeam) * 11 + index442] % 10;
                actor = sprites[index442];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index442;
                kind = 1;
                side = team;
                role = 2;
            } else
                return;
        } else if (row == 3 && index442 >= 9 && index442 < 11 && (col == 5 || col == 6)) {
            sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? homeTeam : awayTeam) * 11 + index442] % 10;
            actor = sprites[index442];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index442;
            kind = 1;
            side = team;
            role = 1;
            // This branch calls configure itself and returns early, so the shared call at the end
            // of the method is skipped and index442 advances only once.
            actor.configure(screenX, screenY, slot, kind, side, role, layer);
            // The actor stands on the unshifted point. The point moved by +100 in x and -30 in y
            // goes to Actor.kickoffX/kickoffY instead, and the index comes from the column, not the slot.
            // For row 3, column 5 that is kickoffX[0] = 14 * tileWidth + 100 and kickoffY[0] = -4 *
            // tileHeight - 30.
            if (col == 5) {
                Actor.kickoffX[0] = 3 * row + Camera.originCol + col;
                Actor.kickoffX[0] *= Camera.tileWidth;
                Actor.kickoffX[0] -= Camera.originCol * Camera.tileWidth;
                Actor.kickoffX[0]+=100;
                Actor.kickoffY[0] = 1 * col + Camera.originRow - 3 * row;
                Actor.kickoffY[0] *= Camera.tileHeight;
                Actor.kickoffY[0] -= Camera.originRow * Camera.tileHeight;
                Actor.kickoffY[0]-=30;
            } else if (col == 6) {
                Actor.kickoffX[1] = 3 * row + Camera.originCol + col;
                Actor.kickoffX[1] *= Camera.tileWidth;
                Actor.kickoffX[1] -= Camera.originCol * Camera.tileWidth;
                Actor.kickoffX[1]+=100;
                Actor.kickoffY[1] = 1 * col + Camera.originRow - 3 * row;
                Actor.kickoffY[1] *= Camera.tileHeight;
                Actor.kickoffY[1] -= Camera.originRow * Camera.tileHeight;
                Actor.kickoffY[1]-=30;
            }
            ++index442;
            return;
        } else if ((col == 5 || col == 7) && index442 >= 11 && index442 < 13 && row == 4) {
            sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? awayTeam : homeTeam) * 11 + 21 - index442] % 10;
            actor = sprites[index442];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index442;
            kind = 1;
            // The far half always gets side 1 or 2: team 2 becomes 1 and any other value
            // becomes 2.
            side = team == 2 ? 1 : 2;
            role = 1;
        } else if (col % 3 == 2 && index442 >= 13 && index442 < 21) {
            if (row == 5) {
                sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? awayTeam : homeTeam) * 11 + 21 - index442] % 10;
                actor = sprites[index442];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index442;
                kind = 1;
                side = team == 2 ? 1 : 2;
                role = 2;
            } else if (row == 6) {
                sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? awayTeam : homeTeam) * 11 + 21 - index442] % 10;
                actor = sprites[index442];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index442;
                kind = 1;
                side = team == 2 ? 1 : 2;
                role = 3;
            } else
                return;
        } else if (col == 6 && row == 7 && index442 == 21) {
            sprites[index442].skill = playerStats[(Actor.attackSide == 1 ? awayTeam : homeTeam) * 11 + 21 - index442] % 10;
            actor = sprites[index442];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index442;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 4;
        } else
            return;
        // Every branch that did not return configures its actor on the given layer and moves to
        // the next slot.
        actor.configure(screenX, screenY, slot, kind, side, role, layer);
        ++index442;
    }

    /**
     * This uses the same grid as placeFormation442 but assigns no colour, so skill keeps whatever
     * it held. Slots 9 to 12 each have one fixed cell: 9 at (3, 4), 10 at (3, 5), 11 at (4, 4) and
     * 12 at (4, 6). If the caller passes such a cell before the cursor reaches its slot, the
     * cursor stays on that slot and every later cell is ignored.
     */
    private static void placeFormation4411(int row, int col, int layer, int team) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int kind;
        int side;
        int role;
        // Slot 0 and slots 1 to 8 use the same cells as placeFormation442: (0, 5), then columns 1,
        // 4, 7 and 10 of rows 1 and 2.
        if (index4411 == 0 && col == 5 && row == 0) {
            actor = sprites[index4411];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index4411;
            kind = 1;
            side = team;
            role = 4;
        } else if (col % 3 == 1 && index4411 < 9) {
            if (row == 1) {
                actor = sprites[index4411];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index4411;
                kind = 1;
                side = team;
                role = 3;
            } else if (row == 2) {
                actor = sprites[index4411];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index4411;
                kind = 1;
                side = team;
                role = 2;
            } else
                return;
        } else if (row == 3 && index4411 >= 9 && index4411 < 10 && col == 4) {
            actor = sprites[index4411];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            // Slots 9 and 11 apply the +100 / -30 shift to the actor itself. This is the same
            // offset that placeFormation442 stores in Actor.kickoffX/kickoffY.
            screenX+=100;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            screenY-=30;
            slot = index4411;
            kind = 1;
            side = team;
            role = 2;
        } else if (row == 4 && index4411 >= 11 && index4411 < 12 && col == 4) {
            actor = sprites[index4411];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenX+=100;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            screenY-=30;
            slot = index4411;
            kind = 1;
            side = team;
            role = 2;
        } else if (row == 3 && index4411 >= 10 && index4411 < 11 && col == 5) {
            actor = sprites[index4411];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index4411;
            kind = 1;
            // From slot 10 on, side flips as for the far half: team 2 gives 1 and anything else
            // gives 2.
            side = team == 2 ? 1 : 2;
            role = 1;
        } else if (row == 4 && index4411 >= 12 && index4411 < 13 && col == 6) {
            actor = sprites[index4411];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index4411;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 1;
        } else if (col % 3 == 2 && index4411 >= 13 && index4411 < 21) {
            if (row == 5) {
                actor = sprites[index4411];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index4411;
                kind = 1;
                side = team == 2 ? 1 : 2;
                role = 2;
            } else if (row == 6) {
                actor = sprites[index4411];
                screenX = 3 * row + Camera.originCol + col;
                screenX *= Camera.tileWidth;
                screenX -= Camera.originCol * Camera.tileWidth;
                screenY = 1 * col + Camera.originRow - 3 * row;
                screenY *= Camera.tileHeight;
                screenY -= Camera.originRow * Camera.tileHeight;
                slot = index4411;
                kind = 1;
                side = team == 2 ? 1 : 2;
                role = 3;
            } else
                return;
        } else if (col == 6 && row == 7 && index4411 == 21) {
            actor = sprites[index4411];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index4411;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 4;
        } else
            return;
        // Only branches that matched reach this call; the others returned without touching
        // index4411.
        actor.configure(screenX, screenY, slot, kind, side, role, layer);
        ++index4411;
    }

    /**
     * Row 1 takes slots 1 to 3 on columns 3, 6, 9 and so on. Row 2 takes slots 4 to 8 on even
     * columns from 2. Row 5 takes slots 13 to 17 on even columns, and row 6 takes slots 18 to 20
     * on columns divisible by 3. The column > 1 tests keep column 0 out, since it passes both
     * the % 2 and the % 3 test.
     */
    private static void placeFormation352(int row, int col, int layer, int team) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int kind;
        int side;
        int role;
        // Slot 0 is again the keeper at (0, 5); each later branch also tests its row, so other
        // rows never take these slots.
        if (index352 == 0 && col == 5 && row == 0) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index352;
            kind = 1;
            side = team;
            role = 4;
        } else if (col % 3 == 0 && index352 < 4 && col > 1 && row == 1) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index352;
            kind = 1;
            side = team;
            role = 3;
        } else if (col % 2 == 0 && index352 >= 4 && index352 < 9 && col > 1 && row == 2) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index352;
            kind = 1;
            side = team;
            role = 3;
        } else if (row == 3 && index352 >= 9 && index352 < 11 && (col == 4 || col == 5)) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            // Unlike placeFormation4411, both slot 9 and slot 10 get the +100 / -30 shift here.
            screenX+=100;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            screenY-=30;
            slot = index352;
            kind = 1;
            side = team;
            role = 1;
        } else if ((col == 4 || col == 6) && index352 >= 11 && index352 < 13 && row == 4) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index352;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 1;
        } else if (col % 2 == 0 && index352 >= 13 && index352 < 18 && col > 1 && row == 5) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index352;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 2;
        } else if (col % 3 == 0 && index352 >= 18 && index352 < 21 && col > 1 && row == 6) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index352;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 3;
        } else if (col == 6 && row == 7 && index352 == 21) {
            actor = sprites[index352];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index352;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 4;
        } else
            return;
        actor.configure(screenX, screenY, slot, kind, side, role, layer);
        ++index352;
    }

    /**
     * Like placeFormation352 except in columns 3 and 4, where slots 9 to 12 each have one fixed cell: 9
     * at (3, 4) with the +100 / -30 shift, 10 at (3, 5), 11 at (4, 4) and 12 at (4, 6). A cell
     * reached out of that order stalls index3511 on its slot.
     */
    private static void placeFormation3511(int row, int col, int layer, int team) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int kind;
        int side;
        int role;
        // The keeper and rows 1 and 2 match placeFormation352: slot 0, slots 1 to 3 on columns 3,
        // 6 and 9, and slots 4 to 8 on the even columns.
        if (index3511 == 0 && col == 5 && row == 0) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team;
            role = 4;
        } else if (col % 3 == 0 && index3511 < 4 && col > 1 && row == 1) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team;
            role = 3;
        } else if (col % 2 == 0 && index3511 >= 4 && index3511 < 9 && col > 1 && row == 2) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team;
            role = 3;
        } else if (row == 3 && index3511 == 9 && col == 4) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenX+=100;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            screenY-=30;
            slot = index3511;
            kind = 1;
            side = team;
            role = 1;
        } else if (row == 3 && index3511 == 10 && col == 5) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 1;
        } else if (col == 4 && index3511 == 11 && row == 4) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 1;
        } else if (col == 6 && index3511 == 12 && row == 4) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team;
            role = 1;
        } else if (col % 2 == 0 && index3511 >= 13 && index3511 < 18 && col > 1 && row == 5) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 2;
        } else if (col % 3 == 0 && index3511 >= 18 && index3511 < 21 && col > 1 && row == 6) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 3;
        } else if (col == 6 && row == 7 && index3511 == 21) {
            actor = sprites[index3511];
            screenX = 3 * row + Camera.originCol + col;
            screenX *= Camera.tileWidth;
            screenX -= Camera.originCol * Camera.tileWidth;
            screenY = 1 * col + Camera.originRow - 3 * row;
            screenY *= Camera.tileHeight;
            screenY -= Camera.originRow * Camera.tileHeight;
            slot = index3511;
            kind = 1;
            side = team == 2 ? 1 : 2;
            role = 4;
        } else
            return;
        actor.configure(screenX, screenY, slot, kind, side, role, layer);
        ++index3511;
    }

    /**
     * Places one team layout on a 12x8 grid sweep. index3412 is the next free slot, and each
     * branch fires only when both the cell and the current slot match. Slots are therefore taken
     * strictly in order: 0 at (0,5); 1–3 at row 1, cols 3/6/9; 4–7 at row 2, cols 1/4/7/10; 8–10
     * in row 3; 11–13 in row 4; 14–17 at row 5, cols 2/5/8/11; 18–20 at row 6, cols 4/7/10; 21 at
     * (7,6). If the counter is not zeroed first, every branch is skipped.
     */
    private static void placeFormation3412(int row, int col, int layer, int team) {
        if (index3412 == 0 && col == 5 && row == 0) {
            // The Camera.origin terms cancel, so x = tileWidth*(3*row+col) and y =
            // tileHeight*(col-3*row). For example, row 2, col 4 gives x = 10*tileWidth and y = -2*tileHeight.
            sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team, 4, layer);
            ++index3412;
        } else if (col % 3 == 0 && index3412 < 4 && col > 1 && row == 1) {
            sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team, 3, layer);
            ++index3412;
        } else if (col % 3 == 1 && index3412 >= 4 && index3412 < 8 && row == 2) {
            sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team, 3, layer);
            ++index3412;
        } else if (row == 3) {
            // At (3, 4) one call places two actors: slot 8 shifted by +100 / -30 with team's side,
            // then slot 9 on the plain cell with the flipped side.
            if (index3412 == 8 && col == 4) {
                sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth + 100, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight - 30, index3412, 1, team, 1, layer);
                ++index3412;
                sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team == 2 ? 1 : 2, 1, layer);
                ++index3412;
            }

            // Both tests run in the same call, but after the first one index3412 is 10 while col
            // is still 4, so slot 10 waits for (3, 5).
            if (index3412 == 10 && col == 5) {
                sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team == 2 ? 1 : 2, 1, layer);
                ++index3412;
            }
        } else if (row == 4) {
            // At (4, 4) slot 11 is moved 50 px left with the flipped side and slot 12 takes the
            // plain cell with team's side; slot 13 then goes to (4, 6).
            if (col == 4 && index3412 == 11) {
                sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth - 50, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team == 2 ? 1 : 2, 1, layer);
                ++index3412;
                sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team, 1, layer);
                ++index3412;
            } else if (col == 6 && index3412 == 13) {
                sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team, 1, layer);
                ++index3412;
            }
        } else if (col % 3 == 2 && index3412 >= 13 && index3412 < 18 && row == 5) {
            sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team == 2 ? 1 : 2, 2, layer);
            ++index3412;
        } else if (col % 3 == 1 && index3412 >= 18 && index3412 < 21 && col > 1 && row == 6) {
            sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team == 2 ? 1 : 2, 3, layer);
            ++index3412;
        } else if (col == 6 && row == 7 && index3412 == 21) {
            sprites[index3412].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, team == 2 ? 1 : 2, 4, layer);
            ++index3412;
        }

    }

    /**
     * Same sweep as placeFormation3412 with a different layout, and index541 serves as its slot
     * counter. Slots: 0 at (0,5); 1–5 at row 1, even cols 2–10; 6–9 at row 2, cols 1/4/7/10; 10 at
     * (3,4); 11 at (4,6); 12–15 at row 5, cols 1/4/7/10; 16–20 at row 6, even cols 2–10; 21 at
     * (7,6). That makes 22 slots in all.
     */
    private static void placeFormation541(int row, int col, int layer, int team) {
        if (index541 == 0 && col == 5 && row == 0) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team, 4, layer);
            ++index541;
        } else if (col % 2 == 0 && index541 < 6 && col > 1 && row == 1) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team, 3, layer);
            ++index541;
        } else if (col % 3 == 1 && index541 >= 6 && index541 < 10 && row == 2) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team, 3, layer);
            ++index541;
        } else if (row == 3 && index541 == 10 && col == 4) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team, 1, layer);
            ++index541;
        } else if (col == 6 && index541 == 11 && row == 4) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team == 2 ? 1 : 2, 1, layer);
            ++index541;
        } else if (col % 3 == 1 && index541 >= 12 && index541 < 16 && row == 5) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team == 2 ? 1 : 2, 2, layer);
            ++index541;
        } else if (col % 2 == 0 && index541 >= 16 && index541 < 21 && col > 1 && row == 6) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team == 2 ? 1 : 2, 3, layer);
            ++index541;
        } else if (col == 6 && row == 7 && index541 == 21) {
            sprites[index541].configure(Camera.tileWidth * (row * 3 + Camera.originCol + col) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (col * 1 + Camera.originRow - row * 3) - Camera.originRow * Camera.tileHeight, index541, 1, team == 2 ? 1 : 2, 4, layer);
            ++index541;
        }

    }

    /**
     * Runs only while SoccerField.resetPending is set: it rebuilds every player position, the
     * kickoff, the play mode and the goal geometry, starts the opening wipe, clears the flag and
     * returns false. Without a pending reset it only returns true.
     */
    private static boolean resetPitch() {
        if (SoccerField.resetPending) {
            Camera.reset();
            Actor.resetStatics();
            // resetStatics (and every Actor constructor) leaves canMove false, and nothing else
            // sets it: without it no player runs for a loose ball, and play stands still.
            Actor.canMove = true;
            // leftTeam and rightTeam swap with attackSide, so which team plays toward which side
            // follows the half.
            if (Actor.attackSide == 1) {
                Actor.leftTeam = 1;
                Actor.rightTeam = 2;
            } else {
                Actor.leftTeam = 2;
                Actor.rightTeam = 1;
            }

            // When Actor.gameMode is exactly 95, matchDifficulty is forced to 1 instead of the
            // selected difficulty.
            Actor.matchDifficulty = Actor.gameMode == 95 ? 1 : difficulty;
            // Every placer counter is zeroed before the sweep. placeFormation3412 and placeFormation541 only
            // advance when their counter equals the expected slot, so values left from an earlier
            // level would skip placements.
            index442 = 0;
            index4411 = 0;
            index352 = 0;
            index3511 = 0;
            index3412 = 0;
            index541 = 0;
            // The sweep places every layout relative to origin (7, 29); shiftView below then moves
            // origin and players together.
            Camera.originCol = 7;
            Camera.originRow = 29;

            int col;
            int row;
            // Every cell of the 8x12 grid is offered to all six placers. Each writes its own
            // layer, 0 to 5, into the same 22 actors, so after the sweep every actor holds a spot
            // for every formation.
            for (row = 0; row < 8; ++row) {
                for (col = 0; col < 12; ++col) {
                    placeFormation4411(row, col, 1, Actor.attackSide);
                    placeFormation442(row, col, 0, Actor.attackSide);
                    placeFormation541(row, col, 5, Actor.attackSide);
                    placeFormation3412(row, col, 4, Actor.attackSide);
                    placeFormation3511(row, col, 3, Actor.attackSide);
                    placeFormation352(row, col, 2, Actor.attackSide);
                }
            }

            // Moves the formation after placement. originCol goes 7→22 and originRow goes 29→20, and
            // all players move by (-15*tileWidth, +9*tileHeight).
            shiftView(15, -9);

            // One call per layer, so attack spots exist for all six formations.
            for (row = 0; row < 6; ++row) {
                assignAttackSpots(row);
            }

            if (Actor.startSide == 1) {
                sprites[9].x = Actor.kickoffX[0];
                sprites[9].y = Actor.kickoffY[0];
                sprites[10].x = Actor.kickoffX[1];
                sprites[10].y = Actor.kickoffY[1];
                sprites[22].configure(sprites[10].x + 5, sprites[10].y + 20, 22, 0, 0, 5, 0);
                SoccerField.passTarget = sprites[9];
                SoccerField.nextTarget = sprites[9];
                Actor.targetId = 9;
                Actor.nextTargetId = 9;
                Actor.aimAtTarget = false;
                Actor.controlledId = 10;
                Actor.controlledTeam = sprites[10].side;
                SoccerField.ball = sprites[22];
                SoccerField.activePlayer = sprites[10];
                SoccerField.homeKeeper = sprites[0];
                SoccerField.awayKeeper = sprites[21];
                SoccerField.nearestPlayer = sprites[11];
                sprites[9].facing = 8;
                sprites[10].facing = 5;
            } else if (Actor.startSide == 2) {
                sprites[11].x = Actor.kickoffX[0];
                sprites[11].y = Actor.kickoffY[0];
                sprites[12].x = Actor.kickoffX[1];
                sprites[12].y = Actor.kickoffY[1];
                sprites[22].configure(sprites[12].x + 5, sprites[12].y + 20, 22, 0, 0, 5, 0);
                SoccerField.passTarget = sprites[11];
                SoccerField.nextTarget = sprites[11];
                Actor.targetId = 11;
                Actor.nextTargetId = 11;
                Actor.aimAtTarget = false;
                Actor.controlledId = 12;
                Actor.controlledTeam = sprites[12].side;
                SoccerField.ball = sprites[22];
                SoccerField.activePlayer = sprites[12];
                SoccerField.homeKeeper = sprites[0];
                SoccerField.awayKeeper = sprites[21];
                SoccerField.nearestPlayer = sprites[9];
                sprites[11].facing = 8;
                sprites[12].facing = 5;
            }

            SoccerField.ballInPlay = false;
            // penaltyMode is checked first; the freeKickMode branch runs only when penaltyMode is false.
            if (Actor.penaltyMode) {
                Actor.kickoffState = 1;
                Actor.ballVisible = true;
                shiftView(10, -9);
                SoccerField.setupPenaltyKick(SoccerField.activePlayer.side);
                SoccerField.shooter = sprites[10];
                frameCounter = 0;
                introDone = true;
                SoccerField.ballInPlay = true;
                SoccerField.resetRound();
                SoccerField.leftFree = false;
                // Swaps attackSide between 1 and 2. Any other value is left as it is.
                if (Actor.attackSide == 2) {
                    Actor.attackSide = 1;
                } else if (Actor.attackSide == 1) {
                    Actor.attackSide = 2;
                }

                SoccerField.posBandMin = 5;
                SoccerField.posBandMax = 6;
                SoccerField.negBandMax = 2;
                SoccerField.negBandMin = 1;
            } else if (Actor.freeKickMode) {
                Actor.kickoffState = 1;
                shiftView(8, -7);
                frameCounter = 0;
                introDone = true;
                SoccerField.ballInPlay = true;
                SoccerField.resetRound();
                Actor.restartRequest = true;
                SoccerField.leftFree = false;
                Actor.attackSide = 1;
                SoccerField.posBandMin = 5;
                SoccerField.posBandMax = 6;
                SoccerField.negBandMax = 2;
                SoccerField.negBandMin = 1;
                SoccerField.awayKeeper = sprites[21];
                SoccerField.passTarget = sprites[21];
                Actor.aimAtTarget = false;
            }

            Actor.postX[0] = sprites[0].formationX[0] - 370;
            Actor.postY[0] = sprites[0].formationY[0] - 95;
            Actor.spawnCoords[0] = Actor.postX[0];
            Actor.spawnCoordsAlt[0] = Actor.postY[0] - 50;
            Actor.postX[1] = sprites[0].formationX[0] + 398;
            Actor.postY[1] = sprites[0].formationY[0] + 160;
            Actor.spawnCoords[1] = Actor.postX[1];
            Actor.spawnCoordsAlt[1] = Actor.postY[1] + 20;
            Actor.postX[2] = sprites[21].formationX[0] - 381;
            Actor.postY[2] = sprites[21].formationY[0] - 131;
            Actor.postX[3] = sprites[21].formationX[0] + 387;
            Actor.postY[3] = sprites[21].formationY[0] + 124;
            Actor.leftNetX = sprites[0].formationX[0] - 68;
            Actor.leftNetY = sprites[0].formationY[0] - 15;
            Actor.rightNetX = sprites[21].formationX[0] - 36;
            Actor.rightNetY = sprites[21].formationY[0] - 70;
            startProgress(0, 0, 176, 220, 8, 0);
            SoccerField.resetPending = false;
            summaryTicks = 0;
            return false;
        }

        return !SoccerField.resetPending;
    }

    private static int loadSpriteSheet(byte[] kitPalette, byte[] pixels, int width, int height, int colorCount, int columns, int rows, int layout) {
        try {
            int frame = 0;
            int i;
            int j;
                if (layout == 0) {
                    for (i = 0; i < 3; ++i) {
                        for (j = 0; j < columns; ++j) {
                            if (i == 2) {
                                Actor.frames[loadProgress] = createPngImage(width, height, colorCount, pixels, kitPalette, 0, 4, columns * 3 + j, 0);
                            } else if (i == 1) {
                                Actor.frames[loadProgress] = createPngImage(width, height, colorCount, pixels, kitPalette, 0, 4, columns * 4 + j, 0);
                            } else if (i == 0) {
                                Actor.frames[loadProgress] = createPngImage(width, height, colorCount, pixels, kitPalette, 0, 4, 0 + j, 0);
                            }

                            ++loadProgress;
                        }
                    }
                } else if (layout == 1) {
                    for (i = 0; i < 2; ++i) {
                        for (j = 0; j < columns; ++j) {
                            Actor.frames[loadProgress] = createPngImage(width, height, colorCount, pixels, kitPalette, 0, 4, j + columns * i, 0);
                            ++loadProgress;
                        }
                    }
                }
                for (layout = 0; layout < rows; ++layout) {
                    for (i = 0; i < columns; ++i) {
                        Actor.frames[loadProgress] = createPngImage(width, height, colorCount, pixels, kitPalette, 0, 0, frame, 0);
                        ++loadProgress;
                        ++frame;
                    }
                }
        } catch (Exception ex) {
            return loadProgress - 1;
        }

        return loadProgress - 1;
    }

    private static void shiftView(int dx, int dy) {
        Camera.originCol += dx;
        Camera.originRow += dy;
        dx = -dx * Camera.tileWidth;
        dy = -dy * Camera.tileHeight;

        int i;
        for (i = 0; i < 2; ++i) {
            Actor.kickoffX[i] += dx;
            Actor.kickoffY[i] += dy;
        }

        for (i = 0; i < 22; ++i) {
            sprites[i].move(dx, dy);

            for (int j = 0; j < 6; ++j) {
                sprites[i].formationX[j] += dx;
                sprites[i].formationY[j] += dy;
            }
        }

    }

    /**
     * homeTeam n loads "/AF" + (n+1) as three digits + ".p" into homePalette; for example, 9 →
     * "/AF010.p". A homeTeam outside 0–15 leaves homePalette unchanged.
     */
    private static void loadHomePalette() {
        String path;
        switch(homeTeam) {
        case 0:
            path = "/AF001.p";
            homePalette = loadResource(path, 51);
            break;
        case 1:
            path = "/AF002.p";
            homePalette = loadResource(path, 51);
            break;
        case 2:
            path = "/AF003.p";
            homePalette = loadResource(path, 51);
            break;
        case 3:
            path = "/AF004.p";
            homePalette = loadResource(path, 51);
            break;
        case 4:
            path = "/AF005.p";
            homePalette = loadResource(path, 51);
            break;
        case 5:
            path = "/AF006.p";
            homePalette = loadResource(path, 51);
            break;
        case 6:
            path = "/AF007.p";
            homePalette = loadResource(path, 51);
            break;
        case 7:
            path = "/AF008.p";
            homePalette = loadResource(path, 51);
            break;
        case 8:
            path = "/AF009.p";
            homePalette = loadResource(path, 51);
            break;
        case 9:
            path = "/AF010.p";
            homePalette = loadResource(path, 51);
            break;
        case 10:
            path = "/AF011.p";
            homePalette = loadResource(path, 51);
            break;
        case 11:
            path = "/AF012.p";
            homePalette = loadResource(path, 51);
            break;
        case 12:
            path = "/AF013.p";
            homePalette = loadResource(path, 51);
            break;
        case 13:
            path = "/AF014.p";
            homePalette = loadResource(path, 51);
            break;
        case 14:
            path = "/AF015.p";
            homePalette = loadResource(path, 51);
            break;
        case 15:
            path = "/AF016.p";
            homePalette = loadResource(path, 51);
        }

        String awayPath;
        // awayTeam uses the same mapping into awayPalette. Out of range, it returns without touching
        // awayPalette, after homePalette may already have been replaced.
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

        awayPalette = loadResource(awayPath, 51);
    }

    /*
     * Most state is static and shared. createPngImage and its helpers write through static pngBuffer,
     * outputPos and chunkStart, so calls must not overlap.
     */

    private static boolean startMatch() {
        Actor.kickoffState = 1;
        frameCounter = 0;
        introDone = true;
        SoccerField.ballInPlay = true;
        SoccerField.resetRound();
        Actor.penaltyShotCount = 0;
        return true;
    }

    // Builds an indexed-colour PNG in memory (IHDR, PLTE, optional tRNS, stored IDAT, IEND)
    // from raw pixel bytes and a palette, rotating/flipping the pixels by orientation.
    public static Image createPngImage(int width, int height, int colorCount, byte[] pixels, byte[] palette, int transparentIndex, int orientation, int frame, int paletteIndex) {
        int frameOffset = width * height * frame;
        pngBuffer = null;
        if (orientation % 2 == 1) {
            int swap = width;
            width = height;
            height = swap;
        }
        outLength = colorCount * 3 + (width + 1) * height + 80;
        if (transparentIndex > -1) {
            outLength += 13 + transparentIndex;
        }
        pngBuffer = new byte[outLength];
        for (int k = 0; k < pngHeader.length; k++) {
            pngBuffer[k] = pngHeader[k];
        }
        pngBuffer[19] = (byte)width;
        pngBuffer[23] = (byte)height;
        outputPos = 29;
        writeBigEndianInt(computeCrc32(pngBuffer, 12, 17));
        writeBigEndianInt(colorCount * 3);
        chunkStart = outputPos;
        writeBigEndianInt(1347179589);
        for (int k = 0; k < colorCount * 3; k++) {
            pngBuffer[outputPos++] = palette[k + paletteIndex * 3];
        }
        writeBigEndianInt(computeCrc32(pngBuffer, chunkStart, outputPos - chunkStart));
        if (transparentIndex > -1) {
            writeBigEndianInt(transparentIndex + 1);
            chunkStart = outputPos;
            writeBigEndianInt(1951551059);
            for (int k = 0; k < transparentIndex; k++) {
                pngBuffer[outputPos++] = -1;
            }
            pngBuffer[outputPos++] = 0;
            writeBigEndianInt(computeCrc32(pngBuffer, chunkStart, outputPos - chunkStart));
        }
        int rawLen = (width + 1) * height;
        writeBigEndianInt(rawLen + 11);
        chunkStart = outputPos;
        writeBigEndianInt(1229209940);
        // zlib header followed by a single uncompressed deflate block
        pngBuffer[outputPos++] = 120;
        pngBuffer[outputPos++] = (byte) 218;
        pngBuffer[outputPos++] = 1;
        pngBuffer[outputPos++] = (byte)(rawLen & 255);
        pngBuffer[outputPos++] = (byte)(rawLen >>> 8 & 255);
        pngBuffer[outputPos] = (byte)(pngBuffer[outputPos - 2] ^ -1);
        // Java evaluates the index before the right side, so outputPos is already advanced and
        // outputPos - 2 points at LEN's high byte. NLEN is therefore LEN with every bit flipped.
        pngBuffer[++outputPos] = (byte)(pngBuffer[outputPos - 2] ^ -1);
        ++outputPos;
        int dataStart = outputPos;
        switch (orientation) {
            case 0: {
                int src = frameOffset;
                for (int row = 0; row < height; row++) {
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[src++];
                    }
                }
                break;
            }
            case 1: {
                int src = (width - 1) * height + frameOffset;
                for (int row = 0; row < height; row++) {
                    int srcPos = src + row;
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[srcPos];
                        srcPos -= height;
                    }
                }
                break;
            }
            case 2: {
                for (int row = 0; row < height; row++) {
                    int srcPos = (height - row) * width - 1 + frameOffset;
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[srcPos--];
                    }
                }
                break;
            }
            case 3: {
                int src = height + frameOffset - 1;
                for (int row = 0; row < height; row++) {
                    int srcPos = src - row;
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[srcPos];
                        srcPos += height;
                    }
                }
                break;
            }
            case 4: {
                for (int row = 0; row < height; row++) {
                    int srcPos = (row + 1) * width - 1 + frameOffset;
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[srcPos--];
                    }
                }
                break;
            }
            case 5: {
                int src = width * height - 1 + frameOffset;
                for (int row = 0; row < height; row++) {
                    int srcPos = src - row;
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[srcPos];
                        srcPos -= height;
                    }
                }
                break;
            }
            case 6: {
                for (int row = 0; row < height; row++) {
                    int srcPos = (height - row - 1) * width + frameOffset;
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[srcPos++];
                    }
                }
                break;
            }
            case 7: {
                int src = frameOffset;
                for (int row = 0; row < height; row++) {
                    int srcPos = src + row;
                    pngBuffer[outputPos++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[outputPos++] = pixels[srcPos];
                        srcPos += height;
                    }
                }
                break;
            }
        }
        // Adler-32 checksum of the uncompressed image data
        int adlerA = 1;
        int adlerB = 0;
        for (int k = 0; k < rawLen; k++) {
            adlerB += adlerA += pngBuffer[dataStart + k] & 255;
            adlerA %= 65521;
            adlerB %= 65521;
        }
        writeBigEndianInt(adlerB << 16 | adlerA);
        writeBigEndianInt(computeCrc32(pngBuffer, chunkStart, outputPos - chunkStart));
        for (int k = 0; k < pngTrailer.length; k++) {
            pngBuffer[outputPos++] = pngTrailer[k];
        }
        // outputPos now equals outLength, since the size formula above counts every byte written.
        return Image.createImage(pngBuffer, 0, outputPos);
    }

    /**
     * Writes the low 32 bits big-endian at cursor outputPos and advances it by 4.
     */
    private static void writeBigEndianInt(long value) {
        pngBuffer[outputPos++] = (byte)(value >>> 24 & 255L);
        pngBuffer[outputPos++] = (byte)(value >>> 16 & 255L);
        pngBuffer[outputPos++] = (byte)(value >>> 8 & 255L);
        pngBuffer[outputPos++] = (byte)(value & 255L);
    }

    // Table-driven CRC-32 over the given byte range
    private static long computeCrc32(byte[] data, int offset, int length) {
        int crc = -1;
        while (--length >= 0) {
            crc = crcTable[(crc ^ data[offset++]) & 255] ^ crc >>> 8;
        }
        return ~crc & 4294967295L;
    }

    public static byte[] loadResource(String path, int length) {
        try {
            if (resourceStream != null) {
                resourceStream = null;
            }
            if (resourceBytes != null) {
                resourceBytes = null;
            }
            // Paths need a leading '/' to resolve from the resource root. The lookup goes through
            // this class: String's class (the original path.getClass()) finds no application
            // resource on Java 9 and later hosts. A missing resource gives a null stream, and the
            // NullPointerException that follows is not caught here.
            resourceStream = GameCanvas.class.getResourceAsStream(path);
            resourceBytes = new byte[length];
            // One read may deliver fewer bytes than asked for, so reading goes on until the array
            // is full or the resource ends.
            int done = 0, got;
            while (done < length && (got = resourceStream.read(resourceBytes, done, length - done)) > 0) {
                done += got;
            }
            resourceStream.close();
            return resourceBytes;
        } catch (IOException ex) {
            return null;
        }
    }

    private static boolean prepareMatch() {
        try {
            Camera.reset();
            loadHomePalette();
            // The keeper kit is read here again: every screen change (releaseImages) drops it.
            keeperPalette = loadResource("/GCK.p", 51);
            loadProgress = 0;
            if (goalFrameImage == null) {
                goalFrameImage = Image.createImage("/goal_new.png");
            }
            if (bigFlagImage == null) {
                bigFlagImage = Image.createImage("/BFlag.i");
            }
            if (blackDiderImage == null) {
                blackDiderImage = Image.createImage("/BlackDider36.png");
            }
            if (Actor.shadowImage == null) {
                Actor.shadowImage = Image.createImage("/BoardR.png");
            }
            if (goalBannerImage == null) {
                goalBannerImage = Image.createImage("/Goal.png");
            }
            if (refereeImage == null) {
                refereeImage = Image.createImage("/Referee.png");
            }
            imageData = null;
            imageData = loadResource("/PB001.d", 13920);
            Actor.animKickTeam1 = loadSpriteSheet(homePalette, imageData, 24, 29, kitColorCount, 4, 5, 0);
            Actor.animKickTeam2 = loadSpriteSheet(awayPalette, imageData, 24, 29, kitColorCount, 4, 5, 0);
            Actor.animKeeperKick = loadSpriteSheet(keeperPalette, imageData, 24, 29, kitColorCount, 4, 5, 0);
            imageData = null;
            imageData = loadResource("/AF001.d", 12960);
            Actor.animFallTeam1 = loadSpriteSheet(homePalette, imageData, 24, 27, kitColorCount, 4, 5, 0);
            Actor.animFallTeam2 = loadSpriteSheet(awayPalette, imageData, 24, 27, kitColorCount, 4, 5, 0);
            imageData = null;
            imageData = loadResource("/GFC.d", 10296);
            Actor.animKeeperDive = loadSpriteSheet(keeperPalette, imageData, 33, 26, kitColorCount, 3, 2, 1);
            imageData = null;
            imageData = loadResource("/Run001.d", 9280);
            Actor.animRunTeam1 = loadSpriteSheet(homePalette, imageData, 16, 29, kitColorCount, 4, 5, 0);
            Actor.animRunTeam2 = loadSpriteSheet(awayPalette, imageData, 16, 29, kitColorCount, 4, 5, 0);
            Actor.animKeeperRun = loadSpriteSheet(keeperPalette, imageData, 16, 29, kitColorCount, 4, 5, 0);
            imageData = null;
            imageData = loadResource("/Iddle001.d", 5760);
            Actor.animIdleTeam1 = loadSpriteSheet(homePalette, imageData, 16, 30, kitColorCount, 2, 5, 0);
            Actor.animIdleTeam2 = loadSpriteSheet(awayPalette, imageData, 16, 30, kitColorCount, 2, 5, 0);
            Actor.animKeeperIdle = loadSpriteSheet(keeperPalette, imageData, 16, 30, kitColorCount, 2, 5, 0);
            imageData = null;
            imageData = loadResource("/ThroIn001.d", 5984);
            Actor.animThrowInTeam1 = loadSpriteSheet(homePalette, imageData, 22, 34, kitColorCount, 4, 2, 1);
            Actor.animThrowInTeam2 = loadSpriteSheet(awayPalette, imageData, 22, 34, kitColorCount, 4, 2, 1);
            imageData = null;
            imageData = loadResource("/GDSC.d", 4160);
            Actor.animKeeperCatch = loadSpriteSheet(keeperPalette, imageData, 20, 26, kitColorCount, 4, 2, 1);
            imageData = null;
            imageData = loadResource("/SField.d", 1224);
            if (fieldImage == null) {
                fieldImage = createPngImage(34, 36, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (fieldImageAlt == null) {
                fieldImageAlt = createPngImage(34, 36, 256, imageData, palette, 0, 4, 0, 0);
            }
            imageData = null;
            imageData = loadResource("/Win001.d", 1056);
            Actor.animCelebrateTeam1 = loadSpriteSheet(homePalette, imageData, 16, 33, kitColorCount, 2, 1, 2);
            Actor.animCelebrateTeam2 = loadSpriteSheet(awayPalette, imageData, 16, 33, kitColorCount, 2, 1, 2);
            imageData = null;
            imageData = loadResource("/Coner.d", 480);
            if (Actor.pitchCornerImages[0] == null) {
                Actor.pitchCornerImages[0] = createPngImage(24, 10, 256, imageData, palette, 0, 2, 0, 0);
            }
            if (Actor.pitchCornerImages[1] == null) {
                Actor.pitchCornerImages[1] = createPngImage(24, 10, 256, imageData, palette, 0, 0, 1, 0);
            }
            if (Actor.pitchCornerImages[2] == null) {
                Actor.pitchCornerImages[2] = createPngImage(24, 10, 256, imageData, palette, 0, 2, 1, 0);
            }
            if (Actor.pitchCornerImages[3] == null) {
                Actor.pitchCornerImages[3] = createPngImage(24, 10, 256, imageData, palette, 0, 0, 0, 0);
            }
            imageData = null;
            imageData = loadResource("/Ssad001.d", 325);
            Actor.animSadTeam1 = loadSpriteSheet(homePalette, imageData, 13, 25, kitColorCount, 1, 1, 2);
            Actor.animSadTeam2 = loadSpriteSheet(awayPalette, imageData, 13, 25, kitColorCount, 1, 1, 2);
            imageData = null;
            // 135 = 5 * 9 * 3 frames, one frame per flagImages slot.
            imageData = loadResource("/Flag.d", 135);
            if (Actor.flagImages[0] == null) {
                Actor.flagImages[0] = createPngImage(5, 9, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (Actor.flagImages[1] == null) {
                Actor.flagImages[1] = createPngImage(5, 9, 256, imageData, palette, 0, 0, 1, 0);
            }
            if (Actor.flagImages[2] == null) {
                Actor.flagImages[2] = createPngImage(5, 9, 256, imageData, palette, 0, 0, 2, 0);
            }
            imageData = null;
            imageData = loadResource("/InfoBox.d", 100);
            if (cornerImages[0] == null) {
                cornerImages[0] = createPngImage(10, 10, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (cornerImages[1] == null) {
                cornerImages[1] = createPngImage(10, 10, 256, imageData, palette, 0, 1, 0, 0);
            }
            if (cornerImages[2] == null) {
                cornerImages[2] = createPngImage(10, 10, 256, imageData, palette, 0, 2, 0, 0);
            }
            if (cornerImages[3] == null) {
                cornerImages[3] = createPngImage(10, 10, 256, imageData, palette, 0, 3, 0, 0);
            }
            imageData = null;
            imageData = loadResource("/Ball.d", 75);
            Actor.animBall = loadSpriteSheet(palette, imageData, 5, 5, 256, 3, 1, 2);
            imageData = null;
            imageData = loadResource("/arrow1.d", 63);
            directionArrows = new Image[8];
            if (directionArrows[0] == null) {
                directionArrows[0] = createPngImage(7, 9, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (directionArrows[1] == null) {
                directionArrows[1] = createPngImage(7, 9, 256, imageData, palette, 0, 2, 0, 0);
            }
            if (directionArrows[2] == null) {
                directionArrows[2] = createPngImage(7, 9, 256, imageData, palette, 0, 3, 0, 0);
            }
            if (directionArrows[3] == null) {
                directionArrows[3] = createPngImage(7, 9, 256, imageData, palette, 0, 1, 0, 0);
            }
            imageData = null;
            imageData = loadResource("/arrow2.d", 49);
            if (directionArrows[4] == null) {
                directionArrows[4] = createPngImage(7, 7, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (directionArrows[5] == null) {
                directionArrows[5] = createPngImage(7, 7, 256, imageData, palette, 0, 1, 0, 0);
            }
            if (directionArrows[6] == null) {
                directionArrows[6] = createPngImage(7, 7, 256, imageData, palette, 0, 3, 0, 0);
            }
            if (directionArrows[7] == null) {
                directionArrows[7] = createPngImage(7, 7, 256, imageData, palette, 0, 2, 0, 0);
            }
            imageData = null;
            imageData = loadResource("/InfoBox.d", 100);
            if (cornerImages[0] == null) {
                cornerImages[0] = createPngImage(10, 10, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (cornerImages[1] == null) {
                cornerImages[1] = createPngImage(10, 10, 256, imageData, palette, 0, 1, 0, 0);
            }
            if (cornerImages[2] == null) {
                cornerImages[2] = createPngImage(10, 10, 256, imageData, palette, 0, 2, 0, 0);
            }
            if (cornerImages[3] == null) {
                cornerImages[3] = createPngImage(10, 10, 256, imageData, palette, 0, 3, 0, 0);
            }
            imageData = loadResource("/SField.d", 1224);
            if (fieldImage == null) {
                fieldImage = createPngImage(34, 36, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (fieldImageAlt == null) {
                fieldImageAlt = createPngImage(34, 36, 256, imageData, palette, 0, 4, 0, 0);
            }
            imageData = loadResource("/LRUD.d", 28);
            if (arrowIcons[0] == null) {
                arrowIcons[0] = createPngImage(4, 7, 256, imageData, palette, 0, 1, 0, 0);
            }
            if (arrowIcons[1] == null) {
                arrowIcons[1] = createPngImage(4, 7, 256, imageData, palette, 0, 3, 0, 0);
            }
            if (arrowIcons[2] == null) {
                arrowIcons[2] = createPngImage(4, 7, 256, imageData, palette, 0, 0, 0, 0);
            }
            if (arrowIcons[3] == null) {
                arrowIcons[3] = createPngImage(4, 7, 256, imageData, palette, 0, 2, 0, 0);
            }
        }
        catch (Exception ex) {
            System.out.println("image creation error=");
        }
        System.gc();
        if (playField == null) {
            playField = new SoccerField();
        } else {
            SoccerField.resetPlayState();
        }
        Actor.resetStatics();
        int playerIndex = 0;
        Camera.originCol = 26;
        Camera.originRow = 29;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 11; col++) {
                if (playerIndex < 11) {
                    // Existing actors are reconfigured instead of replaced, so each slot is
                    // inserted into playField only once.
                    if (sprites[playerIndex] == null) {
                        sprites[playerIndex] = new Actor(300 + col * 3 * 10, 70 + col * 1 * 10, playerIndex, 1, 1, 3);
                        playField.insertActor(sprites[playerIndex], playerIndex);
                    } else {
                        sprites[playerIndex].configure(300 + col * 3 * 10, 70 + col * 1 * 10, playerIndex, 1, 1, 3, 0);
                    }
                } else if (sprites[playerIndex] == null) {
                    sprites[playerIndex] = new Actor(320 + col * 3 * 10, 50 + col * 1 * 10, playerIndex, 1, 2, 3);
                    playField.insertActor(sprites[playerIndex], playerIndex);
                } else {
                    sprites[playerIndex].configure(320 + col * 3 * 10, 50 + col * 1 * 10, playerIndex, 1, 2, 3, 0);
                }
                playerIndex++;
            }
        }
        sprites[10].facing = 5;
        if (sprites[22] == null) {
            sprites[22] = new Actor(sprites[10].x + 5, sprites[10].y + 20, playerIndex, 0, 0, 3);
            playField.insertActor(sprites[22], 22);
        } else {
            sprites[22].setPosition(-50, -50);
        }
        Actor.kickoffState = 0;
        Actor.awayFouls = 0;
        Actor.homeFouls = 0;
        Actor.startSide = 1;
        Actor.attackSide = 1;
        Actor.leftNetX = -2000;
        Actor.leftNetY = -2000;
        Actor.rightNetX = -2000;
        Actor.rightNetY = -2000;
        if (Actor.gameMode == 81) {
            Actor.penaltyMode = true;
        } else if (Actor.gameMode == 99) {
            Actor.freeKickMode = true;
        } else {
            Actor.penaltyMode = false;
            Actor.freeKickMode = false;
        }
        if (Actor.penaltyMode || Actor.freeKickMode) {
            startMatch();
        }
        Actor.actorCount = playField.size();
        return false;
    }

    private static void setAttackSpot(int targetIndex, int sourceIndex, int layer) {
        // Copies the source sprite's formation spot of one layer to the target sprite's attack
        // spot, adding SoccerField.randomInt(5, 30).
        sprites[targetIndex].attackX[layer] = sprites[sourceIndex].formationX[layer] + SoccerField.randomInt(5, 30);
        sprites[targetIndex].attackY[layer] = sprites[sourceIndex].formationY[layer] + SoccerField.randomInt(5, 30);
    }

    public static void checkPenaltyEnd() {
        // Acts only with no pause, penaltyShotCount at or above penaltyShotLimit, and not playStopped.
        if (SoccerField.pauseTimer == 0 && Actor.penaltyShotCount >= Actor.penaltyShotLimit && !Actor.playStopped) {
            int shotLimit;
            if (Actor.matchShootout) {
                // With matchShootout set and unequal scores, the match ends: the result comes from
                // the scores and penaltyShotCount is cleared. Otherwise the round resets.
                if (homeScore != awayScore) {
                    summaryTicks = 60;
                    // The kick's own resetRound may have run in this tick; resetPitch would then
                    // clear summaryTicks and the summary would never show.
                    SoccerField.resetPending = false;
                    fullTimeTicks = 0;
                    halfTimeTimer = 0;
                    SoccerField.ballInPlay = false;
                    SoccerField.frozen = true;
                    Actor.playStopped = false;
                    Actor.goalScored = true;
                    setResultState();
                    Actor.penaltyShotCount = 0;
                    if (Actor.penaltyMode) {
                        Actor.penaltyMode = false;
                        return;
                    }
                    return;
                }
                shotLimit = Actor.penaltyShotLimit;
            } else {
                shotLimit = Actor.penaltyShotLimit;
            }
            // Leaves penaltyShotCount one below penaltyShotLimit, so the check above fails until the count is
            // raised again.
            Actor.penaltyShotCount = shotLimit - 1;
            SoccerField.resetRound();
            Actor.restartActive = true;
        }
    }

    private static void setResultState() {
        SoccerField.matchResult = homeScore > awayScore ? 1 :
                homeScore < awayScore ? 2 : 3;
    }

    // Lines up three sprites diagonally from the formation position of the leading sprite.
    public static void lineUpDefenders(int offset) {
        int anchor;
        int first;
        switch (Actor.formation) {
            case 0:
            case 1:
                switch (Actor.leadIndex) {
                    case 0:
                        anchor = 17;
                        first = 17;
                        break;
                    case 1:
                        anchor = 18;
                        first = 17;
                        break;
                    case 2:
                        anchor = 19;
                        first = 18;
                        break;
                    default:
                        return;
                }
                break;
            case 2:
            case 3:
            case 4:
                switch (Actor.leadIndex) {
                    case 0:
                        anchor = 18;
                        first = 18;
                        break;
                    case 1:
                        anchor = 19;
                        first = 18;
                        break;
                    case 2:
                        anchor = 20;
                        first = 18;
                        break;
                    default:
                        return;
                }
                break;
            case 5:
                switch (Actor.leadIndex) {
                    case 0:
                        anchor = 17;
                        first = 16;
                        break;
                    case 1:
                        anchor = 18;
                        first = 17;
                        break;
                    case 2:
                        anchor = 19;
                        first = 18;
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }

        Actor lead = sprites[anchor - offset];
        sprites[first - offset].setPosition(lead.formationX[Actor.formation], lead.formationY[Actor.formation]);
        sprites[first + 1 - offset].setPosition(lead.formationX[Actor.formation] + 30, lead.formationY[Actor.formation] + 10);
        sprites[first + 2 - offset].setPosition(lead.formationX[Actor.formation] + 60, lead.formationY[Actor.formation] + 20);
    }

    private static void initMatchState() {
        introMusic.stopPlayback();
        homeScore = 0;
        awayScore = 0;
        if (!Actor.matchShootout && Actor.penaltyMode) {
            // scoreTextLength holds the length of the previous score text, so this clears the whole
            // buffer. It starts at 0, and StringBuffer.delete clamps an end past the length but
            // throws if it is negative.
            scoreText.delete(0, scoreTextLength);
            scoreText.append("User " + homeScore + " Com " + awayScore);
        } else {
            scoreText.delete(0, scoreTextLength);
            scoreText.append(teamNames[homeTeam].substring(0, 3) + " " + homeScore + " " + teamNames[awayTeam].substring(0, 3) + " " + awayScore);
        }

        scoreTextLength = scoreText.length();
        summaryTicks = 0;
        elapsedTime = 0;
        Actor.formation = formationLayers[formationIndex];
        // The ratio 720 / 8 is always 90, so elapsedTime / minuteDivisor reaches 90 exactly when
        // elapsedTime reaches matchLength. For example, matchMinutes = 2 gives 1440 and 16. A
        // matchMinutes of 0 makes minuteDivisor zero.
        matchLength = matchMinutes * 720;
        minuteDivisor = matchMinutes * 8;
        pauseMode = 0;
        pauseMenuRow = 0;
        pauseActive = false;
        fadeIn = false;
        matchFinished = false;
        frameCounter = 0;
        introDone = false;
        if (lineupNames == null) {
            lineupNames = new String[]{"Abondanzeri", "Heinza", "J.Solin", "W.Sanuel", "M.Alemeyta", "D.Someone", "P.Aimah", "J.Velon", "J.Zaneddi", "C.Teves", "H.Cresbo", "M.Schwerzer", "S.Lazalidis", "L.Melicevic", "L.Naill", "T.Bopovic", "B.Emarton", "V.Gralla", "T.Cahell", "L.Wilkshira", "H.Kawell", "M.Vituka", "N.Deda", "Gilborto", "Luzio", "Kafu", "R.Carros", "Keke", "Klebersen", "J.Baptisto", "Ronaldinio", "Atriano", "Ronaldu", "D.Janes", "A.Core", "R.Ferdanand", "J.Terri", "G.Niville", "J.Coll", "F.Lanpard", "S.Gerrord", "D.Beckhan", "M.Oven", "W.Rooniy", "F.Balthez", "L.Thuran", "W.Galles", "P.Viella", "M.Sylvestre", "C.Makelili", "Z.Zidann", "E.Petid", "F.Laboeuf", "T.Honry", "D.Trezeget", "O.Kahm", "P.Lahn", "R.Hoth", "M.Jansyen", "A.Friedrick", "D.Hamam", "T.Flings", "F.Earnst", "M.Ballock", "M.Klosse", "L.Podolsky", "G.Ovu", "A.Anssah", "S.Kufor", "J.Mensiah", "E.Piappoe", "S.Appoah", "H.Saupei", "S.Muntsari", "A.Yakobu", "P.Taigoe", "M.Anoah", "E.Van der Sah", "J.Mathsijsen", "K.Jariens", "B.Optam", "M.Neerdink", "E.Dovids", "G.Baoting", "M.Bonnel", "A.Robbern", "D.Kuijit", "R.V.Nistelroy", "G.Bufon", "F.Cucu", "F.Cannawaro", "A.Nesda", "M.Oddu", "G.Zambrutta", "A.Pirro", "D.De Rossy", "S.Barrone", "F.Totty", "A.Del Pierro", "G.Gmamhouan", "B.Kowassi", "A.Buka", "C.Domoroud", "E.Eboeu", "K.Tourre", "G.Yipi Yapa", "S.Tiane", "B.Kaolou", "A.Keyta", "D.Drougba", "W.J.Li", "Y.M.Hyuen", "J.C.Choy", "M.S.Li", "T.Y.Keem", "J.S.Pak", "Y.P.Li", "C.G.Sung", "J.H.Yoong", "K.H.Seowl", "J.H.Ahnn", "D.Gumez", "Ceceres", "Canizza", "D.Gavilian", "Gamala", "R.Acona", "E.Barrieto", "Santus", "Benifez", "Santa Crooz", "N.Cueras", "Al-Deyea", "Al Jahari", "R.Takor", "A.Zabromawi", "Al-Syahrri", "Al-Syahrrani", "Al-Shlhoub", "M.Nour", "Al-Temyiat", "Al-Jaeber", "Al-Yanni", "I.Cassilas", "M.Saugado", "C.Poyul", "Lupez", "R.Sargio", "R.Visente", "X.Alunso", "S.L.Gargia", "S.Jaoquim", "F.Torreis", "G.Raol", "O.Shevkevsky", "O.Radchinku", "A.Russul", "A.Nismashny", "V.Yezirsky", "O.Gusov", "A.Housin", "O.Sheilaiyev", "S.Nasarinko", "A.Veronien", "A.Shevchienko", "Hahnimann", "F.Heiduk", "Cherundulo", "G.Vanniy", "J.Conred", "Beasliy", "O Brein", "C.Reinna", "L.Donoven", "S.Qualanta", "A.Freedy"};
        }

        System.arraycopy(lineupNames, homeTeam * 11, homeSquad, 0, 11);
        System.arraycopy(lineupNames, awayTeam * 11, awaySquad, 0, 11);
        lineupNames = null;
        prepareMatch();
        if (lastHomeTeam != homeTeam) {
            lastHomeTeam = homeTeam;
        }

        if (lastAwayTeam != awayTeam) {
            lastAwayTeam = awayTeam;
        }

    }

    private static void loadHelpText(int screen) {
        if (screen == 41) {
            creditLines = new String[]{"Challenge the best 16 teams", "in world soccer mode!", "", "Control", "Move player in 8 directions,", "press 5 to pass or shoot.", "", "Key Config", "1 - up left", "2 - up", "3 - up right", "4 - left", "6 - right", "7 - down left", "8 - down", "9 - down right", "5 - shoot/ passing"};
        } else if (screen == 42) {
            creditLines = new String[]{"", "Developed by:", "Kestrel Studio", "www.kestrel-studio.example"};
        }

    }

    public final void enterState(final int screen) {
        pauseActive = true;
        loadProgress = 0;
        screenState = 30;
        pauseActive = false;
        if (screen == 90 || screen == 11) {
            try {
                if (backgroundImage == null) {
                    backgroundImage = Image.createImage("/MainLogo.i");
                }

                if (badgeImage == null) {
                    badgeImage = Image.createImage("/InfoTextbox.i");
                }

                imageData = loadResource("/LoadingBar.d", 72);
                palette = loadResource("/Unipal.p", 768);
                if (loadBarImages[0] == null) {
                    loadBarImages[0] = createPngImage(8, 9, 256, imageData, palette, 0, 0, 0, 0);
                }

                if (loadBarImages[1] == null) {
                    loadBarImages[1] = createPngImage(8, 9, 256, imageData, palette, 0, 2, 0, 0);
                }
            } catch (Exception e) {
            }

            if (screen == 90) {
                bannerWidth = measureText(teamNames[homeTeam] + " VS " + teamNames[awayTeam], 2) + 15;
            }

            screenState = 31;
        }

        (new Thread() {
            public int code;
            private final GameCanvas canvas;

            {
                this.canvas = GameCanvas.this;
                this.code = screen;
            }

            public final void run() {
                try {
                    if (this.code == 90) {
                        Thread.currentThread();
                        Thread.sleep(1000L);
                    }

                    Thread.currentThread();
                    Thread.sleep(50L);
                } catch (Exception e) {
                }

                this.canvas.openScreen(this.code);
            }
        }).start();
    }

    private static void startTransition(int screen) {
        inputEnabled = false;
        // inputEnabled is cleared before progress starts over the full 176x220 screen.
        startProgress(0, 0, 176, 220, 8, screen);
    }

    private static int measureText(String text, int fontType) {
        int width = 0;

        for(int i = 0; i < text.length(); ++i) {
            width += charWidth(text.charAt(i), fontType);
        }

        return width;
    }

    private static void drawScaledText(String text, int x, int y, int fontType, int alignment, int clipX, int clipY, int clipWidth, int clipHeight) {
        if (alignment == 2) {
            --x;
        }

        int origX = x;
        int j1 = 0;
        int k1 = 0;

        int i;
        for(i = 0; i < text.length(); ++i) {
            x += charWidth(text.charAt(i), fontType);
        }

        if (alignment == 0) {
            i = origX;
        } else if (alignment == 1) {
            i = origX - (x - origX) / 2;
        } else {
            i = origX - (x - origX);
        }

        x = i;

        // Each glyph is clipped to the intersection of its cell and the given clip rectangle.
        for(i = 0; i < text.length(); ++i) {
            int glyph = charIndex(text.charAt(i));
            int advance = charWidth(text.charAt(i), fontType);
            int glyphRow = glyph / 10;
            int cellX = x < clipX ? clipX : x;
            int cellY = y < clipY ? clipY : y;
            int cellHeight;
            int cellWidth;
            if (fontType == 1) {
                // If the cell passes the rectangle's right edge, the width is cut to that edge. If
                // it starts left of the rectangle, only the part inside is kept. Example:
                // clipX 10, clipWidth 50, an 8-pixel cell at x = 56 gives a width of 4.
                cellWidth = x + smallCharWidth > clipX + clipWidth ? Math.min(clipX + clipWidth - x, clipWidth) : (x < clipX ? x + smallCharWidth - clipX : smallCharWidth);
                cellHeight = y + smallCharHeight > clipY + clipHeight ? Math.min(clipY + clipHeight - y, clipHeight) : (y < clipY ? y + smallCharHeight - clipY : smallCharHeight);
                screenGraphics.setClip(cellX, cellY, cellWidth, cellHeight);
                screenGraphics.drawImage(fontSmall, x - smallCharWidth * (glyph - 10 * glyphRow), y - smallCharHeight * glyphRow, 20);
            } else if (fontType == 2) {
                cellWidth = x + fontMediumWidth > clipX + clipWidth ? Math.min(clipX + clipWidth - x, clipWidth) : (x < clipX ? x + fontMediumWidth - clipX : fontMediumWidth);
                cellHeight = y + fontMediumHeight > clipY + clipHeight ? Math.min(clipY + clipHeight - y, clipHeight) : (y < clipY ? y + fontMediumHeight - clipY : fontMediumHeight);
                screenGraphics.setClip(cellX, cellY, cellWidth, cellHeight);
                screenGraphics.drawImage(fontMedium, x - fontMediumWidth * (glyph - 10 * glyphRow), y - fontMediumHeight * glyphRow, 20);
            } else {
                cellWidth = x + largeCharWidth > clipX + clipWidth ? Math.min(clipX + clipWidth - x, clipWidth) : (x < clipX ? x + largeCharWidth - clipX : largeCharWidth);
                cellHeight = y + largeCharHeight > clipY + clipHeight ? Math.min(clipY + clipHeight - y, clipHeight) : (y < clipY ? y + largeCharHeight - clipY : largeCharHeight);
                screenGraphics.setClip(cellX, cellY, cellWidth, cellHeight);
                screenGraphics.drawImage(fontLarge, x - largeCharWidth * (glyph - 10 * glyphRow), y - largeCharHeight * glyphRow, 20);
            }

            x += advance;
        }

        screenGraphics.setClip(0, 0, 176, 220);
    }

    private static void drawText(String text, int x, int y, int fontType, int alignment) {
        if (alignment == 2) {
            --x;
        }

        int origX = x;
        int j1 = 0;
        int k1 = 0;

        int i;
        for(i = 0; i < text.length(); ++i) {
            x += charWidth(text.charAt(i), fontType);
        }

        if (alignment == 0) {
            i = origX;
        } else if (alignment == 1) {
            i = origX - (x - origX) / 2;
        } else {
            i = origX - (x - origX);
        }

        x = i;

        for(i = 0; i < text.length(); ++i) {
            int glyph = charIndex(text.charAt(i));
            int advance = charWidth(text.charAt(i), fontType);
            int glyphRow = glyph / 10;
            // Type 1 uses the small font, smallCharWidth by smallCharHeight. Type 2 uses the medium font,
            // and any other value the large font, largeCharWidth by largeCharHeight.
            if (fontType == 1) {
                screenGraphics.setClip(x, y, smallCharWidth, smallCharHeight);
                screenGraphics.drawImage(fontSmall, x - smallCharWidth * (glyph - 10 * glyphRow), y - smallCharHeight * glyphRow, 20);
            } else if (fontType == 2) {
                screenGraphics.setClip(x, y, fontMediumWidth, fontMediumHeight);
                screenGraphics.drawImage(fontMedium, x - fontMediumWidth * (glyph - 10 * glyphRow), y - fontMediumHeight * glyphRow, 20);
            } else {
                screenGraphics.setClip(x, y, largeCharWidth, largeCharHeight);
                screenGraphics.drawImage(fontLarge, x - largeCharWidth * (glyph - 10 * glyphRow), y - largeCharHeight * glyphRow, 20);
            }

            x += advance;
        }

        screenGraphics.setClip(0, 0, 176, 220);
    }
  
  // Pixel width of a character in the given bitmap font style
  private static int charWidth(final char ch, final int style) {
    if (style == 1) {
      switch (ch) {
        case 'W':
        case 'w': {
          return 8;
        }
        case 'M':
        case 'N':
        case 'O':
        case 'T':
        case 'V':
        case 'X':
        case 'Y':
        case 'g':
        case 'm':
        case 'n':
        case 'o':
        case 't':
        case 'v':
        case 'x':
        case 'y':
        case '#':
        case '&':
        case '*':
        case '4':
        case 'G': {
          return 6;
        }
        case '(':
        case ')':
        case '/':
        case '1': {
          return 3;
        }
        case '!':
        case '\'':
        case ',':
        case '.':
        case ':':
        case 'I':
        case 'i': {
          return 2;
        }
        case '-':
        case 'J':
        case 'j': {
          return 4;
        }
        default: {
          return 5;
        }
      }
    }
    else if (style == 2) {
      switch (ch) {
        case 'W':
        case 'w': {
          return 11;
        }
        case '@':
        case 'M':
        case 'm': {
          return 9;
        }
        case '?':
        case 'D':
        case 'G':
        case 'N':
        case 'O':
        case 'Q':
        case 'V':
        case 'd':
        case 'g':
        case 'n':
        case 'o':
        case 'q':
        case 'v': {
          return 8;
        }
        case '/':
        case '1':
        case '3':
        case '5':
        case 'E':
        case 'J':
        case 'L':
        case 'e':
        case 'j':
        case 'l': {
          return 6;
        }
        case '(':
        case ')':
        case '-': {
          return 4;
        }
        case '!':
        case '\'':
        case ',':
        case '.':
        case ':':
        case 'I':
        case 'i': {
          return 3;
        }
        default: {
          return 7;
        }
      }
    }
    else if (style == 3) {
      switch (ch) {
        case 'W':
        case 'w': {
          return 14;
        }
        case 'A':
        case 'O':
        case 'Q':
        case 'a':
        case 'o':
        case 'q': {
          return 10;
        }
        case '@':
        case 'M':
        case 'm': {
          return 11;
        }
        case '0':
        case '3':
        case '4':
        case '6':
        case '7':
        case '9':
        case 'B':
        case 'F':
        case 'K':
        case 'P':
        case 'V':
        case 'Z':
        case 'b':
        case 'f':
        case 'k':
        case 'p':
        case 'v':
        case 'z': {
          return 8;
        }
        case '1':
        case 'J':
        case 'L':
        case 'j':
        case 'l': {
          return 5;
        }
        case ' ':
        case '*':
        case '/':
        case '2':
        case '5':
        case '8':
        case '?':
        case 'E':
        case 'S':
        case 'e':
        case 's': {
          return 7;
        }
        case '(':
        case ')':
        case '-': {
          return 4;
        }
        case '!':
        case '\'':
        case ',':
        case '.':
        case ':':
        case 'I':
        case 'i': {
          return 3;
        }
        default: {
          return 9;
        }
      }
    }
    else {
      return 0;
    }
  }
  
  // Glyph index of a character in the bitmap font
  private static int charIndex(final char ch) {
    if (ch >= 'A' && ch <= 'Z') {
      return ch - 'A';
    }
    if (ch >= 'a' && ch <= 'z') {
      return ch - 'a';
    }
    if (ch >= '1' && ch <= '9') {
      return ch - '1' + 26;
    }
    if (ch == '0') {
      return 35;
    }
    if (ch == ':') {
      return 36;
    }
    if (ch == '-') {
      return 37;
    }
    if (ch == '(') {
      return 38;
    }
    if (ch == ')') {
      return 39;
    }
    if (ch == '.') {
      return 40;
    }
    if (ch == '/') {
      return 41;
    }
    if (ch == '&') {
      return 42;
    }
    if (ch == '\"' || ch == '\'') {
      return 43;
    }
    if (ch == '@') {
      return 44;
    }
    if (ch == '!') {
      return 45;
    }
    if (ch == ',') {
      return 46;
    }
    if (ch == '?') {
      return 47;
    }
    if (ch == '*') {
      return 48;
    }
    if (ch == '#') {
      return 49;
    }
    return 50;
  }
  
  // Switches to the given screen, loading the resources it needs
  public final void openScreen(final int screenValue) {
    GameCanvas.needsRedraw = true;
    if (screenValue == 90) {
      initMatchState();
    }
    else if (screenValue == 11) {
      GameCanvas.midlet.splash.logo = null;
      GameCanvas.midlet.splash = null;
      String gid = "";
      Object pending = null;
      // If the "uid" lookup throws, gid still holds the "gid" value and saveGame is built with an
      // empty uid; if "gid" fails, both are empty.
      try {
        gid = ((MIDlet)GameCanvas.midlet).getAppProperty("gid");
        final String uid = ((MIDlet)GameCanvas.midlet).getAppProperty("uid");
        GameCanvas.saveGame = new SaveGame(gid, uid);
      }
      catch (Exception ex) {
        GameCanvas.saveGame = new SaveGame(gid, "");
      }
      try {
        GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        GameCanvas.titleImage = Image.createImage("/Title.i");
        GameCanvas.footerImage = Image.createImage("/Ozura.i");
        GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        // The palette is loaded before any createPngImage call, because every image built from
        // imageData also reads it.
        GameCanvas.palette = loadResource("/Unipal.p", 768);
        GameCanvas.keeperPalette = loadResource("/GCK.p", 51);
        GameCanvas.imageData = loadResource("/LoadingBar.d", 72);
        if (GameCanvas.loadBarImages[0] == null) {
          GameCanvas.loadBarImages[0] = GameCanvas.createPngImage(8, 9, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.loadBarImages[1] == null) {
          GameCanvas.loadBarImages[1] = GameCanvas.createPngImage(8, 9, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {
        System.out.println("IMAGE Not Found");
      }
      (GameCanvas.menuX = new int[8])[0] = 5;
      GameCanvas.random = new Random(System.currentTimeMillis());
      if (GameCanvas.introMusic != null) {
        GameCanvas.introMusic.replay();
      }
      GameCanvas.frameCounter = 0;
      ExitHandler.show(GameCanvas.midlet.display, GameCanvas.midlet.gameScreen);
    }
    else if (screenValue == 12) {
      try {
        if (GameCanvas.backgroundImage == null) {
          GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        }
        if (GameCanvas.selectBoxImages[0] == null) {
          GameCanvas.selectBoxImages[0] = Image.createImage("/SelectBox1.i");
        }
        if (GameCanvas.selectBoxImages[1] == null) {
          GameCanvas.selectBoxImages[1] = Image.createImage("/SelectBox2.i");
        }
        if (GameCanvas.selectBoxImages[2] == null) {
          GameCanvas.selectBoxImages[2] = Image.createImage("/SelectBox3.i");
        }
        if (GameCanvas.titleBlockImage == null) {
          GameCanvas.titleBlockImage = Image.createImage("/BigTitleBlock.png");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        // imageData is a single shared buffer, reloaded before each group of images, so each load
        // must stay directly before the createPngImage calls that use it. It is reloaded even when
        // those images are already cached.
        GameCanvas.imageData = loadResource("/InfoBox.d", 100);
        if (GameCanvas.cornerImages[0] == null) {
          GameCanvas.cornerImages[0] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.cornerImages[1] == null) {
          GameCanvas.cornerImages[1] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.cornerImages[2] == null) {
          GameCanvas.cornerImages[2] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
        if (GameCanvas.cornerImages[3] == null) {
          GameCanvas.cornerImages[3] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 3, 0, 0);
        }
        GameCanvas.imageData = loadResource("/LRUD.d", 28);
        if (GameCanvas.arrowIcons[0] == null) {
          GameCanvas.arrowIcons[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.arrowIcons[1] == null) {
          GameCanvas.arrowIcons[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.arrowIcons[2] == null) {
          GameCanvas.arrowIcons[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.arrowIcons[3] == null) {
          GameCanvas.arrowIcons[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {}
      GameCanvas.screenGraphics.setFont(GameCanvas.gameFont);
      if (Actor.animBall != 0) {
        GameCanvas.introMusic.replay();
      }
      GameCanvas.bgDirection = 1;
      GameCanvas.matchMinutes = 6;
      GameCanvas.formationIndex = 3;
      GameCanvas.balance = 3;
      GameCanvas.marginMultiplier = 10;
      GameCanvas.goalMultiplier = 5;
      GameCanvas.homeTeam = -1;
      GameCanvas.awayTeam = -1;
      loadGameState();
      for (int i = 1; i < 8; ++i) {
        GameCanvas.menuX[i] = GameCanvas.menuX[i - 1] + measureText(GameCanvas.mainMenuItems[i - 1], 1) + 15;
      }
      GameCanvas.optionsCursor = 0;
      GameCanvas.cursor = 0;
      GameCanvas.optionsPopup = 0;
      GameCanvas.tournamentPopup = 0;
      GameCanvas.trainingPopup = 0;
      GameCanvas.cursorX2 = 0;
      GameCanvas.frameCounter = 0;
    }
    else if (screenValue == 42 || screenValue == 41 || screenValue == 50 || screenValue == 70) {
      if (screenValue != 50 && screenValue != 70) {
        loadHelpText(screenValue);
      }
      GameCanvas.pauseMenuRow = 0;
      GameCanvas.frameCounter = 0;
      try {
        GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        GameCanvas.imageData = loadResource("/LRUD.d", 28);
        if (GameCanvas.arrowIcons[0] == null) {
          GameCanvas.arrowIcons[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.arrowIcons[1] == null) {
          GameCanvas.arrowIcons[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.arrowIcons[2] == null) {
          GameCanvas.arrowIcons[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.arrowIcons[3] == null) {
          GameCanvas.arrowIcons[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {
        System.out.println("IMAGE error");
      }
    }
    else if (screenValue == 80 || screenValue == 79) {
      try {
        if (GameCanvas.backgroundImage == null) {
          GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        }
        if (GameCanvas.bigFlagImage == null) {
          GameCanvas.bigFlagImage = Image.createImage("/BFlag.i");
        }
        if (GameCanvas.badgeImage == null) {
          GameCanvas.badgeImage = Image.createImage("/InfoTextbox.i");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        GameCanvas.imageData = loadResource("/FlagTextBox.d", 1056);
        if (GameCanvas.flagBoxImages[0] == null) {
          GameCanvas.flagBoxImages[0] = GameCanvas.createPngImage(66, 16, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagBoxImages[4] == null) {
          GameCanvas.flagBoxImages[4] = GameCanvas.createPngImage(66, 16, 256, GameCanvas.imageData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.imageData = loadResource("/FlagBox1.d", 910);
        if (GameCanvas.flagBoxImages[1] == null) {
          GameCanvas.flagBoxImages[1] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagBoxImages[5] == null) {
          GameCanvas.flagBoxImages[5] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.imageData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.imageData = loadResource("/FlagBox3.d", 910);
        if (GameCanvas.flagBoxImages[3] == null) {
          GameCanvas.flagBoxImages[3] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagBoxImages[7] == null) {
          GameCanvas.flagBoxImages[7] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.imageData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.imageData = loadResource("/FlagBox2.d", 448);
        if (GameCanvas.flagBoxImages[2] == null) {
          GameCanvas.flagBoxImages[2] = GameCanvas.createPngImage(64, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagBoxImages[6] == null) {
          GameCanvas.flagBoxImages[6] = GameCanvas.createPngImage(64, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.imageData = loadResource("/LRUD.d", 28);
        if (GameCanvas.arrowIcons[0] == null) {
          GameCanvas.arrowIcons[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.arrowIcons[1] == null) {
          GameCanvas.arrowIcons[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.arrowIcons[2] == null) {
          GameCanvas.arrowIcons[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.arrowIcons[3] == null) {
          GameCanvas.arrowIcons[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {}
      if (screenValue == 80) {
        GameCanvas.tournamentStage = 0;
      }
      GameCanvas.homeChosen = false;
      GameCanvas.teamCursor = 0;
      final int n = 0;
      GameCanvas.awayTeam = n;
      GameCanvas.homeTeam = n;
      GameCanvas.gameOver = false;
      resetTables();
    }
    else if (screenValue == 83) {
      int standingRow = 0;
      int group = 0;
      int groupRank = 1;
      GameCanvas.boxX = 11;
      GameCanvas.boxY = 50;
      GameCanvas.boxWidth = 140;
      GameCanvas.boxHeight = 77;
      GameCanvas.borderWidth = 4;
      try {
        GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        if (GameCanvas.smallFlagImage == null) {
          GameCanvas.smallFlagImage = Image.createImage("/SFlag.png");
        }
        if (GameCanvas.badgeImage == null) {
          GameCanvas.badgeImage = Image.createImage("/InfoTextbox.i");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        GameCanvas.imageData = loadResource("/InfoBox.d", 100);
        if (GameCanvas.cornerImages[0] == null) {
          GameCanvas.cornerImages[0] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.cornerImages[1] == null) {
          GameCanvas.cornerImages[1] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.cornerImages[2] == null) {
          GameCanvas.cornerImages[2] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
        if (GameCanvas.cornerImages[3] == null) {
          GameCanvas.cornerImages[3] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.imageData, GameCanvas.palette, 0, 3, 0, 0);
        }
        GameCanvas.imageData = loadResource("/LRUD.d", 28);
        if (GameCanvas.arrowIcons[0] == null) {
          GameCanvas.arrowIcons[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.arrowIcons[1] == null) {
          GameCanvas.arrowIcons[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.arrowIcons[2] == null) {
          GameCanvas.arrowIcons[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.arrowIcons[3] == null) {
          GameCanvas.arrowIcons[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {}
      standingRow = findStandingIndex(GameCanvas.homeTeam);
      GameCanvas.groupIndex = group = standingRow / 4;
      if (GameCanvas.tournamentStage > 10) {
        playMatch(GameCanvas.homeTeam, GameCanvas.awayTeam, 3);
      }
      // Count group rivals ranked above the player's team by points, then by goal difference
      if (GameCanvas.standings[standingRow][1] >= 3) {
        for (int j = 0; j < 4; ++j) {
          if (GameCanvas.standings[group * 4 + j][0] != GameCanvas.homeTeam && (GameCanvas.standings[group * 4 + j][6] > GameCanvas.standings[standingRow][6] || (GameCanvas.standings[group * 4 + j][6] == GameCanvas.standings[standingRow][6] && GameCanvas.standings[group * 4 + j][5] > GameCanvas.standings[standingRow][5]))) {
            ++groupRank;
          }
        }
        if (groupRank > 2) {
          GameCanvas.gameOver = true;
        }
      }
      sortGroupStandings();
    }
    else if (screenValue == 84) {
      GameCanvas.celebrateFrame = Actor.animCelebrateTeam1;
      if (GameCanvas.winMusic != null) {
        GameCanvas.winMusic.replay();
      }
    }
    else if (screenValue == 82) {
      int qualified = 0;
      try {
        if (GameCanvas.backgroundImage == null) {
          GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        }
        if (GameCanvas.badgeImage == null) {
          GameCanvas.badgeImage = Image.createImage("/InfoTextbox.i");
        }
        if (GameCanvas.smallFlagImage == null) {
          GameCanvas.smallFlagImage = Image.createImage("/SFlag.png");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        GameCanvas.imageData = loadResource("/LRUD.d", 28);
        if (GameCanvas.arrowIcons[0] == null) {
          GameCanvas.arrowIcons[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.arrowIcons[1] == null) {
          GameCanvas.arrowIcons[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.arrowIcons[2] == null) {
          GameCanvas.arrowIcons[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.arrowIcons[3] == null) {
          GameCanvas.arrowIcons[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.imageData, GameCanvas.palette, 0, 2, 0, 0);
        }
        // Seed the knockout slots from the first two teams of each group
        if (GameCanvas.tournamentStage == 40) {
          GameCanvas.quarterFinalists[0] = GameCanvas.standings[0][0];
          GameCanvas.quarterFinalists[1] = GameCanvas.standings[1][0];
          GameCanvas.quarterFinalists[2] = GameCanvas.standings[4][0];
          GameCanvas.quarterFinalists[3] = GameCanvas.standings[5][0];
          GameCanvas.quarterFinalists[4] = GameCanvas.standings[8][0];
          GameCanvas.quarterFinalists[5] = GameCanvas.standings[9][0];
          GameCanvas.quarterFinalists[6] = GameCanvas.standings[12][0];
          GameCanvas.quarterFinalists[7] = GameCanvas.standings[13][0];
        }
        for (int slot = 0; slot < 8; ++slot) {
          if (GameCanvas.quarterFinalists[slot] == GameCanvas.homeTeam) {
            qualified = 1;
          }
        }
        if (GameCanvas.tournamentStage > 40 && qualified != 0) {
          int result;
          if ((result = playMatch(GameCanvas.homeTeam, GameCanvas.awayTeam, 3)) == -1) {
            GameCanvas.gameOver = true;
          }
          else if (GameCanvas.tournamentStage == 50) {
            // Each knockout pair feeds one later slot: slots 0 and 1 go to semiFinalists[0], slot 5
            // goes to semiFinalists[2]. finalists halves again the same way.
            for (int slot = 0; slot < 8; ++slot) {
              if (GameCanvas.quarterFinalists[slot] == GameCanvas.homeTeam) {
                GameCanvas.semiFinalists[slot / 2] = GameCanvas.homeTeam;
              }
            }
          }
          else if (GameCanvas.tournamentStage == 60) {
            for (int slot = 0; slot < 4; ++slot) {
              if (GameCanvas.semiFinalists[slot] == GameCanvas.homeTeam) {
                GameCanvas.finalists[slot / 2] = GameCanvas.homeTeam;
              }
            }
          }
          else if (GameCanvas.tournamentStage == 70) {
            GameCanvas.champion = GameCanvas.homeTeam;
          }
        }
        else if (qualified == 0) {
          GameCanvas.gameOver = true;
        }
      }
      catch (Exception ex) {
        System.out.println("error occur");
      }
    }
    else if (screenValue == 32) {
      this.gameThread = null;
      this.gameThread = new Thread(this);
      this.gameThread.start();
    }
    else if (screenValue == 20) {
      GameCanvas.frameCounter = 0;
      try {
        GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        GameCanvas.titleImage = Image.createImage("/Title.i");
      }
      catch (Exception ex) {}
    }
    if (screenValue != 11) {
      startProgress(0, 0, 176, 220, 8, 0);
    }
    GameCanvas.screenState = screenValue;
  }

    /** Drops the loaded images and data so the garbage collector can reclaim them. */
    public static final void releaseImages() {
        try {
            if (imageData != null) {
                imageData = null;
            }
            if (awayPalette != null) {
                awayPalette = null;
            }
            if (Actor.frames != null) {
                for (int j = Actor.frames.length, i = j; i-- > 0;) {
                    Actor.frames[i] = null;
                }

            }
            if (goalFrameImage != null) {
                goalFrameImage = null;
            }
            if (Camera.tiles != null) {
                for (int j = Camera.tiles.length, i = j; i-- > 0;) {
                    Camera.tiles[i] = null;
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
            if (titleBlockImage != null) {
                titleBlockImage = null;
            }
            if (bigFlagImage != null) {
                bigFlagImage = null;
            }
            if (fieldImage != null) {
                fieldImage = null;
            }
            if (fieldImageAlt != null) {
                fieldImageAlt = null;
            }
            if (goalFrameImage != null) {
                goalFrameImage = null;
            }
            if (refereeImage != null) {
                refereeImage = null;
            }
            if (goalBannerImage != null) {
                goalBannerImage = null;
            }
            if (smallFlagImage != null) {
                smallFlagImage = null;
            }
            if (arrowIcons[0] != null) {
                arrowIcons[0] = null;
            }
            if (arrowIcons[1] != null) {
                arrowIcons[1] = null;
            }
            if (flagBoxImages != null) {
                for (int j = flagBoxImages.length, i = j; i-- > 0;) {
                    flagBoxImages[i] = null;
                }

            }
            if (selectBoxImages[0] != null) {
                selectBoxImages[0] = null;
            }
            if (selectBoxImages[1] != null) {
                selectBoxImages[1] = null;
            }
            if (selectBoxImages[2] != null) {
                selectBoxImages[2] = null;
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
            if (directionArrows != null) {
                for (int j = directionArrows.length, i = j; i-- > 0;) {
                    directionArrows[i] = null;
                }

            }
            if (keeperPalette != null) {
                keeperPalette = null;
            }
        } catch (Exception e) {
            System.out.println("setnulll");
        }
        System.gc();
    }

    /**
     * Resets the slot tables to -1 and clears standings. As i counts from 7 to 0, semiFinalists[i /
     * 2] touches 3 to 0 and finalists[i / 4] 1 to 0, so one loop covers arrays of 8, 4 and 2
     * entries. The i < 7 guard matches standings's 7 columns.
     */
    private static void resetTables() {
        champion = -1;
        int i = 8;
        while (i-- > 0) {
            quarterFinalists[i] = -1;
            semiFinalists[i / 2] = -1;
            finalists[i / 4] = -1;
            if (i < 7) {
                int j = 16;
                while (j-- > 0) {
                    standings[j][i] = 0;
                }
            }
        }
    }

    /** Paints the match, its overlays and, while paused, the pause menu. */
    private boolean drawFrame() {
        if (!fadeIn || needsRedraw) {
            needsRedraw = false;
            screenGraphics.setClip(0, 0, 176, 220);
            screenGraphics.setColor(255, 255, 255);
            screenGraphics.fillRect(0, 0, 176, 220);
            Camera.drawWorld(screenGraphics);
            if (Actor.overlayState != 0) {
                Camera.drawOverlay(screenGraphics);
            }
            screenGraphics.setClip(0, 0, 176, 220);
            // goal drawn behind the players
            if (!Camera.goalHidden[1]) {
                screenGraphics.setClip(Actor.rightNetX, Actor.rightNetY, 133, 83);
                screenGraphics.drawImage(goalFrameImage, Actor.rightNetX, Actor.rightNetY, 20);
                screenGraphics.setClip(0, 0, 176, 220);
            }
            if (!SoccerField.leftFree && SoccerField.pauseTimer == 0) {
                // The marker follows the gauge. aimGaugeX - 136 is the needle's offset inside the
                // 35-pixel bar drawn further down, scaled to 90 pixels across and 30 down. At
                // aimGaugeX 136 the shift is 0; at 171 it is 90 and 30.
                screenGraphics.drawImage(directionArrows[5], SoccerField.awayKeeper.formationX[0] - 60 + 15 + (SoccerField.aimGaugeX - 136) * 90 / 35, SoccerField.awayKeeper.formationY[0] - 20 + 5 + (SoccerField.aimGaugeX - 136) * 30 / 35, 20);
            }
            if (!SoccerField.rightFree && SoccerField.pauseTimer == 0) {
                screenGraphics.drawImage(directionArrows[6], SoccerField.homeKeeper.formationX[0] - 60 + 60 + (SoccerField.aimGaugeX - 136) * 90 / 35, SoccerField.homeKeeper.formationY[0] - 20 + 20 + (SoccerField.aimGaugeX - 136) * 30 / 35, 20);
            }
            playField.paint(screenGraphics);
            if (Actor.targetId == Actor.controlledId && SoccerField.activePlayer.role != 4) {
                // inputDirection is 1-based here; with 8 entries in directionArrows it must be 1 to 8.
                screenGraphics.drawImage(directionArrows[Actor.inputDirection - 1], sprites[Actor.controlledId].x + 5, sprites[Actor.controlledId].y - 10, 20);
            }
            if (Actor.targetMarkerShown && Actor.targetId != Actor.controlledId && Actor.controlledTeam != 2) {
                // markerDirection indexes directionArrows directly, so it must be 0 to 7.
                screenGraphics.drawImage(directionArrows[markerDirection], markerX, markerY, 20);
            }
            // goal drawn in front of the players
            if (!Camera.goalHidden[0]) {
                // The clip keeps the same 133 by 83 box as the back goal, but the image is drawn
                // 83 pixels higher. The front goal therefore shows the second 83-row band of
                // goalFrameImage, while the back goal shows the first.
                screenGraphics.setClip(Actor.leftNetX, Actor.leftNetY, 133, 83);
                screenGraphics.drawImage(goalFrameImage, Actor.leftNetX, Actor.leftNetY - 83, 20);
                screenGraphics.setClip(0, 0, 176, 220);
            }
            if ((!SoccerField.leftFree || !SoccerField.rightFree) && SoccerField.pauseTimer == 0) {
                screenGraphics.setColor(0, 0, 0);
                screenGraphics.fillRect(136, 195, 35, 8);
                screenGraphics.setColor(255, 255, 255);
                screenGraphics.fillRect(SoccerField.aimGaugeX, 195, 1, 8);
            }
            if (!matchFinished) {
                if (!introDone) {
                    screenGraphics.setColor(0, 0, 0);
                    if (frameCounter < 16 && inputEnabled) {
                        screenGraphics.fillRect(0, 0, 176, frameCounter * 2);
                        screenGraphics.fillRect(0, 220 - frameCounter * 2, 176, frameCounter * 2);
                    } else if (frameCounter < 250 && inputEnabled) {
                        screenGraphics.fillRect(0, 0, 176, 32);
                        screenGraphics.fillRect(0, 188, 176, 32);
                        screenGraphics.setClip(0, 40, 176, 130);
                        drawOutlinedText(teamNames[homeTeam], 5, 140 - frameCounter, 20);
                        drawOutlinedText(teamNames[awayTeam], 171, 140 - frameCounter, 24);
                        for (int i = 1; i <= 11; i++) {
                            drawOutlinedText(homeSquad[i - 1], 5, 140 - frameCounter + i * 14, 20);
                            drawOutlinedText(awaySquad[i - 1], 171, 140 - frameCounter + i * 14, 24);
                        }
                    } else if (frameCounter < 266 && inputEnabled) {
                        screenGraphics.fillRect(0, 0, 176, (266 - frameCounter) * 2);
                        screenGraphics.fillRect(0, 220 - (266 - frameCounter) * 2, 176, (266 - frameCounter) * 2);
                    } else if (inputEnabled) {
                        frameCounter = 0;
                        introDone = true;
                        SoccerField.resetRound();
                    }
                }
                if (!pauseActive && elapsedTime <= matchLength && introDone) {
                    if (SoccerField.ballInPlay) {
                        drawText(new StringBuffer().append(elapsedTime / minuteDivisor).append(" min").toString(), 161, 5, 2, 2);
                        drawText(scoreText.toString(), 10, 5, 2, 0);
                        if (Actor.attackSide == 1) {
                            if (SoccerField.activePlayer.side == 1) {
                                drawText(homeSquad[SoccerField.activePlayer.number], 5, 205, 2, 0);
                            } else if (SoccerField.activePlayer.side == 2) {
                                // homeSquad and awaySquad hold 11 names each, so 21 - team is in
                                // range only for team 11 to 21; team 21 maps to entry 0 and team
                                // 11 to entry 10. The halves swap which array takes the direct
                                // index and which the mirrored one.
                                drawText(awaySquad[21 - SoccerField.activePlayer.number], 5, 205, 2, 0);
                            }
                        } else if (Actor.attackSide == 2) {
                            if (SoccerField.activePlayer.side == 2) {
                                drawText(awaySquad[SoccerField.activePlayer.number], 5, 205, 2, 0);
                            } else if (SoccerField.activePlayer.side == 1) {
                                drawText(homeSquad[21 - SoccerField.activePlayer.number], 5, 205, 2, 0);
                            }
                        }
                    }
                }
                if (SoccerField.pauseTimer > 0) {
                    screenGraphics.drawImage(goalBannerImage, 88, 102, 17);
                    if (frameCounter % 4 > 1) {
                        drawText(new StringBuffer().append(homeScore).append(" - ").append(awayScore).toString(), 88, 122, 2, 1);
                    }
                    SoccerField.pauseTimer--;
                    Actor.playerMoving = false;
                    Actor.enraged = false;
                    Actor.waiting = false;
                    // The play is reset once, on the frame the timer reaches 1. With a bonus
                    // active and penaltyShotCount past penaltyShotLimit, the timer is zeroed at once, so the
                    // goal display ends without another frame.
                    if (SoccerField.pauseTimer == 1) {
                        if (Actor.penaltyMode && Actor.penaltyShotCount > Actor.penaltyShotLimit) {
                            SoccerField.pauseTimer = 0;
                        }
                        SoccerField.resetRound();
                        SoccerField.frozen = false;
                        Actor.goalScored = false;
                        Actor.goalFreeze = false;
                    }
                }
                if (SoccerField.kickTimer > 0 && SoccerField.kickTimer < 30) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 89, 176, 42);
                    screenGraphics.drawImage(refereeImage, 176, 89, 24);
                    drawText("offside", 15, 110, 2, 0);
                    SoccerField.kickTimer--;
                }
                if (halfTimeTimer > 0) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 89, 176, 42);
                    screenGraphics.drawImage(refereeImage, 176, 89, 24);
                    drawText("Half Time", 15, 110, 2, 0);
                    halfTimeTimer--;
                    Actor.playerMoving = false;
                    Actor.enraged = false;
                    Actor.waiting = false;
                    SoccerField.frozen = true;
                    inputEnabled = false;
                    // On the last Half Time tick the second half is set up with side 1 kicking
                    // off. The overlay below also starts fading in, in pauseMode 1 with menu row 0
                    // selected.
                    if (halfTimeTimer == 0) {
                        enterSound.replay();
                        inputEnabled = true;
                        fadeLevel = 0;
                        fadeIn = true;
                        pauseMenuRow = 0;
                        pauseMode = 1;
                        pauseActive = true;
                        SoccerField.frozen = false;
                        Actor.attackSide = 2;
                        Actor.startSide = 1;
                    }
                } else if (fullTimeTicks > 0) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 80, 176, 60);
                    screenGraphics.drawImage(refereeImage, 176, 89, 24);
                    drawText("Full Time", 15, 110, 2, 0);
                    fullTimeTicks--;
                    Actor.playerMoving = false;
                    Actor.enraged = false;
                    Actor.waiting = false;
                    SoccerField.frozen = true;
                    inputEnabled = false;
                    Actor.matchShootout = false;
                    if (fullTimeTicks == 0) {
                        finishMusic.replay();
                        inputEnabled = true;
                        // matchShootout is cleared a few lines above, so these branches depend only
                        // on the score and tournamentStage. A draw after more than 40 matches raises
                        // the Draw Penalty banner; every other result starts the 60-tick summary.
                        if (tournamentStage > 40 && homeScore == awayScore && !Actor.matchShootout) {
                            Actor.shootoutPending = true;
                            Actor.playStopped = false;
                        } else if (homeScore != awayScore && !Actor.matchShootout) {
                            SoccerField.frozen = true;
                            summaryTicks = 60;
                            setResultState();
                        } else if (homeScore == awayScore && !Actor.matchShootout) {
                            SoccerField.frozen = true;
                            summaryTicks = 60;
                            setResultState();
                        }
                    }
                } else if (summaryTicks > 0 && inputEnabled) {
                    SoccerField.leftFree = true;
                    SoccerField.rightFree = true;
                    SoccerField.ballInPlay = false;
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 80, 176, 60);
                    // Anchor 24 is TOP|RIGHT, so the ball starts with its right edge at x 176 and
                    // moves 5 pixels further right each tick; at summaryTicks 50 it is at 226. The
                    // table rows then appear at 50, 40, 30 and 20 ticks.
                    screenGraphics.drawImage(refereeImage, 176 + (60 - summaryTicks) * 5, 89, 24);
                    if (summaryTicks < 50) {
                        drawText(teamNames[homeTeam], 40, 82, 1, 1);
                        drawText(teamNames[awayTeam], 136, 82, 1, 1);
                    }
                    if (summaryTicks < 40) {
                        drawText(String.valueOf(homeScore), 40, 94, 1, 1);
                        drawText("score", 88, 94, 1, 1);
                        drawText(String.valueOf(awayScore), 136, 94, 1, 1);
                    }
                    if (summaryTicks < 30) {
                        drawText(String.valueOf(Actor.homeFouls), 40, 106, 1, 1);
                        drawText("foul", 88, 106, 1, 1);
                        drawText(String.valueOf(Actor.awayFouls), 136, 106, 1, 1);
                    }
                    if (summaryTicks < 20) {
                        drawText(String.valueOf(50 + 3 * (homeScore - awayScore)), 40, 118, 1, 1);
                        drawText("possession", 88, 118, 1, 1);
                        drawText(String.valueOf(50 + 3 * (awayScore - homeScore)), 136, 118, 1, 1);
                    }
                    if (summaryTicks > 2) {
                        summaryTicks--;
                    }
                    // The countdown stops at 2 rather than 0, so the summary stays on screen until
                    // summaryTicks is changed elsewhere.
                    if (summaryTicks <= 2) {
                        summaryTicks = 2;
                    }
                }
                if (Actor.playStopped) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 89, 176, 42);
                    screenGraphics.drawImage(refereeImage, 176, 89, 24);
                    if (Actor.cornerKickAwarded || Actor.freeKickAwarded || Actor.goalKickAwarded || Actor.penaltyAwarded) {
                        if (Actor.cornerKickAwarded && !Actor.goalKickAwarded) {
                            drawText("Corner Kick", 15, 110, 2, 0);
                        } else if (Actor.goalKickAwarded) {
                            drawText("goal kick", 15, 110, 2, 0);
                        } else if (Actor.freeKickAwarded) {
                            drawText("Free kick", 15, 110, 2, 0);
                        } else if (Actor.penaltyAwarded) {
                            drawText("Penalty", 15, 110, 2, 0);
                        }
                    } else if (!Actor.penaltyMode && !Actor.freeKickMode) {
                        drawText("throw in", 15, 110, 2, 0);
                    } else {
                        drawText("outside", 15, 110, 2, 0);
                    }
                }
                if (Actor.penaltyMode) {
                    drawText(scoreText.toString(), 10, 5, 2, 0);
                }
                if (Actor.shootoutPending) {
                    // The Draw Penalty banner stays for 20 frames. After that, play resets with
                    // matchShootout and penaltyMode set and the counters back at 0. Stance 1 gives taker
                    // 10 the ball, as at the start of penalty practice: the match's last goal may
                    // have left stance 2.
                    if (Actor.penaltyBannerTicks++ < 20) {
                        screenGraphics.setColor(0, 0, 0);
                        screenGraphics.fillRect(0, 89, 176, 42);
                        screenGraphics.drawImage(refereeImage, 176, 89, 24);
                        drawText("Draw Penalty", 15, 110, 2, 0);
                    } else {
                        Actor.matchShootout = true;
                        Actor.startSide = 1;
                        SoccerField.resetRound();
                        Actor.enraged = false;
                        Actor.shootoutPending = false;
                        Actor.penaltyMode = true;
                        Actor.penaltyBannerTicks = 0;
                        Actor.penaltyShotCount = 0;
                    }
                }
                if (SoccerField.resetPending && !pauseActive) {
                    screenGraphics.setColor(4, 38, 68);
                    screenGraphics.fillRect(0, 0, 176, 220);
                    drawText("Ready", 70, 110, 2, 0);
                }
            }
        }
        if (pauseActive) {
            // fadeLevel climbs while fadeLevel * 36 < 88, so it stops at 3. At level 3 each row
            // gets three 36-pixel dither tiles from each side, and the solid bars are 27 pixels at
            // the top and 42 at the bottom. Fading out clears pauseActive once the level is back to 0.
            if (fadeIn && fadeLevel * 36 < 88) {
                fadeLevel++;
            } else if (!fadeIn) {
                fadeLevel--;
                if (fadeLevel <= 0) {
                    pauseActive = false;
                }
            }
            screenGraphics.setColor(0, 0, 0);
            for (int row = 0; row < 6; row++) {
                for (int col = 0; col < fadeLevel; col++) {
                    screenGraphics.drawImage(blackDiderImage, col * 36, row * 36, 20);
                    screenGraphics.drawImage(blackDiderImage, 176 - (col + 1) * 36, row * 36, 20);
                }
            }
            screenGraphics.fillRect(0, 0, 176, fadeLevel * 9);
            screenGraphics.fillRect(0, 220 - fadeLevel * 14, 176, fadeLevel * 14);
            if (pauseMode == 1) {
                // Any nonzero subMenu replaces the pause menu: 1 draws the squad screen, 2
                // the team setup, and other values only the fade.
                if (subMenu != 0) {
                    if (subMenu == 1) {
                        drawSquadScreen();
                        return true;
                    }
                    if (subMenu == 2) {
                        drawFormationScreen();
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
                    // Six rows, 13 pixels apart from y 60 and 12 high. pauseMenuRow must be 0 to 5 to
                    // highlight one of them.
                    screenGraphics.fillRect(44, 13 * j + 60, 89, 12);
                    if (pauseMenuRow == j) {
                        screenGraphics.setColor(252, 211, 4);
                        screenGraphics.fillRect(44, 13 * pauseMenuRow + 60, 89, 12);
                    }
                    j++;
                }
                j = 0;
                while (j < 6) {
                    screenGraphics.setColor(4, 38, 68);
                    screenGraphics.fillRect(59, 61 + j * 13, 56, 10);
                    // Row j shows label j, so pauseMenuRow 0 is resume and 5 is Quit Game.
                    drawText(j == 0 ? "resume" : j == 1 ? (introMusic.enabled ? "Sound On" : "Sound Off") : j == 2 ? "Position" : j == 3 ? "Strategy" : j == 4 ? "Quit Match" : "Quit Game", 88, 63 + j * 13, 1, 1);
                    j++;
                }
                drawText("pause", 88, 8, 3, 1);
                drawText("select", 3, 209, 1, 0);
                drawText("cancel", 173, 209, 1, 2);
            } else if (pauseMode == 2) {
                // pauseMode 2 shows a one-frame pause notice and falls back to pauseMode 1, so the next
                // frame draws the full menu.
                pauseMode = 1;
                drawText("pause", 88, 110, 2, 1);
                drawText("resume", 3, 200, 1, 0);
            }
        }
        return true;
    }

    // Drawing code for the title, main menu, options, team setup, squad and
    // scrolling text screens.

    static {
        bgX = -40;
    }

    private boolean drawFormationScreen() {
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
        screenGraphics.drawRect(boxX + 10, boxY + 1, boxWidth, borderWidth);
        screenGraphics.drawRect(boxX + 10, boxY + 36 + 14, boxWidth, borderWidth);
        screenGraphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        screenGraphics.drawRect(boxX + 163 - 5 - 1, boxY + 10, borderWidth, boxHeight);
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.fillRect(boxX + 10, boxY, boxWidth, 1);
        screenGraphics.fillRect(boxX + 10, boxY + 37 + 14 + borderWidth, boxWidth, 1);
        screenGraphics.fillRect(boxX, boxY + 10, 1, boxHeight);
        screenGraphics.fillRect(boxX + 163 - 5 + borderWidth, boxY + 10, 1, boxHeight);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(boxX + 10, boxY + 2, boxWidth, borderWidth - 1);
        screenGraphics.fillRect(boxX + 10, boxY + 37 + 14, boxWidth, borderWidth - 1);
        screenGraphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
        screenGraphics.fillRect(boxX + 163 - 5, boxY + 10, borderWidth - 1, boxHeight);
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
        screenGraphics.drawImage(arrowIcons[2], blinkTick % 4 > 1 ? 45 : 46, boxY + 9, 20);
        screenGraphics.drawImage(arrowIcons[3], blinkTick % 4 > 1 ? 126 : 125, boxY + 9, 20);
        drawText(formationNames[formationIndex], 88, boxY + 9, 1, 1);
        drawText("Defence", boxX + 12, boxY + 15 + 10, 1, 0);
        drawText("Attack", boxX + 14, boxY + 30 + 10, 1, 0);
        screenGraphics.setColor(255, 128, 64);
        screenGraphics.fillRect(boxX + 61, boxY + 15 + 11, ((5 - balance) * 10 + 5) * barStep / 12, 5);
        screenGraphics.setColor(255, 128, 64);
        screenGraphics.fillRect(boxX + 61, boxY + 30 + 11, (balance * 10 + 5) * barStep / 12, 5);
        if (barStep < 12) {
            barStep++;
        }
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.drawRect(boxX + 60, boxY + 15 + 10, 60, 7);
        screenGraphics.drawRect(boxX + 60, boxY + 30 + 10, 60, 7);
        drawFormationDiagram(88, 120, formationNames[formationIndex], -1);
        return true;
    }

    // Draws the formation diagram; the marker of the given player slot blinks.
    private static void drawFormationDiagram(int x, int y, String code, int row) {
        screenGraphics.drawImage(fieldImage, x - 34, y, 20);
        screenGraphics.drawImage(fieldImageAlt, x, y, 20);
        screenGraphics.setColor(0, 255, 255);
        if (code.length() == 7) {
            if (code.charAt(6) == '2') {
                // Slots are numbered 0 for the keeper, then 1 to defenderCount, then the midfield,
                // then the attack. The offsets use defenderCount and midfielderCount rather than the
                // digits in code, so they must match the formation or the wrong marker blinks. A
                // matching marker gets height 0 on two of every four blinkTick values, and a row
                // of -1 matches no slot.
                screenGraphics.fillRect(x + 22, y + 12, 2, row == 2 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
                screenGraphics.fillRect(x + 22, y + 24, 2, row == 3 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
            } else {
                screenGraphics.fillRect(x + 22, y + 17, 2, row == 2 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
            screenGraphics.fillRect(x + 14, y + 17, 2, row == 1 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
        } else if (code.charAt(4) == '2') {
            screenGraphics.fillRect(x + 22, y + 12, 2, row == 1 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
            screenGraphics.fillRect(x + 22, y + 24, 2, row == 2 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
        } else {
            screenGraphics.fillRect(x + 16, y + 17, 2, row == 1 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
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
        // bigFlagImage is a vertical strip of 26 px frames, one per team, and the clip shows only
        // frame homeTeam. For example, homeTeam 3 places the strip at y -28, which exposes rows 78
        // to 103.
        screenGraphics.drawImage(bigFlagImage, 25, 50 - 26 * homeTeam, 20);
        screenGraphics.setClip(0, 0, 176, 220);
        screenGraphics.setColor(0, 132, 0);
        for (int i = 0; i < 11; i++) {
            screenGraphics.fillRect(boxX + 5, boxY + 6 + i * 12, 86, 12);
        }
        screenGraphics.setColor(252, 211, 4);
        screenGraphics.fillRect(boxX + 4, boxY + 6 + cursor * 12, 86, 12);
        if (highlightRow >= 0) {
            screenGraphics.setColor(255, 255, 0);
            screenGraphics.fillRect(boxX + 4, boxY + 6 + highlightRow * 12, 86, 12);
        }
        screenGraphics.setColor(0, 0, 0);
        for (int i = 1; i < 11; i++) {
            screenGraphics.fillRect(boxX + 4, boxY + 12 * i + 6, 86, 1);
        }
        screenGraphics.drawRect(boxX + 10, boxY + 1, boxWidth, borderWidth);
        screenGraphics.drawRect(boxX + 10, boxY + 124 + 14, boxWidth, borderWidth);
        screenGraphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.fillRect(boxX + 10, boxY, boxWidth, 1);
        screenGraphics.fillRect(boxX + 10, boxY + 125 + 14 + borderWidth, boxWidth, 1);
        screenGraphics.fillRect(boxX, boxY + 10, 1, boxHeight);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(boxX + 10, boxY + 2, boxWidth, borderWidth - 1);
        screenGraphics.fillRect(boxX + 10, boxY + 125 + 14, boxWidth, borderWidth - 1);
        screenGraphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);

        // Corner decorations.
        screenGraphics.drawImage(cornerImages[0], boxX, boxY, 20);
        screenGraphics.drawImage(cornerImages[3], boxX, boxY + 120 + 14, 20);

        screenGraphics.setColor(4, 38, 68);
        for (int i = 0; i < 11; i++) {
            screenGraphics.fillRect(boxX + 9, boxY + 12 * i + 8, 14, 9);
            screenGraphics.fillRect(boxX + 25, boxY + 12 * i + 8, 60, 9);
            // The role comes from the slot index: 0 is the keeper, up to defenderCount are
            // defenders, up to defenderCount + midfielderCount are midfielders, and the rest are
            // forwards.
            drawText(i == 0 ? "GK" : (i <= defenderCount ? "DF" : (i <= defenderCount + midfielderCount ? "MF" : "FW")), boxX + 10, boxY + 12 * i + 10, 1, 0);
            drawText(homeSquad[i], boxX + 27, boxY + 12 * i + 10, 1, 0);
        }
        drawFormationDiagram(45, 85, formationNames[formations[homeTeam] % 10], cursor);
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
        // playerStats holds 11 entries per team, read at homeTeam*11 + cursor. Each value packs
        // three digits: hundreds for power, tens for stamina and units for speed. A digit of 9
        // fills 36 px of the 40 px frame, so 759 draws 28, 20 and 36 px once barStep reaches 12.
        // Multiplying before dividing by 12 keeps each growth step exact, for example 7*4*6/12 =
        // 14 px at step 6.
        screenGraphics.fillRect(36, 134, playerStats[homeTeam * 11 + cursor] / 100 * 4 * barStep / 12, 5);
        screenGraphics.fillRect(36, 146, playerStats[homeTeam * 11 + cursor] / 10 % 10 * 4 * barStep / 12, 5);
        screenGraphics.fillRect(36, 158, playerStats[homeTeam * 11 + cursor] % 10 * 4 * barStep / 12, 5);
        if (barStep < 12) {
            barStep++;
        }
    }

    /**
     * Plays a wipe driven by revealStep and then shows the scrollable creditLines. Always returns
     * true.
     */
    private static boolean drawCredits() {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, bgX, 42, 20);
        }
        drawText("WORLD SOCCER 2006", 88, 28, 3, 1);
        // While revealStep is 21 or less, a clip band grows: 21 gives height 0, and 11 gives y 55 to
        // 155. The two green lines spread from 92 and 112 at 21 out to 52 and 152 at 1.
        if (revealStep <= 21) {
            screenGraphics.setClip(0, revealStep * 5, 176, (21 - revealStep) * 10);
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 52, 176, 100);
            screenGraphics.setColor(80, 255, 80);
            screenGraphics.drawRect(0, 102 - (26 - revealStep) * 2, 176, 1);
            screenGraphics.drawRect(0, 102 + (26 - revealStep) * 2, 176, 1);
            screenGraphics.setColor(0, 132, 0);
            screenGraphics.fillRect(0, 41, 176, 1);
            screenGraphics.fillRect(0, 177, 176, 1);
            screenGraphics.setColor(0, 193, 0);
            screenGraphics.fillRect(0, 42, 176, 1);
            screenGraphics.fillRect(0, 176, 176, 1);
        }
        // Text appears only once revealStep is 1 or less. Counting down by 2 ends an odd start at 1
        // and an even start at 0.
        if (revealStep > 1) {
            revealStep -= 2;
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
                    screenGraphics.drawImage(arrowIcons[0], 172, 144, 40);
                }
                if (7 - scrollOffset / 12 < creditLines.length - 1) {
                    screenGraphics.drawImage(arrowIcons[1], 172, 150, 40);
                }
            }
        }
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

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
        if (screenState == 11) {
            screenGraphics.drawImage(titleImage, 88, 47, 17);
            if (frameCounter % 10 < 5) {
                drawText("Press Any Key", 88, 185, 1, 1);
            }
            screenGraphics.drawImage(footerImage, 88, 208, 17);
        } else {
            drawText("WORLD SOCCER 2006", 88, 28, 3, 1);
            if (optionsPopup > 0) {
                screenGraphics.setClip(0, menuOffset - 11, 176, 176);
                for (int i = 1; i <= 17; i++) {
                    screenGraphics.drawImage(selectBoxImages[1], 10, 42 + i * 7, 20);
                }
                screenGraphics.drawImage(selectBoxImages[0], 10, 42, 20);
                screenGraphics.drawImage(selectBoxImages[2], 10, 162, 20);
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
                            label = i == 1 ? (introMusic.enabled ? "On" : "Off") : (i == 3 ? String.valueOf(matchMinutes) : (difficulty == 0 ? "Easy" : "Hard"));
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
                    // The y value 76 + optionsCursor*32 is the value row of option optionsCursor: Sound 76,
                    // Time 108 and Difficulty 140, matching 60 + 16*i for i = 1, 3 and 5. The
                    // arrows step 1 px outward on two of every four frames.
                    screenGraphics.drawImage(arrowIcons[2], frameCounter % 4 > 1 ? 29 : 30, 76 + optionsCursor * 32, 20);
                    screenGraphics.drawImage(arrowIcons[3], frameCounter % 4 > 1 ? 69 : 68, 76 + optionsCursor * 32, 20);
                }
                screenGraphics.setClip(0, 0, 176, 220);
            } else if (tournamentPopup > 0 || trainingPopup > 0) {
                for (int col = 0; col < 5; col++) {
                    for (int row = 0; row < 4; row++) {
                        screenGraphics.drawImage(blackDiderImage, col * 36, 42 + row * 36, 20);
                    }
                }
                // This opens a band centred on y 100 and revealStep*2 tall. revealStep grows by 5 per
                // frame until it reaches 30 (y 70 to 130), and only then are labels drawn. The
                // credits wipe counts the same field down.
                screenGraphics.setClip(0, 100 - revealStep, 176, revealStep * 2);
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
                screenGraphics.drawRect(boxX + 10, boxY + 1, boxWidth, borderWidth);
                screenGraphics.drawRect(boxX + 10, boxY + 41, boxWidth, borderWidth);
                screenGraphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
                screenGraphics.drawRect(boxX + 127 - 5 - 1, boxY + 10, borderWidth, boxHeight);
                screenGraphics.setColor(255, 255, 255);
                screenGraphics.fillRect(boxX + 10, boxY, boxWidth - 1, 1);
                screenGraphics.fillRect(boxX + 10, boxY + 42 + borderWidth, boxWidth - 1, 1);
                screenGraphics.fillRect(boxX, boxY + 10, 1, boxHeight);
                screenGraphics.fillRect(boxX + 127 - 5 + borderWidth, boxY + 10, 1, boxHeight);
                screenGraphics.setColor(0, 193, 0);
                screenGraphics.fillRect(boxX + 10, boxY + 2, boxWidth, borderWidth - 1);
                screenGraphics.fillRect(boxX + 10, boxY + 42, boxWidth, borderWidth - 1);
                screenGraphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
                screenGraphics.fillRect(boxX + 127 - 5, boxY + 10, borderWidth - 1, boxHeight);

                // Corner decorations.
                screenGraphics.drawImage(cornerImages[0], boxX, boxY, 20);
                screenGraphics.drawImage(cornerImages[1], boxX + 127, boxY, 24);
                screenGraphics.drawImage(cornerImages[3], boxX, boxY + 37, 20);
                screenGraphics.drawImage(cornerImages[2], boxX + 127, boxY + 37, 24);

                if (revealStep < 30) {
                    revealStep += 5;
                } else {
                    for (int i = 0; i < 3; i++) {
                        screenGraphics.setColor(4, 38, 68);
                        screenGraphics.fillRect(boxX + 39, boxY + 7 + i * 12, 50, 9);
                        String label;
                        int x;
                        if (tournamentPopup > 0) {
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
                screenGraphics.fillRect(menuX[menuSelection], 187, measureText(mainMenuItems[menuSelection], 1), frameCounter % 2 > 0 ? 2 : 1);
                screenGraphics.fillRect(menuX[menuSelection], 190 + smallCharHeight + 1, measureText(mainMenuItems[menuSelection], 1), frameCounter % 2 > 0 ? 2 : 1);
                String label;
                int x;
                int y;
                int font;
                int align;
                if (optionsPopup > 0 || cursorX2 > 0 || tournamentPopup > 0 || trainingPopup > 0) {
                    screenGraphics.setColor(4, 38, 68);
                    screenGraphics.fillRect(0, 178, 176, 42);
                    label = "Back";
                    x = 173;
                    y = 209;
                    font = 1;
                    align = 2;
                } else {
                    screenGraphics.setColor(4, 38, 68);
                    screenGraphics.fillRect(0, 163, measureText(mainMenuItems[0], 2) + 20, 13);
                    screenGraphics.drawImage(titleBlockImage, measureText(mainMenuItems[0], 2) + 20, 163, 20);
                    label = mainMenuItems[menuSelection];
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


    private static boolean drawChampion() {
        int n;
        for (n = 0; n < 11; n++) {
            for (int i = 0; i < 3; i++) {
                screenGraphics.drawImage(Camera.tiles[6], i * 60, n * 20, 20);
            }
        }
        if (frameCounter % 5 > 1) {
            drawText("Champion!", 88, 30, 3, 1);
            drawText("Congratulations", 88, 50, 3, 1);
            drawText("Thanks for playing", 88, 70, 3, 1);
        }
        for (n = 0; n < 9; n++) {
            screenGraphics.drawImage(Actor.frames[celebrateFrame], n * 19,
                                     110 + (n % 2 == 0 ? 10 : 30), 20);
        }
        // Past Actor.animCelebrateTeam1 the frame steps back by 2, so the figures loop on the last two
        // frames. With animCelebrateTeam1 10 the drawn frames go 9, 10, 9, 10.
        celebrateFrame++;
        if (celebrateFrame > Actor.animCelebrateTeam1) {
            celebrateFrame -= 2;
        }
        screenGraphics.setColor(0, 0, 0);
        screenGraphics.fillRect(0, 0, 176, 20);
        screenGraphics.fillRect(0, 200, 176, 20);
        return true;
    }

    /**
     * The panel opens over several frames as revealStep counts down, and the scores appear once it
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
        if (revealStep <= 21) {
            // With revealStep 11 the clip spans y 55..155 and the lines sit at 102 - 30 = 72 and
            // 132. At 21 the clip height is 0. This clip is not reset in this method, so every
            // later draw here is limited to it.
            screenGraphics.setClip(0, revealStep * 5,
                                   176, (21 - revealStep) * 10);
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 52, 176, 100);
            screenGraphics.setColor(80, 255, 80);
            screenGraphics.drawRect(0,
                                    102 - (26 - revealStep) * 2,
                                    176, 1);
            screenGraphics.drawRect(0,
                                    102 + (26 - revealStep) * 2,
                                    176, 1);
            screenGraphics.setColor(0, 132, 0);
            screenGraphics.fillRect(0, 41, 176, 1);
            screenGraphics.fillRect(0, 177, 176, 1);
            screenGraphics.setColor(0, 193, 0);
            screenGraphics.fillRect(0, 42, 176, 1);
            screenGraphics.fillRect(0, 176, 176, 1);
        }
        if (revealStep > 1) {
            revealStep -= 2;
        } else {
            drawText("High Scores", 10, 60, 3, 0);
            drawText("Highest Score:", 12, 80, 1, 0);
            drawText(String.valueOf(saveGame.highScores[0]), 17, 95, 2, 0);
            drawText("Last score:", 12, 115, 1, 0);
            if ((frameCounter % 10 < 5 && saveGame.highScores[1] != 0 &&
                 saveGame.reserve == 0) || saveGame.reserve == 1
                || saveGame.highScores[1] == 0) {
                drawText(String.valueOf(saveGame.highScores[1]), 17, 130, 2, 0);
            }
        }
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

    private boolean drawLoadScreen() {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (screenState == 31) {
            if (backgroundImage != null) {
                screenGraphics.drawImage(backgroundImage, 0, 42, 20);
            }
            screenGraphics.setColor(0, 102, 50);
            screenGraphics.fillRect(0, 16, bannerWidth, 22);
            screenGraphics.setColor(80, 255, 80);
            screenGraphics.fillRect(0, 17, bannerWidth, 20);
            screenGraphics.setColor(0, 163, 0);
            screenGraphics.fillRect(0, 18, bannerWidth, 18);
            screenGraphics.setColor(0, 255, 0);
            screenGraphics.fillRect(0, 19, bannerWidth, 16);
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 20, bannerWidth, 14);
            // The badge sits at the bar's right end, so bar and badge move together as
            // bannerWidth changes.
            screenGraphics.drawImage(badgeImage, bannerWidth, 16, 20);
            drawText(new StringBuffer().append(teamNames[homeTeam]).append(" VS ").append(teamNames[awayTeam]).
                     toString(), 10, 23, 2, 0);
            drawText("loading", 15, 188, 1, 0);
            screenGraphics.setColor(128, 255, 255);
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
            if (messageMode != 1) {
                drawText(subMessage, 87, 98, 1, 1);
            }
            int spacing;
            int length;
            int offset;
            int lineChars;
            try {
                length = message.length();
                offset = 0;
                // This is the maximum number of characters per line. smallCharWidth 12 gives 176/11 =
                // 16. smallCharWidth 1 divides by zero, and the catch below then drops the message.
                lineChars = 176 / (smallCharWidth - 1);
                // Each wrapped line moves down smallCharHeight + 3 px.
                spacing = smallCharHeight + 3;
                // Word-wrap the message, breaking at spaces or at '@'
                for (int lineStart = 0; lineStart < length;) {
                    if (lineStart + lineChars < length) {
                        int cut;
                        // The line breaks at the last space within the window, and that space is
                        // dropped. Without such a space it breaks after the last '@', which stays
                        // in the drawn text, and with no '@' either after a full line.
                        if ((cut = message.lastIndexOf(' ', lineStart + lineChars)) <
                            lineStart) {
                            cut = message.lastIndexOf('@',
                                                      lineStart + lineChars);
                            if (cut < lineStart) {
                                cut = lineStart + lineChars - 1;
                            }
                            drawText(message.substring(lineStart, cut + 1),
                                     87, 116 + offset -
                                     (messageMode == 1 ? 12 : 0), 1, 1);
                        } else {
                            drawText(message.substring(lineStart, cut),
                                     87,
                                     116 + offset -
                                     (messageMode == 1 ? 12 : 0), 1, 1);
                        }
                        lineStart = cut + 1;
                        offset += spacing;
                    } else {
                        drawText(message.substring(lineStart), 87,
                                 116 + offset - (messageMode == 1 ? 12 : 0),
                                 1, 1);
                        lineStart = length;
                    }
                }
            } catch (Exception e) {
                System.out.println("AAA");
            }
            drawText("Cancel", 173, 209, 1, 2);
        }
        return true;
    }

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
        int j;
        for (i = 0; i < 5; i++) {
            for (j = 0; j < 4; j++) {
                screenGraphics.drawImage(blackDiderImage, i * 36,
                                         42 + j * 36, 20);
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
        screenGraphics.drawImage(flagBoxImages[0], 3, 48, 20);
        screenGraphics.drawImage(flagBoxImages[1],
                                 5,
                                 48 + flagBoxImages[0].getHeight(), 20);
        for (i = 0; i < 6; i++) {
            screenGraphics.drawImage(flagBoxImages[2], 7 + i * 1,
                                     78 + i * 7, 20);
        }
        screenGraphics.drawImage(flagBoxImages[3], 13,
                                 120, 20);
        if (mode == 80) {
            screenGraphics.drawImage(flagBoxImages[4], 173, 48,
                                     24);
            screenGraphics.drawImage(flagBoxImages[5], 171,
                                     48 + flagBoxImages[0].getHeight(), 24);
            for (i = 0; i < 6; i++) {
                screenGraphics.drawImage(flagBoxImages[6], 169 - i * 1,
                                         78 + i * 7,
                                         24);
            }
            screenGraphics.drawImage(flagBoxImages[7], 163, 120, 24);
        }
        // bigFlagImage is a vertical strip of 26 px flags. Shifting it up 26 px per team index
        // shows one flag inside the 42x26 clip.
        screenGraphics.setClip(20, 80, 42,
                               26);
        screenGraphics.drawImage(bigFlagImage, 20,
                                 80 - 26 * homeTeam,
                                 20);
        if (mode == 80) {

            screenGraphics.setClip(114, 80, 42,
                                   26);
            screenGraphics.drawImage(bigFlagImage,
                                     156,
                                     80 -
                                     26 * awayTeam, 24);
            drawText("Friendly Match", 5, 163, 3, 0);
        } else {
            drawText("World Soccer", 5, 163, 3, 0);
        }
        screenGraphics.setClip(0, 0, 176, 220);
        // Before homeChosen is set, the cursor picks the home team on the left. Afterwards, in
        // mode 80, the home team is fixed and the cursor picks the opponent on the right. In other
        // modes nothing is drawn here once homeChosen is set.
        if (!homeChosen) {
            screenGraphics.drawImage(arrowIcons[2],
                                     frameCounter % 4 > 1 ? 7 : 6, 53, 20);
            screenGraphics.drawImage(arrowIcons[3],
                                     frameCounter % 4 > 1 ? 59 : 60, 53, 20);
            drawText(teamNames[teamCursor], 35, 53, 1, 1);
        } else if (mode == 80) {
            drawText(teamNames[homeTeam], 35, 53,
                     1, 1);
            screenGraphics.drawImage(arrowIcons[3],
                                     frameCounter % 4 > 1 ? 169 : 170, 53, 24);
            screenGraphics.drawImage(arrowIcons[2],
                                     frameCounter % 4 > 1 ? 117 : 116, 53, 24);
            drawText(teamNames[teamCursor], 141, 53, 1, 1);
        }
        if (mode == 80) {
            drawText(" VS ", 88, 100, 3, 1);
        }
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 178, 176, 42);
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

    // Draws the knockout stage bracket.
    private static boolean drawKnockout() {
        int i;
        int j;
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, 0, 42, 20);
        }
        for (i = 0; i < 5; i++) {
            for (j = 0; j < 4; j++) {
                screenGraphics.drawImage(blackDiderImage, i * 36,
                                         42 + j * 36, 20);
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
        // tournamentStage selects the round being shown: 40, 50, 60 or 70. The player's team blinks
        // on 2 frames of every 4, and other teams stay steady.
        for (int slot = 0; slot < 8; slot++) {
            if (tournamentStage == 40 && quarterFinalists[slot] != -1) {
                screenGraphics.setClip(11,
                                       35 + slot * 16, 15,
                                       11);
                if (homeTeam != quarterFinalists[slot]) {
                    // smallFlagImage is a strip of 11 px rows, so the offset of -11 per index shows
                    // that team inside the 15x11 clip.
                    screenGraphics.drawImage(smallFlagImage,
                                             11,
                                             35 + slot * 16 -
                                             11 *
                                             quarterFinalists[slot], 20);
                } else if (frameCounter % 4 > 1 &&
                           quarterFinalists[slot] != -1) {
                    screenGraphics.drawImage(smallFlagImage,
                                             11,
                                             35 + slot * 16 -
                                             11 *
                                             quarterFinalists[slot], 20);
                }
            } else if (tournamentStage == 50) {
                // Loop pairs share one slot here (slot / 2), and groups of four share one below
                // (slot / 4), so the same card is drawn more than once at the same spot.
                screenGraphics.setClip(57,
                                       35 + (slot / 2) * 32,
                                       15, 11);
                if (homeTeam != semiFinalists[slot / 2] &&
                    semiFinalists[slot / 2] != -1) {
                    screenGraphics.drawImage(smallFlagImage, 57,
                                             35 +
                                             (slot / 2) * 32 -
                                             11 * semiFinalists[slot / 2], 20);
                } else if (frameCounter % 4 > 1 &&
                           semiFinalists[slot / 2] != -1) {
                    screenGraphics.drawImage(smallFlagImage, 57,
                                             35 + (slot / 2) * 32 -
                                             11 * semiFinalists[slot / 2], 20);
                }
            } else if (tournamentStage == 60) {
                screenGraphics.setClip(87, 51 + (slot / 4) * 64,
                                       15, 11);
                if (homeTeam != finalists[slot / 4] &&
                    finalists[slot / 4] != -1) {
                    screenGraphics.drawImage(smallFlagImage, 87,
                                             51 + (slot / 4) * 64 - 11 *
                                             finalists[slot / 4], 20);
                } else if (frameCounter % 4 > 1 &&
                           finalists[slot / 4] != -1) {
                    screenGraphics.drawImage(smallFlagImage, 87,
                                             51 + (slot / 4) * 64 -
                                             11 * finalists[slot / 4], 20);
                }
            } else if (tournamentStage == 70) {
                screenGraphics.setClip(144, 96, 15, 11);
                if (frameCounter % 4 > 1 && champion != -1) {
                    screenGraphics.drawImage(smallFlagImage, 144, 96 -
                                             11 * champion, 20);
                }
            }
            screenGraphics.setClip(0, 0, 176, 220);
        }
        screenGraphics.setColor(255, 255, 255);
        for (i = 0; i < 8; i++) {
            screenGraphics.fillRect(smallFlagImage.getWidth() + 11,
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


    private static boolean drawGroupTable() {
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 0, 176, 220);
        if (backgroundImage != null) {
            screenGraphics.drawImage(backgroundImage, 0, 42, 20);
        }
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 4; row++) {
                screenGraphics.drawImage(blackDiderImage, col * 36, 42 + (row * 36), 20);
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
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(0, 177, 176, 43);
        screenGraphics.setColor(0, 132, 0);
        screenGraphics.fillRect(0, 175, 176, 1);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(0, 176, 176, 1);
        screenGraphics.setColor(4, 38, 68);
        screenGraphics.fillRect(boxX + 3, boxY + 5, 150, 87);
        screenGraphics.setColor(0, 128, 0);
        screenGraphics.fillRect(boxX + 6, boxY + 18, 145, 66);
        screenGraphics.setColor(4, 38, 68);
        for (int i = 0; i < 3; i++) {
            screenGraphics.fillRect(boxX + 6, boxY + 35 + (i * 17), boxWidth + 5, 1);
        }
        for (int i = 0; i < 6; i++) {
            screenGraphics.fillRect(boxX + 33 + (i * 20), boxY + 22, 1, 60);
        }
        for (int i = 0; i < 6; i++) {
            drawText(gridLabels[i], boxX + 42 + (i * 20), boxY + 8, 1, 1);
        }
        screenGraphics.drawRect(boxX + 10, boxY + 1, boxWidth, borderWidth);
        screenGraphics.drawRect(boxX + 10, boxY + 90, boxWidth, borderWidth);
        screenGraphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        screenGraphics.drawRect((boxX + 156) - 6, boxY + 10, borderWidth, boxHeight);
        screenGraphics.setColor(0, 193, 0);
        screenGraphics.fillRect(boxX + 10, boxY + 2, boxWidth, borderWidth - 1);
        screenGraphics.fillRect(boxX + 10, boxY + 91, boxWidth, borderWidth - 1);
        screenGraphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
        screenGraphics.fillRect((boxX + 156) - 5, boxY + 10, borderWidth - 1, boxHeight);
        screenGraphics.setColor(255, 255, 255);
        screenGraphics.fillRect(boxX + 10, boxY, boxWidth, 1);
        screenGraphics.fillRect(boxX + 10, boxY + 91 + borderWidth, boxWidth, 1);
        screenGraphics.fillRect(boxX, boxY + 10, 1, boxHeight);
        screenGraphics.fillRect((boxX + 156) - 5 + borderWidth, boxY + 10, 1, boxHeight);
        screenGraphics.drawImage(cornerImages[0], boxX, boxY, 20);
        screenGraphics.drawImage(cornerImages[1], boxX + 156, boxY, 24);
        screenGraphics.drawImage(cornerImages[3], boxX, boxY + 86, 20);
        screenGraphics.drawImage(cornerImages[2], boxX + 156, boxY + 86, 24);
        char myGroupLetter = (char) (65 + groupIndex);
        for (int row = 0; row < 4; row++) {
            // The clip is one 15x11 frame of smallFlagImage. The image is a vertical strip shifted up
            // 11 px per team id, so only that team's frame shows.
            screenGraphics.setClip(boxX + 10, boxY + 21 + (row * 17), 15, 11);
            // The row whose team id equals homeTeam is drawn only when frameCounter % 4 is 2
            // or 3, so it blinks.
            if (standings[(groupIndex * 4) + row][0] != homeTeam || (frameCounter % 4 > 1)) {
                screenGraphics.drawImage(smallFlagImage, boxX + 10, (boxY + 21) + (row * 17) + ((-11) * standings[(groupIndex * 4) + row][0]), 20);
            }
            screenGraphics.setClip(0, 0, 176, 220);
            for (int col = 0; col < 6; col++) {
                drawText(String.valueOf(standings[(groupIndex * 4) + row][col + 1]), boxX + 42 + (col * 20), boxY + 23 + (row * 17), 1, 1);
            }
        }
        drawText("Group " + myGroupLetter, boxX + groupLabelX, 23, 2, 0);
        if (groupLabelX < 5) {
            groupLabelX += 10;
        }
        screenGraphics.drawImage(arrowIcons[2], frameCounter % 4 > 1 ? 2 : 3, 95, 20);
        screenGraphics.drawImage(arrowIcons[3], frameCounter % 4 > 1 ? 174 : 173, 95, 24);
        if (gameOver) {
            screenGraphics.setColor(4, 38, 68);
            screenGraphics.fillRect(0, 80, 176, 60);
            screenGraphics.setColor(0, 132, 0);
            screenGraphics.fillRect(0, 79, 176, 1);
            screenGraphics.fillRect(0, 140, 176, 1);
            screenGraphics.setColor(0, 193, 0);
            screenGraphics.fillRect(0, 78, 176, 1);
            screenGraphics.fillRect(0, 141, 176, 1);
            drawText("Sorry, you lose", 88, 90, 2, 1);
            drawText("please try again!", 88, 115, 2, 1);
        }
        drawText("Next", 3, 209, 1, 0);
        drawText("Back", 173, 209, 1, 2);
        return true;
    }

    /**
     * Randomly spreads the 16 team ids over the four groups (order positions 4g..4g+3) and builds
     * the three-round fixture list in fixturePairs.
     */
    private static void shuffleFixtures() {
        int[] order = new int[16];
        int unused = 0;
        int swap = 0;
        for (int i = 0; i < 16; i++) {
            order[i] = i;
        }
        for (int i = 0; i < 16; i++) {
            int first = order[Math.abs(random.nextInt() % 16)];
            int second = order[Math.abs(random.nextInt() % 16)];
            swap = order[first];
            order[first] = order[second];
            order[second] = swap;
        }
        for (int i = 0; i < 16; i++) {
            standings[i][0] = order[i];
        }
        // Three rounds of group fixtures, each encoded as home * 100 + away.
        fixturePairs[0] = (order[0] * 100) + order[1];
        fixturePairs[1] = (order[2] * 100) + order[3];
        fixturePairs[2] = (order[4] * 100) + order[5];
        fixturePairs[3] = (order[6] * 100) + order[7];
        fixturePairs[4] = (order[8] * 100) + order[9];
        fixturePairs[5] = (order[10] * 100) + order[11];
        fixturePairs[6] = (order[12] * 100) + order[13];
        fixturePairs[7] = (order[14] * 100) + order[15];
        fixturePairs[8] = (order[0] * 100) + order[2];
        fixturePairs[9] = (order[1] * 100) + order[3];
        fixturePairs[10] = (order[4] * 100) + order[6];
        fixturePairs[11] = (order[5] * 100) + order[7];
        fixturePairs[12] = (order[8] * 100) + order[10];
        fixturePairs[13] = (order[9] * 100) + order[11];
        fixturePairs[14] = (order[12] * 100) + order[14];
        fixturePairs[15] = (order[13] * 100) + order[15];
        fixturePairs[16] = (order[0] * 100) + order[3];
        fixturePairs[17] = (order[1] * 100) + order[2];
        fixturePairs[18] = (order[4] * 100) + order[7];
        fixturePairs[19] = (order[5] * 100) + order[6];
        fixturePairs[20] = (order[8] * 100) + order[11];
        fixturePairs[21] = (order[9] * 100) + order[10];
        fixturePairs[22] = (order[12] * 100) + order[15];
        fixturePairs[23] = (order[13] * 100) + order[14];
    }

    private static void drawOutlinedText(String text, int x, int y, int anchor) {
        screenGraphics.setColor(0, 0, 0);
        screenGraphics.drawString(text, x - 1, y, anchor);
        screenGraphics.drawString(text, x, y - 1, anchor);
        screenGraphics.drawString(text, x + 1, y, anchor);
        screenGraphics.drawString(text, x, y + 1, anchor);
        screenGraphics.setColor(163, 224, 255);
        screenGraphics.drawString(text, x, y, anchor);
    }

    private void handleMenuKey(int key) {
        int gameAction = 0;
        if (key != -6 && key != -7) {
            gameAction = getGameAction(key);
        }
        if (screenState == 11) {
            startTransition(12);
        } else if (optionsPopup > 0) {
            if (key == -7 || gameAction == 8 || key == 53) {
                optionsPopup = 0;
            } else if (gameAction == 2 || key == 52 || gameAction == 5 || key == 54) {
                if (optionsCursor == 0) {
                    enterSound.toggleMute();
                    if (introMusic.enabled) {
                        introMusic.stopPlayback();
                    } else if (enterSound != null) {
                        enterSound.replay();
                    }
                    introMusic.toggleMute();
                    finishMusic.toggleMute();
                    winMusic.toggleMute();
                    goalMusic.toggleMute();
                } else if (optionsCursor == 1) {
                    matchMinutes += 3;
                    if (matchMinutes > 9) {
                        matchMinutes = 3;
                    }
                } else if (optionsCursor == 2) {
                    difficulty = 1 - difficulty;
                }
            } else if (gameAction == 6 || key == 56) {
                optionsCursor++;
                if (optionsCursor > 2) {
                    optionsCursor = 2;
                }
            } else if (gameAction == 1 || key == 50) {
                // optionsCursor is a byte and briefly reaches -1 before the clamp.
                optionsCursor--;
                if (optionsCursor < 0) {
                    optionsCursor = 0;
                }
            }
        } else if (tournamentPopup > 0 || trainingPopup > 0) {
            if (key == -7) {
                tournamentPopup = 0;
                trainingPopup = 0;
            } else if (key == -6 || gameAction == 8) {
                if (cursor == 0) {
                    if (tournamentPopup > 0) {
                        // Actor.gameMode is given the same value that is passed to enterState.
                        Actor.gameMode = 79;
                        enterState(79);
                    } else if (trainingPopup > 0) {
                        Actor.gameMode = 99;
                        homeTeam = 0;
                        awayTeam = 1;
                        // A practice is no tournament match: with tournamentStage 0 neither its end
                        // nor Quit Match saves teams 0 and 1 over a saved run, which the menu
                        // loads again afterwards.
                        tournamentStage = 0;
                        enterState(90);
                        Actor.freeKickMode = true;
                    }
                } else if (cursor == 1) {
                    if (tournamentPopup > 0) {
                        if (homeTeam >= 0) {
                            // With homeTeam at 0 or above, tournamentStage above 40 starts 82
                            // and 1..40 starts 83. At 0 or below nothing starts, but the dialog
                            // still closes. 40 opens 83, as after a match: a run saved then
                            // still has its last group result to record there.
                            if (tournamentStage > 40 || tournamentStage <= 0) {
                                if (tournamentStage > 40) {
                                    Actor.gameMode = 82;
                                    enterState(82);
                                }
                            } else {
                                Actor.gameMode = 83;
                                enterState(83);
                            }
                        } else {
                            Actor.gameMode = 79;
                            enterState(79);
                        }
                    } else if (trainingPopup > 0) {
                        startTransition(90);
                        homeTeam = 0;
                        awayTeam = 1;
                        tournamentStage = 0;
                        Actor.gameMode = 81;
                        Actor.penaltyMode = true;
                    }
                }
                tournamentPopup = 0;
                trainingPopup = 0;
                if (enterSound != null) {
                    enterSound.replay();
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
            if (menuSelection == 0) {
                enterState(80);
                menuSelection = 0;
                Actor.gameMode = 80;
            } else if (menuSelection == 1) {
                boxX = 25;
                boxY = 72;
                boxWidth = 110;
                boxHeight = 28;
                borderWidth = 4;
                tournamentPopup = 1;
                revealStep = 2;
                Actor.gameMode = 95;
            } else if (menuSelection == 2) {
                boxX = 25;
                boxY = 72;
                boxWidth = 110;
                boxHeight = 28;
                borderWidth = 4;
                trainingPopup = 1;
                revealStep = 2;
            } else if (menuSelection == 3) {
                optionsPopup = 1;
                menuOffset = 176;
            } else if (menuSelection == 4) {
                enterState(50);
                revealStep = 31;
            } else if (menuSelection == 5) {
                enterState(41);
                loadHelpText(41);
                scrollOffset = 0;
                revealStep = 31;
            } else if (menuSelection == 6) {
                enterState(42);
                loadHelpText(42);
                scrollOffset = 0;
                revealStep = 31;
            } else {
                startTransition(20);
            }
            if (enterSound != null) {
                enterSound.replay();
            }
        } else if (gameAction == 2 || key == 52 || gameAction == 1 || key == 50) {
            menuSelection--;
            if (menuSelection < 0) {
                menuSelection = 0;
            }
            if (menuX[menuSelection] < 0) {
                for (int i = 0; i < menuSelection; i++) {
                    menuX[i] = -100;
                }
                menuX[menuSelection] = 5;
                for (int i = menuSelection + 1; i < 8; i++) {
                    menuX[i] = menuX[i - 1] + measureText(mainMenuItems[i - 1], 1) + 15;
                }
            }
        } else if (gameAction == 5 || key == 54 || gameAction == 6 || key == 56) {
            menuSelection++;
            if (menuSelection > mainMenuItems.length - 1) {
                menuSelection = (byte) (mainMenuItems.length - 1);
            }
            if (menuX[menuSelection] > 176 - measureText(mainMenuItems[menuSelection], 1)) {
                menuX[menuSelection] = (176 - measureText(mainMenuItems[menuSelection], 1)) - 15;
                for (int i = menuSelection - 1; i >= 0; i--) {
                    menuX[i] = (menuX[i + 1] - 15) - measureText(mainMenuItems[i], 1);
                }
            }
        }
    }

    /**
     * Copies element by element into the existing arrays, so later play never writes into saveGame's
     * arrays. saveGame.groupTable needs at least 16x7 entries, fixtures 24, quarterFinalists 8 and
     * semiFinalists 4.
     */
    private static void loadGameState() {
        tournamentScore = saveGame.tournamentScore;
        tournamentStage = saveGame.tournamentStage;
        homeTeam = saveGame.homeTeam;
        awayTeam = saveGame.awayTeam;
        homeScore = saveGame.homeScore;
        awayScore = saveGame.awayScore;
        for (int row = 0; row < 16; row++) {
            for (int col = 0; col < 7; col++) {
                standings[row][col] = saveGame.groupTable[row][col];
            }
        }
        for (int i = 0; i < 24; i++) {
            fixturePairs[i] = saveGame.fixtures[i];
        }
        for (int i = 0; i < 8; i++) {
            quarterFinalists[i] = saveGame.quarterFinalists[i];
        }
        for (int i = 0; i < 4; i++) {
            semiFinalists[i] = saveGame.semiFinalists[i];
        }
        finalists[0] = saveGame.finalists[0];
        finalists[1] = saveGame.finalists[1];
    }

    /**
     * Team picker: while homeChosen is false the cursor sets homeTeam. Confirming turns
     * homeChosen on, and the cursor then sets awayTeam.
     */
    private void handleTeamSelectKey(int key, int screen) {
        int gameAction = 0;
        if (key != -6 && key != -7) {
            gameAction = getGameAction(key);
        }
        if (key == -7 && !homeChosen) {
            startTransition(12);
        } else if (key == -7 && homeChosen) {
            homeChosen = false;
            teamCursor = homeTeam;
        } else if ((key == 53 || gameAction == 8) && !homeChosen) {
            homeChosen = true;
            teamCursor = teamCursor > 0 ? teamCursor - 1 : teamCount - 1;
            if (!homeChosen) {
                homeTeam = teamCursor;
            } else {
                awayTeam = teamCursor;
            }
            shuffleFixtures();
            if (screen == 79) {
                // Post-increment: awayTeam gets the old teamCursor, then the cursor moves on by
                // one.
                awayTeam = teamCursor++;
                tournamentStage = 10;
                tournamentScore = 0;
                enterState(83);
            }
            if (enterSound != null) {
                enterSound.replay();
            }
        } else if ((key == 53 || gameAction == 8) && homeChosen) {
            if (enterSound != null) {
                enterSound.replay();
            }
            startTransition(90);
        } else if (gameAction == 2 || key == 52) {
            // Wraps at both ends and skips homeTeam once, so the cursor never stops on that
            // team.
            teamCursor = teamCursor == 0 ? teamCount - 1 : teamCursor - 1;
            if (teamCursor == homeTeam) {
                teamCursor = teamCursor == 0 ? teamCount - 1 : teamCursor - 1;
            }
            if (!homeChosen) {
                homeTeam = teamCursor;
            } else {
                awayTeam = teamCursor;
            }
        } else if (gameAction == 5 || key == 54) {
            teamCursor = teamCursor == teamCount - 1 ? 0 : teamCursor + 1;
            if (teamCursor == homeTeam) {
                teamCursor = teamCursor == teamCount - 1 ? 0 : teamCursor + 1;
            }
            if (!homeChosen) {
                homeTeam = teamCursor;
            } else {
                awayTeam = teamCursor;
            }
        }
    }

    private void handleScrollKey(int key) {
        int gameAction = 0;
        if (key != -6 && key != -7) {
            gameAction = getGameAction(key);
        }
        if (key == -7 || gameAction == 8) {
            cursorX2 = 0;
            enterState(12);
        } else if (gameAction == 6 || key == 56) {
            // 8 - scrollOffset / 12 is 8 plus the lines already scrolled. After one page (-84) it
            // is 15, so a further page needs creditLines.length above 15.
            if (8 - (scrollOffset / 12) < creditLines.length) {
                scrollOffset -= 84;
            }
        } else if ((gameAction == 1 || key == 50) && scrollOffset < 0) {
            scrollOffset += 84;
        }
    }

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

    private static int findStandingIndex(int teamId) {
        for (int i = 0; i < 16; i++) {
            if (standings[i][0] == teamId) {
                return i;
            }
        }
        return 0;
    }

    private static int playMatch(int homeId, int awayId, int mode) {
        int[] goals = new int[2];
        int awayDiff = 0;
        int homeDiff = 0;
        if (mode == 1 || mode == 2) {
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
            return (goals[0] * 10) + goals[1];
        }
        int homeIndex = findStandingIndex(homeId);
        int awayIndex = findStandingIndex(awayId);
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
        standings[homeIndex][1] = standings[homeIndex][1] + 1;
        standings[awayIndex][1] = standings[awayIndex][1] + 1;
        return (mode != 3 || goals[0] >= goals[1]) ? 0 : -1;
    }

	private void handleGroupTableKey(int key) {
	    // Get game action
	    int gameAction = 0;
	    // Soft keys keep gameAction at 0 so they can never also match a game action below.
	    if (key != -6 && key != -7) {
	        gameAction = getGameAction(key);
	    }
	    // Handle left soft key
	    if (key == -6) {
	        if (!gameOver) {
	            if (tournamentStage <= 30) {
	                // Play the other group matches of this round
	                if (tournamentStage == 10) {
	                    for (int i = 0; i < 8;++i) {
	                        if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
	                            awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
	                            continue;
	                        }
	                        playMatch(fixturePairs[i] / 100, fixturePairs[i] % 100, 1);
	                    }
	                } else if (tournamentStage == 20) {
	                    for (int i = 8; i < 16; ++i) {
	                        if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
	                            awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
	                            continue;
	                        }
	                        playMatch(fixturePairs[i] / 100, fixturePairs[i] % 100, 1);
	                    }
	                } else if (tournamentStage == 30) {
	                    for (int i = 16; i < 24;++i) {
	                        if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
	                            awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
	                            continue;
	                        }
	                        playMatch(fixturePairs[i] / 100, fixturePairs[i] % 100, 1);
	                    }
	                }
	                startTransition(90);
	                // Set progress to next milestone:
	                tournamentStage += 10;
	            } else {
	                enterState(82);
	            }
	        }
	        else
	        {
	            resetTables();
	        	// A finished tournament is cleared and saved with tournamentStage 0 and team slots
	        	// -1 before a new game starts.
	        	saveGame.save(tournamentScore, tournamentScore, 0, -1, -1, -1, -1, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, 0, saveGame.userId, saveGame.userName);
	            enterState(50);
	        }
	        if (enterSound != null)
	            enterSound.replay();
	        repaint();
	        return;
	    }
	    // Handle right soft key
	    if (key == -7) {
	        enterState(12);
	        return;
	    }
	    // Handle left key or otherwise 4
	    if (gameAction == 2 || key == 52) {
	        groupIndex = groupIndex-- > 0 ? groupIndex : 3;
	        groupLabelX = -5;
	        return;
	    }
	    // Handle right key or otherwise 6
	    if (gameAction == 5 || key == 54) {
	        groupIndex = groupIndex++ < 3 ? groupIndex : 0;
	        groupLabelX = -5;
	    }
	}

	private void endTournament()
	{
		resetTables();
		saveGame.save(tournamentScore, tournamentScore, 0, -1, -1, -1, -1, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, 0, saveGame.userId, saveGame.userName);
		enterState(50);
	}

	private void handleKnockoutKey(int key)
	{
		if (key == -7)
		{
			enterState(12);
			return;
		}
		if (key != -6)
		{
			return;
		}
		if (gameOver || tournamentStage > 80)
		{
			resetTables();
			saveGame.save(tournamentScore, tournamentScore, 0, -1, -1, -1, -1, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, 0, saveGame.userId, saveGame.userName);
			startTransition(50);
		}
		else
		{
			if (tournamentStage == 40)
			{
				int result;
				for (int i = 0; i < 8; i += 2)
				{
					if (quarterFinalists[i] == homeTeam || quarterFinalists[i + 1] == homeTeam)
					{
						awayTeam = quarterFinalists[i] == homeTeam ? quarterFinalists[i + 1] : quarterFinalists[i];
					}
					else
					{
						result = playMatch(quarterFinalists[i], quarterFinalists[i + 1], 2);
						semiFinalists[i / 2] = result / 10 > result % 10 ? quarterFinalists[i] : quarterFinalists[i + 1];
					}
				}
			}
			else if (tournamentStage == 50)
			{
				int result;
				for (int i = 0; i < 4; i += 2)
				{
					if (semiFinalists[i] == homeTeam || semiFinalists[i + 1] == homeTeam)
					{
						awayTeam = semiFinalists[i] == homeTeam ? semiFinalists[i + 1] : semiFinalists[i];
					}
					else
					{
						result = playMatch(semiFinalists[i], semiFinalists[i + 1], 2);
						finalists[i / 2] = result / 10 > result % 10 ? semiFinalists[i] : semiFinalists[i + 1];
					}
				}
			}
			else if (tournamentStage == 60)
			{
				int result;
				if (finalists[0] == homeTeam || finalists[1] == homeTeam)
				{
					awayTeam = finalists[0] == homeTeam ? finalists[1] : finalists[0];
				}
				else
				{
					result = playMatch(finalists[0], finalists[1], 2);
					champion = result / 10 > result % 10 ? finalists[0] : finalists[1];
				}
			}
			// Title 90 follows rounds below 70 and title 84 follows the rest. tournamentStage stops
			// advancing at 70.
			startTransition(tournamentStage < 70 ? 90 : 84);
			if (tournamentStage <= 60) tournamentStage += 10;
		}
		if (enterSound != null) enterSound.replay();
	}

	private static void addScore(int goalsFor, int goalsAgainst)
	{
		GameCanvas.goalsFor = goalsFor;
		GameCanvas.goalsAgainst = goalsAgainst;
		if (tournamentStage <= 40)
		{
			marginMultiplier = 10;
			goalMultiplier = 1;
		}
		else if (tournamentStage <= 50)
		{
			marginMultiplier = 25;
			goalMultiplier = 2;
		}
		else if (tournamentStage <= 60)
		{
			marginMultiplier = 50;
			goalMultiplier = 4;
		}
		else
		{
			marginMultiplier = 100;
			goalMultiplier = 10;
		}
		// Score is added only when goalsFor beats goalsAgainst. In the group stage (marginMultiplier 10,
		// goalMultiplier 1), a 3-1 result adds 2 * 10 + 3 * 1 = 23. The 0-2 used by the quit paths adds
		// nothing.
		if (GameCanvas.goalsFor - GameCanvas.goalsAgainst > 0) tournamentScore += (GameCanvas.goalsFor - GameCanvas.goalsAgainst) * marginMultiplier + GameCanvas.goalsFor * goalMultiplier;
	}

	private void handleKeyPressed(int key)
	{
		int gameAction = 0;
		if (key != -6 && key != -7) gameAction = getGameAction(key);
		// Skip the intro
		if (!introDone && (key == -6 || gameAction == 8 || key == 53))
		{
			frameCounter = 78 + 72 + 72 + 44;
			return;
		}

		if (pauseMode == 1)
		{
			if (subMenu == 0)
			{
				if (key == -7)
				{
					fadeIn = false;
					pauseMode = 0;
					needsRedraw = true;
					if (Actor.halfTimeReached)
					{
						SoccerField.resetRound();
						Actor.halfTimeReached = false;
					}
					return;
				}
				else if (gameAction == 6 || key == 56)
				{
					pauseMenuRow++;
					// pauseMenuRow cycles through the six pause entries, 0..5.
					if (pauseMenuRow > 5) pauseMenuRow = 0;
					return;
				}
				else if (gameAction == 1 || key == 50)
				{
					pauseMenuRow--;
					if (pauseMenuRow < 0) pauseMenuRow = 5;
					return;
				}
				else if (gameAction == 8 || key == 53 || key == -6)
				{
					if (pauseMenuRow == 0)
					{
						fadeIn = false;
						pauseMode = 0;
						if (Actor.halfTimeReached)
						{
							SoccerField.resetRound();
							Actor.halfTimeReached = false;
						}
					}
					else if (pauseMenuRow == 1)
					{
						// Toggle sound
						enterSound.toggleMute();
						// introMusic has not been toggled yet, so a disabled state here means
						// sound is being turned back on and the click can be heard.
						if (!introMusic.enabled) enterSound.replay();
						introMusic.toggleMute();
						finishMusic.toggleMute();
						winMusic.toggleMute();
						goalMusic.toggleMute();
					}
					else if (pauseMenuRow == 2 && !Actor.penaltyMode && !Actor.freeKickMode)
					{
						needsRedraw = true;
						boxX = 91;
						boxY = 40;
						boxWidth = 76;
						// Box size and position for the team list. subMenu 1 routes later
						// keys to the swap handler.
						boxHeight = 124;
						borderWidth = 4;
						highlightRow = -1;
						// Layout of the team list depends on the formation
						switch (formations[homeTeam] % 10)
						{
							case 0:
								defenderCount = 5;
								midfielderCount = 4;
								break;
							case 1:
							case 2:
								defenderCount = 4;
								midfielderCount = 4;
								break;
							case 3:
							case 4:
								defenderCount = 3;
								midfielderCount = 5;
								break;
							case 5:
								defenderCount = 3;
								midfielderCount = 4;
								break;
							default:
								break;
						}
						subMenu = 1;
					}
					else if (pauseMenuRow == 3 && !Actor.penaltyMode && !Actor.freeKickMode)
					{
						needsRedraw = true;
						boxX = 7;
						boxY = 50;
						boxWidth = 145;
						boxHeight = 36;
						borderWidth = 4;
						// subMenu 2 routes later keys to the formation picker.
						subMenu = 2;
					}
					else if (pauseMenuRow == 4)
					{
						homeScore = 0;
						awayScore = 2;
						if (tournamentStage > 0) { addScore(homeScore, awayScore); saveGame.save(saveGame.highScores[1], tournamentScore, tournamentStage, homeTeam, awayTeam, homeScore, awayScore, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, saveGame.reserve, saveGame.userId, saveGame.userName); }

						Actor.penaltyMode = false;
						Actor.freeKickMode = false;
						startTransition(12);
					}
					else if (pauseMenuRow == 5)
					{
						homeScore = 0;
						awayScore = 2;
						if (tournamentStage > 0) { addScore(homeScore, awayScore); saveGame.save(saveGame.highScores[1], tournamentScore, tournamentStage, homeTeam, awayTeam, homeScore, awayScore, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, saveGame.reserve, saveGame.userId, saveGame.userName); }

						Actor.penaltyMode = false;
						Actor.freeKickMode = false;
						startTransition(20);
					}
					if (enterSound != null)
					{
						enterSound.replay();
					}
				}
			}
			else if (subMenu == 1)
			{
				if (key == -7)
				{
					subMenu = 0;
					needsRedraw = true;
					return;
				}
				else if (gameAction == 6 || key == 56)
				{
					// The cursor wraps over the 11 rows, 0..10, matching homeSquad.
					cursor = cursor < 10 ? cursor + 1 : 0;
					barStep = 0;
					return;
				}
				else if (gameAction == 1 || key == 50)
				{
					cursor = cursor > 0 ? cursor - 1 : 10;
					barStep = 0;
					return;
				}
				else if (gameAction == 8 || key == -6)
				{
					if (highlightRow == -1)
					{
						highlightRow = cursor;
					}
					else
					{
						// Swap the marked player with the one under the cursor
						swapLabel = homeSquad[highlightRow];
						// Labels and playerStats are swapped together so row n of the list keeps
						// matching entry homeTeam * 11 + n. Each team owns 11 entries.
						swapValue = playerStats[homeTeam * 11 + highlightRow];
						homeSquad[highlightRow] = homeSquad[cursor];
						playerStats[homeTeam * 11 + highlightRow] = playerStats[homeTeam * 11 + cursor];
						homeSquad[cursor] = swapLabel;
						playerStats[homeTeam * 11 + cursor] = swapValue;

						highlightRow = -1;
						swapLabel = "";
						swapValue = 0;
					}
				}
			}
			else if (subMenu == 2)
			{
				if (key == -7 || key == -6)
				{
					subMenu = 0;
					needsRedraw = true;
					return;
				}
				if (gameAction == 2 || key == 52)
				{
					formationIndex = formationIndex > 0 ? formationIndex - 1 : 5;
					barStep = 0;
				}
				else if (gameAction == 5 || key == 54)
				{
					formationIndex = formationIndex < 5 ? (formationIndex + 1) : (0);
					barStep = 0;
				}
				balance = formationIndex;
				Actor.formation = formationLayers[formationIndex];
			}
		}
		else if (pauseMode == 2)
		{
			if (key == -6)
			{
				fadeIn = false;
				pauseMode = 0;
				return;
			}
			else if (key == -7)
			{
				fadeIn = false;
				pauseMode = 0;
				return;
			}
		}
		else if (!matchFinished && pauseMode == 0)
		{
			if (summaryTicks == 2)
			{
				if (!Actor.penaltyMode)
				{
					if(Actor.gameMode == 78 + 3)
					{
						Actor.shootoutPending = false;
						Actor.matchShootout = false;
						Actor.penaltyMode = false;
						Actor.freeKickMode = false;
						matchFinished = true;
						startTransition(12);
						return;
					}
					else
					{
						Actor.matchShootout = false;

						matchFinished = true;

						if (tournamentStage > 0) { addScore(homeScore, awayScore); saveGame.save(saveGame.highScores[1], tournamentScore, tournamentStage, homeTeam, awayTeam, homeScore, awayScore, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, saveGame.reserve, saveGame.userId, saveGame.userName); }

						if (tournamentStage == 0)
						{
							startTransition(80);
							return;
						}
						else if (tournamentStage <= 40 && 0 < tournamentStage)
						{
							startTransition(83);
							return;
						}
						startTransition(82);
						return;
					}
				}
				else
				{
					Actor.shootoutPending = false;
					Actor.matchShootout = false;
					Actor.penaltyMode = false;
					Actor.freeKickMode = false;
					matchFinished = true;
					startTransition(12);
					return;
				}
			}
			else if (key == -6)
			{
				if (summaryTicks == 0)
				{
					// Open the pause menu
					fadeLevel = 0;
					fadeIn = true;
					pauseMenuRow = 0;
					pauseMode = 1;
					pauseActive = true;
					enterSound.replay();
				}
			}

			if (Actor.controlledTeam == 1 && !Actor.playStopped && !Actor.whistlePending && summaryTicks == 0 && SoccerField.pauseTimer == 0 && progressFinished)
			{
				// Direction:
				if (gameAction == 2 || key == 52)
				{
					Actor.directionHeld = true;
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 3;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				else if (gameAction == 5 || key == 54)
				{
					Actor.directionHeld = true;
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 4;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				else if (gameAction == 1 || key == 50)
				{
					Actor.directionHeld = true;
					// inputDirection holds the direction code: up 1, down 2, left 3, right 4, and keys
					// 1, 3, 7, 9 give 5 to 8. It changes only while the controlled sprite isn't
					// busy, but directionHeld is set either way.
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 1;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				else if (gameAction == 6 || key == 56)
				{
					Actor.directionHeld = true;
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 2;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				// Diagonals:
				else if (key == 49)
				{
					Actor.directionHeld = true;
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 5;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				else if (key == 51)
				{
					Actor.directionHeld = true;
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 6;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				else if (key == 55)
				{
					Actor.directionHeld = true;
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 7;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				else if (key == 57)
				{
					Actor.directionHeld = true;
					if (!sprites[Actor.controlledId].restarting) Actor.inputDirection = 8;
					if (!sprites[Actor.controlledId].wantsKick && sprites[Actor.controlledId].hasBall && !Actor.ballOut) { Actor.playerMoving = true; }
					return;
				}
				else if (gameAction == 8 || key == 53)
				{
					if (Actor.controlledTeam != 1) return;

					if (!SoccerField.ballInPlay && !Actor.penaltyMode && !Actor.freeKickMode) { SoccerField.ballInPlay = true; }

					if (sprites[Actor.controlledId].hasBall && !sprites[Actor.controlledId].falling && !sprites[Actor.controlledId].restarting && !Actor.whistlePending && !Actor.recentering && !Actor.penaltyMode && !Actor.freeKickMode)
					{
						if (!SoccerField.cameraMoving) { Actor.restartActive = false; sprites[Actor.controlledId].wantsKick = true; }
						else { Actor.restartActive = false; Actor.recentering = true; }
					}

					// A busy sprite on a stopped field sets recentering and ends the fire handling
					// here.
					if (sprites[Actor.controlledId].restarting && !SoccerField.cameraMoving) { Actor.restartActive = false; Actor.recentering = true; return; }

					if (!Actor.restartActive || Actor.whistlePending || sprites[Actor.controlledId].wantsKick) return;

					SoccerField.cameraSpeed = 1;

					if (!Actor.penaltyMode && !Actor.freeKickMode) Actor.recentering = true;

					if (SoccerField.cameraMoving) return;

					Actor.restartActive = false;
					sprites[Actor.controlledId].wantsKick = true;
					return;
				}
				else if (key == 48)
				{
					if (Actor.penaltyMode || Actor.freeKickMode || !SoccerField.ballInPlay || Actor.ballOut || Actor.specialActive) return;
					Actor.aimAtTarget = true;
					Actor.specialPending = true;
					sprites[Actor.controlledId].wantsKick = true;
				}
			}
		}
	}

	private void handleKeyHeld(int key)
	{
		if (!matchFinished && pauseMode == 0 && frameCounter > 60)
		{
			int gameAction = 0;
			if (key != -6 && key != -7) gameAction = getGameAction(key);
		    if ((gameAction == 2 || key == 52) || (gameAction == 5 || key == 54) || (gameAction == 1 || key == 50) || (gameAction == 6 || key == 56) || key == 55 || key == 57 || key == 49 || key == 51)
		    {
		        Actor.directionHeld = true;
		    }
		}
	}

	private void handleKeyReleased(int key)
	{
		int gameAction = 0;
		if (key != -6 && key != -7) gameAction = getGameAction(key);
		if ((gameAction == 2 || key == 52) || (gameAction == 5 || key == 54) || (gameAction == 1 || key == 50) || (gameAction == 6 || key == 56) || key == 55 || key == 57 || key == 49 || key == 51)
		{
			if (!sprites[Actor.controlledId].wantsKick)
			{
			    Actor.directionHeld = false;
			}
		}
	}

	public final void run()
	{
	}

	public static boolean resetPitchIfPending()
	{
		return resetPitch();
	}

}
