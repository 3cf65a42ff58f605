/*
 * Fetches app info from the server asynchronously and keeps one setting from its control map in
 * memory. refreshAppConfig enqueues the request with a wrapper callback that first passes the
 * result to an AppInfoCallback, which logs the elapsed time and, on a successful response with
 * data, stores the IM_SEND_PIC_FEE entry in imSendPicFee. The wrapper then reports the outcome to
 * the optional caller callback.
 */
package app.config

import app.util.ApiClient2
import app.util.ResponseUtils
import com.renmeto.videochat.app.data.request.AppInfoRequest
import com.renmeto.videochat.app.data.response.GetAppInfoResp
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.response.ImSendPicFeeBean
import com.renmeto.videochat.app.data.response.SwitchParams
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AppConfigHelper {
    val logger: Logger = LoggerFactory.getLogger("AppConfigHelper")

    /**
     * Stays null until a refresh returns a control map containing IM_SEND_PIC_FEE; a later refresh
     * without that key leaves the previous value in place.
     */
    var imSendPicFee: ImSendPicFeeBean? = null
        private set

    private fun applyImSendPicFee(control: HashMap<String, SwitchParams>) {
        control["IM_SEND_PIC_FEE"]?.let {
            // A new bean is built on each refresh, holding only the integer read from confVal.
            imSendPicFee = ImSendPicFeeBean().also { bean -> bean.conf_val = it.confVal.asInt }
        }
        logger.debug("IM_SEND_PIC_FEE:$imSendPicFee")
    }

    fun refreshAppConfig(callBack: ((success: Boolean) -> Unit)?) {
        logger.info("-------------------------------------------")
        logger.error("refreshAppConfig")
        val now = System.currentTimeMillis()
        // The start time is taken before enqueueing, so the logged duration covers the whole round
        // trip.
        val appInfoCallback = AppInfoCallback(now)
        ApiClient2.getApiService().getAppInfo(AppInfoRequest()).enqueue(object : Callback<HttpResponse<GetAppInfoResp>> {
            override fun onResponse(
                call: Call<HttpResponse<GetAppInfoResp>>,
                response: Response<HttpResponse<GetAppInfoResp>>
            ) {
                appInfoCallback.onResponse(call, response)
                // Success needs both a response that ResponseUtils counts as successful and a
                // non-null data payload; by this point the config has already been applied.
                callBack?.invoke(ResponseUtils.isSuccessful(response) && response.body()?.data != null)
            }

            override fun onFailure(call: Call<HttpResponse<GetAppInfoResp>>, t: Throwable) {
                appInfoCallback.onFailure(call, t)
                callBack?.invoke(false)
            }
        })
    }

    class AppInfoCallback(private val startTime: Long) :
        Callback<HttpResponse<GetAppInfoResp>> {
        override fun onResponse(
            call: Call<HttpResponse<GetAppInfoResp>>,
            response: Response<HttpResponse<GetAppInfoResp>>
        ) {
            logger.info("------------------ ${System.currentTimeMillis() - startTime}-------------------------")
            if (ResponseUtils.isSuccessful(response)) {
                response.body()?.data?.apply {
                    applyImSendPicFee(control)
                }
            }
        }

        /**
         * The caller learns of a failure only through the false passed to its callback.
         */
        override fun onFailure(
            call: Call<HttpResponse<GetAppInfoResp>>,
            t: Throwable
        ) {
        }
    }
}
