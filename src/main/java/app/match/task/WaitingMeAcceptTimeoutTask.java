/*
 * Timeout Runnable that, when run, logs a debug line and sends its ChatRoom a system message of
 * true, "skipped" and an empty string.
 */
package app.match.task;

import chat.ChatRoom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingMeAcceptTimeoutTask extends RoomTask {

    private static final Logger logger = LoggerFactory.getLogger(WaitingMeAcceptTimeoutTask.class);

    public WaitingMeAcceptTimeoutTask(ChatRoom target) {
        super(target);
    }

    @Override
    public void run() {
        logger.debug("WaitingMeAcceptMatchTimeoutRunnable");
        target.onSystemMessage(true, "skipped", "");
    }
}
