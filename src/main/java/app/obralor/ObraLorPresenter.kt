/*
 * Presenter that fetches a card list of users for the signed-in user, reports users, and opens a
 * gift dialog for a chosen user's conversation. attach must run first, because it supplies the
 * request that fetchCards sends and the activity and view that canUpdateView checks. onCreate
 * preloads the current user and registers for block events, and onDestroy undoes both and resets
 * the gift sender. currentUser is shared state: loadCurrentUser sets it, and the fetch, report and
 * chat paths read its token or skip their work while it is still null. Most view updates are
 * dropped once the activity is invalid or no view is attached.
 */
package app.obralor

import com.renmeto.videochat.app.AppConstants
import app.analytics.EventTracker
import app.callback.FetchCallback
import app.callback.UserCallback
import app.chat3.ConversationManager
import app.config.SessionManager
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.request.NewMatchReportRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListReq
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListRespByUser
import com.renmeto.videochat.app.data.user.User
import app.main.mvp.AppLifecycle
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter
import app.store.StoreTip
import app.util.ApiClient2
import app.util.Navigator
import app.util.ResponseUtils
import event.BlockUserEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ObraLorPresenter : AppLifecycle {
    private val logger = LoggerFactory.getLogger(ObraLorPresenter::class.java)
    private var activity: BaseActivity? = null
    private var view: ObraLorView? = null
    private var request: FetchVelriVexListReq? = null
    private var currentUser: OldUser? = null
    private var chatUser: User? = null
    /**
     * Its host passes gift choices and send-gift steps to the view, and drops them once
     * canUpdateView is false.
     */
    private val giftSender =
        SendGiftPresenter.create(object : SendGiftPresenter.SendGiftHost {
            override fun showGiftResult(
                gift: AppConfigInformation.Gift?,
                isFree: Boolean,
            ) {
                if (canUpdateView()) {
                    view?.onGiftSelected(gift, isFree)
                }
            }

            override fun navigateToSendGift(
                storeTip: StoreTip?,
                listener: AppConstants.ChatActionListener?,
                gift: AppConfigInformation.Gift?
            ) {
                if (canUpdateView()) {
                    view?.onGiftSent(storeTip, listener)
                }
            }
        }, false, "pre_pc", null, "pre_pc")

    /**
     * Does nothing until attach has stored a request. It writes the current user's token into that
     * shared request before every call, so it expects currentUser to be loaded already.
     */
    private fun fetchCards() {
        val req = request ?: return
        req.token = currentUser!!.token
        ApiClient2.getApiService().fetchVelriVexListByUser(req).enqueue(
            object : Callback<HttpResponse<FetchVelriVexListRespByUser>> {
                override fun onResponse(
                    call: Call<HttpResponse<FetchVelriVexListRespByUser>>,
                    response: Response<HttpResponse<FetchVelriVexListRespByUser>>,
                ) {
                    if (!canUpdateView() ||
                        !ResponseUtils.isSuccessful(response)
                    ) {
                        return
                    }
                    // An empty list leaves whatever the view already shows, rather than clearing
                    // it.
                    if (response.body()!!.data!!.list.isNotEmpty()) {
                        view?.showUsers(response.body()!!.data!!.list)
                    }
                }

                // Failures are ignored, so the view gets no error signal from this fetch.
                override fun onFailure(
                    call: Call<HttpResponse<FetchVelriVexListRespByUser>>,
                    t: Throwable,
                ) {
                }
            },
        )
    }

    /**
     * With no cached user, it loads one and fetches from the callback; if that load yields null,
     * no fetch happens.
     */
    fun loadUserAndFetch() {
        if (currentUser == null) {
            loadCurrentUser {
                fetchCards()
            }
            return
        }
        fetchCards()
    }

    /**
     * Returns with no view callback when the view can't be updated; otherwise the view always gets
     * onReportFinished, whether or not the report was sent.
     */
    fun reportUser(
        reason: String,
        targetUid: Long,
        dwhAppId: Int,
    ) {
        if (!canUpdateView()) {
            return
        }
        // Without a loaded user, nothing is sent, and the view is still told that the report
        // finished so it can close its report state.
        if (currentUser == null) {
            view?.onReportFinished()
            return
        }
        // Logs the reason and the app id as string parameters before the request goes out.
        EventTracker.logEvent(
            "REPORT_ACTION",
            "origin",
            "pre_pc",
            "source",
            reason,
            "with_dwh_app_id",
            dwhAppId.toString(),
        )
        val reportBlockRequest = NewMatchReportRequest()
        reportBlockRequest.token = currentUser!!.token
        reportBlockRequest.targetUid = targetUid
        reportBlockRequest.reason = reason
        // Success and failure both end in the same onReportFinished call, so the view gets no
        // signal about the outcome.
        ApiClient2.getApiService().conversationReport(reportBlockRequest).enqueue(
            object : Callback<HttpResponse<BaseResponse>> {
                override fun onFailure(
                    call: Call<HttpResponse<BaseResponse>>,
                    t: Throwable,
                ) {
                    if (canUpdateView()) {
                        view?.onReportFinished()
                    }
                }

                override fun onResponse(
                    call: Call<HttpResponse<BaseResponse>>,
                    response: Response<HttpResponse<BaseResponse>>,
                ) {
                    if (canUpdateView()) {
                        view?.onReportFinished()
                    }
                }
            },
        )
    }

    /**
     * Ignored until a user is loaded. Only a non-null conversation leads to the gift dialog, and
     * fetch errors are ignored.
     */
    fun openChat(user: User) {
        if (currentUser == null) {
            return
        }
        chatUser = user
        ConversationManager.getInstance().fetchConversationByUid(
            user.uid,
            object : FetchCallback<CombinedConversationWrapper> {
                override fun onFetched(wrapper: CombinedConversationWrapper?) {
                    if (wrapper != null) {
                        // The conversation must be set on the gift sender before the dialog is
                        // requested, so the gift goes to this user's conversation.
                        giftSender.setConversation(
                            currentUser,
                            wrapper,
                            "",
                        )
                        giftSender.requestGiftDialog(
                            "ChatMsg",
                        )
                    }
                }

                override fun onError(s: String?) {
                }
            },
        )
    }

    /**
     * Runs on the main thread, and only while the presenter is registered between onCreate and
     * onDestroy. It passes the blocked uid on to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockUserEvent(event: BlockUserEvent) {
        logger.debug("onBlockUserEvent:" + event.uid)
        view?.onUserBlocked(event.uid)
    }

    /**
     * Loads the user without fetching cards. The isRegistered check keeps EventBus from rejecting
     * a second registration of the same subscriber.
     */
    override fun onCreate() {
        loadCurrentUser(null)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Unregisters from block events and clears the gift sender's state, so late events no longer
     * reach this presenter.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        giftSender.reset()
    }

    /**
     * Stores the activity, view and request that the later fetch, report and gift calls depend on.
     */
    fun attach(
        activity: BaseActivity,
        view: ObraLorView,
        req: FetchVelriVexListReq,
    ) {
        this.activity = activity
        this.view = view
        request = req
    }

    /**
     * A null user is ignored: currentUser stays as it was and the callback is not invoked.
     */
    private fun loadCurrentUser(callback: ((OldUser) -> Unit)?) {
        SessionManager.getInstance().loadCurrentUser(
            object : UserCallback.UserCallbackBase() {
                override fun onUserLoaded(user: OldUser?) {
                    if (user != null) {
                        currentUser = user
                        callback?.invoke(user)
                    }
                }
            },
        )
    }

    /**
     * True only while the activity is still valid and a view is attached.
     */
    private fun canUpdateView(): Boolean = !Navigator.isActivityInvalid(activity) && view != null
}
