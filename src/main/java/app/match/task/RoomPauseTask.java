/*
 * When run, calls reconnect on the MatchPresenter it was built with and keeps no other state.
 */
package app.match.task;

import app.match.view.MatchPresenter;

public class RoomPauseTask implements Runnable {
    private MatchPresenter room;

    public RoomPauseTask(MatchPresenter room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.reconnect();
    }
}
