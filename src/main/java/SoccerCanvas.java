/*
 * Runs a full-screen soccer game. One shared timer ticks every 83 ms to advance match logic and
 * menu animations and then repaints. paint and the key handlers branch on the currentScreen code.
 * A screen change takes two steps: startTransition runs a ProgressBar, and when it completes,
 * enterState starts a worker thread that calls openScreen, which prepares the screen's state and
 * sets the new code last. A match loads 373 sprite frames, places 22 players on a tile grid for
 * six formations, and counts a tick clock toward half and full time. A 16-team run keeps
 * standings, fixtures and knockout slots in static arrays that are copied to and from SaveGame.
 */
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main game canvas, full-screen and laid out for a fixed 176x208 display: the menus, the team
 * picker, the credits, high score and champion screens, the match, and a 16-team tournament
 * played as four groups of four over three rounds. Most state is static and shared by every
 * screen and handler, and carries the tournament and match state between screens; instance
 * fields hold only the squad list and the swap and formation scratch values. graphics must be
 * assigned before any draw method runs.
 */
public final class SoccerCanvas extends FullCanvas implements Runnable
{

	/**
	 * Keeps the MIDlet in a static field for the handlers and draw methods. The tick task is
	 * scheduled only when no shared Timer exists yet, so building a second canvas leaves a single
	 * task running against the same static state.
	 */
	public SoccerCanvas(MainMidlet midlet)
	{
		SoccerCanvas.midlet = midlet;

		if (timer == null)
		{
			timer = new Timer();
			// The task starts with no delay and repeats every 83 ms, about 12 ticks a second. Each
			// tick ends with repaint and serviceRepaints, so the frame rate and the game-logic
			// rate are the same.
			timer.schedule(new TimerTask()
			{

				public final void run()
				{
					// While the canvas is hidden or on screen 30, only blinkTick advances, and
					// only on screen 90.
					if (pauseActive || currentScreen == 30)
					{
						if (currentScreen == 90)
						{
							// blinkTick drives the blinking arrows and formation pieces on the
							// pause sub-screens. That is why it must keep advancing while the rest
							// of the tick is frozen. It wraps from 9999 to 49, so it never grows
							// without bound.
							blinkTick++;
							if (blinkTick == 9999)
								blinkTick = 49;
						}
					}
					else
					{
						// frameCounter is also set back to 0 by many screen entries and by the end
						// of every mode-0 progress bar. Its value therefore counts ticks since the
						// last such event. The wrap from 9999 to 49 only matters on a screen left
						// open that long.
						if (++frameCounter == 9999)
							frameCounter = 49;
					
						// A garbage collection is requested once every 100 ticks, roughly every
						// 8.3 seconds at 83 ms per tick.
						if (frameCounter % 100 == 0)
							System.gc();
		
						if (currentScreen == 90)
						{ 
							// game field
							{

								// With matchFinished set, match logic is skipped, but the repaint below
								// still happens.
								if (!matchFinished)
								{
									try
									{
										// resetPitch returns at once unless PlayField.ready is
										// set, so the pitch is rebuilt only on the tick after some
										// code raises that flag, as resuming from the half-time
										// menu does. resetPitch clears the flag itself, so a
										// rebuild happens once per request.
										resetPitchIfPending();
										
										// When PlayField.update returns true, the camera is
										// pointed at whoever last touched the ball, with
										// Sprite.lastTouchId used as the index into players.
										if (playField.update(camera))
											Camera.focusOn(
													players[Sprite.lastTouchId]);
										
										// The pass-target marker is refreshed only when a target
										// exists (targetId not negative) and kickoffState is
										// nonzero. prepareMatch sets kickoffState to 0 before a
										// normal kick-off, so no marker is placed until play
										// begins.
										if (Sprite.targetId >= 0 && Sprite.kickoffState != 0)
										{
											placeTargetMarker(
													players[Sprite.targetId].x,
													players[Sprite.targetId].y);
										}
										// The aim gauge sweeps on every live tick, whether or not
										// a shot is being lined up. drawPitch reads aimGaugeX for
										// both the goal arrows and the white gauge tick.
										sweepShotAim();
										if (Sprite.nearHomeGoal)
										{
											// With shift 16, the three moved players come from
											// indexes 0 to 4 instead of 16 to 20. Near the home
											// goal, the low-index side placed by the formation
											// routines forms the line.
											lineUpDefenders(16);
										}
										if (Sprite.nearAwayGoal)
										{
											// Shift 0 applies lineUpDefenders to indexes 16 to 20
											// exactly as written there, the high-index side.
											lineUpDefenders(0);
										}
										if (Sprite.penaltyMode)
										{
											checkPenaltyEnd();
										}

										// The match clock counts ticks, not seconds. It advances
										// only after the line-up intro, with the ball in play and
										// no goal, stoppage, ball out or free kick pending, so
										// every stoppage also freezes the minute shown in the HUD.
										if ((introDone && PlayField.ballInPlay)
												&& !Sprite.goalScored 
												&& !Sprite.playStopped 
												&& !Sprite.ballOut
												&& !Sprite.freeKickAwarded)
										{ 

											elapsedTime++;

										}
										// A goal is credited on the tick that finds
										// PlayField.pauseTicks at exactly 550. drawEventBanner
										// lowers pauseTicks by one on each rendered frame, and a
										// frame is drawn at the end of this tick, so in play the
										// value has moved past 550 before the next tick and the
										// goal counts once.
										if (PlayField.pauseTicks == 550)
										{
											recordGoal();
										}
										else if (PlayField.pauseTicks == 1)
										{
											// drawEventBanner decrements first and then resets
											// play when the count reaches 1. This tick, which runs
											// after that frame, also zeroes the ball's velocity,
											// and the next frame takes pauseTicks to 0.
											PlayField.ball.velocityX = 0;
											PlayField.ball.velocityY = 0;
										}

										int nTimer;

										// Half time and full time are caught by equality, which
										// works because elapsedTime only ever steps by one. For
										// example, with matchLength 3000, half time falls at
										// 1500.
										if (elapsedTime == (matchLength >> 1))
										{ // half-time
											// halfTimeTimer 20 keeps drawHalfTime's banner up for
											// 20 frames. halfTimeReached tells the resume path in
											// handleKeyPressed that play must be reset for the
											// second half.
											halfTimeTimer = 20;

											Sprite.halfTimeReached = true;
										}
										else if (elapsedTime == matchLength)
										{
											// fullTimeTimer 20 gives drawFullTime 20 frames. On
											// its last frame drawFullTime chooses between a
											// penalty shoot-out and the summary.
											nTimer = 20; // full time
											fullTimeTimer = nTimer;
										}

									}
									catch (Exception e)
									{
										// Catching here keeps an exception in match logic from
										// leaving the TimerTask's run method. In java.util.Timer
										// that would end the timer thread and stop every later
										// tick. The message is printed and the tick goes on to
										// repaint.
										System.out.println(e.getMessage());
									}
									
									// frameTick counts match ticks up to 10000 and then stops. The
									// loading screen 31 holds it at 0 and updateScroll resets it
									// on the menu screens.
									if (frameTick < 10000)
									{
											frameTick++;
									}

								}
							}
						}
						else if (currentScreen == 20)
						{

							// On the closing screen 20, frameCounter is incremented here as well
							// as at the top of the tick, so it grows by 2 per tick. Starting from
							// 0 after the progress bar, the old value first exceeds 60 on the 31st
							// tick, about 2.6 seconds, and the MIDlet is then destroyed and asked
							// to exit.
							if (frameCounter++ > 60)
							{
								int flag = 0;
								midlet.destroyApp(false);
								midlet.requestExit();
							}

						}
						else if ((currentScreen == 11) || currentScreen == 12 || currentScreen == 50
								|| currentScreen == 70 || currentScreen == 79
								|| currentScreen == 80
								|| currentScreen == 42)
						{
							
							// On these menu, text, high-score and team-picking screens the tick
							// only moves the logo and the sliding options panel.
							updateScroll();
						}
						else if (currentScreen == 31)
						{ // progress meter screen
							// While the match loads on screen 31, frameTick is held at 0, so the
							// match's count starts from zero.
							frameTick = 0;
						}
					}

					// This runs even while the canvas is hidden or pauseActive, so the progress bar and
					// repaints continue during a pause.
					updateTransition();

					// serviceRepaints blocks until the queued paint has run. The frame drawn
					// therefore reflects this tick's changes before the timer thread goes on to
					// the next tick.
					repaint();
					serviceRepaints();

				}

			}, 0, 83);
		}

	}

	/**
	 * The Graphics is stored in the static graphics field first, because every draw helper reads
	 * that field rather than a parameter. Each screen's draw method returns true, so needsRedraw
	 * stays set and a full frame is drawn on every repaint. Screen 30 has no branch here and draws
	 * no screen of its own.
	 */
	public final void paint(Graphics g)
	{
		graphics = g;

		try
		{
			if (needsRedraw)
			{
				if (currentScreen == 90)
				{
					// needsRedraw is cleared before the call and then replaced by the draw
					// method's result.
					needsRedraw = false;
					needsRedraw = renderFrame();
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
					// The byte cast selects the overload that draws the team picker for screens 79
					// and 80. The no-argument drawTeamSelect draws the in-match squad screen
					// instead.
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
					needsRedraw = drawPoweredBy();
				}
			}
			// The progress bar is drawn over every screen except the loading screen 31, and only
			// while the screen draw left needsRedraw set. The bar's own result then becomes
			// needsRedraw for the next frame.
			if (!needsRedraw || currentScreen == 31)
			{}

			else
			{

				needsRedraw = false;
				needsRedraw = ProgressBar.draw(graphics, W,
						H);
			}
		}

		catch (Exception e)
		{

			// An exception thrown while drawing any screen is shown as a short text at the top
			// left instead of leaving paint, so the frame outline below is still drawn.
			BitmapFont.drawText("paint error", 10, 10, 1, 0);
		}

		// The clip is restored to the whole screen before the outline, because a screen may return
		// with a narrower clip. drawCredits does this during its opening wipe, for example.
		graphics.setClip(0, 0, W, H);
		graphics.setColor(0, 0, 0);
		// The 1 px black frame runs from (0, 0) to (175, 207), the last column and row of the 176
		// by 208 screen.
		graphics.drawRect(0, 0, 175, 207);
		return;
	}

	/**
	 * Runs when the canvas comes back into view after hideNotify.
	 */
	public final void showNotify()
	{
		pauseActive = false;
		// Back from hideNotify during a match: the pause menu it opened stays on the closed
		// curtain, and the match waits for the player to resume it.
		if (currentScreen == 90 && pauseMode == 1)
			pauseActive = true;
		// redrawScene makes renderFrame draw the pitch once even though the pause curtain is
		// closed, so the scene behind the menu is current.
		redrawScene = true;
		repaint();

	}

	/**
	 * Runs when the canvas leaves the screen. It silences sound and puts the match, or whatever
	 * screen is showing, behind a closed pause curtain.
	 */
	public final void hideNotify()
	{
		
		// Sound is stopped on altSoundManager, falling back to soundManager; at least one of them must be
		// non-null.
		SoundManager soundmanager = altSoundManager;
		if (altSoundManager == null)
			soundmanager = soundManager;
		soundmanager.stopSound(0, 0);
		// pauseActive stops the tick loop from advancing game state until showNotify clears it.
		pauseActive = true;
		curtainClosing = true;
		pauseMode = 1;
		// curtainSteps 3 is the fully closed value. drawPauseOverlay grows it only while
		// curtainSteps × 36 is below 88, so 2 becomes 3 and 3 stops. The pause menu therefore
		// appears on a closed curtain at once, with no slide.
		curtainSteps = 3;
		repaint();

	}

	public final void keyPressed(int keyCode)
	{
		// Keys are ignored until updateTransition sets inputEnabled once the progress bar finishes in
		// mode 0.
		if (inputEnabled)
		{
			// Keys route by screen code: 90 match, 11 and 12 title and menu, 50 high scores, 41
			// and 42 scrolling text, 79 and 80 team picking, 83 group table, 82 knockout, and 84
			// champion, where any key ends the run. On FullCanvas, −7 is the right soft key and −6
			// the left.
			if (currentScreen == 90)
				handleKeyPressed(keyCode);
			else if (currentScreen == 11 || currentScreen == 12)
				handleMenuKey(keyCode);
			else if (currentScreen == 50)
			{
				if (keyCode == -7)
				{
					// Leaving the high scores goes through startTransition, so keys stay off until
					// the bar has finished.
					startTransition(12);
				}
			}
			else if (currentScreen == 42 || currentScreen == 41)
				handleScrollKey(keyCode);
			else if (currentScreen == 80 || currentScreen == 79)
				handleTeamSelectKey(keyCode, currentScreen);
			else if (currentScreen == 83)
				handleGroupTableKey(keyCode);
			else if (currentScreen == 82)
				handleKnockoutKey(keyCode);
			else if (currentScreen == 84)
				endTournament();
			else if (currentScreen == 32 && keyCode == -7)
			{
				// Cancelling screen 32 drops the canvas's reference to its worker thread and opens
				// the high scores through enterState directly, without a progress bar.
				gameThread = null;
				enterState(50);
			}
		}
	}

	/**
	 * Held keys only matter during a match, where they keep a direction marked as held.
	 */
	public final void keyRepeated(int keyCode)
	{
		if (currentScreen == 90)
			handleKeyHeld(keyCode);
	}

	/**
	 * Key releases only matter during a match, where they can clear the held-direction flag.
	 */
	public final void keyReleased(int keyCode)
	{
		if (currentScreen == 90)
			clearInputFlag(keyCode);
	}

	/**
	 * Which side gets the goal depends on the half: with rightGoalHit, the first half credits home;
	 * with leftGoalHit, the first half credits away.
	 */
	public final void recordGoal()
	{
		// For example, a 6-minute match has matchLength 4320, so half time falls at 2160. A
		// rightGoalHit at elapsedTime 2000 adds to homeScore, but the same hit at 3000 adds to
		// awayScore, because drawHalfTime swaps attackSide for the second half. During a shoot-out
		// these same counters take the penalty goals, and the knockout result later reads them.
		if (Sprite.rightGoalHit)
		{
			if (elapsedTime >= (matchLength >> 1))
				awayScore++;
			else
				homeScore++;
		}
		else if (Sprite.leftGoalHit)
		{
			if (elapsedTime < (matchLength >> 1))
				awayScore++;
			else
				homeScore++;
		}

		// Penalty practice shows the fixed User/Com label. A match, or a match's shoot-out, shows
		// the first three letters of each team name. Every name in teamNames has at least three
		// letters, and USA has exactly three.
		if (!Sprite.matchShootout && Sprite.penaltyMode)
		{
			// scoreTextLength holds the length of the previous scoreboard text, so only that prefix is
			// replaced.
			scoreText.delete(0, scoreTextLength);
			scoreText.append("User " + homeScore + " Com "
					+ awayScore);

		}
		else if (Sprite.matchShootout && Sprite.penaltyMode)
		{
			scoreText.delete(0, scoreTextLength);
			scoreText.append(teamNames[homeTeam].substring(
					0, 3)
					+ " "
					+ homeScore
					+ " "
					+ teamNames[awayTeam].substring(0, 3)
					+ " " + awayScore);
		}
		else
		{
			scoreText.delete(0, scoreTextLength);
			scoreText.append(teamNames[homeTeam].substring(
					0, 3)
					+ " "
					+ homeScore
					+ " "
					+ teamNames[awayTeam].substring(0, 3)
					+ " " + awayScore);

		}
		scoreTextLength = scoreText.length();
		// The goal sound, id 3, always goes to soundManager, even when altSoundManager exists.
		soundManager.playSound(3, 110, 1, 1);
	}

	/**
	 * Called on every tick, paused or not. When ProgressBar.update reports 1, a bar has ended.
	 * startTransition passes a screen code as the last ProgressBar.init argument and openScreen
	 * passes 0; ProgressBar.mode then decides. Mode 0 re-enables input and resets frameCounter,
	 * and any other value opens that screen through enterState.
	 */
	public final void updateTransition()
	{
		if (ProgressBar.update() == 1)
		{
			if (ProgressBar.mode == 0)
			{ 
				if (currentScreen == 90)
				{
					// On the match screen, the end of the bar also opens the curtain left closed
					// while the match was loading or paused.
					curtainClosing = false;
				}
				frameCounter = 0;
				inputEnabled = true;
			}
			else if (currentScreen != 31)
			{
				// While the match is loading on screen 31, a finished bar opens nothing, so no
				// other screen change can interrupt the load.
				enterState(ProgressBar.mode);
			}
		}
	}

	public final void updateScroll()
	{
		if (frameCounter % 1 == 0)
		{
			frameTick = 0;
			// logoX swings only on screens 12, 50 and 42. Other screens draw the logo at a fixed x
			// or at whatever logoX last held.
			if (currentScreen == 12 || currentScreen == 50
				|| currentScreen == 42)
			{
				// logoX swings between -40 and 0 one pixel per tick, with logoDirection as
				// the direction. It stays put while logoDirection is 0.
				if (logoX <= -40 && logoDirection < 0)
					logoDirection = 1;
				else if (logoX >= 0 && logoDirection > 0)
					logoDirection = -1;
				logoX += logoDirection;
			}
		}
		// The options panel slides up 16 px per tick from the 164 that handleMenuKey sets, and
		// stops at 42. The sequence is 164, 148, … 52, then 36 is raised to 42, so it arrives on
		// the eighth tick. Only then does drawMainMenu draw its rows.
		if (currentScreen == 12 && optionsOpen > 0 && optionsPanelY > 42)
		{
			optionsPanelY -= 16;
			if (optionsPanelY < 42)
				optionsPanelY = 42;
		}
	}
	
	/**
	 * Moves aimGaugeX by 4 per tick between its limits of 136 and 171, turning with one still tick at
	 * each end. aimMovingLeft true means moving down. The return value is always 0.
	 */
	public static int sweepShotAim()
	{
		if (PlayField.aimGaugeX > 136 && aimMovingLeft)
			PlayField.aimGaugeX -= 4;
		else
			aimMovingLeft = false;
		// The second test sees the flag the first one may have just cleared. At the low limit, the
		// turn and the first upward step of 4 therefore happen in the same call.
		if ( PlayField.aimGaugeX < 171
				&& !aimMovingLeft)
			PlayField.aimGaugeX += 4;
		else
			aimMovingLeft = true;
	
		return 0;
	}

	// Places the off-screen marker; returns 0 when the point is visible, 1 otherwise
	public final int placeTargetMarker(int x, int y)
	{
		int direction = 0;
		// A point counts as visible when the sprite would overlap the 176 by 208 screen. x may
		// reach one sprite width left of 0 and y one sprite height above 0. players[0] gives the
		// sprite size used for every player.
		if (x > -players[0].width && x < W && y > -players[0].height && y < H)
		{
			Sprite.targetMarkerShown = true;
			// The on-screen arrow is placed from the target player itself, 2 px right of and 10 px
			// above its top-left corner, and uses arrow 1 of directionArrows. The x and y
			// arguments are used only for the visibility and edge tests.
			markerX = players[Sprite.targetId].x + 2;
			markerY = players[Sprite.targetId].y - 10;
			markerDirection = 1;
			return 0;
		}
		Sprite.targetMarkerShown = true;
		// Edges are tested in a fixed order: left, right, top (y 29 or less), then bottom. A point
		// beyond two edges takes the first that matches. The corner tests below then override that
		// choice near the four corners.
		if (x <= 0)
			direction = 3;
		else if (x >= W)
			direction = 4;
		else if (y <= 29)
			direction = 1;
		else if (y >= H)
			direction = 2;

		// corners
		if (y <= -players[0].height / 2 && x <= 0)
			direction = 5;
		else if (y <= -players[0].height / 2 && x >= W - players[0].width + 10)
			direction = 6;
		else if (y >= H - players[0].height + 10 && x <= 0)
			direction = 7;
		else if (y >= H - players[0].height + 10 && x >= 166)
			direction = 8;

		// Each case pins the arrow to a screen edge or corner. 166 is W − 10 and 198 is H − 10, so
		// an arrow at the right or bottom edge starts 10 px inside the screen. markerDirection is
		// the index, 0 to 7, that drawPitch uses into directionArrows.
		switch (direction)
		{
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
				// Arrows on the left and right edges are centred on the player's vertical
				// midpoint, y plus half the sprite height.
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
			// When no direction was chosen, the marker keeps its last position and direction, and
			// 1 is still returned.
			default:
				return 1;
		}
		return 1;
	}

	/**
	 * For one formation, gives each of the 22 players an attack point a random 5 to 30 px right of
	 * and below another player's formation point, following the fixed pairs below. For example,
	 * player 1 follows player 11's point and player 11 follows player 1's. resetPitch calls this
	 * for formations 0 to 5 after the formation points have been scrolled into place.
	 */
	private static void assignAttackSpots(int formation)
	{
		setAttackSpot(0, 0, formation);
		setAttackSpot(1, 11, formation);
		setAttackSpot(2, 6, formation);
		setAttackSpot(3, 7, formation);
		setAttackSpot(4, 12, formation);
		setAttackSpot(5, 13, formation);
		setAttackSpot(6, 14, formation);
		setAttackSpot(7, 15, formation);
		setAttackSpot(8, 16, formation);
		setAttackSpot(9, 17, formation);
		setAttackSpot(10, 20, formation);
		setAttackSpot(11, 1, formation);
		setAttackSpot(12, 4, formation);
		setAttackSpot(13, 5, formation);
		setAttackSpot(14, 6, formation);
		setAttackSpot(15, 7, formation);
		setAttackSpot(16, 8, formation);
		setAttackSpot(17, 9, formation);
		setAttackSpot(18, 14, formation);
		setAttackSpot(19, 15, formation);
		setAttackSpot(20, 12, formation);
		setAttackSpot(21, 21, formation);
	}
	
	public Thread gameThread;
	public String statusText = "";
	public String hintText = "";
	public String labelText = "";
	public int lineCount = 1;
	public static MainMidlet midlet;
	/**
	 * Created when the title screen 11 opens. loadFromState, the group table, the knockout screen
	 * and the pause menu read and write the tournament run through it.
	 */
	public static SaveGame saveGame;
	public static Timer timer;
	/**
	 * Sound is stopped and the start sound played on altSoundManager when one exists, at gain 30
	 * instead of 110. Goal, click and whistle sounds still go to soundManager directly.
	 */
	public static SoundManager soundManager;
	public static SoundManager altSoundManager;

	/**
	 * Highlighted row of the six-row pause menu, 0 to 5. handleKeyPressed wraps it in both
	 * directions.
	 */
	public static byte pauseMenuRow;
	/**
	 * 0 during play, 1 while the pause menu or one of its sub-screens is open, and 2 for the
	 * one-frame pause notice. hideNotify, half time and the left soft key in play all set 1.
	 */
	public static byte pauseMode;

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
	public static int tournamentScore;
	/**
	 * Number of 36 px curtain columns drawn from each side, 0 to 3. drawPauseOverlay moves it by
	 * one step per frame.
	 */
	public static int curtainSteps;
	public static int scrollOffset;
	/**
	 * 0 for Easy or 1 for Hard, toggled in the options panel. resetPitch copies it to
	 * Sprite.matchDifficulty except in game mode 95, which always uses 1.
	 */
	public static int difficulty;
	/**
	 * 3, 6 or 9, cycled in the options panel. matchLength is 720 ticks per unit of this value and
	 * minuteDivisor is 8 per unit.
	 */
	public static int matchMinutes;
	public static int blinkTick = 0;
	public static int halfTimeTimer;
	public static int fullTimeTimer;
	public static int homeScore;
	public static int awayScore;
	public static int optionsOpen;
	public static int winCount;
	public static int matchLength;
	public static int elapsedTime;
	public static int fieldX;
	public static int fieldY;
	public static int targetX;
	public static int targetY;

	/**
	 * 176 entries, 11 per team in teamNames order, each holding three decimal digits. The squad
	 * screen swaps entries within a team's block. Because the array is static, those swaps last
	 * for the rest of the session and feed the skill values read by placeFormation442.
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

	public static int cursorX;
	public static int cursorY;
	public static int selectIndex;
	/**
	 * Code of the screen in front: 11 title, 12 main menu, 20 closing screen, 30 a change in
	 * progress, 31 match loading, 32 a message screen with Cancel, 41 help, 42 about, 50 high
	 * scores, 79 and 80 team picking, 82 knockout, 83 group table, 84 champion, and 90 match. The
	 * tick, paint and keyPressed all branch on it.
	 */
	public static int currentScreen;
	/**
	 * Team ids run from 0 to 15. The team picker wraps its cursor at this count.
	 */
	public static int teamCount = 16;
	public static int menuTop;
	public static int menuCount;
	public static int holdTicks;
	public static int waitTicks;
	public static int animFrame;
	public static int animStep;
	public static int blinkTimer;
	public static int retryCount;
	public static int spawnTimer;
	public static int introTimer;
	public static int scoreTextLength;
	/**
	 * loadProgress is the next free slot in Sprite.frameImages and is not reset here, so each
	 * loadImages call appends after the last.
	 */
	public static int loadProgress = 0;

	public static Graphics graphics;
	public static Image backgroundImage;
	public static Image fieldImage;
	public static Image footerImage;
	public static Image logoImage;
	public static Image titleImage;
	public static Image goalBannerImage;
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

	/**
	 * Set once a key leaves the end-of-match summary. From then on, the tick skips match logic and
	 * handleKeyPressed ignores play keys until initMatchState clears it for the next match.
	 */
	public static boolean matchFinished;
	/**
	 * Set while a newly drawn tournament is only in memory: from the team pick until its first
	 * match starts or the group table is left for the menu, which reloads the saved run.
	 * MainMidlet.stopGame saves the run while it is set.
	 */
	public static boolean unsavedTournament;
	/**
	 * Cleared by startTransition and on every frame of the half-time and full-time banners. It is
	 * set again when a mode-0 bar ends or on a banner's last frame. keyPressed ignores every key
	 * while it is false.
	 */
	public static boolean inputEnabled = true;
	public static boolean introDone;
	/**
	 * Forces one full scene draw while the pause curtain is closed. renderFrame clears it after
	 * drawing.
	 */
	public static boolean redrawScene;
	/**
	 * While true, the tick freezes game state and drawPauseOverlay draws the curtain. It is
	 * cleared once the curtain has fully reopened.
	 */
	public static boolean pauseActive;
	/**
	 * Direction of the curtain: true closes it to three steps, and false opens it back to 0.
	 */
	public static boolean curtainClosing;
	public static boolean vibrateOn;
	/**
	 * Direction of the aim gauge sweep; true while aimGaugeX is falling.
	 */
	public static boolean aimMovingLeft = true;

