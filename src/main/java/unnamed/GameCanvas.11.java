package unnamed;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

// Class for the game screen
// Key codes: -6 and -7 are the soft keys, 48 to 57 the number keys.
// Game actions: 1 up, 2 left, 5 right, 6 down, 8 fire.
public final class GameCanvas extends Canvas implements Runnable
{
	public String message = "";
	public static SaveGame game;
	public Timer timer;
	public static byte menuIndex;
	public static byte phase;
	public static byte[] tileData;
	public static byte[] gckData;
	public static int frameCounter;
	public static int cameraCheck;
	public static int fadeLevel;
	public static int homeTeam;
	public static int awayTeam;
	public static int cursorIndex3 = -1;
	public static int awaySlot = -1;
	public static int cursor;
	public static int barStep;
	public static int pendingCount;
	public static int goalTicks;
	public static int points;
	public static int bestScore;
	public static int groupLabelX = -5;
	public static int highlightRow;
	public static int defenderCount;
	public static int gridHeight;
	public static int rowCount;
	public static int colCount;
	public static int matchesPlayed;
	/**
	 * Each entry packs two teams as first * 100 + second. Indices 0-7, 8-15 and 16-23 hold the
	 * three group rounds.
	 */
	public static int[] fixturePairs = new int[24];
	public static int formationIndex;
	public static int groupIndex;
	public static int[] formations = {52, 21, 65, 44, 43, 42, 20, 32, 42, 22, 12, 32, 12, 32, 32, 22};
	/**
	 * Knockout bracket: 8 teams here feed 4 winners into ballOwners, then 2 into bottomRowSlots,
	 * then one into bonusSlot.
	 */
	public static int[] knockoutHomeSlots = new int[8];
	public static int[] ballOwners = new int[4];
	public static int[] bottomRowSlots = new int[2];
	public static int bonusSlot;
	public static int fromValue;
	public static int toValue;
	public static int boxX;
	public static int boxY;
	public static int boxWidth;
	public static int boxHeight;
	public static int borderWidth;
	public static Image goalPostImage;
	public static boolean inputLocked;
	public static boolean introDone;
	public static boolean gameOver;
	public static boolean needsRedraw;
	public static boolean started;
	public static boolean fadeIn;
	public static String[] labels = new String[11];
	public static int[][] eventTable = new int[16][7];
	public static int balance;
	public static int swapValue;
	public static String swapLabel;
	public static Actor[] sprites = new Actor[23];
	public static AudioPlayer controlsPanel;
	public static AudioPlayer fullTimeClock;
	public static AudioPlayer highScoreMenu;
	public static AudioPlayer buttonPanel;
	public static AudioPlayer groupMenu;
	public static boolean keysEnabled = false;

