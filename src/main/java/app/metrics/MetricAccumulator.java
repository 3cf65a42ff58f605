/*
 * Collects float scores per metric name into ScoreSeries, each created on first use. Recording
 * stays off until the package-private setEnabled turns it on. Scores for the "__container" metric
 * are also pushed to each ScoreListener.
 */
package app.metrics;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.stats.ScoreSeries;

public class MetricAccumulator {

    /**
     * While false, record returns before touching the map, so scores sent earlier are not kept.
     */
    private boolean enabled = false;

    /**
     * ArraySet holds each listener once.
     */
    private final Set<ScoreListener> listeners = new ArraySet<>();

    private final Map<String, ScoreSeries> values = new HashMap<>();

    // Orders pairs by their value, highest first
    private final Comparator<Pair<String, Float>> scoreOrder = new Comparator<Pair<String, Float>>() {
        @Override
        public int compare(Pair<String, Float> o1, Pair<String, Float> o2) {
            float s1 = o1.second;
            float s2 = o2.second;
            if (s2 > s1) {
                return 1;
            } else if (s1 > s2) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    public void record(String metric, float score) {
        if (!enabled) {
            return;
        }
        // The first score for a name creates and stores its series; later scores append to it.
        ScoreSeries scores = values.get(metric);
        if (scores == null) {
            scores = new ScoreSeries();
            values.put(metric, scores);
        }
        scores.add(score);
        if (metric.equals("__container")) {
            // Scores of the container metric are also passed to the listeners
            for (ScoreListener sl : listeners) {
                sl.onScore(score);
            }
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface ScoreListener {

        void onScore(float score);

    }

}
