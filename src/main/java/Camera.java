import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scrolling tile pitch under the match (SoccerCanvas also calls it Pitch and Level). Written
 * from its callers in SoccerCanvas and PlayField: only the members they use are here. The pitch
 * tiles have no file names anywhere, so their art is a plain placeholder made in code.
 */
public class Camera {

    /**
     * Pixel size of one map tile. The formations are laid out in these steps: a player 3 tiles
     * across per row, as the pitch's lines run at 1 down per 3 across.
     */
    public static int tileWidth = 60;
    public static int tileHeight = 20;
    /**
     * The view's top-left tile in the pitch map. The set-up code places it in whole tiles, and
     * shift moves it as the field scrolls. PlayField calls the ball out once it leaves columns
     * 0 to 40 or rows 0 to mapRows - viewRows - 4.
     */
    public static int originCol;
    public static int originRow;
    /**
     * Rows in the pitch map, and rows kept for the view: its top row may go down to row 40. With
     * the 60x20 tile the pitch's corners lie in rows 6 to 42, and the view's top row is at 37 when
     * the play is at the lowest corner.
     */
    public static int mapRows = 52;
    public static int viewRows = 8;
    /** True while the net of goal 0 or goal 1 lies off the screen, so it is not drawn. */
    public static boolean[] goalHidden = new boolean[2];
    /** Index 0 is the grass tile. Index 6 is tiled on the champion screen. */
    public static Image[] backgroundTiles = new Image[7];
    // How far the view lies right of and below its top-left tile, in pixels.
    private static int fineX;
    private static int fineY;

    public Camera() {
    }

    public static void init() {
        backgroundTiles[0] = plainTile(tileWidth, tileHeight, 0x008400);
        backgroundTiles[6] = plainTile(60, 20, 0x006000);
    }

    private static Image plainTile(int width, int height, int color) {
        Image tile = Image.createImage(width, height);
        Graphics g = tile.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return tile;
    }

    // Runs before the kick-off set-up places the view again.
    public static void resetOffsets() {
        fineX = 0;
        fineY = 0;
        goalHidden[0] = false;
        goalHidden[1] = false;
    }

    /**
     * PlayField has moved the field by (dx, dy): every sprite in shiftAll, or the pitch lines and
     * hitboxes with the world shift in update. So the view moves the other way. Whole tiles go
     * into originCol and originRow, the rest stays in the offsets.
     */
    public static void shift(int dx, int dy) {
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
     * Runs after each match tick with the player who touched the ball last. PlayField already
     * scrolls the field to keep the play in view, so only the goal flags are brought up to date.
     * The 133 x 83 nets stand at (leftNetX, leftNetY) for goal 0 and (rightNetX, rightNetY) for goal 1.
     */
    public static void focusOn(Sprite sprite) {
        goalHidden[0] = Sprite.leftNetX + 133 <= 0 || Sprite.leftNetX >= 176 || Sprite.leftNetY + 83 <= 0 || Sprite.leftNetY >= 208;
        goalHidden[1] = Sprite.rightNetX + 133 <= 0 || Sprite.rightNetX >= 176 || Sprite.rightNetY + 83 <= 0 || Sprite.rightNetY >= 208;
    }

    // Every cell gets the grass tile: no map of the pitch survives.
    public static void paint(Graphics g) {
        for (int y = -fineY; y < 208; y += tileHeight) {
            for (int x = -fineX; x < 176; x += tileWidth) {
                g.drawImage(backgroundTiles[0], x, y, 20);
            }
        }
    }

    // Drawn over the play while the overlay is on. No art for it is known, so it draws nothing.
    public static void paintOverlay(Graphics g) {
    }
}
