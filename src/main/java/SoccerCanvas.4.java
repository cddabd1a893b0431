import com.nokia.mid.ui.FullCanvas;

public final class SoccerCanvas extends FullCanvas implements Runnable {
  public static SoundManager soundManager;       // SoundManager instance
  public static SoundManager altSoundManager;    // SoundManager instance
  public static byte matchSubStep;
  public static byte matchStep;
  public static byte[] ballPalette;
  public static byte[] resourceData;
  public static byte[] keeperPalette;
  public static byte[] homePalette;
  public static byte[] awayPalette;
  public static int matchCounter;
  public static int matchDuration;
  public static int homeTeam;
  public static int awayTeam;
  public static int lastHomeTeam = -1;
  public static int lastAwayTeam = -1;
  public static int stateFrame;
  public static int stateStep;
  public static int stateTimer;
  public static int homeScore;
  public static int awayScore;
  public static int matchTicks;
  public static int elapsedTicks;
  public static int clockMinutes;
  public static int counter;
  public static int screenState;
  public static int cursor;
  public static int scrollOffset;
  public static int step;
  public static int frameCount = 17;
  public static int scoreTextLength;
  public static int loadProgress = 0;
  public static boolean matchPaused;
  public static boolean firstWindow = true;
  public static boolean matchOver;
  public static boolean loading;
  public static boolean goalPending;
  public String[] border;
  /**
   * homeTeam and awayTeam index this array, so they must stay in the range 0–15.
   */
  public String[] band = {"Argentina","Australia","Brazil","England","France","Germany","Ghana","Holland","Italy","C.Ivory","Korea","Paraguay","S.Arabia","Spain","Ukraine","USA"};
  public String[] homePlayers = new String[11];
  public String[] awayPlayers = new String[11];
  public StringBuffer scoreText = new StringBuffer();
  public int titleWidth;
  public int titleX;
  public static PlayField playField = new PlayField();
  /**
   * This array holds 22 team players plus one extra Man at index 22.
   */
  public static Man[] players = new Man[23];
  public static int index = 0;
  private static int waitCounter = 0;

  private static void loadImages() {
    try {
      loadProgress = 0;

      if(Sprite.ghostState == 0) {
        resourceData = PngEncoder.loadResource("/PB001.d", 13920);
        Sprite.attackState = loadImages(homePalette, resourceData, 24, 29, frameCount, 4, 5, 0);
        Sprite.attackStateAway = loadImages(awayPalette, resourceData, 24, 29, frameCount, 4, 5, 0);
        Sprite.keyLeft = loadImages(keeperPalette, resourceData, 24, 29, frameCount, 4, 5, 0);

        resourceData = PngEncoder.loadResource("/AF001.d", 12960);
        Sprite.runState = loadImages(homePalette, resourceData, 24, 27, frameCount, 4, 5, 0);
        Sprite.runStateAway = loadImages(awayPalette, resourceData, 24, 27, frameCount, 4, 5, 0);

        resourceData = PngEncoder.loadResource("/Run001.d", 9280);
        Sprite.walkState = loadImages(homePalette, resourceData, 16, 29, frameCount, 4, 5, 0);
        Sprite.keys = loadImages(awayPalette, resourceData, 16, 29, frameCount, 4, 5, 0);
        Sprite.keyFire = loadImages(keeperPalette, resourceData, 16, 29, frameCount, 4, 5, 0);

        resourceData = PngEncoder.loadResource("/ThroIn001.d", 5984);
        Sprite.dashState = loadImages(homePalette, resourceData, 22, 34, frameCount, 4, 2, 1);
        Sprite.dashStateAway = loadImages(awayPalette, resourceData, 22, 34, frameCount, 4, 2, 1);

        resourceData = PngEncoder.loadResource("/Iddle001.d", 5760);
        Sprite.jumpState = loadImages(homePalette, resourceData, 16, 30, frameCount, 2, 5, 0);
        Sprite.jumpStateAway = loadImages(awayPalette, resourceData, 16, 30, frameCount, 2, 5, 0);
        Sprite.keyJump = loadImages(keeperPalette, resourceData, 16, 30, frameCount, 2, 5, 0);

        resourceData = PngEncoder.loadResource("/GFC.d", 5148);
        Sprite.keyRight = loadImages(keeperPalette, resourceData, 33, 26, frameCount, 3, 2, 1);

        resourceData = PngEncoder.loadResource("/GDSC.d", 4160);
        Sprite.keyDown = loadImages(keeperPalette, resourceData, 20, 26, frameCount, 4, 2, 1);

        resourceData = PngEncoder.loadResource("/Win001.d", 1056);
        Sprite.specialState = loadImages(homePalette, resourceData, 16, 33, frameCount, 2, 1, 2);
        Sprite.specialStateAway = loadImages(awayPalette, resourceData, 16, 33, frameCount, 2, 1, 2);

        resourceData = PngEncoder.loadResource("/Ssad001.d", 325);
        Sprite.sadState = loadImages(homePalette, resourceData, 13, 25, frameCount, 1, 1, 2);
        Sprite.sadStateAway = loadImages(awayPalette, resourceData, 13, 25, frameCount, 1, 1, 2);

        resourceData = PngEncoder.loadResource("/Ball.d", 75);
        // The ball sheet is loaded last, so a nonzero result here means every earlier set loaded
        // and later calls skip the whole block. If any load throws, ghostState stays 0 and the
        // next call starts over from the first sheet.
        Sprite.ghostState = loadImages(ballPalette, resourceData, 5, 5, 256, 3, 1, 2);
      } else {
        // images are already loaded
        loadProgress = 373;
      }
    } catch(Exception exception) {
      System.out.println("image creation error=");
    }
  }

