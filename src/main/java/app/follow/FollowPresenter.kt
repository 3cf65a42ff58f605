/*
 * Shows the signed-in user and two follow counts on a screen. loadData fetches them once, and
 * FollowCountEvent posts on the default EventBus keep the counts current afterwards. attach must
 * supply the activity and view before results arrive, because every update is dropped unless
 * isActive holds. onCreate registers for events, and onDestroy unregisters and clears all
 * references.
 */
package app.follow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.callback.FetchCallback
import app.callback.UserCallback
import app.config.RemoteConfigManager
import app.config.SessionManager
import app.main.mvp.AppLifecycle
import app.util.Navigator
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.follow.FollowCountBean
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import event.FollowCountEvent
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FollowPresenter : AppLifecycle {
    private var currentUser: OldUser? = null
    private var activity: BaseTwoPInviteActivity? = null
    private var view: FollowView? = null
    private val logger: Logger = LoggerFactory.getLogger(FollowPresenter::class.java)

    fun attach(activity: BaseTwoPInviteActivity?, view: FollowView) {
        this.activity = activity
        this.view = view
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        currentUser = null
        activity = null
        view = null
    }

    fun loadData() {
        // current user
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            // A null user is ignored, so currentUser keeps its previous value.
            override fun onUserLoaded(user: OldUser?) {
                if (user == null) {
                    return
                }
                currentUser = user
                if (isActive) {
                    view?.showUser(user)
                }
            }
        })

        // follow counts
        RemoteConfigManager.getInstance().getFollowCountCached(object : FetchCallback.LoggingFetchCallback<FollowCountBean>() {
            override fun onFetched(bean: FollowCountBean?) {
                // Cached counts and later events both go through updateFollowCounts, so whichever
                // arrives last is what the view shows.
                if (isActive && bean != null) {
                    view?.updateFollowCounts(bean.myFollowCount, bean.followMeCount)
                }
            }
        })
    }

    /**
     * Runs on the main thread, so the view can be updated directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowCountEvent(event: FollowCountEvent) {
        if (isActive) {
            view?.updateFollowCounts(event.myFollowCount, event.followMeCount)
        }
    }

    override fun onStart() {}
    override fun onStop() {}
    private val isActive: Boolean
        /**
         * Returns false before attach or after onDestroy, because view is null then.
         */
        private get() = !Navigator.isActivityInvalid(activity) && view != null
}
