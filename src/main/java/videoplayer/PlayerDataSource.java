package videoplayer;

import androidx.annotation.NonNull;

import videoinfo.VideoSizeInfo;

/** What a gift video player tells its owner about one playback. */
public interface PlayerDataSource {

    void onEnd();

    void onStart();

    /** The video's own size, and the size it is drawn at inside the player's view. */
    void onVideoSizeChanged(int videoWidth, int videoHeight, @NonNull VideoSizeInfo sizeInfo);
}
