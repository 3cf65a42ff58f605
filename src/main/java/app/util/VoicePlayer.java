package app.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays one chat voice message at a time. A row's spinner shows while its clip loads and its wave
 * animates while it plays; bindView re-attaches those views when a recycled row shows the clip.
 */
public class VoicePlayer {
    private static final Logger logger = LoggerFactory.getLogger(VoicePlayer.class);
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private MediaPlayer player;
    private String currentUrl;
    private boolean preparing;
    private ProgressBar progressView;
    private LottieAnimationView waveView;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** Shows the state of url on a row's views: loading, playing or idle. */
    public void bindView(ProgressBar progress, LottieAnimationView wave, String url) {
        boolean current = url != null && url.equals(currentUrl);
        if (current) {
            progressView = progress;
            waveView = wave;
        } else if (progress == progressView) {
            progressView = null;
            waveView = null;
        }
        progress.setVisibility(current && preparing ? View.VISIBLE : View.GONE);
        if (current && !preparing) {
            wave.playAnimation();
        } else {
            wave.cancelAnimation();
            wave.setProgress(0f);
        }
    }

    /** Starts url, or stops it when it is the clip already playing. */
    public void play(ProgressBar progress, LottieAnimationView wave, String url) {
        boolean same = url != null && url.equals(currentUrl);
        stop();
        if (same || url == null) {
            return;
        }
        currentUrl = url;
        progressView = progress;
        waveView = wave;
        preparing = true;
        progress.setVisibility(View.VISIBLE);
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            mp.setDataSource(url);
            mp.setOnPreparedListener(p -> {
                if (p != player) return;
                preparing = false;
                if (progressView != null) progressView.setVisibility(View.GONE);
                if (waveView != null) waveView.playAnimation();
                p.start();
            });
            mp.setOnCompletionListener(p -> {
                if (p == player) stop();
            });
            mp.setOnErrorListener((p, what, extra) -> {
                logger.warn("voice playback failed: {} {}", what, extra);
                if (p == player) stop();
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            logger.warn("voice playback failed", e);
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (progressView != null) progressView.setVisibility(View.GONE);
        if (waveView != null) {
            waveView.cancelAnimation();
            waveView.setProgress(0f);
        }
        progressView = null;
        waveView = null;
        currentUrl = null;
        preparing = false;
    }

    /** Stops playback when the chat closes. */
    public void release() {
        stop();
    }
}
