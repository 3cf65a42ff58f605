/*
 * Base output buffer: flag bits, sample flags and a timestamp; subclasses define clear.
 */
package decoder;

public abstract class DecoderOutputBuffer extends BitFlags {

    public int sampleFlags;
    public long timeUs;

    public abstract void clear();
}
