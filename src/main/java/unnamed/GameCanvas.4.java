package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Most state is static and shared. createPngImage and its helpers write through static pngBuffer,
 * homeFouls and awayFouls, so calls must not overlap.
 */
public final class GameCanvas extends Canvas implements Runnable {
    public int messageMode = 1;
    public static byte menuIndex2;
    public static byte flagByte;
    public static byte[] palette;
    public static byte[] tileData;
    public static byte[] gckData;
    public static byte[] levelData;
    public static byte[] rawData;
    public static int frameCounter;
    public static int extraTime;
    public static int fullTimeTicks;
    public static int goalTicks;
    public static int homeScore;
    public static int awayScore;
    public static int groupLabelX = -5;
    public static int defaultSpeed = 17;
    public static int loadProgress = 0;
    public static Image blackDiderImage;
    public static Image blueFlagImage;
    public static Image fieldImage;
    public static Image fieldImageAlt;
    public static Image bannerImage;
    public static Image ballImage;
    public static Image goalPostImage;
    public static Image[] buttonImages = new Image[4];
    public static Image[] cornerImages = new Image[4];
    public static Image[] arrowImages2 = new Image[8];
    public static boolean introDone;
    public static SoccerField gameState = new SoccerField();
    public static Actor[] sprites = new Actor[23];
    private static int frameIndex = 0;
    private static int[] crcTable;
    private static int homeFouls;
    private static int awayFouls;
    private static int outLength;
    private static InputStream resourceStream;
    /**
     * This is the fixed 29-byte file start. Bytes 19 and 23 are overwritten per image, and bytes
     * 12 to 28 get the first CRC.
     */
    private static final byte[] pngHeader = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 0, 0, 0,
            0, 0, 8, 3, 0, 0, 0};
    private static final byte[] pngTrailer = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
    private static byte[] pngBuffer;
    public static byte[] resourceBytes;

    /**
     * Always returns true.
     */
    private static boolean startMatch() {
        Actor.scrollX = 1;
        frameCounter = 0;
        introDone = true;
        SoccerField.chasing = true;
        SoccerField.resetRound();
        Actor.bonusCount = 0;
        return true;
    }

    // Builds an indexed-colour PNG in memory (IHDR, PLTE, optional tRNS, stored IDAT, IEND)
    // from raw pixel bytes and a palette, rotating/flipping the pixels by orientation.
    public static Image createPngImage(int width, int height, int colorCount, byte[] pixels, byte[] palette, int transparentIndex, int orientation, int frame, int paletteIndex) {
        // Frames lie back to back at width*height bytes each, so pixels must hold frameOffset +
        // width*height bytes. For example, frame 1 of a 24x10 image starts at 240.
        int frameOffset = width * height * frame;
        pngBuffer = null;
        // Odd orientations rotate or transpose, so the output sides swap. The source's own width
        // now equals height and is the source row stride in cases 1, 3, 5 and 7.
        if (orientation % 2 == 1) {
            int swap = width;
            width = height;
            height = swap;
        }
        // This is the exact size of the finished buffer: 29 header bytes, 4 header CRC bytes, 12 +
        // 3*colorCount for the palette chunk, 23 + rawLen for the data chunk and 12 trailer bytes.
        // For 10x10 with 256 colours that is 768 + 110 + 80 = 958.
        outLength = colorCount * 3 + (width + 1) * height + 80;
        if (transparentIndex > -1) {
            // The transparency chunk adds 12 framing bytes plus transparentIndex + 1 entries, e.g.
            // 13 more for index 0.
            outLength += 13 + transparentIndex;
        }
        pngBuffer = new byte[outLength];
        for (int k = 0; k < pngHeader.length; k++) {
            pngBuffer[k] = pngHeader[k];
        }
        // Only the low byte of each dimension is written, so width and height must each be below
        // 256.
        pngBuffer[19] = (byte)width;
        pngBuffer[23] = (byte)height;
        // The cursor starts right after the 29-byte header.
        homeFouls = 29;
        writeBigEndianInt(computeCrc32(pngBuffer, 12, 17));
        writeBigEndianInt(colorCount * 3);
        // Chunk CRCs cover the type and data but not the length, so the chunk start is marked
        // after the length is written.
        awayFouls = homeFouls;
        writeBigEndianInt(1347179589);
        for (int k = 0; k < colorCount * 3; k++) {
            // palette must hold at least (paletteIndex + colorCount) * 3 bytes.
            pngBuffer[homeFouls++] = palette[k + paletteIndex * 3];
        }
        writeBigEndianInt(computeCrc32(pngBuffer, awayFouls, homeFouls - awayFouls));
        if (transparentIndex > -1) {
            writeBigEndianInt(transparentIndex + 1);
            awayFouls = homeFouls;
            writeBigEndianInt(1951551059);
            // Entries below transparentIndex are fully opaque and the entry at transparentIndex is
            // fully transparent. Later entries are left out and so stay opaque.
            for (int k = 0; k < transparentIndex; k++) {
                pngBuffer[homeFouls++] = -1;
            }
            pngBuffer[homeFouls++] = 0;
            writeBigEndianInt(computeCrc32(pngBuffer, awayFouls, homeFouls - awayFouls));
        }
        int rawLen = (width + 1) * height;
        // The data chunk holds 2 zlib header bytes, 5 stored-block header bytes and 4 Adler bytes
        // around the raw rows, hence rawLen + 11.
        writeBigEndianInt(rawLen + 11);
        awayFouls = homeFouls;
        writeBigEndianInt(1229209940);
        // zlib header followed by a single uncompressed deflate block
        pngBuffer[homeFouls++] = 120;
        // 120 * 256 + 218 is a multiple of 31, as the zlib header check requires.
        pngBuffer[homeFouls++] = (byte) 218;
        // This starts a single stored block marked final, and its 16-bit LEN follows
        // little-endian. rawLen must stay at or below 65535, which width and height under 256
        // ensure (256 * 255 = 65280).
        pngBuffer[homeFouls++] = 1;
        pngBuffer[homeFouls++] = (byte)(rawLen & 255);
        pngBuffer[homeFouls++] = (byte)(rawLen >>> 8 & 255);
        // First NLEN byte is the complement of LEN's low byte, written two positions back.
        pngBuffer[homeFouls] = (byte)(pngBuffer[homeFouls - 2] ^ -1);
        // Java evaluates the index before the right side, so homeFouls is already advanced and
        // homeFouls - 2 points at LEN's high byte. NLEN is therefore LEN with every bit flipped.
        pngBuffer[++homeFouls] = (byte)(pngBuffer[homeFouls - 2] ^ -1);
        ++homeFouls;
        int dataStart = homeFouls;
        switch (orientation) {
            case 0: {
                int src = frameOffset;
                for (int row = 0; row < height; row++) {
                    // Each row starts with filter byte 0 (no filtering), which is why a row takes
                    // width + 1 bytes.
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[src++];
                    }
                }
                break;
            }
            // The output top row takes the source's left column read bottom to top, giving a
            // clockwise quarter turn.
            case 1: {
                int src = (width - 1) * height + frameOffset;
                for (int row = 0; row < height; row++) {
                    int srcPos = src + row;
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[srcPos];
                        srcPos -= height;
                    }
                }
                break;
            }
            // Rows are taken from the bottom, each reversed, giving a half turn.
            case 2: {
                for (int row = 0; row < height; row++) {
                    int srcPos = (height - row) * width - 1 + frameOffset;
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[srcPos--];
                    }
                }
                break;
            }
            // The output top row takes the source's right column read top to bottom, giving a
            // counter-clockwise quarter turn.
            case 3: {
                int src = height + frameOffset - 1;
                for (int row = 0; row < height; row++) {
                    int srcPos = src - row;
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[srcPos];
                        srcPos += height;
                    }
                }
                break;
            }
            // Each row is reversed, mirroring left to right.
            case 4: {
                for (int row = 0; row < height; row++) {
                    int srcPos = (row + 1) * width - 1 + frameOffset;
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[srcPos--];
                    }
                }
                break;
            }
            // This is the transpose with both axes reversed.
            case 5: {
                int src = width * height - 1 + frameOffset;
                for (int row = 0; row < height; row++) {
                    int srcPos = src - row;
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[srcPos];
                        srcPos -= height;
                    }
                }
                break;
            }
            // Rows are taken from the bottom in order, mirroring top to bottom.
            case 6: {
                for (int row = 0; row < height; row++) {
                    int srcPos = (height - row - 1) * width + frameOffset;
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[srcPos++];
                    }
                }
                break;
            }
            // Output (col, row) reads source (row, col), which is a transpose.
            case 7: {
                int src = frameOffset;
                for (int row = 0; row < height; row++) {
                    int srcPos = src + row;
                    pngBuffer[homeFouls++] = 0;
                    for (int col = 0; col < width; col++) {
                        pngBuffer[homeFouls++] = pixels[srcPos];
                        srcPos += height;
                    }
                }
                break;
            }
        }
        // Adler-32 checksum of the uncompressed image data
        int adlerA = 1;
        int adlerB = 0;
        for (int k = 0; k < rawLen; k++) {
            // Both sums are reduced on every byte, so neither can overflow an int.
            adlerB += adlerA += pngBuffer[dataStart + k] & 255;
            adlerA %= 65521;
            adlerB %= 65521;
        }
        // The cast sign-extends when adlerB's top bit is set, but only the low 32 bits are
        // written.
        writeBigEndianInt((long) (adlerB << 16 | adlerA));
        // This CRC spans from the type word through the Adler bytes.
        writeBigEndianInt(computeCrc32(pngBuffer, awayFouls, homeFouls - awayFouls));
        for (int k = 0; k < pngTrailer.length; k++) {
            pngBuffer[homeFouls++] = pngTrailer[k];
        }
        // homeFouls now equals outLength, since the size formula above counts every byte written.
        return Image.createImage(pngBuffer, 0, homeFouls);
    }

    /**
     * Writes the low 32 bits big-endian at cursor homeFouls and advances it by 4.
     */
    private static void writeBigEndianInt(long l) {
        pngBuffer[homeFouls++] = (byte)(l >>> 24 & 255L);
        pngBuffer[homeFouls++] = (byte)(l >>> 16 & 255L);
        pngBuffer[homeFouls++] = (byte)(l >>> 8 & 255L);
        pngBuffer[homeFouls++] = (byte)(l & 255L);
    }

    // Table-driven CRC-32 over the given byte range
    private static long computeCrc32(byte[] data, int offset, int length) {
        // crcTable must already hold its 256 entries. The result is masked to an unsigned 32-bit
        // value in a long.
        int crc = -1;
        while (--length >= 0) {
            // Sign extension of the data byte only touches bits that & 255 drops.
            crc = crcTable[(crc ^ data[offset++]) & 255] ^ crc >>> 8;
        }
        return ~crc & 4294967295L;
    }

    /**
     * Returns a fresh array on each call, and resourceBytes refers only to the latest one. Returns
     * null on IOException.
     */
    public static byte[] loadResource(String path, int length) {
        try {
            if (resourceStream != null) {
                resourceStream = null;
            }
            if (resourceBytes != null) {
                resourceBytes = null;
            }
            // The lookup goes through String's class, so paths need a leading '/' to resolve from
            // the resource root. A missing resource gives a null stream, and the
            // NullPointerException that follows is not caught here.
            resourceStream = path.getClass().getResourceAsStream(path);
            // length must match the resource size, since the array has exactly that many bytes.
            resourceBytes = new byte[length];
            resourceStream.read(resourceBytes);
            resourceStream.close();
            return resourceBytes;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Each image is built only while its slot is null, so repeated calls keep earlier images. Any
     * exception ends loading at that point and leaves later slots null, while the setup below
     * still runs. Always returns false.
     */
    private static boolean loadAllImages() {
        try {
            Camera.reset();
            loadLevelData();
            loadProgress = 0;
            if (bannerImage == null) {
                bannerImage = Image.createImage("/goal_new.png");
            }
            if (blueFlagImage == null) {
                blueFlagImage = Image.createImage("/BFlag.i");
            }
            if (blackDiderImage == null) {
                blackDiderImage = Image.createImage("/BlackDider36.png");
            }
            if (Actor.shadowImage == null) {
                Actor.shadowImage = Image.createImage("/BoardR.png");
            }
            if (goalPostImage == null) {
                goalPostImage = Image.createImage("/Goal.png");
            }
            if (ballImage == null) {
                ballImage = Image.createImage("/Referee.png");
            }
            tileData = null;
            tileData = loadResource("/PB001.d", 13920);
            Actor.animWalkSide = loadSpriteSheet(levelData, tileData, 24, 29, defaultSpeed, 4, 5, 0);
            Actor.animWalkSideAlt = loadSpriteSheet(rawData, tileData, 24, 29, defaultSpeed, 4, 5, 0);
            Actor.animDodge = loadSpriteSheet(gckData, tileData, 24, 29, defaultSpeed, 4, 5, 0);
            tileData = null;
            tileData = loadResource("/AF001.d", 12960);
            Actor.animRunDown = loadSpriteSheet(levelData, tileData, 24, 27, defaultSpeed, 4, 5, 0);
            Actor.animRunAlt = loadSpriteSheet(rawData, tileData, 24, 27, defaultSpeed, 4, 5, 0);
            tileData = null;
            tileData = loadResource("/GFC.d", 10296);
            Actor.animStrikeHigh = loadSpriteSheet(gckData, tileData, 33, 26, defaultSpeed, 3, 2, 1);
            tileData = null;
            tileData = loadResource("/Run001.d", 9280);
            Actor.animWalkUp = loadSpriteSheet(levelData, tileData, 16, 29, defaultSpeed, 4, 5, 0);
            Actor.animWalkUpAlt = loadSpriteSheet(rawData, tileData, 16, 29, defaultSpeed, 4, 5, 0);
            Actor.animBlock = loadSpriteSheet(gckData, tileData, 16, 29, defaultSpeed, 4, 5, 0);
            tileData = null;
            tileData = loadResource("/Iddle001.d", 5760);
            Actor.animWalkDown = loadSpriteSheet(levelData, tileData, 16, 30, defaultSpeed, 2, 5, 0);
            Actor.animWalkDownAlt = loadSpriteSheet(rawData, tileData, 16, 30, defaultSpeed, 2, 5, 0);
            Actor.animStrikeLow = loadSpriteSheet(gckData, tileData, 16, 30, defaultSpeed, 2, 5, 0);
            tileData = null;
            tileData = loadResource("/ThroIn001.d", 5984);
            Actor.animGuard = loadSpriteSheet(levelData, tileData, 22, 34, defaultSpeed, 4, 2, 1);
            Actor.animGuardAlt = loadSpriteSheet(rawData, tileData, 22, 34, defaultSpeed, 4, 2, 1);
            tileData = null;
            tileData = loadResource("/GDSC.d", 4160);
            Actor.animCharge = loadSpriteSheet(gckData, tileData, 20, 26, defaultSpeed, 4, 2, 1);
            tileData = null;
            tileData = loadResource("/SField.d", 1224);
            if (fieldImage == null) {
                // 1224 = 34 * 36 for one frame. fieldImageAlt is the same tile mirrored left to
                // right (orientation 4).
                fieldImage = createPngImage(34, 36, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (fieldImageAlt == null) {
                fieldImageAlt = createPngImage(34, 36, 256, tileData, palette, 0, 4, 0, 0);
            }
            tileData = null;
            tileData = loadResource("/Win001.d", 1056);
            Actor.animJumpA = loadSpriteSheet(levelData, tileData, 16, 33, defaultSpeed, 2, 1, 2);
            Actor.animJumpB = loadSpriteSheet(rawData, tileData, 16, 33, defaultSpeed, 2, 1, 2);
            tileData = null;
            // 480 = 24 * 10 * 2 frames, and frames 0 and 1 each appear both as stored and
            // half-turned.
            tileData = loadResource("/Coner.d", 480);
            if (Actor.effectFrames[0] == null) {
                Actor.effectFrames[0] = createPngImage(24, 10, 256, tileData, palette, 0, 2, 0, 0);
            }
            if (Actor.effectFrames[1] == null) {
                Actor.effectFrames[1] = createPngImage(24, 10, 256, tileData, palette, 0, 0, 1, 0);
            }
            if (Actor.effectFrames[2] == null) {
                Actor.effectFrames[2] = createPngImage(24, 10, 256, tileData, palette, 0, 2, 1, 0);
            }
            if (Actor.effectFrames[3] == null) {
                Actor.effectFrames[3] = createPngImage(24, 10, 256, tileData, palette, 0, 0, 0, 0);
            }
            tileData = null;
            tileData = loadResource("/Ssad001.d", 325);
            Actor.animSwim = loadSpriteSheet(levelData, tileData, 13, 25, defaultSpeed, 1, 1, 2);
            Actor.animSwimAlt = loadSpriteSheet(rawData, tileData, 13, 25, defaultSpeed, 1, 1, 2);
            tileData = null;
            // 135 = 5 * 9 * 3 frames, one frame per iconFrames slot.
            tileData = loadResource("/Flag.d", 135);
            if (Actor.iconFrames[0] == null) {
                Actor.iconFrames[0] = createPngImage(5, 9, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (Actor.iconFrames[1] == null) {
                Actor.iconFrames[1] = createPngImage(5, 9, 256, tileData, palette, 0, 0, 1, 0);
            }
            if (Actor.iconFrames[2] == null) {
                Actor.iconFrames[2] = createPngImage(5, 9, 256, tileData, palette, 0, 0, 2, 0);
            }
            tileData = null;
            tileData = loadResource("/InfoBox.d", 100);
            // One 10x10 tile is built in four orientations. A square keeps its size when odd
            // orientations swap the sides.
            if (cornerImages[0] == null) {
                cornerImages[0] = createPngImage(10, 10, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (cornerImages[1] == null) {
                cornerImages[1] = createPngImage(10, 10, 256, tileData, palette, 0, 1, 0, 0);
            }
            if (cornerImages[2] == null) {
                cornerImages[2] = createPngImage(10, 10, 256, tileData, palette, 0, 2, 0, 0);
            }
            if (cornerImages[3] == null) {
                cornerImages[3] = createPngImage(10, 10, 256, tileData, palette, 0, 3, 0, 0);
            }
            tileData = null;
            tileData = loadResource("/Ball.d", 75);
            Actor.blinkTick = loadSpriteSheet(palette, tileData, 5, 5, 256, 3, 1, 2);
            tileData = null;
            tileData = loadResource("/arrow1.d", 63);
            arrowImages2 = new Image[8];
            if (arrowImages2[0] == null) {
                arrowImages2[0] = createPngImage(7, 9, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (arrowImages2[1] == null) {
                arrowImages2[1] = createPngImage(7, 9, 256, tileData, palette, 0, 2, 0, 0);
            }
            if (arrowImages2[2] == null) {
                arrowImages2[2] = createPngImage(7, 9, 256, tileData, palette, 0, 3, 0, 0);
            }
            if (arrowImages2[3] == null) {
                arrowImages2[3] = createPngImage(7, 9, 256, tileData, palette, 0, 1, 0, 0);
            }
            tileData = null;
            tileData = loadResource("/arrow2.d", 49);
            if (arrowImages2[4] == null) {
                arrowImages2[4] = createPngImage(7, 7, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (arrowImages2[5] == null) {
                arrowImages2[5] = createPngImage(7, 7, 256, tileData, palette, 0, 1, 0, 0);
            }
            if (arrowImages2[6] == null) {
                arrowImages2[6] = createPngImage(7, 7, 256, tileData, palette, 0, 3, 0, 0);
            }
            if (arrowImages2[7] == null) {
                arrowImages2[7] = createPngImage(7, 7, 256, tileData, palette, 0, 2, 0, 0);
            }
            tileData = null;
            tileData = loadResource("/InfoBox.d", 100);
            if (cornerImages[0] == null) {
                cornerImages[0] = createPngImage(10, 10, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (cornerImages[1] == null) {
                cornerImages[1] = createPngImage(10, 10, 256, tileData, palette, 0, 1, 0, 0);
            }
            if (cornerImages[2] == null) {
                cornerImages[2] = createPngImage(10, 10, 256, tileData, palette, 0, 2, 0, 0);
            }
            if (cornerImages[3] == null) {
                cornerImages[3] = createPngImage(10, 10, 256, tileData, palette, 0, 3, 0, 0);
            }
            tileData = loadResource("/SField.d", 1224);
            if (fieldImage == null) {
                fieldImage = createPngImage(34, 36, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (fieldImageAlt == null) {
                fieldImageAlt = createPngImage(34, 36, 256, tileData, palette, 0, 4, 0, 0);
            }
            tileData = loadResource("/LRUD.d", 28);
            if (buttonImages[0] == null) {
                buttonImages[0] = createPngImage(4, 7, 256, tileData, palette, 0, 1, 0, 0);
            }
            if (buttonImages[1] == null) {
                buttonImages[1] = createPngImage(4, 7, 256, tileData, palette, 0, 3, 0, 0);
            }
            if (buttonImages[2] == null) {
                buttonImages[2] = createPngImage(4, 7, 256, tileData, palette, 0, 0, 0, 0);
            }
            if (buttonImages[3] == null) {
                buttonImages[3] = createPngImage(4, 7, 256, tileData, palette, 0, 2, 0, 0);
            }
        }
        catch (Exception ex) {
            System.out.println("image creation error=");
        }
        System.gc();
        if (gameState == null) {
            gameState = new SoccerField();
        } else {
            SoccerField.resetPlayState();
        }
        Actor.resetStatics();
        int playerIndex = 0;
        Camera.offsetX = 26;
        Camera.offsetY = 29;
        // Builds 22 players. Indices 0 to 10 use x = 300 + 30*col and y = 70 + 10*col with fifth
        // argument 1, and indices 11 to 21 use x + 20 and y - 20 with argument 2. For example, col
        // 10 of the first row sits at (600, 170).
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 11; col++) {
                if (playerIndex < 11) {
                    // Existing actors are reconfigured instead of replaced, so each slot is
                    // inserted into gameState only once.
                    if (sprites[playerIndex] == null) {
                        sprites[playerIndex] = new Actor(300 + col * 3 * 10, 70 + col * 1 * 10, playerIndex, 1, 1, 3);
                        gameState.insertPlayer(sprites[playerIndex], playerIndex);
                    } else {
                        sprites[playerIndex].configure(300 + col * 3 * 10, 70 + col * 1 * 10, playerIndex, 1, 1, 3, 0);
                    }
                } else if (sprites[playerIndex] == null) {
                    sprites[playerIndex] = new Actor(320 + col * 3 * 10, 50 + col * 1 * 10, playerIndex, 1, 2, 3);
                    gameState.insertPlayer(sprites[playerIndex], playerIndex);
                } else {
                    sprites[playerIndex].configure(320 + col * 3 * 10, 50 + col * 1 * 10, playerIndex, 1, 2, 3, 0);
                }
                playerIndex++;
            }
        }
        sprites[10].facing = 5;
        if (sprites[22] == null) {
            // playerIndex is 22 after the loop, and the actor is placed 5 right of and 20 below
            // sprites[10]. On later calls it is instead moved to (-50, -50).
            sprites[22] = new Actor(sprites[10].x + 5, sprites[10].y + 20, playerIndex, 0, 0, 3);
            gameState.insertPlayer(sprites[22], 22);
        } else {
            sprites[22].setPosition(-50, -50);
        }
        Actor.scrollX = 0;
        Actor.blinkTimer = 0;
        Actor.stunTimer = 0;
        Actor.defaultStance = 1;
        Actor.turnCount = 1;
        Actor.leftBound = -2000;
        Actor.rightBound = -2000;
        Actor.topBound = -2000;
        Actor.bottomBound = -2000;
        if (Actor.shakeTimer == 81) {
            Actor.hasBonus = true;
        } else if (Actor.shakeTimer == 99) {
            Actor.hasShield = true;
        } else {
            Actor.hasBonus = false;
            Actor.hasShield = false;
        }
        if (Actor.hasBonus || Actor.hasShield) {
            startMatch();
        }
        Actor.frameDelayCount = gameState.size();
        return false;
    }

    private static void jitterSprite(int serverIndex, int clientIndex, int direction) {
        // Copies one direction entry from the client sprite to the server sprite, adding
        // SoccerField.randomInt(5, 30).
        sprites[serverIndex].hitDamages[direction] = sprites[clientIndex].attackXs[direction] + SoccerField.randomInt(5, 30);
        sprites[serverIndex].hitTimers[direction] = sprites[clientIndex].attackYs[direction] + SoccerField.randomInt(5, 30);
    }

    public static void advanceRound() {
        // Acts only with no pause, bonusCount at or above maxCombo, and not trapped.
        if (SoccerField.pauseTimer == 0 && Actor.bonusCount >= Actor.maxCombo && !Actor.trapped) {
            int maxCombo;
            if (Actor.isReversed) {
                // With isReversed set and unequal scores, the match ends: the result comes from
                // the scores and bonusCount is cleared. Otherwise the round resets.
                if (homeScore != awayScore) {
                    goalTicks = 60;
                    fullTimeTicks = 0;
                    extraTime = 0;
                    SoccerField.chasing = false;
                    SoccerField.frozen = true;
                    Actor.trapped = false;
                    Actor.victory = true;
                    setResultState();
                    Actor.bonusCount = 0;
                    if (Actor.hasBonus) {
                        Actor.hasBonus = false;
                        return;
                    }
                    return;
                }
                maxCombo = Actor.maxCombo;
            } else {
                maxCombo = Actor.maxCombo;
            }
            // Leaves bonusCount one below maxCombo, so the check above fails until the count is
            // raised again.
            Actor.bonusCount = maxCombo - 1;
            SoccerField.resetRound();
            Actor.isPushed = true;
        }
    }

    private static void setResultState() {
        // 1 means home ahead, 2 means away ahead, 3 means level.
        SoccerField.cycleCount = homeScore > awayScore ? 1 :
                homeScore < awayScore ? 2 : 3;
    }
}
