/*
 * Registered as an application-wide activity-lifecycle callback, it counts started activities to
 * detect the moves between foreground and background, and keeps companion-level state (the
 * per-class activity map, the resumed activity, the started count) that its static queries read
 * from anywhere in the app. When the count goes from 0 to 1 it opens a new session: a cold start
 * also loads the current user and reports it, while a warm start may show a splash ad 250 ms
 * later. When the count returns to 0 it logs the session end, tries one hang push notification for
 * a randomly chosen eligible conversation, and stops the ad timer. The push path runs as fetch
 * conversations, then a batch online-status query, a random pick, an avatar load through Glide,
 * and notification id 3, which a shared Handler cancels after 7 seconds.
 */
package com.renmeto.videochat.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import app.ads2.AdTimerManager
import app.ads2.AdsManager
import app.callback.FetchCallback
import app.callback.UserCallback
import app.chat3.ConversationManager
import app.analytics.EventTracker
import analytics.MessageTextFormatter
import app.config.ClientEventTrigger
import app.config.DwhReporter
import app.config.ServerTimeSyncer
import app.config.SessionManager
import app.config.VideoCallPushManager
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.helper.online.OnlineStatusManager
import com.renmeto.videochat.app.modules.ads.activity.SplashAdsActivity
import com.renmeto.videochat.app.mvp.chat.ChatRenmetoMessageActivity
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.app.mvp.profile.ProfileV2Activity
import com.renmeto.videochat.app.mvp.store.StoreActivity
import com.renmeto.videochat.app.mvp.videoanswer.VideoAnswerActivity
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity
import com.renmeto.videochat.app.mvp.vipstore.DialogVIPStoreActivity
import com.renmeto.videochat.app.mvp.vipstore.VIPStoreActivity
import com.renmeto.videochat.app.mvp.welcome.WelcomeActivity
import com.renmeto.videochat.lite.R
import app.util.AnalyticsEventLogger
import app.util.AnalyticsTracker
import app.util.DeviceUtils
import app.util.Navigator
import app.util.NotificationUtil
import app.util.PopupSuppressor
import app.util.PrefsManager
import app.util.ResourceUtils
import app.util.TaskScheduler
import app.util.TimeUtils
import app.util.saveHangPushShowTime
import app.util.shouldShowHangPush
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