	/**
	 * The order gives the menuSelection index in handleMenuKey: 0 friendly picker, 1 tournament
	 * popup, 2 training popup, 3 options, 4 high scores, 5 help, 6 about, 7 exit.
	 */
	public String[] menuItems = {"Friendly Match", "World Soccer", "Training", "Options", "HighScore", "Help", "About",
			"Exit"};
	/**
	 * The index is the team id used by homeTeam, awayTeam, standings column 0, the flag strips,
	 * and the 11-entry blocks of playerNames and playerStats.
	 */
	public String[] teamNames = {"Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana", "Holland",
			"Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", "USA"};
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
	/**
	 * Indexed by Sprite.formation, 0 to 5, and by the last digit of teamProfiles.
	 * drawFormationDiagram reads the digits of these strings to lay out the pieces.
	 */
	public String[] formationNames = {"5-4-1", "4-4-1-1", "4-4-2", "3-5-1-1", "3-5-2", "3-4-1-2"};
	/**
	 * Reused HUD text. Each update replaces only its first scoreTextLength characters and then
	 * records the new length.
	 */
	public StringBuffer scoreText = new StringBuffer();
	public int optionsPanelY;
	public int logoX = -40;
	public int logoDirection;
	public int titleY;
	public int titleX;
	public int blinkCount;
	// position and direction of the off-screen marker
	public int markerX;
	public int markerY;
	public int markerDirection = 0;
	public int selection;
	public String messageText;
	/**
	 * Seeded from the clock when the title screen opens. shuffleFixtures and the simulated results
	 * in playMatch both draw from it, so both depend on screen 11 having run first.
	 */
	public Random random;
	/**
	 * Entries 0 to 21 are placed by the formation routines, and entry 22 becomes the ball in
	 * setupPlayers.
	 * The placement methods here fill only indexes 0 to 21 of this shared array.
	 * This array holds 22 team players plus one extra Man at index 22.
	 */
	public static Player[] players = new Player[23];
	public static Camera camera = new Camera();
	/**
	 * Every screen draw returns true and so keeps this set. paint skips all screen drawing while
	 * it is false.
	 */
	public static boolean needsRedraw = true;
	public static int frameTick = 0;
	private static int soundIndex = 0;
	private static int pauseCounter = 0;
	private static int repeatCount = 0;

    /**
     * Team numbers select rows of 11 entries in playerStats, so team t covers entries t*11 to
     * t*11+10.
     */
    public static int awayTeam;
    public static int homeTeam;

    /**
     * 0 when no run is active. The group table raises it to 20, 30 and 40 as each group match
     * starts from 10, and the knockout raises it to 50, 60 and 70 the same way. After a match, its
     * value therefore names the round just played.
     */
    public static int tournamentStage;
    /**
     * −1 until the winner of the final is known.
     */
    public static int champion;

    // Slot counters for the four layouts; each advances only when a piece is placed.
    private static int index442 = 0; 
    private static int index4411 = 0;
    private static int index352 = 0;
    private static int index3511 = 0;
    private static int index541 = 0;

