/*
 * Drives a profile screen for one target uid: it loads the signed-in user from SessionManager,
 * then requests the target's profile and follow status and pushes the results into ProfileView.
 * init must run before onCreate. onCreate records a visit once the current user is known and
 * registers for EventBus follow and block events, and onDestroy unregisters them. Most view
 * updates from asynchronous callbacks are guarded by isActive, so responses that arrive after the
 * activity becomes invalid are dropped. Follow, report, conversation and gift actions each go
 * through their own manager or API call and answer back through the view.
 */
package app.profile2

import com.renmeto.videochat.app.AppConstants.ChatActionListener
import app.analytics.EventTracker
import app.block.BlockCase
import app.callback.FetchCallback
import app.callback.UserCallback
import app.chat3.ConversationManager
import app.config.SessionManager
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.request.NewMatchReportRequest
import com.renmeto.videochat.app.data.request.UserVisitDataRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.data.userprofile.GetUserReq
import com.renmeto.videochat.app.data.userprofile.GetUserResp
import app.main.mvp.AppLifecycle
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter.SendGiftHost
import app.store.StoreTip
import app.util.ApiClient2
import app.util.Navigator
import app.util.PayReporter
import app.util.ResponseUtils
import app.util.isVideoRead
import event.BlockUserEvent
import event.FollowEvent
import follow.FollowActions
import graphics.transform.UserSession
import app.log.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserProfilePresenter : AppLifecycle {
    private var activity: BaseActivity? = null
    private var view: ProfileView? = null
    /**
     * Null until SessionManager delivers a non-null user. loadUserProfile and reportUser read its
     * token, so callers reach them only after this is set.
     */
    private var currentUser: OldUser? = null
    private var targetUid: Long = 0
    /**
     * Only sent as a tracking parameter in unfollowUser.
     */
    private var dwhAppId = 0


    /**
     * Stores the references that every later call reads. It must come before onCreate and before
     * giftManager is first read, because that lazy block captures the view's chat action listener.
     */
    fun init(activity: BaseActivity, view: ProfileView, targetUid: Long, dwhAppId: Int) {
        this.activity = activity
        this.view = view
        this.targetUid = targetUid
        this.dwhAppId = dwhAppId
    }

    override fun onCreate() {
        // The visit is recorded only after a non-null current user arrives, although recordVisit
        // itself takes its token from storedToken.
        fetchCurrentUser { recordVisit() }
        EventBus.getDefault().register(this)
    }

    override fun onStart() {}
    override fun onStop() {}
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * With a cached user, both requests fire at once. Otherwise they wait for the session load,
     * and if that yields null nothing is loaded.
     */
    fun loadData() {
        if (currentUser != null) {
            loadUserProfile()
            loadFollowStatus()
        } else {
            fetchCurrentUser {
                loadUserProfile()
                loadFollowStatus()
            }
        }
    }

    /**
     * Only the first entry of the response list is used. An unsuccessful response, an empty list
     * or a network failure leaves the view untouched.
     */
    private fun loadUserProfile() {
        val req = GetUserReq()
        req.token = currentUser!!.token
        req.targetUIds = listOf(targetUid)
        req.fields = GetUserReq.USER_PROFILE
        ApiClient2.getApiService().getUsersV2(req).enqueue(object : Callback<HttpResponse<GetUserResp>> {
            override fun onResponse(call: Call<HttpResponse<GetUserResp>>, response: Response<HttpResponse<GetUserResp>>) {
                if (ResponseUtils.isSuccessful(response)) {
                    if (response.body()!!.data.list.size > 0) {
                        val resp = response.body()!!.data!!
                        val userBean = resp.list[0]
                        // Activity validity is checked only after the body is read and before any
                        // view call.
                        if (!isActive) {
                            return
                        }
                        // Intimacy is shown only when the user object is present, and it is
                        // asserted non-null there.
                        if (userBean.user != null) {
                            view?.showUser(userBean.user!!)
                            view?.showIntimacy(userBean.userIntimacyRelation!!)
                        }
                        // Each video's read flag is set from isVideoRead(url) before the list
                        // reaches the view.
                        for (video in userBean.videoList) {
                            video.isRead = isVideoRead(video.url)
                        }
                        // The view receives fresh mutable copies of the picture and video lists.
                        view?.showFollowInfo(userBean.followCount, userBean.picList.toMutableList(), userBean.videoList.toMutableList())
                        view?.showUserInfo(userBean)
                    }
                }
            }

            override fun onFailure(call: Call<HttpResponse<GetUserResp>>, t: Throwable) {}
        })
    }

    /**
     * A talent-start report with "1" is sent before the follow call. On completion the buttons are
     * updated with true as the second argument, while status loads and events pass false.
     */
    fun followUser() {
        PayReporter.reportTalentStart("1", targetUid)
        FollowActions.getInstance().follow(targetUid, null) {
            if (isActive) {
                view?.updateButtons(true, true)
            }
        }
    }

    fun unfollowUser() {
        // Tracked before the request, so the event is logged even if the unfollow fails.
        EventTracker.trackEventExtended("UNFOLLOW_PCG", "source", "profile", "pcg_uid", targetUid.toString(), "with_dwh_app_id", dwhAppId.toString())
        FollowActions.getInstance().unfollow(targetUid, null) {
            if (isActive) {
                view?.updateButtons(false, true)
            }
        }
    }

    private var user: User? = null

    /**
     * Mirrors the flag passed to showBlocked in checkConversation.
     */
    private var following = false

    // Created on first use, after init() has set the view and its chat action listener
    private val giftManager: SendGiftPresenter by lazy { SendGiftPresenter.create(object : SendGiftHost {
        // Both host callbacks forward to the view only while isActive holds.
        override fun showGiftResult(gift: AppConfigInformation.Gift?, isSent: Boolean) {
            if (isActive) {
                view?.showGift(gift, isSent)
            }
        }

        override fun navigateToSendGift(storeTip: StoreTip?, listener: ChatActionListener?, gift: AppConfigInformation.Gift?) {
            if (isActive) {
                view?.showConversationAction(storeTip, listener)
            }
        }
    }, false, "profile", view?.chatActionListener, "profile") }

    private var greetings: ArrayList<String> = arrayListOf("Hi \uD83D\uDE00")

    /**
     * False once Navigator reports the activity invalid, or before init has supplied a view.
     */
    private val isActive: Boolean
        private get() = !Navigator.isActivityInvalid(activity) && view != null

    /**
     * Caches the loaded user and then invokes cb. A null result leaves currentUser unchanged and
     * skips cb.
     */
    private fun fetchCurrentUser(cb: ((OldUser) -> Unit)?) {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(user: OldUser?) {
                if (user != null) {
                    currentUser = user
                    cb?.invoke(user)
                }
            }
        })
    }

    /**
     * Fire-and-forget: the response is handled by IgnoreResponseCallback, so failures are not
     * surfaced.
     */
    fun recordVisit() {
        val visitRequest = UserVisitDataRequest()
        visitRequest.targetId = targetUid.toString()
        visitRequest.token = SessionManager.getInstance().storedToken
        ApiClient2.getApiService().userVisitData(visitRequest).enqueue(ApiClient2.IgnoreResponseCallback())
    }

    /**
     * The result's isMyFollow drives the follow button.
     */
    private fun loadFollowStatus() {
        FollowActions.getInstance().checkFollowStatus(targetUid, null) {
            if (isActive) {
                view?.updateButtons(it.isMyFollow, false)
            }
        }
    }

    /**
     * Does nothing until the current user is loaded. The first call here creates giftManager, and
     * a found conversation is handed to it before the gift dialog is requested.
     */
    fun loadConversation(user: User) {
        if (currentUser == null) {
            return
        }
        this.user = user
        ConversationManager.getInstance().fetchConversationByUid(user.uid, object : FetchCallback<CombinedConversationWrapper?> {
            override fun onFetched(wrapper: CombinedConversationWrapper?) {
                if (wrapper != null) {
                    giftManager.setConversation(currentUser, wrapper, "")
                    giftManager.requestGiftDialog("ChatMsg")
                }
            }

            override fun onError(errorMessage: String?) {}
        })
    }

    /**
     * Builds a BlockCase for targetUid with the source "profile " and shows its block dialog. The
     * local copy of activity allows the null check to hold for the call.
     */
    fun startChat() {
        if (isActive) {
            val activity = activity
            if (activity != null) {
                BlockCase("profile ", targetUid, UserSession.getViewFor(activity)).showBlockDialog()
            }
        }
    }

    /**
     * An existing conversation maps to showBlocked(true). A missing conversation or an error maps
     * to false, but the error path leaves following unchanged.
     */
    fun checkConversation() {
        ConversationManager.getInstance().loadConversationByUid(targetUid, object : FetchCallback<CombinedConversationWrapper?> {
            override fun onFetched(wrapper: CombinedConversationWrapper?) {
                if (!isActive) {
                    return
                }
                if (wrapper != null && wrapper.conversation != null) {
                    following = true
                    view?.showBlocked(true)
                } else {
                    following = false
                    view?.showBlocked(false)
                }
            }

            override fun onError(error: String?) {
                if (!isActive) {
                    return
                }
                view?.showBlocked(false)
            }
        })
    }

    /**
     * The reported uid comes from id; the field targetUid is shadowed here by the parameter.
     */
    fun reportUser(reason: String, id: Long, targetUid: Int) {
        if (!isActive) {
            return
        }
        // The report tip is shown on every path that runs while active: missing user, response and
        // failure alike.
        if (currentUser == null) {
            view?.showReportTip()
            return
        }


        // The report is tracked before the request is sent, whatever its outcome.
        EventTracker.trackEvent("REPORT_ACTION", "origin", "profile", "source", reason)
        val request = NewMatchReportRequest()
        request.token = currentUser!!.token
        request.targetUid = id
        request.reason = reason
        val call = ApiClient2.getApiService().conversationReport(request)
        // The call returned by the service is asserted non-null before it is enqueued.
        call!!.enqueue(object : Callback<HttpResponse<BaseResponse?>?> {
            override fun onResponse(call: Call<HttpResponse<BaseResponse?>?>, response: Response<HttpResponse<BaseResponse?>?>) {
                if (!isActive) {
                    return
                }
                view?.showReportTip()
            }

            override fun onFailure(call: Call<HttpResponse<BaseResponse?>?>, t: Throwable) {
                if (!isActive) {
                    return
                }
                view?.showReportTip()
            }
        })
    }

    /**
     * Re-fetches the conversation for the given user and shows it with false as the second
     * argument. Errors are ignored.
     */
    fun refreshConversation(user: User) {
        ConversationManager.getInstance().fetchConversationByUid(user.uid, object : FetchCallback<CombinedConversationWrapper?> {
            override fun onFetched(wrapper: CombinedConversationWrapper?) {
                if (wrapper != null && isActive) {
                    view?.showConversations(wrapper, false)
                }
            }

            override fun onError(errorMessage: String?) {}
        })
    }

    /**
     * Delivered on the main thread. Only events for this screen's target update the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent?) {
        if (event != null && isActive && event.targetId == targetUid) {
            view?.updateButtons(event.isFollow, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockUserEvent(event: BlockUserEvent) {
        // Every block event is logged, even when the screen is inactive or the event is for
        // another uid.
        AppLogger.getLogger().debug("onBlockUserEvent:" + event.targetUid)
        if (!isActive) {
            return
        }
        if (targetUid == event.targetUid) {
            view?.onUserBlocked(event.targetUid)
        }
    }

}
