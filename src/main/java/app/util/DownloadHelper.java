package app.util;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Downloads a url into a file; the listener hears the result on the main thread. */
public final class DownloadHelper {
    private static final Logger logger = LoggerFactory.getLogger(DownloadHelper.class);

    private static final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        void onDownloadSuccess();

        void onDownloadFailure();
    }

    private DownloadHelper() {
    }

    public static void download(String url, final File file, final DownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                logger.warn("download {} failed", call.request().url(), e);
                MainThread.post(listener::onDownloadFailure);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code());
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(r.body().source());
                    }
                    MainThread.post(listener::onDownloadSuccess);
                } catch (IOException e) {
                    logger.warn("download {} failed", call.request().url(), e);
                    file.delete();
                    MainThread.post(listener::onDownloadFailure);
                }
            }
        });
    }
}
