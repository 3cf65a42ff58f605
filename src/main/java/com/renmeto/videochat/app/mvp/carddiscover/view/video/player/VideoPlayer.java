/*
 * Declares a media player contract: a rendering surface, a source string, transport and seek
 * control, looping over the whole media or a range, mute and volume, and queries for duration,
 * position and state. Listeners report readiness, the video size, and buffering progress along
 * with the reporting player.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view.video.player;

import android.view.Surface;

public interface VideoPlayer {
    void setSurface(Surface surface);

    void setPlaybackListener(PlaybackListener listener);

    void setLoopRange(long start, long end);

    void setBufferListener(BufferListener bufferListener);

    long getDuration();

    String getSource();

    long getTimeStamp();

    boolean isPaused();

    boolean isPlaying();

    void mute(boolean mute);

    void pause();

    void release();

    void reset();

    void seekTo(long position);

    void setLooping(boolean looping);

    void setSource(String source);

    void setVolume(float volume);

    void start();

    void stop();

    public interface PlaybackListener {
        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }

    interface BufferListener {
        void onBufferingUpdate(VideoPlayer mediaPlayer, int progress);
    }
}
