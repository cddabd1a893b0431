import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoccerCanvas extends FullCanvas implements Runnable {

  public Thread              gameThread;

  public static MainMidlet   midlet;

  public static SaveGame     board;

  public static SoundManager backdrop;
  public static SoundManager activeMenu;

  public static byte         pendingKey;
  public static byte         optionIndex;
  public static byte[]       ballData;
  public static byte[]       pitchBuffer;
  public static byte[]       cornerData;
  public static byte[]       arrowData1;
  public static byte[]       arrowData2;
  public static byte[]       flagData;
  public static byte[]       ldrudData;
  public static byte[]       infoBoxData;
  public static byte[]       fieldData;
  public static byte[]       loadingBarData;
  public static byte[]       dataSetC;
  public static byte[]       af001Data;
  public static byte[]       af004Data;

  public static int          frameCounter;
  public static int          halfCount;
  public static int          homeTeam;
  public static int          awayTeam;
  public static int          cursorPos;
  public static int          goalsHome;
  public static int          friendlyMode;
  public static int          ballOwner;
  public static int          cardCount;
  public static int          kickoffOffset;
  public static int          cursor2;
  public static int          eventTimer;
  public static int          auxTimer;
  public static int          auxStep;
  public static int          formationIndex2;
  public static int          cursorPosition;
  public static int          level;
  public static int          currentScreen;
  public static int          ballY;
  public static int          formationIndex;
  public static int          groupIndex;
  public static int[]        quarterSlots           = new int[8];
  public static int[]        pairWinners            = new int[4];
  public static int[]        finalists              = new int[2];
  public static int          finalSlot;
  public static int          savedValue;
  public static int          savedIndex;
  public static int          caseStep;
  public static int          byteStep;
  public static int          cellWidth;
  public static int          cellHeight;
  public static int          cellBorder;
  public static int          savedCount;
  public static int          savedState             = 0;

  public static Graphics     graphics;

  public static Image        logoImage;
  public static Image        titleImage;
  public static Image        ballImage;
  public static Image        blackDiderImage;
  public static Image        badgeImage;
  public static Image        arrowImage2;
  public static Image        bFlagImage;
  public static Image        ballSprite;
  public static Image        ballShadowSprite;
  public static Image        crowdImage;
  public static Image        bannerImage;
  public static Image        arrowImage;
  public static Image        sFlagImage;
  public static Image[]      arrowImages            = new Image[4];
  public static Image[]      flagSprites            = new Image[8];
  public static Image[]      backdropImages         = new Image[5];
  public static Image[]      cornerImages           = new Image[4];
  public static Image[]      ballFrames             = new Image[2];
  public static Image[]      numberImages           = new Image[8];

  public static boolean      clockRunning           = true;
  public static boolean      fadeDone;
  public static boolean      halfTimeFlag;
  public static boolean      keyHandled;
  public static boolean      busy;
  public static boolean      editingSlot;
  public String[]            menuItems              = { "Friendly Match",
      "World Soccer", "Training", "Options", "HighScore", "Help", "About",
      "Exit"                                        };
  public String[]            teamNames              = { "Argentina", "Australia",
      "Brazil", "England", "France", "Germany", "Ghana", "Holland", "Italy",
      "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", "USA" };
  public String[]            homeSquad              = new String[11];
  public String[]            awaySquad              = new String[11];
  public static int[][]      grid                   = new int[16][7];
  public StringBuffer        commentary             = new StringBuffer();
  public int[]               menuItemX              = new int[8];
  public int                 scrollOffset           = -40;
  public int                 currentPage;
  public int                 attackLevel;
  public int                 selectedItem;
  public int                 arrowX;
  public int                 arrowY;
  public int                 activeFrame            = 0;
  public int                 backdropFrame;

  public Random              random;

  public static PlayField    inputHandler           = new PlayField();
  public static Piece[]      players                = new Piece[23];

  public static int          frameTick              = 0;

  private static int         gameMode               = 0;

  private static int         loadTick               = 0;

  /**
   * Dispatches on a screen id. ProgressBar is reset for every id except 11, and currentScreen is
   * assigned last, so each branch still sees the previous screen.
   */
  public final void handleKey(int key) {

    keyHandled = true;

    if (key == 90) {
      initMatchState();
    }
    else if (key == 11) {
      midlet.loadingScreen.cachedData = null;
      midlet.loadingScreen = null;

      FixedPointMath.cosine(100 * (2 * FixedPointMath.fixedPi) / 360);
      int step = 0;

      RandomUtil.randomInRange(0, 5);

      menuItemX[0] = 5;

      this.random = new Random(System.currentTimeMillis());
      String gameId = "";

      Object loaded = null;

      // getAppProperty returns null for a missing property rather than throwing. The fallback runs
      // only on an exception, and it keeps whatever gameId was read before it.
      try {
        gameId = midlet.getAppProperty("gid");
        String userId = midlet.getAppProperty("uid");
        board = new SaveGame(gameId, userId);
      } catch (Exception ex) {
        board = new SaveGame(gameId, "");
      }

      // Any exception here abandons the remaining loads, the sound and the switch to gameScreen
      // without notice.
      try {
        Camera.init();

        // Each requested length equals width × height of the images cut from that block, e.g. 34 ×
        // 36 = 1224 for fieldData and 4 × 7 = 28 for ldrudData. cornerData (480) covers two 24 ×
        // 10 images and flagData (135) three 5 × 9 images, matching the 0–1 and 0–2 values in the
        // eighth createImage argument.
        fieldData = PngEncoder.loadResource("/SField.d", 1224);
        ballData = PngEncoder.loadResource("/Unipal.p", 768);

        infoBoxData = PngEncoder.loadResource("/InfoBox.d", 100);

        dataSetC = PngEncoder.loadResource("/GCK.p", 51);
        loadingBarData = PngEncoder.loadResource("/LoadingBar.d", 72);
        ldrudData = PngEncoder.loadResource("/LRUD.d", 28);

        cornerData = PngEncoder.loadResource("/Coner.d", 480);
        arrowData1 = PngEncoder.loadResource("/arrow1.d", 63);
        arrowData2 = PngEncoder.loadResource("/arrow2.d", 49);
        flagData = PngEncoder.loadResource("/Flag.d", 135);

        af001Data = PngEncoder.loadResource("/AF001.p", 51);
        af004Data = PngEncoder.loadResource("/AF004.p", 51);

        // The null checks let this branch run again and reuse images already built. The byte
        // blocks above are reloaded each time.
        if (ballSprite == null) {
          ballSprite = PngEncoder.createImage(34, 36, 256, fieldData,
              ballData, 0, 0, 0, 0);
        }

        if (ballShadowSprite == null) {
          ballShadowSprite = PngEncoder.createImage(34, 36, 256, fieldData,
              ballData, 0, 4, 0, 0);
        }

        if (ballFrames[0] == null) {
          ballFrames[0] = PngEncoder.createImage(8, 9, 256, loadingBarData,
              ballData, 0, 0, 0, 0);
        }

        if (ballFrames[1] == null) {
          ballFrames[1] = PngEncoder.createImage(8, 9, 256, loadingBarData,
              ballData, 0, 2, 0, 0);
        }

        // The array index does not follow the seventh argument (1, 3, 0, 2), so keep this mapping
        // when reordering.
        if (arrowImages[0] == null) {
          arrowImages[0] = PngEncoder.createImage(4, 7, 256, ldrudData,
              ballData, 0, 1, 0, 0);
        }

        if (arrowImages[1] == null) {
          arrowImages[1] = PngEncoder.createImage(4, 7, 256, ldrudData,
              ballData, 0, 3, 0, 0);
        }

        if (arrowImages[2] == null) {
          arrowImages[2] = PngEncoder.createImage(4, 7, 256, ldrudData,
              ballData, 0, 0, 0, 0);
        }

        if (arrowImages[3] == null) {
          arrowImages[3] = PngEncoder.createImage(4, 7, 256, ldrudData,
              ballData, 0, 2, 0, 0);
        }

        if (cornerImages[0] == null) {
          cornerImages[0] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              ballData, 0, 0, 0, 0);
        }

        if (cornerImages[1] == null) {
          cornerImages[1] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              ballData, 0, 1, 0, 0);
        }

        if (cornerImages[2] == null) {
          cornerImages[2] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              ballData, 0, 2, 0, 0);
        }

        if (cornerImages[3] == null) {
          cornerImages[3] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              ballData, 0, 3, 0, 0);
        }

        // pitchBuffer is reused for four flag blocks, so each pair of createImage calls must run
        // before the next load replaces it. Index n comes from the seventh argument 0 and index n
        // + 4 from 4: 0/4 FlagTextBox, 1/5 FlagBox1, 3/7 FlagBox3, 2/6 FlagBox2.
        pitchBuffer = PngEncoder.loadResource("/FlagTextBox.d", 1056);

        if (flagSprites[0] == null) {
          flagSprites[0] = PngEncoder.createImage(66, 16, 256, pitchBuffer,
              ballData, 0, 0, 0, 0);
        }

        if (flagSprites[4] == null) {
          flagSprites[4] = PngEncoder.createImage(66, 16, 256, pitchBuffer,
              ballData, 0, 4, 0, 0);
        }

        pitchBuffer = PngEncoder.loadResource("/FlagBox1.d", 910);

        if (flagSprites[1] == null) {
          flagSprites[1] = PngEncoder.createImage(65, 14, 256, pitchBuffer,
              ballData, 0, 0, 0, 0);
        }

        if (flagSprites[5] == null) {
          flagSprites[5] = PngEncoder.createImage(65, 14, 256, pitchBuffer,
              ballData, 0, 4, 0, 0);
        }

        pitchBuffer = PngEncoder.loadResource("/FlagBox3.d", 910);

        if (flagSprites[3] == null) {
          flagSprites[3] = PngEncoder.createImage(65, 14, 256, pitchBuffer,
              ballData, 0, 0, 0, 0);
        }

        if (flagSprites[7] == null) {
          flagSprites[7] = PngEncoder.createImage(65, 14, 256, pitchBuffer,
              ballData, 0, 4, 0, 0);
        }

        pitchBuffer = PngEncoder.loadResource("/FlagBox2.d", 448);

        if (flagSprites[2] == null) {
          flagSprites[2] = PngEncoder.createImage(64, 7, 256, pitchBuffer,
              ballData, 0, 0, 0, 0);
        }

        if (flagSprites[6] == null) {
          flagSprites[6] = PngEncoder.createImage(64, 7, 256, pitchBuffer,
              ballData, 0, 4, 0, 0);
        }

        if (Sprite.stateImages[0] == null) {
          Sprite.stateImages[0] = PngEncoder.createImage(24, 10, 256,
              cornerData, ballData, 0, 2, 0, 0);
        }

        if (Sprite.stateImages[1] == null) {
          Sprite.stateImages[1] = PngEncoder.createImage(24, 10, 256,
              cornerData, ballData, 0, 0, 1, 0);
        }

        if (Sprite.stateImages[2] == null) {
          Sprite.stateImages[2] = PngEncoder.createImage(24, 10, 256,
              cornerData, ballData, 0, 2, 1, 0);
        }

        if (Sprite.stateImages[3] == null) {
          Sprite.stateImages[3] = PngEncoder.createImage(24, 10, 256,
              cornerData, ballData, 0, 0, 0, 0);
        }

        if (numberImages[0] == null) {
          numberImages[0] = PngEncoder.createImage(7, 9, 256, arrowData1,
              ballData, 0, 0, 0, 0);
        }

        if (numberImages[1] == null) {
          numberImages[1] = PngEncoder.createImage(7, 9, 256, arrowData1,
              ballData, 0, 2, 0, 0);
        }

        if (numberImages[2] == null) {
          numberImages[2] = PngEncoder.createImage(7, 9, 256, arrowData1,
              ballData, 0, 3, 0, 0);
        }

        if (numberImages[3] == null) {
          numberImages[3] = PngEncoder.createImage(7, 9, 256, arrowData1,
              ballData, 0, 1, 0, 0);
        }

        if (numberImages[4] == null) {
          numberImages[4] = PngEncoder.createImage(7, 7, 256, arrowData2,
              ballData, 0, 0, 0, 0);
        }

        if (numberImages[5] == null) {
          numberImages[5] = PngEncoder.createImage(7, 7, 256, arrowData2,
              ballData, 0, 1, 0, 0);
        }

        if (numberImages[6] == null) {
          numberImages[6] = PngEncoder.createImage(7, 7, 256, arrowData2,
              ballData, 0, 3, 0, 0);
        }

        if (numberImages[7] == null) {
          numberImages[7] = PngEncoder.createImage(7, 7, 256, arrowData2,
              ballData, 0, 2, 0, 0);
        }

        if (Sprite.effectImages[0] == null) {
          Sprite.effectImages[0] = PngEncoder.createImage(5, 9, 256, flagData,
              ballData, 0, 0, 0, 0);
        }

        if (Sprite.effectImages[1] == null) {
          Sprite.effectImages[1] = PngEncoder.createImage(5, 9, 256, flagData,
              ballData, 0, 0, 1, 0);
        }

        if (Sprite.effectImages[2] == null) {
          Sprite.effectImages[2] = PngEncoder.createImage(5, 9, 256, flagData,
              ballData, 0, 0, 2, 0);
        }

        if (crowdImage == null) {
          crowdImage = Image.createImage("/goal_new.png");
        }

        if (blackDiderImage == null) {
          blackDiderImage = Image.createImage("/BlackDider36.png");
        }

        if (Sprite.shadowImage == null) {
          Sprite.shadowImage = Image.createImage("/BoardR.png");
        }

        if (arrowImage == null) {
          arrowImage = Image.createImage("/Goal.png");
        }

        if (bannerImage == null) {
          bannerImage = Image.createImage("/Referee.png");
        }

        if (sFlagImage == null) {
          sFlagImage = Image.createImage("/SFlag.png");
        }

        // The same images are loaded in the key 12 branch, so either entry path has them.
        if (logoImage == null) {
          logoImage = Image.createImage("/MainLogo.i");
        }

        if (titleImage == null) {
          titleImage = Image.createImage("/Title.i");
        }

        if (ballImage == null) {
          ballImage = Image.createImage("/Ozura.i");
        }

        if (bFlagImage == null) {
          bFlagImage = Image.createImage("/BFlag.i");
        }

        if (badgeImage == null) {
          badgeImage = Image.createImage("/InfoTextbox.i");
        }

        if (backdropImages[0] == null) {
          backdropImages[0] = Image.createImage("/SelectBox1.i");
        }

        if (backdropImages[1] == null) {
          backdropImages[1] = Image.createImage("/SelectBox2.i");
        }

        if (backdropImages[2] == null) {
          backdropImages[2] = Image.createImage("/SelectBox3.i");
        }

        if (arrowImage2 == null) {
          arrowImage2 = Image.createImage("/BigTitleBlock.png");
        }
        createPitch();

        SoundManager sound;

        if (activeMenu == null) {
          sound = backdrop;
          byte soundStart = 0;
          byte soundEnd = 110;
          sound.playSound(soundStart, soundEnd, 1, 1);
        } else {
          sound = activeMenu;
          byte soundStart = 0;
          byte soundEnd = 30;
          sound.playSound(soundStart, soundEnd, 1, 1);
        }

        // Reset before switching the display so the next screen starts counting from frame 0.
        frameCounter = 0;
        midlet.display.setCurrent(midlet.gameScreen);
      } catch (Exception ex) {
      }
    } else if (key == 12) {
      try {
        if (logoImage == null) {
          logoImage = Image.createImage("/MainLogo.i");
        }

        if (titleImage == null) {
          titleImage = Image.createImage("/Title.i");
        }

        if (ballImage == null) {
          ballImage = Image.createImage("/Ozura.i");
        }

        if (bFlagImage == null) {
          bFlagImage = Image.createImage("/BFlag.i");
        }

        if (badgeImage == null) {
          badgeImage = Image.createImage("/InfoTextbox.i");
        }

        if (backdropImages[0] == null) {
          backdropImages[0] = Image.createImage("/SelectBox1.i");
        }

        if (backdropImages[1] == null) {
          backdropImages[1] = Image.createImage("/SelectBox2.i");
        }

        if (backdropImages[2] == null) {
          backdropImages[2] = Image.createImage("/SelectBox3.i");
        }

        if (arrowImage2 == null) {
          arrowImage2 = Image.createImage("/BigTitleBlock.png");
        }
      } catch (Exception ex) {
      }

      if (Sprite.ghostState != 0) {
        SoundManager sound;

        if (activeMenu == null) {
          sound = backdrop;
          byte soundStart = 0;
          byte soundEnd = 110;
          sound.playSound(soundStart, soundEnd, 1, 1);
        } else {
          sound = activeMenu;
          byte soundStart = 0;
          byte soundEnd = 30;
          sound.playSound(soundStart, soundEnd, 1, 1);
        }
      }

      currentPage = 1;
      halfCount = 6;
      formationIndex = 3;
      attackLevel = 3;
      formationIndex2 = 10;
      cursorPosition = 5;
      // -1 is outside teamNames, so both teams must be set before any screen indexes teamNames
      // with them.
      homeTeam = -1;
      awayTeam = -1;
      loadFromState();

      // Each item starts 15 px after the previous label. menuItemX[0] is 5 only after the key 11
      // branch has run, otherwise 0. For example, a first label 80 px wide puts item 1 at 5 + 80 +
      // 15 = 100.
      for (int item = 1; item < 8; ++item) {
        menuItemX[item] = menuItemX[item - 1]
            + BitmapFont.stringWidth(menuItems[item - 1], 1) + 15;
      }

      optionIndex = 0;

      cursorPos = 0;
      goalsHome = 0;
      friendlyMode = 0;
      ballOwner = 0;
      cardCount = 0;
      frameCounter = 0;
    } else if (key == 42 || key == 41 || key == 50 || key == 70) {
      // Keys 50 and 70 only reset pendingKey and the frame counter.
      if (key != 50 && key != 70) {
        setHelpText(key);
      }
      pendingKey = 0;
      frameCounter = 0;
    } else if (key == 80 || key == 79) {
      // Key 80 also resets level. Key 79 keeps it.
      if (key == 80) {
        level = 0;
      }
      editingSlot = false;
      ballY = 0;
      awayTeam = 0;
      homeTeam = 0;
      halfTimeFlag = false;
      resetInputState();
    } else if (key == 82) {
      boolean found = false;
      try {
        int i;
        if (level == 40) {
          // Takes the first two rows of each four-row group (0,1 4,5 8,9 12,13). Column 0 holds
          // the team id compared with homeTeam.
          quarterSlots[0] = grid[0][0];
          quarterSlots[1] = grid[1][0];
          quarterSlots[2] = grid[4][0];
          quarterSlots[3] = grid[5][0];
          quarterSlots[4] = grid[8][0];
          quarterSlots[5] = grid[9][0];
          quarterSlots[6] = grid[12][0];
          quarterSlots[7] = grid[13][0];
        }

        for (i = 0; i < 8; ++i) {
          if (quarterSlots[i] == homeTeam) {
            found = true;
          }
        }

        // A match is played only above level 40 and only when homeTeam holds a quarter slot. A
        // level other than 50, 60 or 70 still plays it but records no winner.
        if (level <= 40 || found == false) {
          if (found == false) {
            halfTimeFlag = true;
          }
        } else if ((i = this.playMatch(homeTeam, awayTeam, 3)) == -1) {
          halfTimeFlag = true;
        } else if (level == 50) {
          for (i = 0; i < 8; ++i) {
            if (quarterSlots[i] == homeTeam) {
              // Slots pair up by index, e.g. slots 2 and 3 feed pairWinners[1], and pairWinners 2
              // and 3 feed finalists[1].
              pairWinners[i / 2] = homeTeam;
            }
          }
        } else if (level == 60) {
          for (i = 0; i < 4; ++i) {
            if (pairWinners[i] == homeTeam) {
              finalists[i / 2] = homeTeam;
            }
          }
        } else if (level == 70) {
          finalSlot = homeTeam;
        }
      } catch (Exception ex) {
        System.out.println("error occur");
      }
    } else if (key == 83) {
      int first = 0;
      int second = 0;
      int rank = 1;
      caseStep = 11;
      byteStep = 50;
      cellWidth = 140;
      cellHeight = 77;
      cellBorder = 4;
      int teamRow;
      int group;
      // Groups are blocks of four grid rows, e.g. row 9 gives group 2 (rows 8–11). The row is
      // looked up before sortTeamsByPoints below, so teamRow still points at this team during the
      // rank count.
      groupIndex = group = (teamRow = findTeamRow(homeTeam)) / 4;
      if (level > 10) {
        this.playMatch(homeTeam, awayTeam, 3);
      }

      // count group rivals ahead of the team on points, then on the next stat
      if (grid[teamRow][1] >= 3) {
        // A rival level on both column 6 and column 5 does not count as ahead, so ties favour this
        // team. Rank 1 or 2 keeps halfTimeFlag unchanged.
        for (int i = 0; i < 4; ++i) {
          if (grid[group * 4 + i][0] != homeTeam
              && (grid[group * 4 + i][6] > grid[teamRow][6]
                  || grid[group * 4 + i][6] == grid[teamRow][6] && grid[group
                      * 4 + i][5] > grid[teamRow][5])) {
            ++rank;
          }
        }

        if (rank > 2) {
          halfTimeFlag = true;
        }
      }

      sortTeamsByPoints();
    } else if (key == 84) {
      backdropFrame = Sprite.specialState;
    } else if (key == 20) {
      (this.activeMenu == null ? this.backdrop : this.activeMenu).stopSound(0,
          0);
      this.frameCounter = 0;
    } else if (key == 32) {
      // Replacing the reference does not stop a thread already running this canvas.
      this.gameThread = null;
      this.gameThread = new Thread(this);
      this.gameThread.start();
    }
    if (key != 11) {
      ProgressBar.init(0, 0, 176, 208, 8, 0);
    }

    currentScreen = key;
  }

  private void drawPitch() {
    if (!Camera.sideDone[1]) {
      graphics.setClip(Sprite.lastY, Sprite.minX, 133, 83);
      // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4). 24 elsewhere is TOP | RIGHT (16 + 8).
      graphics.drawImage(crowdImage, Sprite.lastY, Sprite.minX, 20);
      graphics.setClip(0, 0, 176, 208);
    }

    if (!PlayField.leftClear && PlayField.pauseTicks == 0) {
      // The marker offset grows with midX past 136, truncated by integer division, e.g. midX 150
      // gives 14 × 90 / 35 = 36 across and 14 × 30 / 35 = 12 down. midX 171 gives the full 90 and
      // 30.
      graphics.drawImage(numberImages[5], PlayField.awayKeeper.hitboxX[0] - 60
          + 15 + (PlayField.midX - 136) * 90 / 35,
          PlayField.awayKeeper.hitboxY[0] - 20 + 5
              + (PlayField.midX - 136) * 30 / 35, 20);
    }

    if (!PlayField.rightClear && PlayField.pauseTicks == 0) {
      graphics.drawImage(numberImages[6], PlayField.homeKeeper.hitboxX[0] - 60
          + 60 + (PlayField.midX - 136) * 90 / 35,
          PlayField.homeKeeper.hitboxY[0] - 20 + 20
              + (PlayField.midX - 136) * 30 / 35, 20);
    }

    inputHandler.paint(graphics);
    if (Sprite.elapsedTicks == Sprite.lastTouchId
        && PlayField.controlled.currentAction != 4) {
      // animFrame must be 1–8 to index numberImages.
      graphics.drawImage(numberImages[Sprite.animFrame - 1],
          players[Sprite.lastTouchId].x + 5,
          players[Sprite.lastTouchId].y - 10, 20);
    }

    if (Sprite.dead && Sprite.elapsedTicks != Sprite.lastTouchId
        && Sprite.kind != 2) {
      graphics.drawImage(numberImages[this.activeFrame], this.arrowX,
          this.arrowY, 20);
    }

    if (!Camera.sideDone[0]) {
      graphics.setClip(Sprite.altX, Sprite.lastX, 133, 83);
      // Drawing 83 px above the clip top shows only the image rows from 83 down inside the 133 ×
      // 83 clip. The clip is then reset to the full 176 × 208 screen so later draws are not cut.
      graphics.drawImage(crowdImage, Sprite.altX, Sprite.lastX - 83, 20);
      graphics.setClip(0, 0, 176, 208);
    }

    if ((!PlayField.leftClear || !PlayField.rightClear)
        && PlayField.pauseTicks == 0) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(136, 195, 35, 8);
      graphics.setColor(255, 255, 255);
      // The 35 px bar spans x 136–170, so a midX in that range keeps the white tick inside it.
      graphics.fillRect(PlayField.midX, 195, 1, 8);
    }
  }

  /**
   * Runs on frameCounter while clockRunning. For frames 0–15 the black bars grow 2 px per frame.
   * For 16–249 the bars stay 32 px and the line-ups scroll up 1 px per frame. For 250–265 the bars
   * shrink from 32 to 2 px. At 266 the counter resets and fadeDone ends the sequence. With the
   * clock stopped nothing is drawn or advanced.
   */
  private void drawCountryFade() {
    if (!this.fadeDone) {
      graphics.setColor(0, 0, 0);
      if (this.frameCounter < 16 && this.clockRunning) {
        graphics.fillRect(0, 0, 176, this.frameCounter * 2);
        graphics.fillRect(0, 208 - this.frameCounter * 2, 176,
            this.frameCounter * 2);
      } else if (this.frameCounter < 250 && this.clockRunning) {
        graphics.fillRect(0, 0, 176, 32);
        graphics.fillRect(0, 176, 176, 32);
        graphics.setClip(0, 40, 176, 130);
        // homeTeam and awayTeam must be 0–15 here. Home text is left-aligned at x 5 and away text
        // right-aligned at x 171, with each squad line 14 px below the previous one.
        drawOutlinedText(this.teamNames[homeTeam], 5,
            140 - this.frameCounter, 20);
        drawOutlinedText(this.teamNames[awayTeam], 171,
            140 - this.frameCounter, 24);

        for (int line = 1; line <= 11; ++line) {
          drawOutlinedText(this.homeSquad[line - 1], 5,
              140 - this.frameCounter + line * 14, 20);
          drawOutlinedText(this.awaySquad[line - 1], 171,
              140 - this.frameCounter + line * 14, 24);
        }
      } else if (this.frameCounter < 266 && this.clockRunning) {
        graphics.fillRect(0, 0, 176, (266 - this.frameCounter) * 2);
        graphics.fillRect(0, 208 - (266 - this.frameCounter) * 2, 176,
            (266 - this.frameCounter) * 2);
      } else if (this.clockRunning) {
        this.frameCounter = 0;
        this.fadeDone = true;
      }
    }
  }

  private void drawMatchHud() {
    if (!this.busy && cursor2 <= kickoffOffset && this.fadeDone
        && PlayField.pressing) {
      // Integer division gives whole minutes. eventTimer must be non-zero.
      BitmapFont.drawText(new StringBuffer().append(cursor2 / eventTimer)
          .append(" min").toString(), 161, 5, 2, 2);
      BitmapFont.drawText(this.commentary.toString(), 10, 5, 2, 0);
      String[] squad;
      int playerIndex;
      // One side's name is looked up with lastAnimKey directly and the other mirrored as 21 −
      // lastAnimKey, e.g. 15 gives 6. Difficulty 1 and 2 swap which side is mirrored. Any other
      // difficulty or facing returns after the minute and commentary are drawn.
      if (Sprite.difficulty == 1) {
        if (PlayField.controlled.currentFacing == 1) {
          squad = this.homeSquad;
          playerIndex = PlayField.controlled.lastAnimKey;
        } else {
          if (PlayField.controlled.currentFacing != 2) {
            return;
          }

          squad = this.awaySquad;
          playerIndex = 21 - PlayField.controlled.lastAnimKey;
        }
      } else {
        if (Sprite.difficulty != 2) {
          return;
        }

        if (PlayField.controlled.currentFacing == 2) {
          squad = this.awaySquad;
          playerIndex = PlayField.controlled.lastAnimKey;
        } else {
          if (PlayField.controlled.currentFacing != 1) {
            return;
          }

          squad = this.homeSquad;
          playerIndex = 21 - PlayField.controlled.lastAnimKey;
        }
      }

      BitmapFont.drawText(squad[playerIndex], 5, 193, 2, 0);
    }
  }
}
