/*
 * Once the current user is loaded, walks the dialog's recommended users and asks the dialog to
 * fetch each one's conversation and greet them.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import app.callback.UserCallback
import com.renmeto.videochat.app.data.OldUser

class BatchGreetingCallback(private val dialog: MatchRecommendedAnchorDialog) : UserCallback.UserCallbackBase() {

    override fun onUserLoaded(oldUser: OldUser) {
        // Only the last recommended user triggers the recommend request.
        for ((index, user) in (dialog.recommendedUsers).withIndex()) {
            // With three users the indices run 0, 1 and 2, and only index 2 gets true. tpId is
            // parsed with toLong, so a non-numeric id throws here.
            dialog.fetchConversationAndGreet(user.tpId.toLong(), oldUser, index == dialog.recommendedUsers.size - 1)
        }
    }
}
