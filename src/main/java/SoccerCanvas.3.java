import com.nokia.mid.ui.FullCanvas;

public final class SoccerCanvas extends FullCanvas implements Runnable
{

	public static int homeShots, frameCounter, defaultMode, cursor, cameraX, cameraY, highlightRow, level, ballY;

	/**
	 * Entries 0 to 21 are placed by the formation routines, and entry 22 becomes the ball in
	 * setupPlayers.
	 */
	public static Piece players[] = new Piece[23];

	private static int debugLevel, gameMode, cannonIndex, chariotIndex, loadTick, gotoTimer;

	/**
	 * ifTimer is the next free slot in Sprite.frameImages and is not reset here, so each
	 * loadImages call appends after the last.
	 */
	public static int ifTimer = 0, finalSlot, elseTimer, caseStep, byteStep, cellBorder, doStep;

	public static boolean fadeDone;

	public int frameIndex, stepCount, modeValue;

	// Places the next piece of this formation when the grid cell (i, j) matches its slot
	private static void placeSprite(int i, int j, int k, int l)
	{
		// The origin terms cancel, so x = tileWidth * (3i + j) and y = tileHeight * (j - 3i). For
		// i = 1, j = 3 that is (6 * tileWidth, 0). Scanned row by row, this places index 0, then
		// 1-3 at j = 3, 6, 9, then 4-7 at j = 1, 4, 7, 10, then 8-10 in row 3, 11-13 in row 4,
		// 14-17 at j = 2, 5, 8, 11, then 18-20, then 21, for 22 pieces.
		if (loadTick == 0 && j == 5 && i == 0)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l, 4, k);
		else if (j % 3 == 0 && loadTick < 4 && j > 1 && i == 1)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l, 3, k);
		else if (j % 3 == 1 && loadTick >= 4 && loadTick < 8 && i == 2)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l, 3, k);
		else if (i == 3 && loadTick == 8 && j == 4)
		{
			// Two pieces share this cell, and the first is shifted by (+100, -30). The early
			// return keeps the shared increment at the end from skipping index 10.
			players[loadTick].place((Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth) + 100, (Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight) - 30, loadTick, 1, l, 1, k);
			loadTick++;
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l != 2 ? 2 : 1, 1, k);
			loadTick++;
			return;
		} else if (i == 3 && loadTick == 10 && j == 5)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l != 2 ? 2 : 1, 1, k);
		else if (i == 4 && j == 4 && loadTick == 11)
		{
			// Two pieces again, the first shifted 50 left. Only one increment is here because the
			// one at the end supplies the second, leaving loadTick at 13.
			players[loadTick].place((Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth) - 50, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l != 2 ? 2 : 1, 1, k);
			loadTick++;
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l, 1, k);
		} else if (i == 4 && j == 6 && loadTick == 13)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l, 1, k);
		else if (j % 3 == 2 && loadTick >= 13 && loadTick < 18 && i == 5)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l != 2 ? 2 : 1, 2, k);
		else if (j % 3 == 1 && loadTick >= 18 && loadTick < 21 && j > 1 && i == 6)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l != 2 ? 2 : 1, 3, k);
		else if (j == 6 && i == 7 && loadTick == 21)
			players[loadTick].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, loadTick, 1, l != 2 ? 2 : 1, 4, k);
		else
			return;
		// This is reached only after a branch placed a piece, so loadTick is always the next
		// unplaced index.
		loadTick++;
	}

	/**
	 * Same scan with another layout: 0, then 1-5 at even j from 2 to 10, then 6-9, 10, 11, then
	 * 12-15 at j = 1, 4, 7, 10, then 16-20, then 21. That is again 22 pieces, with gotoTimer as
	 * the index.
	 */
	private static void placeSpriteAlt(int i, int j, int k, int l)
	{
		if (gotoTimer == 0 && j == 5 && i == 0)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l, 4, k);
		else if (j % 2 == 0 && gotoTimer < 6 && j > 1 && i == 1)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l, 3, k);
		else if (j % 3 == 1 && gotoTimer >= 6 && gotoTimer < 10 && i == 2)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l, 3, k);
		else if (i == 3 && gotoTimer == 10 && j == 4)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l, 1, k);
		else if (j == 6 && gotoTimer == 11 && i == 4)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l != 2 ? 2 : 1, 1, k);
		else if (j % 3 == 1 && gotoTimer >= 12 && gotoTimer < 16 && i == 5)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l != 2 ? 2 : 1, 2, k);
		else if (j % 2 == 0 && gotoTimer >= 16 && gotoTimer < 21 && j > 1 && i == 6)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l != 2 ? 2 : 1, 3, k);
		else if (j == 6 && i == 7 && gotoTimer == 21)
			players[gotoTimer].place(Camera.tileWidth * (i * 3 + Camera.originCol + j) - Camera.originCol * Camera.tileWidth, Camera.tileHeight * (j * 1 + Camera.originRow - i * 3) - Camera.originRow * Camera.tileHeight, gotoTimer, 1, l != 2 ? 2 : 1, 4, k);
		else
			return;
		gotoTimer++;
	}

	/**
	 * Moves the camera origin by whole tiles and shifts stored positions the opposite way. For
	 * scrollBy(15, -9), positions move by -15 * tileWidth horizontally and +9 * tileHeight
	 * vertically.
	 */
	private static void scrollBy(int dx, int dy)
	{
		Camera.originCol += dx;
		Camera.originRow += dy;
		int heightDelta = -dx * Camera.tileWidth;
		int widthDelta = -dy * Camera.tileHeight;
		for (int i = 0; i < 2; i++)
		{
			Sprite.deltaY[i] += heightDelta;
			Sprite.deltaX[i] += widthDelta;
		}

		// Only players 0 to 21 and their five hitbox points are shifted; players[22] is not moved
		// here.
		for (int j = 0; j < 22; j++)
		{
			players[j].moveBy(heightDelta, widthDelta);
			for (int k = 0; k < 5; k++)
			{
				players[j].hitboxX[k] += heightDelta;
				players[j].hitboxY[k] += widthDelta;
			}

		}

	}

	private static void initSprites()
	{
		debugLevel = 0;
		gameMode = 0;
		cannonIndex = 0;
		chariotIndex = 0;
		loadTick = 0;
		gotoTimer = 0;
		Camera.originCol = 7;
		Camera.originRow = 29;
		// j < 12 is needed because the last piece of row 5 in placeSprite sits at j = 11.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 12; j++)
			{
				placeSetupB(i, j, 1, Sprite.difficulty);
				placeSpriteAlt(i, j, 0, Sprite.difficulty);
				placeSetupA(i, j, 2, Sprite.difficulty);
				placeSprite(i, j, 5, Sprite.difficulty);
				placeSetupD(i, j, 3, Sprite.difficulty);
				placeSetupC(i, j, 4, Sprite.difficulty);
			}

		// Scored and finished rounds skip this scroll because setupRound applies its own.
		if (!Sprite.scoreEnabled && !Sprite.finished)
			scrollBy(15, -9);
	}

	private static void setupPlayers()
	{
		// Only modes 1 and 2 assign players, and any other mode leaves target, controlled and ball
		// unchanged.
		if (Sprite.setupMode == 1)
		{
			// These are read after scrollBy has shifted Sprite.deltaY and deltaX, so the scroll in
			// initSprites must come first.
			players[9].baseX = Sprite.deltaY[0];
			players[9].baseY = Sprite.deltaX[0];
			players[10].baseX = Sprite.deltaY[1];
			players[10].baseY = Sprite.deltaX[1];
			players[22].place(players[10].baseX + 5, players[10].baseY + 20, 22, 0, 0, 5, 0);
			PlayField.target = players[9];
			PlayField.secondTarget = players[9];
			Sprite.elapsedTicks = 9;
			Sprite.comboCount = 9;
			Sprite.musicOn = false;
			Sprite.lastTouchId = 10;
			Sprite.ballFacing = players[10].facing;
			PlayField.ball = players[22];
			PlayField.controlled = players[10];
			PlayField.homeKeeper = players[0];
			PlayField.awayKeeper = players[21];
			PlayField.nearest = players[11];
			players[9].state = 8;
			players[10].state = 5;
		} else if (Sprite.setupMode == 2)
		{
			players[11].baseX = Sprite.deltaY[0];
			players[11].baseY = Sprite.deltaX[0];
			players[12].baseX = Sprite.deltaY[1];
			players[12].baseY = Sprite.deltaX[1];
			players[22].place(players[12].baseX + 5, players[12].baseY + 20, 22, 0, 0, 5, 0);
			PlayField.target = players[11];
			PlayField.secondTarget = players[11];
			Sprite.elapsedTicks = 11;
			Sprite.comboCount = 11;
			Sprite.musicOn = false;
			Sprite.lastTouchId = 12;
			Sprite.ballFacing = players[12].facing;
			PlayField.ball = players[22];
			PlayField.controlled = players[12];
			PlayField.homeKeeper = players[0];
			PlayField.awayKeeper = players[21];
			PlayField.nearest = players[9];
			players[11].state = 8;
			players[12].state = 5;
		}
	}

	private static void setupRound()
	{
		if (Sprite.scoreEnabled)
		{
			Sprite.tickCount = 1;
			Sprite.facingRight = true;
			scrollBy(25, -18);
			// Relies on PlayField.controlled as set by setupPlayers.
			PlayField.positionPlayers(PlayField.controlled.facing);
			PlayField.shooter = players[10];
			frameCounter = 0;
			fadeDone = true;
			PlayField.pressing = true;
			PlayField.resetForPlay();
			PlayField.leftClear = false;
			// Swaps difficulty 1 and 2, and other values stay. The placement in initSprites has
			// already used the value from before the swap.
			if (Sprite.difficulty == 2)
				Sprite.difficulty = 1;
			else if (Sprite.difficulty == 1)
				Sprite.difficulty = 2;
			PlayField.zoneLow = 5;
			PlayField.zoneHigh = 6;
			PlayField.zoneMid = 2;
			PlayField.zoneFarLow = 1;
		} else if (Sprite.finished)
		{
			Sprite.tickCount = 1;
			scrollBy(23, -16);
			frameCounter = 0;
			fadeDone = true;
			PlayField.pressing = true;
			PlayField.resetForPlay();
			Sprite.flagH = true;
			PlayField.leftClear = false;
			Sprite.difficulty = 1;
			PlayField.zoneLow = 5;
			PlayField.zoneHigh = 6;
			PlayField.zoneMid = 2;
			PlayField.zoneFarLow = 1;
			PlayField.awayKeeper = players[21];
			PlayField.target = players[21];
			Sprite.musicOn = false;
		}
	}

	private static void updateBounds()
	{
		// Limits come from the first hitbox point of players 0 and 21. With players[0].hitboxX[0]
		// = 500, laneTable[0] = 130 and laneTable[1] = 898.
		Sprite.laneTable[0] = players[0].hitboxX[0] - 420 + 50;
		Sprite.spriteScale[0] = players[0].hitboxY[0] - 140 + 45;
		Sprite.bounds[0] = Sprite.laneTable[0];
		Sprite.prevBounds[0] = Sprite.spriteScale[0] - 50;
		Sprite.laneTable[1] = players[0].hitboxX[0] + 420 - 22;
		Sprite.spriteScale[1] = players[0].hitboxY[0] + 140 + 20;
		Sprite.bounds[1] = Sprite.laneTable[1];
		Sprite.prevBounds[1] = Sprite.spriteScale[1] + 20;

		Sprite.laneTable[2] = players[21].hitboxX[0] - 420 + 39;
		Sprite.spriteScale[2] = players[21].hitboxY[0] - 140 + 9;
		Sprite.laneTable[3] = players[21].hitboxX[0] + 420 - 33;
		Sprite.spriteScale[3] = players[21].hitboxY[0] + 140 - 16;

		Sprite.labelX = players[0].hitboxX[0] - 60 - 8;
		Sprite.lastX = players[0].hitboxY[0] - 20 + 5;

		Sprite.lastY = players[21].hitboxX[0] - 36;
		Sprite.minX = players[21].hitboxY[0] - 70;
	}

	private static boolean initLevel()
	{
		// Returns true without loading when ready is false. Otherwise it loads once and clears
		// ready, so the next call does nothing.
		if (!PlayField.ready) return true;
		Camera.resetOffsets();
		Sprite.resetState();
		Sprite.spriteCount = Sprite.bonusCount != 95 ? defaultMode : 1;
		initSprites();
		// The order matters: placement, then players, then the round, which needs controlled, then
		// bounds read from the scrolled hitboxes.
		setupPlayers();
		setupRound();
		// Overrides the true that setupRound sets.
		PlayField.pressing = false;
		updateBounds();
		for (int i = 0; i < 6; i++)
			placeDefender(i);

		System.out.println("finish load initplayerpos");
		PlayField.ready = false;
		homeShots = 0;
		return false;
	}

	/**
	 * Appends images to Sprite.frameImages starting at ifTimer and returns the index of the last
	 * one. With mode 0, 4 columns, 2 rows and ifTimer 0, it writes 12 + 8 images and returns 19.
	 */
	private static int loadImages(byte imgBytes[], byte indexBytes[], int width, int height, int depth, int columns, int rows, int mode)
	{
		int idx = 0;
		try
		{
			int placeholder = 0;
			if (mode == 0)
			{
				idx = 1;
				// Rows 0, 1 and 2 take sheet cells col, columns * 4 + col and columns * 3 + col.
				for (int row = 0; row < 3; row++)
				{
					for (int col = 0; col < columns; col++)
					{
						if (row == 2)
							Sprite.frameImages[ifTimer] = PngEncoder.createImage(width, height, depth, indexBytes, imgBytes, 0, 4, columns * 3 + col, 0);
						else if (row == 1)
							Sprite.frameImages[ifTimer] = PngEncoder.createImage(width, height, depth, indexBytes, imgBytes, 0, 4, columns * 4 + col, 0);
						else if (row == 0)
							Sprite.frameImages[ifTimer] = PngEncoder.createImage(width, height, depth, indexBytes, imgBytes, 0, 4, 0 + col, 0);
						ifTimer++;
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
						Sprite.frameImages[ifTimer] = PngEncoder.createImage(width, height, depth, indexBytes, imgBytes, 0, 4, col + columns * row, 0);
						ifTimer++;
					}

				}
				idx++;
			}
			idx = 100;
			for (int row = 0; row < rows; row++)
			{
				for (int col = 0; col < columns; col++)
				{
					Sprite.frameImages[ifTimer] = PngEncoder.createImage(width, height, depth, indexBytes, imgBytes, 0, 0, placeholder, 0);
					ifTimer++;
					placeholder++;
				}

			}
		}
		catch (Exception ex)
		{
			StringBuffer message = new StringBuffer().append("shit ").append(ex.getMessage()).append(" ").append(idx).append(" ").append(imgBytes.length);
			message.append(" ").append(indexBytes.length).append(" ").append(width).append(" ").append(height).append(" ").append(ifTimer);
			// Images created before the failure stay in frameImages and count toward the returned
			// index.
			return ifTimer - 1;
		}
		idx++;
		return ifTimer - 1;
	}

	/**
	 * Always returns true.
	 */
	private static boolean startGame()
	{
		Sprite.tickCount = 1;
		frameCounter = 0;
		fadeDone = true;
		PlayField.pressing = true;
		PlayField.resetForPlay();
		Sprite.hitStreak = 0;
		return true;
	}
}
