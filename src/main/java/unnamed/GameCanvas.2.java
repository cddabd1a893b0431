package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Most fields are static, so they are shared by every GameCanvas instance rather than held per
 * canvas.
 */
public final class GameCanvas extends Canvas
implements Runnable
{
	
	
	
	
	public String message = "";
	
	
	public static byte flagByte;
	public static byte rawData[];
	public static int difficulty;
	
	public static int homeTeam;
	public static int awayTeam;
	
	public static int cursorIndex3 = -1;
	public static int attackSide;
	public static int loadProgress = 0;
	public static boolean fadeIn;
	public static boolean activeFlag;
	/**
	 * Entries start null. Each one must be set before a placeGroup call reaches its slot, or that
	 * call throws a NullPointerException. Placement uses indices 0 to 21 only.
	 */
	public static Actor[] sprites = new Actor[23];
	
	
	/**
	 * There is one static cursor per formation, holding the next slot to place (0 to 22). They
	 * start at 0 and nothing here sets them back, so placing a formation again requires resetting
	 * its cursor first.
	 */
	private static int cursorA = 0;
    private static int cursorB = 0;
    private static int cursorC = 0;
    private static int cursorD = 0;
    
    
    // Each placeGroup method positions the next actor of its formation on grid cell (column, row)
    // when that cell belongs to the formation, then advances the formation's cursor.
    private static void placeGroupA(int column, int row, int layer, int variant) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int flag;
        int mode;
        int kind;
        if (cursorA == 0 && row == 5 && column == 0) {
            // Slots 0 to 10 read the entry at their own slot number in an 11-entry block per team.
            // The block belongs to homeTeam when Actor.teamSide is 1 and to awayTeam otherwise.
            // The % 10 keeps a non-negative entry within 0 to 9; a negative entry stays negative.
            sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? homeTeam : awayTeam) * 11 + cursorA] % 10;
            actor = sprites[cursorA];
            // Camera.offsetX is added here and subtracted again after scaling, so screenX ends up
            // as (3 * column + row) * Camera.scaleX whatever the offset, as long as the
            // intermediate product fits in an int. For column 1, row 4 that is 7 * scaleX.
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            // In the same way screenY ends up as (row - 3 * column) * Camera.scaleY. Column 1, row
            // 4 gives 1 * scaleY and column 3, row 5 gives -4 * scaleY, so each step to the next
            // column lowers screenY by 3 * scaleY.
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorA;
            flag = 1;
            mode = variant;
            kind = 4;
        } else if (row % 3 == 1 && cursorA < 9) {
            if (column == 1) {
                sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? homeTeam : awayTeam) * 11 + cursorA] % 10;
                actor = sprites[cursorA];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorA;
                flag = 1;
                mode = variant;
                kind = 3;
            } else if (column == 2) {
                sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? homeTeam : awayTeam) * 11 + cursorA] % 10;
                actor = sprites[cursorA];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorA;
                flag = 1;
                mode = variant;
                kind = 2;
            } else
                return;
        } else if (column == 3 && cursorA >= 9 && cursorA < 11 && (row == 5 || row == 6)) {
            sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? homeTeam : awayTeam) * 11 + cursorA] % 10;
            actor = sprites[cursorA];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorA;
            flag = 1;
            mode = variant;
            kind = 1;
            // This branch calls beginStep itself and returns early, so the shared call at the end
            // of the method is skipped and cursorA advances only once.
            actor.beginStep(screenX, screenY, slot, flag, mode, kind, layer);
            // The actor stands on the unshifted point. The point moved by +100 in x and -30 in y
            // goes to Actor.stepsX/stepsY instead, and the index comes from the row, not the slot.
            // For column 3, row 5 that is stepsX[0] = 14 * scaleX + 100 and stepsY[0] = -4 *
            // scaleY - 30.
            if (row == 5) {
                Actor.stepsX[0] = 3 * column + Camera.offsetX + row;
                Actor.stepsX[0] *= Camera.scaleX;
                Actor.stepsX[0] -= Camera.offsetX * Camera.scaleX;
                Actor.stepsX[0]+=100;
                Actor.stepsY[0] = 1 * row + Camera.offsetY - 3 * column;
                Actor.stepsY[0] *= Camera.scaleY;
                Actor.stepsY[0] -= Camera.offsetY * Camera.scaleY;
                Actor.stepsY[0]-=30;
            } else if (row == 6) {
                Actor.stepsX[1] = 3 * column + Camera.offsetX + row;
                Actor.stepsX[1] *= Camera.scaleX;
                Actor.stepsX[1] -= Camera.offsetX * Camera.scaleX;
                Actor.stepsX[1]+=100;
                Actor.stepsY[1] = 1 * row + Camera.offsetY - 3 * column;
                Actor.stepsY[1] *= Camera.scaleY;
                Actor.stepsY[1] -= Camera.offsetY * Camera.scaleY;
                Actor.stepsY[1]-=30;
            }
            ++cursorA;
            return;
        } else if ((row == 5 || row == 7) && cursorA >= 11 && cursorA < 13 && column == 4) {
            // Slots 11 to 21 take their colour from the other team and count backwards. Slot 11
            // reads entry 10 of that team's block and slot 21 reads entry 0.
            sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? awayTeam : homeTeam) * 11 + 21 - cursorA] % 10;
            actor = sprites[cursorA];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorA;
            flag = 1;
            // The far half always gets mode 1 or 2: variant 2 becomes 1 and any other value
            // becomes 2.
            mode = variant == 2 ? 1 : 2;
            kind = 1;
        } else if (row % 3 == 2 && cursorA >= 13 && cursorA < 21) {
            if (column == 5) {
                sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? awayTeam : homeTeam) * 11 + 21 - cursorA] % 10;
                actor = sprites[cursorA];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorA;
                flag = 1;
                mode = variant == 2 ? 1 : 2;
                kind = 2;
            } else if (column == 6) {
                sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? awayTeam : homeTeam) * 11 + 21 - cursorA] % 10;
                actor = sprites[cursorA];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorA;
                flag = 1;
                mode = variant == 2 ? 1 : 2;
                kind = 3;
            } else
                return;
        } else if (row == 6 && column == 7 && cursorA == 21) {
            sprites[cursorA].colorIndex = kitColorTable[(Actor.teamSide == 1 ? awayTeam : homeTeam) * 11 + 21 - cursorA] % 10;
            actor = sprites[cursorA];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorA;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 4;
        } else
            return;
        actor.beginStep(screenX, screenY, slot, flag, mode, kind, layer);
        // The cursor moves only when a cell matches, so each call places exactly one actor or does
        // nothing. Once slot 21 is placed the cursor is 22 and no branch accepts it, so later
        // calls have no effect and sprites[22] is never placed here.
        ++cursorA;
    }

    /**
     * This uses the same grid as placeGroupA but assigns no colour, so colorIndex keeps whatever
     * it held. Slots 9 to 12 each have one fixed cell: 9 at (3, 4), 10 at (3, 5), 11 at (4, 4) and
     * 12 at (4, 6). If the caller passes such a cell before the cursor reaches its slot, the
     * cursor stays on that slot and every later cell is ignored.
     */
    private static void placeGroupB(int column, int row, int layer, int variant) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int flag;
        int mode;
        int kind;
        if (cursorB == 0 && row == 5 && column == 0) {
            actor = sprites[cursorB];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorB;
            flag = 1;
            mode = variant;
            kind = 4;
        } else if (row % 3 == 1 && cursorB < 9) {
            if (column == 1) {
                actor = sprites[cursorB];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorB;
                flag = 1;
                mode = variant;
                kind = 3;
            } else if (column == 2) {
                actor = sprites[cursorB];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorB;
                flag = 1;
                mode = variant;
                kind = 2;
            } else
                return;
        } else if (column == 3 && cursorB >= 9 && cursorB < 10 && row == 4) {
            actor = sprites[cursorB];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            // Slots 9 and 11 apply the +100 / -30 shift to the actor itself. This is the same
            // offset that placeGroupA stores in Actor.stepsX/stepsY.
            screenX+=100;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            screenY-=30;
            slot = cursorB;
            flag = 1;
            mode = variant;
            kind = 2;
        } else if (column == 4 && cursorB >= 11 && cursorB < 12 && row == 4) {
            actor = sprites[cursorB];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenX+=100;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            screenY-=30;
            slot = cursorB;
            flag = 1;
            mode = variant;
            kind = 2;
        } else if (column == 3 && cursorB >= 10 && cursorB < 11 && row == 5) {
            actor = sprites[cursorB];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorB;
            flag = 1;
            // From slot 10 on, mode flips as for the far half: variant 2 gives 1 and anything else
            // gives 2.
            mode = variant == 2 ? 1 : 2;
            kind = 1;
        } else if (column == 4 && cursorB >= 12 && cursorB < 13 && row == 6) {
            actor = sprites[cursorB];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorB;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 1;
        } else if (row % 3 == 2 && cursorB >= 13 && cursorB < 21) {
            if (column == 5) {
                actor = sprites[cursorB];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorB;
                flag = 1;
                mode = variant == 2 ? 1 : 2;
                kind = 2;
            } else if (column == 6) {
                actor = sprites[cursorB];
                screenX = 3 * column + Camera.offsetX + row;
                screenX *= Camera.scaleX;
                screenX -= Camera.offsetX * Camera.scaleX;
                screenY = 1 * row + Camera.offsetY - 3 * column;
                screenY *= Camera.scaleY;
                screenY -= Camera.offsetY * Camera.scaleY;
                slot = cursorB;
                flag = 1;
                mode = variant == 2 ? 1 : 2;
                kind = 3;
            } else
                return;
        } else if (row == 6 && column == 7 && cursorB == 21) {
            actor = sprites[cursorB];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorB;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 4;
        } else
            return;
        actor.beginStep(screenX, screenY, slot, flag, mode, kind, layer);
        ++cursorB;
    }

    /**
     * Column 1 takes slots 1 to 3 on rows 3, 6, 9 and so on. Column 2 takes slots 4 to 8 on even
     * rows from 2. Column 5 takes slots 13 to 17 on even rows, and column 6 takes slots 18 to 20
     * on rows divisible by 3. The row > 1 tests keep row 0 out, since it passes both the % 2 and
     * the % 3 test.
     */
    private static void placeGroupC(int column, int row, int layer, int variant) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int flag;
        int mode;
        int kind;
        if (cursorC == 0 && row == 5 && column == 0) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorC;
            flag = 1;
            mode = variant;
            kind = 4;
        } else if (row % 3 == 0 && cursorC < 4 && row > 1 && column == 1) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorC;
            flag = 1;
            mode = variant;
            kind = 3;
        } else if (row % 2 == 0 && cursorC >= 4 && cursorC < 9 && row > 1 && column == 2) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorC;
            flag = 1;
            mode = variant;
            kind = 3;
        } else if (column == 3 && cursorC >= 9 && cursorC < 11 && (row == 4 || row == 5)) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            // Unlike placeGroupB, both slot 9 and slot 10 get the +100 / -30 shift here.
            screenX+=100;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            screenY-=30;
            slot = cursorC;
            flag = 1;
            mode = variant;
            kind = 1;
        } else if ((row == 4 || row == 6) && cursorC >= 11 && cursorC < 13 && column == 4) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorC;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 1;
        } else if (row % 2 == 0 && cursorC >= 13 && cursorC < 18 && row > 1 && column == 5) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorC;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 2;
        } else if (row % 3 == 0 && cursorC >= 18 && cursorC < 21 && row > 1 && column == 6) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorC;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 3;
        } else if (row == 6 && column == 7 && cursorC == 21) {
            actor = sprites[cursorC];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorC;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 4;
        } else
            return;
        actor.beginStep(screenX, screenY, slot, flag, mode, kind, layer);
        ++cursorC;
    }

    /**
     * Like placeGroupC except in columns 3 and 4, where slots 9 to 12 each have one fixed cell: 9
     * at (3, 4) with the +100 / -30 shift, 10 at (3, 5), 11 at (4, 4) and 12 at (4, 6). A cell
     * reached out of that order stalls cursorD on its slot.
     */
    private static void placeGroupD(int column, int row, int layer, int variant) {
        Actor actor;
        int screenX;
        int screenY;
        int slot;
        int flag;
        int mode;
        int kind;
        if (cursorD == 0 && row == 5 && column == 0) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant;
            kind = 4;
        } else if (row % 3 == 0 && cursorD < 4 && row > 1 && column == 1) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant;
            kind = 3;
        } else if (row % 2 == 0 && cursorD >= 4 && cursorD < 9 && row > 1 && column == 2) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant;
            kind = 3;
        } else if (column == 3 && cursorD == 9 && row == 4) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenX+=100;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            screenY-=30;
            slot = cursorD;
            flag = 1;
            mode = variant;
            kind = 1;
        } else if (column == 3 && cursorD == 10 && row == 5) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 1;
        } else if (row == 4 && cursorD == 11 && column == 4) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 1;
        } else if (row == 6 && cursorD == 12 && column == 4) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant;
            kind = 1;
        } else if (row % 2 == 0 && cursorD >= 13 && cursorD < 18 && row > 1 && column == 5) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 2;
        } else if (row % 3 == 0 && cursorD >= 18 && cursorD < 21 && row > 1 && column == 6) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 3;
        } else if (row == 6 && column == 7 && cursorD == 21) {
            actor = sprites[cursorD];
            screenX = 3 * column + Camera.offsetX + row;
            screenX *= Camera.scaleX;
            screenX -= Camera.offsetX * Camera.scaleX;
            screenY = 1 * row + Camera.offsetY - 3 * column;
            screenY *= Camera.scaleY;
            screenY -= Camera.offsetY * Camera.scaleY;
            slot = cursorD;
            flag = 1;
            mode = variant == 2 ? 1 : 2;
            kind = 4;
        } else
            return;
        actor.beginStep(screenX, screenY, slot, flag, mode, kind, layer);
        ++cursorD;
    }

}
