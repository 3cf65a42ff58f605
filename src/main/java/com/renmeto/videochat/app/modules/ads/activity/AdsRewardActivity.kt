/*
 * Hosts an AnyThink auto-loading rewarded video for AdsManager and closes itself when the ad ends.
 * It shows a loading screen, asks the SDK to show a ready ad, or switches to a failed screen with
 * close and reload buttons. Each SDK callback is posted to the main thread, where it updates the
 * shared flags adPlaying, rewardGranted, playClicked and adActivity and reports analytics events.
 * The page closes when the SDK reports the ad closed, when AdsManager's listener fires, when
 * onResume runs while an ad is marked playing, or when the close button is tapped. onDestroy then
 * restarts the AdsManager flow and reports a failed play if no reward arrived.
 */
package com.renmeto.videochat.app.modules.ads.activity

import app.config3.AdConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ads2.AdsManager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.databinding.ActAdsViewBinding
import com.renmeto.videochat.lite.R
import app.util.DebugFlags.DEBUG_MODE
import org.slf4j.LoggerFactory
import app.util.ClickDebouncer
import app.util.TimeUtils
import app.analytics.EventTracker
import app.util.PrefsManager
import app.util.ResourceUtils
import app.util.MainThread

class AdsRewardActivity : BaseTwoPInviteActivity() {
    companion object Launcher {
        /**
         * Both flags are stored under the same keys that onCreate reads back with a default of
         * false. The enter and exit fades are applied to the calling activity.
         */
        fun start(context: Activity, isAutoPlay: Boolean? = false, isDoubleReward: Boolean? = false) {
            val intent = Intent(context, AdsRewardActivity::class.java)
            intent.putExtra("is_auto_play", isAutoPlay)
            intent.putExtra("is_double_reward", isDoubleReward)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
        }
    }

    private val logger = LoggerFactory.getLogger(AdsRewardActivity::class.java)

    /**
     * Set to server Unix seconds in trackAdStart, when an ad starts playing.
     */
    private var rewardStartTime: Long = 0

    /**
     * Registered with AdsManager in onCreate and removed in onDestroy. When onAdsShown fires, it
     * finishes the recorded ad activity if that activity is still alive, then clears it. It clears
     * the field first, so the adActivity?.finish() inside closeAdPage does not finish the same
     * activity twice.
     */
    private val adListener = object : AdsManager.AdListenerAdapter() {
        override fun onAdsShown() {
            AdsManager.logInfo("anythink_holla  其他重要页面正在显示， 关闭广告页面 当前广告页面为 act: ${adActivity}")
            if (adActivity != null && !adActivity!!.isFinishing) {
                adActivity?.finish()
                adActivity = null
            }
            closeAdPage()
        }
    }
    /**
     * Holds whatever activity is on top 200 ms after play starts. It is cleared by the SDK close
     * callback and by adListener, so closeAdPage only finishes an activity that is still recorded.
     */
    private var adActivity: Activity? = null
    private var autoPlay = false
    /**
     * Set only in onReward; onDestroy treats adPlaying without this flag as a failed play.
     */
    private var rewardGranted = false
    /**
     * Set only in showAdPlayingState and never reset, so once an ad starts, every later onResume
     * closes the page.
     */
    private var adPlaying = false
    /**
     * Limits the click count to one per activity instance, however many click callbacks arrive.
     */
    private var playClicked = false
    private var doubleReward = false
    private val viewBinding by lazy { ActAdsViewBinding.inflate(layoutInflater) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(viewBinding.root)
        // The safe call plus elvis also covers a null intent, so both flags end up false unless
        // the launcher passed true.
        autoPlay = intent?.getBooleanExtra("is_auto_play", false) ?: false
        doubleReward = intent?.getBooleanExtra("is_double_reward", false) ?: false
        viewBinding.closeButton.setOnClickListener { onCloseClick(it) }
        viewBinding.reloadText.setOnClickListener { onReloadClick(it) }
        // The ad is requested before the listener is registered and before the AdsManager reward
        // state is cleared.
        showRewardAd()
        AdsManager.addListener(adListener)
        AdsManager.clearRewardParameter()
        AdsManager.clearNoticeReward()
        AdsManager.clearRewardReady()
    }

