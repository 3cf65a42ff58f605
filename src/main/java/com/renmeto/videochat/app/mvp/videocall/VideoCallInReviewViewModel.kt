/*
 * Supports the in-review call screen with two network actions, loading report reasons and renewing
 * the call, whose results reach observers through LiveData. Both requests send the stored session
 * token and publish results from Retrofit callbacks with postValue. A successful renewal also
 * reloads the session user so that ContinueCallUserUpdate can write the returned money into it.
 */
package com.renmeto.videochat.app.mvp.videocall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.SessionManager
import com.renmeto.videochat.app.data.comm.CommList
import com.renmeto.videochat.app.data.report.ReportReason
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.request.CommonReq
import com.renmeto.videochat.app.data.response.ContinueSelveRenResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import app.util.Resource
import app.util.ApiClient2
import app.util.ResponseUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoCallInReviewViewModel : ViewModel() {

    val reportReasonsLiveData = MutableLiveData<Resource<List<ReportReason>>>()
    val renewResultLiveData = MutableLiveData<Resource<*>>()

    fun loadReportReasons() {
        val req = BaseRequest()
        req.token = SessionManager.getInstance().storedToken
        ApiClient2.getApiService().reportReason(req)
            .enqueue(object : Callback<HttpResponse<CommList<ReportReason>>> {
                override fun onResponse(
                    call: Call<HttpResponse<CommList<ReportReason>>>,
                    response: Response<HttpResponse<CommList<ReportReason>>>
                ) {
                    // Only a non-empty list is posted. An OK response with a null or empty list,
                    // or a non-OK response, posts nothing, so observers see no change.
                    if (ResponseUtils.isResponseOk(response)) {
                        val items = response.body()!!.data.list
                        if (items != null && !items.isEmpty()) {
                            reportReasonsLiveData.postValue(Resource.Success(items))
                        }
                    }
                }

                override fun onFailure(
                    call: Call<HttpResponse<CommList<ReportReason>>>,
                    t: Throwable
                ) {
                    // A network failure posts an error that carries the throwable.
                    reportReasonsLiveData.postValue(Resource.Error(t))
                }
            })
    }

    /**
     * The same id fills uid, targetUid and mId.
     */
    fun renewVideoCall(uId: Long) {
        val req = CommonReq()
        req.uid = uId
        req.targetUid = uId
        req.mId = uId
        req.token = SessionManager.getInstance().storedToken
        ApiClient2.getApiService().videoCallInReviewRenew(req)
            .enqueue(object : Callback<HttpResponse<ContinueSelveRenResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<ContinueSelveRenResponse>>,
                    response: Response<HttpResponse<ContinueSelveRenResponse>>
                ) {
                    if (ResponseUtils.isResponseOk(response)) {
                        // Success does not depend on the balance update; it is posted as soon as
                        // the reload has been requested.
                        SessionManager.getInstance().loadCurrentUser(
                            ContinueCallUserUpdate(response)
                        )
                        // Success carries an empty string, so observers learn only that the
                        // renewal went through.
                        renewResultLiveData.postValue(Resource.Success(""))
                    } else {
                        // A non-OK response posts an error without a throwable, unlike a network
                        // failure.
                        renewResultLiveData.postValue(Resource.Error())
                    }
                }

                override fun onFailure(
                    call: Call<HttpResponse<ContinueSelveRenResponse>>,
                    t: Throwable
                ) {
                    renewResultLiveData.postValue(Resource.Error(t))
                }
            })
    }
}
