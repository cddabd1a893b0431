package unnamed;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import exit.ExitHandler;

/**
 * Almost all state is static and shared by every instance; the instance holds only its thread,
 * ids, message and timer.
 */
public final class GameCanvas extends Canvas implements Runnable
{
  public Thread gameThread;
  public String gameId = "";
  public String message = "";
  public int messageMode = 1;
  public static MainMidlet midlet;
  public static GameState game;
  public Timer timer;
  public static byte menuIndex;
  public static byte flagByte;
  public static byte[] palette;
  public static byte[] tileData;
  public static byte[] gckData;
  public static byte[] rawData;
  public static int frameCounter;
  public static int cursorIndex2;
  public static int homeTeam;
  public static int awayTeam;
  public static int cursor;
  public static int blinkTick = 0;
  public static int homeScore;
  public static int listState;
  public static int friendlyActive;
  public static int penaltyMenuState;
  public static int cursorX2;
  public static int cursorY2;
  public static int rowCount;
  public static int colCount;
  public static int matchesPlayed;
  public static int screenState;
  public static int cursorIndex;
  public static int formationIndex;
  public static int groupIndex;
  /**
   * The bracket narrows by halves: 8 slots feed 4 ballOwners, then 2 bottomRowSlots, then
   * bonusSlot.
   */
  public static int[] knockoutHomeSlots = new int[8];
  public static int[] ballOwners = new int[4];
  public static int[] bottomRowSlots = new int[2];
  public static int bonusSlot;
  public static int fromValue;
  public static int boxY;
  public static int attackSide;
  public static int boxHeight;
  public static int borderWidth;
  public static Graphics screenGraphics;
  public static Image backgroundImage;
  public static Image titleImage;
  public static Image footerImage;
  public static Image blackDiderImage;
  public static Image badgeImage;
  public static Image arrowImage;
  public static Image blueFlagImage;
  public static Image bannerImage;
  public static Image ballImage;
  public static Image cardImage;
  public static Image[] buttonImages = new Image[4];
  public static Image[] flagImages = new Image[8];
  public static Image[] arrowImages = new Image[3];
  public static Image[] cornerImages = new Image[4];
  public static Image[] loadBarImages = new Image[2];
  public static boolean gameOver;
  public static boolean needsRedraw;
  public static boolean activeFlag;
  /**
   * Eight entries, matching the eight menuX positions computed on screen 12.
   */
  public static String[] mainMenuItems = { "Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About", "Exit" };
  /**
   * 16 rows in four groups of four; column 0 holds the team id compared with homeTeam and
   * awayTeam.
   */
  public static int[][] eventTable = new int[16][7];
  public static int[] menuX;
  public static int currentPage;
  public static int balance;
  public static int celebrateFrame;
  public static Random random;
  public static Stage controlsPanel;
  public static Stage groupMenu;
  public static Font gameFont;
  
  // Pixel width of a character in the given bitmap font style
  private static int charWidth(final char ch, final int style) {
    // Any style other than 1, 2 or 3 gives width 0, so text in such a style measures as empty.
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
        // Only style 3 lists the space; styles 1 and 2 give it their default width.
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
    // Upper and lower case share glyphs: 'c' and 'C' both give 2.
    if (ch >= 'A' && ch <= 'Z') {
      return ch - 'A';
    }
    if (ch >= 'a' && ch <= 'z') {
      return ch - 'a';
    }
    // Digits 1 to 9 take 26 to 34 and '0' follows at 35, e.g. '5' gives 30.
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
    // Double and single quote share one glyph.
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
    // Any unlisted character, including space, maps to glyph 50.
    return 50;
  }
  
