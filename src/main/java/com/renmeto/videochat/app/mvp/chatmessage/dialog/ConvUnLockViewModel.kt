/*
 * Runs the chat-unlock request and reports its progress through a LiveData. unlockConversation
 * first posts Loading, then builds an UnlockTalentConvReq carrying the stored session token. It
 * sends the request asynchronously with Retrofit's enqueue. When the response is a success it
 * refreshes the session, starts a reload of the current user and posts Success. Any other response
 * or a network failure posts Error.
 */
package com.renmeto.videochat.app.mvp.chatmessage.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.UserCallback
import app.config.SessionManager
import app.util.Resource
import app.util.ApiClient2
import app.util.ResponseUtils
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.request.UnlockTalentConvReq
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConvUnLockViewModel : ViewModel() {
  /**
   * postValue is used for every update, so it may be called from any thread. Observers see Loading
   * followed by either Success or Error.
   */
  val state = MutableLiveData<Resource<*>>()

  fun unlockConversation(
    uid: Long,
    price: Int
  ) {
    state.postValue(Resource.Loading())
    val params = UnlockTalentConvReq(uid, price)
    params.token = SessionManager.getInstance().getStoredToken()
    val callback: Callback<HttpResponse<BaseResponse?>> =
      object : Callback<HttpResponse<BaseResponse?>> {
        override fun onResponse(
          call: Call<HttpResponse<BaseResponse?>>,
          response: Response<HttpResponse<BaseResponse?>>
        ) {
          // An unsuccessful response posts Error without a throwable, unlike the network failure
          // in onFailure.
          if (ResponseUtils.isSuccess(response)) {
            // The refresh and user reload are only started; Success is posted right away without
            // waiting for the reload's callback.
            SessionManager.getInstance().refresh()
            SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
              override fun onUserLoaded(oldUser: OldUser) {
              }
            })
            state.postValue(Resource.Success(Unit))
          } else {
            state.postValue(Resource.Error())
          }
        }

        override fun onFailure(
          call: Call<HttpResponse<BaseResponse?>>,
          t: Throwable
        ) {
          state.postValue(Resource.Error(t))
        }
      }
    ApiClient2.getApiService().unlockTalentConv(params).enqueue(callback)
  }
}
