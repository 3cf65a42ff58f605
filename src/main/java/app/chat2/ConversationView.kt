/*
 * Callbacks the profile presenter drives: greeting results, a block of the target user, and the
 * report tip.
 */
package app.chat2

import app.main.mvp.MvpView
import com.renmeto.videochat.app.data.CombinedConversationWrapper

interface ConversationView : MvpView<Any> {

    fun showSayHiResult(conversation: CombinedConversationWrapper, success: Boolean)

    fun onUserBlocked(uid: Long)

    fun showReportTip()

}
