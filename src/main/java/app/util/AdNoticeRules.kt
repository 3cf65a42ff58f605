package app.util

import com.renmeto.videochat.app.ActivityLifecycleTracker
import com.renmeto.videochat.app.mvp.videoanswer.VideoAnswerActivity
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity

/** Whether a notice reward ad may be offered now: the app is in front and no call is on screen. */
object AdNoticeRules {
    @JvmStatic
    fun isAllowed(): Boolean {
        return ActivityLifecycleTracker.isAppForeground() &&
            !ActivityLifecycleTracker.isActivityAlive(VideoCallActivity::class.java) &&
            !ActivityLifecycleTracker.isActivityAlive(VideoAnswerActivity::class.java)
    }
}
