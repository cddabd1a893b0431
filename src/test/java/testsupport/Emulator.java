package testsupport;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * MicroEmulator's default 176x220 device, set up once per test JVM, with record stores in memory:
 * either the device alone, or a whole MIDlet started the way the emulator starts it.
 */
public final class Emulator {
    private static Common emulator;
    public static final NoUiDisplayComponent screen = new NoUiDisplayComponent();

    private Emulator() {
    }

    public static synchronized Common device() throws Exception {
        if (emulator != null)
            return emulator;
        EmulatorContext context = context();
        emulator = new Common(context);
        emulator.setRecordStoreManager(new MemoryRecordStoreManager());
        emulator.setDevice((J2SEDevice) DeviceImpl.create(context, Emulator.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        return emulator;
    }

    /** Starts a MIDlet (constructor and startApp) with the application properties of soccer.jad. */
    public static synchronized Common start(String midletClass) throws Exception {
        emulator = new Common(context());
        // initParams removes each argument it reads, so the list must be resizable.
        emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
                midletClass, "--propertiesjad", "soccer.jad")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        emulator.initMIDlet(true);
        return emulator;
    }

    /** Presses and releases a key, then waits until the display's event queue has handled it. */
    public static void key(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        settle();
    }

    /** Polls for up to 30 s until the condition holds, then lets the display's queue settle. */
    public static void await(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
        settle();
    }

    /**
     * Presses the key once a second, as a user waiting for the game would, until the condition
     * holds; gives up after 150 s.
     */
    public static void pressUntil(String what, int code, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 150000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            key(code);
            Thread.sleep(1000);
        }
    }

    /** Waits until the display's event queue has handled all that was queued before. */
    public static void settle() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        if (access == null || access.getDisplayAccess() == null)
            return; // no MIDlet shows anything any more
        Display display = access.getDisplayAccess().getDisplay();
        display.callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS))
            throw new AssertionError("display queue stuck");
    }

    /** Adds a record of two bytes, too short for a save record, to the store. */
    public static void addShortRecord(String store) throws Exception {
        RecordStore records = RecordStore.openRecordStore(store, true);
        records.addRecord(new byte[] { 1, 2 }, 0, 2);
        records.closeRecordStore();
    }

    /** The number of records in the store. */
    public static int recordCount(String store) throws Exception {
        RecordStore records = RecordStore.openRecordStore(store, false);
        int count = records.getNumRecords();
        records.closeRecordStore();
        return count;
    }

    private static EmulatorContext context() {
        return new EmulatorContext() {
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return screen;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                Object midlet = MIDletBridge.getCurrentMIDlet();
                Class<?> owner = midlet != null ? midlet.getClass() : Emulator.class;
                return owner.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
    }
}
