/*
 * Keeps the half-screen store's product list in one shared instance, fetching it on the first load
 * and reusing it after that. fetchStoreList fills the list from StoreRepository, then
 * fetchFromServer asks the backend how to order it, and one of three reorder methods rearranges
 * the list in place before the success callback receives that same list object. The user passed to
 * withUser supplies the token for the second request, so it has to be set before loading.
 * clearProducts makes the next load fetch again, and reset also forgets the user.
 */
package com.renmeto.videochat.app.widget.dialog.halfstore

import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.data.response.GetStoreListResponse
import com.renmeto.videochat.app.data.response.HalfStoreProductResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import app.callback.FetchCallback
import app.util.ApiClient2
import app.util.ResponseUtils
import payment.googleplay.StoreRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreProductCache {

    companion object {


        fun getInstance(): StoreProductCache {
            return SharedHolder.sharedInstance
        }
    }

    private val logger: Logger = LoggerFactory.getLogger(StoreProductCache::class.java)

    private var user: OldUser? = null

    /**
     * Mutable list that load, getProducts and the success callbacks hand out directly, so later
     * reorders are visible to everyone holding it.
     */
    private var products = ArrayList<GetStoreItemResponse>()


    fun clearProducts() {
        products.clear()
        logger.debug("clear")
    }

    /**
     * Each match is moved to the front in turn, so the last one moved ends up first: [200, 650,
     * 1050, 2550] becomes [650, 1050, 2550, 200]. After that, any unlimited one-life item goes in
     * front, and then any limited one-life item goes in front of it.
     */
    fun prioritizeProducts() {
        products.firstOrNull { it.gemcount == 2550 }?.let {
            products.remove(it)
            products.add(0, it)
        }
        products.firstOrNull { it.gemcount == 1050 }?.let {
            products.remove(it)
            products.add(0, it)
        }
        products.firstOrNull { it.gemcount == 650 }?.let {
            products.remove(it)
            products.add(0, it)
        }
        products.firstOrNull { it.isNoLimitOneLife }?.let {
            products.remove(it)
            products.add(0, it)
        }
        products.firstOrNull { it.isLimitOneLife }?.let {
            products.remove(it)
            products.add(0, it)
        }
    }

    fun reset() {
        products.clear()
        user = null
    }

    fun load(loadSuccess: (list: List<GetStoreItemResponse>) -> Unit, loadFailed: (String) -> Unit) {
        // An empty list counts as not yet loaded, so the next load fetches again.
        if (products.isEmpty()) {
            fetchStoreList(loadSuccess, loadFailed)
            logger.debug("new")
        } else {
            loadSuccess.invoke(products)
            logger.debug("old")
        }
    }

    fun fetchFromServer(loadSuccess: ((list: List<GetStoreItemResponse>) -> Unit)?) {
        // With no user set, no request is sent and loadSuccess is never called.
        user?.let {
            val request = BaseRequest()
            request.token = it.token
            ApiClient2.getApiService().getHalfSizeProducts(request).enqueue(object : Callback<HttpResponse<HalfStoreProductResponse>?> {
                override fun onResponse(call: Call<HttpResponse<HalfStoreProductResponse>?>, response: Response<HttpResponse<HalfStoreProductResponse>?>) {
                    if (ResponseUtils.isSuccessful(response)) {
                        // productType 1 keeps the fetched order with fixed adjustments, and any
                        // other type sorts by the server's product id list. HTTP and network
                        // failures fall back to prioritizeProducts, and every branch then calls
                        // the callback.
                        if (response.body()?.data?.productType == 1) {
                            prioritizeAfterFetch()
                        } else {
                            applyProductOrder(response.body()?.data?.mProductInfoResponseList?.map {
                                it?.productId
                            })
                        }
                    } else {
                        prioritizeProducts()
                    }
                    loadSuccess?.invoke(products)
                }

                override fun onFailure(call: Call<HttpResponse<HalfStoreProductResponse>?>, t: Throwable) {
                    prioritizeProducts()
                    loadSuccess?.invoke(products)
                }

            })
        }
    }

    /**
     * Moves the first 200-gem item to the end, then puts a limited one-life item first, followed
     * by an unlimited one.
     */
    fun prioritizeAfterFetch() {
        products.firstOrNull { it.gemcount == 200 }?.let {
            products.remove(it)
            products.add(it)
        }
        products.firstOrNull { it.isNoLimitOneLife }?.let {
            products.remove(it)
            products.add(0, it)
        }
        products.firstOrNull { it.isLimitOneLife }?.let {
            products.remove(it)
            products.add(0, it)
        }
    }

    fun fetchStoreList(loadSuccess: ((list: List<GetStoreItemResponse>) -> Unit)?, loadFailed: ((String) -> Unit)?) {
        StoreRepository.getInstance().fetchStoreList(object : FetchCallback<GetStoreListResponse?> {
            override fun onFetched(data: GetStoreListResponse?) {
                data?.storeList?.let {
                    // A missing or empty store list leaves the cache untouched and calls neither
                    // callback.
                    if (it.isNotEmpty()) {
                        products.clear()
                        // 跳过开头 specialType 为 1 的商品
                        var passFlag = false
                        // Only the leading run is dropped: special types [1, 1, 0, 1] keep the
                        // last two items.
                        products.addAll(it.filter { item ->
                            if (passFlag) {
                                return@filter true
                            } else {
                                if (item.specialType != 1) {
                                    passFlag = true
                                    return@filter true
                                }
                            }
                            return@filter false
                        })
                        fetchFromServer(loadSuccess)
                    }
                }
            }

            override fun onError(reason: String) {
                loadFailed?.invoke(reason)
                logger.debug("refresh failed reason:{}", reason)
            }

        })
    }

    fun applyProductOrder(productIdList: List<String?>?) {
        if (productIdList.isNullOrEmpty()) {
            prioritizeProducts()
            return
        }
        // Products follow the server's id order, so ids with no match are skipped and products the
        // server did not list are dropped. One-life items are the exception: they are put at the
        // front even when the list leaves them out. A repeated id gives the same product twice.
        var sortProduct = productIdList?.mapNotNull { id -> products.firstOrNull { it.productId == id } }?.toMutableList()
        products.firstOrNull { it.isNoLimitOneLife }?.let {
            sortProduct?.remove(it)
            sortProduct?.add(0, it)
        }
        products.firstOrNull { it.isLimitOneLife }?.let {
            sortProduct?.remove(it)
            sortProduct?.add(0, it)
        }
        products.clear()
        products.addAll(sortProduct ?: return)
    }

    /**
     * Returns the live list itself, not a copy.
     */
    fun getProducts(): ArrayList<GetStoreItemResponse> {
        return products
    }

    fun withUser(user: OldUser?): StoreProductCache {
        this.user = user
        return this
    }

    /**
     * A Kotlin object is initialised on first access, so getInstance always returns the one
     * instance created here.
     */
    private object SharedHolder {
        val sharedInstance = StoreProductCache()
    }

}
