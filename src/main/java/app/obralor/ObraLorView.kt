/*
 * Callbacks the presenter uses to show fetched users, remove a blocked user, end a report, and
 * show a gift choice or a send-gift step.
 */
package app.obralor

import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.user.User
import app.main.mvp.MvpView
import app.store.StoreTip

interface ObraLorView : MvpView<Any> {
    fun showUsers(users: List<User>)
    fun onUserBlocked(uid: Long)
    fun onReportFinished()
    fun onGiftSelected(gift: AppConfigInformation.Gift?, isFree: Boolean)
    fun onGiftSent(storeTip: StoreTip?, listener: AppConstants.ChatActionListener?)
}
