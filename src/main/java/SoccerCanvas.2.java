import com.nokia.mid.ui.FullCanvas;

public final class SoccerCanvas extends FullCanvas implements Runnable {

    /**
     * Team numbers select rows of 11 entries in rosterData, so team t covers entries t*11 to
     * t*11+10.
     */
    public static int awayTeam;
    public static int homeTeam;

    /**
     * The placement methods here fill only indexes 0 to 21 of this shared array.
     */
    public static Piece[] players = new Piece[23];

    public static int level;
    public static int finalSlot;
    public static int caseStep, byteStep, cellBorder, doStep;
    public int arrowX;

    // Slot counters for the four layouts; each advances only when a piece is placed.
    private static int debugLevel = 0; 
    private static int gameMode = 0;
    private static int cannonIndex = 0;
    private static int chariotIndex = 0;
    private static int gotoTimer = 0;

    // Places the next piece of the first layout at column i, row j, numbering it from the team table.
    private static void placeSetupA(int i, int j, int k, int l) {
        // Index 0 is placed only while the counter is 0, so the counter must be back at 0 before a
        // layout is rebuilt.
        if (debugLevel == 0 && j == 5 && i == 0) {
            // Indexes 0 to 10 read rosterData in order from one team's row, chosen by
            // Sprite.difficulty. Only the last decimal digit is kept. For example, team 2 and
            // index 3 read entry 25, and a stored 37 gives number 7.
            players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? awayTeam : homeTeam) * 11 + debugLevel] % 10;
            // The origin terms cancel, so x is cellWidth*(3i+j) and y is cellHeight*(j-3i). For
            // i=1, j=4 that is 7 cell widths across and 1 cell height down; each step in i moves 3
            // cells across and 3 cells up.
            players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l, 4, k);
        } else
        if (j % 3 == 1 && debugLevel < 9) {
            if (i == 1) {
                players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? awayTeam : homeTeam) * 11 + debugLevel] % 10;
                players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l, 3, k);
            } else
            if (i == 2) {
                players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? awayTeam : homeTeam) * 11 + debugLevel] % 10;
                players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l, 2, k);
            } else {
                // In other columns, rows with j % 3 == 1 end here without advancing. While the
                // index is below 9, they cannot reach the later branches.
                return;
            }
        } else
        if (i == 3 && debugLevel >= 9 && debugLevel < 11 && (j == 5 || j == 6)) {
            players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? awayTeam : homeTeam) * 11 + debugLevel] % 10;
            players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l, 1, k);
            // Only indexes 9 and 10 get here, so only j values 5 and 6 store anything.
            switch (j) {
            default:
                break;

            case 5: // '\005'
                // Index 9 (j=5) and index 10 (j=6) also store their cell shifted by +100 across
                // and -30 down, in slots 0 and 1. deltaY takes the horizontal value and deltaX the
                // vertical one. For j=5 that is 14 cell widths + 100 and -4 cell heights - 30.
                Sprite.deltaY[0] = Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth + 100;
                Sprite.deltaX[0] = Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight - 30;
                break;

            case 6: // '\006'
                Sprite.deltaY[1] = Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth + 100;
                Sprite.deltaX[1] = Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight - 30;
                break;
            }
        } else
        if ((j == 5 || j == 7) && debugLevel >= 11 && debugLevel < 13 && i == 4) {
            // Indexes 11 to 21 read the other team's row backwards: index 21 takes entry 0 and
            // index 11 takes entry 10. For example, team 1 and index 15 read entry 17.
            players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? homeTeam : awayTeam) * 11 + 21 - debugLevel] % 10;
            // l == 2 ? 1 : 2 gives the second side 1 when l is 2, and 2 for any other value of l.
            players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l == 2 ? 1 : 2, 1, k);
        } else
        if (j % 3 == 2 && debugLevel >= 13 && debugLevel < 21) {
            if (i == 5) {
                players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? homeTeam : awayTeam) * 11 + 21 - debugLevel] % 10;
                players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l == 2 ? 1 : 2, 2, k);
            } else
            if (i == 6) {
                players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? homeTeam : awayTeam) * 11 + 21 - debugLevel] % 10;
                players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l == 2 ? 1 : 2, 3, k);
            } else {
                return;
            }
        } else
        if (j == 6 && i == 7 && debugLevel == 21) {
            players[debugLevel].number = rosterData[(Sprite.difficulty != 1 ? homeTeam : awayTeam) * 11 + 21 - debugLevel] % 10;
            players[debugLevel].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, debugLevel, 1, l == 2 ? 1 : 2, 4, k);
        } else {
            return;
        }
        // The index advances only after a placement. A cell that matches no branch is skipped, and
        // the next matching cell gets the same index. Cells must arrive in the order the indexes
        // expect. Once the index reaches 22, no branch matches again.
        debugLevel = debugLevel + 1;
    }

    // Places the next piece of the second layout at column i, row j.
    private static void placeSetupB(int i, int j, int k, int l) {
        // No shirt number is assigned in this layout. Indexes 9 to 12 each have one fixed cell.
        // Index 9 at (3,4) and index 11 at (4,4) are shifted by +100 and -30 and keep l. Index 10
        // at (3,5) and index 12 at (4,6) take the swapped value. The branches test 9, 11, 10, 12
        // in that order, but the counter means only the cell for the current index can match.
        if (gameMode == 0 && j == 5 && i == 0)
            players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l, 4, k);
        else
        if (j % 3 == 1 && gameMode < 9) {
            if (i == 1)
                players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l, 3, k);
            else
            if (i == 2)
                players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l, 2, k);
            else
                return;
        } else
        if (i == 3 && gameMode >= 9 && gameMode < 10 && j == 4)
            players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth + 100, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight - 30, gameMode, 1, l, 2, k);
        else
        if (i == 4 && gameMode >= 11 && gameMode < 12 && j == 4)
            players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth + 100, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight - 30, gameMode, 1, l, 2, k);
        else
        if (i == 3 && gameMode >= 10 && gameMode < 11 && j == 5)
            players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l == 2 ? 1 : 2, 1, k);
        else
        if (i == 4 && gameMode >= 12 && gameMode < 13 && j == 6)
            players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l == 2 ? 1 : 2, 1, k);
        else
        if (j % 3 == 2 && gameMode >= 13 && gameMode < 21) {
            if (i == 5)
                players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l == 2 ? 1 : 2, 2, k);
            else
            if (i == 6)
                players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l == 2 ? 1 : 2, 3, k);
            else
                return;
        } else
        if (j == 6 && i == 7 && gameMode == 21)
            players[gameMode].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, gameMode, 1, l == 2 ? 1 : 2, 4, k);
        else
            return;
        gameMode = gameMode + 1;
    }

    // Places the next piece of the third layout at column i, row j.
    private static void placeSetupC(int i, int j, int k, int l) {
        // Index 0 sits at (0,5). Indexes 1 to 3 take i=1 cells where j is a multiple of 3 above 1
        // (3, 6, 9). Indexes 4 to 8 take even j above 1 in i=2. Indexes 13 to 17 and 18 to 20
        // repeat those patterns in i=5 and i=6, and index 21 goes at (7,6).
        if (cannonIndex == 0 && j == 5 && i == 0)
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, cannonIndex, 1, l, 4, k);
        else
        if (j % 3 == 0 && cannonIndex < 4 && j > 1 && i == 1)
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, cannonIndex, 1, l, 3, k);
        else
        if (j % 2 == 0 && cannonIndex >= 4 && cannonIndex < 9 && j > 1 && i == 2)
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, cannonIndex, 1, l, 3, k);
        else
        if (i == 3 && cannonIndex >= 9 && cannonIndex < 11 && (j == 4 || j == 5))
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth + 100, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight - 30, cannonIndex, 1, l, 1, k);
        else
        if ((j == 4 || j == 6) && cannonIndex >= 11 && cannonIndex < 13 && i == 4)
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, cannonIndex, 1, l == 2 ? 1 : 2, 1, k);
        else
        if (j % 2 == 0 && cannonIndex >= 13 && cannonIndex < 18 && j > 1 && i == 5)
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, cannonIndex, 1, l == 2 ? 1 : 2, 2, k);
        else
        if (j % 3 == 0 && cannonIndex >= 18 && cannonIndex < 21 && j > 1 && i == 6)
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, cannonIndex, 1, l == 2 ? 1 : 2, 3, k);
        else
        if (j == 6 && i == 7 && cannonIndex == 21)
            players[cannonIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, cannonIndex, 1, l == 2 ? 1 : 2, 4, k);
        else
            return;
        cannonIndex = cannonIndex + 1;
    }

    // Places the next piece of the fourth layout at column i, row j.
    private static void placeSetupD(int i, int j, int k, int l) {
        // This follows the third layout, except that indexes 9 to 12 each have one cell: 9 at
        // (3,4) shifted by +100 and -30, 10 at (3,5), 11 at (4,4) and 12 at (4,6). Index 12 passes
        // l unchanged, while 10 and 11 pass the swapped value.
        if (chariotIndex == 0 && j == 5 && i == 0)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l, 4, k);
        else
        if (j % 3 == 0 && chariotIndex < 4 && j > 1 && i == 1)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l, 3, k);
        else
        if (j % 2 == 0 && chariotIndex >= 4 && chariotIndex < 9 && j > 1 && i == 2)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l, 3, k);
        else
        if (i == 3 && chariotIndex == 9 && j == 4)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth + 100, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight - 30, chariotIndex, 1, l, 1, k);
        else
        if (i == 3 && chariotIndex == 10 && j == 5)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l == 2 ? 1 : 2, 1, k);
        else
        if (j == 4 && chariotIndex == 11 && i == 4)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l == 2 ? 1 : 2, 1, k);
        else
        if (j == 6 && chariotIndex == 12 && i == 4)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l, 1, k);
        else
        if (j % 2 == 0 && chariotIndex >= 13 && chariotIndex < 18 && j > 1 && i == 5)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l == 2 ? 1 : 2, 2, k);
        else
        if (j % 3 == 0 && chariotIndex >= 18 && chariotIndex < 21 && j > 1 && i == 6)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l == 2 ? 1 : 2, 3, k);
        else
        if (j == 6 && i == 7 && chariotIndex == 21)
            players[chariotIndex].place(Pitch.cellWidth * (i * 3 + Pitch.originCol + j) - Pitch.originCol * Pitch.cellWidth, Pitch.cellHeight * ((j * 1 + Pitch.originRow) - i * 3) - Pitch.originRow * Pitch.cellHeight, chariotIndex, 1, l == 2 ? 1 : 2, 4, k);
        else
            return;
        chariotIndex = chariotIndex + 1;
    }

}
