/*
 * Once the session's current user has loaded, this callback overwrites the user's money with the
 * balance from a call-renewal response and stores the user back through the session manager.
 */
package com.renmeto.videochat.app.mvp.videocall

import app.callback.FinishCallback
import app.callback.UserCallback
import app.config.SessionManager
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.response.ContinueSelveRenResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import retrofit2.Response

/**
 * Callback to continue pc
 *
 */
class ContinueCallUserUpdate(private val response: Response<HttpResponse<ContinueSelveRenResponse>>) :
    UserCallback.UserCallbackBase() {

    override fun onUserLoaded(oldUser: OldUser) {
        // Reads the body without a null check, so it expects a successful response body; the renew
        // callback creates this only after its OK check.
        oldUser.money = response.body()!!.data.money
        SessionManager.getInstance().setUser(oldUser, FinishCallback.DebugFinishCallback())
    }
}
