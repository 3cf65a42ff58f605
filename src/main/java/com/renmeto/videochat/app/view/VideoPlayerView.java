/*
 * Plays a local video file on a TextureView, driven by the caller in order: prepare, wait for
 * onPrepared, then play, pause and finally release. The MediaPlayer and the Surface can come up in
 * either order; whichever appears second attaches the surface to the player. While playing, the
 * progressCheck runnable polls the position every 200 ms on the main thread to fire the cutoff and
 * limit callbacks. Completion, release and the limit each stop that polling. captureScreenshot
 * reads the frame currently shown and writes it to the app cache.
 */
package com.renmeto.videochat.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays a downloaded video file in place of a live remote camera. Playback may be bounded: the
 * listener hears when it passes the cutoff (seconds) and when it reaches the limit (seconds),
 * where it stops; 0 means no bound.
 */
@SuppressLint("ViewConstructor")
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final Logger logger = LoggerFactory.getLogger(VideoPlayerView.class);

    private static final long PROGRESS_INTERVAL_MS = 200;

    public interface PlayerListener {
        /** No surface could be made for the video. */
        void onRenderFailed();

        void onCutoffReached();

        void onPrepared(VideoPlayerView view);

        void onCompletion();

        void onLimitReached();

        void onPlaybackError();

        /** The file can't be opened. */
        void onError();
    }

    public interface ScreenshotCallback {
        void onScreenshotSaved(File file);

        void onScreenshotFailed();
    }

    private final File file;
    private final float limitSeconds;
    private final float cutoffSeconds;
    private final PlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    /**
     * Latches after the first onCutoffReached, so it fires once for this view, even across pauses
     * and replays.
     */
    private boolean cutoffReported;

    private final Runnable progressCheck = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            // Milliseconds to seconds: 12500 ms becomes 12.5 before being compared with the
            // bounds. Because checks run every 200 ms, a callback can come up to about that long
            // after the mark. With cutoff 10 and limit 15, the cutoff fires near 10 s and playback
            // pauses near 15 s.
            float position = player.getCurrentPosition() / 1000f;
            if (cutoffSeconds > 0 && !cutoffReported && position >= cutoffSeconds) {
                cutoffReported = true;
                listener.onCutoffReached();
            }
            if (limitSeconds > 0 && position >= limitSeconds) {
                player.pause();
                listener.onLimitReached();
                // Polling stops after the limit. A later play() restarts it, and the first check
                // pauses again while the position is still past the limit.
                return;
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public VideoPlayerView(Context context, File file, float limitSeconds, float cutoffSeconds, PlayerListener listener) {
        super(context);
        this.file = file;
        this.limitSeconds = limitSeconds;
        this.cutoffSeconds = cutoffSeconds;
        this.listener = listener;
        setSurfaceTextureListener(this);
    }

    /** Opens the file; the listener hears onPrepared once it can play. */
    public void prepare() {
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> listener.onPrepared(this));
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressCheck);
            listener.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            logger.warn("playback error {} {}", what, extra);
            listener.onPlaybackError();
            // Marks the error handled, so MediaPlayer does not also call the completion listener.
            return true;
        });
        try {
            player.setDataSource(file.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            logger.warn("can't open {}", file, e);
            listener.onError();
            return;
        }
        // Without a surface yet, onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            player.setSurface(surface);
        }
        player.prepareAsync();
    }

    public void play() {
        if (player == null) {
            return;
        }
        player.start();
        // Removing first keeps repeated play() calls from running two polling loops at once.
        handler.removeCallbacks(progressCheck);
        handler.post(progressCheck);
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.pause();
    }

    public void release() {
        handler.removeCallbacks(progressCheck);
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /** Saves the frame on screen as a JPEG in the cache folder. */
    public void captureScreenshot(ScreenshotCallback callback) {
        Bitmap bitmap = getBitmap();
        // getBitmap gives null when the texture isn't available yet, such as before the view is
        // shown.
        if (bitmap == null) {
            callback.onScreenshotFailed();
            return;
        }
        // The timestamp gives each capture its own file in the cache directory.
        File out = new File(getContext().getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            callback.onScreenshotSaved(out);
        } catch (IOException e) {
            logger.warn("screenshot failed", e);
            callback.onScreenshotFailed();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        try {
            surface = new Surface(texture);
        } catch (RuntimeException e) {
            logger.warn("no surface", e);
            // No surface is kept, so the player has no output unless the texture becomes available
            // again.
            listener.onRenderFailed();
            return;
        }
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // true lets the TextureView release the SurfaceTexture; the player is detached first so it
        // stops drawing to a surface that is going away.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