  /**
   * Slots 0–10 are team 1, slots 11–21 are team 2, and slot 22 is the extra Man. Only null slots
   * are built and inserted into playField. Existing Man objects are kept.
   */
  private static void createPlayers() {
    if(playField == null) {
      playField = new PlayField();
    } else {
      PlayField.removeAllSprites();
    }

    Sprite.reset();
    int col = 0;
    Level.cellWidth = 26;
    Level.cellHeight = 29;

    // first 11 players belong to team 1, the next 11 to team 2
    for(int team = 0; team < 2; team++) {
      for(int slot = 0; slot < 11; slot++) {
        if(col < 11) {
          if(players[col] == null) {
            // The positions step 30 in x and 10 in y. Slot 10 is placed at (600, 170).
            players[col] = new Man(300 + slot * 3 * 10, 70 + slot * 1 * 10, col, 1, 1, 3);
            playField.insertSorted(players[col]);
          }
        } else {
          if(players[col] == null) {
            // slot starts again at 0 for the second team while col continues from 11 to 21.
            players[col] = new Man(320 + slot * 3 * 10, 50 + slot * 1 * 10, col, 1, 2, 3);
            playField.insertSorted(players[col]);
          }
        }

        col++;
      }
    }

    players[10].mode = 5;

    if(players[22] == null) {
      // col is 22 here, so this Man gets index 22. It is placed 5 right and 20 below player 10.
      players[22] = new Man(players[10].x + 5, players[10].y + 20, col, 0, 0, 3);
      playField.insertSorted(players[22]);
      return;
    }

    // A reused slot 22 is only moved to (-50, -50); it is not inserted again.
    players[22].setPosition(-50, -50);
  }

  /**
   * Images are loaded before players are created. This method always returns false.
   */
  private static boolean resetMatch() {
    SoccerCanvas.loadImages();
    SoccerCanvas.createPlayers();
    Sprite.tickCount = 0;
    Sprite.restCount = 0;
    Sprite.chainCount = 0;
    Sprite.roundCount = 1;
    Sprite.difficulty = 1;
    Sprite.markX = -2000;
    Sprite.markY = -2000;
    Sprite.lastMarkX = -2000;
    Sprite.lastMarkY = -2000;
    // A value of 81 sets only scoreEnabled and 99 sets only finished, so the other flag keeps its
    // previous value. Any other value clears both.
    if(Sprite.bonusCount == 81) {
      Sprite.scoreEnabled = true;
    } else if(Sprite.bonusCount == 99) {
      Sprite.finished = true;
    } else {
      Sprite.scoreEnabled = false;
      Sprite.finished = false;
    }

    if(Sprite.scoreEnabled || Sprite.finished) {
      SoccerCanvas.startGame();
    }

    // This is read before resetForPlay runs.
    Sprite.killCount = playField.size();
    PlayField.resetForPlay();
    SoccerCanvas.initLevel();
    return false;
  }

