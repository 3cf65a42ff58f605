/*
 * Backs a profile screen: it loads the current user, checks whether a conversation with the target
 * uid exists and fetches greeting texts, then lets the screen block or report the target or send a
 * random greeting. attach must run first, since it stores the activity, view and targetUid that
 * later calls read, and starts the conversation and greeting loads. onCreate prefetches the user
 * and registers for EventBus, and onDestroy unregisters. The user, hasConversation and
 * sayHiMessages are filled by asynchronous callbacks, so actions either wait through the WhenReady
 * methods or use the defaults, and each result reaches the view only while canUpdateView holds.
 */
package app.chat2

import app.analytics.EventTracker
import app.block.BlockCase
import app.callback.FetchCallback
import app.callback.FinishCallback
import app.callback.UserCallback
import app.chat3.ChatMessageManager
import app.chat3.ConversationManager
import app.config.AccountInfoManager
import app.config.SessionManager
import app.log.AppLogger
import app.main.mvp.AppLifecycle
import graphics.transform.UserSession
import app.util.ApiClient2
import app.util.Navigator
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.request.NewMatchReportRequest
import com.renmeto.videochat.app.data.request.SendConversationMessageRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.core.im.source.entities.OldConversationMessage
import event.BlockUserEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserProfilePresenter : AppLifecycle {

    /**
     * Set by attach and not cleared in this class; canUpdateView checks it through Navigator
     * before any view call.
     */
    private var activity: BaseActivity? = null
    private var view: ConversationView? = null
    /**
     * reportUser reads its token with !!, so it must be loaded before a report; the WhenReady
     * methods make sure of that.
     */
    private var user: OldUser? = null

    /**
     * Uid of the profile being shown, 0 until attach; used for the block dialog, the conversation
     * lookup and filtering block events.
     */
    private var targetUid: Long = 0L

    /**
     * True only once loadConversation finds a wrapper that holds a conversation; while that load
     * is pending or after it fails it stays false, so checkConversation sends a greeting.
     */
    private var hasConversation: Boolean = false
    /**
     * Starts with one greeting and is only ever replaced by a non-empty list, so it is never empty
     * and random() in sendSayHi cannot throw.
     */
    private var sayHiMessages = arrayListOf("Hi \uD83D\uDE00")

    private fun loadSayHiMessages() {
        AccountInfoManager.getInstance().fetchSayHiList(object : FetchCallback<List<String>> {
            override fun onFetched(result: List<String>?) {
                if (!result.isNullOrEmpty()) {
                    // Filled in place, so sendSayHi picks from the latest list; a null or empty
                    // result keeps the current greetings.
                    sayHiMessages.clear()
                    sayHiMessages.addAll(result)
                }
            }

            // Errors are only logged, so the current greetings stay.
            override fun onError(code: String) {
                AppLogger.getInstance().debug("initSayHi : onError reason- {}", code)
            }
        })
    }

    /**
     * Builds the block dialog for targetUid with the activity's UserSession; nothing is shown once
     * the view can no longer be updated.
     */
    fun showBlockDialog() {

        if (canUpdateView()) {
            activity?.let {
                BlockCase(
                        "profile ",
                        targetUid,
                        UserSession.fromActivity(it)
                ).showBlockDialog()
            }
        }
    }

    fun showBlockDialogWhenReady() {
        // If the user from onCreate has not arrived yet, load it and continue; a failed load
        // shows the report tip instead.
        if (user == null) {
            fetchUser {
                showBlockDialog()
            }
        } else {
            showBlockDialog()
        }
    }

    /**
     * Tracks the report with dwhAppId as a string, then posts it with the loaded user's token
     * against uid, which the caller chooses and which need not be targetUid.
     */
    fun reportUser(reason: String, uid: Long, dwhAppId: Int) {
        if (canUpdateView()) {
            EventTracker.track(
                    "REPORT_ACTION",
                    "origin",
                    "profile",
                    "source",
                    reason,
                    "with_dwh_app_id",
                    dwhAppId.toString()
            )
            val reportRequest = NewMatchReportRequest()
            reportRequest.token = user!!.token
            reportRequest.setTargetUid(uid)
            reportRequest.setReason(reason)

            // The call is enqueued, so its callbacks run later and each rechecks canUpdateView,
            // because the screen may be gone by then.
            ApiClient2
                    .getApiService()
                    .conversationReport(reportRequest)
                    .enqueue(object : Callback<HttpResponse<BaseResponse>> {
                        override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
                            // Failure and any response both show the tip; the report's result is not
                            // checked.
                            if (canUpdateView()) {
                                view?.showReportTip()
                            }
                        }

                        override fun onResponse(
                                call: Call<HttpResponse<BaseResponse>>,
                                response: Response<HttpResponse<BaseResponse>>
                        ) {
                            if (canUpdateView()) {
                                view?.showReportTip()
                            }
                        }
                    })
        }
    }

    fun reportUserWhenReady(reason: String, uid: Long, dwhAppId: Int) {
        // Same wait as showBlockDialogWhenReady: the report goes out only after the user is loaded.
        if (user == null) {
            fetchUser {
                reportUser(reason, uid, dwhAppId)
            }
        } else {
            reportUser(reason, uid, dwhAppId)
        }
    }

    /**
     * Looks up the conversation by the given user's uid, not targetUid. Whether to greet depends
     * on hasConversation from attach, not on this result, so a call made before that load returns
     * counts as no conversation. A null result or an error does nothing.
     */
    fun checkConversation(user: User) {
        ConversationManager
                .getInstance()
                .fetchConversationByUid(
                        user.uid,
                        object : FetchCallback<CombinedConversationWrapper> {
                            override fun onFetched(result: CombinedConversationWrapper?) {
                                if (result != null && canUpdateView()) {
                                    if (hasConversation) {
                                        // 已经有了会话
                                        view?.showSayHiResult(result, false)
                                    } else {
                                        sendSayHi(result)
                                    }
                                }
                            }

                            override fun onError(code: String) {
                            }
                        }
                )
    }

    /**
     * Sends one random greeting through ChatMessageManager and, when the wrapper holds a
     * conversation, the same text to the server. The view hears success true only from the local
     * send's onFinished, and errors from that send are dropped.
     */
    fun sendSayHi(conversation: CombinedConversationWrapper) {
        val callback = object : FinishCallback<OldConversationMessage> {
            override fun onError(code: String) {

            }

            override fun onFinished(response: OldConversationMessage) {
                if (canUpdateView()) {
                    view?.showSayHiResult(conversation, true)
                }
            }
        }
        // The same message goes to the chat and to the server
        val message = sayHiMessages.random()
        ChatMessageManager.sendTextMessage(
                conversation,
                message,
                callback
        )
        // The token comes from the stored session rather than from user, so this does not wait for
        // fetchUser.
        val request = SendConversationMessageRequest()
        request.token = SessionManager.getInstance().getStoredToken()
        // Without a conversation in the wrapper only the local message is sent.
        val conv = conversation.conversation ?: return
        request.setConvId(conv.convId)
        request.setMessagae(message)
        ApiClient2
                .getApiService()
                .sendConversationMessage(request)
                .enqueue(ApiClient2.IgnoreResponseCallback())
    }


    /**
     * Both loads started here are asynchronous; until they return, hasConversation stays false and
     * the default greeting is used.
     */
    fun attach(activity: BaseActivity, view: ConversationView, targetUid: Long) {
        this.activity = activity
        this.view = view
        this.targetUid = targetUid

        loadConversation()
        loadSayHiMessages()
    }

    /**
     * onCreate calls this without onLoaded just to prefetch, while the WhenReady methods pass the
     * action that is waiting. On error the report tip is shown, whichever action was pending.
     */
    private fun fetchUser(onLoaded: ((OldUser) -> Unit)? = null) {
        SessionManager.getInstance().loadCurrentUser(object :
                UserCallback.UserCallbackBase() {
            override fun onUserLoaded(user: OldUser?) {
                // A null user leaves user unset and skips onLoaded, and no report tip is shown
                // either.
                if (user != null) {
                    this@UserProfilePresenter.user = user
                    onLoaded?.invoke(user)
                }
            }

            override fun onError() {
                super.onError()
                if (canUpdateView()) {
                    view?.showReportTip()
                }
            }
        })
    }

    /**
     * Sets hasConversation from the lookup by targetUid; a null wrapper, or one without a
     * conversation, gives false, and an error keeps the previous value.
     */
    private fun loadConversation() {
        ConversationManager
                .getInstance()
                .loadConversationByUid(
                        targetUid,
                        object : FetchCallback<CombinedConversationWrapper> {
                            override fun onFetched(conversation: CombinedConversationWrapper?) {
                                hasConversation =
                                        conversation != null && conversation.conversation != null
                            }

                            override fun onError(code: String) {

                            }
                        }
                )
    }

    /**
     * Every asynchronous callback checks this before touching the view, since the activity may
     * already be invalid or no view attached.
     */
    private fun canUpdateView(): Boolean {
        return !Navigator.isActivityInvalid(activity) && view != null
    }

    /**
     * The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
     * rejects with an exception.
     */
    override fun onCreate() {
        fetchUser()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Unregisters only when registered, so onDestroy without a matching onCreate does not throw.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread. Only a block of this profile reaches the view: event.uid 42 with
     * targetUid 42 calls onUserBlocked(42), while any other uid is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockUserEvent(event: BlockUserEvent) {
        AppLogger.getInstance().debug("onBlockUserEvent:${event.uid}")
        if (canUpdateView() && targetUid == event.uid) {
            view?.onUserBlocked(event.uid)
        }
    }
}
