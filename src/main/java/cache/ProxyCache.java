/*
 * Maps each video URL to a file in the cache folder, named by the URL's MD5. getProxyUrl returns
 * that file's path when it exists; otherwise it returns the URL and starts a background OkHttp
 * download. The download writes a .part file and renames it into place, so isCached and
 * getProxyUrl never see a half-written video.
 */
package cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Local cache of remote card videos. The first play streams the URL while the file is fetched into
 * the app's cache folder; later plays read the file. A file is only visible once complete.
 */
public class ProxyCache {
    private static final Logger logger = LoggerFactory.getLogger(ProxyCache.class);

    private final File dir;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * URLs with a download in flight; the concurrent set lets OkHttp callback threads remove
     * entries while callers add them.
     */
    private final Set<String> loading = ConcurrentHashMap.newKeySet();

    public ProxyCache(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
    }

    public boolean isCached(String url) {
        return fileFor(url).exists();
    }

    /** The cached file's path when there is one; else the URL itself, and the fetch starts. */
    public String getProxyUrl(String url) {
        File file = fileFor(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // This call streams the URL; a call made after the download finishes gets the local path
        // instead.
        fetch(url, file);
        return url;
    }

    private File fileFor(String url) {
        return new File(dir, Md5Utils.md5(url));
    }

    private void fetch(String url, File file) {
        // add returns false when the URL is already downloading, so repeated calls start at most
        // one fetch per URL.
        if (!loading.add(url)) {
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Clearing the mark on failure lets the next getProxyUrl try the download again.
                loading.remove(url);
                logger.debug("video cache fetch failed: {}", url, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File part = new File(dir, file.getName() + ".part");
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply or missing body writes nothing, and finally still clears the
                    // loading mark.
                    if (!response.isSuccessful() || body == null) {
                        logger.debug("video cache fetch refused: {} {}", url, response.code());
                        return;
                    }
                    // The folder may not exist on first use; mkdirs does nothing when it already
                    // does.
                    dir.mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // If the rename fails, the partial copy is removed and no cached file exists,
                    // so a later call fetches again.
                    if (!part.renameTo(file)) {
                        part.delete();
                    }
                } catch (IOException e) {
                    // A write error leaves a half-written part, which is removed so no stray part
                    // file remains.
                    part.delete();
                    logger.debug("video cache write failed: {}", url, e);
                } finally {
                    loading.remove(url);
                }
            }
        });
    }
}
