import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

// Builds uncompressed palette PNG files in memory and turns them into Images.
public final class PngEncoder
{
  private static int[] crcTable = new int[256];
  private static int outputPos;
  private static int chunkStart;
  private static InputStream resourceStream;

  private static final byte pngHeaderBytes[] = 
    {
      (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0,
      0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 0,
      0, 0, 0, 0, 8, 3, 0, 0, 0
    };

  private static final byte pngTrailerBytes[] = { 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 'B', '`', (byte) 0x82 };
  private static byte[] outputBuffer;
  public static Image createdImage;
  public static byte[] resourceBytes;
  private static int totalLength;

  static
  {
    // Standard CRC-32 table (reflected polynomial 0xedb88320), as PNG chunks require.
    for(int i = 0; i < 256; i++)
    {
      int crc = i;

      int bit = 8;
      while(--bit >= 0)
        if((crc & 1) != 0) crc = 0xedb88320 ^ crc >>> 1;
        else
          crc >>>= 1;
      crcTable[i] = crc;
    }

  }

  /**
  * Creates an Image from 8-bit palette pixels: image width, height, number of colors,
  * pixel array, palette array (RGB), number of transparency entries, transform
  * (0: none, 1: rotated by 90 deg, 2: rotated by 180 deg, 3: rotated by 270 deg,
  * 4: mirrored horizontally, 5: mirrored along the anti-diagonal, 6: mirrored vertically,
  * 7: transposed), index of the image within the pixel array,
  * and the first color used from the palette.
  */
  public static Image createImage(int w, int h, int colCount, byte []imageData, byte []palette, int transparentIndex, int transform, int imageIndex, int colorShift)
  {
    // Start of the selected image. Images of w*h bytes are packed back to back, so index 2 starts
    // at 2*w*h.
    int imageStart = (w * h)*imageIndex;
    // All state is static, so calls must not overlap. The result is also kept in createdImage.
    createdImage = null;
    outputBuffer = null;

    if(transform % 2 == 1) // Odd transforms swap width and height.
    {
      int t = w;  w = h;  h = t;
    }//if

    // Fixed bytes are signature 8, IHDR 25, PLTE 12, IDAT 12 + zlib header 2 + stored block header
    // 5 + Adler-32 4, and IEND 12, for 80. Each row adds one filter byte.
    totalLength = 80 + colCount*3 + (w+1)*h;
    
    // The tRNS chunk takes 12 framing bytes plus transparentIndex + 1 entries.
    if(transparentIndex > -1) totalLength +=   13 + transparentIndex;
        
    outputBuffer = new byte[totalLength];

    for(int i = 0; i < pngHeaderBytes.length; i++) outputBuffer[i] = pngHeaderBytes[i];

    // Only the low byte of each dimension is set, so width and height must be below 256.
    outputBuffer[19] = (byte) w;   
    outputBuffer[23] = (byte) h;
    // Position just past the header array. The IHDR CRC covers its type and 13 data bytes, at
    // offset 12 with length 17.
    outputPos = 29;
    // Output the CRC value for IHDR
    writeBigEndianInt(crc32(outputBuffer, 12, 17));
    writeBigEndianInt(colCount*3);
    chunkStart = outputPos;
    writeBigEndianInt(0x504c5445L);

    for(int i = 0; i < colCount*3; i++)
      outputBuffer[outputPos++] = palette[i + colorShift*3];

    writeBigEndianInt(crc32(outputBuffer, chunkStart, outputPos - chunkStart));

    if(transparentIndex > -1)
    {
      // Entries 0..transparentIndex-1 are opaque, and palette index transparentIndex is
      // fully transparent.
      writeBigEndianInt(transparentIndex + 1);
      chunkStart = outputPos;
      writeBigEndianInt(0x74524e53L);

      for(int i = 0; i < transparentIndex; i++) outputBuffer[outputPos++] = -1;	// All entries opaque except the last one
      
      outputBuffer[outputPos++] = 0;
      writeBigEndianInt(crc32(outputBuffer, chunkStart, outputPos - chunkStart));
    }

    int dataLength = (w + 1)*h;  // This is how many bytes we need for data part
    writeBigEndianInt(dataLength + 12 - 1); // zlib header, stored block header and Adler-32
    chunkStart = outputPos;
    writeBigEndianInt(0x49444154L);

    // zlib header followed by a single uncompressed block
    outputBuffer[outputPos++] = 120;
    outputBuffer[outputPos++] = -38;
    // Marks a final stored block. LEN follows little-endian, then its one's complement, so (w+1)*h
    // must fit in 16 bits.
    outputBuffer[outputPos++] = 1;
    outputBuffer[outputPos++] = (byte)(dataLength & 0xff);
    outputBuffer[outputPos++] = (byte)((dataLength >>> 8) & 0xff);
    outputBuffer[outputPos] = (byte) ~outputBuffer[outputPos - 2];
    outputPos++;
    outputBuffer[outputPos] = (byte) ~outputBuffer[outputPos - 2];
    outputPos++;
    int beginPos = outputPos;
    final int off = imageStart;
    
    switch(transform)
    {
    case 0: // No transform
      for(int row = 0; row < h; row++)
      {
        // Filter type 0 at the start of each row.
        outputBuffer[outputPos++] = 0;
        for(int col = 0; col < w; col++)  outputBuffer[outputPos++] = imageData[col + off + (row)*w];
      }
      break;
    case 1: // Rotated by 90 deg
      for(int row = 0; row < h; row++)
      {
        // Odd transforms have swapped w and h, so the source rows are h long here.
        int src = off + (w-1)*h + row;
        outputBuffer[outputPos++] = 0;
        
        for(int col = 0; col < w; col++, src -= h) outputBuffer[outputPos++] = imageData[src];
      }

      break;
    case 2: // Rotated by 180 deg
      for(int row = 0; row < h; row++)
      {
        int src = off + (h - row)*w - 1;
        
        outputBuffer[outputPos++] = 0;
        
        for(int col = 0; col < w; col++) outputBuffer[outputPos++] = imageData[src--];
      }

      break;
    case 3: // Rotated by 270 deg
      for(int row = 0; row < h; row++)
      {
        int src = off + h - 1 - row;
        
        outputBuffer[outputPos++] = 0;
        
        for(int col = 0; col < w; col++,src+=h) outputBuffer[outputPos++] = imageData[src];
      }
      break;
    case 4: // Mirrored horizontally
      for(int row = 0; row < h; row++)
      {
        int src = off + (row + 1) * w - 1;
        outputBuffer[outputPos++] = 0;
        
        for(int col = 0; col < w; col++) outputBuffer[outputPos++] = imageData[src--]; 
      }
      break;
    case 5: // Mirrored along the anti-diagonal
      for(int row = 0; row < h; row++)
      {
        int src = off + h*w - 1 - row;
        
        outputBuffer[outputPos++] = 0;
        
        for(int col = 0; col < w; col++,src-=h) outputBuffer[outputPos++] = imageData[src];
      }
      break;
    case 6: // Mirrored vertically
      for(int row = 0; row < h; row++)
      {
        int src = off + (h-row-1)*w;
        outputBuffer[outputPos++] = 0;
        
        for(int col = 0; col < w; col++)  outputBuffer[outputPos++] = imageData[src++]; 
      }
      break;
    case 7: // Transposed
      for(int row = 0; row < h; row++)
      {
        int src = off + row;
        outputBuffer[outputPos++] = 0;
        
        for(int col = 0; col < w; col++,src+=h) outputBuffer[outputPos++] = imageData[src];
      }
      break;
    }

    // Adler-32 checksum of the uncompressed image data
    int s1 = 1;
    int s2 = 0;

    // Adler-32 over the filtered rows, written with s2 in the high half and s1 in the low half.
    for(int i = 0; i < dataLength; i++)
    {
      final int t1, t2;
      
      t1 = s1 + (outputBuffer[beginPos + i] & 0xff);
      t2 = t1 + s2;
      
      s1 = t1 % 65521;
      s2 = t2 % 65521;    
    }

    writeBigEndianInt((s2 << 16) | s1);
    writeBigEndianInt(crc32(outputBuffer, chunkStart, outputPos - chunkStart));

    // Output PNG File Trailer
    for(int i = 0; i < pngTrailerBytes.length; i++) outputBuffer[outputPos++] = pngTrailerBytes[i];

    // Converts PNG fileoutput to image
    createdImage = Image.createImage(outputBuffer, 0, outputPos);
    return createdImage;
  }

  // Writes a 32 bit number, most significant byte first
  private static void writeBigEndianInt(long value)
  {
    outputBuffer[outputPos++] = (byte)(0xff & (value >>> 24));
    outputBuffer[outputPos++] = (byte)(0xff & (value >>> 16));
    outputBuffer[outputPos++] = (byte)(0xff & (value >>> 8));
    outputBuffer[outputPos++] = (byte)(0xff & value);
  }

  /**
   * CRC-32 of length bytes starting at offset, returned unsigned in a long.
   */
  private static long crc32(byte[] data, int offset, int length)
  {
    int crc = 0xffffffff;
    do
    {
      if(--length < 0)  break;
      crc = crcTable[(crc ^ data[offset++]) & 0xff] ^ crc >>> 8;
    }
    while(true);
    return ~crc & 0xffffffffL;
  }
  
  public static byte[] loadResource(String filename, int length)
  {
    try
    {
      resourceStream = PngEncoder.class.getResourceAsStream(filename);
      resourceBytes = new byte[length];
      // A stream may deliver fewer bytes than asked for in one read, so reading goes on until the
      // array is full or the resource ends.
      int done = 0, got;
      while(done < length && (got = resourceStream.read(resourceBytes, done, length - done)) > 0)
        done += got;
      resourceStream.close();
      return resourceBytes;
    }
    catch(IOException e) { return null; }    
  }
}