/**
 * Every construction sets the shared coldStart flag to true and registers another
 * SessionStateListener, so the next 0-to-1 transition is treated as a cold start.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    init {
        coldStart = true
        AdsManager.addListener(SessionStateListener())
    }

    /**
     * Set on every 0-to-1 transition and read later by SESSION_END and by the asynchronous
     * user-load callback, which sees whatever value the field holds when it runs.
     */
    private var sessionId: String? = null // 会话ID
    /**
     * Written with server time when showSplashAdIfNeeded starts a splash ad.
     */
    private var lastSplashAdTime: Long = 0 // 上次开屏广告时间戳

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logger.debug("onActivityCreated {}", activity)
        try {
            // Keyed by class, so a later instance of the same Activity class replaces the earlier
            // entry, and destroying an instance removes the entry for its class.
            activityInstances[activity.javaClass] = activity
            // The catch below covers an IllegalStateException thrown here; the map entry is
            // already stored by then, but the ads foreground call for that activity is skipped.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Pairs with onActivityDestroyed, which calls onAppBackground with a source string for
            // the same five screen classes.
            if (isPushTargetActivity(activity)) {
                AdsManager.onAppForeground()
            }
        } catch (e: IllegalStateException) {
            logger.error("setRequestedOrientation error", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        logger.debug("onActivityDestroyed {}", activity)
        activityInstances.remove(activity.javaClass)
        if (isPushTargetActivity(activity)) {
            // The source comes from getActivitySource; for example, a destroyed
            // DialogVIPStoreActivity reports "full_vip_store".
            AdsManager.onAppBackground(getActivitySource(activity))
        }
    }

    /**
     * Clears the resumed state; the next activity's onActivityResumed sets it again, so between
     * those two calls getResumedActivity returns null.
     */
    override fun onActivityPaused(activity: Activity) {
        logger.debug("onActivityStopped {}, count:{}", activity, startedCount)
        isResumed = false
        resumedActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        logger.debug("onActivityPaused {}", activity)
        isResumed = true
        resumedActivity = activity

        // Only the video call and video answer screens mark ads as shown on resume.
        if (activity is VideoCallActivity || activity is VideoAnswerActivity) {
            AdsManager.notifyAdsShown()
        }
    }

    /**
     * Registered from init; each time ads start, pending video-call push handling is resumed.
     */
    private class SessionStateListener : AdsManager.AdsListenerAdapter() {
        override fun onAdsStart() {
            super.onAdsStart()
            VideoCallPushManager.getInstance().resumePending()
        }
    }

    /**
     * The count is incremented before the checks, so a value of 1 means this is the first started
     * activity after none were visible.
     */
    override fun onActivityStarted(activity: Activity) {
        logger.debug("onActivityStarted {}, count:{}", activity, startedCount)
        startedCount++
        if (startedCount == 1 && coldStart) {
            // Cold path runs only once per coldStart flag: device setup, server time sync and the
            // default client event happen here and not on warm starts.
            DeviceUtils.setEnabled(true)
            coldStart = false
            logger.debug("ActivityLifecycleCallbacks onActivityStarted()" + " " + "冷启")
            NotificationUtil.cancelAllNotifications()
            // A fresh id is made for each foreground span and pushed into DwhReporter before any
            // SESSION_START event is logged.
            sessionId = CCApplication.newSessionId()

            // 初始化更新DWHReporter的sessionID属性
            DwhReporter.getInstance().updateProperty(sessionId)
            ServerTimeSyncer.getInstance().syncServerTime("start")
            AnalyticsTracker.getInstance().logEventWithParam(
                "SESSION_START", "session_id", sessionId
            )
            val clientEventTrigger = ClientEventTrigger
            val defaultEvent = clientEventTrigger.defaultEvent
            clientEventTrigger.triggerEvent(defaultEvent)

            // 加载当前用户
            SessionManager.getInstance().loadCurrentUser(object : UserCallback {
                // All three outcomes report the user (or null with 0,0 coordinates), track
                // SESSION_START through AnalyticsEventLogger and call checkEvent(true); only
                // success also logs the notification permission status. On a cold start this
                // logger's SESSION_START therefore waits for the user load, while
                // AnalyticsTracker's was already sent.
                override fun onUserLoaded(user: OldUser) {
                    val lat = PrefsManager.getInstance().getFloat("USER_LATITUDE")
                    val lng = PrefsManager.getInstance().getFloat("USER_LONGITUDE")
                    DwhReporter.getInstance().reportUserAt(user, lat, lng)

                    AnalyticsEventLogger.getInstance().trackEventWithParam(
                        "SESSION_START", "session_id", sessionId
                    )
                    DwhReporter.getInstance().checkEvent(true)
                    val isNotification =
                        NotificationUtil.isNotificationsEnabledFor(CCApplication.getInstance())
                    AnalyticsEventLogger.getInstance().trackEventWithParam(
                        "PERMISSION_STATUS",
                        "notification",
                        isNotification.toString()
                    )
                }

                override fun onError() {
                    DwhReporter.getInstance().reportUserAt(null, 0f, 0f)
                    AnalyticsEventLogger.getInstance().trackEventWithParam(
                        "SESSION_START", "session_id", sessionId
                    )
                    DwhReporter.getInstance().checkEvent(true)
                }

                override fun onLoginRequired() {
                    DwhReporter.getInstance().reportUserAt(null, 0f, 0f)
                    AnalyticsEventLogger.getInstance().trackEventWithParam(
                        "SESSION_START", "session_id", sessionId
                    )
                    DwhReporter.getInstance().checkEvent(true)
                }
            })
        } else if (startedCount == 1) {
            // Warm path: notifications are cleared and a new session is logged to both trackers at
            // once, with no user load or time sync.
            logger.debug("ActivityLifecycleCallbacks onActivityStarted() 热启")
            NotificationUtil.cancelAllNotifications()
            sessionId = CCApplication.newSessionId()

            // 初始化更新DWHReporter的sessionID属性
            DwhReporter.getInstance().updateProperty(sessionId)
            AnalyticsTracker.getInstance().logEventWithParam(
                "SESSION_START", "session_id", sessionId
            )
            AnalyticsEventLogger.getInstance().trackEventWithParam(
                "SESSION_START", "session_id", sessionId
            )

            // 热启动，检查是否展示开屏广告
            onWarmStart()
        }
        // 处理待接的视频通话，跳过WelcomeActivity
        if (startedCount == 1 && activity !is WelcomeActivity) {
            // Runs on any 0-to-1 transition, cold or warm, unless the first started activity is
            // WelcomeActivity.
            VideoCallPushManager.getInstance().acceptPendingCall(false)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        logger.debug("onActivityStopped {}, count:{}", activity, startedCount)
        // Reaching 0 means no activity is started. The order is: session end logs, checkEvent, the
        // push attempt, then ad timer stop and splash reload.
        startedCount--
        if (startedCount == 0) {
            AnalyticsTracker.getInstance().logEventWithParam(
                "SESSION_END", "session_id", sessionId
            )
            AnalyticsEventLogger.getInstance().trackEventWithParam(
                "SESSION_END", "session_id", sessionId
            )
            DwhReporter.getInstance().checkEvent(true)
            pushRandomConversation()
            onBackgroundStop()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logger.debug("onActivitySaveInstanceState {}", activity)
    }

    private fun onWarmStart() {
        scheduleSplashAd()
    }

    /**
     * Nothing is fetched when shouldShowHangPush returns true. Otherwise the conversations are
     * filtered, their uids are queried for status in one batch, and one eligible conversation is
     * chosen at random for a notification.
     */
    private fun pushRandomConversation() {
        val isHanging: Boolean = shouldShowHangPush()
        if (!isHanging) {
            ConversationManager.getInstance()
                .getAllConversations(object : FetchCallback<List<CombinedConversationWrapper?>?> {
                    override fun onFetched(allWrappers: List<CombinedConversationWrapper?>?) {
                        if (allWrappers == null || allWrappers.isEmpty()) {
                            return
                        }

                        // Filled only inside the status callback, after the batch query returns.
                        val validWrappers = ArrayList<CombinedConversationWrapper>()
                        val userIds = ArrayList<String?>()
                        val wrapperMap = HashMap<String?, CombinedConversationWrapper?>()


                        for (wrapper in allWrappers) {
                            if (wrapper == null) continue

                            val mbxUid = wrapper.mbxUid
                            // Wrappers with a null or empty uid and team conversations are
                            // skipped; a repeated uid is added to userIds again but replaces its
                            // map entry.
                            if (TextUtils.isEmpty(mbxUid)) continue
                            if (wrapper.isHollaTeam) continue

                            userIds.add(mbxUid)
                            wrapperMap[mbxUid] = wrapper

                            // 控量 200个
                            if (wrapperMap.size > 200) {
                                // The size is checked after insertion, so the break fires at 201
                                // distinct uids: with 250 distinct conversations, 201 are queried.
                                break
                            }
                        }

                        // If every wrapper was filtered out, no status query is made.
                        if (userIds.isEmpty()) return

                        // 批量查询在线状态
                        OnlineStatusManager.getInstance()
                            .queryStatus(userIds) { statusMap ->
                                if (statusMap.isEmpty()) {
                                    return@queryStatus
                                }

                                // Only the keys of the status map are used; each returned uid that
                                // maps back to a collected wrapper must pass both EventTracker
                                // checks.
                                for (uid in statusMap.keys) {
                                    val wrapper = wrapperMap[uid] ?: continue

                                    // 校验条件
                                    if (EventTracker.isPushEligible(wrapper) && EventTracker.isPushAllowed(wrapper)) {
                                        validWrappers.add(wrapper)
                                    }
                                }

                                if (validWrappers.size > 0) {
                                    // Uniform pick: with 3 valid wrappers, nextInt(3) gives index
                                    // 0, 1 or 2.
                                    val randomConv = validWrappers[Random().nextInt(validWrappers.size)]
                                    // The show time is saved before the avatar loads, so it is
                                    // recorded even if the image never arrives.
                                    saveHangPushShowTime()
                                    loadAvatarAndNotify(randomConv)
                                }
                            }
                    }

                    // A fetch error ends the attempt with no push.
                    override fun onError(error: String) {
                        // ignore
                    }
                })
        }
    }

    /**
     * Lazily stores the NotificationManager in the shared field that showNotification,
     * createNotificationBuilder and cancelNotification use with !!. The conversation and its user
     * must be non-null, or the !! throws here. Only onResourceReady is overridden, so a failed
     * avatar load posts no notification.
     */
    fun loadAvatarAndNotify(wrapper: CombinedConversationWrapper) {
        if (notificationManager == null) {
            notificationManager =
                CCApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        Glide.with(CCApplication.getInstance())
            .asBitmap()
            .load(wrapper.conversation!!.conversationUser!!.avatar)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Errors while building or posting are recorded to Crashlytics instead of
                    // escaping the Glide callback.
                    try {
                        showNotification(resource, wrapper)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            })
    }

    /**
     * Uses a fixed id of 3, so a new hang push replaces any one still shown.
     */
    private fun showNotification(bitmap: Bitmap, wrapper: CombinedConversationWrapper) {
        val builder = createNotificationBuilder()
        builder.setContentIntent(createPendingIntent(wrapper))
        builder.setLargeIcon(bitmap)
        builder.setContentText(MessageTextFormatter.getDisplayText(wrapper.latestMessage))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setFullScreenIntent(null, true)
        // Id 3 must match the id cancelled in cancelNotification.
        notificationManager!!.notify(3, builder.build())
        EventTracker.track("SUSPEND_PUSH") // 主动推面推送

        // 7秒后关闭
        if (dismissHandler == null) {
            // A Handler made without a Looper binds to the calling thread's looper; here that is
            // the thread running Glide's onResourceReady.
            dismissHandler = Handler()
        }

        // Created once and reused; clearDismissCallback sets it back to null, so the next show
        // creates a new one.
        if (dismissRunnable == null) {
            dismissRunnable = Runnable {
                cancelNotification()
            }
        }
        // After 7000 ms the notification is cancelled and auto_close is tracked, even if it was
        // tapped, unless clearDismissCallback removed the callback first.
        dismissHandler?.postDelayed(dismissRunnable!!, 7000)
    }

    /**
     * Opens WelcomeActivity with redirect type 6, the conversation id and source "hang_push". With
     * a fixed request code of 112 and FLAG_UPDATE_CURRENT, a newer push overwrites the extras;
     * FLAG_ONE_SHOT lets the intent be used once. API 31+ needs an explicit mutability flag, so
     * IMMUTABLE is added there.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createPendingIntent(wrapper: CombinedConversationWrapper): PendingIntent {
        val intent = Intent(CCApplication.getInstance(), WelcomeActivity::class.java)
        val bundle = Bundle()
        bundle.putInt(
            "DIRECT_TYPE_AFTER_LOGIN",
            6
        )
        // The conversation must be non-null, as loadAvatarAndNotify already requires.
        bundle.putString("conv_id", wrapper.conversation!!.convId)
        bundle.putString(
            "NEW_CHAT_MESSAGE_CONVERSATION_FROM",
            "hang_push"
        )
        intent.putExtras(bundle)
        val pendingIntentFlag: Int = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getActivity(
            CCApplication.getInstance(),
            112,
            intent,
            pendingIntentFlag
        )
    }

    /**
     * 应用进入后台时调用
     */
    private fun onBackgroundStop() {
        // 停止广告计时器
        AdTimerManager.stop()
        AdsManager.reloadSplashAd()
    }

    /**
     * No splash ad is shown when logged out. A set pendingReward flag is cleared and skips exactly
     * this one warm start.
     */
    private fun scheduleSplashAd() {
        // 是否已登录
        val isLoggedIn = SessionManager.getInstance().isLoggedIn()
        if (!isLoggedIn) {
            return
        }
        val adsManager = AdsManager
        if (adsManager.pendingReward) {
            adsManager.pendingReward = false
            return
        }

        // onActivityResumed runs after onActivityStarted, so the delay lets resumedActivity point
        // at the returning screen before it is checked.
        TaskScheduler.runDelayed({ showSplashAdIfNeeded(this) }, 250L)
    }

    /**
     * True when any of the three store classes has an instance in the map that is neither
     * finishing nor destroyed.
     */
    private val isStoreOpen: Boolean
        get() = isActivityAlive(StoreActivity::class.java) ||
                isActivityAlive(DialogVIPStoreActivity::class.java) ||
                isActivityAlive(VIPStoreActivity::class.java)

    /**
     * A null activity gives false.
     */
    private fun isPushTargetActivity(activity: Activity?): Boolean {
        return activity is ChatRenmetoMessageActivity || activity is StoreActivity ||
                activity is VIPStoreActivity || activity is DialogVIPStoreActivity ||
                activity is ProfileV2Activity
    }

    /**
     * Any other class, or null, gives an empty string.
     */
    private fun getActivitySource(activity: Activity?): String {
        var source = ""
        if (activity is ProfileV2Activity) {
            source = "profile"
        } else if (activity is ChatRenmetoMessageActivity) {
            source = "chat"
        } else if (activity is StoreActivity) {
            source = "full_store"
        } else if (activity is VIPStoreActivity) {
            source = "full_vip_store"
        } else if (activity is DialogVIPStoreActivity) {
            source = "full_vip_store"
        }
        return source
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(ActivityLifecycleTracker::class.java)
        /**
         * Shared static counter, changed only by onActivityStarted and onActivityStopped.
         */
        private var startedCount = 0 // Activity Started 计数。 >0 app已打开，==0 app都没打开  <0 不是这里的问题了
        /**
         * Set by init and cleared on the first cold 0-to-1 transition.
         */
        private var coldStart = false // 是否是冷启动

        // 使用ConcurrentHashMap保证多线程安全
        private var activityInstances: ConcurrentHashMap<Class<*>, Activity> =
            ConcurrentHashMap<Class<*>, Activity>()

        /**
         * Written by the pause and resume callbacks, read by the static queries and the delayed
         * splash check.
         */
        @Volatile
        private var resumedActivity: Activity? = null
        /**
         * Shared notification handles, so every tracker instance posts and cancels through the
         * same manager, handler and runnable.
         */
        private var notificationManager: NotificationManager? = null
        private var dismissHandler: Handler? = null
        private var dismissRunnable: Runnable? = null

        @Volatile
        private var isResumed = false

        /**
         * Each check in turn can end the call with no ad: no usable resumed activity, suppressed
         * popups, a live store page, an ad screen already showing, or a pending exit page.
         */
        private fun showSplashAdIfNeeded(tracker: ActivityLifecycleTracker) {
            // 第一件事：检查前台 Activity
            val activity: Activity? = resumedActivity
            if (activity == null || activity.isFinishing) {
                return // 前台 Activity 不可用，终止
            }

            if (PopupSuppressor.shouldSuppress()) {
                return
            }
            // 商店页打开时不弹出开屏广告
            if (tracker.isStoreOpen) {
                return
            }

            // 检查：是否有广告相关 Activity 正在显示
            if (Navigator.isAdsActivityShowing()) {
                return // 已有广告页面显示，终止
            }
            val adsManager = AdsManager
            // A positive count means an exit-page ad is in progress, so the splash is skipped.
            val exitPageCount: Int = adsManager.getExitPageCount()
            if (exitPageCount > 0) {
                return // 退出页广告正在处理中，终止
            }

            // 第二件事：检查是否满足开屏条件
            if (adsManager.shouldShowSplash(false)) {
                // 第三件事：启动开屏广告页
                adsManager.logInfo("anythink_holla回到前台，开始播放开屏广告")
                // Started from the current resumed activity and stamped with server time, not
                // device time.
                SplashAdsActivity.start(resumedActivity!!)
                tracker.lastSplashAdTime = TimeUtils.getServerMillis() // 更新上次开屏广告时间戳
            }
        }

        /**
         * Returns the live map itself, so changes made by callers affect isActivityAlive and
         * isStoreOpen.
         */
        fun getActivityInstances(): ConcurrentHashMap<Class<*>, Activity> {
            return activityInstances
        }

        fun getStartedCount(): Int {
            return startedCount
        }

        /**
         * Foreground means at least one activity is between onStart and onStop.
         */
        fun isAppForeground(): Boolean = startedCount > 0

        fun isMainActivityAlive(): Boolean = isActivityAlive(MainActivity::class.java)

        fun getResumedActivity(): Activity? {
            return resumedActivity
        }

        /**
         * Cancels id 3 and logs auto_close; any exception, including a null manager, is printed
         * and swallowed.
         */
        private fun cancelNotification() {
            try {
                notificationManager!!.cancel(3)
                // 通知取消事件
                EventTracker.trackWithParam(
                    "SUSPEND_PUSH_CLICK",
                    "action",
                    "auto_close"
                ) // 浮窗没点击自动关掉
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * False when the class has no entry, or its instance is finishing or destroyed.
         */
        fun isActivityAlive(activityClass: Class<*>): Boolean {
            val activity = activityInstances[activityClass]
            return (activity != null && !activity.isFinishing && !activity.isDestroyed)
        }

        /**
         * True only when the resumed, non-finishing activity is a MainActivity whose chat tab is
         * selected.
         */
        fun isChatTabVisible(): Boolean {
            if (resumedActivity != null && !resumedActivity!!.isFinishing) {
                if (resumedActivity is MainActivity) {
                    return (resumedActivity as MainActivity).isChatTabSelected()
                }
            }
            return false
        }

        /**
         * Same rule as isChatTabVisible, but for the discover tab.
         */
        fun isDiscoverTabVisible(): Boolean {
            if (resumedActivity != null && !resumedActivity!!.isFinishing) {
                if (resumedActivity is MainActivity) {
                    return (resumedActivity as MainActivity).isDiscoverTabSelected()
                }
            }
            return false
        }

        fun isResumed(): Boolean {
            return isResumed
        }


        /**
         * Removes the pending 7-second dismissal and sets the runnable to null; the handler is
         * kept for the next show.
         */
        fun clearDismissCallback() {
            try {
                if (dismissHandler != null && dismissRunnable != null) {
                    dismissHandler?.removeCallbacks(dismissRunnable!!)
                    dismissRunnable = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun createNotificationBuilder(): NotificationCompat.Builder {
        // Every hang push shares one named channel. notificationManager must already be set, as
        // loadAvatarAndNotify does.
        val channelId = "notification_hang"
        // Channels exist only on API 26+. Calling createNotificationChannel again with the same id
        // does not change its importance, lights or vibration, so these settings take effect only
        // when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, channelId,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            channel.lightColor = Color.RED
            channel.canShowBadge()
            channel.enableVibration(true)
            channel.audioAttributes
            channel.setBypassDnd(true)
            // The values alternate off and on: wait 100 ms, vibrate 100 ms, then wait 200 ms.
            channel.vibrationPattern = longArrayOf(100, 100, 200)
            channel.shouldShowLights()
            notificationManager!!.createNotificationChannel(channel)
        }
        // Title from a string resource, white logo small icon, removed on tap, timestamped with
        // the device clock, and on pre-26 devices the default sound, vibration and lights.
        return NotificationCompat.Builder(CCApplication.getInstance(), channelId)
                .setContentTitle(
                    ResourceUtils.getStringById(R.string.string_new_message)
                )
                .setSmallIcon(R.drawable.icon_logo_white)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
    }
}