  /**
   * Despite the parameter names, players[sourceIndex] is written and players[destIndex] is read.
   * Each coordinate gets randomInRange(5, 30) added.
   */
  private static void copyPlayerPosition(int sourceIndex, int destIndex, int offset) {
    players[sourceIndex].hitboxW[offset] = players[destIndex].hitboxX[offset] + RandomUtil.randomInRange(5, 30);
    players[sourceIndex].hitboxH[offset] = players[destIndex].hitboxY[offset] + RandomUtil.randomInRange(5, 30);
  }

  /**
   * This acts only when no pause is running, the shot count has reached startHealth, and hitFlash
   * is off.
   */
  public static void checkPenaltyEnd() {
    if(PlayField.pauseTicks == 0
        && Sprite.hitStreak >= Sprite.startHealth
        && !Sprite.hitFlash) {
      if(Sprite.flagA) {
        if(SoccerCanvas.homeScore != SoccerCanvas.awayScore) {
          SoccerCanvas.stateTimer = 60;
          SoccerCanvas.stateStep = 0;
          SoccerCanvas.stateFrame = 0;
          PlayField.pressing = false;
          PlayField.paused = true;
          Sprite.hitFlash = false;
          Sprite.debugOn = true;
          soundManager.playSound(1, 110, 1, 1);
          SoccerCanvas.updateMatchResult();
          Sprite.hitStreak = 0;
          if(Sprite.scoreEnabled) {
            Sprite.scoreEnabled = false;
          }
          System.out.println("penaltycheckwinr=zzzzzzzzzzz");
        }
        else {
          // Holding the count one below startHealth means the next shot reaches the limit again,
          // so the shootout goes on shot by shot until the scores differ.
          Sprite.hitStreak = Sprite.startHealth - 1;
          PlayField.resetForPlay();
          Sprite.poisoned = true;
          System.out.println("death match penaltycheckwinr");
        }
      }
      else {
        // Without flagA, a won shootout never ends the match; the count is held one short of the
        // limit after every shot.
        Sprite.hitStreak = Sprite.startHealth - 1;
        PlayField.resetForPlay();
        Sprite.poisoned = true;
        System.out.println("training mode penalty");
        System.out.println("training mode Sprite.penaltyshotcount=" + Sprite.hitStreak);
        System.out.println("training mode Sprite.penaltyshotvalue=" + Sprite.startHealth);
      }
    }
  }

  private static void updateMatchResult() {
    // The result is 1 for a home win, 2 for an away win and 3 for a draw. Its only caller here
    // passes unequal scores.
    PlayField.phase = SoccerCanvas.homeScore > SoccerCanvas.awayScore ? 1 : (SoccerCanvas.homeScore < SoccerCanvas.awayScore ? 2 : 3);
  }

