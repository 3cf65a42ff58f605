package event

import org.greenrobot.eventbus.EventBus

/** Publishes a change of follow state to the lists and profiles that show it. */
object FollowStateEvents {
    @JvmStatic
    fun update(targetId: Long, isFollow: Boolean) {
        EventBus.getDefault().post(FollowEvent(targetId, isFollow))
    }
}
