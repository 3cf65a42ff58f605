/*
 * Starts an in-review video call in three asynchronous steps. A start request returns a URL, an id
 * and a key, and then the user with that id is fetched. If the current user's money covers that
 * user's fee, the call activity opens; otherwise a first-recharge dialog or the store opens. Every
 * branch that ends the flow, whether after an error, empty data or a missing activity, hides the
 * base overlay.
 */
package com.renmeto.videochat.app.mvp.videocall

import android.text.TextUtils
import com.renmeto.videochat.app.AppConstants
import app.ads.FirstRechargeManager
import app.config.SessionManager
import com.renmeto.videochat.app.data.request.CommonReq
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.response.VideoCallInReviewResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.data.userprofile.GetUserReq
import com.renmeto.videochat.app.data.userprofile.GetUserResp
import app.store.StoreTip
import app.util.ApiClient2
import app.util.ResponseUtils
import app.util.Navigator
import app.util.StoreLauncher
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object VideoCallInReviewLauncher {

    /**
     * Clears any base overlay before sending; the flow continues in ReviewStartCallback.
     */
    fun startReview(uId: Long) {
        Navigator.hideBaseOverlay()
        val commonReq = CommonReq()
        commonReq.uid = uId
        commonReq.token = SessionManager.getInstance().storedToken
        ApiClient2.getApiService().videoCallInReviewStart(commonReq)
            .enqueue(
                ReviewStartCallback()
            )
    }

    /**
     * The key from the start response travels through UserFetchCallback and becomes the from value
     * passed to the call screen.
     */
    private fun loadUserForCall(uId: Long, url: String, key: String) {
        val getUserReq = GetUserReq()
        getUserReq.token = SessionManager.getInstance().storedToken
        getUserReq.targetUIds = listOf(uId)
        ApiClient2.getApiService().getUsersV2(getUserReq).enqueue(
            UserFetchCallback(url, key)
        )
    }

    /**
     * Launch Video Call In Review if user can afford PC;
     *
     * @param targetUser the target user for video call in review
     */
    private fun startIfAffordable(targetUser: User, from: String) {
        // The comparison is strict, so money equal to the fee lets the call start.
        if (SessionManager.getInstance().currentUser.money < targetUser.selveRenFee) {
            val fr = FirstRechargeManager.getInstance()
            // When the first-recharge offer is active, its dialog is shown on the top activity
            // instead of the store; with no top activity, nothing is shown.
            if (fr.isActive) {
                if (Navigator.getTopFragmentActivity() == null) {
                    return
                }
                val dialog = fr.showDialogWithConvId(
                    "pc",
                    Navigator.getTopFragmentActivity()!!,
                    "swipe_charging",
                    "pc",
                    ""
                )
                dialog?.showDialog(Navigator.getTopFragmentActivity()!!.supportFragmentManager)
            } else {
                val act = Navigator.getTopFragmentActivity()
                if (act != null) {
                    // The store opens for a result on the top activity, carrying the target's fee
                    // and uid; with no activity on top, nothing opens.
                    StoreLauncher
                        .Builder()
                        .setStoreChannel(AppConstants.ChatActionListener.swipe_charging)
                        .setStoreTip(
                            StoreTip.common
                        )
                        .setFg(false)
                        .setPcFee(targetUser.selveRenFee)
                        .setShowType(
                            0
                        )
                        .setIsRetain(false)
                        .setTargetUid(targetUser.uid)
                        .setBackendStoreSource("swipe_charging")
                        .setRechargeReason("pc")
                        .setConvId("")
                        .build()
                        .launchForResult(act, 135)
                }
            }
            // After any recharge screen the call does not start, so the user must start the flow
            // again.
            return
        }

        // Needs a top activity; UserFetchCallback checks for one just before calling this method.
        VideoCallInReviewActivity.start(
            Navigator.getTopFragmentActivity()!!,
            targetUser, from
        )
    }

    class ReviewStartCallback : Callback<HttpResponse<VideoCallInReviewResponse>> {
        override fun onResponse(
            call: Call<HttpResponse<VideoCallInReviewResponse>>,
            response: Response<HttpResponse<VideoCallInReviewResponse>>
        ) {
            if (ResponseUtils.isResponseSuccessful(response)) {
                val data = response.body()!!.data
                // An empty URL or a non-positive id ends the flow without fetching a user.
                if (TextUtils.isEmpty(data.url) || data.getmId() <= 0) {
                    Navigator.hideBaseOverlay()
                    return
                }
                loadUserForCall(data.getmId(), data.url, data.key)
            } else {
                Navigator.hideBaseOverlay()
            }
        }

        override fun onFailure(
            call: Call<HttpResponse<VideoCallInReviewResponse>>,
            t: Throwable
        ) {
            Navigator.hideBaseOverlay()
        }
    }

    class UserFetchCallback(private val url: String, private val key: String) :
        Callback<HttpResponse<GetUserResp>> {
        override fun onResponse(
            call: Call<HttpResponse<GetUserResp>>,
            response: Response<HttpResponse<GetUserResp>>
        ) {
            if (ResponseUtils.isResponseSuccessful(response)) {
                val data = response.body()!!.data
                if (data.list.size > 0) {
                    // Only the first user of the list is used.
                    val targetUser = response.body()?.data?.list?.takeIf { it.isNotEmpty() }?.get(0)?.user
                    Navigator.hideBaseOverlay() //dismiss loading overlay before launch vc ui
                    if (Navigator.getTopFragmentActivity() != null && targetUser != null) {
                        // The URL from the start response is attached to the fetched user, so the
                        // call screen receives it with that user.
                        targetUser.videoUrl = url
                        startIfAffordable(targetUser, key)
                    }
                } else {
                    Navigator.hideBaseOverlay()
                }
            } else {
                Navigator.hideBaseOverlay()
            }
        }

        override fun onFailure(call: Call<HttpResponse<GetUserResp>>, t: Throwable) {
            Navigator.hideBaseOverlay()
        }
    }
}