  // Switches to the given screen, loading the resources it needs
  public final void onCommand(final int screenValue) {
    // Every command forces a repaint, including ones that change nothing else.
    GameCanvas.needsRedraw = true;
    if (screenValue == 90) {
      resetMatch();
    }
    else if (screenValue == 11) {
      // Releasing the logo and splash lets their memory be reclaimed before the large loads below.
      GameCanvas.midlet.splash.logo = null;
      GameCanvas.midlet.splash = null;
      String s = "";
      Object pending = null;
      // If the "uid" lookup throws, s still holds the "gid" value and the game is built with an
      // empty uid; if "gid" fails, both are empty.
      try {
        s = ((MIDlet)GameCanvas.midlet).getAppProperty("gid");
        final String property = ((MIDlet)GameCanvas.midlet).getAppProperty("uid");
        GameCanvas.game = new GameState(s, property);
      }
      catch (Exception ex) {
        GameCanvas.game = new GameState(s, "");
      }
      // One missing resource skips every later load in this block; the catch only prints, so the
      // skipped images stay null.
      try {
        GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        GameCanvas.titleImage = Image.createImage("/Title.i");
        GameCanvas.footerImage = Image.createImage("/Ozura.i");
        GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        // The palette is loaded before any createPngImage call, because every image built from
        // tileData also reads it.
        GameCanvas.palette = loadResource("/Unipal.p", 768);
        GameCanvas.gckData = loadResource("/GCK.p", 51);
        // The length passed matches width times height of the images built from the data: 8 x 9 =
        // 72, 10 x 10 = 100, 4 x 7 = 28, 66 x 16 = 1056, 65 x 14 = 910, 64 x 7 = 448.
        GameCanvas.tileData = loadResource("/LoadingBar.d", 72);
        if (GameCanvas.loadBarImages[0] == null) {
          GameCanvas.loadBarImages[0] = GameCanvas.createPngImage(8, 9, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.loadBarImages[1] == null) {
          GameCanvas.loadBarImages[1] = GameCanvas.createPngImage(8, 9, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {
        System.out.println("IMAGE Not Found");
      }
      (GameCanvas.menuX = new int[8])[0] = 5;
      // Seeded from the clock, so random sequences differ between runs.
      GameCanvas.random = new Random(System.currentTimeMillis());
      if (GameCanvas.controlsPanel != null) {
        GameCanvas.controlsPanel.refresh();
      }
      GameCanvas.frameCounter = 0;
      ExitHandler.show(GameCanvas.midlet.display, GameCanvas.midlet.match);
    }
    else if (screenValue == 12) {
      try {
        if (GameCanvas.backgroundImage == null) {
          GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        }
        if (GameCanvas.arrowImages[0] == null) {
          GameCanvas.arrowImages[0] = Image.createImage("/SelectBox1.i");
        }
        if (GameCanvas.arrowImages[1] == null) {
          GameCanvas.arrowImages[1] = Image.createImage("/SelectBox2.i");
        }
        if (GameCanvas.arrowImages[2] == null) {
          GameCanvas.arrowImages[2] = Image.createImage("/SelectBox3.i");
        }
        if (GameCanvas.arrowImage == null) {
          GameCanvas.arrowImage = Image.createImage("/BigTitleBlock.png");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        // tileData is a single shared buffer, reloaded before each group of images, so each load
        // must stay directly before the createPngImage calls that use it. It is reloaded even when
        // those images are already cached.
        GameCanvas.tileData = loadResource("/InfoBox.d", 100);
        if (GameCanvas.cornerImages[0] == null) {
          GameCanvas.cornerImages[0] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.cornerImages[1] == null) {
          GameCanvas.cornerImages[1] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.cornerImages[2] == null) {
          GameCanvas.cornerImages[2] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
        }
        if (GameCanvas.cornerImages[3] == null) {
          GameCanvas.cornerImages[3] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 3, 0, 0);
        }
        GameCanvas.tileData = loadResource("/LRUD.d", 28);
        if (GameCanvas.buttonImages[0] == null) {
          GameCanvas.buttonImages[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.buttonImages[1] == null) {
          GameCanvas.buttonImages[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.buttonImages[2] == null) {
          GameCanvas.buttonImages[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.buttonImages[3] == null) {
          GameCanvas.buttonImages[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {}
      // Requires screenGraphics to be assigned before this screen is opened.
      GameCanvas.screenGraphics.setFont(GameCanvas.gameFont);
      if (Player2.pending != 0) {
        GameCanvas.controlsPanel.refresh();
      }
      GameCanvas.currentPage = 1;
      GameCanvas.cursorIndex2 = 6;
      GameCanvas.formationIndex = 3;
      GameCanvas.balance = 3;
      GameCanvas.rowCount = 10;
      GameCanvas.colCount = 5;
      // Defaults are set before loadGameState(), so any values it restores take precedence.
      GameCanvas.homeTeam = -1;
      GameCanvas.awayTeam = -1;
      loadGameState();
      // Each entry starts 15 pixels after the previous item's style-1 text, e.g. menuX[1] = 5 +
      // width of "Friendly Match" + 15.
      for (int i = 1; i < 8; ++i) {
        GameCanvas.menuX[i] = GameCanvas.menuX[i - 1] + measureText(GameCanvas.mainMenuItems[i - 1], 1) + 15;
      }
      GameCanvas.flagByte = 0;
      GameCanvas.cursor = 0;
      GameCanvas.listState = 0;
      GameCanvas.friendlyActive = 0;
      GameCanvas.penaltyMenuState = 0;
      GameCanvas.cursorX2 = 0;
      GameCanvas.frameCounter = 0;
    }
    else if (screenValue == 42 || screenValue == 41 || screenValue == 50 || screenValue == 70) {
      // Help text is loaded only for 41 and 42; 50 and 70 share the image setup alone.
      if (screenValue != 50 && screenValue != 70) {
        loadHelpText(screenValue);
      }
      GameCanvas.menuIndex = 0;
      GameCanvas.frameCounter = 0;
      try {
        // This branch always reloads the background, unlike the others, which keep a cached one.
        GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        GameCanvas.tileData = loadResource("/LRUD.d", 28);
        if (GameCanvas.buttonImages[0] == null) {
          GameCanvas.buttonImages[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.buttonImages[1] == null) {
          GameCanvas.buttonImages[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.buttonImages[2] == null) {
          GameCanvas.buttonImages[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.buttonImages[3] == null) {
          GameCanvas.buttonImages[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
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
        if (GameCanvas.blueFlagImage == null) {
          GameCanvas.blueFlagImage = Image.createImage("/BFlag.i");
        }
        if (GameCanvas.badgeImage == null) {
          GameCanvas.badgeImage = Image.createImage("/InfoTextbox.i");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        GameCanvas.tileData = loadResource("/FlagTextBox.d", 1056);
        // Each flag file feeds two images: index i with variant 0 and index i + 4 with variant 4.
        if (GameCanvas.flagImages[0] == null) {
          GameCanvas.flagImages[0] = GameCanvas.createPngImage(66, 16, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagImages[4] == null) {
          GameCanvas.flagImages[4] = GameCanvas.createPngImage(66, 16, 256, GameCanvas.tileData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.tileData = loadResource("/FlagBox1.d", 910);
        if (GameCanvas.flagImages[1] == null) {
          GameCanvas.flagImages[1] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagImages[5] == null) {
          GameCanvas.flagImages[5] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.tileData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.tileData = loadResource("/FlagBox3.d", 910);
        if (GameCanvas.flagImages[3] == null) {
          GameCanvas.flagImages[3] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagImages[7] == null) {
          GameCanvas.flagImages[7] = GameCanvas.createPngImage(65, 14, 256, GameCanvas.tileData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.tileData = loadResource("/FlagBox2.d", 448);
        if (GameCanvas.flagImages[2] == null) {
          GameCanvas.flagImages[2] = GameCanvas.createPngImage(64, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.flagImages[6] == null) {
          GameCanvas.flagImages[6] = GameCanvas.createPngImage(64, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 4, 0, 0);
        }
        GameCanvas.tileData = loadResource("/LRUD.d", 28);
        if (GameCanvas.buttonImages[0] == null) {
          GameCanvas.buttonImages[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.buttonImages[1] == null) {
          GameCanvas.buttonImages[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.buttonImages[2] == null) {
          GameCanvas.buttonImages[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.buttonImages[3] == null) {
          GameCanvas.buttonImages[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {}
      // Only 80 resets the match count; 79 keeps the tournament progress.
      if (screenValue == 80) {
        GameCanvas.matchesPlayed = 0;
      }
      GameCanvas.activeFlag = false;
      GameCanvas.cursorIndex = 0;
      // Both teams are set to 0 here, not -1 as on screen 12.
      final int n = 0;
      GameCanvas.awayTeam = n;
      GameCanvas.homeTeam = n;
      GameCanvas.gameOver = false;
      resetTables();
    }
    else if (screenValue == 83) {
      int n2 = 0;
      int n3 = 0;
      int n4 = 1;
      GameCanvas.fromValue = 11;
      GameCanvas.boxY = 50;
      GameCanvas.attackSide = 140;
      GameCanvas.boxHeight = 77;
      GameCanvas.borderWidth = 4;
      try {
        GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        if (GameCanvas.cardImage == null) {
          GameCanvas.cardImage = Image.createImage("/SFlag.png");
        }
        if (GameCanvas.badgeImage == null) {
          GameCanvas.badgeImage = Image.createImage("/InfoTextbox.i");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        GameCanvas.tileData = loadResource("/InfoBox.d", 100);
        if (GameCanvas.cornerImages[0] == null) {
          GameCanvas.cornerImages[0] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.cornerImages[1] == null) {
          GameCanvas.cornerImages[1] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.cornerImages[2] == null) {
          GameCanvas.cornerImages[2] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
        }
        if (GameCanvas.cornerImages[3] == null) {
          GameCanvas.cornerImages[3] = GameCanvas.createPngImage(10, 10, 256, GameCanvas.tileData, GameCanvas.palette, 0, 3, 0, 0);
        }
        GameCanvas.tileData = loadResource("/LRUD.d", 28);
        if (GameCanvas.buttonImages[0] == null) {
          GameCanvas.buttonImages[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.buttonImages[1] == null) {
          GameCanvas.buttonImages[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.buttonImages[2] == null) {
          GameCanvas.buttonImages[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.buttonImages[3] == null) {
          GameCanvas.buttonImages[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
        }
      }
      catch (Exception ex) {}
      // Rows come in blocks of four per group: a team on row 6 gives group 1, which spans rows 4
      // to 7.
      n2 = findStandingIndex(GameCanvas.homeTeam);
      GameCanvas.groupIndex = n3 = n2 / 4;
      // The team's pending match is played only once more than 10 matches are recorded.
      if (GameCanvas.matchesPlayed > 10) {
        playMatch(GameCanvas.homeTeam, GameCanvas.awayTeam, 3);
      }
      // Count group rivals ranked above the player's team by points, then by goal difference
      if (GameCanvas.eventTable[n2][1] >= 3) {
        for (int j = 0; j < 4; ++j) {
          if (GameCanvas.eventTable[n3 * 4 + j][0] != GameCanvas.homeTeam && (GameCanvas.eventTable[n3 * 4 + j][6] > GameCanvas.eventTable[n2][6] || (GameCanvas.eventTable[n3 * 4 + j][6] == GameCanvas.eventTable[n2][6] && GameCanvas.eventTable[n3 * 4 + j][5] > GameCanvas.eventTable[n2][5]))) {
            ++n4;
          }
        }
        if (n4 > 2) {
          GameCanvas.gameOver = true;
        }
      }
      sortGroupStandings();
    }
    else if (screenValue == 84) {
      GameCanvas.celebrateFrame = Player2.frame;
      if (GameCanvas.groupMenu != null) {
        GameCanvas.groupMenu.refresh();
      }
    }
    else if (screenValue == 82) {
      int n5 = 0;
      try {
        if (GameCanvas.backgroundImage == null) {
          GameCanvas.backgroundImage = Image.createImage("/MainLogo.i");
        }
        if (GameCanvas.badgeImage == null) {
          GameCanvas.badgeImage = Image.createImage("/InfoTextbox.i");
        }
        if (GameCanvas.cardImage == null) {
          GameCanvas.cardImage = Image.createImage("/SFlag.png");
        }
        if (GameCanvas.blackDiderImage == null) {
          GameCanvas.blackDiderImage = Image.createImage("/BlackDider36.png");
        }
        GameCanvas.tileData = loadResource("/LRUD.d", 28);
        if (GameCanvas.buttonImages[0] == null) {
          GameCanvas.buttonImages[0] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 1, 0, 0);
        }
        if (GameCanvas.buttonImages[1] == null) {
          GameCanvas.buttonImages[1] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 3, 0, 0);
        }
        if (GameCanvas.buttonImages[2] == null) {
          GameCanvas.buttonImages[2] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 0, 0, 0);
        }
        if (GameCanvas.buttonImages[3] == null) {
          GameCanvas.buttonImages[3] = GameCanvas.createPngImage(4, 7, 256, GameCanvas.tileData, GameCanvas.palette, 0, 2, 0, 0);
        }
        // Seed the knockout slots from the first two teams of each group
        if (GameCanvas.matchesPlayed == 40) {
          GameCanvas.knockoutHomeSlots[0] = GameCanvas.eventTable[0][0];
          GameCanvas.knockoutHomeSlots[1] = GameCanvas.eventTable[1][0];
          GameCanvas.knockoutHomeSlots[2] = GameCanvas.eventTable[4][0];
          GameCanvas.knockoutHomeSlots[3] = GameCanvas.eventTable[5][0];
          GameCanvas.knockoutHomeSlots[4] = GameCanvas.eventTable[8][0];
          GameCanvas.knockoutHomeSlots[5] = GameCanvas.eventTable[9][0];
          GameCanvas.knockoutHomeSlots[6] = GameCanvas.eventTable[12][0];
          GameCanvas.knockoutHomeSlots[7] = GameCanvas.eventTable[13][0];
        }
        for (int l = 0; l < 8; ++l) {
          if (GameCanvas.knockoutHomeSlots[l] == GameCanvas.homeTeam) {
            n5 = 1;
          }
        }
        // At exactly 40 matches no match is played and gameOver stays false, even when the team
        // qualified; a team missing from every slot ends the run at any count.
        if (GameCanvas.matchesPlayed > 40 && n5 != 0) {
          int result;
          // A result of -1 ends the game; any other result at 50, 60 or 70 matches advances the
          // team one round.
          if ((result = playMatch(GameCanvas.homeTeam, GameCanvas.awayTeam, 3)) == -1) {
            GameCanvas.gameOver = true;
          }
          else if (GameCanvas.matchesPlayed == 50) {
            // Each knockout pair feeds one later slot: slots 0 and 1 go to ballOwners[0], slot 5
            // goes to ballOwners[2]. bottomRowSlots halves again the same way.
            for (int n6 = 0; n6 < 8; ++n6) {
              if (GameCanvas.knockoutHomeSlots[n6] == GameCanvas.homeTeam) {
                GameCanvas.ballOwners[n6 / 2] = GameCanvas.homeTeam;
              }
            }
          }
          else if (GameCanvas.matchesPlayed == 60) {
            for (int n7 = 0; n7 < 4; ++n7) {
              if (GameCanvas.ballOwners[n7] == GameCanvas.homeTeam) {
                GameCanvas.bottomRowSlots[n7 / 2] = GameCanvas.homeTeam;
              }
            }
          }
          else if (GameCanvas.matchesPlayed == 70) {
            GameCanvas.bonusSlot = GameCanvas.homeTeam;
          }
        }
        else if (n5 == 0) {
          GameCanvas.gameOver = true;
        }
      }
      catch (Exception ex) {
        System.out.println("error occur");
      }
    }
    else if (screenValue == 32) {
      // Replacing the reference does not stop a previously started thread.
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
    // Screen 11 hands the display to ExitHandler.show instead of showing progress.
    if (screenValue != 11) {
      startProgress(0, 0, 176, 220, 8, 0);
    }
    // Assigned last, so code reading screenState while resources load still sees the previous
    // screen.
    GameCanvas.screenState = screenValue;
  }
}
