/*
 * Decodes one subtitle packet into a PgsSubtitle. A packet that starts with 120 is first inflated
 * with zlib. The data is then read as segments, each with a one-byte type and a two-byte length.
 * Presentation, palette and object segments fill a PgsBitmapBuilder, and a type-128 segment turns
 * the collected data into a bitmap cue and resets the builder. The readers, builder and inflater
 * belong to the instance and are reused from call to call; the reset argument is not read.
 */
package subtitle.pgs;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import media.ByteReader;
import media.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

import subtitle.BaseSubtitleDecoder;
import subtitle.SubtitleCue;
import subtitle.SubtitleTrack;

public final class PgsSubtitleDecoder extends BaseSubtitleDecoder {
  private final ByteReader buffer = new ByteReader();
  private final ByteReader inflatedBuffer = new ByteReader();
  private final PgsBitmapBuilder state = new PgsBitmapBuilder();
  /**
   * Created on the first compressed packet and kept for later ones.
   */
  @Nullable
  private Inflater inflater;

  public PgsSubtitleDecoder() {
    super("PgsDecoder");
  }

  @Override
  protected SubtitleTrack decode(byte[] bytes, int size, boolean reset) throws SubtitleDecoderException {
    buffer.reset(bytes, size);
    // May replace buffer's contents with the inflated bytes; if inflation fails, the original data
    // stays in place.
    this.inflatePacket(buffer);
    // Clears any builder data left from the previous packet before parsing starts.
    state.reset();
    List cues = new ArrayList<>();

    // 3 is the size of a segment header (type byte plus length short), so fewer trailing bytes are
    // ignored.
    while (buffer.bytesLeft() >= 3) {
      SubtitleCue cue = readSegment(buffer, state);
      if (cue != null) {
        cues.add(cue);
      }
    }

    return new PgsSubtitle(Collections.unmodifiableList(cues));
  }

