package chat;

/**
 * A match room as the room tasks (app.match.task) drive it: start, close and release, and the
 * skip, call-result, accept-timeout and system-message events.
 */
public interface ChatRoom {

    void startRoom();

    void closeRoom();

    void release();

    void onSkipped();

    void handleCallResult(boolean retry, String reason);

    void onAcceptTimeout();

    void onSystemMessage(boolean auto, String skipReason, String source);
}
