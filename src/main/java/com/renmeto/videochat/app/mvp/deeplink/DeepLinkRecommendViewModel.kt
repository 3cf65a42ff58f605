/*
 * Fetches recommended users for deep-link tags, loads the conversation for a user, and checks
 * whether a user has been greeted, publishing each result as a Resource through its own LiveData.
 * The first two loads post Loading, then post Success or Error from an asynchronous callback, so
 * values arrive through postValue. Say-hi results are kept in a per-instance map: loadSayHiStatus
 * reads it before calling SayHiHelper, isSayHi reads it, and cacheSayHiStatus writes it.
 */
package com.renmeto.videochat.app.mvp.deeplink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.FetchCallback
import app.chat3.ConversationManager
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.request.DeepLinkRecommendRequest
import com.renmeto.videochat.app.data.response.DeepLinkRecommendResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus
import com.renmeto.videochat.app.data.user.UserInfo
import app.config.SessionManager
import payment.googleplay.ResultCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.ApiClient2
import app.util.Resource
import app.util.ResponseUtils
import app.util.SayHiHelper

class DeepLinkRecommendViewModel : ViewModel() {

    val userListLiveData = MutableLiveData<Resource<List<UserInfo>>>()
    val conversationLiveData = MutableLiveData<Resource<CombinedConversationWrapper>>()
    /**
     * The Pair carries the uid with its status, so an observer can tell which user a result
     * belongs to.
     */
    val sayHiStatusLiveData = MutableLiveData<Resource<Pair<Long, Boolean>>>()

    private var sayHiStatusMap = java.util.HashMap<Long, Boolean>()

    /**
     * The request is built from the tags and the stored session token; observers then see Loading,
     * followed by Success (which may hold an empty list) or Error.
     */
    fun fetchDeepLinkRecommend(tags: Array<String>) {
        userListLiveData.postValue(Resource.Loading())
        val request = DeepLinkRecommendRequest()
        request.setToken(SessionManager.getInstance().storedToken)
        request.setTag(tags)
        ApiClient2.getApiService().getDeepLinkRecommend(request).enqueue(object : Callback<HttpResponse<DeepLinkRecommendResponse>> {
            override fun onResponse(call: Call<HttpResponse<DeepLinkRecommendResponse>>, response: Response<HttpResponse<DeepLinkRecommendResponse>>) {
                if (ResponseUtils.isSuccess(response)) {
                    val data = response.body()?.data?.getUserInfoList()
                    // A successful response with a null or empty list still posts Success with an
                    // empty list, so observers treat it the same as having no matches.
                    if (!data.isNullOrEmpty()) {
                        userListLiveData.postValue(Resource.Success(data))
                    } else {
                        userListLiveData.postValue(Resource.Success(arrayListOf()))
                    }
                } else {
                    // A non-success response is also reported as an empty Success; only a
                    // transport failure in onFailure posts Error.
                    userListLiveData.postValue(Resource.Success(arrayListOf()))
                }
            }

            override fun onFailure(call: Call<HttpResponse<DeepLinkRecommendResponse>>, t: Throwable) {
                userListLiveData.postValue(Resource.Error())
            }
        })
    }

    fun loadConversation(uid: Long) {
        conversationLiveData.postValue(Resource.Loading())
        ConversationManager.getInstance().fetchConversationByUid(uid, object : FetchCallback<CombinedConversationWrapper> {
            override fun onFetched(conversationWrapper: CombinedConversationWrapper?) {
                // A null wrapper is reported as Error, the same way onError is.
                if (conversationWrapper != null) {
                    conversationLiveData.postValue(Resource.Success(conversationWrapper))
                } else {
                    conversationLiveData.postValue(Resource.Error())
                }
            }

            override fun onError(reason: String) {
                conversationLiveData.postValue(Resource.Error())
            }
        })
    }

    fun loadSayHiStatus(uid: Long) {
        // A cached status is posted directly without asking the server again
        if (sayHiStatusMap.containsKey(uid)) {
            // The !! holds because containsKey has just confirmed the key and the map stores only
            // non-null Booleans.
            val result = Pair(uid, sayHiStatusMap[uid]!!)
            sayHiStatusLiveData.postValue(Resource.Success(result))
            return
        }
        SayHiHelper.checkPcgStatus(uid, object : ResultCallback<RespListCheckPCGStatus> {
            override fun onResult(r: RespListCheckPCGStatus?) {
                // A null response counts as not greeted, and that false is cached, so later calls
                // for this uid skip the server.
                val isSayHi = r?.isSayHi ?: false
                cacheSayHiStatus(uid, isSayHi)
                sayHiStatusLiveData.postValue(Resource.Success(Pair(uid, isSayHi)))
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * Reads only the cache, so an uid that was never loaded or cached returns false without any
     * server check.
     */
    fun isSayHi(uid: Long): Boolean {
        return sayHiStatusMap[uid] ?: false
    }

    fun cacheSayHiStatus(uid: Long, isSayHi: Boolean) {
        sayHiStatusMap[uid] = isSayHi
    }

}
