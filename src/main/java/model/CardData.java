package model;

import java.util.Objects;

/** One page of a profile's card pager: a cover image, or (type 2) a video with its cover. */
public class CardData {
    private final String coverUrl;
    private final int type;
    private final String videoUrl;

    public CardData(String coverUrl, int type, String videoUrl) {
        this.coverUrl = coverUrl;
        this.type = type;
        this.videoUrl = videoUrl;
    }

    /** An image card (type 1). */
    public CardData(String coverUrl) {
        this(coverUrl, 1, null);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CardData)) return false;
        CardData that = (CardData) o;
        return type == that.type && Objects.equals(coverUrl, that.coverUrl) && Objects.equals(videoUrl, that.videoUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(coverUrl, type, videoUrl);
    }
}
