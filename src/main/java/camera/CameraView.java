/*
 * Opens the camera only while three flags hold: capturing (set by createCapturer, cleared by
 * destroy), resumed (onResume/onPause) and surfaceReady (the surface callbacks). Each entry point
 * sets its flag and calls startPreview, and clearing any flag calls stopPreview, so the camera
 * opens once all three agree and closes when any drops. Preview frames are kept in lastFrame,
 * which takeSnapshot turns into a JPEG file off the main thread.
 */
package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import payment.googleplay.ResultCallback;

/**
 * The local camera preview shown during calls and on the swipe cards. createCapturer picks the
 * camera (front first); onResume/onPause start and stop the preview with the screen; a device
 * without a camera simply shows nothing.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final Logger logger = LoggerFactory.getLogger(CameraView.class);

    private Camera camera;
    /**
     * The preferred direction; findCamera falls back to camera 0 when none faces this way, so
     * switchCamera may reopen the same device.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean capturing;
    private boolean resumed;
    private boolean surfaceReady;
    /**
     * The latest preview buffer, replaced on every frame by the preview callback and read as NV21
     * by takeSnapshot.
     */
    private byte[] lastFrame;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Readies the camera for this screen; the tag names the caller in the log. */
    public void createCapturer(String tag) {
        logger.debug("createCapturer {}", tag);
        capturing = true;
        startPreview();
    }

    public void onResume() {
        resumed = true;
        startPreview();
    }

    public void onPause() {
        resumed = false;
        stopPreview();
    }

    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Releasing first is needed because startPreview returns early while camera is set; the
        // reopen happens only if the other flags still allow it.
        stopPreview();
        startPreview();
    }

    public void destroy() {
        capturing = false;
        resumed = false;
        stopPreview();
        // Once unregistered, later surface callbacks can no longer restart the preview.
        getHolder().removeCallback(this);
    }

    /** Writes the last preview frame as a JPEG in the cache; fails when no frame was seen yet. */
    public void takeSnapshot(final ResultCallback<File> callback) {
        // The field is copied once, so the worker thread encodes one frame even while the preview
        // keeps replacing lastFrame.
        final byte[] frame = lastFrame;
        // The size comes from the open camera; after stopPreview camera is null, so the snapshot
        // fails even though an old frame is kept.
        final Camera.Size size = camera != null ? camera.getParameters().getPreviewSize() : null;
        if (frame == null || size == null) {
            callback.onError(new IllegalStateException("no camera frame"));
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // The frame is compressed to JPEG in memory at quality 80, then decoded and
                // compressed again into the file.
                new YuvImage(frame, ImageFormat.NV21, size.width, size.height, null)
                        .compressToJpeg(new Rect(0, 0, size.width, size.height), 80, jpeg);
                Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
                File file = new File(getContext().getCacheDir(), "camera_snapshot_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                // Both outcomes are posted to the main looper, so the callback runs on the main
                // thread either way.
                main.post(() -> callback.onResult(file));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }

    private void startPreview() {
        // A missing flag or an already open camera makes this a no-op, so the entry points may
        // call it in any order.
        if (!capturing || !resumed || !surfaceReady || camera != null) {
            return;
        }
        int id = findCamera(facing);
        if (id < 0) {
            logger.debug("no camera facing {}", facing);
            return;
        }
        try {
            camera = Camera.open(id);
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback((data, cam) -> lastFrame = data);
            camera.startPreview();
        } catch (Exception e) {
            logger.error("camera preview failed", e);
            // Releases a camera that opened but failed to start; if open itself threw, camera is
            // still null and this returns at once.
            stopPreview();
        }
    }

    private void stopPreview() {
        if (camera == null) {
            return;
        }
        // The callback is cleared before release, so no frame arrives for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private static int findCamera(int wantedFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wantedFacing) {
                return i;
            }
        }
        // With two cameras both facing back and front wanted, this returns 0; with no cameras it
        // returns -1, which startPreview logs and skips.
        return count > 0 ? 0 : -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag first keeps a later onResume from opening the camera with no surface
        // to draw on.
        surfaceReady = false;
        stopPreview();
    }
}
