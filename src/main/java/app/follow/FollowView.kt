/*
 * Receives the user and the follow counts pushed by FollowPresenter.
 */
package app.follow

import app.main.mvp.MvpView
import com.renmeto.videochat.app.data.OldUser

interface FollowView : MvpView<Any> {
    fun showUser(user: OldUser)
    fun updateFollowCounts(myFollowCount: Int, followMeCount: Int)
}
