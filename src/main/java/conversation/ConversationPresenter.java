/*
 * Drives a chat screen: it loads the current user, then a conversation, then pages of up to 200
 * messages, and merges live messages from a listener into one list kept oldest first. The fetch
 * callback and the listener both write the shared messages list and notify the view. Every path
 * checks isDetached first, so callbacks that arrive after onDestroy do nothing. onStart must run
 * before loadMore can fetch, since fetching needs both the user and the conversation, and loadMore
 * asks for the page older than the first message held.
 */
package conversation;

import android.app.Activity;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.config.SessionManager;
import app.im2.MessageEventListener;
import app.im2.NoOpMessageEventListener;
import app.main.mvp.AppLifecycle;
import app.util.Navigator;
import app.util.PrefsManager;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.core.im.source.entities.OldConversationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationPresenter implements AppLifecycle {

    private static final Logger logger = LoggerFactory.getLogger(ConversationPresenter.class);

    private CombinedConversationWrapper conversation;

    private OldUser user;

    private Activity activity;

    private ConversationView view;

    /**
     * Held oldest first: fetched pages go in at the front and live messages at the end, and both
     * paths read it to skip duplicates.
     */
    private List<OldConversationMessage> messages = new ArrayList<>();

    // Messages received from fetched pages only; live messages are not counted.
    private int fetchedCount;

    /**
     * Redirect, thumbnail and image events are always forwarded, while notify and general events
     * are forwarded only when incoming; other events keep the base class behaviour.
     */
    private MessageEventListener listener = new NoOpMessageEventListener() {

        private void appendMessageIfNew(OldConversationMessage message, boolean append) {
            if (!append || isDetached()) {
                return;
            }

            // contains relies on the message's equals, so a message already delivered by a fetched
            // page or by an earlier event is not shown twice.
            if (!messages.contains(message)) {
                messages.add(message);
                markMessageRead(message);
                ConversationManager.getInstance().updateConversation(conversation);
                view.appendMessage(message);
            }
        }

        @Override
        public void onRedirectMessage(OldConversationMessage cm, CombinedConversationWrapper cw) {
            appendMessageIfNew(cm, true);
        }

        @Override
        public void onThumbnailJumpMessage(OldConversationMessage cm, CombinedConversationWrapper cw) {
            appendMessageIfNew(cm, true);
        }

        @Override
        public void onNotifyMessage(OldConversationMessage cm, CombinedConversationWrapper cw) {
            // Rich-text and general messages are appended only when another user sent them.
            appendMessageIfNew(cm, isIncoming(cm));
        }

        @Override
        public void onGeneralMessage(OldConversationMessage cm, CombinedConversationWrapper cw) {
            appendMessageIfNew(cm, isIncoming(cm));
        }

        @Override
        public void onImageJumpMessage(OldConversationMessage cm, CombinedConversationWrapper cw) {
            appendMessageIfNew(cm, true);
        }
    };

    public ConversationPresenter(Activity activity, ConversationView view) {
        this.activity = activity;
        this.view = view;
    }

    private void loadMessages(OldConversationMessage from, final boolean force) {

        // Without both a user and a conversation nothing can be fetched, so the view gets only the
        // loading call and the request ends.
        if (conversation == null || user == null) {
            if (isDetached()) {
                return;
            }
            view.showLoading();
            return;
        }

        if (isDetached()) {
            return;
        }

        view.showLoading();
        logger.debug("getConversationMessages start");

        // Asks for up to 200 messages before from, where a null from means the newest page; force
        // is passed through to the manager unchanged.
        ChatMessageManager.getInstance().fetchMessages(conversation, from, force, 200,
            new FetchCallback<List<OldConversationMessage>>() {

            @Override
            public void onFetched(List<OldConversationMessage> list) {
                logger.debug("getConversationMessages result");

                if (isDetached()) {
                    return;
                }
                view.showLoading();
                // An identical non-empty result, as when a forced reload returns what is already
                // held, leaves both the list and the view untouched.
                if (messages.size() > 0 && messages.equals(list)) {
                    return;
                }

                // A null from marks a fresh first page, so the list and the page count start again
                // from zero.
                if (from == null) {
                    messages.clear();
                    fetchedCount = 0;
                }
                fetchedCount += list.size();
                // A page comes newest first; it goes in oldest first, before the pages shown.
                List<OldConversationMessage> page = new ArrayList<>();
                for (OldConversationMessage m : list) {
                    // The list keeps a copy of each fetched message, while markMessageRead
                    // receives the fetched object itself.
                    page.add(new OldConversationMessage(m));
                    markMessageRead(m);
                }
                Collections.reverse(page);
                // Example: with [m6, m7] held and a page fetched as [m5, m4, m3], the reversed
                // page [m3, m4, m5] goes in at index 0, giving [m3, m4, m5, m6, m7].
                messages.addAll(0, page);
                // A later page goes to the view alone; the view puts it above the rows shown.
                view.showMessages(from == null ? messages : page, from == null);
                PrefsManager.getInstance().putInt("NOTIFICATION_LAST_SHOW_UNREAD_COUNT", 0);
                ConversationManager.getInstance().updateConversation(conversation);
            }

            @Override
            public void onError(String errorMsg) {
                if (isDetached()) {
                    return;
                }
                // A failed request passes null to the view, with the same flag that a successful
                // call would use.
                view.showMessages(null, from == null);
                view.showLoading();
            }
        });
    }

    /**
     * Until a user is loaded, no message counts as incoming, so notify and general events are
     * dropped.
     */
    private boolean isIncoming(OldConversationMessage cm) {
        return user != null && user.getUid() != cm.getSenderUid();
    }

    /**
     * Hands the message to the manager's resendMessage with a debug callback; skipped while no
     * conversation is set.
     */
    private void markMessageRead(OldConversationMessage m) {
        if (conversation == null) {
            return;
        }
        ChatMessageManager.getInstance().resendMessage(conversation, m,
            new FinishCallback.DebugFinishCallback<OldConversationMessage>());
    }


    public void openHelpCenter() {
        if (isDetached()) {
            return;
        }

        if (user == null) {
            return;
        }

        Navigator.openWebView(activity, "https://help.example/hc/en-us", "");
    }

    public void loadMore() {
        // A page shorter than 200 leaves the total off a multiple of 200, and that ends paging.
        // Example: pages of 200 and 150 give 350, and 350 % 200 = 150, so no request is sent. A
        // total of 0 passes the check, so an empty list falls through to a first-page load.
        if (fetchedCount % 200 != 0) {
            if (isDetached()) {
                return;
            }
            view.showLoading();
            return;
        }
        if (messages.isEmpty()) {
            loadMessages(null, false);
        } else {
            loadMessages(messages.get(0), false);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback() {

            @Override
            public void onUserLoaded(OldUser u) {
                user = u;
                final long receiverId = 1;
                ConversationManager.getInstance().loadConversationByUid(receiverId,
                    new FetchCallback.LoggingFetchCallback<CombinedConversationWrapper>() {

                    @Override
                    public void onFetched(CombinedConversationWrapper c) {
                        if (isDetached()) {
                            return;
                        }
                        // The listener moves from the old conversation to the new one, so live
                        // events come only from the current conversation.
                        if (conversation != null) {
                            ChatMessageManager.getInstance().removeListener(conversation, listener);
                        }
                        conversation = c;
                        ChatMessageManager.getInstance().addListener(c, listener);
                        loadMessages(null, true);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure a reload is tried only if a conversation was already set, for
                        // example by setConversation or by an earlier start.
                        if (conversation != null) {
                            loadMessages(null, true);
                        }
                    }
                });
                // This runs as soon as the conversation request has been started, without waiting
                // for it to finish.
                if (isDetached()) {
                    return;
                }
                view.showLoading();
            }

            @Override
            public void onLoginRequired() {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Clearing activity and view makes isDetached true, so fetch and user callbacks still in
        // flight return early.
        if (conversation != null) {
            ChatMessageManager.getInstance().removeListener(conversation, listener);
        }
        activity = null;
        view = null;
    }

    private boolean isDetached() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    /**
     * Changes only the conversation used for fetches; the listener is not moved, which only
     * onStart does.
     */
    public void setConversation(CombinedConversationWrapper conversation) {
        this.conversation = conversation;
    }
}
