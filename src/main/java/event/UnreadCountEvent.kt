package event

import org.greenrobot.eventbus.EventBus

/** A new count for the waterfall's New tab badge; "0" hides it. */
class UnreadCountEvent(val count: String) {
    companion object {
        @JvmStatic
        fun update(count: String) {
            EventBus.getDefault().post(UnreadCountEvent(count))
        }
    }
}
