package videoinfo;

/** Size in pixels a video is drawn at inside its view, keeping the video's aspect ratio. */
public final class VideoSizeInfo {
    private final int width;
    private final int height;

    public VideoSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "VideoSizeInfo{" + width + "x" + height + "}";
    }
}
