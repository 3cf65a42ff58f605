/*
 * Keeps a process-wide current match stage as a plain int, plus a history of recent stages.
 * setStage records each value and posts an IntMarker on the default EventBus. It also resets match
 * statistics when stage 1 begins and, when the stage drops back from 6, posts an EmptyMarker on
 * the main thread. The query methods only classify the current number or the last entries of the
 * history.
 */
package app.match;

import org.greenrobot.eventbus.EventBus;
import marker.EmptyMarker;
import marker.IntMarker;
import event.MatchStatsTracker;
import app.util.MainThread;
import history.BoundedHistory;

import java.util.ListIterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchStageTracker {
  private static final Logger LOG = LoggerFactory.getLogger("MatchStageHelper");
  private BoundedHistory<Integer> stageHistory = new BoundedHistory(15);
  private int stage;

  /**
   * Runs before stage is overwritten, so this.stage still holds the old value: 6 then 3 posts the
   * reset, 6 then 7 does not.
   */
  private void handleStageRegression(int newStage) {
    // leaving stage 6 for an earlier stage resets the match
    if (this.stage == 6 && newStage < this.stage) {
      MainThread.post(MatchStageTracker::postMatchReset);
    }

  }

  /**
   * The last history entry is the current stage, so this returns the one before it: history 1, 2,
   * 3 gives 2. Fewer than two entries give 0.
   */
  public int getPreviousStage() {
    if (this.stageHistory.size() > 1) {
      return this.stageHistory.get(this.stageHistory.size() - 2);
    } else {
      return 0;
    }
  }

  /**
   * True only when the newest entry is 2 and the next value read back from the iterator is 1; any
   * other pair returns false.
   */
  public boolean isMatchFirstStageOneToTwo() {
    if (this.stageHistory.size() < 2) {
      return false;
    } else if (this.stageHistory.getLast() != 2) {
      return false;
    } else {
      ListIterator it = this.stageHistory.listIterator();
      if (it != null) {
        int count = 0;

        while(it.hasPrevious()) {
          int state = ((Integer)it.previous()).intValue();
          LOG.debug("casey isMatchFirstStageOneToTwo state: {}", state);
          if (count > 1) {
            return false;
          }

          if (count == 0 && state != 2) {
            return false;
          }

          if (count == 1) {
            return state == 1;
          }

          ++count;
        }
      }

      return false;
    }
  }

  /**
   * The event is posted on every call, even when the current stage is set again; stage 1 also
   * resets the match stats.
   */
  public void setStage(int newStage) {
    LOG.debug("updateStage : {}", newStage);
    this.handleStageRegression(newStage);
    this.stage = newStage;
    this.stageHistory.append(this.stage);
    if (this.stage == 1) {
      (new MatchStatsTracker()).reset();
    }

    EventBus.getDefault().post(new IntMarker(this.stage));
  }

  private MatchStageTracker() {
  }

  public static MatchStageTracker getInstance() {
    return MatchStageHolder.INSTANCE;
  }

  private static void postMatchReset() {
    EventBus.getDefault().post(new EmptyMarker());
  }

  public int getStage() {
    return this.stage;
  }

  public boolean isMatchInProgress() {
    return this.stage == 3 || this.stage == 4 || this.stage == 5;
  }

  public boolean isFinalStage() {
    return this.stage == 7 || this.stage == 6;
  }

  public boolean isCompleted() {
    return this.stage == 7;
  }

  /**
   * Exact complement of isIdle: stages 0 and 1 are idle, and every other value counts as started.
   */
  public boolean hasStarted() {
    return this.stage != 0 && this.stage != 1;
  }

  public boolean isIdle() {
    return this.stage == 1 || this.stage == 0;
  }

  public boolean isStageOne() {
    return this.stage == 1;
  }

  public boolean isStageThree() {
    return this.stage == 3;
  }

  private static class MatchStageHolder {
    private static final MatchStageTracker INSTANCE = new MatchStageTracker();
  }
}
