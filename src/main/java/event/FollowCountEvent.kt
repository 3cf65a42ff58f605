package event

import org.greenrobot.eventbus.EventBus

/** The current user's follow counts: whom they follow, and who follows them. */
class FollowCountEvent(val myFollowCount: Int, val followMeCount: Int) {
    val followingCount: Int
        get() = myFollowCount
    val followerCount: Int
        get() = followMeCount

    companion object {
        @JvmStatic
        fun update(myFollowCount: Int, followMeCount: Int) {
            EventBus.getDefault().post(FollowCountEvent(myFollowCount, followMeCount))
        }
    }
}
