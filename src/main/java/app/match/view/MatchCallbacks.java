package app.match.view;

/**
 * The discover host fragment, as seen by the match screen parts it hands itself to.
 */
public interface MatchCallbacks {
    void refreshContent();
}
