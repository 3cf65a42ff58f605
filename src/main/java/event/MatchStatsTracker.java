package event;

/**
 * Statistics of the current match; a new match (stage 1) starts them again.
 */
public class MatchStatsTracker {
  private static long matchStartMillis;

  public void reset() {
    matchStartMillis = System.currentTimeMillis();
  }
}
