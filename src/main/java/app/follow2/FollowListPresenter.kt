/*
 * Shows a paged list of follow relations: either the accounts the current user follows or the
 * accounts that follow them. Each load chains two network calls. The first gets a page of ids, and
 * the second gets status records for those ids. The records collect in statusList and are passed
 * to the view. onCreate must run first: it registers for bus events and loads the current user,
 * and every load returns at once until that user arrives. attach supplies the activity and view,
 * and their validity gates most callbacks. Block and follow events from the bus then edit
 * statusList in place and show it again.
 */
package app.follow2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.app.Activity

import app.callback.UserCallback.UserCallbackBase
import app.service.UserService
import app.util.ApiClient2
import app.util.Navigator
import app.util.ResponseUtils

import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.comm.CommList
import com.renmeto.videochat.app.data.comm.ReqCommListByPage
import com.renmeto.videochat.app.data.follow.ListFollowId
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.sayhi.ReqListCheckPCGStatus
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus
import com.renmeto.videochat.app.data.user.User

import event.BlockUserEvent
import event.FollowEvent

import app.analytics.EventTracker

import app.config.SessionManager

import follow.FollowActions

import app.main.mvp.AppLifecycle

import org.greenrobot.eventbus.ThreadMode

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import payment.googleplay.ResultCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowListPresenter : AppLifecycle {
    private val logger: Logger = LoggerFactory.getLogger(FollowListPresenter::class.java)

    private var view: FollowView? = null
    /**
     * Index of the next page to request. A refresh resets it to 0, and it goes up only after a
     * page's statuses have arrived, so a failed page is requested again at the same index.
     */
    private var page = 0
    private var user: OldUser? = null
    private var myFollowList = true // 我关注的
    private var activity: Activity? = null
    /**
     * The list that is shown. The same instance is passed to showStatuses every time, so every
     * change made here is what the view gets.
     */
    private val statusList = mutableListOf<RespListCheckPCGStatus>()

    fun attach(activity: Activity?, view: FollowView, myFollowList: Boolean) {
        this.activity = activity
        this.view = view
        this.myFollowList = myFollowList
    }

    /**
     * When isRefresh is true, loading starts again at page 0 and the result replaces the list.
     * When it is false, the next page is added to the end. Each call also asks FollowActions for
     * the follow count.
     */
    fun loadFollowList(isRefresh: Boolean) {
        if (user == null) return
        FollowActions.getInstance().fetchFollowCount()
        if (isRefresh) page = 0
        val req = ReqCommListByPage()
        req.page = page
        req.token = user!!.token
        val cb = object : Callback<HttpResponse<CommList<ListFollowId>>> {
            override fun onFailure(call: Call<HttpResponse<CommList<ListFollowId>>>, t: Throwable) {
                if (isDetached()) return
                view?.showEmpty(isRefresh)
            }

            override fun onResponse(call: Call<HttpResponse<CommList<ListFollowId>>>, response: Response<HttpResponse<CommList<ListFollowId>>>) {
                if (!ResponseUtils.isSuccessful(response)) {
                    if (isDetached()) return
                    view?.showEmpty(isRefresh)
                    return
                }
                val followList = response.body()!!.data!!.list
                if (followList == null || followList.isEmpty()) {
                    if (isDetached()) return
                    view?.showEmpty(isRefresh)
                    return
                }
                fetchPcgStatuses(followList, addToTop = false, isRefresh)
            }
        }
        if (myFollowList) {
            ApiClient2.getApiService()!!.listFollow(req).enqueue(cb)
        } else {
            ApiClient2.getApiService()!!.listFollowMe(req).enqueue(cb)
        }
    }

    /**
     * Second step of a load. With addToTop, only the first returned status is put at index 0 and
     * page does not change. Otherwise the whole response is handled as the next page.
     */
    private fun fetchPcgStatuses(followList: List<ListFollowId>, addToTop: Boolean, isRefresh: Boolean) {
        if (user == null) return
        val targetIds = followList.map { it.id }
        val req = ReqListCheckPCGStatus().apply {
            token = user!!.token
            targetUids = targetIds
            fields = listOf("user_info_lite", "is_my_follow", "is_follow_me")
        }
        ApiClient2.getApiService()!!.listCheckPCGStatus(req).enqueue(object : Callback<HttpResponse<CommList<RespListCheckPCGStatus>>> {
            override fun onFailure(call: Call<HttpResponse<CommList<RespListCheckPCGStatus>>>, t: Throwable) {
                if (isDetached()) return
                view?.showEmpty(isRefresh)
            }

            override fun onResponse(call: Call<HttpResponse<CommList<RespListCheckPCGStatus>>>, response: Response<HttpResponse<CommList<RespListCheckPCGStatus>>>) {
                if (isDetached()) return
                if (!ResponseUtils.isSuccessful(response)) {
                    view?.showEmpty(isRefresh)
                    return
                }
                val statusListResp = response.body()!!.data.list
                if (statusListResp == null || statusListResp.isEmpty()) {
                    view?.showEmpty(isRefresh)
                    return
                }
                // An add-to-top request asks about a single id, so get(0) is the one status for
                // the newly followed user.
                if (addToTop) {
                    insertStatusAtTop(statusListResp.get(0))
                } else {
                    page++
                    if (isDetached()) return
                    // Clearing happens only when the refreshed page arrives, not when the request
                    // is sent. This keeps the old rows on screen during the reload.
                    if (isRefresh) statusList.clear()
                    statusList.addAll(statusListResp)
                    view?.showStatuses(statusList)
                }
            }
        })
    }

    private fun insertStatusAtTop(status: RespListCheckPCGStatus) {
        statusList.add(0, status)
        view?.showStatuses(statusList)
    }

    /**
     * True when the activity is no longer valid or no view is attached. Callbacks check this so
     * they don't call into a screen that has closed.
     */
    private fun isDetached(): Boolean = Navigator.isActivityInvalid(activity) || view == null

    fun openUserProfile(activity: Activity, uid: Long) {
        UserService.getInstance().getUser(uid, object : ResultCallback<User> {
            override fun onResult(user: User?) {
                if (user != null) {
                    // The source label tells the profile screen which of the two lists the user
                    // came from.
                    Navigator.openProfile(activity, user, if (myFollowList) "my_follow_list" else "followed_me_list")
                }
            }
            // Errors are ignored, so nothing opens and the user is not told.
            override fun onError(e: Throwable) {}
        })
    }

    fun followPcg(uid: Long, dwhAppId: String) {
        FollowActions.getInstance().follow(uid, null) {
            EventTracker.track("FOLLW_PCG", "pcg_uid", uid.toString(), "with_dwh_app_id", dwhAppId)
        }
    }

    fun unfollowPcg(uid: Long, dwhAppId: String) {
        FollowActions.getInstance().unfollow(uid, null) {
            EventTracker.report("UNFOLLOW_PCG", "source", if (myFollowList) "my_follow_list" else "followed_me_list", "pcg_uid", uid.toString(), "with_dwh_app_id", dwhAppId)
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
        SessionManager.getInstance().loadCurrentUser(object : UserCallbackBase() {
            override fun onUserLoaded(_user: OldUser) {
                this@FollowListPresenter.user = _user
                loadFollowList(true)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockUserEvent(evt: BlockUserEvent) {
        logger.debug("onBlockUserEvent:" + evt.uid)
        // A blocked user is matched by userInfoLite.uid, while follow events are matched by id. A
        // status with no userInfoLite is never removed here.
        statusList.find { evt.uid == it.userInfoLite?.uid }?.let {
            statusList.remove(it)
        }
        if (statusList.isEmpty()) {
            view?.showEmpty(true)
        } else {
            view?.showStatuses(statusList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent?) {
        // A null event or a detached screen ignores the change completely.
        if (event == null || isDetached()) return
        if (myFollowList) {
            applyFollowEvent(event)
        } else {
            updateMyFollowFlag(event)
        }
    }

    private fun applyFollowEvent(event: FollowEvent) {
        // On the "my follows" list, an unfollow removes the matching row, and the empty state is
        // shown if it was the last row. An unfollow for an id that isn't listed changes nothing.
        if (!event.isFollow) {
            val idx = statusList.indexOfFirst { it.id == event.targetId }
            if (idx >= 0) {
                statusList.removeAt(idx)
                if (statusList.isEmpty()) {
                    view?.showEmpty(true)
                } else {
                    view?.showStatuses(statusList)
                }
            }
            return
        }
        // A new follow costs one status request, and its result is put first. For example, [A, B]
        // becomes [C, A, B].
        fetchPcgStatuses(listOf(ListFollowId(event.targetId)), addToTop = true, isRefresh = false)
    }

    /**
     * On the followers list the rows stay, and only the isMyFollow flag changes. A follow with no
     * matching row returns without showing the list again, while an unfollow always shows it
     * again.
     */
    private fun updateMyFollowFlag(event: FollowEvent) {
        if (event.isFollow) {
            val target = statusList.find { it.id == event.targetId } ?: return
            target.isMyFollow = true
        } else {
            statusList.find { it.id == event.targetId }?.isMyFollow = false
        }
        view?.showStatuses(statusList)
    }

    override fun onStart() {}
    override fun onStop() {}
    /**
     * Unregistering pairs with the registration in onCreate, so the bus no longer delivers events
     * to this presenter.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
