package event

import org.greenrobot.eventbus.EventBus

/** The number of new cards, as text, for the waterfall's New tab badge. */
class UnreadCountEvent(val count: String) {
    companion object {
        @JvmStatic
        fun update(count: String) {
            EventBus.getDefault().post(UnreadCountEvent(count))
        }
    }
}