  private void inflatePacket(ByteReader buffer) {
    if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120) {
      if (inflater == null) {
        inflater = new Inflater();
      }

      if (ByteUtil.inflate(buffer, inflatedBuffer, inflater)) {
        buffer.reset(inflatedBuffer.data, inflatedBuffer.limit());
      }

    }
  }

  @Nullable
  private static SubtitleCue readSegment(ByteReader buffer, PgsSubtitleDecoder.PgsBitmapBuilder state) {
    int limit = buffer.limit();
    int segmentType = buffer.readUnsignedByte();
    int segmentLength = buffer.readUnsignedShort();
    // Example: a header read at position 0 leaves the position at 3, so a length of 11 puts the
    // next segment at 14.
    int nextSegmentStartPosition = buffer.getPosition() + segmentLength;
    SubtitleCue cue = null;
    // A segment that claims more bytes than remain moves the position to the limit, which ends the
    // decode loop.
    if (nextSegmentStartPosition > limit) {
      buffer.setPosition(limit);
      return null;
    } else {
      switch (segmentType) {
        case 22:
          state.parsePresentationSection(buffer, segmentLength);
          break;
        case 20:
          state.parsePaletteSection(buffer, segmentLength);
          break;
        case 21:
          state.parseObjectSection(buffer, segmentLength);
          break;
        case 128:
          // Building and resetting here means each end segment produces at most one cue from what
          // came before it.
          cue = state.build();
          state.reset();
        default:
      }

      // Always jumping to the computed start keeps later segments aligned, whether the parser read
      // less, more or nothing.
      buffer.setPosition(nextSegmentStartPosition);
      return cue;
    }
  }

  private static final class PgsBitmapBuilder {

    private final ByteReader objectBuffer = new ByteReader();
    /**
     * Holds ARGB colors, indexed by an unsigned byte from the object data.
     */
    private final int[] palette = new int[256];
    private int videoWidth;
    private int videoHeight;
    private int windowX;
    private int windowY;
    private int objectWidth;
    private int objectHeight;
    private boolean hasPalette;

    public SubtitleCue build() {
      // A cue is built only when the presentation and object sizes are set, the object data has
      // been filled up to its limit (every fragment arrived), and a palette was parsed.
      if (this.videoWidth != 0 && this.videoHeight != 0 && this.objectWidth != 0 && this.objectHeight != 0 && this.objectBuffer.limit() != 0 && this.objectBuffer.getPosition() == this.objectBuffer.limit() && this.hasPalette) {
        // Example: 65535 x 65535 = 4,294,836,225, which exceeds Integer.MAX_VALUE, so null is
        // returned.
        if ((long) this.objectWidth * (long) this.objectHeight > Integer.MAX_VALUE) {
          return null;
        }
        this.objectBuffer.setPosition(0);
        int[] argbSubtitleBitmap = new int[this.objectWidth * this.objectHeight];

        int argbSubtitleBitmapIndex;
        int paletteIndex;
        // Run-length data: a non-zero byte is one pixel of that palette color. A zero byte is
        // followed by a flags byte; a zero flags byte writes nothing. Bit 64 selects a 14-bit
        // length (low 6 bits plus the next byte) instead of a 6-bit one, and bit 128 takes the
        // color from the next byte instead of 0. Example: 00 85 07 gives 133 & 63 = 5 pixels of
        // palette[7].
        for (argbSubtitleBitmapIndex = 0; argbSubtitleBitmapIndex < argbSubtitleBitmap.length; ) {
          paletteIndex = this.objectBuffer.readUnsignedByte();
          int bitmapCode;
          if (paletteIndex != 0) {
            argbSubtitleBitmap[argbSubtitleBitmapIndex++] = this.palette[paletteIndex];
          } else {
            paletteIndex = this.objectBuffer.readUnsignedByte();
            if (paletteIndex != 0) {
              if ((paletteIndex & 64) == 0) {
                bitmapCode = paletteIndex & 63;
              } else {
                bitmapCode = (paletteIndex & 63) << 8 | this.objectBuffer.readUnsignedByte();
              }

              int color = (paletteIndex & 128) == 0 ? 0 : this.palette[this.objectBuffer.readUnsignedByte()];
              // Clipping keeps a run from writing past the end of the bitmap.
              bitmapCode = Math.min(bitmapCode, argbSubtitleBitmap.length - argbSubtitleBitmapIndex);
              Arrays.fill(argbSubtitleBitmap, argbSubtitleBitmapIndex, argbSubtitleBitmapIndex + bitmapCode, color);
              argbSubtitleBitmapIndex += bitmapCode;
            }
          }
        }

        Bitmap bitmap = Bitmap.createBitmap(argbSubtitleBitmap, this.objectWidth, this.objectHeight, Bitmap.Config.ARGB_8888);
        // The loop variables are reused: argbSubtitleBitmapIndex now holds windowX and
        // paletteIndex the video width. Position and size become fractions of the video, so
        // windowX 480 in a 1920-wide video gives 0.25.
        argbSubtitleBitmapIndex = this.windowX;
        paletteIndex = this.videoWidth;
        float positionAnchor = (float) argbSubtitleBitmapIndex / (float) paletteIndex;
        int verticalType = this.windowY;
        int videoHeight = this.videoHeight;
        return new SubtitleCue(bitmap, positionAnchor, 0, (float) verticalType / (float) videoHeight, 0, (float) this.objectWidth / (float) paletteIndex, (float) this.objectHeight / (float) videoHeight);
      } else {
        return null;
      }
    }

    /**
     * After this, build returns null until new presentation, object and palette data arrive.
     */
    public void reset() {
      this.videoWidth = 0;
      this.videoHeight = 0;
      this.windowX = 0;
      this.windowY = 0;
      this.objectWidth = 0;
      this.objectHeight = 0;
      this.objectBuffer.resize(0);
      this.hasPalette = false;
    }

    private void parseObjectSection(ByteReader sectionData, int sectionLength) {
      if (sectionLength < 4) {
        return;
      }
      sectionData.skipBytes(3);
      // Bit 128 of this byte marks a fragment that starts an object and carries its total size and
      // dimensions.
      boolean hasMoreData = (sectionData.readUnsignedByte() & 128) != 0;
      sectionLength -= 4;
      if (hasMoreData) {
        if (sectionLength < 7) {
          return;
        }

        int totalFragmentSize = sectionData.readUnsignedInt24();
        if (totalFragmentSize < 4) {
          return;
        }

        this.objectWidth = sectionData.readUnsignedShort();
        this.objectHeight = sectionData.readUnsignedShort();
        // The total includes the four width and height bytes just read, so the pixel buffer gets
        // the rest. Example: a total of 1004 gives 1000 bytes; a first fragment of length 504
        // copies 504 - 4 - 7 = 493 bytes, and a next fragment of 511 copies 507, filling it.
        this.objectBuffer.resize(totalFragmentSize - 4);
        sectionLength -= 7;
      }

      int sectionPosition = this.objectBuffer.getPosition();
      int bufferPosition = this.objectBuffer.limit();
      // Copying stops once the buffer is full; surplus bytes are skipped later by readSegment's
      // repositioning.
      if (sectionPosition < bufferPosition && sectionLength > 0) {
        int bytesToRead = Math.min(sectionLength, bufferPosition - sectionPosition);
        sectionData.readBytes(this.objectBuffer.data, sectionPosition, bytesToRead);
        this.objectBuffer.setPosition(sectionPosition + bytesToRead);
      }

    }

    private void parsePresentationSection(ByteReader sectionData, int sectionLength) {
      // 19 bytes covers the two sizes, the 11 skipped bytes and the two window coordinates.
      if (sectionLength < 19) {
        return;
      }
      this.videoWidth = sectionData.readUnsignedShort();
      this.videoHeight = sectionData.readUnsignedShort();
      sectionData.skipBytes(11);
      this.windowX = sectionData.readUnsignedShort();
      this.windowY = sectionData.readUnsignedShort();
    }

    private void parsePaletteSection(ByteReader sectionData, int sectionLength) {
      // The length must be 2 plus 5 per entry; example: 12 gives 12 / 5 = 2 entries, because
      // integer division drops the 2 leading bytes.
      if (sectionLength % 5 != 2) {
        return;
      }

      sectionData.skipBytes(2);
      // Clearing first makes every unlisted index a fully transparent 0.
      Arrays.fill(this.palette, 0);
      int entryCount = sectionLength / 5;

      for (int i = 0; i < entryCount; ++i) {
        int paletteIndex = sectionData.readUnsignedByte();
        int yuvColor = sectionData.readUnsignedByte();
        int yuvColorCr = sectionData.readUnsignedByte();
        int yuvColorCb = sectionData.readUnsignedByte();
        int alpha = sectionData.readUnsignedByte();
        double y = yuvColor;
        double cr = yuvColorCr - 128;
        double cb = yuvColorCb - 128;
        // Each channel is clamped to 0-255, and alpha fills the top byte. Example: Y 128 with Cr
        // and Cb at 128 gives zero offsets, so red, green and blue are all 128.
        this.palette[paletteIndex] = alpha << 24 | ByteUtil.clamp((int) (1.402 * cr + y), 0, 255) << 16 | ByteUtil.clamp((int) (y - 0.34414 * cb - cr * 0.71414), 0, 255) << 8 | ByteUtil.clamp((int) (y + cb * 1.772), 0, 255);
      }

      this.hasPalette = true;
    }
  }

}
