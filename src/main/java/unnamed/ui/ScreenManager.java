package unnamed.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.MainMidlet;

/**
 * The MIDlet's screen layer. The first resume() starts the game through showSplash(); a later one,
 * after pauseApp, shows the last Displayable again.
 */
public final class ScreenManager {
    public static MainMidlet midlet;
    public static final ScreenManager current = new ScreenManager();

    private static Display display;
    private static Displayable last;
    private boolean started;

    public void resume() {
        if (!started) {
            started = true;
            try {
                midlet.showSplash();
            } catch (MIDletStateChangeException e) { }
        } else if (display != null && last != null) {
            display.setCurrent(last);
        }
    }

    public static void show(Display display, Displayable displayable) {
        ScreenManager.display = display;
        last = displayable;
        display.setCurrent(displayable);
    }

    public static void clear() {
        display = null;
        last = null;
    }
}
