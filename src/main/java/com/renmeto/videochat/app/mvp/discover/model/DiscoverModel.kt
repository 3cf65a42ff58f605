/*
 * Starts an asynchronous talent-list request carrying the stored session token and returns a
 * LiveData that TalentListCallback fills when a response arrives.
 */
package com.renmeto.videochat.app.mvp.discover.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.response.GetTalentListResponse
import app.config.SessionManager
import app.util.ApiClient2

class DiscoverModel : ViewModel() {

    fun fetchTalentList(): MutableLiveData<GetTalentListResponse> {
        // Returned at once and still empty; each call makes a new instance, so a caller observes
        // only the result of its own request.
        val result = MutableLiveData<GetTalentListResponse>()

        val baseRequest = BaseRequest()
        baseRequest.setToken(SessionManager.getInstance().getStoredToken())
        val call = ApiClient2.getApiService().getTalentList(baseRequest)
        call.enqueue(TalentListCallback(result))

        return result
    }

}
