/*
 * Hosts an AnyThink banner for users who have not paid, and reports load, show, click and close
 * events to a Listener and to analytics. loadAdIfFree is the entry point: it skips paying users,
 * then loadBannerAd checks the top activity, the novice reward gate and the BOTTOM_BANNER config
 * before it creates or reuses the banner view. The first show after a reset is reported once
 * through the playStarted flag. reset keeps the banner instance for reuse, while destroyBanner
 * drops it so the next load builds a new one. resume reloads when the banner is gone or detached.
 */
package com.renmeto.videochat.app.modules.ads.view

import app.ads2.AdsManager
import app.config3.AdConfig
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.renmeto.videochat.app.data.OldUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.SessionManager
import app.util.DimenUtils
import app.util.DisplayUtils
import app.util.Navigator
import app.util.StatisticUtils
import app.util.TaskScheduler

class AdsBannerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    interface Listener {
        fun onLoadStart()
        fun onLoaded()
        fun onLoadFailed()
        fun onPlayStarted()
        fun onClosed()
    }

    private var listener: Listener? = null

    /**
     * Read and written from the banner callbacks and from isPlayStarted. reset clears it so the
     * next show is reported again.
     */
    @Volatile
    private var playStarted = false

    private val minDelayTag = "tag_banner_min_delay"
    private val timeoutTag = "tag_banner_timeout"

    /**
     * Auto-refresh also calls this, but after the first show it returns at once until reset, so
     * refreshes produce no further play events.
     */
    private fun startPlay() {
        if (playStarted) return  // 只在首次展示时上报
        playStarted = true
        StatisticUtils.create("ad_banner_play")
            .putParam("source", "match_circle")
            .putParam("type", "small")
            .reportAll()
        listener?.onPlayStarted()
        AdsManager.logInfo("anythink_acme match banner 开始展示")
    }

    private var nativeAd: NativeAd? = null
    private var nativeAdView: ATNativeAdView? = null
    private var nativeLoader: ATNative? = null
    private var bannerView: ATBannerView? = null
    private var placeholderView: View? = null

    /**
     * Clears the view tree, pending tagged tasks and native ad state but keeps bannerView. A later
     * loadBannerAd therefore re-adds and reloads the same banner instance instead of building a
     * new one.
     */
    fun reset() {
        TaskScheduler.cancelTask(minDelayTag)
        TaskScheduler.cancelTask(timeoutTag)
        removeAllViews()
        nativeAd?.apply {
            setNativeEventListener(null)
            setDislikeCallbackListener(null)
            destory()
        }
        nativeAd = null

        nativeAdView?.apply {
            removeAllViews()
        }
        nativeAdView = null

        placeholderView = null
        playStarted = false
    }

    /**
     * Unlike reset, this destroys and nulls bannerView, so the next load creates a fresh banner
     * with the current config.
     */
    fun destroyBanner() {
        removeAllViews()
        bannerView?.destroy()
        bannerView?.setBannerAdListener(null)
        bannerView = null

        nativeAd?.apply {
            setNativeEventListener(null)
            setDislikeCallbackListener(null)
            destory()
        }
        nativeAd = null

        nativeAdView?.apply {
            destory()
        }
        nativeAdView = null

        placeholderView = null
        nativeLoader = null
    }

    /** The host screen is back in front: the banner shows again, or loads when it is missing or detached. */
    fun resume() {
        if (bannerView == null || bannerView?.parent == null) {
            bannerView?.visibility = View.VISIBLE
            loadAdIfFree()
        } else {
            bannerView?.visibility = View.VISIBLE
        }
    }

    /** The host screen left the front: the banner is hidden until resume. */
    fun pause() {
        bannerView?.visibility = View.INVISIBLE
    }

    /**
     * Any exception from the session or the load path is sent to Crashlytics instead of reaching
     * the caller. When there is no current user, it still loads.
     */
    fun loadAdIfFree() {
        try {
            val currentUser: OldUser? = SessionManager.getInstance().currentUser
            if (currentUser != null && currentUser.hasPaid()) {
                return
            }
            loadBannerAd()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * All four early returns leave the banner untouched. Only a missing ad space or scene code
     * tells the listener that the load failed.
     */
    private fun loadBannerAd() {
        val activity = Navigator.getTopActivity()
        if (activity == null || activity.isFinishing) return
        if (!AdsManager.isNoviceRewardDue()) return

        val adSpace = AdsManager.getAdConfig(AdConfig.NameType.BOTTOM_BANNER)?.getAdSpace()
        val sceneCode = AdsManager.getAdConfig(AdConfig.NameType.BOTTOM_BANNER)?.getSceneCode()

        if (TextUtils.isEmpty(adSpace) || TextUtils.isEmpty(sceneCode)) {
            listener?.onLoadFailed()
            return
        }

        // Built once and reused across loads. Placement, scenario and size are fixed at creation,
        // so config changes take effect only after destroyBanner.
        if (bannerView == null) {
            bannerView = ATBannerView(activity)
            bannerView?.setPlacementId(adSpace)
            bannerView?.setScenario(sceneCode)
            // The width leaves 40 dp of margin and the height is 0.15625 of the width. On a 1080
            // px screen at density 3, the width is 1080 − 120 = 960 and the height is 150.
            val width = (DisplayUtils.getScreenWidth() - DimenUtils.dpToPx(40f)).toInt()
            val height = (width * 0.15625).toInt()
            bannerView?.layoutParams = LayoutParams(width, height)
            // Width and height go to the SDK as local extras, together with whatever
            // AdsManager.putAdmobUrls adds to the same map.
            val localMap: MutableMap<String, Any> = HashMap()
            localMap["key_width"] = width
            localMap["key_height"] = height
            AdsManager.putAdmobUrls(localMap)
            bannerView?.setLocalExtra(localMap)
            bannerView?.setBannerAdListener(object : ATBannerListener {
                override fun onBannerLoaded() {
                    listener?.onLoaded()
                    AdsManager.logInfo("anythink_acmematch banner 加载成功：")
                }

                override fun onBannerFailed(adError: AdError?) {
                    listener?.onLoadFailed()
                    AdsManager.logInfo("anythink_acmematch banner 加载失败：$adError")
                    // reset removes the banner from this layout but keeps the instance, so resume
                    // sees a detached banner and loads again.
                    reset()
                }

                override fun onBannerClicked(adInfo: ATAdInfo?) {
                    StatisticUtils.create("ad_banner_click")
                        .putParam("source", "match_circle")
                        .putParam("type", "small")
                        .reportAll()
                }

                override fun onBannerShow(adInfo: ATAdInfo?) {
                    startPlay()
                }

                override fun onBannerClose(adInfo: ATAdInfo?) {
                    listener?.onClosed()
                    // Detaching the banner here makes a later resume treat it as missing and
                    // reload it.
                    if (bannerView != null && bannerView?.parent != null) {
                        val parent = bannerView?.parent
                        (parent as ViewGroup).removeView(bannerView)
                    }
                    AdsManager.logInfo("anythink_acme match banner 点击关闭")
                    StatisticUtils.create("ad_banner_close")
                        .putParam("source", "match_circle")
                        .putParam("type", "small")
                        .reportAll()
                }

                override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {
                    AdsManager.logInfo("anythink_acme match banner 自动刷新")
                    startPlay()
                }

                override fun onBannerAutoRefreshFail(adError: AdError?) {
                    listener?.onLoadFailed()
                    AdsManager.logInfo("anythink_acme match banner 自动刷新失败：$adError")
                    // Unlike a first-load failure, a failed refresh throws the banner away
                    // entirely.
                    destroyBanner()
                }
            })
        }

        listener?.onLoadStart()
        // An Android view can have only one parent, so the banner is taken out of any previous
        // container before addView.
        if (bannerView != null && bannerView?.parent != null) {
            val parent = bannerView?.parent
            (parent as ViewGroup).removeView(bannerView)
        }
        addView(bannerView)
        bannerView?.loadAd()
        AdsManager.logInfo("anythink_acme match banner 开始加载：")
    }

    fun isPlayStarted(): Boolean {
        return playStarted
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Lifecycle-named aliases of resume and pause.
     */
    fun onResume() = resume()

    fun onPause() = pause()
}
