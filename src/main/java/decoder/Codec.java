/*
 * Generic codec contract for exchanging input and output buffers, failing with E.
 */
package decoder;

public interface Codec<I, O, E extends Exception> {


    I dequeueInputBuffer() throws E;

    void queueInputBuffer(I inputBuffer) throws E;

    O dequeueOutputBuffer() throws E;

    void flush();

    void release();

}
