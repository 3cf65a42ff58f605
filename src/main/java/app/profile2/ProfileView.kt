/*
 * Declares the view side of a profile screen in an MVP setup. A presenter pushes user data, follow
 * counts with pictures and URLs, block state, intimacy, gifts and conversation content into it,
 * and asks it to start a call, update its buttons or show a report tip.
 */
package app.profile2

import app.main.mvp.MvpView
import app.store.StoreTip
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.follow.FollowCountBean
import com.renmeto.videochat.app.data.response.UserPictureCurt
import com.renmeto.videochat.app.data.user.CommUrlBean
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.data.userprofile.GetUserBean
import com.renmeto.videochat.app.data.userprofile.UserIntimacyRelationResp

interface ProfileView : MvpView<Any> {
    fun showConversations(
        conversationWrapper: CombinedConversationWrapper,
        clear: Boolean
    )

    fun showUser(user: User)
    fun onUserBlocked(uid: Long)
    fun showFollowInfo(
        followCount: FollowCountBean,
        pictureList: MutableList<UserPictureCurt>,
        commonUrlList: MutableList<CommUrlBean>
    )

    fun showBlocked(blocked: Boolean)
    /**
     * The view supplies its own chat action listener as a property, while showConversationAction
     * receives a listener that may be null, together with an optional store tip.
     */
    val chatActionListener: AppConstants.ChatActionListener
    fun showConversationAction(
        storeTip: StoreTip?,
        listener: AppConstants.ChatActionListener?
    )

    fun startCall()
    fun showReportTip()
    fun updateButtons(isFriend: Boolean, isChatting: Boolean)
    fun showUserInfo(infoBean: GetUserBean)
    fun showIntimacy(userIntimacyRelationResp: UserIntimacyRelationResp)
    fun showGift(mainFlowBean: AppConfigInformation.Gift?, animate: Boolean)

}
