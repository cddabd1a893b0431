import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoccerCanvas extends FullCanvas implements Runnable
{

	public SoccerCanvas(MainMidlet midlet)
	{
		SoccerCanvas.midlet = midlet;

		if (timer == null)
		{
			timer = new Timer();
			// The task starts at once and repeats every 83 ms, about 12 ticks a second. The static
			// timer is created only once, so building another canvas never adds a second tick
			// loop.
			timer.schedule(new TimerTask()
			{

				public final void run()
				{
					// While the canvas is hidden or on screen 30, only endCounter advances, and
					// only on screen 90.
					if (busy || currentScreen == 30)
					{
						if (currentScreen == 90)
						{
							endCounter++;
							if (endCounter == 9999)
								endCounter = 49;
						}
					}
					else
					{
						// Wraps to 49, not 0, so after the first wrap the value stays within
						// 49..9998 unless reset elsewhere.
						if (++frameCounter == 9999)
							frameCounter = 49;
					
						// Forces a collection every 100 ticks, about every 8.3 s.
						if (frameCounter % 100 == 0)
							System.gc();
		
						if (currentScreen == 90)
						{ 
							// game field
							{

								// With busy2 set, match logic is skipped, but the repaint below
								// still happens.
								if (!busy2)
								{
									// java.util.Timer cancels its thread when a task throws.
									// Catching here keeps the match ticking after a failed step.
									try
									{
										isAvailable();
										
										if (inputHandler.update(keyState))
											Camera.focusOn(
													players[Sprite.lastTouchId]);
										
										if (Sprite.elapsedTicks >= 0 && Sprite.tickCount != 0)
										{
											moveCamera(
													players[Sprite.elapsedTicks].x,
													players[Sprite.elapsedTicks].y);
										}
										animateMidX();
										if (Sprite.hasShield)
										{
											arrangeFormation(16);
										}
										if (Sprite.hasWings)
										{
											arrangeFormation(0);
										}
										if (Sprite.scoreEnabled)
										{
											checkPenaltyEnd();
										}

										if ((fadeDone && PlayField.pressing)
												&& !Sprite.debugOn 
												&& !Sprite.hitFlash 
												&& !Sprite.paused
												&& !Sprite.frozen)
										{ 

											cursor2++;

										}
										if (PlayField.pauseTicks == 550)
										{
											updateScoreboardText();
										}
										else if (PlayField.pauseTicks == 1)
										{
											PlayField.ball.velocityY = 0;
											PlayField.ball.velocityY = 0;
										}

										int nTimer;

										// Half time and full time are caught by equality, which
										// works because cursor2 only ever steps by one. For
										// example, with kickoffOffset 3000, half time falls at
										// 1500.
										if (cursor2 == (kickoffOffset >> 1))
										{ // half-time
											halfTimeTimer = 20;

											Sprite.flagG = true;
										}
										else if (cursor2 == kickoffOffset)
										{
											nTimer = 20; // full time
											fullTimeTimer = nTimer;
										}

									}
									catch (Exception e)
									{
										System.out.println(e.getMessage());
									}
									
									
									// Capped so the counter cannot overflow during long matches.
									if (frameTick < 10000)
									{
											frameTick++;
									}

								}
							}
						}
						else if (currentScreen == 20)
						{


							// frameCounter was already bumped at the top of this tick, so here it
							// rises by two per tick. From 0, the test first passes on tick 31,
							// about 2.6 s in, and keeps passing on every later tick until the
							// screen changes.
							if (frameCounter++ > 60)
							{
								int flag = 0;
								midlet.stopGameSafely(false);
								midlet.exitIfIdle();
							}

						}
						else if ((currentScreen == 11) || currentScreen == 12 || currentScreen == 50
								|| currentScreen == 70 || currentScreen == 79
								|| currentScreen == 80
								|| currentScreen == 42)
						{
							
							updateScroll();
						}
						else if (currentScreen == 31)
						{ // progress meter screen
							frameTick = 0;
						}
					}

					// This runs even while the canvas is hidden or busy, so the progress bar and
					// repaints continue during a pause.
					resetForPlay();

					repaint();
					// This blocks until the pending paint has run, so each frame is drawn before
					// the next tick changes the state.
					serviceRepaints();

				}

			}, 0, 83);
		}

	}

	public final void paint(Graphics g)
	{
		graphics = g;

		try
		{
			// Each draw routine returns whether it wants another frame. The flag is cleared first,
			// so if a routine throws, no redraw is requested again.
			if (needsRedraw)
			{
				if (currentScreen == 90)
				{
					needsRedraw = false;
					needsRedraw = drawFieldUpdate();
				}
				else if (currentScreen == 11
						|| currentScreen == 12)
				{
					needsRedraw = false;
					needsRedraw = drawMainMenu();
				}
				else if (currentScreen == 31
						|| currentScreen == 32)
				{
					needsRedraw = false;
					needsRedraw = drawLoadingScreen();
				}
				else if (currentScreen == 42
						|| currentScreen == 41)
				{
					needsRedraw = false;
					needsRedraw = drawCredits();
				}
				else if (currentScreen == 79
						|| currentScreen == 80)
				{
					needsRedraw = false;
					needsRedraw = drawTeamSelect((byte) currentScreen);
				}
				else if (currentScreen == 82)
				{
					needsRedraw = false;
					needsRedraw = drawKnockout();
				}
				else if (currentScreen == 83)
				{
					needsRedraw = false;
					needsRedraw = drawGroupTable();
				}
				else if (currentScreen == 50)
				{
					needsRedraw = false;
					needsRedraw = drawHighScores();
				}
				else if (currentScreen == 84)
				{
					needsRedraw = false;
					needsRedraw = drawChampionScreen();
				}
				else if (currentScreen == 20)
				{
					needsRedraw = false;
					needsRedraw = drawSplash();
				}
			}
			// Unless screen 31 is showing, the progress bar is drawn over any screen that still
			// asked for a frame.
			if (!needsRedraw || currentScreen == 31)
			{}

			else
			{

				needsRedraw = false;
				needsRedraw = ProgressBar.draw(graphics, 176,
						208);
			}
		}

		catch (Exception e)
		{

			BitmapFont.drawText("paint error", 10, 10, 1, 0);
		}

		
		// The clip is reset so the border ignores any clip the screen left behind. drawRect covers
		// width + 1 pixels, so 175 x 207 outlines the whole 176 x 208 display.
		graphics.setClip(0, 0, 176, 208);
		graphics.setColor(0, 0, 0);
		graphics.drawRect(0, 0, 175, 207);
		return;
	}

	public final void showNotify()
	{
		busy = false;
		keyHandled = true;
		repaint();

	}

	public final void hideNotify()
	{
		
		// Sound is stopped on activeMenu, falling back to backdrop; at least one of them must be
		// non-null.
		SoundManager soundmanager = activeMenu;
		if (activeMenu == null)
			soundmanager = backdrop;
		soundmanager.stopSound(0, 0);
		// busy stops the tick loop from advancing game state until showNotify clears it.
		busy = true;
		kicked = true;
		ballOwner2 = 1;
		elapsedFrames = 3;
		repaint();

	}

	public final void keyPressed(int keyCode)
	{
		// Keys are ignored until resetForPlay sets clockRunning once the progress bar finishes in
		// mode 0.
		if (clockRunning)
		{
			if (currentScreen == 90)
				handleKeyPressed(keyCode);
			else if (currentScreen == 11 || currentScreen == 12)
				handleMenuKey(keyCode);
			else if (currentScreen == 50)
			{
				// -7 is the right soft key on a Nokia FullCanvas.
				if (keyCode == -7)
				{
					showWindow(12);
				}
			}
			else if (currentScreen == 42 || currentScreen == 41)
				handleScrollKey(keyCode);
			else if (currentScreen == 80 || currentScreen == 79)
				handleSlotKey(keyCode, currentScreen);
			else if (currentScreen == 83)
				handleActionKey(keyCode);
			else if (currentScreen == 82)
				updateGame(keyCode);
			else if (currentScreen == 84)
				startSimulation();
			else if (currentScreen == 32 && keyCode == -7)
			{
				gameThread = null;
				beginTransition(50);
			}
		}
	}

	public final void keyRepeated(int keyCode)
	{
		// Held keys and releases matter only during a match.
		if (currentScreen == 90)
			noteInput(keyCode);
	}

	public final void keyReleased(int keyCode)
	{
		if (currentScreen == 90)
			clearInputFlag(keyCode);
	}

	/**
	 * Which side gets the goal depends on the half: with helpOpen, the first half credits home;
	 * with menuOpen, the first half credits away.
	 */
	public final void updateScoreboardText()
	{
		if (Sprite.helpOpen)
		{
			if (cursor2 >= (kickoffOffset >> 1))
				awayScore++;
			else
				homeScore++;
		}
		else if (Sprite.menuOpen)
		{
			if (cursor2 < (kickoffOffset >> 1))
				awayScore++;
			else
				homeScore++;
		}

		if (!Sprite.flagA && Sprite.scoreEnabled)
		{
			// doStep holds the length of the previous scoreboard text, so only that prefix is
			// replaced.
			commentary.delete(0, doStep);
			commentary.append("User " + homeScore + " Com "
					+ awayScore);

		}
		else if (Sprite.flagA && Sprite.scoreEnabled)
		{
			commentary.delete(0, doStep);
			// substring(0, 3) needs names of at least three characters; the shortest entry, "USA",
			// is exactly three.
			commentary.append(teamNames[homeTeam].substring(
					0, 3)
					+ " "
					+ homeScore
					+ " "
					+ teamNames[awayTeam].substring(0, 3)
					+ " " + awayScore);
		}
		else
		{
			commentary.delete(0, doStep);
			commentary.append(teamNames[homeTeam].substring(
					0, 3)
					+ " "
					+ homeScore
					+ " "
					+ teamNames[awayTeam].substring(0, 3)
					+ " " + awayScore);

		}
		doStep = commentary.length();
		backdrop.playSound(3, 110, 1, 1);
	}

	public final void resetForPlay()
	{
		// When the bar completes, mode 0 resumes the current screen; any other mode is the screen
		// to switch to, except while screen 31 is showing.
		if (ProgressBar.update() == 1)
		{
			if (ProgressBar.mode == 0)
			{ 
				if (currentScreen == 90)
				{
					kicked = false;
				}
				frameCounter = 0;
				clockRunning = true;
			}
			else if (currentScreen != 31)
			{
				beginTransition(ProgressBar.mode);
			}
		}
	}

	public final void updateScroll()
	{
		if (frameCounter % 1 == 0)
		{
			frameTick = 0;
			if (currentScreen == 12 || currentScreen == 50
				|| currentScreen == 42)
			{
				// scrollYValue swings between -40 and 0 one pixel per tick, with currentPage as
				// the direction. It stays put while currentPage is 0.
				if (scrollYValue <= -40 && currentPage < 0)
					currentPage = 1;
				else if (scrollYValue >= 0 && currentPage > 0)
					currentPage = -1;
				scrollYValue += currentPage;
			}
		}
		if (currentScreen == 12 && goalsHome > 0 && introDelay > 42)
		{
			// Steps toward a floor of 42, for example 100, 84, 68, 52, 42.
			introDelay -= 16;
			if (introDelay < 42)
				introDelay = 42;
		}
	}
	
	/**
	 * Moves midX by 4 per tick between its limits of 136 and 171, turning with one still tick at
	 * each end. staminaFlag true means moving down. The return value is always 0.
	 */
	public static int animateMidX()
	{
		if (PlayField.midX > 136 && staminaFlag)
			PlayField.midX -= 4;
		else
			staminaFlag = false;
		if ( PlayField.midX < 171
				&& !staminaFlag)
			PlayField.midX += 4;
		else
			staminaFlag = true;
	
		return 0;
	}

	// Places the off-screen marker; returns 0 when the point is visible, 1 otherwise
	public final int moveCamera(int x, int y)
	{
		int direction = 0;
		// A point counts as visible while a player-sized box placed at it overlaps the 176 x 208
		// screen.
		if (x > -players[0].width && x < 176 && y > -players[0].height && y < 208)
		{
			Sprite.markerShown = true;
			// The visible case reads the tracked player directly; the caller passes that same
			// player's x and y.
			markerX = players[Sprite.elapsedTicks].x + 2;
			markerY = players[Sprite.elapsedTicks].y - 10;
			markerDirection = 1;
			return 0;
		}
		Sprite.markerShown = true;
		// An edge is picked first; the corner tests below then override it when both axes are out.
		// The top edge is tested against 29 rather than 0.
		if (x <= 0)
			direction = 3;
		else if (x >= 176)
			direction = 4;
		else if (y <= 29)
			direction = 1;
		else if (y >= 208)
			direction = 2;

		// corners
		if (y <= -players[0].height / 2 && x <= 0)
			direction = 5;
		else if (y <= -players[0].height / 2 && x >= 176 - players[0].width + 10)
			direction = 6;
		else if (y >= 208 - players[0].height + 10 && x <= 0)
			direction = 7;
		else if (y >= 208 - players[0].height + 10 && x >= 166)
			direction = 8;

		switch (direction)
		{
			// Markers are clamped to 0 or 10 pixels in from the right and bottom edges (166, 198).
			case 1:
				markerX = x;
				markerY = 0;
				markerDirection = 0;
				break;
			case 2:
				markerX = x;
				markerY = 198;
				markerDirection = 1;
				break;
			case 3:
				markerX = 0;
				markerY = y + players[0].height / 2;
				markerDirection = 2;
				break;
			case 4:
				markerX = 166;
				markerY = y + players[0].height / 2;
				markerDirection = 3;
				break;
			case 5:
				markerX = 0;
				markerY = 0;
				markerDirection = 4;
				break;
			case 6:
				markerX = 166;
				markerY = 0;
				markerDirection = 5;
				break;
			case 7:
				markerX = 0;
				markerY = 198;
				markerDirection = 6;
				break;
			case 8:
				markerX = 166;
				markerY = 198;
				markerDirection = 7;
				break;
			default:
				return 1;
		}
		return 1;
	}

	/**
	 * Places indices 0 to 21; players[22] is not placed here.
	 */
	private static void placeTeam(int mode)
	{
		placePlayer(0, 0, mode);
		placePlayer(1, 11, mode);
		placePlayer(2, 6, mode);
		placePlayer(3, 7, mode);
		placePlayer(4, 12, mode);
		placePlayer(5, 13, mode);
		placePlayer(6, 14, mode);
		placePlayer(7, 15, mode);
		placePlayer(8, 16, mode);
		placePlayer(9, 17, mode);
		placePlayer(10, 20, mode);
		placePlayer(11, 1, mode);
		placePlayer(12, 4, mode);
		placePlayer(13, 5, mode);
		placePlayer(14, 6, mode);
		placePlayer(15, 7, mode);
		placePlayer(16, 8, mode);
		placePlayer(17, 9, mode);
		placePlayer(18, 14, mode);
		placePlayer(19, 15, mode);
		placePlayer(20, 12, mode);
		placePlayer(21, 21, mode);
	}
	
	
	public Thread gameThread;
	public String statusText = "";
	public String hintText = "";
	public String labelText = "";
	public int lineCount = 1;
	public static MainMidlet midlet;
	public static SaveGame board;
	public static Timer timer;
	public static SoundManager backdrop;
	public static SoundManager activeMenu;

	public static byte menuIndex2;
	public static byte ballOwner2;
	public static byte menuIndex;
	public static byte optionFlag;

	public static byte[] levelData;
	public static byte[] mapData;
	public static byte[] tileData;
	public static byte[] pathData;
	public static byte[] frameData;
	public static byte[] animData;
	public static byte[] posData;
	public static byte[] moveData;
	public static byte[] stepData;
	public static byte[] markData;
	public static byte[] flagData;
	public static byte[] saveData;
	public static byte[] tempData;
	
	public static int frameCounter;
	public static int frameLimit;
	public static int elapsedFrames;
	public static int scrollOffset;
	public static int defaultMode;
	public static int halfCount;
	public static int homeTeam;
	public static int awayTeam;
	public static int lastHomeIndex = -1;
	public static int lastAwayIndex = -1;
	public static int stageIndex;
	public static int fixtureIndex;
	public static int pageIndex;
	public static int endCounter = 0;
	public static int halfTimeTimer;
	public static int fullTimeTimer;
	public static int messageTimer;
	public static int homeScore;
	public static int awayScore;
	public static int goalsHome;
	public static int goalsAway;
	public static int roundCount;
	public static int winCount;
	public static int lossCount;
	public static int shiftOffset = -5;
	public static int kickoffOffset;
	public static int cursor2;
	public static int fieldX;
	public static int fieldY;
	public static int targetX;
	public static int targetY;

	public static int[] codeTable = {878, 887, 776, 988, 677, 667, 889, 977, 766, 889, 987, 778, 767, 667, 766, 666, 788,
			657, 778, 657, 879, 987, 989, 887, 988, 898, 989, 888, 877, 898, 999, 889, 989, 878, 879, 988, 898, 878,
			779, 997, 998, 899, 989, 998, 777, 877, 878, 997, 878, 788, 988, 877, 878, 999, 988, 888, 897, 788, 878,
			778, 878, 788, 777, 988, 979, 877, 766, 657, 788, 678, 876, 888, 768, 766, 766, 657, 767, 877, 766, 657,
			766, 677, 875, 878, 676, 889, 768, 889, 989, 879, 878, 988, 778, 898, 878, 778, 687, 988, 889, 778, 776,
			656, 646, 576, 675, 765, 645, 576, 667, 979, 676, 567, 766, 567, 755, 879, 648, 577, 677, 566, 677, 566,
			645, 574, 575, 467, 566, 566, 467, 755, 556, 575, 545, 466, 544, 436, 345, 634, 344, 574, 356, 655, 566,
			888, 788, 878, 877, 888, 879, 987, 778, 988, 988, 989, 677, 675, 766, 676, 857, 687, 567, 766, 586, 767,
			989, 777, 676, 766, 576, 655, 787, 686, 766, 867, 687, 877};

	public static int cursorX;
	public static int cursorY;
	public static int selectIndex;
	public static int[] slotValues = new int[24];
	public static int currentScreen;
	public static int teamCount = 16;
	public static int menuCursor;
	public static int menuTop;
	public static int menuCount;
	/**
	 * One entry per team, parallel to teamNames; teamStats also has 16 rows.
	 */
	public static int[] teamStrength = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
	/**
	 * Knockout rounds shrink 8, 4, 2.
	 */
	public static int[] quarterTeams = new int[8];
	public static int[] semiTeams = new int[4];
	public static int[] finalTeams = new int[2];
	public static int holdTicks;
	public static int waitTicks;
	public static int animFrame;
	public static int animStep;
	public static int blinkTimer;
	public static int retryCount;
	public static int spawnTimer;
	public static int introTimer;
	public static int rowHeight = 17;
	public static int doStep;
	public static int ifTimer = 0;

	public static Graphics graphics;
	public static Image backgroundImage;
	public static Image fieldImage;
	public static Image ballImage;
	public static Image logoImage;
	public static Image titleImage;
	public static Image arrowImage;
	public static Image goalImage;
	public static Image flagImage;
	public static Image panelImage;
	public static Image cursorImage;
	public static Image shadowImage;
	public static Image iconImage;
	public static Image frameImage;
	public static Image[] menuImages = new Image[4];
	public static Image[] playerImages = new Image[8];
	public static Image[] keeperImages = new Image[5];
	public static Image[] arrowImages = new Image[4];
	public static Image[] kitImages = new Image[2];
	public static Image[] markerImages = new Image[8];

	public static boolean busy2;
	public static boolean clockRunning = true;
	public static boolean fadeDone;
	public static boolean soundOn;
	public static boolean keyHandled;
	public static boolean busy;
	public static boolean kicked;
	public static boolean vibrateOn;
	public static boolean staminaFlag = true;

	public String[] helpLines;
	public String[] menuItems = {"Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About",
			"Exit"};
	public String[] teamNames = {"Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana", "Holland",
			"Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", "USA"};
	public String[] tableHeaders = {"MP", "W", "D", "L", "GD", "Pts"};
	public String[] homeLineup = new String[11];
	public String[] awayLineup = new String[11];
	/**
	 * 176 entries, eleven for each of the 16 teams.
	 */
	public String[] playerNames = {"Abondanzeri", "Heinza", "J.Solin", "W.Sanuel", "M.Alemeyta", "D.Someone", "P.Aimah",
			"J.Velon", "J.Zaneddi", "C.Teves", "H.Cresbo", "M.Schwerzer", "S.Lazalidis", "L.Melicevic", "L.Naill",
			"T.Bopovic", "B.Emarton", "V.Gralla", "T.Cahell", "L.Wilkshira", "H.Kawell", "M.Vituka", "N.Deda",
			"Gilborto", "Luzio", "Kafu", "R.Carros", "Keke", "Klebersen", "J.Baptisto", "Ronaldinio", "Atriano",
			"Ronaldu", "D.Janes", "A.Core", "R.Ferdanand", "J.Terri", "G.Niville", "J.Coll", "F.Lanpard", "S.Gerrord",
			"D.Beckhan", "M.Oven", "W.Rooniy", "F.Balthez", "L.Thuran", "W.Galles", "P.Viella", "M.Sylvestre",
			"C.Makelili", "Z.Zidann", "E.Petid", "F.Laboeuf", "T.Honry", "D.Trezeget", "O.Kahm", "P.Lahn", "R.Hoth",
			"M.Jansyen", "A.Friedrick", "D.Hamam", "T.Flings", "F.Earnst", "M.Ballock", "M.Klosse", "L.Podolsky",
			"G.Ovu", "A.Anssah", "S.Kufor", "J.Mensiah", "E.Piappoe", "S.Appoah", "H.Saupei", "S.Muntsari", "A.Yakobu",
			"P.Taigoe", "M.Anoah", "E.Van der Sah", "J.Mathsijsen", "K.Jariens", "B.Optam", "M.Neerdink", "E.Dovids",
			"G.Baoting", "M.Bonnel", "A.Robbern", "D.Kuijit", "R.V.Nistelroy", "G.Bufon", "F.Cucu", "F.Cannawaro",
			"A.Nesda", "M.Oddu", "G.Zambrutta", "A.Pirro", "D.De Rossy", "S.Barrone", "F.Totty", "A.Del Pierro",
			"G.Gmamhouan", "B.Kowassi", "A.Buka", "C.Domoroud", "E.Eboeu", "K.Tourre", "G.Yipi Yapa", "S.Tiane",
			"B.Kaolou", "A.Keyta", "D.Drougba", "W.J.Li", "Y.M.Hyuen", "J.C.Choy", "M.S.Li", "T.Y.Keem", "J.S.Pak",
			"Y.P.Li", "C.G.Sung", "J.H.Yoong", "K.H.Seowl", "J.H.Ahnn", "D.Gumez", "Ceceres", "Canizza", "D.Gavilian",
			"Gamala", "R.Acona", "E.Barrieto", "Santus", "Benifez", "Santa Crooz", "N.Cueras", "Al-Deyea", "Al Jahari",
			"R.Takor", "A.Zabromawi", "Al-Syahrri", "Al-Syahrrani", "Al-Shlhoub", "M.Nour", "Al-Temyiat", "Al-Jaeber",
			"Al-Yanni", "I.Cassilas", "M.Saugado", "C.Poyul", "Lupez", "R.Sargio", "R.Visente", "X.Alunso",
			"S.L.Gargia", "S.Jaoquim", "F.Torreis", "G.Raol", "O.Shevkevsky", "O.Radchinku", "A.Russul", "A.Nismashny",
			"V.Yezirsky", "O.Gusov", "A.Housin", "O.Sheilaiyev", "S.Nasarinko", "A.Veronien", "A.Shevchienko",
			"Hahnimann", "F.Heiduk", "Cherundulo", "G.Vanniy", "J.Conred", "Beasliy", "O Brein", "C.Reinna",
			"L.Donoven", "S.Qualanta", "A.Freedy"};
	public String[] formationNames = {"5-4-1", "4-4-1-1", "4-4-2", "3-5-1-1", "3-5-2", "3-4-1-2"};
	public static int[][] teamStats = new int[16][7];
	public StringBuffer commentary = new StringBuffer();
	public int[] menuOffsets = new int[8];
	public int introDelay;
	public int scrollYValue = -40;
	public int currentPage;
	public int titleY;
	public int titleX;
	public int blinkCount;
	// position and direction of the off-screen marker
	public int markerX;
	public int markerY;
	public int markerDirection = 0;
	public int selection;
	public String messageText;
	public Random random;
	public static PlayField inputHandler = new PlayField();
	public static Player[] players = new Player[23];
	public static Camera keyState = new Camera();
	public static boolean needsRedraw = true;
	public static int frameTick = 0;
	private static int debugLevel = 0;
	private static int gameMode = 0;
	private static int chariotIndex = 0;
	private static int soundIndex = 0;
	private static int pauseCounter = 0;
	private static int repeatCount = 0;

}