    /**
     * Restarts the AdsManager ads flow and unregisters the listener. When an ad started but no
     * onReward arrived (the user left mid-ad, or the debug test closed the page), it asks
     * AdsManager for a delayed no-reward dialog and reports ad_video_fail_play. If the ad never
     * started, adPlaying is false and nothing is reported.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsManager.startAdsFlow()
        AdsManager.removeListener(adListener)
        //广告中退出或广告实际未播放
        if (adPlaying && !rewardGranted) {
            //播放广告失败
            AdsManager.showNoRewardDialogDelayed()
            //# ad_video_fail_play ad 视频播放失败
            EventTracker.create("ad_video_fail_play")
                .putParam("source", AdsManager.getAdSource())
                .putParam("type", AdsManager.getFreeMatchEventType())
                .putParam("play_reason", if (autoPlay) "auto" else "click")
                .putParam("ad_type", AdsManager.getAdsTypeName())
                .reportAll()
        }
    }

    /**
     * onResume also runs on first display, when adPlaying is still false, so nothing happens then.
     * Once an ad has started, coming back to the foreground is taken to mean the ad page went away
     * without a close callback, so this page closes itself.
     */
    override fun onResume() {
        super.onResume()
        if (adPlaying) {
            AdsManager.logInfo("anythink_holla sdk 关闭广告页面未回调，关闭自己的广告页面")
            closeAdPage()
        }
    }

    /**
     * Back presses do nothing. The user leaves through the close button, which is visible only in
     * the failed state, or through the ad closing.
     */
    override fun onBackPressed() = Unit

    // 关闭广告动画效果
    private fun closeAdPage() {
        // Finishes the recorded ad activity, if any, before this one. The same fade pair as the
        // launcher is used for the exit.
        adActivity?.finish()
        finish()
        overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
    }

    private fun onCloseClick(view: View) {
        Tracker.onClick(view)
        // Repeated taps caught by the debouncer are ignored, so the page is not closed twice.
        if (ClickDebouncer.isDoubleClick()) {
            return
        }
        closeAdPage()
    }

