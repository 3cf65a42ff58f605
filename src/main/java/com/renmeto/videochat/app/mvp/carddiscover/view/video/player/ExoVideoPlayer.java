/*
 * Adapts ExoPlayer to the VideoPlayer interface and turns its callbacks into a small integer state
 * that listeners receive through onBufferingUpdate. The codes are 0 idle, 1 set by start before
 * loading, 2 buffering, 3 dispatched on ready before 4, 4 playing, 5 paused, 6 ended and -1 error;
 * isPlaying and isPaused read them. start either resumes loaded media or builds a progressive
 * source, optionally clipped, and prepares it, while pause, stop, reset and release wind it back
 * down. State changes and dispatches are moved to the main thread through ThreadHelper.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ExoPlayer video player
 */
public class ExoVideoPlayer
        implements    VideoPlayer,
        Player.Listener
{

    private String source;
    private SimpleExoPlayer exoPlayer;
    /**
     * Changed only through setState, which drops repeats.
     */
    private int state;
    private Throwable error;
    /**
     * Set by pause and cleared by start; if the player becomes ready with it set, the ready state
     * is replaced by another pause.
     */
    private boolean pauseRequested;
    /**
     * Milliseconds, taken when the player reports ready with a positive duration; 0 until then and
     * after reset, which makes seekTo a no-op.
     */
    private long duration;
    private Context context;
    private ProgressiveMediaSource.Factory mediaSourceFactory;
    /**
     * Clip bounds in milliseconds from setLoopRange; -1 means unclipped.
     */
    private long clipStart = -1;
    private long clipEnd = -1;
    /**
     * Last volume passed to setVolume; -1 means none, and mute(false) then uses 1.0.
     */
    private float volume = -1;
    private PlaybackListener infoListener;
    private BufferListener stateListener;
    private Logger logger = LoggerFactory.getLogger(ExoVideoPlayer.class);

    public ExoVideoPlayer(Context context)
    {
        // The application context is kept for the track selector and data source, and registering
        // this object as listener routes ExoPlayer events here.
        this.context = context.getApplicationContext();
        this.exoPlayer = new SimpleExoPlayer.Builder(this.context).setTrackSelector(new DefaultTrackSelector(this.context)).build();
        this.exoPlayer.addListener(this);
        this.state = 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (this.exoPlayer == null) return;
        this.exoPlayer.setVideoSurface(surface);
    }

    @Override
    public void setLoopRange(long from, long to) {
        clipStart = from;
        clipEnd = to;
    }

    protected void resume() {
        if (this.exoPlayer == null) return;
        this.exoPlayer.setPlayWhenReady(true);
        this.setState(4, true);
    }

    /**
     * Reports a state without storing it. Off the main thread it reposts itself, so listeners are
     * called only when ThreadHelper reports the main thread.
     */
    protected void dispatchState(final int state) {
        if (!ThreadHelper.isMainThread()) {
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    dispatchState(state);
                }
            });
            return;
        }
        if (this.stateListener != null) {
            this.stateListener.onBufferingUpdate(this, state);
        }
    }

    /**
     * Repeats are dropped, so listeners hear each change once. With dispatch false the state
     * changes silently, as in reset and in start's loading step.
     */
    protected void setState(final int state, final boolean dispatch) {
        if (!ThreadHelper.isMainThread()) {
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    setState(state, dispatch);
                }
            });
            return;
        }

        if (this.state == state) return;
        this.state = state;
        if (dispatch) {
            dispatchState(state);
        }
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        this.error = playbackException;
        this.setState(-1, true);
        if (playbackException != null) {
            playbackException.printStackTrace();
        }
    }

    @Override
    public void mute(boolean mute) {
        if (this.exoPlayer != null) {
            this.exoPlayer.setVolume(mute ? 0.0f : (this.volume >= 0.0f ? this.volume : 1.0f));
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        int state;

        switch (playbackState) {
            case Player.STATE_BUFFERING:
                state = 2;
                break;
            case Player.STATE_ENDED:
                state = 6;
                break;
            case Player.STATE_IDLE:
                state = 0;
                break;
            case Player.STATE_READY: {
                if (this.exoPlayer != null && this.exoPlayer.getDuration() > 0) {
                    this.duration = this.exoPlayer.getDuration();
                }

                if (this.pauseRequested) {
                    this.pause();
                    return;
                }
                state = 4;

                if (!isPlaying()) {
                    this.setState(3, true);
                }
            }
            break;
            default:
                return;
        }

        this.setState(state, true);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            this.dispatchState(6);
            if (isPlaying()) {
                this.dispatchState(4);
            }
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (this.infoListener != null) {
            this.infoListener.onPrepared();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (this.infoListener != null) {
            this.infoListener.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, int reason) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    public void onSeekProcessed() {

    }

    // Video Player Delegate Implement
    @Override
    public void pause() {
        if (this.exoPlayer != null) {
            this.exoPlayer.setPlayWhenReady(false);
            this.setState(5, true);
        }

        // Set even without a player, and only start clears it.
        this.pauseRequested = true;
    }

    @Override
    public synchronized void release() {
        if (this.exoPlayer == null) return;
        this.exoPlayer.stop();
        this.reset();
        this.mediaSourceFactory = null;
        this.stateListener = null;
        this.infoListener = null;
        this.exoPlayer.release();
        this.exoPlayer = null;
    }

    @Override
    public void reset() {
        this.stop();
        this.setState(0, false);
        this.duration = 0;
        this.clipStart = -1;
        this.clipEnd = -1;
        // A null source makes getSource return null, so the handles refuse seeks until a new
        // source is set.
        this.source = null;
    }

    @Override
    public void seekTo(long timeMillis) {
        Player player = this.exoPlayer;
        if (player != null && this.duration > 0 && timeMillis <= this.duration && timeMillis >= 0) {
            player.seekTo(timeMillis);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (this.exoPlayer == null) return;
        if (looping) {
            this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (this.exoPlayer != null) {
            this.volume = volume;
            this.exoPlayer.setVolume(volume);
        }
    }

    /**
     * Does nothing when already playing. A missing player or source is reported through onPlayerError with
     * state -1 rather than thrown.
     */
    @Override
    public synchronized void start() {
        if (this.isPlaying()) return;
        this.pauseRequested = false;
        this.error = null;
        if (this.exoPlayer == null || this.source == null) {
            this.onPlayerError(ExoPlaybackException.createForSource(new IOException("Player is released or no video source to play"), PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
            return;
        }
        try {
            // States 3 and above resume the loaded media, an ended one from its start; lower states
            // load the source again.
            if (this.state >= 3) {
                if (this.state == 6) {
                    this.exoPlayer.seekToDefaultPosition();
                }
                this.resume();
            } else {
                // An errored player (-1) also counts as below 3 and reloads here.
                this.setState(1, false);

                // Built once and reused across starts until release clears it.
                if (this.mediaSourceFactory == null) {
                    this.mediaSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, "Monkey")));
                }

                com.google.android.exoplayer2.source.MediaSource source = this.mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(this.source)));

                final long start = this.clipStart;
                final long end = this.clipEnd;

                // ClippingMediaSource takes microseconds, so the millisecond bounds are scaled:
                // 2000..5000 ms become 2000000..5000000 µs. An end of 0 or an end at or before the
                // start leaves the source unclipped.
                if (start >= 0 && end > 0 && start < end) {
                    source = new ClippingMediaSource(source, start * 1000, end * 1000);
                }
                // Set before prepare so playback begins as soon as the source is ready.
                this.exoPlayer.setPlayWhenReady(true);
                this.exoPlayer.prepare(source);
            }
        } catch (Exception e) {
            onPlayerError(ExoPlaybackException.createForSource(new IOException(e), PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        }
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public long getTimeStamp() {
        return this.exoPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPaused() {
        return this.state == 5;
    }

    @Override
    public boolean isPlaying() {
        return this.state == 4;
    }

    @Override
    public void setBufferListener(BufferListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setPlaybackListener(PlaybackListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void stop() {
        if (this.exoPlayer != null && this.state > 0) {
            this.exoPlayer.stop();
            this.setState(0, false);
        }
    }
}
