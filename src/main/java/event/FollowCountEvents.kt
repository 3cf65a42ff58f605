package event

import org.greenrobot.eventbus.EventBus

/** Publishes fresh follow counts to the screens that show them. */
object FollowCountEvents {
    @JvmStatic
    fun update(myFollowCount: Int, followMeCount: Int) {
        EventBus.getDefault().post(FollowCountEvent(myFollowCount, followMeCount))
    }
}
