// Stand-in for Agora RTC (io.agora; the served full-sdk 4.2.6 needs native code and lacks queryDeviceScore):
// a video frame the app pushes as the external video source.
package io.agora.base;

public class VideoFrame {
    public interface Buffer {
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            RGB
        }
    }

    final Buffer buffer;
    final int rotation;
    final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }
}
