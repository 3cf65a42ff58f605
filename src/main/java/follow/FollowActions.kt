/*
 * Follows, unfollows and checks the follow state of a single user over the API, and refreshes
 * follow counts. Each public call first asks SessionManager for the current user and passes it a
 * private callback, which builds a request from the user's token and the target id and enqueues it
 * with a retrofit Callback. On a successful follow or unfollow, the response callback publishes
 * the new state through FollowStateEvents, starts fetchFollowCount so FollowCountEvents gets fresh
 * totals, and then runs onSuccess. A failed call or a rejected response runs the optional
 * onFailure instead, and a null loaded user sends nothing and runs neither.
 */
package follow

import app.callback.FetchCallback
import app.callback.UserCallback
import app.config.RemoteConfigManager
import app.config.SessionManager
import app.util.ApiClient2
import app.util.ResponseUtils
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.comm.CommList
import com.renmeto.videochat.app.data.comm.ReqTargetUidOnly
import com.renmeto.videochat.app.data.follow.FollowCountBean
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.sayhi.ReqListCheckPCGStatus
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus
import event.FollowCountEvents
import event.FollowStateEvents
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowActions private constructor() {
    companion object {
        /**
         * Created eagerly with the companion, and the private constructor leaves this as the only
         * instance.
         */
        private val instance = FollowActions()

        fun getInstance(): FollowActions {
            return instance
        }
    }

    /**
     * Nothing is sent here; the request starts once SessionManager hands the user to
     * FollowUser.onUserLoaded, so both lambdas run later, asynchronously.
     */
    fun follow(userId: Long, onFailure: (() -> Unit)?, onSuccess: () -> Unit) {
        SessionManager.getInstance().loadCurrentUser(
            FollowUser(
                userId,
                this,
                onSuccess,
                onFailure
            )
        )
    }

    /**
     * onSuccess gets only the first status entry in the reply; with a null onFailure, failures are
     * silent.
     */
    fun checkFollowStatus(
        userId: Long, onFailure: (() -> Unit)?,
        onSuccess: (RespListCheckPCGStatus) -> Unit
    ) {
        SessionManager.getInstance().loadCurrentUser(
            FetchFollowStatus(
                userId, onSuccess, onFailure
            )
        )
    }

    /**
     * Results reach listeners only through FollowCountEvents; nothing is returned to the caller.
     */
    fun fetchFollowCount() {
        RemoteConfigManager.getInstance().getFollowCount(FollowCountCallback())
    }

    fun unfollow(userId: Long, onFailure: (() -> Unit)?, onSuccess: () -> Unit) {
        SessionManager.getInstance().loadCurrentUser(
            UnfollowUser(
                userId,
                this,
                onSuccess,
                onFailure
            )
        )
    }

    private class FollowUser(
        private val userId: Long,
        private val follow: FollowActions,
        private val onSuccess: () -> Unit,
        private val onFailure: (() -> Unit)?
    ) :
        UserCallback.UserCallbackBase() {

        /**
         * With a null user no request is made and neither onSuccess nor onFailure is called, so a
         * caller waiting on either never hears back.
         */
        override fun onUserLoaded(user: OldUser?) {
            user?.let {
                val req = ReqTargetUidOnly()
                req.token = it.token
                req.targetUid = userId

                // follow is passed along only so the response callback can start a count refresh.
                ApiClient2.getApiService().addFollow(req)
                    .enqueue(FollowCallback(userId, follow, onSuccess, onFailure))
            }
        }
    }

    private class FollowCallback(
        private val userId: Long,
        private val follow: FollowActions,
        private val onSuccess: () -> Unit,
        private val onFailure: (() -> Unit)?
    ) : Callback<HttpResponse<BaseResponse>> {
        override fun onResponse(
            call: Call<HttpResponse<BaseResponse>>,
            response: Response<HttpResponse<BaseResponse>>
        ) {
            // Anything ResponseUtils.isSuccess rejects takes the same path as a transport error in
            // onFailure below.
            if (ResponseUtils.isSuccess(response)) {
                // Order is: state event, then a count request, then onSuccess; the counts arrive
                // later, so onSuccess can run before they update.
                FollowStateEvents.update(userId, true)

                follow.fetchFollowCount()

                onSuccess()
            } else {
                onFailure?.invoke()
            }
        }

        override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
            onFailure?.invoke()
        }
    }

    private class FetchFollowStatus(
        private val userId: Long,
        private val onSuccess: (RespListCheckPCGStatus) -> Unit,
        private val onFailure: (() -> Unit)?
    ) : UserCallback.UserCallbackBase() {

        override fun onUserLoaded(user: OldUser?) {
            user?.let {
                val req = ReqListCheckPCGStatus()
                req.token = it.token
                // Only these two fields are asked for, and only for this one target, which is why
                // the callback reads just index 0.
                req.fields = listOf("is_my_follow", "is_follow_me")
                req.targetUids = listOf(userId)

                ApiClient2.getApiService().listCheckPCGStatus(req)
                    .enqueue(CheckStatusCallback(onSuccess, onFailure))
            }
        }
    }

    private class CheckStatusCallback(
        private val onSuccess: (RespListCheckPCGStatus) -> Unit,
        private val onFailure: (() -> Unit)?
    ) : Callback<HttpResponse<CommList<RespListCheckPCGStatus>>> {

        override fun onResponse(
            call: Call<HttpResponse<CommList<RespListCheckPCGStatus>>>,
            response: Response<HttpResponse<CommList<RespListCheckPCGStatus>>>
        ) {
            if (ResponseUtils.isSuccessWithBody(response)) {
                // The !! relies on isSuccessWithBody having passed, but data.list itself may still
                // be null.
                val status = response.body()!!.data.list
                // A null or empty list counts as failure; for a reply of [s1, s2], onSuccess(s1)
                // runs and s2 is ignored.
                if (status != null && status.isNotEmpty()) {
                    onSuccess(status[0])
                } else {
                    onFailure?.invoke()
                }
            } else {
                onFailure?.invoke()
            }
        }

        override fun onFailure(
            call: Call<HttpResponse<CommList<RespListCheckPCGStatus>>>,
            t: Throwable
        ) {
            onFailure?.invoke()
        }
    }

    private class FollowCountCallback :
        FetchCallback.LoggingFetchCallback<FollowCountBean>() {

        /**
         * A null result is dropped, so listeners keep their previous totals.
         */
        override fun onFetched(t: FollowCountBean?) {
            t?.let {
                FollowCountEvents.update(it.myFollowCount, it.followMeCount)
            }
        }
    }

    private class UnfollowUser(
        private val userId: Long,
        private val follow: FollowActions,
        private val onSuccess: () -> Unit,
        private val onFailure: (() -> Unit)?
    ) :
        UserCallback.UserCallbackBase() {

        override fun onUserLoaded(user: OldUser?) {
            user?.let {
                val req = ReqTargetUidOnly()
                // user and it are the same non-null value inside this let.
                req.token = user.token
                req.targetUid = userId

                ApiClient2.getApiService().removeFollow(req)
                    .enqueue(UnfollowCallback(userId, follow, onSuccess, onFailure))
            }
        }
    }

    private class UnfollowCallback(
        private val userId: Long,
        private val follow: FollowActions,
        private val onSuccess: () -> Unit,
        private val onFailure: (() -> Unit)?
    ) : Callback<HttpResponse<BaseResponse>> {
        override fun onResponse(
            call: Call<HttpResponse<BaseResponse>>,
            response: Response<HttpResponse<BaseResponse>>
        ) {
            if (ResponseUtils.isSuccess(response)) {
                // Mirrors FollowCallback, publishing false as the new follow state before the
                // count refresh and onSuccess.
                FollowStateEvents.update(userId, false)

                follow.fetchFollowCount()

                onSuccess()
            } else {
                onFailure?.invoke()
            }
        }

        override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
            onFailure?.invoke()
        }
    }
}
