/*
 * Sends a request to lock a match chat with one target user in one room, attaching the stored
 * session token. The call runs asynchronously through Retrofit, and its callback takes no action
 * on success or failure.
 */
package com.renmeto.videochat.app.mvp.rvc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmeto.videochat.app.data.request.MatchChatLockModelAgentRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.userprofile.GetUserBean
import app.config.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.ApiClient2

class RvcChatViewModel : ViewModel() {

    private val userBean = MutableLiveData<GetUserBean>()

    // The result of the lock request is ignored.
    class MatchLockCallback internal constructor() : Callback<HttpResponse<BaseResponse?>?> {
        override fun onResponse(
            call: Call<HttpResponse<BaseResponse?>?>,
            response: Response<HttpResponse<BaseResponse?>?>
        ) {
        }

        override fun onFailure(call: Call<HttpResponse<BaseResponse?>?>, t: Throwable) {
        }
    }

    /**
     * Returns at once, because enqueue runs the network call off the calling thread and hands the
     * result to MatchLockCallback. The token is read at the moment of the call, so it reflects the
     * current session.
     */
    fun lockMatchChat(targetUid: Long, roomId: String) {
        val request = MatchChatLockModelAgentRequest()
        request.token = SessionManager.getInstance().storedToken
        request.targetUid = targetUid
        request.roomId = roomId
        ApiClient2.getApiService()
            .startMatchChatLockModelAgent(request)
            .enqueue(MatchLockCallback())
    }
}
