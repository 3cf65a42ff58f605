/*
 * Shows one video at a time by pairing a rendering canvas, a TextureView by default or a
 * SurfaceView, with an ExoVideoPlayer, and sizes itself to the video through its aspect-ratio
 * parent. Callers set a source and options, then call startPlayback or prepare. A new PlayerHandle
 * first only adds its canvas; the player is created, given the source and started once the surface
 * callback fires. Seeks and pauses asked for before a player exists wait in pendingSeek and
 * pendingPause until startPlayer or the surface callback applies them. Player events travel
 * through the handle back to this view, which passes them to the registered listeners, and a
 * destroyed surface releases the handle and calls the release callback.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view.video.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmeto.videochat.lite.R;

/**
 * Video player view that wraps video view and exo video player
 * and provide functions like start/pause/release
 *
 * One can use {@link VideoPlayer} directly or create a player view by extends.
 */
public class CustomPlayerView extends AspectRatioFrameLayout
        implements VideoPlayer.PlaybackListener, VideoPlayer.BufferListener {

    /**
     * Called only when a handle releases itself because its surface was destroyed, not when
     * releasePlayer is called.
     */
    public interface ReleaseCallback {
        void onPlayerReleased();
    }

    /**
     * When set, receives window focus changes instead of the view's own start-on-focus and
     * pause-on-blur handling.
     */
    public interface FocusListener {
        void onFocusChanged(boolean hasFocus);
    }

    /**
     * One canvas plus its player. A handle is single-use: once released it stays released, and
     * startPlayback replaces it with a new one.
     */
    private interface PlayerHandle extends VideoPlayer.PlaybackListener {
        VideoPlayer getPlayer();
        boolean pauseIfPlaying();
        void stopVideo();
        void startVideo();
        boolean release();
        boolean seekTo(long timeMillis);
        void setLooping(boolean loop);
        void setMute(boolean mute);
        void setSource(String videoSource);
        boolean isSameSource(String source);
        boolean isReleased();
        void setZOrderMediaOverlay(boolean overlay);
    }

    /**
     * Read only when startPlayback builds a new handle, so changing it does not affect a handle
     * already in place.
     */
    private boolean useTextureView;
    private String source;
    /**
     * Kept here so new handles and players pick it up; setLooping also pushes it to the live
     * handle.
     */
    private boolean looping = true;
    private boolean muted = false;
    /**
     * Seek target in milliseconds waiting for the next startPlayer; -1 means none. It starts at 0,
     * so the first start also asks for a seek to 0.
     */
    private long pendingSeek;
    /**
     * Tells the surface callback to pause right after starting; startPlayback resets it to false
     * and prepare sets it from playWhenReady.
     */
    private boolean pendingPause = false;
    private boolean playWhenReady = true;
    /**
     * Loop range in milliseconds that startPlayer passes to the player once and then clears; -1
     * means none.
     */
    private long pendingClipStart = -1;
    private long pendingClipEnd = -1;
    private VideoPlayer.PlaybackListener infoListener;
    private VideoPlayer.BufferListener stateListener;
    private FocusListener focusListener;
    private ReleaseCallback autoReleaseCallback;
    /**
     * While true, startPlayback returns without doing anything.
     */
    boolean blocked = false;

    /**
     * Current canvas and player; null before the first start and after releaseHandle.
     */
    private PlayerHandle handle;

    public CustomPlayerView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The texture canvas is the default; calling setUseTextureView(false) before the next new
     * handle switches to a SurfaceView.
     */
    private void init(Context context, AttributeSet attrs) {
        setUseTextureView(true);
    }

    public VideoPlayer getPlayer() {
        return handle != null ? handle.getPlayer() : null;
    }

    public void setAutoReleaseCallback(ReleaseCallback cb) {
        this.autoReleaseCallback = cb;
    }

    public void setInfoListener(VideoPlayer.PlaybackListener listener) {
        this.infoListener = listener;
    }

    public void setPlayerFocusChanged(FocusListener focusChanged) {
        this.focusListener = focusChanged;
    }

    public void setStateListener(VideoPlayer.BufferListener listener) {
        this.stateListener = listener;
    }

    /**
     * @param textureView true for texture, surface view otherwise
     */
    public void setUseTextureView(boolean textureView) {
        this.useTextureView = textureView;
    }

    /**
     * Only a SurfaceView canvas that already exists honours this; the value is not stored for
     * handles created later.
     */
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        if (handle != null) {
            handle.setZOrderMediaOverlay(zOrderMediaOverlay);
        }
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Forwarded at once when the handle has a player with a source; otherwise kept and applied at
     * the next startPlayer. A forwarded seek can still be dropped by ExoVideoPlayer, which ignores
     * targets outside 0..duration.
     */
    public void seekToPosition(long seekMs) {
        if (handle == null || !handle.seekTo(seekMs)) {
            pendingSeek = seekMs;
        }
    }

    /**
     * Returns true only when a live player was playing and got paused. Without a handle the
     * request is stored, but the next startPlayback resets it to false.
     */
    public boolean pausePlayback() {
        if (handle != null) {
            return handle.pauseIfPlaying();
        } else {
            pendingPause = true;
            return false;
        }
    }

    public void stopPlayback() {
        if (handle != null) {
            handle.stopVideo();
        }
    }

    /**
     * Reuses the handle when it is live and already holds this source; otherwise releases it and
     * builds a new one. Example: after setSource("b") on a live handle holding "a", the handle has
     * already stored "b", so the check passes and startVideo reloads "b" into the existing player
     * through reset.
     */
    public void startPlayback() {
        final String source = this.source;
        if (TextUtils.isEmpty(source) || blocked) {
            return;
        }
        pendingPause = false;
        PlayerHandle canvasHandle = this.handle;
        if (canvasHandle == null || canvasHandle.isReleased() || !canvasHandle.isSameSource(source)) {
            releaseHandle();
            canvasHandle = this.useTextureView ? new TextureViewPlayer() : new SurfaceViewPlayer();
            this.handle = canvasHandle;
            canvasHandle.setLooping(this.looping);
            canvasHandle.setSource(source);
        }
        // On a newly built handle this only attaches the canvas; playback begins in the surface
        // callback.
        canvasHandle.startVideo();
    }

    /**
     * False while no player exists, including while a new canvas waits for its surface.
     */
    public boolean isPlayerPlaying() {
        VideoPlayer basePlayer = handle != null ? handle.getPlayer() : null;
        return basePlayer != null && basePlayer.isPlaying();
    }

    public boolean isPlayerPaused() {
        VideoPlayer basePlayer = handle != null ? handle.getPlayer() : null;
        return basePlayer != null && basePlayer.isPaused();
    }

    public void releasePlayer() {
        releaseHandle();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(long seekMs) {
        seekToPosition(seekMs);
    }

    /**
     * Starts loading the source; with playWhenReady off the surface callback pauses the player
     * as soon as it is created.
     */
    public void prepare() {
        startPlayback();
        // Set after startPlayback because startPlayback clears it. When the player already exists
        // it is paused right here; otherwise the surface callback reads the flag.
        pendingPause = !playWhenReady;
        VideoPlayer basePlayer = getPlayer();
        if (pendingPause && basePlayer != null) {
            basePlayer.pause();
        }
    }

    public void stop() {
        stopPlayback();
    }

    public void release() {
        releasePlayer();
    }

    /**
     * Without a FocusListener, gaining focus starts playback unless already playing and losing
     * focus pauses it; with a listener the view does neither.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        FocusListener listener = focusListener;
        if (listener != null) {
            listener.onFocusChanged(focused);
        } else {
            if (focused && !isPlayerPlaying()) {
                startPlayback();
            }

            if (!focused && isPlayerPlaying()) {
                pausePlayback();
            }
        }
    }

    public void setLooping(boolean loop) {
        this.looping = loop;
        if (handle != null) {
            handle.setLooping(loop);
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (handle != null) {
            handle.setMute(mute);
        }
    }

    /**
     * The handle marks the source pending only when it differs or is empty; the new media loads at
     * the next startPlayback, not here.
     */
    public void setSource(String videoSource) {
        this.source = videoSource;
        if (handle != null) {
            handle.setSource(videoSource);
        }
    }

    /**
     * The handle's own release runs its cleanup at most once; the reference is dropped either way
     * so the next start builds a new handle.
     */
    private void releaseHandle() {
        PlayerHandle canvasHandle = this.handle;
        if (canvasHandle != null) {
            canvasHandle.release();
            this.handle = null;
        }
    }

    /**
     * Player events go to the handle and buffering states to this view. setVolume must come before
     * mute, since mute(false) restores the stored volume and a later setVolume would unmute a
     * muted view.
     */
    private VideoPlayer createPlayer(PlayerHandle canvasHandle) {
        ExoVideoPlayer player = new ExoVideoPlayer(getContext());
        player.setVolume(50);
        player.setBufferListener(this);
        player.setPlaybackListener(canvasHandle);
        player.setLooping(looping);
        player.mute(muted);
        return player;
    }

    /**
     * Pending seek and loop range are applied before start and then cleared, so each is used once.
     * setLoopRange only takes effect when start loads the source.
     */
    private void startPlayer(VideoPlayer player) {
        if (player != null) {
            if (pendingSeek >= 0) {
                player.seekTo(pendingSeek);
                pendingSeek = -1;
            }
            if (pendingClipStart >= 0) {
                player.setLoopRange(pendingClipStart, pendingClipEnd);
                pendingClipStart = -1;
                pendingClipEnd = -1;
            }
            player.start();
        }
    }

    private void notifyReleased() {
        if (this.autoReleaseCallback != null) {
            this.autoReleaseCallback.onPlayerReleased();
        }
    }

    @Override
    public void onPrepared() {
        if (this.infoListener != null) {
            this.infoListener.onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Log.d("PlayerView", "Video size: (" + width + "," + height+")");
        // The aspect-ratio parent gets the new dimensions before listeners hear of them.
        setVideoSize(width, height);
        if (this.infoListener != null) {
            this.infoListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onBufferingUpdate(VideoPlayer player, int state) {
        if (this.stateListener != null) {
            this.stateListener.onBufferingUpdate(player, state);
        }
    }

    /**
     * Renders into a TextureView that stays transparent until the first frame is drawn. It wraps
     * the SurfaceTexture in a Surface that this handle owns and releases.
     */
    private class TextureViewPlayer implements PlayerHandle, TextureView.SurfaceTextureListener {
        private VideoPlayer player;
        private String source;
        private TextureView textureView;
        private Surface surface;
        /**
         * True when setSource stored a source the player has not loaded yet; startVideo then
         * resets the player and hands it the new source.
         */
        private boolean sourcePending = false;
        /**
         * Set once by release; it stops a surface callback that arrives after release from
         * creating a new player.
         */
        private boolean released = false;

        /**
         * Removes any canvas left under the shared id first, so the layout holds one canvas even
         * when an old handle's view is still attached.
         */
        private void attachTextureView() {
            View oldView = CustomPlayerView.this.findViewById(R.id.video_canvas);
            if (oldView != null) {
                CustomPlayerView.this.removeView(oldView);
            }
            TextureView textureView = new TextureView(getContext());
            textureView.setAlpha(0.0f);
            this.textureView = textureView;
            textureView.setId(R.id.video_canvas);
            textureView.setSurfaceTextureListener(this);
            CustomPlayerView.this.addView(textureView, createLayoutParams());
        }

        /**
         * The player is released before the Surface wrapper it was drawing into, and its buffer
         * listener and surface are detached before that.
         */
        private void releaseResources() {
            VideoPlayer basePlayer = this.player;
            if (basePlayer != null) {
                basePlayer.setBufferListener(null);
                basePlayer.setSurface(null);
                basePlayer.release();
                this.player = null;
            }
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            this.textureView = null;
        }

        @Override
        public boolean pauseIfPlaying() {
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null && basePlayer.isPlaying()) {
                basePlayer.pause();
                return true;
            }
            return false;
        }

        /**
         * Reached from the player's first rendered frame; making the canvas opaque only now keeps
         * an empty texture from showing.
         */
        @Override
        public void onPrepared() {
            if (this.textureView != null) {
                this.textureView.setAlpha(1.0f);
            }
            CustomPlayerView.this.onPrepared();
        }

        /**
         * Hides the canvas again so a stopped video shows nothing until the next first frame.
         */
        @Override
        public void stopVideo() {
            if (this.textureView != null) {
                this.textureView.setAlpha(0.0f);
            }
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null) {
                basePlayer.stop();
            }
        }

        /**
         * The first call only adds the canvas and returns. Later calls reload a pending source
         * with reset plus setSource before startPlayer, and do nothing while the player is still
         * missing.
         */
        @Override
        public void startVideo() {
            if (this.textureView == null) {
                attachTextureView();
                return;
            }
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null) {
                if (sourcePending) {
                    basePlayer.reset();
                    basePlayer.setSource(this.source);
                    sourcePending = false;
                }
                startPlayer(basePlayer);
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.d("PlayerView", "Surface Created :" + surface);
            if (released) return;
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer == null) {
                basePlayer = createPlayer(this);
                this.player = basePlayer;
                basePlayer.setSource(this.source);
                sourcePending = false;
                basePlayer.setLooping(looping);
                this.surface = new Surface(surface);
                basePlayer.setSurface(this.surface);
            }
            startPlayer(basePlayer);
            if (pendingPause) {
                basePlayer.pause();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        /**
         * Returning true lets the TextureView release its SurfaceTexture. The handle is then
         * marked released, so startPlayback will build a new one, and the release callback fires.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.d("PlayerView", "Surface Destroyed :" + surface);
            release();
            notifyReleased();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

        /**
         * Check and set under the handle's lock so releaseResources runs once; repeat calls return
         * false.
         */
        @Override
        public boolean release() {
            synchronized (this) {
                if (released) {
                    return false;
                }
                released = true;
            }

            releaseResources();
            return true;
        }

        @Override
        public boolean seekTo(long timeMillis) {
            VideoPlayer basePlayer = this.player;
            if (basePlayer != null) {
                if (basePlayer.getSource() != null) {
                    basePlayer.seekTo(timeMillis);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setLooping(boolean loop) {
            VideoPlayer basePlayer = this.player;
            if (basePlayer != null) {
                basePlayer.setLooping(loop);
            }
        }

        @Override
        public void setMute(boolean mute) {
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null) {
                basePlayer.mute(mute);
            }
        }

        @Override
        public void setSource(String videoSource) {
            if (TextUtils.isEmpty(videoSource) || !videoSource.equals(this.source)) {
                this.source = videoSource;
                sourcePending = true;
            }
        }

        @Override
        public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
            //no-op
        }

        @Override
        public boolean isSameSource(String source) {
            return source != null && source.equals(this.source);
        }

        @Override
        public boolean isReleased() {
            return this.released;
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            CustomPlayerView.this.onVideoSizeChanged(width, height);
        }

        @Override
        public VideoPlayer getPlayer() {
            return player;
        }
    }

    /**
     * Same flow as TextureViewPlayer, but on a SurfaceView whose holder owns the Surface, so
     * releaseResources frees only the player. There is no alpha fade, and the surface format is
     * set to translucent.
     */
    private class SurfaceViewPlayer implements PlayerHandle, SurfaceHolder.Callback {

        private String source;
        private VideoPlayer player;
        private SurfaceView surfaceView;
        private boolean released = false;
        private boolean sourcePending = false;

        private void attachSurfaceView() {
            View oldView = CustomPlayerView.this.findViewById(R.id.video_canvas);
            if (oldView != null) {
                CustomPlayerView.this.removeView(oldView);
            }
            SurfaceView surfaceView = new SurfaceView(getContext());
            this.surfaceView = surfaceView;
            surfaceView.setId(R.id.video_canvas);
            surfaceView.getHolder().addCallback(this);
            surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            CustomPlayerView.this.addView(surfaceView, createLayoutParams());
        }

        private void releaseResources() {
            VideoPlayer basePlayer = this.player;
            if (basePlayer != null) {
                basePlayer.setBufferListener(null);
                basePlayer.setSurface(null);
                basePlayer.release();
                this.player = null;
            }
            this.surfaceView = null;
        }

        @Override
        public boolean pauseIfPlaying() {
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null && basePlayer.isPlaying()) {
                basePlayer.pause();
                return true;
            }
            return false;
        }

        @Override
        public void stopVideo() {
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null) {
                basePlayer.stop();
            }
        }

        @Override
        public void startVideo() {
            if (surfaceView == null) {
                attachSurfaceView();
                return;
            }
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null) {
                if (sourcePending) {
                    basePlayer.reset();
                    basePlayer.setSource(this.source);
                    sourcePending = false;
                }
                startPlayer(basePlayer);
            }
        }

        @Override
        public boolean release() {
            synchronized (this) {
                if (released) {
                    return false;
                }
                released = true;
            }
            releaseResources();
            return true;
        }

        @Override
        public boolean seekTo(long timeMillis) {
            VideoPlayer basePlayer = this.player;
            if (basePlayer != null) {
                if (basePlayer.getSource() != null) {
                    basePlayer.seekTo(timeMillis);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setLooping(boolean loop) {
            VideoPlayer basePlayer = this.player;
            if (basePlayer != null) {
                basePlayer.setLooping(loop);
            }
        }

        @Override
        public void setMute(boolean mute) {
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer != null) {
                basePlayer.mute(mute);
            }
        }

        @Override
        public void setSource(String videoSource) {
            if (TextUtils.isEmpty(videoSource) || !videoSource.equals(this.source)) {
                this.source = videoSource;
                sourcePending = true;
            }
        }

        @Override
        public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
            if (this.surfaceView != null) {
                this.surfaceView.setZOrderMediaOverlay(zOrderMediaOverlay);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (released) return;
            VideoPlayer basePlayer = getPlayer();
            if (basePlayer == null) {
                basePlayer = createPlayer(this);
                basePlayer.setPlaybackListener(this);
                this.player = basePlayer;
                basePlayer.setSource(this.source);
                sourcePending = false;
                basePlayer.setLooping(looping);
                basePlayer.setSurface(holder.getSurface());
            }
            startPlayer(basePlayer);
            if (pendingPause) {
                basePlayer.pause();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            release();
            notifyReleased();
        }

        @Override
        public boolean isSameSource(String source) {
            return source != null && source.equals(this.source);
        }

        @Override
        public boolean isReleased() {
            return released;
        }

        @Override
        public void onPrepared() {
            CustomPlayerView.this.onPrepared();
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            CustomPlayerView.this.onVideoSizeChanged(width, height);
        }

        @Override
        public VideoPlayer getPlayer() {
            return player;
        }
    }
}
