/*
 * Drives the user profile view. It loads the current user through SessionManager and passes it to
 * the view, forwards follow counts from EventBus, and switches the vip entrance from PrimeManager
 * page info. onCreate registers on EventBus. onStart requests follow counts and, once the user has
 * loaded, registers with PrimeManager. onDestroy undoes both registrations. Asynchronous callbacks
 * check isDetached, meaning an invalid activity or a null view, before touching the view.
 */
package app.userinfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;

import app.callback.UserCallback;
import app.config.SessionManager;
import event.FollowCountEvent;
import event.GenericMessageEvent;
import follow.FollowActions;
import app.main.mvp.AppLifecycle;
import app.payment.StorePageInfo;
import app.util.Navigator;

import com.renmeto.videochat.app.data.OldUser;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import prime.PrimeManager;
import prime.PrimeStateListener;

public class UserInfoPresenter implements AppLifecycle, PrimeStateListener {
    private final static Logger LOG = LoggerFactory.getLogger(UserInfoPresenter.class);
    private Activity activity;
    private UserInfoView view;
    private OldUser selfUser;
    private OldUser cachedUser;

    public UserInfoPresenter(Activity activity, UserInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    public void syncVipState() {
        // selfUser is only set once refreshUserInfo has loaded the user, so nothing happens
        // before that.
        if (selfUser == null) {
            return;
        }
        // Passes the current prime flag to the view each time this is called.
        view.showVipBought(PrimeManager.getInstance().isPrime());
    }

    public void refreshUserInfo() {
        LOG.debug("refreshUserInfo()");
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser oldUser) {
                selfUser = oldUser;
                // The same check as isDetached, but selfUser is stored even when the view is gone.
                if (!Navigator.isActivityInvalid(activity) && view != null) {
                    view.showUserInfo(oldUser);
                }
            }
        });
    }

    /**
     * Delivered on the main thread, and only between onCreate's register and onDestroy's
     * unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowCountEvent(FollowCountEvent followCountEvent) {
        if (isDetached()) {
            return;
        }
        view.onFollowCountChanged(followCountEvent.getMyFollowCount(), followCountEvent.getFollowMeCount());
    }

    @Override
    public void onStart() {
        FollowActions.Companion.getInstance().fetchFollowCount();
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                cachedUser = user;
                // The listener is added inside the load callback, so PrimeManager notifications
                // such as onPageInfo start only after the current user has loaded.
                PrimeManager.getInstance().addListener(UserInfoPresenter.this);
            }
        });
    }

    @Override
    public void onPageInfo(StorePageInfo pageInfo) {
        if(isDetached()){
            return;
        }
        if(pageInfo != null) {
            // The vip entrance is shown only for pages that are not reclaimed. A null page info leaves the
            // view unchanged.
            view.setVipEntranceVisible(!pageInfo.isReclaimed());
        }
    }

    public boolean isDetached() {
        // Every view call made from an event or callback is guarded by this check.
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes the listener that onStart added, so PrimeManager stops calling back into a
        // destroyed screen.
        PrimeManager.getInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProfilePictureResult(GenericMessageEvent event) {
        // EventBus delivers by event type, so every GenericMessageEvent reloads the user, not only
        // upload results.
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser oldUser) {
                if (isDetached()) {
                    return;
                }
                view.showUserInfo(oldUser);
            }

        });
    }
}
