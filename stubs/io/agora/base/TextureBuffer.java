// Stand-in for Agora RTC (io.agora; the served full-sdk 4.2.6 needs native code and lacks queryDeviceScore):
// a GL texture wrapped as a frame buffer (frames go nowhere here, so it only carries its size).
package io.agora.base;

import android.graphics.Matrix;
import android.opengl.EGLContext;
import android.os.Handler;

public class TextureBuffer implements VideoFrame.TextureBuffer {
    final int width;
    final int height;

    public TextureBuffer(EGLContext eglContext, int width, int height, Type type, int id, Matrix transformMatrix,
                         Handler toI420Handler, Object yuvConverter, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
    }
}
