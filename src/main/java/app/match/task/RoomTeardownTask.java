/*
 * When run, closes its ChatRoom and then releases it, in that order.
 */
package app.match.task;

import chat.ChatRoom;

public class RoomTeardownTask extends RoomTask {

    @Override
    public void run() {
        target.closeRoom();
        target.release();
    }

    public RoomTeardownTask(ChatRoom target) {
        super(target);
    }
}
