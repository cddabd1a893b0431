/*
 * Builds lcdui Images with PngEncoder.createImage from palette-indexed pixel blocks and reads
 * pixels back to check block choice, size, transforms, transparency and a colour shift.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Emulator;

public class PngEncoderTest {
    private static final byte[] PALETTE = { 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255 };

    @BeforeClass
    public static void device() throws Exception {
        Emulator.device();
    }

    /**
     * Reads one pixel as ARGB and masks off alpha, giving 0xRRGGBB.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void paletteBlockDecodesAtItsSizeAndColours() {
        // Two 3x2 blocks back to back; the second one (index 1) is the one drawn.
        byte[] pixels = { 0, 0, 0, 0, 0, 0, 1, 2, 3, 3, 2, 1 };
        Image image = PngEncoder.createImage(3, 2, 4, pixels, PALETTE, -1, 0, 1, 0);
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        // Block 1 has row 0 as 1 2 3 and row 1 as 3 2 1, so these three read values 1, 3 and 2.
        assertEquals(0xff0000, pixel(image, 0, 0));
        assertEquals(0x0000ff, pixel(image, 2, 0));
        assertEquals(0x00ff00, pixel(image, 1, 1));
    }

    @Test
    public void transformsMirrorAndRotateTheBlock() {
        byte[] pixels = { 1, 2, 3, 3, 2, 1 };
        Image mirrored = PngEncoder.createImage(3, 2, 4, pixels, PALETTE, -1, 4, 0, 0);
        // Mirrored, x 0 gets the row's last value 3, the colour value 3 gave in the first test.
        assertEquals(0x0000ff, pixel(mirrored, 0, 0));
        Image rotated = PngEncoder.createImage(3, 2, 4, pixels, PALETTE, -1, 1, 0, 0);
        assertEquals(2, rotated.getWidth());
        assertEquals(3, rotated.getHeight());
    }

    @Test
    public void transparentEntryIsClearAndColourShiftSkipsEntries() {
        byte[] pixels = { 0, 1 };
        Image image = PngEncoder.createImage(2, 1, 3, pixels, PALETTE, 0, 0, 0, 1);
        int[] rgb = new int[2];
        image.getRGB(rgb, 0, 2, 0, 0, 2, 1);
        // Pixel 0, named transparent by the sixth argument, comes out with alpha 0.
        assertEquals(0, rgb[0] >>> 24);
        // With the last argument 1, value 1 gives the colour value 2 gave in the first test.
        assertEquals(0x00ff00, rgb[1] & 0xffffff);
    }
}
