/*
 * Holds the blocked-user list and a loading flag as LiveData and fills them from two asynchronous
 * Retrofit calls, each sent with the session's stored token. Loading the list posts the mapped
 * users, or an empty list on a network failure or an invalid response. Unblocking sends the target
 * uid, and on success posts a copy of the current list without that user. Both calls set loading
 * to true before enqueueing and back to false in each of their callback paths. They use postValue,
 * so they can update the LiveData from whichever thread runs the callbacks.
 */
package com.renmeto.videochat.app.mvp.block

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.SessionManager
import app.util.ApiClient2
import app.util.ResourceUtils
import app.util.ResponseUtils
import util.ToastUtils
import com.renmeto.videochat.app.data.BasicUser
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.request.TargetUidReq
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.BasicUserListResp
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.lite.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlackListViewModel : ViewModel() {
    val blockedUsers = MutableLiveData<List<BasicUser>>()
    val loading = MutableLiveData<Boolean>()

    private fun loadBlockList() {
        loading.postValue(true)
        val req = BaseRequest().apply {
            token = SessionManager.getInstance().storedToken
        }
        ApiClient2.getApiService().getUserBlackList(req)
            .enqueue(object : Callback<HttpResponse<BasicUserListResp>> {
                override fun onFailure(
                    call: Call<HttpResponse<BasicUserListResp>>,
                    t: Throwable
                ) {
                    blockedUsers.postValue(emptyList())
                    loading.postValue(false)
                }

                override fun onResponse(
                    call: Call<HttpResponse<BasicUserListResp>>,
                    response: Response<HttpResponse<BasicUserListResp>>
                ) {
                    if (ResponseUtils.isValid(response)) {
                        // A null body, data or list at any level gives an empty list. Otherwise
                        // each raw entry is wrapped in a BasicUser.
                        val users =
                            response.body()?.data?.list?.map { BasicUser(it) } ?: emptyList()
                        blockedUsers.postValue(users)
                    } else {
                        blockedUsers.postValue(emptyList())
                    }
                    loading.postValue(false)
                }
            })
    }

    fun unblockUser(user: BasicUser) {
        loading.postValue(true)
        val req = TargetUidReq(user.uid).apply { token = SessionManager.getInstance().storedToken }
        ApiClient2.getApiService().unblockUser(req).enqueue(object : Callback<HttpResponse<BaseResponse>> {
            override fun onResponse(call: Call<HttpResponse<BaseResponse>>, response: Response<HttpResponse<BaseResponse>>) {
                if (ResponseUtils.isSuccess(response)) {
                    // The current value is copied so the list already posted is not changed in
                    // place. The removal uses BasicUser equality, and the user passed in came from
                    // that list through the adapter.
                    val origin = blockedUsers.value?.toMutableList()
                    origin?.remove(user)
                    blockedUsers.postValue(origin)
                    ToastUtils.show(ResourceUtils.getStringById(R.string.unblock_toast))
                }
                // This runs whether or not the call succeeded. On a non-success response the list
                // stays as it was and no toast appears.
                loading.postValue(false)
            }

            override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
                loading.postValue(false)
            }
        })
    }

    /**
     * This is the public way to start a fetch. Each call sends a new request.
     */
    fun load() {
        loadBlockList()
    }
}