	private void handleFireKey(int key) {
	    // Get game action
	    int k = 0;
	    // Soft keys keep k at 0 so they can never also match a game action below.
	    if (key != -6 && key != -7) {
	        k = getGameAction(key);
	    }
	    // Handle left soft key
	    if (key == -6) {
	        if (!gameOver) {
	            if (matchesPlayed <= 30) {
	                // Play the other group matches of this round
	                if (matchesPlayed == 10) {
	                    for (int i = 0; i < 8;++i) {
	                        // The player's own fixture is not simulated. It only sets awayTeam,
	                        // and every other pairing in this round is played out.
	                        if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
	                            awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
	                            continue;
	                        }
	                        playMatch(fixturePairs[i] / 100, fixturePairs[i] % 100, 1);
	                    }
	                } else if (matchesPlayed == 20) {
	                    for (int i = 8; i < 16; ++i) {
	                        if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
	                            awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
	                            continue;
	                        }
	                        playMatch(fixturePairs[i] / 100, fixturePairs[i] % 100, 1);
	                    }
	                } else if (matchesPlayed == 30) {
	                    for (int i = 16; i < 24;++i) {
	                        if (fixturePairs[i] / 100 == homeTeam || fixturePairs[i] % 100 == homeTeam) {
	                            awayTeam = fixturePairs[i] / 100 == homeTeam ? fixturePairs[i] % 100 : fixturePairs[i] / 100;
	                            continue;
	                        }
	                        playMatch(fixturePairs[i] / 100, fixturePairs[i] % 100, 1);
	                    }
	                }
	                // The milestone rises by 10 after each group round, so rounds are simulated at
	                // 10, 20 and 30 only.
	                startTitle(90);
	                // Set progress to next milestone:
	                matchesPlayed += 10;
	            } else {
	                // Past 30 the group stage is over, and the left soft key no longer simulates
	                // rounds.
	                startGame(82);
	            }
	        }
	        else
	        {
	            resetTables();
	        	// A finished tournament is cleared and saved with matchesPlayed 0 and team slots
	        	// -1 before a new game starts.
	        	game.save(cameraCheck, cameraCheck, 0, -1, -1, -1, -1, eventTable, fixturePairs, knockoutHomeSlots, ballOwners, bottomRowSlots, 0, game.teamName, game.opponentName);
	            startGame(50);
	        }
	        if (buttonPanel != null)
	            buttonPanel.replay();
	        repaint();
	        return;
	    }
	    // Handle right soft key
	    if (key == -7) {
	        startGame(12);
	        return;
	    }
	    // Handle left key or otherwise 4
	    if (k == 2 || key == 52) {
	        // The post-decrement compares the old value. From 1 to 3 this gives old minus one, and
	        // from 0 it wraps to 3, so groupIndex stays in 0..3.
	        groupIndex = groupIndex-- > 0 ? groupIndex : 3;
	        groupLabelX = -5;
	        return;
	    }
	    // Handle right key or otherwise 6
	    if (k == 5 || key == 54) {
	        // The post-increment compares the old value. From 0 to 2 this gives old plus one, and
	        // from 3 it wraps to 0.
	        groupIndex = groupIndex++ < 3 ? groupIndex : 0;
	        groupLabelX = -5;
	    }
	}

	private void restartLevel()
	{
		resetTables();
		game.save(cameraCheck, cameraCheck, 0, -1, -1, -1, -1, eventTable, fixturePairs, knockoutHomeSlots, ballOwners, bottomRowSlots, 0, game.teamName, game.opponentName);
		startGame(50);
	}

	private void handleStageKey(int key)
	{
		if (key == -7)
		{
			startGame(12);
			return;
		}
		if (key != -6)
		{
			return;
		}
		// A finished game, or one past 80, is reset and saved as empty before returning to the
		// title.
		if (gameOver || matchesPlayed > 80)
		{
			resetTables();
			game.save(cameraCheck, cameraCheck, 0, -1, -1, -1, -1, eventTable, fixturePairs, knockoutHomeSlots, ballOwners, bottomRowSlots, 0, game.teamName, game.opponentName);
			startTitle(50);
		}
		else
		{
			// Each stage simulates every pairing except the player's, which only fixes awayTeam.
			if (matchesPlayed == 40)
			{
				int result;
				for (int i = 0; i < 8; i += 2)
				{
					if (knockoutHomeSlots[i] == homeTeam || knockoutHomeSlots[i + 1] == homeTeam)
					{
						awayTeam = knockoutHomeSlots[i] == homeTeam ? knockoutHomeSlots[i + 1] : knockoutHomeSlots[i];
					}
					else
					{
						result = playMatch(knockoutHomeSlots[i], knockoutHomeSlots[i + 1], 2);
						// The score reads as tens digit for the first team and units digit for the
						// second. A draw such as 11 sends the second slot through. Winners of pair
						// (i, i + 1) land at index i / 2.
						ballOwners[i / 2] = result / 10 > result % 10 ? knockoutHomeSlots[i] : knockoutHomeSlots[i + 1];
					}
				}
			}
			else if (matchesPlayed == 50)
			{
				int result;
				for (int i = 0; i < 4; i += 2)
				{
					if (ballOwners[i] == homeTeam || ballOwners[i + 1] == homeTeam)
					{
						awayTeam = ballOwners[i] == homeTeam ? ballOwners[i + 1] : ballOwners[i];
					}
					else
					{
						result = playMatch(ballOwners[i], ballOwners[i + 1], 2);
						bottomRowSlots[i / 2] = result / 10 > result % 10 ? ballOwners[i] : ballOwners[i + 1];
					}
				}
			}
			else if (matchesPlayed == 60)
			{
				int result;
				if (bottomRowSlots[0] == homeTeam || bottomRowSlots[1] == homeTeam)
				{
					awayTeam = bottomRowSlots[0] == homeTeam ? bottomRowSlots[1] : bottomRowSlots[0];
				}
				else
				{
					result = playMatch(bottomRowSlots[0], bottomRowSlots[1], 2);
					bonusSlot = result / 10 > result % 10 ? bottomRowSlots[0] : bottomRowSlots[1];
				}
			}
			// Title 90 follows rounds below 70 and title 84 follows the rest. matchesPlayed stops
			// advancing at 70.
			startTitle(matchesPlayed < 70 ? 90 : 84);
			// Each knockout step moves the milestone by 10, which selects the next round at 50, 60
			// and 70.
			if (matchesPlayed <= 60) matchesPlayed += 10;
		}
		if (buttonPanel != null) buttonPanel.replay();
	}

	/**
	 * The parameters shadow the static fields, so the fields are written through the class name.
	 * The bracket stage picks the weights, and larger stages weigh more.
	 */
	private static void addScore(int fromValue, int toValue)
	{
		GameCanvas.fromValue = fromValue;
		GameCanvas.toValue = toValue;
		if (matchesPlayed <= 40)
		{
			rowCount = 10;
			colCount = 1;
		}
		else if (matchesPlayed <= 50)
		{
			rowCount = 25;
			colCount = 2;
		}
		else if (matchesPlayed <= 60)
		{
			rowCount = 50;
			colCount = 4;
		}
		else
		{
			rowCount = 100;
			colCount = 10;
		}
		// Score is added only when fromValue beats toValue. In the group stage (rowCount 10,
		// colCount 1), a 3-1 result adds 2 * 10 + 3 * 1 = 23. The 0-2 used by the quit paths adds
		// nothing.
		if (GameCanvas.fromValue - GameCanvas.toValue > 0) cameraCheck += (GameCanvas.fromValue - GameCanvas.toValue) * rowCount + GameCanvas.fromValue * colCount;
	}

	private void handleKeyPressed(int key)
	{
		int k = 0;
		if (key != -6 && key != -7) k = getGameAction(key);
		// Skip the intro
		if (!introDone && (key == -6 || k == 8 || key == 53))
		{
			// Jumps the counter straight to 266 (78 + 72 + 72 + 44) instead of letting it count
			// up.
			frameCounter = 78 + 72 + 72 + 44;
			return;
		}

		if (phase == 1)
		{
			if (pendingCount == 0)
			{
				if (key == -7)
				{
					fadeIn = false;
					phase = 0;
					needsRedraw = true;
					if (Actor.isCharged)
					{
						SoccerField.resetRound();
						Actor.isCharged = false;
					}
					return;
				}
				else if (k == 6 || key == 56)
				{
					menuIndex++;
					// menuIndex cycles through the six pause entries, 0..5.
					if (menuIndex > 5) menuIndex = 0;
					return;
				}
				else if (k == 1 || key == 50)
				{
					menuIndex--;
					if (menuIndex < 0) menuIndex = 5;
					return;
				}
				else if (k == 8 || key == 53 || key == -6)
				{
					if (menuIndex == 0)
					{
						fadeIn = false;
						phase = 0;
						if (Actor.isCharged)
						{
							SoccerField.resetRound();
							Actor.isCharged = false;
						}
					}
					else if (menuIndex == 1)
					{
						// Toggle sound
						buttonPanel.toggleMute();
						// controlsPanel has not been toggled yet, so a disabled state here means
						// sound is being turned back on and the click can be heard.
						if (!controlsPanel.enabled) buttonPanel.replay();
						controlsPanel.toggleMute();
						fullTimeClock.toggleMute();
						groupMenu.toggleMute();
						highScoreMenu.toggleMute();
					}
					else if (menuIndex == 2 && !Actor.hasBonus && !Actor.hasShield)
					{
						needsRedraw = true;
						boxX = 91;
						boxY = 40;
						boxWidth = 76;
						// Box size and position for the team list. pendingCount 1 routes later
						// keys to the swap handler.
						boxHeight = 124;
						borderWidth = 4;
						highlightRow = -1;
						// Layout of the team list depends on the formation
						switch (formations[homeTeam] % 10)
						{
							case 0:
								defenderCount = 5;
								gridHeight = 4;
								break;
							case 1:
							case 2:
								defenderCount = 4;
								gridHeight = 4;
								break;
							case 3:
							case 4:
								defenderCount = 3;
								gridHeight = 5;
								break;
							case 5:
								defenderCount = 3;
								gridHeight = 4;
								break;
							default:
								break;
						}
						pendingCount = 1;
					}
					else if (menuIndex == 3 && !Actor.hasBonus && !Actor.hasShield)
					{
						needsRedraw = true;
						boxX = 7;
						boxY = 50;
						boxWidth = 145;
						boxHeight = 36;
						borderWidth = 4;
						// pendingCount 2 routes later keys to the formation picker.
						pendingCount = 2;
					}
					else if (menuIndex == 4)
					{
						points = 0;
						bestScore = 2;
						// Quitting records the match as 0-2 and saves only when a tournament is in
						// progress.
						if (matchesPlayed > 0) { addScore(points, bestScore); game.save(game.stats[1], cameraCheck, matchesPlayed, homeTeam, awayTeam, points, bestScore, eventTable, fixturePairs, knockoutHomeSlots, ballOwners, bottomRowSlots, game.reserve, game.teamName, game.opponentName); }

						Actor.hasBonus = false;
						Actor.hasShield = false;
						startTitle(12);
					}
					else if (menuIndex == 5)
					{
						points = 0;
						bestScore = 2;
						if (matchesPlayed > 0) { addScore(points, bestScore); game.save(game.stats[1], cameraCheck, matchesPlayed, homeTeam, awayTeam, points, bestScore, eventTable, fixturePairs, knockoutHomeSlots, ballOwners, bottomRowSlots, game.reserve, game.teamName, game.opponentName); }

						Actor.hasBonus = false;
						Actor.hasShield = false;
						startTitle(20);
					}
					if (buttonPanel != null)
					{
						buttonPanel.replay();
					}
				}
			}
			else if (pendingCount == 1)
			{
				if (key == -7)
				{
					pendingCount = 0;
					needsRedraw = true;
					return;
				}
				else if (k == 6 || key == 56)
				{
					// The cursor wraps over the 11 rows, 0..10, matching labels.
					cursor = cursor < 10 ? cursor + 1 : 0;
					barStep = 0;
					return;
				}
				else if (k == 1 || key == 50)
				{
					cursor = cursor > 0 ? cursor - 1 : 10;
					barStep = 0;
					return;
				}
				else if (k == 8 || key == -6)
				{
					// The first fire marks a row, and the second swaps it with the cursor row.
					// Marking the same row twice swaps it with itself.
					if (highlightRow == -1)
					{
						highlightRow = cursor;
					}
					else
					{
						// Swap the marked player with the one under the cursor
						swapLabel = labels[highlightRow];
						// Labels and kitColorTable are swapped together so row n of the list keeps
						// matching entry homeTeam * 11 + n. Each team owns 11 entries.
						swapValue = kitColorTable[homeTeam * 11 + highlightRow];
						labels[highlightRow] = labels[cursor];
						kitColorTable[homeTeam * 11 + highlightRow] = kitColorTable[homeTeam * 11 + cursor];
						labels[cursor] = swapLabel;
						kitColorTable[homeTeam * 11 + cursor] = swapValue;

						highlightRow = -1;
						swapLabel = "";
						swapValue = 0;
					}
				}
			}
			else if (pendingCount == 2)
			{
				if (key == -7 || key == -6)
				{
					pendingCount = 0;
					needsRedraw = true;
					return;
				}
				if (k == 2 || key == 52)
				{
					// formationIndex wraps over 0..5, and balance mirrors it after every key.
					formationIndex = formationIndex > 0 ? formationIndex - 1 : 5;
					barStep = 0;
				}
				else if (k == 5 || key == 54)
				{
					formationIndex = formationIndex < 5 ? (formationIndex + 1) : (0);
					barStep = 0;
				}
				balance = formationIndex;
			}
		}
		else if (phase == 2)
		{
			if (key == -6)
			{
				fadeIn = false;
				phase = 0;
				return;
			}
			else if (key == -7)
			{
				fadeIn = false;
				phase = 0;
				return;
			}
		}
		else if (!inputLocked && phase == 0)
		{
			if (goalTicks == 2)
			{
				if (!Actor.hasBonus)
				{
					// This frame count ends like a bonus round, with no score saved.
					if(Actor.frameCount == 78 + 3)
					{
						Actor.isGlowing = false;
						Actor.isReversed = false;
						Actor.hasBonus = false;
						Actor.hasShield = false;
						inputLocked = true;
						startTitle(12);
						return;
					}
					else
					{
						Actor.isReversed = false;

						inputLocked = true;

						if (matchesPlayed > 0) { addScore(points, bestScore); game.save(game.stats[1], cameraCheck, matchesPlayed, homeTeam, awayTeam, points, bestScore, eventTable, fixturePairs, knockoutHomeSlots, ballOwners, bottomRowSlots, game.reserve, game.teamName, game.opponentName); }

						// The title depends on stage: 80 with no tournament, 83 up to the group
						// stage's end at 40, and 82 for knockout rounds.
						if (matchesPlayed == 0)
						{
							startTitle(80);
							return;
						}
						else if (matchesPlayed <= 40 && 0 < matchesPlayed)
						{
							startTitle(83);
							return;
						}
						startTitle(82);
						return;
					}
				}
				else
				{
					Actor.isGlowing = false;
					Actor.isReversed = false;
					Actor.hasBonus = false;
					Actor.hasShield = false;
					inputLocked = true;
					startTitle(12);
					return;
				}
			}
			else if (key == -6)
			{
				// The pause menu opens only when no goal sequence is running.
				if (goalTicks == 0)
				{
					// Open the pause menu
					fadeLevel = 0;
					fadeIn = true;
					menuIndex = 0;
					phase = 1;
					started = true;
					buttonPanel.replay();
				}
			}

			// Movement and fire are read only while every listed play condition holds. The pause
			// key above is handled before this check.
			if (Actor.speedLevel == 1 && !Actor.trapped && !Actor.isArmored && goalTicks == 0 && SoccerField.pauseTimer == 0 && keysEnabled)
			{
				// Direction:
				if (k == 2 || key == 52)
				{
					Actor.frozenAnim = true;
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 3;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				else if (k == 5 || key == 54)
				{
					Actor.frozenAnim = true;
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 4;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				else if (k == 1 || key == 50)
				{
					Actor.frozenAnim = true;
					// lifeCount holds the direction code: up 1, down 2, left 3, right 4, and keys
					// 1, 3, 7, 9 give 5 to 8. It changes only while the controlled sprite isn't
					// busy, but frozenAnim is set either way.
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 1;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				else if (k == 6 || key == 56)
				{
					Actor.frozenAnim = true;
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 2;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				// Diagonals:
				else if (key == 49)
				{
					Actor.frozenAnim = true;
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 5;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				else if (key == 51)
				{
					Actor.frozenAnim = true;
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 6;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				else if (key == 55)
				{
					Actor.frozenAnim = true;
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 7;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				else if (key == 57)
				{
					Actor.frozenAnim = true;
					if (!sprites[Actor.spawnCount].isBusy) Actor.lifeCount = 8;
					if (!sprites[Actor.spawnCount].chasing && sprites[Actor.spawnCount].moving && !Actor.isFrozen) { Actor.inCombo = true; }
					return;
				}
				else if (k == 8 || key == 53)
				{
					if (Actor.speedLevel != 1) return;

					if (!SoccerField.chasing && !Actor.hasBonus && !Actor.hasShield) { SoccerField.chasing = true; }

					if (sprites[Actor.spawnCount].moving && !sprites[Actor.spawnCount].castingSpell && !sprites[Actor.spawnCount].isBusy && !Actor.isArmored && !Actor.bossMode && !Actor.hasBonus && !Actor.hasShield)
					{
						if (!SoccerField.moving) { Actor.isPushed = false; sprites[Actor.spawnCount].chasing = true; }
						else { Actor.isPushed = false; Actor.bossMode = true; }
					}

					// A busy sprite on a stopped field sets bossMode and ends the fire handling
					// here.
					if (sprites[Actor.spawnCount].isBusy && !SoccerField.moving) { Actor.isPushed = false; Actor.bossMode = true; return; }

					if (!Actor.isPushed || Actor.isArmored || sprites[Actor.spawnCount].chasing) return;

					SoccerField.phase = 1;

					if (!Actor.hasBonus && !Actor.hasShield) Actor.bossMode = true;

					if (SoccerField.moving) return;

					Actor.isPushed = false;
					sprites[Actor.spawnCount].chasing = true;
					return;
				}
				else if (key == 48)
				{
					if (Actor.hasBonus || Actor.hasShield || !SoccerField.chasing || Actor.isFrozen || Actor.specialActive) return;
					Actor.specialMove = true;
					Actor.specialPending = true;
					sprites[Actor.spawnCount].chasing = true;
				}
			}
		}
	}

	private void handleKeyHeld(int key)
	{
		// Held keys are ignored during the first 61 frames.
		if (!inputLocked && phase == 0 && frameCounter > 60)
		{
			int k = 0;
			if (key != -6 && key != -7) k = getGameAction(key);
		    if ((k == 2 || key == 52) || (k == 5 || key == 54) || (k == 1 || key == 50) || (k == 6 || key == 56) || key == 55 || key == 57 || key == 49 || key == 51)
		    {
		        Actor.frozenAnim = true;
		    }
		}
	}

	private void handleKeyReleased(int key)
	{
		int k = 0;
		if (key != -6 && key != -7) k = getGameAction(key);
		if ((k == 2 || key == 52) || (k == 5 || key == 54) || (k == 1 || key == 50) || (k == 6 || key == 56) || key == 55 || key == 57 || key == 49 || key == 51)
		{
			// While the controlled sprite is chasing, releasing a direction key leaves the
			// animation frozen.
			if (!sprites[Actor.spawnCount].chasing)
			{
			    Actor.frozenAnim = false;
			}
		}
	}

	public final void run()
	{
	}

	public static boolean isMenuActive()
	{
		return startLevel();
	}
}
