package app.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * The scores recorded for one metric, in order.
 */
public class ScoreSeries {
  private final List<Float> scores = new ArrayList<>();

  public void add(float score) {
    scores.add(score);
  }
}
