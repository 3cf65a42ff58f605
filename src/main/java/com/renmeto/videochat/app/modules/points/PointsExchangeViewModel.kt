/*
 * Backs the points exchange screens. It sends Retrofit requests for the product list, paged
 * history, exchanges and the current user's match score, and publishes each outcome through its
 * own LiveData. Each request carries the token stored by SessionManager, and each result is
 * delivered with postValue, which may be called from any thread. loadHistory keeps a cursor in
 * lastId between calls, so the next page follows on from the last item received. expireTime reads
 * from productResponse, so it stays empty until loadProducts has succeeded.
 */
package com.renmeto.videochat.app.modules.points

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.UserCallback
import app.config.SessionManager
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.product.PointsExchangeProduct
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.request.PointsExchangeRequest
import com.renmeto.videochat.app.data.request.PointsHistoryRequest
import com.renmeto.videochat.app.data.response.CommonStatusResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.response.PointsExchangeProductResponse
import com.renmeto.videochat.app.data.response.PointsHistoryResponse
import app.util.Resource
import app.util.ApiClient2
import app.util.ResponseUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PointsExchangeViewModel : ViewModel() {
    /**
     * Raw product payload kept for expireTime; it is set only by a successful loadProducts.
     */
    val productResponse = MutableLiveData<PointsExchangeProductResponse?>()
    /**
     * Product list for the grid; Error is posted without a cause, both for a failed response and
     * for a failed call.
     */
    val productList = MutableLiveData<Resource<MutableList<PointsExchangeProduct>?>>()
    /**
     * Each Success also carries the refresh flag it was loaded with, so the consumer can choose
     * between replacing the list and appending to it.
     */
    val historyList = MutableLiveData<Resource<List<PointsHistoryResponse.PointsHistory>>>()
    /**
     * Goes Loading, then Success holding the server status or Error, once for each exchangePoints
     * call.
     */
    val exchangeResult = MutableLiveData<Resource<Boolean?>>()

    /**
     * Filled only by refreshMatchScore; it becomes 0 when no user is returned.
     */
    val matchScore = MutableLiveData<Int>()

    /**
     * Id of the last history item received; an empty value means the next non-refresh load starts
     * from the first page.
     */
    var lastId: String = ""

    /**
     * Empty string while productResponse is null or its expireTime is null.
     */
    val expireTime: String
        get() = productResponse.value?.expireTime ?: ""


    /**
     * Loading is posted before the request is queued, so observers can show progress before any
     * answer arrives.
     */
    fun exchangePoints(productId: String) {
        exchangeResult.postValue(Resource.Loading())
        val request = PointsExchangeRequest()
        request.token = SessionManager.getInstance().getStoredToken()
        request.id = productId
        ApiClient2.getApiService().pointsExchange(request).enqueue(
            object : Callback<HttpResponse<CommonStatusResponse?>?> {
                override fun onResponse(
                    call: Call<HttpResponse<CommonStatusResponse?>?>,
                    response: Response<HttpResponse<CommonStatusResponse?>?>
                ) {
                    if (ResponseUtils.isSuccess(response)) {
                        exchangeResult.postValue(Resource.Success(response.body()!!.data!!.status))
                    } else {
                        exchangeResult.postValue(Resource.Error())
                    }
                }

                override fun onFailure(
                    call: Call<HttpResponse<CommonStatusResponse?>?>,
                    t: Throwable
                ) {
                    // A network failure gives a plain Error, without the throwable.
                    exchangeResult.postValue(Resource.Error())
                }
            }
        )
    }

    /**
     * With refresh true, lastId is left off the request, so the server returns the first page;
     * with refresh false, the stored cursor is sent.
     */
    fun loadHistory(refresh: Boolean) {
        val request = PointsHistoryRequest()
        request.token = SessionManager.getInstance().getStoredToken()
        // For example, if the last page ended with id "a9", a load-more sends lastId "a9"; if
        // lastId is still empty, no cursor is sent at all.
        if (!refresh && !TextUtils.isEmpty(lastId)) {
            request.lastId = lastId
        }
        ApiClient2.getApiService().getPointsHistory(request).enqueue(
            object : Callback<HttpResponse<PointsHistoryResponse?>?> {
                override fun onResponse(
                    call: Call<HttpResponse<PointsHistoryResponse?>?>,
                    response: Response<HttpResponse<PointsHistoryResponse?>?>
                ) {
                    if (ResponseUtils.isSuccess(response)) {
                        val list =
                            response.body()!!.data!!.list ?: emptyList()
                        // An empty page leaves lastId unchanged, so another load-more repeats the
                        // same cursor.
                        if (list.isNotEmpty()) {
                            lastId = list[list.size - 1].id
                        }
                        historyList.postValue(Resource.Success(list, refresh))
                    } else {
                        historyList.postValue(Resource.Error())
                    }
                }

                override fun onFailure(
                    call: Call<HttpResponse<PointsHistoryResponse?>?>,
                    t: Throwable
                ) {
                    // Unlike the other calls, the failure carries its throwable.
                    historyList.postValue(Resource.Error(t))
                }
            }
        )
    }

    /**
     * No Loading state is posted here; observers see only Success or Error.
     */
    fun loadProducts() {
        val request = BaseRequest()
        request.token = SessionManager.getInstance().getStoredToken()
        ApiClient2.getApiService().getPointsProductList(request).enqueue(
            object : Callback<HttpResponse<PointsExchangeProductResponse?>?> {
                override fun onResponse(
                    call: Call<HttpResponse<PointsExchangeProductResponse?>?>,
                    response: Response<HttpResponse<PointsExchangeProductResponse?>?>
                ) {
                    if (ResponseUtils.isSuccess(response)) {
                        // Stored before the list is posted, so expireTime reflects this payload.
                        productResponse.postValue(response.body()!!.data)
                        productList.postValue(Resource.Success(response.body()!!.data!!.list))
                    } else {
                        productList.postValue(Resource.Error())
                    }
                }

                override fun onFailure(
                    call: Call<HttpResponse<PointsExchangeProductResponse?>?>,
                    t: Throwable
                ) {
                    productList.postValue(Resource.Error())
                }
            }
        )
    }

    /**
     * Only a loaded user updates matchScore; the login-required and error callbacks post nothing,
     * so the last value stays.
     */
    fun refreshMatchScore() {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback {
            override fun onLoginRequired() {

            }

            override fun onUserLoaded(user: OldUser?) {
                // A null user is shown as 0 points rather than left unset.
                matchScore.postValue(user?.getMatchScore() ?: 0)
            }

            override fun onError() {
            }
        })
    }
}
