package app.conversation2;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;

/**
 * What the chat screen and its dialogs ask of the conversation presenter.
 */
public interface ConversationLifecycle {

    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();

    void onUnmatchConfirmed(CombinedConversationWrapper conversation);

    void onMessageLimitClick();
}
