package app.match.task;

import app.match.view.MatchPresenter;

/**
 * Running it only calls the presenter's toggleSpeaker and keeps no state.
 */
public class RoomCloseTask implements Runnable {

    private MatchPresenter room;

    public RoomCloseTask(MatchPresenter room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.toggleSpeaker();
    }
}
