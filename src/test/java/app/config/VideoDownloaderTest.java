package app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.view.VideoPlayerView;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class VideoDownloaderTest {

    /** Pausing the download whose view is playing stops its playback. */
    @Test
    public void pauseStopsThePlayingView() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoPlayerView[] shown = new VideoPlayerView[1];
        VideoDownloader downloader = new VideoDownloader(CCApplication.getInstance(), new VideoDownloader.VideoDownloadListener() {
            public void onPlaybackStart() { }
            public void onPlaybackStop() { }
            public void onPlaybackPause() { }
            public void onPlaybackEnd() { }
            public void onViewAttached(VideoPlayerView view) { view.play(); }
            public void onError() { }
            public void onRenderError() { }
            public void onViewCreated(VideoPlayerView view, long downloadId) { shown[0] = view; }
        });
        downloader.showVideoView(7L, 0f, 0f);
        ShadowLooper.idleMainLooper();
        MediaPlayer player = ReflectionHelpers.getField(shown[0], "player");
        assertTrue(player.isPlaying());

        downloader.pause(7L);
        assertFalse(player.isPlaying());
    }
}
