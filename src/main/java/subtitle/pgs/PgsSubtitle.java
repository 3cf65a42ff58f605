/*
 * Single-event subtitle track: one event at time 0, and the same cue list returned for any query
 * time, so every cue from a decoded packet is shown together.
 */
package subtitle.pgs;

import java.util.List;

import subtitle.SubtitleCue;
import subtitle.SubtitleTrack;

final class PgsSubtitle implements SubtitleTrack {

  private final List<SubtitleCue> cues;

  public PgsSubtitle(List<SubtitleCue> cues) {
    this.cues = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    return 0L;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // -1 reports that there is no later event index.
    return -1;
  }

  @Override
  public List<SubtitleCue> getCues(long timeUs) {
    return this.cues;
  }
}
