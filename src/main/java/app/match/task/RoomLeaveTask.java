package app.match.task;

import app.match.view.MatchPresenter;

/**
 * Running it only calls the presenter's startCallTimer and keeps no state.
 */
public class RoomLeaveTask implements Runnable {

    private MatchPresenter room;

    public RoomLeaveTask(MatchPresenter room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.startCallTimer();
    }
}
