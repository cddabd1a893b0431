/*
 * Draws strings onto SoccerCanvas.graphics from three glyph-sheet images, one per size, each laid
 * out in rows of ten fixed-size cells. charIndex turns a character into a cell number, and
 * charWidth gives how far the pen moves for that character and size. drawText and drawTextClipped
 * first add up those advances to place the string for the chosen alignment. They then draw one
 * glyph at a time by clipping to its cell and offsetting the whole sheet so that cell lands under
 * the clip. Both finish by resetting the clip to 0,0,176,208.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

   /**
    * Size codes for the size argument. Any value other than SMALL or MEDIUM draws from the large
    * sheet, but charWidth returns 0 for anything outside these three, so every glyph would then
    * land at the same x.
    */
   public final static int  SMALL  = 1;
   public final static int  MEDIUM = 2;
   public final static int  LARGE  = 3;
   
   /**
    * Alignment codes. The drawing methods treat any value other than LEFT or CENTER as RIGHT.
    */
   public final static int  LEFT   = 0;
   public final static int  CENTER = 1;
   public final static int  RIGHT  = 2;
   
   public static Image smallFont;
   public static Image mediumFont;
   public static Image largeFont;

   /**
    * Cell sizes in pixels; they are used both as the clip size and to find a cell's offset inside
    * the sheet, so they must match the image layout. Advances from charWidth can differ from
    * these: small 'W' advances 8 in a 7-wide cell.
    */
   public static int  smallCharWidth  = 7;
   public static int  smallCharHeight = 5;
   public static int mediumCharWidth  = 11;
   public static int mediumCharHeight = 9;
   public static int largeCharWidth   = 13;
   public static int largeCharHeight  = 10;

   static 
   {
      // If any load throws, the exception is dropped, and that image and any after it stay null.
      try
      {
         smallFont    = Image.createImage("/SmallChars.i");
         mediumFont   = Image.createImage("/MediumChars.i");
         largeFont    = Image.createImage("/LargeChars.i");
      }
      catch (Exception e) {}
   }

   /**
    * Gives the same total that the drawing methods use for alignment. An empty string, or a size
    * outside 1 to 3, gives 0.
    */
   public static int stringWidth(String str, int size)
   {
      int strWidth = 0;
      for (int i = 0; i < str.length(); i++) strWidth += charWidth(str.charAt(i), size);
      return strWidth;
   }

   /**
    * Works like drawText, except that each glyph's cell is first cut down to the part inside the
    * clipX, clipY, clipWidth, clipHeight rectangle.
    */
   public static void drawTextClipped(String str, int x, int y, int size, int align, int clipX, int clipY, int clipWidth, int clipHeight)
   {
      // Together with the subtraction below, this makes a RIGHT-aligned string end one pixel left
      // of the given x.
      if (align == RIGHT) x--;
      
      int origX = x;
      int newX = 0;
      int newY = 0;
      int charW;
      int charIndex;
      int totalWidth = 0;

      for (int i = 0; i < str.length(); i++) totalWidth += charWidth(str.charAt(i), size);

      // Example: CENTER with "Hi" in SMALL gives 5 + 2 = 7, so at x = 50 the string starts at 50 -
      // 3 = 47, since the division rounds down.
      if (align == LEFT) newX = origX;
      else if (align == CENTER) newX = origX - (totalWidth/2);
      else newX = origX - totalWidth;

      x = newX;

      int rowNumber;

      for (int i = 0; i < str.length(); i++)
      {
         charIndex = charIndex(str.charAt(i));
         charW     = charWidth(str.charAt(i), size);
         // The cell's row is charIndex / 10 and its column is charIndex - 10*row. For example, '4'
         // has index 29, so row 2 and column 9; in SMALL the sheet is drawn at x-63, y-10, which
         // puts cell (63,10) at (x,y).
         rowNumber = charIndex/10;

         // The visible part of the glyph starts no further left or up than the clip rectangle.
         int cX = x < clipX ? clipX : x;
         int cY = y < clipY ? clipY : y;
         int cW;
         int cH;

         if (size == SMALL)
         {
            // There are three cases: the cell runs past the clip's right edge, so it is cut at
            // that edge; it starts left of the clip, so only the part right of clipX is kept;
            // otherwise the full cell is used. Example: clipX=10, clipWidth=20, x=8 gives cW = 15
            // - 10 = 5.
            cW = x+smallCharWidth > clipX+clipWidth  ? clipX + clipWidth  - x : x < clipX ? x+smallCharWidth  - clipX : smallCharWidth;
            cH = y+smallCharHeight > clipY+clipHeight ? clipY + clipHeight - y : y < clipY ? y+smallCharHeight - clipY : smallCharHeight;
            // A cell that sticks out on both sides of a narrow clip takes the first case above,
            // which can exceed clipWidth, so it is capped here.
            if (cW > clipWidth) cW = clipWidth;
            if (cH > clipHeight) cH = clipHeight;
            SoccerCanvas.graphics.setClip(cX, cY, cW, cH);
            SoccerCanvas.graphics.drawImage(smallFont, x-(charIndex-(10*rowNumber))*smallCharWidth, y-(smallCharHeight*rowNumber), 20); // TOP | LEFT
         }
         else if (size == MEDIUM)
         {
            cW = x+mediumCharWidth > clipX+clipWidth  ? clipX + clipWidth  - x : x < clipX ? x+mediumCharWidth  - clipX : mediumCharWidth;
            cH = y+mediumCharHeight > clipY+clipHeight ? clipY + clipHeight - y : y < clipY ? y+mediumCharHeight - clipY : mediumCharHeight;
            if (cW > clipWidth) cW = clipWidth;
            if (cH > clipHeight) cH = clipHeight;
            SoccerCanvas.graphics.setClip(cX, cY, cW, cH);
            SoccerCanvas.graphics.drawImage(mediumFont, x-(charIndex-(10*rowNumber))*mediumCharWidth, y-(mediumCharHeight*rowNumber), 20); // TOP | LEFT
         }
         else
         {
            cW = x+largeCharWidth > clipX+clipWidth  ? clipX + clipWidth  - x : x < clipX ? x+largeCharWidth  - clipX : largeCharWidth;
            cH = y+largeCharHeight > clipY+clipHeight ? clipY + clipHeight - y : y < clipY ? y+largeCharHeight - clipY : largeCharHeight;
            if (cW > clipWidth) cW = clipWidth;
            if (cH > clipHeight) cH = clipHeight;
            SoccerCanvas.graphics.setClip(cX, cY, cW, cH);
            SoccerCanvas.graphics.drawImage(largeFont, x-(charIndex-(10*rowNumber))*largeCharWidth, y-(largeCharHeight*rowNumber), 20); // TOP | LEFT
         }
         // The pen moves by the character's advance, not by the cell width, so a narrow glyph's
         // cell overlaps the next one.
         x += charW;
      }
      // This sets the full clip whatever clip the caller had, so a caller that relies on its own
      // clip must set it again.
      SoccerCanvas.graphics.setClip(0, 0, 176, 208);
   }

   public static void drawText(String str, int x, int y, int size, int align)
   {
      if (align == RIGHT) x--;
      
      int origX = x;
      int newX = 0;
      int newY = 0;
      int charW;
      int charIndex;
      int totalWidth = 0;

      for (int i = 0; i < str.length(); i++) totalWidth += charWidth(str.charAt(i), size);

      if (align == LEFT) newX = origX;
      else if (align == CENTER) newX = origX - (totalWidth/2);
      else newX = origX - totalWidth;

      x = newX;

      int rowNumber;

      for (int i = 0; i < str.length(); i++)
      {
         charIndex = charIndex(str.charAt(i));
         charW     = charWidth(str.charAt(i), size);
         rowNumber = charIndex/10;

         if (size == SMALL)
         {
            // The clip is exactly one cell, which hides the rest of the sheet drawn around it.
            SoccerCanvas.graphics.setClip(x, y, smallCharWidth, smallCharHeight);
            SoccerCanvas.graphics.drawImage(smallFont, x-(charIndex-(10*rowNumber))*smallCharWidth, y-(smallCharHeight*rowNumber), 20); // TOP | LEFT
         }
         else if (size == MEDIUM)
         {
            SoccerCanvas.graphics.setClip(x, y, mediumCharWidth, mediumCharHeight);
            SoccerCanvas.graphics.drawImage(mediumFont, x-(charIndex-(10*rowNumber))*mediumCharWidth, y-(mediumCharHeight*rowNumber), 20); // TOP | LEFT
         }
         else
         {
            SoccerCanvas.graphics.setClip(x, y, largeCharWidth, largeCharHeight);
            SoccerCanvas.graphics.drawImage(largeFont, x-(charIndex-(10*rowNumber))*largeCharWidth, y-(largeCharHeight*rowNumber), 20); // TOP | LEFT
         }
         x += charW;
      }
      SoccerCanvas.graphics.setClip(0, 0, 176, 208);
   }

   /**
    * Gives the pixel advance for a character in the given size. Characters not listed get 5, 7 or
    * 9, and a size outside 1 to 3 gives 0. Only LARGE lists the space; in the other sizes it gets
    * the default.
    */
   private static int charWidth(char c, int size)
   {
     if (size == SMALL)
     {
      	 switch (c)
         {
         	case '.':
         	case 'I':
         	case ':':
         	case 'i':
         	case ',':
         	case '!':
         	case '\'':
         		return 2;
         	case '/':
         	case '(':
         	case ')':
         	case '1':
         		return 3;
         	case 'j':
         	case 'J':
         	case '-':
         		return 4;
         	case 'W':
         	case 'w':
         		return 8;
         	case 'v':
         	case 'y':
         	case 'X':
         	case 'Y':
         	case 't':
         	case 'T':
         	case 'V':
         	case 'o':
         	case 'O':
         	case 'N':
         	case 'n':
         	case 'M':
         	case 'm':
         	case 'x':
         	case 'G':
         	case 'g':
         	case '4':
         	case '#':
         	case '*':
         	case '&':
            return 6;
            default: return 5;
         }
      }
      else if (size == MEDIUM)
      {
      	 switch (c)
         {
         	case '.':
         	case 'I':
         	case ':':
         	case 'i':
         	case ',':
         	case '!':
         	case '\'':
         		return 3;
         	case '(':
         	case ')':
         	case '-':
         		return 4;
         	case '/':
         	case '1':
         	case 'E':
         	case '3':
         	case '5':
         	case 'J':
         	case 'L':
         	case 'e':
         	case 'j':
         	case 'l':
         		return 6;
         	case 'd':
         	case 'D':
         	case '?':
         	case 'n':
         	case 'N':
         	case 'V':
         	case 'g':
         	case 'G':
         	case 'o':
         	case 'O':
         	case 'q':
         	case 'Q':
         	case 'v':
         		return 8;
         	case 'M':
         	case 'm':
         	case '@':
         		return 9;
         	case 'W':
         	case 'w':
         		return 11;
            default: return 7;
         }
      }
      else if (size == LARGE)
      {
      	 switch (c)
         {
         	case '.':
         	case 'I':
         	case ':':
         	case 'i':
         	case ',':
         	case '!':
         	case '\'':
         		return 3;
         	case '(':
         	case ')':
         	case '-':
         		return 4;
         	case 'J':
         	case 'j':
         	case '1':
         	case 'L':
         	case 'l':
         		return 5;
         	case ' ':
         	case '*':
         	case '/':
         	case '2':
         	case '5':
         	case '8':
         	case '?':
         	case 'E':
         	case 'e':
         	case 'S':
         	case 's':
         		return 7;
         	case '0':
         	case '3':
         	case '4':
         	case '6':
         	case '7':
         	case '9':
         	case 'B':
         	case 'b':
         	case 'F':
         	case 'f':
         	case 'K':
         	case 'k':
         	case 'P':
         	case 'p':
         	case 'V':
         	case 'v':
         	case 'Z':
         	case 'z':
         		return 8;
         	case 'A':
         	case 'a':
         	case 'o':
         	case 'O':
         	case 'q':
         	case 'Q':
         		return 10;
         	case '@':
         	case 'M':
         	case 'm':
         		return 11;
         	case 'W':
         	case 'w':
         		return 14;
            default: return 9;
         }
      }
      else return 0;
   }

   private static int charIndex(char c)
   {
   	  // Upper and lower case share a cell (A or a is 0, Z or z is 25). '1' to '9' map to 26 to 34
   	  // and '0' to 35, and the listed punctuation takes 36 to 49. The double and single quote
   	  // share 43, and every other character, space included, maps to 50, which is row 5, column 0.
   	  if (c >= 'A' && c <= 'Z') return c - 65;
   	  else if (c >= 'a' && c <= 'z') return c - 97;
   	  else if (c >= '1' && c <= '9') return c - 49 + 26;
   	  else if (c == '0') return 35;
   	  else if (c == ':') return 36;
   	  else if (c == '-') return 37;
   	  else if (c == '(') return 38;
   	  else if (c == ')') return 39;
      else if (c == '.') return 40;
      else if (c == '/') return 41;
      else if (c == '&') return 42;
      else if (c == '"'  || c == '\'') return 43;
      else if (c == '@') return 44;
      else if (c == '!') return 45;
      else if (c == ',') return 46;
      else if (c == '?') return 47;
      else if (c == '*') return 48;
      else if (c == '#') return 49;
      else return 50;
   }
}
