/*
 * Keeps a conversation list view in step with the conversation store. onCreate loads the current
 * user, then the first page, and registers on the EventBus. Message, match, unmatch and
 * cache-refresh events each trigger a full reload. Every load goes through one path guarded by a
 * loading flag, so a request that arrives mid-load is dropped rather than queued. Each result
 * first posts the summed unread count as an event, then hands the list to the view, and view calls
 * are skipped once the activity is invalid or onDestroy has cleared the view.
 */
package app.conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;

import app.callback.FetchCallback;
import app.callback.UserCallback;
import app.chat3.ConversationManager;
import app.config.SessionManager;
import app.main.mvp.AppLifecycle;
import app.util.Navigator;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

import event.ConversationMessageEvent;
import event.NewMatchEvent;
import event.NonNegativeInt;
import event.UnmatchEvent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import cache.ConversationCacheRefreshEvent;

public class ConversationListPresenter implements AppLifecycle {
    private static final Logger logger = LoggerFactory.getLogger(ConversationListPresenter.class);
    /**
     * True from the start of a fetch until its callback runs. While it is set, loadConversations
     * returns at once, so a refresh requested during a load-more is lost.
     */
    boolean loading = false;
    private Activity activity;
    private ConversationView view;
    private OldUser currentUser;
    private boolean visible;

    public ConversationListPresenter(Activity activity, ConversationView view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * isLoadMore goes to the store and later to the view, which tells the view to append the page
     * instead of replacing the list.
     */
    private void loadConversations(final boolean isLoadMore) {
        if (loading) {
            return;
        }

        loading = true;

        ConversationManager.getInstance().getFirstInstallConversationList(isLoadMore, new FetchCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> conversations) {
                logger.debug("normal size:{}", conversations.size());
                onConversationsLoaded(conversations, isLoadMore);
                // This is cleared even when the presenter is detached, because
                // onConversationsLoaded returns early without touching the flag.
                loading = false;
            }

            @Override
            public void onError(String error) {
                if (isDetached()) {
                    return;
                }

                // A failed fetch shows the empty state whether it was a first load or a load-more.
                view.showEmpty();
                loading = false;
            }
        });
    }

    /**
     * Sums every wrapper's unread count: counts of 2, 0 and 3 post 5. An empty list posts 0 and a
     * null list posts nothing.
     */
    private void postUnreadCount(List<CombinedConversationWrapper> conversations) {
        if (conversations == null) { return; }

        int numUnread = 0;
        for (CombinedConversationWrapper pair : conversations) {
            numUnread += pair.getUnreadCount();
        }


        EventBus.getDefault().post(new NonNegativeInt(numUnread));
    }

    private void onConversationsLoaded(List<CombinedConversationWrapper> conversations, boolean isLoadMore) {
        logger.debug("normal getConversationListFinish before:{}", conversations.size());
        if (isDetached()) {
            return;
        }

        postUnreadCount(conversations);

        // Checked again after the post, because subscribers may run during it, and the view must
        // not be used if the presenter was torn down meanwhile.
        if (isDetached()) {
            return;
        }
        view.showConversationList(conversations, currentUser, isLoadMore);
    }

    public void onDisappear() {
        logger.debug("chat num onDisappear");
        visible = false;
    }

    public void refreshConversations() {
        // The user is needed because the view receives it with the list, so a call that arrives
        // before onUserLoaded, such as an early event, does nothing.
        if(currentUser == null || isDetached()){
            return ;
        }
        loadConversations(false);
    }


    public void onConversationUpdated(CombinedConversationWrapper ccw) {
        if (isDetached()) {
            return;
        }

        view.showConversationUpdate(ccw);
    }

    @Override
    public void onCreate() {
        // The user arrives asynchronously, so the first load starts from this callback and not
        // from onCreate itself.
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (isDetached()) {
                    return;
                }
                currentUser = user;
                refreshConversations();
            }
        });

        // Guarded so that a repeated onCreate does not register twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Clearing view and activity makes isDetached true, so callbacks still in flight return
        // without touching the view.
        currentUser = null;
        activity = null;
        view = null;
    }


    @Override
    public void onStart() {
        logger.debug("onstart is appear:{}", visible);
        // Visibility is restored if the screen was visible before stopping or if the view reports
        // itself visible.
        if(visible || view.isVisible()){
            onAppear();
        }
    }

    public void loadMoreConversations(final boolean dataHasSet) {
        logger.debug("loadMoreConversation start");
        loadConversations(true);
    }

    public void onAppear() {
        visible = true;
        logger.debug("chat num onAppear");
    }

    private boolean isDetached() {
        // Detached means either Navigator reports the activity invalid or onDestroy has nulled the
        // view.
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    /**
     * Delivered on the main thread. Each event kind handled below just triggers a full first-page
     * reload, which does nothing until the user is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConversationMessageEvent event) {
        refreshConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMatchMessageEvent(NewMatchEvent event) {
        refreshConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnmatchEvent(UnmatchEvent event) {
        refreshConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshConversationCacheEvent(ConversationCacheRefreshEvent event) {
        refreshConversations();
    }

    @Override
    public void onStop() {

        onDisappear();
    }
}
