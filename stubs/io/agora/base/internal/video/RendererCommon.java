// Stand-in for Agora RTC (io.agora; the served full-sdk 4.2.6 needs native code and lacks queryDeviceScore):
// the GL matrix helper.
package io.agora.base.internal.video;

import android.graphics.Matrix;

public class RendererCommon {
    private RendererCommon() {
    }

    /** A 4x4 column-major GL matrix as the 3x3 android.graphics.Matrix of its 2D part (rows x, y, w). */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] m) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{m[0], m[4], m[12], m[1], m[5], m[13], m[3], m[7], m[15]});
        return matrix;
    }
}
