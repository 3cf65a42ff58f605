/*
 * Keeps boolean flags packed in one int; subclasses test bits with hasFlags, and setFlags or reset
 * replace the whole set.
 */
package decoder;

/**
 * A bit set that can track boolean flags.
 */
public abstract class BitFlags {

    private int flags;

    public final void addFlags(int flag) {
        flags |= flag;
    }

    public void reset() {
        flags = 0;
    }

    public final void removeFlags(int flag) {
        flags &= ~flag;
    }

    protected final boolean hasFlags(int flag) {
        // True only if every bit of the mask is set: with flags 4, hasFlags(5) is false, and
        // hasFlags(0) is always true.
        return (flags & flag) == flag;
    }
    public final boolean isFirstSample() {
        return hasFlags(Integer.MIN_VALUE);
    }

    public final boolean isLastSample() {
        return hasFlags(4);
    }

    public final boolean isKeyFrame() {
        return hasFlags(1);
    }

    public final void setFlags(int flags) {
        this.flags = flags;

    }
}
