package event

import org.greenrobot.eventbus.EventBus

/** The number of new talents for the "New" tab badge, as the text the badge shows. */
class UnreadCountEvent(val count: String) {
    companion object {
        @JvmStatic
        fun update(count: String) {
            EventBus.getDefault().post(UnreadCountEvent(count))
        }
    }
}
