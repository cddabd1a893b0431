package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;

import testsupport.Emulator;

/** Issue 10: unnamed.MainMidlet shows the splash, then the title (screen 11); a key opens the main menu (12). */
public class StartTest {

    @Test
    public void titleThenMainMenu() throws Exception {
        // As Emulator.start("unnamed.MainMidlet"), but with a list that Common.initParams may
        // shrink: it removes each argument it reads, which the fixed-size Arrays.asList refuses.
        Common emulator = Emulator.device();
        emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
                "unnamed.MainMidlet", "--propertiesjad", "soccer.jad")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        emulator.initMIDlet(true);

        waitFor(11);
        Emulator.key(53);
        waitFor(12);
    }

    /** Polls for up to 20 s until the canvas shows the screen and takes keys. */
    private static void waitFor(int screen) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !(GameCanvas.screenState == screen && GameCanvas.running)) {
            Thread.sleep(50);
        }
        Emulator.settle();
        assertEquals(screen, GameCanvas.screenState);
    }
}
