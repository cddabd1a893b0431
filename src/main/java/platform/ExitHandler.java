package platform;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.ui.ScreenManager;

/** Ends the MIDlet and switches screens for the unnamed build's GameCanvas. */
public final class ExitHandler {
    public static void exit() {
        ScreenManager.midlet.notifyDestroyed();
    }

    public static void show(Display display, Displayable displayable) {
        ScreenManager.show(display, displayable);
    }
}
