/*
 * Timeout Runnable that, when run, logs a debug line and then calls onAcceptTimeout on its
 * ChatRoom.
 */
package app.match.task;

import chat.ChatRoom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingMatchAcceptTimeoutTask extends RoomTask {

    private static final Logger logger = LoggerFactory.getLogger(WaitingMatchAcceptTimeoutTask.class);

    public WaitingMatchAcceptTimeoutTask(ChatRoom target) {
        super(target);
    }

    @Override
    public void run() {
        logger.debug("WaitingMatchUserAcceptMatchTimeoutRunnable");
        target.onAcceptTimeout();
    }
}
