/*
 * Runnable that calls startRoom on its ChatRoom when run.
 */
package app.match.task;

import chat.ChatRoom;

public class RoomStartTask extends RoomTask {

    public RoomStartTask(ChatRoom target) {
        super(target);
    }

    @Override
    public void run() {
        target.startRoom();
    }
}
