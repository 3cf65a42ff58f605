/*
 * Sends the stored session token to the flow show-status endpoint asynchronously and ignores
 * whatever response comes back.
 */
package flowstatus

import app.config.SessionManager
import app.util.ApiClient2
import com.renmeto.videochat.app.data.request.BaseRequest

object FlowStatusReporter {
    fun reportFlowShowStatus() {
        val body = BaseRequest()
        body.token = SessionManager.getInstance().storedToken
        ApiClient2.getApiService().setFlowShowStatus(body).enqueue(ApiClient2.IgnoreResponseCallback())
    }
}
