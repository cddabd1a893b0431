package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scrolling tile pitch behind the match (GameCanvas also calls it Pitch, SoccerField
 * Background). No source of this class came with the project: it is written from its callers.
 * The world is a grid of tileWidth by tileHeight pixel cells, one tile per cell, and originCol,
 * originRow is the cell at the top-left corner of the 176 x 220 view. The tiles have no image
 * files, so reset() makes plain placeholder tiles in code.
 */
public final class Camera {

    /**
     * Pixel size of one grid cell. The placers step a player 3 cells across per grid row, and the
     * goal lines between the corner posts run at 1 down per 3 across, which is the diagonal of a
     * 60 x 20 cell.
     */
    public static int tileWidth = 60;
    public static int tileHeight = 20;
    /**
     * Column and row of the cell at the top-left corner of the view. SoccerField stops play
     * when originCol leaves 0..40 or originRow leaves 0..mapRows - viewRows - 4.
     */
    public static int originCol;
    public static int originRow;
    public static int mapRows = 54;
    public static int viewRows = 11;
    // How far the view lies past originCol, originRow in px: 0 to tileWidth - 1 and 0 to tileHeight - 1.
    private static int fineX;
    private static int fineY;
    /**
     * Tiles 0 and 1 alternate over the pitch; tile 6 fills the champion screen. Any of them may
     * be released (set to null) and is made again by reset().
     */
    public static Image[] tiles = new Image[7];
    /**
     * [0] hides the front goal and [1] the back goal. Nothing sets them, so both goals are drawn.
     */
    public static boolean[] goalHidden = new boolean[2];

    public Camera() {
    }

    /**
     * Aligns the view with its cell and makes any missing tile. The callers set originCol and
     * originRow afterwards.
     */
    public static void reset() {
        fineX = 0;
        fineY = 0;
        for (int n = 0; n < tiles.length; n++) {
            if (tiles[n] == null) {
                tiles[n] = Image.createImage(tileWidth, tileHeight);
                Graphics g = tiles[n].getGraphics();
                g.setColor(n == 6 ? 0x1F6B1F : (n & 1) == 0 ? 0x2E8B2E : 0x3A9D3A);
                g.fillRect(0, 0, tileWidth, tileHeight);
            }
        }
    }

    /**
     * The world has moved by dx, dy pixels on screen, so the view moves the other way.
     */
    public static void scroll(int dx, int dy) {
        fineX -= dx;
        fineY -= dy;
        while (fineX < 0) {
            fineX += tileWidth;
            originCol--;
        }
        while (fineX >= tileWidth) {
            fineX -= tileWidth;
            originCol++;
        }
        while (fineY < 0) {
            fineY += tileHeight;
            originRow--;
        }
        while (fineY >= tileHeight) {
            fineY -= tileHeight;
            originRow++;
        }
    }

    /**
     * Called every match tick with the controlled player. SoccerField keeps the ball holder in
     * place and moves posts, goals and formation spots by the world shift (Actor.scrollX,
     * Actor.scrollY) instead, so the tiles take the same shift.
     */
    public static void follow(Actor focus) {
        scroll(Actor.scrollX, Actor.scrollY);
    }

    /**
     * Draws the tiles under the view, then the pitch lines between the four corner posts
     * (Actor.postX, Actor.postY): posts 0-1 and 2-3 are the goal lines, 0-2 and 1-3 the
     * touch lines.
     */
    public static void drawWorld(Graphics g) {
        for (int row = 0; row * tileHeight - fineY < 220; row++) {
            for (int col = 0; col * tileWidth - fineX < 176; col++) {
                Image tile = tiles[(originCol + col + originRow + row) & 1];
                if (tile != null) {
                    g.drawImage(tile, col * tileWidth - fineX, row * tileHeight - fineY, 20);
                }
            }
        }
        int[] x = Actor.postX;
        int[] y = Actor.postY;
        g.setColor(255, 255, 255);
        g.drawLine(x[0], y[0], x[1], y[1]);
        g.drawLine(x[2], y[2], x[3], y[3]);
        g.drawLine(x[0], y[0], x[2], y[2]);
        g.drawLine(x[1], y[1], x[3], y[3]);
        g.drawLine((x[0] + x[2]) / 2, (y[0] + y[2]) / 2, (x[1] + x[3]) / 2, (y[1] + y[3]) / 2);
    }

    /**
     * Drawn over the world only while GameCanvas's overlay state is non-zero, which nothing sets;
     * there is nothing to draw.
     */
    public static void drawOverlay(Graphics g) {
    }
}
