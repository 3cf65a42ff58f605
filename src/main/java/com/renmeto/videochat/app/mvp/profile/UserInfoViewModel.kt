/*
 * Fetches one user's profile with the stored session token and posts the first entry of the reply
 * to userLiveData, which observers read.
 */
package com.renmeto.videochat.app.mvp.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.userprofile.GetUserBean
import com.renmeto.videochat.app.data.userprofile.GetUserReq
import com.renmeto.videochat.app.data.userprofile.GetUserResp
import app.config.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.ApiClient2
import app.util.ResponseUtils

class UserInfoViewModel : ViewModel() {
    val userLiveData = MutableLiveData<GetUserBean>()

    fun fetchUser( userId: Long) {
        val req = GetUserReq()
        req.token = SessionManager.getInstance().getStoredToken()
        // The request asks for a single id, wrapped in a one-element list.
        req.targetUIds = listOf(userId)
        // enqueue returns at once, and userLiveData changes later, inside the callback.
        val call = ApiClient2.getApiService().getUsersV2(req)
        call.enqueue(object : Callback<HttpResponse<GetUserResp?>?> {
            override fun onResponse(
                call: Call<HttpResponse<GetUserResp?>?>,
                response: Response<HttpResponse<GetUserResp?>?>
            ) {
                // Only a successful reply with a non-empty list posts a value; an empty list or
                // missing data leaves the last posted value unchanged.
                if (ResponseUtils.isSuccess(response)) {

                    if ((response.body()?.data?.list?.size ?: 0) > 0) {
                        if (true == response.body()?.data?.list?.isNullOrEmpty()) return
                        val data = response.body()?.data?.list?.get(0)
                        // postValue hands the update to observers on the main thread.
                        userLiveData.postValue(data!!)
                    }

                }
            }

            override fun onFailure(call: Call<HttpResponse<GetUserResp?>?>, t: Throwable) {

            }
        })
    }


}
