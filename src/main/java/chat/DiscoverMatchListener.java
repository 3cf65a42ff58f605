package chat;

import com.renmeto.videochat.app.data.OldMatch;

import app.discover.match.DiscoverMatchProcess;
import app.match.view.MatchPresenter;

/**
 * Hands the match-process panel's result to the match presenter, and resumes matching when the
 * panel continues (after the reward ad, its timeout or the guide).
 */
public class DiscoverMatchListener implements DiscoverMatchProcess.Listener {

    private final MatchPresenter host;

    public DiscoverMatchListener(MatchPresenter host) {
        this.host = host;
    }

    @Override
    public void onMatchResult(boolean isMatch, OldMatch match) {
        host.onMatchResult(isMatch, match);
    }

    @Override
    public void onContinueMatch() {
        host.resume();
    }
}
