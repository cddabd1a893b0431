/** BitmapFont.stringWidth under the name the main menu's layout code calls it by. */
public final class MiniFont {

    private MiniFont() {
    }

    public static int getStringWidth(String str, int size) {
        return BitmapFont.stringWidth(str, size);
    }
}
