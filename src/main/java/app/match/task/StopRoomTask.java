/*
 * When run, tells the MatchPresenter that the match timed out, and keeps no state besides that
 * presenter.
 */
package app.match.task;

import app.match.view.MatchPresenter;

public class StopRoomTask implements Runnable {
    private MatchPresenter room;

    public StopRoomTask(MatchPresenter room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.onMatchTimeout();
    }
}
