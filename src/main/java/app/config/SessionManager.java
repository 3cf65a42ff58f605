/*
 * Keeps the signed-in user and session on a dedicated looper thread. Public calls made from
 * another thread are packed into a Message and replayed on that thread by MessageHandler, so
 * login, logout, refresh, setUser and the loads run their bodies there. Loads and updates block
 * that thread until the repository callback unblocks it, then post the result to the caller.
 * login() hands the new user to many other managers, saves token and uid to the default
 * SharedPreferences and requests the push token. logout() resets those managers and clears the
 * stored session. exit() stops the thread and clears the singleton so the next getInstance()
 * starts a fresh one.
 */
package app.config;

import app.service.UserService;

import app.service.UserDbService;

import app.match.OnlineOptionThread;

import app.match.InAppNotificationManager;

import org.greenrobot.eventbus.EventBus;

import event.LoginStatusEvent;

import event.MoneyChangedEvent;

import event.UserUpdateEvent;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.UpdateFirebasePushTokenRequest;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.local.OldUserLocalDataSource;
import com.renmeto.videochat.app.data.source.remote.OldUserRemoteDataSource;
import com.renmeto.videochat.app.data.source.repo.OldUserRepository;
import com.renmeto.videochat.app.widget.dialog.halfstore.StoreProductCache;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.util.ApiClient2;
import app.util.AnalyticsManager;
import app.util.AnalyticsTracker;
import app.util.AnalyticsTracker2;
import app.util.PrefsManager;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import app.ads2.AdsManager;

import app.filter.CardFilter;
import app.filter.LanguageFilter;

import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;

import payment.googleplay.GooglePlayPurchaseHelper;
import payment.googleplay.StoreRepository;

import prime.PrimeManager;

import app.history.HistoryListManager;

import app.match3.MatchHistoryRepository;

