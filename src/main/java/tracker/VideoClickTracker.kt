package tracker

import app.analytics.EventTracker
import com.renmeto.videochat.app.data.user.UserInfo

/** Logs a tap on a card's video preview in the waterfall list. */
object VideoClickTracker {
    @JvmStatic
    fun track(user: UserInfo, newTab: Boolean) {
        val map = HashMap<String, String>()
        map["pcg_uid"] = user.id.toString()
        map["tab"] = if (newTab) "new" else "popular"
        EventTracker.logEvent("WATERFALL_VIDEO_CLICK", map)
    }
}
