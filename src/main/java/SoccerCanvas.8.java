import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas laid out for a fixed 176x208 display. All screen state is static and shared
 * between screens, and g must be assigned before any draw method runs.
 */
public final class SoccerCanvas extends FullCanvas implements Runnable {
	public String statusText = "";
	public String hintText = "";
	public String labelText = "";
	public int lineCount = 1;
	public static SoundManager backdrop;
	public static int frameCounter;
	public static int home;
	public static int away;
	public static int titleOffset = -5;
	public static int lastKey;
	public static int level;
	public static int currentScreen;
	public static int index;
	public static int groupIndex;
	public static int[] keyPressed = new int[8];
	public static int[] chosenA = new int[4];
	public static int[] chosenB = new int[2];
	public static int finalSlot;
	public static int xPos;
	public static int yPos;
	public static int frameWidth;
	public static int frameHeight;
	public static int frameThickness;
	public static int loadProgress = 0;
	public static Graphics g;
	public static Image logoImage;
	public static Image titleImage;
	public static Image blackDiderImage;
	public static Image badgeImage;
	public static Image bFlagImage;
	public static Image sFlagImage;
	public static Image[] arrowImages = new Image[4];
	public static Image[] flagSprites = new Image[8];
	public static Image[] cornerImages = new Image[4];
	public static Image[] ballFrames = new Image[2];
	public static boolean halfTimeFlag;
	public static boolean editingSlot;
	public String[] teamNames = {"Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana", "Holland",
			"Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", "USA"};
	public String[] statHeaders = {"MP", "W", "D", "L", "GD", "Pts"};
	public static int[][] grid = new int[16][7];
	public int cursorCol;
	public int backdropFrame;
	public int hintStartThreshold;
	
	/**
	 * Draws screen 31 (match banner and loading bar) or screen 32 (status and wrapped message).
	 * Any other screen draws only the background. It always returns true.
	 */
	private boolean drawLoadingScreen() 
	{
		// Start the working screen
		g.setColor(4,38,68);
		g.fillRect(0, 0, 176,208);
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
			// core framed by green edges. The band width follows cursorCol and the badge is drawn
			// at its right end, so the banner grows with cursorCol.
			g.fillRect(0,7,cursorCol,22);
			g.setColor(80, 255, 80);
			g.fillRect(0,8,cursorCol,20);
			g.setColor(0, 163, 0);
			g.fillRect(0,9,cursorCol,18);
			g.setColor(0, 255, 0);
			g.fillRect(0,10,cursorCol,16);
			g.setColor(4,38,68);
			g.fillRect(0,11,cursorCol,14);
			// Draw the fonts and the shadow
			g.drawImage(badgeImage,cursorCol,7,20);
			// The text must come after the bands, or the dark core fill would cover it.
			BitmapFont.drawText(teamNames[home] + " VS " + teamNames[away],10,14,2,0);
			
			// Work out the loading bar
			
			// Relative to the time it takes to load the resources
			
			// add the text that references the loading bar
			BitmapFont.drawText("loading",15,176,1,0);
			
			
			// Start with the fill colour
			g.setColor(128, 255, 255);
			// Multiplying before dividing keeps integer precision: loadProgress 186 gives
			// 84*186/373 = 41 px. The bar reaches its full 84 px at 373. Dividing first would give
			// 0 until the end.
			g.fillRect(65, 176, 84 * loadProgress / 373, 9);
			
			// Frame of the loading bar
			g.setColor(52, 154, 252);
			// The two ball images cap the ends. Two 2-px rails at y 176 and 183 run between them
			// around the 9-px fill.
			g.drawImage(ballFrames[0],65,176,20);
			g.fillRect(65 + ballFrames[0].getWidth(), 176, 84, 2);
			g.fillRect(65 + ballFrames[0].getWidth(), 183, 84, 2);
			g.drawImage(ballFrames[1],157,176,20);
			
			return true;
		}
		
