/*
 * Receives the talent-list response and uses postValue to pass its data to the LiveData given to
 * the constructor, which works from any thread the callback runs on.
 */
package com.renmeto.videochat.app.mvp.discover.model

import androidx.lifecycle.MutableLiveData
import com.renmeto.videochat.app.data.response.GetTalentListResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.ResponseUtils

class TalentListCallback internal constructor(private val result: MutableLiveData<GetTalentListResponse>) : Callback<HttpResponse<GetTalentListResponse>> {

    override fun onResponse(
        call: Call<HttpResponse<GetTalentListResponse>>,
        response: Response<HttpResponse<GetTalentListResponse>>
    ) {

        if (ResponseUtils.isSuccessful(response)) {
            // Depends on ResponseUtils.isSuccessful having ruled out a missing body, because !!
            // throws if the body is null.
            val res = response.body()!!
            val data = res.data

            // Nothing is posted for an empty list, an unsuccessful response or a failure, so in
            // those cases observers receive no value at all.
            if (data.list.isNotEmpty()) {
                result.postValue(data)
            }
        }
    }

    override fun onFailure(call: Call<HttpResponse<GetTalentListResponse>>, t: Throwable) {
    }

}
