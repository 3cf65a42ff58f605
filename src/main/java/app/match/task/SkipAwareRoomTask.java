/*
 * When run, reports the room as skipped if setSkip(true) was called before it ran; otherwise it
 * passes a failed call result with the reason "other".
 */
package app.match.task;

import chat.ChatRoom;

public class SkipAwareRoomTask extends RoomTask {
    /**
     * Defaults to false; package-visible, so classes in this package can also set it directly.
     */
    boolean skip = false;

    public SkipAwareRoomTask(ChatRoom target) {
        super(target);
    }

    @Override
    public void run() {
        if (skip) {
            target.onSkipped();
        } else {
            target.handleCallResult(false, "other");
        }
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }
}