		if(currentScreen == 32)
		{
			// Start the working screen
			g.setColor(4,38,68);
			g.fillRect(0, 0, 176,208);
			// Draw the fonts
			int offset = 0;
			int f = 0;
			if(currentScreen == 31)
			{
				offset = 0;
				f = 2;
			}
			else
			{
				offset = 30;
				f = 1;
			}
			BitmapFont.drawText(statusText,87,104 - offset,f,1);
			
			// With a single line the hint is skipped, and the message below moves up 12 px into
			// its place.
			if(lineCount != 1)
			{
				BitmapFont.drawText(hintText,87,92,1,1);
			}
			
			// The message
			try {
				// length of the message
				int strl = labelText.length();

				// the break position
				int temp = 0;
				// the wrap position
				int linesPerScreen = 176 / (BitmapFont.smallCharWidth -1);
				
				
				// the height of each line
				int lineHeight = BitmapFont.smallCharHeight + 3;
				
				// where on the screen to draw the new line
				int textY = 0;	
				// The position we are in the message
				int charPos = 0;
				// Greedy word wrap. Characters per line are 176 / (smallCharWidth - 1), so a width
				// of 9 gives 22. An exception anywhere here stops the message, and lines already
				// drawn stay on screen.
				while(charPos < strl)
				{
					// Check if the position plus the number of characters per screen is above the length of the message
					if(charPos + linesPerScreen < strl)
					{
						// there is more in the message so we are going to work out what a whole line is
						
						// Find the last space in the line
						temp = labelText.lastIndexOf(' ', charPos + linesPerScreen);
						
						// in some cases there are more characters then space so we have to do it this way
						if(temp < charPos)
						{
							// break the line on it natural break 
							temp = labelText.lastIndexOf('@', charPos + linesPerScreen);
							// No space fits in the line, so it breaks at the last '@' and keeps
							// the '@' on this line (temp+1). A space break drops the space
							// instead.
							BitmapFont.drawText(labelText.substring(charPos,temp+1),87,110+textY- (lineCount == 1 ? 12: 0),1,1);
						}
						else
						{
							// This is case where we can break on a space
							BitmapFont.drawText(labelText.substring(charPos,temp),87,110+textY - (lineCount == 1 ? 12: 0 ),1,1);
						}
						
						// we do it this way so if in some case there is no space we don't loop for every we calculate that text could run over the screen
						charPos = temp+1;
						// Resuming at temp+1 skips the break character. lineHeight gives each line
						// 3 px of gap.
						textY = textY + lineHeight;
					}
					else
					{
						// there is not a whole lien worth left in the message so we draw the reminder and think we are done
						BitmapFont.drawText(labelText.substring(charPos),87, 110+textY- (lineCount == 1 ? 12: 0),1,1);
						// The remainder fits on one line, so setting charPos to strl ends the
						// loop.
						charPos = strl;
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
	
	private static boolean drawSplash()
	{
		// Other screens may leave a narrower clip, so it is reset before clearing.
		g.setClip(0, 0, 176,208);
		// Clear the screen
		g.setColor(4,38,68);
		g.fillRect(0, 0, 176,208);
		
		if(logoImage != null)
		{
			g.drawImage(logoImage,0,30,20);
		}
		// Lines around the banner
		g.setColor(0, 132, 0);
		g.fillRect(0, 29, 176, 1);
		g.fillRect(0, 165, 176, 1);
		
		g.setColor(0, 193, 0);
		g.fillRect(0, 30, 176, 1);
		g.fillRect(0, 164, 176, 1);
		
		backdrop.stopSound(0,0);
		
		// Draw the fonts
		g.drawImage(titleImage,88,34,17);
		
		BitmapFont.drawText("Powered by",88,124,2,1);
		BitmapFont.drawText("Bluefield Studio",88,139,2,1);
		BitmapFont.drawText("www.bluefield.example",88,149,2,1);
         
        return true;
	}
    
    /**
     * Team picker. Only when the argument equals 'P' are the second flag column, the away flag,
     * the VS label and the "Friendly Match" title drawn.
     */
    private boolean drawTeamSelect(byte blnDrawWorldCup) 
	{
        // Clear the screen
        g.setColor(4,38,68);
        g.fillRect(0, 0, 176,208);
    
        if(logoImage != null)
        {
    		 g.drawImage(logoImage,0,30,20);
        }

    	// Tiles 36 px square, 5 across and 4 down, cover x 0-179 and y 30-173.
    	for(int y = 0; y < 5; y++)
    		for(int i = 0; i < 4; i++)
    			g.drawImage(blackDiderImage,y * 36,30 + (i * 36),20);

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
        g.fillRect(0, 165, 176, 1);
        
        g.setColor(0, 193, 0);
        g.fillRect(0, 164, 176, 1);
        
        BitmapFont.drawText("Select Team",10,14,2,0);
        
        g.drawImage(flagSprites[0],3,48,20);
        g.drawImage(flagSprites[1],5,48 + flagSprites[0].getHeight(),20);
        // Six copies stepping 1 px right and 7 px down draw a slanted edge.
        for(int i = 0; i < 6; i++) 
			 g.drawImage(flagSprites[2],7 + (i*1),78 + (i * 7),20);
        g.drawImage(flagSprites[3],13,120,20);
        
        if(blnDrawWorldCup == 'P')
        {
	        g.drawImage(flagSprites[4],176 - 3,48,24);
	        g.drawImage(flagSprites[5],176 - 5,48 + flagSprites[0].getHeight(),24);
	        for(int i = 0; i < 6; i++) 
				 g.drawImage(flagSprites[6],176 - 7 - (i*1),78 + (i * 7),24);
	        g.drawImage(flagSprites[7],176 - 13,120,24);
        }
        
        // bFlagImage is a vertical strip of 26-px flags. The 42x26 clip shows one cell, and
        // shifting up by 26*home brings that flag into it: home 3 draws at y 80-78 = 2.
        g.setClip(20, 80, 42, 26);
        g.drawImage(bFlagImage,20,80 - (26 * home),20);
        
        if(blnDrawWorldCup == 'P')
        {
	        g.setClip(114,80,42,26);
	        // Right anchor at 156 (114+42) lines the strip's right edge up with the clip window.
	        g.drawImage(bFlagImage,156,80 - (26 *away),24);
	        BitmapFont.drawText("Friendly Match",5,151,3,0);
        }
        else
        {
        	BitmapFont.drawText("World Soccer" ,5,151,3,0);
        }
        
        // The clip must be restored here, or every later element would be cut to the flag window.
        g.setClip(0, 0, 176,208);
        
        if(!editingSlot)
        {
        	// frameCounter % 4 > 1 holds for 2 and 3, so arrows jitter 1 px every two frames.
        	g.drawImage(arrowImages[2],(frameCounter % 4 >1 ? 7: 6),53,20);
	        g.drawImage(arrowImages[3],(frameCounter % 4 >1 ? 59: 60),53,20);
	        BitmapFont.drawText(teamNames[index],35,53,1,1);
        }
        else if(blnDrawWorldCup == 'P')
        {
	        BitmapFont.drawText(teamNames[home],35,53,1,1);
        	g.drawImage(arrowImages[3],(frameCounter % 4 >1 ? 169: 170),53,24);
        	g.drawImage(arrowImages[2],(frameCounter % 4 >1 ? 117: 116),53,24);
	        BitmapFont.drawText(teamNames[index],141,53,1,1);
        }

        if(blnDrawWorldCup == 'P')
        {
	        BitmapFont.drawText (" VS " ,88,94,3,1);
        }
        
    	// Draw the lines and the other stuff
        g.setColor(4,38,68);
        // Clears the soft-key strip below y 166; "Back" has to be drawn after it.
        g.fillRect(0, 166, 176,42);
        
        BitmapFont.drawText("Back",173,197,1,2);
        return true;
	}
    
    /**
     * Knockout bracket. The screen is not cleared first: the tiles cover the middle, then the
     * fills below paint the top 30 px and everything from y 163 over the tile overhang.
     */
    private static boolean drawKnockout()
	{
        if(logoImage != null)
        {
    	 g.drawImage(logoImage,0,30,20);
        }
        for(int y = 0; y < 5; y++)
    		for(int i = 0; i < 4; i++)
    			g.drawImage(blackDiderImage,y * 36,30 + (i * 36),20);
        g.setColor(4,38,68);
        g.fillRect(0, 0, 176,30);
        g.fillRect(0,163,176,45);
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
			
			// In round 40 each of 8 slots holds a team index, or -1 for empty. The player's team
			// (home) shows only on blink frames.
			if(level == 40 && keyPressed[i] != -1)
			{
				g.setClip(11,35 + (i * 16),15,11);
				if(home != keyPressed[i])
					g.drawImage(sFlagImage,11,35 + (i * 16) - (11 * keyPressed[i]),20);
				else if(frameCounter % 4 >1 && keyPressed[i] != -1)
					g.drawImage(sFlagImage,11,35 + (i * 16) - (11 * keyPressed[i]),20);
			}
			else if(level == 50)
			{
				// i/2 maps pairs of rows onto the 4 slots 32 px apart, so each slot is drawn on
				// two passes in the same place.
				g.setClip(57,35 + ((i/2) * 32) ,15,11);
				if(home != chosenA[i / 2] && chosenA[i / 2] != -1)
					g.drawImage(sFlagImage,57,35 + ((i/2) * 32) - (11 * chosenA[i / 2]),20);
				else if(frameCounter % 4 >1  && chosenA[i / 2] != -1)
					g.drawImage(sFlagImage,57,35 + ((i/2) * 32) - (11 * chosenA[i / 2]),20);	
			}
			else if(level == 60)
			{
				g.setClip(87,51 + ((i/4) * 64) ,15,11);
				if(home != chosenB[i / 4] && chosenB[i / 4] != -1)
					g.drawImage(sFlagImage,87,51 + ((i/4) * 64) - (11 * chosenB[i / 4]),20);
				else if(frameCounter % 4 >1  && chosenB[i / 4] != -1)
					g.drawImage(sFlagImage,87,51 + ((i/4) * 64) - (11 * chosenB[i / 4]),20);	
			}
			else if(level == 70)
			{
				// The last slot always blinks and has no home check.
				g.setClip(144,90,15,11);
				if(frameCounter % 4 >1 && finalSlot != -1)
					g.drawImage(sFlagImage,144,90 - (11 * finalSlot),20);	
			}

			// Restored on every pass so the connecting lines below are not clipped.
			g.setClip(0,0,176,208);
		}

		g.setColor( 255, 255, 255);
		for(int i=0;i < 8; i++)
		{
			// Stubs sit 16 px apart. Each even row adds an 18-px upright at x 54 that joins y
			// 40+32k to the stub 16 px below.
			g.fillRect(11 + sFlagImage.getWidth(),40 + (i * 16),30,2);
			if(i%2 == 0)
				g.fillRect(54,40 + ((i/2) * 32),2,18);
		}
		for(int i=0;i < 4; i++)
		{
			// The second round repeats the pattern at 32-px spacing with 32-px uprights at x 83.
			g.fillRect(55,48 + (i * 32),30,2);
			if(i%2 == 0)
				g.fillRect(83,48 + ((i/2) * 64),2,32);
		}	
		for(int i=0;i < 2; i++)
		{
			g.fillRect(83,64 + (i * 64),30,2);
			if(i == 0)
			{
				// Only the first pass draws the 66-px upright (y 64-129) and the stub to the final
				// slot at y 95.
				g.fillRect(112,64,2,66);
				g.fillRect(112,95,30,2);
			}
		}
		

		
		// The loss banner comes last so it covers the bracket rows behind it.
		if(halfTimeFlag)
		{
			g.setColor(4,38,68);
        	g.fillRect(0,74,176,60);
			g.setColor(0, 132, 0);
			g.fillRect(0, 73, 176, 1);
			g.fillRect(0, 134, 176, 1);
			g.setColor(0, 193, 0);
			g.fillRect(0, 72, 176, 1);
			g.fillRect(0, 135, 176, 1);
			BitmapFont.drawText("Sorry, you lose",88,84,2,1);
			BitmapFont.drawText("please try again!",88,109,2,1);
		}

        // Draw the lines and the other stuff
        g.setColor( 0, 132, 0);
        g.fillRect(0, 163, 176,1);
        g.setColor( 0, 193, 0);
        g.fillRect(0, 164, 176,1);
        BitmapFont.drawText("Next",3,197,1,0);
        BitmapFont.drawText("Back",173,197,1,2);
        
        return true;
	}
    
    /**
     * Group table for groupIndex, using grid rows groupIndex*4 to groupIndex*4+3. Column 0 holds
     * the flag index and columns 1-6 hold the stats.
     */
    private boolean drawGroupTable()
	{
        // Clear the screen
        g.setColor(4,38,68);
        g.fillRect(0, 0, 176,208);
    
        if(logoImage != null)
        {
    		 g.drawImage(logoImage,0,30,20);
        }

    	for(int y = 0; y < 5; y++)
    		for(int i = 0; i < 4; i++)
    			g.drawImage(blackDiderImage,y * 36,30 + (i * 36),20);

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
        g.fillRect(0, 165, 176,43);
        
    	g.setColor(0, 132, 0);
        g.fillRect(0, 163, 176,1);
        g.setColor(0, 193, 0);
        g.fillRect(0, 164, 176,1);

        
        // Draw the background
        g.setColor( 4, 38, 68);
        // All table geometry is relative to xPos/yPos. The border sizes come from frameWidth,
        // frameHeight and frameThickness.
        g.fillRect(xPos +3,yPos +5,150,87);
        g.setColor(0, 128, 0);
        g.fillRect(xPos +6,yPos +18,145,66);
        
        // Draw the lines
        g.setColor( 4, 38, 68);
        for(int i = 0; i < 3; i++) // three lines
			g.fillRect(xPos +6,yPos +35 +(17 * i),frameWidth +5,1);
        
        // Uprights at 33+20j with values at 42+20j put each column between two lines.
        for(int i = 0; i < 6; i++) // six lines (verticle  going down)
			g.fillRect(xPos +33 +(20 * i),yPos +22,1,60);
        
        for(int i = 0; i < 6; i++) // column headers
        	BitmapFont.drawText(statHeaders[i],xPos +42 +(20 * i),yPos +8,1,1);
        
        // Draw the border
        g.drawRect(xPos +10,yPos +1,frameWidth,frameThickness);	  	// t
        g.drawRect(xPos +10,yPos +90,frameWidth,frameThickness);		// b
        g.drawRect(xPos +1,yPos +10,frameThickness,frameHeight);	// l
        g.drawRect(xPos +156 -6,yPos +10,frameThickness,frameHeight);	// r
        
        
        // outline
        g.setColor( 0, 193, 0);
        g.fillRect(xPos +10,yPos +2,frameWidth,frameThickness -1);	  	// t
        g.fillRect(xPos +10,yPos +91,frameWidth,frameThickness -1);		// b
        g.fillRect(xPos +2,yPos +10,frameThickness -1,frameHeight);	// l
        g.fillRect(xPos +156 -5,yPos +10,frameThickness -1,frameHeight);	// r
        
        
        // outline
        g.setColor(255, 255, 255);
        g.fillRect(xPos +10,yPos,frameWidth,1);	  	// t
        g.fillRect(xPos +10,yPos +91 +frameThickness,frameWidth,1);		// b
        g.fillRect(xPos,yPos +10,1,frameHeight);	// l
        g.fillRect(xPos +156 -5 +frameThickness,yPos +10,1,frameHeight);	// r

        // Corners
        g.drawImage(cornerImages[0],xPos,yPos,20);
        g.drawImage(cornerImages[1],xPos +156,yPos,24);
        g.drawImage(cornerImages[3],xPos,yPos +86,20);
        g.drawImage(cornerImages[2],xPos +156,yPos +86,24);
        
        // 65 is 'A', so groupIndex 2 gives 'C'.
        char groupLetter = (char)(65 + groupIndex);
        // One row per team: flag (the player's team blinks) and its stats
        for(int i = 0; i < 4; i++)
        {
        	// sFlagImage cells are 11 px high, so shifting up by 11 times the team index shows
        	// that flag. Rows sit 17 px apart.
        	g.setClip(xPos +10,yPos +21 +(i * 17),15,11);
        	if(grid[groupIndex * 4 + i][0] != home || frameCounter % 4 >1)
        		g.drawImage(sFlagImage,xPos +10,yPos +21 +(i * 17) - (11 * grid[groupIndex * 4 + i][0]),20);
        	// The clip is reset before the stats, or the numbers would be cut to the flag cell.
        	g.setClip(0, 0, 176,208);
        	for(int j = 0; j < 6; j++)
        		BitmapFont.drawText(String.valueOf(grid[groupIndex * 4 + i][j + 1]),xPos +42 +(20 * j),yPos +23 +(i * 17),1,1);
        }
        
        // The title slides in from the left
        BitmapFont.drawText("Group " + groupLetter,xPos + titleOffset,14,2,0);
        // titleOffset is static and moves 10 px per frame while below 5: from -5 it reaches 5 on
        // the next frame and then stays put.
        if(titleOffset < 5)
        	titleOffset = titleOffset + 10;
        
        g.drawImage(arrowImages[2],(frameCounter % 4 >1 ? 2: 3),89,20);
        g.drawImage(arrowImages[3],(frameCounter % 4 >1 ? 174: 173),89,24);
		
		// Drawn after the table and arrows so it covers them.
		if(halfTimeFlag)
		{
			g.setColor(4,38,68);
        	g.fillRect(0,74,176,60);
			g.fillRect(0, 73, 176, 1);
			g.fillRect(0, 134, 176, 1);
			g.setColor(0, 193, 0);
			g.fillRect(0, 72, 176, 1);
			g.fillRect(0, 135, 176, 1);
			BitmapFont.drawText("Sorry, you lose",88,84,2,1);
			BitmapFont.drawText("please try again!",88,109,2,1);
		}
		
        BitmapFont.drawText("Next",3,197,1,0);
        BitmapFont.drawText("Back",173,197,1,2);
        return true;
	}

}