    private fun onReloadClick(view: View) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) {
            return
        }
        // Retrying repeats the whole scenario entry and readiness check; it does not reuse the
        // earlier listener.
        showRewardAd()
    }

    // 调试模式下按测试开关模拟未获得激励，3 秒后关闭页面
    private fun checkNoRewardTest() {
        // This runs only when DEBUG_MODE is set. The preference key is chosen by doubleReward: for
        // example, a double-reward page reads ads_test_double_noreward. If that flag is on, the
        // page closes after 3000 ms and the flag is reset, so the test applies once. Closing
        // before onReward leaves rewardGranted false, and onDestroy then reports a failed play.
        if (DEBUG_MODE) {
            if (doubleReward) {
                if (PrefsManager.getInstance().getBoolean("ads_test_double_noreward", false)) {
                    MainThread.postDelayed({
                        closeAdPage()
                        PrefsManager.getInstance().putBoolean("ads_test_double_noreward", false)
                    }, 3000)
                }
            } else {
                if (PrefsManager.getInstance().getBoolean("ads_test_noreward", false)) {
                    MainThread.postDelayed({
                        closeAdPage()
                        PrefsManager.getInstance().putBoolean("ads_test_noreward", false)
                    }, 3000)
                }
            }
        }
    }

    /**
     * Failed state: the spinner is hidden, and the close and reload buttons are shown under the
     * failure tip.
     */
    private fun showLoadFailed() {
        viewBinding.closeButton.visibility = View.VISIBLE
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.tipText.visibility = View.VISIBLE
        viewBinding.reloadText.visibility = View.VISIBLE
        viewBinding.tipText.text = ResourceUtils.getStringById(R.string.tip_for_ad_load_failed)
    }

    /**
     * Loading state: the spinner and the loading tip are shown, and both buttons are hidden so the
     * user cannot close or retry while the request runs.
     */
    private fun showLoading() {
        viewBinding.closeButton.visibility = View.GONE
        viewBinding.progressBar.visibility = View.VISIBLE
        viewBinding.tipText.visibility = View.VISIBLE
        viewBinding.reloadText.visibility = View.GONE
        viewBinding.tipText.text = ResourceUtils.getStringById(R.string.tip_for_ad_loading)
    }

    private fun showRewardAd() {
        showLoading()
        // The scenario entry is recorded before readiness is checked, whether or not an ad is
        // ready.
        ATRewardVideoAd.entryAdScenario(AdsManager.getPlacementId(), AdsManager.getPlacementKey())
        val isAdReady = ATRewardVideoAutoAd.isAdReady(AdsManager.getPlacementId())
        // If no ad is ready, the failed state is shown at once; nothing here waits for a load.
        if (isAdReady) {
            ATRewardVideoAutoAd.show(this, AdsManager.getPlacementId(), AdsManager.getPlacementKey(), object : ATRewardVideoAutoEventListener() {
                override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
                    // SDK callbacks do their state and view work inside MainThread.post rather
                    // than directly in the callback.
                    MainThread.post {
                        checkNoRewardTest()
                        // The top activity is read 200 ms after play start rather than
                        // immediately.
                        MainThread.postDelayed({
                                           // 记录当前显示的广告页面
                                           adActivity = CCApplication.getInstance().getTopActivity()
                                       }, 200)
                        if (AdsManager.getAdsType() == AdConfig.AdType.REWARD) {
                            AdsManager.logInfo("anythink_holla 广告开始播放, 广告信息：${entity?.toString() ?: ""}")
                        } else {
                            //# INT_REWARDING_AD_PLAY int 激励视频广告播放
                            EventTracker.create("INT_REWARDING_AD_PLAY")
                                .putParam("source", AdsManager.getAdSource())
                                .putParam("type", if (autoPlay) "auto play" else "click play")
                                .reportAll()
                            AdsManager.logInfo("anythink_holla 插页式激励广告开始播放, 广告信息：${entity?.toString() ?: ""}")
                        }
                        // Maps the business type to an ad view count key. FREE and
                        // EXIT_FREE_DIALOG give "1", or "2" when doubleReward is set. NOTICE gives
                        // "3" and FREE_MATCH gives "5". Any other type records no count. For
                        // example, FREE_MATCH records "5" whatever doubleReward is.
                        if (AdsManager.getBusinessType() == AdConfig.NameType.FREE || AdsManager.getBusinessType() == AdConfig.NameType.EXIT_FREE_DIALOG) {
                            if (!doubleReward) {
                                AdsManager.addAdLookCount("1")
                            } else {
                                AdsManager.addAdLookCount("2")
                            }
                        } else if (AdsManager.getBusinessType() == AdConfig.NameType.NOTICE) {
                            AdsManager.addAdLookCount("3")
                        } else if (AdsManager.getBusinessType() == AdConfig.NameType.FREE_MATCH) {
                            AdsManager.addAdLookCount("5")
                        }
                        // showAdPlayingState sets adPlaying, which arms the onResume close and the
                        // onDestroy failure check.
                        showAdPlayingState()
                        trackAdStart()
                    }
                }

                override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
                    MainThread.post {
                        if (AdsManager.getAdsType() == AdConfig.AdType.REWARD) {
                            AdsManager.logInfo("anythink_holla 广告结束播放")
                        } else {
                            AdsManager.logInfo("anythink_holla 插页式广告结束播放")
                        }
                    }
                }

                override fun onRewardedVideoAdPlayFailed(error: AdError?, entity: ATAdInfo?) {
                    MainThread.post {
                        if (AdsManager.getAdsType() == AdConfig.AdType.REWARD) {
                            AdsManager.logInfo("anythink_holla 广告播放失败")
                        } else {
                            AdsManager.logInfo("anythink_holla 插页式广告播放失败")
                        }
                        // A play failure returns the page to the failed state so the user can
                        // retry or close; adPlaying is not changed here.
                        showLoadFailed()
                        //広告読み込みされなかった
                        EventTracker.create("AD_RECEIVED")
                            .putAllParams(
                                mapOf("result" to "failed"))
                            .reportAll()
                    }
                }

                override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                    MainThread.post {
                        // Clearing the field first means closeAdPage finishes only this page, not
                        // the ad activity the SDK has already closed.
                        adActivity = null
                        if (AdsManager.getAdsType() == AdConfig.AdType.REWARD) {
                            AdsManager.logInfo("anythink_holla 广告页面关闭")
                        } else {
                            AdsManager.logInfo("anythink_holla 插页式广告页面关闭")
                        }
                        closeAdPage()
                    }
                }

                override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
                    MainThread.post {
                        if (AdsManager.getAdsType() == AdConfig.AdType.REWARD) {
                            AdsManager.logInfo("anythink_holla 广告页面点击")
                        } else {
                            AdsManager.logInfo("anythink_holla 插页式广告页面点击")
                        }
                        //# ad_video_play_click ad 视频点击播放
                        EventTracker.create("ad_video_play_click")
                            .putParam("source", AdsManager.getAdSource())
                            .putParam("type", AdsManager.getFreeMatchEventType())
                            .putParam("play_reason", if (autoPlay) "auto" else "click")
                            .putParam("ad_type", AdsManager.getAdsTypeName())
                            .reportAll()
                        // Every click is reported, but the click count is added only on the first
                        // click.
                        if (!playClicked) {
                            playClicked = true
                            AdsManager.addAdClickCount("1")
                        }
                    }
                }

                override fun onReward(entity: ATAdInfo?) {
                    MainThread.post {
                        // onDestroy reads rewardGranted to decide whether to report a failed play.
                        rewardGranted = true
                        if (AdsManager.getAdsType() == AdConfig.AdType.REWARD) {
                            AdsManager.logInfo("anythink_holla 广告激励回调 , 广告信息：${entity?.toString() ?: ""}")
                        } else {
                            AdsManager.logInfo("anythink_holla 插页式广告激励回调 , 广告信息：${entity?.toString() ?: ""}")
                        }
                        EventTracker.create("AD_PLAY_COMPLETE").reportAll()
                        EventTracker.create("ad_video_success_play")
                            .putParam("source", AdsManager.getAdSource())
                            .putParam("type", AdsManager.getFreeMatchEventType())
                            .putParam("play_reason", if (autoPlay) "auto" else "click")
                            .putParam("ad_type", AdsManager.getAdsTypeName())
                            .reportAll()
                    }
                }
            })
        } else {
            showLoadFailed()
        }
    }

    /**
     * Hides every placeholder view so only the ad is visible, and marks the ad as playing.
     */
    private fun showAdPlayingState() {
        adPlaying = true
        viewBinding.closeButton.visibility = View.GONE
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.tipText.visibility = View.GONE
        viewBinding.reloadText.visibility = View.GONE
    }

    /**
     * Called once per play start from the SDK callback. It reports the start event with its
     * source, type, reason and ad type, then reports a successful ad receipt and records the start
     * time.
     */
    fun trackAdStart() {
        EventTracker.create("AD_PLAY_START")  //# AD_PLAY_START ad开始播放
            .putParam("source", AdsManager.getAdSource())
            .putParam("type", AdsManager.getFreeMatchEventType())
            .putParam("play_reason", if (autoPlay) "auto" else "click")
            .putParam("ad_type", AdsManager.getAdsTypeName())
            .reportAll()
        //#AD_RECEIVED　広告承認
        EventTracker.create("AD_RECEIVED").putAllParams(mapOf("result" to "success")).reportAll()
        // The time is in server seconds, not device time.
        rewardStartTime = TimeUtils.getServerUnixSeconds()
    }
}
