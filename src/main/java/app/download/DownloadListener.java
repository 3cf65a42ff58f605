package app.download;

/**
 * Callbacks for a download's result: saved path, timeout or failure.
 */
public interface DownloadListener{

    void onSuccess(String filepath);

    void onTimeout(String message);

    void onFailed(String message);

}
