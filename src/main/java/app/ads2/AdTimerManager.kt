/*
 * Polls on a java.util.Timer whether the reward notice ad may be offered. start creates the timer
 * only while AdsManager reports push looks left. Each tick hands a chain of gates to
 * TaskScheduler; a passing chain asks the backend risk check, and its answer reaches
 * NoticeCheckHandler, which shows the top bar and pauses ads so later ticks return early.
 */
package app.ads2

import org.greenrobot.eventbus.EventBus
import app.config.RemoteConfigManager2
import app.config3.AdConfig
import app.util.AdNoticeRules
import app.util.Navigator
import app.util.PopupSuppressor
import app.util.TaskScheduler
import app.util.TimeUtils
import com.renmeto.videochat.app.ActivityLifecycleTracker
import event.ConversationMessageEvent
import java.util.Timer
import java.util.TimerTask

// Periodically checks whether a notice reward ad can be offered.
object AdTimerManager {

    private var timer: Timer? = null

    class NoticeCheckTask : TimerTask() {
        override fun run() {
            // The Timer thread only hands the check to TaskScheduler, so the gates and AdsManager
            // reads do not run on the timer thread.
            TaskScheduler.execute { AdTimerManager.checkAndShowNotice() }
        }
    }
    
    fun start() {
        if (timer != null) return
        
        val ads = AdsManager
        if (!ads.isPushNoviceReady()) return
        
        val duration = RemoteConfigManager2.getInstance().getAdsNoticeCheckDuration()
        ads.logInfo("anythink_holla 通知广告定时器开启， 检测时间间隔为 $duration")
        
        timer = Timer().also {
            // The same config value serves as first delay and period: with 60000 the first check
            // comes one minute after start, then one every minute.
            it.schedule(NoticeCheckTask(), duration, duration)
        }
    }
    
    fun stop() {
        if (timer == null) return
        timer?.cancel()
        // A cancelled Timer cannot be scheduled again, so the field is cleared and the next start
        // builds a new one.
        timer = null
    }
    
    private fun checkAndShowNotice() {
        val ads = AdsManager
        
        if (!ads.isPushNoviceReady()) {
            stop()
            return
        }
        
        // The check duration doubles as the cool-down after the last ad page closed: closed at
        // 100,000 with duration 60,000, ticks before 160,000 return.
        if (TimeUtils.getServerMillis() - ads.getLastCloseTime() < RemoteConfigManager2.getInstance().getAdsNoticeCheckDuration()) return
        if (ads.isAdsPaused()) return
        if (!AdNoticeRules.isAllowed()) return
        if (PopupSuppressor.shouldSuppress()) return
        if (Navigator.isAdsActivityShowing()) return
        if (ads.getExitPageCount() > 0) return
        if (!ads.isRewardAdReady(AdConfig.NameType.NOTICE)) return
        
        ads.sendRiskCheck("3", false, NoticeCheckHandler)
    }
    
    private object NoticeCheckHandler : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (!success) return
            // These gates are checked again because the risk check answers asynchronously and the
            // screen may have changed meanwhile.
            if (PopupSuppressor.shouldSuppress()) return
            if (Navigator.isAdsActivityShowing()) return
            
            Navigator.showAdsTopBar()
            if (ActivityLifecycleTracker.isAppForeground()) {
                EventBus.getDefault().post(ConversationMessageEvent())
            }
            AdsManager.setAdsPaused(true)
        }
    }
}
