/*
 * Hosts an interstitial ad break: it shows a break screen, asks AdsManager for GDPR consent, runs
 * a countdown and then shows a preloaded AnyThink interstitial. When consent reports an EU ad, the
 * countdown is deferred to the next resume after a pause, tracked by pendingShow and paused. Views
 * switch between break, loading, failed and hidden states, and the failed state offers close and
 * reload. adActivity holds the activity seen after the ad appears, so closing paths can finish it
 * too. onDestroy restarts the ads flow and unregisters the shared AdsManager listener.
 */
package com.renmeto.videochat.app.modules.ads.activity

import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads2.AdsManager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.interstitial.api.ATInterstitialAutoEventListener
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.databinding.ActAdsInterstitialViewBinding
import com.renmeto.videochat.lite.R
import app.analytics.countdownWrapActivity
import event.BooleanHolder
import kotlinx.coroutines.Job
import org.slf4j.LoggerFactory
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.StatisticUtils
import app.util.TaskScheduler
import app.util.TimeUtils

class AdsInterActivity : BaseTwoPInviteActivity() {

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, AdsInterActivity::class.java))
            context.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
        }
    }

    private val log = LoggerFactory.getLogger(AdsInterActivity::class.java)
    private val binding by lazy {
        ActAdsInterstitialViewBinding.inflate(layoutInflater)
    }
    private var adActivity: Activity? = null
    private var countdownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The close button is visible only in the failed state, so it is the user's way out when
        // no ad could be shown.
        binding.closeButton.setOnClickListener { view ->
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            finishWithFade()
        }

        // Reload retries showInterstitial, which falls back to the failed state again if no ad is
        // ready.
        binding.reloadText.setOnClickListener { view ->
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            showInterstitial()
        }

        // The break view is shown before consent is requested, so it stays on screen while the
        // consent callback or the countdown is pending.
        showAdBreakView()
        AdsManager.run {
            requestGdprConsent(this@AdsInterActivity) { showEuAd ->
                if (isFinishing) return@requestGdprConsent
                // The callback is ignored once the activity is finishing. An EU ad defers the
                // countdown to onResume after a pause; otherwise the countdown starts at once.
                if (showEuAd) {
                    pendingShow = true
                } else {
                    startCountdown()
                }
            }
            // adListener is a property initialised at construction, so it is non-null here even
            // though it is declared below. It stays registered until onDestroy.
            addListener(adListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every exit path, whether through the close button, the ad closing or
        // another ad page being shown.
        AdsManager.startAdsFlow()
        AdsManager.removeListener(adListener)
        // Only for the "match_over" source is a BooleanHolder with flag true posted to EventBus.
        if (TextUtils.equals(AdsManager.eventSource, "match_over")) {
            EventBus.getDefault().post(BooleanHolder().apply {
                flag = true
            })
        }
    }

    // 收到其他广告页面事件，关闭当前页面
    private val adListener: AdsManager.AdsListener = object : AdsManager.AdsListenerAdapter() {
        // When another ad page is shown, any recorded ad activity is closed and then this one, so
        // only one ad screen stays open.
        override fun onAdsShown() {
            AdsManager.logInfo("anythink_holla  其他重要页面正在显示， 关闭广告页面 当前广告页面为 act: $adActivity")
            if (adActivity != null && !adActivity!!.isFinishing) {
                adActivity?.finish()
                adActivity = null
            }
            finishWithFade()
        }
    }

    private fun finishWithFade() {
        // The ad activity is finished first so it does not stay behind this screen. adActivity may
        // still be null if the 200 ms capture has not run yet.
        adActivity?.finish()
        finish()
        overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
    }

    /**
     * Every control is hidden, so the user cannot close or reload during the break, which is
     * reported with its source.
     */
    private fun showAdBreakView() {
        binding.closeButton.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.tipText.visibility = View.GONE
        binding.reloadText.visibility = View.GONE
        binding.adBreakRoot.visibility = View.VISIBLE
        StatisticUtils.create("INT_AD_BREAK_POP")
            .putParam("source", AdsManager.eventSource)
            .reportAll()
    }

    private var elapsedStartTime = 0L

    /**
     * In the failed state only the close button, the tip and the reload link are visible.
     */
    private fun showLoadFailed() {
        binding.adBreakRoot.visibility = View.GONE
        binding.closeButton.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.tipText.visibility = View.VISIBLE
        binding.reloadText.visibility = View.VISIBLE
        binding.tipText.text = ResourceUtils.getStringById(R.string.tip_for_ad_load_failed)
    }

    /**
     * In the loading state a progress bar and tip are shown, with no way to close until the result
     * is known.
     */
    private fun showLoading() {
        binding.adBreakRoot.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.tipText.visibility = View.VISIBLE
        binding.reloadText.visibility = View.GONE
        binding.tipText.text = ResourceUtils.getStringById(R.string.tip_for_ad_loading)
    }

    private fun showInterstitial() {
        showLoading()
        
        // 使用普通插页广告
        ATInterstitial.entryAdScenario(AdsManager.placementId, AdsManager.placementKey)
        // If no ad is ready, the failed state appears at once and no retry is scheduled; the user
        // must tap reload.
        if (ATInterstitialAutoAd.isAdReady(AdsManager.placementId)) {
            ATInterstitialAutoAd.show(
                this,
                AdsManager.placementId,
                AdsManager.placementKey,
                object : ATInterstitialAutoEventListener {
                    override fun onInterstitialAdClicked(entity: ATAdInfo?) {
                        TaskScheduler.post {
                            StatisticUtils.create("INT_AD_PLAY_CLICK")
                                .putParam("source", AdsManager.eventSource)
                                .reportAll()
                            AdsManager.logInfo("anythink_holla 插屏广告广告页面点击")
                        }
                    }

                    override fun onInterstitialAdClose(entity: ATAdInfo?) {
                        TaskScheduler.post {
                            // adActivity is cleared first so finishWithFade finishes only this
                            // activity.
                            adActivity = null
                            AdsManager.logInfo("anythink_holla 插屏广告广告页面关闭")
                            finishWithFade()
                        }
                    }

                    override fun onInterstitialAdShow(entity: ATAdInfo?) {
                        TaskScheduler.post {
                            // After 200 ms, the activity the application reports as current is
                            // recorded as the ad's activity, so later close paths can finish it.
                            TaskScheduler.postDelayed( {
                                adActivity = CCApplication.getInstance().currentActivity
                            }, 200)
                            AdsManager.logInfo("anythink_holla 插屏广告开始播放，广告信息：" + (entity?.toString() ?: ""))
                            // Once the ad is showing, all overlay views are hidden and success is
                            // reported.
                            hideAllAdViews()
                            onAdPlaying()
                            AdsManager.addInterstitialLookCount()
                        }
                    }

                    override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {
                        TaskScheduler.post {
                            AdsManager.logInfo("anythink_holla 插屏广告结束播放")
                        }
                    }

                    override fun onInterstitialAdVideoError(error: AdError) {
                        TaskScheduler.post {
                            AdsManager.logInfo("anythink_holla 插屏广告播放失败")
                            // A playback error returns to the failed state and reports AD_RECEIVED
                            // as failed, the counterpart of the success event in onAdPlaying.
                            showLoadFailed()

                            StatisticUtils.create("AD_RECEIVED")
                                .putAllParams(mapOf("result" to "failed"))
                                .reportAll()
                        }
                    }

                    override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {
                    }
                })

        } else {

            showLoadFailed()
        }
    }

    private fun hideAllAdViews() {
        binding.adBreakRoot.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.tipText.visibility = View.GONE
        binding.reloadText.visibility = View.GONE
    }

    private fun startCountdown() {
        // Any running countdown is cancelled first, so calls from onCreate and onResume never
        // leave two jobs that would both show the ad.
        countdownJob?.cancel()
        // The text starts at the full timeout, for example 5000 ms shows 5s, and then follows each
        // value passed to the second lambda, for example 4500 shows 4s by integer division. The
        // last lambda shows the interstitial.
        countdownJob = countdownWrapActivity(
            lifecycleScope,
            AdsManager.rewardTimeoutMs,
            { binding.countdownText.text = "${AdsManager.rewardTimeoutMs/1000}s" },
            { binding.countdownText.text = "${it/1000}s" },
            {
                showInterstitial()
            })
    }

    /**
     * Reports the ad as received and played, then stores the server time in seconds as
     * elapsedStartTime.
     */
    fun onAdPlaying() {
        StatisticUtils.create("AD_RECEIVED")
            .putAllParams(mapOf("result" to "success"))
            .reportAll()

        StatisticUtils.create("INT_AD_PLAY")
            .putParam("source", AdsManager.eventSource)
            .reportAll()
        elapsedStartTime = TimeUtils.getServerUnixSeconds()
    }

    /**
     * Back is swallowed without calling super, so the screen can only be left through close, the
     * ad closing or another ad page being shown.
     */
    override fun onBackPressed() {
        // 不能点击返回
    }

    // 记录是否需要展示
    private var pendingShow = false
    private var paused = false

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Both flags are needed because the first resume after onCreate has paused false. The
        // deferred countdown therefore starts only after a pause and resume while pendingShow is
        // set, and both flags are reset so it starts once.
        if (paused && pendingShow) {
            pendingShow = false
            paused = false
            startCountdown()
        }
    }
}
