package videoplayer;

import androidx.annotation.NonNull;

/** Outcome of each playback attempt, for logging: success, source kind, error codes and text. */
public interface PlayerEventListener {

    void onMonitor(boolean success, @NonNull String playType, int what, int extra, @NonNull String errorInfo);
}
