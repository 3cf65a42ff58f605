/*
 * Shows a full-screen splash ad and then closes itself, each time it is opened through
 * Launcher.start. onCreate calls loadAndShowAd. That method closes the activity at once if the
 * placement id or key is empty or popups are suppressed. Otherwise it shows an ad that is already
 * ready, or shows a progress dialog and starts a load. In the listener, the timeout, failure and
 * dismiss callbacks all end in finish(), and only a load without timeout shows the ad. When the
 * app is not resumed at that moment, adPendingShow hands the show over to onResume.
 */
package com.renmeto.videochat.app.modules.ads.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.renmeto.videochat.app.ActivityLifecycleTracker
import app.ads2.AdsManager
import app.config.RemoteConfigManager2
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import app.util.PopupSuppressor
import app.util.StatisticUtils
import com.renmeto.videochat.databinding.ActSplashAdsBinding
import com.renmeto.videochat.lite.R
import java.util.HashMap

class SplashAdsActivity : BaseTwoPInviteActivity() {

    companion object Launcher {
        /**
         * SINGLE_TOP reuses this activity if it is already on top instead of stacking another
         * copy. The fade pair matches the one applied in finish().
         */
        fun start(context: Activity) {
            val intent = Intent(context, SplashAdsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
        }
    }

    private val binding: ActSplashAdsBinding by lazy { ActSplashAdsBinding.inflate(layoutInflater) }
    /**
     * Null until loadAndShowAd builds it and null again after onDestroy. Every use goes through
     * ?., so calls made after destroy do nothing.
     */
    private var splashAd: ATSplashAd? = null
    /**
     * Set when the ad is ready but ActivityLifecycleTracker.isResumed() is false. onResume then
     * shows the ad once, or finishes if the ad is no longer ready.
     */
    private var adPendingShow: Boolean = false

    private fun loadAndShowAd() {
        // 开屏广告
        val placementId = AdsManager.getSplashPlacementId(false)
        val placementKey = AdsManager.getSplashPlacementKey(false)
        // An empty id or key means no splash ad can be requested, so the activity closes without
        // showing anything.
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(placementKey)) {
            finish()
            return
        }
        ATSplashAd.entryAdScenario(placementId, placementKey)
        splashAd = ATSplashAd(this, placementId, object : ATSplashAdListener {
            override fun onAdClick(atAdInfo: ATAdInfo) {
                // 广告被点击回调
                StatisticUtils.create("ad_open_app_click").putParam("type", "hot_start").reportAll()
            }

            override fun onAdDismiss(atAdInfo: ATAdInfo, atSplashAdExtraInfo: ATSplashAdExtraInfo) {
                // 广告关闭的回调
                dismissProgressDialog()
                finish()
            }

            override fun onAdLoadTimeout() {
                // 广告加载超时
                dismissProgressDialog()
                finish()
            }

            // When loadTimeout is true the ad is never shown and the activity closes, the same as
            // in onAdLoadTimeout.
            override fun onAdLoaded(loadTimeout: Boolean) {
                // Guards against a load result that arrives after another path has already called
                // finish().
                if (isFinishing) return
                dismissProgressDialog()
                if (PopupSuppressor.shouldSuppress()) {
                    finish()
                    return
                }

                if (loadTimeout) {
                    AdsManager.logInfo("anythink_holla开屏广告加载超时：")
                    finish()
                } else {
                    AdsManager.logInfo("anythink_holla开屏广告加载成功：")
                    // The ad is shown only while the app is resumed. Otherwise the flag defers it,
                    // and onResume shows it once.
                    if (ActivityLifecycleTracker.isResumed()) {
                        splashAd?.show(this@SplashAdsActivity, binding.flAdsContainer, placementKey)
                    } else {
                        adPendingShow = true
                    }
                }
            }

            override fun onAdShow(atAdInfo: ATAdInfo) {
                // 广告展示回调
                StatisticUtils.create("ad_open_app_play").putParam("type", "hot_start").reportAll()
            }

            override fun onNoAdError(adError: AdError) {
                // 广告加载失败的回调
                AdsManager.logInfo("anythink_holla开屏广告加载失败：$adError")
                dismissProgressDialog()
                finish()
            }
        }, RemoteConfigManager2.getInstance().adsSplashHotTimeout, "")
        // Suppression is checked again after the ad object exists, so a suppressed state closes
        // before a cached ad is shown or a load starts.
        if (PopupSuppressor.shouldSuppress()) {
            finish()
            return
        }
        // An ad left ready by an earlier load is shown straight away, with no progress dialog.
        if (splashAd?.isAdReady == true) {
            if (ActivityLifecycleTracker.isResumed()) {
                splashAd?.show(this, binding.flAdsContainer, placementKey)
            } else {
                adPendingShow = true
            }
        } else {
            // The progress dialog stays up until one of the listener callbacks dismisses it.
            showProgressDialog()
            applyLocalExtra()
            splashAd?.loadAd()
        }
    }

    /**
     * Fills a fresh map through AdsManager.putAdmobUrls and sets it as the ad's local extras. It
     * runs just before loadAd, so the extras apply to that load.
     */
    private fun applyLocalExtra() {
        val map = HashMap<String, Any>()
        AdsManager.putAdmobUrls(map)
        splashAd?.setLocalExtra(map)
    }

    /**
     * The empty body stops the back key from closing the screen. Only ad callbacks or onResume end
     * it.
     */
    override fun onBackPressed() {
        // 禁止返回
    }

    /**
     * Every exit path, including the listener callbacks, goes through here and gets the fade
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        loadAndShowAd()
    }

    /**
     * Removes the ad views and unsets all three listeners before dropping the ad reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.flAdsContainer.removeAllViews()
        splashAd?.setAdListener(null)
        splashAd?.setAdDownloadListener(null)
        splashAd?.setAdSourceStatusListener(null)
        splashAd = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before showing, so later resumes do nothing. If the ad stopped being
        // ready while the app was in the background, the activity closes. The placement key is
        // read again from AdsManager here rather than taken from loadAndShowAd.
        if (adPendingShow) {
            AdsManager.logInfo("anythink_holla切换到前台， 重新展示开屏广告")
            adPendingShow = false
            if (splashAd?.isAdReady == true) {
                splashAd?.show(this, binding.flAdsContainer, AdsManager.getSplashPlacementKey(false))
            } else {
                finish()
            }
        }
    }
}
