/*
 * Downloads a video over HTTP into one cache file, decrypts it in place when a key is given, then
 * builds a VideoPlayerView on the main thread and forwards player events to a
 * VideoDownloadListener. download enqueues an asynchronous OkHttp call. Its DownloadCallback
 * writes the body under a class-wide lock and posts success or error back through a main-thread
 * Handler. The success runnable shows the view only if the downloader is not cancelled and the id
 * still matches the latest download, so stale responses are dropped. Views are kept by download id
 * so pause and release can reach them.
 */
package app.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import app.util.FileDecryptor;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.view.VideoPlayerView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import okio.BufferedSink;
import okio.Okio;

public class VideoDownloader {
    static final Logger logger = LoggerFactory.getLogger(VideoDownloader.class);
    /**
     * Shared by all instances and created on first use, with 10 s connect and write timeouts and a
     * 30 s read timeout.
     */
    private static OkHttpClient httpClient;
    /**
     * Static, so file writes and decryption are serialized across every downloader instance, all
     * of which use the same file name in the app cache directory.
     */
    private static final Object FILE_LOCK = new Object();
    VideoDownloadListener listener;
    Handler mainHandler;
    /**
     * Once cancelAll sets this, it stays set for this instance, so later successful downloads no
     * longer show a view.
     */
    boolean cancelled;
    /**
     * Id of the latest requested download, with 0 meaning none, as cancelAll and release reset it.
     * The success runnable compares against it so superseded responses are ignored.
     */
    long activeDownloadId;
    /**
     * Fixed path in the app cache directory, so each new download overwrites the previous video.
     */
    File videoFile;
    private Context context;
    private LongSparseArray<VideoPlayerView> roomViews;

    public VideoDownloader(Context context, VideoDownloadListener listener) {
        this.context = context;
        this.listener = listener;
        videoFile = new File(CCApplication.getInstance().getCacheDir(), "tmpvideo.mp4");
        roomViews = new LongSparseArray<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * limitSeconds and cutoffSeconds only ride along in the callback and later become the player's
     * max and min durations.
     */
    private void downloadVideo(final String videoUrl, long downloadId, float limitSeconds, float cutoffSeconds, final String encryptionKey) {
        getHttpClient().newCall(new Request.Builder().url(videoUrl).build()).enqueue(
            new DownloadCallback(encryptionKey, videoUrl, downloadId, limitSeconds, cutoffSeconds));
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            httpClient = builder.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        }

        return httpClient;
    }

    /**
     * Runs on the main thread from the success runnable. Player callbacks map to listener methods
     * with different names: onCutoffReached goes to onPlaybackStart and onLimitReached to
     * onPlaybackStop. Only the render failure is reposted to the main handler and null-checks the
     * listener.
     */
    final void showVideoView(long downloadId, float maxDuration, float minDuration) {
        VideoPlayerView view = new VideoPlayerView(context, videoFile, maxDuration, minDuration, new VideoPlayerView.PlayerListener() {
            @Override
            public void onRenderFailed() {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) { return; }

                            listener.onRenderError();
                        }
                    });
                }
            }

            @Override
            public void onCutoffReached() {
                listener.onPlaybackStart();
            }

            @Override
            public void onPrepared(VideoPlayerView view) {
                listener.onViewAttached(view);
            }

            @Override
            public void onCompletion() {
                listener.onPlaybackPause();
            }

            @Override
            public void onLimitReached() {
                listener.onPlaybackStop();
            }

            @Override
            public void onPlaybackError() {
                listener.onPlaybackEnd();
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });

        // The view is stored before prepare and before the listener is told about it, so pause and
        // release can reach it by id from then on.
        roomViews.put(downloadId, view);
        view.prepare();
        listener.onViewCreated(view, downloadId);
    }

    public void cancelAll() {
        cancelled = true;
        // Resetting the id as well makes any in-flight response fail the id check.
        activeDownloadId = 0L;
    }

    public void download(String videoUrl, long localId, float maxDuration, float minDuration, String encryptionKey) {
        // The id is recorded right after enqueuing. Completion is reported through a runnable
        // posted to the main thread, so when this is called on the main thread the id is set
        // before that runnable compares it.
        downloadVideo(videoUrl, localId, maxDuration, minDuration, encryptionKey);
        activeDownloadId = localId;
    }

    /**
     * Releases and forgets the view for this id, clears the active id so a pending response is not
     * shown, and deletes the shared cache file. An unknown id still clears the active id and
     * deletes the file.
     */
    public void release(long downloadId) {
        VideoPlayerView matchRoom = roomViews.get(downloadId);
        if (matchRoom != null) {
            matchRoom.release();
        }

        activeDownloadId = 0L;
        roomViews.remove(downloadId);
        if(videoFile!=null&&videoFile.exists()){
            videoFile.delete();
        }
    }

    public void pause(long downloadId) {
        VideoPlayerView matchRoom = roomViews.get(downloadId);
        if (matchRoom != null) {
            matchRoom.pause();
        }
    }

    class DownloadCallback implements Callback {

        final String key;
        final String url;
        final long downloadId;
        final float limitSeconds;
        final float cutoffSeconds;

        /**
         * The constructor parameters map onto differently named fields: notificationId becomes
         * downloadId, maxDuration becomes limitSeconds and minDuration becomes cutoffSeconds.
         */
        DownloadCallback(String encryptionKey, String videoUrl, long notificationId, float maxDuration, float minDuration) {
            key = encryptionKey;
            url = videoUrl;
            downloadId = notificationId;
            limitSeconds = maxDuration;
            cutoffSeconds = minDuration;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            logger.warn("Download mp4 failed {}", e);
            mainHandler.post(new DownloadErrorNotifier());
        }

        class DownloadSuccessNotifier implements Runnable {
            @Override
            public void run() {
                // only show the view for the latest download that was not cancelled
                if (!cancelled && downloadId == activeDownloadId) {
                    showVideoView(downloadId, limitSeconds, cutoffSeconds);
                }
            }
        }

        /**
         * Posted both for a network failure and for a response outside the 2xx range.
         */
        class DownloadErrorNotifier implements Runnable {
            @Override
            public void run() {
                listener.onError();
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            logger.debug("onResponse {}", response);
            try {
                if (!response.isSuccessful()) {
                    mainHandler.post(new DownloadErrorNotifier());
                    return;
                }
                // The lock covers both the write and the decryption, so no other instance can
                // overwrite the file between the two steps.
                synchronized (FILE_LOCK) {
                    BufferedSink sink = Okio.buffer(Okio.sink(videoFile));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        // Closing the sink flushes the buffered bytes, and this must finish before
                        // decryption reads the file.
                        sink.close();
                    }

                    // A null or empty key leaves the file exactly as downloaded.
                    if (!TextUtils.isEmpty(key)) {
                        FileDecryptor.decryptFile(videoFile, key, url);
                    }
                }
            } finally {
                response.body().close();
            }

            // This post is reached only after a successful response has been fully written and, if
            // needed, decrypted.
            mainHandler.post(new DownloadSuccessNotifier());
        }
    }

    /**
     * The callback names are remapped from player events in showVideoView, so read that mapping
     * rather than going by the names.
     */
    public interface VideoDownloadListener {

        void onPlaybackStart();

        void onPlaybackStop();

        void onPlaybackPause();

        void onPlaybackEnd();

        void onViewAttached(VideoPlayerView view);

        void onError();

        void onRenderError();

        void onViewCreated(VideoPlayerView view, long downloadId);
    }
}
