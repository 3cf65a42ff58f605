package event

import org.greenrobot.eventbus.EventBus

/** The current user followed (or unfollowed) the user with this uid. */
class FollowEvent(val targetUid: Long, val isFollowing: Boolean) {
    val targetId: Long
        get() = targetUid
    val isFollow: Boolean
        get() = isFollowing

    companion object {
        @JvmStatic
        fun update(targetUid: Long, isFollowing: Boolean) {
            EventBus.getDefault().post(FollowEvent(targetUid, isFollowing))
        }
    }
}
