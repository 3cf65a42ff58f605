/*
 * Loads card lists for the signed-in user and the selected tab, and passes the results or errors
 * to the attached view. The tab set by setTabType, the flag set by setShowOnly and the current
 * card filters are written into one reused request at each fetch. loadCards loads the user first
 * when none is cached. onCreate registers for block events and preloads the user. Network and user
 * callbacks return without touching the view once the activity is invalid or no view is attached.
 */
package app.velrivex

import android.app.Activity
import app.callback.UserCallback
import app.config.SessionManager
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListReq
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListResp
import com.renmeto.videochat.app.data.user.UserInfo
import app.filter.CardFilter
import app.util.ApiClient2
import app.util.Navigator
import app.util.ResponseUtils
import event.BlockUserEvent
import event.RefreshCouponEvent
import event.UnreadCountEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VelriVexPresenterImpl : VelriVexPresenter {
    private val logger = LoggerFactory.getLogger(VelriVexPresenterImpl::class.java)

    /**
     * 0 selects "popular", 1 selects "new", and any other value selects "all".
     */
    private var tabType = 0
    /**
     * One instance is reused for every fetch, and each fetch overwrites its token, refresh,
     * is_show, filters and tab_type fields.
     */
    override val request = FetchVelriVexListReq()
    private var activity: Activity? = null
    private var view: VelriVexView? = null
    private var currentUser: OldUser? = null
    private var showOnly = false

    private fun fetchCards(refresh: Boolean) {
        // Returns silently until a user is loaded.
        val user = currentUser ?: return
        request.token = user.token
        request.refresh = if (refresh) "1" else ""
        request.is_show = if (showOnly) 1 else 0
        // Filters are read fresh on each fetch, so a change made since the last load applies to
        // the next page or refresh.
        request.filters = CardFilter.getInstance().filterRequest
        request.tab_type =
            when (tabType) {
                0 ->
                    "popular"

                1 ->
                    "new"

                else ->
                    "all"
            }

        ApiClient2.getApiService().fetchVelriVexList(request).enqueue(
            object : Callback<HttpResponse<FetchVelriVexListResp>> {
                override fun onFailure(
                    call: Call<HttpResponse<FetchVelriVexListResp>>,
                    t: Throwable,
                ) {
                    if (isInvalid()) return
                    view?.showLoadError(refresh)
                }

                override fun onResponse(
                    call: Call<HttpResponse<FetchVelriVexListResp>>,
                    response: Response<HttpResponse<FetchVelriVexListResp>>,
                ) {
                    if (isInvalid()) return
                    if (ResponseUtils.isSuccessful(response)) {
                        val respBody = response.body()
                        if (respBody != null) {
                            val data = respBody.data
                            if (data != null) {
                                // The bound is inclusive, so the placeholder with showType -1 can
                                // also go at the end. With 10 items, show_index 10 appends it as
                                // the 11th item and show_index 3 puts it at position 3. Values of
                                // -1 or 11 insert nothing and do not call showInsertedAt.
                                if (data.show_index in 0..data.list.size) {
                                    if (data.show_index == data.list.size) {
                                        data.list.add(UserInfo(showType = -1))
                                    } else {
                                        data.list.add(
                                            data.show_index,
                                            UserInfo(showType = -1),
                                        )
                                    }
                                    // The view learns the placeholder position before it receives
                                    // the list that contains it.
                                    view?.showInsertedAt(data.show_index)
                                }
                                view?.showCards(data, refresh)
                                // The inserted placeholder counts here, so an empty page with
                                // show_index 0 still shows the list.
                                view?.setListVisible(!data.list.isNullOrEmpty())
                                // Only a refresh of tab 1 publishes onlineNum as the unread count.
                                if (tabType == 1 && refresh) {
                                    val unread = response.body()!!.data!!.onlineNum
                                    UnreadCountEvent.update(unread.toString())
                                }

                                // Tracked only for non-refresh loads; the parameter is "true" when
                                // the returned list is empty.
                                if (!refresh) {
                                    view?.trackEvent(
                                        "refresh",
                                        data.list.isNullOrEmpty().toString(),
                                    )
                                }
                            }
                        }
                    } else {
                        // A null body or null data on a successful response produces no view
                        // callback, while an unsuccessful response reports an error.
                        view?.showLoadError(refresh)
                    }
                }
            },
        )
    }

    /**
     * Login-required and error results reach the view only when a callback is given, and a loaded
     * user sets currentUser before the callback runs.
     */
    private fun loadUserThenFetch(
        refresh: Boolean = false,
        callback: (() -> Unit)? = null,
    ) {
        logger.debug("initCurrentUser")
        SessionManager.getInstance().loadCurrentUser(
            object : UserCallback {
                override fun onLoginRequired() {
                    if (isInvalid()) return
                    if (callback != null) {
                        view?.showLoadError(refresh)
                    }
                }

                override fun onUserLoaded(oldUser: OldUser) {
                    onUserUnavailable()
                    if (isInvalid()) return
                    currentUser = oldUser
                    callback?.invoke()
                }

                override fun onError() {
                    onUserUnavailable()
                    if (isInvalid()) return
                    if (callback != null) {
                        view?.showLoadError(refresh)
                    }
                }
            },
        )
    }

    private fun onUserUnavailable() {
    }

    /**
     * True once the activity is invalid or no view is attached.
     */
    private fun isInvalid(): Boolean = Navigator.isActivityInvalid(activity) || view == null

    // ===== Public API =====
    override fun attach(
        activity: Activity?,
        view: VelriVexView,
    ) {
        this.activity = activity
        this.view = view
    }

    /**
     * With no cached user, it loads one first and fetches from the callback; the refresh flag is
     * kept for both the fetch and any load error.
     */
    override fun loadCards(refresh: Boolean) {
        if (currentUser == null) {
            loadUserThenFetch(refresh) {
                fetchCards(refresh)
            }
        } else {
            fetchCards(refresh)
        }
    }

    /**
     * Runs on the main thread while registered, and passes the blocked uid on to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockUserEvent(event: BlockUserEvent) {
        logger.debug("onBlockUserEvent:" + event.uid)
        view?.onUserBlocked(event.uid)
    }

    /**
     * As a sticky subscriber it receives the most recent RefreshCouponEvent at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshCoupon(event: RefreshCouponEvent) {
    }

    override fun setTabType(tabType: Int) {
        this.tabType = tabType
    }

    override fun setShowOnly(showOnly: Boolean) {
        this.showOnly = showOnly
    }

    /**
     * The empty callback loads the user without fetching cards, but still lets login and load
     * failures reach the view as non-refresh errors.
     */
    override fun onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadUserThenFetch(callback = {})
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Unregistering stops block and coupon events from reaching this presenter after destruction.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
