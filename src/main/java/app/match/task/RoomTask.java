/*
 * Base for Runnables that act on one ChatRoom, held in the protected target field and set once by
 * the constructor; each subclass supplies run.
 */
package app.match.task;

import chat.ChatRoom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RoomTask implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(RoomTask.class);
    protected ChatRoom target;

    public RoomTask(ChatRoom target) {
        this.target = target;
    }
}