  /**
   * This lines up three players from one anchor's stored hitbox position for the current
   * levelCount. Each following player is offset by +30 x and +10 y, so the last is at anchor +60,
   * +20. The shift value lowers every index; for example, 11 moves 17..20 onto 6..9. A levelCount
   * outside 0–5 or a variant outside 0–2 moves no one.
   */
  public static void arrangeFormation(int shift) {
    switch(Sprite.levelCount) {
      case 0:
      case 1:
        switch(Sprite.variant) {
          case 0:
            players[17 - shift].setPosition(players[17 - shift].hitboxX[Sprite.levelCount], players[17 - shift].hitboxY[Sprite.levelCount]);
            players[18 - shift].setPosition(players[17 - shift].hitboxX[Sprite.levelCount] + 30, players[17 - shift].hitboxY[Sprite.levelCount] + 10);
            players[19 - shift].setPosition(players[17 - shift].hitboxX[Sprite.levelCount] + 60, players[17 - shift].hitboxY[Sprite.levelCount] + 20);
            break;
          case 1:
            players[17 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount], players[18 - shift].hitboxY[Sprite.levelCount]);
            players[18 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount] + 30, players[18 - shift].hitboxY[Sprite.levelCount] + 10);
            players[19 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount] + 60, players[18 - shift].hitboxY[Sprite.levelCount] + 20);
            break;
          case 2:
            players[18 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount], players[19 - shift].hitboxY[Sprite.levelCount]);
            players[19 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount] + 30, players[19 - shift].hitboxY[Sprite.levelCount] + 10);
            players[20 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount] + 60, players[19 - shift].hitboxY[Sprite.levelCount] + 20);
        }
        break;
      case 2:
      case 3:
      case 4:
        switch(Sprite.variant) {
          case 0:
            players[18 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount], players[18 - shift].hitboxY[Sprite.levelCount]);
            players[19 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount] + 30, players[18 - shift].hitboxY[Sprite.levelCount] + 10);
            players[20 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount] + 60, players[18 - shift].hitboxY[Sprite.levelCount] + 20);
            break;
          case 1:
            players[18 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount], players[19 - shift].hitboxY[Sprite.levelCount]);
            players[19 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount] + 30, players[19 - shift].hitboxY[Sprite.levelCount] + 10);
            players[20 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount] + 60, players[19 - shift].hitboxY[Sprite.levelCount] + 20);
            break;
          case 2:
            players[18 - shift].setPosition(players[20 - shift].hitboxX[Sprite.levelCount], players[20 - shift].hitboxY[Sprite.levelCount]);
            players[19 - shift].setPosition(players[20 - shift].hitboxX[Sprite.levelCount] + 30, players[20 - shift].hitboxY[Sprite.levelCount] + 10);
            players[20 - shift].setPosition(players[20 - shift].hitboxX[Sprite.levelCount] + 60, players[20 - shift].hitboxY[Sprite.levelCount] + 20);
        }
        break;
      case 5:
        switch(Sprite.variant) {
          case 0:
            // In this case the anchor is player 17, while the line starts at player 16.
            players[16 - shift].setPosition(players[17 - shift].hitboxX[Sprite.levelCount], players[17 - shift].hitboxY[Sprite.levelCount]);
            players[17 - shift].setPosition(players[17 - shift].hitboxX[Sprite.levelCount] + 30, players[17 - shift].hitboxY[Sprite.levelCount] + 10);
            players[18 - shift].setPosition(players[17 - shift].hitboxX[Sprite.levelCount] + 60, players[17 - shift].hitboxY[Sprite.levelCount] + 20);
            break;
          case 1:
            players[17 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount], players[18 - shift].hitboxY[Sprite.levelCount]);
            players[18 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount] + 30, players[18 - shift].hitboxY[Sprite.levelCount] + 10);
            players[19 - shift].setPosition(players[18 - shift].hitboxX[Sprite.levelCount] + 60, players[18 - shift].hitboxY[Sprite.levelCount] + 20);
            break;
          case 2:
            players[18 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount], players[19 - shift].hitboxY[Sprite.levelCount]);
            players[19 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount] + 30, players[19 - shift].hitboxY[Sprite.levelCount] + 10);
            players[20 - shift].setPosition(players[19 - shift].hitboxX[Sprite.levelCount] + 60, players[19 - shift].hitboxY[Sprite.levelCount] + 20);
        }
    }
  }

  private void resetInputState() {
    // altSoundManager takes precedence whenever it is set.
    SoundManager activeSound = SoccerCanvas.altSoundManager == null ? SoccerCanvas.soundManager : SoccerCanvas.altSoundManager;
    activeSound.stopSound(0, 0);
    SoccerCanvas.homeScore = 0;
    SoccerCanvas.awayScore = 0;

    if(Sprite.flagA || !Sprite.scoreEnabled) {
      // This relies on scoreTextLength matching the current buffer length, which is why it is
      // refreshed right after the append.
      scoreText.delete(0, SoccerCanvas.scoreTextLength);
      // Every name in band has at least three characters, which substring(0, 3) needs. For
      // example, teams 2 and 3 give "Bra 0 Eng 0".
      scoreText.append(this.band[SoccerCanvas.homeTeam].substring(0, 3) + " " + SoccerCanvas.homeScore + " " + this.band[SoccerCanvas.awayTeam].substring(0, 3) + " " + SoccerCanvas.awayScore);
    } else {
      scoreText.delete(0, SoccerCanvas.scoreTextLength);
      // This generic label is used only when flagA is off and scoreEnabled is on.
      scoreText.append("User " + SoccerCanvas.homeScore + " Com " + SoccerCanvas.awayScore);
    }

    SoccerCanvas.scoreTextLength = scoreText.length();
    SoccerCanvas.stateTimer = 0;
    SoccerCanvas.elapsedTicks = 0;
    // A duration of 1 gives 720 ticks and an 8-minute clock.
    SoccerCanvas.matchTicks = SoccerCanvas.matchDuration * 720;
    SoccerCanvas.clockMinutes = SoccerCanvas.matchDuration * 8;
    matchStep = 0;
    matchSubStep = 0;
    loading = false;
    goalPending = false;
    matchPaused = false;
    matchCounter = 0;
    matchOver = false;
    // each team has 11 consecutive player names
    System.arraycopy(playerNames, SoccerCanvas.homeTeam * 11, homePlayers, 0, 11);
    System.arraycopy(playerNames, SoccerCanvas.awayTeam * 11, awayPlayers, 0, 11);
    // The names are copied before resetMatch rebuilds the squads.
    SoccerCanvas.resetMatch();
    if(SoccerCanvas.lastHomeTeam != SoccerCanvas.homeTeam) {
      SoccerCanvas.lastHomeTeam = SoccerCanvas.homeTeam;
    }

    if(SoccerCanvas.lastAwayTeam != SoccerCanvas.awayTeam) {
      SoccerCanvas.lastAwayTeam = SoccerCanvas.awayTeam;
    }
  }

  private void setHelpText(int screen) {
    if(screen == 42) {
      this.border = new String[]{"", "Developed by:", "Bluefin Studio", "www.bluefin.example"};
    } else if(screen == 41) {
      this.border = new String[]{"Challenge the best 16 teams", "in world Soccer mode!", "", "Control", "Move player in 8 directions,", "press 5 to pass or shoot.", "", "Key Config", "1 - up left", "2 - up", "3 - up right", "4 - left", "6 - right", "7 - down left", "8 - down", "9 - down right", "5 - shoot/ passing"};
    }
  }

  /**
   * Codes 90 and 11 switch to screen state 31, and every other code switches to 30. Only code 90
   * measures the "X VS Y" title, adding a margin of 15.
   */
  public final void beginTransition(int code) {
    loading = true;
    loadProgress = 0;
    screenState = 30;
    loading = false;
    if(code == 90 || code == 11) {
      if(code == 90) {
        titleWidth = TextRenderer.textWidth(band[homeTeam] + " VS " + band[awayTeam], 2) + 15;
      }
      screenState = 31;
    }

    // the request is handled on a separate thread after a short delay
    new Thread() {
      public int requestCode;

      {
        requestCode = code;
      }

      // Code 90 waits an extra second. An interrupted sleep is ignored, and loadTick still runs on
      // this thread, not on the UI thread.
      public final void run() {
        try {
          if(requestCode == 90) {
            Thread.currentThread();
            Thread.sleep(1000L);
          }
          Thread.currentThread();
          Thread.sleep(50L);
        } catch(Exception ignored) {
        }
        SoccerCanvas.this.loadTick(requestCode);
      }
    }.start();
  }

  private static void showWindow(int a) {
    firstWindow = false;
    ProgressBar.init(0, 0, 176, 208, 8, a);
  }

  /**
   * Despite the name, this only creates the primary SoundManager and loads its sounds, replacing
   * any earlier instance.
   */
  private static final void createPitch() {
    soundManager = new SoundManager();
    soundManager.loadSounds();
  }
}