import connection.ConnectionHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * User manager as a worker thread.
 * <p>
 * Use {@link #getInstance()} to get the single instance.
 * The first call starts the thread; user data is loaded through a {@link OldUserRepository}.
 */
public class SessionManager extends SignalLooperThread {

    /**
     * Lazily created singleton. It is replaced with a fresh thread after exit() clears it.
     */
    private static volatile SessionManager instance;
    /**
     * Guards the first creation in getInstance(). Because instance is volatile, other threads see
     * the manager only once it is fully built, handler included.
     */
    private static final Object instanceLock = new Object();

    private static final Logger logger = LoggerFactory.getLogger(SessionManager.class);

    /**
     * Keep an instance of the userRepository.
     */
    private OldUserRepository userRepository;
    /**
     * Cannot tell if this is a new registration.
     */
    private Boolean newRegistration = null;
    /**
     * Created in getInstance() on this thread's looper right after start(). Cross-thread calls
     * reach the worker only through it.
     */
    private MessageHandler handler;

    /**
     * Current user for this app.
     */
    private volatile OldUser currentUser;
    /**
     * True from the end of login() until logout(). login() skips the app info refresh when it is
     * already set, and logout() calls ConnectionHelper.onLogout() only when it is set.
     */
    private volatile boolean loggedIn;
    /**
     * -1 means no baseline yet. The first user stored sets the baseline without posting an event.
     */
    private int lastMoney = -1;

    private SessionManager() {
        userRepository = new OldUserRepository(new OldUserLocalDataSource(), new OldUserRemoteDataSource());
    }

    /**
     * Example: after logout lastMoney is -1. A first user with 50 coins only stores 50. A later
     * user with 30 posts MoneyChangedEvent(30) and stores 30. Another user with 30 posts nothing.
     */
    private void dispatchMoneyChange() {
        if (currentUser == null) {
            return;
        }

        if (lastMoney < 0) {
            lastMoney = currentUser.getMoney();
        } else if (lastMoney != currentUser.getMoney()) {
            EventBus.getDefault().post(new MoneyChangedEvent(currentUser.getMoney()));
            lastMoney = currentUser.getMoney();
        }
    }

    /**
     * Runs as the completion listener of the push token request. A failed task is only logged, and
     * an empty token is neither uploaded nor set as a header.
     */
    private static void handleFcmToken(final Task<String> task) {
        if (!task.isSuccessful()) {
            logger.error("Fetching FCM registration token failed", task.getException());
            return;
        }
        // Get new FCM registration token
        final String fcmToken = task.getResult();

        if (!TextUtils.isEmpty(fcmToken)) {
            final UpdateFirebasePushTokenRequest request = new UpdateFirebasePushTokenRequest();
            // Reads the session token from preferences. login() saves the session before asking
            // for the push token, so the new login token is the one sent.
            request.setToken(SessionManager.getInstance().getStoredToken());
            request.setPushToken(fcmToken);
            // The upload's response is ignored.
            ApiClient2.getApiService().setPushKitToken(request)
                    .enqueue(new ApiClient2.IgnoreResponseCallback<>());

            AnalyticsManager.getInstance().setHeaderParam("fcm_registration_token", fcmToken);
        }
    }

    private void setupAnalytics(final OldUser user) {
        FirebaseAnalytics.getInstance(CCApplication.getInstance()).setUserId(String.valueOf(user.getUid()));
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(user.getUid()));

        AnalyticsTracker.getInstance().reportUser(user);

        // The flag defaults to true, so LAUNCH is tracked on the first login after preferences are
        // cleared and not again while the flag stays false.
        if (PrefsManager.getInstance().getBoolean("IS_ADJUST_FIRST_LAUNCH", true)) {
            AnalyticsTracker2.getInstance().trackEvent("LAUNCH");
            PrefsManager.getInstance().putBoolean("IS_ADJUST_FIRST_LAUNCH", false);
        }
    }

    /**
     * Reports the user with the coordinates saved under USER_LATITUDE and USER_LONGITUDE, then
     * starts the DwhConfig thread, as DwhReporter's private reportLocation does.
     */
    private void reportLocationToDwh(OldUser user) {
        float latitude = PrefsManager.getInstance().getFloat("USER_LATITUDE");
        float longitude = PrefsManager.getInstance().getFloat("USER_LONGITUDE");

        DwhReporter.getInstance().reportUserAt(user, latitude, longitude);
        DwhReporter.getInstance().startThread();
    }

    /**
     * Runs on the worker thread. The repository callback fills the list, and awaitUnblocked() is
     * called before the list is read. Both callbacks call unblock(), so both outcomes end the
     * wait. The outcome is then posted: an empty list calls onError; otherwise the user becomes
     * currentUser.
     */
    private void loadUser(final String token, final long uid, final UserCallback callback) {
        final List<OldUser> users = new ArrayList<>();
        block();
        this.userRepository.get(token, uid, new BaseDataSource.GetDataSourceCallback<OldUser>() {

            @Override
            public void onLoaded(@NonNull OldUser user) {
                // The VIP flags go into analytics headers as soon as the repository answers,
                // before the user is published as currentUser.
                AnalyticsManager.getInstance().setHeaderParam("custom_Renmeto_vip", String.valueOf(user.getIsVip()));
                AnalyticsManager.getInstance().setHeaderParam("custom_Renmeto_vip_type", user.getVipType());
                users.add(user);
                unblock();
            }

            @Override
            public void onDataNotAvailable() {
                logger.warn("onDataNotAvailable");
                unblock();
            }
        });

        awaitUnblocked();

        post(new Runnable() {
            @Override
            public void run() {
                if (users.isEmpty()) {
                    callback.onError();
                } else {
                    currentUser = users.get(0);
                    if (newRegistration == null) {
                        newRegistration = currentUser.isNewRegistration();
                    }
                    // Money is compared after currentUser is replaced, so any event carries the
                    // new balance.
                    dispatchMoneyChange();
                    callback.onUserLoaded(users.get(0));
                }
            }
        });
    }

    /**
     * Migrates the old int key. For example, current_uid 42 returns 42, writes LONG_CURRENT_UID 42
     * and zeroes current_uid, so later reads use the long key. With neither key set the result is
     * 0, which loadCurrentUser treats as signed out.
     */
    private long readStoredUid() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance().getApplicationContext());
        int currentUid = preferences.getInt("current_uid", 0);
        long uid = preferences.getLong("LONG_CURRENT_UID", 0);
        if (currentUid > 0) {
            uid = currentUid;
            preferences.edit().putLong("LONG_CURRENT_UID", uid).putInt("current_uid", 0).apply();
        }
        return uid;
    }

    /**
     * Returns an empty string when no token is saved. logout() also stores an empty one.
     */
    private String readStoredToken() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance().getApplicationContext());
        return preferences.getString("current_token", "");
    }

    /**
     * handler is assigned before the volatile write to instance, so no caller gets a manager whose
     * handler is still null. After exit() sets instance to null, the next call builds and starts a
     * new thread.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    SessionManager manager = new SessionManager();
                    manager.start();
                    manager.handler = new MessageHandler(manager.getLooper(), manager);
                    instance = manager;
                }
            }
        }

        return instance;
    }

    /**
     * Returns 0 while no user is loaded.
     */
    public int getMatchScore() {
        if (currentUser != null) {
            return currentUser.getMatchScore();
        }
        return 0;
    }

    /**
     * Needs both the Europe control from AppInfoManager and a positive free-trial count, whereas
     * hasFreeQualityCall needs only the count.
     */
    public boolean hasFreeTrial() {
        if (currentUser == null) {
            return false;
        }

        return AppInfoManager.getInstance().isEuropeControl()
                && currentUser.getFreeTrialNum() > 0;
    }

    /**
     * A free call with a quality user is left while the account still holds free-trial calls.
     */
    public boolean hasFreeQualityCall() {
        return currentUser != null && currentUser.getFreeTrialNum() > 0;
    }

    public boolean isFreeCallAvailable() {
        return hasFreeQualityCall();
    }

    /** The quality badge is shown only while it can still be used for a free call. */
    public boolean isQualityVisible() {
        return hasFreeQualityCall();
    }

    /**
     * Gives the same answer as hasFreeQualityCall, reached through isQualityVisible.
     */
    public boolean isQualityEnabled() {
        return isQualityVisible();
    }

    /** A finished call may have spent coins or a free call: reload the user from the server. */
    public void onCallClosed() {
        // refresh() forwards itself to the worker thread when needed, so this can be called from
        // any thread.
        refresh();
    }

    /**
     * Login the user, complete info and init other data.
     *
     * @param user                  the user to be set
     * @param skipAppConfigRefresh  true if skip config refresh
     * @param callback              callback when finished
     */
    public void login(final OldUser user,
                       final boolean skipAppConfigRefresh,
                       final FinishCallback<Boolean> callback) {
        // Off the worker thread, the arguments go into a three-element array in the order
        // MessageHandler.LOGIN unpacks them, and this method runs again on the worker.
        if (Thread.currentThread() != this) {
            logger.debug("login({}) - worker thread asynchronously", user);
            final Message message = new Message();
            message.what = MessageHandler.LOGIN;
            message.obj = new Object[] {user, skipAppConfigRefresh, callback};
            handler.sendMessage(message);
            return;
        }

        // refresh the user repository
        refresh();

        UserService.getInstance().setCurrentUser(user);

        ImMessageManager.getInstance().onUserLogin(user);

        ConnectionHelper.getInstance().onLogin(user, null);

        AppInfoManager.getInstance().setUser(user);

        // The app config refresh runs on every login. The app info refresh and config fetch run
        // only on the first login since logout, and only when not skipped.
        AppConfigHelper.INSTANCE.refreshAppConfig(null);
        if (!loggedIn && !skipAppConfigRefresh) {
            AppInfoManager.getInstance().refresh();
            AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback.LoggingFetchCallback<AppConfigInformation>() {
            });
        }

        DwhUserHolder.getInstance().setDwhUser(user);
        ChatMessageManager.getInstance().setUser(user);
        TranslationManager.getInstance().setUser(user);
        AgoraChannelManager.getInstance().setUser(user);
        OnlineOptionThread.getInstance().setUser(user).refresh();
        GooglePlayPurchaseHelper.getInstance().setUser(user);
        PrimeManager.getInstance().withUser(user).refresh();
        StoreRepository.getInstance().withUser(user).refresh();
        StoreProductCache.Companion.getInstance().withUser(user);
        SessionStore.getInstance().setUser(user);
        AccountInfoManager.getInstance().setUser(user).prefetch();
        RemoteConfigManager.getInstance().setUser(user).prefetchAll();
        InAppNotificationManager.getInstance().setUser(user);

        // Saved before updateFirebasePushToken() below. SharedPreferences.apply() updates memory
        // at once, so the token listener reads this login's token.
        saveSession(user.getToken(), user.getUid());

        ZendeskHelper.getInstance().fetchJwt();

        PornBanManager.Companion.getInstance().setCurrentUser(user);

        // Holds the uid while logged in. logout() sets it back to 0.
        PrefsManager.getInstance().putLong("CURRENT_LOGIN_USER_UID", user.getUid());

        // Set before the push token update and before the callback, so isLoggedIn() is already
        // true when the caller is told.
        loggedIn = true;
        //set to http
        ApiClient2.setLoggedIn(true);

        // With skipAppConfigRefresh set, these welcome flags keep their current values.
        if (!skipAppConfigRefresh) {
            PrefsManager.getInstance().putBoolean("FIRST_ENTER_ME", true);

            if (!user.isNewRegistration()) {
                PrefsManager.getInstance().putBoolean("HAS_SHOW_OLD_USER_WELCOME", false);
            }

        }

        //update fcm after login.
        updateFirebasePushToken();

        AdsManager.INSTANCE.initSdk(CCApplication.getInstance());

        // The caller is notified before the flags below are written and before the DWH report and
        // analytics setup, so code reacting to the callback may not see them yet.
        callback.onFinished(true);

        // These per-login flags are reset on every login, whether or not the config refresh was
        // skipped.
        PrefsManager.getInstance().putBoolean("IS_NEW_LOGIN_NEED_REFRESH_CONTACT", true);
        PrefsManager.getInstance().putBoolean("IS_CHECK_LOCATION", true);
        PrefsManager.getInstance().putBoolean("IS_CHECK_NEARBY_LOCATION", true);
        PrefsManager.getInstance().putBoolean("HAS_COMPLETE_INCREASE_REWARD_CLAIM", false);
        PrefsManager.getInstance().putInt("NEED_SCREENSHOT_SEXY_COUNT", 0);

        reportLocationToDwh(user);
        setupAnalytics(user);

        // Any exception from Crashlytics is caught here, so it does not escape login after the
        // callback has already run.
        try {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getUid()));
        } catch (Exception e) {
        }
    }

    /**
     * Release resources when log out.
     */
    public void logout() {
        // Off the worker thread, only an empty LOGOUT message is sent and the reset happens later.
        if (Thread.currentThread() != this) {
            logger.debug("logout({}) - worker thread asynchronously");
            handler.sendEmptyMessage(MessageHandler.LOGOUT);
            return;
        }

        // Listeners hear of the logout before any state is reset.
        EventBus.getDefault().post(new LoginStatusEvent(false));

        // ConnectionHelper hears of a logout only when a login completed before it, so repeated
        // logouts call it once.
        if (loggedIn) {
            ConnectionHelper.getInstance().onLogout();
        }

        loggedIn = false;
        currentUser = null;
        // Resetting the baseline keeps the next user's first load from posting a money change.
        lastMoney = -1;

        try {
            FirebaseCrashlytics.getInstance().setUserId("");
        } catch (Exception e) {
        }

        //reset http request status
        ApiClient2.setLoggedIn(false);

        // Cancels the pending region VIP clear task and drops the cached config.
        DwhUserHolder.getInstance().release();

        PrefsManager.getInstance().putLong("CURRENT_LOGIN_USER_UID", 0L);

        AppInfoManager.getInstance().exit();

        ChatMessageManager.getInstance().release();
        ConversationManager.getInstance().clearConversations();

        // OnlineOptionThread gets its user again on the next login through
        // setUser(user).refresh().
        OnlineOptionThread.getInstance().exit();

        PornBanManager.Companion.getInstance().reset();

        DwhReporter.getInstance().exitThread();

        GooglePlayPurchaseHelper.getInstance().setUser(null);
        PrimeManager.getInstance().reset();
        StoreRepository.getInstance().clear();
        StoreProductCache.Companion.getInstance().reset();
        CardFilterStore2.getInstance().clear();
        UserService.getInstance().clearCache();

        CardFilter.getInstance().reset();
        LanguageFilter.getInstance().reset();
        ZendeskHelper.getInstance().logout();
        InAppNotificationManager.getInstance().reset();
        AccountInfoManager.getInstance().reset();
        RemoteConfigManager.getInstance().clear();

        // An empty token and uid 0 make loadCurrentUser report login required until the next login
        // saves a session.
        saveSession("", 0);
        PrefsManager.getInstance().putBoolean("IS_NEW_FIRST_REQUEST", true);
        PrefsManager.getInstance().putBoolean("IS_MATCH_1ST_RECEIVE", true);
        PrefsManager.getInstance().putBoolean("HAS_SHOWN_GUY_FIRST_GUIDE", false);
        PrefsManager.getInstance().putLong("SHOW_POP_FIRST_RECHARGE", 0L);
        PrefsManager.getInstance().putInt("FRIEND_RECOMMENDATION_CLICK_CLOSE", 0);
        PrefsManager.getInstance().putInt("FRIEND_RECOMMENDATION_CLICK_ADD", 0);
        UserDbService.getInstance().deleteAll();

        HistoryListManager.getInstance().clearCurrentUser();
        MatchHistoryRepository.getInstance().clearUser();
    }

    /**
     * Refresh the current user data.
     */
    public void refresh() {
        // Off the worker thread, only a REFRESH message is sent, so the call returns before the
        // repository refresh runs.
        if (Thread.currentThread() != this) {
            logger.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(MessageHandler.REFRESH);
            return;
        }

        this.userRepository.refresh();
    }

    public void refreshUser() {
        refresh();
    }

    /**
     * Set user.
     *
     * @param newUser  another user to be set to current process
     * @param callback a callback when work finished
     */
    public void setUser(@NonNull final OldUser newUser, final FinishCallback<OldUser> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("set({}) - worker thread asynchronously", newUser);
            final Message message = new Message();
            message.what = MessageHandler.SET_USER;
            message.obj = new Object[] {newUser, callback};
            handler.sendMessage(message);
            return;
        }

        // Follows the same block, wait and post steps as loadUser, using the repository's set
        // path. On success, the updated user also goes out as a UserUpdateEvent after the
        // callback.
        final List<OldUser> users = new ArrayList<>();
        block();
        this.userRepository.set(newUser, new BaseDataSource.SetDataSourceCallback<OldUser>() {

            @Override
            public void onUpdated(@NonNull OldUser user) {
                AnalyticsManager.getInstance().setHeaderParam("custom_Renmeto_vip", String.valueOf(user.getIsVip()));
                AnalyticsManager.getInstance().setHeaderParam("custom_Renmeto_vip_type", user.getVipType());
                users.add(user);
                unblock();
            }

            @Override
            public void onError() {
                logger.warn("onError");
                unblock();
            }
        });

        awaitUnblocked();

        post(new Runnable() {
            @Override
            public void run() {
                if (users.isEmpty()) {
                    callback.onError("error on set " + newUser);
                } else {
                    currentUser = users.get(0);
                    if (newRegistration == null) {
                        newRegistration = currentUser.isNewRegistration();
                    }
                    dispatchMoneyChange();
                    callback.onFinished(users.get(0));

                    if (users.get(0) != null) {
                        UserUpdateEvent.post(users.get(0));
                    }
                }
            }
        });
    }

    /**
     * Set the appInformations, then the newUser.
     *
     * @param newUser         the user to be set
     * @param appInformations the regions
     * @param callback        the callback
     */
    public void setUserWithRegions(@NonNull final OldUser newUser,
                                   final List<AppInformation> appInformations,
                                   final FinishCallback<OldUser> callback) {
        // setUser is called right after the informations are handed to AppInfoManager, without
        // waiting on that call's callback.
        AppInfoManager.getInstance().setAppInformations(appInformations, new FinishCallback.DebugFinishCallback<List<AppInformation>>());
        setUser(newUser, callback);
    }

    /**
     * apply() updates the in-memory preferences at once and writes them to disk in the background.
     * The uid goes under the long key that readStoredUid falls back to.
     */
    public void saveSession(String token, long uid) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance().getApplicationContext());
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("current_token", token);
        editor.putLong("LONG_CURRENT_UID", uid);
        editor.apply();
    }

    /**
     * Fetch the firebase push token and upload it to the server.
     */
    public void updateFirebasePushToken() {
        // Off the worker thread, only an UPDATE_FCM message is sent. On the worker, the token
        // request starts and handleFcmToken runs when it completes.
        if (Thread.currentThread() != this) {
            logger.debug("updateFirebasePushToken() - worker thread asynchronously");
            handler.sendEmptyMessage(MessageHandler.UPDATE_FCM);
            return;
        }

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> SessionManager.handleFcmToken(task));
    }

    /**
     * quit() stops the looper, release() makes the handler ignore anything still delivered, and
     * clearing instance lets getInstance() build a new manager.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            logger.debug("exit() = worker thread asynchronously");
            handler.sendEmptyMessage(MessageHandler.EXIT);
            return;
        }

        logger.debug("exit() > start");
        getLooper().quit();
        handler.release();
        instance = null;
        logger.debug("exit() > end");
    }

    /**
     * Pairs the saved session token with the given uid. The uid travels boxed as a Long in the
     * message.
     */
    public void loadUserById(final long uid, final UserCallback callback) {
        if (Thread.currentThread() != this) {
            final Message message = new Message();
            message.what = MessageHandler.GET_USER_BY_ID;
            message.obj = new Object[] {uid, callback};
            handler.sendMessage(message);
            return;
        }

        loadUser(readStoredToken(), uid, callback);
    }

    public void loadCurrentUser(final UserCallback callback) {
        if (Thread.currentThread() != this) {
            final Message message = new Message();
            message.what = MessageHandler.GET_CURRENT_USER;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }

        final String token = readStoredToken();
        final long uid = readStoredUid();

        // Both a token and a non-zero uid are needed. A missing one is reported through
        // onLoginRequired, not onError.
        if (token.equals("") || uid == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginRequired();
                }
            });
        } else {
            loadUser(token, uid, callback);
        }
    }

    /**
     * Whether the first user loaded or set was a new registration. It is taken only once and
     * not refreshed when updating the current user.
     *
     * @return true for new registration
     */
    public Boolean getNewRegistration() {
        // Before any user is loaded or set, the field is null, which is returned as false.
        return newRegistration == null ? false : newRegistration;
    }

    public int getMoney() {
        if (currentUser != null) {
            return currentUser.getMoney();
        }
        return 0;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isMatchRegionRemoved() {
        return currentUser != null && currentUser.isMatch_region_remove();
    }

    public boolean isReviewer() {
        return currentUser != null && currentUser.isReviewer();
    }

    /**
     * Only logs. The work of this class arrives through MessageHandler and post().
     */
    @Override
    protected void doWork() {
        logger.debug("ensureInitializeReadyLock");
    }

    public long getStoredUid() {
        return readStoredUid();
    }

    public String getStoredToken() {
        return readStoredToken();
    }

    public OldUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Replays cross-thread calls on the worker's looper. Each what code selects the method, and
     * obj carries its arguments in the order the sender packed them. Unknown codes fall to default
     * and are ignored.
     */
    private static class MessageHandler extends Handler {

        private static final int GET_USER_BY_ID = 1;
        private static final int GET_CURRENT_USER = 2;
        private static final int SET_USER = 3;
        private static final int LOGIN = 4;
        private static final int LOGOUT = 5;
        private static final int REFRESH = 7;
        private static final int UPDATE_FCM = 8;
        private static final int EXIT = 16;

        private SessionManager service;

        public MessageHandler(Looper looper, SessionManager service) {
            super(looper);
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            // Set to null by release() during exit(); messages arriving later are ignored.
            if (service == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }

            switch (msg.what) {
                case MessageHandler.GET_USER_BY_ID: {
                    final Object[] args = (Object[]) msg.obj;
                    service.loadUserById((Long) args[0], (UserCallback) args[1]);
                    break;
                }
                case MessageHandler.GET_CURRENT_USER: {
                    final UserCallback callback = (UserCallback) msg.obj;
                    service.loadCurrentUser(callback);
                    break;
                }
                case MessageHandler.SET_USER: {
                    final Object[] args = (Object[]) msg.obj;
                    service.setUser((OldUser) args[0], (FinishCallback) args[1]);
                    break;
                }
                case MessageHandler.LOGIN: {
                    final Object[] args = (Object[]) msg.obj;
                    // args[1] is unboxed from Boolean. FinishCallback is used raw because the
                    // generic type is not kept in the Object array.
                    service.login((OldUser) args[0], (Boolean) args[1], (FinishCallback) args[2]);
                    break;
                }
                case MessageHandler.LOGOUT: {
                    service.logout();
                    break;
                }
                case MessageHandler.REFRESH: {
                    service.refresh();
                    break;
                }
                case MessageHandler.UPDATE_FCM: {
                    service.updateFirebasePushToken();
                    break;
                }
                case MessageHandler.EXIT: {
                    service.exit();
                    break;
                }
                default: {
                    break;
                }
            }
        }

        /**
         * Called by exit(). Afterwards, handleMessage returns early for every message.
         */
        public void release() {
            service = null;
        }
    }
}
