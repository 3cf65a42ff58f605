package decoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Holds media sample.
 * <p>
 *     Typically samples that need to go though a {@link Codec}
 * </p>
 */
public class DecoderInputBuffer extends BitFlags {

    public final CryptoInfoHolder cryptoInfoHolder;
    private final int bufferReplacementMode;

    /**
     * The buffer. Can be null if no sample has been set.
     */
    public ByteBuffer data;
    /**
     * The presentation time of the sample in microseconds.
     */
    public long timeUs;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.cryptoInfoHolder = new CryptoInfoHolder();
        this.bufferReplacementMode = bufferReplacementMode;
    }

    private ByteBuffer createBuffer(int bufferSize) {
        // 1: heap buffer, 2: direct buffer, anything else: replacement disabled
        if (bufferReplacementMode == 1) {
            return ByteBuffer.allocate(bufferSize);
        } else if (bufferReplacementMode == 2) {
            return ByteBuffer.allocateDirect(bufferSize);
        } else {
            // Reached only when replacement is disabled. The message reports the current capacity,
            // or 0 when no buffer exists.
            int currentSize = data == null ? 0 : data.capacity();
            throw new IllegalStateException("Buffer too small (" + currentSize + " < "
                    + bufferSize + ")");
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the flags and rewinds data, but keeps the buffer so its capacity is reused.
        if (data != null) {
            data.clear();
        }

    }
    /**
     * Ensures that {@link #data} is large enough to accommodate a write of a given length at its
     * current position.
     * <p>
     * If the capacity of {@link #data} is sufficient this method does nothing. If the capacity is
     * too small then it is replaced with a new {@link ByteBuffer} whose capacity is sufficient,
     * and data up to the current position is copied to the new buffer.
     * <p></p>
     *Note: When this method returns, the caller must read or write to the {@link #data} buffer,
     * and should not hold references to the previous buffer if one existed.
     * @param length The length of the write that must be accommodated, in bytes.
     */
    public void ensureSpaceForWrite(int length) {
        // With no buffer yet, exactly length bytes are allocated. In mode 0 this throws instead.
        if (data == null) {
            data = createBuffer(length);
            return;
        }

        //Check whether the current buffer is sufficient.
        int capacity = data.capacity();
        int position = data.position();
        // Example: position 100 and length 50 need capacity 150, so a 128-byte buffer is replaced
        // with a 150-byte one.
        int requiredCapacity = position + length;
        if (capacity >= requiredCapacity) {
            return;
        }
        //Instantiate the new buffer.

        ByteBuffer newData = createBuffer(requiredCapacity);
        //Copy data up to the current position from the old buffer to the new buffer.
        if (position > 0) {
            // Limiting to position makes put copy only the written bytes. newData then sits at
            // that position, ready for the next write.
            data.position(0);
            data.limit(position);
            newData.put(data);
        }
        //Set the new buffer.
        data = newData;
    }

    /**
     * Returns an instance with buffer replacement disabled.
     */
    public static DecoderInputBuffer createDefault() {
        // Any write that needs allocation throws, unless data is assigned directly.
        return new DecoderInputBuffer(0);
    }

    /**
     * Throws NullPointerException if no buffer has been allocated yet.
     */
    public final void flip() {
        data.flip();
    }

    /**
     * Whether the buffer is encrypted.
     */
    public final boolean isEncrypted() {
        // Bit 30 (0x40000000) marks the sample as encrypted.
        return hasFlags(1073741824);
    }

    /**
     * Whether the buffer contains only placeholder data.
     */
    public final boolean isPlaceholder() {
        // With replacement enabled, null data only means not yet allocated, not a placeholder.
        return data == null && bufferReplacementMode == 0;
    }
}
