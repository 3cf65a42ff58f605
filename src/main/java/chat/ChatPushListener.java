package chat;

import com.renmeto.videochat.app.service.AppFirebaseMessagingService;

/**
 * Hands a pushed video call invite to the match screen, which shows it as a prompt or a bar. While
 * the screen shows it takes the invite; otherwise the invite goes on to the default listener.
 */
public class ChatPushListener implements AppFirebaseMessagingService.PushListener {

    private final ChatLifecycle target;

    public ChatPushListener(ChatLifecycle target) {
        this.target = target;
    }

    @Override
    public boolean shouldShowNotification(long uid, String conversationId, String channelKey, String channelName, String acceptPath) {
        if (target.isViewClosed()) {
            return false;
        }
        target.startVideoCall(uid, conversationId, channelKey, channelName, false, acceptPath);
        return true;
    }
}
