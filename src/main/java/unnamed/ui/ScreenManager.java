package unnamed.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.MainMidlet;

/**
 * The MIDlet's screen layer. The first resume() starts the game through showSplash(); a later one,
 * after pauseApp, shows the last Displayable again if another one took its place.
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
            show(display, last);
        }
    }

    public static void show(Display display, Displayable displayable) {
        ScreenManager.display = display;
        last = displayable;
        // Only a Displayable that is not on screen is set current. Setting the current one again
        // changes nothing on a device, but MicroEmulator then runs showNotify before a queued
        // hideNotify, which would leave GameCanvas halted as if hidden.
        if (display.getCurrent() != displayable) {
            display.setCurrent(displayable);
        }
    }

    public static void clear() {
        display = null;
        last = null;
    }
}
