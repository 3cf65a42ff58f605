/*
 * Drives a conversation list screen. It loads the current user through SessionManager, then
 * fetches conversations from ConversationManager, totals their unread counts, posts that total on
 * the EventBus as an IntHolder, and hands the list to the view. Refreshes come from onCreate, from
 * onAppear once the app config arrives, and from message, new-match and unmatch events, which only
 * reach this presenter while it is registered (from onAppear until onDisappear or onStop). The
 * loading flag keeps fetches from overlapping. Each async callback checks isViewGone because
 * onDestroy nulls the activity and view while requests may still be pending.
 */
package app.chat;

import android.app.Activity;

import app.callback.FetchCallback;
import app.callback.UserCallback;
import app.chat3.ConversationManager;
import app.config.AppInfoManager;
import app.config.SessionManager;
import app.conversation.ConversationActions;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import app.main.mvp.AppLifecycle;
import app.util.Navigator;
import event.ConversationMessageEvent;
import event.DeleteMatchEvent;
import event.IntHolder;
import event.NewMatchEvent;
import event.UnmatchEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatListPresenter implements AppLifecycle {

    private Activity activity;

    private ConversationActions view;

    /**
     * Tracks EventBus registration so that register and unregister each run once; greenrobot
     * EventBus throws if the same subscriber is registered twice.
     */
    private boolean subscribed;

    private OldUser currentUser;

    private AppConfigInformation appConfig;

    /**
     * Private, and in this class it is only cleared on refresh and pruned by delete events.
     */
    private List<OldMatchUser> matchUsers = new ArrayList<>();

    /**
     * Recomputed from zero on every successful fetch, never accumulated across fetches.
     */
    private int unreadCount;

    /**
     * True while a fetch is in flight; later calls to loadConversations are dropped, not queued.
     */
    boolean loading = false;

    private static final Logger LOGGER = LoggerFactory.getLogger(ChatListPresenter.class);

    public ChatListPresenter(Activity activity, ConversationActions view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Sums the unread counts and broadcasts the total before showing the list, e.g. three
     * conversations with 2, 0 and 5 unread post IntHolder(7). If the view is already gone at
     * entry, nothing is counted or posted.
     */
    private void onConversationsFetched(List<CombinedConversationWrapper> conversations, boolean isLoadMore) {
        LOGGER.debug("normal getConversationListFinish before:{}", conversations.size());
        if (isViewGone()) {
            return;
        }

        unreadCount = 0;
        for (CombinedConversationWrapper conversation : conversations) {
            unreadCount += conversation.getUnreadCount();
        }

        EventBus.getDefault().post(new IntHolder(unreadCount));

        if (isViewGone()) {
            return;
        }

        view.showConversations(conversations, currentUser,
                unreadCount, isLoadMore);
    }

    /**
     * A refresh requested while a load-more is running returns here and is lost. The isLoadMore
     * flag is captured by the callback and passed through to the view.
     */
    private void loadConversations(boolean isLoadMore) {

        if (loading) {
            return;
        }
        loading = true;
        ConversationManager.getInstance()
                .getConversationList(isLoadMore, new FetchCallback<List<CombinedConversationWrapper>>() {
                    @Override
                    public void onFetched(List<CombinedConversationWrapper> conversations) {
                        LOGGER.debug("normal size:{}", conversations.size());
                        onConversationsFetched(conversations, isLoadMore);
                        // Cleared only after the result has been handed on, so a load triggered
                        // from inside onConversationsFetched is still blocked.
                        loading = false;
                    }

                    @Override
                    public void onError(String message) {
                        // Reset before the view check, so a failed fetch after the screen is gone
                        // still allows later loads.
                        loading = false;
                        if (isViewGone()) {
                            return;
                        }

                        view.hideLoading();
                    }
                });
    }

    /**
     * Always requests the next page with isLoadMore true; the isPrivacy argument does not affect
     * the request.
     */
    public void loadMoreConversations(boolean isPrivacy) {
        LOGGER.debug("loadMoreConversation start");
        loadConversations(true);
    }

    /**
     * Registers for events at most once, then refreshes only after the app config is fetched. If
     * the config fetch fails, no refresh happens.
     */
    public void onAppear() {
        if (!subscribed) {
            EventBus.getDefault().register(this);
            subscribed = true;
        }

        LOGGER.debug("chat num onAppear");
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation ret) {
                appConfig = ret;
                refreshConversations();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Also reached from onStop, so events stop arriving whenever the screen stops.
     */
    public void onDisappear() {
        LOGGER.debug("chat num onDisappear");
        if (subscribed) {
            EventBus.getDefault().unregister(this);
            subscribed = false;
        }
    }

    /**
     * Loads the user first so that currentUser is set before the first page (isLoadMore false) is
     * shown. The match list is reset at the same time.
     */
    public void refreshConversations() {
        if (isViewGone()) {
            return;
        }

        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (isViewGone()) {
                    return;
                }

                currentUser = user;
                matchUsers.clear();
                loadConversations(false);
            }
        });
    }

    /**
     * Removes every entry with the deleted uid, duplicates included. The iterator's remove avoids
     * ConcurrentModificationException during the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteMatchEvent event) {
        LOGGER.debug("onDeleteEvent :{}, size:{}", event.getParameter().getUid(), matchUsers.size());
        if (matchUsers.size() == 0 || isViewGone()) {
            return;
        }
        final long uid = event.getParameter().getUid();
        for (Iterator<OldMatchUser> iterator = matchUsers.iterator(); iterator.hasNext(); ) {
            OldMatchUser matchUser = iterator.next();
            if (matchUser.getUid() == uid) {
                iterator.remove();
            }
        }
    }

    /**
     * After this, isViewGone returns true, so pending callbacks return without touching the view.
     */
    @Override
    public void onDestroy() {
        this.currentUser = null;
        this.activity = null;
        this.view = null;
    }

    public void onConversationSelected(CombinedConversationWrapper conversation) {
        if (isViewGone()) {
            return;
        }
        view.showConversationUpdate(conversation);
    }

    /**
     * Every path that uses the view goes through this check, because the view and activity can
     * become null after onDestroy.
     */
    private boolean isViewGone() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onCreate() {
        refreshConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConversationMessageEvent event) {
        refreshConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMatchMessageEvent(NewMatchEvent event) {
        refreshConversations();
    }

    /**
     * Only caches the user; unlike refreshConversations, it loads no conversations.
     */
    @Override
    public void onStart() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (isViewGone()) {
                    return;
                }

                currentUser = user;
            }
        });
    }

    @Override
    public void onStop() {
        onDisappear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnmatchEvent(UnmatchEvent event) {
        refreshConversations();
    }
}
