package chat;

import com.renmeto.videochat.app.service.AppFirebaseMessagingService;

/**
 * Hands a pushed video call invite to the match screen, which shows it as a prompt or a bar. It
 * takes the invite, so no system notification is shown for it.
 */
public class ChatPushListener implements AppFirebaseMessagingService.PushListener {

    private final ChatLifecycle target;

    public ChatPushListener(ChatLifecycle target) {
        this.target = target;
    }

    @Override
    public boolean shouldShowNotification(long uid, String conversationId, String channelKey, String channelName, String acceptPath) {
        target.startVideoCall(uid, conversationId, channelKey, channelName, false, acceptPath);
        return true;
    }
}
