/*
 * Sends fire-and-forget payment-failure and talent-start reports. Each builds a request, attaches
 * the stored session token and enqueues it on ApiClient2 with a callback that ignores the
 * response.
 */
package app.util

import app.config.SessionManager
import com.renmeto.videochat.app.data.request.PayFiledRequest
import com.renmeto.videochat.app.data.request.TalentStartV2Request

object PayReporter {

    fun reportPayFailed(method:String,productID: String?) {
        val token: String = SessionManager.getInstance().getStoredToken()
        val request = PayFiledRequest(method,productID)
        request.token = token
        ApiClient2.getApiService().payFailed(request)
            .enqueue(ApiClient2.IgnoreResponseCallback())
    }

    fun reportTalentStart(action: String, roomId: Long?) {
        val token: String = SessionManager.getInstance().getStoredToken()
        // A null roomId becomes the string "null", as Kotlin's toString on a nullable receiver
        // does.
        val request = TalentStartV2Request(action,  roomId.toString())
        request.token = token
        ApiClient2.getApiService().talentStartV2(request)
            .enqueue(ApiClient2.IgnoreResponseCallback())
    }
}