    // Places the next piece of the first layout at column i, row j, numbering it from the team table.
    private static void placeFormation442(int i, int j, int formation, int side) {
        // Every placement routine shares one position formula in which the origin terms cancel: x
        // is tileWidth × (3i + j) and y is tileHeight × (j − 3i). Scanning i from 0 to 7 and j
        // from 0 to 11, this layout takes index 0 at (0,5); 1 to 8 at i 1 and 2 on j 1, 4, 7, 10;
        // 9 and 10 at (3,5) and (3,6); 11 and 12 at (4,5) and (4,7); 13 to 20 at i 5 and 6 on j 2,
        // 5, 8, 11; and 21 at (7,6).
        if (index442 == 0 && j == 5 && i == 0) {
            // Indexes 0 to 10 read playerStats in order from one team's row, chosen by
            // Sprite.attackSide. Only the last decimal digit is kept. For example, team 2 and
            // index 3 read entry 25, and a stored 37 gives number 7.
            players[index442].skill = playerStats[(Sprite.attackSide != 1 ? awayTeam : homeTeam) * 11 + index442] % 10;
            players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side, 4, formation);
        } else
        if (j % 3 == 1 && index442 < 9) {
            if (i == 1) {
                players[index442].skill = playerStats[(Sprite.attackSide != 1 ? awayTeam : homeTeam) * 11 + index442] % 10;
                players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side, 3, formation);
            } else
            if (i == 2) {
                players[index442].skill = playerStats[(Sprite.attackSide != 1 ? awayTeam : homeTeam) * 11 + index442] % 10;
                players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side, 2, formation);
            } else {
                // A cell that does not fit the current index places nothing and leaves the counter
                // unchanged, so each index waits for its own cell later in the scan.
                return;
            }
        } else
        if (i == 3 && index442 >= 9 && index442 < 11 && (j == 5 || j == 6)) {
            players[index442].skill = playerStats[(Sprite.attackSide != 1 ? awayTeam : homeTeam) * 11 + index442] % 10;
            players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side, 1, formation);
            switch (j) {
            default:
                break;

            case 5: // '\005'
                // Index 9 (j=5) and index 10 (j=6) also store their cell shifted by +100 across
                // and -30 down, in slots 0 and 1. kickoffX takes the horizontal value and kickoffY the
                // vertical one. For j=5 that is 14 cell widths + 100 and -4 cell heights - 30.
                Sprite.kickoffX[0] = Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth + 100;
                Sprite.kickoffY[0] = Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight - 30;
                break;

            case 6: // '\006'
                Sprite.kickoffX[1] = Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth + 100;
                Sprite.kickoffY[1] = Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight - 30;
                break;
            }
        } else
        if ((j == 5 || j == 7) && index442 >= 11 && index442 < 13 && i == 4) {
            // For the second side, the team's row is read backwards: index 11 reads entry 10 and
            // index 21 reads entry 0, so both keepers read their team's first entry. The team row
            // used is the other one of homeTeam and awayTeam.
            players[index442].skill = playerStats[(Sprite.attackSide != 1 ? homeTeam : awayTeam) * 11 + 21 - index442] % 10;
            // side == 2 ? 1 : 2 gives the second side 1 when side is 2, and 2 for any other value of side.
            players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side == 2 ? 1 : 2, 1, formation);
        } else
        if (j % 3 == 2 && index442 >= 13 && index442 < 21) {
            if (i == 5) {
                players[index442].skill = playerStats[(Sprite.attackSide != 1 ? homeTeam : awayTeam) * 11 + 21 - index442] % 10;
                players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side == 2 ? 1 : 2, 2, formation);
            } else
            if (i == 6) {
                players[index442].skill = playerStats[(Sprite.attackSide != 1 ? homeTeam : awayTeam) * 11 + 21 - index442] % 10;
                players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side == 2 ? 1 : 2, 3, formation);
            } else {
                return;
            }
        } else
        if (j == 6 && i == 7 && index442 == 21) {
            players[index442].skill = playerStats[(Sprite.attackSide != 1 ? homeTeam : awayTeam) * 11 + 21 - index442] % 10;
            players[index442].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index442, 1, side == 2 ? 1 : 2, 4, formation);
        } else {
            return;
        }
        // Reached only after a branch has placed a piece, because every rejected cell returned
        // earlier.
        index442 = index442 + 1;
    }

    // Places the next piece of the second layout at column i, row j.
    private static void placeFormation4411(int i, int j, int formation, int side) {
        // No shirt number is assigned in this layout. Indexes 9 to 12 each have one fixed cell.
        // Index 9 at (3,4) and index 11 at (4,4) are shifted by +100 and -30 and keep side. Index 10
        // at (3,5) and index 12 at (4,6) take the swapped value. The branches test 9, 11, 10, 12
        // in that order, but the counter means only the cell for the current index can match.
        if (index4411 == 0 && j == 5 && i == 0)
            players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side, 4, formation);
        else
        if (j % 3 == 1 && index4411 < 9) {
            // Rows i 1 and 2 are filled exactly as in the 4-4-2 routine: j 1, 4, 7 and 10 take
            // indexes 1 to 8.
            if (i == 1)
                players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side, 3, formation);
            else
            if (i == 2)
                players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side, 2, formation);
            else
                return;
        } else
        if (i == 3 && index4411 >= 9 && index4411 < 10 && j == 4)
            players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth + 100, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight - 30, index4411, 1, side, 2, formation);
        else
        if (i == 4 && index4411 >= 11 && index4411 < 12 && j == 4)
            players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth + 100, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight - 30, index4411, 1, side, 2, formation);
        else
        if (i == 3 && index4411 >= 10 && index4411 < 11 && j == 5)
            players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side == 2 ? 1 : 2, 1, formation);
        else
        if (i == 4 && index4411 >= 12 && index4411 < 13 && j == 6)
            players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side == 2 ? 1 : 2, 1, formation);
        else
        if (j % 3 == 2 && index4411 >= 13 && index4411 < 21) {
            // Indexes 13 to 20 take j 2, 5, 8 and 11 on rows 5 and 6, as in the 4-4-2 routine.
            // This layout only changes the middle cells.
            if (i == 5)
                players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side == 2 ? 1 : 2, 2, formation);
            else
            if (i == 6)
                players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side == 2 ? 1 : 2, 3, formation);
            else
                return;
        } else
        if (j == 6 && i == 7 && index4411 == 21)
            players[index4411].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index4411, 1, side == 2 ? 1 : 2, 4, formation);
        else
            return;
        index4411 = index4411 + 1;
    }

    // Places the next piece of the third layout at column i, row j.
    private static void placeFormation352(int i, int j, int formation, int side) {
        // This layout takes 0 at (0,5); 1 to 3 at i 1 on j 3, 6, 9; 4 to 8 at i 2 on j 2, 4, 6, 8,
        // 10; 9 and 10 at (3,4) and (3,5), both shifted by +100 and −30; 11 and 12 at (4,4) and
        // (4,6); 13 to 17 at i 5 on the even j from 2 to 10; 18 to 20 at i 6 on j 3, 6, 9; and 21
        // at (7,6).
        if (index352 == 0 && j == 5 && i == 0)
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index352, 1, side, 4, formation);
        else
        if (j % 3 == 0 && index352 < 4 && j > 1 && i == 1)
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index352, 1, side, 3, formation);
        else
        if (j % 2 == 0 && index352 >= 4 && index352 < 9 && j > 1 && i == 2)
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index352, 1, side, 3, formation);
        else
        if (i == 3 && index352 >= 9 && index352 < 11 && (j == 4 || j == 5))
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth + 100, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight - 30, index352, 1, side, 1, formation);
        else
        if ((j == 4 || j == 6) && index352 >= 11 && index352 < 13 && i == 4)
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index352, 1, side == 2 ? 1 : 2, 1, formation);
        else
        if (j % 2 == 0 && index352 >= 13 && index352 < 18 && j > 1 && i == 5)
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index352, 1, side == 2 ? 1 : 2, 2, formation);
        else
        if (j % 3 == 0 && index352 >= 18 && index352 < 21 && j > 1 && i == 6)
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index352, 1, side == 2 ? 1 : 2, 3, formation);
        else
        if (j == 6 && i == 7 && index352 == 21)
            players[index352].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index352, 1, side == 2 ? 1 : 2, 4, formation);
        else
            return;
        index352 = index352 + 1;
    }

    // Places the next piece of the fourth layout at column i, row j.
    private static void placeFormation3511(int i, int j, int formation, int side) {
        // The rows match the 3-5-2 scan, but only index 9 is shifted by +100 and −30. Indexes 10
        // and 11 take the other side value, while index 12 at (4,6) keeps side.
        if (index3511 == 0 && j == 5 && i == 0)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side, 4, formation);
        else
        if (j % 3 == 0 && index3511 < 4 && j > 1 && i == 1)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side, 3, formation);
        else
        if (j % 2 == 0 && index3511 >= 4 && index3511 < 9 && j > 1 && i == 2)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side, 3, formation);
        else
        if (i == 3 && index3511 == 9 && j == 4)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth + 100, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight - 30, index3511, 1, side, 1, formation);
        else
        if (i == 3 && index3511 == 10 && j == 5)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side == 2 ? 1 : 2, 1, formation);
        else
        if (j == 4 && index3511 == 11 && i == 4)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side == 2 ? 1 : 2, 1, formation);
        else
        if (j == 6 && index3511 == 12 && i == 4)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side, 1, formation);
        else
        if (j % 2 == 0 && index3511 >= 13 && index3511 < 18 && j > 1 && i == 5)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side == 2 ? 1 : 2, 2, formation);
        else
        if (j % 3 == 0 && index3511 >= 18 && index3511 < 21 && j > 1 && i == 6)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side == 2 ? 1 : 2, 3, formation);
        else
        if (j == 6 && i == 7 && index3511 == 21)
            players[index3511].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * ((j * 1 + Camera.originRow) - i * 3) - Camera.originRow * Camera.tileHeight, index3511, 1, side == 2 ? 1 : 2, 4, formation);
        else
            return;
        index3511 = index3511 + 1;
    }

	public int frameIndex, stepCount, modeValue;

	// Places the next piece of this formation when the grid cell (i, j) matches its slot
	private static void placeFormation3412(int i, int j, int formation, int side)
	{
		// The layout is 0 at (0,5); 1 to 3 at i 1 on j 3, 6, 9; 4 to 7 at i 2 on j 1, 4, 7, 10;
		// two pieces at (3,4); 10 at (3,5); two at (4,4); 13 at (4,6); 14 to 17 at i 5 on j 2, 5,
		// 8, 11; 18 to 20 at i 6 on j 4, 7, 10; and 21 at (7,6).
		if (index3412 == 0 && j == 5 && i == 0)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side, 4, formation);
		else if (j % 3 == 0 && index3412 < 4 && j > 1 && i == 1)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side, 3, formation);
		else if (j % 3 == 1 && index3412 >= 4 && index3412 < 8 && i == 2)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side, 3, formation);
		else if (i == 3 && index3412 == 8 && j == 4)
		{
			// On cell (3,4), index 8 is the shifted piece with side and index 9 the unshifted one
			// with the other side. This branch increments twice and returns, so it skips the
			// shared increment at the end.
			players[index3412].place((Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth) + 100, (Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight) - 30, index3412, 1, side, 1, formation);
			index3412++;
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side != 2 ? 2 : 1, 1, formation);
			index3412++;
			return;
		} else if (i == 3 && index3412 == 10 && j == 5)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side != 2 ? 2 : 1, 1, formation);
		else if (i == 4 && j == 4 && index3412 == 11)
		{
			// Two pieces again, the first shifted 50 left. Only one increment is here because the
			// one at the end supplies the second, leaving index3412 at 13.
			players[index3412].place((Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth) - 50, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side != 2 ? 2 : 1, 1, formation);
			index3412++;
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side, 1, formation);
		} else if (i == 4 && j == 6 && index3412 == 13)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side, 1, formation);
		else if (j % 3 == 2 && index3412 >= 13 && index3412 < 18 && i == 5)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side != 2 ? 2 : 1, 2, formation);
		else if (j % 3 == 1 && index3412 >= 18 && index3412 < 21 && j > 1 && i == 6)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side != 2 ? 2 : 1, 3, formation);
		else if (j == 6 && i == 7 && index3412 == 21)
			players[index3412].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index3412, 1, side != 2 ? 2 : 1, 4, formation);
		else
			return;
		// This is reached only after a branch placed a piece, so index3412 is always the next
		// unplaced index.
		index3412++;
	}

	/**
	 * Same scan with another layout: 0, then 1-5 at even j from 2 to 10, then 6-9, 10, 11, then
	 * 12-15 at j = 1, 4, 7, 10, then 16-20, then 21. That is again 22 pieces, with index541 as
	 * the index.
	 */
	private static void placeFormation541(int i, int j, int formation, int side)
	{
		// Unlike the other layouts, no piece here is shifted by +100 and −30. Among the middle
		// pieces, only index 11 takes the other side value.
		if (index541 == 0 && j == 5 && i == 0)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side, 4, formation);
		else if (j % 2 == 0 && index541 < 6 && j > 1 && i == 1)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side, 3, formation);
		else if (j % 3 == 1 && index541 >= 6 && index541 < 10 && i == 2)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side, 3, formation);
		else if (i == 3 && index541 == 10 && j == 4)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side, 1, formation);
		else if (j == 6 && index541 == 11 && i == 4)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side != 2 ? 2 : 1, 1, formation);
		else if (j % 3 == 1 && index541 >= 12 && index541 < 16 && i == 5)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side != 2 ? 2 : 1, 2, formation);
		else if (j % 2 == 0 && index541 >= 16 && index541 < 21 && j > 1 && i == 6)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side != 2 ? 2 : 1, 3, formation);
		else if (j == 6 && i == 7 && index541 == 21)
			players[index541].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, index541, 1, side != 2 ? 2 : 1, 4, formation);
		else
			return;
		index541++;
	}

	/**
	 * Moves the camera origin by whole tiles and shifts every stored pitch position the opposite
	 * way by the same amount in pixels. For example, initSprites' scrollBy(15, −9) takes the
	 * origin from (7, 29) to (22, 20) and moves each point 15 tile widths left and 9 tile heights
	 * down.
	 */
	private static void scrollBy(int dx, int dy)
	{
		Camera.originCol += dx;
		Camera.originRow += dy;
		int shiftX = -dx * Camera.tileWidth;
		int shiftY = -dy * Camera.tileHeight;
		// Both kick-off points are in the same pixel space as the players, so they must shift with
		// them or the kickers would be placed at stale coordinates.
		for (int i = 0; i < 2; i++)
		{
			Sprite.kickoffX[i] += shiftX;
			Sprite.kickoffY[i] += shiftY;
		}

		// Only players 0 to 21 and their six formation points are shifted; players[22] is not moved
		// here.
		for (int j = 0; j < 22; j++)
		{
			players[j].move(shiftX, shiftY);
			for (int k = 0; k < 6; k++)
			{
				players[j].formationX[k] += shiftX;
				players[j].formationY[k] += shiftY;
			}

		}

	}

	/**
	 * Rebuilds all six formations in one pass. Each cell of the 8 by 12 grid is offered to all six
	 * placement routines, each with its own counter. The counters are reset first, because a
	 * finished pass leaves each at 22, where no branch matches and nothing would be placed.
	 */
	private static void initSprites()
	{
		index442 = 0;
		index4411 = 0;
		index352 = 0;
		index3511 = 0;
		index3412 = 0;
		index541 = 0;
		// The grid origin starts at column 7, row 29. The placement formula cancels it out, so it
		// determines where the following scrolls start rather than the placed positions
		// themselves.
		Camera.originCol = 7;
		Camera.originRow = 29;
		// j < 12 is needed because the last piece of row 5 in placeFormation3412 sits at j = 11.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 12; j++)
			{
				placeFormation4411(i, j, 1, Sprite.attackSide);
				placeFormation541(i, j, 0, Sprite.attackSide);
				placeFormation442(i, j, 2, Sprite.attackSide);
				placeFormation3412(i, j, 5, Sprite.attackSide);
				placeFormation3511(i, j, 3, Sprite.attackSide);
				placeFormation352(i, j, 4, Sprite.attackSide);
			}

		// penaltyMode and freeKickMode rounds skip this scroll because setupRound applies its own.
		if (!Sprite.penaltyMode && !Sprite.freeKickMode)
			scrollBy(15, -9);
	}

	/**
	 * Puts the kick-off pair on the stored kick-off points and points PlayField's references at
	 * the side taking kick-off: startSide 1 uses players 9 and 10, and startSide 2 uses 11 and 12.
	 * The second of the pair is under control and counts as last to touch; the first is the pass
	 * target. The ball, players[22], goes 5 px right of and 20 px below the controlled kicker. Any
	 * other startSide changes nothing.
	 */
	private static void setupPlayers()
	{
		if (Sprite.startSide == 1)
		{
			// These are read after scrollBy has shifted Sprite.kickoffX and kickoffY, so the scroll in
			// initSprites must come first.
			players[9].x = Sprite.kickoffX[0];
			players[9].y = Sprite.kickoffY[0];
			players[10].x = Sprite.kickoffX[1];
			players[10].y = Sprite.kickoffY[1];
			players[22].place(players[10].x + 5, players[10].y + 20, 22, 0, 0, 5, 0);
			PlayField.passTarget = players[9];
			PlayField.supportMate = players[9];
			Sprite.targetId = 9;
			Sprite.nextTargetId = 9;
			Sprite.aimAtTarget = false;
			Sprite.lastTouchId = 10;
			Sprite.controlledTeam = players[10].side;
			PlayField.ball = players[22];
			PlayField.controlled = players[10];
			// The keepers are always players 0 and 21, whichever side kicks off.
			PlayField.homeKeeper = players[0];
			PlayField.awayKeeper = players[21];
			PlayField.nearest = players[11];
			players[9].facing = 8;
			players[10].facing = 5;
		} else if (Sprite.startSide == 2)
		{
			players[11].x = Sprite.kickoffX[0];
			players[11].y = Sprite.kickoffY[0];
			players[12].x = Sprite.kickoffX[1];
			players[12].y = Sprite.kickoffY[1];
			players[22].place(players[12].x + 5, players[12].y + 20, 22, 0, 0, 5, 0);
			PlayField.passTarget = players[11];
			PlayField.supportMate = players[11];
			Sprite.targetId = 11;
			Sprite.nextTargetId = 11;
			Sprite.aimAtTarget = false;
			Sprite.lastTouchId = 12;
			Sprite.controlledTeam = players[12].side;
			PlayField.ball = players[22];
			PlayField.controlled = players[12];
			PlayField.homeKeeper = players[0];
			PlayField.awayKeeper = players[21];
			PlayField.nearest = players[9];
			players[11].facing = 8;
			players[12].facing = 5;
		}
	}

	/**
	 * Only the penalty and free-kick modes act here. This runs after setupPlayers because the
	 * penalty branch reads PlayField.controlled.side. Each mode makes one scroll of its own in
	 * place of initSprites' (15, −9): (25, −18) for penalties and (23, −16) for free kicks. Both
	 * start play at once with introDone set, so no line-up intro runs.
	 */
	private static void setupRound()
	{
		if (Sprite.penaltyMode)
		{
			Sprite.kickoffState = 1;
			Sprite.ballVisible = true;
			scrollBy(25, -18);
			PlayField.setupPenaltyKick(PlayField.controlled.side);
			PlayField.shooter = players[10];
			frameCounter = 0;
			introDone = true;
			PlayField.ballInPlay = true;
			PlayField.resetForPlay();
			PlayField.leftClear = false;
			// Swaps attackSide 1 and 2, and other values stay. The placement in initSprites has
			// already used the value from before the swap.
			if (Sprite.attackSide == 2)
				Sprite.attackSide = 1;
			else if (Sprite.attackSide == 1)
				Sprite.attackSide = 2;
			PlayField.posBandMin = 5;
			PlayField.posBandMax = 6;
			PlayField.negBandMax = 2;
			PlayField.negBandMin = 1;
		} else if (Sprite.freeKickMode)
		{
			Sprite.kickoffState = 1;
			scrollBy(23, -16);
			frameCounter = 0;
			introDone = true;
			PlayField.ballInPlay = true;
			PlayField.resetForPlay();
			Sprite.restartRequest = true;
			PlayField.leftClear = false;
			// Free kicks always use attackSide 1, and the away keeper, player 21, is both the
			// keeper and the pass target.
			Sprite.attackSide = 1;
			PlayField.posBandMin = 5;
			PlayField.posBandMax = 6;
			PlayField.negBandMax = 2;
			PlayField.negBandMin = 1;
			PlayField.awayKeeper = players[21];
			PlayField.passTarget = players[21];
			Sprite.aimAtTarget = false;
		}
	}

	private static void updateBounds()
	{
		// Limits come from the first formation point of players 0 and 21. With players[0].formationX[0]
		// = 500, postX[0] = 130 and postX[1] = 898.
		Sprite.postX[0] = players[0].formationX[0] - 420 + 50;
		Sprite.postY[0] = players[0].formationY[0] - 140 + 45;
		Sprite.bounds[0] = Sprite.postX[0];
		Sprite.prevBounds[0] = Sprite.postY[0] - 50;
		Sprite.postX[1] = players[0].formationX[0] + 420 - 22;
		Sprite.postY[1] = players[0].formationY[0] + 140 + 20;
		Sprite.bounds[1] = Sprite.postX[1];
		Sprite.prevBounds[1] = Sprite.postY[1] + 20;

		Sprite.postX[2] = players[21].formationX[0] - 420 + 39;
		Sprite.postY[2] = players[21].formationY[0] - 140 + 9;
		Sprite.postX[3] = players[21].formationX[0] + 420 - 33;
		Sprite.postY[3] = players[21].formationY[0] + 140 - 16;

		// The nets are placed from the keepers' first formation points: the left net 68 px left of
		// and 15 px above keeper 0, and the right net 36 px left of and 70 px above keeper 21.
		// drawPitch draws the goal frames at these points; until this runs, they hold the −2000
		// set by prepareMatch, off-screen.
		Sprite.leftNetX = players[0].formationX[0] - 60 - 8;
		Sprite.leftNetY = players[0].formationY[0] - 20 + 5;

		Sprite.rightNetX = players[21].formationX[0] - 36;
		Sprite.rightNetY = players[21].formationY[0] - 70;
	}

	/**
	 * Returns true and does nothing unless PlayField.ready is set. Otherwise it rebuilds every
	 * position for a kick-off and returns false. The tick calls it on every live match tick
	 * through resetPitchIfPending.
	 */
	private static boolean resetPitch()
	{
		if (!PlayField.ready) return true;
		Camera.resetOffsets();
		Sprite.resetState();
		Sprite.canMove = true;
		// Tournament mode 95 always plays at matchDifficulty 1. Every other mode uses the options
		// value, 0 or 1.
		Sprite.matchDifficulty = Sprite.gameMode != 95 ? difficulty : 1;
		initSprites();
		// The order matters: placement, then players, then the round, which needs controlled, then
		// bounds read from the scrolled formation points.
		setupPlayers();
		setupRound();
		PlayField.ballInPlay = false;
		updateBounds();
		for (int i = 0; i < 6; i++)
			assignAttackSpots(i);

		System.out.println("finish load initplayerpos");
		// Clearing ready stops the next tick from rebuilding again, and summaryTicks 0 removes any
		// summary that was pending. This is why checkPenaltyEnd clears ready before it sets
		// summaryTicks.
		PlayField.ready = false;
		summaryTicks = 0;
		return false;
	}

	/**
	 * Appends images to Sprite.frameImages starting at loadProgress and returns the index of the last
	 * one. With mode 0, 4 columns, 2 rows and loadProgress 0, it writes 12 + 8 images and returns 19.
	 */
	private static int loadImages(byte paletteBytes[], byte pixelBytes[], int width, int height, int colorCount, int columns, int rows, int mode)
	{
		int idx = 0;
		try
		{
			int cell = 0;
			// Mode 0 first writes three rows of `columns` images taken from cells col, then
			// columns × 4 + col, then columns × 3 + col, with 4 as the seventh argument instead of
			// 0. Mode 1 first writes two rows from cells col + columns × row, also with 4. Any
			// other mode writes neither block. All modes then write rows × columns images from
			// cells 0 upward, with 0 as that argument.
			if (mode == 0)
			{
				idx = 1;
				for (int row = 0; row < 3; row++)
				{
					for (int col = 0; col < columns; col++)
					{
						if (row == 2)
							Sprite.frameImages[loadProgress] = PngEncoder.createImage(width, height, colorCount, pixelBytes, paletteBytes, 0, 4, columns * 3 + col, 0);
						else if (row == 1)
							Sprite.frameImages[loadProgress] = PngEncoder.createImage(width, height, colorCount, pixelBytes, paletteBytes, 0, 4, columns * 4 + col, 0);
						else if (row == 0)
							Sprite.frameImages[loadProgress] = PngEncoder.createImage(width, height, colorCount, pixelBytes, paletteBytes, 0, 4, 0 + col, 0);
						loadProgress++;
					}

				}
				idx++;
			} else
			if (mode == 1)
			{
				idx = 10;
				for (int row = 0; row < 2; row++)
				{
					for (int col = 0; col < columns; col++)
					{
						Sprite.frameImages[loadProgress] = PngEncoder.createImage(width, height, colorCount, pixelBytes, paletteBytes, 0, 4, col + columns * row, 0);
						loadProgress++;
					}

				}
				idx++;
			}
			idx = 100;
			for (int row = 0; row < rows; row++)
			{
				for (int col = 0; col < columns; col++)
				{
					Sprite.frameImages[loadProgress] = PngEncoder.createImage(width, height, colorCount, pixelBytes, paletteBytes, 0, 0, cell, 0);
					loadProgress++;
					cell++;
				}

			}
		}
		catch (Exception ex)
		{
			StringBuffer message = new StringBuffer().append("shit ").append(ex.getMessage()).append(" ").append(idx).append(" ").append(paletteBytes.length);
			message.append(" ").append(pixelBytes.length).append(" ").append(width).append(" ").append(height).append(" ").append(loadProgress);
			// On an exception, the index of the last image written so far is returned, so the
			// Sprite field set from it still marks where this set ended.
			return loadProgress - 1;
		}
		idx++;
		return loadProgress - 1;
	}

	private static boolean startGame()
	{
		Sprite.kickoffState = 1;
		frameCounter = 0;
		introDone = true;
		PlayField.ballInPlay = true;
		PlayField.resetForPlay();
		Sprite.penaltyShotCount = 0;
		return true;
	}

  public static byte[] resourceData;
  public static byte[] keeperPalette;
  public static byte[] homePalette;
  public static byte[] awayPalette;
  public static int lastHomeTeam = -1;
  public static int lastAwayTeam = -1;
  public static int counter;
  public static int revealStep;
  public static int step;
  public static int kitColorCount = 17;
  public static PlayField playField = new PlayField();
  public static int index = 0;
  private static int waitCounter = 0;

  /**
   * Loads every sprite sheet into Sprite.frameImages in a fixed order and stores the last index of
   * each set in a Sprite.anim field. The sets hold 96 kick, 64 fall, 96 run, 32 throw-in, 48 idle,
   * 12 dive, 16 catch, 4 celebrate, 2 sad and 3 ball images, 373 in all, so the ball ends at index
   * 372. When images are already loaded, loadProgress is set to that total so the loading bar
   * shows full.
   */
  private static void loadImages() {
    try {
      loadProgress = 0;

      if(Sprite.animBall == 0) {
        // resourceData is reused for each sheet, so every set must be built from it before the
        // next load replaces it. Each sheet is built once per palette: home, away, and in some
        // cases the keeper.
        resourceData = PngEncoder.loadResource("/PB001.d", 13920);
        Sprite.animKickTeam1 = loadImages(homePalette, resourceData, 24, 29, kitColorCount, 4, 5, 0);
        Sprite.animKickTeam2 = loadImages(awayPalette, resourceData, 24, 29, kitColorCount, 4, 5, 0);
        Sprite.animKeeperKick = loadImages(keeperPalette, resourceData, 24, 29, kitColorCount, 4, 5, 0);

        resourceData = PngEncoder.loadResource("/AF001.d", 12960);
        Sprite.animFallTeam1 = loadImages(homePalette, resourceData, 24, 27, kitColorCount, 4, 5, 0);
        Sprite.animFallTeam2 = loadImages(awayPalette, resourceData, 24, 27, kitColorCount, 4, 5, 0);

        resourceData = PngEncoder.loadResource("/Run001.d", 9280);
        Sprite.animRunTeam1 = loadImages(homePalette, resourceData, 16, 29, kitColorCount, 4, 5, 0);
        Sprite.animRunTeam2 = loadImages(awayPalette, resourceData, 16, 29, kitColorCount, 4, 5, 0);
        Sprite.animKeeperRun = loadImages(keeperPalette, resourceData, 16, 29, kitColorCount, 4, 5, 0);

        resourceData = PngEncoder.loadResource("/ThroIn001.d", 5984);
        Sprite.animThrowInTeam1 = loadImages(homePalette, resourceData, 22, 34, kitColorCount, 4, 2, 1);
        Sprite.animThrowInTeam2 = loadImages(awayPalette, resourceData, 22, 34, kitColorCount, 4, 2, 1);

        resourceData = PngEncoder.loadResource("/Iddle001.d", 5760);
        Sprite.animIdleTeam1 = loadImages(homePalette, resourceData, 16, 30, kitColorCount, 2, 5, 0);
        Sprite.animIdleTeam2 = loadImages(awayPalette, resourceData, 16, 30, kitColorCount, 2, 5, 0);
        Sprite.animKeeperIdle = loadImages(keeperPalette, resourceData, 16, 30, kitColorCount, 2, 5, 0);

        resourceData = PngEncoder.loadResource("/GFC.d", 5148);
        Sprite.animKeeperDive = loadImages(keeperPalette, resourceData, 33, 26, kitColorCount, 3, 2, 1);

        resourceData = PngEncoder.loadResource("/GDSC.d", 4160);
        Sprite.animKeeperCatch = loadImages(keeperPalette, resourceData, 20, 26, kitColorCount, 4, 2, 1);

        resourceData = PngEncoder.loadResource("/Win001.d", 1056);
        Sprite.animCelebrateTeam1 = loadImages(homePalette, resourceData, 16, 33, kitColorCount, 2, 1, 2);
        Sprite.animCelebrateTeam2 = loadImages(awayPalette, resourceData, 16, 33, kitColorCount, 2, 1, 2);

        resourceData = PngEncoder.loadResource("/Ssad001.d", 325);
        Sprite.animSadTeam1 = loadImages(homePalette, resourceData, 13, 25, kitColorCount, 1, 1, 2);
        Sprite.animSadTeam2 = loadImages(awayPalette, resourceData, 13, 25, kitColorCount, 1, 1, 2);

        resourceData = PngEncoder.loadResource("/Ball.d", 75);
        // The ball sheet is loaded last, so a nonzero result here means every earlier set loaded
        // and later calls skip the whole block. If any load throws, animBall stays 0 and the
        // next call starts over from the first sheet.
        Sprite.animBall = loadImages(palette, resourceData, 5, 5, 256, 3, 1, 2);
      } else {
        // images are already loaded
        loadProgress = 373;
      }
    } catch(Exception exception) {
      System.out.println("image creation error=");
    }
  }

  /**
   * Creates players 0 to 10 on side 1, players 11 to 21 on side 2, and the ball at 22, but only
   * for slots that are still null. Each new object is added to playField's sorted list once. On
   * later matches the existing objects are kept, PlayField.resetMatch runs, and the ball is parked
   * at (−50, −50).
   */
  private static void createPlayers() {
    if(playField == null) {
      playField = new PlayField();
    } else {
      PlayField.resetMatch();
    }

    Sprite.resetState();
    int playerIndex = 0;
    Camera.originCol = 26;
    Camera.originRow = 29;

    // first 11 players belong to team 1, the next 11 to team 2
    for(int team = 0; team < 2; team++) {
      for(int slot = 0; slot < 11; slot++) {
        if(playerIndex < 11) {
          if(players[playerIndex] == null) {
            players[playerIndex] = new Player(300 + slot * 3 * 10, 70 + slot * 1 * 10, playerIndex, 1, 1, 3);
            playField.insertSorted(players[playerIndex]);
          }
        } else {
          if(players[playerIndex] == null) {
            players[playerIndex] = new Player(320 + slot * 3 * 10, 50 + slot * 1 * 10, playerIndex, 1, 2, 3);
            playField.insertSorted(players[playerIndex]);
          }
        }

        playerIndex++;
      }
    }

    players[10].facing = 5;

    if(players[22] == null) {
      // playerIndex is 22 here, after both loops.
      players[22] = new Player(players[10].x + 5, players[10].y + 20, playerIndex, 0, 0, 3);
      playField.insertSorted(players[22]);
      return;
    }

    players[22].setPosition(-50, -50);
  }

  /**
   * Sets up a match in this order: sprite images, player objects, foul counts and kick-off side,
   * the nets at −2000 so no goal frame is drawn before updateBounds, the training flags from
   * Sprite.gameMode, and finally the pitch reset. The return value is always false.
   */
  private static boolean prepareMatch() {
    SoccerCanvas.loadImages();
    SoccerCanvas.createPlayers();
    Sprite.kickoffState = 0;
    Sprite.awayFouls = 0;
    Sprite.homeFouls = 0;
    Sprite.startSide = 1;
    Sprite.attackSide = 1;
    Sprite.rightNetY = -2000;
    Sprite.leftNetY = -2000;
    Sprite.leftNetX = -2000;
    Sprite.rightNetX = -2000;
    // A value of 81 sets only penaltyMode and 99 sets only freeKickMode, so the other flag keeps its
    // previous value. Any other value clears both.
    if(Sprite.gameMode == 81) {
      Sprite.penaltyMode = true;
    } else if(Sprite.gameMode == 99) {
      Sprite.freeKickMode = true;
    } else {
      Sprite.penaltyMode = false;
      Sprite.freeKickMode = false;
    }

    if(Sprite.penaltyMode || Sprite.freeKickMode) {
      // Penalty and free-kick practice skip the line-up intro and start play at once.
      SoccerCanvas.startGame();
    }

    // actorCount takes playField's current size, which the inserts in createPlayers set up.
    Sprite.actorCount = playField.size();
    PlayField.resetForPlay();
    SoccerCanvas.resetPitch();
    return false;
  }

  /**
   * players[playerIndex] is written and players[anchorIndex] is read.
   * Each coordinate gets randomInRange(5, 30) added.
   */
  private static void setAttackSpot(int playerIndex, int anchorIndex, int formation) {
    players[playerIndex].attackX[formation] = players[anchorIndex].formationX[formation] + RandomUtil.randomInRange(5, 30);
    players[playerIndex].attackY[formation] = players[anchorIndex].formationY[formation] + RandomUtil.randomInRange(5, 30);
  }

  /**
   * This acts only when no pause is running, the shot count has reached penaltyShotLimit, and playStopped
   * is off.
   */
  public static void checkPenaltyEnd() {
    if(PlayField.pauseTicks == 0
        && Sprite.penaltyShotCount >= Sprite.penaltyShotLimit
        && !Sprite.playStopped) {
      // matchShootout marks a knockout shoot-out. Without it, penalty mode is penalty practice.
      if(Sprite.matchShootout) {
        if(SoccerCanvas.homeScore != SoccerCanvas.awayScore) {
          // A decided shoot-out gets the 60-frame summary, stops both clock banners, plays sound
          // 1, records the result, and leaves penalty mode. The next key press on the summary then
          // takes the non-penalty path in handleKeyPressed and moves the tournament on.
          SoccerCanvas.summaryTicks = 60;
          // The kick's own reset may have set ready in this tick; resetPitch would then clear
          // summaryTicks and the summary would never show.
          PlayField.ready = false;
          SoccerCanvas.fullTimeTimer = 0;
          SoccerCanvas.halfTimeTimer = 0;
          PlayField.ballInPlay = false;
          PlayField.paused = true;
          Sprite.playStopped = false;
          Sprite.goalScored = true;
          soundManager.playSound(1, 110, 1, 1);
          SoccerCanvas.updateMatchResult();
          Sprite.penaltyShotCount = 0;
          if(Sprite.penaltyMode) {
            Sprite.penaltyMode = false;
          }
          System.out.println("penaltycheckwinr=zzzzzzzzzzz");
        }
        else {
          // Holding the count one below penaltyShotLimit means the next shot reaches the limit again,
          // so the shootout goes on shot by shot until the scores differ.
          Sprite.penaltyShotCount = Sprite.penaltyShotLimit - 1;
          PlayField.resetForPlay();
          Sprite.restartActive = true;
          System.out.println("death match penaltycheckwinr");
        }
      }
      else {
        // Without matchShootout, a won shootout never ends the match; the count is held one short of the
        // limit after every shot.
        Sprite.penaltyShotCount = Sprite.penaltyShotLimit - 1;
        PlayField.resetForPlay();
        Sprite.restartActive = true;
        System.out.println("training mode penalty");
        System.out.println("training mode Sprite.penaltyshotcount=" + Sprite.penaltyShotCount);
        System.out.println("training mode Sprite.penaltyshotvalue=" + Sprite.penaltyShotLimit);
      }
    }
  }

  private static void updateMatchResult() {
    // matchResult is 1 for a home win, 2 for an away win and 3 for a draw. After a shoot-out the
    // penalty goals are already in the scores, so the result is 1 or 2.
    PlayField.matchResult = SoccerCanvas.homeScore > SoccerCanvas.awayScore ? 1 : (SoccerCanvas.homeScore < SoccerCanvas.awayScore ? 2 : 3);
  }

  /**
   * This lines up three players from one anchor's stored formation position for the current
   * formation. Each following player is offset by +30 x and +10 y, so the last is at anchor +60,
   * +20. The shift value lowers every index; for example, 11 moves 17..20 onto 6..9. A formation
   * outside 0–5 or a shotLane outside 0–2 moves no one.
   */
  public static void lineUpDefenders(int shift) {
    // Every case reads the anchor's formation point, not its current position, so moving the
    // anchor first in some lanes does not change the two positions computed after it. For example,
    // formation 2, lane 1, shift 0 puts player 18 at player 19's point, player 19 30 px right and
    // 10 px down from it, and player 20 60 px right and 20 px down.
    switch(Sprite.formation) {
      case 0:
      case 1:
        switch(Sprite.shotLane) {
          case 0:
            players[17 - shift].setPosition(players[17 - shift].formationX[Sprite.formation], players[17 - shift].formationY[Sprite.formation]);
            players[18 - shift].setPosition(players[17 - shift].formationX[Sprite.formation] + 30, players[17 - shift].formationY[Sprite.formation] + 10);
            players[19 - shift].setPosition(players[17 - shift].formationX[Sprite.formation] + 60, players[17 - shift].formationY[Sprite.formation] + 20);
            break;
          case 1:
            players[17 - shift].setPosition(players[18 - shift].formationX[Sprite.formation], players[18 - shift].formationY[Sprite.formation]);
            players[18 - shift].setPosition(players[18 - shift].formationX[Sprite.formation] + 30, players[18 - shift].formationY[Sprite.formation] + 10);
            players[19 - shift].setPosition(players[18 - shift].formationX[Sprite.formation] + 60, players[18 - shift].formationY[Sprite.formation] + 20);
            break;
          case 2:
            players[18 - shift].setPosition(players[19 - shift].formationX[Sprite.formation], players[19 - shift].formationY[Sprite.formation]);
            players[19 - shift].setPosition(players[19 - shift].formationX[Sprite.formation] + 30, players[19 - shift].formationY[Sprite.formation] + 10);
            players[20 - shift].setPosition(players[19 - shift].formationX[Sprite.formation] + 60, players[19 - shift].formationY[Sprite.formation] + 20);
        }
        break;
      case 2:
      case 3:
      case 4:
        switch(Sprite.shotLane) {
          case 0:
            players[18 - shift].setPosition(players[18 - shift].formationX[Sprite.formation], players[18 - shift].formationY[Sprite.formation]);
            players[19 - shift].setPosition(players[18 - shift].formationX[Sprite.formation] + 30, players[18 - shift].formationY[Sprite.formation] + 10);
            players[20 - shift].setPosition(players[18 - shift].formationX[Sprite.formation] + 60, players[18 - shift].formationY[Sprite.formation] + 20);
            break;
          case 1:
            players[18 - shift].setPosition(players[19 - shift].formationX[Sprite.formation], players[19 - shift].formationY[Sprite.formation]);
            players[19 - shift].setPosition(players[19 - shift].formationX[Sprite.formation] + 30, players[19 - shift].formationY[Sprite.formation] + 10);
            players[20 - shift].setPosition(players[19 - shift].formationX[Sprite.formation] + 60, players[19 - shift].formationY[Sprite.formation] + 20);
            break;
          case 2:
            players[18 - shift].setPosition(players[20 - shift].formationX[Sprite.formation], players[20 - shift].formationY[Sprite.formation]);
            players[19 - shift].setPosition(players[20 - shift].formationX[Sprite.formation] + 30, players[20 - shift].formationY[Sprite.formation] + 10);
            players[20 - shift].setPosition(players[20 - shift].formationX[Sprite.formation] + 60, players[20 - shift].formationY[Sprite.formation] + 20);
        }
        break;
      case 5:
        switch(Sprite.shotLane) {
          case 0:
            players[16 - shift].setPosition(players[17 - shift].formationX[Sprite.formation], players[17 - shift].formationY[Sprite.formation]);
            players[17 - shift].setPosition(players[17 - shift].formationX[Sprite.formation] + 30, players[17 - shift].formationY[Sprite.formation] + 10);
            players[18 - shift].setPosition(players[17 - shift].formationX[Sprite.formation] + 60, players[17 - shift].formationY[Sprite.formation] + 20);
            break;
          case 1:
            players[17 - shift].setPosition(players[18 - shift].formationX[Sprite.formation], players[18 - shift].formationY[Sprite.formation]);
            players[18 - shift].setPosition(players[18 - shift].formationX[Sprite.formation] + 30, players[18 - shift].formationY[Sprite.formation] + 10);
            players[19 - shift].setPosition(players[18 - shift].formationX[Sprite.formation] + 60, players[18 - shift].formationY[Sprite.formation] + 20);
            break;
          case 2:
            players[18 - shift].setPosition(players[19 - shift].formationX[Sprite.formation], players[19 - shift].formationY[Sprite.formation]);
            players[19 - shift].setPosition(players[19 - shift].formationX[Sprite.formation] + 30, players[19 - shift].formationY[Sprite.formation] + 10);
            players[20 - shift].setPosition(players[19 - shift].formationX[Sprite.formation] + 60, players[19 - shift].formationY[Sprite.formation] + 20);
        }
    }
  }

  /**
   * Resets every per-match value before prepareMatch builds the pitch. The score text is built
   * from the team names, so homeTeam and awayTeam must already hold valid ids; the team picker and
   * the training popup set them before screen 90 opens.
   */
  private void initMatchState() {
    SoundManager activeSound = SoccerCanvas.altSoundManager == null ? SoccerCanvas.soundManager : SoccerCanvas.altSoundManager;
    activeSound.stopSound(0, 0);
    SoccerCanvas.homeScore = 0;
    SoccerCanvas.awayScore = 0;

    if(Sprite.matchShootout || !Sprite.penaltyMode) {
      scoreText.delete(0, SoccerCanvas.scoreTextLength);
      scoreText.append(this.teamNames[SoccerCanvas.homeTeam].substring(0, 3) + " " + SoccerCanvas.homeScore + " " + this.teamNames[SoccerCanvas.awayTeam].substring(0, 3) + " " + SoccerCanvas.awayScore);
    } else {
      scoreText.delete(0, SoccerCanvas.scoreTextLength);
      // This generic label is used only when matchShootout is off and penaltyMode is on.
      scoreText.append("User " + SoccerCanvas.homeScore + " Com " + SoccerCanvas.awayScore);
    }

    SoccerCanvas.scoreTextLength = scoreText.length();
    SoccerCanvas.summaryTicks = 0;
    SoccerCanvas.elapsedTime = 0;
    // The clock counts ticks. A 6-minute setting gives matchLength 4320 and minuteDivisor 48, so
    // the HUD reads 4320 / 48 = 90 min at full time. At 83 ms per tick, the match lasts about six
    // real minutes.
    SoccerCanvas.matchLength = SoccerCanvas.matchMinutes * 720;
    SoccerCanvas.minuteDivisor = SoccerCanvas.matchMinutes * 8;
    // The pause, curtain and finished flags are cleared so that a match opened after a quit or a
    // pause starts in play, with the line-up intro.
    pauseMode = 0;
    pauseMenuRow = 0;
    pauseActive = false;
    curtainClosing = false;
    matchFinished = false;
    curtainSteps = 0;
    introDone = false;
    // each team has 11 consecutive player names
    System.arraycopy(playerNames, SoccerCanvas.homeTeam * 11, homeSquad, 0, 11);
    System.arraycopy(playerNames, SoccerCanvas.awayTeam * 11, awaySquad, 0, 11);
    // The names are copied before prepareMatch rebuilds the squads.
    SoccerCanvas.prepareMatch();
    // lastHomeTeam and lastAwayTeam hold the teams of the last match loaded.
    if(SoccerCanvas.lastHomeTeam != SoccerCanvas.homeTeam) {
      SoccerCanvas.lastHomeTeam = SoccerCanvas.homeTeam;
    }

    if(SoccerCanvas.lastAwayTeam != SoccerCanvas.awayTeam) {
      SoccerCanvas.lastAwayTeam = SoccerCanvas.awayTeam;
    }
  }

  /**
   * Screens 42 and 41 each get their own line list. drawCredits and handleScrollKey page by
   * creditLines.length, so this must run before either one uses it. An empty string makes
   * drawCredits draw the following line as a heading.
   */
  private void setHelpText(int screen) {
    if(screen == 42) {
      this.creditLines = new String[]{"", "Developed by:", "Bluefin Studio", "www.bluefin.example"};
    } else if(screen == 41) {
      this.creditLines = new String[]{"Challenge the best 16 teams", "in world Soccer mode!", "", "Control", "Move player in 8 directions,", "press 5 to pass or shoot.", "", "Key Config", "1 - up left", "2 - up", "3 - up right", "4 - left", "6 - right", "7 - down left", "8 - down", "9 - down right", "5 - shoot/ passing"};
    }
  }

  /**
   * Parks the screen at code 30, where the tick advances nothing and paint draws no screen, or at
   * 31 for the match and title, which shows the loading screen. openScreen then runs on a new
   * thread after 50 ms, or 1050 ms for the match, so resource loading happens off the timer and
   * event threads.
   */
  public final void enterState(int code) {
    pauseActive = true;
    loadProgress = 0;
    currentScreen = 30;
    pauseActive = false;
    if(code == 90 || code == 11) {
      if(code == 90) {
        // The loading banner is as wide as the "VS" text plus 15 px. drawLoadingScreen draws its
        // bands and badge from this width.
        bannerWidth = BitmapFont.stringWidth(teamNames[homeTeam] + " VS " + teamNames[awayTeam], 2) + 15;
      }
      currentScreen = 31;
    }

    // the request is handled on a separate thread after a short delay
    new Thread() {
      public int requestCode;

      {
        requestCode = code;
      }

      // Code 90 waits an extra second. An interrupted sleep is ignored, and openScreen still runs on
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
        SoccerCanvas.this.openScreen(requestCode);
      }
    }.start();
  }

  /**
   * Turns keys off and starts a ProgressBar over the whole screen. When the bar completes,
   * updateTransition opens nextScreen through enterState. Input stays off through that change and
   * through the mode-0 bar that openScreen then starts for every screen except 11.
   */
  private static void startTransition(int nextScreen) {
    inputEnabled = false;
    ProgressBar.init(0, 0, W, H, 8, nextScreen);
  }

  /**
   * A new SoundManager is created and its sounds loaded each time the title screen opens.
   */
  private static final void initSounds() {
    soundManager = new SoundManager();
    soundManager.loadSounds();
  }

  public static byte         pendingKey;
  public static byte[]       palette;
  public static byte[]       flagBoxData;
  public static byte[]       cornerData;
  public static byte[]       arrowData1;
  public static byte[]       arrowData2;
  public static byte[]       ldrudData;
  public static byte[]       infoBoxData;
  public static byte[]       fieldData;
  public static byte[]       loadingBarData;

  public static int          cursorPos;
  public static int          tournamentPopup;
  public static int          cardCount;
  /**
   * matchMinutes × 8. elapsedTime divided by this gives the HUD minute, which reaches 90 at full
   * time.
   */
  public static int          minuteDivisor;
  public static int          auxTimer;
  public static int          auxStep;
  public static int          goalMultiplier;
  public static int          cursorPosition;
  /**
   * Group shown by the group table, 0 to 3, covering standings rows groupIndex × 4 to groupIndex ×
   * 4 + 3.
   */
  public static int          groupIndex;
  /**
   * Shared geometry for whichever framed box the current screen draws. Each screen or popup sets
   * all five values when it opens, before the box is drawn.
   */
  public static int          boxX;
  public static int          boxY;
  public static int          boxWidth;
  public static int          boxHeight;
  public static int          borderWidth;
  public static int          savedCount;

  public static Image        blackDiderImage;
  public static Image        badgeImage;
  public static Image        titleBlockImage;
  public static Image        bigFlagImage;
  public static Image        pitchLeftImage;
  public static Image        pitchRightImage;
  public static Image        goalFrameImage;
  public static Image        refereeImage;
  public static Image        smallFlagImage;
  public static Image[]      flagBoxImages            = new Image[8];
  public static Image[]      selectBoxImages         = new Image[5];
  public static Image[]      cornerImages           = new Image[4];
  public static Image[]      loadBarImages             = new Image[2];
  public static Image[]      directionArrows           = new Image[8];

  /**
   * Set when the player's team goes out. The knockout and group screens then show the losing
   * message, and the next left soft key ends the run.
   */
  public static boolean      eliminated;
  public static boolean      homeChosen;
  public String[]            awaySquad              = new String[11];
  public int[]               menuItemX              = new int[8];
  public int                 attackLevel;
  public int                 selectedItem;
  public int                 celebrateFrame;

  private static int         index3412               = 0;

  /**
   * Prepares the state for a screen and then makes it current; it runs on enterState's worker
   * thread. Loading for the title (11) and the match (90), team and table setup for the tournament
   * screens, and sound changes all happen before currentScreen changes.
   */
  public final void openScreen(int screen) {

    redrawScene = true;

    if (screen == 90) {
      initMatchState();
    }
    else if (screen == 11) {
      // The startup loading screen and its cached data are released once the title screen loads.
      midlet.loadingScreen.cachedData = null;
      midlet.loadingScreen = null;

      FixedPointMath.cosine(100 * (2 * FixedPointMath.fixedPi) / 360);
      int step = 0;

      RandomUtil.randomInRange(0, 5);

      menuItemX[0] = 5;

      this.random = new Random(System.currentTimeMillis());
      String gameId = "";

      Object loaded = null;

      try {
        // gid and uid come from MIDlet.getAppProperty. If reading them throws, the save record
        // opens with the game id read so far and an empty user id.
        gameId = midlet.getAppProperty("gid");
        String userId = midlet.getAppProperty("uid");
        saveGame = new SaveGame(gameId, userId);
      } catch (Exception ex) {
        saveGame = new SaveGame(gameId, "");
      }

      try {
        Camera.init();

        fieldData = PngEncoder.loadResource("/SField.d", 1224);
        palette = PngEncoder.loadResource("/Unipal.p", 768);

        infoBoxData = PngEncoder.loadResource("/InfoBox.d", 100);

        keeperPalette = PngEncoder.loadResource("/GCK.p", 51);
        loadingBarData = PngEncoder.loadResource("/LoadingBar.d", 72);
        ldrudData = PngEncoder.loadResource("/LRUD.d", 28);

        cornerData = PngEncoder.loadResource("/Coner.d", 480);
        arrowData1 = PngEncoder.loadResource("/arrow1.d", 63);
        arrowData2 = PngEncoder.loadResource("/arrow2.d", 49);
        flagData = PngEncoder.loadResource("/Flag.d", 135);

        homePalette = PngEncoder.loadResource("/AF001.p", 51);
        awayPalette = PngEncoder.loadResource("/AF004.p", 51);

        // Each image is created only while its slot is still null, so re-entering the title screen
        // reuses images made earlier in the session.
        if (pitchLeftImage == null) {
          pitchLeftImage = PngEncoder.createImage(34, 36, 256, fieldData,
              palette, 0, 0, 0, 0);
        }

        if (pitchRightImage == null) {
          pitchRightImage = PngEncoder.createImage(34, 36, 256, fieldData,
              palette, 0, 4, 0, 0);
        }

        if (loadBarImages[0] == null) {
          loadBarImages[0] = PngEncoder.createImage(8, 9, 256, loadingBarData,
              palette, 0, 0, 0, 0);
        }

        if (loadBarImages[1] == null) {
          loadBarImages[1] = PngEncoder.createImage(8, 9, 256, loadingBarData,
              palette, 0, 2, 0, 0);
        }

        if (arrowImages[0] == null) {
          arrowImages[0] = PngEncoder.createImage(4, 7, 256, ldrudData,
              palette, 0, 1, 0, 0);
        }

        if (arrowImages[1] == null) {
          arrowImages[1] = PngEncoder.createImage(4, 7, 256, ldrudData,
              palette, 0, 3, 0, 0);
        }

        if (arrowImages[2] == null) {
          arrowImages[2] = PngEncoder.createImage(4, 7, 256, ldrudData,
              palette, 0, 0, 0, 0);
        }

        if (arrowImages[3] == null) {
          arrowImages[3] = PngEncoder.createImage(4, 7, 256, ldrudData,
              palette, 0, 2, 0, 0);
        }

        if (cornerImages[0] == null) {
          cornerImages[0] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              palette, 0, 0, 0, 0);
        }

        if (cornerImages[1] == null) {
          cornerImages[1] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              palette, 0, 1, 0, 0);
        }

        if (cornerImages[2] == null) {
          cornerImages[2] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              palette, 0, 2, 0, 0);
        }

        if (cornerImages[3] == null) {
          cornerImages[3] = PngEncoder.createImage(10, 10, 256, infoBoxData,
              palette, 0, 3, 0, 0);
        }

        // flagBoxData is reused for four flag blocks, so each pair of createImage calls must run
        // before the next load replaces it. Index n comes from the seventh argument 0 and index n
        // + 4 from 4: 0/4 FlagTextBox, 1/5 FlagBox1, 3/7 FlagBox3, 2/6 FlagBox2.
        flagBoxData = PngEncoder.loadResource("/FlagTextBox.d", 1056);

        if (flagBoxImages[0] == null) {
          flagBoxImages[0] = PngEncoder.createImage(66, 16, 256, flagBoxData,
              palette, 0, 0, 0, 0);
        }

        if (flagBoxImages[4] == null) {
          flagBoxImages[4] = PngEncoder.createImage(66, 16, 256, flagBoxData,
              palette, 0, 4, 0, 0);
        }

        flagBoxData = PngEncoder.loadResource("/FlagBox1.d", 910);

        if (flagBoxImages[1] == null) {
          flagBoxImages[1] = PngEncoder.createImage(65, 14, 256, flagBoxData,
              palette, 0, 0, 0, 0);
        }

        if (flagBoxImages[5] == null) {
          flagBoxImages[5] = PngEncoder.createImage(65, 14, 256, flagBoxData,
              palette, 0, 4, 0, 0);
        }

        flagBoxData = PngEncoder.loadResource("/FlagBox3.d", 910);

        if (flagBoxImages[3] == null) {
          flagBoxImages[3] = PngEncoder.createImage(65, 14, 256, flagBoxData,
              palette, 0, 0, 0, 0);
        }

        if (flagBoxImages[7] == null) {
          flagBoxImages[7] = PngEncoder.createImage(65, 14, 256, flagBoxData,
              palette, 0, 4, 0, 0);
        }

        flagBoxData = PngEncoder.loadResource("/FlagBox2.d", 448);

        if (flagBoxImages[2] == null) {
          flagBoxImages[2] = PngEncoder.createImage(64, 7, 256, flagBoxData,
              palette, 0, 0, 0, 0);
        }

        if (flagBoxImages[6] == null) {
          flagBoxImages[6] = PngEncoder.createImage(64, 7, 256, flagBoxData,
              palette, 0, 4, 0, 0);
        }

        if (Sprite.pitchCornerImages[0] == null) {
          Sprite.pitchCornerImages[0] = PngEncoder.createImage(24, 10, 256,
              cornerData, palette, 0, 2, 0, 0);
        }

        if (Sprite.pitchCornerImages[1] == null) {
          Sprite.pitchCornerImages[1] = PngEncoder.createImage(24, 10, 256,
              cornerData, palette, 0, 0, 1, 0);
        }

        if (Sprite.pitchCornerImages[2] == null) {
          Sprite.pitchCornerImages[2] = PngEncoder.createImage(24, 10, 256,
              cornerData, palette, 0, 2, 1, 0);
        }

        if (Sprite.pitchCornerImages[3] == null) {
          Sprite.pitchCornerImages[3] = PngEncoder.createImage(24, 10, 256,
              cornerData, palette, 0, 0, 0, 0);
        }

        if (directionArrows[0] == null) {
          directionArrows[0] = PngEncoder.createImage(7, 9, 256, arrowData1,
              palette, 0, 0, 0, 0);
        }

        if (directionArrows[1] == null) {
          directionArrows[1] = PngEncoder.createImage(7, 9, 256, arrowData1,
              palette, 0, 2, 0, 0);
        }

        if (directionArrows[2] == null) {
          directionArrows[2] = PngEncoder.createImage(7, 9, 256, arrowData1,
              palette, 0, 3, 0, 0);
        }

        if (directionArrows[3] == null) {
          directionArrows[3] = PngEncoder.createImage(7, 9, 256, arrowData1,
              palette, 0, 1, 0, 0);
        }

        if (directionArrows[4] == null) {
          directionArrows[4] = PngEncoder.createImage(7, 7, 256, arrowData2,
              palette, 0, 0, 0, 0);
        }

        if (directionArrows[5] == null) {
          directionArrows[5] = PngEncoder.createImage(7, 7, 256, arrowData2,
              palette, 0, 1, 0, 0);
        }

        if (directionArrows[6] == null) {
          directionArrows[6] = PngEncoder.createImage(7, 7, 256, arrowData2,
              palette, 0, 3, 0, 0);
        }

        if (directionArrows[7] == null) {
          directionArrows[7] = PngEncoder.createImage(7, 7, 256, arrowData2,
              palette, 0, 2, 0, 0);
        }

        if (Sprite.flagImages[0] == null) {
          Sprite.flagImages[0] = PngEncoder.createImage(5, 9, 256, flagData,
              palette, 0, 0, 0, 0);
        }

        if (Sprite.flagImages[1] == null) {
          Sprite.flagImages[1] = PngEncoder.createImage(5, 9, 256, flagData,
              palette, 0, 0, 1, 0);
        }

        if (Sprite.flagImages[2] == null) {
          Sprite.flagImages[2] = PngEncoder.createImage(5, 9, 256, flagData,
              palette, 0, 0, 2, 0);
        }

        // These PNG images are read from the application's resources with Image.createImage once
        // and kept in static fields for the session.
        if (goalFrameImage == null) {
          goalFrameImage = Image.createImage("/goal_new.png");
        }

        if (blackDiderImage == null) {
          blackDiderImage = Image.createImage("/BlackDider36.png");
        }

        if (Sprite.shadowImage == null) {
          Sprite.shadowImage = Image.createImage("/BoardR.png");
        }

        if (goalBannerImage == null) {
          goalBannerImage = Image.createImage("/Goal.png");
        }

        if (refereeImage == null) {
          refereeImage = Image.createImage("/Referee.png");
        }

        if (smallFlagImage == null) {
          smallFlagImage = Image.createImage("/SFlag.png");
        }

        // The same images are loaded in the screen 12 branch, so either entry path has them.
        if (logoImage == null) {
          logoImage = Image.createImage("/MainLogo.i");
        }

        if (titleImage == null) {
          titleImage = Image.createImage("/Title.i");
        }

        if (footerImage == null) {
          footerImage = Image.createImage("/Ozura.i");
        }

        if (bigFlagImage == null) {
          bigFlagImage = Image.createImage("/BFlag.i");
        }

        if (badgeImage == null) {
          badgeImage = Image.createImage("/InfoTextbox.i");
        }

        if (selectBoxImages[0] == null) {
          selectBoxImages[0] = Image.createImage("/SelectBox1.i");
        }

        if (selectBoxImages[1] == null) {
          selectBoxImages[1] = Image.createImage("/SelectBox2.i");
        }

        if (selectBoxImages[2] == null) {
          selectBoxImages[2] = Image.createImage("/SelectBox3.i");
        }

        if (titleBlockImage == null) {
          titleBlockImage = Image.createImage("/BigTitleBlock.png");
        }
        // Sounds are loaded after the images, and start sound 0 plays at once on whichever sound
        // manager is active.
        initSounds();

        SoundManager sound;

        if (altSoundManager == null) {
          sound = soundManager;
          byte soundId = 0;
          byte gain = 110;
          sound.playSound(soundId, gain, 1, 1);
        } else {
          sound = altSoundManager;
          byte soundId = 0;
          byte gain = 30;
          sound.playSound(soundId, gain, 1, 1);
        }

        frameCounter = 0;
        // The canvas becomes the displayed screen only after loading, through the MIDlet's display
        // and gameScreen.
        midlet.display.setCurrent(midlet.gameScreen);
      } catch (Exception ex) {
      }
    } else if (screen == 12) {
      try {
        if (logoImage == null) {
          logoImage = Image.createImage("/MainLogo.i");
        }

        if (titleImage == null) {
          titleImage = Image.createImage("/Title.i");
        }

        if (footerImage == null) {
          footerImage = Image.createImage("/Ozura.i");
        }

        if (bigFlagImage == null) {
          bigFlagImage = Image.createImage("/BFlag.i");
        }

        if (badgeImage == null) {
          badgeImage = Image.createImage("/InfoTextbox.i");
        }

        if (selectBoxImages[0] == null) {
          selectBoxImages[0] = Image.createImage("/SelectBox1.i");
        }

        if (selectBoxImages[1] == null) {
          selectBoxImages[1] = Image.createImage("/SelectBox2.i");
        }

        if (selectBoxImages[2] == null) {
          selectBoxImages[2] = Image.createImage("/SelectBox3.i");
        }

        if (titleBlockImage == null) {
          titleBlockImage = Image.createImage("/BigTitleBlock.png");
        }
      } catch (Exception ex) {
      }

      if (Sprite.animBall != 0) {
        SoundManager sound;

        if (altSoundManager == null) {
          sound = soundManager;
          byte soundId = 0;
          byte gain = 110;
          sound.playSound(soundId, gain, 1, 1);
        } else {
          sound = altSoundManager;
          byte soundId = 0;
          byte gain = 30;
          sound.playSound(soundId, gain, 1, 1);
        }
      }

      logoDirection = 1;
      // Every entry to the menu sets matchMinutes back to 6, the formation to 3 and attackLevel to
      // 3. loadFromState then overwrites the −1 teams, the scores, the stage and the bracket with
      // the saved run.
      matchMinutes = 6;
      Sprite.formation = 3;
      attackLevel = 3;
      goalMultiplier = 10;
      cursorPosition = 5;
      homeTeam = -1;
      awayTeam = -1;
      loadFromState();

      // Each item starts 15 px after the previous label. menuItemX[0] is 5 only after the screen 11
      // branch has run, otherwise 0. For example, a first label 80 px wide puts item 1 at 5 + 80 +
      // 15 = 100.
      for (int item = 1; item < 8; ++item) {
        menuItemX[item] = menuItemX[item - 1]
            + BitmapFont.stringWidth(menuItems[item - 1], 1) + 15;
      }

      optionsCursor = 0;

      cursorPos = 0;
      optionsOpen = 0;
      tournamentPopup = 0;
      trainingPopup = 0;
      cardCount = 0;
      frameCounter = 0;
    } else if (screen == 42 || screen == 41 || screen == 50 || screen == 70) {
      // Screens 50 and 70 only reset pendingKey and the frame counter.
      if (screen != 50 && screen != 70) {
        setHelpText(screen);
      }
      pendingKey = 0;
      frameCounter = 0;
    } else if (screen == 80 || screen == 79) {
      // Key 80 also resets tournamentStage. Key 79 keeps it.
      if (screen == 80) {
        // Screen 80 is the friendly picker, so any earlier stage is dropped. Screen 79 keeps
        // tournamentStage until a home team is chosen, when handleTeamSelectKey sets it to 10.
        tournamentStage = 0;
      }
      homeChosen = false;
      teamCursor = 0;
      awayTeam = 0;
      homeTeam = 0;
      eliminated = false;
      // resetTables empties the standings and brackets before shuffleFixtures fills column 0 with
      // a new draw.
      resetTables();
    } else if (screen == 82) {
      boolean found = false;
      try {
        int i;
        if (tournamentStage == 40) {
          // Qualifiers are the top two rows of each group block after the group table's sort by
          // points. Adjacent slots meet, so each quarter-final pairs the two qualifiers from the
          // same group.
          quarterFinalists[0] = standings[0][0];
          quarterFinalists[1] = standings[1][0];
          quarterFinalists[2] = standings[4][0];
          quarterFinalists[3] = standings[5][0];
          quarterFinalists[4] = standings[8][0];
          quarterFinalists[5] = standings[9][0];
          quarterFinalists[6] = standings[12][0];
          quarterFinalists[7] = standings[13][0];
        }

        for (i = 0; i < 8; ++i) {
          if (quarterFinalists[i] == homeTeam) {
            found = true;
          }
        }

        // A match is played only above tournamentStage 40 and only when homeTeam holds a quarter slot. A
        // tournamentStage other than 50, 60 or 70 still plays it but records no winner.
        if (tournamentStage <= 40 || found == false) {
          if (found == false) {
            eliminated = true;
          }
        } else if ((i = this.playMatch(homeTeam, awayTeam, 3)) == -1) {
          eliminated = true;
        } else if (tournamentStage == 50) {
          for (i = 0; i < 8; ++i) {
            if (quarterFinalists[i] == homeTeam) {
              // Slots pair up by index, e.g. slots 2 and 3 feed semiFinalists[1], and semiFinalists 2
              // and 3 feed finalists[1].
              semiFinalists[i / 2] = homeTeam;
            }
          }
        } else if (tournamentStage == 60) {
          for (i = 0; i < 4; ++i) {
            if (semiFinalists[i] == homeTeam) {
              finalists[i / 2] = homeTeam;
            }
          }
        } else if (tournamentStage == 70) {
          champion = homeTeam;
        }
      } catch (Exception ex) {
        System.out.println("error occur");
      }
    } else if (screen == 83) {
      int first = 0;
      int second = 0;
      int rank = 1;
      boxX = 11;
      boxY = 50;
      boxWidth = 140;
      boxHeight = 77;
      borderWidth = 4;
      int teamRow;
      int group;
      // Groups are blocks of four standings rows, e.g. row 9 gives group 2 (rows 8–11). The row is
      // looked up before sortTeamsByPoints below, so teamRow still points at this team during the
      // rank count.
      groupIndex = group = (teamRow = findTeamRow(homeTeam)) / 4;
      // A tournamentStage above 10 means a group match has just been played, since each group
      // kick-off raises it by 10. That match's score goes into the standings here; the fresh draw
      // at 10 records nothing.
      if (tournamentStage > 10) {
        this.playMatch(homeTeam, awayTeam, 3);
      }

      // count group rivals ahead of the team on points, then on the next stat
      if (standings[teamRow][1] >= 3) {
        // A rival level on both column 6 and column 5 does not count as ahead, so ties favour this
        // team. Rank 1 or 2 keeps eliminated unchanged.
        for (int i = 0; i < 4; ++i) {
          if (standings[group * 4 + i][0] != homeTeam
              && (standings[group * 4 + i][6] > standings[teamRow][6]
                  || standings[group * 4 + i][6] == standings[teamRow][6] && standings[group
                      * 4 + i][5] > standings[teamRow][5])) {
            ++rank;
          }
        }

        if (rank > 2) {
          eliminated = true;
        }
      }

      sortTeamsByPoints();
    } else if (screen == 84) {
      // The champion screen loops the home kit's celebration frames, starting at the last index of
      // that set.
      celebrateFrame = Sprite.animCelebrateTeam1;
    } else if (screen == 20) {
      (this.altSoundManager == null ? this.soundManager : this.altSoundManager).stopSound(0,
          0);
      this.frameCounter = 0;
    } else if (screen == 32) {
      this.gameThread = null;
      this.gameThread = new Thread(this);
      this.gameThread.start();
    }
    // Every screen except the title starts a mode-0 bar here, and its completion turns keys back
    // on.
    if (screen != 11) {
      ProgressBar.init(0, 0, W, H, 8, 0);
    }

    // The new code is set last, so the tick and paint never see the screen before its state is
    // ready.
    currentScreen = screen;
  }

  /**
   * Draws in depth order: the far goal frame, the aim arrows at both goals, all sprites through
   * playField.paint, the control and target arrows, the near goal frame over the sprites, and
   * finally the aim gauge.
   */
  private void drawPitch() {
    if (!Camera.goalHidden[1]) {
      // Both goals come from goalFrameImage through a 133 by 83 clip. Here the image's top 83 rows
      // show. The left goal below draws the image 83 px higher, so its next 83 rows show instead.
      graphics.setClip(Sprite.rightNetX, Sprite.rightNetY, 133, 83);
      graphics.drawImage(goalFrameImage, Sprite.rightNetX, Sprite.rightNetY, 20);
      graphics.setClip(0, 0, W, H);
    }

    if (!PlayField.leftClear && PlayField.pauseTicks == 0) {
      // The marker offset grows with aimGaugeX past 136, truncated by integer division, e.g. aimGaugeX 150
      // gives 14 × 90 / 35 = 36 across and 14 × 30 / 35 = 12 down. aimGaugeX 171 gives the full 90 and
      // 30.
      graphics.drawImage(directionArrows[5], PlayField.awayKeeper.formationX[0] - 60
          + 15 + (PlayField.aimGaugeX - 136) * 90 / 35,
          PlayField.awayKeeper.formationY[0] - 20 + 5
              + (PlayField.aimGaugeX - 136) * 30 / 35, 20);
    }

    if (!PlayField.rightClear && PlayField.pauseTicks == 0) {
      graphics.drawImage(directionArrows[6], PlayField.homeKeeper.formationX[0] - 60
          + 60 + (PlayField.aimGaugeX - 136) * 90 / 35,
          PlayField.homeKeeper.formationY[0] - 20 + 20
              + (PlayField.aimGaugeX - 136) * 30 / 35, 20);
    }

    playField.paint(graphics);
    // Indexes 0 and 21 are placed with role 4 by every formation routine, so the direction arrow
    // is never shown over a controlled keeper.
    if (Sprite.targetId == Sprite.lastTouchId
        && PlayField.controlled.role != 4) {
      // inputDirection must be 1–8 to index directionArrows.
      graphics.drawImage(directionArrows[Sprite.inputDirection - 1],
          players[Sprite.lastTouchId].x + 5,
          players[Sprite.lastTouchId].y - 10, 20);
    }

    // The marker set by placeTargetMarker is drawn only while the target is a team-mate rather
    // than the controlled player, and control is not with side 2.
    if (Sprite.targetMarkerShown && Sprite.targetId != Sprite.lastTouchId
        && Sprite.controlledTeam != 2) {
      graphics.drawImage(directionArrows[this.markerDirection], this.markerX,
          this.markerY, 20);
    }

    if (!Camera.goalHidden[0]) {
      graphics.setClip(Sprite.leftNetX, Sprite.leftNetY, 133, 83);
      graphics.drawImage(goalFrameImage, Sprite.leftNetX, Sprite.leftNetY - 83, 20);
      graphics.setClip(0, 0, W, H);
    }

    if ((!PlayField.leftClear || !PlayField.rightClear)
        && PlayField.pauseTicks == 0) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(136, 195, 35, 8);
      graphics.setColor(255, 255, 255);
      // The 35 px bar spans x 136–170, so a aimGaugeX in that range keeps the white tick inside it.
      graphics.fillRect(PlayField.aimGaugeX, 195, 1, 8);
    }
  }

  /**
   * Runs on frameCounter while inputEnabled. For frames 0–15 the black bars grow 2 px per frame.
   * For 16–249 the bars stay 32 px and the line-ups scroll up 1 px per frame. For 250–265 the bars
   * shrink from 32 to 2 px. At 266 the counter resets and introDone ends the sequence. With the
   * clock stopped nothing is drawn or advanced.
   */
  private void drawLineupIntro() {
    if (!this.introDone) {
      graphics.setColor(0, 0, 0);
      // These phases read frameCounter. handleKeyPressed can jump it to 266 so that the next frame
      // ends the intro.
      if (this.frameCounter < 16 && this.inputEnabled) {
        graphics.fillRect(0, 0, W, this.frameCounter * 2);
        graphics.fillRect(0, H - this.frameCounter * 2, W,
            this.frameCounter * 2);
      } else if (this.frameCounter < 250 && this.inputEnabled) {
        graphics.fillRect(0, 0, W, 32);
        graphics.fillRect(0, 176, W, 32);
        graphics.setClip(0, 40, W, 130);
        // Anchor 20 draws the home list from the left at x 5, and anchor 24 draws the away list
        // from the right at x 171; these are the standard top-left and top-right Graphics anchors.
        // Names start 140 px down, rise 1 px per frame and sit 14 px apart inside the 40 to 170
        // clip.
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
      } else if (this.frameCounter < 266 && this.inputEnabled) {
        graphics.fillRect(0, 0, W, (266 - this.frameCounter) * 2);
        graphics.fillRect(0, H - (266 - this.frameCounter) * 2, W,
            (266 - this.frameCounter) * 2);
      } else if (this.inputEnabled) {
        this.frameCounter = 0;
        this.introDone = true;
      }
    }
  }

  private void drawMatchHud() {
    // The HUD shows only in live play: not paused, clock within the match, intro finished and ball
    // in play. For example, elapsedTime 2160 with minuteDivisor 48 reads 45 min.
    if (!this.pauseActive && elapsedTime <= matchLength && this.introDone
        && PlayField.ballInPlay) {
      // Integer division gives whole minutes. minuteDivisor must be non-zero.
      BitmapFont.drawText(new StringBuffer().append(elapsedTime / minuteDivisor)
          .append(" min").toString(), 161, 5, 2, 2);
      BitmapFont.drawText(this.scoreText.toString(), 10, 5, 2, 0);
      String[] squad;
      int playerIndex;
      // One side's name is looked up with number directly and the other mirrored as 21 −
      // number, e.g. 15 gives 6. attackSide 1 and 2 swap which side is mirrored. Any other
      // attackSide or side returns after the minute and scoreText are drawn.
      if (Sprite.attackSide == 1) {
        if (PlayField.controlled.side == 1) {
          squad = this.homeSquad;
          playerIndex = PlayField.controlled.number;
        } else {
          if (PlayField.controlled.side != 2) {
            return;
          }

          squad = this.awaySquad;
          playerIndex = 21 - PlayField.controlled.number;
        }
      } else {
        if (Sprite.attackSide != 2) {
          return;
        }

        if (PlayField.controlled.side == 2) {
          squad = this.awaySquad;
          playerIndex = PlayField.controlled.number;
        } else {
          if (PlayField.controlled.side != 1) {
            return;
          }

          squad = this.homeSquad;
          playerIndex = 21 - PlayField.controlled.number;
        }
      }

      BitmapFont.drawText(squad[playerIndex], 5, 193, 2, 0);
    }
  }

    // Screen geometry.
    public static final int W = 176;
    public static final int H = 208;
    /**
     * The screen centre, half of W and H.
     */
    public static final int cx = 88;
    public static final int cy = 104;
    public static final int STATE_MENU = 0;
    public static final int STATE_TEAMS = 1;
    public static final int STATE_FORMATION = 2;
    /**
     * Runs from 0 to 12. The stat and strategy bars grow to full length as it climbs one step per
     * frame.
     */
    public static int barStep;
    /**
     * 60 starts the summary, 2 means it has finished, and 0 means none is showing.
     */
    public static int summaryTicks;
    /**
     * Squad slot marked for a swap, or −1 for none.
     */
    public static int markedSlot;
    public static int viewOffset;
    /**
     * Line sizes for the squad screen, set from the team's formation digit when that screen opens.
     */
    public static int defenderCount;
    public static int midfielderCount;
    public int ballSpeed;
    public static int[] semiFinalists = new int[4];
    public static int[] finalists = new int[2];
    public int bannerWidth;

    /**
     * Runs the goal pause. While PlayField.pauseTicks is above 0, it shows the banner and score,
     * freezes player actions and lowers the count by one per frame; when the count reaches 1 it
     * resets play. It also counts down the offside banner.
     */
    private static void drawEventBanner() {
        if (PlayField.pauseTicks > 0) {
            graphics.drawImage(goalBannerImage, cx, cy - 8, 17);
            // The score blinks: it is drawn on two of every four frames.
            if (frameCounter % 4 > 1) {
                BitmapFont.drawText(homeScore + " - " + awayScore, cx, cy + 12, 2, 1);
            }
            PlayField.pauseTicks--;
            Sprite.playerMoving = false;
            Sprite.throwFlag = false;
            Sprite.goalKickFlag = false;
            if (PlayField.pauseTicks == 1) {
                if (Sprite.penaltyMode && Sprite.penaltyShotCount > Sprite.penaltyShotLimit) {
                    PlayField.pauseTicks = 0;
                }
                PlayField.resetForPlay();
                PlayField.paused = false;
                Sprite.goalScored = false;
                Sprite.goalFreeze = false;
            }
        }
        // The offside banner shows while offsideTimer is between 1 and 29, and this method lowers
        // it by one each frame it shows.
        if (PlayField.offsideTimer > 0 && PlayField.offsideTimer < 30) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, cy - 21, W, 42);
            graphics.drawImage(refereeImage, W, cy - 21, 24);
            BitmapFont.drawText("offside", 15, cy, 2, 0);
            PlayField.offsideTimer--;
        }
    }

    private static void drawHalfTime() {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, cy - 21, W, 42);
        graphics.drawImage(refereeImage, W, cy - 21, 24);
        BitmapFont.drawText("Half Time", 15, cy, 2, 0);
        halfTimeTimer--;
        Sprite.playerMoving = false;
        Sprite.throwFlag = false;
        Sprite.goalKickFlag = false;
        PlayField.paused = true;
        inputEnabled = false;
        // On the last frame the curtain restarts from closed-out (curtainSteps 0, curtainClosing,
        // pauseActive) with the menu screens enabled, and the second half begins at swapped ends
        // (attackSide 2), where kick-off side 1's pair 9/10 is the away side.
        if (halfTimeTimer == 0) {
            inputEnabled = true;
            curtainSteps = 0;
            curtainClosing = true;
            pauseMenuRow = 0;
            pauseMode = 1;
            pauseActive = true;
            Sprite.attackSide = 2;
            PlayField.paused = false;
            Sprite.startSide = 1;
        }
    }

    /**
     * Shows the full-time banner for fullTimeTimer frames with input off. matchShootout is cleared
     * on every frame here, so on the last frame a knockout draw (tournamentStage above 40, equal
     * scores) goes to penalties and every other result gets the 60-frame summary.
     */
    private static void drawFullTime() {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, cy - 30, W, 60);
        graphics.drawImage(refereeImage, W, cy - 21, 24);
        BitmapFont.drawText("Full Time", 15, cy, 2, 0);
        fullTimeTimer--;
        Sprite.playerMoving = false;
        Sprite.throwFlag = false;
        Sprite.goalKickFlag = false;
        PlayField.paused = true;
        inputEnabled = false;
        Sprite.matchShootout = false;
        if (fullTimeTimer == 0) {
            soundManager.playSound(1, 110, 1, 1);
            inputEnabled = true;
            // A draw in a knockout round goes to penalties.
            if (tournamentStage > 40 && homeScore == awayScore && !Sprite.matchShootout) {
                Sprite.shootoutPending = true;
                Sprite.playStopped = false;
                return;
            }
            if (homeScore != awayScore && !Sprite.matchShootout
                    || homeScore == awayScore && !Sprite.matchShootout) {
                PlayField.paused = true;
                summaryTicks = 60;
                updateMatchResult();
            }
        }
    }

    /**
     * Shows the end-of-match summary while summaryTicks counts from 60 down to 2, where it stays;
     * handleKeyPressed waits for 2 before a key leaves the match. The referee slides 5 px right
     * per frame. The possession figures come from the score, 50 plus or minus 3 per goal of
     * difference, so 2-1 shows 53 and 47.
     */
    private void drawScoreboard() {
        PlayField.rightClear = true;
        PlayField.leftClear = true;
        PlayField.ballInPlay = false;
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, cy - 30, W, 60);
        graphics.drawImage(refereeImage, W + (60 - summaryTicks) * 5, cy - 21, 24);
        // Rows appear one after another as the countdown runs.
        if (summaryTicks < 50) {
            BitmapFont.drawText(teamNames[homeTeam], cx - 48, cy - 28, 1, 1);
            BitmapFont.drawText(teamNames[awayTeam], cx + 48, cy - 28, 1, 1);
        }
        if (summaryTicks < 40) {
            BitmapFont.drawText(String.valueOf(homeScore), cx - 48, cy - 16, 1, 1);
            BitmapFont.drawText("score", cx, cy - 16, 1, 1);
            BitmapFont.drawText(String.valueOf(awayScore), cx + 48, cy - 16, 1, 1);
        }
        if (summaryTicks < 30) {
            BitmapFont.drawText(String.valueOf(Sprite.homeFouls), cx - 48, cy - 4, 1, 1);
            BitmapFont.drawText("foul", cx, cy - 4, 1, 1);
            BitmapFont.drawText(String.valueOf(Sprite.awayFouls), cx + 48, cy - 4, 1, 1);
        }
        if (summaryTicks < 20) {
            BitmapFont.drawText(String.valueOf((homeScore - awayScore) * 3 + 50), cx - 48,
                    cy + 8, 1, 1);
            BitmapFont.drawText("possession", cx, cy + 8, 1, 1);
            BitmapFont.drawText(String.valueOf((awayScore - homeScore) * 3 + 50), cx + 48,
                    cy + 8, 1, 1);
        }
        if (summaryTicks > 2) {
            summaryTicks--;
        }
        if (summaryTicks <= 2) {
            summaryTicks = 2;
        }
    }

    private static void drawPenaltyCountdown() {
        if (Sprite.shootoutPending) {
            // "Draw Penalty" shows for 20 frames. After that the shoot-out is set up once and
            // shootoutPending is cleared. Kick-off side 1 gives taker 10 the ball, as at the start of
            // penalty practice: the match's last goal may have left side 2.
            if (Sprite.penaltyBannerTicks++ < 20) {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, cy - 21, W, 42);
                graphics.drawImage(refereeImage, W, cy - 21, 24);
                BitmapFont.drawText("Draw Penalty", 15, cy, 2, 0);
                return;
            }
            Sprite.matchShootout = true;
            Sprite.startSide = 1;
            PlayField.resetForPlay();
            Sprite.throwFlag = false;
            Sprite.shootoutPending = false;
            Sprite.penaltyMode = true;
            Sprite.penaltyBannerTicks = 0;
            Sprite.penaltyShotCount = 0;
        }
    }

    private void drawRestartText() {
        if (Sprite.playStopped) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, cy - 21, W, 42);
            graphics.drawImage(refereeImage, W, cy - 21, 24);
            String text;
            // Checked in priority order: goal kick (goalKickAwarded) beats corner, and corner beats free
            // kick and penalty. With none of the four set, the text is "throw in" or "outside".
            if (!Sprite.cornerKickAwarded && !Sprite.freeKickAwarded && !Sprite.goalKickAwarded
                    && !Sprite.penaltyAwarded) {
                text = !Sprite.penaltyMode && !Sprite.freeKickMode
                        ? "throw in" : "outside";
                BitmapFont.drawText(text, 15, cy, 2, 0);
            } else if (Sprite.cornerKickAwarded && !Sprite.goalKickAwarded) {
                text = "Corner Kick";
                BitmapFont.drawText(text, 15, cy, 2, 0);
            } else if (Sprite.goalKickAwarded) {
                text = "goal kick";
                BitmapFont.drawText(text, 15, cy, 2, 0);
            } else if (Sprite.freeKickAwarded) {
                text = "Free kick";
                BitmapFont.drawText(text, 15, cy, 2, 0);
            } else if (Sprite.penaltyAwarded) {
                text = "Penalty";
                BitmapFont.drawText(text, 15, cy, 2, 0);
            }
        }
        // scoreText is drawn whenever penaltyMode is set, with or without a banner.
        if (Sprite.penaltyMode) {
            BitmapFont.drawText(scoreText.toString(), 10, 5, 2, 0);
        }
    }

    /**
     * Empties all tournament state: champion becomes −1, every bracket slot −1, and all 16 × 7
     * standings cells 0, including the team ids in column 0.
     */
    private static void resetTables() {
        champion = -1;
        // One loop clears all three arrays: i/2 walks semiFinalists over 0..3 and i/4 walks finalists over
        // 0..1, while the i < 7 guard keeps the column index inside standings' 7 columns.
        for (int i = 0; i < 8; i++) {
            quarterFinalists[i] = -1;
            semiFinalists[i / 2] = -1;
            finalists[i / 4] = -1;
            if (i < 7) {
                for (int j = 0; j < 16; j++) {
                    standings[j][i] = 0;
                }
            }
        }
    }

    /**
     * Always returns true, so paint draws the match on every frame.
     */
    private boolean renderFrame() {
        // While the curtain is closed (curtainClosing), the scene is redrawn only once after each handled
        // key. drawPauseOverlay below still runs every frame.
        if (!curtainClosing || redrawScene) {
            redrawScene = false;
            graphics.setClip(0, 0, W, H);
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, W, H);
            Camera.paint(graphics);
            if (Sprite.overlayState != 0) {
                Camera.paintOverlay(graphics);
            }
            graphics.setClip(0, 0, W, H);
            drawPitch();
            if (!matchFinished) {
                drawLineupIntro();
                drawMatchHud();
                drawEventBanner();
                // Half time, full time and the scoreboard are exclusive, checked in that order.
                // The scoreboard also needs inputEnabled.
                if (halfTimeTimer > 0) {
                    drawHalfTime();
                } else if (fullTimeTimer > 0) {
                    drawFullTime();
                } else if (summaryTicks > 0 && inputEnabled) {
                    drawScoreboard();
                }
                drawRestartText();
                drawPenaltyCountdown();
                // The Ready screen covers the whole pitch while a reset is pending. It stays until
                // a live tick runs resetPitch, which after the half-time menu waits for the
                // curtain to reopen.
                if (PlayField.ready) {
                    graphics.setColor(4, 38, 68);
                    graphics.fillRect(0, 0, W, H);
                    BitmapFont.drawText("Ready", cx - 18, cy, 2, 0);
                }
            }
        }
        drawPauseOverlay();
        return true;
    }

    /**
     * Draws the six-row pause menu over the closed curtain. Row 1 shows the current sound state,
     * and rows 2 and 3 lead to the squad and strategy screens in handleKeyPressed.
     */
    private static void drawMenu() {
        graphics.setColor(4, 83, 20);
        graphics.fillRect(40, 55, 98, 85);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(42, 59, 94, 81);
        // Six rows are 13 px apart from y = 60, and pauseMenuRow (0..5) picks the yellow one.
        for (int i = 0; i < 6; i++) {
            graphics.setColor(176, 211, 217);
            graphics.fillRect(44, 13 * i + 60, 89, 12);
            if (pauseMenuRow == i) {
                graphics.setColor(252, 211, 4);
                graphics.fillRect(44, 13 * pauseMenuRow + 60, 89, 12);
            }
        }
        for (int i = 0; i < 6; i++) {
            graphics.setColor(4, 38, 68);
            graphics.fillRect(cx - 29, 61 + i * 13, 56, 10);
            BitmapFont.drawText(i == 0 ? "resume"
                    : i == 1 ? SoundManager.enabled ? "Sound On"
                    : "Sound Off" : i == 2 ? "Position"
                    : i == 3 ? "Strategy"
                    : i == 4 ? "Quit Match" : "Quit Game",
                    cx, 63 + i * 13, 1, 1);
        }
        BitmapFont.drawText("pause", cx, 8, 3, 1);
        BitmapFont.drawText("select", 3, H - 11, 1, 0);
        BitmapFont.drawText("cancel", W - 3, H - 11, 1, 2);
    }

    // Slides the dithered curtain in or out and draws the pause screens over it.
    private void drawPauseOverlay() {
        if (pauseActive) {
            // Closing stops at curtainSteps 3, since 3 × 36 = 108 is not below 88. Three 36 px
            // dither columns from each side then overlap across the 176 px width, and the solid
            // bars grow to 27 px at the top and 42 px at the bottom.
            if (curtainClosing && (curtainSteps * 36) < 88) {
                curtainSteps++;
            } else if (!curtainClosing && curtainSteps > 0) {
                curtainSteps--;
                if (curtainSteps <= 0) {
                    // pauseActive ends only after the curtain has fully reopened, so the tick
                    // stays frozen while the curtain opens.
                    pauseActive = false;
                }
            }
            graphics.setColor(0, 0, 0);
            for (int row = 0; row < 6; row++) {
                for (int col = 0; col < curtainSteps; col++) {
                    graphics.drawImage(blackDiderImage, col * 36, row * 36, 20);
                    graphics.drawImage(blackDiderImage, W - (col + 1) * 36, row * 36, 20);
                }
            }
            graphics.fillRect(0, 0, W, curtainSteps * 9);
            graphics.fillRect(0, H - curtainSteps * 14, W, curtainSteps * 14);
            // subMenu selects which screen shows on the closed curtain: menu, team select or
            // formation.
            if (pauseMode == 1) {
                if (subMenu == STATE_MENU) {
                    drawMenu();
                } else if (subMenu == STATE_TEAMS) {
                    drawTeamSelect();
                } else if (subMenu == STATE_FORMATION) {
                    drawFormationScreen();
                }
            } else if (pauseMode == 2) {
                // The "pause" text is drawn for one frame only, because pauseMode is put back to
                // 1 straight away.
                pauseMode = 1;
                BitmapFont.drawText("pause", 88, H - 104, 2, 1);
                BitmapFont.drawText("resume", 3, H - 20, 1, 0);
            }
        }
    }

    /**
     * Draws the strategy screen on the closed pause curtain: the formation name between blinking
     * arrows, the Defence and Attack bars, and a diagram. The arrows move with blinkTick, the only
     * counter the tick advances while the match is paused.
     */
    private void drawFormationScreen() {
        graphics.setColor(0, 132, 0);
        graphics.fillRect(boxX + 5, boxY + 5, 155, 45);
        graphics.setColor(252, 211, 4);
        graphics.fillRect(boxX + 4, boxY + 5, 155, 15);
        graphics.setColor(0, 132, 0);
        graphics.fillRect(0, 29, W, 1);
        graphics.fillRect(0, 165, W, 1);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(0, 30, W, 1);
        graphics.fillRect(0, 164, W, 1);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, W, 29);
        graphics.fillRect(0, 166, W, 42);
        BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
        BitmapFont.drawText("select", 3, H - 11, 1, 0);
        BitmapFont.drawText("Back", W - 3, H - 11, 1, 2);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(boxX + 4, boxY + 20, 163, 1);
        graphics.fillRect(boxX + 4, boxY + 35, 163, 1);
        graphics.drawRect(boxX + 10, boxY + 1, boxWidth, borderWidth);
        graphics.drawRect(boxX + 10, boxY + 36 + 14, boxWidth, borderWidth);
        graphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        graphics.drawRect(boxX + 163 - 5 - 1, boxY + 10, borderWidth, boxHeight);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(boxX + 10, boxY, boxWidth, 1);
        graphics.fillRect(boxX + 10, boxY + 37 + 14 + borderWidth, boxWidth, 1);
        graphics.fillRect(boxX, boxY + 10, 1, boxHeight);
        graphics.fillRect(boxX + 163 - 5 + borderWidth, boxY + 10, 1, boxHeight);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(boxX + 10, boxY + 2, boxWidth, borderWidth - 1);
        graphics.fillRect(boxX + 10, boxY + 37 + 14, boxWidth, borderWidth - 1);
        graphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
        graphics.fillRect(boxX + 163 - 5, boxY + 10, borderWidth - 1, boxHeight);
        graphics.drawImage(cornerImages[0], boxX, boxY, 20);
        graphics.drawImage(cornerImages[1], boxX + 163, boxY, 24);
        graphics.drawImage(cornerImages[3], boxX, boxY + 32 + 14, 20);
        graphics.drawImage(cornerImages[2], boxX + 163, boxY + 32 + 14, 24);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(55, boxY + 7, 66, 11);
        graphics.fillRect(boxX + 10, boxY + 15 + 7, 40, 11);
        graphics.fillRect(boxX + 10, boxY + 30 + 7, 40, 11);
        graphics.fillRect(boxX + 60, boxY + 15 + 10, 60, 7);
        graphics.fillRect(boxX + 60, boxY + 30 + 10, 60, 7);
        graphics.drawImage(arrowImages[2], blinkTick % 4 > 1 ? 45 : 46,
                boxY + 9, 20);
        graphics.drawImage(arrowImages[3], blinkTick % 4 > 1 ? 126 : 125,
                boxY + 9, 20);
        BitmapFont.drawText(formationNames[Sprite.formation], cx, boxY + 9, 1, 1);
        BitmapFont.drawText("Defence", boxX + 12, boxY + 15 + 10, 1, 0);
        BitmapFont.drawText("Attack", boxX + 14, boxY + 30 + 10, 1, 0);
        // Bars grow over 12 frames up to their full length.
        graphics.setColor(255, 128, 64);
        // The two bar lengths always add to 60, the box width. With attackLevel 2, Defence is 35
        // px and Attack 25 px. barStep scales both from 0 to full over 12 frames.
        graphics.fillRect(boxX + 61, boxY + 15 + 11, ((5 - attackLevel) * 10 + 5) * barStep / 12, 5);
        graphics.setColor(255, 128, 64);
        graphics.fillRect(boxX + 61, boxY + 30 + 11, (attackLevel * 10 + 5) * barStep / 12, 5);
        if (barStep < 12) {
            barStep++;
        }
        graphics.setColor(255, 255, 255);
        graphics.drawRect(boxX + 60, boxY + 15 + 10, 60, 7);
        graphics.drawRect(boxX + 60, boxY + 30 + 10, 60, 7);
        drawFormationDiagram(88, 114, formationNames[Sprite.formation], -1);
    }

    // Draws the players of a formation such as "4-4-1-1"; the player at index blinks.
    private static void drawFormationDiagram(int x, int y, String desc, int blinkIndex) {
        graphics.drawImage(pitchLeftImage, x - 34, y, 20);
        graphics.drawImage(pitchRightImage, x, y, 20);
        graphics.setColor(0, 255, 255);
        // A 7-character name such as 4-4-1-1 has two forward digits, at indexes 4 and 6. A
        // 5-character name such as 4-4-2 has one, at index 4. The midfield digit sits at index 2
        // and the defence digit at index 0, and each piece's 2 px height drops to 0 on blinking
        // frames.
        if (desc.length() == 7) {
            if (desc.charAt(6) == '2') {
                // A slot blinks when its number equals index: defenders take 1..n, midfielders i +
                // defenderCount, and the forward line also adds midfielderCount. An index of -1, as the
                // formation screen passes, blinks nothing.
                graphics.fillRect(x + 22, y + 12, 2, blinkIndex == 2 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
                graphics.fillRect(x + 22, y + 24, 2, blinkIndex == 3 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
            } else {
                graphics.fillRect(x + 22, y + 17, 2, blinkIndex == 2 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
            graphics.fillRect(x + 14, y + 17, 2, blinkIndex == 1 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
        } else if (desc.charAt(4) == '2') {
            graphics.fillRect(x + 22, y + 12, 2, blinkIndex == 1 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
            graphics.fillRect(x + 22, y + 24, 2, blinkIndex == 2 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
        } else {
            graphics.fillRect(x + 16, y + 17, 2, blinkIndex == 1 + defenderCount + midfielderCount && blinkTick % 4 > 1 ? 0 : 2);
        }
        if (desc.charAt(2) == '5') {
            for (int i = 1; i < 3; i++) {
                graphics.fillRect(x - 12, y + 12 * i, 2, blinkIndex == i + defenderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
            for (int i = 3; i < 6; i++) {
                graphics.fillRect(x + 3, y + 12 * (i - 3) + 5, 2, blinkIndex == i + defenderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
        } else if (desc.charAt(2) == '4') {
            for (int i = 1; i < 5; i++) {
                graphics.fillRect(x - 5, y + 7 * i, 2, blinkIndex == i + defenderCount && blinkTick % 4 > 1 ? 0 : 2);
            }
        }
        if (desc.charAt(0) == '5') {
            for (int i = 1; i < 6; i++) {
                graphics.fillRect(x - 23, y + 6 * i, 2, blinkIndex == i && blinkTick % 4 > 1 ? 0 : 2);
            }
        } else if (desc.charAt(0) == '4') {
            for (int i = 1; i < 5; i++) {
                graphics.fillRect(x - 23, y + 7 * i, 2, blinkIndex == i && blinkTick % 4 > 1 ? 0 : 2);
            }
        } else if (desc.charAt(0) == '3') {
            for (int i = 1; i < 4; i++) {
                graphics.fillRect(x - 23, y + 9 * i, 2, blinkIndex == i && blinkTick % 4 > 1 ? 0 : 2);
            }
        }
        // Goalkeeper.
        graphics.fillRect(x - 32, y + 17, 2, blinkIndex == 0 && blinkTick % 4 > 1 ? 0 : 2);
    }

    public String[] creditLines;
    /**
     * Draws the squad screen on the closed pause curtain: the home flag, the 11 names with their
     * line labels, a diagram of the team's formation with the cursor's piece blinking, and the
     * selected player's three stat bars.
     */
    private void drawTeamSelect() {
        graphics.setColor(0, 132, 0);
        graphics.fillRect(0, 29, W, 1);
        graphics.fillRect(0, 165, W, 1);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(0, 30, W, 1);
        graphics.fillRect(0, 164, W, 1);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, W, 29);
        graphics.fillRect(0, 166, W, 42);
        BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
        BitmapFont.drawText("select", 3, 197, 1, 0);
        BitmapFont.drawText("Back", 173, 197, 1, 2);
        graphics.setClip(20, 36, 42, 26);
        graphics.drawImage(bigFlagImage, 20, 36 - 26 * homeTeam, 20);
        graphics.setClip(0, 0, W, H);
        graphics.setColor(0, 132, 0);
        for (int i = 0; i < 11; ++i) {
            graphics.fillRect(boxX + 5, boxY + 6 + i * 12, 86, 12);
        }
        graphics.setColor(252, 211, 4);
        graphics.fillRect(boxX + 4, boxY + 6 + cursorPos * 12, 86, 12);
        // The slot marked for a swap is drawn in a second yellow over the rows, so it stays
        // visible when the cursor moves away.
        if (markedSlot >= 0) {
            graphics.setColor(255, 255, 0);
            graphics.fillRect(boxX + 4, boxY + 6 + markedSlot * 12, 86, 12);
        }
        graphics.setColor(0, 0, 0);
        for (int i = 1; i < 11; ++i) {
            graphics.fillRect(boxX + 4, boxY + 12 * i + 6, 86, 1);
        }
        graphics.drawRect(boxX + 10, boxY + 1, boxWidth, borderWidth);
        graphics.drawRect(boxX + 10, boxY + 124 + 14, boxWidth, borderWidth);
        graphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(boxX + 10, boxY, boxWidth, 1);
        graphics.fillRect(boxX + 10, boxY + 125 + 14 + borderWidth, boxWidth, 1);
        graphics.fillRect(boxX, boxY + 10, 1, boxHeight);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(boxX + 10, boxY + 2, boxWidth, borderWidth - 1);
        graphics.fillRect(boxX + 10, boxY + 125 + 14, boxWidth, borderWidth - 1);
        graphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
        graphics.drawImage(cornerImages[0], boxX, boxY, 20);
        graphics.drawImage(cornerImages[3], boxX, boxY + 120 + 14, 20);
        graphics.setColor(4, 38, 68);
        for (int i = 0; i < 11; ++i) {
            graphics.fillRect(boxX + 9, boxY + 12 * i + 8, 14, 9);
            graphics.fillRect(boxX + 25, boxY + 12 * i + 8, 60, 9);
            // Row 0 is always the keeper, then defenderCount defenders, then midfielderCount
            // midfielders, then forwards. With 4 and 4, rows 1-4 are DF, 5-8 MF and 9-10 FW.
            BitmapFont.drawText((i == 0) ? "GK" : (i - 1 < defenderCount) ? "DF" : (i - 1 < defenderCount + midfielderCount) ? "MF" : "FW", boxX + 10, boxY + 12 * i + 10, 1,
                    0);
            BitmapFont.drawText(homeSquad[i], boxX + 27, boxY + 12 * i + 10, 1, 0);
        }
        // The diagram uses the team's own formation digit from teamProfiles, not Sprite.formation,
        // and the piece for the row under the cursor blinks.
        drawFormationDiagram(45, 75, formationNames[teamProfiles[homeTeam] % 10], cursorPos);
        graphics.setColor(4, 38, 68);
        graphics.fillRect(11, 120, 70, 35);
        BitmapFont.drawText("Pow", 14, 123, 1, 0);
        BitmapFont.drawText("Sta", 14, 135, 1, 0);
        BitmapFont.drawText("Spd", 14, 147, 1, 0);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(35, 123, 40, 7);
        graphics.drawRect(35, 135, 40, 7);
        graphics.drawRect(35, 147, 40, 7);
        graphics.setColor(255, 128, 64);
        // Each stat is packed as three decimal digits: hundreds for power, tens for stamina, units
        // for speed. Bars grow as barStep climbs to 12; a digit of 8 at barStep 6 gives
        // 8*4*6/12 = 16 px, and 32 px when full.
        graphics.fillRect(36, 124, playerStats[homeTeam * 11 + cursorPos] / 100 * 4 * barStep / 12, 5);
        graphics.fillRect(36, 136, playerStats[homeTeam * 11 + cursorPos] / 10 % 10 * 4 * barStep / 12, 5);
        graphics.fillRect(36, 148, playerStats[homeTeam * 11 + cursorPos] % 10 * 4 * barStep / 12, 5);
        // barStep stops at 12, so the bars end at 4 px per stat point, and a 9 fits the 40 px
        // box.
        if (barStep < 12) {
            ++barStep;
        }
    }
    /**
     * Draws the scrolling credits. The text only appears once the opening wipe, driven by revealStep,
     * has finished.
     */
    private boolean drawCredits() {
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, W, H);
        if (logoImage != null) {
            graphics.drawImage(logoImage, logoX, 30, 20);
        }
        BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
        if (revealStep <= 21) {
            // Opening wipe: revealStep falls by 2 each frame; at 21 the clip height is 0, and at 1 the
            // clip spans y 5 to 205.
            graphics.setClip(0, revealStep * 5, W, (21 - revealStep) * 10);
            graphics.setColor(4, 38, 68);
            graphics.fillRect(0, 47, W, 100);
            graphics.setColor(80, 255, 80);
            graphics.drawRect(0, 96 - (26 - revealStep) * 2, W, 1);
            graphics.drawRect(0, 96 + (26 - revealStep) * 2, W, 1);
            graphics.setColor(0, 132, 0);
            graphics.fillRect(0, 29, W, 1);
            graphics.fillRect(0, 165, W, 1);
            graphics.setColor(0, 193, 0);
            graphics.fillRect(0, 30, W, 1);
            graphics.fillRect(0, 164, W, 1);
        }
        if (revealStep > 1) {
            revealStep -= 2;
        } else {
            for (int endLine = (-scrollOffset / 12 + 8 > creditLines.length) ? creditLines.length : (-scrollOffset / 12 + 8), i = -scrollOffset / 12;
                 i < endLine; ++i) {
                BitmapFont.drawText((i == 0 || !creditLines[i - 1].equals("")) ? creditLines[i] : creditLines[i], (i == 0 || !creditLines[i - 1].equals("")) ? 19 : 12,
                        (i == 0 || !creditLines[i - 1].equals("")) ? (52 + 12 * i + scrollOffset) : (52 + 12 * i + scrollOffset - 1),
                        (i == 0 || !creditLines[i - 1].equals("")) ? 1 : 2, 0);
            }
            // The up and down arrows blink on two of every four frames, and each appears only when
            // lines exist above or below the page.
            if (frameCounter % 4 > 1) {
                if (scrollOffset < 0) {
                    graphics.drawImage(arrowImages[0], 172, 135, 40);
                }
                if (7 - scrollOffset / 12 < creditLines.length - 1) {
                    graphics.drawImage(arrowImages[1], 172, 141, 40);
                }
            }
        }
        BitmapFont.drawText("Back", 173, 197, 1, 2);
        return true;
    }
    private boolean drawMainMenu() {
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, W, H);
        if (logoImage != null) {
            graphics.drawImage(logoImage, logoX, 30, 20);
        }
        graphics.setColor(0, 132, 0);
        graphics.fillRect(0, 29, W, 1);
        graphics.fillRect(0, 165, W, 1);
        graphics.setColor(0, 193, 0);
        graphics.fillRect(0, 30, W, 1);
        graphics.fillRect(0, 164, W, 1);
        if (currentScreen == 11) {
            graphics.drawImage(titleImage, 88, 35, 17);
            if (frameCounter % 10 < 5) {
                BitmapFont.drawText("Press Any Key", 88, 173, 1, 1);
            }
            graphics.drawImage(footerImage, 88, 196, 17);
        } else {
            BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
            if (optionsOpen > 0) {
                // The options panel is revealed by a clip that grows with optionsPanelY. Its contents
                // are drawn only once optionsPanelY reaches exactly 42.
                graphics.setClip(0, optionsPanelY - 11, W, 164);
                for (int i = 1; i <= 17; ++i) {
                    graphics.drawImage(selectBoxImages[1], 10, 30 + i * 7, 20);
                }
                graphics.drawImage(selectBoxImages[0], 10, 30, 20);
                graphics.drawImage(selectBoxImages[2], 10, 150, 20);
                if (optionsPanelY == 42) {
                    for (int i = 0; i < 6; ++i) {
                        if (i % 2 > 0) {
                            graphics.setColor(4, 38, 68);
                            graphics.fillRect(17, 38 + i * 16, 65, 12);
                        }
                        // Rows alternate: even rows hold labels, and odd rows hold values (sound,
                        // matchMinutes, difficulty).
                        BitmapFont.drawText((i % 2 > 0) ? ((i == 1) ? (SoundManager.enabled ? "On" : "Off") : ((i == 3) ? String.valueOf(matchMinutes) : ((difficulty == 0) ? "Easy"
                                        : "Hard"))) : ((i == 0) ? "Sound" : ((i == 2) ? "Time" : "Difficulty")),
                                (i % 2 > 0) ? 50 : 18, (i % 2 > 0) ? (40 + i * 16) : (43 + i * 16), 2, (i % 2 > 0) ? 1 : 0);
                    }
                    graphics.drawImage(arrowImages[2], frameCounter % 4 > 1 ? 30 : 29, 56 + optionsCursor * 32, 20);
                    graphics.drawImage(arrowImages[3], frameCounter % 4 > 1 ? 65 : 66, 56 + optionsCursor * 32, 20);
                }
                graphics.setClip(0, 0, W, H);
            } else if (tournamentPopup > 0 || trainingPopup > 0) {
                for (int i = 0; i < 5; ++i) {
                    for (int j = 0; j < 4; ++j) {
                        graphics.drawImage(blackDiderImage, i * 36, 30 + j * 36, 20);
                    }
                }
                // The popup opens outward from y 100. revealStep grows by 5 per frame, and the entries
                // appear once it reaches 30.
                graphics.setClip(0, 100 - revealStep, W, revealStep * 2);
                for (int i = 0; i < 3; ++i) {
                    graphics.setColor(176, 211, 217);
                    graphics.fillRect(boxX + 5, boxY + 12 * i + 5, 118, 12);
                    if (cursorPos == i) {
                        graphics.setColor(0, 220, 0);
                        graphics.fillRect(boxX + 4, boxY + 12 * i + 5, 120, 12);
                    }
                }
                graphics.setColor(0, 0, 0);
                graphics.fillRect(boxX + 4, boxY + 17, 118, 1);
                graphics.fillRect(boxX + 4, boxY + 29, 118, 1);
                graphics.drawRect(boxX + 10, boxY + 1, boxWidth, borderWidth);
                graphics.drawRect(boxX + 10, boxY + 41, boxWidth, borderWidth);
                graphics.drawRect(boxX + 1, boxY + 10, borderWidth, boxHeight);
                graphics.drawRect(boxX + 127 - 5 - 1, boxY + 10, borderWidth, boxHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(boxX + 10, boxY, boxWidth - 1, 1);
                graphics.fillRect(boxX + 10, boxY + 42 + borderWidth, boxWidth - 1, 1);
                graphics.fillRect(boxX, boxY + 10, 1, boxHeight);
                graphics.fillRect(boxX + 127 - 5 + borderWidth, boxY + 10, 1, boxHeight);
                graphics.setColor(0, 193, 0);
                graphics.fillRect(boxX + 10, boxY + 2, boxWidth, borderWidth - 1);
                graphics.fillRect(boxX + 10, boxY + 42, boxWidth, borderWidth - 1);
                graphics.fillRect(boxX + 2, boxY + 10, borderWidth - 1, boxHeight);
                graphics.fillRect(boxX + 127 - 5, boxY + 10, borderWidth - 1, boxHeight);
                graphics.drawImage(cornerImages[0], boxX, boxY, 20);
                graphics.drawImage(cornerImages[1], boxX + 127, boxY, 24);
                graphics.drawImage(cornerImages[3], boxX, boxY + 37, 20);
                graphics.drawImage(cornerImages[2], boxX + 127, boxY + 37, 24);
                if (revealStep >= 30) {
                    for (int i = 0; i < 3; ++i) {
                        graphics.setColor(4, 38, 68);
                        graphics.fillRect(boxX + 39, boxY + 7 + i * 12, 50, 9);
                        String label;
                        int x;
                        // tournamentPopup selects the reset/load labels; otherwise trainingPopup's free
                        // kick and penalty labels are shown.
                        if (tournamentPopup > 0) {
                            label = (i == 0) ? "Reset" : ((i == 1) ? "load Game" : "Back");
                            x = boxX;
                        } else {
                            label = (i == 0) ? "Free kick" : ((i == 1) ? "Penalty" : "Back");
                            x = boxX;
                        }
                        BitmapFont.drawText(label, x + 65, boxY + 9 + i * 12, 1, 1);
                    }
                } else {
                    revealStep += 5;
                }
            }
            // Every item is drawn clipped to the screen at its menuItemX, so items parked at −100
            // or pushed past the right edge do not show. The selected item gets an underline and
            // an overline that alternate between 1 and 2 px. The label panel shows its name in
            // large type unless a popup, card or the options panel is open, in which case only
            // Back is shown.
            for (int i = 0; i < 8; ++i) {
                BitmapFont.drawTextClipped(menuItems[i], menuItemX[i], 178, 1, 0, 0, 0, W, H);
                graphics.setColor(80, 255, 80);
                graphics.fillRect(menuItemX[menuSelection], 175, BitmapFont.stringWidth(menuItems[menuSelection], 1), (frameCounter % 2 > 0) ? 2 : 1);
                graphics.fillRect(menuItemX[menuSelection], 178 + BitmapFont.smallCharHeight + 1, BitmapFont.stringWidth(menuItems[menuSelection], 1), (frameCounter % 2 > 0) ? 2 : 1);
                String label;
                int x;
                int y;
                int size;
                int anchor;
                if (optionsOpen <= 0 && cardCount <= 0 && tournamentPopup <= 0 && trainingPopup <= 0) {
                    graphics.setColor(4, 38, 68);
                    graphics.fillRect(0, 151, BitmapFont.stringWidth(menuItems[0], 2) + 20, 13);
                    graphics.drawImage(titleBlockImage, BitmapFont.stringWidth(menuItems[0], 2) + 20, 151, 20);
                    label = menuItems[menuSelection];
                    x = 10;
                    y = 153;
                    size = 2;
                    anchor = 0;
                } else {
                    graphics.setColor(4, 38, 68);
                    graphics.fillRect(0, 166, W, 42);
                    label = "Back";
                    x = 173;
                    y = 197;
                    size = 1;
                    anchor = 2;
                }
                BitmapFont.drawText(label, x, y, size, anchor);
            }
        }
        return true;
    }
    /**
     * Tiles background tile 6 over the screen, blinks the three lines of text, and draws nine
     * copies of the current celebration frame in two staggered rows. Black bars 20 px high frame
     * the top and bottom.
     */
    private boolean drawChampionScreen() {
        for (int i = 0; i < 11; ++i) {
            for (int j = 0; j < 3; ++j) {
                graphics.drawImage(Camera.backgroundTiles[6], j * 60, i * 20, 20);
            }
        }
        if (frameCounter % 5 > 1) {
            BitmapFont.drawText("Champion!", 88, 30, 3, 1);
            BitmapFont.drawText("Congratulations", 88, 50, 3, 1);
            BitmapFont.drawText("Thanks for playing", 88, 70, 3, 1);
        }
        for (int i = 0; i < 9; ++i) {
            graphics.drawImage(Sprite.frameImages[celebrateFrame], i * 19, 104 + ((i % 2 == 0) ? 10 : 30), 20);
        }
        ++celebrateFrame;
        // Once celebrateFrame passes Sprite.animCelebrateTeam1 it steps back 2, so the animation loops
        // over the last two frames.
        if (celebrateFrame > Sprite.animCelebrateTeam1) {
            celebrateFrame -= 2;
        }
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, W, 20);
        graphics.fillRect(0, 188, W, 20);
        return true;
    }
    /**
     * Draws the best and last scores from saveGame after the same opening wipe as the credits.
     */
    private static boolean drawHighScores() {
        graphics.setColor(4, 38, 68);
        graphics.fillRect(0, 0, W, H);
        if (logoImage != null) {
            graphics.drawImage(logoImage, 0, 30, 20);
        }
        BitmapFont.drawText("WORLD SOCCER 2006", 7, 18, 3, 0);
        if (revealStep <= 21) {
            graphics.setClip(0, revealStep * 5, W, (21 - revealStep) * 10);
            graphics.setColor(4, 38, 68);
            graphics.fillRect(0, 47, W, 100);
            graphics.setColor(80, 255, 80);
            graphics.drawRect(0, 96 - (26 - revealStep) * 2, W, 1);
            graphics.drawRect(0, 96 + (26 - revealStep) * 2, W, 1);
            graphics.setColor(0, 132, 0);
            graphics.fillRect(0, 29, W, 1);
            graphics.fillRect(0, 165, W, 1);
            graphics.setColor(0, 193, 0);
            graphics.fillRect(0, 30, W, 1);
            graphics.fillRect(0, 164, W, 1);
        }
        if (revealStep > 1) {
            revealStep -= 2;
        } else {
            BitmapFont.drawText("High Scores", 10, 60, 3, 0);
            BitmapFont.drawText("Highest Score:", 12, 80, 1, 0);
            if (frameCounter % 10 > 5) {
                // The best score blinks: it is drawn on frames 6 to 9 of every 10.
                BitmapFont.drawText(String.valueOf(saveGame.highScores[0]), 17, 95, 2, 0);
            }
            BitmapFont.drawText("Last score:", 12, 115, 1, 0);
            // The last score blinks while it is non-zero and language is 0; otherwise it is drawn
            // steadily.
            if ((frameCounter % 10 < 5 && saveGame.highScores[1] != 0 && saveGame.language == 0) || saveGame.language == 1 || saveGame.highScores[1] == 0) {
                BitmapFont.drawText(String.valueOf(saveGame.highScores[1]), 17, 130, 2, 0);
            }
        }
        BitmapFont.drawText("Back", 173, 197, 1, 2);
        return true;
    }

	public static int titleOffset = -5;
	public static int lastKey;
	public String[] statHeaders = {"MP", "W", "D", "L", "GD", "Pts"};
	public int hintStartThreshold;
	
	/**
	 * Draws the match loading screen (31), with the fixture banner and a bar that follows
	 * loadProgress, or the message screen (32), with statusText, hintText and labelText wrapped to
	 * the screen width. Any other code draws only the background.
	 */
	private boolean drawLoadingScreen() 
	{
		Graphics g = graphics;
		// Start the working screen
		g.setColor(4,38,68);
		g.fillRect(0, 0, W,H);
		if(currentScreen == 31)
		{
			// Display the logo
			if(logoImage != null)
			{
				// drop the banner
				g.drawImage(logoImage,88,30,17);
			}
			
			// Fill too emulate the font fill affect at the top
			g.setColor(0, 102, 50);
			// Nested bands, each 1 px lower and 2 px shorter (22, 20, 18, 16, 14), leave a dark
			// core framed by green edges. The band width follows bannerWidth and the badge is drawn
			// at its right end, so the banner grows with bannerWidth.
			g.fillRect(0,7,bannerWidth,22);
			g.setColor(80, 255, 80);
			g.fillRect(0,8,bannerWidth,20);
			g.setColor(0, 163, 0);
			g.fillRect(0,9,bannerWidth,18);
			g.setColor(0, 255, 0);
			g.fillRect(0,10,bannerWidth,16);
			g.setColor(4,38,68);
			g.fillRect(0,11,bannerWidth,14);
			// Draw the fonts and the shadow
			g.drawImage(badgeImage,bannerWidth,7,20);
			BitmapFont.drawText(teamNames[homeTeam] + " VS " + teamNames[awayTeam],10,14,2,0);
			
			// Work out the loading bar
			
			// Relative to the time it takes to load the resources
			
			// add the text that references the loading bar
			BitmapFont.drawText("loading",15,176,1,0);
			
			// Start with the fill colour
			g.setColor(128, 255, 255);
			// The bar reaches 84 px at 373 loaded images, the total loadImages produces; 186
			// images give 42 px.
			g.fillRect(65, 176, 84 * loadProgress / 373, 9);
			
			// Frame of the loading bar
			g.setColor(52, 154, 252);
			g.drawImage(loadBarImages[0],65,176,20);
			g.fillRect(65 + loadBarImages[0].getWidth(), 176, 84, 2);
			g.fillRect(65 + loadBarImages[0].getWidth(), 183, 84, 2);
			g.drawImage(loadBarImages[1],157,176,20);
			
			return true;
		}
		
		if(currentScreen == 32)
		{
			// Start the working screen
			g.setColor(4,38,68);
			g.fillRect(0, 0, W,H);
			// Draw the fonts
			int offset = 0;
			int fontSize = 0;
			if(currentScreen == 31)
			{
				offset = 0;
				fontSize = 2;
			}
			else
			{
				offset = 30;
				fontSize = 1;
			}
			BitmapFont.drawText(statusText,87,104 - offset,fontSize,1);
			
			if(lineCount != 1)
			{
				BitmapFont.drawText(hintText,87,92,1,1);
			}
			
			// The message
			try {
				// length of the message
				int messageLength = labelText.length();

				// the break position
				int breakPos = 0;
				// the wrap position
				int charsPerLine = W / (BitmapFont.smallCharWidth -1);
				
				// the height of each line
				int lineHeight = BitmapFont.smallCharHeight + 3;
				
				// where on the screen to draw the new line
				int textY = 0;	
				// The position we are in the message
				int charPos = 0;
				// The line length in characters is the screen width divided by one less than the
				// small font's character width. With a width of 5, 176 / 4 gives 44 characters per
				// line.
				while(charPos < messageLength)
				{
					// Check if the position plus the number of characters per screen is above the length of the message
					if(charPos + charsPerLine < messageLength)
					{
						// there is more in the message so we are going to work out what a whole line is
						
						// Find the last space in the line
						breakPos = labelText.lastIndexOf(' ', charPos + charsPerLine);
						
						// in some cases there are more characters then space so we have to do it this way
						if(breakPos < charPos)
						{
							// break the line on it natural break 
							breakPos = labelText.lastIndexOf('@', charPos + charsPerLine);
							// No space fits in the line, so it breaks at the last '@' and keeps
							// the '@' on this line (temp+1). A space break drops the space
							// instead. With no '@' in the line either, a full line is cut off.
							if(breakPos < charPos)
								breakPos = charPos + charsPerLine - 1;
							BitmapFont.drawText(labelText.substring(charPos,breakPos+1),87,110+textY- (lineCount == 1 ? 12: 0),1,1);
						}
						else
						{
							// This is case where we can break on a space
							BitmapFont.drawText(labelText.substring(charPos,breakPos),87,110+textY - (lineCount == 1 ? 12: 0 ),1,1);
						}
						
						// we do it this way so if in some case there is no space we don't loop for every we calculate that text could run over the screen
						charPos = breakPos+1;
						textY = textY + lineHeight;
					}
					else
					{
						// there is not a whole lien worth left in the message so we draw the reminder and think we are done
						BitmapFont.drawText(labelText.substring(charPos),87, 110+textY- (lineCount == 1 ? 12: 0),1,1);
						charPos = messageLength;
					}
				}
			}
			catch(Exception e)
			{	System.out.println("AAA");		}
			
			BitmapFont.drawText("Cancel",173,197,1,2);
			
			return true;
		}
		return true;
	}
	
	/**
	 * Draws the closing screen 20 that is shown before exit. It stops the sound on every frame it
	 * draws.
	 */
	private static boolean drawPoweredBy()
	{
		Graphics g = graphics;
		g.setClip(0, 0, W,H);
		// Clear the screen
		g.setColor(4,38,68);
		g.fillRect(0, 0, W,H);
		
		if(logoImage != null)
		{
			g.drawImage(logoImage,0,30,20);
		}
		// Lines around the banner
		g.setColor(0, 132, 0);
		g.fillRect(0, 29, W, 1);
		g.fillRect(0, 165, W, 1);
		
		g.setColor(0, 193, 0);
		g.fillRect(0, 30, W, 1);
		g.fillRect(0, 164, W, 1);
		
		soundManager.stopSound(0,0);
		
		// Draw the fonts
		g.drawImage(titleImage,88,34,17);
		
		BitmapFont.drawText("Powered by",88,124,2,1);
		BitmapFont.drawText("Bluefield Studio",88,139,2,1);
		BitmapFont.drawText("www.bluefield.example",88,149,2,1);
         
        return true;
	}
    
    /**
     * Draws the team picker for screens 79 and 80. The character 'P' equals 80, so the friendly
     * picker (80) draws a second flag box, the away flag and the VS text, while 79 shows the World
     * Soccer title with one box.
     */
    private boolean drawTeamSelect(byte screen) 
	{
        Graphics g = graphics;
        // Clear the screen
        g.setColor(4,38,68);
        g.fillRect(0, 0, W,H);
    
        if(logoImage != null)
        {
    		 g.drawImage(logoImage,0,30,20);
        }

    	for(int col = 0; col < 5; col++)
    		for(int row = 0; row < 4; row++)
    			g.drawImage(blackDiderImage,col * 36,30 + (row * 36),20);

        g.setColor(0, 102, 50);
        g.fillRect(0,7,118,22);
        g.setColor(80, 255, 80);
        g.fillRect(0,8,118,20);
        g.setColor(0, 163, 0);
        g.fillRect(0,9,118,18);
        g.setColor(0, 255, 0);
        g.fillRect(0,10,118,16);
        g.setColor(4,38,68);
        g.fillRect(0,11,118,14);
        // Draw the fonts and the shadow
        g.drawImage(badgeImage,118,7,20);
        
    	g.setColor(0, 132, 0);
        g.fillRect(0, 165, W, 1);
        
        g.setColor(0, 193, 0);
        g.fillRect(0, 164, W, 1);
        
        BitmapFont.drawText("Select Team",10,14,2,0);
        
        g.drawImage(flagBoxImages[0],3,48,20);
        g.drawImage(flagBoxImages[1],5,48 + flagBoxImages[0].getHeight(),20);
        for(int i = 0; i < 6; i++) 
			 g.drawImage(flagBoxImages[2],7 + (i*1),78 + (i * 7),20);
        g.drawImage(flagBoxImages[3],13,120,20);
        
        if(screen == 'P')
        {
	        g.drawImage(flagBoxImages[4],W - 3,48,24);
	        g.drawImage(flagBoxImages[5],W - 5,48 + flagBoxImages[0].getHeight(),24);
	        for(int i = 0; i < 6; i++) 
				 g.drawImage(flagBoxImages[6],W - 7 - (i*1),78 + (i * 7),24);
	        g.drawImage(flagBoxImages[7],W - 13,120,24);
        }
        
        // bigFlagImage is a vertical strip of 26-px flags. The 42x26 clip shows one cell, and
        // shifting up by 26*home brings that flag into it: home 3 draws at y 80-78 = 2.
        g.setClip(20, 80, 42, 26);
        g.drawImage(bigFlagImage,20,80 - (26 * homeTeam),20);
        
        if(screen == 'P')
        {
	        g.setClip(114,80,42,26);
	        g.drawImage(bigFlagImage,156,80 - (26 *awayTeam),24);
	        BitmapFont.drawText("Friendly Match",5,151,3,0);
        }
        else
        {
        	BitmapFont.drawText("World Soccer" ,5,151,3,0);
        }
        
        g.setClip(0, 0, W,H);
        
        // Before the home team is chosen, arrows bracket the cursor's team name on the left. On
        // the friendly picker they then move to the right-hand box for the away team, and the home
        // name stays fixed.
        if(!homeChosen)
        {
        	g.drawImage(arrowImages[2],(frameCounter % 4 >1 ? 7: 6),53,20);
	        g.drawImage(arrowImages[3],(frameCounter % 4 >1 ? 59: 60),53,20);
	        BitmapFont.drawText(teamNames[teamCursor],35,53,1,1);
        }
        else if(screen == 'P')
        {
	        BitmapFont.drawText(teamNames[homeTeam],35,53,1,1);
        	g.drawImage(arrowImages[3],(frameCounter % 4 >1 ? 169: 170),53,24);
        	g.drawImage(arrowImages[2],(frameCounter % 4 >1 ? 117: 116),53,24);
	        BitmapFont.drawText(teamNames[teamCursor],141,53,1,1);
        }

        if(screen == 'P')
        {
	        BitmapFont.drawText (" VS " ,88,94,3,1);
        }
        
    	// Draw the lines and the other stuff
        g.setColor(4,38,68);
        g.fillRect(0, 166, W,42);
        
        BitmapFont.drawText("Back",173,197,1,2);
        return true;
	}
    
    /**
     * Draws the bracket with quarter-final flags at x 11, semi-finals at 57, final at 87 and the
     * champion at 144; only the column for the current tournamentStage is filled. Flags come from
     * smallFlagImage, a strip of 11 px cells shifted up by 11 × team id, and the player's flag
     * blinks.
     */
    private static boolean drawKnockout()
	{
        Graphics g = graphics;
        if(logoImage != null)
        {
    	 g.drawImage(logoImage,0,30,20);
        }
        for(int col = 0; col < 5; col++)
    		for(int row = 0; row < 4; row++)
    			g.drawImage(blackDiderImage,col * 36,30 + (row * 36),20);
        g.setColor(4,38,68);
        g.fillRect(0, 0, W,30);
        g.fillRect(0,163,W,45);
        g.setColor( 0, 102, 50);
	    g.fillRect(0, 7, 118,22);
	    g.setColor( 80, 255, 80);
	    g.fillRect(0, 8, 118,20);
	    g.setColor( 0, 163, 0);
	    g.fillRect(0, 9, 118,18);
	    g.setColor( 0, 255, 0);
	    g.fillRect(0, 10, 118,16);
	    g.setColor( 4,38,68);
	    g.fillRect(0, 11, 118,14);
	    // Draw the fonts and the shadow
	    g.drawImage(badgeImage,118,7,20);
	    BitmapFont.drawText("Knockout Stage",10,14,2,0);
		
		// Flags of the current round; the player's team blinks
		for(int i=0;i < 8;i++)
		{
			
			if(tournamentStage == 40 && quarterFinalists[i] != -1)
			{
				g.setClip(11,35 + (i * 16),15,11);
				if(homeTeam != quarterFinalists[i])
					g.drawImage(smallFlagImage,11,35 + (i * 16) - (11 * quarterFinalists[i]),20);
				else if(frameCounter % 4 >1 && quarterFinalists[i] != -1)
					g.drawImage(smallFlagImage,11,35 + (i * 16) - (11 * quarterFinalists[i]),20);
			}
			else if(tournamentStage == 50)
			{
				g.setClip(57,35 + ((i/2) * 32) ,15,11);
				if(homeTeam != semiFinalists[i / 2] && semiFinalists[i / 2] != -1)
					g.drawImage(smallFlagImage,57,35 + ((i/2) * 32) - (11 * semiFinalists[i / 2]),20);
				else if(frameCounter % 4 >1  && semiFinalists[i / 2] != -1)
					g.drawImage(smallFlagImage,57,35 + ((i/2) * 32) - (11 * semiFinalists[i / 2]),20);	
			}
			else if(tournamentStage == 60)
			{
				g.setClip(87,51 + ((i/4) * 64) ,15,11);
				if(homeTeam != finalists[i / 4] && finalists[i / 4] != -1)
					g.drawImage(smallFlagImage,87,51 + ((i/4) * 64) - (11 * finalists[i / 4]),20);
				else if(frameCounter % 4 >1  && finalists[i / 4] != -1)
					g.drawImage(smallFlagImage,87,51 + ((i/4) * 64) - (11 * finalists[i / 4]),20);	
			}
			else if(tournamentStage == 70)
			{
				g.setClip(144,90,15,11);
				if(frameCounter % 4 >1 && champion != -1)
					g.drawImage(smallFlagImage,144,90 - (11 * champion),20);	
			}

			g.setClip(0,0,W,H);
		}

		g.setColor( 255, 255, 255);
		// White lines join pairs of slots into the next column: eight stubs with four joins, then
		// four with two joins, then two meeting at x 112 and leading to the champion at y 95.
		for(int i=0;i < 8; i++)
		{
			g.fillRect(11 + smallFlagImage.getWidth(),40 + (i * 16),30,2);
			if(i%2 == 0)
				g.fillRect(54,40 + ((i/2) * 32),2,18);
		}
		for(int i=0;i < 4; i++)
		{
			g.fillRect(55,48 + (i * 32),30,2);
			if(i%2 == 0)
				g.fillRect(83,48 + ((i/2) * 64),2,32);
		}	
		for(int i=0;i < 2; i++)
		{
			g.fillRect(83,64 + (i * 64),30,2);
			if(i == 0)
			{
				g.fillRect(112,64,2,66);
				g.fillRect(112,95,30,2);
			}
		}
		
		if(eliminated)
		{
			g.setColor(4,38,68);
        	g.fillRect(0,74,W,60);
			g.setColor(0, 132, 0);
			g.fillRect(0, 73, W, 1);
			g.fillRect(0, 134, W, 1);
			g.setColor(0, 193, 0);
			g.fillRect(0, 72, W, 1);
			g.fillRect(0, 135, W, 1);
			BitmapFont.drawText("Sorry, you lose",88,84,2,1);
			BitmapFont.drawText("please try again!",88,109,2,1);
		}

        // Draw the lines and the other stuff
        g.setColor( 0, 132, 0);
        g.fillRect(0, 163, W,1);
        g.setColor( 0, 193, 0);
        g.fillRect(0, 164, W,1);
        BitmapFont.drawText("Next",3,197,1,0);
        BitmapFont.drawText("Back",173,197,1,2);
        
        return true;
	}
    
    /**
     * Group table for groupIndex, using standings rows groupIndex*4 to groupIndex*4+3. Column 0 holds
     * the flag index and columns 1-6 hold the stats.
     */
    private boolean drawGroupTable()
	{
        Graphics g = graphics;
        // Clear the screen
        g.setColor(4,38,68);
        g.fillRect(0, 0, W,H);
    
        if(logoImage != null)
        {
    		 g.drawImage(logoImage,0,30,20);
        }

    	for(int col = 0; col < 5; col++)
    		for(int row = 0; row < 4; row++)
    			g.drawImage(blackDiderImage,col * 36,30 + (row * 36),20);

        g.setColor(0, 102, 50);
        g.fillRect(0,7,118,22);
        g.setColor(80, 255, 80);
        g.fillRect(0,8,118,20);
        g.setColor(0, 163, 0);
        g.fillRect(0,9,118,18);
        g.setColor(0, 255, 0);
        g.fillRect(0,10,118,16);
        g.setColor(4,38,68);
        g.fillRect(0,11,118,14);
        // Draw the fonts and the shadow
        g.drawImage(badgeImage,118,7,20);
        
    	// Draw the lines and the other stuff
        g.setColor(4,38,68);
        g.fillRect(0, 165, W,43);
        
    	g.setColor(0, 132, 0);
        g.fillRect(0, 163, W,1);
        g.setColor(0, 193, 0);
        g.fillRect(0, 164, W,1);

        // Draw the background
        g.setColor( 4, 38, 68);
        // All table geometry is relative to boxX/boxY. The border sizes come from boxWidth,
        // boxHeight and borderWidth.
        g.fillRect(boxX +3,boxY +5,150,87);
        g.setColor(0, 128, 0);
        g.fillRect(boxX +6,boxY +18,145,66);
        
        // Draw the lines
        g.setColor( 4, 38, 68);
        for(int i = 0; i < 3; i++) // three lines
			g.fillRect(boxX +6,boxY +35 +(17 * i),boxWidth +5,1);
        
        for(int i = 0; i < 6; i++) // six lines (verticle  going down)
			g.fillRect(boxX +33 +(20 * i),boxY +22,1,60);
        
        for(int i = 0; i < 6; i++) // column headers
        	BitmapFont.drawText(statHeaders[i],boxX +42 +(20 * i),boxY +8,1,1);
        
        // Draw the border
        g.drawRect(boxX +10,boxY +1,boxWidth,borderWidth);	  	// t
        g.drawRect(boxX +10,boxY +90,boxWidth,borderWidth);		// b
        g.drawRect(boxX +1,boxY +10,borderWidth,boxHeight);	// l
        g.drawRect(boxX +156 -6,boxY +10,borderWidth,boxHeight);	// r
        
        // outline
        g.setColor( 0, 193, 0);
        g.fillRect(boxX +10,boxY +2,boxWidth,borderWidth -1);	  	// t
        g.fillRect(boxX +10,boxY +91,boxWidth,borderWidth -1);		// b
        g.fillRect(boxX +2,boxY +10,borderWidth -1,boxHeight);	// l
        g.fillRect(boxX +156 -5,boxY +10,borderWidth -1,boxHeight);	// r
        
        // outline
        g.setColor(255, 255, 255);
        g.fillRect(boxX +10,boxY,boxWidth,1);	  	// t
        g.fillRect(boxX +10,boxY +91 +borderWidth,boxWidth,1);		// b
        g.fillRect(boxX,boxY +10,1,boxHeight);	// l
        g.fillRect(boxX +156 -5 +borderWidth,boxY +10,1,boxHeight);	// r

        // Corners
        g.drawImage(cornerImages[0],boxX,boxY,20);
        g.drawImage(cornerImages[1],boxX +156,boxY,24);
        g.drawImage(cornerImages[3],boxX,boxY +86,20);
        g.drawImage(cornerImages[2],boxX +156,boxY +86,24);
        
        // 65 is 'A', so groups 0 to 3 show as A to D.
        char groupLetter = (char)(65 + groupIndex);
        // One row per team: flag (the player's team blinks) and its stats
        for(int i = 0; i < 4; i++)
        {
        	// smallFlagImage cells are 11 px high, so shifting up by 11 times the team index shows
        	// that flag. Rows sit 17 px apart.
        	g.setClip(boxX +10,boxY +21 +(i * 17),15,11);
        	if(standings[groupIndex * 4 + i][0] != homeTeam || frameCounter % 4 >1)
        		g.drawImage(smallFlagImage,boxX +10,boxY +21 +(i * 17) - (11 * standings[groupIndex * 4 + i][0]),20);
        	g.setClip(0, 0, W,H);
        	// Columns 1 to 6 of each row print under the MP, W, D, L, GD and Pts headers, which is
        	// what playMatch stores in them.
        	for(int j = 0; j < 6; j++)
        		BitmapFont.drawText(String.valueOf(standings[groupIndex * 4 + i][j + 1]),boxX +42 +(20 * j),boxY +23 +(i * 17),1,1);
        }
        
        // The title slides in from the left
        BitmapFont.drawText("Group " + groupLetter,boxX + titleOffset,14,2,0);
        // The title starts at −5 after each group change and moves to 5 on the next frame.
        if(titleOffset < 5)
        	titleOffset = titleOffset + 10;
        
        g.drawImage(arrowImages[2],(frameCounter % 4 >1 ? 2: 3),89,20);
        g.drawImage(arrowImages[3],(frameCounter % 4 >1 ? 174: 173),89,24);
		
		if(eliminated)
		{
			g.setColor(4,38,68);
        	g.fillRect(0,74,W,60);
			g.setColor(0, 132, 0);
			g.fillRect(0, 73, W, 1);
			g.fillRect(0, 134, W, 1);
			g.setColor(0, 193, 0);
			g.fillRect(0, 72, W, 1);
			g.fillRect(0, 135, W, 1);
			BitmapFont.drawText("Sorry, you lose",88,84,2,1);
			BitmapFont.drawText("please try again!",88,109,2,1);
		}
		
        BitmapFont.drawText("Next",3,197,1,0);
        BitmapFont.drawText("Back",173,197,1,2);
        return true;
	}

    public static byte menuSelection;
    public static byte optionsCursor;
    public static int trainingPopup;
    /**
     * Three rounds of eight fixtures, at indexes 0 to 7, 8 to 15 and 16 to 23. Each pair of team
     * ids is packed as first × 100 + second.
     */
    public static int[] fixturePairs = new int[24];
    public static int teamCursor;
    public static int goalsAgainst;
    /**
     * One row per team, in blocks of four per group. Column 0 is the team id, and columns 1 to 6
     * are played, won, drawn, lost, goal difference and points.
     */
    public static int[][] standings = new int[16][7];
    public int tickCount = 0;

    /**
     * Draws the 16 teams into four groups of four, stored in standings column 0 with group g in
     * rows 4g to 4g + 3. It then builds three rounds of eight fixtures within those groups.
     */
    private void shuffleFixtures() {
        int[] order = new int[16];
        for (int i = 0; i < 16; i++) {
            order[i] = i;
        }
        for (int i = 0; i < 16; i++) {
            // The swap indices are read out of the array itself. Every value is in 0-15, so each
            // swap still leaves order a permutation.
            int first = order[Math.abs(this.random.nextInt() % 16)];
            int second = order[Math.abs(this.random.nextInt() % 16)];
            int swap = order[first];
            order[first] = order[second];
            order[second] = swap;
        }
        for (int i = 0; i < 16; i++) {
            standings[i][0] = order[i];
        }
        // Each fixture is stored as firstTeam * 100 + secondTeam
        fixturePairs[0] = (order[0] * 100) + order[1];
        fixturePairs[1] = (order[2] * 100) + order[3];
        fixturePairs[2] = (order[4] * 100) + order[5];
        fixturePairs[3] = (order[6] * 100) + order[7];
        fixturePairs[4] = (order[8] * 100) + order[9];
        fixturePairs[5] = (order[10] * 100) + order[11];
        fixturePairs[6] = (order[12] * 100) + order[13];
        fixturePairs[7] = (order[14] * 100) + order[15];
        // Round two pairs each block's first team with its third and its second with its fourth.
        // Round three pairs first with fourth and second with third, so every team meets its three
        // group rivals once. A fixture of team 7 against team 12 is stored as 712 and read back
        // with / 100 and % 100.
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

    /**
     * Draws text in the system font with a 1 px black outline made of four offset black copies
     * under a light-blue one. anchor is a standard Graphics anchor.
     */
    private static void drawOutlinedText(String text, int x, int y, int anchor) {
        graphics.setColor(0, 0, 0);
        graphics.drawString(text, x - 1, y, anchor);
        graphics.drawString(text, x, y - 1, anchor);
        graphics.drawString(text, x + 1, y, anchor);
        graphics.drawString(text, x, y + 1, anchor);
        graphics.setColor(163, 224, 255);
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Handles keys for the title and main menu. On the title, any key goes to the menu. Otherwise
     * the options panel, the main row, or the open tournament or training popup takes the key, in
     * that priority. Game actions 1, 2, 5, 6 and 8 are UP, LEFT, RIGHT, DOWN and FIRE, and key
     * codes 50, 52, 53, 54 and 56 are the digits 2, 4, 5, 6 and 8.
     */
    private void handleMenuKey(int key) {
        int gameAction = getGameAction(key);
        if (currentScreen == 11) {
            startTransition(12);
        } else if (optionsOpen > 0) {
            if (key == -7 || gameAction == 8 || key == 53) {
                optionsOpen = 0;
            } else if (gameAction == 2 || key == 52 || gameAction == 5 || key == 54) {
                if (optionsCursor == 0) {
                    if (SoundManager.enabled) {
                        soundManager.stopSound(0, 0);
                        SoundManager.enabled = false;
                    } else {
                        SoundManager.enabled = true;
                        soundManager.playSound(2, 70, 1, 1);
                    }
                } else if (optionsCursor == 1) {
                    // Match length cycles through 3, 6 and 9 minutes, then back to 3.
                    matchMinutes += 3;
                    if (matchMinutes > 9) {
                        matchMinutes = 3;
                    }
                } else if (optionsCursor == 2) {
                    // difficulty toggles between 0 and 1.
                    difficulty = 1 - difficulty;
                }
            } else if (gameAction == 6 || key == 56) {
                optionsCursor++;
                if (optionsCursor > 2) {
                    optionsCursor = 2;
                }
            } else if (gameAction == 1 || key == 50) {
                optionsCursor--;
                if (optionsCursor < 0) {
                    optionsCursor = 0;
                }
            }
        } else if (tournamentPopup <= 0 && trainingPopup <= 0) {
            if (gameAction == 8 || key == 53 || key == -6) {
                if (menuSelection == 0) {
                    enterState(80);
                    menuSelection = 0;
                    Sprite.gameMode = 80;
                } else if (menuSelection == 1) {
                    boxX = 25;
                    boxY = 72;
                    boxWidth = 110;
                    boxHeight = 28;
                    borderWidth = 4;
                    tournamentPopup = 1;
                    revealStep = 2;
                    Sprite.gameMode = 95;
                } else if (menuSelection == 2) {
                    boxX = 25;
                    boxY = 72;
                    boxWidth = 110;
                    boxHeight = 28;
                    borderWidth = 4;
                    trainingPopup = 1;
                    revealStep = 2;
                } else if (menuSelection == 3) {
                    optionsOpen = 1;
                    optionsPanelY = 164;
                } else if (menuSelection == 4) {
                    enterState(50);
                    revealStep = 31;
                } else if (menuSelection == 5) {
                    enterState(41);
                    setHelpText(41);
                    scrollOffset = 0;
                    revealStep = 31;
                } else if (menuSelection == 6) {
                    enterState(42);
                    setHelpText(42);
                    scrollOffset = 0;
                    revealStep = 31;
                } else {
                    startTransition(20);
                }
                soundManager.playSound(2, 70, 1, 1);
            } else if (gameAction == 2 || key == 52 || gameAction == 1 || key == 50) {
                menuSelection--;
                if (menuSelection < 0) {
                    menuSelection = 0;
                }
                // Scrolling back: when the newly selected item starts off the left edge, the row
                // is laid out again with that item at x 5 and every earlier item parked at −100.
                if (menuItemX[menuSelection] < 0) {
                    for (int i = 0; i < menuSelection; i++) {
                        menuItemX[i] = -100;
                    }
                    menuItemX[menuSelection] = 5;
                    for (int i = menuSelection + 1; i < 8; i++) {
                        menuItemX[i] = menuItemX[i - 1] + BitmapFont.stringWidth(menuItems[i - 1], 1) + 15;
                    }
                }
            } else if (gameAction == 5 || key == 54 || gameAction == 6 || key == 56) {
                menuSelection++;
                if (menuSelection > menuItems.length - 1) {
                    menuSelection = (byte) (menuItems.length - 1);
                }
                // Scrolling on: when the newly selected item would run past the right edge, it is
                // placed so it ends 15 px inside the right edge, and the earlier items are laid
                // out leftwards from it, 15 px apart.
                if (menuItemX[menuSelection] > W - BitmapFont.stringWidth(menuItems[menuSelection], 1)) {
                    menuItemX[menuSelection] = (W - BitmapFont.stringWidth(menuItems[menuSelection], 1)) - 15;
                    for (int i = menuSelection - 1; i >= 0; i--) {
                        menuItemX[i] = (menuItemX[i + 1] - 15) - BitmapFont.stringWidth(menuItems[i], 1);
                    }
                }
            }
        } else if (key == -7) {
            tournamentPopup = 0;
            trainingPopup = 0;
        } else if (key == -6 || gameAction == 8) {
            if (cursorPos == 0) {
                if (tournamentPopup > 0) {
                    // Reset starts a new run at picker screen 79.
                    Sprite.gameMode = 79;
                    enterState(79);
                } else if (trainingPopup > 0) {
                    Sprite.gameMode = 99;
                    homeTeam = 0;
                    awayTeam = 1;
                    enterState(90);
                    Sprite.freeKickMode = true;
                }
            } else if (cursorPos == 1) {
                if (tournamentPopup > 0) {
                    // A saved run with a home team resumes at the group table or the knockout,
                    // depending on tournamentStage. Without a saved home team, loading starts a
                    // new run as well.
                    if (homeTeam >= 0) {
                        // tournamentStage holds 10 to 40 while a group result remains to be recorded
                        // (40 after the third group match, as after a match) and passes 40 in the
                        // knockout. At 0 or below nothing opens.
                        if (tournamentStage > 40 || tournamentStage <= 0) {
                            if (tournamentStage > 40) {
                                Sprite.gameMode = 82;
                                enterState(82);
                            }
                        } else {
                            Sprite.gameMode = 83;
                            enterState(83);
                        }
                    } else {
                        Sprite.gameMode = 79;
                        enterState(79);
                    }
                } else if (trainingPopup > 0) {
                    // Penalty practice always plays team 0 against team 1 and starts through a
                    // transition. Free-kick practice opens the match screen directly.
                    startTransition(90);
                    homeTeam = 0;
                    awayTeam = 1;
                    Sprite.gameMode = 81;
                    Sprite.penaltyMode = true;
                    System.out.println("set to training");
                }
            }
            tournamentPopup = 0;
            trainingPopup = 0;
            soundManager.playSound(2, 70, 1, 1);
        } else if (gameAction == 6 || key == 56) {
            cursorPos++;
            if (cursorPos > 2) {
                cursorPos = 2;
            }
        } else if (gameAction == 1 || key == 50) {
            cursorPos--;
            if (cursorPos < 0) {
                cursorPos = 0;
            }
        }
    }

    /**
     * Copies the saved run from saveGame into the static tournament fields. saveGame must already
     * exist, so the title screen must have opened first.
     */
    private static void loadFromState() {
        tournamentScore = saveGame.tournamentScore;
        tournamentStage = saveGame.tournamentStage;
        homeTeam = saveGame.homeTeam;
        awayTeam = saveGame.awayTeam;
        homeScore = saveGame.homeScore;
        awayScore = saveGame.awayScore;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 7; j++) {
                standings[i][j] = saveGame.groupTable[i][j];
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
     * screen is the state that opened the picker. For 79, the Friendly new-game state, choosing the
     * away team also starts the tournament.
     */
    private void handleTeamSelectKey(int key, int screen) {
        int gameAction = getGameAction(key);
        if (key == -7 && !homeChosen) {
            startTransition(12);
        } else if (key == -7 && homeChosen) {
            homeChosen = false;
            teamCursor = homeTeam;
        } else if (key == 53 || gameAction == 8) {
            if (homeChosen) {
                soundManager.playSound(2, 70, 1, 1);
                startTransition(90);
            } else {
                // The first confirm sets homeChosen before stepping the cursor back one (wrapping
                // 0 to 15), so the cursor's new team is stored in awayTeam. On the tournament
                // picker the cursor then steps forward again, stage 10 is set and the group table
                // opens. On the friendly picker the next confirm starts the match.
                homeChosen = true;
                if (teamCursor > 0) {
                    teamCursor--;
                } else {
                    teamCursor = teamCount - 1;
                }
                if (!homeChosen) {
                    homeTeam = teamCursor;
                } else {
                    awayTeam = teamCursor;
                }
                shuffleFixtures();
                if (screen == 79) {
                    awayTeam = teamCursor;
                    teamCursor++;
                    tournamentStage = 10;
                    tournamentScore = 0;
                    unsavedTournament = true;
                    enterState(83);
                }
                soundManager.playSound(2, 70, 1, 1);
            }
        } else if (gameAction == 2 || key == 52) {
            teamCursor = teamCursor == 0 ? teamCount - 1 : teamCursor - 1;
            // Skipping homeTeam only matters once the home team is chosen. Before that, homeTeam
            // follows the cursor, so the moved cursor never equals it.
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

    /**
     * Pages the help or About text by 84 px, seven 12 px lines. DOWN is refused once 8 −
     * scrollOffset / 12 reaches the line count; for the 17-line help text, −84 gives 15 and is
     * allowed, while −168 gives 22 and stops there. UP works only while scrollOffset is below 0.
     */
    private void handleScrollKey(int key) {
        int gameAction = getGameAction(key);
        if (key == -7 || gameAction == 8) {
            cardCount = 0;
            enterState(12);
        } else if (gameAction == 6 || key == 56) {
            if ((8 - (scrollOffset / 12)) >= this.creditLines.length) {
                return;
            }
            scrollOffset -= 84;
        } else if (!(gameAction == 1 || key == 50) || scrollOffset >= 0) {
        } else {
            scrollOffset += 84;
        }
    }

    /**
     * Sorts each group's block of four rows by points, column 6, highest first. Whole row arrays
     * are swapped, so a team's stats move together with its id.
     */
    private static void sortTeamsByPoints() {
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

    /**
     * Returns 0 when no row holds team teamId.
     */
    private static int findTeamRow(int teamId) {
        for (int row = 0; row < 16; row++) {
            if (standings[row][0] == teamId) {
                return row;
            }
        }
        return 0;
    }

    // Mode 1: simulated and recorded, 2: simulated only (returns score as tens/units), 3: uses the played score
    private int playMatch(int homeId, int awayId, int mode) {
        int[] goals = new int[2];
        int result = 0;
        int scoreCode = 0;
        // Simulated goals are a random 0 to teamProfiles / 10 − 1. A rating of 65 gives 0 to 5
        // goals, and 12 gives 0 only.
        if (mode == 1 || mode == 2) {
            goals[0] = Math.abs(this.random.nextInt() % (teamProfiles[homeId] / 10));
            goals[1] = Math.abs(this.random.nextInt() % (teamProfiles[awayId] / 10));
        } else if (mode == 3) {
            goals[0] = homeScore;
            goals[1] = awayScore;
            homeScore = 0;
            awayScore = 0;
        }
        // Recording adds a match to column 1 for both teams. A win gives the winner three points
        // and a win, with the margin added to its goal difference and taken from the loser's; a
        // draw gives each team one point and a draw.
        if (mode != 2) {
            int homeRow = findTeamRow(homeId);
            int awayRow = findTeamRow(awayId);
            if (goals[0] > goals[1]) {
                standings[homeRow][6] = standings[homeRow][6] + 3;
                standings[homeRow][2] = standings[homeRow][2] + 1;
                standings[homeRow][5] = standings[homeRow][5] + (goals[0] - goals[1]);
                standings[awayRow][4] = standings[awayRow][4] + 1;
                standings[awayRow][5] = standings[awayRow][5] - (goals[0] - goals[1]);
            } else if (goals[0] < goals[1]) {
                standings[awayRow][6] = standings[awayRow][6] + 3;
                standings[awayRow][2] = standings[awayRow][2] + 1;
                standings[awayRow][5] = standings[awayRow][5] + (goals[1] - goals[0]);
                standings[homeRow][4] = standings[homeRow][4] + 1;
                standings[homeRow][5] = standings[homeRow][5] - (goals[1] - goals[0]);
            } else {
                standings[homeRow][6] = standings[homeRow][6] + 1;
                standings[homeRow][3] = standings[homeRow][3] + 1;
                standings[awayRow][6] = standings[awayRow][6] + 1;
                standings[awayRow][3] = standings[awayRow][3] + 1;
            }
            standings[homeRow][1] = standings[homeRow][1] + 1;
            standings[awayRow][1] = standings[awayRow][1] + 1;
            // Only mode 3 reports a loss, as −1. A mode-3 draw returns 0, the same as a win.
            if (mode != 3 || goals[0] >= goals[1]) {
                result = 0;
            } else {
                result = -1;
            }
        } else {
            int[] bothGoals = goals;
            // A simulated tie gives one random side an extra goal, so mode 2 always has a winner.
            // The goal counts stay single digits, at most 6 with the top rating, so score / 10 and
            // score % 10 recover them.
            if (bothGoals[0] == bothGoals[1]) {
                goals[Math.abs(this.random.nextInt() % 2)]++;
            }
            scoreCode = (goals[0] * 10) + goals[1];
        }
        switch (mode) {
            case 1:
            case 2:
                result = scoreCode;
                break;
        }
        return result;
    }

    /**
     * On the group table, the left soft key (−6) plays the next group round or moves on, −7
     * returns to the menu, and LEFT and RIGHT browse the four groups.
     */
    private void handleGroupTableKey(int key) {
        int gameAction = getGameAction(key);
        if (key == -6 && unsavedTournament) {
            // The new run's first match starts: the record takes the draw first, so a run left
            // during that match comes back at its group table.
            saveGame.saveState(saveGame.highScores[1], tournamentScore, tournamentStage, homeTeam, awayTeam, homeScore, awayScore, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, saveGame.language, saveGame.userId, saveGame.userName);
        }
        if (key == -6 || key == -7) {
            unsavedTournament = false;
        }
        if (key == -6) {
            if (!eliminated) {
                // At stages 10, 20 and 30, that round's eight fixtures are scanned. The one
                // holding homeTeam sets awayTeam, and the other seven are simulated and recorded
                // at once. The match then starts and the stage rises by 10. From stage 40 the
                // group phase is over and the knockout opens.
                if (tournamentStage <= 30) {
                    if (tournamentStage == 10) {
                        for (int i = 0; i < 8; i++) {
                            if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
                                awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
                            } else {
                                int firstTeam = fixturePairs[i] / 100;
                                int secondTeam = fixturePairs[i] % 100;
                                playMatch(firstTeam, secondTeam, 1);
                            }
                        }
                    } else if (tournamentStage == 20) {
                        for (int i = 8; i < 16; i++) {
                            if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
                                awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
                            } else {
                                int firstTeam = fixturePairs[i] / 100;
                                int secondTeam = fixturePairs[i] % 100;
                                playMatch(firstTeam, secondTeam, 1);
                            }
                        }
                    } else if (tournamentStage == 30) {
                        for (int i = 16; i < 24; i++) {
                            if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
                                awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
                            } else {
                                int firstTeam = fixturePairs[i] / 100;
                                int secondTeam = fixturePairs[i] % 100;
                                playMatch(firstTeam, secondTeam, 1);
                            }
                        }
                    }
                    startTransition(90);
                    tournamentStage += 10;
                } else {
                    enterState(82);
                }
            } else {
                endTournament();
            }
            repaint();
        } else if (key == -7) {
            enterState(12);
        } else if (gameAction == 2 || key == 52) {
            // groupIndex wraps within 0-3, and each move resets titleOffset to its starting
            // value of -5.
            groupIndex--;
            if (groupIndex < 0) {
                groupIndex = 3;
            }
            titleOffset = -5;
        } else if (gameAction == 5 || key == 54) {
            groupIndex++;
            if (groupIndex > 3) {
                groupIndex = 0;
            }
            titleOffset = -5;
        }
    }

    /**
     * Clears the tables, saves a finished run with stage 0 and −1 for the teams and scores, and
     * opens the high scores.
     */
    private void endTournament() {
        resetTables();
        saveGame.saveState(
            tournamentScore,
            tournamentScore,
            0,
            -1,
            -1,
            -1,
            -1,
            standings,
            fixturePairs,
            quarterFinalists,
            semiFinalists,
            finalists,
            0,
            saveGame.userId,
            saveGame.userName
        );
        enterState(50);
    }

    /**
     * Pause sub-screen: 0 the menu, 1 the squad, 2 the strategy. drawPauseOverlay compares it with
     * STATE_MENU, STATE_TEAMS and STATE_FORMATION.
     */
    public static int subMenu;
    public static int marginMultiplier;
    /**
     * The last digit of each entry (0 to 5) picks the squad screen's defenderCount and midfielderCount. Only
     * indices 0 to 15 exist, so homeTeam must stay below 16 when the squad screen opens.
     * One entry per team, parallel to teamNames; standings also has 16 rows.
     * Indexed by team id. playMatch divides each value by 10 and uses the result as a modulus, so
     * every rating must stay at 10 or above.
     */
    public static int[] teamProfiles = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
    /**
     * Holds the eight quarter-final teams as four adjacent pairs. semiFinalists takes the four winners
     * and finalists the two semi-final winners, each pair feeding slot index/2.
     * Knockout rounds shrink 8, 4, 2.
     */
    public static int[] quarterFinalists = new int[8];
    public static int goalsFor;
    /**
     * The home team's 11 names, copied from playerNames when a match starts and reordered by the
     * squad screen's swaps.
     */
    public String[] homeSquad = new String[11];
    public int swapValue;
    public String swapName;

    /**
     * On the knockout screen, −7 returns to the menu and −6 plays the next round. The other ties
     * are simulated with playMatch mode 2, and the player's tie sets awayTeam. At stages 40 to 60
     * a match starts and the stage rises by 10. At 70 the champion screen opens. After elimination
     * the run ends and is saved.
     */
    private void handleKnockoutKey(int key) {
        if (key == -7) {
            this.enterState(12);
            return;
        }
        if (key == -6) {
            if (!eliminated && tournamentStage <= 80) {
                // quarter-finals: eight teams play down to four
                if (tournamentStage == 40) {
                    int slot = 0;
                    while (slot < 8) {
                        if (quarterFinalists[slot] != homeTeam && quarterFinalists[slot + 1] != homeTeam) {
                            int score;
                            // The winner of a simulated tie is decided by comparing score / 10
                            // with score % 10. Mode 2 never ties, so the else branch means the
                            // second team won.
                            if ((score = this.playMatch(quarterFinalists[slot], quarterFinalists[slot + 1], 2)) / 10 > score % 10) {
                                semiFinalists[slot / 2] = quarterFinalists[slot];
                            } else {
                                semiFinalists[slot / 2] = quarterFinalists[slot + 1];
                            }
                        } else {
                            // A pair holding the player's team is not simulated. The other team
                            // becomes awayTeam, and the semiFinalists slot for this pair is not
                            // written here.
                            awayTeam = quarterFinalists[slot] == homeTeam ? quarterFinalists[slot + 1] : quarterFinalists[slot];
                        }
                        slot += 2;
                    }
                // semi-finals: four teams play down to two
                } else if (tournamentStage == 50) {
                    int slot = 0;
                    while (slot < 4) {
                        if (semiFinalists[slot] != homeTeam && semiFinalists[slot + 1] != homeTeam) {
                            int score;
                            if ((score = this.playMatch(semiFinalists[slot], semiFinalists[slot + 1], 2)) / 10 > score % 10) {
                                finalists[slot / 2] = semiFinalists[slot];
                            } else {
                                finalists[slot / 2] = semiFinalists[slot + 1];
                            }
                        } else {
                            awayTeam = semiFinalists[slot] == homeTeam ? semiFinalists[slot + 1] : semiFinalists[slot];
                        }
                        slot += 2;
                    }
                // final
                } else if (tournamentStage == 60) {
                    if (finalists[0] != homeTeam && finalists[1] != homeTeam) {
                        int score;
                        if ((score = this.playMatch(finalists[0], finalists[1], 2)) / 10 > score % 10) {
                            champion = finalists[0];
                        } else {
                            champion = finalists[1];
                        }
                    } else {
                        awayTeam = finalists[0] == homeTeam ? finalists[1] : finalists[0];
                    }
                }
                // Window 90 is shown up to tournamentStage 60 and window 84 from 70. It climbs by 10 only
                // while it is 60 or less, so it stops at 70.
                this.startTransition(tournamentStage < 70 ? 90 : 84);
                if (tournamentStage <= 60) {
                    tournamentStage += 10;
                    return;
                }
            } else {
                SoccerCanvas.resetTables();
                // Ends the run by saving tournamentStage 0, -1 in the team and score fields and
                // tournamentScore as the score.
                SoccerCanvas.saveGame.saveState(SoccerCanvas.tournamentScore, SoccerCanvas.tournamentScore, 0, -1, -1, -1, -1, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, 0, SoccerCanvas.saveGame.userId, SoccerCanvas.saveGame.userName);
                this.startTransition(50);
            }
        }
    }

    /**
     * The parameters are copied into the statics goalsFor and goalsAgainst before use.
     * Later rounds pay more: tournamentStage 40 or less gives 10 and 1, up to 50 gives 25 and 2, up to 60
     * gives 50 and 4, and above that 100 and 10.
     */
    private static void addScore(int scored, int conceded) {
        SoccerCanvas.goalsFor = scored;
        SoccerCanvas.goalsAgainst = conceded;
        if (tournamentStage <= 40) {
            marginMultiplier = 10;
            SoccerCanvas.goalMultiplier = 1;
        } else if (tournamentStage <= 50) {
            marginMultiplier = 25;
            SoccerCanvas.goalMultiplier = 2;
        } else if (tournamentStage <= 60) {
            marginMultiplier = 50;
            SoccerCanvas.goalMultiplier = 4;
        } else {
            marginMultiplier = 100;
            SoccerCanvas.goalMultiplier = 10;
        }
        // Only a win or draw adds points, and a loss leaves tournamentScore unchanged. For example, 3-1
        // at tournamentStage 50 adds 2*25 + 3*2 = 56.
        if (SoccerCanvas.goalsFor - SoccerCanvas.goalsAgainst >= 0) {
            tournamentScore += (SoccerCanvas.goalsFor - SoccerCanvas.goalsAgainst) * marginMultiplier + SoccerCanvas.goalsFor * SoccerCanvas.goalMultiplier;
        }
    }

    /**
     * Handles match keys in layers: skipping the intro, then the pause menu and its squad and
     * strategy screens, then the pause notice, then the end-of-match summary, and finally play
     * controls for the ball carrier.
     */
    private void handleKeyPressed(int key) {
        int gameAction = this.getGameAction(key);
        // FullCanvas soft-key code -6, FIRE or key '5' during the splash only jumps frameCounter to
        // 266.
        if (!introDone && (key == -6 || gameAction == 8 || key == 53)) {
            frameCounter = 266;
            return;
        }
        // pauseMode selects the input mode: 1 is the pause menu with its subMenu screens, 2 is a
        // dialog closed by either soft key, and 0 is play.
        if (pauseMode == 1) {
            if (subMenu == 0) {
                if (key == -7) {
                    curtainClosing = false;
                    pauseMode = 0;
                    redrawScene = true;
                    if (Sprite.halfTimeReached) {
                        PlayField.resetForPlay();
                        Sprite.halfTimeReached = false;
                    }
                    return;
                }
                if (gameAction == 6 || key == 56) {
                    SoccerCanvas.pauseMenuRow = (byte)(SoccerCanvas.pauseMenuRow + 1);
                    if (SoccerCanvas.pauseMenuRow > 5) {
                        SoccerCanvas.pauseMenuRow = (byte)0;
                    }
                    return;
                }
                if (gameAction == 1 || key == 50) {
                    SoccerCanvas.pauseMenuRow = (byte)(SoccerCanvas.pauseMenuRow - 1);
                    if (SoccerCanvas.pauseMenuRow < 0) {
                        SoccerCanvas.pauseMenuRow = 5;
                    }
                    return;
                }
                if (gameAction == 8 || key == 53 || key == -6) {
                    // Resuming from the menu after half time sets PlayField.ready, so the Ready
                    // screen shows and resetPitch rebuilds the kick-off on the next live tick.
                    // Resuming with −7 instead only resets play.
                    if (SoccerCanvas.pauseMenuRow == 0) {
                        curtainClosing = false;
                        pauseMode = 0;
                        if (Sprite.halfTimeReached) {
                            PlayField.ready = true;
                            Sprite.halfTimeReached = false;
                        }
                    } else if (SoccerCanvas.pauseMenuRow == 1) {
                        if (SoundManager.enabled) {
                            SoccerCanvas.soundManager.stopSound(0, 0);
                            SoundManager.enabled = false;
                        } else {
                            SoundManager.enabled = true;
                            SoccerCanvas.soundManager.playSound(2, 70, 1, 1);
                        }
                    } else if (SoccerCanvas.pauseMenuRow == 2 && !Sprite.penaltyMode && !Sprite.freeKickMode) {
                        redrawScene = true;
                        boxX = 91;
                        boxY = 35;
                        boxWidth = 76;
                        boxHeight = 124;
                        borderWidth = 4;
                        // No slot is marked when the squad screen opens.
                        markedSlot = -1;
                        // The default branch is never taken for valid indices, because every
                        // teamProfiles digit is 0 to 5.
                        switch (teamProfiles[SoccerCanvas.homeTeam] % 10) {
                            case 0: {
                                defenderCount = 5;
                                midfielderCount = 4;
                                break;
                            }
                            case 1:
                            case 2: {
                                defenderCount = 4;
                                midfielderCount = 4;
                                break;
                            }
                            case 3:
                            case 4: {
                                defenderCount = 3;
                                midfielderCount = 5;
                                break;
                            }
                            case 5: {
                                defenderCount = 3;
                                midfielderCount = 4;
                                break;
                            }
                            default:
                                break;
                        }
                        subMenu = 1;
                    } else if (SoccerCanvas.pauseMenuRow == 3 && !Sprite.penaltyMode && !Sprite.freeKickMode) {
                        redrawScene = true;
                        boxX = 7;
                        boxY = 40;
                        boxWidth = 145;
                        boxHeight = 36;
                        borderWidth = 4;
                        subMenu = 2;
                    } else if (SoccerCanvas.pauseMenuRow == 4) {
                        // Quitting records the match as a 0-2 loss. addScore adds nothing for a
                        // loss, so only the saved scores and standings-related fields change.
                        SoccerCanvas.homeScore = 0;
                        SoccerCanvas.awayScore = 2;
                        if (tournamentStage > 0) {
                            SoccerCanvas.addScore(SoccerCanvas.homeScore, SoccerCanvas.awayScore);
                            SoccerCanvas.saveGame.saveState(SoccerCanvas.saveGame.highScores[1], SoccerCanvas.tournamentScore, tournamentStage, homeTeam, awayTeam, SoccerCanvas.homeScore, SoccerCanvas.awayScore, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, SoccerCanvas.saveGame.language, SoccerCanvas.saveGame.userId, SoccerCanvas.saveGame.userName);
                        }
                        Sprite.penaltyMode = false;
                        Sprite.freeKickMode = false;
                        this.startTransition(12);
                    } else if (SoccerCanvas.pauseMenuRow == 5) {
                        SoccerCanvas.homeScore = 0;
                        SoccerCanvas.awayScore = 2;
                        if (tournamentStage > 0) {
                            SoccerCanvas.addScore(SoccerCanvas.homeScore, SoccerCanvas.awayScore);
                            SoccerCanvas.saveGame.saveState(SoccerCanvas.saveGame.highScores[1], SoccerCanvas.tournamentScore, tournamentStage, homeTeam, awayTeam, SoccerCanvas.homeScore, SoccerCanvas.awayScore, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, SoccerCanvas.saveGame.language, SoccerCanvas.saveGame.userId, SoccerCanvas.saveGame.userName);
                        }
                        Sprite.penaltyMode = false;
                        Sprite.freeKickMode = false;
                        this.startTransition(20);
                    }
                    SoccerCanvas.soundManager.playSound(2, 70, 1, 1);
                    return;
                }
                return;
            }
            if (subMenu == 1) {
                if (key == -7) {
                    subMenu = 0;
                    redrawScene = true;
                    return;
                }
                if (gameAction == 6 || key == 56) {
                    // The squad cursor wraps through slots 0 to 10, and each move restarts the
                    // stat bars from 0.
                    cursorPos = cursorPos < 10 ? ++cursorPos : 0;
                    barStep = 0;
                    return;
                }
                if (gameAction == 1 || key == 50) {
                    cursorPos = cursorPos > 0 ? --cursorPos : 10;
                    barStep = 0;
                    return;
                }
                if (gameAction == 8 || key == -6) {
                    if (markedSlot == -1) {
                        markedSlot = cursorPos;
                        return;
                    }
                    // swap the marked squad slot with the one under the cursor
                    this.swapName = this.homeSquad[markedSlot];
                    // Each team owns 11 consecutive playerStats entries, so team 2, slot 3 is index
                    // 25. The name and the value are swapped together so the two arrays stay
                    // aligned.
                    this.swapValue = playerStats[SoccerCanvas.homeTeam * 11 + markedSlot];
                    this.homeSquad[markedSlot] = this.homeSquad[cursorPos];
                    playerStats[SoccerCanvas.homeTeam * 11 + markedSlot] = playerStats[SoccerCanvas.homeTeam * 11 + cursorPos];
                    this.homeSquad[cursorPos] = this.swapName;
                    playerStats[SoccerCanvas.homeTeam * 11 + cursorPos] = this.swapValue;
                    markedSlot = -1;
                    this.swapName = "";
                    this.swapValue = 0;
                    return;
                }
            } else if (subMenu == 2) {
                if (key == -7 || key == -6) {
                    subMenu = 0;
                    redrawScene = true;
                    return;
                }
                if (gameAction == 2 || key == 52) {
                    // The formation wraps through 0 to 5, and each change restarts the bars from
                    // 0.
                    Sprite.formation = Sprite.formation > 0 ? --Sprite.formation : 5;
                    barStep = 0;
                } else if (gameAction == 5 || key == 54) {
                    Sprite.formation = Sprite.formation < 5 ? ++Sprite.formation : 0;
                    barStep = 0;
                }
                // This runs for any key that reaches this screen, so attackLevel always mirrors
                // Sprite.formation after it.
                this.attackLevel = Sprite.formation;
                return;
            }
        } else if (pauseMode == 2) {
            if (key == -6) {
                curtainClosing = false;
                pauseMode = 0;
                return;
            }
            if (key == -7) {
                curtainClosing = false;
                pauseMode = 0;
                return;
            }
        } else if (!matchFinished && pauseMode == 0) {
            // summaryTicks 2 means the summary has finished counting, so any key now leaves the
            // match.
            if (summaryTicks == 2) {
                if (!Sprite.penaltyMode) {
                    if (Sprite.gameMode == 81) {
                        Sprite.shootoutPending = false;
                        Sprite.matchShootout = false;
                        Sprite.penaltyMode = false;
                        Sprite.freeKickMode = false;
                        // Setting matchFinished shuts this whole branch, so repeated keys after the match
                        // cannot save or open a window twice.
                        matchFinished = true;
                        this.startTransition(12);
                    } else {
                        Sprite.matchShootout = false;
                        matchFinished = true;
                        if (tournamentStage > 0) {
                            SoccerCanvas.addScore(SoccerCanvas.homeScore, SoccerCanvas.awayScore);
                            SoccerCanvas.saveGame.saveState(SoccerCanvas.saveGame.highScores[1], SoccerCanvas.tournamentScore, tournamentStage, homeTeam, awayTeam, SoccerCanvas.homeScore, SoccerCanvas.awayScore, standings, fixturePairs, quarterFinalists, semiFinalists, finalists, SoccerCanvas.saveGame.language, SoccerCanvas.saveGame.userId, SoccerCanvas.saveGame.userName);
                        }
                        // tournamentStage 0 goes to window 80, stages 1 to 40 to 83, and the rest to 82.
                        if (tournamentStage == 0) {
                            this.startTransition(80);
                        } else if (tournamentStage > 40 || tournamentStage <= 0) {
                            this.startTransition(82);
                        } else {
                            this.startTransition(83);
                        }
                    }
                } else {
                    Sprite.shootoutPending = false;
                    Sprite.matchShootout = false;
                    Sprite.penaltyMode = false;
                    Sprite.freeKickMode = false;
                    matchFinished = true;
                    this.startTransition(12);
                }
            } else if (key == -6 && summaryTicks == 0) {
                // The left soft key opens the pause menu only when no summary is showing. The
                // curtain closes from 0 steps and the menu starts at its first row.
                curtainSteps = 0;
                curtainClosing = true;
                SoccerCanvas.pauseMenuRow = (byte)0;
                pauseMode = 1;
                pauseActive = true;
                soundManager.playSound(2, 70, 1, 1);
            }
            // Player control needs the ball with side 1, no playStopped or pending foul, zero summaryTicks,
            // a zero PlayField.pauseTicks and a finished progress bar.
            if (Sprite.controlledTeam != 1 || Sprite.playStopped || Sprite.whistlePending || summaryTicks != 0 || PlayField.pauseTicks != 0 || !ProgressBar.finished) return;
            // Direction keys set inputDirection as follows: 1 UP, 2 DOWN, 3 LEFT, 4 RIGHT, 5 for
            // key 1, 6 for key 3, 7 for key 7 and 8 for key 9. drawPitch shows
            // directionArrows[inputDirection − 1] over the carrier.
            if (gameAction == 2 || key == 52) {
                Sprite.directionHeld = true;
                // The key is marked pending even when the player is frozen, though no action is
                // queued then. playerMoving further needs the player to hold the ball, not be
                // committed and Sprite.ballOut to be false.
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 3;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (gameAction == 5 || key == 54) {
                Sprite.directionHeld = true;
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 4;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (gameAction == 1 || key == 50) {
                Sprite.directionHeld = true;
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 1;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (gameAction == 6 || key == 56) {
                Sprite.directionHeld = true;
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 2;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (key == 49) {
                Sprite.directionHeld = true;
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 5;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (key == 51) {
                Sprite.directionHeld = true;
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 6;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (key == 55) {
                Sprite.directionHeld = true;
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 7;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (key == 57) {
                Sprite.directionHeld = true;
                if (!players[Sprite.lastTouchId].restarting) {
                    Sprite.inputDirection = 8;
                }
                if (!players[Sprite.lastTouchId].wantsKick && players[Sprite.lastTouchId].hasBall && !Sprite.ballOut) {
                    Sprite.playerMoving = true;
                    return;
                }
                return;
            }
            if (gameAction == 8 || key == 53) {
                if (Sprite.controlledTeam != 1) return;
                // FIRE also puts a dead ball back in play, except in the training modes.
                if (!PlayField.ballInPlay && !Sprite.penaltyMode && !Sprite.freeKickMode) {
                    PlayField.ballInPlay = true;
                }
                // A committing press needs the ball held and no tackle, freeze, whistlePending,
                // recentering, penaltyMode or freeKickMode. While PlayField.cameraMoving is set, it sets
                // recentering instead of committing.
                if (players[Sprite.lastTouchId].hasBall && !players[Sprite.lastTouchId].falling && !players[Sprite.lastTouchId].restarting && !Sprite.whistlePending && !Sprite.recentering && !Sprite.penaltyMode && !Sprite.freeKickMode) {
                    if (!PlayField.cameraMoving) {
                        Sprite.restartActive = false;
                        players[Sprite.lastTouchId].wantsKick = true;
                    } else {
                        Sprite.restartActive = false;
                        Sprite.recentering = true;
                    }
                }
                if (players[Sprite.lastTouchId].restarting && !PlayField.cameraMoving) {
                    Sprite.restartActive = false;
                    Sprite.recentering = true;
                    return;
                }
                if (!Sprite.restartActive || Sprite.whistlePending || players[Sprite.lastTouchId].wantsKick) {
                    return;
                }
                PlayField.cameraSpeed = 1;
                if (!Sprite.penaltyMode && !Sprite.freeKickMode) {
                    Sprite.recentering = true;
                }
                if (PlayField.cameraMoving) return;
                Sprite.restartActive = false;
                players[Sprite.lastTouchId].wantsKick = true;
                return;
            }
            // Key 0 (code 48) queues a special kick aimed at the target. It works only in open
            // play with the ball live and inside the pitch, and while the carrier is not
            // recovering.
            if (key != 48 || Sprite.penaltyMode || Sprite.freeKickMode || !PlayField.ballInPlay || Sprite.ballOut || players[Sprite.lastTouchId].recovering) return;
            Sprite.aimAtTarget = true;
            Sprite.specialPending = true;
            players[Sprite.lastTouchId].wantsKick = true;
        }
    }

    private void handleKeyHeld(int key) {
        // Held keys mark input as pending only during play and once frameCounter has passed 60.
        if (!matchFinished && pauseMode == 0 && frameCounter > 60) {
            int gameAction = 0;
            if (key != -6 && key != -7) {
                gameAction = this.getGameAction(key);
            }
            if (gameAction == 2 || key == 52 || gameAction == 5 || key == 54 || gameAction == 1 || key == 50 || gameAction == 6 || key == 56) {
                Sprite.directionHeld = true;
                return;
            }
            if (key == 55 || key == 57) {
                Sprite.directionHeld = true;
                return;
            }
            if (key == 49 || key == 51) {
                Sprite.directionHeld = true;
            }
        }
    }

    /**
     * Releasing a direction or keypad action key clears directionHeld, unless the current player is
     * already committed. In that case the flag stays set.
     */
    private void clearInputFlag(int key) {
        int gameAction = this.getGameAction(key);
        if (gameAction == 2 || key == 52 || gameAction == 5 || key == 54 || gameAction == 1 || key == 50 || gameAction == 6 || key == 56) {
            if (players[Sprite.lastTouchId].wantsKick) return;
            Sprite.directionHeld = false;
            return;
        }
        if (key == 55 || key == 57) {
            if (players[Sprite.lastTouchId].wantsKick) return;
            Sprite.directionHeld = false;
            return;
        }
        // Keys 1 and 3 fall through to the same check. Any other key returns without changing the
        // flag.
        if (key != 49) {
            if (key != 51) return;
        }
        if (players[Sprite.lastTouchId].wantsKick) return;
        Sprite.directionHeld = false;
    }

    @Override
    public final void run() {
    }

    /**
     * Lets the timer task trigger the private resetPitch. The result is true when no reset was
     * pending.
     */
    public static boolean resetPitchIfPending() {
        return resetPitch();
    }
}
