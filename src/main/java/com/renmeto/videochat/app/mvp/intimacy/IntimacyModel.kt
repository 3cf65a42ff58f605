/*
 * Loads the intimacy list page by page over the network and publishes first pages to
 * refreshLiveData and later pages to loadMoreLiveData. One cursor, nextIdTs, links the calls: a
 * refresh resets it to zero, and each successful response replaces it with the server's value.
 * Every failure path posts an empty list.
 */
package com.renmeto.videochat.app.mvp.intimacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmeto.videochat.app.data.request.UserIntimacyRelationListRequest
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.response.IntimacyUserResp
import com.renmeto.videochat.app.data.response.UserIntimacyRelationListResponse
import app.util.ApiClient2
import app.util.ResponseUtils
import app.config.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IntimacyModel : ViewModel() {
    val refreshLiveData = MutableLiveData<List<IntimacyUserResp>>()
    val loadMoreLiveData = MutableLiveData<List<IntimacyUserResp>>()

    /**
     * Paging cursor sent with each request. On a load-more, zero or below means there is nothing
     * further to fetch.
     */
    private var nextIdTs: Int = 0

    fun loadIntimacyList(refresh: Boolean) {
        if (refresh) {
            nextIdTs = 0
        } else {
            // Example: a refresh sends 0 and gets back 120, then a load-more sends 120 and gets
            // back 0. The next load-more then posts an empty list here without sending any
            // request.
            if (nextIdTs <= 0) {
                loadMoreLiveData.postValue(arrayListOf())
                return
            }
        }

        val req = UserIntimacyRelationListRequest()
        req.token = SessionManager.getInstance().storedToken
        req.nextIdTs = nextIdTs


        ApiClient2.getApiService().getUserIntimacyRelationList(req).enqueue(object : Callback<HttpResponse<UserIntimacyRelationListResponse>> {
            override fun onFailure(call: Call<HttpResponse<UserIntimacyRelationListResponse>>, t: Throwable) {
                if (refresh) {
                    refreshLiveData.postValue(arrayListOf())
                } else {
                    loadMoreLiveData.postValue(arrayListOf())
                }
            }

            override fun onResponse(call: Call<HttpResponse<UserIntimacyRelationListResponse>>, response: Response<HttpResponse<UserIntimacyRelationListResponse>>) {
                if (ResponseUtils.isSuccessful(response)) {
                    // The cursor is updated before the list is posted, so the next load-more uses
                    // this response's value.
                    nextIdTs = response.body()?.data?.nextIdTs!!
                    response.body()?.data?.list?.let {
                        if (refresh) {
                            refreshLiveData.postValue(it)
                        } else {
                            loadMoreLiveData.postValue(it)
                        }
                    }
                        ?: if (refresh) {
                            refreshLiveData.postValue(arrayListOf())
                        } else {
                            loadMoreLiveData.postValue(arrayListOf())
                        }
                } else {
                    if (refresh) {
                        refreshLiveData.postValue(arrayListOf())
                    } else {
                        loadMoreLiveData.postValue(arrayListOf())
                    }
                }
            }

        })
    }

    /**
     * Sets the cursor directly. Zero or less makes the next load-more end at once.
     */
    fun setNextIdTs(nextIdTs: Int) {
        this.nextIdTs = nextIdTs
    }

}
