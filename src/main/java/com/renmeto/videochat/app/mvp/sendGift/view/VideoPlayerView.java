/*
 * Plays one gift MP4 at a time from a URL on a see-through TextureView and reports progress to the
 * data source and event listener given in setup. setup must come before any play, because the
 * player callbacks call both. play builds the MediaPlayer through prepare when needed. If no
 * Surface exists yet, play keeps the URL in pendingUrl, and onSurfaceTextureAvailable replays it
 * once the texture is ready. The player listeners report start, end and error, and hide the view
 * when playback stops.
 */
package com.renmeto.videochat.app.mvp.sendGift.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import videoinfo.VideoSizeInfo;
import videoplayer.PlayerDataSource;
import videoplayer.PlayerEventListener;

/**
 * Plays gift MP4s from a URL over the screen on a transparent texture, one at a time. A play
 * asked for before the surface exists starts once it does.
 */
@SuppressLint("ViewConstructor")
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final Logger LOG = LoggerFactory.getLogger(VideoPlayerView.class);
    private static final String PLAY_TYPE = "mp4";

    private PlayerDataSource dataSource;
    private PlayerEventListener eventListener;
    private MediaPlayer player;
    private Surface surface;
    /**
     * URL asked for while there was no surface; only the latest request is kept, and it is cleared
     * on a real start or on release.
     */
    private String pendingUrl;

    public VideoPlayerView(Context context) {
        super(context);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    /** The owner's lifecycle is watched by the caller, which calls release on destroy. */
    public void setup(Context context, LifecycleOwner owner, PlayerDataSource dataSource,
                      PlayerEventListener eventListener) {
        this.dataSource = dataSource;
        this.eventListener = eventListener;
    }

    public void prepare() {
        // Only one player is built; a second call keeps the existing one and its listeners.
        if (player != null) return;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            eventListener.onMonitor(true, PLAY_TYPE, 0, 0, "");
            dataSource.onStart();
        });
        player.setOnCompletionListener(mp -> {
            setVisibility(GONE);
            dataSource.onEnd();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            eventListener.onMonitor(false, PLAY_TYPE, what, extra, "MediaPlayer error " + what + "/" + extra);
            setVisibility(GONE);
            dataSource.onEnd();
            // true marks the error handled, so MediaPlayer does not go on to call the completion
            // listener, and onEnd is not reported twice.
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            // A zero size can be reported before the real size is known, and fitSize would divide
            // by it.
            if (width <= 0 || height <= 0) return;
            dataSource.onVideoSizeChanged(width, height, fitSize(width, height));
        });
        if (surface != null) player.setSurface(surface);
    }

    public void play(String url) {
        if (player == null) prepare();
        setVisibility(VISIBLE);
        if (surface == null) {
            pendingUrl = url;
            return;
        }
        pendingUrl = null;
        try {
            // reset returns the player to idle so a new data source can be set even while another
            // gift is playing, which this replaces.
            player.reset();
            player.setSurface(surface);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            LOG.warn("play {} failed", url, e);
            // String.valueOf turns a null exception message into the text "null" instead of
            // failing.
            eventListener.onMonitor(false, PLAY_TYPE, 0, 0, String.valueOf(e.getMessage()));
            dataSource.onEnd();
        }
    }

    public void release() {
        pendingUrl = null;
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /** The largest size with the video's aspect ratio that fits this view. */
    private VideoSizeInfo fitSize(int videoWidth, int videoHeight) {
        // Before layout the view measures zero, so the video's own size stands in and that axis
        // scales by 1. Example: view 1080x1920 and video 1000x1000 give scale min(1.08, 1.92) =
        // 1.08, so the result is 1080x1080.
        int viewWidth = getWidth() > 0 ? getWidth() : videoWidth;
        int viewHeight = getHeight() > 0 ? getHeight() : videoHeight;
        float scale = Math.min(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
        return new VideoSizeInfo(Math.round(videoWidth * scale), Math.round(videoHeight * scale));
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
        // Starts a play that arrived before the surface existed.
        if (pendingUrl != null) play(pendingUrl);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // true lets the TextureView release the SurfaceTexture itself; the player is detached
        // first so it no longer draws to it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
